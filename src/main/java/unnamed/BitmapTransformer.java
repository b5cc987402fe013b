package unnamed;

import android.graphics.Bitmap;

/**
 * Transforms a bitmap into another one.
 */
public interface BitmapTransformer
{
    /**
     * Takes the source bitmap and returns the transformed result.
     */
    Bitmap transform(Bitmap output);
}
