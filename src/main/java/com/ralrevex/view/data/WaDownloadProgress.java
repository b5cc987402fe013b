/*
 * View that draws a 2.5dp ring in translucent white and, over it, a white arc with rounded ends
 * whose sweep is progress percent of the circle. progress is a plain field that is read on each
 * draw.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download indicator of a WhatsApp media message: a faint ring with the downloaded part
 * (progress, 0 to 100) drawn over it clockwise from the top.
 */
public class WaDownloadProgress extends View {
    public int progress;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringRect = new RectF();

    public WaDownloadProgress(Context context) {
        this(context, null);
    }

    public WaDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is in pixels: 2.5dp, which is 7.5px at density 3.
        float stroke = 2.5f * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.argb(90, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the whole stroke stays inside the padding.
        ringRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(ringRect, ringPaint);
        // A start angle of -90 is twelve o'clock; progress 25 sweeps 360 * 25 / 100 = 90 degrees,
        // ending at three o'clock.
        canvas.drawArc(ringRect, -90, 360f * progress / 100f, false, progressPaint);
    }
}
