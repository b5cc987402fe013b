/*
 * Parses an inline code span that opens with a run of backticks and closes with a run of the same
 * length, giving a CodeNode with its literal text. If no matching close is found, it gives a
 * LiteralNode holding only the opening backticks. The cursor comes from the InlineParserContext,
 * and each ParseResult carries the position where parsing resumes.
 */
package unnamed;

/**
 * Parses a backtick code span; an unmatched run of backticks is returned as literal text.
 */
public class CodeSpanParser implements InlineParserFactory {

    @Override
    public ParseResult parse(InlineParserContext inlineParserContext) {
        ScannerCursor cursor = inlineParserContext.getCursor();
        Position start = cursor.position();

        // The length of the opening run is the exact length a closing run must have.
        int tickCount = cursor.consumeRun('`');
        Position contentStart = cursor.position();

        while (cursor.skipTo('`') > 0) {
            Position contentEnd = cursor.position();
            // A run of any other length is consumed as content and the search goes on. For
            // example, in ``a`b`` the single tick does not match 2, so the content becomes a`b.
            if (cursor.consumeRun('`') == tickCount) {
                CodeNode node = new CodeNode();
                ItemSet itemSet = cursor.getRange(contentStart, contentEnd);
                String str = itemSet.getText().replace('\n', ' ');
                // Exactly one space is trimmed from each end when both ends are spaces and
                // TextCheck.hasNonSpace passes. For example, " x " becomes "x", while a
                // two-character " " is kept whole.
                boolean stripFirstAndLast = str.length() >= 3 && str.charAt(0) == ' '
                        && str.charAt(str.length() - 1) == ' '
                        && TextCheck.hasNonSpace(str);
                node.setLiteral(stripFirstAndLast ? str.substring(1, str.length() - 1) : str);
                return ParseResult.of(node, cursor.position());
            }
        }

        // With no close found, only the opening ticks become literal text, and parsing resumes
        // right after them at contentStart.
        ItemSet itemSet = cursor.getRange(start, contentStart);
        LiteralNode node = new LiteralNode(itemSet.getText());
        return ParseResult.of(node, contentStart);
    }
}
