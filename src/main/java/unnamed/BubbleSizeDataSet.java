/*
 * Interface over bubble chart entries that adds getters for maximum size, highlight width and size
 * normalization, and a scale setter.
 */
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleSizeDataSet extends BubbleDataSetBase<BubbleEntry> {
    float getMaxSize();

    float getHighlightWidth();

    boolean isNormalizeSize();

    void setBubbleSizeScale(float scale);
}
