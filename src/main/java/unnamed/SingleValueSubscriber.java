package unnamed;

/**
 * Observer that emits the stored value, if any, on completion and keeps
 * the upstream Disposable.
 *
 * @param <T> the value type to store
 * @param <R> the result value type
 */
public abstract class SingleValueSubscriber<T, R> extends DisposableEmitter<R> implements Observer<T> {

	private static final long serialVersionUID = -266195175408988651L;
	protected Disposable upstream;

	@Override
	public void dispose() {
		super.dispose();
		upstream.dispose();
	}

	@Override
	public void onComplete() {
		// The stored value is cleared before emitting, so it is delivered at most once. With no
		// value, only plain completion is sent.
		R v = value;
		if (v != null) {
			value = null;
			complete(v);
		} else {
			complete();
		}
	}

	@Override
	public void onError(Throwable t) {
		value = null;
		error(t);
	}

	@Override
	public void onSubscribe(Disposable s) {
		// Only the first upstream is accepted, so downstream receives onSubscribe once.
		if (DisposableHelper.validate(this.upstream, s)) {
			this.upstream = s;

			downstream.onSubscribe(this);
		}
	}

	public SingleValueSubscriber(Observer<? super R> downstream) {
		super(downstream);
	}
}
