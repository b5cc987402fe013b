/*
 * Holds one chat contact record: its identity, display data, timestamps, an owner and two string
 * lists. The tags and labels lists are created once per object and are never replaced. setTags and
 * setLabels copy into them, so getTags and getLabels return the live lists that later setter calls
 * change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatRecord extends ChoiceHolder {

    public String id;
    public String phone;
    public String nickname;
    public String avatar;
    public String remark;
    public Date createdAt;
    public Date updatedAt;
    /**
     * 拥有者
     */
    public Headers owner;

    public List<String> tags = new ArrayList<>();
    public List<String> labels = new ArrayList<>();

    /**
     * Only id, nickname, phone and avatar are set here; the timestamps, owner and remark stay null
     * until their setters run.
     */
    public ChatRecord(String id, String nickName, String phone, String avatar) {
        setId(id);
        setNickname(nickName);
        setPhone(phone);
        setAvatar(avatar);
    }

    /**
     * Passing in the field's own list does nothing, because clearing first would empty the source
     * before the copy. A null or empty list just clears the tags. For example, setTags(getTags())
     * keeps the tags and setTags(null) removes them all.
     */
    public void setTags(List<String> list) {
        if (list == tags) {
            return;
        }
        tags.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        tags.addAll(list);
    }

    /**
     * Follows the same rules as setTags, applied to labels, including the no-op when the same list
     * is passed in.
     */
    public void setLabels(List<String> list) {
        if (list == labels) {
            return;
        }
        labels.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        labels.addAll(list);
    }

    public void clearTags() {
        tags.clear();
    }

    public void clearLabels() {
        labels.clear();
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getTags() {
        return tags;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Headers getOwner() {
        return owner;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getRemark() {
        return remark;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setOwner(Headers owner) {
        this.owner = owner;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickName) {
        this.nickname = nickName;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
