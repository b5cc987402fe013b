/*
 * A Lottie value callback that yields a value between start and end for each frame. The frame's
 * overall progress is shaped by the interpolator, and a subclass then blends the two endpoints.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class InterpolatedAnimation<T> extends LottieValueCallback<T> {
    public final T start;
    public final T end;
    public final Interpolator interpolator;

    public InterpolatedAnimation(T start, T end) {
        // The default is a linear interpolator, so the blend percentage equals the frame's overall
        // progress.
        this(start, end, new LinearInterpolator());
    }

    public InterpolatedAnimation(T start, T end, Interpolator interpolator) {
        this.start = start;
        this.end = end;
        this.interpolator = interpolator;
    }

    public abstract T interpolate(T start, T end, float percentage);

    @Override
    public T getValue(LottieFrameInfo<T> frame) {
        // For example, progress 0.25 with the linear default passes 0.25 to interpolate.
        final float percentage = interpolator.getInterpolation(frame.getOverallProgress());
        return interpolate(start, end, percentage);
    }
}
