/*
 * Draws a vertical bar chart with a numeric axis on the left, gridlines, each bar's value above it
 * and its name wrapped to at most two lines below. setData copies the items, rounds the largest
 * value up with CountFormatter.niceCeil, builds tickCount + 1 axis labels and stores each bar's
 * share of that maximum as its ratio. onDraw turns the ratios into rectangles within the padded
 * area and writes them back to the items. With no items the view is filled white and NoDataView's
 * placeholder is drawn.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.ViewUtils;

public class BarDistributionView extends NoDataView {
    public TextPaint labelPaint;
    public float textSize;
    public Paint valuePaint;
    public Paint gridPaint;
    public List<BarItem> bars = new ArrayList<>();
    public List<String> axisLabels = new ArrayList<>();
    public int labelWidth;
    public int maxBarCount = 4;
    public float maxTextWidth;
    public float barGap;
    public Paint fillPaint;
    public int tickCount = 5;
    public int topPadding = dpToPx(20);
    public int bottomPadding = dpToPx(20);
    public int nameOffset = dpToPx(5);
    public int valueOffset = dpToPx(5);
    public int rightPadding = dpToPx(21);
    public float barWidth = dpToPx(21);

    public BarDistributionView(Context context) {
        super(context);
        initPaints();
    }

    public BarDistributionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarDistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics());

        labelPaint = new TextPaint();
        labelPaint.setColor(CommonUtils.getColor2(R.color.textColor_66000000));
        labelPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(textSize);

        valuePaint = new TextPaint();
        valuePaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(CommonUtils.parseColorString("#FFEAEBF0"));

        measureLabels();
    }


    public final void measureLabels() {
        String[] labels = {"100%"};

        Rect bounds = new Rect();
        labelPaint.getTextBounds(labels[0], 0, labels[0].length(), bounds);
        // The left axis column is sized to the text "100%" plus 8 dp, whatever the axis labels
        // hold.
        labelWidth = bounds.width() + dpToPx(8);

        bounds = new Rect();
        labelPaint.getTextBounds("\u5B57", 0, 1, bounds);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bars == null || bars.size() == 0) {
            canvas.drawColor(Color.WHITE);
            drawPlaceholder(canvas);
            return;

        }

        float width = getWidth() - labelWidth - rightPadding;
        float height = getHeight() - bottomPadding - topPadding;


        // Spreads the width left after maxBarCount bars over maxBarCount - 1 gaps. For example,
        // 957 px and four 63 px bars give gaps of 235 px.
        // A single bar has no gap to share, so its pitch spans the whole width.
        barGap = maxBarCount > 1 ? (width - barWidth * maxBarCount) / (maxBarCount - 1) : width - barWidth;
        // Each name line may use one bar pitch less 18 dp.
        maxTextWidth = barGap + barWidth - dpToPx(18);
        // Five bands match the six axis labels setData builds with tickCount 5; label i sits on
        // gridline i, counted up from the bottom.
        float tickHeight = height / 5;

        // A negative offset lifts each axis label valueOffset above its gridline, which is drawn
        // at startY - textInbarHeight.
        int textInbarHeight = 0 - valueOffset;
        labelPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < axisLabels.size(); i++) {
            String label = axisLabels.get(i);
            float startY = getHeight() - bottomPadding - i * tickHeight + textInbarHeight;
            canvas.drawText(label, 0, startY, labelPaint);
            float temp = dpToPx(4);
            canvas.drawLine(labelWidth - temp, startY - textInbarHeight, getWidth() - rightPadding + temp, startY - textInbarHeight, gridPaint);
        }
        labelPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < bars.size(); i++) {
            BarItem item = bars.get(i);
            float left = labelWidth + i * (barWidth + barGap);
            float top = height * item.ratio;
            item.bottom = getHeight() - bottomPadding;
            item.left = left;
            // Bars grow up from the bottom padding, so ratio 1 reaches the top gridline. For
            // example, with a 300 px view and 60 px paddings, height is 180, and ratio 0.5 gives
            // top 150 and bottom 240.
            item.top = height - top + topPadding;
            item.right = left + barWidth;


            // The value is truncated to an int for display.
            canvas.drawText(String.valueOf((int) item.value), left + barWidth / 2, item.top - valueOffset, valuePaint);
            valuePaint.setColor(CommonUtils.getColor2(R.color.color_222B45));
            fillPaint.setColor(item.color);
            canvas.drawRect(item.left, item.top, item.right, item.bottom, fillPaint);

            String name = item.label;


            float starty = item.bottom + topPadding / 2.0f + nameOffset;
            String str1 = null, str2 = null;

            if (name != null && name.length() > 0) {
                float width2 = labelPaint.measureText(name);
                // Names wider than two lines keep what fits on line one and, on line two, what
                // fits in twice the width less one character, then "...". With maxTextWidth 100
                // and 10 px characters, size1 is 10 and size2 is 20, so line two holds characters
                // 10–18 plus the dots.
                if (width2 > (maxTextWidth * 2)) {//无法显示
                    int size1 = labelPaint.breakText(name, 0, name.length(), true, maxTextWidth, null);
                    int size2 = labelPaint.breakText(name, 0, name.length(), true, maxTextWidth * 2, null);
                    str1 = name.substring(0, size1);
                    str2 = name.substring(size1, size2 - 1) + "...";
                } else if (width2 > maxTextWidth) {
                    int size1 = labelPaint.breakText(name, 0, name.length(), true, maxTextWidth, null);
                    str1 = name.substring(0, size1);
                    str2 = name.substring(size1);
                } else {
                    str1 = name;
                }

                if (str1 != null) {
                    canvas.drawText(str1, left + barWidth / 2, starty, labelPaint);
                }
                if (str2 != null) {
                    canvas.drawText(str2, left + barWidth / 2, starty + topPadding / 2.0f, labelPaint);
                }


            }


        }

    }

    public void setData(List<BarItem> data) {
        this.bars.clear();
        bars.addAll(data);
        // An empty list leaves maxBarCount as is, and a shorter list lowers it to the item count,
        // so fewer bars spread across the whole width; it is never raised here.
        if (!bars.isEmpty() && bars.size() < maxBarCount) {
            maxBarCount = bars.size();
        }
        long max = 0;
        for (int i = 0; i < bars.size(); i++) {
            double value = bars.get(i).value;
            if (value > max) {
                // The maximum is truncated to a whole number before rounding up.
                max = (long) value;
            }
        }
        double maxValue = (double) CountFormatter.niceCeil(max);
        axisLabels.clear();
        // Integer division: if niceCeil gives 1000, step is 200 and the labels read 0, 200, …,
        // 1000.
        long step = (long) maxValue / tickCount;
        for (int i = 0; i < tickCount + 1; i++) {
            axisLabels.add(i * step + "");
        }

        for (int i = 0; i < bars.size(); i++) {
            BarItem item = bars.get(i);
            // Ratios are shares of the rounded-up maximum, not of the largest bar.
            item.ratio = (float) (item.value / maxValue);
        }
        invalidate();
    }

    public final int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }
}
