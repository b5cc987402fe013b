/*
 * Declares a pool for reusing Bitmap objects, with a total-size limit that can be set or scaled,
 * clearing, and two getters that never return null.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

/**
 * A pool of reusable {@link android.graphics.Bitmap} objects.
 */
public interface BitmapPool {
    long getCurrentSize();

    void put(Bitmap bitmap);

    void setSizeMultiplier(float sizeMultiplier);

    void clear();

    void setMaxSize(int maxSize);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirtyOrCreate(int width, int height, Bitmap.Config config);
}
