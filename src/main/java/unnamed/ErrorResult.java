/*
 * Wraps a Throwable with a flag saying whether it was already handled. It also carries a
 * ValueHolder value slot that starts as null and is independent of the error.
 */
package unnamed;

public class ErrorResult implements ValueHolder {
    public final Throwable throwable;
    public final boolean handled;
    public Object value;

    /**
     * The one-argument form marks the error as not handled.
     */
    public ErrorResult(Throwable throwable) {
        this.throwable = throwable;
        handled = false;
    }

    public ErrorResult(Throwable throwable, boolean handled) {
        this.throwable = throwable;
        this.handled = handled;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isHandled() {
        return handled;
    }
}
