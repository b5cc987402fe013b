package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A blocking observer that awaits its completion through
 * a CountDownLatch.
 *
 * @param <T> the value type
 */
public final class BlockingSingleObserver<T> extends CountDownLatch implements ob7<T>, u11, ul4<T> {

    public T value;
    public Throwable error;

    public gx1 upstream;
    /**
     * Volatile because dispose may run on a different thread from the one delivering onSubscribe.
     */
    public volatile boolean disposed;

    /**
     * Construct a blocking observer.
     */
    public BlockingSingleObserver() {
        // With a count of one, the first terminal signal releases every waiting thread, and later
        // countDown calls have no effect.
        super(1);
    }

    @Override
    public void onSubscribe(gx1 d) {
        this.upstream = d;
        // A dispose that happened before the subscription arrived is applied now.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T t) {
        value = t;
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        countDown();
    }

    @Override
    public void onComplete() {
        countDown();
    }

    /**
     * Blocks until a signal arrives or the
     * specified timeout elapses.
     * @param timeout the timeout
     * @param unit the time unit
     * @return true if a signal arrived, false if it timed out.
     */
    public boolean blockingAwait(long timeout, TimeUnit unit) {
        // If a signal has already arrived, blocking is skipped and the stored outcome is reported.
        if (getCount() != 0) {
            try {
                i70.b();
                // On timeout the upstream is disposed and false is returned. An interrupt also
                // disposes and is rethrown wrapped.
                if (!await(timeout, unit)) {
                    dispose();
                    return false;
                }
            } catch (InterruptedException e) {
                dispose();
                throw e82.i(e);
            }
        }
        Throwable error = this.error;
        // A stored error is rethrown even though a signal arrived.
        if (error != null) {
            throw e82.i(error);
        }
        return true;
    }

    /**
     * Block and call the consumers based on the result emitted or
     * the exception thrown.
     * @param onSuccess the non-null consumer of successful value
     * @param onError the non-null consumer of the failure exception
     * @param onComplete the non-null action if the source is empty.
     */
    public void blockingSubscribe(w51<? super T> onSuccess, w51<? super Throwable> onError, e3 onComplete) {
        try {
            if (getCount() != 0) {
                try {
                    i70.b();
                    await();
                } catch (InterruptedException ex) {
                    dispose();
                    onError.accept(ex);
                    return;
                }
            }

            Throwable e = error;
            if (e != null) {
                onError.accept(e);
            } else {
                T v = value;
                // A null value means the source completed empty, so onComplete runs instead of
                // onSuccess.
                if (v != null) {
                    onSuccess.accept(v);
                } else {
                    onComplete.run();
                }
            }
        } catch (Throwable ex) {
            // Anything thrown by the consumers is caught here and not propagated to the caller.
            h82.b(ex);
            rl6.Y(ex);
        }
    }

    /**
     * Dispose the upstream.
     */
    public void dispose() {
        disposed = true;
        gx1 d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    /**
     * Await the outcome if necessary and return it.
     * @return the outcome
     */
    public T blockingGet() {
        if (getCount() != 0) {
            try {
                i70.b();
                await();
            } catch (InterruptedException ex) {
                dispose();
                throw e82.i(ex);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw e82.i(e);
        }
        // Returns null when the source completed without a value.
        return value;
    }

    /**
     * Await the outcome if necessary and return it or the
     * given default value.
     * @param defaultValue the default value to return
     * @return the value or the default value
     */
    public T blockingGetOrDefault(T defaultValue) {
        if (getCount() != 0) {
            try {
                i70.b();
                await();
            } catch (InterruptedException ex) {
                dispose();
                throw e82.i(ex);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw e82.i(e);
        }
        T v = value;
        // The default also covers completion without a value.
        return v != null ? v : defaultValue;
    }
}
