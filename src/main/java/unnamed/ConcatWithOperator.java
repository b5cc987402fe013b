/*
 * Runs a Maybe source and, only if it completes empty, subscribes to a second Maybe and relays
 * that one's outcome. A value or error from the first source goes straight downstream, and the
 * second source is then never subscribed. The outer observer is itself the downstream's Disposable
 * and holds the current upstream Disposable in its AtomicReference. The inner observer reuses that
 * same reference as its parent slot, so one dispose call reaches whichever source is active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatWithOperator<T> extends MaybeOperator<T, T> {

    public final MaybeSource<? extends T> other;

    public ConcatWithOperator(MaybeSource<T> source, MaybeSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new ConcatWithObserver<>(observer, other));
    }

    public static final class ConcatWithObserver<T> extends AtomicReference<Disposable>
    implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = -2223459372976438024L;

        final MaybeObserver<? super T> downstream;

        final MaybeSource<? extends T> other;

        public ConcatWithObserver(MaybeObserver<? super T> actual, MaybeSource<? extends T> other) {
            this.downstream = actual;
            this.other = other;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            Disposable d = get();
            // Clearing the slot to null lets the inner observer store its own Disposable there.
            // The compareAndSet fails if dispose has put DISPOSED in between, so a disposed chain
            // never subscribes to the other source.
            if (d != DisposableHelper.DISPOSED && compareAndSet(d, null)) {
                other.subscribe(new ConcatWithInnerObserver<>(downstream, this));
            }
        }

        public static final class ConcatWithInnerObserver<T> implements MaybeObserver<T> {
            public final MaybeObserver<? super T> downstream;

            public final AtomicReference<Disposable> parent;

            public ConcatWithInnerObserver(MaybeObserver<? super T> actual,
                    AtomicReference<Disposable> parent) {
                this.downstream = actual;
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stores the second source's Disposable in the outer observer's shared slot, so
                // disposing the outer observer reaches the second source too.
                DisposableHelper.setOnce(parent, d);
            }

            @Override
            public void onSuccess(T t) {
                downstream.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
