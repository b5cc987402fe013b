package unnamed;

public class EscherAtom extends EscherRecord {
	public static Logger logger = Logger.getLogger(EscherAtom.class);

	/**
	 *  Create a child record 
	 */
	public EscherAtom(ByteSource2 source) {
		super(source);
	}

	/**
	 *  Create a new escher atom 
	 */
	public EscherAtom(CipherConstants h) {
		super(h);
	}


	/**
	 * Retrieve the raw bytes from this object
	 *
	 */
	@Override
    public byte[] getData() {
		// Atoms expose no raw bytes. The call is logged with the record type in hex, and null is
		// returned.
		logger.warn("escher atom getData called on object of type "+this.getClass().getName()+" code "+Integer.toString(getRecordType().getValue(), 16));

		return null;
	}
}
