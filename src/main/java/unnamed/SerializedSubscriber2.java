/*
 * Subject wrapper that lets onSubscribe, onNext, onError and onComplete arrive from several
 * threads while the downstream subject sees them one at a time. The first caller to find emitting
 * false claims it and calls the downstream outside the lock; callers arriving meanwhile append
 * their event to a lazily created queue, which the emitter drains before clearing the flag.
 * Subscription and state queries go straight to the downstream. Once done is set, later events are
 * dropped, and late errors go to RxPlugins.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Wraps another subscriber and serializes the events onto the downstream.
 *
 * @param <T> the value type
 */
public final class SerializedSubscriber2<T> extends Subject<T> implements AppendOnlyQueue.Predicate<Object> {

    public final Subject<T> downstream;

    /**
     * True while one thread owns delivery to the downstream; read and written only under this
     * object's monitor.
     */
    public boolean emitting;
    /**
     * Events that arrived during an emission, in arrival order; null when nothing is pending.
     */
    public AppendOnlyQueue<Object> queue;
    /**
     * Set once by onError or onComplete; volatile so the unlocked early checks see it.
     */
    public volatile boolean done;

    public SerializedSubscriber2(Subject<T> actual) {
        this.downstream = actual;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        downstream.subscribe(observer);
    }

    @Override
    public boolean hasComplete() {
        return downstream.hasComplete();
    }
    @Override
    @Nullable
    public Throwable getThrowable() {
        return downstream.getThrowable();
    }

    @Override
    public boolean hasObservers() {
        return downstream.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return downstream.hasThrowable();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (!done) {
            synchronized (this) {
                // Checked again under the lock, since another thread may have terminated between
                // the first check and taking the lock.
                if (!done) {
                    if (emitting) {
                        AppendOnlyQueue<Object> pending = queue;
                        if (pending == null) {
                            pending = new AppendOnlyQueue<Object>(4);
                            queue = pending;
                        }
                        pending.add(Notifications.disposable(disposable));
                        return;
                    }
                    emitting = true;
                } else {
                    // A subscription that arrives after termination is disposed instead of
                    // forwarded.
                    disposable.dispose();
                    return;
                }
            }
            downstream.onSubscribe(disposable);

            // Delivers anything queued while this thread was calling the downstream, then clears
            // emitting.
            drainQueue();
        } else {
            disposable.dispose();
        }
    }

    @Override
    public void onNext(T value) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // E.g. thread A sets emitting and calls the downstream; thread B's value lands in the
            // queue here, and A's drainQueue delivers it before releasing emitting.
            if (emitting) {
                AppendOnlyQueue<Object> pending = queue;
                if (pending == null) {
                    pending = new AppendOnlyQueue<Object>(4);
                    queue = pending;
                }
                pending.add(Notifications.next(value));
                return;
            }

            emitting = true;
        }

        downstream.onNext(value);
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxPlugins.onError(t);
            return;
        }
        boolean report;
        synchronized (this) {
            if (done) {
                // Another thread terminated first, so this error cannot reach the downstream and
                // goes to the global handler.
                report = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyQueue<Object> pending = queue;
                    if (pending == null) {
                        pending = new AppendOnlyQueue<Object>(4);
                        queue = pending;
                    }
                    pending.setFirst(Notifications.error(t));
                    return;
                }

                report = false;

                emitting = true;
            }
        }

        if (report) {
            RxPlugins.onError(t);
            return;
        }

        // No drain follows: done is set and emitting stays true, so any later call returns early
        // or reports to RxPlugins.
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                AppendOnlyQueue<Object> pending = queue;
                if (pending == null) {
                    pending = new AppendOnlyQueue<Object>(4);
                    queue = pending;
                }
                pending.add(Notifications.complete());
                return;
            }

            emitting = true;
        }
        // As with onError, emitting stays true after the terminal event, so nothing else is
        // delivered.
        downstream.onComplete();
    }

    public void drainQueue() {
        // Loops because new events may be queued while a detached batch is delivered; only finding
        // no queue under the lock ends emission.
        for (; ; ) {
            AppendOnlyQueue<Object> pending;

            synchronized (this) {
                pending = queue;
                if (pending == null) {
                    emitting = false;
                    return;
                }
                // Detaching the queue lets other threads start a fresh one while this batch is
                // delivered outside the lock.
                queue = null;
            }

            pending.forEachWhile(this);
        }
    }

    @Override
    public boolean test(Object o) {
        // Passes one queued notification to Notifications.acceptFull with the downstream as target
        // and returns its result to forEachWhile.
        return Notifications.acceptFull(o, downstream);
    }
}
