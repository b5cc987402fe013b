/*
 * Push notification settings screen. It reflects whether the system allows this app's
 * notifications, hiding the per-type switches when it does not, and it shows and toggles the
 * server-side switch for type 1. Switch states are fetched into switchList, and the icon is drawn
 * only from that list. Each successful update triggers a fresh fetch. The loading dialog opened by
 * each request is closed when the list load finishes or when an update fails.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.o.PushSwitchBean;
import com.xs.cross.telsato.bean.other.put.PutPushSwitchBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.TextViewHelper;

public class PushSetActivity extends BaseActivity {
    public TextView allSwitchText;
    public View contentLayout;

    public ImageView customsMonitorIcon;
    /**
     * Server switch states. The list is cleared at the start of every list response, so after a
     * failed load every type reads as off.
     */
    public List<PushSwitchBean> switchList = new ArrayList<>();

    @Override
    public void loadData() {
        refreshAllSwitch();
        loadSwitchList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_push_set;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("推送设置");

        allSwitchText = findViewById(R.id.tv_all_switch);
        contentLayout = findViewById(R.id.ll_content);
        customsMonitorIcon = findViewById(R.id.img_customs_monitor);

        findViewById(R.id.ll_all_switch).setOnClickListener(v -> onAllSwitchClick(v));
        customsMonitorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new status is the opposite of the cached state: 0 when type 1 is on, and 1
                // otherwise, including when the list has no type 1 entry.
                updateSwitch(1, isSwitchOn(1) ? 0 : 1);
            }
        });
    }

    public void refreshAllSwitch() {
        // Reads the system notification permission, not any server value.
        boolean enabled = PermissionUtils.queryNotificationEnabled(getContext());
        allSwitchText.setText(enabled ? "[已开启]" : "[已关闭]");
        TextViewHelper.setViewsVisible(enabled, contentLayout);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Checked again on return, because the user may have changed notifications in the system
        // settings opened by the all-switch row.
        refreshAllSwitch();
    }

    public final void loadSwitchList() {
        showLoadingDialog();
        HttpGetBean getBean = new HttpGetBean(ApiUrls.commonSendStatistics);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> onSwitchListLoaded(result)));
    }

    public final void updateSwitch(int type, int status) {
        showLoadingDialog();
        PutPushSwitchBean putBean = new PutPushSwitchBean();
        putBean.setTypeList(new int[]{type});
        putBean.setStatus(status);

        HttpGetBean getBean = new HttpGetBean(ApiUrls.userPushStatusUpdate);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setFormBodyArr(putBean);
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> onSwitchSetResult(result)));
    }

    public boolean isSwitchOn(int type) {
        boolean enabled = false;
        for (PushSwitchBean bean : switchList) {
            if (type == bean.getType()) {
                // Only the first entry with a matching type counts, and only status 1 means on.
                enabled = bean.getStatus() == 1;
                break;
            }
        }
        return enabled;
    }

    public final void showSwitchIcon(ImageView imageView, int type) {
        boolean isSwitchOn = isSwitchOn(type);
        ImageLoader.loadIcon(getContext(), isSwitchOn ? R.mipmap.ic_check_box1 : R.mipmap.ic_check_box0, imageView);
    }

    private void onAllSwitchClick(View v) {
        ActivityNavigator.openNotificationSettings(getContext());
    }

    private void onSwitchListLoaded(HttpReturnBean httpBean) {
        switchList.clear();
        if (httpBean.isDataOk()) {
            List<PushSwitchBean> list = httpBean.getList(PushSwitchBean.class);
            switchList.addAll(list);
            // The icon is redrawn only on success; on failure it keeps its last image even though
            // switchList is now empty.
            showSwitchIcon(customsMonitorIcon, 1);
        } else {
            ToastUtils.showHttpError(httpBean);
        }
        dismissLoadingDialog();
    }

    private void onSwitchSetResult(HttpReturnBean httpBean) {
        Base0Activity.logMessage("接口返回：" + httpBean.getText());
        if (httpBean.isDataOk()) {
            // A successful update is confirmed by fetching the list again, which reopens the
            // loading dialog and closes it when the list arrives; on failure, the dialog opened by
            // updateSwitch is closed here.
            loadSwitchList();
        } else {
            ToastUtils.showHttpError(httpBean);
            dismissLoadingDialog();
        }
    }
}
