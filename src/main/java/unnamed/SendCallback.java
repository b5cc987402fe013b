/*
 * Listener for a send operation: start, success result, error, messages and finish.
 */
package unnamed;

public interface SendCallback {
    void onStart();
    
    void onSuccess(SendResult result);
    
    void onError(Exception error);
    
    void onMessage(String msg);
    
    void onFinish();
}
