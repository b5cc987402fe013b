/*
 * Declares what a web view backend must offer: loading URLs, running JavaScript with callback
 * results, adding and removing named script bridge objects, fetching resources synchronously or
 * asynchronously, snapshots, child windows, raw byte reads and writes, progress and teardown.
 */
package unnamed;

import android.webkit.ValueCallback;

import java.net.URL;

public interface WebViewProvider {
    void addJavascriptInterface(Object jsObject, String name);

    byte[] readBytes(int length);

    int getProgress();

    int writeBytes(int length, byte[] bytes);

    void onInterfaceAttached(Object jsObject);

    void destroy();

    void captureSnapshot(ValueCallback<WebSnapshot> callback);

    void createWindow(String url, WebViewProvider object, String url2);

    WebResourceResponse2 requestResource(String url, URL urlKind);

    void requestResourceAsync(String url, ValueCallback<WebResourceResponse2> callback, URL urlKind);

    void evaluateJavascript(String js, ValueCallback<String> callback, URL url);

    void loadUrl(String url);

    void removeJavascriptInterface(String name);
}
