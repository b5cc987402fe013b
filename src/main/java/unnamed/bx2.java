/*
 * A one-shot latch that takes a single success, error or completion and lets callers block in get
 * until one arrives. state holds the upstream Disposable, then DISPOSED after cancel or this after
 * a terminal event. cancel and each terminal path count the latch down once. value and error are
 * written before countDown, so a caller released from await reads them.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Future combined with observers that allows blocking for a terminal event
 * from upstream in the form of a success value, a completion or an error.
 */
public final class bx2<T> extends CountDownLatch
        implements ul4<T>, SingleObserver2<T>, Disposable2, Future<T>, Disposable {

    /**
     * The values are: null before subscription, the upstream disposable, this once terminated, and
     * DISPOSED once cancelled.
     */
    public final AtomicReference<Disposable> state = new AtomicReference<Disposable>();

    public T value;

    public Throwable error;

    public bx2() {
        super(1);
    }

    @Override
    public void dispose() {
        // no-op
    }

    @Override
    public boolean isCancelled() {
        return DisposableHelper.isDisposed(state.get());
    }

    @Override
    public boolean isDisposed() {
        return isDone();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        for (;;) {
            Disposable d = state.get();
            // Returns false when the latch has already terminated or been cancelled, so only the
            // first cancel disposes upstream and releases waiters.
            if (d == this || d == DisposableHelper.DISPOSED) {
                return false;
            }
            // If another thread changes state between the read and the swap, the loop retries with
            // the new value.
            if (state.compareAndSet(d, DisposableHelper.DISPOSED)) {
                if (d != null) {
                    d.dispose();
                }
                countDown();
                return true;
            }
        }
    }

    @Override
    public boolean isDone() {
        return getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        if (getCount() != 0) {
            i70.b();
            await();
        }

        // Cancellation takes precedence, then a stored error wrapped in ExecutionException.
        // Otherwise value is returned, and it is null after onComplete.
        if (isCancelled()) {
            throw new CancellationException();
        }

        Throwable ex = error;

        if (ex != null) {
            throw new ExecutionException(ex);
        }

        return value;
    }

    @Override
    public T get(long timeout, @j55 TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (getCount() != 0) {
            i70.b();
            // await returns false when the time runs out before the count reaches zero, and this
            // becomes a TimeoutException.
            if (!await(timeout, unit)) {
                throw new TimeoutException(e82.h(timeout, unit));
            }
        }

        if (isCancelled()) {
            throw new CancellationException();
        }

        Throwable ex = error;

        if (ex != null) {
            throw new ExecutionException(ex);
        }

        return value;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(state, d);
    }

    @Override
    public void onSuccess(T value) {
        Disposable a = state.get();
        // A success arriving after cancel is dropped, and the latch has already been released by
        // cancel.
        if (a == DisposableHelper.DISPOSED) {
            return;
        }

        this.value = value;
        // The result of the swap is ignored, so the latch is released even if the state changed in
        // between.
        state.compareAndSet(a, this);
        countDown();
    }

    @Override
    public void onError(Throwable error) {
        Disposable a;
        for (;;) {
            a = state.get();
            if (a == DisposableHelper.DISPOSED) {
                // After cancel, the error is passed to RxPlugins instead of being stored.
                RxPlugins.onError(error);
                return;
            }
            this.error = error;
            // The loop retries until the error is recorded against the current state or a cancel
            // is seen.
            if (state.compareAndSet(a, this)) {
                break;
            }
        }
        countDown();
    }

    @Override
    public void onComplete() {
        Disposable a = state.get();
        if (a == DisposableHelper.DISPOSED) {
            return;
        }
        // Completion leaves value null, so get then returns null.
        state.compareAndSet(a, this);
        countDown();
    }
}
