// Stand-in for the EasyRollingNumber SDK (com.newcaoguo.easyrollingnumber), not the real one.
// Written from the app's callers: a TextView that rolls a number from one value to another.
package com.newcaoguo.easyrollingnumber.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollingDigitalAnimation extends AppCompatTextView {
    private long duration = 1000L;

    public ScrollingDigitalAnimation(Context context) {
        super(context);
    }

    public ScrollingDigitalAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingDigitalAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Shows the numbers counting from {@code from} up (or down) to {@code to}; non-numbers are set directly. */
    public void setNumberString(String from, String to) {
        long start;
        long end;
        try {
            start = Long.parseLong(from.trim());
            end = Long.parseLong(to.trim());
        } catch (RuntimeException e) {
            setText(to);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setText(String.valueOf(start + Math.round((end - start) * (float) a.getAnimatedValue()))));
        setText(from);
        animator.start();
    }
}
