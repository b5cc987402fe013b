/*
 * Animates a home header from a dependency's upward travel over 44 dp. At rest the logo image is
 * 44 dp tall and opaque, and the search box spans the screen width minus 32 dp. As the dependency
 * rises, the logo shrinks toward 1 dp and fades while the search box narrows by 36 dp. Views are
 * looked up once from the child's direct children when the child is a RelativeLayout. updateHeader
 * moves headerView's height between the collapsed and expanded values using the forward progress.
 */
package com.ralrevex.view.rv.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.xs.cross.telsato.R;

import unnamed.AppLogger;
import unnamed.ViewUtils;

public class BehaviorHomeTop extends CoordinatorLayout.Behavior<View> {

    public Context context;

    /**
     * Holds the first Y seen; a value of zero or below is replaced on the next change.
     */
    public float startY;
    public float maxDistance;
    public boolean initialized;

    public BehaviorHomeTop( Context context,  AttributeSet attrs) {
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

    public int getScreenWidth() {
        if (context == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getStatusBarHeight() {
        if (context == null) {
            return 0;
        }

        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = getContext().getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    public View logoView;
    public View searchView;
    public View logoImage;
    public View headerView;

    /**
     * Pixel heights set in init; the collapsed height includes the status bar height.
     */
    public int expandedHeight;
    public int collapsedHeight;


    /**
     * Called from the constructor after context is set, so the dp conversions and status bar
     * lookup work.
     */
    public final void init() {
        maxDistance = dpToPx(44);
        expandedHeight = dpToPx(84);
        collapsedHeight = dpToPx(54) + getStatusBarHeight();

    }

    public void updateLogo(float progress) {
        if (logoView == null || logoImage == null) {
            return;
        }
        int logoForm = dpToPx(44);
        int logoTo = dpToPx(1);
        // Height runs from 1 dp at progress 0 to 44 dp at 1; e.g. density 3 and progress 0.5 give
        // (132 − 3) × 0.5 + 3 = 67 px. Only the height is given; the width is passed as -1.
        ViewUtils.setSize(logoImage, -1, (int) ((logoForm - logoTo) * progress + logoTo));
        logoView.setAlpha(progress);
    }

    public void updateSearch(float progress) {
        if (searchView == null) {
            return;
        }
        int searchForm = getScreenWidth() - dpToPx(32);
        int searchTo = searchForm - dpToPx(36);
        // Example with a 1080 px screen at density 3: searchForm is 984 and searchTo is 876, so
        // progress 0.5 gives 930 px.
        ViewUtils.setSize(searchView, (int) (searchTo + (searchForm - searchTo) * progress), -1);
    }

    public void updateHeader(float progress) {
        if (headerView != null) {
            // Height moves from collapsedHeight at 0 to expandedHeight at 1, with alpha following
            // progress.
            ViewUtils.setSize(headerView, -1, (int) (collapsedHeight + (expandedHeight - collapsedHeight) * progress));
            headerView.setAlpha(progress);
        }
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return true;
    }

    public boolean autoHide = true;


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // 记录起点
        if (startY <= 0) {
            startY = dependency.getY();
        }

        float dependentY = dependency.getY();
        if (dependentY <= 0) {
            return false;
        }
        // Example: with maxDistance 132 and startY 600, a Y of 567 gives 33 / 132 = 0.25 after the
        // division below.
        float progress = startY - dependency.getY();
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxDistance) {
            progress = maxDistance;
        }
        progress = progress / maxDistance;
        // The lookup happens once; a child that is not a RelativeLayout leaves initialized false,
        // so nothing is updated.
        if (!initialized && child instanceof RelativeLayout) {
            RelativeLayout l = (RelativeLayout) child;
            for (int i = 0; i < l.getChildCount(); i++) {
                View v = l.getChildAt(i);
                int id = v.getId();
                if (id == R.id.view_logo_home_top) {
                    logoView = v;
                } else if (id == R.id.img_logo_home_top2) {
                    logoImage = v;
                } else if (id == R.id.ll_home_search) {
                    searchView = v;
                }
            }
            initialized = true;
        }


        if (initialized) {
            // Logo and search use 1 − progress, so they are at their largest before any travel;
            // e.g. progress 0.25 drives them at 0.75 while the header uses 0.25.
            float inverse = 1 - progress;
            updateLogo(inverse);
            updateSearch(inverse);
            updateHeader(progress);
        }
        return true;
    }

    public Context getContext() {
        return context;
    }

}
