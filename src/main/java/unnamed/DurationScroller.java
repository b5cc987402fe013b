/*
 * Scroller whose scroll length is set on the object rather than per call: both startScroll
 * overloads pass the platform Scroller the configured duration, 800 ms by default, or zero while
 * the instant flag is on.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    /**
     * When true, scrolls start with duration 0, so Scroller's next offset computation lands
     * directly on the end position.
     */
    public boolean _instant;
    public int _duration = 800;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Read only when a scroll starts, so a scroll already running keeps the duration it began
     * with.
     */
    public void setDuration(int ms) {
        this._duration = ms;
    }

    public int getDuration() {
        return this._duration;
    }

    public void setInstant(boolean instant) {
        this._instant = instant;
    }

    public boolean isInstant() {
        return this._instant;
    }

    // The passed duration is ignored in favour of the configured one.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        int duration2;
        if (this._instant) {
            duration2 = 0;
        } else {
            duration2 = this._duration;
        }
        super.startScroll(startX, startY, dx, dy, duration2);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override the four-argument form would use Scroller's default duration;
        // routing it here keeps both entry points on the same setting.
        int duration;
        if (this._instant) {
            duration = 0;
        } else {
            duration = this._duration;
        }
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
