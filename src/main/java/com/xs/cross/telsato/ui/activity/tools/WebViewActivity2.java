/*
 * Shows a web page or raw HTML passed through the intent extras "url", "title" and "h5". initView
 * calls initUrlOrError, which sets the title, finishes when neither a URL nor HTML was given, and
 * wires the title-bar back button. It then renders the HTML with loadHtmlContent if present,
 * otherwise loads the URL with loadUrlPage. Links with other schemes are handed to other apps via
 * ACTION_VIEW. Back handling follows closeDirectly, and finish always reports RESULT_OK.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.StringUtils;
import unnamed.ToastUtils;

public class WebViewActivity2 extends BaseActivity {


    public WebView webView;
    public String url;
    public String html;
    /**
     * When true, back and the title-bar back close the activity at once; when false, they first
     * step back through the WebView history.
     */
    public boolean closeDirectly=true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void loadData() {

    }

    /**
     * Returns true when the activity is already finishing, so initView stops. The url field is
     * only set when the extra is non-empty.
     */
    public final boolean initUrlOrError(){
        //接收网页链接,打开webView
        String urlExtra=getIntent().getStringExtra("url");
        String title=getIntent().getStringExtra("title");
        html=getIntent().getStringExtra("h5");
        setTitleText(title);
        if(!TextUtils.isEmpty(urlExtra)){
            url=urlExtra;
            logMessage("url:"+urlExtra);
        }
        // When StringUtils.anyEmpty reports both the URL and the HTML empty, a toast is shown and
        // the activity closes.
        if(StringUtils.anyEmpty(urlExtra)&&StringUtils.anyEmpty(html)){
            ToastUtils.showResId(R.string.err_url_null);
            finish();
            return true;
        }
        getBackView().setOnClickListener(v -> {
            if(closeDirectly){
                finish();
                return;
            }
            goBackOrFinish();
        });
        return false;
    }

    /**
     * Configures the WebView without enabling JavaScript, then renders html if present or loads
     * url.
     */
    public final void loadUrlPage(){
        WebSettings settings=webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSaveFormData(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (!TextUtils.isEmpty(html)) {
            webView.loadData(html, "text/html", "UTF-8");
        } else {
            webView.loadUrl(url);
            webView.addJavascriptInterface(new MailJsInterface(),"android");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    logMessage("onPageStarted："+url);
                    // For schemes other than http and file (for example "mailto:"), loading stops
                    // and the link is offered to other apps; when no app can handle it, the
                    // exception is only printed.
                    if(!url.startsWith("http")&&!url.startsWith("file")){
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
    }

    /**
     * Same loading path as loadUrlPage, but with JavaScript enabled.
     */
    public final void loadUrlWithScript(){
        WebSettings settings=webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSaveFormData(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (!TextUtils.isEmpty(html)) {
            webView.loadData(html, "text/html", "UTF-8");
        } else {
            webView.loadUrl(url);
            webView.addJavascriptInterface(new MailJsInterface(),"android");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    logMessage("onPageStarted："+url);
                    if(!url.startsWith("http")&&!url.startsWith("file")){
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
    }

    /**
     * Renders html with a null base URL and JavaScript on. After each page finishes, it calls the
     * page's beforeRollBackEntryFlowRequest function.
     */
    public final void loadHtmlContent(){
        closeDirectly=true;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.loadUrl("javascript:beforeRollBackEntryFlowRequest()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is intercepted: http links are loaded in this WebView, others
                // go to ACTION_VIEW, and an empty URL is ignored. Returning true keeps the WebView
                // from loading them itself.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http")) {
                        view.loadUrl(url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Cached resources are used when available, even if stale, before the network is tried.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Exposed to page JavaScript as "android"; toSendMail ignores the address and just closes the
     * activity.
     */
    public class MailJsInterface{

        @JavascriptInterface
        public void toSendMail (String to_mailAddress) {
            finish();
        }

    }

    @Override
    public void finish() {
        // Every close path, including the early finish for a missing URL, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void initView() {
        webView=(WebView) findViewById(R.id.web_view);
        if(initUrlOrError()){
            return;
        }
        if (!TextUtils.isEmpty(html)) {
            loadHtmlContent();
        } else {
            loadUrlPage();
        }
    }

    @Override
    public void onBackPressed() {
        // With closeDirectly set, back skips the WebView history entirely.
        if(closeDirectly){
            super.onBackPressed();
            return;
        }
        if(webView!=null&&webView.canGoBack()){
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through goBackOrFinish, whatever closeDirectly holds.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
        }
        return false;
    }

    public final void goBackOrFinish() {
        // The null check covers calls made before initView has found the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
