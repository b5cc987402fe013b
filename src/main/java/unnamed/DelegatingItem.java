package unnamed;

/**
 * Item that wraps a concrete item chosen from the type bytes of its block.
 */
public class DelegatingItem extends BaseDataItem {
	public static Logger logger = Logger.getLogger(DelegatingItem.class);
	public boolean compound = false;    // is this instance represents a compound structure?
	public BaseDataItem delegate;

	/**
	 * Tag object, which helps compiler to resolve overloaded constructors to one version
	 * we need.
	 */
	public static class Marker {
	}

	/**
	 * Passing this shared instance selects the non-compound constructor.
	 */
	public static final Marker marker = new Marker();

	/**
	 * Constructs a non-compound instance; unmatched type bytes give an {@link UnknownItem}.
	 */
	public DelegatingItem(BlockHeader block, ItemRegistry stringPool, ItemHeader header,
						  WorkbookConfig cfgWB, WorkbookCallback workBook, Marker marker,
						  ItemLocation loc, WorkbookOptions options) {
		super(block, header, loc);

		byte[] rgb = getBlock().getData();
		compound = false;
		byte type = rgb[6];
		// -1 is 0xFF as a signed byte. Bytes 12 and 13 must both be 0xFF for the type byte at 6 to
		// count. Otherwise the item becomes an UnknownItem.
		if (type == 0 && rgb[12] == -1 && rgb[13] == -1) {
			delegate = new ObjectItem(block, stringPool, header, cfgWB, workBook, loc, options);
		} else if (type == 1 && rgb[12] == -1 && rgb[13] == -1) {
			delegate = new ListItem(block, header, cfgWB, workBook, loc);
		} else if (type == 2 && rgb[12] == -1 && rgb[13] == -1) {
			delegate = new ReferenceItem(block, header, cfgWB, workBook, loc);
		} else {
			delegate = new UnknownItem(block, header, cfgWB, workBook, loc);
		}
	}

	/**
	 * Constructs an instance, compound when flag 0x08 is set in bytes 14-15.
	 */
	public DelegatingItem(BlockHeader block, ItemRegistry stringPool, ItemHeader ref_,
						  WorkbookConfig cfgWB, WorkbookCallback workBook, ItemLocation loc,
						  WorkbookOptions options) {
		super(block, ref_, loc);

		byte[] rgb = getBlock().getData();
		compound = false;
		// Bit 0x08 of the unsigned short in bytes 14-15 marks a compound item. For example, 0x0008
		// or 0x0109 sets it, while 0x0100 does not.
		if ((ByteUtils.readUnsignedShort(rgb[14], rgb[15]) & 0x08) != 0) {
			compound = true;
			byte type = rgb[6];
			if (type == 0 && rgb[12] == -1 && rgb[13] == -1) {
				delegate = new TextItem(block, stringPool, ref_, cfgWB, workBook, loc, options);
			} else if (type == 3 && rgb[12] == -1 && rgb[13] == -1) {
				delegate = new TextItem(block, stringPool, ref_, cfgWB, workBook, loc, TextItem.DEFAULT_OPTIONS);
			} else if (type == 2 && rgb[12] == -1 && rgb[13] == -1) {
				// The integer value is the single signed byte 8, so it ranges from -128 to 127.
				byte value = rgb[8];
				delegate = new IntItem(block, stringPool, value, ref_, cfgWB, workBook, loc);
			} else if (type == 1 && rgb[12] == -1 && rgb[13] == -1) {
				// True only when byte 8 is exactly 1. Any other value reads as false.
				boolean value = rgb[8] == 1;
				delegate = new BoolItem(block, stringPool, value, ref_, cfgWB, workBook, loc);
			} else {
				// consider this item to represent a real (double) number
				double value = DoubleByteConverter.readDouble(rgb, 6);
				DoubleItem doubleItem = new DoubleItem(block, stringPool, value, ref_, cfgWB, workBook, loc);
				doubleItem.setFormat(ref_.getFormat(getFormatIndex()));
				delegate = doubleItem;
			}
			// Skips the non-compound dispatch below.
			return;
		}
		byte type = rgb[6];
		if (type == 0 && rgb[12] == -1 && rgb[13] == -1) {
			delegate = new ObjectItem(block, stringPool, ref_, cfgWB, workBook, loc, options);
		} else if (type == 1 && rgb[12] == -1 && rgb[13] == -1) {
			delegate = new ListItem(block, ref_, cfgWB, workBook, loc);
		} else if (type == 2 && rgb[12] == -1 && rgb[13] == -1) {
			delegate = new ReferenceItem(block, ref_, cfgWB, workBook, loc);
		} else if (type == 3 && rgb[12] == -1 && rgb[13] == -1) {
			// Type 3 is only recognised here, not in the Marker constructor, where it yields
			// UnknownItem.
			delegate = new ObjectItem(block, ref_, cfgWB, workBook, loc);
		} else {
			delegate = new UnknownItem(block, ref_, cfgWB, workBook, loc);
		}
	}

	/**
	 * Returns the wrapped item.
	 *
	 * @return the instance of {@link BaseDataItem}
	 */
	public final BaseDataItem getDelegate() {
		return delegate;
	}

	/**
	 * Returns <code>true</code> if this instance represents a compound item.
	 *
	 * @return <code>true</code> if this item is a compound
	 */
	public final boolean isCompound() {
		return compound;
	}

	/**
	 * Not meant for the wrapper: it calls Assert.check(false) and returns EMPTY. Read the type
	 * from getDelegate().
	 */
	@Override
	public ItemType getType() {
		Assert.check(false);
		return ItemType.EMPTY;
	}

	@Override
	public String getText() {
		Assert.check(false);
		return "";
	}
}
