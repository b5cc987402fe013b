package unnamed;

/**
 * Listener for lifecycle events.
 */
public interface LifecycleListener {

    /**
     * Each callback takes no arguments, so implementations must keep any state they need
     * themselves.
     */
    void onStart();

    void onStop();

    void onDestroy();
}
