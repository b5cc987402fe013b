/*
 * Hosts a web page in a WebView, taking its address and title from the intent or from
 * lastActivityBean. initView finds the WebView and reads the arguments. If the address is blank it
 * closes the screen and stops early; otherwise it applies the settings and may clear cache and
 * history. The page itself is not loaded here, since loadData is empty. setChromeClient and
 * setWebClient are not called in this class; when invoked, they install alert dialogs and route
 * non-web schemes to other apps. Back handling runs through the back view, the hardware key and
 * onBackPressed, and finishOnBack decides whether back first steps through the WebView history.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * WebView基类
 */
public class BaseWebViewActivity extends BaseActivity {
    /**
     * Assigned in initView and null before that, which is why handleBack and onBackPressed check
     * it for null.
     */
    public WebView webView;
    public String url;
    /**
     * When true, back closes the screen at once; when false, it first goes back one page in the
     * WebView history and only finishes when there is none.
     */
    public boolean finishOnBack = true;
    /**
     * When true, initView wipes the cache (disk files included) and the history after the settings
     * are applied.
     */
    public boolean clearCacheOnInit = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        // handleIntentArgs has already called finish when it returns true, so returning here skips
        // the settings and cache clearing for a closing screen.
        if(handleIntentArgs()){return;}
        initWebSettingsFull();
        if(clearCacheOnInit){
            webView.clearCache(true);
            webView.clearHistory();
        }
    }

    public final void initExtra(){}

    @Override
    public void loadData() {

    }

    /**
     * Alternative settings profile that initView does not use: it forces no caching, enables zoom
     * controls and replaces the whole user agent with a fixed string.
     */
    public void initWebSettings(){
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUserAgentString("User-Agent:Android");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);//启用或禁用DOM缓存 若app使用了webview并且js代码是允许修改webview的DOM，则此方法为必须。
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true); // 设置保存密码
        settings.setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        settings.setUseWideViewPort(true); //关键点 webview的缩放
    }

    /**
     * The profile applied by initView: it enables JavaScript, DOM storage and database storage,
     * allows content access and turns off form-data saving.
     */
    public void initWebSettingsFull() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        // Combined with the wide viewport, this zooms the page out so its width fits the screen on
        // first load.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, including the close triggered by a blank
        // address.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 读取url和标题；url为空时关闭页面并返回true
     */
    public boolean handleIntentArgs(){
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // The bean is consulted only when the url extra is absent (null). An empty extra "" is
        // kept, then fails the blank check below and closes the screen.
        if(url == null && lastActivityBean!=null){
            url = lastActivityBean.getMapString("url");
            title = lastActivityBean.getMapString("title");
        }
        // The title is applied even when the address turns out blank and the screen is about to
        // close.
        setTitleAndRefresh(title);
        // This uses isEmpty while the next check uses isBlank. An address of "  " is therefore
        // stored and logged, but the screen still closes.
        if(!TextUtils.isEmpty(url)) {
            this.url = url;
            Base0Activity.logMessage("url:" + url);
        }
        if(StringUtils.isBlank(url)){
            ToastUtils.showResId(R.string.err_url_null);
            finish();
            return true;
        }
        // The back view is wired only for a valid address: finishOnBack true finishes, otherwise
        // handleBack steps back in history or finishes.
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFinishOnBack()){
                    finish();
                }else{
                    handleBack();
                }
            }
        });
        return false;
    }

    private boolean isFinishOnBack() {
        return finishOnBack;
    }

    /**
     * JavaScript alerts are shown as a non-cancelable app dialog, and its confirm button calls
     * result.confirm so the page's script can continue. Returning true tells the WebView the app
     * has handled the alert.
     */
    public void setChromeClient(){
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LDialogBean bean = new LDialogBean();
                bean.setCancelable(false);
                DialogHelper.createCircularHintDialog(getContext(), bean
                        .setContent(message)
                        .setButTextArr(new String[]{"", CommonUtils.getStringRes(R.string.but_confirm)})
                        .setOk(result::confirm));
                return true;
            }
        });
    }

    public void setWebClient(){
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Base0Activity.logMessage("onPageStarted："+url);
                // Any scheme other than http(s) or file, for example "tel:123", stops the load and
                // is handed to another app through a VIEW intent.
                if(!url.startsWith("http") && !url.startsWith("file") ){//是外部应用的地址
                    view.stopLoading();
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri content_uri_browsers = Uri.parse(url);
                        intent.setData(content_uri_browsers);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and the selector makes the intent resolve only by
                        // its data and the BROWSABLE category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) links are loaded in this same WebView, and other schemes go to an
                // external app. The method returns false in every case.
                if(url!=null){
                    if(url.startsWith("http")){
                        view.loadUrl(url);
                    }else{
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always runs handleBack, whatever finishOnBack says.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    /**
     * Goes back one page when the WebView has history; otherwise it closes the screen.
     */
    public final void handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Follows finishOnBack: true closes at once, false goes back through the page history
        // until there is none.
        if(isFinishOnBack()){
            super.onBackPressed();
        }else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }else{
                super.onBackPressed();
            }
        }
    }

}
