package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Decodes GIF images into {@link android.graphics.Bitmap} frames.
 */
public interface GifDecoder {
  /**
   * SOURCE retention keeps this annotation out of class files, so it cannot be seen by reflection
   * at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface SourceRetained {

  }

  int STATUS_OK = 0;

  int STATUS_FORMAT_ERROR = 1;

  int STATUS_OPEN_ERROR = 2;

  int STATUS_PARTIAL_DECODE = 3;

  /**
   * STATUS_NONE has the same value 0 as STATUS_OK, so a getStatus() result cannot tell the two
   * apart.
   */
  int STATUS_NONE = 0;

  /**
   * Supplies and takes back the bitmaps and work arrays the decoder uses. Whatever is obtained
   * here is handed back through the matching release method.
   */
  interface BitmapProvider {
    /**
     * Obtains a Bitmap with the requested parameters.
     */
    @NonNull
    Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

    /**
     * Releases a no-longer-used {@link android.graphics.Bitmap}.
     */
    void release(@NonNull Bitmap bitmap);

    /**
     * Returns a byte[] with the given size.
     */
    @NonNull
    byte[] obtainByteArray(int size);

    /**
     * Releases an array previously obtained by {@link #obtainByteArray(int)}.
     */
    void releaseByteArray(@NonNull byte[] bytes);

    /**
     * Returns an int[] with the given size.
     */
    @NonNull
    int[] obtainIntArray(int size);

    /**
     * Releases an array previously obtained by {@link #obtainIntArray(int)}.
     */
    void releaseIntArray(@NonNull int[] array);
  }

  void advance();

  int getDelay(int n);

  int getBlockCount();

  int getFrameCount();

  int getCurrentFrameIndex();

  @Deprecated
  int getLoopCount();

  int getTotalIterationCount();

  void setDefaultBitmapConfig(@NonNull Bitmap.Config config);

  int getDecodedFrameCount();

  void resetFrameIndex();

  int getStatus();

  int readStream(@Nullable InputStream is, int contentLength);

  int read(@Nullable byte[] data);

  void clear();

  void setData(@NonNull GifHeader header, @NonNull ByteBuffer buffer);

  @NonNull
  ByteBuffer getData();

  void setDataFromArray(@NonNull GifHeader header,
      @NonNull byte[] rawData);

  int getWidth();

  int getHeight();

  @Nullable
  Bitmap getNextFrame();

  int getSampleSize();

  void setDataWithSampleSize(@NonNull GifHeader header,
      @NonNull ByteBuffer buffer,
      int sampleSize);
}
