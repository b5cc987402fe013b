package unnamed;

/**
 * Base class for downstream Subscription implementations that
 * support emitting one value or completing or failing.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class ScalarSubscriber<T, R> extends SingleValueSubscription<R> implements FlowableSubscriber<T> {

    /**
     * Only the first Subscription is accepted, so upstream is set once and cancel can rely on it.
     */
    private static final long serialVersionUID = 2984505488220891551L;

    protected Subscription upstream;

    protected boolean hasValue;

    public ScalarSubscriber(Subscriber<? super R> downstream) {
        super(downstream);
    }

    @Override
    public void cancel() {
        super.cancel();
        upstream.cancel();
    }

    @Override
    public void onComplete() {
        // Emits the held value only if one was set; otherwise completes empty.
        if (hasValue) {
            complete(value);
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        value = null;
        downstream.onError(t);
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
            // Requests everything at once, because only the value held at completion is emitted.
            s.request(Long.MAX_VALUE);
        }
    }

}
