/*
 * Plain holder: the code is fixed at construction, and the message is set afterwards through
 * setMessage and kept as memo.
 */
package unnamed;

/**
 * Result of a payment, posted as an event: the SDK's result code (0 is success) and its message.
 */
public class PayResult {
    public int resultCode;
    /**
     * Null until setMessage is called.
     */
    public String memo;

    public PayResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.memo = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMemo() {
        return memo;
    }
}
