/*
 * A LinearLayoutManager whose smooth scrolls use a StickyScroller built from the stored context
 * and an offset set by setOffset. The offset is read when each scroll starts, so it must be set
 * beforehand to affect that scroll.
 */
package com.ralrevex.view.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.StickyScroller;

public class StickyTopicItemLayoutManager extends LinearLayoutManager {
    public int offset;
    /**
     * Kept because smoothScrollToPosition needs a Context to build each new scroller.
     */
    public Context    context;
    public StickyTopicItemLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public StickyTopicItemLayoutManager( Context context) {
        super(context);
        this.context = context;
    }


    public StickyTopicItemLayoutManager( Context context,  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller for each call picks up the current offset, which stays 0 until
        // setOffset is called.
        RecyclerView.SmoothScroller smoothScroller = new StickyScroller(this.context, this.offset);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
