/*
 * Callback for success and integer status updates, with named constants for statuses zero to four.
 */
package unnamed;

/**
 * 状态回调
 */
public interface StatusCallback {
    int STATE_ZERO = 0;
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
    int STATE_FOUR = 4;

    //成功的回调
    void onSuccess();
    //回调的状态
    void onStatus(int status);

}
