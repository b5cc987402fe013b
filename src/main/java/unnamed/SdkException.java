package unnamed;

/**
 * Sdk exception.
 */
public class SdkException extends Exception {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible when the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new Sdk exception.
     */
    public SdkException() {
        super();
    }

    /**
     * Instantiates a new Sdk exception.
     *
     * @param msg the msg
     */
    public SdkException(String msg) {
        super(msg);
    }

    /**
     * Instantiates a new Sdk exception.
     *
     * @param msg the msg
     * @param t   the t
     */
    public SdkException(String msg, Throwable t) {
        super(msg, t);
    }

    /**
     * Instantiates a new Sdk exception.
     *
     * @param t the t
     */
    public SdkException(Throwable t) {
        super(t);
    }
}
