/*
 * A ViewPager whose swiping stays off until setNoScroll(true) sets scrollable. Its single-argument
 * setCurrentItem uses the smoothScroll flag, which is false by default, so it jumps without
 * animation.
 */
package com.ralrevex.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks;

public class NoScrollViewPager extends ViewPager {
    public boolean scrollable = false;
    public int heightOffset;
    public boolean smoothScroll = false;
    public Callbacks.ObjectCallback helper;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightOffset(int dp){
        heightOffset = dp;
        // requestLayout schedules a fresh measure pass after the offset changes.
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item){
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll){
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll(boolean noScroll){ this.scrollable = noScroll; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrollable is false neither handler reaches ViewPager. Intercept returning false
        // leaves touches to children, and onTouchEvent returning false leaves the event unconsumed
        // so the parent can handle it.
        boolean flag = false;
        if (!scrollable)
            return flag;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (!scrollable)
            return flag;
        return super.onTouchEvent(ev);
    }
}
