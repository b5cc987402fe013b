/*
 * A RecyclerView that can be told to stop intercepting touch events, so its item views keep
 * gestures that the list would otherwise take over for scrolling. With the flag clear it behaves
 * as a normal RecyclerView.
 */
package com.ralrevex.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class InterceptRecyclerView extends RecyclerView {
    public boolean noInterception = false;


    public InterceptRecyclerView(@NonNull Context context) {
        super(context);
    }


    public InterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public InterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning false only stops this view from taking the gesture away from its children; a
        // touch that no child handles still reaches this view's own onTouchEvent.
        if (noInterception) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);

    }


    public void setNoInterception(boolean noInterception) {
        this.noInterception = noInterception;
    }
}
