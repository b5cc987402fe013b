/*
 * A fixed-size table of offset and length entries, sized from a byte count and serialized as a
 * page-count header followed by eight bytes per entry.
 */
package unnamed;

public class SegmentTable extends BaseTable {
    public static final int ENTRY_SIZE = 8;

    public int size;
    public int[] offsets;
    public int[] lengths;

    public int count = 0;

    public SegmentTable(int size) {
        super(RecordType.VALUE);

        this.size = size;

        // Example: size 300 gives pageCount 3 and entryCount 100, while size 0 gives zero of each.
        int n = entryCount();

        offsets = new int[n];
        lengths = new int[n];

        count = 0;
    }

    /**
     * Serializes the table into a byte array.
     */
    @Override
    public byte[] serialize() {

        int n = entryCount();
        // Two header bytes plus eight per entry, so 100 entries give 802 bytes. Slots never filled
        // by addEntry are written as zeros.
        byte[] buffer = new byte[Short.BYTES + n * ENTRY_SIZE];

        int p = 0;
        ByteUtils.writeShort(pageCount(), buffer, p);

        p += Short.BYTES;
        for (int i = 0; i < n; i++) {
            ByteUtils.writeInt(offsets[i], buffer, p);
            p += Integer.BYTES;
            ByteUtils.writeShort(lengths[i], buffer, p);
            p += Short.BYTES;
            // each entry ends with two unused bytes
            p += Short.BYTES;
        }

        return buffer;
    }

    /**
     * Stores position + count as the offset and count as the length. The parameter count shadows
     * the field, and adding more than entryCount entries throws ArrayIndexOutOfBoundsException.
     */
    public void addEntry(int position, int count) {
        offsets[this.count] = position + count;
        lengths[this.count] = count;
        this.count++;
    }

    public int entryCount() {
        int np = pageCount();
        return (np != 0) ? (size + np - 1) / np : 0;
    }

    public int pageCount() {
        return (size + 128 - 1) / 128;
    }

}
