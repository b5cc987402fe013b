/*
 * Layout that reads its shape and colours from the LRRadius attributes and builds one fill paint
 * and one stroke paint from them. In onDraw it draws a rounded fill and a rounded border, sized to
 * the view, before the children are drawn. The setters change the colour fields and then copy them
 * into the paints. setEdFocusable swaps between the focus colours and a snapshot of the colours it
 * saw on its first call. When a gradient is enabled, its shader is set on both paints and replaces
 * their colours.
 */
package com.ralrevex.view.lgi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xs.cross.telsato.R;

/**
 * LinearLayout that paints its own rounded fill and border behind its children, with an optional
 * two-colour gradient and focus colours; the LinearLayout counterpart of RadiusRelativeLayout.
 */
public class RadiusLinearLayout extends LinearLayout {
    //1.边框宽度
    public float strokeWidth = 0;
    //2.外圆角半径
    public float cornerRadius = 0.0f;
    //3.绘制图形的范围
    public RectF contentRect;
    //4.边框颜色值
    public int strokeColor = Color.RED;
    //5.填充颜色值
    public int fillColor = Color.BLACK;
    //6.绘制撞框的画笔
    public Paint strokePaint;
    //7.绘制填充的画笔
    public Paint fillPaint;
    //8.布局中的线性渐变角度
    public float gradientAngle;
    //9.是否启用线性渐变
    public boolean gradientEnabled;
    //10.控制开始线性渐变
    public int gradientStartColor;
    //11.控制结束线性渐变
    public int gradientEndColor;

    /**
     * Focus colours from the attributes; 0 means unset, and readAttributes or setEdFocusable fills
     * it in.
     */
    public int focusStrokeColor;
    public int focusFillColor;
    /**
     * The colours that setEdFocusable(false) restores; they are valid only once defaultColorsSaved
     * is true.
     */
    public int defaultStrokeColor;
    public int defaultFillColor;
    private boolean defaultColorsSaved;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before the paints are built, because initPaints copies the colour
        // and width fields into the paints.
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Reads the same LRRadius indexes as RadiusRelativeLayout. Subclasses may read more after
     * calling super; it runs from the constructor, before their field initializers.
     */
    public void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LRRadius, defStyleAttr, 0);
        gradientEnabled = typedArray.getBoolean(R.styleable.LRRadius_lr_gradientEnabled, false);
        gradientAngle = typedArray.getFloat(R.styleable.LRRadius_lr_gradientAngle, 0);
        gradientStartColor = typedArray.getColor(R.styleable.LRRadius_lr_gradientStartColor, 0);
        gradientEndColor = typedArray.getColor(R.styleable.LRRadius_lr_gradientEndColor, 0);
        strokeWidth = typedArray.getDimension(R.styleable.LRRadius_lr_strokeWidth, 0);
        cornerRadius = typedArray.getDimension(R.styleable.LRRadius_lr_cornerRadius, 0);
        strokeColor = typedArray.getColor(R.styleable.LRRadius_lr_strokeColor, 0);
        fillColor = typedArray.getColor(R.styleable.LRRadius_lr_fillColor, 0);
        focusStrokeColor = typedArray.getColor(R.styleable.LRRadius_lr_focusStrokeColor, 0);
        focusFillColor = typedArray.getColor(R.styleable.LRRadius_lr_focusFillColor, 0);
        typedArray.recycle();

        // A colour of 0 is treated as unset: the border then takes the fill colour.
        if (strokeColor == 0 && fillColor != 0) {
            // Example: setting only lr_fillColor to blue gives a blue border and a blue focus
            // fill.
            strokeColor = fillColor;
        }
        if (focusFillColor == 0) {
            focusFillColor = fillColor;
        }
    }

    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);//需要调用 onDraw()
    }

    //可以主动设置颜色
    public void setStrokeAndFillColors(int strokeColor, int fillColor) {
        // Once setEdFocusable has taken its snapshot, colours set here last only until the next
        // setEdFocusable(false), which restores the snapshot.
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        updatePaintColors();
        invalidate();
    }

    public void setColorId(int color) {
        // Uses one colour resource for both border and fill, so the border does not stand apart
        // from the fill.
        setColorResIds(color, color);
    }

    public void setColorResIds(int strokeColorId, int fillColorId) {
        setStrokeAndFillColors(ContextCompat.getColor(getContext(), strokeColorId), ContextCompat.getColor(getContext(), fillColorId));
    }

    /**
     * The gradient itself is built in onDraw from these fields.
     */
    public void setGradientColors(int startId, int endId) {
        this.gradientEnabled = true;
        this.gradientStartColor = ContextCompat.getColor(getContext(), startId);
        this.gradientEndColor = ContextCompat.getColor(getContext(), endId);
        invalidate();
    }

    /**
     * Does not invalidate; each caller triggers its own redraw.
     */
    public void updatePaintColors() {
        strokePaint.setColor(strokeColor);
        fillPaint.setColor(fillColor);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The rect is inset by half the stroke so the border's outer edge meets the view bounds.
        float halfStrokeWidth = strokeWidth / 2;
        // Rebuilt on every draw from the current size: strokeWidth 4 on a 100 x 40 view gives the
        // rect (2, 2, 98, 38).
        contentRect = new RectF(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth);
        if (gradientEnabled) {
            //角度为0时纵向渐变，为90时横向渐变
            float x2 = gradientAngle == 90 ? getMeasuredWidth() : 0;
            float y2 = gradientAngle == 0 ? getMeasuredHeight() : 0;
            // The gradient runs from the top-left corner to the measured width or height. The same
            // shader goes on both paints, so the border takes the fill's colours.
            LinearGradient linearGradient = new LinearGradient(0, 0, x2, y2, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.REPEAT);
            fillPaint.setShader(linearGradient);
            strokePaint.setShader(linearGradient);
        }
        // The fill is drawn first and the border over its edge. super.onDraw follows, and the
        // children are drawn after onDraw, above both.
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, strokePaint);
        super.onDraw(canvas);
    }

    /**
     * The first call snapshots the current stroke and fill as the unfocused colours.
     */
    public void setEdFocusable(boolean isFocus) {
        if (focusStrokeColor == 0) {
            // Without an explicit focus stroke, the theme colour resource is used.
            focusStrokeColor = ContextCompat.getColor(getContext(), R.color.my_theme_color);
        }
        if (focusFillColor == 0) {
            focusFillColor = fillColor;
        }
        // The snapshot is taken only once, so colours set later through setStrokeAndFillColors are
        // never picked up as the defaults.
        if (!defaultColorsSaved) {
            defaultColorsSaved = true;
            defaultStrokeColor = strokeColor;
            defaultFillColor = fillColor;
        }
        // A zero stroke width becomes 1dp.
        if (strokeWidth == 0f) {
            // Example: density 3 gives a 3px border, so a change of focus always shows a visible
            // stroke.
            strokeWidth = getResources().getDisplayMetrics().density;
            strokePaint.setStrokeWidth(strokeWidth);
        }
        // When focus is lost, the stroke width keeps the 1dp set above.
        strokeColor = isFocus ? focusStrokeColor : defaultStrokeColor;
        fillColor = isFocus ? focusFillColor : defaultFillColor;
        updatePaintColors();
        invalidate();
    }
}
