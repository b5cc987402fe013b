/*
 * A bare Android service that only logs when it is created and started, and that cannot be bound.
 */
package com.ralrevex.tools.third.push.service.p;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppLogger;
import unnamed.Nullable2;

public class OPPODemoService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug("DemoService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug("DemoService onStartCommand");
        // The start mode it returns comes from the default Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable2
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }
}
