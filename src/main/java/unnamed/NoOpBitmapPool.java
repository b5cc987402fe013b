/*
 * Bitmap pool that keeps nothing: each bitmap handed back is recycled at once and each request
 * allocates a new bitmap, so the reported size is always 0 and the size settings have no effect.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

/**
 * A simple {@link BitmapPool} that does nothing except put bitmaps to free them.
 */
public class NoOpBitmapPool implements BitmapPool {

    public NoOpBitmapPool() {
    }

    @Override
    public void setMaxSize(int size) {
        // Do nothing.
    }

    @Override
    public long getCurrentSize() {
        return 0;
    }

    @Override
    public void clear() {
        // Do nothing.
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycling frees the pixel memory, so callers must not touch a bitmap after putting it
        // here.
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirtyOrCreate(int width, int height, Bitmap.Config config) {
        // Dirty and fresh requests behave the same because nothing is ever reused.
        return getDirty(width, height, config);
    }
}
