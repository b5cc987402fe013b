// Plain stand-in for the Honor push SDK's client, not the real one: there is no Honor push service
// here, so push is not supported and the token it answers with is null.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitToken) {
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        // The callback runs at once on the calling thread, never through onFailure.
        callback.onSuccess(null);
    }
}
