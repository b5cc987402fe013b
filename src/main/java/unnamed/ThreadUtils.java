/*
 * Provides process-wide executors: a bounded general pool, a single-thread executor, a fixed
 * four-thread IO pool and a two-thread scheduler. Each submit method wraps its task with
 * runSafely, so a thrown exception goes to the default uncaught handler instead of ending the
 * worker. shutdownAll stops all four with shutdownNow. The executors are static final and never
 * rebuilt, so any task submitted after shutdownAll is rejected.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs this gives min(7, 4) = 4 core threads and a maximum of 17; with 1 CPU it gives 2
     * core threads and a maximum of 3.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * Threads beyond the core size start only after these 128 slots are full.
     */
    public static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>(128);

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThreadPool #" + count.getAndIncrement());
        }
    };

    /**
     * When the queue is full and all maximum threads are busy, AbortPolicy makes execute throw
     * RejectedExecutionException.
     */
    public static final ThreadPoolExecutor POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            POOL_QUEUE,
            THREAD_FACTORY,
            new ThreadPoolExecutor.AbortPolicy()
    );

    static {
        // Idle core threads also exit after 30 seconds, so the pool can shrink to zero threads.
        POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static final Executor SINGLE_EXECUTOR = Executors.newSingleThreadExecutor(
            ThreadUtils::createSingleThread
    );

    public static Thread createSingleThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("SingleThread");
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }

    public static final Executor IO_EXECUTOR = Executors.newFixedThreadPool(
            4,
            ThreadUtils::createIoThread
    );

    public static Thread createIoThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("IO-Thread");
        t.setPriority(Thread.MIN_PRIORITY);
        // This handler is set only on the IO threads.
        t.setUncaughtExceptionHandler(ThreadUtils::onIoUncaught);
        return t;
    }

    public static void onIoUncaught(Thread t, Throwable e) {
    }

    public static final ScheduledPool SCHEDULER = new ScheduledPool();

    public static class ScheduledPool {
        public final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(
                2,
                ScheduledPool::createScheduledThread
        );

        public static Thread createScheduledThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("ScheduledThread");
            return t;
        }

        public void scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
            // Without the wrapper, a periodic task that throws is cancelled and never runs again.
            scheduler.scheduleAtFixedRate(wrapForSchedule(task), initialDelay, period, unit);
        }

        public void schedule(Runnable task, long delay, TimeUnit unit) {
            scheduler.schedule(wrapForSchedule(task), delay, unit);
        }

        public void shutdown() {
            // shutdownNow interrupts running tasks and drops tasks that are queued or delayed.
            scheduler.shutdownNow();
        }
    }

    public static void runSafely(Runnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            // Catches every Throwable, including Errors, and hands it to the process default
            // handler together with the current thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }

    public static Runnable wrapSafely(Runnable task) {
        return () -> runSafely(task);
    }
    public static Runnable wrapForSchedule(Runnable task) {
        return wrapSafely(task);
    }

    public static void executeOnPool(Runnable task) {
        POOL_EXECUTOR.execute(wrapSafely(task));
    }

    public static void executeOnIo(Runnable task) {
        IO_EXECUTOR.execute(wrapSafely(task));
    }

    public static void executeSingle(Runnable task) {
        SINGLE_EXECUTOR.execute(wrapSafely(task));
    }

    /**
     * The fields are typed Executor, so casts are needed to reach shutdownNow; IO_EXECUTOR was
     * created as a ThreadPoolExecutor and SINGLE_EXECUTOR as an ExecutorService.
     */
    public static void shutdownAll() {
        POOL_EXECUTOR.shutdownNow();
        ((ThreadPoolExecutor) IO_EXECUTOR).shutdownNow();
        ((ExecutorService) SINGLE_EXECUTOR).shutdownNow();
        SCHEDULER.shutdown();
    }

    // Runs an empty task on each executor and the scheduler, then shuts them all down.
    public final void exerciseAll() {
        executeOnPool(() -> emptyTaskA());
        executeOnIo(() -> emptyTaskB());
        executeSingle(() -> emptyTaskC());
        ThreadUtils.getScheduler().schedule(() -> emptyTaskD(), 5, TimeUnit.SECONDS);
        shutdownAll();
    }

    /**
     * Returns the one shared scheduler instance.
     */
    public static ScheduledPool getScheduler() {
        return SCHEDULER;
    }

    public static void emptyTaskA() {}
    public static void emptyTaskB() {}
    public static void emptyTaskC() {}
    public static void emptyTaskD() {}
}
