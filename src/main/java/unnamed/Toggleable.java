/*
 * Lifecycle listener type that carries a callback for changes in enabled state.
 */
package unnamed;

public interface Toggleable extends LifecycleListener {
    interface OnToggleListener {
        void onToggle(boolean enabled);
    }
}
