/*
 * Web page screen that loads pageUrl after the base activity's setup and, if the caller asks, adds
 * a bottom acknowledge button. Pressing that button forwards payCode to SenderOpenAllActivity when
 * one was passed, then closes this screen either way.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ralrevex.tools.third.x5.BaseX5WebViewActivity;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import unnamed.CommonUtils;

/**
 * WAServiceProcedureActivity 服务流程
 */
public class WAServiceProcedureActivity extends BaseX5WebViewActivity {

    public String payCode;
    public boolean hasOkButton;

    /**
     * Target of the keyboard listener; it ignores both arguments and only logs.
     */
    public static void onImmersionCallback(boolean isPopup, int keyboardHeight) {
        Base0Activity.logMessage("WAServiceProcedureActivity");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview_x5_2;
    }

    @Override
    public void initView() {
        super.initView();

        // Both values come from the launch bean's map; with no bean, payCode stays null and no
        // button is added.
        if (lastActivityBean != null) {
            payCode = lastActivityBean.getMapString("payCode");
            hasOkButton = lastActivityBean.getMapB("isHasOk");
        }

        // The dark status-bar font follows titleVisible from the base class, and keyboard handling
        // is switched on with the logging listener.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(titleVisible)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> onImmersionCallback(isPopup, keyboardHeight))
                .init();


        webView.loadUrl(pageUrl);

        if (hasOkButton) {
            View bottomAllLayout = findViewById(R.id.ll_bottom_all);
            // The button layout is inflated into ll_bottom_all, which must be a LinearLayout for
            // this cast to hold.
            View bottomView = CommonUtils.inflateInto(getContext(), (LinearLayout) bottomAllLayout, R.layout.layout_bottom_ok);
            View okButton = bottomView.findViewById(R.id.tv_ok);
            ((RadiusTextView) okButton).setText("我已知晓");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(payCode)) {
                        startActivityWithLastBean(SenderOpenAllActivity.class, new LastActivityBean().put("payCode", payCode));
                    }
                    finish();
                }
            });
        }
    }
}
