/*
 * An AppCompatEditText with a clear icon in its right compound drawable slot; a touch released
 * over the icon empties the text. init picks the icon, then registers the view as its own focus
 * listener and text watcher. Those two callbacks toggle the icon through setClearIconVisible: it
 * shows when focus arrives with text present or when text becomes non-empty, and it hides on focus
 * loss or empty text. A static helper and shake() add a short horizontal shake animation.
 */
package com.ralrevex.view.sort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.xs.cross.telsato.R;

/**
 * 带有删除按钮的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    public Drawable mClearDrawable;

    /**
     * CycleInterpolator's sine output scales the 0-to-10 px delta, so the view swings between -10
     * and +10 px, counts times within 1000 ms. shake() passes 5, which gives one full swing every
     * 200 ms.
     */
    public static Animation createShakeAnimation(int counts) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);

        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //使用 EditText 的默认样式
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The view registers itself with setOnFocusChangeListener, so a caller that sets another focus
     * listener replaces it, and the icon then stops reacting to focus.
     */
    public final void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,ic_login_delete为自定义的图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.ic_login_delete);
        }
        // The bounds are set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws a drawable with whatever bounds it already has.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Index 2 of getCompoundDrawables is the right drawable. The left, top and bottom
        // drawables are read back and passed on unchanged, so only the right slot switches between
        // the icon and null.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus shows the icon only if text is already present, while losing focus
            // hides it even when text remains.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit, including the setText("") from a tap on the icon, and that
        // empty text hides the icon again.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void shake() {
        this.startAnimation(createShakeAnimation(5));
    }

    /**
     * 用抬起的位置来模拟点击删除图标：
     * 当抬起的位置在 EditText的宽度 - 右内边距 - 图标宽度 到 EditText的宽度 - 右内边距 之间
     * 我们就算点击了删除图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs only while the icon is showing, because a hidden icon leaves the right
        // slot null.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release counts as a tap on the icon when x falls strictly inside the strip
                // that ends at the right padding. For example, width 400, right padding 20 and
                // icon width 48 accept x between 332 and 380. The event still goes to super
                // afterwards.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }


}
