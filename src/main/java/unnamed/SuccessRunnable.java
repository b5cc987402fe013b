/*
 * Calls onSuccess on the owner's current callback, doing nothing when it is null.
 */
package unnamed;

public class SuccessRunnable implements Runnable {

    public final ListenerHolder owner;

    public SuccessRunnable(ListenerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StatusCallback onFinishListenerCopy = owner.callback;
        if (onFinishListenerCopy != null) {
            onFinishListenerCopy.onSuccess();
        }
    }
}
