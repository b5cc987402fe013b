/*
 * Wraps a Subscribable so that each subscription reaches the source through a
 * TakeOperator.LimitSubscriber carrying the downstream subscriber and limit.
 */
package unnamed;

/**
 * 只发象一定数量的 Observable
 */
public final class LimitObservable<T> extends StreamSource<T> {
	public final Subscribable<T> source;
	public final long limit;

	public LimitObservable(Subscribable<T> source, long limit) {
		this.source = source;
		this.limit = limit;
	}

	@Override
	public void subscribeActual(StreamSubscriber<? super T> subscriber) {
		source.subscribe(new TakeOperator.LimitSubscriber<>(subscriber, limit));
	}
}
