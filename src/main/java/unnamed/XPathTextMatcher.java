/*
 * Holds a fixed text and turns it into an XPath text() predicate: textPredicate("=") with text abc
 * gives [text()='abc'], with the text inserted as it is.
 */
package unnamed;

public abstract class XPathTextMatcher extends NodeProcessor {
    public final String text;

    public XPathTextMatcher(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public String textPredicate(String operator) {
        StringBuffer result = new StringBuffer();
        result.append("[text()");
        result.append(operator);
        result.append("'");
        result.append(this.text);
        result.append("']");
        return result.toString();
    }
}
