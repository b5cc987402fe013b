/*
 * Message whose payload is two bytes: the first is 1 when flag is true, otherwise both are 0.
 */
package unnamed;

public class FlaggedByteArray extends BaseMessage {
  public byte[] data;
  public boolean flag;

  public FlaggedByteArray(boolean flag) {
    super(ValueConstants.FLAG_TYPE);
    this.flag = flag;
    byte[] bs = new byte[2];
    this.data = bs;
    if (flag) {
      bs[0] = 1;
    }
  }

  @Override
  public byte[] getPayload() {
    return this.data;
  }
}
