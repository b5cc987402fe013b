package unnamed;

/**
 * A special kind of {@link RequestException} that has added a method to retrieve more detailed error
 * code for occurred exception.
 */
public abstract class QuicErrorException extends RequestException{
    /**
     * Subclasses supply the detailed code. The message and the cause go to the base exception.
     */
    public QuicErrorException(String message, Throwable cause) {
        super(message, cause);
    }


    /**
     * Get a more detailed error code.
     *
     * @return More detailed error code
     */
    public abstract int getQuicDetailedErrorCode();
}
