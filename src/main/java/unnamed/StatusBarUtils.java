/*
 * setLightStatusBar does the work, and the other two methods only forward to it, so all three
 * behave the same.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar icon colour: a light status bar (for a white title bar) gets dark icons and text,
 * otherwise they are white.
 */
public class StatusBarUtils {

    public static void setLightStatusBar(Window window, boolean light) {
        // A null window, or an Android version below M (API 23), leaves the bar unchanged because
        // the light flag does not exist there.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        // Starting from the current flags means only the light bit changes and every other system
        // UI flag is kept.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Window window, boolean light) {
        setLightStatusBar(window, light);
    }

    public static void setStatusBarLight(Window window, boolean light) {
        setLightStatusBar(window, light);
    }
}
