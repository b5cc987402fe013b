/*
 * Draws a rounded-rectangle background behind a RelativeLayout, using a fill paint and a stroke
 * paint built from LRRadius attributes. The constructor reads attributes, applies color fallbacks,
 * then builds the paints. onDraw either clips the canvas to a fixed rounded path (shapeType 2), or
 * draws the fill and then the stroke, inset by half the stroke width. When a gradient is enabled,
 * that draw uses a linear-gradient shader. Color setters change the fields, push them into the
 * paints and invalidate. setEdFocusable switches between focus colors and the colors saved on its
 * first call.
 */
package com.ralrevex.view.lgi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.xs.cross.telsato.R;

import unnamed.CommonUtils;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

public class RadiusRelativeLayout extends RelativeLayout {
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
     * A zero value here means unset; setEdFocusable replaces it with a fallback before use.
     */
    public int focusStrokeColor;
    public int focusFillColor;
    public int defaultStrokeColor;
    public int defaultFillColor;
    /**
     * Makes setEdFocusable capture strokeColor and fillColor only on its first call, so later
     * calls with false restore those first colors.
     */
    private boolean defaultColorsSaved;

    // 形状类型，2 时按路径裁剪
    public int shapeType;

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the paints exist after any constructor returns.
        readAttributes(attrs, defStyleAttr);
    }

    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LRRadius, defStyleAttr, 0);
        // In this class the value 2 selects the clip-path branch of onDraw; any other value draws
        // the rounded rectangle.
        shapeType = typedArray.getInt(R.styleable.LRRadius_lr_type, 0);
        gradientEnabled = typedArray.getBoolean(R.styleable.LRRadius_lr_gradientEnabled, false);
        gradientAngle = typedArray.getFloat(R.styleable.LRRadius_lr_gradientAngle, 0);
        gradientStartColor = typedArray.getColor(R.styleable.LRRadius_lr_gradientStartColor, 0);
        gradientEndColor = typedArray.getColor(R.styleable.LRRadius_lr_gradientEndColor, 0);
        strokeWidth = typedArray.getDimension(R.styleable.LRRadius_lr_strokeWidth, 0);
        cornerRadius = typedArray.getDimension(R.styleable.LRRadius_lr_cornerRadius, 0);
        strokeColor = typedArray.getColor(R.styleable.LRRadius_lr_strokeColor, 0);
        fillColor = typedArray.getColor(R.styleable.LRRadius_lr_fillColor, ContextCompat.getColor(getContext(), R.color.white));
        focusStrokeColor = typedArray.getColor(R.styleable.LRRadius_lr_focusStrokeColor, 0);
        focusFillColor = typedArray.getColor(R.styleable.LRRadius_lr_focusFillColor, 0);

        // The value 0 means the attribute was unset, but it also matches an explicit transparent
        // color. With fill white and stroke 0, the stroke becomes white and blends into the fill.
        if (strokeColor == 0 && fillColor != 0) {
            strokeColor = fillColor;
        }

        if (focusFillColor == 0) {
            focusFillColor = fillColor;
        }
        typedArray.recycle();
        // Paints are built after the fallbacks so they take the final colors.
        initPaints();
    }

    public final void initPaints() {
        //先绘制边框
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true); //抗锯齿
        strokePaint.setDither(true);    //防抖动
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);//边框颜色
        strokePaint.setStrokeWidth(strokeWidth);//边框宽度

        //绘制内容
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true); //抗锯齿
        fillPaint.setDither(true);    //防抖动
        fillPaint.setColor(fillColor); //填充的内容颜色
        fillPaint.setStyle(Paint.Style.FILL); //样式
        setWillNotDraw(false);//自定义控件或需要调用 onDraw() 方法，以便我们可以在其中执行一些绘制操作。
    }

    //限定绘制的背景区域
    public int clipStart;//左侧起始点
    public int clipTopInset;//顶部偏移量
    public int clipCornerRadius;//角落圆角的半径
    public int clipBottomInset;//底部偏移量
    public float viewWidth;
    public float viewHeight;

    /**
     * Uses fixed pixel insets rather than the attributes, so the corners differ in size. For a
     * 200x100 view the path runs (10,0) to (195,0), curves to (200,5), then (200,80), curves to
     * (180,100), then (10,100), curves to (0,90), then (0,10), and curves back to (10,0). It only
     * clips and paints nothing.
     */
    public void clipToRoundedPath(Canvas canvas) {
        //实现圆角透明效果：通过指定左上、顶部右上、右下、底部左下、左下四个角绘制屏幕，然后裁剪。
        clipStart = 10; // 设置顶部左边的起始偏移量
        clipTopInset = 5; // 设置顶部右边的起始偏移量
        clipCornerRadius = 20; // 设置圆角的半径
        // These four fields are overwritten on every call, so setting them elsewhere has no
        // lasting effect.
        clipBottomInset = 10; // 设置底部的偏移量

        viewWidth = getWidth(); // 获取View的宽度
        viewHeight = getHeight(); // 获取View的高度

        Path path = new Path();
        path.moveTo(clipStart, 0); // 移动到顶部起始点
        path.lineTo(viewWidth - clipTopInset, 0); // 顶部绘制直线到右上角
        path.quadTo(viewWidth, 0, viewWidth, clipTopInset); // 绘制右上角圆角
        path.lineTo(viewWidth, viewHeight - clipCornerRadius); // 右侧绘制直线到右下角圆角前的位置
        path.quadTo(viewWidth, viewHeight, viewWidth - clipCornerRadius, viewHeight); // 绘制右下角圆角
        path.lineTo(clipBottomInset, viewHeight); // 底部绘制直线到底部偏移量
        path.quadTo(0, viewHeight, 0, viewHeight - clipBottomInset); // 绘制左下角圆角
        path.lineTo(0, clipStart); // 左侧绘制直线到顶部起始点
        path.quadTo(0, 0, clipStart, 0); // 绘制左上角圆角
        canvas.clipPath(path);
    }

    //可以主动设置颜色
    public void setStrokeAndFillColors(int strokeColor, int fillColor) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        // Only paint colors change here; the gradient shader, if set, stays on the paints.
        updatePaintColors();//更新颜色值
        invalidate();//刷新重新绘制
    }

    public void setColorId(int color) {
        // The same resource id colors both the border and the fill.
        setColorResources(color, color);
    }

    public void setColorResources(int strokeColorId, int fillColorId) {
        int strokeColor = CommonUtils.getColor2(strokeColorId);
        int fillColor = CommonUtils.getColor2(fillColorId);
        setStrokeAndFillColors(strokeColor, fillColor);
    }

    /**
     * Only stores the colors, with no repaint; they take effect on the next setEdFocusable(true).
     */
    public void setFocusColorResources(int focusStrokeColorId, int focusFillColorId) {
        int focusStrokeColor = CommonUtils.getColor2(focusStrokeColorId);
        int focusFillColor = CommonUtils.getColor2(focusFillColorId);

        this.focusStrokeColor = focusStrokeColor;
        this.focusFillColor = focusFillColor;
    }

    public void setGradientColors(int startId, int endId) {
        this.gradientEnabled = true;
        this.gradientStartColor = CommonUtils.getColor2(startId);
        this.gradientEndColor = CommonUtils.getColor2(endId);
        // The shader is created in onDraw, so invalidate is enough to apply the new colors.
        invalidate();
    }

    public void updatePaintColors() {
        strokePaint.setColor(strokeColor);
        fillPaint.setColor(fillColor);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // This branch clips only, so no background is painted and only super.onDraw runs inside
        // the clip.
        if (shapeType == 2) {
            clipToRoundedPath(canvas);
        } else {
            //重点 1.1：确保边框完全可见
            float halfStrokeWidth = strokeWidth / 2;
            //重点1.2：如果是0：代表左上角，那么填充的内容下标就是strokeWidth / 2
            //重点1.3：结束是右下角，宽度和高度就要减去strokeWidth / 2
            contentRect = new RectF(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth);
            //如果启用了渐变，就创建线性渐变
            if (gradientEnabled) {
                //x1, y1, x2, y2是开始和结束到渐变颜色的坐标
                float x1 = 0;
                float y1 = 0;
                float x2 = 0;
                float y2 = 0;
                //角度为0时纵向渐变，为90时横向渐变
                if (gradientAngle == 0) {
                    y2 = getMeasuredHeight(); // 从上向下渐变
                } else if (gradientAngle == 90) {
                    x2 = getMeasuredWidth(); // 从左向右渐变
                }
                // With null positions, the two colors spread evenly between the points, and REPEAT
                // tiles the gradient beyond them.
                LinearGradient linearGradient = new LinearGradient(x1, y1, x2, y2, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.REPEAT);
                fillPaint.setShader(linearGradient);
                // The same shader goes on both paints, so the border is graded like the fill.
                strokePaint.setShader(linearGradient);
            }
            // Fill is drawn first so the stroke sits on top of the fill's edge.
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint);
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, strokePaint);
        }
        // 调用父类
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Example: fill white and focus colors unset. The first call saves the current colors; true
     * then shows the theme-colored stroke with a white fill; false restores the saved colors.
     */
    public void setEdFocusable(boolean isFocus) {
        if (focusStrokeColor == 0) {
            focusStrokeColor = CommonUtils.getColor2(R.color.my_theme_color);
        }
        if (focusFillColor == 0) {
            focusFillColor = fillColor;
        }

        if (!defaultColorsSaved) {
            defaultColorsSaved = true;
            defaultStrokeColor = strokeColor;
            defaultFillColor = fillColor;
        }

        // A zero width becomes 1dp in pixels, which also insets contentRect on the next draw.
        if (strokeWidth == 0f) {
            strokeWidth = ViewUtils.dpToPx(1f);
        }

        if (isFocus) {
            strokeColor = focusStrokeColor;
            fillColor = focusFillColor;
        } else {
            strokeColor = defaultStrokeColor;
            fillColor = defaultFillColor;
        }

        updatePaintColors();//更新颜色值
        invalidate();
    }

}
