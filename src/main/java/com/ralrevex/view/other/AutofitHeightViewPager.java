/*
 * Sizes a ViewPager to the natural height of one registered page and can block swiping.
 * addPageView registers views by position. updateHeightForPage records the page in currentItem and
 * applies childHeight to the layout params. onMeasure re-measures the view at currentItem and
 * stores its height back in childHeight, so the two methods share that field.
 */
package com.ralrevex.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

@Deprecated
public class AutofitHeightViewPager extends ViewPager {
    public static final String POSITION_KEY = "position";

    public int childHeight = 0;
    public int currentItem;
    /**
     * Keyed by page position. The size checks below compare the entry count against the index, so
     * with three views any index below 3 passes.
     */
    public HashMap<Integer, View> pageViews = new LinkedHashMap<Integer, View>();
    public boolean scrollable = true;

    public AutofitHeightViewPager(Context context) {
        super(context);
    }

    public AutofitHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void setScrollble(boolean isScrollble){
        scrollable = isScrollble;
    }

    public boolean isScrollable(){
        return scrollable;
    }

    public void updateHeightForPage(int page) {
        currentItem = page;

        // Applies the height from the last measure pass; setLayoutParams then requests a layout in
        // which onMeasure records the new page's height.
        if (pageViews.size() > page) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();

            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childHeight);
            }else {
                layoutParams.height = childHeight;
            }

            setLayoutParams(layoutParams);
        }
    }

    public void addPageView(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > currentItem) {
            View view = pageViews.get(currentItem);
            if (view != null) {
                // An UNSPECIFIED height lets the page report its full content height, e.g. 480 px,
                // which then becomes an EXACTLY 480 spec. While childHeight is 0 the parent's spec
                // is kept instead.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                childHeight = view.getMeasuredHeight();
            }
        }

        heightMeasureSpec = (childHeight != 0) ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the gesture without paging when scrolling is off. Intercept
        // returns false in that case, so child views still get touches.
        boolean flag = true;
        if (!scrollable)
            return flag;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable)
            return false;
        return super.onInterceptTouchEvent(ev);
    }
}
