// Plain stand-in for Huawei HMS's HmsInstanceId, not the real one: no registration with a push
// server takes place, so there is no token.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        // Unlike HMS, this declares no ApiException and never blocks.
        return null;
    }
}
