/*
 * Runs the supplier synchronously on subscription, ignoring its result. It signals completion if
 * the supplier returns normally and the error if it throws. If the observer has disposed the
 * handle, errors go to RxPlugins.onError and completion is dropped.
 */
package unnamed;

public final class CompletableFromSupplier extends BaseObservable {

    public final CheckedSupplier<?> supplier;

    public CompletableFromSupplier(CheckedSupplier<?> callable) {
        this.supplier = callable;
    }

    @Override
    public void subscribeActual(CompletionObserver s) {
        Disposable d = Disposables.empty();
        // The handle is passed to the observer before the supplier runs, so the observer can
        // dispose it during the call and silence the outcome.
        s.onSubscribe(d);

        try {
            supplier.get();
        } catch (Throwable e) {
            // Fatal throwables are rethrown at once; only the rest reach the observer or the
            // global handler.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                RxPlugins.onError(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            s.onComplete();
        }
    }

}
