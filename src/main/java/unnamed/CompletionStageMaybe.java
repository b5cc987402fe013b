/*
 * Turns a CompletionStage into a Maybe: a failure becomes onError, a non-null result becomes
 * onSuccess, and a null result becomes onComplete. subscribeActual stores the observer in
 * whenReference, hands it to the downstream as its Disposable, and then registers whenReference
 * with the stage's whenComplete. dispose clears the reference, and isDisposed reads it.
 */
package unnamed;

import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

public final class CompletionStageMaybe<T> extends Maybe<T> {

    public final CompletionStage<T> future;

    public CompletionStageMaybe(CompletionStage<T> future) {
        this.future = future;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
            zn2.BiConsumerAtomicReference<T> whenReference = new zn2.BiConsumerAtomicReference<T>();
            CompletionStageObserver<T> completionStageObserver = new CompletionStageObserver<>(observer, whenReference);
            // The observer is stored before onSubscribe, so isDisposed starts out false and a
            // dispose made inside onSubscribe clears an already filled reference.
            whenReference.lazySet(completionStageObserver);
            observer.onSubscribe(completionStageObserver);
            future.whenComplete(whenReference);
    }

    public static final class CompletionStageObserver<T> implements Disposable, BiConsumer<T, Throwable> {

        public final MaybeObserver<? super T> downstream;
        public final zn2.BiConsumerAtomicReference<T> whenReference;

        public CompletionStageObserver(MaybeObserver<? super T> downstream, zn2.BiConsumerAtomicReference<T> whenReference) {
            this.downstream = downstream;
            this.whenReference = whenReference;
        }

        @Override
        public void accept(final T value, final Throwable error) {
            // The error check comes first, so a failed stage is reported as an error whatever the
            // value argument holds.
            if (error != null) {
                downstream.onError(error);
            } else if (value != null) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public boolean isDisposed() {
            return whenReference.get() == null;
        }

        @Override
        public void dispose() {
            whenReference.set(null);
        }
    }
}
