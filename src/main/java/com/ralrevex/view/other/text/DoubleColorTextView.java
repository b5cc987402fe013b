/*
 * Draws its text itself instead of calling the TextView drawing. A black copy goes at x 0 and a
 * red copy is shifted right, both into an offscreen layer with SRC_OUT so that overlapping glyph
 * pixels cancel. setText keeps the string in text, and onDraw resets both paint sizes from
 * fontSize, in sp, on every draw.
 */
package com.ralrevex.view.other.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ViewUtils;

public class DoubleColorTextView extends AppCompatTextView {
    public TextPaint blackPaint, redPaint;
    public float offset;
    public float halfCharWidth;
    public int fontSize = 50;
    /**
     * Mirrors the view's text as a String; onDraw draws this rather than getText().
     */
    public String text;

    public DoubleColorTextView(Context context) {
        super(context);
        initPaints();
    }

    public final void initPaints() {
        blackPaint = new TextPaint();
        redPaint = new TextPaint();

        text = getText().toString();
        blackPaint.setColor(Color.BLACK);
        redPaint.setColor(Color.RED);
        blackPaint.setTextSize(getTextSize());
        redPaint.setTextSize(getTextSize());
    }

    public void drawGradient(Canvas canvas) {
        Paint rectPaint = new Paint();
        Shader shader = new LinearGradient(0, 0, getWidth() / 2, getHeight() / 2,
                new int[]{Color.RED, Color.WHITE, Color.BLUE},
                null, Shader.TileMode.MIRROR);
        rectPaint.setShader(shader);
        canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        blackPaint.setTextSize(ViewUtils.spToPxFloat(fontSize));
        redPaint.setTextSize(ViewUtils.spToPxFloat(fontSize));
        // Also sets the TextView's own size in sp, so getTextSize() matches the paints.
        setTextSize(fontSize);

        // Half the width of one sample glyph sets both the baseline (its full width) and the red
        // shift (half of this value). A 60-pixel glyph gives baseline y 60 and red x 15.
        halfCharWidth = (blackPaint.measureText("变") ) / 2;

        // The layer keeps the compositing apart from what is already on the canvas. Black lands on
        // empty pixels; red drawn with SRC_OUT then keeps red only where no black was, and clears
        // the pixels where both glyphs overlap.
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        blackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        redPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawText(text, 0, halfCharWidth * 2, blackPaint);
        canvas.drawText(text, halfCharWidth/2, halfCharWidth * 2, redPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        // Null becomes an empty string, so drawText never receives null.
        this.text = text == null ? "" : text.toString();
        super.setText(text, type);
        invalidate();
    }

    public DoubleColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DoubleColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
}
