/*
 * Receives HeyTap data messages through the compatible callback service. Each message goes to the
 * base handler with the application context and is then logged as JSON through the static
 * logMessage helper.
 */
package com.ralrevex.tools.third.push.service.p;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import unnamed.AppLogger;

@Deprecated
public class PushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        byte[] content = dataMessage.getContent();
        // Gson serializes the whole DataMessage, and the result is tagged oppo-processMessage.
        logMessage("oppo-processMessage:"+new Gson().toJson(dataMessage));
    }

    /**
     * Public static helper that only forwards to AppLogger.
     */
    public static void logMessage(String msg) {
        AppLogger.debug(msg);
    }
}
