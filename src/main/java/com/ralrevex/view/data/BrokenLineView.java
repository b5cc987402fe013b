/*
 * Draws a horizontally scrollable line chart of BarItem values, with a tappable point selection.
 * onDraw calls computeLayout on every frame, which sizes the item slots, scales values to the
 * drawable height and stores each item's x and y. It then draws the polyline shifted by the
 * current scroll, the labels, the marker for the selected point and the Y-axis grid. onTouchEvent
 * tracks a drag offset while the finger moves and commits it on release. A short, quick gesture
 * instead picks the point under the finger and reports its index through selectListener.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.DateUtils;

/**
 *折线图，带滑动
 */
public class BrokenLineView extends NoDataView {
    public Paint linePaint, textPaint;
    public Paint dotPaint;
    public Path linePath = new Path();//绘制线的轨迹
    public Path smoothPath = new Path();

    /**
     * With 7 slots, each item gets a seventh of measuredWidth; further items lie off-screen and
     * are reached by scrolling.
     */
    public final int maxVisibleCount = 7;
    public int visibleCount = 7;

    public int themeColorRes = R.color.my_theme_color_customs;//主色
    public int lineWidth = toPx(2);//曲线宽度
    public int selectedTextColor = CommonUtils.getColor2(R.color.my_theme_color_customs);
    public int textColor = CommonUtils.getColor2(R.color.textColor_66000000);
    public List<BarItem> items = new ArrayList<>();
    public int yAxisSteps = 5;//Y轴刻度数量
    public float startOffsetX = toPx(30);
    public float chartStartX;//图表起始X坐标
    public float chartHeight;//绘制区域高度
    public float topPadding = toPx(20);//上边距，防止出头
    public float bottomPadding = toPx(20);//下边距
    public double maxValue;//最大值
    public float dotRadius = toPx(8);//光点半径
    public float itemWidth;//单个item宽度
    public float itemOffset;
    public float valueScale;//每单位数值对应的高度
    /**
     * This bounds both the committed scroll and the live drag. For example, 14 items at itemWidth
     * 100 on a 700 px view give 1400 - 700 = 700.
     */
    public float maxScrollOffset;//超出屏幕的距离
    public Callbacks.IndexCallback selectListener;

    public BrokenLineView(Context context) {
        super(context);
        initPaints();
    }

    @Override
    public void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(CommonUtils.getColor2(R.color.my_theme_color_customs));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(CommonUtils.getColor2(R.color.textColor_66000000));
        textPaint.setTextSize(toPx(11));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public final void drawYAxis(Canvas canvas) {
        // Step labels are truncated to whole numbers. For maxValue 1234 the step is 246, so the
        // top gridline, which stands for 1234, is labelled 1230.
        long yMax = (long) (maxValue / yAxisSteps);
        float yDraw = chartHeight / yAxisSteps;// Y轴等分绘制刻度
        float yz = bottomPadding;

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(CommonUtils.getColor2(R.color.color_1A000000));
        // The gridlines are drawn without the scroll offset. They are made at least one pixel
        // wider than the view so they always span the visible area.
        float contentRight = maxScrollOffset + itemOffset + itemWidth;
        if (contentRight < measuredWidth) {
            contentRight = (int) measuredWidth + 1;
        }
        canvas.drawLine(0, measuredHeight - yz, contentRight, measuredHeight - yz, textPaint);
        for (int i = 0; i < yAxisSteps + 1; i++) {
            float yLine = measuredHeight - (yDraw * i + yz);
            textPaint.setColor(textColor);
            // The label sits two line widths above its gridline. textPaint is recoloured for each
            // label and each line because the same paint draws both.
            canvas.drawText((yMax * i) + "", 0, yLine - (lineWidth * 2), textPaint);
            textPaint.setColor(CommonUtils.getColor2(R.color.color_1A000000));
            canvas.drawLine(0, yLine, contentRight, yLine, textPaint);
        }
    }

    /**
     * No layout happens here; onDraw recomputes positions from the new list on the next frame.
     */
    public void setList(List<BarItem> barItemList) {
        this.items = barItemList;
        invalidate();
    }

    /**
     * This must run before any drawing or hit-testing that reads x, y, itemWidth or
     * maxScrollOffset, since those values all come from here and the current measured size.
     */
    public final void computeLayout() {
        visibleCount = items.size();
        if (visibleCount > maxVisibleCount) {
            visibleCount = maxVisibleCount;
        }

        maxValue = getMaxValue();

        chartStartX = startOffsetX;
        itemWidth = measuredWidth / visibleCount;//单个item宽度
        if (itemWidth > 0 && itemWidth % 2 != 0) {
            itemWidth += 1;//宽度为偶数
        }
        // This places the point at the middle of its slot, less half the stroke width. With
        // itemWidth 100 and lineWidth 4 it is 48.
        itemOffset = (itemWidth - lineWidth) / 2;
        maxScrollOffset = itemWidth * items.size() - measuredWidth;//超出屏幕的距离
        // Y轴高度整体缩短，以防顶部文案以及点击框超出了
        chartHeight = measuredHeight - bottomPadding - lineWidth - topPadding;
        // A value of 0 maps to measuredHeight and maxValue maps to measuredHeight - chartHeight.
        // After onDraw subtracts bottomPadding, these land on the bottom and top gridlines that
        // drawYAxis draws.
        valueScale = (float) (chartHeight / maxValue);
        for (int i = 0; i < items.size(); i++) {
            BarItem bw = items.get(i);
            bw.x = chartStartX + itemOffset + itemWidth * i;
            bw.y = (float) (measuredHeight - valueScale * bw.value);
        }
    }

    /**
     * A value of -1 means no point is selected, so no marker is drawn.
     */
    public int selectedIndex = -1;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (items.size() == 0) {
            drawPlaceholder(canvas);
            return;
        }

        computeLayout();
        // 绘制正常线
        linePath.reset();
        // During a drag, the uncommitted dragDistance is added to the committed scroll and clamped
        // to [0, maxScrollOffset] for drawing only.
        float offset = scrollOffset + dragDistance;
        if (offset < 0) {
            offset = 0;
        }
        offset = (offset > maxScrollOffset ? maxScrollOffset : offset);

        for (int i = 0; i < items.size(); i++) {
            BarItem bw = items.get(i);
            // This reduces to chartStartX + itemWidth * i - offset. With chartStartX 30, itemWidth
            // 100 and offset 150, item 3 is drawn at x = 180.
            float xH = bw.x - itemOffset - offset;
            float yH = bw.y - bottomPadding;
            if (i == 0) {
                linePath.moveTo(xH, yH);
            } else {
                linePath.lineTo(bw.x - itemOffset - offset, bw.y - bottomPadding);
            }
        }
        canvas.drawPath(linePath, linePaint);//绘制直线

        //选中时修改颜色
        for (int i = 0; i < items.size(); i++) {
            boolean isSelected = selectedIndex == i;
            BarItem bw = items.get(i);
            float xH = bw.x - itemOffset - offset;
            float yH = bw.y - bottomPadding;

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(isSelected ? selectedTextColor : textColor);
            // The label is centred about half a stroke width left of the point and drawn just
            // above the view's bottom edge.
            canvas.drawText(bw.label, bw.x - itemWidth / 2 - offset, measuredHeight - toPx(2), textPaint);
            // The three stacked circles, of radius dotRadius, 7.5 and 5 in px-converted units,
            // give a gray rim, a white ring and a theme-coloured centre.
            if (isSelected) {
                dotPaint.setColor(CommonUtils.getColor2(R.color.gray));
                canvas.drawCircle(xH, yH, dotRadius, dotPaint);
                dotPaint.setColor(CommonUtils.getColor2(R.color.white));
                canvas.drawCircle(xH, yH, toPx(7.5f), dotPaint);
                dotPaint.setColor(CommonUtils.getColor2(themeColorRes));
                canvas.drawCircle(xH, yH, toPx(5), dotPaint);
            }
        }

        drawYAxis(canvas);
    }

    /**
     * scrollOffset holds the committed scroll. dragDistance is the distance of the current gesture
     * from downX, positive when the finger moves left.
     */
    public float dragDistance, scrollOffset;
    public float downX = 0;
    public float downY = 0;//按下Y坐标
    public boolean isClick = false;//移动超过一定距离设置为false，否则为点击事件
    public float lastX;
    public long downTime;
    public final long clickTimeout = 1000;//点击

    public void selectIndex(int index) {
        this.selectedIndex = index;
        if (selectListener != null) {
            selectListener.accept(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isClick is cleared on every event, so it stays true only for the ACTION_UP that
        // recognised a tap.
        isClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 数据较少，不需要移动动画
                if (items.size() <= 7) {
                    // Returning here leaves dragDistance at 0, so when all items fit on screen a
                    // drag never moves the chart.
                    return true;
                }
                //移动时距离
                dragDistance = downX - event.getX();
                // This redraws with the live drag; scrollOffset is not changed until the finger
                // lifts.
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // 手势结束后修改事件
                scrollOffset += dragDistance;
                // This clamps so later draws and taps never scroll before the first item or past
                // the last.
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > maxScrollOffset) {
                    scrollOffset = maxScrollOffset;
                }
                //单击
                if (System.currentTimeMillis() - downTime <= clickTimeout) {
                    //移动很小
                    if (Math.abs(dragDistance) < itemWidth) {
                        // A tap needs a release within clickTimeout of the press and a drag
                        // shorter than one item slot.
                        isClick = true;

                        // This offset is clamped to the same range as the drawing offset before it
                        // is compared with the touch position.
                        float entryX = scrollOffset + dragDistance;
                        if (entryX < 0) {
                            entryX = 0;
                        }
                        entryX = entryX > maxScrollOffset ? maxScrollOffset : entryX;
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                // The item whose scrolled x lies within half an itemWidth of the
                                // touch matches. At most one item can match, so the listener fires
                                // once.
                                boolean key = Math.abs(items.get(i).x - itemOffset - entryX - downX) < itemWidth / 2;
                                if (key) {
                                    selectedIndex = i;
                                    selectIndex(i);
                                }
                            }
                        }
                    }
                } else {
                    isClick = false;
                }
                // Clearing the drag makes the next frame draw from scrollOffset alone. The
                // following gesture then starts from the committed position.
                dragDistance = 0;
                invalidate();
                break;
        }
        return true;
    }

    public BrokenLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BrokenLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<BarItem> getList() {
        return items;
    }

    /**
     * This stores the result in maxValue as well as returning it; computeLayout relies on that
     * field.
     */
    public double getMaxValue() {
        return maxValue = computeMaxValue(items);
    }

    public void setSelect(Callbacks.IndexCallback indexCallback) {
        selectListener = indexCallback;
    }

    /**
     * This loads 14 sample items, more than fit on screen, so scrolling is enabled. Labels use the
     * MM-dd pattern applied to parseDateOffset with arguments 14 down to 1.
     */
    public void fillTestData() {
        float[] maxValues = {0f, 100f, 300f, 600f, 1000f, 100f, 300f, 150f, 400f, 1000f, 600f, 700f, 100f, 200f};
        items.clear();
        for (int i = 0; i < 14; i++) {
            String valueAsPattern = DateUtils.formatWithPattern(DateUtils.parseDateOffset(14 - i), "MM-dd");
            BarItem bw = new BarItem(maxValues[i], valueAsPattern);
            items.add(bw);
        }
        invalidate();
    }
}
