package unnamed;

import java.util.concurrent.TimeUnit;

public final class ForwardingDeadline extends Deadline {
    public Deadline delegate;
    public long deadlineNanos;
    public boolean hasDeadline;
    public long startNanos;

    /**
     * Restores the timeout and deadline saved by start. It must run after start, since delegate is
     * set there.
     */
    public void reset() {
        this.delegate.timeout(this.startNanos, TimeUnit.NANOSECONDS);
        if (this.hasDeadline) {
            this.delegate.deadlineNanoTime(this.deadlineNanos);
        } else {
            this.delegate.clearDeadline();
        }
    }

    /**
     * Saves the delegate's timeout and deadline (-1 when it has none), then narrows the delegate
     * with this object's values. Where both have deadlines, the earlier one is used.
     */
    public void start(Deadline delegate) {
        this.delegate = delegate;
        boolean f = delegate.hasDeadline();
        this.hasDeadline = f;
        this.deadlineNanos = f ? delegate.deadlineNanoTime() : -1;
        this.startNanos = delegate.timeoutNanos();
        delegate.timeout(Deadline.minTimeout(this.startNanos, timeoutNanos()), TimeUnit.NANOSECONDS);
        if (this.hasDeadline && hasDeadline()) {
            this.delegate.deadlineNanoTime(Math.min(deadlineNanoTime(), this.deadlineNanos));
        } else if (hasDeadline()) {
            this.delegate.deadlineNanoTime(deadlineNanoTime());
        }
    }
}
