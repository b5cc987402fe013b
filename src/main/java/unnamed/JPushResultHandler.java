/*
 * A lazily created singleton that receives JPush results for tag, tag check, alias and mobile
 * number operations. Each handler ignores the context and only writes the result to the debug log
 * under the operation's name.
 */
package unnamed;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush tag, alias and mobile-number operations and logs them.
 */
public class JPushResultHandler {

    public static JPushResultHandler instance;

    /**
     * synchronized so two threads racing on the first call cannot create two instances.
     */
    public static synchronized JPushResultHandler getInstance() {
        if (instance == null) {
            instance = new JPushResultHandler();
        }
        return instance;
    }

    public void handleTagResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
        log("checkTag", jPushMessage);
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void handleMobileNumberResult(Context context, JPushMessage jPushMessage) {
        log("mobileNumber", jPushMessage);
    }

    public void log(String operation, JPushMessage jPushMessage) {
        // The content comes from JPushMessage's toString; a log line reads "[alias] " followed by
        // that text, under the log tag "tag1-".
        AppLogger.debug("tag1-", "[" + operation + "] " + jPushMessage);
    }
}
