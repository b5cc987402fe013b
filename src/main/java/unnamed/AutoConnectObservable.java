/*
 * Forwards each subscriber straight to the source and counts subscriptions atomically. When the
 * count reaches numberOfObservers, it calls the source's D8 with the stored connection argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subscribes every child to the source and connects the source once the given
 * number of observers have subscribed.
 *
 * @param <T> the value type streamed
 */
public final class AutoConnectObservable<T> extends ud5<T> {
    public final x41<? extends T> source;
    public final int numberOfObservers;
    public final w51<? super gx1> connection;

    public final AtomicInteger connectedCount;

    public AutoConnectObservable(x41<? extends T> source, int numberOfObservers, w51<? super gx1> connection) {
        this.source = source;
        this.numberOfObservers = numberOfObservers;
        this.connection = connection;
        this.connectedCount = new AtomicInteger();
    }

    @Override
    public void c6(hk5<? super T> observer) {
        source.subscribe(observer);
        // The subscriber is attached before the check, so the one that triggers D8 is already
        // subscribed. Only the call that lifts the count exactly to numberOfObservers triggers it;
        // with numberOfObservers 2, the second c6 call connects, and later calls push the count
        // past the target.
        if (connectedCount.incrementAndGet() == numberOfObservers) {
            source.D8(connection);
        }
    }
}
