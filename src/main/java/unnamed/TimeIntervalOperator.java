/*
 * Wraps each upstream item in a Timed that holds the time since the previous item, or since
 * subscription for the first item. The time is read from the given scheduler's clock in the given
 * unit. subscribeActual wraps each downstream subscriber, and requests, cancellation, completion
 * and errors pass straight through.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeIntervalOperator<T> extends AbstractFlowableWithUpstream<T, Timed<T>> {
    public final Scheduler scheduler;
    public final TimeUnit unit;

    public static final class TimeIntervalSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        public final Subscriber<? super Timed<T>> downstream;
        public long lastTime;
        public final Scheduler scheduler;
        public final TimeUnit unit;
        public Subscription upstream;

        public TimeIntervalSubscriber(Subscriber<? super Timed<T>> downstream, TimeUnit unit, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public void onNext(T value) {
            // Example: subscribed at 100, items at 130 and 175 give intervals 30 and 45, because
            // lastTime is replaced before each emission.
            long nowTime = this.scheduler.now(this.unit);
            long lastTime = this.lastTime;
            this.lastTime = nowTime;
            this.downstream.onNext(new Timed<>(value, nowTime - lastTime, this.unit));
        }

        @Override
        public void onSubscribe(Subscription s) {
            // The start time is taken only when validate accepts the subscription.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.lastTime = this.scheduler.now(this.unit);
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void request(long n) {
            this.upstream.request(n);
        }
    }

    public TimeIntervalOperator(Flowable<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Subscriber<? super Timed<T>> s) {
        this.source.subscribe(new TimeIntervalSubscriber<>(s, this.unit, this.scheduler));
    }
}
