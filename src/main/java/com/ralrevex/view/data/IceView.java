/*
 * Draws a fixed pattern centred in the view: a thin outer ring, a small inner ring, and a 6 by 6
 * grid of dots split into four 3 by 3 quadrants around the centre. onMeasure derives the centre
 * and every size from a 4dp unit, and onDraw combines them with gap to space the dots.
 * toggleHighlighted switches the dots to highlightPaint at a 2 px radius.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.CommonUtils;

public class IceView extends BaseView {

    public Paint strokePaint;
    public Paint fillPaint;
    public Paint highlightPaint;
    public float centerX;
    public float centerY;
    public int unitSize;
    public float outerRadius;
    public float dotRadius;
    /**
     * Multiplier on unitSize for dot spacing; setGap stores half of its argument.
     */
    public float gap = 6;
    public int angleStep = 30;
    public boolean highlighted;

    public IceView(Context context) {
        super(context);
    }

    public IceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1f);
        fillPaint.setColor(CommonUtils.parseColorString("#7a00acff"));
        fillPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(3f);
        highlightPaint.setColor(0xffff0000);
        highlightPaint.setAntiAlias(true);
    }

    /**
     * Point on the outer ring at the given angle in degrees; 0 is right of centre, and angles grow
     * clockwise on screen because y points down.
     */
    public final float[] pointOnCircle(int angle) {
        double rad = Math.toRadians(angle);
        float x = centerX + outerRadius * (float) Math.cos(rad);
        float y = centerY + outerRadius * (float) Math.sin(rad);
        return new float[]{x, y};
    }

    /**
     * Halves the argument: setGap(12) gives gap 6, the default.
     */
    public void setGap(float gap) {
        this.gap = gap / 2;
        invalidate();
    }

    public void toggleHighlighted() {
        highlighted = !highlighted;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ds is half the dot pitch: dots sit at ds, 3ds and 5ds from the centre on each axis,
        // which is 6, 18 and 30 units with the default gap 6.
        float ds = unitSize * gap;
        Paint dotPaint = fillPaint;
        float dr = dotRadius;
        if (highlighted) {
            dotPaint = highlightPaint;
            dr = 2f;
        }

        // outer
        canvas.drawCircle(centerX, centerY, outerRadius, strokePaint);

        // inner
        canvas.drawCircle(centerX, centerY, unitSize * 3.5f, strokePaint);

        // dh - horizontal direction
        // dv - vertical direction
        for (int dv = -1; dv <= 1; dv += 2) {
            // dh and dv are ±1 and mirror each 3 by 3 block into the four quadrants, 36 dots in
            // all.
            for (int dh = -1; dh <= 1; dh += 2) {
                for (int x = 0; x < 3; x++) {
                    for (int y = 0; y < 3; y++) {
                        canvas.drawCircle(centerX + dh * (ds + (x * (ds * 2))), centerY + ((ds) + (ds * 2) * y) * dv, dr, dotPaint);
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.centerX = measuredWidth / 2f;
        this.centerY = measuredHeight / 2f;
        unitSize = toPx(4);
        outerRadius = 35 * unitSize;
        dotRadius = 9.2f * (float) unitSize;
    }
}
