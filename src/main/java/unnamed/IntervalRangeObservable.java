/*
 * Emits the consecutive numbers from start to end on a scheduler, the first after initialDelay and
 * the rest once per period, then completes. subscribeActual creates an IntervalRangeObserver and
 * passes it to the observer as its Disposable. It then schedules that observer as a periodic task
 * and stores the task's handle in it, so disposing the observer also stops the timer.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class IntervalRangeObservable extends Observable2<Long> {
    public final Scheduler scheduler;
    public final long start;
    public final long end;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public IntervalRangeObservable(long start, long end, long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start = start;
        this.end = end;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        IntervalRangeObservable.IntervalRangeObserver observer1 = new IntervalRangeObservable.IntervalRangeObserver(observer, this.start, this.end);
        // onSubscribe runs before scheduling, so the downstream can dispose before the first tick.
        observer.onSubscribe(observer1);
        Scheduler scheduler = this.scheduler;
        // A trampoline scheduler gets its own worker, kept as the resource; other schedulers
        // schedule the task directly.
        if (scheduler instanceof TrampolineScheduler) {
            Scheduler.Worker worker = scheduler.createWorker();
            observer1.setResource(worker);
            worker.schedulePeriodically(observer1, this.initialDelay, this.period, this.unit);
        } else {
            Disposable d = scheduler.schedulePeriodicallyDirect(observer1, this.initialDelay, this.period, this.unit);
            observer1.setResource(d);
        }

    }

    public static final class IntervalRangeObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        private static final long serialVersionUID = 1891866368734007884L;
        final Observer<? super Long> downstream;
        final long end;
        /**
         * Next value to emit; it starts at start and only run advances it.
         */
        long count;

        public IntervalRangeObserver(Observer<? super Long> actual, long start, long end) {
            this.downstream = actual;
            this.count = start;
            this.end = end;
        }

        @Override
        public void run() {
            if (!this.isDisposed()) {
                long c = this.count;
                this.downstream.onNext(c);
                // For start 3 and end 5, run emits 3, 4 and 5, and completes right after 5.
                if (c == this.end) {
                    if (!this.isDisposed()) {
                        this.downstream.onComplete();
                    }

                    // Disposing after completion also stops the periodic task held in this
                    // reference.
                    DisposableHelper.dispose(this);
                } else {
                    this.count = c + 1L;
                }

            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Disposed means the reference holds the DISPOSED marker, not just that a handle is
            // stored.
            return this.get() == DisposableHelper.DISPOSED;
        }

        public void setResource(Disposable d) {
            // Stores the scheduled task's handle so that dispose and isDisposed act on it.
            DisposableHelper.setOnce(this, d);
        }
    }
}
