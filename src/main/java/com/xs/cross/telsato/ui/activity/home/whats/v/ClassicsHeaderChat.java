/*
 * Shows a refresh header that holds one centered 20dp progress icon. The three constructors all
 * run init, which builds the icon and a 30dp minimum height. The progress drawable spins between
 * onStartAnimator and onFinish. onStateChanged only makes the icon visible on entering Refreshing,
 * and the other header callbacks do nothing.
 */
package com.xs.cross.telsato.ui.activity.home.whats.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import unnamed.ViewUtils;
import com.scwang.smart.drawable.ProgressDrawable;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;

/**
 * Header view holding a single centered 20dp loading icon. Only onStartAnimator, onFinish and
 * onStateChanged react; the other
 * interface callbacks are left empty.
 */
public class ClassicsHeaderChat extends LinearLayout implements RefreshHeader
{
    /**
     * Created once in init; onStateChanged toggles its visibility.
     */
    public ImageView loadingIcon;
    /**
     * Drawn by loadingIcon; onStartAnimator starts it and onFinish stops it.
     */
    public ProgressDrawable loadingDrawable;

    public ClassicsHeaderChat(Context context)
    {
        super(context);
        init(context);
    }

    public ClassicsHeaderChat(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ClassicsHeaderChat(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight)
    {

    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors)
    {
    }

    /**
     * Every constructor calls this after super, so both fields are non-null before any header
     * callback runs.
     */
    public final void init(Context context)
    {
        setGravity(Gravity.CENTER);
        loadingDrawable = new ProgressDrawable();
        loadingIcon = new ImageView(context);
        loadingIcon.setImageDrawable(loadingDrawable);
        addView(loadingIcon, ViewUtils.dpToPx(20.0F), ViewUtils.dpToPx(20.0F));
        // Keeps the header at least 30dp tall around the 20dp icon, so it has 5dp of space above
        // and below when centered.
        setMinimumHeight(ViewUtils.dpToPx(30.0F));
    }


    @Override
    public SpinnerStyle getSpinnerStyle()
    {
        // FixedFront tells the refresh layout to keep this header fixed in front of the content
        // instead of moving it with the drag.
        return SpinnerStyle.FixedFront;
    }

    @Override
    @NonNull
    public View getView()
    {
        // The layout itself is the header view, so the refresh layout adds this object directly.
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight)
    {
        // The animation runs from onStartAnimator until onFinish. onFinish stops it whether or not the refresh succeeded.
        loadingDrawable.start();
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height)
    {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight)
    {

    }

    @Override
    public boolean isSupportHorizontalDrag()
    {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success)
    {
        // The returned 500 is the delay in milliseconds that the refresh layout waits before
        // closing the header after the refresh ends.
        loadingDrawable.stop();
        return 500;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight)
    {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState)
    {
        // Only Refreshing is handled, and no state here hides the icon again; it stays in its
        // current visibility.
        switch (newState)
        {
            case Refreshing:
                loadingIcon.setVisibility(VISIBLE);
                break;
        }
    }
}
