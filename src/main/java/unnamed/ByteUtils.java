package unnamed;

/**
 * All methods use little-endian order, lowest byte first.
 */
public final class ByteUtils {

    /**
     * Write an integer to the byte array starting at the given offset
     *
     * @param value  The int to write
     * @param bytes  The array to write to
     * @param offset The offset to begin writing at
     */
    public static void writeInt(int value, byte[] bytes, int offset) {
        // Fills offset to offset+3, so the array needs four bytes from offset. For example,
        // 0x12345678 is written as 78 56 34 12.
        byte[] valueBytes = toBytes(value);
        bytes[offset] = valueBytes[0];
        bytes[(offset + 1)] = valueBytes[1];
        bytes[(offset + 2)] = valueBytes[2];
        bytes[(offset + 3)] = valueBytes[3];
    }

    /**
     * Convert the given integer value to a byte array
     *
     * @param val The int to be converted
     * @return The byte array
     */
    public static byte[] toBytes(int val) {
        int s16 = val & '\uffff';
        // The shift sign-extends negative values, which is harmless: writeShort keeps only the low
        // 16 bits.
        int m16 = (val & -65536) >> 16;
        byte[] bytes = new byte[4];
        writeShort(s16, bytes, 0);
        writeShort(m16, bytes, 2);
        return bytes;
    }

    /**
     * Combine four bytes, lowest byte first, into an integer
     *
     * @param b1 The first byte to read
     * @param b2 The second byte to read
     * @param b3 The third byte to read
     * @param b4 The fourth byte to read
     * @return The integer read
     */
    public static int readInt(byte b1, byte b2, byte b3, byte b4) {
        // Inverse of toBytes: bytes 78 56 34 12 give 0x12345678.
        return readUnsignedShort(b1, b2) | (readUnsignedShort(b3, b4) << 16);
    }

    /**
     * Write the low 16 bits of the given value into the given byte array starting at the given offset, low byte first
     *
     * @param value  The value to write
     * @param bytes  The byte array
     * @param offset The offset to start writing at
     */
    public static void writeShort(int value, byte[] bytes, int offset) {
        bytes[offset] = (byte) (value & 255);
        bytes[offset + 1] = (byte) ((value & '\uff00') >> 8);
    }

    /**
     * Combine two bytes, low byte first, into an unsigned 16-bit value
     *
     * @param b1 The first byte to read
     * @param b2 The second byte to read
     * @return The short read
     */
    public static int readUnsignedShort(byte b1, byte b2) {
        // Masking with 0xFF stops a negative byte from sign-extending into the upper bits.
        return (b1 & 0xFF) | ((b2 & 0xFF) << 8);
    }

    /**
     * Convert the low 16 bits of the given value to a two-byte array, low byte first
     */
    public static byte[] toShortBytes(int value) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (value & 255);
        bytes[1] = (byte) ((value & 65280) >> 8);
        return bytes;
    }

    /**
     * Combine two bytes, low byte first, into a signed short
     */
    public static short readShort(byte b1, byte b2) {
        // The short cast makes results of 0x8000 and above negative, so bytes FF FF give -1.
        return (short) ((short) (b1 & 0xFF) | ((short) (b2 & 0xFF) << 8));
    }
}
