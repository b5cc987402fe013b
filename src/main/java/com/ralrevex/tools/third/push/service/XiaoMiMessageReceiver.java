/*
 * Handles Xiaomi push callbacks. Arriving and clicked notifications are logged as JSON, a click
 * opens the main screen with the message's param extra, and a register result can save the
 * returned ID through PushTokenManager. Each override also calls the SDK's own handler.
 */
package com.ralrevex.tools.third.push.service;

import android.content.Context;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppLogger;
import unnamed.ManufacturerUtils;
import unnamed.PushTokenManager;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
        @Override
        public void onNotificationMessageArrived(Context context, MiPushMessage message) {
            AppLogger.debug("onNotificationMessageArrived:"+new Gson().toJson(message));
            super.onNotificationMessageArrived(context, message);

        }

        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {
            super.onNotificationMessageClicked(context, message);
            AppLogger.debug("onNotificationMessageClicked:"+new Gson().toJson(message));

            // The param entry of the extras map is passed on as it is, and Map.get gives null when
            // that key is absent.
            ActivityNavigator.openMainWithParam(context,message.getExtra().get("param"));
        }

        @Override
        public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
            super.onReceiveRegisterResult(context, message);
            // Results are acted on only when ManufacturerUtils reports a Xiaomi device.
            if (ManufacturerUtils.isXiaomi()) {
                String command = message.getCommand();
                List<String> arguments = message.getCommandArguments();
                // Only a register command with result code 0 and at least one argument stores its
                // first argument. Any other command or code is dropped.
                if(arguments!=null&&!arguments.isEmpty()) {
                    String cmdArg1 = arguments.get(0);
                    if ("register".equals(command)) {
                        if (message.getResultCode() == 0L) {
                            PushTokenManager.savePid(cmdArg1);
                        }
                    }
                }
            }
        }

        @Override
        public void onCommandResult(Context context, MiPushCommandMessage message) {
            super.onCommandResult(context, message);
        }
    }
