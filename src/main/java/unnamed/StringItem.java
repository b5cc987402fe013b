package unnamed;

/**
 * Item holding a string that is looked up by index in a shared string pool.
 */
public class StringItem extends BaseDataItem implements StringSource {
	public int stringIndex;
	public String value;

	public StringItem(BlockHeader block, StringPool sstStrings, ItemHeader header, ItemLocation itemLocation) {
		super(block, header, itemLocation);

		byte[] rgb = getBlock().getData();
		// The pool index sits in bytes 6-9 of the block data, so the data must hold at least 10
		// bytes.
		stringIndex = ByteUtils.readInt(rgb[6], rgb[7], rgb[8], rgb[9]);  // index into the shared string pool
		// Resolved once here. getText and getString both return this stored value.
		value = sstStrings.getString(stringIndex);      // the string stored at that index
	}

	@Override
	public ItemType getType() {
		return ItemType.STRING;
	}

	@Override
	public String getText() {
		return value;
	}

	@Override
	public String getString() {
		return value;
	}
}
