/*
 * Wraps a Reader so subclasses can hook around each read and handle I/O failures in one place.
 * Each read variant calls onBeforeRead with the requested length, delegates to the wrapped reader,
 * then calls onBytesRead with the count it got back; both hooks do nothing here. Every delegated
 * operation sends an IOException through handleIOException, which rethrows by default. If a
 * subclass returns normally instead, reads yield -1, ready yields false and skip yields 0.
 */
package unnamed;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

public abstract class CountingReader extends FilterReader {
    @Override
    public void close() throws IOException{
        try {
            super.close();
        } catch (IOException e) {
            handleIOException(e);
        }
    }

    @Override
    public synchronized void mark(int readAheadLimit) throws IOException {
        try{
            super.mark(readAheadLimit);
        } catch (IOException e) {
            handleIOException(e);
        }
    }

    public int read() throws IOException {
        try{
            onBeforeRead(1);
            int b = super.read();
            // The hook receives 1 for a character or -1 at end of stream, never the character's
            // value.
            onBytesRead(b == -1 ? -1 : 1);

            return b;
        } catch (IOException e) {
            handleIOException(e);

            return -1;
        }
    }

    @Override
    public boolean ready() throws IOException{
        try {
            return super.ready();
        } catch (IOException e) {
            handleIOException(e);

            return false;
        }
    }

    @Override
    public synchronized void reset() throws IOException{
        try {
            super.reset();
        } catch (IOException e) {
            handleIOException(e);
        }
    }

    @Override
    public long skip(long n) throws IOException{
        try {
            return super.skip(n);
        } catch (IOException e) {
            handleIOException(e);

            return 0;
        }
    }


    public int read(char[] cbuf) throws IOException{
        try {
            // A null buffer reports 0 as the requested length.
            onBeforeRead(cbuf != null ? cbuf.length : 0);

            // Reads straight from the wrapped reader, and a -1 at end of stream is passed to
            // onBytesRead unchanged.
            int len = in.read(cbuf);
            onBytesRead(len);

            return len;
        } catch (IOException e) {
            handleIOException(e);

            return -1;
        }
    }

    public int read(char[] cbuf, int off, int len) throws IOException{
        try {
            onBeforeRead(len);

            int _len = super.read(cbuf, off, len);
            onBytesRead(_len);

            return _len;
        } catch (IOException e) {
            handleIOException(e);

            return -1;
        }
    }

    public int read(CharBuffer target) throws IOException{
        try {
            // CharBuffer.length() is the room between position and limit, so the requested count
            // is what the buffer can still take.
            onBeforeRead(target != null ? target.length() : 0);

            int len = in.read(target);
            onBytesRead(len);

            return len;
        } catch (IOException e) {
            handleIOException(e);

            return -1;
        }
    }


    public CountingReader(Reader in) {
        super(in);
    }

    /**
     * count is -1 when the wrapped reader is at end of stream.
     */
    public void onBytesRead(int count) throws IOException{
        // 子类实现
    }

    public void onBeforeRead(int count) throws IOException{
        // 子类实现
    }

    /**
     * Rethrowing keeps the wrapped reader's failure visible. An override that returns normally
     * turns the failure into the fallback values of the calling method.
     */
    public void handleIOException(IOException e) throws IOException{
        throw e;
    }

    @Override
    public boolean markSupported() {
        // Whether mark and reset work depends entirely on the wrapped reader.
        return in.markSupported();
    }
}
