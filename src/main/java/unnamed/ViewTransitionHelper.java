/*
 * Abstract transition base that adds no attributes in collectAttributes and leaves the checks,
 * transforms, view updates and start and end values to subclasses through its abstract methods.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import java.util.HashSet;

public abstract class ViewTransitionHelper extends BaseTransition {
    public static final float DEFAULT_SIZE = 20;
    public int mode = DEFAULT_MODE;
    @Override
    public void collectAttributes(HashSet<String> attributes) {}
    public abstract boolean shouldTransition(int orientation, int index, RectF bounds, RectF dxRange, float minSpeed, float maxSpeed);
    public abstract void applyTransform(int orientation, int index, float dx, float dy, float fraction, float speed) ;
    public abstract void applyTransition(View view, RectF startBound, RectF endBound, float drag, float fraction, String[] keys, float[] attributes);
    public abstract float getStartValue() ;
    public abstract float getEndValue() ;
}
