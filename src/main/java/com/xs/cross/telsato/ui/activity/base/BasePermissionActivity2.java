/*
 * Requests Android runtime permissions by kind and reports to one permissionCallback: 1 for
 * granted, -1 (noPermissionCode) for denied, and 0 (noRequestCode) for denied with no rationale to
 * show. requestPermission stores the caller's callback and maps the flag to permissions through
 * getPermissionsFor. requestPermissionsNow reports 1 at once when all are held, and otherwise asks
 * the system directly with REQUEST_CODE. onRequestPermissionsResult turns that request's results
 * into one of the three codes. permissionList is shared working state that each check clears and
 * refills.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

import com.telsato.tools.Callbacks;
import unnamed.ToastUtils;
import androidx.annotation.NonNull;

/**
 * 授权的基础类
 */
@Deprecated
public abstract class BasePermissionActivity2 extends BaseActivity {
    public Callbacks.IndexCallback permissionCallback;
    public final int requestStorage = 1;
    public final int noPermissionCode = -1;
    public final int noRequestCode = 0;
    public boolean showToasts = true;

    public List<String> permissionList = new ArrayList<>();

    public BasePermissionActivity2() {

    }

    /**
     * 权限的请求码自己随意定义就可以
     */
    public static final int REQUEST_CODE = 0X3e;
    /**
     * Flags 1 to 4 select storage, camera plus storage, camera only, and contacts.
     */
    public final int requestStorageAlt = 1;
    public final int requestCamera = 2;
    public final int requestBook = 3;
    public final int requestContacts = 4;

    /**
     * Any flag outside 1 to 4 gives an empty array, which requestPermissionsNow reports as 1 at
     * once.
     */
    public String[] getPermissionsFor(int flag) {
        String[] permissions = null;
        switch (flag) {
            case requestStorageAlt:
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                break;
            case requestCamera:
                //打开照相机
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                break;
            // requestBook asks only for CAMERA.
            case requestBook:
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                };
                break;
            case requestContacts:
                //打开通信录
                permissions = new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                };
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

    public boolean hasAllPermissions(String[] permissions) {
        // 逐个判断哪些权限未授予，未授予的权限存储到permissionList中
        permissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        return permissionList.size() == 0;
    }


    /**
     * 动态权限申请，权限都已授予时直接回调成功
     */
    public void requestPermissionsNow(String[] permissions) {
        permissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        // The full array is passed, including permissions already granted. Its REQUEST_CODE is
        // what onRequestPermissionsResult matches.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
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
        // getPermissionsFor replaces null with an empty array, so this always proceeds to the
        // request.
        String[] permissions = getPermissionsFor(flag);
        if (permissions != null) {
            requestPermissionsNow(permissions);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results with other request codes are ignored here, apart from the super call.
        if (REQUEST_CODE == requestCode) {
            // isAllGranted becomes true when a denied entry is found. An empty grantResults leaves
            // both flags false and reports 1.
            boolean isAllGranted = false;
            boolean showSetting = false;
            for (int i = 0; i < grantResults.length; i++) {
                // Each check clears and refills permissionList for that one permission.
                if (!hasAllPermissions(new String[]{permissions[i]}) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showSetting = true;
                }
                //判断是否所有的权限都已经授予
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // The loop stops at the first denial, so showSetting reflects only entries up
                    // to it. Example: [GRANTED, DENIED] checks both; [DENIED, GRANTED] checks the
                    // first only.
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
                // A denial with no rationale to show reports 0, with a toast unless showToasts is
                // false.
                notifyPermissionResult(noRequestCode);
            } else if (isAllGranted) {
                //用户拒绝了权限
                if (showToasts) {
                    ToastUtils.showResId(R.string.permission_denied_can_not_work);
                }
                // A denial where a rationale can still be shown reports -1.
                notifyPermissionResult(noPermissionCode);
            } else {
                //权限被同意
                notifyPermissionResult(1);
            }
        }
    }

    /**
     * No request is made, and permissionList is refilled as a side effect.
     */
    public boolean checkPermission(int flag) {
        return hasAllPermissions(getPermissionsFor(flag));
    }

}
