package unnamed;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import androidx.annotation.NonNull;

/**
 * Scheduler whose clock only moves when it is advanced explicitly; queued actions
 * run once the virtual time reaches their scheduled time.
 */
public final class VirtualTimeScheduler extends Scheduler {

    /**
     * Converts the nanosecond clock to the caller's unit with truncation, e.g. 1_500_000_000 ns
     * read as MILLISECONDS gives 1500.
     */
    @Override
    public long now(@NonNull TimeUnit unit) {
        return unit.convert(virtualTime, TimeUnit.NANOSECONDS);
    }

    @NonNull
    @Override
    public Worker createWorker() {
        return new VirtualWorker();
    }

    public volatile long virtualTime;

    /**
     * Ordered by TimedAction.compareTo, so peek() always returns the earliest time and, among
     * equal times, the earliest scheduled.
     */
    public final Queue<TimedAction> timedActions = new PriorityBlockingQueue<>(11);

    /**
     * Incremented once per scheduled action, so actions with the same time run in the order they
     * were scheduled.
     */
    public long sequence;

    /**
     * Constructs a VirtualTimeScheduler with initial virtual time of 0 nanoseconds.
     */
    public VirtualTimeScheduler() {
    }

    /**
     * Constructs a VirtualTimeScheduler with the given initial virtual time.
     * @param delayTime the initial virtual time value
     * @param unit the time unit of the virtual time
     */
    public VirtualTimeScheduler(long delayTime, TimeUnit unit) {
        // e.g. (2, SECONDS) starts the clock at 2_000_000_000 ns.
        this.virtualTime = unit.toNanos(delayTime);
    }

    /**
     * Moves the virtual time of this Scheduler forward or backward by the given
     * amount of time and triggers the execution of actions up to and including the target time.
     * @param delayTime the time value to move the virtual time of this scheduler
     * @param unit the time unit of the delay value
     */
    public void advanceTimeBy(long delayTime, TimeUnit unit) {
        // A negative delay moves the clock backward; actions already run are not run again.
        advanceTimeTo(virtualTime + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    /**
     * Moves the virtual time of this Scheduler to the given absolute time and triggers
     * the execution of actions up to and including the target time.
     * @param delayTime the absolute time to move the virtual time to
     * @param unit the time unit of the delayTime value
     */
    public void advanceTimeTo(long delayTime, TimeUnit unit) {
        long targetTime = unit.toNanos(delayTime);
        triggerActionsUntil(targetTime);
    }

    /**
     * Triggers any actions that have not yet been triggered and have a scheduled
     * virtual time less or equal to the current virtual time.
     */
    public void triggerActions() {
        triggerActionsUntil(virtualTime);
    }

    /**
     * Triggers any actions that have not yet been triggered and have a scheduled
     * virtual time less or equal to the specified target time and update/set the
     * current virtual timestamp accordingly.
     * @param targetTimeInNanoseconds the absolute target time where the virtual
     *                               time should be moved
     */
    public final void triggerActionsUntil(long targetTimeInNanoseconds) {
        for (;;) {
            final TimedAction current = timedActions.peek();
            // The bound is inclusive: an action due exactly at the target time runs in this call.
            if (current == null || current.time > targetTimeInNanoseconds) {
                break;
            }
            // if scheduled time is 0 (immediate) use current virtual time
            virtualTime = current.time == 0 ? virtualTime : current.time;
            // Dequeued before it runs, so if the action throws or schedules new work, it is not
            // picked up again.
            timedActions.remove(current);
            // Actions of a disposed worker are still dequeued, but they are dropped without
            // running.
            if (!current.worker.disposed) {
                current.action.run();
            }
        }
        // The clock ends at the target even if that is earlier than the last action's time, or
        // earlier than the old clock.
        virtualTime = targetTimeInNanoseconds;
    }

    public final class VirtualWorker extends Worker {

        public volatile boolean disposed;

        @NonNull
        @Override
        public Disposable schedule(@NonNull Runnable action) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // Time 0 sorts ahead of every positive time, so immediate work runs on the next
            // trigger, before any delayed work.
            TimedAction timedAction = new TimedAction(VirtualWorker.this, 0, action, sequence++);

            timedActions.add(timedAction);

            return Disposables.fromRunnable(new ActionRemover(timedAction));
        }

        @NonNull
        @Override
        public Disposable scheduleDelayed(
                @NonNull Runnable action,
                long delayTime,
                @NonNull TimeUnit unit) {

            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // Relative to the current virtual time, e.g. clock 5_000 ns plus a 2 µs delay gives
            // 7_000 ns.
            TimedAction timedAction = new TimedAction(VirtualWorker.this, virtualTime + unit.toNanos(delayTime), action, sequence++);

            timedActions.add(timedAction);

            return Disposables.fromRunnable(new ActionRemover(timedAction));
        }

        @Override
        public long now(@NonNull TimeUnit unit) {
            return VirtualTimeScheduler.this.now(unit);
        }

        @Override
        public void dispose() {
            // Queued actions stay in the queue and are skipped when their time comes.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class ActionRemover implements Runnable {
            public final TimedAction timedAction;

            public ActionRemover(TimedAction timedAction) {
                this.timedAction = timedAction;
            }

            @Override
            public void run() {
                // Once the action has run or been skipped, it is no longer queued and this does
                // nothing.
                timedActions.remove(timedAction);
            }
        }
    }

    public static final class TimedAction implements Comparable<TimedAction> {

        public final long time;
        public final Runnable action;

        public final VirtualWorker worker;

        public final long sequence;

        public TimedAction(VirtualWorker worker, long time, Runnable action, long sequence) {
            this.time = time;
            this.action = action;
            this.worker = worker;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedAction o) {
            long thisTime = this.time;
            long otherTime = o.time;
            if (thisTime == otherTime) {
                // The sequence tie-break keeps FIFO order for equal times, which the priority
                // queue alone does not guarantee.
                return Long.compare(sequence, o.sequence);
            }

            return Long.compare(thisTime, otherTime);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", time, action.toString());
        }
    }
}
