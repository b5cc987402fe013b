/*
 * A text view that draws a rounded-rectangle background behind its text, can load a font from
 * assets under fonts/, and can wrap its text in a prefix and suffix. The constructor reads
 * LRRadius attributes; lr_type 1 turns on the affix. Once on, the overridden setText passes every
 * later text through applyAffix, which adds each affix only if the text does not already carry it.
 * onDraw draws the stroke, when its color differs from the fill, then the fill, then the text.
 */
package com.ralrevex.view.lgi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.xs.cross.telsato.R;

import java.nio.CharBuffer;

import unnamed.CommonUtils;
import androidx.annotation.Nullable;

public class RadiusTextView extends AppCompatTextView {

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

    public String fontPath;

    public String prefix;
    public String suffix;

    // 0无， 1增加前后缀
    public int affixMode;

    /**
     * Set only in readAttributes when lr_type is 1. It gates the affixing in setText and
     * applyAffixToText.
     */
    public boolean affixEnabled = false;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paints, font and affix are all set up here, after the superclass constructor has
        // finished.
        readAttributes(attrs, defStyleAttr);
    }

    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LRRadius, defStyleAttr, 0);
        strokeWidth = typedArray.getDimension(R.styleable.LRRadius_lr_strokeWidth, 0);
        cornerRadius = typedArray.getDimension(R.styleable.LRRadius_lr_cornerRadius, 0);
        strokeColor = typedArray.getColor(R.styleable.LRRadius_lr_strokeColor, 0);
        fillColor = typedArray.getColor(R.styleable.LRRadius_lr_fillColor, 0);

        fontPath = typedArray.getString(R.styleable.LRRadius_lr_fontPath);

        // In this class the value 1 enables the prefix and suffix.
        affixMode = typedArray.getInt(R.styleable.LRRadius_lr_type, 0);
        if (affixMode == 1) {
            affixEnabled = true;
            prefix = typedArray.getString(R.styleable.LRRadius_lr_prefix);
            suffix = typedArray.getString(R.styleable.LRRadius_lr_suffix);
            // Text set while the superclass constructor ran was not affixed, because affixEnabled
            // was still false then; this call wraps it now.
            applyAffixToText();
        }

        // Recycled only after the affix strings are read, since they come from the same array.
        typedArray.recycle();
        // As in the other radius views, an unset stroke falls back to the fill color, which also
        // makes onDraw skip the border.
        if (strokeColor == 0 && fillColor != 0) {
            strokeColor = fillColor;
        }

        if (!TextUtils.isEmpty(fontPath)) {
            // The attribute names a file under the assets fonts folder: "a.ttf" loads
            // "fonts/a.ttf".
            String fontFile = "fonts/" + fontPath;
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontFile);
            setTypeface(typeface);
        }

        initPaints();
    }

    /**
     * Builds new Paint objects from the current fields. The color setters call it again, so it
     * also picks up the current strokeWidth.
     */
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

    public final void applyAffixToText() {
        if (affixEnabled) {
            CharSequence  charSequence = getText();
            CharSequence value = applyAffix(charSequence.toString());
            // This goes through the overridden setText, which calls applyAffix again. The
            // startsWith and endsWith checks keep the affixes from being doubled.
            setText(value);
        }
    }

    /**
     * Example with prefix "$" and suffix "/h": "5" gives "$5/h", "$5" gives "$5/h", and "" is
     * returned unchanged. Input is plain String text, so styling spans are not kept, and the
     * result is a CharBuffer over a new char array.
     */
    public final CharSequence applyAffix(String string) {
        if (!TextUtils.isEmpty(string)) {
            if (!TextUtils.isEmpty(prefix) && !string.startsWith(prefix)) {
                string = prefix + string;
            }

            if (!TextUtils.isEmpty(suffix) && !string.endsWith(suffix)) {
                string = string + suffix;
            }
        }

        return CharBuffer.wrap(string.toCharArray());
    }

    //可以主动设置颜色
    public void setStrokeAndFillColors(int strokeColor, int fillColor) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;

        //更新背景
        strokePaint.setColor(strokeColor);
        fillPaint.setColor(fillColor);
        // initPaints replaces both paints with new ones built from the fields just set.
        initPaints();
        invalidate();
    }

    public void setColorId(int color) {
        setColorResources(color, color);
    }

    public void setColorResources(int strokeColorId, int fillColorId) {
        int strokeColor = CommonUtils.getColor2(strokeColorId);
        int fillColor = CommonUtils.getColor2(fillColorId);
        setStrokeAndFillColors(strokeColor, fillColor);
    }

    /**
     * Color strings are converted by CommonUtils.parseColorString before both paints are rebuilt.
     */
    public void setColorNames(String strokeColor, String fillColor) {
        this.strokeColor = CommonUtils.parseColorString(strokeColor);
        this.fillColor = CommonUtils.parseColorString(fillColor);
        //更新背景
        strokePaint.setColor(this.strokeColor);
        fillPaint.setColor(this.fillColor);
        initPaints();
        invalidate();
    }

    public void setColorsAndTextColor(int strokeColorId, int fillColorId, int textColorId) {
        int strokeColor = CommonUtils.getColor2(strokeColorId);
        int fillColor = CommonUtils.getColor2(fillColorId);
        setStrokeAndFillColors(strokeColor, fillColor);
        // The text color is set after the background colors; both reach the screen on the next
        // draw.
        setTextColor(CommonUtils.getColor2(textColorId));
    }
    public void setRoundRadius(float radius) {
        // Stored without invalidate, so the new radius shows only on the next redraw.
        this.cornerRadius = radius;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        //重点 1.1：确保边框完全可见
        float halfStrokeWidth = strokeWidth / 2;
        //重点1.2：如果是0：代表左上角，那么填充的内容下标就是strokeWidth / 2
        //重点1.3：结束是右下角，宽度和高度就要减去strokeWidth / 2
        int shadowWidth = 0;
        // With shadowWidth 0, the rect is inset only by half the stroke width on each side.
        contentRect = new RectF(
                shadowWidth + halfStrokeWidth,
                shadowWidth + halfStrokeWidth,
                getWidth() - halfStrokeWidth,
                getHeight() - halfStrokeWidth
        );

        //绘制圆角的半径
        float arcRadius = cornerRadius;
        //防止绘制相同颜色，不需要绘制边框
        if (strokePaint.getColor() != fillPaint.getColor()) {
            canvas.drawRoundRect(contentRect, arcRadius, arcRadius, strokePaint);
        }
        canvas.drawRoundRect(contentRect, arcRadius, arcRadius, fillPaint);

        // Text is drawn after the background so it appears on top.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text is passed through unchanged; any other text is affixed before the superclass
        // stores it.
        if (affixEnabled && text != null) {
            text = applyAffix(text.toString());
        }
        super.setText(text, type);
    }

}
