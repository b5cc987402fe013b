// Plain stand-in for Huawei AppGallery Connect's AGConnectServicesConfig, not the real one: the app
// ships no AppGallery Connect configuration, so no key has a value.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String key) {
        return null;
    }
}
