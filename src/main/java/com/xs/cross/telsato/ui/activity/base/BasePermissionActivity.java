/*
 * Requests Android runtime permissions by kind and reports the outcome to one permissionCallback.
 * The codes are 1 for granted, -1 (noPermissionCode) for denied, and 0 (noRequestCode) for denied
 * with no rationale to show. requestPermission maps a flag to permissions through
 * getPermissionsFor and picks title and tip strings. requestPermissionsWithDialog then either
 * reports 1 at once or hands the request and text to PermissionUtils. onRequestPermissionsResult
 * handles results tagged with REQUEST_CODE. permissionList is shared working state that each check
 * clears and refills.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

import com.telsato.tools.Callbacks;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;
import androidx.annotation.NonNull;

/**
 * 授权的基础类
 */
public abstract class BasePermissionActivity extends BaseActivity {
    /**
     * Replaced by each non-null callback passed to requestPermission. Every result code goes here.
     */
    public Callbacks.IndexCallback permissionCallback;
    /**
     * Same value as requestStorageAlt, the constant getPermissionsFor actually switches on.
     */
    public final int requestStorage = 1;
    public final int noPermissionCode = -1;
    public final int noRequestCode = 0;
    public boolean showToasts = true;

    /**
     * After any check, this holds the permissions from that check that are not granted.
     */
    public List<String> permissionList = new ArrayList<>();

    public BasePermissionActivity() {

    }

    /**
     * 权限的请求码自己随意定义就可以
     */
    public static final int REQUEST_CODE = 0X3e;
    public final int requestStorageAlt = 1;
    public final int requestCamera = 3;
    public final int requestBook = 4;

    /**
     * Flags 1, 3 and 4 select storage, camera and contacts. Any other flag, such as 2, gives an
     * empty array, which requestPermissionsWithDialog reports as 1 at once.
     */
    public String[] getPermissionsFor(int flag) {
        String[] permissions = null;
        switch (flag) {
            case requestStorageAlt:
                permissions = PermissionUtils.getStoragePermissions();
                break;
            case requestCamera:
                permissions = PermissionUtils.getCameraPermissions();
                break;
            case requestBook:
                //打开通信录
                permissions = PermissionUtils.getContactsPermissions();
                break;
        }
        if (permissions == null) {
            permissions = new String[]{};
        }
        return permissions;
    }

    public void notifyPermissionResult(int resultFlag) {
        if (permissionCallback != null) {
            permissionCallback.accept(resultFlag);
        }
    }

    /**
     * 判断是否所有权限都已授予
     */
    public boolean hasAllPermissions(String[] permissions) {
        // 逐个判断哪些权限未授予，未授予的权限存储到permissionList中
        permissionList.clear();
        // An empty array leaves the list empty, so the result is true.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        return permissionList.size() == 0;
    }


    /**
     * 动态权限申请显示提示框
     */
    public void requestPermissionsWithDialog(String[] permissions, int titleId, int contentId) {
        permissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        // The full array goes to PermissionUtils, including permissions already granted.
        if (!permissionList.isEmpty()) {
            PermissionUtils.requestActivityPermissionsWithTip(this, titleId, contentId, permissionCallback, permissions);
        } else {
            notifyPermissionResult(1);
        }
    }

    /**
     * 按权限类型申请权限，结果通过回调返回
     */
    public void requestPermission(int flag, Callbacks.IndexCallback callback) {
        // Each request's callback replaces the earlier one, so the result goes to the latest caller.
        if (callback != null) {
            permissionCallback = callback;
        }
        // getPermissionsFor replaces null with an empty array, so this branch is taken for every
        // flag.
        String[] permissions = getPermissionsFor(flag);
        if (permissions != null) {
            //申请醒目标题
            //默认申请的是内存权限
            int title = R.string.permission_save_t;
            int tip = R.string.permission_save_c;
            //申请拍照权限
            if (flag == requestCamera) {
                title = R.string.permission_camera_t;
                tip = R.string.permission_camera_c;
            } else if (flag == requestBook) {
                title = R.string.permission_book_t;
                tip = R.string.permission_book_c;
            }
            requestPermissionsWithDialog(permissions, title, tip);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results with other request codes are ignored here, apart from the super call.
        if (REQUEST_CODE == requestCode) {
            // isAllGranted becomes true when a denied entry is found. If grantResults is empty,
            // both flags stay false and 1 is reported.
            boolean isAllGranted = false;
            boolean showSetting = false;
            for (int i = 0; i < grantResults.length; i++) {
                // Each check clears and refills permissionList for that single permission.
                if (!hasAllPermissions(new String[]{permissions[i]}) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showSetting = true;
                }
                //判断是否所有的权限都已经授予
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // The loop stops at the first denied entry, so showSetting covers only entries
                    // up to that one. Example: results [GRANTED, DENIED] check both; [DENIED,
                    // GRANTED] check only the first.
                    isAllGranted = true;
                    break;
                }
            }
            //在权限通过，或者权限被拒绝并且已经勾选了不再提示的时候可以自定义操作
            if (isAllGranted && showSetting) {
                //用户拒绝并勾选了不再提示,这时只能手动开启了
                if (showToasts) {
                    ToastUtils.showResId(R.string.please_set_permission_in_the_application);
                }
                // Reported when a denied permission also has no rationale to show. The toast can
                // be switched off with showToasts.
                notifyPermissionResult(noRequestCode);
            } else if (isAllGranted) {
                //用户拒绝了权限
                if (showToasts) {
                    ToastUtils.showResId(R.string.permission_denied_can_not_work);
                }
                // Reported when a permission was denied but a rationale can still be shown.
                notifyPermissionResult(noPermissionCode);
            } else {
                //权限被同意
                notifyPermissionResult(1);
            }
        }
    }


    /**
     * No request is made, and the shared permissionList is refilled as a side effect.
     */
    public boolean checkPermission(int flag) {
        return hasAllPermissions(getPermissionsFor(flag));
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

}
