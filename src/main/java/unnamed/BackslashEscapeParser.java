/*
 * Handles a backslash escape. It advances past the current character and looks at the next one. A
 * newline becomes a hard line break, and an ASCII punctuation character becomes a literal of that
 * character. For anything else, only a literal backslash is returned.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Backslash escape inline parser
 */
public class BackslashEscapeParser implements InlineParserFactory {
    public static final Pattern SPECIAL_CHARS = Pattern.compile("^[!\"#$%&'()*+,./:;<=>?@\\[\\\\\\]^_`{|}~-]");

    @Override
    public ParseResult parse(InlineParserContext inlineParserContext) {
        ScannerCursor scanner = inlineParserContext.getScanner();
        scanner.advance();
        char next = scanner.currentChar();
        if (next == '\n') {
            scanner.advance();
            return ParseResult.of(new HardLineBreakNode(), scanner.position());
        } else if (SPECIAL_CHARS.matcher(String.valueOf(next)).matches()) {
            scanner.advance();
            return ParseResult.of(new LiteralNode(String.valueOf(next)), scanner.position());
        } else {
            // Only the backslash was consumed, so for "\a" the "a" is left to be parsed next.
            return ParseResult.of(new LiteralNode("\\"), scanner.position());
        }
    }
}
