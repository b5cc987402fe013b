/*
 * Single-method test over an int array whose values are marked as colors.
 */
package unnamed;

import androidx.annotation.ColorInt;

public interface IntArrayPredicate {

  boolean accept(@ColorInt int[] value);
}
