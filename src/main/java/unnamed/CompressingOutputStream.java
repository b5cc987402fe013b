/*
 * Compresses written bytes with a java.util.zip.Deflater and writes the output straight into the
 * free space of a ByteSink when one is set. writeData feeds the input and drains the deflater
 * until it needs more. finish flushes the final block and tells the sink it is complete. close
 * finishes, then ends the deflater only when this stream created it. bytesIn and bytesOut count
 * raw and compressed bytes.
 */
package unnamed;

import java.util.zip.Deflater;

public class CompressingOutputStream extends BaseCompressorStream {

    public Deflater deflater;
    public byte[] buffer;
    public boolean ownsDeflater = true;

    public CompressingOutputStream(ByteSink out, int bufferLength, long maxLength) {
        this(out, bufferLength, maxLength, null);
    }

    public CompressingOutputStream(ByteSink out, int bufferLength, long maxLength, Deflater deflater) {
        super(out, bufferLength, maxLength);
        this.deflater = deflater == null ? new Deflater() : deflater;
        // A deflater supplied by the caller stays owned by the caller, so close will not end it.
        this.ownsDeflater = (deflater == null);
    }

    public CompressingOutputStream(ByteSink out, int bufferLength, long maxLength, int level, int strategy) {
        this(out, bufferLength, maxLength, new Deflater(level));
        // The delegated constructor saw a non-null deflater and cleared ownership. This
        // constructor created that deflater, so ownership is set back.
        this.ownsDeflater = true;
        this.deflater.setStrategy(strategy);
    }

    @Override
    public void finish() {
        if (finished) return;
        if (!deflater.finished()) {
            deflater.finish();
            // Repeats until all the trailing compressed data has been emitted, one sink-sized
            // piece per pass.
            while (!deflater.finished()) {
                deflateBuffer();
            }
        }
        finished = true;
        if (sink != null) {
            sink.complete();
        }
    }

    @Override
    public void close() {
        finish();
        // A failure while ending the deflater is ignored so the base close still runs.
        try {
            if (ownsDeflater) {
                deflater.end();
            }
        } catch (Exception e1) {
        }
        super.close();
    }

    @Override
    public void writeData(byte[] b, int off, int len) {
        if (deflater.finished() || finished || closed) {
            throw new StreamStateException("write beyond end of stream");
        }
        deflater.setInput(b, off, len);
        bytesIn += len;
        // Drains until the deflater has consumed all of b[off, off+len). Output that does not fit
        // in one pass comes out in later passes.
        while (!deflater.needsInput()) {
            deflateBuffer();
        }
    }

    @Override
    public void resetState() {
        // The deflater is reset first so the next input starts a fresh compressed stream.
        deflater.reset();
        super.resetState();
    }

    /**
     * Deflates into the sink's free space, or into a scratch buffer when there is no sink.
     */
    public void deflateBuffer() {
        int compressed = 0;
        if (sink != null) {
            byte[] data = sink.buffer();
            int offset = sink.writePosition();
            int length = sink.writableBytes();
            compressed = deflater.deflate(data, offset, length);
        } else {
            // With no sink, the output goes to a reused 4096-byte scratch array that each call
            // overwrites, so only bytesOut records it.
            if (buffer == null) {
                buffer = new byte[4096];
            }
            compressed = deflater.deflate(buffer);
        }
        if (compressed > 0) {
            if (sink != null) {
                sink.advance(compressed);
            }
            bytesOut += compressed;
        }
    }
}
