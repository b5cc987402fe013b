/*
 * Static logging facade that forwards each call to a replaceable LogSink, which starts as a
 * DefaultLogSink.
 */
package unnamed;

public class LogManager {
    /**
     * Shared by every static method; setLogger replaces it for all later calls, and a null sink
     * makes them throw NullPointerException.
     */
    public static LogSink logger = new DefaultLogSink();

    public static void setLogger(LogSink logger) {
        LogManager.logger = logger;
    }

    public static void logError(String message, Throwable error) {
        logger.error(message, error);
    }

    public static void logInfo(String message) {
        logger.info(message);
    }

    public static void logWarning(String message, Throwable error) {
        logger.warn(message, error);
    }

    public static void logDebug(String message) {
        logger.debug(message);
    }
}
