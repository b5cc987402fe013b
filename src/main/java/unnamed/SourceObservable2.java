/*
 * Adapts an ObservableSource2 to Observable2: each subscription wraps the subscriber in a
 * SubscriberBridge.SourceObserver and subscribes that to the held source.
 */
package unnamed;

public final class SourceObservable2<T> extends Observable2<T> {
    public final ObservableSource2 source;

    public SourceObservable2(ObservableSource2 source) {

        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new SubscriberBridge.SourceObserver<>(subscriber));
    }

}
