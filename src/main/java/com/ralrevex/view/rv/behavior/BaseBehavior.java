/*
 * Base CoordinatorLayout behavior that turns a dependency view's upward travel into a progress
 * value from 0 to 1 and passes it to onProgressChanged for subclasses. The first positive Y seen
 * becomes the start, and travel is clamped to maxDistance. Subclasses set maxDistance in init,
 * which the constructor calls.
 */
package com.ralrevex.view.rv.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.AppLogger;

public class BaseBehavior extends CoordinatorLayout.Behavior<View> {

    public Context context;

    /**
     * A value of zero or below means no start has been recorded yet.
     */
    public float startY;
    public float maxDistance;
    public boolean initialized = false;

    public BaseBehavior( Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    public void init() {

    }

    public void log(String s) {
        AppLogger.debug(s);
    }

    /**
     * Rounds to the nearest pixel; e.g. 44 dp at density 3 gives 132.5, which truncates to 132.
     * Returns 0 without a context.
     */
    public int dpToPx(int dp) {
        if (context != null) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        return 0;
    }


    @Override
    public boolean layoutDependsOn( CoordinatorLayout parent,  View child,  View dependency) {
        // Every sibling counts as a dependency, so a change in any sibling triggers
        // onDependentViewChanged.
        return true;
    }

    public void onProgressChanged(CoordinatorLayout parent, View child, View dependency, float progress) {

    }

    public float computeProgress(View dependency) {
        // 记录起点
        if (startY <= 0) {
            startY = dependency.getY();
        }
        // Example: with maxDistance 132 px and startY 600, a Y of 534 gives 66 / 132 = 0.5; a Y
        // above 600 or below 468 clamps to 0 or 1.
        float progress = startY - dependency.getY();
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxDistance) {
            progress = maxDistance;
        }
        return progress / maxDistance;
    }

    @Override
    public boolean onDependentViewChanged( CoordinatorLayout parent,  View child,  View dependency) {
        float dependentY = dependency.getY();
        // A dependency at or above the top edge is skipped before computeProgress, so the start
        // recorded there is always positive.
        if (dependentY <= 0) {
            return false;
        }
        float progress = computeProgress(dependency);
        onProgressChanged(parent, child, dependency, progress);
        return true;
    }

    public Context getContext(){
        return context;
    }

}
