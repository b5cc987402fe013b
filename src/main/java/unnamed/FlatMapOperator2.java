/*
 * An observable that, on each subscription, subscribes to the single source with a
 * FlatMapSupport.FlatMapObserver. That observer wraps the downstream observer and the
 * Stream-producing mapper, and no work starts until subscribeActual runs.
 */
package unnamed;

import java.util.stream.Stream;
import androidx.annotation.NonNull;

public final class FlatMapOperator2<T, R> extends Observable2<R> {
    public final SingleBase<T> source;
    public final StreamMapper<? super T, ? extends Stream<? extends R>> mapper;

    public FlatMapOperator2(
            SingleBase<T> source,
            StreamMapper<? super T, ? extends Stream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(@NonNull Observer<? super R> t2) {
        this.source.subscribe(new FlatMapSupport.FlatMapObserver<>(t2, this.mapper));
    }
}
