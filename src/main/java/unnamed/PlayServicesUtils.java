/*
 * Looks up the Play Store package "com.android.vending": finding it returns true, and a
 * NameNotFoundException means it is not installed, which returns false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Checks for Google Play, which the Google map needs. */
public class PlayServicesUtils {

    public static boolean isGooglePlayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
