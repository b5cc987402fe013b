/*
 * Receives data messages from the HeyTap push SDK, lets the base callback service process each one
 * first, then writes the whole message as JSON to the debug log.
 */
package com.ralrevex.tools.third.push.service;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import unnamed.AppLogger;

public class AppPushMessageService extends DataMessageCallbackService {

    public AppPushMessageService() {
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        AppLogger.debug("AppPushMessageService:"+new Gson().toJson(dataMessage));
    }
}
