/*
 * Paints a white band across the lower half of the view, rounded at its left end, plus a white
 * corner at the top right bounded by a quarter arc. onSizeChanged makes a square offscreen bitmap
 * as tall as the view; onDraw cuts transparent areas into it, copies part of it to the view, then
 * draws the band. With no bitmap only the default drawing runs.
 */
package com.ralrevex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class TransparentArc extends View {
    public Paint clearPaint;
    public Paint whitePaint;
    public Bitmap bitmap;
    public Canvas canvas;
    public Bitmap smallBitmap;


    public TransparentArc(Context context) {
        super(context);
        initPaints();
    }

    public TransparentArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TransparentArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int outHeight = height / 2;

        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        this.canvas.drawColor(Color.WHITE);
        // The CLEAR mode writes transparent pixels, so this cuts a disc of radius h/2 out of the
        // white square, and the rect below removes the square's lower-left quarter.
        this.canvas.drawCircle(outHeight, outHeight, outHeight, clearPaint);
        this.canvas.drawRect(0, outHeight, outHeight, 2 * outHeight, clearPaint);
        // Offsetting by width - height and -height/2 shows only the bitmap's lower half. With h =
        // 100 and width = 300 it fills x 200–300, y 0–50: x 200–250 is cleared, and x 250–300
        // stays white outside the arc centred at (250, 0).
        canvas.drawBitmap(bitmap, width - height, -height / 2f, whitePaint);

        // A disc centred on the bottom edge shows only its upper half, which gives the band its
        // rounded left end.
        canvas.drawCircle(outHeight, 2 * outHeight, outHeight, whitePaint);
        canvas.drawRect(outHeight, outHeight, width, height, whitePaint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A height below 2 makes h / 2 zero, so no bitmap is made and any earlier one is kept.
        if ((w != oldw || h != oldh) && h / 2 > 0) {
            bitmap = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
            smallBitmap = Bitmap.createBitmap(h / 2, h / 2, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }


}
