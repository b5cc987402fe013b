/*
 * Android bound service that keeps one server-sent event stream open and retries it with a growing
 * delay. Binding or a login calls requestSseAddress, which asks for a config. onRetryStatusResult
 * opens the stream through startSse only when that reply has retryStatus "1". The OkHttp callback
 * reads lines on its own thread and hands framed payloads and disconnects to a main-looper Handler
 * through postMessage. The handler turns each payload into an SSEBean, reports it and posts it on
 * the event bus, and answers a disconnect by calling requestSseAddress again. Unbinding cancels
 * the stream and drops the handler.
 */
package com.telsato.tools;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.SSEBean;
import com.xs.cross.telsato.bean.other.HandlerBean;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.AppLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import org.greenrobot.eventbus.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class SSEOKHttpHelp extends Service {
    public Handler handler;
    public static final String TAG = "SSEOKHttpHelp";
    /**
     * Static, so every instance shares it: the wait before the next disconnect or no-network
     * message is handled. Bind and login set it to 5 s, so the first retry waits 5 s, the next 10
     * s, and so on up to 10 minutes.
     */
    public static long retryDelay = 0;
    public static final long RETRY_DELAY_MS = 5000; // 初始值 5 秒
    public static final long MAX_RETRY_DELAY_MS = 10 * 60 * 1000; // 最大值 10 分钟
    public static final int MSG_SSE_EVENT = 6;
    public Call sseCall;
    /**
     * One client serves every stream. With the 600 s read timeout, a stream that stays silent for
     * ten minutes ends with a read error and goes down the retry path.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(600, TimeUnit.SECONDS)
            .readTimeout(600, TimeUnit.SECONDS)
            .build();
    /**
     * True only after the latest config reply carried retryStatus "1". While it is false, startSse
     * opens nothing.
     */
    public boolean retrying; //是否重新开始


    /**
     * Confirms a received event to the server with a POST that shows no dialog or message. Types
     * that SSEBean.isNo rejects are not sent.
     */
    public static void reportEventType(Context mContext, int eventType) {
        if (SSEBean.isNo(eventType))return;
        HttpGetBean getBean = new HttpGetBean(ApiUrls.bridgeSseReceiveReply);
        getBean.put("eventType", eventType);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(mContext, getBean.setOnFinish(httpReturnBean -> {
            reportCallback(eventType, httpReturnBean);
        }));
    }

    public static void reportCallback(int eventType, HttpReturnBean httpReturnBean) {
        log("上报：" + eventType + " - " + httpReturnBean.getText());
    }

    public Context getContext() {
        return this;
    }

    /**
     * Cleared first, so a reply that is not data-ok, or lacks retryStatus "1", leaves no stream
     * opening.
     */
    private void onRetryStatusResult(HttpReturnBean httpReturnBean) {
        retrying = false;
        if (httpReturnBean.isDataOk()) {
            retrying = "1".equals(httpReturnBean.getString("retryStatus"));
            if (retrying) {
                startSse();
            }
        }
    }

    public static void log(String text) {
        AppLogger.debug(TAG, text);
    }

    public void startSse() {
        // Drops queued handler messages, including a retry still waiting, so that retry does not
        // start a second attempt on top of this one.
        cancelPendingMessages();
        if (MyApp.hasToken() && retrying) {
            HttpGetBean getBean = new HttpGetBean(HttpUtils.toClientUrl(ApiUrls.bridgeSseCreate));
            getBean.put("authorization", MyApp.getToken2());
            getBean.put("deviceType", 1);
            getBean.setGet();
            String s = getBean.getUrl();
            Request request = new Request.Builder().url(s).build();
            // A stream still open (a second config reply, or a login while connected) is
            // cancelled, so only one stream reads events. A cancelled stream posts no retry, which
            // would in turn cancel the new one.
            if (sseCall != null) {
                sseCall.cancel();
            }
            sseCall = httpClient.newCall(request);
            sseCall.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call arg0, @NonNull IOException ioException) {
                    logMessage("onFailure-err:" + ioException.toString());
                    if (!arg0.isCanceled()) postMessage(2, "断开");
                }

                @Override
                public void onResponse(@NonNull Call arg0, @NonNull Response response) {
                    HttpReturnBean returnBean = new HttpReturnBean(200);
                    returnBean.setHttpGetBean(getBean);
                    logMessage("SSE开始");
                    returnBean.setCall(arg0);
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            BufferedReader reader = new BufferedReader(body.charStream());
                            String line;
                            while ((line = reader.readLine()) != null) {
                                logMessage("SSE输出：" + line);
                                if (TextUtils.isEmpty(line)) continue;
                                if (!line.startsWith(DATA_PREFIX)) continue;
                                // substring(5) strips exactly "data:". So "data:=start=X=end="
                                // becomes "=start=X=end=", while "data: =start=..." keeps the
                                // space and fails the mark check below.
                                line = line.substring(5);
                                String startMark = START_MARK;
                                String endMark = END_MARK;
                                if (!line.startsWith(startMark) || !line.endsWith(endMark))
                                    continue;
                                // Strips both marks and leaves the JSON between them. For example,
                                // =start={"eventType":2}=end= gives {"eventType":2}.
                                String text = line.substring(startMark.length(), line.length() - endMark.length());
                                logMessage("text:" + text);
                                postMessage(1, text);
                            }
                            reader.close();
                        } catch (Exception e) {
                            logMessage("SSE崩了:" + e);
                            if (!arg0.isCanceled()) postMessage(3, "崩溃");
                        }
                    }
                    // Reached on a normal end of stream, after a read error, and when the body is
                    // null, so every ended connection that was not cancelled schedules a retry.
                    logMessage("SSE结束");
                    if (!arg0.isCanceled()) postMessage(2, "断开");
                }
            });
        }
    }

    public static void logMessage(String text) {
        log(text);
    }

    public final static String DATA_PREFIX = "data:";
    public final static String START_MARK = "=start=";
    public final static String END_MARK = "=end=";

    /**
     * Every attempt starts here. It needs a login token. With no network it posts type 4, so the
     * check runs again after the retry delay and the server is not called.
     */
    public final void requestSseAddress() {
        cancelPendingMessages();
        if (!MyApp.hasToken()) {
            log("没有登录");
            return;
        }
        if (!HttpUtils.isNetworkAvailable()) {
            postMessage(4, "没有网络");
            return;
        }
        HttpGetBean getBean = new HttpGetBean(ApiUrls.bridgeSseConfig);
        getBean.setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::onRetryStatusResult));
    }

    /**
     * Created once on the main looper, so parsing, reporting and event posting run on the main
     * thread, whatever thread posted the message.
     */
    public final void initHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_SSE_EVENT) {
                        HandlerBean handlerBean = (HandlerBean) msg.obj;
                        int type = handlerBean.getType();
                        // Type 1 is a stream payload. Types 2, 3 and 4 mean disconnect, read error
                        // and no network, and each of them starts a new config request.
                        if (type == 1) {
                            String text = handlerBean.getText();
                            // A null result from Gson is skipped. Any other bean is reported to
                            // the server first and then broadcast.
                            SSEBean bean = new Gson().fromJson(text, SSEBean.class);
                            if (bean != null) {
                                int eventType = bean.getEventType();
                                reportEventType(getContext(), eventType);
                                CommonUtils.postEvent(bean);
                                logMessage("发送SSEBean:" + new Gson().toJson(bean));
                            }
                        } else if (type == 2 || type == 3 || type == 4) {
                            retryRequest(SSEOKHttpHelp.this);
                        }
                    }
                }
            };
        }
    }

    public static void retryRequest(SSEOKHttpHelp SSEOKHttpHelp) {
        SSEOKHttpHelp.requestSseAddress();
    }

    public void cancelPendingMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_SSE_EVENT);
        }
    }

    public void postMessage(int type, String text) {
        // Before initHandler runs and after unbind, every event is dropped.
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_SSE_EVENT;
            msg.obj = new HandlerBean(type, text);
            if (type == 1) {
                handler.sendMessage(msg);
            } else {
                // The delay can only be 0 before any bind or login has set it, since each retry
                // message raises it by 5000 ms.
                if (retryDelay == 0) {
                    handler.sendMessage(msg);  // 直接发送消息
                } else {
                    handler.sendMessageDelayed(msg, retryDelay);  // 延时发送消息
                }
                // Each retry message raises the next wait, even one sent at once: 5000, 10000 and
                // so on, capped at 600000 ms. Type 1 payloads skip the delay.
                retryDelay += RETRY_DELAY_MS;
                if (retryDelay > MAX_RETRY_DELAY_MS) {
                    retryDelay = MAX_RETRY_DELAY_MS;
                }
            }
        }
    }

    /**
     * Returns no binder. Binding is used only for its side effects: registering for login events,
     * creating the handler, resetting the delay and starting the first attempt.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.debug("SSEOKHttpHelp onBind");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initHandler();
        retryDelay = RETRY_DELAY_MS;
        requestSseAddress();
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus bus) {
        // A login restarts the cycle with a fresh 5 s delay. A logout only cancels the stream, and
        // the cancelled call posts no retry.
        if (bus.isLoginOrLogout) {
            if (bus.isLogin()) {
                log("登录成功，查询是否可以开SSE");
                retryDelay = RETRY_DELAY_MS;
                requestSseAddress();
            } else if (sseCall != null) {
                sseCall.cancel();
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        cancelPendingMessages();
        // Dropped, so nothing posted after unbind is handled, such as the events and retries of a
        // stream that a config reply still on its way opens. The cancelled stream posts none.
        handler = null;
        if (sseCall != null) {
            sseCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        // Asks for onRebind, so a client binding again opens the stream again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        // Rebinding repeats the bind setup, which recreates the handler that onUnbind set to null.
        onBind(intent);
    }
}
