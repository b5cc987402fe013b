/*
 * Draws a square scale turned 45 degrees around the view centre: a frame, labelled inner lines for
 * the whole numbers between startIndex and endIndex, and one highlighted line at value. onMeasure
 * derives the square's geometry from the measured size, and onDraw draws only once that has given
 * a positive centre.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.xs.cross.telsato.R;

import unnamed.CommonUtils;

public class AreaView extends BaseView {
    public float centerX;
    public float centerY;

    public Paint textPaint;
    public Paint linePaint;
    public float step;//两个刻度之间的间距
    public int startIndex = 4;
    public int endIndex = 11;
    /**
     * Computed once from the initial indices, so later changes to startIndex or endIndex do not
     * update it.
     */
    public int span = endIndex - startIndex;
    public float halfSize;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public Paint highlightPaint;
    public double value;

    public AreaView(Context context) {
        super(context);
    }

    public AreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(CommonUtils.getColor2(R.color.textColor_333333));
        textPaint.setTextSize(30f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(CommonUtils.getColor2(R.color.my_theme_color));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(CommonUtils.getColor2(R.color.my_theme_color_blue));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (centerX > 0) {
            canvas.rotate(45, centerX, centerY);
            canvas.drawLine(left, top, right, top, linePaint);
            canvas.drawLine(right, top, right, bottom, linePaint);
            canvas.drawLine(right, bottom, left, bottom, linePaint);
            canvas.drawLine(left, top, left, bottom, linePaint);

            // Draws the inner marks 5 to 10; the frame's own edges stand for 4 and 11. Each mark
            // sits (i - startIndex) * step from the left edge, with its label half a step above
            // the top edge.
            for (int i = startIndex + 1; i < endIndex; i++) {
                String text = i + "";
                canvas.drawText(text, left + (i - startIndex) * step - toPx(4), top - step / 2, textPaint);
                canvas.drawLine(left + (i - startIndex) * step, top, left + (i - startIndex) * step, bottom, textPaint);
            }

            // A value of 0 or less draws no highlight. For example, with step 40 and left 160,
            // value 7.5 lands at 160 + 3.5 * 40 = 300.
            if (value > 0) {
                canvas.drawLine((float) (left + (value - startIndex) * step), top, (float) (left + (value - startIndex) * step), bottom, highlightPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = measuredWidth / 2.0f;
        centerY = measuredHeight / 2.0f;

        step = toPx(20);
        // The square spans span steps: with step 40 that is 7 * 40 = 280 px, so each edge lies 140
        // px from the centre.
        halfSize = span * step / 2;
        left = centerX - halfSize;
        top = centerY - halfSize;
        right = centerX + halfSize;
        bottom = centerY + halfSize;

    }

    public void setA(double value) {
        this.value = value;
    }
}
