/*
 * ByteArrayOutputStream whose backing arrays come from a BufferPool and go back to it when
 * replaced or on close. Every write first grows the array through the pool, and the starting array
 * is never smaller than 256 bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public static final int DEFAULT_CAPACITY = 256;
    public final BufferPool pool;

    public PooledByteArrayOutputStream(BufferPool pool) {
        this(pool, DEFAULT_CAPACITY);
    }

    public PooledByteArrayOutputStream(BufferPool pool, int initialCapacity) {
        this.pool = pool;
        buf = pool.obtain(Math.max(initialCapacity, DEFAULT_CAPACITY));
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    /**
     * Swaps in a pooled buffer of twice the needed size when the current one is too small.
     */
    public final void ensureCapacity(int additionalCapacity) {
        // Example: with count 250 in a 256-byte array, writing 10 bytes needs 260, so a 520-byte
        // array is obtained, the 250 bytes are copied and the old array is recycled.
        if (count + additionalCapacity <= buf.length) return;
        byte[] newBuf = pool.obtain((count + additionalCapacity) * 2);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.recycle(buf);
        buf = newBuf;
    }

    @Override
    public void close() throws IOException {
        pool.recycle(buf);
        // buf is cleared so this stream no longer reaches the recycled array.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.recycle(buf);
    }
}
