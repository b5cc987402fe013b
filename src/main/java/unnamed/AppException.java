package unnamed;

public class AppException extends RuntimeException {

    /**
     * Constructor with no detail message.
     * <p>
     * The cause is not initialized, and may subsequently be initialized by a
     * call to {@link #initCause}.
     */
    public AppException() {
        super();
        // Prints this exception's stack trace as soon as it is created, even if it is never
        // thrown; the message constructor does not.
        printStackTrace();
    }

    /**
     * Constructor with detail message.
     * <p>
     * The cause is not initialized, and may subsequently be initialized by a
     * call to {@link #initCause}.
     *
     * @param message the detail message. The detail message is saved for
     *                later retrieval by the {@link #getMessage()} method.
     */
    public AppException(String message) {
        super(message);
    }
}
