/*
 * Holds the app-wide Dispatcher instances as static fields, each passed once through an RxPlugins
 * init hook when the class is initialized. The getters pass them through RxPlugins again on every
 * call, except getUnconfined, which returns its field directly. Each supplier reads a nested
 * holder class, so the concrete dispatcher is built only when that supplier's get() first runs.
 * start and stop walk the same five dispatchers and then DispatcherPool, in the same order. The
 * factory methods wrap a caller's Executor in a new ExecutorDispatcher on each call.
 */
package unnamed;

import java.util.concurrent.Executor;
import androidx.annotation.NonNull;

public final class AppDispatchers {

    /**
     * Public, yet any call throws, so the class is used only through its static members.
     */
    public AppDispatchers() {
        throw new IllegalStateException("No instances!");
    }

    public static void start() {
        getDefault().start();
        getIo().start();
        getSingle().start();
        getMain().start();
        getUnconfined().start();
        DispatcherPool.start();
    }

    public static void stop() {
        getDefault().stop();
        getIo().stop();
        getSingle().stop();
        getMain().stop();
        getUnconfined().stop();
        DispatcherPool.stop();
    }

    @NonNull
    public static Dispatcher getDefault() {
        return RxPlugins.onDefault(defaultDispatcher);
    }

    /**
     * @param executor the executor that runs the work
     */
    @NonNull
    public static Dispatcher newExecutorDispatcher(@NonNull Executor executor) {
        // Both flags are false; newInterruptibleDispatcher and newFairDispatcher below pass caller
        // values for the second and then also the third constructor argument.
        return new ExecutorDispatcher(executor, false, false);
    }

    @NonNull
    public static Dispatcher newInterruptibleDispatcher(@NonNull Executor executor, boolean interruptibleWorker) {
        return new ExecutorDispatcher(executor, interruptibleWorker, false);
    }

    @NonNull
    public static Dispatcher newFairDispatcher(@NonNull Executor executor, boolean interruptibleWorker, boolean fair) {
        return new ExecutorDispatcher(executor, interruptibleWorker, fair);
    }

    @NonNull
    public static Dispatcher getIo() {
        // Passes cpuDispatcher, which CpuSupplier fills from CpuHolder, an IoDispatcher.
        return RxPlugins.onIo(cpuDispatcher);
    }

    @NonNull
    public static Dispatcher getSingle() {
        // singleDispatcher comes from SingleSupplier, which reads IoHolder, a SingleDispatcher.
        return RxPlugins.onSingle(singleDispatcher);
    }

    @NonNull
    public static Dispatcher getMain() {
        return RxPlugins.onMain(mainDispatcher);
    }

    @NonNull
    public static Dispatcher getUnconfined() {
        // No RxPlugins hook is applied here, unlike the other getters.
        return unconfinedDispatcher;
    }

    /**
     * Static fields initialize in the order written, main first and single last, when the class is
     * first used.
     */
    @NonNull
    public static final Dispatcher mainDispatcher = RxPlugins.initMain(new MainSupplier());
    @NonNull
    public static final Dispatcher defaultDispatcher = RxPlugins.initDefault(new DefaultSupplier());
    @NonNull
    public final static Dispatcher cpuDispatcher = RxPlugins.initIo(new CpuSupplier());
    @NonNull
    public static final Dispatcher unconfinedDispatcher = UnconfinedDispatcher.instance();
    @NonNull
    public final static Dispatcher singleDispatcher = RxPlugins.initSingle(new SingleSupplier());


    public final static class CpuSupplier implements ValueSupplier<Dispatcher> {

        @Override
        public Dispatcher get() {
            return CpuHolder.INSTANCE;
        }
    }

    public final static class SingleSupplier implements ValueSupplier<Dispatcher> {

        @Override
        public Dispatcher get() {
            return IoHolder.INSTANCE;
        }
    }

    public final static class DefaultSupplier implements ValueSupplier<Dispatcher> {


        @Override
        public Dispatcher get() {
            return DefaultHolder.INSTANCE;
        }
    }

    public final static class MainSupplier implements ValueSupplier<Dispatcher> {

        @Override
        public Dispatcher get() {
            return MainHolder.INSTANCE;
        }
    }


    /**
     * The JVM initializes each holder class only on first access to INSTANCE, so each instance is
     * created lazily and only once, even under concurrent first calls.
     */
    public static final class DefaultHolder {

        public static final Dispatcher INSTANCE = new DefaultDispatcher();
    }

    public static final class IoHolder {

        public static final Dispatcher INSTANCE = new SingleDispatcher();
    }

    public static final class CpuHolder {

        public static final Dispatcher INSTANCE = new IoDispatcher();
    }

    public static final class MainHolder {

        public static final Dispatcher INSTANCE = new MainDispatcher();
    }
}
