/*
 * Turns errors from a completion-only source into completion when a predicate accepts them:
 * onError tests the throwable, sends onComplete on true and the original error on false.
 * onSubscribe and onComplete pass straight through. If the predicate itself throws,
 * Exceptions.throwIfFatal rethrows fatal throwables, and any other one is joined with the original
 * error in a CombinedException sent downstream.
 */
package unnamed;

public final class ErrorPredicateObservable extends BaseObservable {

    public final ObservableSource2 source;
    public final ThrowingPredicate<? super Throwable> predicate;


    public ErrorPredicateObservable(ObservableSource2 source, ThrowingPredicate<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(final CompletionObserver observer) {
        source.subscribe(new PredicateObserver(observer));
    }

    public final class PredicateObserver implements CompletionObserver {
        public final CompletionObserver downstream;


        public PredicateObserver(CompletionObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onError(Throwable e) {
            boolean matches;
            try {
                matches = predicate.test(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CombinedException(e, ex));
                return;
            }
            if (matches) {
                downstream.onComplete();
            } else {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

    }
}
