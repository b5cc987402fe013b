/*
 * A RecyclerView that, at the start of each gesture, tells its parent whether it may intercept the
 * touch stream, based on allowIntercept, and lifts that block when the finger goes up.
 * ScrollListener changes allowIntercept as the list reaches its edges.
 */
package com.ralrevex.view.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChildRecyclerview extends RecyclerView {
    /**
     * When true, ACTION_DOWN forbids the parent from intercepting; when false, the parent may take
     * the gesture.
     */
    public boolean allowIntercept = true;

    public ChildRecyclerview(@NonNull Context context) {
        super(context);
        init();
    }

    public ChildRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChildRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // 按下时按 allowIntercept 决定是否禁止父布局拦截，抬起时恢复
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The flag is read only on DOWN, so a change during a gesture applies from the next
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(allowIntercept);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

}
