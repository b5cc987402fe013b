/*
 * Wraps a Glide bitmap transformation so that it applies to GIF drawables: the first frame is
 * transformed at once, and the delegate is handed to the drawable for its frames. Equality, hash
 * code and disk cache key all come from the delegate, so two wrappers of equal delegates share
 * cache entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;
import androidx.annotation.NonNull;

/**
 * A {@link Transformation} that applies the given bitmap {@link Transformation} to the first frame
 * of a {@link GifDrawable}.
 */
public class GifBitmapTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> delegate;

    public GifBitmapTransformation(Transformation<Bitmap> transformation) {
        delegate = Preconditions.checkNotNull(transformation);
    }

    @Override
    @NonNull
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource,
                                           int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();

        Resource<Bitmap> firstFrameBitmapResource = new BitmapResource(drawable.getFirstFrame(), bitmapPool);
        Resource<Bitmap> transformedFirstFrameResource =
                delegate.transform(context, firstFrameBitmapResource, outWidth, outHeight);

        // The original first-frame resource is recycled only when the delegate returned a
        // different one, so a delegate that returns its input does not lose its bitmap.
        if (!firstFrameBitmapResource.equals(transformedFirstFrameResource)) {
            firstFrameBitmapResource.recycle();
        }

        Bitmap transformedFirstFrame = transformedFirstFrameResource.get();
        drawable.setFrameTransformation(delegate, transformedFirstFrame);

        // The same GIF resource is returned; the drawable itself now holds the transformation.
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifBitmapTransformation) {
            GifBitmapTransformation other = (GifBitmapTransformation) o;
            return delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        delegate.updateDiskCacheKey(messageDigest);
    }
}
