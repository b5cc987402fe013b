package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Disk cache for images. The write methods report success as a boolean and may throw IOException.
 */
public interface ImageDiskCache {

    /**
     * 获取缓存
     */
    File get(String key);

    /**
     * write an InputStream to file.
     */
    boolean write(String key, InputStream inputStream,
                        StreamUtils.ProgressListener listener) throws IOException;

    /**
     * write bitmap to file
     */
    boolean writeBitmap(String key, Bitmap bitmap) throws IOException;

    /**
     * 移除缓存
     */
    boolean remove(String imageUri);

    /**
     * 关闭
     */
    void close();

    /**
     * 清理
     */
    void clear();

    File getDirectory();
}
