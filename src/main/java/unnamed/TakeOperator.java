/*
 * Passes at most limit items from the source, then cancels it and completes. The field remaining
 * counts items still to deliver, while the subscriber's AtomicLong value counts demand that may
 * still go upstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class TakeOperator<T> extends SourceOperator<T, T> {
    public final long limit;

    public TakeOperator(ObservableSource<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new TakeSubscriber<>(s, limit));
    }

    public static final class TakeSubscriber<T> extends AtomicLong implements FlowableSubscriber<T>, Subscription {

        private static final long serialVersionUID = 2288246011222124525L;
        final Subscriber<? super T> downstream;
        Subscription upstream;

        long remaining;

        public TakeSubscriber(Subscriber<? super T> actual, long limit) {
            downstream = actual;
            this.remaining = limit;
            lazySet(limit);
        }

        @Override
        public void onComplete() {
            // After the limit is reached, remaining is 0, so a later completion is dropped and a
            // late error goes to RxPlugins.onError instead of downstream.
            if (remaining > 0L) {
                remaining = 0L;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (remaining > 0L) {
                remaining = 0L;
                downstream.onError(t);
            } else {
                RxPlugins.onError(t);
            }
        }

        @Override
        public void onNext(T t) {
            long r = remaining;
            // With limit 3, the third item takes r from 1 to 0. It is emitted, and then upstream
            // is cancelled and downstream completed.
            if (r > 0) {
                remaining = --r;
                downstream.onNext(t);
                if (r == 0) {
                    upstream.cancel();
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                // A limit of 0 cancels the source at once and completes downstream without
                // emitting anything.
                if (remaining == 0L) {
                    s.cancel();
                    EmptySubscription.complete(downstream);
                } else {
                    this.upstream = s;
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                for (; ; ) {
                    long r = get();
                    if (r == 0L) break;
                    // Demand is capped by what is left. With limit 5, request(3) forwards 3 and
                    // leaves 2, request(10) then forwards 2, and later requests forward nothing. A
                    // failed compareAndSet retries with the fresh value.
                    long toRequest = Math.min(r, n);

                    if (compareAndSet(r, r - toRequest)) {
                        upstream.request(toRequest);
                        break;
                    }
                }
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
