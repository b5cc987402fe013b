/*
 * Draws a drawable as a chart marker at a given point, shifted by a configurable offset and pushed
 * back inside the chart's width and height so it is not clipped. draw asks getOffsetForDrawingAt
 * for the clamped offset, then temporarily resizes the drawable, draws it on a translated canvas
 * and restores its bounds. A zero width or height in size means the drawable's intrinsic dimension
 * is used. The chart is held weakly and is optional; without it only the left and top edges are
 * enforced.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import java.lang.ref.WeakReference;

public class DrawableMarker implements EntryMarker {

    /**
     * Weak so the marker does not keep the chart alive; getChartView returns null once it is
     * collected or if setChartView was never called.
     */
    public WeakReference<Chart> chartView;

    public PointValue offset = new PointValue();
    /**
     * Scratch result of getOffsetForDrawingAt, overwritten on every call, so callers must read it
     * before the next call.
     */
    public PointValue drawOffset = new PointValue();

    public SizeValue size = new SizeValue();

    /**
     * Scratch copy of the drawable's bounds, saved before drawing and put back afterwards.
     */
    public Rect bounds = new Rect();

    public Context context;
    public Drawable drawable;

    public DrawableMarker(Context context, int drawableResourceId) {
        this.context = context;
        drawable = context.getResources().getDrawable(drawableResourceId, null);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        if (drawable == null)
            return;

        // Offset already clamped to the chart area, computed with the same width and height
        // fallbacks as below.
        PointValue offset = getOffsetForDrawingAt(posX, posY);

        // A zero size falls back to the drawable's intrinsic size
        float width = size.width;
        float height = size.height;

        if (width == 0) {
            if (drawable != null)
                width = drawable.getIntrinsicWidth();
        }
        if (height == 0) {
            if (drawable != null)
                height = drawable.getIntrinsicHeight();
        }

        drawable.copyBounds(bounds);
        // Keeps the drawable's left and top but applies the marker size; the canvas translation
        // below does the positioning.
        drawable.setBounds(bounds.left, bounds.top, bounds.left + (int) width, bounds.top + (int) height);

        // Save and restore keep the translation from leaking into later chart drawing.
        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        drawable.draw(canvas);
        canvas.restoreToCount(saveId);

        // Restores the original bounds so the drawable is not left at the marker's size.
        drawable.setBounds(bounds);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    @Override
    public PointValue getOffset() {
        return offset;
    }

    @Override
    public PointValue getOffsetForDrawingAt(float posX, float posY) {
        // Starts from the configured offset each call, so clamping never accumulates into the
        // stored offset.
        PointValue offset = getOffset();
        drawOffset.x = offset.x;
        drawOffset.y = offset.y;

        Chart chart = getChartView();

        // A zero size falls back to the drawable's intrinsic size
        float width = size.width;
        float height = size.height;

        if (width == 0) {
            if (drawable != null)
                width = drawable.getIntrinsicWidth();
        }

        if (height == 0) {
            if (drawable != null)
                height = drawable.getIntrinsicHeight();
        }

        // Keep the marker inside the chart bounds
        if (posX + drawOffset.x < 0) {
            // Marker would start left of the chart, so it is pinned at x = 0.
            drawOffset.x = -posX;
        } else if (chart != null && posX + width + drawOffset.x > chart.getWidth()) {
            // Example: posX 300, width 80, offset 0, chart width 350 gives 350 - 300 - 80 = -30,
            // so the marker spans 270 to 350.
            drawOffset.x = chart.getWidth() - posX - width;
        }

        if (posY + drawOffset.y < 0) {
            // Same clamping vertically: pinned at the top edge, or pulled up so its bottom meets
            // the chart height.
            drawOffset.y = -posY;
        } else if (chart != null && posY + height + drawOffset.y > chart.getHeight()) {
            drawOffset.y = chart.getHeight() - posY - height;
        }

        return drawOffset;
    }

    public Chart getChartView() {
        return chartView == null ? null : chartView.get();
    }

    public SizeValue getSize() {
        return size;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offset.x = offsetX;
        this.offset.y = offsetY;
    }

    public void setCustomOffset(PointValue offset) {
        // A null offset is replaced with a fresh PointValue so draw never dereferences null.
        this.offset = offset;
        if (this.offset == null)
            this.offset = new PointValue();
    }

    public void setSize(SizeValue size) {
        this.size = size;
        // A null size becomes an empty SizeValue, which falls back to the intrinsic size.
        if (this.size == null)
            this.size = new SizeValue();
    }

    public void setChartView(Chart chart) {
        this.chartView = new WeakReference<>(chart);
    }

}
