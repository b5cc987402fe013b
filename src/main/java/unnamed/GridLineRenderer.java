/*
 * Draws lines through a given point across the chart viewport, styled from a GridLineDataSet: a
 * vertical line at centerX from top to bottom and a horizontal line at centerY from left to right,
 * each only when enabled.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class GridLineRenderer extends BaseChartRenderer {

    public Path mGridLinePath = new Path();

    public GridLineRenderer(ChartHost chart, GlyphPosition animator) {
        super(chart, animator);
    }

    public void drawGridLines(Canvas c, float centerX, float centerY, GridLineDataSet set) {
        linePaint.setColor(set.getLineColor());
        linePaint.setStrokeWidth(set.getLineWidth());
        linePaint.setPathEffect(set.getLinePathEffect());

        if (set.isVerticalLineEnabled()) {
            // Both lines reuse one Path, so it is reset before each one to keep the previous
            // segment from being drawn again.
            mGridLinePath.reset();
            mGridLinePath.moveTo(centerX, viewPort.top());
            mGridLinePath.lineTo(centerX, viewPort.bottom());
            c.drawPath(mGridLinePath, linePaint);
        }

        if (set.isHorizontalLineEnabled()) {
            mGridLinePath.reset();
            mGridLinePath.moveTo(viewPort.left(), centerY);
            mGridLinePath.lineTo(viewPort.right(), centerY);
            c.drawPath(mGridLinePath, linePaint);
        }
    }
}
