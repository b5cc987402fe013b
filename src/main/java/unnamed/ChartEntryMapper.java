/*
 * Adapts a list of wrapped chart entries to the base data set, returning each wrapper's stored
 * entry and ignoring the y argument.
 */
package unnamed;

import java.util.List;

public class ChartEntryMapper extends EntryDataSetBase2<ChartEntry> {
    public ChartEntryMapper(List<EntryWrapper<ChartEntry>> list) {
        super(list);
    }

    @Override
    public ChartEntry getEntryValue(EntryWrapper<ChartEntry> item, float y) {
        return item.entry;
    }
}
