/*
 * Draws a pie chart of the values given to setData inside the largest top-left square that fits
 * the view, one slice per value with its sweep proportional to its share of total. When showLabel
 * is true, a touch inside the circle becomes a clockwise angle, is mapped back to a cumulative
 * value, and the slice it falls in becomes centerText; the redraw shows that text once near the
 * bottom of the square and then clears it.
 */
package com.xs.cross.telsato.ui.test;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.xs.cross.telsato.R;
import androidx.annotation.Nullable;


public class MyPieChartView extends View {
    public double[] data;
    public double total;
    public String[] dataTitles;
    public boolean showLabel;

    public final String tag = "MyPieChartView";

    public Paint textPaint, slicePaint;
    public String centerText;

    /**
     * Slices take these seven colors in order and wrap around, so the eighth value reuses red.
     */
    public final int[] sliceColors = {
            Color.RED,
            0xffffa500,
            Color.YELLOW,
            Color.GREEN,
            Color.CYAN,
            Color.BLUE,
            0xff800080
    };

    public MyPieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        total = 0.0;
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MyPieChartView,
                0, 0
        );
        try {
            showLabel = a.getBoolean(R.styleable.MyPieChartView_showLabel, false);
        } finally {
            a.recycle();
        }
        initPaints();
    }

    public final void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(50f);

        slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slicePaint.setStyle(Paint.Style.FILL);

        centerText = "";
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(tag, "onDraw: width=" + getWidth() + ";height=" + getHeight());
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Using the shorter side keeps the pie circular; the arcs always sit in the view's
        // top-left square.
        int slideLength = viewWidth > viewHeight ? viewHeight : viewWidth;
        RectF drawSpace = new RectF(0, 0, slideLength, slideLength);

        float start = 0f;
        for (int i = 0; i < data.length; i++) {
            // Expects setData to have run first. Sweeps follow Android's clockwise angles from
            // three o'clock; data {1, 3} gives a total of 4, so slice 0 sweeps 90 degrees and
            // slice 1 the remaining 270.
            float theta = (float) (data[i] / total * 360.0);
            slicePaint.setColor(sliceColors[i % sliceColors.length]);
            canvas.drawArc(drawSpace, start, theta, true, slicePaint);
            start += theta;
        }

        if (!"".equals(centerText) && showLabel) {
            float textLength = textPaint.measureText(centerText);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            float textHeight = (float) (fm.bottom - fm.top);

            canvas.drawText(centerText,
                    slideLength / 2 - textLength / 2f,
                    slideLength - textHeight,
                    textPaint
            );

            // Clearing here means the label appears on one frame only and is gone on the next
            // redraw unless another touch sets it again.
            centerText = "";
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 当控件被触摸时，若设置showLabel=true，则如果触摸位置在饼图中则显示对应扇形的名字和值
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!showLabel) {
            return super.onTouchEvent(event);
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int circleDiam = viewWidth > viewHeight ? viewHeight : viewWidth;
        Log.d(tag, "onTouchEvent: x=" + event.getX() + "y=" + event.getY());
        float tx = event.getX();
        float ty = event.getY();
        // Center coordinate and radius of the pie; the integer halving drops half a pixel for odd
        // diameters.
        float rowIndex = circleDiam / 2;
        if (Math.abs(tx - rowIndex) * Math.abs(tx - rowIndex)
                + Math.abs(ty - rowIndex) * Math.abs(ty - rowIndex)
                > rowIndex * rowIndex) {
            // point(tx, ty)到圆心的距离>rowIndex ，即触摸点在圆外
            Log.d(tag, "onTouchEvent: touch point out of circule!");
            return super.onTouchEvent(event);
        }
        // The y difference is flipped because screen y grows downward, giving the usual
        // counterclockwise angle in -180..180.
        double thetaDegrees = ((float) Math.atan2(rowIndex - ty, tx - rowIndex)) * 180.0F / Math.PI;
        Log.d(tag, "onTouchEvent: theta=" + thetaDegrees);
        float theta = (float) thetaDegrees;
        // Converts to the clockwise angle drawArc uses: a touch straight below the center gives
        // -90, becoming 90, and one straight above gives 90, becoming 270.
        if (theta >= 0) {
            theta = 360f - Math.abs(theta);
        } else {
            theta = Math.abs(theta);
        }
        //至此，theta是触摸点与饼图坐标系（即第一象限坐标了）的夹角
        float thetaStart = (float) total * (theta / 360f);
        float borderSum = 0.0f;
        // With data {1, 3}, a touch at 45 degrees gives 0.5 and picks slice 0, while exactly 90
        // gives 1.0 and, since the test is strictly greater, picks slice 1. dataTitles must be at
        // least as long as data.
        for (int i = 0; i < data.length; i++) {
            borderSum += data[i];
            if (borderSum > thetaStart) {//触摸点位于对应扇形,显示数据,重绘,退出
                centerText = dataTitles[i] + ":" + data[i];
                break;
            }
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    public void setData(double[] data) {
        this.data = data;
        total = 0.0;
        // Keeps the caller's array rather than a copy, so later edits to it change the slices but
        // not the cached total.
        int len = data.length;
        for (int i = 0; i < len; i++) {
            total += data[i];
        }
    }

    public double[] getData() {
        return data;
    }

    public String[] getDataTitle() {
        return dataTitles;
    }

    public void setDataTitle(String[] dataTitles) {
        this.dataTitles = dataTitles;
    }
}
