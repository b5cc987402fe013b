/*
 * Draws a row of dot images that marks the current page among several pages. The constructor turns
 * 6dp into pixels and uses that size for each dot, the gap after it and the left padding.
 * updateIndicators rebuilds the dots. setSelectedIndex only swaps their images, so it does nothing
 * until updateIndicators has created them.
 */
package com.xs.cross.telsato.ui.activity.tools.imagewatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;


public class IndicatorView extends LinearLayout {


    public final List<ImageView> dots = new ArrayList<>();
    public final int dotSize;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowMgr.getDefaultDisplay().getMetrics(outMetrics);
        //6dp 转换为像素
        //DisplayMetrics.density:屏幕密度（0.75/1/1.5/2）
        //120/160(ldpi)=0.75
        //160/160(mdpi)=1
        //240/160(hdpi)=1.5
        //320/160(xhdpi)=2
        //为什么+0.5？如果需要全部转成int 需要设计为+0.5 这样可以根据int->四舍五入 变成最接近值
        dotSize = (int) ((outMetrics.density * 6) + 0.5);
        // The row starts one dot width from the left. For example, at density 1.5 dotSize is
        // (int)(9.0+0.5)=9 px, and at 2.75 it is (int)(16.5+0.5)=17 px.
        setPadding(dotSize, 0, 0, 0);
    }

    public void updateIndicators(int count, int current, int normal, int selected) {
        // A negative count becomes 0, and current is capped at count, not count-1. With count 3
        // and current 5, current becomes 3, so no dot is selected.
        count = count < 0 ? 0 : count;
        current = current > count ? count : current;

        dots.clear();
        removeAllViewsInLayout();

        // Zero or one page shows no dots, after the old ones have been cleared.
        if (count <= 1) {
            return;
        }

        // One LayoutParams is shared by all dots: each is dotSize square, with a dotSize right
        // margin.
        LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(0, 0, dotSize, 0);
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(getContext());
            img.setLayoutParams(layoutParams);
            img.setImageResource(i == current ? selected : normal);
            dots.add(img);
            addView(img);
        }
    }

    public void setSelectedIndex(int selectedIndex, int normalId, int selectedId) {
        if (dots.size() == 0) {
            return;
        }
        // The index wraps by modulo, so with 4 dots index 5 selects dot 1. A negative index leaves
        // a negative remainder, so no dot is selected.
        selectedIndex %= dots.size();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == selectedIndex ? selectedId : normalId);
        }
    }
}
