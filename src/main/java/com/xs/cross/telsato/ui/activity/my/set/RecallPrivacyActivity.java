/*
 * Lets the user withdraw privacy consent. One tap clears the acceptance flag, turns off
 * JCollectionAuth authorization and wipes login data. It then shows a loading dialog for two
 * seconds and exits the whole app through ActivityStack.
 */
package com.xs.cross.telsato.ui.activity.my.set;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.jiguang.api.utils.JCollectionAuth;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ActivityStack;
import unnamed.AppSettings;

public class RecallPrivacyActivity extends BaseActivity {
    @Override
    public void initView() {
        setTitleAndRefresh("撤回同意");
        findViewById(R.id.rtv_recall).setOnClickListener(this::onRecallClick);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recall_privacy;
    }

    @Override
    public void loadData() {
    }

    private void onRecallClick(View view) {
        AppSettings.setAcceptPrivacy(false);
        JCollectionAuth.setAuth(getContext(), false);
        MyApp.clearLoginData();

        showLoadingDialog();

        // The 2000 ms delay is posted to the main looper, so the dialog is dismissed on the UI
        // thread before the app exits.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dismissLoadingDialog();
            ActivityStack.getInstance().exitApp();
        }, 2000);
    }
}
