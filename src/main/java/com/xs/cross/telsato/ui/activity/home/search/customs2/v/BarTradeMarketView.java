/*
 * Draws a horizontally scrollable bar chart. Bars run left to right at barWidth plus barSpacing,
 * with heights scaled from each item's ratio, over horizontal grid lines. Value labels sit on a
 * fixed left strip and item labels sit under each bar. drawChart recomputes every layout value on
 * each draw from the base view's size, maximum value and scroll state. It then stores each item's
 * left, top, right and bottom, which onTap reads to find the tapped bar.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ralrevex.view.data.BaseScrollBarView;
import com.xs.cross.telsato.R;

import unnamed.BarItem;
import unnamed.ToastUtils;
import unnamed.CommonUtils;

public class BarTradeMarketView extends BaseScrollBarView {

    public Paint paint;
    public int barWidth = toPx(20);
    /**
     * Gap between neighbouring bars, recomputed on every draw depending on scrollable.
     */
    public float barSpacing;

    public BarTradeMarketView(Context context) {
        super(context);
    }

    public BarTradeMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaints() {
        // Assigned before the base initPaints runs, so the customs theme colour is in place when
        // that runs.
        barColor = CommonUtils.getColor2(R.color.my_theme_color_customs);
        super.initPaints();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Used only for the horizontal grid lines.
        paint.setColor(CommonUtils.parseColorString("#EBEBEB"));
    }

    @Override
    public void onTap() {
        // Matches the touch by x alone against the bounds from the last draw. If several bars
        // match, the last one wins.
        for (int i = 0; i < items.size(); i++) {
            if (touchDownX >= items.get(i).left &&
                    touchDownX <= items.get(i).right) {
                selectedIndex = i;
                ToastUtils.showShort(items.get(i).label + ":" + CommonUtils.formatValue(items.get(i).value));
            }
        }
    }

    @Override
    public void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        this.maxValue = getMaxValue();
        computeBarRatios();
        String maxValue = formatValue(this.maxValue);
        // Measures the largest value as if it had two decimals, so the label strip is wide enough
        // for decimal labels.
        if (!maxValue.contains(".")) {
            maxValue += ".00";
        }
        float[] floats = measureText(labelPaint, maxValue);
        labelWidth = floats[0];
        barPadding = floats[1];
        float spacer = toPx(24);
        // Left edge of the first bar: label width plus a 24px spacer after paddingTop.
        plotLeft = paddingTop +
                labelWidth
                + spacer
        ;

        marginTop = paddingBottom + toPx(10);
        paddingRight = toPx(5) + (float) textHeight(labelPaint, "2022-01");
        paddingLeft = barPadding / 2;
        // Vertical range available to the bars: measured height minus half of barPadding and the
        // bottom space reserved for labels sized by the text "2022-01".
        plotWidth = measuredHeight - barPadding / 2 - paddingRight;

        plotHeight = getWidth() - plotLeft - marginTop;
        if (scrollable) {
            barSpacing = barWidth * 1.5F;
        } else {
            // Fixed mode spreads the remaining width over the gaps. For example, plotHeight 300,
            // barWidth 20 and visibleBars 6 give (300 - 120) / 5 = 36. visibleBars must be above
            // 1.
            barSpacing = (plotHeight - barWidth * visibleBars) / (visibleBars - 1);
        }
        //重新赋值
        if (items.size() > 0) {
            // Total span of bars and gaps. For example, 10 items with barWidth 20 and barSpacing
            // 30 give 200 + 270 = 470.
            labelGap = barWidth * items.size() + (items.size() - 1) * barSpacing;
        }
        // How far the content extends past the view width. It is 0 when everything fits, which
        // disables scrolling.
        maxOffset = (items.size() * (barWidth + barSpacing)) - barSpacing + plotLeft + toPx(10) - measuredWidth;
        if (maxOffset < 0) maxOffset = 0;


        float sX = 0;
        // Keeps the scroll position within 0..maxOffset.
        if (scrollOffset + scrollDelta < 0) {
            sX = 0;
        } else {
            if (scrollOffset + scrollDelta > maxOffset) {
                sX = maxOffset;
            } else {
                sX = scrollOffset + scrollDelta;
            }
        }
        // Truncated to whole units. A max of 1000 with 4 grid lines gives steps of 250; a max
        // below tickCount gives 0 on every label.
        long valueStep = (long) (this.maxValue / tickCount);
        float Y = plotWidth / ((float) tickCount);
        float yHeight = paddingRight;//额外底部间距
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        //计算柱子位置
        float endX = 0;
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            // Example: i = 2, barWidth 20, barSpacing 30, plotLeft 100 and no scroll give a left
            // edge of 200.
            float leftX = (i * (barWidth + barSpacing)) + plotLeft - sX;
            // Bar height is the item's ratio of the vertical range. All bars share the same bottom
            // line.
            float hy = item.ratio * plotWidth;
            float bottomY = getHeight() - yHeight;
            item.bottom = bottomY;
            item.left = leftX;
            item.top = bottomY - hy;
            item.right = leftX + barWidth;

            if (i == items.size() - 1) {
                endX = item.right + toPx(10);
            }
        }

        // Grid lines reach at least the view's width, even when there are few bars.
        if (endX < measuredWidth) {
            endX = measuredWidth;
        }
        //绘制横向网格线
        for (int j = 0; j < tickCount + 1; j++) {
            float x = labelWidth + toPx(10);
            float Y1 = measuredHeight - (j * Y + yHeight);
            float startX = x;
            canvas.drawLine(startX, Y1, endX, Y1, paint);
        }
        //绘制数据
        for (int j = 0; j < items.size(); j++) {
            BarItem item = items.get(j);
            canvas.drawRect(item.left, item.top, item.right, item.bottom, barPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(item.label, item.left + barWidth / 2.0F, measuredHeight, labelPaint);
        }

        //绘制左侧刻度背景
        canvas.drawRect(0, 0, labelWidth + toPx(10), measuredHeight, highlightPaint);
        //绘制刻度值
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int n = 0; n < tickCount + 1; n++) {
            long startX = n;
            float Y2 = measuredHeight - (n * Y + yHeight);
            // Label n shows n times valueStep. With step 250 and tickCount 4 the labels read 0 to
            // 1000, spaced Y apart and nudged down by half of barPadding.
            canvas.drawText(formatValue(startX * valueStep),
                    labelWidth,
                    Y2 + barPadding / 2,
                    labelPaint);
        }

    }
}
