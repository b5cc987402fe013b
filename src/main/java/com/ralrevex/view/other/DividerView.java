/*
 * Draws a dashed line through the middle of the view, horizontally or vertically. Dash, gap,
 * stroke and color are read from DividerView attributes in the constructor and kept in one Paint
 * that onDraw uses.
 */
package com.ralrevex.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xs.cross.telsato.R;

public class DividerView extends View {

    public Paint paint;
    public int horizontalOrientation = 0;
    public int orientation;
    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dash_width;
        int dash_gap;
        int stroke_width;
        int stroke_color;
        // Defaults when an attribute is absent are 5 px dashes, 5 px gaps, a 3 px stroke, black
        // and orientation 0. The finally block recycles the TypedArray even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DividerView,
                0, 0);

        try {

            dash_width = typedArray.getDimensionPixelSize(R.styleable.DividerView_dv_dashWidth,5);
            dash_gap = typedArray.getDimensionPixelSize(R.styleable.DividerView_dv_dashGap,5);
            stroke_width = typedArray.getDimensionPixelSize(R.styleable.DividerView_dv_strokeWidth,3);
            stroke_color = typedArray.getColor(R.styleable.DividerView_dv_strokeColor, Color.BLACK);
            orientation = typedArray.getInt(R.styleable.DividerView_dv_orientation, horizontalOrientation);

        } finally {

            typedArray.recycle();

        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(stroke_color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke_width);
        // The pattern is {dash_width, dash_gap} with phase 0, e.g. 5 px on and 5 px off, repeating
        // from the start of the line.
        paint.setPathEffect(new DashPathEffect(new float[]{dash_width, dash_gap}, 0));


    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the value 0 draws horizontally; any other orientation value draws a vertical line
        // through the center x.
        if (orientation == horizontalOrientation) {

            float center_height = getHeight() * 0.5f;
            canvas.drawLine(0, center_height, getWidth(), center_height, paint);

        }else{

            float center_width = getWidth() * 0.5f;
            canvas.drawLine(center_width, 0, center_width, getHeight(), paint);

        }
    }
}
