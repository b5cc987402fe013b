/*
 * A WebView that is measured normally while the loading flag is set. Otherwise its height is
 * measured against a near-unbounded AT_MOST limit, so it can grow to its full content height
 * instead of scrolling within a fixed box.
 */
package com.ralrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {

    @SuppressLint("NewApi")
    public NoScrollWebView(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context) {
        super(context);
    }

    public boolean loading;

    public void setLoadIng(boolean loading){
        this.loading = loading;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新measure
        if (loading) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // MAX_VALUE >> 2 keeps the size within the low 30 bits, because a MeasureSpec packs
            // its mode into the top two bits.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

}
