/*
 * Implements each Logger method it overrides with an empty body, so anything passed to it is
 * dropped without output. It can be handed to code that needs a Logger when logging should be off,
 * so callers need no null checks.
 */
package unnamed;

/**
 * A logger implementation that does nothing.
 */
public class NullLogger implements Logger {
    /**
     * Arguments are never formatted or read, so a call costs only the varargs array built at the
     * call site.
     */
    @Override
    public void logConfig(String message, Object... args) {
    }

    @Override
    public void logDebug(String format, Object... args) {
    }

    @Override
    public void logError(String format, Object... args) {
    }

    @Override
    public void logExtra(String message, Object... args) {
    }

    @Override
    public void logFine(String format, Object... args) {
    }

    @Override
    public void logGroup(String format, Object... args) {
    }

    @Override
    public void logHeader(String message, Object... args) {
    }

    @Override
    public void logHttp(String message, Object... args) {
    }

    @Override
    public void logInfo(String message, Object... args) {
    }

    @Override
    public void logKeep(String message, Object... args) {
    }

    @Override
    public void logKey(String message, Object... args) {
    }

    @Override
    public void logLocation(String message, Object... args) {
    }

    @Override
    public void logMessage(String message, Object... args) {
    }

    @Override
    public void logNotice(String message, Object... args) {
    }

    @Override
    public void logPrint(String message, Object... args) {
    }

    @Override
    public void logRequest(String message, Object... args) {
    }

    @Override
    public void logSystem(String message, Object... args) {
    }

    @Override
    public void logTrace(String format, Object... args) {
    }

    @Override
    public void logUpdate(String message, Object... args) {
    }

    @Override
    public void logVerbose(String message, Object... args) {
    }

    @Override
    public void logWarn(String format, Object... args) {
    }

    @Override
    public void logYield(String message, Object... args) {
    }

    @Override
    public void logZone(String message, Object... args) {
    }
}
