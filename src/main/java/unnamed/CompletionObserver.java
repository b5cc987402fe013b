/*
 * Callbacks for a source that ends only in completion or an error, with no values.
 */
package unnamed;

public interface CompletionObserver {

    void onSubscribe(@NonNullValue DisposableHandle d);

    void onComplete();

    void onError(@NonNullValue Throwable e);
}
