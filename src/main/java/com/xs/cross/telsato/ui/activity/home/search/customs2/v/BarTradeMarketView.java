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
    public int barWidth = dp2px(20);
    public float barSpacing;

    public BarTradeMarketView(Context context) {
        super(context);
    }

    public BarTradeMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Assigned before super.init(), so any base setup that derives from barColor sees the
        // customs theme colour.
        barColor = CommonUtils.getColor2(R.color.my_theme_color_customs);
        super.init();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(CommonUtils.parseColorString("#EBEBEB"));
    }

    @Override
    public void selectTouchedItem() {
        // When touch ranges overlap, the last matching bar wins. A touch outside every bar leaves
        // selectedIndex unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (touchX >= items.get(i).left &&
                    touchX <= items.get(i).right) {
                selectedIndex = i;
                ToastUtils.showShort(items.get(i).label + ":" + CommonUtils.formatValue(items.get(i).value));
            }
        }
    }

    @Override
    public void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        axisMaxValue = getMaxValue();
        prepareData();
        String maxValue = formatAxisValue(axisMaxValue);
        // Measures the widest axis label as if it had two decimals, leaving room for decimal
        // labels.
        if (!maxValue.contains(".")) {
            maxValue += ".00";
        }
        float[] floats = measureTextSize(textPaint, maxValue);
        axisTextWidth = floats[0];
        axisTextHeight = floats[1];
        float spacer = dp2px(24);
        leftOffset = leftPadding +
                axisTextWidth
                + spacer
        ;

        rightOffset = rightPadding + dp2px(10);
        bottomOffset = dp2px(5) + (float) getTextHeight(textPaint, "2022-01");
        topOffset = axisTextHeight / 2;
        plotHeight = drawHeight - axisTextHeight / 2 - bottomOffset;

        plotWidth = getWidth() - leftOffset - rightOffset;
        if (scrollable) {
            barSpacing = barWidth * 1.5F;
        } else {
            // Fixed mode spreads the remaining width over the gaps. For example, plotWidth 300,
            // barWidth 20 and visibleCount 6 give (300 - 120) / 5 = 36. visibleCount must be above
            // 1.
            barSpacing = (plotWidth - barWidth * visibleCount) / (visibleCount - 1);
        }
        //重新赋值
        if (items.size() > 0) {
            contentWidth = barWidth * items.size() + (items.size() - 1) * barSpacing;
        }
        // Full bar run plus left offset and a 10dp tail, minus the view width. This is clamped at
        // 0 when everything fits.
        maxScrollX = (items.size() * (barWidth + barSpacing)) - barSpacing + leftOffset + dp2px(10) - drawWidth;
        if (maxScrollX < 0) maxScrollX = 0;


        float sX = 0;
        // Keeps the scroll position within 0..maxScrollX.
        if (scrollStartX + scrollDeltaX < 0) {
            sX = 0;
        } else {
            if (scrollStartX + scrollDeltaX > maxScrollX) {
                sX = maxScrollX;
            } else {
                sX = scrollStartX + scrollDeltaX;
            }
        }
        // Truncated to whole units. A max of 1000 with 4 grid lines gives steps of 250; a max
        // below gridCount gives 0 on every label.
        long valueStep = (long) (axisMaxValue / gridCount);
        float Y = plotHeight / ((float) gridCount);
        float yHeight = bottomOffset;//额外底部间距
        textPaint.setTextAlign(Paint.Align.RIGHT);
        //计算柱子位置
        float endX = 0;
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            float leftX = (i * (barWidth + barSpacing)) + leftOffset - sX;
            float hy = item.ratio * plotHeight;
            float bottomY = getHeight() - yHeight;
            item.bottom = bottomY;
            item.left = leftX;
            item.top = bottomY - hy;
            item.right = leftX + barWidth;

            if (i == items.size() - 1) {
                endX = item.right + dp2px(10);
            }
        }

        // Grid lines always reach at least the right edge of the view.
        if (endX < drawWidth) {
            endX = drawWidth;
        }
        //绘制横向网格线
        for (int j = 0; j < gridCount + 1; j++) {
            float x = axisTextWidth + dp2px(10);
            float Y1 = drawHeight - (j * Y + yHeight);
            float startX = x;
            canvas.drawLine(startX, Y1, endX, Y1, paint);
        }
        //绘制数据
        for (int j = 0; j < items.size(); j++) {
            BarItem item = items.get(j);
            canvas.drawRect(item.left, item.top, item.right, item.bottom, barPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(item.label, item.left + barWidth / 2.0F, drawHeight, textPaint);
        }

        //绘制左侧刻度背景
        canvas.drawRect(0, 0, axisTextWidth + dp2px(10), drawHeight, backgroundPaint);
        //绘制刻度值
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int n = 0; n < gridCount + 1; n++) {
            long startX = n;
            float Y2 = drawHeight - (n * Y + yHeight);
            canvas.drawText(formatAxisValue(startX * valueStep),
                    axisTextWidth,
                    Y2 + axisTextHeight / 2,
                    textPaint);
        }

    }
}
