/*
 * Emits one Boolean telling whether every upstream item satisfies the predicate. Each downstream
 * subscriber is wrapped in an AllSubscriber and subscribed to the source. The wrapper requests
 * everything and tests each item. On the first failing item it cancels upstream and completes with
 * false. A normal completion yields true, so an empty source gives true. A throwing predicate
 * cancels upstream and reports the error.
 */
package unnamed;

public final class FlowableAll<T> extends a0<T, Boolean> {
    public final q36<? super T> predicate;

    public FlowableAll(al2<T> source, q36<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void F6(bo7<? super Boolean> s) {
        b.E6(new AllSubscriber<T>(s, predicate));
    }

    public static final class AllSubscriber<T> extends ss1<Boolean> implements cr2<T> {

        private static final long serialVersionUID = -3521127104134758517L;

        final q36<? super T> predicate;

        jo7 upstream;

        /**
         * Set once a result or error has been delivered. Later items are ignored, and later errors
         * are passed to rl6.Y instead.
         */
        boolean done;

        public AllSubscriber(bo7<? super Boolean> actual, q36<?  super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                h82.b(e);
                upstream.cancel();
                onError(e);
                return;
            }

            if (!b) {
                done = true;
                upstream.cancel();
                complete(false);
            }
        }

        @Override
        public void onSubscribe(jo7 s) {
            if (oo7.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Requests an unbounded amount because every item may need testing before true can
                // be decided.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                rl6.Y(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            complete(true);
        }

    }
}
