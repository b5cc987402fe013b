/*
 * Keeps the subscription from onSubscribe, accepted only when ReferenceChecker.validate approves
 * it, and then requests Long.MAX_VALUE items; cancel stores the cancelled marker and then cancels
 * the previous subscription.
 */
package unnamed;

public abstract class BaseSubscriber<T> implements FlowableSubscriber<T> {

    public Subscription subscription;

    public final void cancel() {
        Subscription subscription = this.subscription;
        // The marker is stored before cancelling, so the field no longer refers to the live
        // subscription once cancel runs.
        this.subscription = SubscriptionHelper.CANCELLED;
        subscription.cancel();
    }

    public final void requestMore(long j) {
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.request(j);
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (ReferenceChecker.validate(this.subscription, subscription, getClass())) {
            this.subscription = subscription;
            requestUnbounded();
        }
    }

    public void requestUnbounded() {
        requestMore(Long.MAX_VALUE);
    }
}
