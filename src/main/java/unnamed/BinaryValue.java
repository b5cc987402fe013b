package unnamed;

public class BinaryValue
	extends BaseTable
	
	{
	
	public static Logger   log = Logger.getLogger(BinaryValue.class);
	
	public byte[]  bytes;

	/**
	 * Create a new Binary Structure
	 */
	public BinaryValue(BlockHeader aHeader) {

		super(aHeader);
		// getBytes returns this array taken at construction; it is not recomputed from the header.
		this.bytes = this.getHeader().toByteArray();
	}

	/**
	 * Get the Bytes
	 */
	@Override
	public byte[] getBytes() {

		return this.bytes;
	}	
}
