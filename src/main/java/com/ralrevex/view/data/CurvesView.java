/*
 * Draws several numeric series as smoothed line charts over a shared row of x labels, with a value
 * axis on the left, a gradient fill under each visible line, horizontal drag scrolling and
 * tap-to-select. Data arrives through setData, setChartData or loadDemoData, which fill dataSets,
 * seriesList and labels at matching indexes. Each onDraw recomputes the rounded maximum, then
 * scale and padding in updateLayout, turns values into screen points in buildPointSets, and hands
 * each visible series to drawCurve. Touch handling writes scrollOffset, scrollDelta and
 * selectedIndex for the next draw to read, and hit-tests against the xPositions left by the last
 * drawn curve.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsTrendBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.TextViewHelper;
import unnamed.ViewUtils;

public class CurvesView extends NoDataView {

    /**
     * Largest value among the visible series after rounding up with CountFormatter; it is the top
     * of the value axis.
     */
    public double maxValue;
    /**
     * Pixels per data unit: plotHeight divided by maxValue, set in updateLayout.
     */
    public float yScale;
    /**
     * leftPadding is computed in updateLayout from the widest axis label; rightPadding is reset
     * from the last x label's width whenever data is set.
     */
    public float rightPadding = toPx(10), leftPadding, bottomPadding = toPx(25), topPadding = toPx(8);
    public float plotHeight;
    public float maxLabelWidth;
    public float axisGap = toPx(3);
    public float labelPadding = toPx(8);
    /**
     * Furthest the chart may scroll, in pixels; buildPointSets recomputes it from the series
     * length.
     */
    public float maxScroll;
    /**
     * Committed scroll position, clamped to 0..maxScroll when a touch ends.
     */
    public float scrollOffset;
    /**
     * Drag distance of the touch in progress (down x minus current x); it is added to scrollOffset
     * on release and then reset to 0.
     */
    public float scrollDelta;
    /**
     * Screen x of each point of the last curve drawn, used to hit-test taps.
     */
    public List<Float> xPositions;
    public float tapX;
    public boolean tapped = false;
    public float touchDownX = 0;
    public float touchDownY;
    public long touchDownTime;
    /**
     * Touches held longer than this many milliseconds are not treated as taps.
     */
    public final long tapTimeout = 1000L;
    /**
     * Per-series colours and visibility, matched to dataSets by index; getMaxValue and onDraw
     * index it by dataSets and pointSets positions, so it must be at least as long as they are.
     */
    public List<BarItem> seriesList = new ArrayList<>();
    public List<List<Double>> dataSets = new ArrayList<>();
    public List<List<PointF>> pointSets = new ArrayList<>();
    public List<String> labels = new ArrayList<>();

    /**
     * Draw every nth x label; 0 draws all of them.
     */
    public int labelInterval;
    /**
     * needsLayout makes the next updateLayout recompute leftPadding and is cleared once that is
     * done.
     */
    public boolean needsLayout = true, leftTextCenter;
    /**
     * A quarter of one label slot; adjacent points are 4 * xStep apart.
     */
    public float xStep;
    public int selectedColor = CommonUtils.getColor2(R.color.color_1E2027);
    public int gridColor = CommonUtils.getColor2(R.color.color_c2c5cb);
    public Path path;
    /**
     * Fraction of the half-distance between neighbouring points used for the Bezier control arms;
     * 0 would give straight segments.
     */
    public float smoothFactor = 0.36f;
    public Paint linePaint;
    public Paint dotPaint;
    public Paint fillPaint;
    /**
     * Alpha applied to the area fill under each curve (0x21 out of 0xff).
     */
    public int fillAlpha = 0x21;
    public Paint textPaint;

    /**
     * Cap on how many label slots share the width; a series with more points than this becomes
     * scrollable.
     */
    public int maxVisibleCount = 7;
    /**
     * Number of intervals on the value axis, which gives maxValueSteps + 1 labels.
     */
    public int maxValueSteps = 5;
    public int visibleCount = 7;

    /**
     * -1 means no point is selected.
     */
    public int selectedIndex = -1;
    public Callbacks.IndexCallback selectionListener;

    /**
     * Returns the live series list, not a copy.
     */
    public List<BarItem> getColorList() {
        return seriesList;
    }

    public CurvesView(Context context) {
        super(context);
        initPaints();
    }

    public CurvesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    public int toPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    @Override
    public void initPaints() {
        path = new Path();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(toPx(1.0f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(CommonUtils.getColor2(R.color.color_1E2027));
        textPaint.setTextSize(toPx(11));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No labels means no data, so the placeholder image is shown instead of a chart.
        if (labels == null || labels.size() == 0) {
            drawPlaceholder(canvas);
            return;
        }

        maxValue = getMaxValue();
        updateLayout();
        buildPointSets();

        // Hidden series keep their points but are skipped; each drawCurve call also draws the x
        // and y labels, so these are painted once per visible series.
        for (int k = 0; k < pointSets.size(); k++) {
            BarItem barItem = seriesList.get(k);
            if (!barItem.visible) continue;
            List<PointF> points = pointSets.get(k);
            linePaint.setColor(barItem.color);
            drawCurve(canvas, points, barItem, true);
        }
    }


    /**
     * Scans only visible series and starts from 0, so with no visible values the maximum is the
     * rounded 0. The double is truncated to long before roundUp, so the top axis label is a round
     * whole number.
     */
    public double getMaxValue() {
        maxValue = 0;
        for (int i = 0; i < dataSets.size(); i++) {
            BarItem item = seriesList.get(i);
            if (!item.visible) continue;
            List<Double> series = dataSets.get(i);
            for (double value : series) {
                if (maxValue < value) {
                    maxValue = value;
                }
            }
        }
        maxValue = CountFormatter.roundUp((long) maxValue);
        return maxValue;
    }

    public final void updateLayout() {
        // The first x label stands in for label width, with a fallback string when there are none;
        // its height is also reserved above the bottom padding.
        String maxLabel = labels != null && !labels.isEmpty() ? labels.get(0) : "\u5b57";
        Rect labelBounds = new Rect();
        textPaint.getTextBounds(maxLabel, 0, maxLabel.length(), labelBounds);

        long labelTextWidth = labelBounds.width();
        // When x labels are centred, only half of the first one extends left of its point, so only
        // half its width needs room.
        if (leftTextCenter) {
            labelTextWidth /= 2;
        }

        // Plot height leaves out both paddings and one label height; e.g. a 600 px view with
        // paddings of 24 and 75 px and a 30 px label gives 471.
        float totalHeight = measuredHeight - topPadding - bottomPadding - labelBounds.height();
        plotHeight = totalHeight;

        yScale = (float) (plotHeight / maxValue);

        // leftPadding is measured once, from the wider of the top y label and the first x label,
        // and kept until setLeftTextCenter marks it stale.
        if (needsLayout) {
            String yMax = "" + (int) maxValue;
            Rect yLabelBounds = new Rect();
            textPaint.getTextBounds(yMax, 0, yMax.length(), yLabelBounds);
            maxLabelWidth = yLabelBounds.width();

            if (labelTextWidth > maxLabelWidth) {
                maxLabelWidth = labelTextWidth;
            }

            leftPadding = axisGap + maxLabelWidth + labelPadding;
            needsLayout = false;
        }

        // each label slot is divided into four steps
        xStep = (measuredWidth - leftPadding - rightPadding) / (Math.max(visibleCount - 1, 1) * 4);
    }

    /**
     * Empties the data lists without asking for a redraw; the placeholder appears on the next
     * draw.
     */
    public void clearData() {
        dataSets.clear();
        seriesList.clear();
        labels.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapped = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only scrolls when the first series has more points than visible slots;
                // the delta is measured from the down position, so it is absolute rather than
                // incremental.
                if (!dataSets.isEmpty() && dataSets.get(0).size() > visibleCount) {
                    scrollDelta = touchDownX - event.getX();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Commit the drag and clamp it: e.g. offset 700 plus a drag of 200 with maxScroll
                // 793 stops at 793.
                scrollOffset += scrollDelta;
                if (scrollOffset < 0) scrollOffset = 0;
                if (scrollOffset > maxScroll) scrollOffset = maxScroll;

                long t = System.currentTimeMillis() - touchDownTime;
                // A tap is a release within tapTimeout whose drag stayed under one xStep.
                if (t <= tapTimeout) { // tap detected
                    if (Math.abs(scrollDelta) < xStep) { // moved less than one step
                        tapped = true;
                        tapX = touchDownX;

                        if (xPositions != null) {
                            for (int i = 0; i < xPositions.size(); i++) {
                                // Points are 4 * xStep apart and the hit window is just under 2 *
                                // xStep on each side, so the windows don't overlap and at most one
                                // index matches; the listener hears of it through
                                // setSelectedIndex.
                                if (Math.abs(xPositions.get(i) - touchDownX) < xStep * 2 - 1) {
                                    selectedIndex = i;
                                    setSelectedIndex(i);
                                }
                            }
                        }
                    }
                } else {
                    tapped = false;
                }

                // Clear the drag so buildPointSets uses the committed offset alone.
                scrollDelta = 0;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * x advances 4 * xStep per index, minus the clamped scroll, plus leftPadding; y is
     * measuredHeight - value * yScale - bottomPadding, so 0 lands on the baseline and maxValue
     * lands at topPadding plus one label height.
     */
    public final void buildPointSets() {
        float startX = leftPadding;
        pointSets.clear();

        for (List<Double> series : dataSets) {
            // maxScroll is overwritten for each series, so the last series sets it; e.g. 14
            // points, xStep 26.67 and a width of 700 give 14 * 106.67 - 700 ≈ 793.
            maxScroll = series.size() * 4 * xStep - measuredWidth;

            if (maxScroll < 0) {
                maxScroll = 0;
            }

            List<PointF> points = new ArrayList<>();
            for (int i = 0; i < series.size(); i++) {
                // The in-progress drag is applied here so the chart follows the finger before
                // release, still clamped to 0..maxScroll.
                float scroll = scrollOffset + scrollDelta;

                if (scroll < 0) {
                    scroll = 0;
                }

                if (scroll > maxScroll) {
                    scroll = maxScroll;
                }

                float x = (i * 4) * xStep - scroll;
                double value = series.get(i);
                float y = (float) (measuredHeight - value * yScale);

                points.add(new PointF(x + startX, y - bottomPadding));
            }
            pointSets.add(points);
        }
    }

    /**
     * Copies the elements into the view's own lists, clears any selection, caps visibleCount at
     * maxVisibleCount, and sets rightPadding to half the last label's width plus 2dp so that
     * label, drawn centred on its point, fits at the right edge.
     */
    public void setChartData(List<List<Double>> dataSets, List<BarItem> colorList, List<String> labels) {
        selectedIndex = -1;
        this.dataSets.clear();
        this.seriesList.clear();
        this.labels.clear();
        this.dataSets.addAll(dataSets);
        this.seriesList.addAll(colorList);
        this.labels.addAll(labels);

        visibleCount = this.labels.size();
        if (visibleCount > maxVisibleCount) {
            visibleCount = maxVisibleCount;
        }

        if (!this.labels.isEmpty()) {
            String label = this.labels.get(this.labels.size() - 1);
            float[] measureText = measureText(textPaint, label);

            rightPadding = measureText[0] / 2 + toPx(2);
        }
        invalidate();
    }

    /**
     * Fills in three fixed 7-point series with labels from DateUtils.parseDateOffset(7) down to
     * (1), formatted as MM-dd. It replaces the labels list itself and leaves visibleCount,
     * rightPadding and the visible flags as they are.
     */
    public void loadDemoData() {
        List<Double> series1 = new ArrayList<>();
        List<Double> series2 = new ArrayList<>();
        List<Double> series3 = new ArrayList<>();
        List<String> lineLabels = new ArrayList<>();

        float[] buyers = {150, 400, 1000, 600, 180, 100, 20};
        float[] suppliers = {388, 690, 500, 180, 220, 360, 420};
        float[] counts = {133, 200, 666, 333, 123, 444, 800};

        String[] xLabelList = new String[7];
        int size = xLabelList.length;
        for (int i = 0; i < size; i++) {
            xLabelList[i] = DateUtils.formatWithPattern(DateUtils.parseDateOffset(size - i), "MM-dd");
        }

        for (int i = 0; i < size; i++) {
            series1.add((double) (buyers[i]));
            series2.add((double) (suppliers[i]));
            series3.add((double) (counts[i]));
            lineLabels.add(xLabelList[i]);
        }

        dataSets.clear();
        dataSets.add(series1);
        dataSets.add(series2);
        dataSets.add(series3);

        seriesList.clear();
        seriesList.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.white)));
        seriesList.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_customs), CommonUtils.getColor2(R.color.my_theme_color_customs), CommonUtils.getColor2(R.color.white)));
        seriesList.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_map), CommonUtils.getColor2(R.color.my_theme_color_map), CommonUtils.getColor2(R.color.white)));
        labels = lineLabels;
        invalidate();
    }

    /**
     * Draws one series: the smoothed line, the x labels under its points, the selection marker,
     * then the area fill and the value axis. It replaces xPositions with this series' x values and
     * reuses the shared path, which fillUnderCurve extends after the line is stroked.
     */
    public final void drawCurve(Canvas canvas, List<PointF> points, BarItem color, boolean drawBelow) {
        if (points == null || points.size() == 0) return;

        xPositions = new ArrayList<>();

        // Vertical gradient over the whole view height, from the series' startColor to its
        // endColor; it is used only as the fill shader.
        LinearGradient gradient = new LinearGradient(
            0, 0, 0,
            getMeasuredHeight(),
            new int[]{color.startColor, color.endColor},
            null,
            Shader.TileMode.REPEAT
        );

        List<PointF> curveBuffer = new ArrayList<>();
        curveBuffer.addAll(points);

        path.reset();
        path.moveTo(curveBuffer.get(0).x, curveBuffer.get(0).y);

        // control points follow the slope from the previous point to the next one
        float px = 0;
        float py = 0;
        // A segment's first control arm carries the tangent computed at its start point in the
        // previous pass (zero for the first segment). Its second arm is p1 minus the tangent at
        // p1, (next - previous) / 2 * smoothFactor; e.g. neighbours at x 0 and 200 give a 36 px
        // arm. The last point uses itself as next.
        for (int i = 1; i < curveBuffer.size(); i++) {
            PointF p1 = curveBuffer.get(i);
            PointF p0 = curveBuffer.get(i - 1);
            float cpx0 = p0.x + px;
            float cpy0 = p0.y + py;

            int nextIndex = i + 1 < curveBuffer.size() ? i + 1 : i;

            PointF nextPoint = curveBuffer.get(nextIndex);
            px = (nextPoint.x - p0.x) / 2 * smoothFactor;
            py = (nextPoint.y - p0.y) / 2 * smoothFactor;

            // When the first control point is level with the end point, the second control point
            // keeps that same y.
            float cpy1 = cpy0 == p1.y ? cpy0 : p1.y - py;
            path.cubicTo(cpx0, cpy0, p1.x - px, cpy1, p1.x, p1.y);
        }
        // Stroke the line before fillUnderCurve appends the baseline edges to this same path.
        canvas.drawPath(path, linePaint);

        for (int i = 0; i < curveBuffer.size(); i++) {
            boolean isSelected = selectedIndex == i;
            float x = curveBuffer.get(i).x;
            float y = curveBuffer.get(i).y;
            xPositions.add(x);

            if (drawBelow) {
                // labelInterval 0 labels every point; e.g. 3 labels indices 0, 3 and 6. labels
                // must hold at least as many entries as there are points.
                if (labelInterval == 0 || (labelInterval > 0 && i % labelInterval == 0)) {
                    Rect patchBounds = new Rect();
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setColor(isSelected ? selectedColor : gridColor);
                    textPaint.getTextBounds(labels.get(i),0, labels.get(i).length(), patchBounds);
                    // Baseline 2dp above the bottom edge, inside bottomPadding.
                    float textY = measuredHeight - toPx(2);
                    canvas.drawText(labels.get(i), x, textY, textPaint);
                }
            }

            // The selected point gets three concentric discs: gray at labelPadding (8dp), white at
            // 7.5dp, and the series colour at 5dp.
            if (isSelected) {
                dotPaint.setColor(CommonUtils.getColor2(R.color.gray));
                canvas.drawCircle(x, y, labelPadding, dotPaint);

                dotPaint.setColor(CommonUtils.getColor2(R.color.white));
                canvas.drawCircle(x, y, toPx(7.5f), dotPaint);

                dotPaint.setColor(color.color);
                canvas.drawCircle(x, y, toPx(5f), dotPaint);

            }
        }

        fillPaint.setColor(color.color);
        // path still holds this curve, which the fill closes down to the baseline.
        fillUnderCurve(canvas, curveBuffer, gradient);
        drawYLabels(canvas);

    }

    /**
     * Draws maxValueSteps + 1 labels at x 0, from 0 at the baseline (bottomPadding above the
     * bottom) up to plotHeight above it; e.g. maxValue 1000 and plotHeight 200 give 0, 200, ...,
     * 1000 every 40 px. segmentValue is truncated, so an uneven maxValue leaves the top label
     * below it.
     */
    public final void drawYLabels(Canvas canvas) {
        long segmentValue = (long) (maxValue / maxValueSteps);
        float height = plotHeight / maxValueSteps;
        float offsetY = bottomPadding;
        textPaint.setColor(gridColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < maxValueSteps + 1; i++) {
            String label = "" + i * segmentValue;
            float y = measuredHeight - (height * i + offsetY);
            canvas.drawText(label, 0, y, textPaint);
        }
    }

    /**
     * Closes the current path down to the baseline under the last point and back under the first,
     * then fills it with the gradient at fillAlpha. It has to follow drawing the curve into path.
     */
    public final void fillUnderCurve(Canvas canvas, List<PointF> points, Shader gradient) {
        fillPaint.setAlpha(fillAlpha);
        fillPaint.setShader(gradient);

        if (!points.isEmpty()) {
            path.lineTo(points.get(points.size() - 1).x, measuredHeight - bottomPadding);
            path.lineTo(points.get(0).x, measuredHeight - bottomPadding);
            path.close();
            canvas.drawPath(path, fillPaint);
        }
    }

    /**
     * Stores the selection and reports it to selectionListener if one is set; it does not redraw
     * by itself.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (selectionListener != null) {
            selectionListener.accept(index);
        }
    }

    /**
     * Builds three series (buyer count, supplier count and count) and date labels from the beans,
     * one point per bean, with fixed colours, all marked visible. A null or empty list leaves
     * everything cleared, so the placeholder is drawn; otherwise visibleCount and rightPadding are
     * set as in setChartData.
     */
    public void setData(List<CustomsTrendBean> list) {
        dataSets.clear();
        seriesList.clear();
        labels.clear();

        if (list != null && list.size() != 0) {
            List<Double> buyers = new ArrayList<>();
            List<Double> suppliers = new ArrayList<>();
            List<Double> counts = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CustomsTrendBean bean = list.get(i);
                double buyerCount = CommonUtils.toDouble(bean.getNumBuyer());
                double supplierCount = CommonUtils.toDouble(bean.getNumSupplier());
                double count = CommonUtils.toDouble(bean.getCount());
                buyers.add(buyerCount);
                suppliers.add(supplierCount);
                counts.add(count);
                labels.add(DateUtils.formatDate(bean.getVal()));
            }

            dataSets.add(buyers);
            dataSets.add(suppliers);
            dataSets.add(counts);

            seriesList.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.white)));
            seriesList.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_customs), CommonUtils.getColor2(R.color.my_theme_color_customs), CommonUtils.getColor2(R.color.white)));
            seriesList.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_map), CommonUtils.getColor2(R.color.my_theme_color_map), CommonUtils.getColor2(R.color.white)));
            for (int i = 0; i < seriesList.size(); i++) {
                seriesList.get(i).visible = true;
            }

            visibleCount = list.size();
            if (visibleCount > maxVisibleCount) {
                visibleCount = maxVisibleCount;
            }

            String label = labels.get(labels.size() - 1);
            rightPadding = TextViewHelper.measureText(label, textPaint)[0] / 2 + toPx(2);
        }
        invalidate();
    }

    /**
     * Marks the layout stale so leftPadding is recomputed with the new label centring on the next
     * draw; no redraw is requested here.
     */
    public void setLeftTextCenter(boolean center) {
        this.leftTextCenter = center;
        needsLayout = true;
    }
}
