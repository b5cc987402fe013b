/*
 * Receives one success, error or completion from an upstream source and lets a caller block until
 * it arrives, then passes the outcome on to an observer of the matching kind. onSubscribe keeps
 * the upstream handle. Each terminal callback records its result, replaces the handle with a
 * disposed one and opens the latch. The three subscribe methods wait on that latch and then
 * dispatch. dispose also opens the latch, so a blocked caller wakes up; the isDisposed check then
 * decides whether anything is emitted.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import androidx.annotation.NonNull;

public final class BlockingSingleValue<T> extends CountDownLatch
implements MaybeObserver<T>, SingleObserver<T>, CompletionObserver, Disposable {

    public T value;
    public Throwable error;

    public final DisposableReference upstream;

    public BlockingSingleValue() {
        // A count of one means the first of onSuccess, onError, onComplete or dispose releases the
        // waiter. Any later countDown calls have no effect.
        super(1);
        this.upstream = new DisposableReference();
    }

    /**
     * Block until the source Single/Maybe/Completable signals an event.
     */
    public void subscribeCompletable(CompletionObserver actual) {
        // A count of zero means an outcome or a dispose has already happened, so the guard call
        // and the wait are skipped.
        if (getCount() != 0) {
            try {
                BlockingGuard.onBlockingCall();
                await();
            } catch (InterruptedException e) {
                // When the wait is interrupted, upstream is disposed and the InterruptedException
                // goes to actual in place of the source's outcome.
                dispose();
                actual.onError(e);
                return;
            }
        }

        // When the handle reports disposed, the method returns without signalling actual at all.
        if (isDisposed()) {
            return;
        }

        Throwable e = error;
        if (e != null) {
            actual.onError(e);
        } else {
            actual.onComplete();
        }
    }

    /**
     * Block until the source Single/Maybe/Completable signals an event.
     */
    public void subscribeMaybe(MaybeObserver<? super T> actual) {
        if (getCount() != 0) {
            try {
                BlockingGuard.onBlockingCall();
                await();
            } catch (InterruptedException e) {
                dispose();
                actual.onError(e);
                return;
            }
        }

        if (isDisposed()) {
            return;
        }

        Throwable e = error;
        if (e != null) {
            actual.onError(e);
        } else {
            // A null value is read as completion without an item, so non-null gives onSuccess and
            // null gives onComplete.
            T v = value;
            if (v != null) {
                actual.onSuccess(v);
            } else {
                actual.onComplete();
            }
        }
    }

    /**
     * Block until the source Single/Maybe/Completable signals an event.
     */
    public void subscribeSingle(SingleObserver<? super T> actual) {
        if (getCount() != 0) {
            try {
                BlockingGuard.onBlockingCall();
                await();
            } catch (InterruptedException e) {
                dispose();
                actual.onError(e);
                return;
            }
        }

        if (isDisposed()) {
            return;
        }

        Throwable e = error;
        if (e != null) {
            actual.onError(e);
        } else {
            actual.onSuccess(value);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
        countDown();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }


    @Override
    public void onSuccess(@NonNull T value) {
        this.value = value;
        // value and error are written before countDown. CountDownLatch makes writes made before
        // countDown visible to a thread returning from await, so the subscribe methods read the
        // stored result.
        upstream.lazySet(Disposables.disposed());
        countDown();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        this.error = e;
        upstream.lazySet(Disposables.disposed());
        countDown();
    }

    @Override
    public void onComplete() {
        upstream.lazySet(Disposables.disposed());
        countDown();
    }
}
