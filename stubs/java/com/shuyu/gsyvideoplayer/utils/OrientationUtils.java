// Plain stand-in for GSYVideoPlayer (not the real one): switches the activity between portrait and
// landscape when asked; it registers no sensor listener.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        // The player is ignored here.
        this.activity = activity;
    }

    public int getScreenType() {
        return screenType;
    }

    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    /** No orientation listener is registered by this stand-in, so there is nothing to release. */
    public void releaseListener() {
    }
}
