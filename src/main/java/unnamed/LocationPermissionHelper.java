package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Location permission for web pages that ask for the position. */
public class LocationPermissionHelper {

    /** Request code the activity's onRequestPermissionsResult answers the web page with. */
    public static final int REQUEST_CODE = 2;

    /**
     * True when fine location is already granted. Otherwise asks for it (request code 2) and
     * returns false; the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static boolean checkLocationPermission(Activity activity) {
        // Only fine location counts as granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Both fine and coarse are requested, but only fine is checked, so a user who grants only
        // approximate location is asked again on the next call.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
        return false;
    }
}
