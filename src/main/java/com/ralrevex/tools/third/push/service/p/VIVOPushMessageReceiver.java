/*
 * Receives vivo push callbacks for clicked notifications and unvarnished pass-through messages.
 * Both overrides only delegate to OpenClientPushMessageReceiver and add no handling of their own.
 */
package com.ralrevex.tools.third.push.service.p;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver{

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);
    }
}
