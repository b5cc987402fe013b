/*
 * Logging facade whose log methods all do nothing: enabled is false, counter is null and
 * getLogLevel returns -1. Only truncate does real work.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class Logger2 {
    public final static boolean enabled = false;

    public final static AtomicInteger counter = null;

    public static final int MAX_LOG_LENGTH = 127;

    public static int getLogLevel(String message) {
        return -1;
    }

    public static void logDebug(String message) {
    }

    public static void logWarn(String format, Object tag) {
    }

    public static void logWithTwoArgs(String format, Object tag, Object message) {
    }

    public static void logWithThreeArgs(String format, Object tag, Object errorMessage, Object fullMessage) {
    }

    public static void logWithCode(String message, int id) {
    }

    public static void flush() {
    }

    /**
     * A message longer than 127 characters comes back as its first 126, since substring excludes
     * index 126; for example, 200 characters become 126. Messages of 127 or fewer are returned
     * unchanged, and a null message throws.
     */
    public static String truncate(String message) {
        if (message.length() > MAX_LOG_LENGTH) {
            return message.substring(0, MAX_LOG_LENGTH - 1);
        } else {
            return message;
        }
    }
}
