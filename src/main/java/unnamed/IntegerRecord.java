/*
 * Record whose value is the first two data bytes read as an unsigned short, so it ranges from 0 to
 * 65535.
 */
package unnamed;

public class IntegerRecord
    extends
    BaseBox {
  
  public static Logger LOGGER = Logger.getLogger(IntegerRecord.class);

  public int         value;
  

  public IntegerRecord(BlockHeader r) {
    super(r);
    byte[] data = r.getData();
    value = ByteUtils.readUnsignedShort(data[0],data[1]);
  }

  
  public int getValue() {
    return value;
  }
  
}
