/*
 * Decodes a frame header from its record bytes at construction. It reads unsigned shorts at
 * offsets 0 and 6 and a 32-bit flag word at offset 12, which it splits into a mode, four
 * single-bit flags and a 12-bit index. The getters only return those stored values.
 */
package unnamed;

public class FrameHeader extends BaseBox {

    public static Logger LOG = Logger.getLogger(FrameHeader.class);
    public boolean extra;
    public int mode;
    public int index;
    public boolean compressed;
    public boolean visible;
    public boolean flagged;
    public int typeCode;
    public int count;
    public static final int MAX_COUNT = 255;

    public FrameHeader(BlockHeader header) {
        super(header);

        final byte[] data = getRecord().getData();
        typeCode = ByteUtils.readUnsignedShort(data[0], data[1]);
        count = ByteUtils.readUnsignedShort(data[6], data[7]);

        final int flags = ByteUtils.readInt(data[12], data[13],
                data[14], data[15]);
        // bits 0-2: mode, bits 4-7: flags, bits 16-27: index
        mode = flags & 0b111;
        // Bits 4, 5 and 7 are set-means-true; bit 6 below is inverted.
        extra = (flags & (1 << 4)) != 0;
        compressed = (flags & (1 << 5)) != 0;
        // visible is true only when bit 6 is clear.
        visible = (flags & (1 << 6)) == 0;
        flagged = (flags & (0x1 << 7)) != 0;
        // Keeps bits 16 to 27, so bit 31 never reaches the shift: flags 0x00050023 give index 5,
        // mode 3 and compressed true.
        index = (flags & (0xFFF << 16)) >> 16;
    }

    public boolean isExtra() {
        return extra;
    }

    public int getMode() {
        return mode;
    }

    public int getCount() {
        return count;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isSaturated() {
        // Saturated means exactly 255, although an unsigned short can hold more.
        return count == MAX_COUNT;
    }

    public boolean isVisible() {
        return visible;
    }
}
