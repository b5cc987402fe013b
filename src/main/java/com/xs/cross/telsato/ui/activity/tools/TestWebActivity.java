/*
 * Opens a fixed page in a WebView with JavaScript and DOM storage enabled. Links with an http or
 * https scheme stay in the WebView, and any other scheme is handed to other apps as an ACTION_VIEW
 * intent.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class TestWebActivity extends BaseActivity {

    public WebView webView;
    public String url;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_web;
    }

    @Override
    public void initView() {
        // The page address is fixed here and is not taken from the intent.
        url = "https://api.whatsapp.com/send?phone=15550000000";

        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void loadData() {
        // Settings are applied before loadUrl so that the first page already uses them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Base0Activity.logMessage("");

                // A null URL returns false and leaves the load to the WebView.
                if (url != null) {
                    // The "http" prefix also matches "https".
                    if (url.startsWith("http")) view.loadUrl(url);
                    else {
                        // Non-web schemes are handed to other apps
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Nothing is opened when no installed app handles the
                        // scheme.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Returning true stops the WebView from trying to load the non-web URL
                        // itself.
                        return true;
                    }
                }

                return false;
            }
        });

        webView.loadUrl(url);
    }
}
