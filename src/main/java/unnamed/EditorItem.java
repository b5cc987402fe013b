/*
 * Mutable holder for one toolbar entry. The constructors cover the entry shapes: key only, icon,
 * icon with style, colour with style. fontSize and listType are set only through setters. select
 * is the state EditorItemAdapter flips and highlights; canSelect decides whether a tap may flip
 * it.
 */
package unnamed;

/**
 * One entry of a rich-text style group (RichTextItemFactory): its group key (type), an icon or a
 * colour, and what it applies, an editor command or CSS (style), a font size, or a list tag
 * (listType). Entry 0 of every group is the title row, which cannot be selected.
 */
public class EditorItem {
    public String type;
    /**
     * 0 means no icon, and the adapter then falls back to color.
     */
    public int imgId;
    /**
     * Parsed with CommonUtils.parseColorString when drawn; ignored whenever imgId is non-zero.
     */
    public String color;
    public String style;
    public int fontSize;
    public String listType;
    public boolean select;
    /**
     * Defaults to true; an entry set to false ignores taps for selection, but its taps still reach
     * the adapter's callback.
     */
    public boolean canSelect = true;

    public EditorItem(String type) {
        this.type = type;
    }

    public EditorItem(String type, int imgId) {
        this.type = type;
        this.imgId = imgId;
    }

    public EditorItem(String type, int imgId, String style) {
        this.type = type;
        this.imgId = imgId;
        this.style = style;
    }

    public EditorItem(String type, String color, String style) {
        this.type = type;
        this.color = color;
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public int getImgId() {
        return imgId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }
}
