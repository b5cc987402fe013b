/*
 * Builds Map views (an entry set, a key set and a values collection) over any storage that exposes
 * entries by index, so a subclass implements only index-based primitives: size, lookup by key or
 * value, read and write by index and column, put, removeAt and clear. Each view is created on
 * first request, cached in a field and reused, and it reads and writes straight through those
 * primitives. Static helpers supply the bulk key operations and the set equality the views use.
 * Iterators walk indexes upward and correct their position after a removal so no entry is skipped.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NoSuchElementException;
import java.util.Set;
import androidx.annotation.Nullable;

public abstract class MapCollections<K, V> {
    /**
     * Returns false at the first element that is not a key; an empty collection gives true.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (!map.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets of equal size where one contains all of the other hold the same elements, so one
     * containsAll call decides equality.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set set2 = (Set) object;
            // containsAll may throw NullPointerException or ClassCastException for null or
            // incompatible elements, as Collection allows; either one counts as unequal.
            try {
                return set.size() == set2.size() && set.containsAll(set2);
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    /**
     * The result compares sizes before and after, so absent or repeated keys add nothing; e.g. a
     * map of 3 and the collection {a, a, z} with only a present leaves size 2 and returns true.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            map.remove(it.next());
        }
        return size != map.size();
    }

    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                // Removal goes through the iterator rather than the map so the iteration stays
                // valid.
                it.remove();
            }
        }
        return size != map.size();
    }

    /**
     * Walks one column by index; limit is the size captured at construction and drops by one with
     * each removal.
     */
    public final class ArrayIterator<T> implements Iterator<T> {
        /**
         * True only between a next() and the following remove(), so remove cannot run before next
         * or twice in a row.
         */
        public boolean canRemove = false;
        public final int column;
        public int cursor;
        public int limit;

        public ArrayIterator(int i) {
            this.column = i;
            this.limit = MapCollections.this.size2();
        }

        @Override
        public boolean hasNext() {
            return this.cursor < this.limit;
        }

        @Override
        public T next() {
            if (hasNext()) {
                T t = (T) MapCollections.this.getValueAt(this.cursor, this.column);
                this.cursor++;
                this.canRemove = true;
                return t;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            if (this.canRemove) {
                // Steps back to the removed index because the entries after it move down one slot.
                // E.g. with 3 entries, next() reads index 0 and leaves cursor 1; remove() deletes
                // index 0, cursor becomes 0 and limit 2, so the next call reads the entry that
                // moved into slot 0.
                int i = this.cursor - 1;
                this.cursor = i;
                this.limit--;
                this.canRemove = false;
                MapCollections.this.removeAt(i);
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Cached views, built on the first call to their getter and returned on every later call.
     */
    @Nullable
    public EntrySet entrySet;
    @Nullable
    public KeySet keySet;
    @Nullable
    public ValuesCollection values;

    public abstract void clear2();

    // column 0 reads the key, column 1 the value
    public abstract Object getValueAt(int i, int i2);

    public abstract Map<K, V> getMap();

    /**
     * Entry count; every view's size, bounds and iteration come from it.
     */
    public abstract int size2();

    /**
     * Lookups return a negative index when nothing matches; the views test for >= 0.
     */
    public abstract int indexOfKey(Object obj);

    public abstract int indexOfValue(Object obj);

    public abstract void putEntry(K k, V v);

    /**
     * Callers here correct their indexes on the assumption that each later entry moves down one
     * slot after this call.
     */
    public abstract void removeAt(int i);

    public abstract V setValueAt(int i, V v);

    public Set<Entry<K, V>> getEntrySet() {
        if (this.entrySet == null) {
            this.entrySet = new EntrySet();
        }
        return this.entrySet;
    }

    public Set<K> getKeySet() {
        if (this.keySet == null) {
            this.keySet = new KeySet();
        }
        return this.keySet;
    }

    public Collection<V> getValues() {
        if (this.values == null) {
            this.values = new ValuesCollection();
        }
        return this.values;
    }

    /**
     * Copies one column (key 0, value 1) into a new Object array in index order; empty storage
     * gives a zero-length array.
     */
    public Object[] copyToArray(int i) {
        int size2 = size2();
        Object[] array = new Object[size2];
        for (int i2 = 0; i2 < size2; i2++) {
            array[i2] = getValueAt(i2, i);
        }
        return array;
    }

    /**
     * Follows Collection.toArray(T[]): the given array is filled when it is large enough;
     * otherwise a new one of the same component type and exact size is made.
     */
    public <T> T[] copyToTypedArray(T[] array, int i) {
        int size2 = size2();
        if (array.length < size2) {
            array = (T[]) ((Object[]) Array.newInstance(array.getClass().getComponentType(), size2));
        }
        for (int i2 = 0; i2 < size2; i2++) {
            array[i2] = (T) getValueAt(i2, i);
        }
        // When the array is longer than the content, the slot after the last element is set to
        // null; e.g. size 2 into length 5 writes slots 0 and 1 and nulls slot 2.
        if (array.length > size2) {
            array[size2] = null;
        }
        return array;
    }

    /**
     * addAll and clear write through to the storage; add, remove, removeAll, retainAll and both
     * toArray methods throw UnsupportedOperationException.
     */
    public final class EntrySet implements Set<Entry<K, V>> {
        @Override
        public boolean add(Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends Entry<K, V>> collection) {
            // Each entry goes through putEntry, and the result compares entry counts, so it is
            // true only when the count changed.
            int size2 = MapCollections.this.size2();
            for (Entry<K, V> entry : collection) {
                MapCollections.this.putEntry(entry.getKey(), entry.getValue());
            }
            return size2 != MapCollections.this.size2();
        }

        @Override
        public void clear() {
            MapCollections.this.clear2();
        }

        @Override
        public boolean contains(Object obj) {
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            // Looks the key up first, then compares the stored value, so an entry whose key is
            // present but whose value differs is not contained.
            int indexOfKey = MapCollections.this.indexOfKey(entry.getKey());
            if (indexOfKey < 0) {
                return false;
            }
            return EqualsUtil.isEqual(MapCollections.this.getValueAt(indexOfKey, 1), entry.getValue());
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            return MapCollections.setEquals(this, obj);
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Sums keyHash XOR valueHash over all entries, with null hashing to 0, the Map.Entry
            // rule, so equal sets over different storage hash alike.
            for (int size2 = MapCollections.this.size2() - 1; size2 >= 0; size2--) {
                Object valueAt = MapCollections.this.getValueAt(size2, 0);
                Object valueAt2 = MapCollections.this.getValueAt(size2, 1);
                int i2 = 0;
                int hashCode = valueAt == null ? 0 : valueAt.hashCode();
                if (valueAt2 != null) {
                    i2 = valueAt2.hashCode();
                }
                i += hashCode ^ i2;
            }
            return i;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override
        public Iterator<Entry<K, V>> iterator() {
            // A new iterator each call; the entries it hands out are the iterator itself.
            return new MapEntryIterator();
        }

        @Override
        public boolean remove(Object obj) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return MapCollections.this.size2();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Membership uses indexOfKey, bulk checks and removals go through getMap() and the static
     * helpers, and adding keys is unsupported.
     */
    public final class KeySet implements Set<K> {
        @Override
        public boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapCollections.this.clear2();
        }

        @Override
        public boolean contains(Object obj) {
            return MapCollections.this.indexOfKey(obj) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return MapCollections.containsAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override
        public boolean equals(Object obj) {
            return MapCollections.setEquals(this, obj);
        }

        @Override
        public int hashCode() {
            int i = 0;
            // Sum of key hashes with null as 0, the Set.hashCode rule.
            for (int size2 = MapCollections.this.size2() - 1; size2 >= 0; size2--) {
                Object valueAt = MapCollections.this.getValueAt(size2, 0);
                i += valueAt == null ? 0 : valueAt.hashCode();
            }
            return i;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new ArrayIterator<>(0);
        }

        @Override
        public boolean remove(Object obj) {
            // Removes the entry at the index indexOfKey reports; an absent key returns false and
            // changes nothing.
            int indexOfKey = MapCollections.this.indexOfKey(obj);
            if (indexOfKey >= 0) {
                MapCollections.this.removeAt(indexOfKey);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return MapCollections.removeAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return MapCollections.retainAllKeys(MapCollections.this.getMap(), collection);
        }

        @Override
        public int size() {
            return MapCollections.this.size2();
        }

        @Override
        public Object[] toArray() {
            return MapCollections.this.copyToArray(0);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return MapCollections.this.copyToTypedArray(array, 0);
        }
    }

    /**
     * Iterates the entries and serves itself as the current entry, so entries
     * stay valid only until the iterator moves on.
     */
    public final class MapEntryIterator implements Iterator<Entry<K, V>>, Entry<K, V> {
        /**
         * endIndex is the last valid index, lowered by one per removal; index starts at -1 so the
         * first next() moves to 0.
         */
        public int endIndex;
        public int index;
        public boolean valid = false;

        public MapEntryIterator() {
            this.endIndex = MapCollections.this.size2() - 1;
            this.index = -1;
        }

        /**
         * Moves to the next index and sets valid, which the Entry accessors require.
         */
        @Override
        public Entry<K, V> next() {
            if (hasNext()) {
                this.index++;
                this.valid = true;
                return this;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            if (this.valid) {
                // After removeAt the index steps back so next() lands on the entry that moved into
                // the removed slot; e.g. removing index 1 of slots 0 to 3 leaves index 0 and
                // endIndex 2, and next() reads slot 1 again.
                MapCollections.this.removeAt(this.index);
                this.index--;
                this.endIndex--;
                this.valid = false;
                return;
            }
            throw new IllegalStateException();
        }

        @Override
        public boolean equals(Object obj) {
            if (this.valid) {
                if (!(obj instanceof Entry)) {
                    return false;
                }
                Entry entry = (Entry) obj;
                if (EqualsUtil.isEqual(entry.getKey(), MapCollections.this.getValueAt(this.index, 0)) && EqualsUtil.isEqual(entry.getValue(), MapCollections.this.getValueAt(this.index, 1))) {
                    return true;
                }
                return false;
            }
            // Every Entry accessor throws IllegalStateException while valid is false, which holds
            // before the first next() and right after remove().
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public K getKey() {
            if (this.valid) {
                return (K) MapCollections.this.getValueAt(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public V getValue() {
            if (this.valid) {
                return (V) MapCollections.this.getValueAt(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public int hashCode() {
            if (this.valid) {
                Object valueAt = MapCollections.this.getValueAt(this.index, 0);
                Object valueAt2 = MapCollections.this.getValueAt(this.index, 1);
                int i2 = 0;
                int hashCode = valueAt == null ? 0 : valueAt.hashCode();
                if (valueAt2 != null) {
                    i2 = valueAt2.hashCode();
                }
                return hashCode ^ i2;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public boolean hasNext() {
            // With no entries both index and endIndex are -1, so this is false at once.
            return this.index < this.endIndex;
        }

        @Override
        public V setValue(V v) {
            if (this.valid) {
                // Writes through to the storage at the current index.
                return MapCollections.this.setValueAt(this.index, v);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public String toString() {
            // Goes through getKey and getValue, so it throws the same IllegalStateException when
            // no entry is current.
            return getKey() + "=" + getValue();
        }
    }

    /**
     * contains and remove use indexOfValue, so remove deletes only the entry at the one index it
     * reports; adding values is unsupported.
     */
    public final class ValuesCollection implements Collection<V> {
        @Override
        public boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapCollections.this.clear2();
        }

        @Override
        public boolean contains(Object obj) {
            return MapCollections.this.indexOfValue(obj) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.size2() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new ArrayIterator<>(1);
        }

        @Override
        public boolean remove(Object obj) {
            int indexOfValue = MapCollections.this.indexOfValue(obj);
            if (indexOfValue >= 0) {
                MapCollections.this.removeAt(indexOfValue);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            int size2 = MapCollections.this.size2();
            boolean changed = false;
            int i = 0;
            // Scans upward; after a removal both i and size2 drop by one so the entry moved into
            // slot i is tested next. E.g. values [a, b, c] with {a, b}: a goes at 0, b moves to 0
            // and goes too, and c stays.
            while (i < size2) {
                if (collection.contains(MapCollections.this.getValueAt(i, 1))) {
                    MapCollections.this.removeAt(i);
                    i--;
                    size2--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            int size2 = MapCollections.this.size2();
            boolean changed = false;
            int i = 0;
            while (i < size2) {
                // Same index correction as removeAll, but removes entries whose value the
                // collection does not contain.
                if (!collection.contains(MapCollections.this.getValueAt(i, 1))) {
                    MapCollections.this.removeAt(i);
                    i--;
                    size2--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        @Override
        public int size() {
            return MapCollections.this.size2();
        }

        @Override
        public Object[] toArray() {
            return MapCollections.this.copyToArray(1);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return MapCollections.this.copyToTypedArray(array, 1);
        }
    }
}
