/*
 * Abstract dispatcher that hands runnable tasks to an executor, with or without a key. getDefault
 * returns one shared DefaultJobDispatcher, built when the holder class is first loaded.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class JobDispatcher {
    // holds the default instance, created on first use
    public static class DefaultHolder {
        public static final JobDispatcher INSTANCE = new DefaultJobDispatcher();
    }

    public static JobDispatcher getDefault() {
        return DefaultHolder.INSTANCE;
    }

    public abstract void dispatchWithKey(JobKey key, Executor testExecutor, Runnable asyncTask);

    public abstract void dispatch(Executor testExecutor, Runnable asyncTask);

}
