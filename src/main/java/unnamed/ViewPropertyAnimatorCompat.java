package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

/**
 * Version-specific animator for a single view. Most setters return this animator so calls can be
 * chained before start().
 */
public abstract class ViewPropertyAnimatorCompat {

  /**
   * Keys are held weakly. The capacity of 0 only defers allocation until the first put.
   */
  public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorCache =
      new WeakHashMap<>(0);

  /**
   * Returns a ViewPropertyAnimatorCompat object for animating properties on the
   * given view, creating and caching one if needed.
   *
   * @param view The view on which the animations will be run.
   * @return a ViewPropertyAnimatorCompat for the supplied view.
   */
  public static ViewPropertyAnimatorCompat get(View view) {
    // WeakHashMap is not synchronized, so get() is meant to be called from one thread, normally
    // the UI thread.
    ViewPropertyAnimatorCompat animatorCompat = animatorCache.get(view);
    if (animatorCompat == null) {
      // Build.VERSION.SDK holds the API level as a string, so "13" gives 13 and picks the
      // Honeycomb implementation. A non-numeric value would throw NumberFormatException. Level 14
      // and up uses the ICS implementation, and below 11 uses the pre-Honeycomb one.
      int apiVersion = Integer.valueOf(Build.VERSION.SDK);
      if (apiVersion >= 14) {
        animatorCompat = new IcsViewPropertyAnimator(view);
      } else if (apiVersion >= 11) {
        animatorCompat = new HoneycombViewPropertyAnimator(view);
      } else {
        animatorCompat = new PreHoneycombViewPropertyAnimator(view);
      }
      // Caching gives the same view the same animator on later calls, so a duration, delay or
      // listener set earlier still applies, and cancel() reaches the running animation.
      animatorCache.put(view, animatorCompat);
    }
    return animatorCompat;
  }

  /**
   * Sets the interpolator.
   *
   * @param interpolator the interpolator
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator);

  /**
   * Animates the View's <code>x</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>x</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat xBy(float value);

  /**
   * Animates the View's <code>y</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>y</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat yBy(float value);

  /**
   * Animates the View's <code>translationX</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>translationX</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat translationXBy(float value);

  /**
   * Animates the View's <code>translationY</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>translationY</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat translationYBy(float value);

  /**
   * Starts the animations that were set up on this animator.
   */
  public abstract void start();

  /**
   * Sets the duration of the property animations.
   *
   * @param value The length of ensuing property animations, in milliseconds.
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat setDuration(long value);

  /**
   * Returns the current duration of property animations.
   *
   * @see #setDuration(long)
   */
  public abstract long getDuration();

  /**
   * Sets the start delay of the property animations.
   *
   * @param value The delay of ensuing property animations, in milliseconds.
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat setStartDelay(long value);

  /**
   * Returns the current start delay of property animations.
   *
   * @see #setStartDelay(long)
   */
  public abstract long getStartDelay();

  /**
   * Animates the View's <code>x</code> property to the given value.
   *
   * @param value The x value to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat x(float value);

  /**
   * Animates the View's <code>y</code> property to the given value.
   *
   * @param value The y value to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat y(float value);

  /**
   * Animates the View's <code>translationX</code> property to the given value.
   *
   * @param value The translationX value to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat translationX(float value);

  /**
   * Animates the View's <code>translationY</code> property to the given value.
   *
   * @param value The translationY value to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat translationY(float value);

  /**
   * Animates the View's <code>scaleX</code> property to the given value.
   *
   * @param value The scaleX value to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat scaleX(float value);

  /**
   * Animates the View's <code>scaleX</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>scaleX</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat scaleXBy(float value);

  /**
   * Animates the View's <code>scaleY</code> property to the given value.
   *
   * @param value The scaleY value to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat scaleY(float value);

  /**
   * Animates the View's <code>scaleY</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>scaleY</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat scaleYBy(float value);

  /**
   * Animates the View's <code>rotation</code> property to the given value.
   *
   * @param value The degrees around the Z axis to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat rotation(float value);

  /**
   * Animates the View's <code>rotation</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>rotation</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat rotationBy(float value);

  /**
   * Animates the View's <code>rotationX</code> property to the given value.
   *
   * @param value The degrees around the X axis to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat rotationX(float value);

  /**
   * Animates the View's <code>rotationX</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>rotationX</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat rotationXBy(float value);

  /**
   * Animates the View's <code>rotationY</code> property to the given value.
   *
   * @param value The degrees around the Y axis to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat rotationY(float value);

  /**
   * Animates the View's <code>rotationY</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>rotationY</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat rotationYBy(float value);

  /**
   * Animates the View's <code>alpha</code> property to the given value.
   *
   * @param value The alpha value to which the View is animated
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat alpha(float value);

  /**
   * Animates the View's <code>alpha</code> property by the given amount.
   *
   * @param value The amount to add to the current <code>alpha</code> value
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat alphaBy(float value);

  /**
   * Sets the listener for the animations.
   *
   * @param listener The listener to be called during the animations
   * @return this animator
   */
  public abstract ViewPropertyAnimatorCompat setListener(AnimatorCompat.AnimatorListener listener);

  /**
   * Cancels the property animations.
   */
  public abstract void cancel();
}
