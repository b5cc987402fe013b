/*
 * A single-line, centered text view used as a pager tab title. onSelected and onDeselected switch
 * its color, optional text size and bold style; onEnter and onLeave do nothing, so there is no
 * blending during transitions. The four getContent methods report the bounds of the drawn text so
 * other code can position something around it. Horizontal bounds are in the parent's coordinates,
 * through getLeft, while vertical bounds are relative to the view's own top.
 */
package com.ralrevex.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ContentInsets;
import unnamed.ViewUtils;

public class SimplePagerTitleWView extends AppCompatTextView implements ContentInsets {
    public SimplePagerTitleWView(Context context) {
        super(context, null);
        initView(context);
    }

    public int normalColor;
    public int selectedColor;
    public float normalScale = 0.9f;
    public int selectedTextSize;
    public int normalTextSize;
    /**
     * Only applied on selection; deselection always resets the typeface to normal, whatever this
     * flag is.
     */
    public boolean boldWhenSelected;

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {

    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {

    }

    @Override
    public void onDeselected(int i, int i1) {
        setTextColor(normalColor);
        // A size of zero or less keeps the current size; a positive value is passed to
        // setTextSize, which takes the int as sp.
        if (normalTextSize > 0) {
            setTextSize(normalTextSize);
        }
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onSelected(int i, int i1) {
        setTextColor(selectedColor);
        if (selectedTextSize > 0) {
            setTextSize(selectedTextSize);
        }

        if (boldWhenSelected) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Adds 12 dp of padding on each side, with none at top or bottom; long text is cut with an
     * ellipsis at the end.
     */
    public final void initView(Context context) {
        setGravity(Gravity.CENTER);
        int padding = ViewUtils.dpToPx(12.0F);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * For multi-line text, the line with the most characters is measured, keeping the first on
     * ties. The text's pixel width is then centered in the view: left 100, width 200 and text
     * width 80 give 160.
     */
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String s = "";
        if (getText().toString().contains("\n")){
            String[] strings = getText().toString().split("\\n");
            for (String s1 : strings) {
                if (s1.length() > s.length()){
                    s = s1;
                }
            }
        }else {
            s = getText().toString();
        }
        getPaint().getTextBounds(s, 0, s.length(), bound);
        int width = bound.width();
        return getLeft() + getWidth() / 2 - width / 2;
    }

    @Override
    public int getContentTop() {
        // The height comes from the font metrics, so it does not depend on the text; a view 60 px
        // tall with 30 px metrics gives a top of 15.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    /**
     * Uses the same longest-line measurement as getContentLeft; with the same numbers it returns
     * 240.
     */
    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String s = "";
        if (getText().toString().contains("\n")){
            String[] strings = getText().toString().split("\\n");
            for (String s1 : strings) {
                if (s1.length() > s.length()){
                    s = s1;
                }
            }
        }else {
            s = getText().toString();
        }
        getPaint().getTextBounds(s, 0, s.length(), bound);
        int width = bound.width();
        return getLeft() + getWidth() / 2 + width / 2;
    }

    /**
     * Uses the same font-metric height as getContentTop; with the same numbers it returns 45.
     */
    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }
}
