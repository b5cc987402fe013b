/*
 * Turns dp spacing into per-item pixel offsets through SpaceDecoration, which the RecyclerView
 * asks for each child's offsets and which then paints those offsets in onDraw. Span count and each
 * view's column come from RecyclerUtil. DividerBuilder builds the same decoration with its own
 * size and offset values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds grid spacing: horizontalSize between columns and verticalSize between rows (dp), filled
 * with color; showEdge adds the same spacing around the outside of the grid.
 */
public class DividerDecorationBuilder {
    public final Context context;
    public float horizontalSize;
    public float verticalSize;
    public int color;
    public boolean showEdge;

    public DividerDecorationBuilder(Context context) {
        this.context = context;
    }

    public DividerDecorationBuilder setHorizontalSize(float dp) {
        this.horizontalSize = dp;
        return this;
    }

    public DividerDecorationBuilder setVerticalSize(float dp) {
        this.verticalSize = dp;
        return this;
    }

    public DividerDecorationBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public DividerDecorationBuilder setShowEdge(boolean showEdge) {
        this.showEdge = showEdge;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        int h = ViewUtils.dpToPx(horizontalSize);
        int v = ViewUtils.dpToPx(verticalSize);
        // Without showEdge both outer edges are 0 and nothing is added under the last row; with it
        // the outer edges equal the inner gaps.
        return new SpaceDecoration(h, v, showEdge ? h : 0, showEdge ? v : 0, showEdge, color);
    }

    /**
     * Spacing of a grid (a linear list is a grid of one column): inner gaps h/v, outer edges
     * edgeH/edgeV, and below the last row only when showEnd. Every column gets the same width.
     */
    public static class SpaceDecoration extends RecyclerView.ItemDecoration {
        public final int h, v, edgeH, edgeV;
        public final boolean showEnd;
        /**
         * Reused for every child in onDraw, so drawing allocates nothing per frame; the colour's
         * own alpha decides whether anything is painted.
         */
        public final Paint paint = new Paint();
        public final Rect bounds = new Rect();

        public SpaceDecoration(int h, int v, int edgeH, int edgeV, boolean showEnd, int color) {
            this.h = h;
            this.v = v;
            this.edgeH = edgeH;
            this.edgeV = edgeV;
            this.showEnd = showEnd;
            paint.setColor(color);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position (-1) returns before any offset is written.
            if (position < 0) return;
            int spanCount = RecyclerUtil.getSpanCount(parent);
            int column = RecyclerUtil.getSpanIndex(view, position, spanCount);
            // Ceiling division: 7 items in 3 columns give 3 rows, and position 6 is in row 2, the
            // last one.
            int rows = (state.getItemCount() + spanCount - 1) / spanCount;
            int row = position / spanCount;
            // Each column takes an equal share of the total horizontal spacing.
            int share = (2 * edgeH + (spanCount - 1) * h) / spanCount;
            // Each column's left plus right equals share, and neighbouring right plus left equals
            // h. With 2 columns, h 10, edgeH 10: share (20+10)/2=15, column 0 gets left 10 right
            // 5, column 1 left 5 right 10; integer division can leave the far edge a pixel or so
            // off.
            outRect.left = edgeH + column * (h - share);
            outRect.right = share - outRect.left;
            // Only the first row gets the top edge; later rows take their gap from the row above's
            // bottom.
            outRect.top = row == 0 ? edgeV : 0;
            // The last row gets edgeV or nothing depending on showEnd; every other row gets the
            // row gap v below it.
            outRect.bottom = row == rows - 1 ? (showEnd ? edgeV : 0) : v;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // A colour of 0, the field default, is fully transparent, so drawing is skipped
            // entirely.
            if (paint.getAlpha() == 0) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Bounds include decoration offsets and margins, so the four strips below fill
                // exactly the space between them and the child.
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Top and bottom strips span the full width; the side strips span only the child's
                // height, so corners are painted once.
                c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
                c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
                c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
                c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
            }
        }
    }
}
