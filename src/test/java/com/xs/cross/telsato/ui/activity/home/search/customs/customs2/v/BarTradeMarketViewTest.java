/*
 * Checks the market bar chart's axis top. With bars of 9 and 14 the top rises to 15. The second
 * assertion truncates top divided by tickCount and multiplies back, which gives 15 again only when
 * the steps are whole, as 15 / 5 = 3 does.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.BarItem;

/** 海关分析's market chart: its axis top splits into its five steps in whole units. */
@RunWith(RobolectricTestRunner.class)
public class BarTradeMarketViewTest {

    @Test
    public void axisTopDividesIntoItsFiveSteps() {
        BarTradeMarketView chart = new BarTradeMarketView(RuntimeEnvironment.getApplication());
        chart.setDataList(Arrays.asList(new BarItem(9, "2024-05"), new BarItem(14, "2024-06")));
        double top = chart.getMaxValue();
        assertEquals(15.0, top, 0);
        assertEquals(top, (long) (top / chart.tickCount) * chart.tickCount, 0);
    }
}
