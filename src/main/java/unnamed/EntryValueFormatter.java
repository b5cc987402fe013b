package unnamed;

import com.github.mikephil.charting.data.Entry;

/**
 * 值格式化接口
 */
public interface EntryValueFormatter {

    /**
     * 格式化成字符串
     */
    String formatValue(float value, Entry entry, int dataSetIndex, vh8 viewPortHandler);
}
