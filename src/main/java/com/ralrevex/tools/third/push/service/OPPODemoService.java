/*
 * A started service that logs when it is created and each time it is started, and refuses binding
 * by returning null from onBind.
 */
package com.ralrevex.tools.third.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppLogger;
import androidx.annotation.Nullable;

public class OPPODemoService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug("DemoService onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug("DemoService onStartCommand");
        // The base Service's return value, which sets the restart policy, is passed back
        // unchanged.
        return super.onStartCommand(intent, flags, startId);
    }
}
