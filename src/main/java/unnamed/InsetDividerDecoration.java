package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal divider under each attached child except the last.
 */
public class InsetDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;

    public InsetDividerDecoration(Context context, int dividerId) {
        divider = ContextCompat.getDrawable(context, dividerId);
    }

    /**
     * Sets the inset amount for the divider in pixels.
     */
    public void setInsets(int left, int top, int right, int bottom) {
        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + insetLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - insetRight;
        int height = divider.getIntrinsicHeight();

        int childCount = parent.getChildCount();
        // childCount - 1 skips the last attached child, so no divider is drawn below it. The loop
        // covers attached views, not adapter items.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin plus the top inset. onDrawOver paints on top of item content.
            int top = child.getBottom() + params.bottomMargin + insetTop;
            int bottom = top + height;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Sets the inset amount for the divider in DP, converted to pixels.
     */
    public void setInsetsDp(int left, int top, int right, int bottom) {
        // At density 2, a 12dp inset becomes 24px.
        left = ViewUtils.dpToPx(left);
        top = ViewUtils.dpToPx(top);
        right = ViewUtils.dpToPx(right);
        bottom = ViewUtils.dpToPx(bottom);
        setInsets(left, top, right, bottom);
    }
}
