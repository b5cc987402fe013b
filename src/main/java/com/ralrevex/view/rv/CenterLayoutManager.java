/*
 * Lays out items in a line and smooth-scrolls so the target item ends up centred in the
 * RecyclerView. scrollToCenter stores the start and target positions in static fields, then starts
 * a CenterSmoothScroller whose speed reads those fields, so the further the jump in items, the
 * faster each pixel is covered. Because the fields are static, every instance and scroller shares
 * the last values set.
 */
package com.ralrevex.view.rv;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public static int startPosition;
    public static int targetPosition;

    public CenterLayoutManager(Context context) {
        // Defaults to a horizontal, non-reversed list.
        super(context, HORIZONTAL, false);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void scrollToCenter(RecyclerView recyclerView, RecyclerView.State state, int startP, int targetP) {
        startPosition = startP;
        targetPosition = targetP;
        smoothScrollToPosition(recyclerView, state, targetP);
    }

    // 平滑滚动，使目标项停在中间
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call. When this is called directly rather than through
        // scrollToCenter, the speed still uses whatever positions were stored last.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public static float MILLISECONDS_PER_INCH = 150f;

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that puts the view's centre on the box's centre, ignoring
            // snapPreference; e.g. box 0..1080 and view 900..1100 give 540 − 1000 = −460.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

            // The distance is at least 1, so equal positions don't divide by zero; e.g. from 2 to
            // 7 at 480 dpi, 150 / 5 / 480 = 0.0625 ms per pixel, five times faster than a one-item
            // move.
            float distanceValue = Math.max(1, Math.abs(targetPosition - startPosition));
            return MILLISECONDS_PER_INCH / distanceValue / displayMetrics.densityDpi;
        }

        @Override
        public int calculateTimeForScrolling(int dx) {
            return super.calculateTimeForScrolling(dx);
        }
    }
}
