// Plain stand-in for the Baidu action (conversion tracking) SDK, not the real one: it sends nothing
// to any server; with print-log on, each action is written to the Android log.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {
    private static boolean printLog;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void logAction(String type, JSONObject params) {
        if (printLog) {
            Log.d("BaiduAction", type + " " + params);
        }
    }
}
