/*
 * Convenience constructors for a BaseEncoder over an OutputStream. The one-argument form passes
 * close as true. The others build an EncoderConfig either from false or from a block size and
 * dictionary.
 */
package unnamed;

import java.io.OutputStream;

public class StreamEncoder extends BaseEncoder {

  public StreamEncoder(OutputStream out) {
    this(out, true);
  }

  public StreamEncoder(OutputStream out, boolean close) {
    super(out, new EncoderConfig(false), close);
  }

  public StreamEncoder(OutputStream out,
      boolean close,
      int blockSize,
      byte[] externalDictionary) {
    super(out, new EncoderConfig(blockSize, externalDictionary), close);
  }

}
