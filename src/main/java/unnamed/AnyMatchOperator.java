/*
 * Emits true as soon as one upstream item passes the predicate, or false when the source completes
 * with none passing, as a single Boolean through DeferredScalarSubscriber. The inner subscriber
 * requests every item up front and tests each one in onNext. On the first match it marks itself
 * done, cancels upstream and completes with true. If the predicate throws, it cancels upstream and
 * turns the throw into an error. The done flag makes any later upstream signal harmless.
 */
package unnamed;

/**
 * 任意一个满足的话返回true
 */
public final class AnyMatchOperator<T> extends SourceOperator<T, Boolean> {

    public final ThrowingPredicate<? super T> predicate;

    public AnyMatchOperator(ObservableSource<T> source, ThrowingPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> s) {
        source.subscribe(new AnyMatchSubscriber<>(s, predicate));
    }

    public static final class AnyMatchSubscriber<T> extends DeferredScalarSubscriber<Boolean>
    implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -2311252482644620661L;

        final ThrowingPredicate<? super T> predicate;

        Subscription upstream;

        /**
         * Set once a result or error has gone downstream. After that, onNext is ignored,
         * onComplete does nothing and onError is routed to RxPlugins instead of downstream.
         */
        boolean done;

        public AnyMatchSubscriber(Subscriber<? super Boolean> actual, ThrowingPredicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                complete(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxPlugins.reportError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return;
            }
            if (b) {
                done = true;
                upstream.cancel();
                complete(true);
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                downstream.onSubscribe(this);

                // Unbounded demand: only one Boolean leaves this operator, so items are tested as
                // fast as upstream sends them.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
