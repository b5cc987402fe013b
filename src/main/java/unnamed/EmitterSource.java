/*
 * Single-method functional interface through which an Observer2 subscribes to values of type T.
 */
package unnamed;

import androidx.annotation.NonNull;

@FunctionalInterface
public interface EmitterSource<T> {
    void subscribe(@NonNull Observer2<? super T> settable);
}
