/*
 * Answers whether every item of a Flowable passes a predicate, as a Single of Boolean.
 * subscribeActual wraps the SingleObserver in AllPredicateObserver, which requests all items and
 * stops with FALSE at the first item that fails. It gives TRUE when the source completes without
 * such an item, so an empty source yields TRUE. The done flag keeps the observer from signalling
 * more than once, and fuseToFlowable offers the same test as a FlowableAll over the same source
 * and predicate.
 */
package unnamed;

public final class AllPredicateSingle<T> extends Single<Boolean>
implements FuseToFlowable<Boolean> {
    public final Flowable<T> source;
    public final Predicate<? super T> predicate;

    public AllPredicateSingle(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> t) {
        source.subscribe(new AllPredicateObserver<T>(t, predicate));
    }

    @Override
    public Flowable<Boolean> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableAll<T>(source, predicate));
    }

    public static final class AllPredicateObserver<T> implements FlowableSubscriber<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AllPredicateObserver(SingleObserver<? super Boolean> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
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
            // Only the first subscription passes validate. The downstream gets this as its
            // Disposable before the unbounded request, so it can dispose before any item arrives.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A throwing predicate cancels upstream and ends the Single with that error.
                // Setting CANCELLED makes isDisposed report true from then on.
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }
            if (!b) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(Boolean.FALSE);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Once a result has been sent, a late error can no longer reach the downstream, so it
            // goes to the global RxJava error handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onSuccess(Boolean.TRUE);
        }
    }

}
