/*
 * Supplies a non-null EmitterSource of T for callers to subscribe to.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface DataSourceProvider<T> {

    @NonNull
    EmitterSource<T> source();
}
