/*
 * A SmartRefreshLayout whose own touch handling can be switched off with setNo. While noFlag is
 * true, onTouchEvent returns false without running the refresh logic; setSelectOK only stores a
 * callback in dispatchListener.
 */
package com.ralrevex.view.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telsato.tools.Callbacks;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LSmartRefreshLayout extends SmartRefreshLayout {
    public boolean noFlag;

    public Callbacks.BooleanCallback dispatchListener;//主动

    public LSmartRefreshLayout( Context context) {
        super(context);
    }

    public LSmartRefreshLayout( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNo(boolean _no_) {
        noFlag = _no_;
    }

    public void setSelectOK(Callbacks.BooleanCallback select) {
        dispatchListener = select;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (noFlag) {
            // Skips the superclass, so no pull or drag is processed.
            return false;
        }
        return super.onTouchEvent(e);
    }
}
