/*
 * String constants for the block and line comment delimiters, plus the UTF-8 charset name.
 */
package unnamed;

public class CommentTokens {
    public static final String BLOCK_COMMENT_START = "/" + '*';
    public static final String BLOCK_COMMENT_END = '*' + "/";
    public static final String LINE_COMMENT_START = "//";
    public static final String CHARSET_NAME = "UTF-8";
}
