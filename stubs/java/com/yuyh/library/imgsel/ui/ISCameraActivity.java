// Plain stand-in for ImageSelector (not the real one): the camera page cannot run here, so
// nothing is started and no result ever comes back.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.CropConfig;

public final class ISCameraActivity {
    private ISCameraActivity() {
    }

    public static void startForResult(Activity activity, CropConfig config, int requestCode) {
    }

    public static void startForResult(android.app.Fragment fragment, CropConfig config, int requestCode) {
    }

    public static void startForResult(Fragment fragment, CropConfig config, int requestCode) {
    }
}
