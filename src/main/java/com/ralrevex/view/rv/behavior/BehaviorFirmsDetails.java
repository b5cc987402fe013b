/*
 * Drives a details-page title bar from a dependency's upward travel. The title background, status
 * bar strip and title text fade in while the back image and second right icon fade out. Progress
 * ignores the first 20 dp of travel and reaches 1 after a further 44 dp. On the first change where
 * the child is a LinearLayout, status_bar and title_bg are picked from the child's direct
 * children, and bindTitleViews takes the named views from title_bg's direct children; later
 * changes reuse those references.
 */
package com.ralrevex.view.rv.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.xs.cross.telsato.R;

import unnamed.AppLogger;

public class BehaviorFirmsDetails extends CoordinatorLayout.Behavior<View>{

    public  Context context;
    public float maxDistance;
    public float topOffset;
    /**
     * Also set by bindTitleViews; both paths only mark that the lookup has run.
     */
    public boolean initialized;
    public float startY;

    public BehaviorFirmsDetails( Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public final void log(String s) {
        AppLogger.debug(s);
    }

    public int dpToPx(int dp) {
        if (context != null) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        return 0;
    }

    /**
     * Reads widthPixels from the context's display metrics; returns 0 with no context.
     */
    public int getScreenWidth() {
        if (context == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        return context.getResources().getDisplayMetrics().widthPixels;
    }



    /**
     * Looks up the platform status_bar_height dimension by name and returns it in pixels.
     */
    public int getStatusBarHeight() {
        if (context == null) {
            return 0;
        }

        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = getContext().getResources().getDimensionPixelSize(resourceId);
        return height;
    }
    public View statusBar;
    public View titleBackView;
    public ImageView backImage;
    public TextView titleText;
    public ImageView rightIcon;
    public ImageView rightIcon2;

    /**
     * Only direct children of bar are checked, so views nested deeper are not found.
     */
    public final void bindTitleViews( RelativeLayout bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            int id = v.getId();
            if (id == R.id.view_title_back) {
                titleBackView = v;
            } else if (id == R.id.tv_title) {
                titleText = (TextView) v;
            } else if (id == R.id.iv_right_icon) {
                rightIcon = (ImageView) v;
            } else if (id == R.id.iv_right_icon2) {
                rightIcon2 = (ImageView) v;
            } else if (id == R.id.iv_back_2) {
                backImage = (ImageView) v;

            }
        }
        initialized = true;
    }
    /**
     * Runs from the constructor after context is set, so dpToPx uses the real density.
     */
    public final void init() {
        maxDistance = dpToPx(44);
        topOffset = dpToPx(20);
    }

    /**
     * Does nothing until the title background has been found; the other views are expected to be
     * bound by then.
     */
    public void updateAlpha(float value) {
        if (titleBackView == null) {
            return;
        }
        titleBackView.setAlpha(value);
        statusBar.setAlpha(value);
        titleText.setAlpha(value);
        // Opposite fade: at progress 0.25 the title is 0.25 opaque and the back image 0.75.
        rightIcon2.setAlpha(1 - value);
        backImage.setAlpha(1 - value);

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // 记录起点
        if (startY <= 0) {
            // Captured before the Y check, so a start of zero or below is replaced on the next
            // change.
            startY = dependency.getY();
        }

        float dependentY = dependency.getY();
        if (dependentY <= 0) {
            return false;
        }
        // Example at density 3: with topOffset 60, maxDistance 132 and startY 600, a Y of 480
        // gives 600 − 480 − 60 = 60, then 60 / 132 ≈ 0.45.
        float progress = startY - dependency.getY() - topOffset;
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxDistance) {
            progress = maxDistance;
        }
        progress = progress / maxDistance;
        // Runs once, on the first change with a LinearLayout child; any other child type leaves
        // initialized false, so no alpha is applied.
        if (!initialized && child instanceof LinearLayout) {
            LinearLayout l = (LinearLayout) child;
            for (int i = 0; i < l.getChildCount(); i++) {
                View v = l.getChildAt(i);
                int id = v.getId();
                if (id == R.id.status_bar) {
                    statusBar = v;
                } else if(id == R.id.title_bg) {
                    // Assumes title_bg is a RelativeLayout; the cast fails otherwise.
                    bindTitleViews((RelativeLayout) v);
                }
            }
            initialized = true;
        }
        if (initialized) {
            updateAlpha(progress);

        }
        return true;
    }

    public Context getContext() {
        return context;
    }
}
