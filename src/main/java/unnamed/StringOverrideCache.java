/*
 * Map of string replacements tied to one Lottie view or drawable. put, remove and clear edit the
 * map and ask the owner to redraw, while resolve looks strings up. A lookup miss stores the input
 * as its own mapping, so later lookups of it hit.
 */
package unnamed;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.HashMap;
import java.util.Map;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class StringOverrideCache {
  public final Map<String, String> overrides = new HashMap<>();
  @Nullable public final LottieAnimationView lottieView;
  @Nullable public final LottieDrawable drawable;

  public boolean enabled = true;

  /**
   * The no-arg constructor leaves both targets null, so invalidate does nothing.
   */
  @Keep
  public StringOverrideCache(){
    this.lottieView = null;
    this.drawable = null;
  }
  public StringOverrideCache(LottieAnimationView lottieView) {
    this.lottieView = lottieView;
    this.drawable = null;
  }

  public StringOverrideCache(LottieDrawable drawable) {
    this.drawable = drawable;
    this.lottieView = null;
  }

  public void clear() {
    overrides.clear();
    invalidate();
  }

  public void remove(String key) {
    overrides.remove(key);
    invalidate();
  }

  public final String identity(String inStr){
    return inStr;
  }
  /**
   * Example: after put("a","b"), resolve("a") gives "b", and resolve("c") stores c mapped to c and
   * gives "c". When disabled, nothing is read or stored.
   */
  public final String resolve(String inStr) {
    if (!enabled) {
      return identity(inStr);
    }

    if (overrides.containsKey(inStr)) {
      return overrides.get(inStr);
    }

    // Only cache while enabled
    String outStr = identity(inStr);
    if (enabled) {
      overrides.put(inStr, outStr);
    }
    return outStr;
  }

  public void put(String key, String value) {
    overrides.put(key, value);
    invalidate();
  }

  public final void invalidate() {
    View view = lottieView;
    if (view != null) {
      view.invalidate();
    }
    if (drawable != null) {
      drawable.invalidateSelf();
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
