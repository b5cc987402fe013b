/*
 * A LinearLayout whose touch interception can be switched off, so gestures go on to its children
 * instead of being claimed by this layout. While the flag is clear it behaves exactly like a plain
 * LinearLayout.
 */
package com.ralrevex.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {
    /**
     * Read on every intercept call, so a change takes effect from the next touch event; the public
     * field and the setter are two ways of changing it.
     */
    public boolean noInterception = false;


    public InterceptLinearLayout(Context context) {
        super(context);
    }


    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (noInterception) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);

    }


    public void setNoInterception(boolean noInterception) {
        this.noInterception = noInterception;
    }
}
