/*
 * Holds one typed segment and turns it into HTML in getHtml. The text is escaped and newlines
 * become <br>; the result is then wrapped first in a styled span and then in a one-item list. The
 * editor fills the public fields through the setters, and style and listType are read only by
 * getHtml.
 */
package unnamed;

import android.text.TextUtils;

/**
 * One segment of the content built in RichTextEditActivity: a text segment ("txt") with the CSS
 * style and list tag ("ol"/"ul") that were active when it was typed.
 */
public class RichTextItem {
    public String type;
    public String content;
    public String style;
    public String listType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * The segment as HTML, e.g. style "font-weight:bold;" and content "a<b" give
     * {@code <span style="font-weight:bold;">a&lt;b</span>}; with a list tag the span sits in one
     * list item of that list. A segment without content gives "".
     */
    public String getHtml() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Escaping runs before <br> is inserted, so the inserted tags survive while user text such
        // as "<" becomes "&lt;".
        String html = TextUtils.htmlEncode(content).replace("\n", "<br>");
        if (!TextUtils.isEmpty(style)) {
            html = "<span style=\"" + style + "\">" + html + "</span>";
        }
        if (!TextUtils.isEmpty(listType)) {
            // Each segment builds its own list, so two list segments give two separate lists of
            // one item each.
            html = "<" + listType + "><li>" + html + "</li></" + listType + ">";
        }
        return html;
    }
}
