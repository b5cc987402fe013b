// Plain stand-in for the JPush Android client's notification data class, not the real SDK.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
}
