/*
 * Draws a ring chart whose slices are proportional to values, starting at twelve o'clock and
 * running clockwise, and shows a toast with a slice's label and percentage when the ring is
 * touched. setData (via loadDefaultData), setCustomsData, setTypeData and setSlicesWithStroke each
 * fill drawItems with values, percentages, sweep angles and colors, then call invalidate. onDraw
 * walks drawItems, draws each arc and records each item's start and end angle. handleTouch reads
 * those angles, so touches only resolve after at least one draw. onSizeChanged stores the size and
 * radius that both drawing and hit testing rely on.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsAnalyseStateBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.AppLogger;

public class CircularCustomsAnalyseView extends View {

    /**
     * Used to turn atan2 radians into degrees in handleTouch; since it is slightly below pi, the
     * converted angles come out slightly larger than exact degrees.
     */
    public static final float PI_APPROX = 3.1415f;
    /**
     * Quadrant codes returned by quadrantOf, relative to the point (radius, radius); screen y
     * grows downward, so "top" means y at or above that point.
     */
    public static final int QUADRANT_TOP_RIGHT = 1;
    public static final int QUADRANT_BOTTOM_RIGHT = 2;
    public static final int QUADRANT_BOTTOM_LEFT = 3;
    public static final int QUADRANT_TOP_LEFT = 4;
    /**
     * Six-entry palette read by colorAt and computeSweepAngles, matching the six slices setData
     * keeps at most.
     */
    public static  int[] COLORS  = {
            CommonUtils.parseColorString("#FF23B899"),
            CommonUtils.parseColorString("#FF43C2A8"),
            CommonUtils.parseColorString("#FF65CEB8"),
            CommonUtils.parseColorString("#FF86D8C7"),
            CommonUtils.parseColorString("#FFA7E3D6"),
            CommonUtils.parseColorString("#FFC7EDE5")};
    public Paint paint;
    public int viewWidth, viewHeight;
    public int radius;
    public RectF arcBounds;
    /**
     * Half the stroke width of the last item drawn, written in onDraw; handleTouch uses it as the
     * inner distance limit of the touchable ring.
     */
    public float strokeHalf;
    /**
     * In Canvas.drawArc, -90 degrees points straight up and angles grow clockwise, so the first
     * slice starts at the top.
     */
    public float startAngle = -90f;
    public float totalValue;
    /**
     * In setData, lists longer than this keep their first five items and merge the rest into one
     * "other" slice.
     */
    public int maxSlices = 6; // 最大显示扇区数
    /**
     * Holds the whole list given to setData, while drawItems holds only the slices actually drawn
     * and hit tested.
     */
    public List<BarItem> sourceItems = new ArrayList<>();
    public List<BarItem> drawItems = new ArrayList<>();
    /**
     * Sample data for loadDefaultData; the labels are also assigned by position in setCustomsData
     * and setTypeData.
     */
    public float[] defaultValues = {37.47f, 24.6f, 20.44f, 12.53f, 10.83f, 8.13f};
    public String[] defaultLabels = {"中国台湾", "泰国", "新加坡", "越南", "日本", "美国"};

    public CircularCustomsAnalyseView(Context context) {
        super(context);
        init();
    }

    public CircularCustomsAnalyseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularCustomsAnalyseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Keeps the given items' sweep angles as they are, only recoloring them by position and giving
     * all the same stroke width; the caller's item objects are modified in place.
     */
    public void setSlicesWithStroke(List<BarItem> slices, int strokeWidth) {
        drawItems.clear();
        drawItems.addAll(slices);
        for (int i = 0; i < drawItems.size(); i++) {
            drawItems.get(i).color = colorAt(i);
            drawItems.get(i).strokeWidth = strokeWidth;
        }
        invalidate();
    }

    /**
     * Out-of-range indexes fall back to the first color, so a seventh slice onward repeats
     * COLORS[0].
     */
    public int colorAt(int index) {
        if (index < 0 || index >= COLORS.length)
            return COLORS[0];

        return COLORS[index];
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // STROKE style makes drawArc with useCenter false draw a ring segment rather than a filled
        // wedge.
        paint.setStyle(Paint.Style.STROKE);

        arcBounds = new RectF();
    }

    public void setCustomsData(CustomsAnalyseStateBean otherBean, List<CustomsAnalyseStateBean> dataBeanList) {
        // Null or empty input keeps the previous slices and only redraws.
        if (dataBeanList == null || dataBeanList.size() == 0) {
            invalidate();
            return;
        }
        drawItems.clear();
        float otherPercent = 0.0F;
        long otherValue = 0;
        float total = 0.0F;
        for (int i = 0; i < dataBeanList.size(); i++) {
            try {

                // Counts that fail to parse are skipped and the loop continues with the remaining
                // entries.
                long index = Long.parseLong(dataBeanList.get(i).getCount());
                BarItem item = new BarItem(index, ViewUtils.dpToPx(30.0F), colorAt(i));
                item.label = i < defaultLabels.length ? defaultLabels[i] : "";
                drawItems.add(item);
                total += index;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A positive otherBean count replaces the summed counts as the denominator, so slices
        // become shares of an overall total. For example, counts 30 and 20 with an otherBean count
        // of 100 give 30% and 20%, sweeping 108 and 72 degrees and leaving the ring half empty.
        if (otherBean != null) {
            try {
                long otherCount = Long.parseLong(otherBean.getCount());
                if (otherCount > 0) {
                    total = otherCount;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < drawItems.size(); i++) {
            BarItem item = drawItems.get(i);
            float percent = (float) (item.value / total);
            item.percent = percent;
            item.sweepAngle = 360.0f * percent;
            item.color = colorAt(i);
           // Writes the formatted percentage back onto the bean at the same index as the slice.
           dataBeanList.get(i).setPercent(CountFormatter.format(percent * 100F) + "%");
        }
        // With otherBean and at least six slices, the sixth slice becomes the remainder. It gets 1
        // minus the first five percentages, and its bean is relabelled "other" with a count of
        // total minus the first five counts. If the first five count 80 out of 100, the sixth
        // shows 20% and a count of 20, sweeping 72 degrees.
        if (otherBean != null && drawItems.size() >= 6) {
            for (int i = 0; i < 5; i++) {
                otherPercent += drawItems.get(i).percent;
                otherValue += drawItems.get(i).value;
            }
            CustomsAnalyseStateBean bean = dataBeanList.get(5);
            bean.setVal("other");
            otherPercent = 1 - otherPercent;
            bean.setPercent(CountFormatter.format(otherPercent * 100) + "%");
            bean.setCount(String.valueOf((long) total - otherValue));

            BarItem item = drawItems.get(5);
            item.percent = otherPercent;
            item.sweepAngle = 360.0f * otherPercent;
        }
        invalidate();
    }

    /**
     * Works like setCustomsData without the overall total: values come from getText2, the
     * denominator is their sum, and each percentage is written back through setName.
     */
    public void setTypeData(List<MyTypeBean> list) {
        if (list == null || list.size() == 0) {
            invalidate();
            return;
        }
        drawItems.clear();
        float total = 0.0F;
        for (int i = 0; i < list.size(); i++) {
            try {
                long index = Long.parseLong(list.get(i).getText2());
                BarItem item = new BarItem(index, ViewUtils.dpToPx(30.0F), colorAt(i));
                item.label = i < defaultLabels.length ? defaultLabels[i] : "";
                drawItems.add(item);
                total += index;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < drawItems.size(); i++) {
            BarItem item = drawItems.get(i);
            float percent = (float) (item.value / total);
            item.percent = percent;
            item.sweepAngle = 360.0f * percent;
            item.color = colorAt(i);
            list.get(i).setName(CountFormatter.format(percent * 100F) + "%");

        }
        invalidate();
    }

    /**
     * Builds six 30dp-wide sample items; setData recomputes their percentages from the sum of the
     * sample values.
     */
    public void loadDefaultData() {
        List<BarItem> list = new ArrayList<>();
        for (int i = 0; i < defaultValues.length; i++) {
            BarItem item = new BarItem(defaultValues[i], ViewUtils.dpToPx(30.0F), colorAt(i));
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

        // A local copy keeps the field fixed at the top position while each slice starts where the
        // previous one ended.
        float startAngle = this.startAngle;
        paint.setAntiAlias(true);

        for (int i = 0; i < drawItems.size(); i++) {
            BarItem item = drawItems.get(i);

            paint.setColor(item.color);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeWidth(item.strokeWidth);

            float offset = item.strokeWidth / 2F;
            strokeHalf = offset;

            // The arc box is kept square and centered. For a 400x300 view, radius is 150 and space
            // is 50; with a 30px stroke (offset 15) the box runs from (65,15) to (335,285).
            if (viewWidth > viewHeight) {
                int space = viewWidth / 2 - radius;
                arcBounds.set(offset + space, offset, viewWidth - offset - space, viewHeight - offset);
            } else if (viewWidth < viewHeight) {
                int space = viewHeight / 2 - radius;
                arcBounds.set(offset, offset + space, viewWidth - offset, viewHeight - offset - space);
            } else {
                arcBounds.set(offset, offset, viewWidth - offset, viewHeight - offset);
            }

            canvas.drawArc(arcBounds, startAngle, item.sweepAngle, false, paint);

            // Stores the drawn range on the item; handleTouch matches touches against these
            // angles.
            item.startAngle = startAngle;
            startAngle += item.sweepAngle;
            item.endAngle = startAngle;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Radius is half the shorter side, so the ring fits the smaller dimension.
        if (w > h) {
            radius = h / 2;
        } else {
            radius = w / 2;
        }
        radius = radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Hit testing runs on every event passed in, before the default handling, whose result is
        // returned.
        return super.onTouchEvent(event);
    }

    public final void handleTouch(MotionEvent event) {
        //判断触点的是那个扇形range
        if (drawItems == null || drawItems.isEmpty())
            return;

        float x = event.getX();
        float y = event.getY();

        // Squared distance from (radius, radius), compared against squared limits so no square
        // root is needed.
        double value = Math.pow((x - radius), 2) + Math.pow((y - radius), 2);

        // Accepts points farther than strokeHalf and closer than radius. For example, with radius
        // 150 and strokeHalf 15, the point (150, 20) is 130 away and is accepted.
        if (value < Math.pow(radius, 2) && value > Math.pow(strokeHalf, 2)) {
            // 触点在正圆圆环之内
            double angle;
            // Each case turns the offset into a clockwise angle from twelve o'clock, adding 90,
            // 180 or 270 for the later quadrants. For example, a top-right point equally right of
            // and above center gives atan2(d, d), about 45 degrees.
            switch (quadrantOf(event)) {
                case QUADRANT_TOP_RIGHT:
                    angle = Math.atan2((x - radius), (radius - y)) * 180 / PI_APPROX;
                    break;
                case QUADRANT_BOTTOM_RIGHT:
                    angle = Math.atan2((y - radius), (x - radius)) * 180 / PI_APPROX + 90;
                    break;
                case QUADRANT_BOTTOM_LEFT:
                    angle = (Math.atan2((radius - x), (y - radius)) * 180 / PI_APPROX) + 180;
                    break;
                case QUADRANT_TOP_LEFT:
                    angle = (Math.atan2((radius - y), (radius - x)) * 180 / PI_APPROX) + 270;
                    break;
                default:
                    angle = 0;
            }
            // Adding startAngle (-90) puts the touch angle in the same frame that onDraw used, so
            // the 45 degrees above becomes -45.
            angle = angle + startAngle;
            for (int i = 0; i < drawItems.size(); i++) {
                BarItem item = drawItems.get(i);
                // Bounds are inclusive, so a touch exactly on a shared edge matches both
                // neighbours and shows two toasts.
                if (angle >= item.startAngle && angle <= item.endAngle) {
                    ToastUtils.showShort(item.label + "\n" + CountFormatter.format(item.percent * 100) + "%");
                }
            }
        }
    }

    /**
     * The comparisons are strict, so points exactly on a center line count as left or top.
     */
    public final int quadrantOf(MotionEvent event) {
        if (event.getX() > radius) {
            if (event.getY() > radius) {
                return QUADRANT_BOTTOM_RIGHT;
            } else {
                return QUADRANT_TOP_RIGHT;
            }
        } else {
            if (event.getY() > radius) {
                return QUADRANT_BOTTOM_LEFT;
            } else {
                return QUADRANT_TOP_LEFT;
            }
        }
    }

    /**
     * The first pass over the full list sets totalValue and each item's percent. For 8 items, the
     * first five are then kept, and items five to seven are summed into one item labelled from
     * R.string.other, using the first item's stroke width and color.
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
            otherItem.label = CommonUtils.getStringRes(R.string.other);
            drawItems.add(otherItem);
        } else {
            drawItems.addAll(dataList);
        }
        // The second pass gives the merged item its percent and sweep angle; the total is
        // unchanged, so kept items keep their percentages.
        computeSweepAngles(drawItems);

        invalidate();
    }

    /**
     * Sets totalValue, then each item's percent and sweep angle, resets offset to 0, and gives
     * items whose color is 0 the palette color at their position.
     */
    public final void computeSweepAngles(List<BarItem> dataList) {
        if (dataList == null || dataList.size() == 0)
            return;

        totalValue = 0;
        for (int i = 0; i < dataList.size(); i++) {
            BarItem item = dataList.get(i);
            totalValue += item.value;
        }

        for (int i = 0; i < dataList.size(); i++) {
            BarItem item = dataList.get(i);
            float percent = (float) (item.value / totalValue);
            item.offset = 0;
            item.percent = percent;
            item.sweepAngle = 360 * percent;
            if (item.color == 0) {
                item.color = COLORS[i];
            }
        }
        AppLogger.debug("list.size():" + dataList.size());
    }

    /**
     * The argument is converted from dp to pixels, and the view is made square at that size.
     */
    public void setViewSizePX(int size) {
        int width = ViewUtils.dpToPx(size);
        ViewUtils.setSize(this, width, width);
    }

    public interface ValueCallback2 {
        void onValueSelected(String name);
    }

}
