/*
 * Draws a vertical bar chart whose items split into a left and a right group with a wider gap
 * between them, each bar rising from a shared bottom line with a centred or rotated name label
 * underneath. setData stores the items and rounds the largest value up to a multiple of ten. Each
 * onDraw derives a pixel scale from the view width and barCount, then writes every item's
 * rectangle into its BarItem left/top/right/bottom fields and draws the bars, labels, axis text
 * and guide lines. onTouchEvent reads those stored rectangles to find the tapped bar, resets
 * selected flags through applySelection, marks the hit item and redraws, so the selected bar gets
 * a value bubble.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.AppLogger;
import unnamed.ViewUtils;

/**
 * 自定义右侧对称分组柱状图（竖向条形）- 名称文字倾斜
 */
public class BarSlantText extends View {

    /**
     * Longest time in ms from down to up that onTouchEvent still treats as a tap.
     */
    public final long clickTimeout = 1000;
    public Paint barPaint;
    public TextPaint labelPaint;
    public Paint valuePaint;
    public Paint tipPaint;

    // 数据
    public boolean clampBars = true;
    /**
     * The BarItem objects here are shared state: onDraw writes each item's rectangle into it and
     * onTouchEvent and drawGuideLines read those coordinates back.
     */
    public List<BarItem> items = new ArrayList<>();
    /**
     * Top of the value scale, set by setData; an item with this value gets the full drawable
     * height in onDraw.
     */
    public int maxValue;
    /**
     * Only used to derive scale; bar positions come from the index in items, so bars fill the
     * width exactly only when this equals items.size().
     */
    public int barCount = 5;
    public int viewWidth;
    public int viewHeight;

    public int barWidthUnit = 28;          // 柱子间隔单位
    public int groupGapUnit = 51;          // 中间分组间隔
    /**
     * Trailing units of free space to the right of the last bar, counted in the scale denominator.
     */
    public int bottomUnit = 15;
    /**
     * Bar width in units when fitToWidth is false; barWidthPx is then recomputed as padUnit *
     * scale.
     */
    public int padUnit = 15;
    /**
     * Bar width in pixels, kept as is when fitToWidth is true and overwritten on every draw
     * otherwise.
     */
    public float barWidthPx = toPx(15);
    public boolean fitToWidth = true;       // 是否使用固定柱子宽度
    public boolean selectOnEmpty = false;    // 点击空白处时是否清除选中
    public boolean splitSelection = false;   // 在分割时对每一部分单独生效
    /**
     * Pixels per layout unit, recomputed on every onDraw; left unchanged when barCount is below 2.
     */
    public float scale;                    // 比例尺
    /**
     * Name labels measuring wider than this in pixels are cut and end in "...".
     */
    public int labelMaxWidth;
    public float textSize;
    public float barSlot;                 // 单位柱子间隔 = barWidthUnit * scale
    public float leftGroupWidth;           // 左右分组间距 = groupGapUnit * scale
    public float valueOffset;              // = bottomUnit * scale
    public float cornerRadius;             // 柱子头部的圆角半径
    public int baselineY;                  // 标准线的Y轴位置
    public float leftLineStart, leftLineEnd, rightLineStart, rightLineEnd; //线条起始点
    /**
     * Set on ACTION_DOWN and compared with the time of ACTION_UP to detect a tap.
     */
    public long touchDownTime;
    public float touchDownX, touchDownY;
    public PathEffect dashEffect;
    /**
     * Drawn at the left edge just above the dashed middle line.
     */
    public String unitLabel = "出单量";

    public int topMargin = toPx(28);         // 可用区域的上边距
    public int bottomMargin = toPx(20);      // 底部预留
    public int labelOffset = toPx(2);     // 标签距底部偏移

    public int sideMargin = ViewUtils.dpToPx(30);       // 左侧预留
    public int labelWidthFactor = 7;        // 文字宽度相对textSize的倍数

    /**
     * Rotation in degrees passed to canvas.rotate for each name label; 0 centres the text under
     * the bar, any other value right-aligns it so the rotated text ends at the bar centre.
     */
    public int labelAlign = 0;             // 文字倾斜角度

    /**
     * One rectangle reused for every bar's rounded head in onDraw.
     */
    public RectF barRect;
    /**
     * tickOffset and tickLength set the vertical spacing of the value bubble and arrow above a
     * bar's top.
     */
    public float tickOffset = toPx(2);
    public float tickLength = toPx(6);
    /**
     * Index of the bar hit by the last tap, or -1; cleared at the start of every touch event.
     */
    public int selectedIndex = -1;

    /**
     * Each constructor builds the paints immediately, so they exist before the first onDraw.
     */
    public BarSlantText(Context context) {
        super(context);
        initPaints();
    }

    public BarSlantText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarSlantText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // dp转px
    public final int toPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    private void setBarW(int px) {
        fitToWidth = true;
        barWidthPx = px;
    }

    // 绘制Y轴标签
    public final void drawAxisLabels(Canvas canvas) {
        int pad = toPx(2); //标签距轴线距离
        labelPaint.setTextAlign(Paint.Align.LEFT);
        // The dashed middle line sits at half of maxValue, so the unit label is placed just above
        // it and half of maxValue just below it; for example maxValue 100 puts 50 under the line.
        canvas.drawText(unitLabel, 0, baselineY - pad, labelPaint);
        canvas.drawText("" + CommonUtils.toNumberString(maxValue / 2f), 0, baselineY + textSize + pad, labelPaint);
    }

    // 绘制高亮箭头标签
    public void drawPointer(Canvas canvas, BarItem item) {
        float BOX_RADIUS = (float) 3.0;
        float ARROW_WIDTH = toPx(8);

        // Only box.left and box.top are read below; they mark the horizontal centre of the bar's
        // top edge.
        float x = item.left + barWidthPx / 2;
        float y = item.top;
        RectF box = new RectF(x, y, x + toPx(30), y + toPx(20));
        String text = item.value + "";
        Rect r = new Rect();
        valuePaint.getTextBounds(text, 0, text.length(), r);
        Path arrow = new Path();
        // Triangle with its tip tickOffset above the bar top and a base ARROW_WIDTH wide,
        // tickLength plus 1.5 px higher.
        arrow.moveTo(box.left, box.top - tickOffset);
        arrow.lineTo(box.left - ARROW_WIDTH / 2, box.top - tickOffset - tickLength - 1.5f);
        arrow.lineTo(box.left + ARROW_WIDTH / 2, box.top - tickOffset - tickLength - 1.5f);
        arrow.close();
        canvas.drawPath(arrow, tipPaint);
        // The bubble sits on the arrow base, as wide as the text plus ARROW_WIDTH on each side and
        // as tall as the text plus two tickLength.
        RectF box2 = new RectF(box.left - r.width() / 2f - ARROW_WIDTH, box.top - tickOffset - tickLength - r.height() - tickLength * 2,
                box.left + r.width() / 2f + ARROW_WIDTH, box.top - tickOffset - tickLength);
        // When ox > 0 the bubble and text move left by ox + 1; otherwise a negative left edge
        // moves them right until left is 1, e.g. left -4 shifts everything by 5.
        float ox = box2.right - getWidth() - getPaddingRight() - getPaddingLeft();
        float sx = box.left;
        if (ox > 0) {
            box2.right = box2.right - ox - 1;
            box2.left = box2.left - ox - 1;
            sx = box.left - ox - 1;
        } else if (box2.left < 0) {
            float ov = box2.left;
            box2.right = box2.right - ov + 1;
            box2.left = 1;
            sx = sx - ov + 1;
        }

        canvas.drawRoundRect(box2, BOX_RADIUS, BOX_RADIUS, tipPaint);
        // valuePaint is centre-aligned, so sx is the middle of the text.
        canvas.drawText(text, sx, box.top - tickOffset - tickLength * 2, valuePaint);
    }

    // 绘制标签
    public void drawValueLabel(Canvas canvas, BarItem item) {
        // Same bubble geometry as drawPointer without the arrow, using PADDING instead of
        // ARROW_WIDTH, the bar's corner radius and the item's own colours.
        float BOX_RADIUS = cornerRadius;
        float PADDING = toPx(6);

        float x = item.left + barWidthPx / 2;
        float y = item.top;
        RectF box = new RectF(x, y, x, y);
        // The value is cast to int, so a value of 87.9 shows as 87.
        String text = (int) item.value + "";
        Rect r = new Rect();
        valuePaint.getTextBounds(text, 0, text.length(), r);
        RectF box2 = new RectF(box.left - r.width() / 2f - PADDING, box.top - tickOffset - tickLength - r.height() - tickLength * 2,
                box.left + r.width() / 2f + PADDING, box.top - tickOffset - tickLength);
        float ox = box2.right - getWidth() - getPaddingRight() - getPaddingLeft();
        float sx = box.left;
        if (ox > 0) {
            box2.right = box2.right - ox - 1;
            box2.left = box2.left - ox - 1;
            sx = box.left - ox - 1;
        } else if (box2.left < 0) {
            float ov = box2.left;
            box2.right = box2.right - ov + 1;
            box2.left = 1;
            sx = sx - ov + 1;
        }
        // tipPaint and valuePaint are shared, so they keep the last drawn item's colours until the
        // next call sets them again.
        tipPaint.setColor(item.bgColor);
        canvas.drawRoundRect(box2, BOX_RADIUS, BOX_RADIUS, tipPaint);
        valuePaint.setColor(item.color);
        canvas.drawText(text, sx, box.top - tickOffset - tickLength * 2, valuePaint);

    }

    // 初始化画笔
    public final void initPaints() {
        // barPaint is reused: onDraw sets it to each item's colour and drawGuideLines later
        // changes its colour and path effect.
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(CommonUtils.getColor2(R.color.my_theme_color));
        barPaint.setStyle(Paint.Style.FILL);
        labelPaint = new TextPaint();
        labelPaint.setColor(CommonUtils.getColor2(R.color.color_c2c5cb));
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(Color.GRAY);
        // 10 sp in pixels; textSize also sets labelMaxWidth and the spacing of the axis text.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getContext().getResources().getDisplayMetrics());
        labelPaint.setTextSize(textSize);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(textSize);
        barRect = new RectF();
    }

    //绘制基准线
    public final void drawGuideLines(Canvas canvas) {
        // Guide lines extend 15 scaled units beyond the outer bars of each group.
        float leftMargin = 15 * scale;
        // mid is the last index of the left group; with 6 items mid = 2, so items 0 to 2 form the
        // left group and 3 to 5 the right, matching onDraw's split at items.size() / 2.
        int mid = items.size() / 2 - 1;
        if (mid >= 0) {
            leftLineStart = (int) items.get(0).left - leftMargin;
            leftLineEnd = (int) (items.get(mid).right + leftMargin);
        }
        mid = mid + 1;
        if (mid < items.size()) {
            rightLineStart = (int) (items.get(mid).left - leftMargin);
            rightLineEnd = (int) (items.get(items.size() - 1).right + leftMargin);
        }
        // The dashed middle line runs from the left group's start to the right group's end at
        // baselineY.
        dashEffect = new DashPathEffect(new float[]{5, 5}, 0);
        barPaint.setColor(CommonUtils.parseColorString("#F2F2F5"));
        barPaint.setPathEffect(dashEffect);
        canvas.drawLine(leftLineStart, baselineY, rightLineEnd, baselineY, barPaint);
        // Removing the dash effect here keeps the two bottom lines solid.
        barPaint.setPathEffect(null);
        barPaint.setColor(CommonUtils.parseColorString("#F2F2F5"));
        // Separate bottom lines under each group leave the gap between the groups open.
        canvas.drawLine(leftLineStart, getHeight() - bottomMargin, leftLineEnd, getHeight() - bottomMargin, barPaint);
        canvas.drawLine(rightLineStart, getHeight() - bottomMargin, rightLineEnd, getHeight() - bottomMargin, barPaint);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no items only a white fill is drawn, and touches are ignored while the list is
        // empty.
        if (this.items == null || this.items.size() == 0) {
            canvas.drawColor(Color.WHITE);
            return;
        }
        final int count = this.barCount;

        final float maxBarWidth = getWidth() - sideMargin;
        if (fitToWidth) {
            // Between count bars there are count - 2 normal slots plus the group gap, and
            // bottomUnit is the trailing space; e.g. width 1000, sideMargin 90, barWidthPx 45 and
            // 5 bars give (1000 - 90 - 225) / (28 * 3 + 51 + 15) = 685 / 150 ≈ 4.57 px per unit.
            final float maxWidth = getWidth() - sideMargin - barWidthPx * count;
            if (count >= 2) scale = maxWidth / (barWidthUnit * (count - 2) + groupGapUnit + bottomUnit);
        } else {
            if (count >= 2)
                scale = maxBarWidth / (padUnit * count + barWidthUnit * (count - 2) + groupGapUnit + bottomUnit);
            this.barWidthPx = padUnit * scale;
        }
        this.barSlot = barWidthUnit * scale;
        this.leftGroupWidth = groupGapUnit * scale;
        this.valueOffset = bottomUnit * scale;
        // The rounded head radius is a quarter of the bar width.
        this.cornerRadius = this.barWidthPx / 4;
        this.labelMaxWidth = (int) (textSize * labelWidthFactor);  // 名称标签最大宽度
        // 可绘制高度
        int availableHeight = getHeight() + -topMargin - bottomMargin;
        baselineY = topMargin + availableHeight / 2;
        //绘制柱状图
        for (int index = 0; index < this.items.size(); index++) {
            BarItem item = this.items.get(index);
            boolean showValue = item.selected;
            // Height scales linearly with value; for example value 75, maxValue 100 and
            // availableHeight 400 give 300 px.
            int height = (int) (item.value * availableHeight / maxValue);
            float x = index * (barWidthPx + barSlot) + sideMargin;
            if (index >= items.size() / 2) {
                // Right-group bars trade one normal slot for the wider group gap.
                x += leftGroupWidth - barSlot;
            }

            // 计算矩形位置
            int dy = -topMargin;
            item.bottom = getHeight() - bottomMargin;
            item.left = x;
            // Equals the bottom line minus the bar height, because the bottom line lies at
            // topMargin + availableHeight.
            item.top = availableHeight - height - dy;
            if (clampBars) {
                // The head is drawn as a rect spanning cornerRadius above and below item.top, so
                // shifting top down by the radius keeps the drawn top at the value's height; if
                // that would pass the bottom, top is held at bottom minus the radius, so a zero
                // value still shows a head 2 * cornerRadius tall.
                item.top = item.top + this.cornerRadius;
                if (item.top + this.cornerRadius * 1 > item.bottom) item.top = item.bottom - this.cornerRadius;
            }
            item.right = x + barWidthPx;
            //数值标签
            if (showValue) {
                drawValueLabel(canvas, item);
            }
            barPaint.setColor(item.color);
            barRect.set(item.left,
                    item.top - this.cornerRadius,
                    item.right,
                    item.top + this.cornerRadius);
            // The rounded rect forms the bar's head, and the plain rect from item.top down covers
            // its lower rounded corners.
            canvas.drawRoundRect(barRect, this.cornerRadius, this.cornerRadius, barPaint);
            canvas.drawRect(item.left,
                    item.top,
                    item.right,
                    item.bottom, barPaint);
            //名称标签
            if (labelAlign == 0) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
            } else {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
            }
            String t = item.label == null ? "" : item.label;
            if (t != null && t.length() > 0) {
                float tw = labelPaint.measureText(t);
                if (tw > labelMaxWidth) {
                    // breakText returns how many characters fit within labelMaxWidth; one fewer is
                    // kept before appending "...".
                    int n = labelPaint.breakText(t, 0, t.length(), true, labelMaxWidth, null);
                    t = t.substring(0, n - 1) + "...";
                }
            }
            float cx = x + barWidthPx / 2;
            // Label baseline sits one textSize plus labelOffset below the bottom line.
            int cy = getHeight() - bottomMargin + (int) textSize + labelOffset;
            // Rotating about the anchor keeps it at the bar centre, and restore stops the rotation
            // from carrying into the next bar.
            canvas.save();
            canvas.rotate(labelAlign, cx, cy);
            canvas.drawText(t, cx, cy, labelPaint);
            canvas.restore();
        }
        drawAxisLabels(canvas);
        // drawGuideLines reads the item left/right values written in the loop above, so it must
        // run after it.
        drawGuideLines(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedIndex = -1;
        if (!this.items.isEmpty()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Only an up that follows the down within clickTimeout counts as a tap.
                    long downTime = System.currentTimeMillis() - touchDownTime;
                    if (downTime <= clickTimeout) {
                        float x = event.getX();
                        float y = event.getY();

                        selectedIndex = -1;
                        // The horizontal drift must stay within two bar widths; vertical movement
                        // is not checked, and a tap anywhere in a bar's column selects it.
                        if (Math.abs(touchDownX - x) <= barWidthPx * 2) {
                            int mid = this.items.size() / 2;
                            // The tapped side is decided by comparing the down X with the middle of
                            // the gap between the two groups.
                            boolean isL = mid > 0 && touchDownX < (this.items.get(mid - 1).right + this.items.get(mid).left) / 2 ? true : false;

                            for (int i = 0; i < this.items.size(); i++) {
                                BarItem item = this.items.get(i);
                                // Hit testing uses the down position against the coordinates
                                // stored during the last draw.
                                boolean hit = touchDownX >= item.left && touchDownX <= item.right;
                                if (hit) {
                                    selectedIndex = i;
                                }
                            }
                            if (selectedIndex > -1) {
                                // Selected flags are cleared before the hit item is marked; with
                                // splitSelection only the tapped side is cleared, so one bar per
                                // side can stay selected.
                                applySelection(isL, mid);
                                this.items.get(selectedIndex).selected = true;
                            } else {
                                // A tap between bars clears selection only when selectOnEmpty is
                                // set.
                                if (selectOnEmpty) applySelection(isL, mid);
                            }
                        }
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    // 清除选中状态，分割时只清除点击所在的一侧
    public final void applySelection(boolean isL, int mid) {
        // The left side covers indices below mid and the right side mid and above, matching the
        // split used in onDraw.
        if (this.splitSelection) {
            if (isL) {
                for (int i = 0; i < mid; i++) this.items.get(i).selected = false;
            } else {
                for (int i = mid; i < this.items.size(); i++) this.items.get(i).selected = false;
            }
        } else {
            for (int i = 0; i < this.items.size(); i++) this.items.get(i).selected = false;
        }
    }

    //设置数据
    public void setData(List<BarItem> data) {
        // References are copied into the view's own list, so replacing the passed list later does
        // not affect the chart, though the BarItem objects are shared.
        this.items.clear();
        this.items.addAll(data);
        int maxValue = 0;
        for (int i = 0; i < this.items.size(); i++) {
            // The maximum is truncated to int; 87.6 becomes 87, which rounds up below to 90, while
            // 100 stays 100 and an empty list gives 0.
            if (maxValue < this.items.get(i).value) {
                maxValue = (int) this.items.get(i).value;
            }
        }
        // 最大值向上取整到10的倍数
        if (maxValue % 10 != 0) {
            this.maxValue = (maxValue / 10 + 1) * 10;
        } else {
            this.maxValue = maxValue;
        }

        invalidate();
    }

    //加载对外销售国家数据
    public void loadCountryData() {
        // Six fixed sample items with the same colours in both groups.
        List<BarItem> barItems = new ArrayList<>();
        int[] vs = {100, 75, 50, 87, 77, 30};
        String[] ss;
        ss = new String[]{"中国台湾", "泰国", "新加坡", "越南", "日本", "美国"};

        for (int i = 0; i < 6; i++) {
            BarItem item = new BarItem((float) vs[i], ss[i]);
            if (i < 3) {
                item.color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                item.bgColor = CommonUtils.getColor2(R.color.white);
            } else {
                item.color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                item.bgColor = CommonUtils.getColor2(R.color.white);
            }
            barItems.add(item);
        }
        setData(barItems);
    }

    //销售金额柱状图

    public void applySalesStyle() {
        // Sets six bar slots and equal slot and gap units, so the gap between the groups is as
        // wide as a normal slot; nothing is redrawn until the next invalidate.
        barWidthUnit = 33;
        groupGapUnit = 33;
        unitLabel = "销售额";
        labelOffset = toPx(2);
        bottomMargin = toPx(20);
        barCount = 6;
    }

    /**
     * Same six values as loadCountryData with different labels.
     */
    public void loadDemoProducts() {
        List<BarItem> barItems = new ArrayList<>();
        int[] vs = {100, 75, 50, 87, 77, 30};
        String[] ss;
        ss = new String[]{"\u5967\u904b\u904b\u52d5\u5916\u5957\u957f\u886b", "Nightime\u2122 Men's",
                "6\u672c\u30bb\u30c3\u30c8+\u30b1\u30fc\u30b9\u672c\u30bb\u30c3\u30c8+\u30b1\u30fc\u30b9",
                "\u5967\u904b\u77ed\u88e4", "Explorer 2000  \u52a0\u5f3a\u7248",
                "\u7f8e\u5bb9\u9ec3\u74dc\u9762\u819c\u5377\u76ae\u5668\u534a\u900f\u660e"};

        for (int i = 0; i < 6; i++) {
            BarItem item = new BarItem((float) vs[i], ss[i]);
            if (i < 3) {
                item.color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                item.bgColor = CommonUtils.getColor2(R.color.white);
            } else {
                item.color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                item.bgColor = CommonUtils.getColor2(R.color.white);
            }
            barItems.add(item);
        }
        setData(barItems);
    }

    /**
     * Builds the same items as loadDemoProducts.
     */
    public void loadDemoProductsAlt() {
        List<BarItem> barItems = new ArrayList<>();
        int[] vs = {100, 75, 50, 87, 77, 30};
        String[] ss;
        ss = new String[]{"\u5967\u904b\u904b\u52d5\u5916\u5957\u957f\u886b", "Nightime\u2122 Men's",
                "6\u672c\u30bb\u30c3\u30c8+\u30b1\u30fc\u30b9\u672c\u30bb\u30c3\u30c8+\u30b1\u30fc\u30b9",
                "\u5967\u904b\u77ed\u88e4", "Explorer 2000  \u52a0\u5f3a\u7248",
                "\u7f8e\u5bb9\u9ec3\u74dc\u9762\u819c\u5377\u76ae\u5668\u534a\u900f\u660e"};

        for (int i = 0; i < 6; i++) {
            BarItem item = new BarItem((float) vs[i], ss[i]);
            if (i < 3) {
                item.color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                item.bgColor = CommonUtils.getColor2(R.color.white);
            } else {
                item.color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                item.bgColor = CommonUtils.getColor2(R.color.white);
            }
            barItems.add(item);
        }
        setData(barItems);
    }

    public final void logMessage(String message) {
        AppLogger.debug(message);
    }
}
