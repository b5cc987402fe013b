/*
 * Fades in the child's ll_all_title bar as the dependency moves up over 44 dp, and switches the
 * status bar to dark font from the halfway point on. The title bar is found once, on the first
 * change where the child is a RelativeLayout. The context passed in must be an Activity, because
 * setStatusBarDarkFont casts it.
 */
package com.ralrevex.view.rv.behavior;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.xs.cross.telsato.R;

public class BehaviorFirmTitle extends BaseBehavior {

    public View titleBar;

    public BehaviorFirmTitle( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        super.init();
        maxDistance = dpToPx(44);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return true;
    }
    @Override
    public void onProgressChanged(CoordinatorLayout parent, View child, View dependency, float progress) {
        super.onProgressChanged(parent, child, dependency, progress);
        if (!initialized && child instanceof RelativeLayout) {
            titleBar = ((RelativeLayout) child).findViewById(R.id.ll_all_title);
            initialized = true;
        }
        if (initialized && titleBar != null) {
            // Alpha equals progress; e.g. 22 dp of travel gives 0.5, which also turns on the dark
            // status bar font.
            titleBar.setAlpha(progress);
            // Runs on every change, reapplying the status bar style even when progress stays on
            // the same side of 0.5.
            setStatusBarDarkFont(progress >= 0.5f);
        }
    }

    public void setStatusBarDarkFont(boolean value) {
        if (value) {
            ImmersionBar.with((Activity) getContext())
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with((Activity) getContext())
                    .statusBarDarkFont(false)
                    .init();
        }
    }
}
