/*
 * Receives HeyTap data messages, lets the SDK's base handler process each one first, and then logs
 * the message serialized to JSON with Gson.
 */
package com.ralrevex.tools.third.push.service.p;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import unnamed.AppLogger;

@Deprecated
public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        AppLogger.debug("AppPushMessageService:"+new Gson().toJson(dataMessage));
    }
}
