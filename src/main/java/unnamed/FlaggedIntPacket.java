/*
 * Encodes a FLAGGED_INT message into a reused four-byte buffer: bit 0 of byte 0 carries the flag,
 * and value is written at offset 2.
 */
package unnamed;

public class FlaggedIntPacket extends BaseMessage {

  public byte[] buffer = new byte[4];
  public int value;
  public boolean flag;

  public FlaggedIntPacket(int value, boolean flag) {
    super(MessageTypes.FLAGGED_INT);
    this.value = value;
    this.flag = flag;
  }

  @Override
  public byte[] encode() {
    if (this.flag) {
        this.buffer[0] = (byte) (this.buffer[0] | 1);
    }
    ByteUtils.writeShort(this.value, this.buffer, 2);
    return this.buffer;
  }
}
