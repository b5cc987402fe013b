/*
 * Pairs a key with an EntryTarget plus a volatile valid flag that starts true.
 */
package unnamed;

public final class KeyedEntry {

    public final Object key;
    public final EntryTarget target;


    public volatile boolean valid;

    public KeyedEntry(Object key, EntryTarget target) {
        this.key = key;
        this.target = target;
        this.valid = true;
    }

    @Override
    public boolean equals(Object other) {
        // Keys match by reference and targets by equals, while hashCode uses target.hashKey
        // instead.
        return other instanceof KeyedEntry
                && this.key == ((KeyedEntry) other).key
                && this.target.equals(((KeyedEntry) other).target);
    }

    @Override
    public int hashCode() {
        return key.hashCode() + target.hashKey.hashCode();
    }

}
