// Plain stand-in for JCore's JCollectionAuth (JPush), not the real SDK: this stand-in collects
// nothing, so the consent switch has nothing to turn on or off.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean enable) {
    }
}
