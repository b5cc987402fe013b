/*
 * Holds one OkHttp web socket whose URL is built by connect and whose lifecycle is driven through
 * handleState. OPEN opens a socket with the shared client and the constructor's listener,
 * CONNECTED and PAUSED cancel a pending retry, and CLOSED resets every field. closed gates
 * connect, so a second connect before a reset only logs an error. scheduleRetry keeps at most one
 * tracked retry task.
 */
package unnamed;

import android.text.TextUtils;

import com.xs.cross.telsato.MyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketManager {
    /**
     * Connects and reads time out after 15 seconds, writes after 9.
     */
    public static final int TIMEOUT_SECONDS = 15;
    public static final int WRITE_TIMEOUT_SECONDS = 9;
    public volatile WebSocket webSocket;
    public final List<WebSocketListener> listeners = new ArrayList<>();
    /**
     * Starts true; connect sets it false, and only reset sets it true again.
     */
    public volatile boolean closed = true; // 是否关闭
    public volatile boolean retryOnOpen = false; // 是否重连
    public final OkHttpClient httpClient; // 客户端
    public WebSocketListener webSocketListener;
    /**
     * Zeroed by cancelRetry only while retryOnOpen is set, and always on PAUSED.
     */
    public int retryCount = 0; // 重连次数

    public WebSocketManager(WebSocketListener webSocketListener) {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        this.webSocketListener = webSocketListener;
    }


    /**
     * Returns the fields to their start values so that a later connect can proceed; any pending
     * retry task is cancelled.
     */
    public final void reset() {
        this.retryOnOpen = false;
        this.closed = true;
        this.listeners.clear();
        this.webSocket = null;
        this.url = "";
        cancelRetry();
        logInfo("newWebSocket clearStatus");
    }

    public void connect(final String roomId, final String clientId) {
        if (!closed) {
            logError("newWebSocket 连接已建立，请勿重复创建！！！");
        } else if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(clientId)) {
            logError("newWebSocket 连接无法建立！！！ 请检查 roomId 或 clientId 是否合法！！！");
        } else {
            // Marked open before the socket exists, so a connect call made in the meantime is
            // refused.
            closed = false;
            // The host setting holds its scheme: https:// becomes wss:// (http:// becomes ws://).
            url = AppSettings.getApiHost().replaceFirst("^http", "ws") +
                    "/websocket?token=" + MyApp.getUserInfo().getToken() +
                    "&client=app";
            handleState(WebSocketState.OPEN);
        }
    }

    public final void cancelRetry() {
        if (retryOnOpen) {
            retryCount = 0;
        }
        if (retryTask != null) {
            retryTask.cancel();
            retryTask = null;
            logInfo("newWebSocket resetRetry RetryTimer cancel！！！");
        }
    }

    public final void handleState(WebSocketState state) {
        logInfo("newWebSocket parseState state = " + state);
        switch (state) {
            case OPEN:
                // A fresh timestamp makes each opening's URL differ.
                String url1 = url + "&timestamp=" + System.currentTimeMillis();
                Request request = new Request.Builder()
                        .url(url1)
                        .build();
                // the token is masked so that it does not end up in the log
                logInfo("newWebSocket url = " + url1.replaceAll("token=[^&]*", "token=***"));
                // Events for the new socket go to the listener given to the constructor, not to
                // the listeners list.
                webSocket = httpClient.newWebSocket(request, webSocketListener);
                break;
            case CONNECTED:
                cancelRetry();
                break;
            case CLOSED:
                reset();
                break;
            case PAUSED:
                cancelRetry();
                // Zeroes retryCount even when retryOnOpen is false, unlike cancelRetry on its own.
                retryCount = 0;
                break;
            default:
                break;
        }
    }


    public RetryTask retryTask;

    public class RetryTask extends TimerTask {

        @Override
        public void run() {
        }
    }

    /**
     * Any earlier task is cancelled first; delay is in milliseconds, and each call starts a new
     * Timer thread.
     */
    public final void scheduleRetry(int delay) {
        cancelRetry();
        RetryTask retry = new RetryTask();
        new Timer().schedule(retry, delay);
        retryTask = retry;
    }


    public final void logInfo(String msg) {
        AppLogger.info(msg);
    }

    public final void logError(String msg) {
        AppLogger.error(msg);
    }

    /**
     * Built by connect and reset to the empty string; OPEN appends to it.
     */
    public String url;

    public enum WebSocketState {
        OPEN, // 开启
        CONNECTED, // 已连接
        CLOSED, // 已关闭
        PAUSED, // 已暂停
        DISCONNECTED, // 已断开
        RECONNECTION // 重连
    }

}
