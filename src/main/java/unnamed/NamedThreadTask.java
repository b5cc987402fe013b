/*
 * Runs execute() with the current thread briefly renamed to a name built from a format string and
 * args by OkHttp's Util.format; the finally block restores the previous name.
 */
package unnamed;

import okhttp3.internal.Util;

public abstract class NamedThreadTask implements Runnable {
    public final String threadName;

    public NamedThreadTask(String threadName, Object... args) {
        this.threadName = Util.format(threadName, args);
    }

    public abstract void execute();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);

        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }
}
