/*
 * Emits true to a single observer as soon as any upstream item passes the predicate, and false
 * when the upstream completes with no match. subscribeActual wraps each downstream observer in an
 * AnyMatchObserver. That observer asks for every item, tests each one, and on the first match
 * cancels the upstream and reports success. A predicate error cancels the upstream and goes
 * through onError. The done flag keeps the downstream from seeing a second terminal signal.
 * provideResult builds the same check as an AnyMatchOperator, passed through RxPlugins.onAssembly.
 */
package unnamed;

public final class AnyMatchSingle<T> extends SingleBase<Boolean> implements ResultProvider<Boolean> {

    public final ObservableSource<T> source;
    public final ThrowingPredicate<? super T> predicate;

    public AnyMatchSingle(ObservableSource<T> source,
                          ThrowingPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> observer) {
        source.subscribe(new AnyMatchObserver<T>(observer, predicate));
    }

    @Override
    public ObservableSource<Boolean> provideResult() {
        return RxPlugins.onAssembly(new AnyMatchOperator<T>(source, predicate));
    }

    public static final class AnyMatchObserver<T> implements FlowableSubscriber<T>,  Disposable {

        public final SingleObserver<? super Boolean> downstream;
        public final ThrowingPredicate<? super T> predicate;
        public Subscription upstream;

        public boolean done;

        public AnyMatchObserver(SingleObserver<? super Boolean> observer,
                                ThrowingPredicate<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Demand is unbounded because a false answer needs the whole upstream to be seen;
                // the downstream already holds this disposable before any item can arrive.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Items arriving after a match or an error are dropped.
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown; others cancel the upstream and end through onError,
                // which also sets done.
                Exceptions.throwIfFatal(e);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(e);
                return;
            }

            // The first match ends the stream: with items 1, 4, 7 and the test x > 3, item 4
            // cancels the upstream and sends true, and 7 is never tested.
            if (b) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(true);
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error after a result has been sent goes to RxPlugins.onError, not to the
            // downstream.
            if (done) {
                RxPlugins.onError(t);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // Completion without a match yields false, so an empty upstream also gives false.
            if (!done) {
                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }
    }
}
