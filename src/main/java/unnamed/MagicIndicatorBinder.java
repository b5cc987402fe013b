/*
 * Moves a set of MagicIndicator views between positions without a pager, either at once or by
 * animating a float position with a ValueAnimator. setCurrentItem is the entry point, and its
 * smooth path starts a new animator from the current or in-flight value. updateListener splits
 * each animated value into an index and offset for every indicator, and animatorListener reports
 * state 0 and clears animator when the run ends. The dispatch helpers are named crosswise:
 * dispatchPageSelected calls onPageScrollStateChanged, and dispatchPageScrollStateChanged calls
 * onPageSelected.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用属性动画实现切换，并把切换进度分发给所有绑定的 MagicIndicator。
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MagicIndicatorBinder {
    public List<net.lucode.hackware.magicindicator.MagicIndicator> indicators = new ArrayList<>();

    public int duration = 150;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Starts at 0 and is set to the target as soon as setCurrentItem runs, before any animation
     * ends, so a repeated call with the same target returns early.
     */
    public int currentPosition;
    public ValueAnimator animator;

    public MagicIndicatorBinder() {
    }

    public MagicIndicatorBinder(net.lucode.hackware.magicindicator.MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void addIndicator(net.lucode.hackware.magicindicator.MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void setInterpolator(Interpolator interpolator) {
        if (interpolator == null) {//We want to reset to the default interpolator.
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

    public void setCurrentItemSmooth(int position) {
        setCurrentItem(position, true);
    }

    public void setDurationValue(int value) {
        this.duration = value;
    }

    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchPageSelected(0);
            animator = null;
        }
    };

    public void setCurrentItem(int position, boolean isSmoothScroll) {
        if (currentPosition == position) {//已在该位置，不响应
            return;
        }

        if (isSmoothScroll) {
            // State 2 is sent only when nothing is animating, so retargeting a running animation
            // doesn't send it again.
            if (animator == null || !animator.isRunning()) {
                dispatchPageSelected(2);
            }
            dispatchPageScrollStateChanged(position);

            // An interrupted run continues from where the indicator is. If a run from 0 to 3 is at
            // 1.4 when position 1 arrives, the new animation goes from 1.4 to 1. Animator.cancel()
            // also calls onAnimationEnd, so indicators get state 0 here too.
            float currentPlayTime = currentPosition;
            if (animator != null) {
                currentPlayTime = (float) animator.getAnimatedValue();
                animator.cancel();
                animator = null;
            }
            animator = new ValueAnimator();
            animator.setFloatValues(currentPlayTime, position);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            dispatchPageScrollStateChanged(position);
            // The running animator is not cancelled here. Indicators are told to sit at the old
            // currentPosition before jumping to the new position with zero offset.
            if (animator != null && animator.isRunning()) {
                dispatchPageScrolled(currentPosition, 0, 0);
            }
            dispatchPageSelected(0);
            dispatchPageScrolled(position, 0, 0);
        }
        currentPosition = position;
    }

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            int value = (int) animatedValue;
            float positionOffset = animatedValue - value;
            // Casting truncates toward zero, so negatives are floored by hand. For example, 2.75
            // gives index 2 and offset 0.75, while -0.25 casts to 0 and then becomes index -1 with
            // offset 0.75.
            if (animatedValue < 0) {
                value--;
                positionOffset += 1;
            }

            dispatchPageScrolled(value, positionOffset, 0);
        }
    };

    public final void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (net.lucode.hackware.magicindicator.MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public final void dispatchPageSelected(int position) {
        for (net.lucode.hackware.magicindicator.MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(position);
        }
    }

    public final void dispatchPageScrollStateChanged(int position) {
        for (net.lucode.hackware.magicindicator.MagicIndicator indicator : indicators) {
            indicator.onPageSelected(position);
        }
    }

    public static PositionData getImitativePositionData(List<PositionData> list, int index) {
        // An index inside the list returns the stored entry. Any other index is built from the
        // nearest end entry, shifted horizontally by width() times the distance, with its vertical
        // bounds kept.
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }

        PositionData result = new PositionData();
        PositionData dataItem = null;
        int currentIndex = index;
        int reverseIndex = 0;
        if (index < 0) {
            dataItem = list.get(0);
        } else {
            // For a list of 3 and index 4, currentIndex is 2, so left is the last entry's left
            // plus twice its width. For index -1, the first entry is shifted by minus one width.
            // An empty list throws on list.get.
            currentIndex = index - list.size() + 1;
            dataItem = list.get(list.size() - 1);
        }
        reverseIndex = dataItem.left + dataItem.width() * currentIndex;
        result.left = reverseIndex;
        result.top = dataItem.top;
        reverseIndex = dataItem.right + dataItem.width() * currentIndex;
        result.right = reverseIndex;
        result.bottom = dataItem.bottom;
        reverseIndex = dataItem.contentLeft + dataItem.width() * currentIndex;
        result.contentLeft = reverseIndex;
        result.contentTop = dataItem.contentTop;
        reverseIndex = dataItem.contentRight + dataItem.width() * currentIndex;
        result.contentRight = reverseIndex;
        result.contentBottom = dataItem.contentBottom;
        return result;
    }
}
