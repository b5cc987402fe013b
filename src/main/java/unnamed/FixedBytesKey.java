/*
 * Table entry under the FIXED_BYTES_KEY id whose payload is a fixed two-byte array, returned as
 * the same public array.
 */
package unnamed;

public class FixedBytesKey extends BaseTable {
	public byte[] payload = {(byte) 0xe4, (byte) 0x04};

	public FixedBytesKey() {
		super(ValueConstants.FIXED_BYTES_KEY);
	}

	@Override
	public byte[] getPayload() {
		return payload;
	}
}
