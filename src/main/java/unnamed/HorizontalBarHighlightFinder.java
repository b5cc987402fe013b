/*
 * Finds touch highlights on a horizontal bar chart, whose axes are rotated. It reuses the bar
 * finder's logic but passes the touch coordinates in reverse order and swaps an entry's y and x
 * when converting to pixels. Distance is measured along y only. Stacked data sets are passed on to
 * the stacked-highlight lookup.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarHighlightFinder extends BarHighlightFinder
{
    public HorizontalBarHighlightFinder(BarChartProvider chart) {
        super(chart);
    }

    @Override
    public HighlightInfo getHighlight(float x1, float x2) {

        BarDataModel barData = chart.getBarData();

        // Arguments go in reverse order (x2, x1) to match the rotated axes, and pos.y is then used
        // as the entry x value.
        PointD pos = getValsForTouch(x2, x1);

        HighlightInfo high = getHighlightForX((float) pos.y, x2, x1);
        if (high == null)
            return null;

        BarDataSetModel set = (BarDataSetModel) barData.getDataSetByIndex(high.getDataSetIndex());

        // Only the non-stacked branch returns pos to the PointD pool here.
        if (set.isStacked()) {
            return getStackedHighlight(high, set, (float) pos.y, (float) pos.x);
        } else {
            PointD.recycle(pos);

            return high;
        }
    }

    @Override
    public float getDistance(float x1, float y1, float x2, float y2) {
        // Only the vertical offset counts, since the bars' x values are laid out along y.
        return Math.abs(y1 - y2);
    }

    @Override
    public List<HighlightInfo> buildHighlights(ChartDataSet set, int dataSetIndex, float xVal, PieDataSetBase.Callback rounding) {

        ArrayList<HighlightInfo> vals = new ArrayList<>();

        List<Entry> entries = set.getEntriesForXValue(xVal);
        // If no entry has exactly xVal, the finder uses the entries at the x of the closest entry
        // found by pixel lookup; if there are still none, it returns an empty list.
        if (entries.size() == 0) {

            Entry closest = set.getEntryForPixels(xVal, Float.NaN, rounding);
            if (closest != null) {

                entries = set.getEntriesForXValue(closest.getX());
            }
        }

        if (entries.size() == 0)
            return vals;

        for (Entry entry : entries) {
            // Y and x are passed to the transformer in swapped order so that the pixel point lands
            // on the rotated axes.
            PointD pixels = chart.getTransformer(set.getMode()).getPixelForValues(entry.getY(), entry.getX());

            vals.add(new HighlightInfo(entry.getX(), entry.getY(), (float) pixels.x, (float) pixels.y,
                    dataSetIndex, set.getMode()));
        }

        return vals;
    }
}
