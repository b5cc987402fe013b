package unnamed;

/**
 *  Thrown when the maximum number of FORMAT records is exceeded.
 */
public class FormatOverflowException extends Exception {
    /**
     * The message is fixed; no count or limit is carried along.
     */
    public FormatOverflowException() {
        super("Internal error:  max number of FORMAT records exceeded");
    }
}
