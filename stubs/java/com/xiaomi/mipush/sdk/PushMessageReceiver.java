// Plain stand-in for the Xiaomi push SDK's message receiver, not the real one: a receiver whose
// callbacks do nothing; no push server ever sends it anything here.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Unlike the SDK's receiver, this one never dispatches to the callbacks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
