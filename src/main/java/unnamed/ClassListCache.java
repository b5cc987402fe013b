/*
 * Caches class lists under keys built from three classes, and guards the shared map with its own
 * monitor. A lookup borrows the single reusable key from the atomic slot and returns it
 * afterwards. A lookup running at the same time finds the slot empty and builds its own key.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches class lists keyed by a triple of classes.
 */
public class ClassListCache {

    public final ObjectMap<ClassTripleKey, List<Class<?>>> cache = new ObjectMap<>();

    // Reusable lookup key to avoid allocating on every query
    public final AtomicReference<ClassTripleKey> cachedKey = new AtomicReference<>();

    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    @Nullable
    public List<Class<?>> getCachedClasses(@NonNull Class<?> p1, @NonNull Class<?> p2, @NonNull Class<?> p3) {
        List classes;
        // Emptying the slot gives this call sole use of the key while it resets it.
        ClassTripleKey key = this.cachedKey.getAndSet(null);
        if (key == null) {
            key = new ClassTripleKey(p1, p2, p3);
        } else {
            key.reset(p1, p2, p3);
        }
        synchronized (this.cache) {
            classes = this.cache.get(key);
        }
        this.cachedKey.set(key);
        return classes;
    }

    public void putCachedClasses(@NonNull Class<?> p1, @NonNull Class<?> p2, @NonNull Class<?> p3, @NonNull List<Class<?>> classes) {
        synchronized (this.cache) {
            // A new key is stored here, since the reusable lookup key is reset by later queries.
            this.cache.put(new ClassTripleKey(p1, p2, p3), classes);
        }
    }
}
