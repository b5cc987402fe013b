/*
 * Holds the geometry and working buffer for one decoding pass. initFrame fills these fields either
 * from a frame descriptor or from the header alone. Callers construct it, call initFrame before
 * reading the size fields, and pass the buffer in through setBuffer.
 */
package unnamed;

/**
 * Per-row decoding state, taken from the frame when one is given, otherwise from the header.
 */
public class FrameDecodeState {

    public final ys1 frame;
    public final ig3 header;
    public final boolean hasFrame;

    public int height;
    public int canvasHeight, canvasWidth, offsetX, offsetY;
    public byte[] buffer;
    public int bufferLength;
    public int rowBytes;

    public int scaleX, scaleY;
    public int stride;
    public int sizeHint;

    public int sampleCount;

    public FrameDecodeState(ig3 header, ys1 frame) {
        this.header = header;
        this.frame = frame;
        this.hasFrame = frame != null;
    }

    public void initFrame(int height) {
        this.height = height;
        if (hasFrame) {
            this.sampleCount = frame.f();

            this.scaleX = frame.e;
            this.scaleY = frame.f;

            this.offsetX = frame.g;
            this.offsetY = frame.h;

            this.stride = frame.e();
            this.sizeHint = frame.c();

            this.canvasWidth = frame.h();
            this.canvasHeight = frame.b();
            // Rounds the product up to whole bytes: 3 times 5 is 15, plus 7 is 22, and 22 divided
            // by 8 gives 2.
            this.rowBytes = ((header.i * canvasHeight) + 7) / 8;
        } else {
            // Without a frame, header values are used with a scale of 1, no offset and a single
            // sample.
            sampleCount = 1;
            scaleX = scaleY = 1;
            offsetX = offsetY = 0;
            stride = height;
            sizeHint = height;
            canvasWidth = header.b;
            canvasHeight = header.a;
            rowBytes = header.k;
        }
    }

    public void setBuffer(byte[] newBuffer, int newLength) {
        buffer = newBuffer;
        bufferLength = newLength;
    }

}
