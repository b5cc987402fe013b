/*
 * Adds long-press detection to the parent layout, switched on by the lr_longPress attribute in
 * readAttributes. On ACTION_DOWN, dispatchTouchEvent posts longPressRunnable to run after the
 * system long-press timeout. Moving past the touch slop, lifting, or a cancel removes it before it
 * runs. If it runs, it calls performLongClick and sets longPressTriggered. From then until the
 * next ACTION_DOWN, dispatchTouchEvent hands children a cancel copy of each event and consumes it,
 * and onInterceptTouchEvent returns true.
 */
package com.ralrevex.view.lgi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.xs.cross.telsato.R;

import androidx.annotation.Nullable;

public class RadiusLinearLayoutLong extends RadiusLinearLayout {

    /**
     * Static, so it is read once for all instances. It is the delay in milliseconds passed to
     * postDelayed on ACTION_DOWN.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Slop in pixels for this display, compared against each axis's distance from the down point
     * in dispatchTouchEvent.
     */
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public boolean longPressEnabled;
    /**
     * Reset on every ACTION_DOWN and set only by longPressRunnable, so it stays true for the rest
     * of that gesture.
     */
    public boolean longPressTriggered;

    public Runnable longPressRunnable;

    /**
     * Coordinates of the last ACTION_DOWN, relative to this view, used to measure movement.
     */
    public float downX, downY;

    public RadiusLinearLayoutLong(Context context) {
        super(context);
    }

    public RadiusLinearLayoutLong(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusLinearLayoutLong(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs, int defStyleAttr) {
        super.readAttributes(attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LRRadius, defStyleAttr, 0);
        longPressEnabled = typedArray.getBoolean(R.styleable.LRRadius_lr_longPress, false);
        // The runnable is created only when the feature is on; dispatchTouchEvent returns early
        // otherwise, so it never posts a null runnable.
        if (longPressEnabled) {
            longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    performLongClick();
                    // The flag is set after performLongClick returns, so the following events of
                    // this gesture are consumed.
                    longPressTriggered = true;
                }
            };
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!longPressEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                longPressTriggered = false;
                downX = x;
                downY = y;
                postDelayed(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(x - downX);
                float moveY = Math.abs(y - downY);
                // Each axis is checked on its own. With a slop of 16, moving 20 px in x cancels,
                // while moving 12 px in both x and y does not.
                if (moveX > touchSlop || moveY > touchSlop) {
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
        }
        // 长按已触发时消费后续事件
        if (longPressTriggered) {
            // The copy carries ACTION_CANCEL, so children end their own handling of the gesture
            // while the real event stops here.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!longPressEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Interception starts once the long press has fired; before that the superclass decides.
        return longPressTriggered || super.onInterceptTouchEvent(ev);
    }

}
