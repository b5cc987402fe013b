/*
 * Static byte helpers: a bounds check for a sub-range, a byte-wise range comparison, byte-order
 * reversal for short, int and long, and rethrowing any Throwable without declaring it.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * 字节工具类
 */
public final class Bytes {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR is negative if either value is negative. Subtracting avoids overflowing offset +
        // byteCount. Example: size=10, offset=4, byteCount=7 throws because 10-4=6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    public static boolean rangeEquals(byte[] segmentBytes, int segmentPos, byte[] bytesTarget, int bytesOffset, int bytesLimit) {
        // There is no bounds check, so both ranges must hold bytesLimit bytes. A bytesLimit of 0
        // returns true.
        for (int i = 0; i < bytesLimit; i++) {
            if (segmentBytes[i + segmentPos] != bytesTarget[i + bytesOffset]) {
                return false;
            }
        }
        return true;
    }

    public static int reverseBytesInt(int i) {
        // Example: 0x11223344 becomes 0x44332211. The unsigned >>> stops the top byte from
        // sign-extending.
        return ((i & 0xff000000) >>> 24)
                | ((i & 0x00ff0000) >>> 8)
                | ((i & 0x0000ff00) << 8)
                | ((i & 0x000000ff) << 24);
    }

    public static long reverseBytesLong(long v) {
        return ((v & 0xff00000000000000L) >>> 56)
                | ((v & 0x00ff000000000000L) >>> 40)
                | ((v & 0x0000ff0000000000L) >>> 24)
                | ((v & 0x000000ff00000000L) >>> 8)
                | ((v & 0x00000000ff000000L) << 8)
                | ((v & 0x0000000000ff0000L) << 24)
                | ((v & 0x000000000000ff00L) << 40)
                | ((v & 0x00000000000000ffL) << 56);
    }

    public static short reverseBytesShort(short s) {
        // Masking to 16 bits first means the shifts see no sign-extended bits.
        int unsignedShort = s & 0xffff;
        int reversed = ((unsignedShort & 0xff00) >>> 8)
                | ((unsignedShort & 0x00ff) << 8);
        return (short) reversed;
    }

    public static void sneakyThrow(Throwable e) {
        Bytes.<RuntimeException>throwUnchecked(e);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void throwUnchecked(Throwable toThrow) throws T {
        throw (T) toThrow;
    }
}
