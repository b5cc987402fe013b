// Plain stand-in for the JPush Android client's command data class, not the real SDK.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;
}
