package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.FixedSizeDrawable;

/**
 * A base target for loading resources that can be displayed into an {@link ImageView} as a
 * {@link Drawable}.
 *
 * <p>Subclasses must implement {@link #createDrawable(Object)} to construct and return a drawable
 * for the given resource object.
 *
 * @param <T> The type of resource to display.
 */
public abstract class ImageDrawableTarget<T> extends ImageViewAnimatableTarget<T> {
  public ImageDrawableTarget(ImageView view) {
    super(view);
  }

  @Deprecated
  public ImageDrawableTarget(ImageView view, boolean waitForLayout) {
    super(view, waitForLayout);
  }

  public abstract Drawable createDrawable(T resource);

  @Override
  public void onSetResource(@Nullable T resource) {
    // lp is null when the view has no layout params. MATCH_PARENT and WRAP_CONTENT are negative
    // (-1 and -2), so only explicit pixel sizes pass the check below.
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    Drawable templates = createDrawable(resource);
    // wrap to the layout size when the view has a positive width and height
    if (null != lp && lp.width > 0 && lp.height > 0) {
      // For a view laid out at 200x100 px, the drawable is wrapped with 200 and 100.
      templates = new FixedSizeDrawable(templates, lp.width, lp.height);
    }
    view.setImageDrawable(templates);
  }
}
