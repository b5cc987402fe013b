/*
 * Static helpers that check, request and explain Android runtime permissions, and that check the
 * location and notification switches. Requests flow from requestPermissionsWithTip or
 * requestActivityPermissionsWithTip, which may first show an explanation dialog, through
 * requestPermissionsWithDefaultTip, which adds the two toast texts, to requestPermissions. That
 * method subscribes to a PermissionRequester, and onPermissionResult turns each result into one of
 * three int codes for the caller's callback. Grant checks use ContextCompat.checkSelfPermission,
 * and the settings helpers open the matching system pages.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * The codes onPermissionResult passes to the callback: GRANTED when the result is granted,
     * RATIONALE when it is denied, and DENIED in the remaining case.
     */
    public static final int DENIED = -1;
    public static final int RATIONALE = 0;
    public static final int GRANTED = 1;

    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    @SuppressLint("CheckResult")
    public static void requestPermissions(PermissionRequester requester, Callbacks.IndexCallback callback, String[] noticeText, String... permissions) {
        // onPermissionResult runs for each result the request emits, and errors go to
        // onRequestError.
        requester
                .request(permissions)
                .subscribe(permission -> onPermissionResult(callback, noticeText, permission), PermissionUtils::onRequestError);
    }

    /**
     * Returns null, not an empty array, when nothing is missing, and also for an empty input. For
     * example, with {CAMERA, RECORD_AUDIO} where only CAMERA is granted, the result is
     * {RECORD_AUDIO}. Checks use the application context.
     */
    public static String[] getDeniedPermissions(String... permissions){
        List<String> permissionList = new ArrayList<>();
        boolean granted;
        for (int i = 0; i < permissions.length; i++) {
            granted = ContextCompat.checkSelfPermission(MyApp.getAppContext(), permissions[i]) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                permissionList.add(permissions[i]);
            }
        }
        if (permissionList.isEmpty()) {
            return null;
        }
        String[] deniedPermissionArray = new String[permissionList.size()];
        for (int i = 0; i < permissionList.size(); i++) {
            deniedPermissionArray[i] = permissionList.get(i);
        }
        return deniedPermissionArray;
    }

    public static String[] getContactsPermissions(){
        return new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    }

    public static String[] getReadContactsPermissions(){
        return new String[]{"android.permission.READ_CONTACTS"};
    }

    public static String[] getCameraPermissions(){
        return new String[]{"android.permission.CAMERA"};
    }

    public static String[] getStoragePermissions(){
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    public static String[] getAudioPermission() {
        return new String[]{"android.permission.RECORD_AUDIO"};
    }

    public static String[] getAudioAndBluetoothPermissions() {
        // BLUETOOTH_CONNECT is requested only on API level 31 (S) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{"android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT"};
        } else {
            return new String[]{"android.permission.RECORD_AUDIO"};
        }
    }

    public static String[] getStorageAndAudioPermissions(){
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO"};
    }

    /**
     * 跳转到系统通知设置页
     */
    public static void openNotificationSettings(Context context) {
        // Any exception from building or starting the intent is logged and swallowed, so callers
        // get no failure signal.
        try {
            logMessage("跳转通知设置");
            Intent localIntent = new Intent();
            // On O and above this opens the app's notification page by package name. On older
            // versions it opens the general app details page through a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            } else {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            context.startActivity(localIntent);
        } catch (Exception localException) {
            logMessage("goToAppNotificationSettings Exception");
        }
    }

    /**
     * Stops at the first permission that is not granted. An empty array returns false.
     */
    public static boolean hasMissingPermission(Context context, String[] permissions){
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED){
                return true;
            }
        }
        return false;
    }

    public static boolean checkLocationServiceEnabled(Context context){
        // Returns true when location is off, which is the opposite of what the name suggests. The
        // dialog is only shown, and the result is returned right away without waiting for the
        // user.
        boolean locationDisabled = !isLocationEnabled(context);
        if (locationDisabled){
            DialogHelper.createTwoButtonHintDialog(context, new String[]{CommonUtils.getStringRes(R.string.system_location_service_not_enabled), CommonUtils.getStringRes(R.string.please_go_and_open)}
                    , new String[]{CommonUtils.getStringRes(R.string.but_cancel), CommonUtils.getStringRes(R.string.cut_off)}
                    , new Callbacks.StringCallback() {
                @Override
                public void accept(String text) {
                    // The buttons are told apart by text, so only the button labelled with the
                    // cut_off string opens the location settings.
                    if (CommonUtils.getStringRes(R.string.cut_off).equals(text)){
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
            });
        }
        return locationDisabled;
    }

    public static boolean checkNotificationEnabled(Context context){
        // Like checkLocationServiceEnabled, this returns true when notifications are off. The
        // cut_off button goes to openAppNotificationSettings.
        boolean notificationDisabled = !isNotificationEnabled(context);
        if (notificationDisabled){
            DialogHelper.createTwoButtonHintDialog(context, new String[]{CommonUtils.getStringRes(R.string.system_notification_service_not_enabled), CommonUtils.getStringRes(R.string.please_go_and_open)}
                    , new String[]{CommonUtils.getStringRes(R.string.but_cancel), CommonUtils.getStringRes(R.string.cut_off)}
                    , new Callbacks.StringCallback() {
                @Override
                public void accept(String text) {
                    if (CommonUtils.getStringRes(R.string.cut_off).equals(text)){
                        openAppNotificationSettings(context);
                    }
                }
            });
        }
        return notificationDisabled;
    }

    public static boolean isLocationEnabled(Context context) {
        try {
            // Any mode other than LOCATION_MODE_OFF counts as enabled. If the setting is missing,
            // the exception is printed and the method returns false.
            return Settings.Secure.getInt(context.getContentResolver()
                    , Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean queryNotificationEnabled(Context context) {
        boolean val = false;
        try {
            // Any exception is logged and the method returns false.
            val = NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
        } catch (Exception e) {
            logMessage("查询权限出错：" + e);
        }
        return val;
    }

    /**
     * 判断是否开启通知栏权限
     * @param context 上下文对象
     */
    public static boolean isNotificationEnabled(Context context){
        boolean isOpened;
        // On O and above, notifications count as enabled unless the importance is IMPORTANCE_NONE.
        // Older versions use areNotificationsEnabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isOpened = NotificationManagerCompat.from(context).getImportance() != NotificationManager.IMPORTANCE_NONE;
        }else {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return isOpened;
    }

    public static void onPermissionResult(Callbacks.IndexCallback callback, String[] noticeText, PermissionResult permission) throws Throwable {
        // callback may be null. noticeText[0] is the denied toast and noticeText[1] the blocked
        // toast, and a shorter or null array just skips the toast.
        if (permission.granted) {
            // All requested permissions are granted
            if (callback != null) {
                callback.accept(GRANTED);
            }
        } else if (permission.denied) {
            if (callback != null) {
                callback.accept(RATIONALE);
            }
            if (noticeText != null && noticeText.length > 0) {
                ToastUtils.showShort(noticeText[0]);
            }
        } else {
            // At least one denied permission with ask never again
            // Need to go to the settings
            if (callback != null) {
                callback.accept(DENIED);
            }
            if (noticeText != null && noticeText.length > 1) {
                ToastUtils.showShort(noticeText[1]);
            }
        }
    }

    public static void onRequestError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        AppLogger.debug("权限申请出错：" + throwable.toString());
    }

    /**
     * 跳转到系统通知设置页
     */
    public static void openAppNotificationSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. Exceptions are
        // printed and swallowed.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
                context.startActivity(intent);
            } else {
                // Below O the same action is used, with the "app_package" and "app_uid" extras in
                // place of the Settings extras.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissionsWithTip(Fragment fragment, int titleTextRes, int messageTextRes, Callbacks.IndexCallback callback, String... permissions){
        // Returns without requesting and without calling the callback when there is no fragment or
        // it is not attached.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // The explanation dialog appears only when at least one permission is missing. The request
        // below still runs even when all are granted, and in that case the result comes back
        // through the callback.
        if (hasMissingPermission(fragment.getContext(), permissions)) {
            //弹窗说明为什么申请权限
            try {
                ((Base0Activity)fragment.getActivity()).showMessageDialog(CommonUtils.getStringRes(titleTextRes), CommonUtils.getStringRes(messageTextRes));
            }catch (Exception e){
                // A host activity that is not a Base0Activity fails the cast. This is only logged,
                // and the request goes ahead without the dialog.
                AppLogger.warn("这个类不在Base0Activity:" + fragment.getClass().getName());
            }
        }
        PermissionRequester requester = new PermissionRequester(fragment);
        requestPermissionsWithDefaultTip(requester, callback, permissions);
    }

    public static void requestActivityPermissionsWithTip(FragmentActivity activity, int titleTextRes, int messageTextRes, Callbacks.IndexCallback callback, String... permissions){
        if (activity == null) {
            return;
        }
        // Same flow as requestPermissionsWithTip, with the activity as both context and dialog
        // host.
        if (hasMissingPermission(activity, permissions)) {
            //弹窗说明为什么申请权限
            try {
                ((Base0Activity)activity).showMessageDialog(CommonUtils.getStringRes(titleTextRes), CommonUtils.getStringRes(messageTextRes));
            }catch (Exception e){
                AppLogger.warn("Base0Activity:" + activity.getClass().getName());
            }
        }
        PermissionRequester requester = new PermissionRequester(activity);
        requestPermissionsWithDefaultTip(requester, callback, permissions);
    }

    public static void requestPermissionsWithDefaultTip(PermissionRequester requester, Callbacks.IndexCallback callback, String... permissions){
        String deniedTip = CommonUtils.getStringRes(R.string.permission_denied_can_not_work);
        String blockedTip = CommonUtils.getStringRes(R.string.please_set_permission_in_the_application);
        // Order matters: the denied tip must be index 0 and the blocked tip index 1, to match how
        // onPermissionResult reads noticeText.
        requestPermissions(requester, callback, new String[]{deniedTip, blockedTip}, permissions);
    }

    public static boolean isStoragePermissionGranted(){
        // True only when getDeniedPermissions returns null, that is, when both storage permissions
        // are granted.
        return getDeniedPermissions(getStoragePermissions()) == null;
    }

    public static boolean isPermissionGranted(String... permissions){
        // An empty argument list also returns true, because getDeniedPermissions gives null for
        // it.
        return getDeniedPermissions(permissions) == null;
    }

    public static void logMessage(String message) {
        AppLogger.debug(message);
    }
}
