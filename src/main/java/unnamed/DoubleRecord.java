/*
 * Double record whose getBytes re-encodes the current value into one reused eight-byte array on
 * every call.
 */
package unnamed;

public class DoubleRecord
    extends
    BaseTable {

  public double value;
  public byte[] bytes;

  public DoubleRecord(double val) {
    super(ValueConstants.DOUBLE_TYPE);
    value = val;
    bytes = new byte[8];
  }

  
  @Override
  public byte[] getBytes() {

    DoubleByteConverter.writeDouble(value,bytes,0);
    return bytes;
  }
}
