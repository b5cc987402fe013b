/*
 * A ViewPager that keeps enclosing views from intercepting its gestures. On each attach to a
 * window it clears ViewPager's private mFirstLayout flag by reflection, then refreshes its adapter
 * and current page.
 */
package com.ralrevex.view.rv.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class RecyclerViewPager extends ViewPager {

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made on ACTION_DOWN only, and it travels up the parent chain for the rest
        // of this gesture.
        if ( ev.getAction() == MotionEvent.ACTION_DOWN) {
            requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any exception here, such as the one from a null adapter, is caught and ignored, and
        // attaching carries on.
        try {
            // 通过反射重置 ViewPager 的首次布局标记，然后刷新并恢复当前页
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(this, false);
            getAdapter().notifyDataSetChanged();
            setCurrentItem( getCurrentItem());
        } catch (Exception e) {
        }
    }
}
