/*
 * Folds all items of a source into one result for a single-value observer, starting each
 * subscription from its own freshly supplied seed. A failing or null seed ends that subscription
 * with an error before the source is subscribed.
 */
package unnamed;

import java.util.Objects;

public final class SeededReduceObservable<T, R> extends SingleBase<R> {

    public final EmitterSource<T> source;
    public final ValueSupplier<R> seedSupplier;
    public final Combiner<R, ? super T, R> reducer;

    public SeededReduceObservable(EmitterSource<T> source, ValueSupplier<R> seedSupplier, Combiner<R, ? super T, R> reducer) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {

        R initialValue;
        try {
            initialValue = seedSupplier.get();

            // A null seed throws here and is caught below, so it reaches the observer as an error.
            Objects.requireNonNull(initialValue, "The seedSupplier returned a null value");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        source.subscribe(new ReduceSeedSingle.ReduceSeedObserver<>(observer, reducer, initialValue));
    }
}
