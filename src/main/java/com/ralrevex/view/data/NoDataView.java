/*
 * Base view for charts: it draws a centred placeholder image when there is no data, offers
 * text-measuring and value-formatting helpers, and copies the measured size into measuredWidth and
 * measuredHeight, which subclass drawing reads.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.xs.cross.telsato.R;

import unnamed.CountFormatter;

public class NoDataView extends BaseView {

    public Bitmap bitmap;
    public int hintImageRes = R.mipmap.ic_hint_list_no_analyse;
    public int hintTextRes = R.string.hint_list_no_data;

    public NoDataView(Context context) {
        super(context);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String formatValue(double value) {
        return CountFormatter.format(value);
    }

    /**
     * Decodes the hint image and draws it centred; when the image is larger than the view, its
     * offset is clamped to 0 so the top-left corner stays visible. The decoded bitmap is not kept
     * in bitmap, so the image is decoded on each call.
     */
    public void drawPlaceholder(Canvas canvas) {
        if (bitmap == null) {
            Bitmap hintBitmap = BitmapFactory.decodeResource(getResources(), hintImageRes);
            Paint bitmapPaint = new Paint();
            float dx = (measuredWidth - hintBitmap.getWidth()) / 2f;
            float dy = (measuredHeight - hintBitmap.getHeight()) / 2f;

            if (dx < 0) dx = 0;
            if (dy < 0) dy = 0;

            canvas.drawBitmap(hintBitmap, dx, dy, bitmapPaint);
        }
    }

    @Override
    public void initPaints() {
    }

    /**
     * Returns the text's tight bounds as {width, height}, in pixels.
     */
    public float[] measureText(Paint textPaint, String text) {
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return new float[]{textBounds.width(), textBounds.height()};
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }
}
