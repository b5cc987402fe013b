package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposable<T> extends AtomicReference<T> implements gx1 {

    private static final long serialVersionUID = 6537757548749041217L;

    /**
     * Constructor that sets the initial value of the AtomicReference.
     *
     * @param value the value to hold, not null
     * @throws NullPointerException if {@code value} is null
     */
    public AtomicDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // This cheap read skips the write when the instance is already disposed.
        if (get() != null) {
            // getAndSet lets only one concurrent caller see the old value, so onDisposed runs at
            // most once.
            T old = getAndSet(null);
            if (old != null) {
                onDisposed(old);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // Null marks disposal, which is why the constructor rejects null.
        return get() == null;
    }

    /**
     * Called with the held value when this instance is disposed.
     *
     * @param value the value that has been disposed, not null
     */
    public abstract void onDisposed(@j55 T value);
}
