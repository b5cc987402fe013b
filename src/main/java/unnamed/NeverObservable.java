/*
 * A shared single source that gives each subscriber NoOpDisposable.NEVER and then signals nothing
 * more.
 */
package unnamed;

public final class NeverObservable extends SingleBase<Object> {
    public static final SingleBase<Object> instance = new NeverObservable();
    @Override
    public void subscribeActual(ob7<? super Object> observer) {
        observer.onSubscribe(NoOpDisposable.NEVER);
    }
}
