/*
 * Data set of bubble entries that keeps maxSize as the running maximum of the value taken from
 * each entry in updateBounds, and stores the highlight flag and width.
 */
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

import java.util.ArrayList;
import java.util.List;

public class BubbleChartDataSet extends EntryDataSet<BubbleEntry> implements BubbleSizeDataSet {


    /**
     * Starts at 0, so if every entry gives zero or a negative value, maxSize stays 0.
     */
    public float maxSize;

    public boolean highlightEnabled = true;
    public float highlightWidth = 2.5f;

    public BubbleChartDataSet(List<BubbleEntry> yVals, String label) {
        super(yVals, label);
    }

    //复制表格
    @Override
    public PieDataSetBase<BubbleEntry> copy() {
        List<BubbleEntry> yVals = new ArrayList<>();
        for (int i = 0; i < values.size(); i++)
            yVals.add(values.get(i).g());

        // The copy gets this set's label, highlightColor and valueColor; maxSize, highlightEnabled
        // and highlightWidth are not taken from this set.
        BubbleChartDataSet copied = new BubbleChartDataSet(yVals, getLabel());
        copied.highlightColor = highlightColor;
        copied.valueColor = valueColor;
        return copied;
    }


    @Override
    public void updateBounds(BubbleEntry e) {
        super.updateBounds(e);
        float size = e.l();
        if (size > maxSize) {
            maxSize = size;
        }
    }

    @Override
    public void setBubbleSizeScale(float size) {
        // Stores the argument, converted from dp to pixels by DpUtils, as highlightWidth.
        highlightWidth = DpUtils.dpToPx(size);
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }


    @Override
    public float getMaxSize() {
        return maxSize;
    }

    @Override
    public float getHighlightWidth() {
        return highlightWidth;
    }

    @Override
    public boolean isNormalizeSize() {
        // Answers with highlightEnabled, so setHighlightEnabled(false) also makes this return
        // false.
        return highlightEnabled;
    }
}
