/*
 * Holds one item for a view-typed list: the view type goes to SViewTypeBean, and the name,
 * CharGroup, group and index position are kept with plain getters and setters.
 */
package unnamed;

import com.xs.cross.telsato.bean.other.lmy.SViewTypeBean;

public class EmojiItemBean extends SViewTypeBean{
    public EmojiItemBean(int viewType) {
        super(viewType);
    }

    /**
     * These fields are package-private, so same-package code can also set them directly.
     */
    String name;
    CharGroup emojiBean;
    String group;
    int indexPosition;

    public CharGroup getEmojiBean() {
        return emojiBean;
    }

    public String getGroup() {
        return group;
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public String getName() {
        return name;
    }

    public void setEmojiBean(CharGroup emojiBean) {
        this.emojiBean = emojiBean;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }

    public void setName(String name) {
        this.name = name;
    }

}
