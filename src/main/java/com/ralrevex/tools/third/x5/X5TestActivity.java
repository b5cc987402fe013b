/*
 * Test screen that reuses the base WebView screen to render built-in HTML rather than a URL. Its
 * initUrl only sets the title and always returns false, so a missing URL never closes the screen.
 * loadData swaps in a plain client and renders richTextHtml. The remaining members are sample HTML
 * strings and a helper that loads HTML into a platform android.webkit WebView with a JavaScript
 * bridge; that is a different type from the inherited SDK webView.
 */
package com.ralrevex.tools.third.x5;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class X5TestActivity extends BaseX5WebViewActivity {

    /**
     * Sample image fragments; width:100% scales each image to the width of its container.
     */
    public String imageHtml = "<img style=\"width:100%\" src=\"https://images.example/app/user/1/photo1.jpeg\">";
    public String imageHtmlWide = "<img style=\"width:100%\" src=\"https://images.example/app/user/1/0/photo2.jpg\">";

    public String imageHtmlRotated = "<img style=\"width:100%\" src=\"https://images.example/app/user/1/0/photo2.jpg \" style=\"transform: rotate(0deg);\" >";
    public String helloHtml = "<html><body><h1>Hello, World!</h1></body></html>";
    /**
     * Field initializers run in declaration order, so imageHtmlWide is already set when this
     * wrapper is built.
     */
    public String wrappedImageHtml = "<html><body>" + imageHtmlWide + "</body></html>";

    /**
     * Inline rich-text document that loadData renders; its image still loads from the remote URL.
     */
    public String richTextHtml = "<html>\n" +
            "<head>\n" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
            "<meta http-equiv=\"Content-Style-Type\" content=\"text/css\">\n" +
            "<title></title>\n" +
            "<meta name=\"Generator\" content=\"Cocoa HTML Writer\">\n" +
            "<style type=\"text/css\">\n" +
            "p.p1 {margin: 0.0px 0.0px 0.0px 0.0px; text-align: center; font: 16.0px '.AppleSystemUIFont'; color: #000000; color: rgba(0, 0, 0, 0.88)}\n" +
            "p.p2 {margin: 0.0px 0.0px 0.0px 0.0px}\n" +
            "p.p3 {margin: 0.0px 0.0px 0.0px 0.0px; text-align: center; min-height: 14.0px}\n" +
            "p.p4 {margin: 0.0px 0.0px 0.0px 0.0px; text-align: center; font: 20.0px '.AppleSystemUIFont'; color: #000000; color: rgba(0, 0, 0, 0.88)}\n" +
            "span.s1 {font-family: '.SFUI-Regular'; font-weight: normal; font-style: normal; font-size: 16.00px; -webkit-text-stroke: 0px rgba(0, 0, 0, 0.88)}\n" +
            "span.s2 {font-family: 'Helvetica'; font-weight: normal; font-style: normal; font-size: 12.00px}\n" +
            "span.s3 {font-family: '.SFUI-Regular'; font-weight: normal; font-style: normal; font-size: 20.00px; color: #f9484c; -webkit-text-stroke: 0px #f9484c}\n" +
            "span.s4 {font-family: '.SFUI-Regular'; font-weight: normal; font-style: normal; font-size: 20.00px; -webkit-text-stroke: 0px rgba(0, 0, 0, 0.88)}\n" +
            "</style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<p class=\"p1\"><span class=\"s1\">机器人</span></p>\n" +
            "<p class=\"p2\"><span class=\"s2\"><img src=\"https://images.example/app/user/1/0/photo2.jpg\" width=\"378.672000\" height=\"504.896000\"></span><span class=\"s3\">这个世界他</span></p>\n" +
            "<p class=\"p3\"><span class=\"s2\"></span><br></p>\n" +
            "<p class=\"p4\"><span class=\"s4\">今天的</span><span class=\"s3\">微博</span></p>\n" +
            "</body>\n" +
            "</html>";

    @Override
    public void loadData() {
        super.loadData();
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient());
        webView.loadDataWithBaseURL(null, richTextHtml, "text/html", "UTF-8", null);
    }

    @Override
    public boolean initUrl() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (url == null) {
            if (lastActivityBean != null) {
                url = lastActivityBean.getMapString("url");
                title = lastActivityBean.getMapString("title");
            }
        }
        setTitleAndRefresh(title);
        return false;
    }

    /**
     * Exposes a JsBridge instance to page scripts under the name "Android". The second
     * setWebViewClient call replaces the first client.
     */
    public final void loadHtmlWithJs(WebView webView, String richTextHtml) {
        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        // 设置WebViewClient以监听页面加载事件
        webView.setWebViewClient(new android.webkit.WebViewClient());

        // 添加HTML内容到WebView中
        webView.loadDataWithBaseURL(null, richTextHtml, "text/html", "UTF-8", null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // 添加JavaScript接口，用于处理JavaScript事件
        webView.addJavascriptInterface(new JsBridge(), "Android");
    }

    // 用于处理JavaScript事件的JavaScript接口
    public class JsBridge {
        /**
         * Called from page script as Android.onError(message). JavaScript interface methods run on
         * the WebView's binder thread, not the UI thread.
         */
        @JavascriptInterface
        public void onError(String error) {
            // 在这里处理JavaScript错误
            System.err.println("JavaScript error: " + error);
        }

        /**
         * Called from page script as Android.onResult(text) and printed to standard output on the
         * same background thread.
         */
        @JavascriptInterface
        public void onResult(String result) {
            // 在这里处理执行JavaScript后返回的结果
            System.out.println("处理后的 HTML: " + result);
        }
    }

    /**
     * Builds a full document with one image and no width style, so the image shows at its natural
     * size.
     */
    public final String buildImageHtml() {
        return "<html><body><img src=\"" + "https://images.example/app/user/1/photo1.jpeg" + "\" /></body></html>";
    }
}
