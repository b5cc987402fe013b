/*
 * Draws a bar chart whose left axis and bar labels are percentages of the total of all values.
 * setData sums the values, rounds the largest share up to a multiple of 10 per cent to fix the
 * axis top, and stores each bar's height ratio and share. onDraw places six fixed bar slots across
 * the width and draws gridlines, the share above each bar and its name below in up to two lines.
 * setDataHscode turns parsed beans into items before calling setData.
 */
package com.ralrevex.view.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyHscodeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class BarHscode extends NoDataView {
    public TextPaint axisPaint;
    public float textSize;
    public Paint valuePaint;
    public Paint gridPaint;
    public List<BarItem> bars = new ArrayList<>();
    public List<String> axisLabels = new ArrayList<>();
    public int labelWidth;
    public int barCount = 6;
    public float maxLabelWidth;
    public float barGap;
    public Paint fillPaint;
    public int bottomPadding = dpToPx(20);
    public int topPadding = dpToPx(40);
    public int textOffset = dpToPx(2);
    public int rightPadding = dpToPx(21);
    public float barWidth = dpToPx(21);
    /**
     * 纵坐标文字行高
     */
    public int textHeight;


    public BarHscode(Context context) {
        super(context);
        initPaints();
    }

    public BarHscode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarHscode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(CommonUtils.getColor2(R.color.color_23C993));
        fillPaint.setStyle(Paint.Style.FILL);

        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics());

        axisPaint = new TextPaint();
        axisPaint.setColor(CommonUtils.getColor2(R.color.textColor_66000000));
        axisPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        axisPaint.setTextAlign(Paint.Align.LEFT);
        axisPaint.setTextSize(textSize);

        valuePaint = new TextPaint();
        valuePaint.setColor(CommonUtils.getColor2(R.color.color_23C993));
        valuePaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(CommonUtils.parseColorString("#FFEAEBF0"));

        measureLabels();
    }


    public final void measureLabels() {
        String[] labels = {"100%"};

        Rect bounds = new Rect();
        axisPaint.getTextBounds(labels[0], 0, labels[0].length(), bounds);
        labelWidth = bounds.width() + dpToPx(8);
        // Label height from the same "100%" bounds, used to centre axis labels on their gridlines.
        textHeight = bounds.height();

        bounds = new Rect();
        axisPaint.getTextBounds("\u5B57", 0, 1, bounds);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bars == null || bars.size() == 0) {
            canvas.drawColor(Color.WHITE);
            drawPlaceholder(canvas);

            return;

        }

        float width = getWidth() - labelWidth - rightPadding;
        // height removes both paddings, but the baseline sits topPadding above the view bottom, so
        // the top gridline lies bottomPadding below the view top.
        float height = getHeight() - bottomPadding - topPadding;


        // Spaces barCount slots evenly however many bars there are; with fewer bars the right-hand
        // slots stay empty.
        barGap = (width - barWidth * barCount) / (barCount - 1);
        maxLabelWidth = barGap + barWidth - dpToPx(18);
        float tickHeight = height / 5;

        // Half the text height added to the baseline centres each axis label on its gridline.
        int textInbarHeight = textHeight / 2;
        axisPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < axisLabels.size(); i++) {
            String label = axisLabels.get(i);
            float startY = getHeight() - topPadding - i * tickHeight + textInbarHeight;
            canvas.drawText(label, 0, startY, axisPaint);
            float temp = dpToPx(4);
            canvas.drawLine(labelWidth - temp, startY - textInbarHeight, getWidth() - rightPadding + temp, startY - textInbarHeight, gridPaint);
        }
        axisPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < bars.size(); i++) {
            BarItem item = bars.get(i);
            float left = labelWidth + i * (barWidth + barGap);
            float top = height * item.ratio;
            item.bottom = getHeight() - topPadding;
            item.left = left;
            item.top = item.bottom - top;
            item.right = left + barWidth;


            // Shows the bar's share of the total, not its ratio to the axis top: percentage 0.5
            // prints formatPercent(50) followed by "%".
            canvas.drawText(CountFormatter.formatPercent(item.percentage * 100) + "%", left + barWidth / 2, item.top - dpToPx(5), valuePaint);
            canvas.drawRect(item.left, item.top, item.right, item.bottom, fillPaint);

            String name = item.label;


            float starty = item.bottom + bottomPadding / 2.0f + textOffset;
            String str1 = null, str2 = null;

            if (name != null && name.length() > 0) {
                float width2 = axisPaint.measureText(name);
                // Names up to maxLabelWidth take one line and up to twice it two lines; longer
                // ones are cut to what fits in twice the width less one character and end in
                // "...".
                if (width2 > (maxLabelWidth * 2)) {//无法显示
                    int size1 = axisPaint.breakText(name, 0, name.length(), true, maxLabelWidth, null);
                    int size2 = axisPaint.breakText(name, 0, name.length(), true, maxLabelWidth * 2, null);
                    str1 = name.substring(0, size1);
                    str2 = name.substring(size1, size2 - 1) + "...";
                } else if (width2 > maxLabelWidth) {
                    int size1 = axisPaint.breakText(name, 0, name.length(), true, maxLabelWidth, null);
                    str1 = name.substring(0, size1);
                    str2 = name.substring(size1);
                } else {
                    str1 = name;
                }

                if (str1 != null) {
                    canvas.drawText(str1, left + barWidth / 2, starty, axisPaint);
                }
                if (str2 != null) {
                    canvas.drawText(str2, left + barWidth / 2, starty + bottomPadding / 2.0f, axisPaint);
                }


            }


        }

    }

    public void setData(List<BarItem> data) {
        this.bars.clear();
        bars.addAll(data);

        long total = 0;
        long max = 0;
        for (int i = 0; i < bars.size(); i++) {
            double value = bars.get(i).value;
            // The compound assignment truncates each running sum to a long, so fractional parts of
            // the values are lost.
            total += value;
            if (value > max) {
                max = (long) value;
            }
        }

        // A zero total becomes 1 so the percentage and share divisions below do not divide by
        // zero.
        if (total == 0) total = 1;

        //找到上限百分比
        long percent = (max * 100) / total;
        int size = 10;
        int[] limits = new int[size];
        for (int i = 0; i < size; i++) {
            limits[i] = (i + 1) * 10;
        }

        // Rounds the share up to the next multiple of 10, from 10 to 100; 37 becomes 40 and 50
        // stays 50.
        for (int i = 0; i < limits.length; i++) {
            if (percent <= limits[i]) {
                percent = limits[i];
                break;
            }
        }

        // Converts the rounded share back into a value: with share 37 rounded to 40 and a total of
        // 100, max becomes 40 and the largest bar's ratio is 37 / 40.
        max = percent * total / 100;

        axisLabels.clear();
        // Six labels from 0 to the rounded share in fifths: 40 gives 0%, 8%, 16%, 24%, 32% and
        // 40%.
        double step = (double) percent / 5;
        for (int i = 0; i < 6; i++) {
            axisLabels.add((int) (i * step) + "%");
        }

        for (int i = 0; i < bars.size(); i++) {
            BarItem item = bars.get(i);
            double value = item.value;
            item.ratio = (float) (value / max);
            item.percentage = (float) (value / total);
        }
        invalidate();
    }

    public void setDataHscode(List<CustomsCompanyHscodeBean> data) {
        List<BarItem> items = new ArrayList<>();

        for (CustomsCompanyHscodeBean b : data) {
            // Entries with a blank count or label, by StringUtils.anyBlank, are skipped, and
            // counts that fail to parse as doubles are logged and left out, so fewer items than
            // beans can reach setData.
            if (!StringUtils.anyBlank(b.getCount(), b.getVal())){
                try {
                    double d=Double.parseDouble(b.getCount());
                    items.add(new BarItem(d, b.getVal()));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        setData(items);
    }

    public final int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }
}
