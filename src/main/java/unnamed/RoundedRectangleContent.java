/*
 * Builds the outline of a Lottie rounded rectangle from three animations: centre position, size
 * and corner radius. The path is cached, and a change in any of the three animations, or in a
 * registered trim path, clears the cache and invalidates the drawable. getPath then rebuilds it
 * clockwise from the right edge, with the radius capped at half the shorter side. The rebuilt path
 * also has the simultaneous trim paths applied. Value callbacks can override each of the three
 * animations.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;
import androidx.annotation.Nullable;

public class RoundedRectangleContent implements BaseKeyframeAnimation.AnimationListener, KeyPathElementContent, PathContent {
  public final LottieDrawable lottieDrawable;
  public final Path path = new Path();
  public final RectF rect = new RectF();
  public final String shapeName;
  public final BaseKeyframeAnimation<?, PointF> position;
  public final BaseKeyframeAnimation<?, PointF> size;

  public final BaseKeyframeAnimation<?, Float> cornerRadius;
  public final boolean hidden;


  /**
   * Each animation is handed to the layer and observed by this object, so any value change reaches
   * onValueChanged.
   */
  public RoundedRectangleContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape roundedRectangleModel) {
    this.shapeName = roundedRectangleModel.getName();
    this.hidden = roundedRectangleModel.isHidden();
    this.lottieDrawable = lottieDrawable;
    position = roundedRectangleModel.getPosition().createAnimation();
    size = roundedRectangleModel.getSize().createAnimation();
    cornerRadius = roundedRectangleModel.getCornerRadius().createAnimation();

    layer.addAnimation(position);
    layer.addAnimation(size);
    layer.addAnimation(cornerRadius);

    position.addUpdateListener(this);
    size.addUpdateListener(this);
    cornerRadius.addUpdateListener(this);
  }

  @Override
  public String getName() {
    return shapeName;
  }

  @Override public void onValueChanged() {
    invalidate();
  }

  /**
   * Clears the cached flag so the next getPath rebuilds, then asks the drawable to redraw.
   */
  public final void invalidate() {
    dirty = false;
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent) content;
        if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
          trimPaths.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  @Override public <T> void addValueCallback(
      T property, @Nullable LottieValueCallback<T> callback) {
    // Properties other than these three are ignored.
    if (property == LottieProperty.RECTANGLE_SIZE) {
      size.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.POSITION) {
      position.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.CORNER_RADIUS) {
      cornerRadius.setValueCallback((LottieValueCallback<Float>) callback);
    }
  }

  @Override
  public Path getPath() {
    // True means the cached path is still current, so it is returned without rebuilding.
    if (dirty) {
      return path;
    }

    path.reset();

    // A hidden shape yields an empty path, which is still cached.
    if (hidden) {
      dirty = true;
      return path;
    }

    PointF size = this.size.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;

    // Example: size 100x40 gives half sizes 50 and 20; a radius of 30 is clamped to 20 below.
    float radius = cornerRadius == null ? 0f : ((FloatKeyframeAnimation) cornerRadius).getFloatValue();
    // The corner radius can be at most half of the shorter side.
    float maxRadius = Math.min(halfWidth, halfHeight);
    if (radius > maxRadius) {
      radius = maxRadius;
    }

    // Position is the rectangle's centre; every corner is that centre plus or minus the half
    // sizes.
    PointF position = this.position.getValue();

    // Example: centre (50,50), size 100x40, radius 10 starts at (100,40) and runs down the right
    // edge to (100,60).
    path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);

    path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
    if (radius > 0f) {
      // Example continued: bottom-right arc box is (80,50)-(100,70), swept from 0 to 90 degrees.
      rect.set(
          position.x + halfWidth - 2 * radius,
          position.y + halfHeight - 2 * radius,
          position.x + halfWidth,
          position.y + halfHeight);
      // Each arc covers 90 degrees and continues the same contour without starting a new one.
      path.arcTo(rect, 0, 90, false);
    }
    path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);

    if (radius > 0f) {
      rect.set(
          position.x - halfWidth,
          position.y + halfHeight - 2 * radius,
          position.x - halfWidth + 2 * radius,
          position.y + halfHeight);
      path.arcTo(rect, 90, 90, false);
    }
    path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);

    if (radius > 0f) {
      rect.set(
          position.x - halfWidth,
          position.y - halfHeight,
          position.x - halfWidth + 2 * radius,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rect, 180, 90, false);
    }
    path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);

    if (radius > 0f) {
      rect.set(
          position.x + halfWidth - 2 * radius,
          position.y - halfHeight,
          position.x + halfWidth,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rect, 270, 90, false);
    }
    path.close();

    // Trims are applied after the outline is closed, so the cached path already includes them.
    trimPaths.apply(path);
    dirty = true;
    return path;
  }

  /**
   * Collects the simultaneous trim paths registered in setContents.
   */
  public CompoundTrimPathContent trimPaths = new CompoundTrimPathContent();


  @Override public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    // Key path matching is delegated, with this object as the content to add on a match.
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  /**
   * True while path holds the current shape; cleared by invalidate and set again by getPath.
   */
  public boolean dirty;
}
