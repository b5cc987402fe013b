/*
 * A RecyclerView that can ignore touches, report each dispatched event to a callback, and bring a
 * given item to the top. When noFlag is set by setNo, onTouchEvent refuses every event, while
 * dispatchListener still receives each one. The view records its size on resize and whether the
 * latest touch event was ACTION_UP, and it resets scrollOffset to zero on each scrollToPosition.
 */
package com.ralrevex.view.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;

import unnamed.AppLogger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LRecyclerView extends RecyclerView {
    public int scrollOffset = 0;
    public int lastOffset,viewWidth,viewHeight,maxOffset,minOffset,tempOffset;

    public boolean noFlag,touchUp;

    public Callbacks.BooleanCallback dispatchListener;//主动


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (dispatchListener != null) {
            // Receives noFlag on every event, before normal dispatch, even when noFlag blocks this
            // view's own touch handling.
            dispatchListener.accept(noFlag);
        }
        return super.dispatchTouchEvent(event);
    }


    public LRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {

    }

    public void setNo(boolean _no_) {
        noFlag = _no_;
    }

    public void setSelectOK(Callbacks.BooleanCallback select) {
        dispatchListener = select;
    }

    public void log(String s) {
        AppLogger.debug(  s);
    }

    /**
     * Assumes a LinearLayoutManager with vertical scrolling; the cast fails for any other manager.
     */
    public final void scrollToPositionTop(int position) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // With no visible items, both finds return RecyclerView.NO_POSITION (−1), so a
        // non-negative position falls through to the last branch.
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) { // 目标在第一个可见item之前（或就是它），直接跳过去
            scrollToPosition(position);
        } else if (position <= lastItem) { // 如果显示到的Item已经显示 那么滑动其相对于RecyclerView顶部的距离就行
            // Child indexes count from the first visible item; e.g. with first 10, last 15 and
            // target 12 the child is index 2, and scrolling by its top lifts it flush with the
            // list's top edge.
            int movePosition = position - firstItem;
            View childAt = getChildAt(movePosition);
            int top = childAt.getTop();
            scrollBy(0, top);
        } else { // 跳转的item不在现有范围内，那么需要移动到其顶部显示
            scrollToPosition(position);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Any jump invalidates the accumulated offset, so it restarts from zero.
        scrollOffset=0;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (noFlag) {
            // Returning false tells the framework this view did not handle the event, so the event
            // goes back up to the parent.
            return false;
        }


        // Holds only the most recent action: true after UP, and false again on the next DOWN or
        // MOVE.
        touchUp=(e.getAction() == MotionEvent.ACTION_UP);


        return super.onTouchEvent(e);
    }
}
