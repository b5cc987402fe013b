/*
 * Web page screen built on BaseX5WebViewActivity that loads pageUrl with a share flag and exposes
 * a JavaScript bridge named "Android". A share icon in the title bar and the page's shareUrl call
 * both lead to shareLink. shareLink opens a bottom grid with two options: share the link as a
 * webpage card with the app name, a promo line and the logo thumbnail, or copy it with a toast.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.ralrevex.tools.third.x5.BaseX5WebViewActivity;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.AppLogger;
import unnamed.ShareUtils;

public class ShareKolUrlActivity extends BaseX5WebViewActivity {

    public static void onKeyboardChange(boolean isPopup, int keyboardHeight) {
        // Logs the class name on each keyboard change.
        Base0Activity.logMessage("ShareKolUrlActivity");
    }

    @Override
    public void initView() {
        super.initView();
        setRightIcon(R.mipmap.ic_main_my_share, view -> shareLink());
        // The status bar font is dark only while the title bar is visible. keyboardEnable(true)
        // lets ImmersionBar adjust the layout when the keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> onKeyboardChange(isPopup, keyboardHeight))
                .init();
        // Registered before loadUrl so the page's scripts can reach the bridge as soon as they
        // run.
        webView.addJavascriptInterface(new JsBridge(), "Android");
        // The flag is appended with "&", so pageUrl is expected to already carry a query string.
        webView.loadUrl(pageUrl + "&share=1");
    }

    /**
     * Shares pageUrl without the added share flag; a null or empty pageUrl does nothing.
     */
    public final void shareLink() {
        String url = pageUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        showShareOptions(url);
    }

    @Override
    public void showShareOptions(final String url) {
        // The list order fixes the dialog indices: 0 is share and 1 is copy.
        List<MyTypeBean> items = new ArrayList<>();
        items.add(new MyTypeBean(R.mipmap.ic_share_app_url, "分享购买链接"));
        items.add(new MyTypeBean(R.mipmap.ic_share_app_copy, "复制购买链接"));
        DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_app_type,
                items, new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int selectedIndex) {
                        // Indices other than 0 and 1 are ignored.
                        if (selectedIndex == 0) {
                            ShareUtils.shareWebpageWithBitmap(url,
                                    BaseActivity.getStringRes(R.string.app_name),
                                    "外贸获客必备工具，点击立享达人专属优惠",
                                    ShareUtils.getLogo256Thumb(getContext()),
                                    0);
                        } else if (selectedIndex == 1) {
                            CommonUtils.copyWithToast(getContext(), url,
                                    "已成功复制购买链接");
                        }
                    }
                });
    }

    public class JsBridge {

        @JavascriptInterface
        public void setTimeOut() {
            // Only writes a debug log entry.
            AppLogger.debug("setTimeOutsetTimeOut");
        }

        @JavascriptInterface
        public void copyText(String text) {
            // Copies without a toast, unlike the copy option in the share dialog.
            CommonUtils.copyToClipboard(getContext(), text);
        }

        @JavascriptInterface
        public void shareUrl(String text) {
            // The text argument is ignored; sharing always uses pageUrl. The page calls this on
            // a background thread, so the dialog is opened on the main thread.
            runOnUiThread(() -> shareLink());
        }
    }
}
