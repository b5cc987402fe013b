package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Arrays;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Reports the measured size of a view, once it is known, as the size for any item.
 *
 * @param <T> The item type.
 */
public class ViewSizeResolver<T> implements ResourceSizer.SizeReadyCallback<T> , Target2 {

    public ViewTarget target;
    public int[] size;

    public ViewSizeResolver(){
    }

    /**
     * Constructor for wrapping a view.
     *
     * @param view A {@link View} to measure.
     */
    public ViewSizeResolver(@NonNull View view) {
        target = new ViewTarget(view);
        target.requestSize(this);
    }


    @Override
    @Nullable
    public int[] getSize(@NonNull T resource, int adjustedWidth, int adjustedHeight) {
        // Null until onSizeReady fires. The resource and adjusted dimensions are ignored.
        if (size != null) {
            // A copy, so callers cannot alter the stored size.
            return Arrays.copyOf(size, size.length);
        } else {
            return null;
        }
    }

    /**
     * Starts measuring the given view unless a size is already known or a measurement is pending.
     */
    public void attachView(@NonNull View view) {
        // At most one measurement per resolver; later views are ignored once one is pending or
        // done.
        if (size != null || target != null) {
            return;
        }

        target = new ViewTarget(view);
        target.requestSize(this);
    }

    @Override
    public void onSizeReady(int width, int height) {
        size = new int[] { width, height };
        // Dropping the target after measuring releases the reference to the view.
        target = null;
    }

    /**
     * A target that only serves to measure a {@link View}; load callbacks are ignored.
     */
    public static final class ViewTarget extends BaseViewTarget<View, Object> {
        public ViewTarget(@NonNull View view) {
            super(view);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // Intentionally empty.
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
            // Do nothing.
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // Do nothing.
        }
    }
}
