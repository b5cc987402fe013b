/*
 * Holds two static helpers: debug logging through AppLogger, and a null-to-empty string guard.
 */
package unnamed;

/**
 * Shared helpers of the small tracker utilities.
 */
public class BaseUtils {

    public static void logDebug(String info) {
        AppLogger.debug(info);
    }

    /**
     * Null becomes "", so a missing field is sent as an empty value.
     */
    public static String safeString(String value) {
        return value == null ? "" : value;
    }
}
