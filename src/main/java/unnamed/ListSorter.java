/*
 * Sorts the given list in place with the stored comparator and hands back that same list object,
 * so the upstream list is mutated.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListSorter<T> implements Mapper<List<T>, List<T>> {

    public final Comparator<? super T> comparator;

    public ListSorter(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public List<T> apply(List<T> upstream) {
        Collections.sort(upstream, comparator);
        return upstream;
    }
}
