/*
 * Callback contract for chart entry selection, deselection and data set changes.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface EntryListener {

    void onEntrySelected(Entry e);
    void onEntryDeselected(Entry e);
    void onDataSetChanged(mm1<?> dataSet);
}
