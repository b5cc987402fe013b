package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/**
 * Helper class for animating a PointF property along a path
 */
public class AnimatorHelper {

	/**
	 * Returns an animator that moves a PointF property along the given path
	 *
	 * @param target   The target, that gets animated
	 * @param property The PointF property that gets animated
	 * @param path     The path the animation interpolates with
	 * @param <T>      The type of the target
	 * @return The ObjectAnimator that animates a property of type pointf
	 */
	public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
		// A null converter means the path's points are used directly as values, so the property
		// must take PointF.
		return ObjectAnimator.ofObject(target, property, null, path);
	}
}
