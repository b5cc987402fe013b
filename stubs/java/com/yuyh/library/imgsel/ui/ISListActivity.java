// Plain stand-in for ImageSelector (not the real one): the picture list cannot run here, so
// nothing is started and no result ever comes back.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.ImageSelectorConfig;

public final class ISListActivity {
    private ISListActivity() {
    }

    public static void startForResult(Activity activity, ImageSelectorConfig config, int requestCode) {
    }

    public static void startForResult(Fragment fragment, ImageSelectorConfig config, int requestCode) {
    }

    public static void startForResult(android.app.Fragment fragment, ImageSelectorConfig config, int requestCode) {
    }
}
