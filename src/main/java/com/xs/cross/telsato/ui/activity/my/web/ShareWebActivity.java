/*
 * Loads pageUrl in the inherited web view and exposes a bridge that the page's JavaScript reaches
 * as Android.
 */
package com.xs.cross.telsato.ui.activity.my.web;

import android.webkit.JavascriptInterface;

import com.ralrevex.tools.third.x5.BaseX5WebViewActivity;

public class ShareWebActivity extends BaseX5WebViewActivity {

    @Override
    public void initView() {
        super.initView();
        // Registered before loadUrl so the page can see the bridge object from its first load.
        webView.addJavascriptInterface(new ShareJsBridge(), "Android");
        webView.loadUrl(pageUrl);
    }

    public class ShareJsBridge {
        @JavascriptInterface
        public void shareCommission(String outBound, String id) {
            // website and buy both open link options and register opens share options; any other
            // value does nothing.
            if ("website".equals(outBound)) {
                showLinkOptions(id);
            } else if ("register".equals(outBound)) {
                showShareOptions(id);
            } else if ("buy".equals(outBound)) {
                showLinkOptions(id);
            }
        }
    }

}
