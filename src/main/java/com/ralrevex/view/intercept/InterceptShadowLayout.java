/*
 * A ShadowLayout subclass whose interception of touch events can be disabled, passing all gestures
 * through to its children. With the flag clear, the ShadowLayout behaviour is kept unchanged.
 */
package com.ralrevex.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lihang.ShadowLayout;

public class InterceptShadowLayout extends ShadowLayout {

    public boolean noInterception = false;

    public InterceptShadowLayout(Context context) {
        super(context);
    }

    public InterceptShadowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InterceptShadowLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // When set, interception is refused before ShadowLayout sees the event, whatever the
        // gesture.
        if (noInterception) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);

    }


    public void setNoInterception(boolean noInterception) {
        this.noInterception = noInterception;
    }
}
