/*
 * Maps a byte array to an encoded byte array, failing with SdkException.
 */
package unnamed;

/**
 * byte[] 编码
 */
public interface ByteEncoder extends BaseEncoder {

    byte[] encode(byte[] old) throws SdkException;
}
