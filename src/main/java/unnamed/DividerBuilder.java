/*
 * Collects spacing options in dp and turns them into a SpaceDecoration; setters only store values
 * and return this, so they chain in any order before build.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds list/grid spacing: size (dp) between items, offset (dp) around the outside, filled with
 * color; showLast keeps the outside offset below the last row too.
 */
public class DividerBuilder {
    public final Context context;
    public int size;
    public int offset;
    public int color;
    public boolean showLast;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder setSize(int dp) {
        this.size = dp;
        return this;
    }

    public DividerBuilder setOffset(int dp) {
        this.offset = dp;
        return this;
    }

    public DividerBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public DividerBuilder setShowLast(boolean showLast) {
        this.showLast = showLast;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        // Conversion to pixels happens here, so setter calls after build do not change a
        // decoration already made.
        int s = ViewUtils.dpToPx(size);
        int o = ViewUtils.dpToPx(offset);
        // One size feeds both the column and the row gap, and one offset both outer edges;
        // showLast decides only the space below the last row.
        return new DividerDecorationBuilder.SpaceDecoration(s, s, o, o, showLast, color);
    }
}
