/*
 * A RelativeLayout whose onInterceptTouchEvent can be turned off with a flag, so its children
 * receive every touch event without this layout claiming the gesture. Otherwise it defers to
 * RelativeLayout.
 */
package com.ralrevex.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {

    /**
     * Defaults to false, so a newly inflated layout intercepts as a plain RelativeLayout would
     * until the flag is set through the field or setNoInterception.
     */
    public boolean noInterception = false;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Skipping super here means RelativeLayout never gets the chance to steal the event stream
        // from a child.
        if (noInterception) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);

    }

    public void setNoInterception(boolean noInterception) {
        this.noInterception = noInterception;
    }
}
