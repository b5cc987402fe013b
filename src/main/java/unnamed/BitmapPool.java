package unnamed;

import android.graphics.Bitmap;

/**
 * A pool of reusable {@link android.graphics.Bitmap} objects.
 */
public interface BitmapPool {
    long getCurrentSize();

    void put(Bitmap bitmap);

    void setSizeMultiplier(float sizeMultiplier);

    void clear();

    void setMaxSize(int maxSize);

    /**
     * Declared non-null, so callers need no null check.
     */
    @NotNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    @NotNull
    Bitmap getDirtyOrCreate(int width, int height, Bitmap.Config config);
}
