/*
 * Computes a Cologne phonetic code for a name: a digit string that similar-sounding German names
 * share. normalize uppercases the input with the German locale and replaces characters above 'Z'
 * using the REPLACEMENTS pairs. phoneticCode then takes the normalized characters front to back
 * from a ReverseBuffer, looking one character ahead and remembering the previous letter and the
 * previous code, and appends the chosen codes to a ForwardBuffer. Both buffers are created for
 * each call, so instances keep no state between encodings, and soundsLike and both encode methods
 * go through phoneticCode.
 */
package unnamed;

import java.util.Locale;

/**
 * 德国电话音译或科隆音译。
 */
public class ColognePhonetic implements StringEncoder {
    /**
     * Each entry is a pair read by normalize: element[0] is the character to match and element[1]
     * its replacement, and the first matching pair wins.
     */
    public static final char[][] REPLACEMENTS = {};

    /** 基于缓冲区支持   */
    public abstract class BaseBuffer {
        /**
         * Fixed-size array that nothing ever grows, so whoever creates the buffer must size it for
         * every append.
         */
        public final char[] buffer;
        public int length = 0;

        public BaseBuffer(final char[] buffer) {
            this.buffer = buffer;
            this.length = buffer.length;
        }

        public abstract char[] slice(int start, int end);

        public BaseBuffer(final int maxLength) {
            this.buffer = new char[maxLength];
            this.length = 0;
        }

        public int getLength() {
            return this.length;
        }

        // 对象描述文本
        @Override
        public String toString() {
            return new String(slice(0, this.length));
        }
    }

    /**  正向缓冲区支持  */
    public class ForwardBuffer extends BaseBuffer {

        public ForwardBuffer(final int maxLength) {
            super(maxLength);
        }

        @Override
        public char[] slice(final int start, final int end) {
            // end is used as the number of characters to copy, not as an end index; toString
            // passes 0 and length, so the whole filled part is copied.
            final char[] newBuffer = new char[end];
            System.arraycopy(this.buffer, start, newBuffer, 0, end);
            return newBuffer;
        }

        public void append(final char ch) {
            this.buffer[this.length++] = ch;
        }
    }

    /**  反向缓冲区支持  */
    public class ReverseBuffer extends BaseBuffer {
        public ReverseBuffer(final char[] buffer) {
            super(buffer);
        }

        @Override
        public char[] slice(final int start, final int end) {
            final char[] newBuffer = new char[end];
            // The filled characters sit at the tail of the array, so the copy starts at startIndex
            // plus start; for a 5-char array with length 3, slice(0, 3) copies buffer[2..4].
            System.arraycopy(this.buffer, this.buffer.length - this.length + start, newBuffer, 0, end);
            return newBuffer;
        }

        public void append(final char chr) {
            // Grows toward the front: length rises first, so startIndex moves back one slot and
            // the char written there is the next one pop returns; with 'AB' after one pop,
            // startIndex is 1 and append('S') writes buffer[0].
            this.length++;
            this.buffer[startIndex()] = chr;
        }

        public char pop() {
            final char ch = peek();
            this.length--;
            return ch;
        }

        public char peek() {
            return this.buffer[startIndex()];
        }

        public int startIndex() {
            return this.buffer.length - this.length;
        }
    }

    /**
     * 获得科隆音译编码
     */
    public String phoneticCode(final String basic) {
        if (basic == null) {
            return null;
        }
        final String input = normalize(basic);
        // Capacity is twice the input because an X pushes an extra S back onto the queue, so one
        // input character can produce two codes.
        final ForwardBuffer output = new ForwardBuffer(input.length() * 2);
        final ReverseBuffer intermediate = new ReverseBuffer(input.toCharArray());
        char chr = '-';  // 上个字母
        // '/' means nothing has been coded yet; after that it holds the code of the last processed
        // character, including '-'.
        char lastChar = '/';   // 上个字母对应的数字
        int inputLength = intermediate.getLength();
        while (inputLength > 0) {
            final char nextChar = intermediate.pop();
            inputLength = intermediate.getLength();
            char nextChar2 = '-';
            if (inputLength > 0) {
                nextChar2 = intermediate.peek();
            }
            char code;
            if (contains(new char[]{}, nextChar)) {
                code = '0';
            } else if (nextChar == 'H' || nextChar < 'A' || nextChar > 'Z') {
                // H and non-letters are dropped before the first coded character; later they
                // become '-', which is never written but resets lastChar so a following repeat is
                // emitted again, e.g. BHB yields 11.
                if (lastChar == '/') {
                    continue;
                }
                code = '-';
            } else if (nextChar == 'B' || (nextChar == 'P' && nextChar2 != 'H')) {
                // P is coded like B only when no H follows; in BPR both get 1, the second is
                // collapsed, and R adds 7, giving 17.
                code = '1';
            } else if ((nextChar == 'D' || nextChar == 'T') &&
                    !contains(new char[]{}, nextChar2)) {
                code = '2';
            } else if (contains(new char[]{}, nextChar)) {
                code = '3';
            } else if (contains(new char[]{}, nextChar)) {
                code = '4';
            } else if (nextChar == 'X' && !contains(new char[]{}, chr)) {
                code = '4';
                // The pushed S is the next character popped, so X is coded 4 here and its S 8 on
                // the next pass; inputLength is raised so the loop does not end before reading it.
                intermediate.append('S');
                inputLength++;
            } else if (nextChar == 'S' || nextChar == 'Z') {
                code = '8';
            } else if (nextChar == 'C') {
                if (lastChar == '/') {
                    if (contains(new char[]{}, nextChar2)) {
                        code = '4';
                    } else {
                        code = '8';
                    }
                } else if (contains(new char[]{}, chr)
                        || !contains(new char[]{}, nextChar2)) {
                    code = '8';
                } else {
                    code = '4';
                }
            } else if (contains(new char[]{}, nextChar)) {
                code = '8';
            } else if (nextChar == 'R') {
                code = '7';
            } else if (nextChar == 'L') {
                code = '5';
            } else if (nextChar == 'M' || nextChar == 'N') {
                code = '6';
            } else {
                // Any other letter passes through as itself; such codes fall outside '0'..'8' and
                // are appended even when they repeat.
                code = nextChar;
            }
            // A code is written unless it is '-'; a digit equal to lastChar is collapsed, and '0'
            // is written only as the very first code.
            if (code != '-' && ((lastChar != code && (code != '0'
                    || lastChar == '/')) || code < '0' || code > '8')) {
                output.append(code);
            }
            lastChar = code;
            chr = nextChar;
        }
        return output.toString();
    }

    /**
     * 转为大写，并替换大写字母以外的特殊字符
     */
    public final String normalize(final String chars) {
        final char[] input = chars.toUpperCase(Locale.GERMAN).toCharArray();
        for (int i = 0; i < input.length; i++) {
            // Only characters above 'Z' are looked up, so ASCII letters, digits and punctuation
            // pass unchanged.
            if (input[i] > 'Z') {
                for (final char[] element : REPLACEMENTS) {
                    if (input[i] == element[0]) {
                        input[i] = element[1];
                        break;
                    }
                }
            }
        }
        return new String(input);
    }

    /**
     * 如果字符被存在字符数组里面，则返回true
     */
    public static boolean contains(final char[] chars, final char input) {
        for (final char element : chars) {
            if (element == input) {
                return true;
            }
        }
        return false;
    }

    /** 判断两个名字的科隆音译编码是否相同，即它们听起来是否相似。 */
    public boolean soundsLike(final String string1, final String string2) {
        // phoneticCode returns null for null, so string1 must be non-null for the equals call; a
        // null string2 only makes the result false.
        return phoneticCode(string1).equals(phoneticCode(string2));
    }

    /** 对名发音相似字符进行编码，返回编码后字符 */
    @Override
    public String encode(final String input) {
        return phoneticCode(input);
    }

    /** 调用{@link #encode(String)}方法。
     * 如果传递的对象不是String，则抛出{@link SdkException} */
    @Override
    public Object encode(final Object object) throws SdkException {
        if (!(object instanceof String)) {
            throw new SdkException("This method's parameter was expected to be of the type " +
                    String.class.getName() +
                    ". But actually it was of the type " +
                    object.getClass().getName() + ".");
        }
        return encode((String) object);
    }

}
