/*
 * Operator that subscribes the Subscribable source with a new
 * FlatMapCompletableOperator.MainObserver for each downstream CompletionObserver. Each observer
 * gets the mapper and delayErrors flag, and the fields only hold these construction arguments.
 */
package unnamed;

/**
 * 将上游元素经 mapper 映射为 {@link ObservableSource2} 的算子
 *
 * @param <T> 上游元素类型
 */
public final class FlatMapToCompletable<T> extends BaseObservable {

    public final Subscribable<T> source;

    public final MapFunction<? super T, ? extends ObservableSource2> mapper;

    public final boolean delayErrors;

    public FlatMapToCompletable(Subscribable<T> source,
                                            MapFunction<? super T, ? extends ObservableSource2> mapper,
                                            boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletionObserver actual) {
        source.subscribe(new FlatMapCompletableOperator.MainObserver<T>(actual, mapper, delayErrors));
    }
}
