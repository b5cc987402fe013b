/*
 * Adapts a b21 source into a kj4 stream that emits no items, only the source's completion or
 * error. Subscribing wraps the observer in an ObserverDisposable and hands it to the source. That
 * wrapper gives itself to the observer as the disposable and forwards the terminal signals.
 */
package unnamed;

public final class SourceObservable<T> extends kj4<T> implements n33 {

    public final b21 source;

    public SourceObservable(b21 source) {
        this.source = source;
    }

    @Override
    public void U1(ul4<? super T> observer) {
        source.b(new ObserverDisposable<T>(observer));
    }

    @Override
    public b21 source() {
        return source;
    }

    public static final class ObserverDisposable<T> implements u11, gx1 {

        public final ul4<? super T> downstream;

        public gx1 upstream;

        public ObserverDisposable(ul4<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = lx1.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(gx1 d) {
            // validate refuses a second subscription while one is already held, so the downstream
            // sees onSubscribe only once.
            if (lx1.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            // Marks the link disposed before signalling, so isDisposed reports true once the
            // source has terminated.
            upstream = lx1.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            upstream = lx1.DISPOSED;
            downstream.onError(e);
        }
    }
}
