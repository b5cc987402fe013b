/*
 * Sorts RankedEntry objects by getValue from largest to smallest and places nulls before any
 * entry.
 */
package unnamed;

import java.util.Comparator;

public class DescendingValueComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        if (a == null && b == null)
            return 0;

        if (a == null)
            return -1;

        if (b == null)
            return 1;

        // Non-null arguments must be RankedEntry, or the cast throws ClassCastException.
        RankedEntry o1 = (RankedEntry) a;
        RankedEntry o2 = (RankedEntry) b;
        if (o1.getValue() < o2.getValue())
            return 1;
        else if (o1.getValue() > o2.getValue())
            return -1;
        else
            return 0;
    }
}
