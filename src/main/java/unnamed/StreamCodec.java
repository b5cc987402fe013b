/*
 * Declares closing, which may throw StreamException, plus naming, byte data access, sizing, a
 * readiness check and frame or chunk output calls.
 */
package unnamed;

public interface StreamCodec {
    void close() throws StreamException;

    String getName();

    byte[] getData();

    void writeFrame(int offset, int stride, boolean y_flip);

    void setSize(int width, int height);

    boolean isReady();

    void writeChunk(int rect_x, int rect_y, boolean video_data);

    void flushFrame(int left, int top, boolean stride);

    void sendFrame(int offset, int stride, boolean y_flip);
}
