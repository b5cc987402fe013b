package unnamed;

import androidx.annotation.NonNull;

/**
 * Supplies the Publisher for this object and must never return null.
 */
public interface SourceProvider2<T> {
    @NonNull
    Publisher<T> source();
}
