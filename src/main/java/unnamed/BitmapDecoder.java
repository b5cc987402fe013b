package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

/**
 * A {@link ResourceDecoder} that decodes the next frame of a {@link GifDecoder} into a {@link Bitmap}.
 */
public final class BitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    public final BitmapPool bitmapPool;

    public BitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull GifDecoder source, int width, int height, @NonNull Options options) {
        // Each call advances the decoder by one frame. Width, height and options are ignored.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public boolean handles(@NonNull GifDecoder source, @NonNull Options options) {
        // Accepts every GifDecoder source.
        return true;
    }
}
