/*
 * A radio button that can read two colors from the LRRadius styleable into public fields; its
 * constructors only pass through to the base class.
 */
package com.ralrevex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.xs.cross.telsato.R;

import androidx.annotation.Nullable;

public class MyRadioButton  extends AppCompatRadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads indices 2 and 3 of the LRRadius attributes, defaulting each to 0 when absent, then
     * recycles the TypedArray, which must not be read after that.
     */
    public final void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LRRadius, defStyle, 0);
        strokeColor = a.getColor(2, 0);
        fillColor = a.getColor(3, 0);
        a.recycle();
    }

    public int strokeColor;
    public int fillColor;

}
