/*
 * A subscription whose only state is the inherited atomic cancelled flag: cancel sets it with
 * lazySet, isCancelled reads it, and request only validates the amount, with no demand tracking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BooleanSubscription extends AtomicBoolean implements Subscription {

    private static final long serialVersionUID = -8127758972444290902L;

    @Override
    public void cancel() {
        lazySet(true);
    }

    public boolean isCancelled() {
        return get();
    }

    @Override
    public void request(long n) {
        SubscriptionHelper.validate(n);
    }

    @Override
    public String toString() {
        return "BooleanSubscription(cancelled=" + get() + ")";
    }

}
