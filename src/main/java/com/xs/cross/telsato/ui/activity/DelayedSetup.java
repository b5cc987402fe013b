/*
 * Finishes startup after the user accepts the consent dialog: records acceptance, starts the SDKs
 * and payment, loads user data, then closes the dialog. These are the steps MainActivity runs
 * directly for users who accepted earlier.
 */
package com.xs.cross.telsato.ui.activity;

import com.xs.cross.telsato.MyApp;

import unnamed.AppSettings;
import unnamed.PayLabels;

public class DelayedSetup implements Runnable {
    private final MainActivity activity;

    public DelayedSetup(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppSettings.setAcceptPrivacy(true);
        MyApp.getInstance().initSdks();
        PayLabels.startPayment(activity.getContext(), activity);
        activity.refreshUserData();
        activity.loginDialog.dismiss();
    }
}
