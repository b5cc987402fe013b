/*
 * Runs a phone verification-code flow in which a web page inside a dialog produces a captcha
 * ticket and random string, which are then posted to the server. The first constructor posts a
 * request at once with no captcha data, while the second throttles repeat openings and opens the
 * web captcha straight away. The page calls back through JsBridge, and firstRequest decides
 * whether the result goes to sendVerificationRequest, whose reply goes through handleResponse, or
 * to submitCaptcha, which sends the prepared request and hands the reply to finishListener.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaDialog extends DialogController {
    /**
     * Static, so the three-second open throttle counts across every instance in the process.
     */
    public static long lastOpenTime;
    public int screenWidth;
    public int dialogHeight;
    public HttpGetBean request;
    public Callbacks.HttpCallback finishListener;
    public String phone;
    public int verifyType;
    public boolean firstRequest;
    /**
     * Setting firstRequest makes a ticket later returned by the page go through
     * sendVerificationRequest rather than submitCaptcha; the first call passes nulls, so no
     * captcha field is attached.
     */
    public CaptchaDialog(Context context, LDialogBean lDialogBean) {// 发送手机验证码
        super(context);
        this.dialogBean = lDialogBean;
        this.phone = lDialogBean.getText();
        this.verifyType = lDialogBean.getType();
        firstRequest = true;
        sendVerificationRequest(null, null);
    }

    public CaptchaDialog(Context context, String phone, int verifyType, Callbacks.HttpCallback onFinish) {
        super(context);

        // Opening again within 3000 ms of the last open shows a toast and returns before request,
        // phone or the listener are set; for example, a second open 1200 ms later does nothing
        // else.
        if(System.currentTimeMillis()-lastOpenTime<3000){
            showToast("你最近打开过了，不给你继续打开了");
            return;
        }
        lastOpenTime = System.currentTimeMillis();

        this.phone = phone;
        this.verifyType = verifyType;
        this.finishListener = onFinish;
        String url = ApiUrls.authCode;
        String urlcaptcha = ApiUrls.authCodeCaptcha;
        // Prepared here but only sent by submitCaptcha, which first adds the captcha map.
        request = new HttpGetBean(urlcaptcha);
        request.put("phone", phone);
        request.put("type", verifyType);
        showCaptchaDialog();
    }

    /**
     * The flag comes from sendVerificationRequest, where it is true only when a ticket was
     * attached.
     */
    private void handleResponse(boolean isFirstRequest, HttpReturnBean responseData) {
        if (isFirstRequest) {
            if (responseData.isDataOk()) {
                // 验证码发送成功
                showToast("获取验证码：" + responseData.getText());
                dialogBean.getOk().accept();
            } else {
                ToastUtils.showHttpError(responseData);
            }
        } else {
            // A 1016 code on a request sent without captcha data reopens the web captcha so the
            // user can solve one and retry.
            if (responseData.getCode() == 1016) {
                showCaptchaDialog();
            } else if (responseData.isDataOk()) {
                dialogBean.getOk().accept();
            } else {
                ToastUtils.showHttpError(responseData);
            }
        }

    }

    public void submitCaptcha(String ticket, String randstr) {
        Map captcha = new HashMap();
        captcha.put("ticket", ticket);
        captcha.put("randstr", randstr);
        // Replaces any earlier captcha entry, so a repeated submission sends only the latest
        // ticket.
        request.put("captcha", captcha);
        request.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), request.setOnFinish(finishListener));
    }

    public final void sendVerificationRequest(String ticket, String randstr) {
        String url = ApiUrls.authCodeCaptchaV2;
        HttpGetBean request = new HttpGetBean(url);
        request.put("phone", phone);
        request.put("type", verifyType); // 指定验证码类型
        // True only when a ticket is supplied; the null call from the constructor sends phone and
        // type alone, and its reply takes the second branch of handleResponse.
        boolean isFirstRequest = ticket != null;
        if (isFirstRequest) {
            Map captcha = new HashMap();
            captcha.put("ticket", ticket);
            captcha.put("randstr", randstr);
            request.put("captcha", captcha);
        }

        request.setShowDialog(true).setShowMsg(false).setPost();

        // isFirstRequest is captured in the lambda so the reply is routed to the matching branch.
        HttpUtils.request(getContext(), request.setOnFinish(result -> {
            handleResponse(isFirstRequest, result); // 处理响应
        }));
    }

    public final void setupWebView() {
        WebView webView = (WebView) findViewById(R.id.webview);

        // Makes a square view 40 dp narrower than screenWidth; for example, 1080 px at density 3
        // gives 1080 − 120 = 960 px per side.
        int width = screenWidth - ViewUtils.dpToPx(40.0F);
        ViewUtils.setSize(webView, width, width);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this web view instead of handing links to another
                // app.
                view.loadUrl(url); // 使当前的 WebView 加载资源
                return true; // 处理了url加载
            }
        });
        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach JsBridge under the name android, which works only because JavaScript
        // is enabled just above.
        webView.addJavascriptInterface(new JsBridge(), "android");
        String url = "https://app.example/web/h5/appCode.html";
        webView.loadUrl(url);
    }


    public final void showCaptchaDialog() {
        screenWidth = MyApp.getScreenHeight();
        // The height is screenWidth plus 30 dp and is applied to the window only after show, once
        // the window is in place.
        dialogHeight = screenWidth + ViewUtils.dpToPx(30.0F);
        dialog = createDialog(R.layout.dialog_captcha_web);
        DialogHelper.bindCloseById(dialog, R.id.img_dialog_close);
        setupWebView();
        dialog.show();
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), dialogHeight);
    }

    /**
     * The page calls these methods on a WebView background thread, not on the UI thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void jsToNative(String content) {
            // Any call closes the dialog; the content argument is ignored.
            dismissDialog();
        }

        @JavascriptInterface
        public void jsToOcWithPrams(String params) {
            // Expects JSON shaped like {"data":{"random":…,"ticket":…}}; bad JSON or a missing key
            // throws, and then only a toast with the exception text is shown.
            try {
                JSONObject jsonObject = new JSONObject(params);
                JSONObject data = jsonObject.getJSONObject("data");
                String randstr = data.getString("random");
                String ticket = data.getString("ticket");
                dismissDialog();
                if (firstRequest) {
                    sendVerificationRequest(ticket, randstr);
                } else {
                    submitCaptcha(ticket, randstr);
                }

            } catch (Exception e) {
                showToast("err:JsBridge:" + e);
            }
        }
    }
}
