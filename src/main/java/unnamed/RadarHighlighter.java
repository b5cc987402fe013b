/*
 * Finds highlight targets on a radar chart. For one entry index, getHighlightsForIndex builds one
 * highlight per data set at that entry's screen point. getClosestHighlight then picks the
 * highlight whose angle is nearest chart.a0(y, xPx) divided by the chart factor. Results reuse the
 * shared highlightBuffer, so each call overwrites the list returned by the previous one.
 */
package unnamed;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.List;

public class RadarHighlighter extends ChartHighlighterBase<RadarChart> {

    public RadarHighlighter(RadarChart chart) {
        super(chart);
    }

    @Override
    public ChartHighlight getClosestHighlight(int x, float y, float xPx) {
        List<ChartHighlight> highlights = getHighlightsForIndex(x);

        float inc = chart.a0(y, xPx) / chart.getFactor();

        float i = 0f;

        ChartHighlight closest = null;
        // Starts at Float.MAX_VALUE so the first highlight always wins; with an empty list, null
        // is returned.
        float distance = Float.MAX_VALUE;

        while (i < highlights.size()) {
            ChartHighlight high = highlights.get((int) i);

            float cdistance = Math.abs(high.getAngle() - inc);

            // Strict less-than keeps the earlier data set when two angles are equally close.
            if (cdistance < distance) {
                closest = high;
                distance = cdistance;
            }

            i += 1f;
        }

        return closest;
    }

    /**
     * Returns the highlights for the given index, one per data set.
     *
     * @param index
     * @return
     */
    public List<ChartHighlight> getHighlightsForIndex(int index) {
        highlightBuffer.clear();

        float phaseX = chart.getAnimator().j();
        float phaseY = chart.getAnimator().k();

        float sliceangle = chart.getSliceAngle();
        float factor = chart.getFactor();

        // One ChartPoint serves as output for every data set; each highlight receives pOut.x and
        // pOut.y as float values, so later writes do not change it.
        ChartPoint pOut = ChartPoint.obtain(0, 0);
        for (int i = 0; i < chart.getData().m(); i++) {
            ChartDataSet dataSet = ((RadarChartData) chart.getData()).getDataSetByIndex(i);
            ChartEntry e = dataSet.getEntryForIndex(index);

            float yVal = e.getValue();

            // The radius is measured from the axis minimum, not from zero, then scaled by factor
            // and phaseY.
            float distanceToCenter = yVal - chart.getYChartMin();

            ChartPoint p = chart.getCenterOffsets();

            float dist = distanceToCenter * factor * phaseY;

            // For example, a slice of 72, index 2, phaseX 1 and rotation 270 give 72*2*1+270 =
            // 414.
            float angle = sliceangle * index * phaseX + chart.getRotationAngle();

            DpUtils.getPosition(
                    p, dist, angle, pOut);
                highlightBuffer.add(new ChartHighlight(index, e.getValue(), pOut.x, pOut.y, i,
                        dataSet.getMode()));


        }

        return highlightBuffer;
    }
}
