/*
 * Scrolls its text sideways by running itself as a Runnable: each run shifts the scroll offset by
 * 2 pixels and reposts itself after 5 ms, until stop() sets the flag. The text width used for
 * wrapping is measured on the first draw after each setText.
 */
package com.ralrevex.view.other.text;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字跑马灯
 */

public class AutoText extends AppCompatTextView implements Runnable {
    // 文字宽度
    public int textWidth;
    // 是否停止
    public boolean stopped = false;
    // 宽度是否测量
    public boolean widthMeasured = false;
    // 滚动时偏移位置
    public int scrollOffset;

    // 测量文字宽度
    private void getTextWidth() {
        textWidth = (int) getPaint().measureText(getText().toString());
    }

    // 重新开始
    public void restart() {
        scrollOffset = 0;
        start();
    }

    // 开始
    public void start() {
        stopped = false;
        // Clearing pending runs first keeps repeated start() calls from running two loops at once,
        // which would double the speed.
        removeCallbacks(this);
        post(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!widthMeasured) {
            getTextWidth();
            widthMeasured = true;
        }
    }

    @Override
    public void run() {
        // The shift happens before the stop check, so a run already posted still moves the text
        // one last 2-pixel step after stop().
        scrollOffset -= 2;
        scrollTo(scrollOffset, 0);
        if (stopped)
            return;
        // A negative scroll moves the text right. Once it has moved a full view width, jumping to
        // +textWidth places it just off the left edge so it enters again from the left. With width
        // 300 and textWidth 500, the offset reaches -300 after 150 runs and becomes 500.
        if (getScrollX() <= -getWidth()) {
            scrollTo(textWidth, 0);
            scrollOffset = textWidth;
        }
        postDelayed(this, 5);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        widthMeasured = false;
    }

    public AutoText(Context context) {
        super(context);
    }

    public AutoText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void stop() {
        this.stopped = true;
    }
}
