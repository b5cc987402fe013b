/*
 * Draws a vertical wheel of strings. The item at selectedIndex is drawn at the center, and the
 * rows above and below shrink and fade with distance. Dragging changes offset; each time it passes
 * half an item spacing, the list is rotated (loop mode) or selectedIndex moves (non-loop mode),
 * and offset wraps by one spacing. On release, a Timer ticks every 10 ms and posts to a
 * main-thread Handler that steps offset toward 0 and, once it settles, notifies the
 * OnSelectListener. Text sizes come from the measured height, so nothing is drawn before onMeasure
 * runs.
 */
package com.ralrevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CommonUtils;

public class ScrollDatePickerView extends View {
    public interface OnSelectListener {
        void onSelect(String text, MyTypeBean myTypeBean);
    }
    /**
     * Row spacing is this ratio times minTextSize; the field is static, so a change applies to
     * every instance.
     */
    public static float itemSpacingRatio = 2.8f;// 基于字体大小的间隔
    /**
     * Both the settle step per tick and the distance below which offset snaps to 0.
     */
    public static final float SNAP_THRESHOLD = 10f;
    public Context context;
    /**
     * In loop mode the list itself is rotated, so the list passed to setData changes order in
     * place and selectedIndex stays fixed.
     */
    public boolean loop = true;
    public OnSelectListener onSelectListener;// 选中监听
    public Timer timer;// 延时定时器
    public SmoothScrollTask scrollTask;// 定时任务
    public Paint selectedPaint, unselectedPaint;// 两个画笔
    public float maxTextSize = 0;// 最大字体大小
    public float minTextSize = 0;// 最小字体大小
    public float maxAlpha = 255;// 最大字体颜色透明度
    public float minAlpha = 220;// 最小字体颜色透明度
    public List<String> items;// 列表数据
    public List<MyTypeBean> beans;// 列表数据
    public int selectedIndex;// 当前被选中的index
    public float lastTouchY;// 上次触摸的y
    public float offset = 0;// 滑动偏移量
    public int viewWidth, viewHeight;// 控件宽高
    public Callbacks.StringCallback selectTextListener;// 选中文字监听
    public String prefix = "", unit = "";// 文字前缀和单位

    public MyTypeBean selectedBean;

    public ScrollDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public boolean initialized = false;

    public boolean canScroll = true;

    /**
     * When scrolling is disabled, super is not called and false is returned, so no touch handling
     * happens.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return this.canScroll && super.dispatchTouchEvent(motionEvent);
    }

    // 定时任务处理器
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread. Each tick moves offset 10 px toward zero, for example 25, 15,
        // 5; then, since 5 is below the threshold, it snaps to 0, cancels the task and notifies
        // once. The scrollTask check keeps later queued ticks from notifying again.
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(offset) < SNAP_THRESHOLD) {
                offset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelectListener();
                }
            } else {
                offset -= offset / Math.abs(offset) * SNAP_THRESHOLD;
            }
            invalidate();
        }
    };

    /**
     * Cancelling a running settle lets the finger take over from the current offset.
     */
    public final void onTouchDown(MotionEvent e) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = e.getY();
    }

    /**
     * Offsets that are effectively zero are cleared without scheduling or notifying. Otherwise any
     * earlier task is replaced and a new one runs immediately, then every 10 ms, on the Timer
     * created in initPaints.
     */
    public final void startScrollTask() {
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new SmoothScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Runs on the Timer thread and only posts an empty message, so all offset changes happen on
     * the main thread.
     */
    public class SmoothScrollTask extends TimerTask {
        public Handler handler;

        public SmoothScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Besides the paints, this creates the Timer and an empty list. Text size and alpha are set
     * later, on every draw.
     */
    public final void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();

        // 选中区字体颜色
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.my_theme_color));

        // 非选中区字体颜色,偏移量大时为渐变色
        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.color_979797));
    }

    /**
     * Moves the first item to the end; in non-loop mode it does nothing and the caller moves
     * selectedIndex instead.
     */
    public final void shiftForward() {
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    public final void shiftBackward() {
        if (loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    /**
     * Returns 1 - (offset / space)^2, clamped at 0: with space 100, an offset of 50 gives 0.75 and
     * any offset of 100 or more gives 0.
     */
    public final float computeScale(float space, float offset) {
        float result = (float) (1 - Math.pow(offset / space, 2));
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        // With a 900 px height: maxTextSize 100, minTextSize about 71.4, space 225; at offset 0
        // the scale is 1, so size 100 and alpha 255.
        float tScale = computeScale(viewHeight / 4f, offset);
        selectedPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * tScale);
        selectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * tScale));

        // ---------------- 绘制中心文字 ----------------
        float x = (float) (viewWidth / 2.0);// 中心坐标
        float y = (float) (viewHeight / 2.0 + offset);// 加偏移量，这个offset的取值范围为
        // (-itemSpacingRatio*minTextSize/2,+itemSpacingRatio*minTextSize/2)
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Font top is negative and bottom positive, so subtracting their average centers the
        // glyphs vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // 绘制中心区域字符串
        canvas.drawText(prefix + items.get(selectedIndex) + unit, x, baseline, selectedPaint);
        // Called on every draw, not only when the selection changes, and without the prefix that
        // the drawn text carries.
        if (selectTextListener != null) {
            selectTextListener.accept(items.get(selectedIndex) + unit);
        }
        // ---------------- 绘制选中行上面的文字 ----------------
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // ---------------- 绘制选中行下面的文字 ----------------
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    public final void drawItem(Canvas canvas, int rawOffset, int sign) {
        // With minTextSize 71.4 the spacing is about 200; the first row below at offset 0 has d
        // 200 and scale 1 - (200/225)^2, about 0.21.
        float d = itemSpacingRatio * minTextSize * rawOffset + sign * offset;// 绘制文件偏移量，加上sign*offset是为了实现那种滚动的动画效果
        float tScale = computeScale(viewHeight / 4f, d);// 透明度关于偏移量的映射
        // 缩放、透明度
        unselectedPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * tScale);
        unselectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * tScale));
        // 绘制其他文字
        float y = (float) (viewHeight / 2.0 + sign * d);
        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // 绘制滚轮上所有字符串
        canvas.drawText(items.get(selectedIndex + sign * rawOffset) + unit, (float) (viewWidth / 2.0), baseline, unselectedPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();// 获取高
        viewWidth = getMeasuredWidth();// 获取宽
        // 根据控件大小设置文字大小
        maxTextSize = viewHeight / 9f;
        minTextSize = maxTextSize / 1.4f;
        initialized = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset += (event.getY() - lastTouchY);
                // With a spacing of 200 the threshold is 100; an offset of 110 selects the item
                // above and wraps offset to -90, so the text does not jump.
                if (offset > (itemSpacingRatio * minTextSize / 2)) {// 往下滑超过离开距离
                    // Loop mode always passes; non-loop mode stops at index 0, keeping the offset
                    // and only tracking the finger.
                    if (loop || selectedIndex != 0) {
                        if (!loop) {
                            selectedIndex--;
                        }
                        shiftBackward();
                        offset = offset - itemSpacingRatio * minTextSize;
                    } else {// 向下滑动到头
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                } else if (offset < (-itemSpacingRatio * minTextSize / 2)) {
                    // This branch checks the last index in both modes, while the downward branch
                    // checks index 0 only in non-loop mode.
                    if (selectedIndex != items.size() - 1) {
                        if (!loop) {
                            selectedIndex++;
                        }
                        shiftForward();
                        offset = offset + itemSpacingRatio * minTextSize;
                    } else {// 向上滑动到头
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startScrollTask();
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
        }
        // Every action is consumed, so the view keeps receiving the whole gesture.
        return true;
    }

    public void setCanScroll(boolean b) {
        this.canScroll = b;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setNoSelectColorId(int noSelectColorId) {
        unselectedPaint.setColor(CommonUtils.getColor2(noSelectColorId));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setPrefix(String prefix) {
        if (prefix != null) {
            this.prefix = prefix;
        }
    }

    public void setSelectColorId(int selectColorId) {
        selectedPaint.setColor(CommonUtils.getColor2(selectColorId));
    }

    public void setSelectText(Callbacks.StringCallback selectText) {
        selectTextListener = selectText;
    }

    public void setUnit(String unit) {
        if (unit != null) {
            this.unit = unit;
        }
    }

    public final void notifySelectListener() {
        if (onSelectListener != null) {
            onSelectListener.onSelect(items.get(selectedIndex), selectedBean);
        }
    }

    /**
     * The list is kept by reference, and selectedIndex is left unchanged.
     */
    public void setData(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void selectLastItem() {
        if (!items.isEmpty()) {
            setSelected(items.size() - 1);
        }
    }

    /**
     * In loop mode the list is rotated so the chosen item sits at size / 2. With 5 items and
     * position 4, distance is -2: two forward shifts turn [a,b,c,d,e] into [c,d,e,a,b], and the
     * index becomes 2, which holds e.
     */
    public void setSelected(int position) {
        selectedIndex = position;
        if (loop) {
            int distance = (items.size() / 2 - selectedIndex);
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    shiftForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    shiftBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first exact match; an empty tag or no match leaves the selection as it is.
     */
    public void setSelected(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            String d = items.get(i);
            if (tag.equals(d)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * In loop mode this is the position in the rotated list, not the item's index in the data
     * originally set.
     */
    public int getCurrentSelected() {
        return selectedIndex;
    }

    public String getTextSelected() {
        return items.get(selectedIndex);
    }

    public String getTextSelectedText() {
        return prefix + items.get(selectedIndex) + unit;
    }

    public Paint getmPaint() {
        return selectedPaint;
    }

    public Paint getnPaint() {
        return unselectedPaint;
    }
}
