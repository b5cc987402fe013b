/*
 * Runs LogCollector.collectLogs for the given collector, catching any Exception and logging it
 * through AppLogger so that it does not escape run().
 */
package unnamed;

/**
 * 安全运行的 Runnable
 */
public class SafeRunnable implements Runnable {
    public final LogCollector owner;

    public SafeRunnable (LogCollector logCollector){
        this.owner = logCollector;
    }

    @Override
    public void run () {
        try {
            LogCollector.collectLogs (owner);
        } catch (Exception e){
            AppLogger.error (e);
        }
    }
}
