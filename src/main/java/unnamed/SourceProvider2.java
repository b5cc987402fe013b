/*
 * Supplies a non-null Reactive Streams Publisher of T on request.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.reactivestreams.Publisher;

public interface SourceProvider2<T> {
    @NonNull
    Publisher<T> source();
}
