/*
 * Adapts a Future to a Maybe. On subscription it hands the observer a fresh disposable and blocks
 * the subscribing thread on the future. It then reports success, completion for a null value, or
 * the error, each only if the observer has not disposed in the meantime.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Emits the value of a {@link Future}, waiting at most the given timeout when it is positive.
 * A null value completes without emitting.
 *
 * @param <T> the value type
 */
public final class FutureObservable<T> extends MaybeBase<T> {
    public final Future<? extends T> future;

    public final long timeout;
    public final TimeUnit unit;

    public FutureObservable(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> s) {
        Disposable d = Disposables.empty();
        s.onSubscribe(d);
        // Disposing inside onSubscribe skips the blocking wait entirely.
        if (!d.isDisposed()) {
            T v;
            try {
                // A zero or negative timeout waits with no limit.
                if (timeout <= 0L) {
                    v = future.get();
                } else {
                    v = future.get(timeout, unit);
                }
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                Throwable t = ex;
                // Unwraps the task's own failure; timeout and interruption exceptions reach
                // onError unchanged.
                if (ex instanceof ExecutionException) {
                    t = ex.getCause();
                }
                // Checked again because the unwrapped cause may differ from the caught exception.
                Exceptions.throwIfFatal(t);
                if (!d.isDisposed()) {
                    s.onError(t);
                }
                return;
            }
            if (!d.isDisposed()) {
                if (v == null) {
                    s.onComplete();
                } else {
                    s.onSuccess(v);
                }
            }
        }
    }
}
