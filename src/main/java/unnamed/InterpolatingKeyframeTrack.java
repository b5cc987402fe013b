/*
 * Produces the point for a keyframe segment, using an optional value callback first and otherwise
 * interpolating x and y linearly between the segment's start and end points.
 */
package unnamed;

import java.util.List;

public class InterpolatingKeyframeTrack extends EntryDataSetBase2<PointValue> {
    /**
     * Shared output instance: every linear result overwrites it, so a caller that keeps the
     * returned reference sees it change on the next call.
     */
    public final PointValue result = new PointValue();
    public InterpolatingKeyframeTrack(List<EntryWrapper<PointValue>> entries) { super(entries);}
    @Override
    public PointValue interpolateValue(EntryWrapper<PointValue> fulfilledEntry, float progress) {
        if (fulfilledEntry.startValue == null ||
                fulfilledEntry.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        final PointValue startValue = fulfilledEntry.startValue;
        final PointValue endValue = fulfilledEntry.endValue;
        final float x;
        final float y;
        if (valueCallback != null) {
            final PointValue value = valueCallback
                    .getValue(fulfilledEntry.startFrame, fulfilledEntry.endFrame, startValue, endValue, progress, getLinearCurrentKeyframeProgress(), getOverallProgress());
            // A null callback result falls through to the lerp below. Example: start (0,0), end
            // (10,20) and progress 0.5 give (5,10).
            if (value != null) return value;
        }
        x = MathUtils.lerp(startValue.getX(), endValue.getX(), progress);
        y = MathUtils.lerp(startValue.getY(), endValue.getY(), progress);
        result.set(x, y);
        return result;
    }
}
