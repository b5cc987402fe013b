/*
 * Holds two shared constants: a string flag and a 300,000 ms (five-minute) timeout.
 */
package unnamed;

public class Constants2 {
    public static final String VERSION_FLAG = "1";

    public static final int TIMEOUT_MS = 300000;
}
