/*
 * A SmartRefreshLayout whose touch interception at this hook can be switched off, so children keep
 * gestures the refresh layout would otherwise claim. While the flag is clear, the superclass
 * decides.
 */
package com.ralrevex.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InterceptSmartRefreshLayout extends SmartRefreshLayout {

    public boolean noInterception = false;

    public InterceptSmartRefreshLayout(Context context) {
        super(context);
    }

    public InterceptSmartRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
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
