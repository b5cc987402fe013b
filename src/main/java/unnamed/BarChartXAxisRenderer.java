/*
 * Draws an x axis whose values run down the chart. Labels sit beside the left or right edge of the
 * content area at the pixel heights of the axis entries, the axis line is vertical, and grid and
 * limit lines cross the content horizontally. computeAxisValues fixes the entry range from the
 * visible area and computeSize measures the longest label. The drawing methods turn values into
 * pixels through transformer and keep to viewPortHandler's content bounds. Pooled points and sizes
 * go back to their pools after use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

public class BarChartXAxisRenderer extends BaseXAxisRenderer {
    public BarChart chart;

    public BarChartXAxisRenderer(GlyphPosition viewPortHandler, ChartXAxis xAxis, ValueTransformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans);
        this.chart = chart;
    }

    @Override
    public RectF getClipRect() {
        // Grows the content rectangle by the grid line width above and below, so a grid line on
        // the top or bottom edge is not cut off; the same RectF is refilled on every call.
        gridClipRect.set(viewPortHandler.getContentRect());
        gridClipRect.inset(0, -axis.getGridLineWidth());
        return gridClipRect;
    }

    @Override
    public void computeAxisValues(float min, float max,boolean x) {
        // Only when the content is wider than 10 pixels and zoomed in are min and max replaced, by
        // the y values at the content's bottom-left and top-left corners. With x set the top value
        // becomes min, otherwise the bottom one does. When fully zoomed out, the given range is
        // used as passed.
        if (viewPortHandler.contentWidth() > 10 && ! viewPortHandler.isFullyZoomedOut()) {
            PooledPointD p1 = transformer.pixelsToValue(viewPortHandler.contentLeft(), viewPortHandler.contentBottom());
            PooledPointD p2 = transformer.pixelsToValue(viewPortHandler.contentLeft(), viewPortHandler.contentTop());
            if (x) {
                min = (float) p2.y;
                max = (float) p1.y;
            } else {
                min = (float) p1.y;
                max = (float) p2.y;
            }

            // The pooled points go back once their y values have been copied.
            PooledPointD.recycle(p1);
            PooledPointD.recycle(p2);
        }
        computeEntries(min,max);
    }

    @Override
    public void drawLabels(Canvas c) {
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float xoff = xAxis.getXOffset();
            labelPaint.setTypeface(xAxis.getTypeface());
            labelPaint.setTextSize(xAxis.getTextSize());
            labelPaint.setColor(xAxis.getTextColor());

            PooledPointF pointF =PooledPointF.obtain(0,0);
            // TOP puts labels outside the right edge, TOP_INSIDE inside it, BOTTOM outside the
            // left edge and BOTTOM_INSIDE inside it, each moved by the axis x offset. The anchor x
            // is 0 only for TOP and for the right-hand BOTH_SIDED pass.
            if (xAxis.getPosition() == ChartXAxis.Position.TOP) {
                pointF.x = 0.0f;
                pointF.y = 0.5f;
                drawLabel(c, viewPortHandler.contentRight() + xoff,  pointF);
            } else if (xAxis.getPosition() == ChartXAxis.Position.TOP_INSIDE) {
                pointF.x = 1.0f;
                pointF.y = 0.5f;
                drawLabel(c, viewPortHandler.contentRight() - xoff,  pointF);
            } else if (xAxis.getPosition() == ChartXAxis.Position.BOTTOM) {
                pointF.x = 1.0f;
                pointF.y = 0.5f;
                drawLabel(c, viewPortHandler.contentLeft() - xoff,  pointF);
            } else if (xAxis.getPosition() == ChartXAxis.Position.BOTTOM_INSIDE) {
                pointF.x = 1.0f;
                pointF.y = 0.5f;
                drawLabel(c, viewPortHandler.contentLeft() + xoff,  pointF);
            } else { // BOTH SIDED
                pointF.x = 0.0f;
                pointF.y = 0.5f;
                drawLabel(c, viewPortHandler.contentRight() + xoff, pointF);
                pointF.x = 1.0f;
                pointF.y = 0.5f;
                drawLabel(c, viewPortHandler.contentLeft() - xoff, pointF);
            }
            PooledPointF.recycle(pointF);
        }
    }

    @Override
    public void drawGridLines(Canvas c) {
        if (xAxis.isDrawLineEnabled() && xAxis.isEnabled()) {
            linePaint.setColor(xAxis.getLineColor());
            linePaint.setStrokeWidth(xAxis.getLineWidth());
            // Draws the axis line as a vertical line over the content height: at the right edge
            // for the TOP positions, at the left edge for the BOTTOM ones, and at both edges for
            // BOTH_SIDED.
            if (xAxis.getPosition() == ChartXAxis.Position.TOP || xAxis.getPosition() == ChartXAxis.Position.TOP_INSIDE
                    || xAxis.getPosition() == ChartXAxis.Position.BOTH_SIDED) {
                c.drawLine(viewPortHandler.contentRight(), viewPortHandler.contentTop(), viewPortHandler.contentRight(), viewPortHandler.contentBottom(), linePaint);
            }
            if (xAxis.getPosition() == ChartXAxis.Position.BOTTOM || xAxis.getPosition() == ChartXAxis.Position.BOTTOM_INSIDE
                    || xAxis.getPosition() == ChartXAxis.Position.BOTH_SIDED) {
                c.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentTop(), viewPortHandler.contentLeft(), viewPortHandler.contentBottom(), linePaint);
            }
        }
    }

    @Override
    public void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        // The line spans the content width at pixel y and ignores x; the path is reset after
        // drawing so the next line starts from an empty path.
        gridLinePath.moveTo(viewPortHandler.contentRight(), y);
        gridLinePath.lineTo(viewPortHandler.contentLeft(), y);
        c.drawPath(gridLinePath, gridPaint);
        gridLinePath.reset();
    }

    @Override
    public void drawLabel(Canvas c,  float pos, PooledPointF anchor) {
        boolean isBottomX = xAxis.isCenterAxisLabels();
        float labelRotationAngleDegrees = xAxis.getLabelRotationAngle();
        // Interleaved x,y buffer: 3 entries give 6 floats. The x slots stay 0, and each y slot
        // takes the entry (or the centred entry when labels are centred) before being turned into
        // pixels in place.
        float[] positions=new float[xAxis.entryCount*2];
        for (int i = 0; i < positions.length; i += 2) {
            if (isBottomX) {
                positions[i + 1] = xAxis.centeredEntries[i / 2];
            } else {
                positions[i + 1] = xAxis.entries[i / 2];
            }
        }
        transformer.valuesToPixels(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float yy = positions[i + 1];
            // Labels outside the content height are skipped. The text always comes from
            // entries[i/2], so a centred label still shows its entry's own value.
            if (viewPortHandler.isInBoundsY(yy)) {
                TextFormatter tf = xAxis.getFormatter();
                BaseAxis baseAxis = xAxis;
                String label = tf.format(baseAxis.entries[i / 2], baseAxis);
                drawLabelText(c, label, pos, yy, anchor, labelRotationAngleDegrees);
            }
        }
    }
    public Path linePath = new Path();
    @Override
    public void renderLimitLines(Canvas c) {

        List<ChartLimitLine> limitLines = xAxis.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0) return;

        // Only the y slot is used. It is set again for each line because valuesToPixels overwrote
        // it with the last line's pixel value.
        float[] pts = limitLineBuffer;
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = linePath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {
            ChartLimitLine l = limitLines.get(i);

            if (!l.isEnabled()) continue;

            // The clip is the content area grown by this line's width above and below. It stays
            // until restoreToCount at the end of the iteration, so it covers the label too and
            // does not carry over to the next line.
            int clipRestoreCount = c.save();
            limitLineClipRect.set(viewPortHandler.getContentRect());
            limitLineClipRect.inset(0, -l.getLineWidth());
            c.clipRect(limitLineClipRect);

            limitLinePaint.setStyle(Paint.Style.STROKE);
            limitLinePaint.setColor(l.getLineColor());
            limitLinePaint.setStrokeWidth(l.getLineWidth());
            limitLinePaint.setPathEffect(l.getDashPathEffect());

            pts[1] = l.getLimit();

            transformer.valuesToPixels(pts);

            limitLinePath.moveTo(viewPortHandler.contentLeft(), pts[1]);
            limitLinePath.lineTo(viewPortHandler.contentRight(), pts[1]);
            c.drawPath(limitLinePath, limitLinePaint);
            limitLinePath.reset();

            String label = l.getLabel();
            if (label != null && !label.equals("")) {
                limitLinePaint.setStyle(l.getTextStyle());
                limitLinePaint.setPathEffect(null);
                limitLinePaint.setColor(l.getTextColor());
                limitLinePaint.setStrokeWidth(0.5f);
                limitLinePaint.setTextSize(l.getTextSize());

                final float textHeight = ChartUtils.calcTextHeight(limitLinePaint, label);
                final float xOffset = ChartUtils.dpToPx(4f) + l.getXOffset();
                // With line width 1, text height 10 and label y offset 2, yOffset is 13: top
                // labels get their baseline 3 pixels above the line, and bottom labels 13 pixels
                // below it.
                final float yOffset = l.getLineWidth() + textHeight + l.getYOffset();

                ChartLimitLine.LabelPosition position = l.getLabelPosition();

                if (position == ChartLimitLine.LabelPosition.RIGHT_TOP) {
                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPortHandler.contentRight() - xOffset, pts[1] - yOffset + textHeight, limitLinePaint);
                } else if (position == ChartLimitLine.LabelPosition.RIGHT_BOTTOM) {
                    limitLinePaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPortHandler.contentRight() - xOffset, pts[1] + yOffset, limitLinePaint);
                } else if (position == ChartLimitLine.LabelPosition.LEFT_TOP) {
                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.contentLeft() + xOffset, pts[1] - yOffset + textHeight, limitLinePaint);
                } else {
                    limitLinePaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPortHandler.leftOffset() + xOffset, pts[1] + yOffset, limitLinePaint);
                }
            }

            c.restoreToCount(clipRestoreCount);
        }

    }

    @Override
    public void computeSize() {
        labelPaint.setTypeface(xAxis.getTypeface());
        labelPaint.setTextSize(xAxis.getTextSize());

        String longest = xAxis.getLongestLabel();
        PooledSize labelSize = ChartUtils.calcTextSize(labelPaint, longest);
        float labelWidth = labelSize.width;
        float labelHeight = labelSize.height;
        PooledSize labelRotatedSize = ChartUtils.getRotatedSize(labelSize.width, labelHeight, xAxis.getLabelRotationAngle());

        // Widths get 3.5 times the x offset added and are truncated, while heights are rounded: a
        // 40-pixel label with x offset 4 is stored as 54.
        xAxis.labelWidth = (int) (labelWidth + xAxis.getXOffset() * 3.5f);
        xAxis.labelHeight = Math.round(labelHeight);
        xAxis.labelRotatedWidth = (int) (labelRotatedSize.width + xAxis.getXOffset() * 3.5f);
        xAxis.labelRotatedHeight = Math.round(labelRotatedSize.height);
        PooledSize.recycle(labelRotatedSize);
    }

}
