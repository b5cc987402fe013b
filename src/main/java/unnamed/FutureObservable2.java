/*
 * Wraps a Future as a single-value source. On subscribe it hands the observer a disposable
 * wrapper, blocks on the future, then completes the wrapper with the value or reports the failure
 * through onError.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureObservable2<T> extends Observable2<T> {
    public final Future<? extends T> future;
    public final long timeout;
    public final TimeUnit unit;

    public FutureObservable2(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        SingleSourceBase<T> d = new SingleSourceBase<T>(observer);
        observer.onSubscribe(d);

        if (d.isDisposed()) {
            return;
        }

        T value;

        try {
            TimeUnit u = unit;
            // This blocks the subscribing thread. A null unit means a plain future.get() with no
            // limit, and timeout is then ignored.
            value = ObjectHelper.requireNonNull(u != null ? future.get(timeout, u) : future.get(), "Future returned a null value.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // Errors pass through Exceptions.throwIfFatal first. onError is called only if the
            // observer has not disposed in the meantime.
            if (!d.isDisposed()) {
                observer.onError(e);
            }
            return;
        }

        d.complete(value);
    }
}
