/*
 * Callback that receives a new integer state.
 */
package unnamed;

public interface OnStateChangedListener {
    void onStateChanged(int newState);
}
