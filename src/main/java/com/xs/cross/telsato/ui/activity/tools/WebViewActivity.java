/*
 * Shows a web page in a WebView, taking the URL and title from the intent or, when the URL extra
 * is null, from lastActivityBean. initView resolves the URL first and stops if none is usable. It
 * then configures the WebView, a script bridge named android, and a client that hands non-http,
 * non-file links to other apps. Back handling depends on closeOnBack: when true the screen closes
 * at once, otherwise it walks back through WebView history. Every close path goes through finish,
 * which sets RESULT_OK.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.StringUtils;
import unnamed.ToastUtils;

public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public String url;
    /**
     * Defaults to true and nothing in this class changes it, so back and the toolbar back view
     * close the screen without walking history.
     */
    public boolean closeOnBack = true;

    /**
     * 判断是否是外部协议（非 http/file）
     *
     * @param url 链接
     * @return 外部协议返回 true
     */
    public static boolean isExternalScheme(String url) {
        // Null or empty counts as not external.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // This is a case-sensitive prefix test, so both "https" and "file" URLs count as internal,
        // while "HTTP:" counts as external.
        return !url.startsWith("http") && !url.startsWith("file");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        //>>>初始化控件
        webView = findViewById(R.id.web_view);
        //<<<初始化控件

        if(initUrl())return;

        //>>>>>>初始化WebView
        setupWebView();
        //<<<<<<初始化WebView
    }

    /**
     * Returns true when no usable URL exists, after showing an error and finishing, so initView
     * skips WebView setup.
     */
    public final boolean initUrl() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // The intent extra wins. lastActivityBean is consulted only when the extra is null, not
        // when it is empty.
        if (url == null && lastActivityBean != null){
            url = lastActivityBean.getMapString("url");
            title = lastActivityBean.getTitle();
        }
        setTitleAndRefresh(title);
        if (!TextUtils.isEmpty(url)){
            this.url = url;
            logMessage("url:" + url);
        }
        // A whitespace-only URL passes the isEmpty check above and is stored, but it still ends
        // the screen here.
        if (StringUtils.isBlank(url)){
            ToastUtils.showResId(R.string.err_url_null);
            finish();
            return true;
        }
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCloseOnBack(WebViewActivity.this)){
                    finish();
                    return;
                }
                onBackClick(WebViewActivity.this);
            }
        });
        return false;
    }

    public final void setupWebView(){
        //>>>WebView设置
        WebSettings settings = webView.getSettings();
        //允许加载ContentProvider内容 content://
        //ContentProvider 是 Android 四大组件之一，用于为应用程序提供数据的存储和检索机制。
        settings.setAllowContentAccess(true);

        //默认不支持存储，需手动开启,则相关改变会持久化到本地
        settings.setDatabaseEnabled(true);
        //关闭/开启本地DOM存储API
        //设置可以使用localStorage
        //本地存储也被称为 HTML5 后端存储。
        //与 cookies 相比，这种机制提供了更友好的可视化访问。
        //另外，目的是超越传统 cookies 中的 4KB 存储大小限制。
        //此外，网站 cookies 总是在 GET 和 POST 请求中传送到远程服务器，这里没有这样的开销。
        //所以，目的是存储大容量数据，不会影响网站的性能。
        //这些会话在浏览器关闭或更改时清除（与 cookies 类似）。
        settings.setDomStorageEnabled(true);
        //缓存模式设置为
        //LOAD_DEFAULT: 根据 cache-control 决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存,只从网络获取数据.
        //LOAD_CACHE_ONLY: 不使用网络,只读取本地缓存数据
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //关闭/开启DOM缓存API
        settings.setDomStorageEnabled(true);
        //关闭/开启本地缓存DB API
        settings.setDatabaseEnabled(true);
        //禁用或开启自动密码保存
        //设置为false后, 将阻止 WebView 出现保存表单数据弹窗。
        settings.setSaveFormData(false);
        //显示全部
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //javascript处理
        settings.setJavaScriptEnabled(true);
        // Exposes JsBridge to page scripts under the name android; its only method closes the
        // screen.
        webView.addJavascriptInterface(new JsBridge(),"android");
        //自定义webViewClient
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // For any non-http, non-file URL the load is stopped and an ACTION_VIEW intent is
                // tried. If that fails, the exception is only printed. The superclass call is made
                // only on this branch.
                logMessage("onPageStarted\uff1a"+url);
                //拦截 intent 和 非 http 链接
                if (!url.startsWith("http") && !url.startsWith("file")) {
                    // 拦截协议，阻止 WebView 加载
                    view.stopLoading();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }

            /** 此接口已废弃 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /** 重定向*/
                //shouldOverrideUrlLoading：return true：此方法拦截url,页面不会跳转,
                //如果返回了false，则页面仍会跳转。
                if (url!=null){
                    // http and https links are loaded into this WebView. Any other scheme goes to
                    // an external app, and returning true keeps the WebView from loading it.
                    if (url.startsWith("http")){
                        view.loadUrl(url);
                        return false;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }
                //return true表示此链接已经由程序做过响应，
                //返回false则表示当前的webview要接着向链接所指的url发起请求
                return false;
            }
        });

        //<<<WebView设置

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // With closeOnBack set, WebView history is skipped entirely.
        if (closeOnBack){
            super.onBackPressed();
            return;
        }
        if (webView!=null && webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    public static boolean isCloseOnBack(WebViewActivity activity){
        return activity.closeOnBack;
    }

    public static void onBackClick(WebViewActivity activity){
        activity.goBackOrFinish();
    }

    /** 处理手机返回键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // No key press is consumed, since false is returned for every key, including back
            // after it has been handled.
            goBackOrFinish();
        }
        return false;
    }

    public final void goBackOrFinish() {
        if (webView!=null && webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    /**
     * 业务结果返回给
     * */
    @Override
    public void finish() {
        // Every exit through finish, including the bridge call and the missing-URL path, reports
        // RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void loadData() {

    }

    /**
     * toSendMail ignores its argument and only finishes the screen.
     */
    public class JsBridge{
        @JavascriptInterface
        public void toSendMail(String mail){
            finish();
        }
    }

}
