/*
 * Contract for an emitter with a count, stopped, finished and busy states, an error, and value
 * delivery.
 */
package unnamed;

public interface ValueEmitter<T, U> {
    int updateCount(int count);

    boolean isStopped();

    boolean isFinished();

    boolean isBusy();

    void emit(hk5<? super U> observer, T t);

    Throwable getError();
}
