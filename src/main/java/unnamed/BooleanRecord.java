/*
 * Boolean record with a two-byte payload fixed at construction: the short 1 when true, all zeros
 * when false.
 */
package unnamed;

public class BooleanRecord
    extends
    BaseTable {

  public boolean value;
  public byte[] bytes;

  public BooleanRecord(boolean val) {
    super(ValueConstants.BOOLEAN_TYPE);
    value = val;
    bytes = new byte[2];
    if (value) {
      ByteUtils.writeShort(1,bytes,0);
    }
  }

  
  @Override
  public byte[] getBytes() {
    return bytes;
  }
}
