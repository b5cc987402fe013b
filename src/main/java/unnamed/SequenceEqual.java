/*
 * Decides whether two sources emit equal sequences, emitting true or false once both have settled
 * or a mismatch appears. Each source feeds its own ComparingObserver, which queues items, records
 * completion or error, and calls drain on the shared coordinator. drain is serialized through the
 * coordinator's counter: it pairs the head of each queue through the comparer, stops with false on
 * the first unequal pair or unequal length, and forwards the first error found. Cancelling clears
 * both queues, either at once when no drain is active or on the drain's next pass.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compares two sources item by item and emits true if both emit
 * equal items in the same order and complete, false otherwise.
 *
 * @param <T> the common value type
 */
public final class SequenceEqual<T> extends SingleBase<Boolean> implements FuseToObservable<Boolean> {

    public final EmitterSource<? extends T> sourceFirst;

    public final EmitterSource<? extends T> sourceSecond;

    public final EqualityComparer<? super T, ? super T> comparer;

    public final int bufferSize;

    public SequenceEqual(EmitterSource<? extends T> sourceFirst, EmitterSource<? extends T> sourceSecond, EqualityComparer<? super T, ? super T> comparer, int bufferSize) {
        this.sourceFirst = sourceFirst;
        this.sourceSecond = sourceSecond;
        this.comparer = comparer;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> observer) {
        // onSubscribe runs before the sources are subscribed so the observer can dispose before
        // any item arrives.
        EqualCoordinator<T> parent = new EqualCoordinator<>(observer, bufferSize, sourceFirst, sourceSecond, comparer);
        observer.onSubscribe(parent);
        parent.subscribe();
    }

    @Override
    public Observable2<Boolean> toObservable() {
        // Observable form of the same comparison built from identical sources, comparer and buffer
        // size.
        return RxPlugins.onAssembly(new SequenceEqualObservable<>(sourceFirst, sourceSecond, comparer, bufferSize));
    }

    /**
     * The inherited integer counts drain requests; only the caller that raises it from zero runs
     * the loop, others just add to it.
     */
    public static final class EqualCoordinator<T> extends AtomicInteger
            implements Disposable {

        private static final long serialVersionUID = -6178010334400373240L;

        final SingleObserver<? super Boolean> downstream;

        final EqualityComparer<? super T, ? super T> comparer;

        final ComparingObserver<T>[] observers;

        final EmitterSource<? extends T> first;
        final EmitterSource<? extends T> second;


        /**
         * Heads kept across drain passes when the other side has no item yet, so a polled item is
         * never lost.
         */
        T value1;

        T value2;

        final DisposableSet resources;

        volatile boolean cancelled;

        @SuppressWarnings("unchecked")
        public EqualCoordinator(SingleObserver<? super Boolean> downstream, int bufferSize, EmitterSource<? extends T> first, EmitterSource<? extends T> second, EqualityComparer<? super T, ? super T> comparer) {
            this.downstream = downstream;
            this.first = first;
            this.second = second;
            this.comparer = comparer;
            this.observers = new ComparingObserver[]{
                    new ComparingObserver<>(this, 0, bufferSize),
                    new ComparingObserver<>(this, 1, bufferSize)
            };
            this.resources = new DisposableSet(2);
        }

        @Override
        public void dispose() {
            if (!cancelled) {
                cancelled = true;
                resources.dispose();

                // Queues are cleared here only when no drain is running; a running drain sees
                // cancelled and clears them itself.
                if (getAndIncrement() == 0) {
                    ComparingObserver<T>[] observers = this.observers;
                    observers[0].queue.clear();
                    observers[1].queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        public void subscribe() {
            ComparingObserver<T>[] observers = this.observers;
            first.subscribe(observers[0]);
            second.subscribe(observers[1]);
        }

        public boolean setDisposable(Disposable d, int index) {
            return resources.setResource(index, d);
        }

        /**
         * Used on every terminal path so late items are discarded and the other source is treated
         * as cancelled.
         */
        public void cancel(ItemQueue<T> q1, ItemQueue<T> q2) {
            cancelled = true;
            q1.clear();
            q2.clear();
        }

        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            // Requests handled so far; subtracting it at the end tells whether more arrived during
            // this pass.
            int missed = 1;
            ComparingObserver<T>[] observers = this.observers;
            ComparingObserver<T> s1 = observers[0];
            ItemQueue<T> q1 = s1.queue;
            ComparingObserver<T> s2 = observers[1];
            ItemQueue<T> q2 = s2.queue;

            for (; ; ) {

                for (; ; ) {
                    if (cancelled) {
                        q1.clear();
                        q2.clear();
                        return;
                    }

                    // Errors are checked on both sides before any values, so an error wins even
                    // while items are still queued.
                    boolean d1 = s1.done;

                    if (d1) {
                        Throwable e = s1.error;
                        if (e != null) {
                            cancel(q1, q2);

                            downstream.onError(e);
                            return;
                        }
                    }

                    boolean d2 = s2.done;
                    if (d2) {
                        Throwable e = s2.error;
                        if (e != null) {
                            cancel(q1, q2);

                            downstream.onError(e);
                            return;
                        }
                    }

                    // poll yields null when the queue has nothing, which marks that side as empty
                    // for this pass.
                    if (value1 == null) {
                        value1 = q1.poll();
                    }
                    boolean e1 = value1 == null;

                    if (value2 == null) {
                        value2 = q2.poll();
                    }
                    T v2 = value2;

                    boolean e2 = v2 == null;

                    // Both finished with nothing left on either side: every pair matched, so the
                    // sequences are equal.
                    if (d1 && d2 && e1 && e2) {
                        downstream.onSuccess(true);
                        return;
                    }

                    // One side has a leftover item after both completed. Example: first emits A, B
                    // and completes, second emits A and completes; after A matches, value1 holds B
                    // and value2 is null, giving false.
                    if ((d1 && d2) && (e1 != e2)) {
                        cancel(q1, q2);

                        downstream.onSuccess(false);
                        return;
                    }

                    if (!e1 && !e2) {
                        boolean c;

                        try {
                            // A comparer that throws ends the comparison with that error instead
                            // of a result.
                            c = comparer.test(value1, v2);
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            cancel(q1, q2);

                            downstream.onError(ex);
                            return;
                        }

                        if (!c) {
                            cancel(q1, q2);

                            downstream.onSuccess(false);
                            return;
                        }
                        // Both heads are consumed only after a match, so the next pass polls fresh
                        // items.
                        value1 = null;
                        value2 = null;
                    }

                    // Stop pairing once either side has no item; it resumes on the next onNext or
                    // completion.
                    if (e1 || e2) {
                        break;
                    }
                }

                // Zero means no new signal arrived during the pass, so the loop can exit.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }

    public static final class ComparingObserver<T> implements Observer<T> {

        public final EqualCoordinator<T> parent;
        public final int index;
        public final ItemQueue<T> queue;

        /**
         * done is volatile and set after error, so a drain that reads done as true also sees the
         * error.
         */
        public volatile boolean done;
        public Throwable error;

        public ComparingObserver(EqualCoordinator<T> parent, int index, int bufferSize) {
            this.parent = parent;
            this.index = index;
            this.queue = new ItemQueue<>(bufferSize);
        }


        @Override
        public void onSubscribe(Disposable d) {
            parent.setDisposable(d, index);
        }

        @Override
        public void onNext(T t) {
            // Queued first, then drain, so the coordinator finds the item when it runs.
            queue.offer(t);
            parent.drain();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
            parent.drain();
        }

        @Override
        public void onComplete() {
            done = true;
            parent.drain();
        }
    }
}
