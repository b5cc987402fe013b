package unnamed;

import java.io.IOException;

/**
 * Writes markup text, tracks last written character
 */
public class MarkupWriter {

    public final Appendable out;
    /**
     * 0 means nothing has been written yet. The ensure methods rely on this to add nothing at the
     * start.
     */
    public char lastChar;

    /**
     * @param out an appendable
     */
    public MarkupWriter(Appendable out) {
        this.out = out;
    }

    public final void appendChar(char c) {
        try {
            out.append(c);
        } catch (IOException e) {
            // IOException is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
        // Updated only after the append succeeds.
        this.lastChar = c;
    }

    public final void appendString(String str) {
        try {
            out.append(str);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // An empty string leaves lastChar unchanged.
        if (str.length() != 0) {
            lastChar = str.charAt(str.length() - 1);
        }
    }

    /**
     * Once something has been written, ensure that the last character is a ':'. If not, add one.
     */
    public void ensureColon() {
        if (lastChar != 0 && lastChar != ':') {
            appendChar(':');
        }
    }

    /**
     * Once something has been written, ensure that the last character is a '\n'. If not, add one.
     */
    public void ensureNewline() {
        if (lastChar != 0 && lastChar != '\n') {
            appendChar('\n');
        }
    }

    /**
     * Once something has been written, ensure that the last character is a space (\u0020). If not, add one.
     */
    public void ensureSpace() {
        if (lastChar != 0 && lastChar != ' ') {
            appendChar(' ');
        }
    }

    /**
     * Append text with every run of line breaks and whitespace collapsed to a single space.
     *
     * @param text text to append
     */
    public void appendCollapsed(String text) {
        // \s already covers \r and \n. Leading and trailing whitespace become one space and are
        // not removed, e.g. "a \n\t b " becomes "a b ".
        appendString(text.replaceAll("[\\r\\n\\s]+", " "));
    }

    public void append(char c) {
        appendChar(c);
    }

    public void appendRaw(String s) {
        appendString(s);
    }

}
