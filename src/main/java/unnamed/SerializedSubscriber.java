/*
 * Wraps another processor so that its onSubscribe, onNext, onError and onComplete are delivered
 * one at a time. The caller that sets emitting under this object's lock calls downstream directly;
 * callers arriving meanwhile pass their event, wrapped through r95, to the queue field instead.
 * emitLoop then runs those events before emitting is cleared. Once done is set by onError or
 * onComplete, later onNext and onComplete calls are ignored, a late subscription is cancelled, and
 * a late error goes to rl6.Y. The other overrides forward to the wrapped processor.
 */
package unnamed;

/**
 * Serializes access to the onNext, onError and onComplete methods of the wrapped
 * processor, which is likely receiving its events from multiple threads.
 *
 * @param <T> the value type
 */
public final class SerializedSubscriber<T> extends sp2<T> {
    /**
     * The actual processor to serialize calls to.
     */
    public final sp2<T> downstream;
    /**
     * Volatile so the check before locking sees a terminal event from another thread; it is
     * checked again inside the lock because it can change in between.
     */
    public volatile boolean done;
    /**
     * Guarded by this; true while one thread is calling downstream.
     */
    public boolean emitting;
    /**
     * Created with argument 4 only when an event arrives during emission; emitLoop sets it back to
     * null.
     */
    public wm<Object> queue;
    public SerializedSubscriber(final sp2<T> actual) {
        this.downstream = actual;
    }

    @Override
    public void F6(bo7<? super T> s) {
        downstream.subscribe(s);
    }

    @Override
    public void onSubscribe(jo7 s) {
        // needCancel covers both done checks: the one outside the lock and the one inside it.
        boolean needCancel = false;
        if (!done) {
            synchronized (this) {
                if (!done) {
                    if (emitting) {
                        wm<Object> q = queue;
                        if (q == null) {
                            q = new wm<Object>(4);
                            queue = q;
                        }
                        q.c(r95.subscription(s));
                        return;
                    }
                    emitting = true;
                } else {
                    needCancel = true;
                }
            }
        } else {
            needCancel = true;
        }
        if (needCancel) {
            s.cancel();
        } else {
            downstream.onSubscribe(s);
            // Events that arrived while downstream.onSubscribe ran are handled here.
            emitLoop();
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                wm<Object> q = queue;
                if (q == null) {
                    q = new wm<Object>(4);
                    queue = q;
                }
                q.c(r95.next(t));
                return;
            }
            emitting = true;
        }

        downstream.onNext(t);
        emitLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            rl6.Y(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // done is set before the emitting check, so concurrent onNext calls are dropped
                // from this point.
                done = true;
                if (emitting) {
                    wm<Object> q = queue;
                    if (q == null) {
                        q = new wm<Object>(4);
                        queue = q;
                    }
                    q.f(r95.error(t));
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        if (reportError) {
            rl6.Y(t);
            return;
        }

        // No emitLoop follows a terminal event. emitting stays true, but with done set every later
        // call returns or is rejected before reaching it.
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
                wm<Object> q = queue;
                if (q == null) {
                    q = new wm<Object>(4);
                    queue = q;
                }
                q.c(r95.complete());
                return;
            }
            emitting = true;
        }

        downstream.onComplete();
    }

    /**
     * Each pass takes the queue and nulls it under the lock, then processes it outside the lock so
     * other threads can start a new one. emitting is cleared in the same locked block that finds
     * no queue, so no event can be queued once the last emitter has stopped.
     */
    public void emitLoop() {
        for (;;) {
            wm<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            q.b(downstream);
        }
    }

    @Override
    @wa5
    public Throwable e9() {
        // Each of these queries is answered by the wrapped processor.
        return downstream.e9();
    }

    @Override
    public boolean f9() {
        return downstream.f9();
    }

    @Override
    public boolean g9() {
        return downstream.g9();
    }

    @Override
    public boolean h9() {
        return downstream.h9();
    }
}
