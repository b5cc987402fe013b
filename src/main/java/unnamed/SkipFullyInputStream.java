/*
 * Input stream wrapper whose skip keeps skipping until n bytes are passed or the stream ends; an n
 * of zero or below returns 0.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkipFullyInputStream extends FilterInputStream {
    public SkipFullyInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long remaining = n;
        while (remaining > 0) {
            long skipped = in.skip(remaining);
            // A zero skip is checked with one read, where -1 stops the loop and any byte counts as
            // one skipped; for example, n 10 with 4 skipped and then end of stream returns 4.
            if (skipped == 0) {
                // 如果 skip 返回 0，尝试读取一个字节，因为可能是文件尾
                int readResult = read();
                if (readResult < 0) {
                    break; // 文件尾
                }
                skipped = 1; // 成功读取了一个字节
            }
            remaining -= skipped;
        }
        return n - remaining;
    }
}
