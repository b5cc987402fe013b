/*
 * Draws a horizontally scrolling vertical bar chart on BaseScrollBarView, with grid lines, one
 * labelled bar per item and a fixed value axis on the left. drawChart recomputes the whole layout
 * on every frame from item values, view size and current scroll, and stores each bar's rectangle
 * in its BarItem. onTap reads those stored left and right edges to find the touched bar, so taps
 * resolve against the last drawn frame.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ralrevex.view.data.BaseScrollBarView;
import com.xs.cross.telsato.R;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.ToastUtils;

public class BarTradeMarketView extends BaseScrollBarView {
    public float barSpacing;
    /**
     * Bar width in pixels for 20dp; in scrollable mode it also sets the spacing.
     */
    public int barWidth = toPx(20.0F);
    public Paint paint;

    public BarTradeMarketView(Context context) {
        super(context);
    }

    public BarTradeMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaints() {
        // barColor is assigned before the base paints are initialised; the grid-line paint created
        // below is separate and light grey.
        barColor = CommonUtils.getColor2(R.color.my_theme_color_customs);
        super.initPaints();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(CommonUtils.parseColorString("#EBEBEB"));
    }

    @Override
    public void onTap() {
        for (int i = 0; i < items.size(); i++) {
            // The loop does not stop at the first hit; with positive spacing the bar spans never
            // overlap, so at most one bar matches.
            if (touchDownX >= items.get(i).left && touchDownX <= items.get(i).right) {
                selectedIndex = i;
                ToastUtils.showShort(items.get(i).label + ":" + CountFormatter.formatValue(items.get(i).value));
            }
        }
    }

    @Override
    public void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        // maxValue is refreshed before computeBarRatios, and each bar's height below is its ratio
        // times plotWidth.
        maxValue = getMaxValue();
        computeBarRatios();
        String valueStr = formatValue(maxValue);
        // Appending .00 to a whole-number maximum reserves room for two decimals when sizing the
        // axis column.
        if (!valueStr.contains(".")) {
            valueStr += ".00";
        }
        float[] tv = measureText(labelPaint, valueStr);
        this.labelWidth = tv[0];
        barPadding = tv[1];
        int pxDp10 = toPx(10.0F);
        float pxDp24 = toPx(24.0F);
        plotLeft = paddingTop + labelWidth + pxDp24;
        marginTop = paddingBottom + pxDp10;
        // Bottom band reserved for the bar labels: the height of a sample month label plus 10dp;
        // the bars stand on this baseline.
        paddingRight = (float) textHeight(labelPaint, "2022-01") + toPx(10.0F);
        paddingLeft = barPadding / 2;
        // 重置所有绘制的区域
        plotWidth = measuredHeight - paddingLeft - paddingRight;
        plotHeight = getWidth() - plotLeft - marginTop;
        if (scrollable) {
            barSpacing = barWidth * 1.5f;
        } else {
            // This spreads visibleBars bars across the plot and needs visibleBars of at least 2.
            barSpacing = (plotHeight - barWidth * visibleBars) / (visibleBars - 1);
        }
        int size = items.size();
        if (size > 0) {
            // Total span of the bars: 3 bars of 20px with 30px gaps give 60 + 60 = 120.
            labelGap = (barWidth * size + (size - 1) * barSpacing);
        }
        // Content width: 10 bars of 20px with 30px spacing give 470, plus plotLeft 80 and pxDp10
        // of 10, for 560; in a 400px view maxOffset becomes 160.
        float scrollWidth = items.size() * (barWidth + barSpacing) - barSpacing + plotLeft + pxDp10;
        maxOffset = scrollWidth - measuredWidth;
        if (maxOffset < 0) {
            maxOffset = 0;
        }
        // The offset is clamped to [0, maxOffset], so the chart cannot scroll past either end.
        float currentScroll = scrollOffset + scrollDelta;
        if (currentScroll < 0) {
            currentScroll = 0;
        }
        if (currentScroll > maxOffset) {
            currentScroll = maxOffset;
        }
        // The step is truncated: maxValue 10 with tickCount 4 gives 2, so the top axis label reads
        // 8.
        long gapV = (long) (maxValue / tickCount);
        float gap = plotWidth / tickCount;
        float pxDp50 = paddingRight;
        float barRight = 0;
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int ii = 0; ii < items.size(); ii++) {
            BarItem barItem = items.get(ii);
            // Bars shift left by the clamped scroll, and each BarItem keeps its rectangle for
            // onTap.
            float left = ii * (barWidth + barSpacing) + plotLeft - currentScroll;
            float right = left + barWidth;
            float top = barItem.ratio * plotWidth;
            float bottom = getHeight() - pxDp50;
            barItem.left = left;
            barItem.top = bottom - top;
            barItem.right = right;
            barItem.bottom = bottom;
            if (ii == items.size() - 1) {
                barRight = right + toPx(10.0F);
            }
        }
        // Grid lines reach at least the view's right edge even when the bars end earlier.
        if (barRight < measuredWidth) {
            barRight = measuredWidth;
        }
        // 绘制横线
        for (int ii = 0; ii < tickCount + 1; ii++) {
            float top = measuredHeight - (ii * gap + pxDp50);
            canvas.drawLine(labelWidth + toPx(10.0F), top, barRight, top, paint);
        }
        // 绘制柱形图
        for (int ii = 0; ii < items.size(); ii++) {
            BarItem barItem = items.get(ii);
            canvas.drawRect(barItem.left, barItem.top, barItem.right, barItem.bottom, barPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            String label = barItem.label;
            float x = barItem.left + barWidth / 2f;
            float y = measuredHeight - toPx(3.0F);
            int length = label.length();
            // Long labels shrink in steps from gridCount: over 7 characters by 1, over 9 by 2,
            // over 11 by 3, and past 12 they are cut to 12 plus an ellipsis; a 10-character label
            // uses gridCount - 2.
            if (length > 11) {
                setTextSizeDp(labelPaint, gridCount - 3);
                if (label.length() > 12) {
                    label = label.substring(0, 12) + "...";
                }
            } else if (length > 9) {
                setTextSizeDp(labelPaint, gridCount - 2);
            } else if (length > 7) {
                setTextSizeDp(labelPaint, gridCount - 1);
            } else {
                setTextSizeDp(labelPaint, gridCount);
            }
            canvas.drawText(label, x, y, labelPaint);
        }
        // 重置
        setTextSizeDp(labelPaint, gridCount);
        // 绘制左侧背景
        canvas.drawRect(0, 0, labelWidth + toPx(10.0F), measuredHeight, highlightPaint);
        // The axis background is painted after the bars, so bars scrolled beneath the axis column
        // are covered, and the numbers drawn next sit on top of it.
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // 绘制左侧数字
        for (int ii = 0; ii < tickCount + 1; ii++) {
            float top = measuredHeight - (ii * gap + pxDp50);
            // Values are right-aligned at labelWidth and shifted down by half of barPadding
            // relative to their grid line.
            canvas.drawText(formatValue(ii * gapV), labelWidth, top + barPadding / 2, labelPaint);
        }
    }

}
