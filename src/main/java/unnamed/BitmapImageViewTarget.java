/*
 * Image view target for bitmaps: createDrawable wraps each Bitmap in a BitmapDrawable built with
 * the view's resources and hands it to the ImageDrawableTarget base.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapImageViewTarget extends ImageDrawableTarget<Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public BitmapImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public Drawable createDrawable(Bitmap resource) {
        // Passing the view's resources lets the drawable use the screen density of that view's
        // context.
        return new BitmapDrawable(view.getResources(), resource);
    }
}
