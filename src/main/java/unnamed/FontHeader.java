/*
 * Decodes a font header from a block's raw bytes into public fields, reading each value at a fixed
 * offset. All parsing happens once, in the constructor. Each getter only returns its stored field.
 * Because the fields are public and mutable, a later write changes what the getters report.
 */
package unnamed;

public class FontHeader extends BaseBox {

    public static Logger LOG = Logger.getLogger(FontHeader.class);

    public byte[] data;

    public int versionMajor;
    public int versionMinor;
    public int pageSize;
    public int rowCount;
    public int columnCount;
    public int ascent;
    public int descent;
    public int glyphCount;

    public double minX;
    public double maxX;

    public boolean compressed;
    public boolean embedded;
    public boolean scalable;

    /**
     * The block data must hold at least 34 bytes, since the highest index read is 33; a shorter
     * array throws ArrayIndexOutOfBoundsException. Layout: bytes 0–9 and 12–15 hold 16-bit values,
     * bytes 10–11 hold the flags, the two doubles start at offsets 16 and 24, and bytes 32–33 hold
     * the glyph count.
     */
    public FontHeader(BlockHeader block) {
        super(ValueConstants.FONT_HEADER);
        this.data = block.getData();
        this.versionMajor = ByteUtils.readUnsignedShort(data[0], data[1]);
        this.versionMinor = ByteUtils.readUnsignedShort(data[2], data[3]);
        this.pageSize = ByteUtils.readUnsignedShort(data[4], data[5]);
        this.rowCount = ByteUtils.readUnsignedShort(data[6], data[7]);
        this.columnCount = ByteUtils.readUnsignedShort(data[8], data[9]);
        this.ascent = ByteUtils.readUnsignedShort(data[12], data[13]);
        this.descent = ByteUtils.readUnsignedShort(data[14], data[15]);
        this.glyphCount = ByteUtils.readUnsignedShort(data[32], data[33]);
        this.minX = DoubleByteConverter.readDouble(data, 16);
        this.maxX = DoubleByteConverter.readDouble(data, 24);

        // Worked example: flags 0x0003 sets compressed, embedded and scalable; flags 0x0004 leaves
        // all three false.
        int flags = ByteUtils.readUnsignedShort(data[10], data[11]);
        this.compressed = (flags & 0x01) != 0;
        this.embedded = (flags & 0x02) != 0;
        // bit 3 cleared means scalable
        this.scalable = (flags & 0x04) == 0;
    }

    public int getGlyphCount() {
        return glyphCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinX() {
        return minX;
    }

    public int getAscent() {
        return ascent;
    }

    public boolean isScalable() {
        return scalable;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public int getDescent() {
        return descent;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
