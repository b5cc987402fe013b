/*
 * Builds a chart Highlight for the pie slice at a given index, taking the y value and mode from
 * the chart's data set.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;

public class PieEntryFactory extends ChartEntryFactory<PieChart> {
    @Override
    public Highlight createEntry(int index, float offsetX, float offsetY) {
        ChartDataSet dataSet = chart.getData().getDataSet();
        ChartEntry entry = dataSet.getEntryForIndex(index);
        return new Highlight(index, entry.getY(), offsetX, offsetY, 0, dataSet.getMode());
    }

    public PieEntryFactory(PieChart chart) {
        super(chart);
    }
}
