/*
 * Draws a ring chart of proportional slices separated by fixed angular gaps. Each slice is a thick
 * butt-capped arc over a set of thin round- and square-capped arcs drawn by drawSlice. setData,
 * called directly or through loadDefaultData, fills drawItems through computeSweepAngles, which
 * reserves the gap degrees before splitting the rest by value. onDraw walks drawItems clockwise
 * from the top, moving on by each sweep plus gapAngle, using the width and height recorded in
 * onSizeChanged.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.ViewUtils;
import unnamed.AppLogger;

public class CircularSalesView extends View {

    /**
     * Colors are resolved from resources once, when the class is loaded.
     */
    public static final int[] SALES_COLORS = {
            CommonUtils.getColor2(R.color.data_sales1),
            CommonUtils.getColor2(R.color.data_sales2),
            CommonUtils.getColor2(R.color.data_sales3),
            CommonUtils.getColor2(R.color.data_sales4),
            CommonUtils.getColor2(R.color.data_sales5),
            CommonUtils.getColor2(R.color.data_sales6)};
    public Paint paint;
    public int viewWidth, viewHeight;
    public int radius;
    public RectF arcBounds;
    /**
     * Degrees left empty after each slice.
     */
    public float gapAngle = 6f;
    /**
     * Width of the thin outline arcs drawn by drawSlice.
     */
    public int strokeWidth = ViewUtils.dpToPx(3.0F);
    public float startAngle = -90f;
    /**
     * Given in computeSweepAngles to items whose color is 0.
     */
    public int defaultColor = 0xFF4185E5;
    /**
     * With a 6-degree gap this is 360 / 12 = 30; setData merges anything beyond that into one
     * slice.
     */
    public int maxSlices = (int) ((360f) / (gapAngle * 2)); // 最大显示扇区数
    public List<BarItem> sourceItems = new ArrayList<>();
    public List<BarItem> drawItems = new ArrayList<>();
    public float[] defaultValues = {37.47f, 24.6f, 20.44f, 12.53f, 3.83f, 1.13f};
    public String[] defaultLabels = {"中国台湾", "泰国", "新加坡", "越南", "日本", "美国"};

    public CircularSalesView(Context context) {
        super(context);
        init();
    }

    public CircularSalesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularSalesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Draws, in the paint's current color, round-capped thin arcs along the outer and inner edges
     * of the slice's band, then square-capped concentric thin arcs stepping inward by strokeWidth.
     * The number of stepped arcs is (item stroke minus thin stroke) / thin stroke, truncated; for
     * a 15dp slice with a 3dp stroke that is about four.
     */
    public final void drawSlice(Canvas gc, float startAngle, BarItem sliceItem) {
        paint.setStrokeCap(Paint.Cap.ROUND);

        float offset = strokeWidth / 2F;
        arcBounds.set(offset, offset, viewWidth - offset, viewHeight - offset);
        paint.setStrokeWidth(strokeWidth);
        gc.drawArc(arcBounds, startAngle, sliceItem.sweepAngle, false, paint);

        // Centers the thin arc so its inner edge meets the inner edge of the slice's band.
        float innerOffset = sliceItem.strokeWidth - strokeWidth / 2F;
        arcBounds.set(innerOffset, innerOffset, viewWidth - innerOffset, viewHeight - innerOffset);
        paint.setStrokeWidth(strokeWidth);
        gc.drawArc(arcBounds, startAngle, sliceItem.sweepAngle, false, paint);

        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        offset = strokeWidth;
        int length = (int) ((sliceItem.strokeWidth - strokeWidth) / strokeWidth);

        for (int i = 0; i < length; i++) {
            arcBounds.set(offset, offset, viewWidth - offset, viewHeight - offset);
            paint.setStrokeWidth(strokeWidth);
            gc.drawArc(arcBounds, startAngle, sliceItem.sweepAngle, false, paint);
            offset += strokeWidth;
        }
        // This works out to the slice's stroke width minus the thin stroke width, closing the band
        // just inside its inner edge.
        offset = innerOffset - strokeWidth / 2F;
        arcBounds.set(offset, offset, viewWidth - offset, viewHeight - offset);
        paint.setStrokeWidth(strokeWidth);
        gc.drawArc(arcBounds, startAngle, sliceItem.sweepAngle, false, paint);

    }

    public int colorAt(int index) {
        if (index < 0 || index >= SALES_COLORS.length)
            return SALES_COLORS[0];

        return SALES_COLORS[index];
    }


    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);

        arcBounds = new RectF();
    }

    /**
     * Fixes the view at 100dp square and loads six samples with a 15dp stroke.
     */
    public void loadDefaultData() {
        int height = MyApp.getScreenHeight() * 130 / 380;
        int size = ViewUtils.dpToPx(100.0F);
        ViewUtils.setSize(this, size, size);
        List<BarItem> list = new ArrayList<>();
        for (int i = 0; i < defaultValues.length; i++) {
            BarItem item = new BarItem(defaultValues[i], ViewUtils.dpToPx(15.0F), colorAt(i));
            item.label = defaultLabels[i];
            list.add(item);
        }
        setData(list);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawItems == null)
            return;

        float startAngle = this.startAngle;
        paint.setAntiAlias(true);

        for (int i = 0; i < drawItems.size(); i++) {
            BarItem item = drawItems.get(i);
            paint.setColor(item.color);
            // The outline arcs are drawn first; the thick butt-capped arc then covers the band,
            // leaving the round caps to stick out slightly past its ends.
            this.drawSlice(canvas, startAngle, item);

            paint.setAntiAlias(true);

            paint.setStrokeCap(Paint.Cap.BUTT);
            float offset = item.strokeWidth / 2F;
            arcBounds.set(offset, offset, viewWidth - offset, viewHeight - offset);
            paint.setStrokeWidth(item.strokeWidth);
            canvas.drawArc(arcBounds, startAngle, item.sweepAngle, false, paint);
            // The next slice starts after this sweep plus the fixed gap.
            startAngle += (item.sweepAngle + gapAngle);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (w > h) {
            radius = h / 2;
        } else {
            radius = w / 2;
        }
    }

    /**
     * Works like the ring chart's setData in the customs view, except up to 30 slices are kept and
     * the merged slice uses a literal label.
     */
    public void setData(List<BarItem> dataList) {
        drawItems.clear();
        sourceItems.clear();
        sourceItems.addAll(dataList);

        computeSweepAngles(sourceItems);

        // 处理最大扇区数量
        if (dataList.size() > maxSlices) {
            for (int i = 0; i < maxSlices - 1; i++) {
                drawItems.add(dataList.get(i));
            }
            int index = maxSlices - 1;
            double sum = 0;
            for (int i = index; i < dataList.size(); i++) {
                sum += dataList.get(i).value;
            }

            BarItem firstItem = dataList.get(0);
            BarItem otherItem = new BarItem(sum, firstItem.strokeWidth, firstItem.color);
            otherItem.value = sum;
            otherItem.label = "其它";
            drawItems.add(otherItem);
        } else {
            drawItems.addAll(dataList);
        }
        computeSweepAngles(drawItems);

        invalidate();
    }

    public final void computeSweepAngles(List<BarItem> dataList) {
        if (dataList == null || dataList.size() == 0)
            return;

        // A local total, so unlike the customs view no sum is kept on the view.
        float totalValue = 0;
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            BarItem item = dataList.get(i);
            double value = item.value;
            totalValue += value;
            if (item.color == 0) {
                item.color = defaultColor;
            }
            if (value > 0) {
                count++;
            }
        }

        // One gap is reserved per positive-valued item, and none for a single slice so it closes
        // the ring. With six positive items, 36 degrees are reserved and 324 are split by value,
        // so a 25% item sweeps 81 degrees.
        float gap = (count == 1 ? 0 : count) * gapAngle;

        for (int i = 0; i < dataList.size(); i++) {
            BarItem item = dataList.get(i);
            float percent = (float) (item.value / totalValue);
            item.percent = percent;
            item.sweepAngle = (360 - gap) * percent;
        }
        AppLogger.debug("list.size():" + dataList.size());
    }

    /**
     * The argument is taken as dp, converted to pixels, and used for both width and height.
     */
    public void setViewSizePX(int size) {
        int width = ViewUtils.dpToPx(size);
        ViewUtils.setSize(this, width, width);
    }

}
