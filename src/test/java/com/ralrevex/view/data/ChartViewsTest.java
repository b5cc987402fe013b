/*
 * Checks four data-board chart views and one item strip under Robolectric. Each test feeds values
 * through the view's setter, then either reads the fields that setter derived or runs the shared
 * draw helper and reads what layout placed. draw measures, lays out and draws a view at exactly
 * 1080 by 600 px, so any size asserted after it is in that frame.
 */
package com.ralrevex.view.data;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.xs.cross.telsato.ui.test.LTestView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.BarItem;

/** The data board's charts: the values given set their scale and shares, and they lay out and draw. */
@RunWith(RobolectricTestRunner.class)
public class ChartViewsTest {

    @Test
    public void barChartScalesToItsLargestValue() {
        BarDistributionView bars = new BarDistributionView(RuntimeEnvironment.getApplication());
        bars.setData(Arrays.asList(new BarItem(30, "企业搜索"), new BarItem(120, "地图搜索"), new BarItem(5, "海关数据")));
        // The largest value, 120, sets the top of the axis. Labels step by a fifth of it, 120 / 5
        // = 24, giving six labels from 0 up to 120.
        assertEquals(Arrays.asList("0", "24", "48", "72", "96", "120"), bars.axisLabels);
        draw(bars);
    }

    @Test
    public void circleGivesEachSourceItsShare() {
        CircularCustomsAnalyseView circle = new CircularCustomsAnalyseView(RuntimeEnvironment.getApplication());
        circle.setData(Arrays.asList(new BarItem(3, "企业搜索"), new BarItem(1, "地图搜索")));
        assertEquals(4.0, circle.totalValue, 0);
        // Shares come from the total 3 + 1 = 4, so the first item's share is 3 / 4 = 0.75, and
        // 0.75 of 360 degrees is a 270 degree sweep.
        assertEquals(0.75f, circle.sourceItems.get(0).percent, 0.001f);
        assertEquals(270f, circle.sourceItems.get(0).sweepAngle, 0.01f);
        draw(circle);
    }

    @Test
    public void hscodeBarsAreAsTallAsTheirShare() {
        BarHscode bars = new BarHscode(RuntimeEnvironment.getApplication());
        bars.setData(Arrays.asList(new BarItem(30, "8517"), new BarItem(0, "8471")));
        draw(bars);
        // 600 is the height draw lays the view out at; what the two paddings leave is the plot
        // height a ratio of 1 would fill.
        float plotHeight = 600 - bars.bottomPadding - bars.topPadding;
        BarItem first = bars.bars.get(0);
        assertEquals(first.ratio * plotHeight, first.bottom - first.top, 0.5f);
        // A zero value gives a bar with no height.
        assertEquals(0f, bars.bars.get(1).bottom - bars.bars.get(1).top, 0.5f);
    }

    @Test
    public void curveOfOneMonthPlacesItsPoint() {
        CurvesView curves = new CurvesView(RuntimeEnvironment.getApplication());
        curves.setChartData(Arrays.asList(Arrays.asList(120.0)),
                Arrays.asList(new BarItem(0xFF3366FF, 0xFF3366FF, 0xFFFFFFFF)), Arrays.asList("2024-05"));
        draw(curves);
        // With one month there is a single point, and it sits at the left padding, the plot's left
        // edge.
        assertEquals(curves.leftPadding, curves.pointSets.get(0).get(0).x, 0.5f);
    }

    @Test
    public void itemStripBuildsItsItemsOnItsFirstDraw() {
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        LTestView strip = new LTestView(RuntimeEnvironment.getApplication());
        page.addView(strip);
        // Drawing the page is what makes the strip build its item layouts, so their count is only
        // checked after it.
        draw(page);
        assertEquals(strip.totalCount, strip.itemLayouts.size());
    }

    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
    }
}
