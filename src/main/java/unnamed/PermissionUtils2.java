/*
 * Checks runtime permissions, requests the missing ones, and sorts the user's answer into one of
 * three callbacks. checkAndRequestPermissions asks the system only for permissions that are not
 * yet granted, using request code 12. The activity's permission result is then meant for
 * handleRequestResult, which calls onSuccess when nothing was refused. Otherwise,
 * checkRationaleRecursive walks the refused indices in order and calls onShowRationale for the
 * first one that warrants a rationale, or onDenied if none does.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {

    public static boolean checkAndRequestPermissions(Activity activity, String... permissions) {
        List<String> requestList = new ArrayList<>();
        // Stays true only when every listed permission is already granted; a false return means a
        // request has just been started.
        boolean isAllPermissionToken = true;
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isAllPermissionToken = false;
                requestList.add(permission);
            }
        }
        if (!isAllPermissionToken) {
            // The fixed request code 12 is what the activity's result handler will receive for
            // this request.
            requestPermissions(activity, 12, requestList.toArray(new String[requestList.size()]));
        }
        return isAllPermissionToken;
    }

    public static void handleRequestResult(Activity activity,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults,
                                           PermissionCallback callback) {
        // An empty result array produces an empty list below, which leads straight to onSuccess.
        int n = grantResults.length;
        List<Integer> list = new ArrayList<>();
        if (n > 0) {
            for (int i = 0; i < n; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Stores indices rather than names, so permissions and grantResults must line
                    // up position by position.
                    list.add(i);
                }
            }
        }
        if (list.size() == 0) {
            callback.onSuccess();
        } else {
            checkRationaleRecursive(activity, callback, permissions, list, 0);
        }
    }

    public static void checkRationaleRecursive(Activity activity,
                                               PermissionCallback callback,
                                               String[] permissions,
                                               List<Integer> list, int n) {
        // Callers must pass a non-empty list and n below its size; handleRequestResult only calls
        // this when at least one index was refused.
        boolean mustRationale = ActivityCompat.shouldShowRequestPermissionRationale
                (activity, permissions[list.get(n)]);
        //弹窗说权限的用处，否则显示用户拒绝提示
        if (mustRationale) {
            callback.onShowRationale();
        } else {
            // Moves on to the next refused index. For example, with refused indices [0, 2], where
            // only index 2 warrants a rationale, the first call recurses once and then calls
            // onShowRationale, and exactly one callback fires.
            if (n < list.size() - 1) {
                checkRationaleRecursive(activity, callback, permissions, list, n + 1);
            } else {
                callback.onDenied();
            }
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public interface PermissionCallback {
        void onSuccess();

        void onShowRationale();

        void onDenied();
    }
}
