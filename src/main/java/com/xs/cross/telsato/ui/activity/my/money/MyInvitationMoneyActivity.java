/*
 * Invitation page with a share action in the title bar. The share button reads the invite URL from
 * AppSettings and, when the URL is non-empty, opens a bottom grid dialog with three choices. The
 * choices are a poster, a web link share and copying the link. The poster choice opens an
 * ExportDialog that is built once and reused. Its option 2 asks for storage permission before
 * saving the image, and every other option shares its bitmap.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.text.TextUtils;
import android.view.View;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.ExportDialog;
import unnamed.MyInvitationShareFragment;
import unnamed.PermissionUtils;
import unnamed.ShareUtils;
import unnamed.ToastUtils;

public class MyInvitationMoneyActivity extends BaseAddFragmentActivity {

    /**
     * Created on the first poster request and reused afterwards; null until then.
     */
    public ExportDialog shareDialog;
    /**
     * Set by shareInvitation; the poster path reads it back through getShareUrl.
     */
    public String shareUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_invitation_money;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.My_Invitation);
        setRightTextDefault(BaseActivity.getStringRes(R.string.share_app), view -> onShareClick(view));
        // currentFragment is inherited and is assigned before showFragmentWithArgs displays it.
        currentFragment = new MyInvitationShareFragment();
        showFragmentWithArgs(currentFragment);
    }

    @Override
    public void loadData() {
    }

    private void onShareClick(View view) {
        shareInvitation();
    }

    public final void shareInvitation() {
        shareUrl = AppSettings.getInviteUrl();
        // An empty or null URL stops here with an error toast, so the dialog never opens without a
        // link.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showResId(R.string.error);
            return;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            Base0Activity.logMessage("shareUrl:" + shareUrl);
            showShareDialog(shareUrl);
        } else {
            ToastUtils.showResId(R.string.error);
        }
    }

    public final void showShareDialog(String shareUrl) {
        // The dialog reports positions, so the order here sets the mapping: index 0 is poster, 1
        // is link share and 2 is copy.
        List<MyTypeBean> helps = new ArrayList<>();
        helps.add(new MyTypeBean(R.mipmap.ic_share_app_img, CommonUtils.getStringRes(R.string.share_exclusive_posters)));
        helps.add(new MyTypeBean(R.mipmap.ic_share_app_url, CommonUtils.getStringRes(R.string.share_registration_link)));
        helps.add(new MyTypeBean(R.mipmap.ic_share_app_copy, CommonUtils.getStringRes(R.string.share_copy_link)));

        DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_app_type
                , helps, new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int index) {
                        // The poster uses the field value, while the link and copy options use the
                        // method parameter; coming from shareInvitation these are the same string.
                        if (index == 0) {
                            //专属海报
                            showShareMenu(getShareUrl(MyInvitationMoneyActivity.this));
                        } else if (index == 1) {
                            //注册链接
                            String desc = CommonUtils.getStringRes(R.string.share_app_text);
                            // Shares the URL as a web page, with the app name as title, the share
                            // text as description and a 256 logo thumbnail; the trailing 0 is
                            // passed through unchanged.
                            ShareUtils.shareWebpageWithBitmap(shareUrl, BaseActivity.getStringRes(R.string.app_name), desc,
                                    ShareUtils.getLogo256Thumb(getContext()), 0);
                        } else if (index == 2) {
                            //复制注册链接
                            CommonUtils.copyWithToast(getContext(), shareUrl, "已成功复制注册链接");
                        }
                    }
                });
    }

    public final void showShareMenu(String url) {
        if (shareDialog == null) {
            shareDialog = new ExportDialog(getContext(), new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    // Index 2 saves the image and must get storage permission first; any other
                    // index shares the dialog's bitmap, with that index passed as the target.
                    if (index == 2) {
                        requestPermission(MyInvitationMoneyActivity.this);
                    } else {
                        ShareUtils.shareBitmap(shareDialog.getBitmap(), index);
                    }
                }
            });
        }
        // Called on every request, so a reused dialog still shows the URL it is given.
        shareDialog.show(url);
    }

    public static String getShareUrl(MyInvitationMoneyActivity activity) {
        return activity.shareUrl;
    }

    public static void openShareMenu(MyInvitationMoneyActivity activity, String url) {
        activity.showShareMenu(url);
    }

    /**
     * Static bridge so the anonymous dialog callback can reach the instance method.
     */
    public static void requestPermission(MyInvitationMoneyActivity activity) {
        activity.requestSavePermission();
    }

    public final void requestSavePermission() {
        // Shows a tip with the given title and content strings before asking for the storage
        // permissions; the outcome arrives in onPermissionResult.
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c
                , resultCode -> onPermissionResult(resultCode), PermissionUtils.getStoragePermissions());
    }

    private void onPermissionResult(int resultCode) {
        // Only result code 1 saves, and any other code does nothing. This path is reached only
        // from the dialog's own callback, so shareDialog is already set.
        if (resultCode == 1) {
            shareDialog.saveImage();
        }
    }
}
