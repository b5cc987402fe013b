/*
 * Extends NoScrollViewPager with its own scroll and smooth-scroll flags and sizes itself to its
 * tallest child minus an offset. Touch handling only reaches ViewPager when both scrollable2 and
 * the parent's scrollable are true, and setNoScroll keeps the two in step. A true argument enables
 * swiping.
 */
package com.ralrevex.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NoScrollViewNVPager extends NoScrollViewPager{
    public boolean scrollable2 = false;
    public int heightOffset2;
    public boolean smoothScroll2 = false;

    public NoScrollViewNVPager(Context context) {
        super(context);
    }

    public NoScrollViewNVPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNoScroll(boolean noScroll) {
        // scrollable2 is kept here, and the parent's own scrollable flag, which the inherited
        // handlers reached through super still test, is set along with it.
        this.scrollable2 = noScroll;
        super.setNoScroll(noScroll);

    }

    @Override
    public void setCurrentItem(int item) {
        // Uses smoothScroll2, which is false by default, so single-argument calls jump without
        // animation.
        super.setCurrentItem(item, smoothScroll2);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (!scrollable2)
            return flag;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        if (!scrollable2)
            return flag;
        return super.onTouchEvent(ev);
    }

    /** Fix variable height */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 下面遍历所有child的高度
        int height = 0;
        // This first pass lets the pager measure and attach its current pages before they are
        // scanned. The final call replaces the measured size it sets.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;

        }

        // The offset is subtracted only when the tallest child exceeds it: a height of 300 with an
        // offset of 40 gives 260, while a height of 30 stays 30.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((height > heightOffset2) ? (height - heightOffset2) : height, MeasureSpec.EXACTLY));

    }
}
