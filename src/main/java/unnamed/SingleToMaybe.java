/*
 * Passes a single value or an error from the wrapped source on to a Maybe observer. Each
 * subscriber is wrapped in a SingleToMaybeObserver, which forwards onSubscribe once and then
 * relays onSuccess or onError unchanged. This code never sends onComplete. source() exposes the
 * wrapped publisher.
 */
package unnamed;

public final class SingleToMaybe<T> extends MaybeBase<T> implements SourceProvider2<T> {

    public final Publisher<T> source;

    public SingleToMaybe(Publisher<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new SingleToMaybeObserver<T>(observer));
    }

    @Override
    public Publisher<T> source() {
        return source;
    }

    public static final class SingleToMaybeObserver<T> implements SingleObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;
        public Disposable upstream;

        public SingleToMaybeObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second subscription, so the downstream gets onSubscribe only
            // once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The upstream reference is swapped for DISPOSED before forwarding, so the finished
            // source is no longer held.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

    }
}
