package unnamed;

/**
 * 被订阅后将相应推送给下层订阅观察者
 * An Observable that passes its upstream's signals to its downstream.
 */
public final class PassThroughObservable<T> extends UpstreamObservable<T, T> {

    public PassThroughObservable(Observable2<T> upstream) {
        super(upstream);
    }

    @Override
    public void subscribeActual(DownstreamObserver<? super T> downstream) {
        // Each subscriber gets its own upstream subscription, wrapped in a fresh
        // PassThroughObserver.
        upstream.subscribe(new PassThroughObserver<>(downstream));
    }
}
