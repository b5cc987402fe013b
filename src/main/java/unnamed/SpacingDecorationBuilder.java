/*
 * Collects spacing settings for a SpacingDecoration through chained setters that each return this.
 * Spacing values are stored in pixels. They are either converted from dp through DisplayUtils.toPx
 * or read from dimension resources of the stored context, and the getters expose them. includeEdge
 * and ignoreFullSpan are plain flags, and ignoreFullSpan defaults to false.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class SpacingDecorationBuilder extends SpacingDecoration.Builder {

    public int horizontalSpacing;
    public int verticalSpacing;
    public int spacing;
    public boolean includeEdge;
    public boolean ignoreFullSpan = false;

    public SpacingDecorationBuilder setSpacing(float dpValue) {
        // The int cast drops any fraction, so 2.75 px becomes 2; the resource setters round
        // instead.
        this.spacing = (int) DisplayUtils.toPx(dpValue, TypedValue.COMPLEX_UNIT_DIP);
        return this;
    }

    public SpacingDecorationBuilder setVerticalSpacing(float dpValueVLineSpacing) {
        this.verticalSpacing = (int) DisplayUtils.toPx(dpValueVLineSpacing, TypedValue.COMPLEX_UNIT_DIP);
        return this;
    }

    public SpacingDecorationBuilder setHorizontalSpacing(float dpValueHLineSpacing) {
        this.horizontalSpacing = (int) DisplayUtils.toPx(dpValueHLineSpacing, TypedValue.COMPLEX_UNIT_DIP);
        return this;
    }

    /**
     * Used only by the resource setters; the dp setters do not need it.
     */
    private final Context context;

    public SpacingDecorationBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public SpacingDecorationBuilder setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public boolean isIgnoreFullSpan() {
        return ignoreFullSpan;
    }

    public boolean isIncludeEdge() {
        return includeEdge;
    }

    /**
     * getDimensionPixelSize rounds to the nearest pixel and turns any nonzero size below one pixel
     * into 1.
     */
    public SpacingDecorationBuilder setSpacingRes(@DimenResId int spacingRes) {
        // Looked up through the Resources of the builder's context.
        this.spacing = context.getResources().getDimensionPixelSize(spacingRes);
        return this;
    }

    /**
     * Same rounding as setSpacingRes, applied to the vertical value.
     */
    public SpacingDecorationBuilder setVerticalSpacingRes(@DimenResId int verticalSpacingRes) {
        this.verticalSpacing = context.getResources().getDimensionPixelSize(verticalSpacingRes);
        return this;
    }

    public SpacingDecorationBuilder setHorizontalSpacingRes(@DimenResId int horizontalSpacingRes) {
        this.horizontalSpacing = context.getResources().getDimensionPixelSize(horizontalSpacingRes);
        return this;
    }

    public SpacingDecorationBuilder setIgnoreFullSpan(boolean ignoreFullSpan) {
        this.ignoreFullSpan = ignoreFullSpan;
        return this;
    }
}
