/*
 * Maps each item of a Subscribable to a MaybeSource and emits the results. All the work is
 * delegated to ConcatMapMaybeOperator.InnerSubscriber with the given prefetch and error mode; this
 * class only holds those settings until subscription.
 */
package unnamed;

public final class FlatMapOperator<T, R> extends ObservableSource<R> {

    public final Subscribable<T> source;

    public final Mapper<? super T, ? extends MaybeSource<? extends R>> mapper;

    public final ErrorMode errorMode;

    public final int prefetch;

    public FlatMapOperator(Subscribable<T> source,
            Mapper<? super T, ? extends MaybeSource<? extends R>> mapper,
            ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new ConcatMapMaybeOperator.InnerSubscriber<>(s, mapper, prefetch, errorMode));
    }
}
