/*
 * Draws one or two smoothed line series as a horizontally scrollable chart, with a tinted area
 * under each curve, value labels on the left and category labels under the points. The setters
 * store the value and label lists and request a redraw. Each onDraw then runs a fixed pipeline:
 * getMaxValue picks the vertical scale, updateLayoutMetrics turns it and the measured size into
 * pixel metrics, computePoints maps values to screen points, and drawCurve paints each series.
 * onTouchEvent shares the scroll and selection fields with that pipeline, so a drag or tap only
 * shows up on the next draw.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyHscodeBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.money.PayCostStatisBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.AppLogger;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class CurveOrderView extends View {
    public Paint linePaint, pointPaint, textPaint, areaPaint;
    public float touchDownX = 0;//按下时的X坐标
    public float touchDownY = 0;//按下时的Y坐标
    public long touchDownTime; //按下时间，以来判断是否 离开 与 点击事件
    public double maxValue; //最大刻度
    public float unitHeight; //图表区域的像素高度
    public ArrayList<Double> values;
    public ArrayList<Double> secondaryValues;
    public ArrayList<String> labels;
    public ArrayList<PointF> primaryPoints;
    public ArrayList<PointF> secondaryPoints;
    public ArrayList<Float> pointXs;//item点的X轴，点击和滑动
    public float maxScroll; //最大可滚动距离
    public float labelWidth; //最大坐标值的像素宽度
    public float paddingTop = dpToPx(8);
    public float bottomMargin = dpToPx(25);
    /**
     * Left edge of the plot area in pixels, set in updateLayoutMetrics to labelGap plus the pixel
     * width of the widest axis label.
     */
    public float leftOffset;
    public float reservedOffset;
    public float labelGap = dpToPx(8);
    public float paddingRight = dpToPx(10);
    public float dragDelta; //拖动的水平距离
    public float valueScale; //值与屏幕像素的缩放比例,
    public float columnSpacing; //列间距
    /**
     * Scroll distance committed on ACTION_UP and clamped to 0..maxScroll; the drag in progress is
     * kept apart in dragDelta until the finger lifts.
     */
    public float scrollOffset;
    public float viewHeight;
    public float viewWidth;
    public int primaryColor = CommonUtils.getColor2(R.color.my_theme_color); //第一条曲线颜色
    public int gradientStartColor = CommonUtils.getColor2(R.color.my_theme_color); //渐变色起始
    public int gradientEndColor = CommonUtils.getColor2(R.color.white); //渐变色结束
    public int secondaryColor = CommonUtils.getColor2(R.color.my_theme_color_map); //第二条曲线颜色
    public int secondaryStartColor = CommonUtils.getColor2(R.color.my_theme_color_map); //二渐变色起始
    public int secondaryEndColor = CommonUtils.getColor2(R.color.white); //二渐变色结束
    public int selectedTextColor = CommonUtils.getColor2(R.color.color_1E2027); //选中时的文字颜色
    public int textColor = CommonUtils.getColor2(R.color.color_c2c5cb); //文字颜色
    public float smoothness = .36f; // 平滑度 (0.0f ~ 1.0f)
    public float tapX;         //最后点击 位置对应X轴坐标
    public LinearGradient primaryGradient;
    public LinearGradient secondaryGradient;
    public Path curvePath;
    public int selectedIndex = -1; //选中项
    public boolean tapSelected = false;
    public int fillAlpha = 33; //闭合区域透明度 (0~255)
    public int visibleCount = 7; //可视数量
    public int axisSteps = 5; // 纵轴刻度数量
    /**
     * Longest press, in milliseconds, that ACTION_UP still treats as a tap rather than a drag.
     */
    public final long tapWindowMillis = 1000L;
    public int chartType;
    public String[] labelNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Called through notifySelected with the index of the point picked by a tap.
     */
    public Callbacks.IndexCallback selectListener;

    public CurveOrderView(Context context) {
        super(context);
        initPaints();
    }

    public CurveOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Both constructors call this, so the paints and the reusable path exist before any draw.
     * Colors and shaders are set later, at draw time.
     */
    public final void initPaints() {
        curvePath = new Path();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dpToPx(1));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(CommonUtils.getColor2(R.color.color_1E2027));
        textPaint.setTextSize(dpToPx(11));
    }

    /**
     * 刷新宽高数值
     */
    public final void updateLayoutMetrics() {
        // The integer text of maxValue is the widest axis label, because the labels run from 0 up
        // to maxValue.
        String maxText = (int) maxValue + "";
        Rect bounds = new Rect();
        textPaint.getTextBounds(maxText, 0, maxText.length(), bounds);
        labelWidth = bounds.width();

        Rect charBounds = new Rect();
        textPaint.getTextBounds("字", 0, 1, charBounds);
        // The usable plot height leaves room for the top padding, the bottom margin and one text
        // line of category labels below the points.
        unitHeight = viewHeight - paddingTop - bottomMargin - charBounds.height();
        valueScale = (float) (unitHeight / maxValue);//比例 unitHeight（图表像素高度）= maxValue（最大刻度）* valueScale
        leftOffset = labelGap + labelWidth;
        // For example, viewWidth 1080, leftOffset 80 and visibleCount 7 give 1000 / 24 ≈ 41.67, so
        // points sit 166.67 px apart and the seventh lands exactly at the right edge.
        columnSpacing = (viewWidth - leftOffset) / (4 * (visibleCount - 1)); // 相邻两点间距为4个columnSpacing，可视区域刚好放下visibleCount个点

        // The gradients run vertically over the full measured height, so the fill fades from the
        // start color at the top to the end color at the bottom, whatever the curve's height.
        primaryGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.REPEAT);
        secondaryGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), new int[]{secondaryStartColor, secondaryEndColor}, null, Shader.TileMode.REPEAT);
    }

    public int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    /**
     * Needs updateLayoutMetrics and computePoints to have run in the same pass. The same curvePath
     * is reused for the stroke and then extended into the closed fill shape, so the stroke must be
     * drawn before drawAreaFill changes the path.
     */
    public final void drawCurve(Canvas canvas, ArrayList<PointF> points, Shader gradient, boolean isPrimary) {
        if (points == null || points.size() == 0) return;

        // Rebuilt on every call, so after onDraw it holds the x positions of whichever series was
        // drawn last. Both series share the same x values, so tap hit-testing gets the same answer
        // either way.
        pointXs = new ArrayList<>();
        List<PointF> pts = new ArrayList<>();
        pts.addAll(points);
        curvePath.reset();
        // 移动至第一个点的位置不用绘制
        curvePath.moveTo(pts.get(0).x, pts.get(0).y);

        float prevCtrlY = 0f;
        float prevCtrlX = 0f;

        // Each segment is a cubic Bézier. The first control point continues the previous anchor's
        // tangent, and the second is pulled back from the current anchor along the tangent through
        // its neighbours.
        for (int i = 1; i < pts.size(); i++) {
            PointF currentPoint = pts.get(i);
            PointF previousPoint = pts.get(i - 1);

            // 前一锚点
            float anchorX1 = previousPoint.x;
            float anchorY1 = previousPoint.y;
            // 当前锚点
            float anchorX2 = currentPoint.x;
            float anchorY2 = currentPoint.y;

            float ctrlX1;
            float ctrlY1;
            float ctrlX2;
            float ctrlY2;

            ctrlX1 = anchorX1 + prevCtrlX;
            ctrlY1 = anchorY1 + prevCtrlY;

            // 下一锚点
            PointF nextPoint = (i + 1 < pts.size()) ? pts.get(i + 1) : pts.get(i);

            float nextAnchorX = nextPoint.x;
            float nextAnchorY = nextPoint.y;

            // Tangent offset is half the chord from the previous to the next anchor, times
            // smoothness. For points (0,50), (100,10), (200,30), the first segment gets offset
            // (36, -3.6), so ctrlX2 = 64 and ctrlY2 = 13.6.
            prevCtrlX = (nextAnchorX - anchorX1) / 2 * smoothness;
            prevCtrlY = (nextAnchorY - anchorY1) / 2 * smoothness;

            ctrlX2 = anchorX2 - prevCtrlX;
            ctrlY2 = ctrlY1 == anchorY2 ? ctrlY1 : anchorY2 - prevCtrlY;//当高度相同时 直接就设置成一样，不右边就会凸起一点

            curvePath.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, anchorX2, anchorY2);
        }

        canvas.drawPath(curvePath, linePaint);

        // 渲染数据点
        for (int i = 0; i < pts.size(); i++) {
            boolean isSelected = selectedIndex == i;
            float px = pts.get(i).x;
            float py = pts.get(i).y;
            pointXs.add(px);

            // Category labels are drawn only once, with the primary series, and each sits centered
            // under its point just above the view's bottom edge. labels must hold at least as many
            // entries as values.
            if (isPrimary) {
                //文字
                Rect dst = new Rect();
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(isSelected ? selectedTextColor : textColor);
                textPaint.getTextBounds(labels.get(i), 0, labels.get(i).length(), dst);
                canvas.drawText(labels.get(i), px, viewHeight - ViewUtils.dpToPx(2), textPaint);
            }

            // The selected point is drawn as three stacked discs, gray, then white, then the
            // series color, which read as a ringed marker.
            if (isSelected) {
                //画外边
                pointPaint.setColor(CommonUtils.getColor2(R.color.gray));
                canvas.drawCircle(px, py, ViewUtils.dpToPx(8), pointPaint);
                //画白圈
                pointPaint.setColor(CommonUtils.getColor2(R.color.white));
                canvas.drawCircle(px, py, ViewUtils.dpToPx(7.5f), pointPaint);
                //画内边
                pointPaint.setColor(isPrimary ? primaryColor : secondaryColor);
                canvas.drawCircle(px, py, ViewUtils.dpToPx(5), pointPaint);
            }
        }

        // 绘制渐变色器
        areaPaint.setColor(isPrimary ? gradientStartColor : secondaryStartColor);
        drawAreaFill(canvas, pts, gradient);
        drawAxisLabels(canvas);
    }

    /**
     * Closes curvePath, still ending at the last anchor, down to the baseline and back along it to
     * the first x, then fills that area. The closing edge takes its x values from primaryPoints,
     * which match the secondary series because computePoints gives both the same x.
     */
    public final void drawAreaFill(Canvas canvas, List<PointF> points, Shader gradient) {
        areaPaint.setAlpha(fillAlpha); // 根据实际需求调整透明度
        areaPaint.setShader(gradient);

        if (!points.isEmpty() && primaryPoints != null && !primaryPoints.isEmpty()) {
            // The baseline at viewHeight - bottomMargin is where a value of 0 is plotted.
            curvePath.lineTo(primaryPoints.get(points.size() - 1).x, viewHeight - bottomMargin); // 底部终点
            curvePath.lineTo(primaryPoints.get(0).x, viewHeight - bottomMargin); // 底部起点
            curvePath.close(); // 闭合路径
            canvas.drawPath(curvePath, areaPaint);
        }
    }

    public final void drawAxisLabels(Canvas canvas) {
        // The step value is truncated to a whole number. With maxValue 1000 and 5 steps, labels 0,
        // 200, … 1000 are drawn at equal stepHeight intervals up from the baseline.
        long stepValue = (long) (maxValue / axisSteps);
        float stepHeight = unitHeight / axisSteps;
        float bottomLine = bottomMargin;

        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);

        for (int i = 0; i < axisSteps + 1; i++) {
            // The y passed to drawText is the text baseline, so each label sits just above its
            // grid height. This runs once per drawn curve, after that curve's fill, so the labels
            // stay on top.
            float yPos = viewHeight - (bottomLine + i * stepHeight);
            canvas.drawText(stepValue * i + "", 0, yPos, textPaint);
        }
    }

    /**
     * 获取最大值
     *
     * @return 最大值
     */
    public double getMaxValue() {
        // Returns the largest value across both series, with a floor of 10, then rounds it up with
        // CountFormatter.roundUpScale. An empty primary list therefore still gives a positive
        // scale, which valueScale divides by.
        maxValue = 0;
        for (int i = 0; i < values.size(); i++) {
            if (maxValue < values.get(i)) {
                maxValue = values.get(i);
            }
        }
        double maxSecondaryValue = 0;
        if (secondaryValues != null) {
            // 找出子列表中的最大值
            for (int r = 0; r < secondaryValues.size(); r++) {
                if (maxSecondaryValue < secondaryValues.get(r)) {
                    maxSecondaryValue = secondaryValues.get(r);
                }
            }
        }
        // The floor of 10 is folded into the secondary maximum. The final result is
        // max(primaryMax, max(10, secondaryMax)).
        double maxTotal = 10;
        if (maxSecondaryValue > maxTotal) {
            maxTotal = maxSecondaryValue;
        }
        maxValue = Math.max(maxValue, maxTotal);
        //设置统一的最大值
        maxValue = CountFormatter.roundUpScale((long) maxValue);

        return maxValue;
    }

    //计算曲线上每个点的像素坐标
    public final void computePoints() {
        primaryPoints = new ArrayList<>();
        secondaryPoints = new ArrayList<>();
        // Content width is values.size() point spacings. With 10 values at 166.67 px in a 1080 px
        // view, maxScroll is about 586.7. When everything fits, it is clamped to 0 so the chart
        // cannot scroll.
        maxScroll = values.size() * 4 * columnSpacing - viewWidth;
        if (maxScroll < 0) maxScroll = 0;
        for (int i = 0; i < values.size(); i++) {
            // The live offset adds the drag in progress to the committed scroll and clamps it to
            // the same range, so the chart follows the finger without passing either end.
            float tempScrollOffset = scrollOffset + dragDelta;
            //不能拖动超过最左侧
            if (tempScrollOffset < 0) tempScrollOffset = 0;
            //不能拖动超过最右侧数据
            if (tempScrollOffset > maxScroll) tempScrollOffset = maxScroll;
            float px = i * 4 * columnSpacing - tempScrollOffset + leftOffset;

            double valueY = values.get(i);
            // y grows downward. A value of 0 lands on the baseline after subtracting bottomMargin,
            // and a value equal to maxValue lands unitHeight above it.
            float py = (float) (viewHeight - valueY * valueScale);
            primaryPoints.add(new PointF(px, py - bottomMargin));

            if (secondaryValues != null) {
                // Indexed by the primary list's position, so a secondary list must be at least as
                // long as values.
                double valueY2 = secondaryValues.get(i);
                float py2 = (float) (viewHeight - valueY2 * valueScale);
                secondaryPoints.add(new PointF(px, py2 - bottomMargin));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared on every event, so it stays true only from a tap-qualifying ACTION_UP until the
        // next touch event.
        tapSelected = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored unless there are more points than fit in the view. dragDelta
                // is positive when the finger moves left, which reveals later points.
                if (values != null && values.size() > visibleCount) {
                    dragDelta = (touchDownX - event.getX());
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Commits the drag and clamps it to the range computePoints enforces, so a drag
                // past either end does not build up hidden overscroll.
                scrollOffset += dragDelta;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > maxScroll) {
                    scrollOffset = maxScroll;
                }

                // 点击事件判断
                if (System.currentTimeMillis() - touchDownTime <= tapWindowMillis) {
                    // A tap must be short and move less than one column spacing, a quarter of the
                    // distance between points.
                    if (Math.abs(dragDelta) < columnSpacing) {
                        tapSelected = true;
                        tapX = touchDownX;
                        if (pointXs != null) {
                            for (int i = 0; i < pointXs.size(); i++) {
                                // The hit window is just under half the point spacing on each
                                // side, so neighbouring points do not both match. If several did,
                                // each would be notified and the last would stay selected.
                                boolean isXName = Math.abs(pointXs.get(i) - touchDownX) < columnSpacing * 2 - 1;
                                if (isXName) {
                                    //选中第i个点
                                    selectedIndex = i;
                                    notifySelected(i);
                                }
                            }
                        }
                    }
                } else {
                    tapSelected = false;
                }

                // The drag is reset after committing or cancelling, so the next draw uses
                // scrollOffset alone.
                dragDelta = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragDelta = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the MOVE and
        // UP events that follow.
        return true;
    }

    public void notifySelected(int i) {
        selectedIndex = i;
        if (selectListener != null) selectListener.accept(i);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (values == null || labels == null) return;
        // The order matters: the metrics need maxValue, the points need valueScale, columnSpacing
        // and leftOffset, and drawing needs the points.
        maxValue = getMaxValue();
        updateLayoutMetrics();
        computePoints();

        linePaint.setColor(primaryColor);
        drawCurve(canvas, primaryPoints, primaryGradient, true);

        //第二条曲线
        linePaint.setColor(secondaryColor);
        // computePoints always creates this list, so the check passes. With no secondary data the
        // list is empty and drawCurve returns at once, so the second curve and its labels are
        // skipped.
        if (secondaryPoints != null) {
            drawCurve(canvas, secondaryPoints, secondaryGradient, false);
        }
    }

    /**
     * 加载测试数据
     */
    public void loadSampleData() {
        ArrayList<Double> yValues = new ArrayList<>();
        ArrayList<Double> yValues2 = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        float[] values = {150.f, 400.f, 1000.f, 600.f, 180.f, 100, 20.f};
        float[] values2 = {388.f, 690.f, 500.f, 180.f, 220.f, 360, 420f};
        String[] Xnames = new String[7];
        for (int a = 0; a < 7; a++) {
            // The seven labels are formatted as "MM-dd" from DateUtils.daysAgo(7 - a), with the
            // argument counting down from 7 to 1.
            Xnames[a] = DateUtils.formatWithPattern(DateUtils.daysAgo(7 - a), "MM-dd");
        }
        for (int i = 0; i < 7; i++) {
            yValues.add((double) values[i]);
            yValues2.add((double) values2[i]);
            xValues.add(Xnames[i]);
        }

        setDualChartData(yValues, yValues2, xValues);
    }

    public String getWeekdayName(int index) {
        // A negative index leaves a negative remainder, which the range check turns into the first
        // name.
        int realIndex = index % labelNames.length;
        if (realIndex >= 0 && realIndex < labelNames.length) {
            return labelNames[realIndex];
        }
        return labelNames[0];
    }

    public void setData(List<MyTypeBean> list) {
        if (list != null) {
            ArrayList<Double> yValues = new ArrayList<>();
            ArrayList<Double> yValues2 = new ArrayList<>();
            ArrayList<String> xValues = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                yValues.add(list.get(i).getMoney());
                // The second series is the bean's integer type, converted to double.
                yValues2.add((double) list.get(i).getType());
                xValues.add(list.get(i).getText());
            }
            setDualChartData(yValues, yValues2, xValues);
        }
    }

    public void setPayData(List<PayCostStatisBean> list) {
        if (list != null) {
            ArrayList<Double> smsValues = new ArrayList<>();
            ArrayList<Double> mailValues = new ArrayList<>();
            ArrayList<String> timeValues = new ArrayList<>();
            for (PayCostStatisBean bean : list) {
                smsValues.add((double) bean.getCostSms());
                mailValues.add((double) bean.getCostMail());
                timeValues.add(DateUtils.formatMonthDay(bean.getTime()));
            }
            setDualChartData(smsValues, mailValues, timeValues);
        }
    }

    public void setDataHscode(List<CustomsCompanyHscodeBean> list) {
        ArrayList<Double> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        // Entries with a blank count or value are skipped. A count that fails to parse throws
        // before anything is added, so the value and label lists stay the same length.
        for (CustomsCompanyHscodeBean bean : list) {
            if (!StringUtils.anyBlank(bean.getCount(), bean.getVal())) {
                try {
                    yValues.add(Double.parseDouble(bean.getCount()));
                    String time = bean.getVal();
                    String month = DateUtils.formatWithPattern(DateUtils.parseDateStartMillis(time), "MM");
                    // Fallback if format fails
                    if (TextUtils.isEmpty(month) && !TextUtils.isEmpty(time) && time.length() >= 10) {
                        month = time.substring(8, 10);
                    }
                    xValues.add(month);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the primary series and labels are replaced. secondaryValues keeps whatever was set
        // before.
        setChartData(yValues, xValues);
    }

    public void setType(int chartType) {
        this.chartType = chartType;
        // Only type 2 changes anything: it shows six points per screen and switches the primary
        // line and gradient-start colors. Other types leave the current settings as they are.
        if (chartType == 2) {
            //海关
            visibleCount = 6;

            primaryColor = CommonUtils.getColor2(R.color.my_theme_color_customs); //第一条曲线颜色
            gradientStartColor = CommonUtils.getColor2(R.color.my_theme_color_customs); //渐变色起始
            gradientEndColor = CommonUtils.getColor2(R.color.white); //渐变色结束
        }
    }

    public void setChartData(ArrayList<Double> yValues, ArrayList<String> xValues) {
        this.values = yValues;
        this.labels = xValues;
        // Redraws unconditionally. onDraw returns early if either list is null.
        invalidate();
    }

    public void setDualChartData(ArrayList<Double> values1,
                                 ArrayList<Double> values2,
                                 ArrayList<String> xValues) {
        this.values = values1;
        this.secondaryValues = values2;
        this.labels = xValues;

        // Redraws only when there are both values and labels. Otherwise the new lists are stored
        // but nothing is redrawn until another invalidation.
        if (values != null && !values.isEmpty() && labels != null && !labels.isEmpty()) {
            invalidate();
        }
    }

    public final void logMessage(String message) {
        AppLogger.debug(message);
    }
}
