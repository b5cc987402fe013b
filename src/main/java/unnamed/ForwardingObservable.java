/*
 * Adapts an UpstreamSource to BaseObservable: each subscribing CompletionObserver is passed
 * unchanged to the source's subscribe.
 */
package unnamed;

/**
 * Forwards subscriptions directly to the wrapped source.
 */
public final class ForwardingObservable extends BaseObservable {

    public final UpstreamSource source;

    public ForwardingObservable(UpstreamSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        source.subscribe(observer);
    }
}
