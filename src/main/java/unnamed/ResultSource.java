/*
 * Single-method source that delivers values of T to a subscribed observer.
 */
package unnamed;

import androidx.annotation.NonNull;

@FunctionalInterface
public interface ResultSource<T> {
    void subscribe(@NonNull ResultObserver<? super T> observer);
}
