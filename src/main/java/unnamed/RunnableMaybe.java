package unnamed;

/**
 * Runs a runnable and calls onComplete or onError when the runnable returns or throws
 * respectively.
 *
 * @param <T> the value type of the success value, unused
 */
public final class RunnableMaybe<T> extends MaybeBase<T>
implements Supplier<T> {
    public final Runnable action;

    public RunnableMaybe(Runnable action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        // The action never runs if the observer disposed during onSubscribe.
        if (!d.isDisposed()) {
            try {
                action.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A failure that happens after disposal goes to the global handler and never to
                // the observer.
                if (!d.isDisposed()) {
                    observer.onError(e);
                } else {
                    RxPlugins.reportError(e);
                }
                return;
            }
            if (!d.isDisposed()) {
                observer.onComplete();
            }
        }
    }

    /**
     * Runs the action on the calling thread and always returns null; exceptions reach the caller.
     */
    @Override
    public T get() {
        action.run();
        return null;
    }
}
