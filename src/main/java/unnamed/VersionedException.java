/*
 * Checked exception whose message always ends with a fixed version suffix; every constructor
 * appends it, and the cause-only constructor supplies a default message.
 */
package unnamed;

public class VersionedException
        extends Exception {
    public VersionedException(String message) {
        super(message + ". Version: 8.1.2");
    }

    public VersionedException(String s, Throwable throwable) {
        super(s + ". Version: 8.1.2", throwable);
    }

    public VersionedException(Throwable throwable) {
        super("No explanation error. Version: 8.1.2", throwable);
    }
}
