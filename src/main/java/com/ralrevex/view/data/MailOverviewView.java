/*
 * Draws a single row of evenly spaced numeric tick labels, each centred on its position, across
 * the view's width with the text baseline on the bottom edge.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.xs.cross.telsato.R;

import unnamed.CommonUtils;
import unnamed.ViewUtils;

public class MailOverviewView extends BaseView {
    public float leftPadding = toPx(15);
    public float rightPadding = toPx(20);
    public Paint labelPaint;
    public int labelWidth;
    public long[] tickValues = {0, 20, 40, 60, 80, 100};

    public MailOverviewView(Context context) {
        super(context);
        initPaints();
    }

    public MailOverviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    public void initPaints() {
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(CommonUtils.getColor2(R.color.color_6c7293));
        labelPaint.setTextSize(toPx(11));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (measuredWidth <= 0) return;

        // On the first draw that has a width, the text height of "0" is measured and passed to
        // ViewUtils.setSize, and this draw is skipped; ticks are drawn once labelWidth is nonzero.
        if (labelWidth == 0) {
            labelWidth = textHeight(labelPaint, "0");
            ViewUtils.setSize(this, -1, labelWidth);
            return;
        }

        // Ticks span the width minus both paddings; e.g. 1000 px with paddings of 45 and 60 px and
        // six values puts 179 px between centres.
        float dx = (measuredWidth - leftPadding - rightPadding) / (tickValues.length - 1);
        for (int i = 0; i < tickValues.length; i++) {
            String value = "" + tickValues[i];
            float x = leftPadding + i * dx;
            canvas.drawText(value, x, measuredHeight, labelPaint);
        }
    }

    public void setArr(long[] arr) {
        tickValues = arr;
        invalidate();
    }

    /**
     * Six ticks at multiples of max / 5 using integer division; e.g. max 1234 gives 0, 246, ...,
     * 1230.
     */
    public void setMax(long max) {
        tickValues = new long[6];

        long value = max / 5;
        for (int i = 0; i < tickValues.length; i++) {
            tickValues[i] = i * value;
        }
        invalidate();
    }
}
