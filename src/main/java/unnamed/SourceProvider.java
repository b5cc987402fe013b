/*
 * Declares one method that supplies a non-null SourcePublisher of type T.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface SourceProvider<T> {
    @NonNull
    SourcePublisher<T> source();
}
