/*
 * Base for a subscriber that sits between an upstream subscription and a downstream subscriber,
 * and that also serves downstream as its subscription and queue. onSubscribe stores the upstream,
 * keeps it as a FusedQueue when it is one, then passes itself downstream. request and cancel go
 * straight upstream. clear and isEmpty go to the kept queue, so they need an upstream that is a
 * FusedQueue. The done flag lets only the first terminal signal through.
 */
package unnamed;

public abstract class FusionSubscriber<T, R> implements cr2<T>, FusedQueue<R> {

    public final bo7<? super R> downstream;
    public jo7 upstream;
    public FusedQueue<T> queueSubscription;
    public boolean done;
    public int sourceMode;

    public FusionSubscriber(bo7<? super R> downstream) {
        this.downstream = downstream;
    }

    public boolean canStart() {
        return true;
    }

    public void onStart() {
    }

    /**
     * Cancels the upstream before reporting, so a failure in this stage also stops the source;
     * onError still applies the done check.
     */
    public final void fail(Throwable throwable) {
        h82.b(throwable);
        upstream.cancel();
        onError(throwable);
    }

    public final int requestUpstreamFusion(int mode) {
        FusedQueue<T> qs = queueSubscription;
        // flag 4 marks a fusion boundary, which is not passed upstream
        if (qs != null && (mode & 4) == 0) {
            // A nonzero answer is the mode the upstream accepted and is kept in sourceMode; 0
            // means no fusion and leaves sourceMode unchanged.
            int m = qs.requestFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public final boolean offer(R r) {
        // This object only drains values, so enqueueing through it is rejected.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R r1, R r2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!done) {
            done = true;
            downstream.onError(t);
        } else {
            // An error that arrives after termination cannot go downstream, so it is handed to
            // RxPlugins.onError.
            RxPlugins.onError(t);
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    @Override
    public boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public final void onSubscribe(jo7 s) {
        if (oo7.validate(upstream, s)) {
            upstream = s;
            if (s instanceof FusedQueue) {
                queueSubscription = (FusedQueue<T>) s;
            }
            // canStart lets a subclass withhold the downstream onSubscribe; onStart runs only
            // after downstream has received this object.
            if (canStart()) {
                downstream.onSubscribe(this);
                onStart();
            }
        }
    }
}
