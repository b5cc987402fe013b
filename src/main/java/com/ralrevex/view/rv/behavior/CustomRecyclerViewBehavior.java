package com.ralrevex.view.rv.behavior;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Behavior that lets a RecyclerView keep vertical drags while it can still scroll toward its top.
 */
public class CustomRecyclerViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    public boolean canScrollUp = true;  // 是否可以向上滚动

    /**
     * Returning false leaves the gesture with the list; while the list is not at its top, the
     * parent is asked not to intercept it.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, RecyclerView child, MotionEvent ev) {
        // 判断是否可以向上滚动
        if (child.canScrollVertically(-1)) {
            parent.requestDisallowInterceptTouchEvent(true);  // 阻止 CoordinatorLayout 拦截事件
            return false;
        }
        return false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // 在 RecyclerView 内部处理向上滑动
        if (dyUnconsumed > 0 && canScrollUp) {
            child.scrollBy(0, dyUnconsumed);
        } else {
            // 否则交给默认处理
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    /**
     * This accepts only vertical nested scrolls. canScrollUp stores the answer for onNestedScroll
     * to use.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // 检查 RecyclerView 是否可以进一步向上滚动
        canScrollUp = child.canScrollVertically(-1);
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) && canScrollUp;
    }
}
