// Plain stand-in for the JPush Android client (JPushInterface), not the real SDK: it connects to no
// push server, registers nothing and posts no notifications, so each call has nothing to do.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
