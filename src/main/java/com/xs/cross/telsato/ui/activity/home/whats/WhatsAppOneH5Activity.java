/*
 * Hosts a plain WebView page whose URL and title come from the "url" and "title" intent extras.
 * initView calls initTitleAndBack, which always returns false, so initWebView always runs next.
 * initWebView enables JavaScript and storage, loads the URL, exposes MailJsBridge as "android" and
 * sends non-web schemes to other apps. While closeDirectly is true, both the toolbar back button
 * and system back close the page; otherwise they step back through web history first. finish is
 * overridden to set RESULT_OK, so the caller receives OK whenever the page closes through finish,
 * including system back and the page's toSendMail call.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.WebViewConfig;

public class WhatsAppOneH5Activity extends BaseActivity {

    public WebView webView;
    public String url;
    /**
     * Defaults to true, so back presses close the page instead of walking the web history.
     */
    public boolean closeDirectly = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_one_h5;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        webView = findViewById(R.id.web_view);

        if (initTitleAndBack()) {
            return;
        }
        initWebView();
    }

    @Override
    public void loadData() {

    }

    public final boolean initTitleAndBack() {
        String url2 = getIntent().getStringExtra("url");

        setTitleAndRefresh(getIntent().getStringExtra("title"));

        // An empty or missing "url" extra leaves url unchanged.
        if (!TextUtils.isEmpty(url2)) {
            url = url2;
            Base0Activity.logMessage("url:" + url2);
        }
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeDirectly) {
                    finish();
                    return;
                }
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        return false;
    }

    @Override
    public void onBackPressed() {
        if (closeDirectly) {
            super.onBackPressed();
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    public final void initWebView() {
        new WebViewConfig.Builder().setEnabled(true);

        WebSettings webSettings = webView.getSettings();
        Intent intent = getIntent();
        webSettings.setJavaScriptEnabled(true);
        // Stores the load time in this activity's own intent, so later getIntent() readers can see
        // when loading began.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        // 设置支持Dom存储
        webSettings.setDomStorageEnabled(true);
        //不保存密码
        webSettings.setSavePassword(false);
        //不保存表单数据
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
        webView.addJavascriptInterface(new MailJsBridge(), "android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Base0Activity.logMessage("onPageStarted：" + url);
                // Only schemes beginning with "http" (which includes https) or "file" keep
                // loading. Anything else, such as a tel: link, is stopped and offered to other
                // apps through ACTION_VIEW, and a failure there (for example no app to handle it)
                // is only printed.
                if (!url.startsWith("http") && !url.startsWith("file")) {
                    view.stopLoading();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
    }


    public final void onReserved() {
    }

    public final void gotoSenderOpen() {
        startActivityClass(SenderOpenActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Set on every close through finish, so callers cannot tell a back press from the page's
        // own close request.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    public class MailJsBridge {

        /**
         * Page script calls this to close the screen; the json argument is not read.
         */
        @JavascriptInterface
        public void toSendMail(String json) {
            finish();
        }
    }
}
