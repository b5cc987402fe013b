/*
 * Adapts a GifDrawable to the resource contract: the class and size come from the drawable,
 * initialize prepares the value returned by e() for drawing, and recycle stops playback before
 * calling m().
 */
package unnamed;

import androidx.annotation.NonNull;

public class GifDrawableResource extends BaseResource<GifDrawable> implements Initializable {
  public GifDrawableResource(GifDrawable drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  public Class<GifDrawable> getResourceClass() {
    return GifDrawable.class;
  }

  @Override
  public int getSize() {
    return drawable.j();
  }

  @Override
  public void initialize() {
    drawable.e().prepareToDraw();
  }

  @Override
  public void recycle() {
    drawable.stop();
    drawable.m();
  }
}
