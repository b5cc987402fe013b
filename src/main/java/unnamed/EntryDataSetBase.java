/*
 * Abstract gn0 subclass for chart Entry data sets. Its three constructors only forward to the
 * matching gn0 constructors.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class EntryDataSetBase<T extends bb3<? extends Entry>> extends gn0<T> {
    public EntryDataSetBase() {
        super();
    }

    public EntryDataSetBase(List<T> dataSets) {
        super(dataSets);
    }

    public EntryDataSetBase(T... dataSets) {
        super(dataSets);
    }


}
