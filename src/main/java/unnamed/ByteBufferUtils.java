package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferUtils {

    /**
     * Performs xor operation between {@code input1} and {@code input2}, placing results in
     * {@code output} aligned such that bytes in all three buffers at the same index from the
     * current position are used.
     */
    public static void xorBuffers(ByteBuffer output, ByteBuffer input1, ByteBuffer input2, int length) {
        // All bounds are checked before anything is written, so a failure changes no buffer. On
        // success each position advances by length; a length of 0 changes nothing.
        if (length < 0
                || input1.remaining() < length
                || input2.remaining() < length
                || output.remaining() < length) {
            throw new IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor "
                            + "result in out-of-bond accesses.");
        }
        for (int i = 0; i < length; i++) {
            byte b = (byte) (input1.get() ^ input2.get());
            output.put(b);
        }
    }
}
