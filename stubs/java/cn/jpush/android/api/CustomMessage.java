// Plain stand-in for the JPush Android client's custom-message data class, not the real SDK.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
