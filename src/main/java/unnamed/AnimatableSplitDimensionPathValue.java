/*
 * Combines two separately animated values into one PointF source: createAnimation pairs the
 * animations built from the two mi values in a SplitPointAnimation, and the whole counts as
 * constant only when both parts are constant.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSplitDimensionPathValue implements KeyframeSource<PointF, PointF> {
    public final mi xAnimatable;
    public final mi yAnimatable;

    public AnimatableSplitDimensionPathValue(mi xAnimatable, mi yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public qz<PointF, PointF> createAnimation() {
        return new SplitPointAnimation(this.xAnimatable.createAnimation(), this.yAnimatable.createAnimation());
    }

    /**
     * Requesting keyframes always throws UnsupportedOperationException; animation goes through
     * createAnimation instead.
     */
    @Override
    public List<EntryWrapper<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isConstant() {
        return this.xAnimatable.isConstant() && this.yAnimatable.isConstant();
    }
}
