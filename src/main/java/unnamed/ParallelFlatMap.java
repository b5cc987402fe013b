package unnamed;

/**
 * Maps the values of each rail of a ChainSource to Subscribables and merges them per rail.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 */
public final class ParallelFlatMap<T, R> extends ChainSource<R> {

    public final ChainSource<T> source;

    public final Mapper<? super T, ? extends Subscribable<? extends R>> mapper;

    public final boolean delayError;

    public final int maxConcurrency;

    public final int prefetch;

    public ParallelFlatMap(
            ChainSource<T> source,
            Mapper<? super T, ? extends Subscribable<? extends R>> mapper, boolean delayError,
            int maxConcurrency,
            int prefetch
    ) {
        this.source = source;
        this.mapper = mapper;
        this.delayError = delayError;
        this.maxConcurrency = maxConcurrency;
        this.prefetch = prefetch;
    }

    @Override
    public int parallelism() {
        // Flat-mapping keeps the number of rails unchanged.
        return source.parallelism();
    }

    @Override
    public void subscribeArray(Subscriber<? super R>[] subscribers) {
        // If validate rejects the array, nothing is subscribed upstream.
        if (!validate(subscribers)) {
            return;
        }
        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            // Each rail gets its own flatMap subscriber, so maxConcurrency and prefetch apply per
            // rail, not across rails.
            parents[i] = ParallelFlatMapSubscriber.create(subscribers[i], mapper, delayError, maxConcurrency, prefetch);

        }

        // parents[i] wraps subscribers[i], so rail indexes stay aligned.
        source.subscribeArray(parents);

    }
}
