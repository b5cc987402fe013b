// Plain stand-in for the JPush Android client's tag/alias/mobile-number result class, not the real
// SDK. The app only passes it on, so it carries nothing here.
package cn.jpush.android.api;

public class JPushMessage {
}
