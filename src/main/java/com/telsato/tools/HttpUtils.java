/*
 * Sends HTTP requests through a shared OkHttp client, reads the JSON envelope of each response,
 * and hands results to the caller's HttpGetBean callbacks. request() checks the bean, shows
 * loading UI, builds headers and body, and enqueues the call. The OkHttp callback sends the
 * response down one of three paths: streaming, download, or a full string. A string response goes
 * through handleResult, which reads code/data/msg with parseJsonResult and converts data according
 * to getType(). dispatchResult then posts finishRequest to the main looper, which either calls
 * onFinish for code 0 or passes the result to handleErrorCode. Shared static state includes the
 * lazily created Gson, the lastRequestTimes map used to block duplicate requests, and the canShow
 * flags on the dialog classes.
 */
package com.telsato.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.MyAccountActivity;
import com.xs.cross.telsato.ui.activity.my.org.FirmNameActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import okhttp3.Call;
import okhttp3.Callback;
import unnamed.CommonDialog;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import okhttp3.FormBody;
import unnamed.AppLogger;
import unnamed.LoginUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import unnamed.PushTokenManager;
import unnamed.ReloginDialog;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class HttpUtils
{
    /**
     * Equals the getType() value 1 that handleResult treats as "convert the data field with Gson
     * into getTypeBean()".
     */
    public final static int RESULT_TYPE_OBJECT=1;
    /**
     * handleErrorCode re-enables the message for this code and shows it through
     * ToastUtils.showHttpError instead of a dialog.
     */
    public final static int CODE_NO_MSG_DIALOG=99;
    /**
     * Log tags: TAG_REQUEST is used by logRequest, TAG_INFO by logResponse and the
     * duplicate-request notice, TAG_ERROR by conversion failures and login timeouts, and
     * TAG_OKHTTP by transport and stream logging.
     */
    public static final String TAG_REQUEST = "tag0-";
    public static final String TAG_ERROR = "tag4-";
    public static final String TAG_OKHTTP = "tag2-okHttp";
    public static final String TAG_INFO = "tag3-";
    public static final boolean DEBUG = true;
    /**
     * Business codes read from the JSON "code" field. handleErrorCode switches on them. 1001 also
     * makes handleResult clear login data before delivering, and makes finishRequest open the
     * login screen when the context is an Activity.
     */
    public final static int CODE_LOGIN_TIMEOUT =1001;//登陆超时
    public final static int CODE_ENTERPRISE_AUTH_PENDING =1002;
    public final static int CODE_ENTERPRISE_AUTH_REQUIRED =1003;
    public final static int CODE_RELOGIN =1004;
    public final static int CODE_ENTERPRISE_AUTH_RETRY =1005;//需要先认证企业
    public final static int CODE_SHOW_ACTIVITY = 1008;
    public final static int CODE_CHANGE_PASSWORD = 1009;
    public final static int CODE_VIP_REQUIRED = 1010;//需要会员
    public final static int CODE_ORG_FORBIDDEN = 1011;//组织被禁止登陆
    public final static int CODE_RETRY_AFTER_LOGIN = 1013;
    public final static int CODE_RECHARGE_REQUIRED = 2001;//需要充值
    public final static int CODE_NOT_SIGNED_IN = 2100;
    public final static int CODE_NO_AI = 2101;
    /**
     * MEDIA_JSON is the content type for buildJsonBody and buildJsonBodyWithExtra. MEDIA_PNG is
     * used for every file part added by buildMultipartBody.
     */
    public static final MediaType MEDIA_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_PNG = MediaType.parse("image/png");
    public static final MediaType MEDIA_FORM_DATA = MediaType.parse("multipart/form-data");
    public static final String INFOBIP_BASE_URL = "https://your-base-url.api.infobip.com";
    /**
     * Shared by request() and listenEventStream. Allows up to 60 s to connect and 30 s between
     * reads, so a server that keeps sending data keeps the call alive past 30 s in total.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Starts null and is created on the first getGson() call, so read it through getGson() rather
     * than directly.
     */
    public static Gson gson;
    /**
     * Maps the URL string passed in to request() to the time in milliseconds of its last allowed
     * start. Entries are only put, never removed, so they last for the life of the process.
     */
    public static final Map<String, Long> lastRequestTimes = new HashMap<>();

    public static String getVipMessage(Context context, String result){
        // handleJsonResult is not a pure parse: it also runs handleErrorCode, which can show a
        // toast or dialog. Calling this for a 1010 response therefore also triggers the VIP dialog
        // when the context is an Activity.
        HttpReturnBean returnBean = handleJsonResult(context, result);
        // Returns "" unless the code is 1010 and the data field converts to a VipCostBean.
        if (returnBean.getCode() == CODE_VIP_REQUIRED) {
            VipCostBean vipCostBean = returnBean.getBean(VipCostBean.class);
            if (vipCostBean != null) {
                return vipCostBean.getMsgText();
            }
        }
        return "";
    }

    public static Gson getGson() {
        // Lazy creation with no locking, so two threads calling this at the same moment may each
        // build an instance. The instances are interchangeable.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    // ==================== 公共方法 ====================

    /**
     * 转换URL为客户端完整URL
     */
    public static String toClientUrl(String url) {
        // Any string starting with "http" (https included) is treated as absolute and returned
        // unchanged. Otherwise the API host is prepended, e.g. "/user/info" becomes getApiHost() +
        // "/user/info". A null url gives "" rather than an exception.
        if (url != null) {
            if (url.startsWith("http")) {
                return url;
            }
            return AppSettings.getApiHost() + url;
        }
        return "";
    }

    /**
     * 转换URL为Infobip完整URL
     */
    public static String toInfobipUrl(String url) {
        // Same rule as toClientUrl, but relative paths are prefixed with INFOBIP_BASE_URL.
        // request() uses it only when getGetType() is 1.
        if (url != null) {
            if (url.startsWith("http")) {
                return url;
            }
            return INFOBIP_BASE_URL + url;
        }
        return "";
    }

    /**
     * 拼接GET请求地址，忽略键或值为空的参数
     */
    public static String buildGetUrl(String url, Map<String, Object> map) {
        // A "?" is always added and each kept pair ends with "&", so the final character is always
        // separator noise and is cut off. Example: {a=1, b=null} gives "host/x?a=1&" and then
        // "host/x?a=1"; an empty map gives "host/x?" and then "host/x". The map must not be null.
        StringBuilder builder = new StringBuilder(toClientUrl(url) + "?");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
                builder.append("&");
            }
        }
        String fullUrl = builder.toString();
        // 去掉末尾多余的 "&" 或 "?"
        return fullUrl.substring(0, fullUrl.length() - 1);
    }

    /**
     * 添加公共参数
     */
    public static void addCommonParams(HttpGetBean getBean) {
        // The same four values are also sent as headers on every normal-mode request, so these
        // parameters repeat them in the query or body.
        getBean.put("deviceType", Integer.valueOf(1));
        getBean.put("deviceId", MyApp.getInstance().getUuid());
        getBean.put("version", CommonUtils.getVersionName());
        getBean.put("channel", LoginUtils.getChannel());
    }

    /**
     * 创建OkHttpClient
     */
    public static OkHttpClient createClient() {
        // Builds a new client with the same timeouts as CLIENT. request() does not use it; it
        // always uses CLIENT.
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 监听流式接口，逐行输出 "data: " 开头的内容
     */
    public static void listenEventStream(String url) {
        // Only logs the stream; nothing is passed back to a caller. Lines in server-sent-event
        // form are reduced to their payload by cutting the 6-character "data: " prefix. Reading
        // continues even after a non-successful status has been logged.
        Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logOkHttp("onFailure:");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    logOkHttp("Unexpected code:");
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("data: ")) {
                        logOkHttp("data:" + line.substring(6));
                    }
                }
            }
        });
    }

    /**
     * 添加Header（仅当名称和值都不为空时）
     */
    public static Request.Builder addHeaderIfNotEmpty(Request.Builder builder,String name, String token) {
        // Request.Builder.header replaces any earlier value for the same name. The builder is
        // changed in place, so request() ignores the returned value.
        if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(token)) {
            return builder.header(name, token);
        }
        return builder;
    }

    /**
     * Called for non-zero codes from finishRequest and for raw strings from handleJsonResult.
     * noShowMsg is set to true first so that handled codes suppress the generic toast; the default
     * branch and 99 set it back to false. The switch is skipped when the bean is marked isNoCode.
     * onFinish, when set, is called after the switch in every case.
     */
    public static void handleErrorCode(final Context context,
            HttpGetBean getBean, HttpReturnBean returnBean) {
        if (!returnBean.getHttpGetBean().isNoCode()) {
            int code = returnBean.getCode();
            returnBean.setNoShowMsg(true);
            switch (code) {
                case CODE_RELOGIN:
                    // The static flag makes sure only one 1004 dialog opens while it is true. This
                    // method never sets it back to true.
                    if (ReloginDialog.canShow) {
                        ReloginDialog.canShow = false;
                        new ReloginDialog(context).show(returnBean);
                    }
                    break;
                case CODE_LOGIN_TIMEOUT:
                    // Nothing happens until the privacy terms are accepted. The message depends on
                    // whether a token exists: an expired session gets log_in_timeout, no session
                    // at all gets Please_sign_in.
                    if(AppSettings.isAcceptPrivacy()) {
                        int act;
                        if (MyApp.hasToken()) {
                            act = R.string.log_in_timeout;
                        } else {
                            act = R.string.Please_sign_in;
                        }
                        ToastUtils.showResId(act);
                        HttpUtils.log(TAG_ERROR, CommonUtils.getStringRes(act) + ":" + returnBean.getHttpGetBean().getUrl());
                        ActivityNavigator.openLoginInNewTask();
                    }
                    break;

                case CODE_ENTERPRISE_AUTH_PENDING:
                case CODE_ENTERPRISE_AUTH_REQUIRED:
                case CODE_ENTERPRISE_AUTH_RETRY:
                    // The three enterprise codes share one branch. Only 1005 sets requireCertify,
                    // and that flag picks the toast text or dialog text. When isCertStateTwo() is
                    // true only a toast is shown; otherwise a confirm dialog offers
                    // FirmNameActivity.
                    boolean requireCertify = code==CODE_ENTERPRISE_AUTH_RETRY;
                    if (AccountUtils.isCertStateTwo()) {
                        if (requireCertify){
                            ToastUtils.showShort("企业认证中，请等待通过后重试");
                        }else {
                            ToastUtils.showShort("企业认证中，通过后会增加查询数次");
                        }
                    } else {
                        LDialogBean dialogBean=new LDialogBean();
                        dialogBean.setTextArr(new String[]{
                                CommonUtils.getStringRes(R.string.Prompt_info),
                                requireCertify?"请先认证企业" : "今日查询数次已用完\n认证企业成功后解锁更多次数"
                        });
                        // canShow stops dialogs from stacking when several failing responses
                        // arrive. The select callback sets it back to true for any button, and
                        // navigates only when the chosen text equals the but_confirm string.
                        if (CommonDialog.canShow) {
                            CommonDialog.canShow = false;
                            new CommonDialog(context, dialogBean.setSelectText(new Callbacks.StringCallback() {
                                @Override
                                public void accept(String typeStr) {
                                    CommonDialog.canShow = true;
                                    if (CommonUtils.getStringRes(R.string.but_confirm).equals(typeStr)) {
                                        ActivityNavigator.startActivitySimple(context, FirmNameActivity.class);
                                    }
                                }
                            })).show();
                        }
                    }
                    break;

                case CODE_ORG_FORBIDDEN:
                    logOkHttp("禁止登录该组织:" +returnBean.getHttpGetBean().getUrl());
                    ActivityNavigator.openSwitchOrg(returnBean.getMsg());
                    break;

                // Same dialog pattern as the enterprise branch. Confirming opens MyAccountActivity
                // with a LastActivityBean whose flag is set through setB(true).
                case CODE_RECHARGE_REQUIRED: {
                    LDialogBean dialogBean=new LDialogBean();
                    dialogBean.setTextArr(new String[]{
                            CommonUtils.getStringRes(R.string.Prompt_info),
                            getString2(R.string.please_recharge)});
                    if (CommonDialog.canShow) {
                        CommonDialog.canShow = false;
                        new CommonDialog(context, dialogBean.setSelectText(new Callbacks.StringCallback() {
                            @Override
                            public void accept(String typeStr) {
                                CommonDialog.canShow = true;
                                if (CommonUtils.getStringRes(R.string.but_confirm).equals(typeStr)) {
                                    ActivityNavigator.startActivityWithBean(context, MyAccountActivity.class,
                                            new LastActivityBean().setB(true));
                                }
                            }
                        })).show();
                    }
                    break;
                }

                case CODE_VIP_REQUIRED:
                    // If the data field does not convert, an empty VipCostBean is created so that
                    // the server msg can still be shown through setMsg0.
                    VipCostBean vipCostBean = returnBean.getBean(VipCostBean.class);
                    if (vipCostBean == null) {
                        vipCostBean = new VipCostBean();
                    }
                    vipCostBean.setMsg0(returnBean.getMsg());
                    // The dialog needs an Activity context; with any other context only the
                    // message field is filled in and nothing is shown.
                    if (context instanceof Activity) {
                        if (returnBean.getHttpGetBean() != null) {
                            logOkHttp("触发VIP提示" + "：" + returnBean.getHttpGetBean().getUrl0());
                        }
                        BaseActivity activity = (BaseActivity) context;
                        activity.showVipDialog(vipCostBean);
                    }
                    break;
                case CODE_NO_MSG_DIALOG:
                    returnBean.setNoShowMsg(false);
                    ToastUtils.showHttpError(returnBean);
                    break;
                case CODE_SHOW_ACTIVITY:
                    // Shows the Activity's progress dialog; nothing here hides it again.
                    if (context instanceof Activity) {
                        BaseActivity activity = (BaseActivity) context;
                        activity.showProgressDialog();
                    }
                    break;
                default:
                    returnBean.setNoShowMsg(false);
                    break;
            }
        }
        // Runs after the switch, so the caller still receives the non-zero result, even when a
        // dialog or navigation was triggered.
        if (getBean.getOnFinish() != null) {
            getBean.getOnFinish().accept(returnBean);
        }
    }

    public static HttpReturnBean handleJsonResult(Context context, String obj) {
        // Builds a blank HttpGetBean so that a raw JSON string received outside request() can go
        // through the same parsing and error handling. Whether any fields get parsed depends on
        // that bean's isHasCode() default.
        HttpReturnBean returnBean = new HttpReturnBean(200);
        HttpGetBean getBean = new HttpGetBean("");
        returnBean.setHttpGetBean(getBean);
        parseJsonResult(obj, getBean, returnBean);
        returnBean.setText(obj);
        handleErrorCode(context, getBean, returnBean);
        // The generic toast appears only when handleErrorCode left noShowMsg false, which happens
        // for the default branch and code 99.
        if (!returnBean.isNoShowMsg()) {
            ToastUtils.showShort(returnBean.getMsg());
        }
        if (returnBean.getCode() == CODE_VIP_REQUIRED) {
            VipCostBean vipCostBean = returnBean.getBean(VipCostBean.class);
            if (vipCostBean == null) {
                vipCostBean = new VipCostBean();
            }
            vipCostBean.setMsg0(returnBean.getMsg());
        }
        return returnBean;
    }

    public static void dispatchResult(final Context context, final HttpGetBean getBean, HttpReturnBean returnBean) {
        // Results made in request() for failures may come without a bean, so it is linked here
        // before finishRequest reads it.
        if (returnBean.getHttpGetBean() == null) {
            returnBean.setHttpGetBean(getBean);
        }

        // Enforces a minimum visible loading time. Example: delayedTime 1500 and a request taking
        // 400 ms give a delay of 1100 ms. A request taking 1450 ms gives 50 ms, which is at most
        // 100 and so posts at once. delayedTime 5000 with 500 ms elapsed is capped to 2000.
        if (getBean.isDelayed()) {
            long difference = System.currentTimeMillis() - getBean.getGetDataTime();
            long delayMillis = 0;
            // 请求耗时不足 delayedTime 时补足剩余时间，最多 2 秒
            if (difference > 0 && difference < getBean.getDelayedTime()) {
                delayMillis = getBean.getDelayedTime() - difference;
                if (delayMillis > 2000) {
                    delayMillis = 2000;
                }
            }
            if (delayMillis > 100) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> finishRequest(context, getBean, returnBean), delayMillis);
                return;
            }
        }
        // Always posts, even from the main thread, so finishRequest runs on the main looper no
        // matter which OkHttp thread produced the result.
        new Handler(Looper.getMainLooper()).post(() -> finishRequest(context, getBean, returnBean));
    }

    public static void deliverResult(final Context context, HttpReturnBean returnBean) {
        // Uses the bean stored in the result itself; handleResult relies on this after setting
        // that bean.
        dispatchResult(context,returnBean.getHttpGetBean(), returnBean);
    }

    public static void finishRequest(Context context, HttpGetBean getBean, HttpReturnBean returnBean) {
        // A null context, or an Activity that ActivityStack reports as gone, drops the result
        // completely: onFinish is not called and the loading UI is not dismissed.
        if (context == null) {
            return;
        }
        boolean isActivity = context instanceof Activity;
        if (isActivity&&ActivityStack.isContextGone(context)) {
            return;
        }
        if (getBean.isShowMsg()) {
            ToastUtils.showShort(returnBean.getMsg());
        }
        // The log line is written for every 1001, but the login redirect below needs an Activity
        // context. With a non-Activity context, 1001 falls through to handleErrorCode.
        if (returnBean.getCode() == CODE_LOGIN_TIMEOUT) {
            HttpUtils.log(TAG_ERROR, "登陆超时" + ":" + returnBean.getHttpGetBean().getUrl());
        }
        // Unlike handleErrorCode, this path calls onFinish first and then opens the login screen
        // without checking privacy acceptance.
        if (returnBean.getCode() == CODE_LOGIN_TIMEOUT&&isActivity) {
                getBean.getOnFinish().accept(returnBean);
                int act;
                if (MyApp.hasToken()) {
                    act = R.string.log_in_timeout;
                } else {
                    act = R.string.Please_sign_in;
                }
                ToastUtils.showResId(act);
                ActivityNavigator.openLoginInNewTask();
        } else if (returnBean.getCode() == 0) {
            getBean.getOnFinish().accept(returnBean);
        }else {
            handleErrorCode(context, getBean, returnBean);
        }
        // Runs after every delivery that gets past the context checks, so the loading UI is hidden
        // on success and on error alike.
        dismissLoading(context, getBean);
    }

    public static boolean parseJsonResult(String resultString, HttpGetBean getBean,
            HttpReturnBean returnBean) {
        boolean hasCode = false;
        //单独与code 的解析
        if (getBean.isHasCode() && !TextUtils.isEmpty(resultString)) {
            if (!resultString.startsWith("[")) {
                try {
                    // Example: {"code":0,"data":{"list":[]},"msg":"ok"} sets code 0, data to the
                    // nested object's JSON text, and msg "ok", then returns true. When both
                    // "message" and "msg" exist, "message" wins.
                    JSONObject jsonObject = new JSONObject(resultString);
                    if (jsonObject.has("code")) {
                        hasCode = true;
                        returnBean.setCode(jsonObject.getInt("code"));
                    }
                    if (jsonObject.has("data")) {
                        returnBean.setData(jsonObject.getString("data"));
                    }
                    if (jsonObject.has("msg") || jsonObject.has("message")) {
                        String meg = jsonObject.getString(
                                jsonObject.has("message") ? "message" : "msg");
                        returnBean.setMsg(meg);
                        if (getBean.isReturnMain() && getBean.isShowMsg()) {
                            ToastUtils.showShort(meg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return hasCode;
    }

    public static void handleResult(Context context, String resultString,
            HttpReturnBean returnBean) {
        // Runs on an OkHttp background thread; deliverResult later moves the result to the main
        // looper.
        final HttpGetBean getBean = returnBean.getHttpGetBean();
        boolean hasCode = parseJsonResult(resultString, getBean, returnBean);
        if (getBean.isLogJson) {
            AppLogger.debug(TAG_OKHTTP,resultString);
        } else if (getBean.isLogText) {
            logOkHttp("resultString:" + resultString);
        }
        // A login timeout clears stored login data and skips all data conversion, so onFinish gets
        // no object bean for 1001.
        if (returnBean.getCode() == CODE_LOGIN_TIMEOUT) {
            MyApp.clearLoginData();
            deliverResult(context, returnBean);
            return;
        }

        int type = getBean.getType();
        returnBean.setText(resultString);
        // Type 0 returns the raw text. If the body had no "code" key it is treated as success by
        // forcing code 0; a code that was present, even a non-zero one, is kept.
        if (type == 0) {
            //return string
            if (!hasCode) {
                returnBean.setCode(0);
            }
            returnBean.setText(resultString);
        } else if (type == 1) {
            //return_main Json 类型转换
            try {
                // Type 1 converts the data field into getTypeBean(). On failure the code is left
                // as it is and only msg is replaced with the data-error text.
                returnBean.setObjectBean(
                        getGson().fromJson(returnBean.getData(), getBean.getTypeBean()));

            } catch (Exception e) {
                e.printStackTrace();
                log(TAG_ERROR, "ok-err1:" + e + "  " + returnBean.getHttpGetBean().getUrl());
                returnBean.setText(resultString);
                returnBean.setMsg(HttpReturnBean.code_data_err_Text);
                if (returnBean.getHttpGetBean().isShowMsg()) {
                    ToastUtils.showShort(returnBean.getMsg());
                }
            }
        } else {
            try {
                if (type == 2) {
                    // Type 2 converts data only on code 0. Arrays convert directly; objects are
                    // treated as a page and sent to parseListData. Any other type value gets no
                    // conversion.
                    if (returnBean.getCode() == 0 && returnBean.getData() != null) {
                        if (returnBean.getData().startsWith("[")) {
                            returnBean.setObjectBean(getGson().fromJson(returnBean.getData(),
                                    getBean.getTypeBean()));
                        } else {
                            parseListData(returnBean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log(TAG_ERROR, "ok-err2:" + e + "  " + returnBean.getHttpGetBean().getUrl());
                returnBean.setText(resultString);
                returnBean.setMsg(HttpReturnBean.code_data_err_Text);
                if (returnBean.getHttpGetBean().isShowMsg()) {
                    ToastUtils.showShort(returnBean.getMsg());
                }
            }
        }
        deliverResult(context, returnBean);
    }

    /**
     * Reads a page object. Example: with listKey "records" and data
     * {"records":[...],"total":35,"pageNo":2}, the list is converted and total becomes 35 and
     * pageNo 2, while pageSize keeps its previous value. Missing keys leave fields unchanged, and
     * any exception is swallowed.
     */
    public static void parseListData(HttpReturnBean returnBean) {
        try {
            HttpGetBean getBean = returnBean.getHttpGetBean();
            JSONObject jsonObject = new JSONObject(returnBean.getData());
            String listKey = getBean.listKey;
            if (jsonObject.has(listKey) && getBean.getTypeBean() != null) {
                returnBean.setObjectBean(
                        getGson().fromJson(jsonObject.getString(listKey), getBean.getTypeBean()));
            }
            if (jsonObject.has("total")) {
                returnBean.total = jsonObject.getLong("total");
            }
            if (jsonObject.has("pageNo")) {
                returnBean.pageNo = jsonObject.getInt("pageNo");
            }
            if (jsonObject.has("pageSize")) {
                returnBean.pageSize = jsonObject.getInt("pageSize");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog is dismissed only when a context is given; the load view is hidden either way.
     * This touches views, so callers on background threads post it to the main looper, as
     * downloadFile does.
     */
    public static void dismissLoading(Context context, HttpGetBean getBean) {
        Dialog dialog = getBean.getLoadDialog();
        if (context != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (getBean.getLoadView() != null) {
            getBean.getLoadView().setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the OkHttp thread and reports through onFinish using inputCode: 0 before reading, 1
     * for each non-empty line, and 2 at the end, even when the body is null. The same
     * HttpReturnBean is reused, so each line overwrites the text of the previous one.
     */
    public static void handleStream(Context context, HttpGetBean getBean, Call call,
            Response response) {
        HttpReturnBean returnBean = new HttpReturnBean(200);
        returnBean.setHttpGetBean(getBean);
        String line;
        logOkHttp("流开始");
        returnBean.setCall(call);
        getBean.getOnFinish().accept(returnBean.setInputCode(0));
        //流的读取
        ResponseBody body = response.body();
        if (body != null) {
            try {
                BufferedReader reader = new BufferedReader(body.charStream());
                while ((line = reader.readLine()) != null) {
                    logOkHttp("流输出：" + line);
                    if (!TextUtils.isEmpty(line)) {
                        returnBean.setText(line);
                        getBean.getOnFinish().accept(returnBean.setInputCode(1));
                    }
                }
                reader.close();
            } catch (Exception e) {
                logOkHttp("reader.readLine()崩了崩了崩了");
                AppLogger.debug("reader.readLine()崩了崩了崩了");
                // If line reading fails, whatever body.bytes() can still return is sent as one
                // last chunk with inputCode 1.
                try {
                    line = new String(body.bytes(), StandardCharsets.UTF_8);
                    returnBean.setText(line);
                    getBean.getOnFinish().accept(returnBean.setInputCode(1));
                } catch (Exception e1) {
                    logOkHttp("666:" + e);
                }
            }
        }
        logOkHttp("流结束");
        getBean.getOnFinish().accept(returnBean.setInputCode(2));
    }

    /**
     * Writes the body to getFilePath() in 1 KB chunks and reports through the progress callback:
     * (0, percent, "") while running, (-1, 0, message) on failure, and (1, 0, message) on success.
     * All of these run on the OkHttp thread.
     */
    public static void downloadFile(Context context, HttpGetBean getBean, Call call,
            Response response) {
        Callbacks.ProgressCallback progressListener = getBean.getDownload();
        String savePath = getBean.getFilePath();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            inputStream = response.body().byteStream();
            long total = response.body().contentLength();
            logOkHttp("下载地址：" + getBean.getUrl());
            logOkHttp("准备下载到：" + savePath);
            if (inputStream != null) {
                Log.d("SettingPresenter", "onResponse: 不为空");
                File file = new File(savePath);
                fileOutputStream = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                int length;
                long currentLength = 0;
                int lastProgress = 0;

                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                    currentLength += length;
                    // The percent is recomputed for each chunk but reported only when the integer
                    // value changes. Example: with total 2048, the first 1024 bytes report 50 and
                    // the next 1024 report 100.
                    int progress = (int) (currentLength * 100 / total);
                    if (progress != lastProgress) {
                        logOkHttp("下载进度：" + progress);
                        progressListener.accept(0,progress,"");
                        lastProgress = progress;
                    }
                }
            }
            // 输入流为空时这里会抛出异常，按下载出错处理
            fileOutputStream.flush();
            fileOutputStream.close();
            // Set to null after closing so the finally block does not close it a second time.
            fileOutputStream = null;
            logOkHttp("下载完成");
        } catch (Exception e) {
            logOkHttp("下载出错" + e.toString());
            // On failure the loading UI is cleared on the main looper, and the method returns
            // before the success callback is called.
            new Handler(Looper.getMainLooper()).post(() -> dismissLoading(context, getBean));
            progressListener.accept(-1,0,"下载出错");
            return;
        }finally {
                if(inputStream!=null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        logOkHttp("关闭出错2" + e.toString());
                    }
                }
                if(fileOutputStream!=null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        logOkHttp("关闭出错3" + e.toString());
                    }
                }
        }
        progressListener.accept(1,0,"下载成功");
        new Handler(Looper.getMainLooper()).post(() -> dismissLoading((Activity) context, getBean));
    }

    /**
     * 通用请求方法：校验参数、展示加载 UI、组装请求并异步发起，结果回到主线程分发。
     */
    public static void request(final Context context, final HttpGetBean getBean) {

        // A null context or an empty url stops the request before any callback, so onFinish is
        // never called in these cases.
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(getBean.getUrl())) {
            ToastUtils.showNullError("url");
            return;
        }

        // 需要登录的接口在未登录时不发起请求
        if (getBean.isLoginRequired() && !MyApp.hasToken()) {
            // A login-only endpoint with no token hides any loading UI the caller already showed,
            // then returns without calling onFinish.
            dismissLoading(context, getBean);
            return;
        }

        // 网络不可用时直接返回无网络错误
        if (!isNetworkAvailable()) {
            // With no network, a code -10 result still goes through dispatchResult, so the caller
            // receives it through handleErrorCode. The toast appears only for Activity contexts.
            if(context instanceof Activity) {
                ToastUtils.showShort("没有网络");
            }
            HttpReturnBean returnBean = new HttpReturnBean(-10, getString2(R.string.no_network))
                    .setMsg(getString2(R.string.no_network));
            dispatchResult(context, getBean, returnBean);
            Log.i(HttpUtils.TAG_OKHTTP, "没有网络");
            return;
        }

        long startTime = System.currentTimeMillis();

        // noRepeatTime 大于 0 时，在该时间内阻止同一接口重复发起请求。
        if (getBean.getNoRepeatTime() > 0) {
            // The key is the url as the caller passed it, before toClientUrl. Example: with
            // noRepeatTime 1000, a second call at 600 ms is dropped silently with no callback,
            // while a call at 1200 ms goes ahead and updates the stored time.
            String keyUrl = getBean.getUrl();
            Long lastTime = lastRequestTimes.get(keyUrl);
            if (lastTime != null && startTime - lastTime < getBean.getNoRepeatTime()) {
                log(TAG_INFO, "这条接口已经在请求了");
                return;
            }
            lastRequestTimes.put(keyUrl, startTime);

        }

        // A dialog created here replaces any dialog the caller had set. When dialogText is empty,
        // the default loading dialog is used.
        if (getBean.isShowDialog()) {
            if (TextUtils.isEmpty(getBean.getDialogText())) {
                getBean.setLoadDialog(createDefaultDialog(context));
            } else {
                getBean.setLoadDialog(createTextDialog(context, new MyTypeBean(getBean.getDialogText())));
            }
        }

        // 有加载对话框时显示对话框，否则显示加载 View
        if (getBean.getLoadDialog() != null) {
            if(!ActivityStack.isContextGone(context)) {
                getBean.getLoadDialog().show();
            }

        } else if (getBean.getLoadView() != null) {
            getBean.getLoadView().setVisibility(View.VISIBLE);
        }

        // 构建请求对象
        Request request;

        // 记录请求开始时间，用于计算耗时
        getBean.setGetDataTime(System.currentTimeMillis());

        // getType 1 sends JSON to INFOBIP_BASE_URL with none of the device or auth headers. It
        // always uses POST, and OkHttp requires a non-null body for POST.
        if (getBean.getGetType() == 1) {
            // Infobip 模式：不加公共 Header，body 需完整传入
            getBean.setUrl(toInfobipUrl(getBean.getUrl()));
            request = new Request.Builder()
                    .url(getBean.getUrl())
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Accept", "application/json")
                    .post(getBean.getFormBody())
                    .build();
        } else {
            getBean.setUrl(toClientUrl(getBean.getUrl()));

            // Normal mode sends a GET unless getFormBody() is set, in which case it sends a POST.
            // Every header goes through addHeaderIfNotEmpty, so empty values are left out rather
            // than sent blank.
            Request.Builder requestBuilder = new Request.Builder()
                    .url(getBean.getUrl());
            // The token is picked by StringUtils.firstNonEmptyOf from the per-request token and
            // MyApp.getToken2().
            addHeaderIfNotEmpty(requestBuilder,"authorization", StringUtils.firstNonEmptyOf(getBean.getToken(), MyApp.getToken2()));
            // The push registration headers are added only when PushTokenManager.pidType is not
            // -2.
            if(PushTokenManager.pidType!=-2) {
                addHeaderIfNotEmpty(requestBuilder, "adrRegisterId", PushTokenManager.getPid(context));
                addHeaderIfNotEmpty(requestBuilder, "adrRegisterBrand",
                        "" + PushTokenManager.pidType);
            }
            addHeaderIfNotEmpty(requestBuilder,"deviceId", MyApp.getInstance().getUuid());
            addHeaderIfNotEmpty(requestBuilder,"deviceType", "1");
            addHeaderIfNotEmpty(requestBuilder,"version", CommonUtils.getVersionName());
            addHeaderIfNotEmpty(requestBuilder,"channel", LoginUtils.getChannel());
            if (getBean.getFormBody() != null) {
                requestBuilder.post(getBean.getFormBody());
            }
            request = requestBuilder.build();
        }

        // 发起真正的网络请求
        logRequest(getBean);
        OkHttpClient client = CLIENT;
        Call call = client.newCall(request);
        
        // 下载时只用 url 发起不带 Header 的请求
        if (getBean.isDownload()) {
            // The download call replaces the one built above, which is never enqueued, so
            // downloads carry no headers and no body.
            Request downloadRequest = new Request.Builder()
                    .url(getBean.getUrl())
                    .build();
            call = client.newCall(downloadRequest);
        }
        
        // Both callbacks run on OkHttp's background threads; only dispatchResult moves the work to
        // the main looper.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String err = e.toString();
                String tl = getBean.getUrl() + "  err:" + err;
                AppLogger.debug(TAG_OKHTTP, tl);
                String text = getString2(R.string.error);
                // Matches the exact exception text of a plain socket timeout to choose the timeout
                // message. Other failures keep the generic error text, except connection refusals,
                // which get err_app_no_net. Each of these is delivered with code -1.
                if ("java.net.SocketTimeoutException: timeout".equals(err)) {
                    text = getString2(R.string.timeout);
                }
                HttpReturnBean returnBean = new HttpReturnBean(-1, text, err)
                        .setMsg(text);
                if(e instanceof SocketException && err != null && err.contains("java.net.ConnectException: Failed to connect to")) {
                    returnBean.setMsg(getString2(R.string.err_app_no_net));
                }
                dispatchResult(context, getBean, returnBean);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 如果是输入流，调用输入流处理方法
                if (getBean.isInputStream()) {
                    // The stream and download paths skip dispatchResult, finishRequest and
                    // handleErrorCode; their callbacks handle completion themselves.
                    handleInputStreamResponse(context, getBean, call, response);
                    return;
                }

                // 如果是下载，调用下载处理方法
                if (getBean.isDownload()) {
                    handleDownloadResponse(context, getBean, call, response);
                    return;
                }

                String resultString;
                try {
                    // A read failure is delivered as code -2, and an empty body as code -3 with
                    // the text "null". Both then reach handleErrorCode.
                    resultString = new String(response.body().bytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                    HttpReturnBean returnBean = new HttpReturnBean(-2, HttpReturnBean.text_ioexception, e.toString())
                            .setHttpGetBean(getBean);
                    dispatchResult(context, getBean, returnBean);
                    logResponse(getBean, returnBean);
                    return;
                }

                if (resultString.length()==0){
                    HttpReturnBean returnBean = new HttpReturnBean(-3, "null")
                            .setHttpGetBean(getBean);
                    dispatchResult(context, getBean, returnBean);
                    logResponse(getBean, returnBean);
                    return;
                }


                HttpReturnBean returnBean = new HttpReturnBean(200);
                returnBean.setHttpGetBean(getBean);
                // logResponse runs right after handleResult has posted delivery, so the log may
                // appear before the caller's callback runs.
                handleResult(context, resultString, returnBean);
                logResponse(getBean, returnBean);
            }
        });
    }

    /**
     * Values are turned into text with String.valueOf, and entries with a null key or value are
     * dropped. Example: {page=1, name=null} encodes as "page=1".
     */
    public static RequestBody buildFormBody(Map<String, Object> map) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                String pType = String.valueOf(entry.getValue());
                builder.add(entry.getKey(), pType);
            }
        }
        return builder.build();
    }

    /**
     * 构建 JSON 请求体
     */
    public static RequestBody buildJsonBody(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject(map);
        return RequestBody.create(MEDIA_JSON, jsonObject.toString());
    }

    /**
     * If put fails, for example because the key is null, the exception is swallowed and the body
     * is sent without the extra entry.
     */
    public static RequestBody buildJsonBodyWithExtra(Map<String, Object> map, String key, Object value) {
        JSONObject jsonObject = new JSONObject(map);
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(MEDIA_JSON, jsonObject.toString());
    }

    /**
     * 构建文件上传的 MultipartBody
     */
    public static RequestBody buildMultipartBody(Map<String, Object> map,String pic, String file) {
        // The file is sent under the field name given in pic, with a URL-encoded file name and an
        // image/png type whatever the file really is. The other values must be Strings: unlike
        // buildFormBody, the cast throws ClassCastException for any other type.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        
        File uploadFile = new File(file);
        builder.addFormDataPart(pic, StringUtils.urlEncode(uploadFile.getName()), RequestBody.create(MEDIA_PNG, uploadFile));
        
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), (String) entry.getValue());
            }
        }
        return builder.build();
    }

    // ==================== 日志与回调辅助 ====================

    /**
     * 记录请求日志
     */
    public static void log(String tag, String message) {
        AppLogger.debug(tag, message);
    }

    /**
     * 在主线程展示 Toast
     */
    public static void showToastOnMain(String message) {
        // Lets background callbacks, such as stream or download handlers, show a toast on the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 记录 OkHttp 日志
     */
    public static void logOkHttp(String message) {
        log(TAG_OKHTTP, message);
    }

    /**
     * 记录请求详情
     */
    public static void logRequest(HttpGetBean getBean) {
        // Writes the start time, the full URL (already converted by request()) and the parameter
        // map as JSON inside a box drawn by logBoxStart and logBoxEnd.
        if (getBean != null) {
            StringBuilder tempStr = new StringBuilder();
            logBoxStart(tempStr);
            tempStr.append("     ")
                    .append("开始联网:")
                    .append(DateUtils.formatDateTime(System.currentTimeMillis()))
                    .append("\n     ")
                    .append("网址:")
                    .append(getBean.getUrl())
                    .append("\n     ")
                    .append("参数：")
                    .append(getGson().toJson(getBean.getMap()));
            logBoxEnd(tempStr);
            log(TAG_REQUEST, tempStr.toString());
        }
    }

    /**
     * 记录响应详情
     */
    public static void logResponse(HttpGetBean getBean, HttpReturnBean returnBean) {
        if (getBean != null) {
            // Elapsed time is measured from the setGetDataTime call in request().
            long t = System.currentTimeMillis() - getBean.getGetDataTime();
            String text = returnBean.getText();
            if (text != null) {
                // Bodies longer than 2000 characters are replaced with a short notice to keep log
                // entries bounded.
                if (text.length() > 2000) {
                    text = "返回:内容过多不显示在这";
                }
            }
            String timeText = "";
            // Time is shown only above 10 s, in seconds; for example, 12500 ms prints 12.5.
            if (t > 10000) {
                timeText = "\n     时间：" + (t / 1000.0f);
            }
            StringBuilder tempStr = new StringBuilder();
            logBoxStart(tempStr);
            tempStr.append("     ")
                    .append("网址:")
                    .append(getBean.getUrl())
                    .append(timeText)
                    .append("\n     ")
                    .append("参数：")
                    .append(getGson().toJson(getBean.getMap()))
                    .append("\n     ")
                    .append(text);
            logBoxEnd(tempStr);
            log(TAG_INFO, tempStr.toString());
            
            // URLs containing "wmb" are also logged under TAG_ERROR, unless
            // StringUtils.containsOptional matches them against ApiUrls.wmbCountTrade.
            if (getBean.getUrl().contains("wmb") && !StringUtils.containsOptional(getBean.getUrl(),ApiUrls.wmbCountTrade, true)) {
                log(TAG_ERROR, getBean.getUrl());
            }
        }
    }

    /**
     * 日志框开始
     */
    private static void logBoxStart(StringBuilder tempStr) {
        // Draws the top edge of an 87-character frame; logBoxEnd draws the matching bottom edge.
        tempStr.append(" \n");
        tempStr.append("╔");
        for (int i = 0; i < 87; i++) {
            tempStr.append("═");
        }
        tempStr.append("╗\n");
    }

    /**
     * 日志框结束
     */
    private static void logBoxEnd(StringBuilder tempStr) {
        tempStr.append("\n");
        tempStr.append("╚");
        for (int i = 0; i < 87; i++) {
            tempStr.append("═");
        }
        tempStr.append("╝");
    }

    // ==================== 响应处理 ====================

    /**
     * 处理流式响应
     */
    public static void handleInputStreamResponse(Context context, HttpGetBean getBean, Call call, Response response) {
        handleStream(context, getBean, call, response);
    }

    /**
     * 处理下载响应
     */
    public static void handleDownloadResponse(Context context, HttpGetBean getBean, Call call, Response response) {
        downloadFile(context, getBean, call, response);
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable() {
        // Returns false when the service or the active network is missing, or when the network is
        // not connected. request() uses it to return code -10 before any call is made.
        ConnectivityManager manager = (ConnectivityManager) MyApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Dialog createDefaultDialog(Context context) {
        // Passes null instead of a MyTypeBean, so DialogHelper gets no custom text.
        return DialogHelper.createLoadingDialogWithText(context, null);
    }
    /**
     * 创建文本 Dialog
     */
    public static Dialog createTextDialog(Context context, MyTypeBean bean) {
        return DialogHelper.createLoadingDialogWithText(context, bean);
    }
    public static String getString2(int res) {
        // Uses the application context, so it works from background threads and without an
        // Activity.
        return MyApp.getAppContext().getResources().getString(res);
    }

    public static long getTotal(HttpReturnBean callReturnBean){
        // Besides returning the value, this stores it in the bean's total field, through setTotal.
        return setTotal(callReturnBean, "total");
    }

    public static long setTotal(HttpReturnBean callReturnBean, String totalStr){
        // Writes the parsed value into callReturnBean.total and returns it, so a missing or
        // unreadable key resets total to 0.
        callReturnBean.total = getLongFromData(callReturnBean, totalStr);
        return callReturnBean.total;
    }
    public static long getLongFromData(HttpReturnBean returnBean,String key){
        // Returns 0 when data is not a JSON object, when the key is missing, or when parsing
        // throws. Example: data {"total":35} with key "total" gives 35.
        try {
            JSONObject jsonObject = new JSONObject(returnBean.getData());
            if (jsonObject.has(key)) {
                return jsonObject.getLong(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
