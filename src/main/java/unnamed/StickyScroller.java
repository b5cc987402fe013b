/*
 * Overrides the distance calculation so the target lines up with the start of the list, and fixes
 * the snap preference to the start edge in both directions.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that stops with the target item at the start of the list, moved down by offset
 * pixels (for example below a sticky header).
 */
public class StickyScroller extends LinearSmoothScroller {
    private final int offset;

    public StickyScroller(Context context, int offset) {
        super(context);
        this.offset = offset;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The end edges and the snap preference are ignored. For example, boxStart 0, viewStart
        // 300 and offset 80 give -220, which scrolls the item's start to 80 px below the list's
        // start.
        return boxStart - viewStart + offset;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
