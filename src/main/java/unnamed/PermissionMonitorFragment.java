/*
 * Runs runtime permission checks and requests from a fragment attached to a host activity or
 * fragment, and forwards activity results and lifecycle callbacks to registered listeners.
 * forActivity and forFragment cache the app's target SDK once and obtain the instance through
 * obtainFragment. checkAndRequest then either answers the callback at once or asks the system, and
 * the answer arrives in onRequestPermissionsResult through the stored permissionCallback.
 * requestWithRationale wraps the caller's callback so that a denial can open a RationaleDialog,
 * whose pending permissions onStart checks again. Because targetSdk is static, every instance in
 * the process shares the first value cached.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * the default realization of {@link PermissionMonitor}
 * contain runtime permissions monitor
 */
public class PermissionMonitorFragment extends Fragment
        implements PermissionMonitor {

    /**
     * The tag passed to the FragmentManager calls in obtainFragment.
     */
    public static final String FRAGMENT_TAG = "YU_MONITOR_FRAGMENT_TAG";
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult;
     * activity results are forwarded whatever their code.
     */
    public static final int REQUEST_CODE = 20;

    public LifecycleListener lifecycleListener;
    public FileMonitor monitor;
    public ActivityResultListener resultCallback;
    public PermissionCallback permissionCallback;
    /**
     * 0 means not yet cached; cacheTargetSdk sets it once and never changes it afterwards. While
     * it is 0, checkAndRequest treats the app as targeting below Android 8.0.
     */
    public static int targetSdk = 0;


    /**
     * A missing, detached or activity-less fragment gets a fresh unattached instance. Its
     * getContext() is null, so checkAndRequest on it returns without calling the callback.
     */
    public static PermissionMonitor forFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
            return new PermissionMonitorFragment();
        }

        cacheTargetSdk(fragment.getActivity().getApplicationInfo());
        return obtainFragment(fragment.getChildFragmentManager());
    }

    /**
     * Works like forFragment; a null or finishing activity also gets an unattached instance.
     */
    public static PermissionMonitor forActivity(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return new PermissionMonitorFragment();
        }

        cacheTargetSdk(activity.getApplicationInfo());
        return obtainFragment(activity.getSupportFragmentManager());
    }

    /**
     * Casts whatever the manager returns for FRAGMENT_TAG. When that is null, a new instance is
     * created, passed with the tag through the chained manager calls and returned.
     */
    public static PermissionMonitorFragment obtainFragment(FragmentManager manager) {
        PermissionMonitorFragment monitorFragment =
                (PermissionMonitorFragment) manager.g(FRAGMENT_TAG);
        if (monitorFragment == null) {
            monitorFragment = new PermissionMonitorFragment();
            manager.b()
                    .d(monitorFragment, FRAGMENT_TAG)
                    .j();
            manager.e();
        }
        return monitorFragment;
    }


    /**
     * get all denied permissions
     */
    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        // Keeps the input order and any duplicates; an empty input gives an empty list.
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            if (ContextCompat.checkSelfPermission(activity, value) !=
                    PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }


    public static void cacheTargetSdk(ApplicationInfo applicationInfo) {
        // The first non-null ApplicationInfo wins; every later call returns here.
        if (targetSdk != 0) {
            return;
        }

        if (applicationInfo != null) {
            targetSdk = applicationInfo.targetSdkVersion;
        }
    }

    @Override
    public void startIntent(Intent intent, int requestCode, ActivityResultListener callback) {
        // Only one result listener is kept, so a later call replaces it for all outstanding
        // requests.
        resultCallback = callback;
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void checkAndRequest(String[] permissions, PermissionCallback callback, String rationale) {
        // A null permissions array, a null callback or a missing context ends the call silently,
        // and no callback is made.
        if (permissions == null || callback == null || getContext() == null) {
            return;
        }

        List<String> deniedPermissions = findDeniedPermissions(getActivity(), permissions);
        // Stored for onRequestPermissionsResult; each call replaces the previous callback.
        permissionCallback = callback;
        // Example: on an API 30 device with targetSdk 25, no system dialog appears, and
        // hasPermissions, including its app-op check, decides the answer directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdk < Build.VERSION_CODES.O) {
            //compat android 6.0 and lower android 8.0
            if (hasPermissions(getContext(), permissions)) {
                callback.onGranted();
            } else {
                notifyDenied(callback, deniedPermissions);
            }
            return;
        }

        // Reached when targetSdk is 26 or higher, or on devices below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && deniedPermissions.size() > 0) {
            // A null or empty rationale, or a missing or finishing activity, goes straight to the
            // system request; otherwise the rationale dialog asks first.
            if (TextUtils.isEmpty(rationale) || getActivity() == null || getActivity().isFinishing()) {
                requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]),
                        REQUEST_CODE);
            } else {
                showRationale(deniedPermissions, callback, rationale);
            }
        } else {
            // Covers devices below API 23, or the case where checkSelfPermission denies nothing.
            // hasPermissions still checks app-ops, so if every permission is granted but one op is
            // not allowed, onDenied is called with an empty list.
            if (hasPermissions(getContext(), permissions)) {
                callback.onGranted();
            } else {
                notifyDenied(callback, deniedPermissions);
            }
        }
    }

    @Override
    public void startMonitor(File file) {
        // The monitor is built only once; a later call with a different file reuses the first
        // monitor but starts it again.
        if (monitor == null) {
            monitor = new FileMonitor(file);
        }
        monitor.start(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor sees the result first and then the listener from startIntent; both receive
        // every request code.
        if (monitor != null) {
            monitor.onResult(getActivity(), requestCode, resultCode, data);
        }

        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each lifecycle method calls super first and then forwards to lifecycleListener if one is
     * set. A listener set after a callback has already run does not see that callback.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleListener != null) {
            lifecycleListener.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results with other codes, or results that arrive after the fragment has lost its
        // context, are ignored.
        if (REQUEST_CODE == requestCode && getContext() != null) {
            int length = permissions.length;
            List<String> deniedPermissions = new ArrayList<>();
            List<Boolean> rationale = new ArrayList<>();
            boolean isAllGranted = true;
            // deniedPermissions and rationale grow together, so index i of one matches index i of
            // the other. Each flag records whether the system would show a rationale for that
            // permission.
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    deniedPermissions.add(permissions[i]);
                    rationale.add(shouldShowRequestPermissionRationale(permissions[i]));
                }
            }

            // Both branches check hasPermissions again, so the answer follows the current state
            // rather than grantResults alone. A denied result for a permission that is now granted
            // still gives onGranted, and all grants with an app-op not allowed give onDenied with
            // empty lists.
            if (isAllGranted && permissionCallback != null &&
                    hasPermissions(getContext(), permissions)) {
                permissionCallback.onGranted();
            } else if (permissionCallback != null) {
                if (hasPermissions(getContext(), permissions)) {
                    permissionCallback.onGranted();
                } else {
                    permissionCallback.onDenied(deniedPermissions, rationale);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleListener != null) {
            lifecycleListener.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A pending rationale dialog is shown again on restart if no permissions are recorded as
        // pending, or if all recorded ones now pass hasPermissions.
        if (rationaleDialog != null && rationaleDialog.isPending() && getActivity() != null &&
                (pendingPermissions == null || hasPermissions(getActivity(), pendingPermissions))) {
            rationaleDialog.showPending();
        }
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }


    /**
     * An empty array gives true. Each permission must pass checkSelfPermission and, when it maps
     * to an app-op, noteProxyOp with MODE_ALLOWED; the first failure returns false.
     */
    public final boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        // Runtime permissions exist only from Android 6.0 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String permission : permissions) {
            //has denied
            if (ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_DENIED) {
                return false;
            }

            // the app-op belonging to the permission must be allowed as well
            String op = AppOpsManagerCompat.permissionToOp(permission);
            if (op != null && AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName()) !=
                    AppOpsManagerCompat.MODE_ALLOWED) {
                return false;
            }
        }
        return true;
    }

    public final void notifyDenied(PermissionCallback callback,
                                   List<String> deniedPermissions) {
        // Adds one false per denied permission, keeping both list sizes equal. In
        // requestWithRationale, any false flag makes the rationale dialog open.
        List<Boolean> rationale = new LinkedList<>();
        for (int i = 0; i < deniedPermissions.size(); i++) {
            rationale.add(false);
        }
        callback.onDenied(deniedPermissions, rationale);
    }

    /**
     * Without an activity nothing is shown and the callback is never called. The dialog cannot be
     * cancelled and has only an OK button, which starts the system request on API 23 and above.
     */
    public final void showRationale(List<String> permissions,
                                    PermissionCallback callback,
                                    String message) {
        if (getActivity() == null) {
            return;
        }

        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int size = permissions.size();
                            requestPermissions(permissions.toArray(new String[size]), REQUEST_CODE);
                        } else {
                            callback.onGranted();
                        }
                    }
                })
                .create().show();

    }


    public String[] pendingPermissions;

    /**
     * With a null rationale, checkAndRequest never shows its own dialog before requesting.
     */
    @Override
    public void requestWithCallback(String[] fetchPermissions,
                                    PermissionCallback listener) {
        checkAndRequest(fetchPermissions, listener, null);
    }

    public RationaleDialog rationaleDialog;

    /**
     * Inside this method, permissionCallback refers to the parameter, not the field; the field is
     * set to the wrapper by checkAndRequest. The String rationale goes to checkAndRequest, while
     * the List rationale inside onDenied is the per-permission flag list.
     */
    @Override
    public void requestWithRationale(String[] fetchPermissions,
                                     final String message,
                                     final DialogInterface.OnClickListener listener,
                                     final PermissionCallback permissionCallback,
                                     String rationale) {
        checkAndRequest(fetchPermissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> grantedPermissions, List<Boolean> rationale) {
                boolean shouldRationale = false;
                // shouldRationale becomes true if any flag is false. For example, flags [true,
                // false] give true and open the dialog, while [true, true] give false.
                for (Boolean rationaleValue : rationale) {
                    shouldRationale |= !rationaleValue;
                }

                // If every flag is true (which includes an empty list) and the device is below API
                // 23 or targetSdk is 26 or higher, the denial goes straight to the caller with no
                // dialog.
                if (!shouldRationale && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getTargetSdk() >= Build.VERSION_CODES.O)) {
                    if (permissionCallback != null) {
                        permissionCallback.onDenied(grantedPermissions, rationale);
                    }
                    return;
                }

                // Recorded so that onStart can show the dialog again; cleared when the dialog's
                // button is clicked.
                setPendingPermissions(PermissionMonitorFragment.this, grantedPermissions.toArray(new String[0]));
                // Created once per fragment and reused for later denials.
                if (getRationaleDialog(PermissionMonitorFragment.this) == null) {
                    setRationaleDialog(PermissionMonitorFragment.this, new RationaleDialog(getActivity()));
                }

                getRationaleDialog(PermissionMonitorFragment.this)
                        .show(getActivity(), message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Without a listener the click only dismisses the dialog, and on
                                // this path the caller's permissionCallback never receives
                                // onDenied.
                                setPendingPermissions(PermissionMonitorFragment.this, null);
                                if (listener != null) {
                                    listener.onClick(dialog, which);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        }, rationale);
    }

    @Override
    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Passes a null rationale, so the only rationale UI is the RationaleDialog shown after a
     * denial.
     */
    @Override
    public void requestWithRationaleDefault(String[] fetchPermissions, String message, DialogInterface.OnClickListener listener, PermissionCallback permissionCallback) {
        requestWithRationale(fetchPermissions, message, listener, permissionCallback, null);
    }

    /**
     * Returns 0 until cacheTargetSdk has seen an ApplicationInfo.
     */
    public static int getTargetSdk() {
        return targetSdk;
    }

    /**
     * A static setter used from the anonymous callbacks; like setPendingPermissions, it returns
     * the value it stored.
     */
    public static RationaleDialog setRationaleDialog(PermissionMonitorFragment fragment, RationaleDialog rationaleDialog) {
        fragment.rationaleDialog = rationaleDialog;
        return rationaleDialog;
    }

    public static RationaleDialog getRationaleDialog(PermissionMonitorFragment fragment) {
        return fragment.rationaleDialog;
    }

    public static String[] setPendingPermissions(PermissionMonitorFragment fragment, String[] pendingPermissions) {
        fragment.pendingPermissions = pendingPermissions;
        return pendingPermissions;
    }
}
