/*
 * Base for scrollable bar charts that holds the item list, a rounded maximum and per-item ratios,
 * and turns touch gestures into scrolling or taps. onDraw calls drawPlaceholder when there are no
 * items and drawChart otherwise; drawChart only refreshes layout values and onTap does nothing at
 * this level. During a drag the distance from the down point builds up in scrollDelta, and on
 * release it is added to scrollOffset, clamped to 0..maxOffset, then reset.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.ViewUtils;

public class BaseScrollBarView extends NoDataView {
    //柱子颜色
    public int barColor = CommonUtils.getColor2(R.color.textColor_999999);
    // 标签文字大小（sp）
    public int gridCount = 10;
    public int labelCount = 6;
    public int labelColor = CommonUtils.getColor2(R.color.textColor_999999);
    public boolean selectionActive;
    public final long clickTimeout = 1000;
    public List<BarItem> items = new ArrayList<BarItem>();
    public List<String> labels = new ArrayList<String>();
    public double maxValue;
    /**
     * Dragging scrolls when there are more items than this.
     */
    public int visibleBars = 7;
    public int tickCount = 5;
    /**
     * Committed horizontal scroll in px, clamped on each release to the range 0 to maxOffset.
     */
    public float scrollOffset;
    public float maxOffset;
    public float marginTop;
    public float labelWidth;
    public float labelGap;
    public float paddingTop;
    public float paddingBottom;
    public float paddingLeft;
    public float paddingRight;
    public float plotLeft;
    public float plotWidth;
    public float plotHeight;
    public float barPadding;
    public Paint labelPaint;
    public Paint barPaint;
    public long touchDownTime;
    public float touchDownX;
    public float touchDownY;
    public float lastTouchX;
    public Paint highlightPaint;
    public boolean scrollable;
    /**
     * Drag distance of the current gesture, positive when the finger moves left.
     */
    public float scrollDelta;
    public Callbacks.IndexCallback selectionListener;
    public int selectedIndex;

    /**
     * Calling initPaints here, after the field initializers have run, lets the paints pick up
     * barColor, gridCount and labelColor; a call made from a superclass constructor runs before
     * those fields are set.
     */
    public BaseScrollBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollable = true;
        this.touchDownX = 0;
        this.selectedIndex = -1;
        this.selectionActive = false;
        this.initPaints();
    }

    public BaseScrollBarView(Context context) {
        super(context);
        this.scrollable = true;
        this.touchDownX = 0;
        this.selectedIndex = -1;
        this.selectionActive = false;
        this.initPaints();
    }

    @Override
    public void initPaints() {
        this.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.barPaint.setStyle(Paint.Style.FILL);
        this.barPaint.setColor(this.barColor);

        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.setTextSizeDp(this.labelPaint, this.gridCount);
        this.labelPaint.setColor(this.labelColor);

        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setColor(Color.WHITE);
    }

    /**
     * Also stores the result in maxValue; the largest value is truncated to long before
     * CountFormatter rounds it.
     */
    public double getMaxValue() {
        double maxValue = 0;
        for (BarItem item : items) {
            if (maxValue < item.value) {
                maxValue = item.value;
            }
        }
        this.maxValue = CountFormatter.roundUpMax((long) maxValue);
        return this.maxValue;
    }

    public void updateLayout() {
        this.maxValue = this.getMaxValue();
        // labelWidth is taken from the formatted maximum's measured text.
        String maxText = CountFormatter.format(this.maxValue);
        float[] ts = this.measureText(this.labelPaint, maxText);
        this.labelWidth = ts[0];
        this.plotLeft = this.paddingTop + this.labelWidth;
        this.plotWidth = this.measuredHeight - this.paddingLeft - this.paddingRight;
    }

    // 点击回调，由子类实现
    public void onTap() {
    }

    /**
     * The listener, if set, gets the same index that is stored.
     */
    public void selectIndex(int index) {
        this.selectedIndex = index;
        if (selectionListener != null) {
            selectionListener.accept(index);
        }
    }

    /**
     * Needs a non-zero maxValue from getMaxValue first; each ratio is value / maxValue, e.g. 75 /
     * 100 = 0.75.
     */
    public void computeBarRatios() {
        for (int i = 0; i < this.items.size(); i++) {
            BarItem item = this.items.get(i);
            item.ratio = (float) (item.value / this.maxValue);
        }
    }

    public void drawChart(Canvas canvas) {
        this.updateLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.items == null || this.items.size() == 0) {
            this.drawPlaceholder(canvas);
        } else {
            this.drawChart(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.selectionActive = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The gesture's drag is committed only on release, then clamped to the scroll
                // range.
                this.scrollOffset = this.scrollOffset + this.scrollDelta;
                if (this.scrollOffset < 0.0F) {
                    this.scrollOffset = 0.0F;
                }

                if (this.scrollOffset > this.maxOffset) {
                    this.scrollOffset = this.maxOffset;
                }

                long duration = System.currentTimeMillis() - this.touchDownTime;
                // Under a second and less than 20 px of drag counts as a tap.
                if (duration <= 1000L && Math.abs(this.scrollDelta) < 20.0F) {
                    this.onTap();
                } else {
                    this.selectionActive = false;
                }

                // Resetting the delta starts the next gesture from zero.
                this.scrollDelta = 0.0F;
                this.invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                this.touchDownTime = System.currentTimeMillis();
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // && binds before ||, so dragging applies when there are more items than
                // visibleBars, or when scrolling is enabled and maxOffset is positive.
                if (!this.items.isEmpty() && this.items.size() > this.visibleBars || this.scrollable && this.maxOffset > 0.0F) {
                    // Measured from the down point, so this is the total drag of the gesture so
                    // far.
                    this.scrollDelta = this.touchDownX - event.getX();
                    this.postInvalidate();
                }
        }

        return true;
    }

    @Override
    public int toPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to it appear on the next draw.
     */
    public void setDataList(List<BarItem> data) {
        this.items = data;
        invalidate();
    }
}
