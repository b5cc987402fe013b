/*
 * Decodes bitmaps from an input stream by delegating to the downsampler. Method a asks it whether
 * the stream can be handled with the given options. Method b performs the decode at the requested
 * width and height.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import androidx.annotation.NonNull;

public class StreamBitmapDecoder implements wh6<InputStream, Bitmap> {
  public final om8 downsampler;
  public final uo bitmapPool;

  public StreamBitmapDecoder(om8 downsampler, uo bitmapPool) {
    this.downsampler = downsampler;
    this.bitmapPool = bitmapPool;
  }

  @Override
  public oh6<Bitmap> b(@NonNull InputStream source, int width, int height,
                                 @NonNull sn5 options) throws IOException {
    return downsampler.d(source, width, height, options);
  }

  @Override
  public boolean a(@NonNull InputStream source, @NonNull sn5 options) throws IOException {
    return downsampler.l(source, options);
  }

}
