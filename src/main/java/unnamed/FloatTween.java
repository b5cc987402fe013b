/*
 * Animates a value between two Floats by linear interpolation through MiscUtils.lerp; for example,
 * 0 to 10 at progress 0.25 gives 2.5. A null endpoint fails on unboxing.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * Tween implementation for floats
 */
public class FloatTween extends InterpolatedAnimation<Float> {
    public FloatTween(Float a, Float b) {
        super(a, b);
    }

    public FloatTween(Float a, Float b, Interpolator interpolator) {
        super(a, b, interpolator);
    }

    @Override
    public Float interpolate(Float from, Float to, float progressFraction) {
        return MiscUtils.lerp(from, to, progressFraction);
    }
}
