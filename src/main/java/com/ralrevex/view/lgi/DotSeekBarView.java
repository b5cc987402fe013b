/*
 * View that lays as many evenly spaced dots as fit across its content width, and colours the first
 * share of them as played according to progress. setProgress clamps the value and redraws.
 */
package com.ralrevex.view.lgi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Playback progress of a voice message drawn as a row of dots: the dots up to progress (0 to 100)
 * in the played colour, the rest in the idle colour.
 */
public class DotSeekBarView extends View {
    public int progress;
    public float dotRadius;
    public float dotGap;
    public int playedColor = Color.parseColor("#3D7BFF");
    public int idleColor = Color.parseColor("#D8D8D8");
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotSeekBarView(Context context) {
        this(context, null);
    }

    public DotSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 1.5f * density;
        dotGap = 3f * density;
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // left and right are the centres of the first and last possible dot; if they cross, there
        // is no room for even one dot.
        float left = getPaddingLeft() + dotRadius;
        float right = getWidth() - getPaddingRight() - dotRadius;
        if (right < left) {
            return;
        }
        float step = dotRadius * 2 + dotGap;
        // Example at density 1: radius 1.5 and gap 3 give a step of 6. A 100px content width gives
        // left 1.5 and right 98.5, so 97 / 6 truncates to 16, plus one makes 17 dots. Progress 50
        // then colours round(8.5) = 9 of them.
        int count = (int) ((right - left) / step) + 1;
        int played = Math.round(count * progress / 100f);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i < played ? playedColor : idleColor);
            canvas.drawCircle(left + i * step, cy, dotRadius, dotPaint);
        }
    }
}
