/*
 * A LinearLayout that reports touch events to optional callbacks, passing along the current noFlag
 * value, without changing how the event is handled. dispatchListener hears each event that reaches
 * this layout. touchListener hears only the events that fall through to the layout's own
 * onTouchEvent, that is, those no child consumed.
 */
package com.ralrevex.view.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.telsato.tools.Callbacks;

import androidx.annotation.Nullable;

public class LLinearLayoutDispatch extends LinearLayout {


    public boolean noFlag;
    public Callbacks.BooleanCallback dispatchListener;//主动
    public Callbacks.BooleanCallback touchListener;//被动




    public LLinearLayoutDispatch(Context context) {
        super(context);

    }

    public LLinearLayoutDispatch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LLinearLayoutDispatch(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Returns this so the call can be chained.
     */
    public LLinearLayoutDispatch setTouchListener(Callbacks.BooleanCallback callback) {
        this.touchListener = callback;
        return this;
    }

    public void setNo(boolean _no_) {
        noFlag = _no_;
    }

    public void setSelectOK(Callbacks.BooleanCallback select) {
        dispatchListener = select;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchListener != null) {
            // Called for every action before the children see the event; its result does not
            // affect dispatch.
            dispatchListener.accept(noFlag);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            // Runs only when no child consumed the event; the superclass still decides the return
            // value.
            touchListener.accept(noFlag);
        }
        return super.onTouchEvent(ev);
    }
}
