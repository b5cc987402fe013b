/*
 * Adapts a push-style EmitterSource into a pull-style Iterable that keeps only the most recent
 * signal. Each iterator() call creates a LatestObserver seeded with the initial value, subscribes
 * it to the source, and returns an iterator over that observer's volatile latest field. onNext,
 * onError and onComplete overwrite the field, so values that arrive between two reads are dropped,
 * and a value can be returned again if nothing new arrives. hasNext takes a snapshot of the field
 * and next consumes it, rethrowing a stored error or ending on completion.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Turns a source into an Iterable sequence that remembers only the latest item,
 * which Iterator.next() will pick up.
 *
 * @param <T> the value type
 */
public final class BlockingLatestIterable<T> implements Iterable<T> {

    public final T initialValue;

    public final EmitterSource<T> source;

    public BlockingLatestIterable(EmitterSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    @Override
    public Iterator<T> iterator() {
        // Each call subscribes its own observer, so separate iterators follow the source
        // independently and each starts at initialValue.
        LatestObserver<T> lo = new LatestObserver<>(initialValue);

        source.subscribe(lo);

        return lo.newIterator();
    }

    public static final class LatestObserver<T> extends DisposableObserverBase<T> {

        /**
         * Holds a NotificationValue-encoded signal; volatile so the iterating thread sees the last
         * write made by the thread that emits.
         */
        public volatile Object latest;

        public LatestObserver(T initialValue) {
            latest = NotificationValue.next(initialValue);
        }

        public LatestIterator newIterator() {
            return new LatestIterator();
        }

        @Override
        public void onNext(T t) {
            latest = NotificationValue.next(t);
        }

        @Override
        public void onError(Throwable e) {
            latest = NotificationValue.error(e);
        }

        @Override
        public void onComplete() {
            latest = NotificationValue.complete();
        }

        public final class LatestIterator implements Iterator<T> {

            public Object value;

            LatestIterator() {
            }

            @Override
            public boolean hasNext() {
                // The snapshot lets the following next() return exactly what hasNext judged, even
                // if latest changes in between.
                Object previous = latest;

                value = previous;

                // Only completion ends iteration; a stored error still yields true so that next()
                // can throw it.
                return !NotificationValue.isComplete(value);
            }

            @Override
            public T next() {
                try {
                    Object o = value;
                    // When next() is called without a preceding hasNext, it reads latest directly.
                    if (o == null) {
                        o = latest;
                    }
                    if (NotificationValue.isComplete(o)) {
                        throw new NoSuchElementException();
                    }
                    if (NotificationValue.isError(o)) {
                        throw ErrorWrapper.toRuntimeException(NotificationValue.getError(o));
                    }

                    return NotificationValue.getValue(o);
                } finally {
                    // Clearing the snapshot makes each hasNext result apply to a single next()
                    // call; later calls read latest again.
                    value = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
