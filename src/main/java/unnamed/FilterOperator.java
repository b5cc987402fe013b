/*
 * Drops items from the front of a stream for as long as the predicate returns true, then forwards
 * the first item that fails it and every later item without testing them. subscribeActual wraps
 * the downstream subscriber in a FilterSubscriber, which subscribes to the source and hands itself
 * to downstream as the subscription, so requests and cancels go straight to the source.
 */
package unnamed;

public final class FilterOperator<T>
extends SourceOperator<T, T> {
    public final ThrowingPredicate<? super T> predicate;

    public FilterOperator(Flowable<T> source, ThrowingPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        this.source.subscribe(new FilterSubscriber<T>(s, this.predicate));
    }

    public static final class FilterSubscriber<T>
    implements FlowableSubscriber<T>,
    Subscription {
        public final Subscriber<? super T> actual;
        public final ThrowingPredicate<? super T> testPredicate;
        public Subscription s;
        public boolean done;

        public FilterSubscriber(Subscriber<? super T> actual, ThrowingPredicate<? super T> predicate) {
            this.actual = actual;
            this.testPredicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (!SubscriptionHelper.validate(this.s, s)) {
                return;
            }
            this.s = s;
            this.actual.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            // Once the first failing item has gone through, done stays true and every later item
            // passes untested.
            if (this.done) {
                this.actual.onNext(t);
                return;
            }
            boolean b = false;
            try {
                b = this.testPredicate.test(t);
            }
            catch (Throwable e) {
                // A predicate that throws ends the stream: upstream is cancelled before the error
                // goes downstream.
                Exceptions.throwIfFatal(e);
                this.s.cancel();
                this.actual.onError(e);
                return;
            }
            if (b) {
                // A dropped item still used up one unit of downstream demand, so one more is
                // requested to replace it.
                this.s.request(1L);
            } else {
                this.done = true;
                this.actual.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            this.actual.onError(t);
        }

        @Override
        public void onComplete() {
            this.actual.onComplete();
        }

        @Override
        public void request(long n) {
            this.s.request(n);
        }

        @Override
        public void cancel() {
            this.s.cancel();
        }
    }
}
