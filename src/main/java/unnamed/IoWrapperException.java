package unnamed;

import java.io.IOException;

/**
 * An IOException that carries another throwable as its cause.
 */
public class IoWrapperException extends IOException {
    private static final long serialVersionUID = 1;

    public IoWrapperException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public IoWrapperException(Throwable cause) {
        // The message is the cause's toString, or null when the cause is null.
        super(cause == null ? null : cause.toString());
        initCause(cause);
    }

}
