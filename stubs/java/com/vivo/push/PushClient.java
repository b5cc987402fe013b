// Plain stand-in for the vivo push SDK's client, not the real one: no registration with a push
// server takes place, so the register id it answers with is null.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

public class PushClient {
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void getRegId(IPushQueryActionListener listener) {
        // The listener runs at once with null, never through onFail.
        listener.onSuccess(null);
    }
}
