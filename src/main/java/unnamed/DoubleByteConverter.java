/*
 * Writes a double as eight bytes into a buffer at an offset, and reads a double back from eight
 * bytes.
 */
package unnamed;

public class DoubleByteConverter {

    public static void writeDouble(double value, byte[] buf, int offset){
        long bits = Double.doubleToLongBits(value) ;
        // Bytes are written low-order first: buf[offset] holds bits 0 to 7, and buf[offset + 7]
        // holds bits 56 to 63, which include the sign.
        buf[offset + 0] = ( byte ) (bits & 0xff );
        buf[offset + 1] = ( byte ) ((bits & 0xff00 ) >> 8 );
        buf[offset + 2] = ( byte ) ((bits & 0xff0000 ) >> 16 );
        buf[offset + 3] = ( byte ) ((bits & 0xff000000 ) >> 24 );
        buf[offset + 4] = ( byte ) ((bits & 0xff00000000L) >> 32 );
        buf[offset + 5] = ( byte ) ((bits & 0xff0000000000L) >> 40 );
        buf[offset + 6] = ( byte ) ((bits & 0xff000000000000L) >> 48 );
        buf[offset + 7] = ( byte ) ((bits & 0xff00000000000000L) >> 56 );
    }
    public static double readDouble( byte[] bytes, int offset) {
        int intBits1 = ByteUtils.readInt(bytes[offset], bytes[offset + 1], bytes[offset + 2], bytes[offset + 3]);
        int intBits2 = ByteUtils.readInt(bytes[offset + 4], bytes[offset + 5], bytes[offset + 6], bytes[offset + 7]);
        // The top bit of the second int is taken as the sign and cleared, and the rest forms the
        // high bits. A negative first int gets 2^32 added so it counts as unsigned, so -1 becomes
        // 4294967295.
        int sign = (0x80000000 & intBits2) != 0 ? 1 : 0;
        long longBits = (long) (0x7fffffff & intBits2) * 0x100000000L + (intBits1 < 0 ? intBits1 + 0x100000000L : intBits1);
        double value = Double.longBitsToDouble(longBits);
        return sign == 1 ? -value : value;
    }

}
