/*
 * A singleton supplier that returns a new HashMap on each get(); asSupplier retypes it through an
 * unchecked cast.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum MapSupplier implements bp7<Map<Object, Object>> {
    INSTANCE;

    @Override public Map<Object, Object> get() { return new HashMap<Object, Object>(); }

    public static <K, V> bp7<Map<K, V>> asSupplier() {
        return (bp7)INSTANCE;
    }
}
