/*
 * Handles data messages from the HeyTap compatible callback service. The base class processes each
 * message with the application context, and the whole message is then serialized to JSON and
 * written to the debug log through logMessage.
 */
package com.ralrevex.tools.third.push.service;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import unnamed.AppLogger;

public class PushMessageService extends CompatibleDataMessageCallbackService {

    public PushMessageService() {
    }

    public static void logMessage(String log) {
        AppLogger.debug(log);
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // Passes the application context instead of the caller's context, so the base class never
        // receives the service context.
        super.processMessage(context.getApplicationContext(), dataMessage);
        String content = dataMessage.getContent();
        Gson gson = new Gson();
        String datajson = gson.toJson(dataMessage);
        logMessage("oppo-processMessage:"+datajson);
    }
}
