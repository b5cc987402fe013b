package com.xs.cross.telsato.ui.activity.home.whats.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.AnimatedSelectionController;
import unnamed.DensityUtil;
import unnamed.LoadingDrawable;
import unnamed.bi7;
import unnamed.ce6;
import unnamed.fe6;
import unnamed.ge6;
import unnamed.k55;
import unnamed.nv0;

/**
 * Header view holding a single centered 20dp loading icon. Only i, p and s react; the other
 * interface callbacks are left empty.
 */
public class ClassicsHeaderChat extends LinearLayout implements ce6
{
    public ImageView loadingIcon;
    public LoadingDrawable loadingDrawable;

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
    public void g(@k55 fe6 refreshLayout, int height, int maxDragHeight)
    {

    }

    @Override
    public void setPrimaryColors(@nv0 int... colors)
    {
    }

    /**
     * Shared by all three constructors, so every creation path gets the same icon and minimum
     * height.
     */
    public final void init(Context context)
    {
        setGravity(Gravity.CENTER);
        loadingDrawable = new LoadingDrawable();
        loadingIcon = new ImageView(context);
        loadingIcon.setImageDrawable(loadingDrawable);
        // With the 30dp minimum height set next, the centered 20dp icon keeps at least 5dp above
        // and below it.
        addView(loadingIcon, DensityUtil.dp(20.0F), DensityUtil.dp(20.0F));
        setMinimumHeight(DensityUtil.dp(30.0F));
    }


    @Override
    public bi7 getSpinnerStyle()
    {
        return bi7.d;
    }

    @Override
    @k55
    public View getView()
    {
        return this;
    }

    @Override
    public void i(fe6 refreshLayout, int height, int maxDragHeight)
    {
        // The animation runs from i until p. p stops it whether or not the refresh succeeded.
        loadingDrawable.start();
    }

    @Override
    public void m(float percent, int offset, int height)
    {
    }

    @Override
    public void n(AnimatedSelectionController kernel, int height, int extendHeight)
    {

    }

    @Override
    public boolean o()
    {
        return false;
    }

    @Override
    public int p(fe6 refreshLayout, boolean success)
    {
        loadingDrawable.stop();
        return 500;
    }

    @Override
    public void q(boolean isDragging, float percent, int offset, int height, int maxDragHeight)
    {

    }

    @Override
    public void s(fe6 refreshLayout, ge6 oldState, ge6 newState)
    {
        // Only Refreshing is handled. Nothing here hides the icon again, so once shown it stays
        // visible.
        switch (newState)
        {
            case Refreshing:
                loadingIcon.setVisibility(VISIBLE);
                break;
        }
    }
}
