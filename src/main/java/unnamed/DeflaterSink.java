/*
 * Compresses written data with a Deflater and writes the compressed bytes straight into the tail
 * segments of a BufferedSink's buffer. write() gives the deflater one source segment at a time,
 * drains its output, then consumes those source bytes. flush() drains with SYNC_FLUSH so the
 * receiver can decode everything written so far. finish() ends the deflate stream. close()
 * finishes, ends the deflater and closes the sink, in that order.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public final class DeflaterSink implements Sink {

    public final BufferedSink sink;
    public final Deflater deflater;
    public boolean closed;

    public DeflaterSink(Sink sink, Deflater deflater) {
        this(Okio.buffer(sink), deflater);
    }

    public DeflaterSink(BufferedSink sink, Deflater deflater) {
        if (sink == null) throw new IllegalArgumentException("source == null");
        if (deflater == null) throw new IllegalArgumentException("inflater == null");
        this.sink = sink;
        this.deflater = deflater;
    }

    /** Terminates the deflate stream and writes its trailer. */
    public void finish() throws IOException {
        deflater.finish();
        deflate(false);
    }

    @Override
    public void close() throws IOException {
        // A second close does nothing.
        if (closed) return;

        // Finish the deflate stream, remembering the first failure.
        Throwable thrown = null;
        try {
            finish();
        } catch (Throwable e) {
            thrown = e;
        }

        // Release the deflater even if finishing failed.
        try {
            deflater.end();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        // Close the underlying sink; an earlier failure takes precedence.
        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        // Marked closed even when a step failed, so a later close won't repeat the steps.
        closed = true;

        // All three steps run before the first recorded failure is rethrown.
        if (thrown != null) Bytes.sneakyThrow(thrown);
    }

    @IgnoreJRERequirement
    public final void deflate(boolean syncFlush) throws IOException {
        Buffer buffer = sink.buffer();
        while (true) {
            // Ensures at least one free byte in the tail segment; the deflater fills the rest of
            // that 8192-byte segment from limit onward.
            Segment s = buffer.writableSegment(1);

            int deflated;
            if (syncFlush) {
                deflated = deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH);
            } else {
                deflated = deflater.deflate(s.data, s.limit, 8192 - s.limit);
            }

            // The loop keeps going while output is produced, and stops only when nothing came out
            // and the deflater wants more input.
            if (deflated > 0) {
                s.limit += deflated;
                buffer.size += deflated;
                sink.emitCompleteSegments();
            } else if (deflater.needsInput()) {
                // An unused tail segment is removed and recycled so the buffer doesn't keep an
                // empty segment.
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop();
                    SegmentPool.recycle(s);
                }
                return;
            }
        }
    }

    @Override
    public void flush() throws IOException {
        deflate(true);
        sink.flush();
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override public void write(Buffer source, long byteCount) throws IOException {
        // byteCount must lie between 0 and source.size.
        Bytes.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            Segment head = source.head;
            // Limited to the head segment's readable bytes, e.g. byteCount 10000 with 8192
            // readable deflates 8192 now and 1808 on the next pass.
            int toDeflate = (int) Math.min(byteCount, head.limit - head.pos);
            deflater.setInput(head.data, head.pos, toDeflate);

            // Deflate those bytes into sink.
            deflate(false);

            // Mark those bytes as read.
            source.size -= toDeflate;
            // The source is advanced only after deflate, so the deflater has read from the head's
            // array before that segment can be recycled.
            head.pos += toDeflate;
            if (head.pos == head.limit) {
                source.head = head.pop();
                SegmentPool.recycle(head);
            }
            byteCount -= toDeflate;
        }
    }

    @Override
    public String toString() {
        return "DeflaterSink(" + sink + ")";
    }
}
