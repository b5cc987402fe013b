/*
 * Shows web pages in the SDK's WebView and bridges page requests to native screens. initView finds
 * the view, resolves the page URL through initUrl, then configureSettings applies the settings and
 * installs the WebViewClient and WebChromeClient. The chrome client parks pending answers in
 * fileCallback, and in geoCallback with geoOrigin; onActivityResult and onRequestPermissionsResult
 * answer and clear them later. The back key and the toolbar back button step through web history
 * before closing. The share helpers build bottom-grid dialogs and reuse one lazily created
 * ExportDialog, whose save option goes through a storage permission request.
 */
package com.ralrevex.tools.third.x5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.ExportDialog;
import unnamed.LocationPermissionHelper;
import unnamed.PermissionUtils;
import unnamed.ShareUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class BaseX5WebViewActivity extends BaseActivity {

    /**
     * Found in initView. goBack, onDestroy, onKeyDown and the scan result check it for null, but
     * configureSettings and both client setup methods read it directly and need it set first.
     */
    public WebView webView;
    /**
     * onActivityResult treats this code as the file picker; every other request code goes to the
     * ZXing scan parser.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 100;
    public static final int REQUEST_CODE_PERMISSION = 120;
    public static final int REQUEST_CODE_SCAN = 255;

    /**
     * Pending answer for the page's file input. It is set in onShowFileChooser, and
     * onActivityResult answers it once and then nulls it, even on cancel, so the page is not left
     * waiting.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; onKeyDown compares
     * the next press against it.
     */
    public long lastBackPressTime = 0;
    /**
     * Created on the first showShareDialog call and reused after that. onPermissionResult
     * dereferences it, so an image is saved only once this dialog exists.
     */
    public ExportDialog shareHelper;

    public String logTag = "tag1-";
    /**
     * When true, the toolbar back button closes the screen at once; when false, it goes through
     * goBack and steps back in web history first.
     */
    public boolean finishOnBack = true;

    /**
     * If this is already set before initUrl runs, initUrl keeps it and ignores the intent URL.
     */
    public String pageUrl;
    /**
     * Prefix that loadWithToken extends with the token query parameter.
     */
    public String baseUrl;
    public boolean autoLoad = true;
    public boolean pendingReload = false;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview_x5;
    }

    @Override
    public void initView() {
        // The view must be found before configureSettings, which reads its settings. initUrl may
        // finish the activity, but configureSettings still runs afterwards.
        webView = findViewById(R.id.web_view);
        initUrl();
        configureSettings();
    }


    /**
     * Steps back in web history when there is any; otherwise, or when the view is missing, it
     * closes the screen.
     */
    public final void goBack(){
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Shows a loading dialog and asks SendStatisticsHolder.user_token_h5 for a MyTypeBean. For
     * type 1, it builds the token URL and passes it to callback. Any other type shows the bean's
     * text as a toast and closes the screen. A result that is not a MyTypeBean only dismisses the
     * dialog, and callback is never called.
     */
    public void loadWithToken(Callbacks.StringCallback callback) {
        showLoadingDialog();
        SendStatisticsHolder.user_token_h5(HttpUtils.createDefaultDialog(getContext()), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                dismissLoadingDialog();
                if (o instanceof MyTypeBean) {
                    MyTypeBean myTypeBean = (MyTypeBean) o;
                    if (myTypeBean.getType() == 1) {
                        String text = myTypeBean.getText();
                        String url;
                        // Examples with token T: "a/b?x=1" becomes "a/b?x=1&token=T", "a/b/"
                        // becomes "a/b/?token=T", and "a/b" becomes "a/b/?token=T".
                        if (StringUtils.containsIgnoreCase(baseUrl, "?")) {
                            url = baseUrl + "&token=" + text;
                        } else {
                            if (StringUtils.endsWithSafe(baseUrl, "/")) {
                                url = baseUrl + "?token=" + text;
                            } else {
                                url = baseUrl + "/?token=" + text;
                            }
                        }
                        callback.accept(url);
                    } else {
                        ToastUtils.showShort(myTypeBean.getText());
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Returns true only when it has finished the activity because no URL is available. The
     * lastActivityBean fallback applies only when the "url" extra is absent (null), not when it is
     * empty.
     */
    public boolean initUrl() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (url == null) {
            if (lastActivityBean != null) {
                url = lastActivityBean.getMapString("url");
                title = lastActivityBean.getTitle();
            }
        }
        setTitleAndRefresh(title);
        // A preset pageUrl wins, and an empty resolved url never overwrites it.
        if (pageUrl == null) {
            if (!TextUtils.isEmpty(url)) {
                pageUrl = url;
            }
        }
        Base0Activity.logMessage("url:" + pageUrl);

        // A blank URL shows a toast and finishes the screen. It returns before the back listener
        // is installed, and the true result lets callers stop.
        if (StringUtils.isBlank(pageUrl)) {
            ToastUtils.showResId(R.string.err_url_null);
            finish();
            return true;
        }
        getBackView().setOnClickListener(v -> {
            if (finishOnBack) {
                finish();
            } else {
                goBack();
            }
        });
        return false;
    }

    /**
     * Turns on JavaScript, DOM storage, a wide viewport with overview mode so pages fit the screen
     * width, and pinch zoom with built-in controls. It then installs both clients. Each call
     * replaces any client set earlier, including one from setupDialogChromeClient, so a later call
     * (as onRequestPermissionsResult makes for code 1) restores these defaults.
     */
    public void configureSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        setupWebViewClient();
        setupWebChromeClient();

    }

    /**
     * Empty hook that subclasses override to load their own content; X5TestActivity renders inline
     * HTML here.
     */
    public void loadData() {
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    // Hook called on progress changes and when a page finishes loading
    public final void onWebViewLoaded(WebView webView) {

    }

    /**
     * Sends progress, file inputs, JS confirm, prompt and beforeunload dialogs, and geolocation
     * prompts to native handling.
     */
    public final void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onWebViewLoaded(view);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Log.i(logTag, "openFileChooser: " + fileChooserParams.getMode());
                fileCallback = valueCallback;
                // Mode 1 is FileChooserParams' multiple-file mode, so the picker then allows
                // several selections. Returning true tells the WebView that fileCallback will be
                // answered later, in onActivityResult.
                BaseX5WebViewActivity.this.openFileChooser(fileChooserParams.getMode() == 1);
                return true;
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                // Both buttons settle jsResult. The dialog cannot be cancelled, so the script
                // blocked on confirm() always gets a confirm or a cancel. Returning true stops the
                // WebView's own dialog.
                new AlertDialog.Builder(BaseX5WebViewActivity.this)
                        .setTitle("JS弹窗Override")
                        .setMessage(s1)
                        .setPositiveButton("OK", (arg0, arg1) -> jsResult.confirm())
                        .setNegativeButton("Cancel", (arg0, arg1) -> jsResult.cancel())
                        .setCancelable(false)
                        .show();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
                // Confirm lets the page unload and navigate away; Cancel keeps the current page.
                new AlertDialog.Builder(BaseX5WebViewActivity.this)
                        .setTitle("页面即将跳转")
                        .setMessage(s1)
                        .setPositiveButton("OK", (arg0, arg1) -> jsResult.confirm())
                        .setNegativeButton("Cancel", (arg0, arg1) -> jsResult.cancel())
                        .setCancelable(false)
                        .show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                // Input is masked like a password. The dialog has only an OK button and cannot be
                // cancelled, so the prompt is settled only through OK with the typed text.
                EditText editText = new EditText(BaseX5WebViewActivity.this);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                new AlertDialog.Builder(BaseX5WebViewActivity.this)
                        .setTitle("JS弹窗Override")
                        .setMessage(s1)
                        .setView(editText)
                        .setPositiveButton("OK", (arg0, arg1) -> jsPromptResult.confirm(editText.getText().toString()))
                        .setCancelable(false)
                        .show();

                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
                if (LocationPermissionHelper.checkLocationPermission(BaseX5WebViewActivity.this)) {
                    // Granted immediately when the app already holds location permission. The
                    // false argument tells the WebView not to remember the grant, so the page asks
                    // again next time.
                    geolocationPermissionsCallback.invoke(s, true, false);
                } else {
                    // Answered later in onRequestPermissionsResult
                    geoOrigin = s;
                    geoCallback = geolocationPermissionsCallback;
                }
            }
        });
    }
    /**
     * Origin and callback of the one pending geolocation prompt. A second prompt before the answer
     * overwrites the first; they are answered and cleared for request code 2.
     */
    public String geoOrigin;
    public GeolocationPermissionsCallback geoCallback;
    /**
     * Alternative chrome client that shows JS alerts in the app's circular hint dialog and
     * confirms on OK. It replaces the whole chrome client, so the file chooser, confirm, prompt
     * and geolocation handling above no longer applies until configureSettings runs again.
     */
    public final void setupDialogChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                LDialogBean ldb = new LDialogBean();
                ldb.setCancelable(false);
                DialogHelper.createCircularHintDialog(getContext(), ldb.setContent(s1).setButTextArr(new String[]{"", CommonUtils.getStringRes(R.string.but_confirm)}).setOk(jsResult::confirm));
                return true;
            }
        });
    }

    /**
     * Logs load errors, reports finished pages to onWebViewLoaded, sends non-web schemes to other
     * apps, and intercepts selected resource requests.
     */
    public final void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(logTag, "onReceivedError: " + errorCode + ", description: " + description + ", url: " + failingUrl);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.i(logTag, "onPageFinished, url:" + s);
                onWebViewLoaded(webView);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Non-web schemes are handed to other apps
                if (!url.startsWith("http") && !url.startsWith("file")) {
                    // Loading stops before the external app is started. If no app handles the URI,
                    // the exception is only printed and the page stays where it was.
                    webView.stopLoading();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPageStarted(webView, url, favicon);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                // Debug hook: answers "debugdebug" requests with a local image
                if (url.contains("debugdebug")) {
                    Log.i("AterDebug", "shouldInterceptRequest");
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(new File("/sdcard/1.png"));
                    } catch (Exception e) {

                    }
                    return new WebResourceResponse("image/*", "utf-8", inputStream);
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK && fileCallback != null) {
                if (data != null && data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    Log.i(logTag, "url count ：  " + count);
                    Uri[] uris = new Uri[count];
                    for (int i = 0; i < count; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        uris[i] = uri;
                    }
                    fileCallback.onReceiveValue(uris);
                } else {
                    // With no data Intent, the callback receives a one-element array that holds
                    // null.
                    Uri result = data == null ? null : data.getData();
                    Log.e(logTag, result + "");
                    fileCallback.onReceiveValue(new Uri[]{result});
                }
                fileCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        } else {
            // Returns null for results that are not its scan request, so unrelated results are
            // ignored. A null content means the scan was cancelled; otherwise the scanned text is
            // loaded directly as a URL.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, "扫描结果为空", Toast.LENGTH_SHORT).show();
                } else {
                    String scannedUrl = result.getContents();
                    if (null != webView) {
                        webView.loadUrl(scannedUrl);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still being torn down.
        if (null != webView) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                onWebViewLoaded(webView);
                return true;
            }

            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime < 3000) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            configureSettings();
        }
        if (this.geoCallback != null && requestCode == 2) {
            boolean allow = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            this.geoCallback.invoke(this.geoOrigin, allow, false);
            this.geoCallback = null;
            this.geoOrigin = "";
        }
    }

    /**
     * Opens a chooser for ACTION_GET_CONTENT with any MIME type, adding EXTRA_ALLOW_MULTIPLE when
     * b is true. The pick comes back through onActivityResult under REQUEST_CODE_FILE_CHOOSER,
     * which must answer fileCallback.
     */
    public final void openFileChooser(boolean b) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setType("*/*");
        if (b) {
            Log.e(logTag, "putExtra");
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(Intent.createChooser(i, "FileChooser"), REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * Asks for storage permissions behind a tip dialog using the save title and content strings;
     * the result reaches onPermissionResult.
     */
    public final void requestSavePermission() {
        PermissionUtils.requestActivityPermissionsWithTip(
                this,
                R.string.permission_save_t,
                R.string.permission_save_c,
                this::onPermissionResult,
                PermissionUtils.getStoragePermissions()
        );
    }

    /**
     * Reads the invite URL from AppSettings. An empty URL shows the error toast; otherwise the
     * share option grid opens.
     */
    public void share() {
        String shareUrl = AppSettings.getInviteUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showResId(R.string.error);
            return;
        }

        if (!TextUtils.isEmpty(shareUrl)) {
            Base0Activity.logMessage("shareUrl:" + shareUrl);
            showShareOptions(shareUrl);
        } else {
            ToastUtils.showResId(R.string.error);
        }
    }

    /**
     * The dialog's listener receives the chosen option index. Index 2 saves the image after the
     * storage permission request; any other index shares the dialog's bitmap and passes that index
     * on to ShareUtils.shareBitmap.
     */
    public final void showShareDialog(String shareUrl) {
        if (null == shareHelper) {
            shareHelper = new ExportDialog(getContext(), i -> {
                if (i == 2) {
                    requestSavePermission();
                } else {
                    ShareUtils.shareBitmap(shareHelper.getBitmap(), i);
                }
            });
        }
        shareHelper.show(shareUrl);
    }

    /**
     * The click index follows list order: 0 opens the poster dialog, 1 shares the link as a
     * webpage with the app logo thumbnail, and 2 copies the link. Reordering the list therefore
     * changes which action runs.
     */
    public void showShareOptions(String shareUrl) {
        List<MyTypeBean> list = new ArrayList<>();
        list.add(new MyTypeBean(R.mipmap.ic_share_app_img, CommonUtils.getStringRes(R.string.share_exclusive_posters)));
        list.add(new MyTypeBean(R.mipmap.ic_share_app_url, CommonUtils.getStringRes(R.string.share_registration_link)));
        list.add(new MyTypeBean(R.mipmap.ic_share_app_copy, CommonUtils.getStringRes(R.string.dialog_but_copy_link)));
        DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_app_type, list, i -> {
            if (i == 0) {
                showShareDialog(shareUrl);
            } else if (i == 1) {
                String string = CommonUtils.getStringRes(R.string.share_app_text);
                ShareUtils.shareWebpageWithBitmap(shareUrl, BaseActivity.getStringRes(com.lihang.R.string.app_name), string, ShareUtils.getLogo256Thumb(getContext()), 0);
            } else if (i == 2) {
                CommonUtils.copyWithToast(getContext(), shareUrl, "已成功复制链接");
            }
        });
    }


    /**
     * Same as showShareOptions without the poster entry, so the indexes shift: 0 shares the
     * webpage and 1 copies the link.
     */
    public void showLinkOptions(String shareUrl) {
        List<MyTypeBean> list = new ArrayList<>();
        list.add(new MyTypeBean(R.mipmap.ic_share_app_url, CommonUtils.getStringRes(R.string.share_link)));
        list.add(new MyTypeBean(R.mipmap.ic_share_app_copy, CommonUtils.getStringRes(R.string.dialog_but_copy_link)));
        DialogHelper.createBottomGridDialog(getContext(), R.layout.dialog_share_app_type, list, i -> {
            if (i == 0) {
                String string = CommonUtils.getStringRes(R.string.share_app_text);
                ShareUtils.shareWebpageWithBitmap(shareUrl, BaseActivity.getStringRes(com.lihang.R.string.app_name), string, ShareUtils.getLogo256Thumb(getContext()), 0);
            } else if (i == 1) {
                CommonUtils.copyWithToast(getContext(), shareUrl, "已成功复制链接");
            }
        });
    }

    /**
     * Only code 1 triggers the save. It is reached only from the save option of shareHelper's own
     * listener, so shareHelper exists by then.
     */
    private void onPermissionResult(int requestCode) {
        if (requestCode == 1) {
            shareHelper.saveImage();
        }
    }

}
