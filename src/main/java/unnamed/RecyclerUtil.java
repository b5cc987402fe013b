/*
 * Static helpers convert dp values to pixels and build one of three decorations. RecyclerUtil
 * itself draws a divider or, with a transparent colour, leaves a plain gap. Spacing adds outer
 * edges plus a gap between items. GridSpacing adds separate column and row gaps. All of them
 * install through setItemDecoration, which first removes decorations of the same class. Span
 * count, span index and orientation are read from the list's layout manager each time offsets are
 * computed, so a layout manager changed later is followed. Many static methods are alternate names
 * that forward to addDivider, addSpace or applySpacing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the items of a list, and helpers that put dividers and spaces on a
 * RecyclerView. Sizes passed to the static helpers are in dp; colours are colour resources.
 * <p>
 * As a decoration it leaves size pixels after each item but the last (after each row and column
 * in a grid) and fills that gap with color, inset by leftMargin/paddingStart and
 * rightMargin/paddingEnd. A transparent colour makes it a plain space.
 */
public class RecyclerUtil extends RecyclerView.ItemDecoration {

    /**
     * Only a fallback: when the list has a LinearLayoutManager (GridLayoutManager is one), its own
     * orientation is used.
     */
    public int orientation;
    /**
     * Copied into paint only in the constructor, so changing this field later does not recolour
     * the line, though onDraw's transparency check does read the field.
     */
    public int color;
    public int size;
    /**
     * leftMargin and paddingStart add up at the start of the line, and rightMargin and paddingEnd
     * at its end. In a horizontal list they inset the top and bottom of the line instead.
     */
    public int leftMargin;
    public int rightMargin;
    public int paddingStart;
    public int paddingEnd;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation RecyclerView.VERTICAL or HORIZONTAL, when the list has no
     *                    LinearLayoutManager to tell
     * @param color       colour value (not a resource)
     * @param size        thickness in pixels
     */
    public RecyclerUtil(int orientation, int color, int size) {
        this.orientation = orientation;
        this.color = color;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION marks a view that is being removed; such a view gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The item count comes from the layout state, which matches the data being laid out even
        // while adapter changes are pending.
        int count = state.getItemCount();
        int spanCount = getSpanCount(parent);
        if (spanCount > 1) {
            int column = getSpanIndex(view, position, spanCount);
            // Each column takes part of the gap so all columns end up the same width. With size 12
            // and 3 spans: column 0 gets 0 left and 8 right, column 1 gets 4 and 4, column 2 gets
            // 8 and 0. Each gap between neighbours then adds up to 12.
            outRect.left = column * size / spanCount;
            outRect.right = size - (column + 1) * size / spanCount;
            // Every row but the first gets size above it. This treats each item as one span, since
            // it compares the position with the span count.
            outRect.top = position >= spanCount ? size : 0;
        } else if (getOrientation(parent, orientation) == RecyclerView.HORIZONTAL) {
            // The last item gets no trailing space, so the list ends flush.
            outRect.right = position < count - 1 ? size : 0;
        } else {
            outRect.bottom = position < count - 1 ? size : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Grids only get gaps here and never drawn lines; a transparent colour or a size of zero
        // also skips drawing.
        if (Color.alpha(color) == 0 || size <= 0 || getSpanCount(parent) > 1) {
            return;
        }
        int count = state.getItemCount();
        boolean horizontal = getOrientation(parent, orientation) == RecyclerView.HORIZONTAL;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // No line is drawn after the last item, matching the zero offset it got in
            // getItemOffsets.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The line starts just past the child's right margin, inside the gap that
                // getItemOffsets reserved.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + leftMargin + paddingStart, left + size,
                        parent.getHeight() - parent.getPaddingBottom() - rightMargin - paddingEnd, paint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft() + leftMargin + paddingStart, top,
                        parent.getWidth() - parent.getPaddingRight() - rightMargin - paddingEnd, top + size, paint);
            }
        }
    }

    //======================布局信息==================================================

    public static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager that is not a GridLayoutManager counts as one span.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    public static int getSpanIndex(View view, int position, int spanCount) {
        // The real span index from the layout params stays correct when items span several
        // columns. The fallback assumes one span per item: position 7 with 3 spans gives column 1.
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        return position % spanCount;
    }

    /**
     * The LinearLayoutManager's orientation, else fallback.
     */
    public static int getOrientation(RecyclerView parent, int fallback) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).getOrientation() : fallback;
    }

    public static int dpToPx(RecyclerView recyclerView, float dp) {
        // applyDimension returns a float and the cast truncates it: 1 dp at density 1.5 gives 1
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, recyclerView.getResources().getDisplayMetrics());
    }

    //======================装饰==================================================

    public static void addDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        // Only adds, so calling it twice stacks two decorations and their offsets add up.
        recyclerView.addItemDecoration(decoration);
    }

    public static void addItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Replaces the decorations of the same class that the list already has, so a list set up
     * again (e.g. on each bind) does not pile up spaces.
     */
    public static void setItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        // Runs backwards so that removing one decoration does not shift the ones still to be
        // checked. The class must match exactly, so subclasses and other kinds stay.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            // Dividers and plain spaces are both RecyclerUtil, so addSpace replaces an earlier
            // addDivider on the same list and the other way round.
            if (recyclerView.getItemDecorationAt(i).getClass() == decoration.getClass()) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(decoration);
    }

    //======================分割线==================================================

    /**
     * A divider sizeDp thick in colorRes, inset startDp and endDp at its two ends.
     */
    public static void addDivider(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        if (recyclerView == null) {
            return;
        }
        // The orientation read here is only the fallback; at layout time a LinearLayoutManager's
        // own orientation wins.
        RecyclerUtil divider = new RecyclerUtil(getOrientation(recyclerView, RecyclerView.VERTICAL),
                ContextCompat.getColor(recyclerView.getContext(), colorRes), dpToPx(recyclerView, sizeDp));
        // The end insets go into paddingStart and paddingEnd; leftMargin and rightMargin stay 0 on
        // this path.
        divider.paddingStart = dpToPx(recyclerView, startDp);
        divider.paddingEnd = dpToPx(recyclerView, endDp);
        setItemDecoration(recyclerView, divider);
    }

    public static void addDivider(RecyclerView recyclerView, int sizeDp, int colorRes) {
        addDivider(recyclerView, sizeDp, colorRes, 0, 0);
    }

    /**
     * This and the other three-argument divider helpers below add a divider with no insets.
     */
    public static void setDivider(RecyclerView recyclerView, int sizeDp, int colorRes) {
        addDivider(recyclerView, sizeDp, colorRes);
    }

    public static void setDividerColor(RecyclerView recyclerView, int sizeDp, int colorRes) {
        addDivider(recyclerView, sizeDp, colorRes);
    }

    public static void setDividerStyle(RecyclerView recyclerView, int sizeDp, int colorRes) {
        addDivider(recyclerView, sizeDp, colorRes);
    }

    public static void addLineDivider(RecyclerView recyclerView, int sizeDp, int colorRes) {
        addDivider(recyclerView, sizeDp, colorRes);
    }

    /**
     * This and the following five-argument helpers forward unchanged to the inset form of
     * addDivider.
     */
    public static void setDivider(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void setDividerWithColor(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void addDividerWithSpace(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void addDividerWithPadding(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void addSpaceDivider(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void addSpaceDecoration(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void addSpacing(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void addSpace(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void apply(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void applyStyle(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void setItemDecoration(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    public static void setSpacing(RecyclerView recyclerView, int sizeDp, int colorRes, int startDp, int endDp) {
        addDivider(recyclerView, sizeDp, colorRes, startDp, endDp);
    }

    //======================间距==================================================

    /**
     * sizeDp of empty space between items (between rows and columns in a grid).
     */
    public static void addSpace(RecyclerView recyclerView, int sizeDp) {
        if (recyclerView == null) {
            return;
        }
        // With a transparent colour onDraw draws nothing, so only the offsets take effect.
        setItemDecoration(recyclerView, new RecyclerUtil(getOrientation(recyclerView, RecyclerView.VERTICAL),
                Color.TRANSPARENT, dpToPx(recyclerView, sizeDp)));
    }

    public static void addItemSpace(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void addItemSpacing(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void setItemSpace(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void setItemSpacing(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void setSpacing(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void setDivider(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void decorate(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void setGridSpacing(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    public static void setGridStyle(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    /**
     * sizeDp is a gap in dp; this adds space only and does not change the list's span count.
     */
    public static void setSpanCount(RecyclerView recyclerView, int sizeDp) {
        addSpace(recyclerView, sizeDp);
    }

    /**
     * Puts the spaces of params (pixels) around the items: see Spacing.
     */
    public static void applySpacing(RecyclerView recyclerView, SpacingParams params) {
        if (recyclerView == null) {
            return;
        }
        // Only an earlier Spacing is replaced. A RecyclerUtil divider already on the list stays,
        // and the offsets of both add up.
        setItemDecoration(recyclerView, new Spacing(params));
    }

    /**
     * Edges and the space between items, all in dp: left, top, right and bottom edge of the list,
     * then the space between items.
     */
    public static void applySpacing(RecyclerView recyclerView, int leftDp, int topDp, int rightDp, int bottomDp, int itemDp) {
        if (recyclerView == null) {
            return;
        }
        // The list's current orientation serves as the fallback; each dp value is converted to
        // pixels once, here.
        SpacingParams params = new SpacingParams(getOrientation(recyclerView, RecyclerView.VERTICAL));
        params.leftSpace = dpToPx(recyclerView, leftDp);
        params.topSpace = dpToPx(recyclerView, topDp);
        params.rightSpace = dpToPx(recyclerView, rightDp);
        params.bottomSpace = dpToPx(recyclerView, bottomDp);
        params.itemSpace = dpToPx(recyclerView, itemDp);
        applySpacing(recyclerView, params);
    }

    public static void setSpacing(RecyclerView recyclerView, int leftDp, int topDp, int rightDp, int bottomDp, int itemDp) {
        applySpacing(recyclerView, leftDp, topDp, rightDp, bottomDp, itemDp);
    }

    public static void apply(RecyclerView recyclerView, int leftDp, int topDp, int rightDp, int bottomDp, int itemDp) {
        applySpacing(recyclerView, leftDp, topDp, rightDp, bottomDp, itemDp);
    }

    public static void applyItemSpacing(RecyclerView recyclerView, int leftDp, int topDp, int rightDp, int bottomDp, int itemDp) {
        applySpacing(recyclerView, leftDp, topDp, rightDp, bottomDp, itemDp);
    }

    public static void setItemSpacing(RecyclerView recyclerView, int leftDp, int topDp, int rightDp, int bottomDp, int itemDp) {
        applySpacing(recyclerView, leftDp, topDp, rightDp, bottomDp, itemDp);
    }

    public static void addGridSpacing(RecyclerView recyclerView, int leftDp, int topDp, int rightDp, int bottomDp, int itemDp) {
        applySpacing(recyclerView, leftDp, topDp, rightDp, bottomDp, itemDp);
    }

    /**
     * A grid with horizontalDp between columns and verticalDp between rows.
     */
    public static void addGridSpacing(RecyclerView recyclerView, int horizontalDp, int verticalDp) {
        if (recyclerView == null) {
            return;
        }
        // On a list that is not a grid, the span count is 1, so this leaves only vertical pixels
        // above every item except the first.
        setItemDecoration(recyclerView, new GridSpacing(dpToPx(recyclerView, horizontalDp), dpToPx(recyclerView, verticalDp)));
    }

    /**
     * Space of SpacingParams: the edges around the whole list and itemSpace between neighbouring
     * items, both along the list and between the columns of a grid.
     */
    public static class Spacing extends RecyclerView.ItemDecoration {

        /**
         * Read on every layout pass, so changing its values and then requesting a layout resizes
         * the gaps.
         */
        public SpacingParams params;

        public Spacing(SpacingParams params) {
            this.params = params;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int count = state.getItemCount();
            int spanCount = getSpanCount(parent);
            // A single-row horizontal list takes its own path. The first item gets leftSpace
            // before it, later items get itemSpace before them, the last item gets rightSpace
            // after it, and every item gets topSpace and bottomSpace.
            if (getOrientation(parent, params.orientation) == RecyclerView.HORIZONTAL && spanCount == 1) {
                outRect.left = position == 0 ? params.leftSpace : params.itemSpace;
                outRect.right = position == count - 1 ? params.rightSpace : 0;
                outRect.top = params.topSpace;
                outRect.bottom = params.bottomSpace;
                return;
            }
            int column = getSpanIndex(view, position, spanCount);
            // Start position of the last row. With 10 items and 3 spans, (9 / 3) * 3 = 9, so only
            // position 9 gets bottomSpace; with 9 items it is 6, so positions 6 to 8 do.
            int lastRowStart = (count - 1) / spanCount * spanCount;
            // Same split as the divider, plus the outer edges on the first and last columns. With
            // itemSpace 12, 3 spans and leftSpace 16: column 0 gets 16 left and 8 right, column 1
            // gets 4 and 4, column 2 gets 8 left and rightSpace right. In a plain vertical list (1
            // span) every item gets leftSpace and rightSpace.
            outRect.left = column * params.itemSpace / spanCount + (column == 0 ? params.leftSpace : 0);
            outRect.right = params.itemSpace - (column + 1) * params.itemSpace / spanCount
                    + (column == spanCount - 1 ? params.rightSpace : 0);
            // The first row gets topSpace above it; every later row gets itemSpace, which is the
            // gap between rows.
            outRect.top = position < spanCount ? params.topSpace : params.itemSpace;
            outRect.bottom = position >= lastRowStart ? params.bottomSpace : 0;
        }
    }

    /**
     * horizontal pixels between the columns and vertical pixels between the rows of a grid.
     */
    public static class GridSpacing extends RecyclerView.ItemDecoration {

        public int horizontal;
        public int vertical;

        public GridSpacing(int horizontal, int vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int spanCount = getSpanCount(parent);
            int column = getSpanIndex(view, position, spanCount);
            // The columns share the gap as in RecyclerUtil: with 10 px and 2 spans, column 0 gets
            // 0 left and 5 right, column 1 gets 5 left and 0 right.
            outRect.left = column * horizontal / spanCount;
            outRect.right = horizontal - (column + 1) * horizontal / spanCount;
            // Only rows after the first get vertical space above them; nothing is added below the
            // last row.
            outRect.top = position >= spanCount ? vertical : 0;
        }
    }
}
