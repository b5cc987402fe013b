/*
 * Text view that draws its text itself, clipped to the content width. When speed is positive, each
 * frame moves the text left by speed pixels. onDraw requests the next frame itself, so the motion
 * keeps going for as long as the view is being drawn.
 */
package com.ralrevex.view.lgi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls from right to left, starting again at the right edge when it has
 * left the view. speed is in pixels per frame; 0 stops it and shows the text at the start.
 */
public class ScrollTextView extends AppCompatTextView {
    public int speed;
    public float offsetX;
    public boolean started;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        // A new run starts at the right edge; stopping puts the text back at the start.
        started = false;
        offsetX = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String str = text.toString();
        float textWidth = paint.measureText(str);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the font's top-to-bottom box in the content height. fm.top is negative, so
        // subtracting it moves the baseline down from the top of the box.
        float baseline = getPaddingTop()
                + (getHeight() - getPaddingTop() - getPaddingBottom() - (fm.bottom - fm.top)) / 2f - fm.top;

        if (speed > 0) {
            if (!started) {
                offsetX = width;
                started = true;
            }
            offsetX -= speed;
            // Example: with width 300, text width 200 and speed 2, the text enters at 300 and sits
            // at -200 after 250 frames. The next step to -202 wraps it back to 300.
            if (offsetX < -textWidth) {
                offsetX = width;
            }
            postInvalidateOnAnimation();
        } else {
            // A speed of zero or less draws the text still, at the left padding.
            offsetX = 0;
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0, getPaddingLeft() + width, getHeight());
        canvas.drawText(str, getPaddingLeft() + offsetX, baseline, paint);
        canvas.restore();
    }
}
