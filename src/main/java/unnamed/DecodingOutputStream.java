/*
 * Adapts an OutputStream to a Writer: bytes written here are decoded with a CharsetDecoder, and
 * the characters are passed to the wrapped writer. Bytes are staged in a 128-byte buffer and
 * decoded into a char buffer of bufferSize chars. The char buffer goes to the writer when it
 * fills, on flush, on close, or after each write when autoFlush is set. An incomplete multi-byte
 * sequence stays staged until later bytes complete it. Charset-based constructors replace
 * malformed or unmappable input with a question mark.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class DecodingOutputStream
extends OutputStream {
    public static final int DEFAULT_BUFFER_SIZE = 1024;
    public final CharsetDecoder decoder;
    public final CharBuffer charBuffer;
    public final ByteBuffer byteBuffer = ByteBuffer.allocate(128);
    public final Writer writer;
    public final boolean autoFlush;

    public DecodingOutputStream(Writer writer) {
        this(writer, Charset.defaultCharset(), 1024, false);
    }

    public DecodingOutputStream(Writer writer, String charsetName) {
        this(writer, charsetName, 1024, false);
    }

    public DecodingOutputStream(Writer writer, String charsetName, int bufferSize, boolean autoFlush) {
        this(writer, Charset.forName(charsetName), bufferSize, autoFlush);
    }

    public DecodingOutputStream(Writer writer, Charset charset) {
        this(writer, charset, 1024, false);
    }

    public DecodingOutputStream(Writer writer, Charset charset, int bufferSize, boolean autoFlush) {
        this(writer, charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith("?"), bufferSize, autoFlush);
    }

    public DecodingOutputStream(Writer writer, CharsetDecoder charsetDecoder) {
        this(writer, charsetDecoder, 1024, false);
    }

    /**
     * A decoder passed in directly keeps its own error actions, so bad input can make decodeBytes
     * throw.
     */
    public DecodingOutputStream(Writer writer, CharsetDecoder charsetDecoder, int bufferSize, boolean autoFlush) {
        this.writer = writer;
        this.decoder = charsetDecoder;
        this.autoFlush = autoFlush;
        this.charBuffer = CharBuffer.allocate(bufferSize);
    }

    @Override
    public void write(int b) throws IOException {
        byte[] bytes = new byte[]{(byte)b};
        this.write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        this.write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        int chunk;
        while (len > 0) {
            // Each pass copies only what fits in the staging buffer. For example, 300 bytes into
            // an empty buffer go in as 128, 128 and 44, with decoding after each piece. If a piece
            // ends inside a character, its leading bytes stay and the next piece is that much
            // smaller.
            chunk = Math.min(len, this.byteBuffer.remaining());
            this.byteBuffer.put(bytes, off, chunk);
            this.decodeBytes(false);
            len -= chunk;
            off += chunk;
        }
        // autoFlush only hands characters to the writer; the writer itself is flushed only by
        // flush.
        if (this.autoFlush) {
            this.flushCharBuffer();
        }
    }

    /**
     * Decodes the buffered bytes into the char buffer, writing it out whenever it fills up.
     */
    public final void decodeBytes(boolean endOfInput) throws IOException {
        ((Buffer) this.byteBuffer).flip();
        // An overflow means the char buffer is full, so it is written out and decoding resumes.
        // Underflow means every complete sequence has been consumed. Any other result, such as
        // unreplaced malformed input, becomes an IOException.
        boolean done = false;
        while (!done) {
            CoderResult coderResult = this.decoder.decode(this.byteBuffer, this.charBuffer, endOfInput);
            if (coderResult.isOverflow()) {
                this.flushCharBuffer();
                continue;
            }
            if (coderResult.isUnderflow()) {
                done = true;
                continue;
            }
            throw new IOException("Unexpected coder result");
        }
        // compact moves undecoded trailing bytes to the front and returns the buffer to filling
        // mode for the next put.
        this.byteBuffer.compact();
    }

    @Override
    public void flush() throws IOException {
        this.flushCharBuffer();
        this.writer.flush();
    }

    public final void flushCharBuffer() throws IOException {
        if (this.charBuffer.position() > 0) {
            this.writer.write(this.charBuffer.array(), 0, this.charBuffer.position());
            ((Buffer) this.charBuffer).rewind();
        }
    }

    @Override
    public void close() throws IOException {
        // With endOfInput true, the decoder treats leftover bytes as a truncated sequence instead
        // of waiting for more.
        this.decodeBytes(true);
        this.flushCharBuffer();
        this.writer.close();
    }
}
