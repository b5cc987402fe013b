/*
 * Gets a push token (the pid) from the phone manufacturer's own push service, caches it in the
 * static pid field and in preferences, and sets up notification channels. initPush does
 * per-manufacturer setup and then calls refreshPid, which picks the manufacturer, starts its token
 * fetch and records pidType. Every fetch ends in savePid, some later through a callback or a
 * background thread. getPid reads memory, then preferences, then triggers a refresh, so it may
 * return an empty string while a fetch is still pending.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.vivo.push.PushClient;
import com.vivo.push.listener.IPushQueryActionListener;
import com.xs.cross.telsato.MyApp;

import java.util.Arrays;

public class PushTokenManager {
    /**
     * Stays -2 until refreshPid runs. Afterwards it is -1 when no manufacturer check matches,
     * otherwise the fixed number of the matching branch.
     */
    public static int pidType = -2;
    public static String pid;
    public static final String PID_KEY = "l0401_pid";
    /**
     * A refreshPid call with isUpdate false returns early when fewer than minInterval milliseconds
     * (10000, ten seconds) have passed since this time.
     */
    public static long lastCheckTime;
    public static long minInterval = 10000L;

    /**
     * Returns null below Android O, where NotificationChannel is unavailable; callers check the
     * same version before passing channels on.
     */
    public static NotificationChannel createChannel(String channelId, String title, String content) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(content);
        }
        return channel;
    }

    /**
     * 设置默认的通知渠道
     */
    public static void createDefaultChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerChannels(createChannel("240328", "消息", "接收到新的聊天消息")
                    , createChannel("240330", "账户信息", "用户账户信息变更时发送通知")
                    , createChannel("240331", "个人订阅", "用户主动订阅、关注的行情动态提醒")
                    , createChannel("240332", "系统消息", "应用更新、维护时通知用户")
                    , createChannel("240333", "邮件", "邮件的发送、接收状态信息")
                    , createChannel("240002", "平台活动", "平台活动")
                    , createChannel("240001", "内容资讯", "内容资讯")
            );
        }
    }

    public static void registerChannels(NotificationChannel... channels) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = MyApp.getInstance().getSystemService(NotificationManager.class);
            manager.createNotificationChannels(Arrays.asList(channels));
        }
    }

    /**
     * 获取华为pid
     *
     * @param context 上下文
     */
    public static void fetchHuaweiPid(Context context) {
        // A new thread keeps the token request off the caller's thread. Any exception is only
        // logged, and pid keeps its earlier value.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    savePid(token);
                } catch (Exception e) {
                    logError("getHuaweiPid出错：" + e);
                }
            }
        }.start();
    }

    public static void refreshPid(Context context, boolean isUpdate) {
        if (!isUpdate && System.currentTimeMillis() - lastCheckTime < minInterval) {
            return;
        }
        try {
            if (ManufacturerUtils.isXiaomi()) {
                // This branch and the one that sets 7 record pidType but start no token fetch.
                pidType = 2;
            } else if (ManufacturerUtils.isOppo()) {
                fetchHeytapPid();
                pidType = 3;
            } else if (ManufacturerUtils.isVivo()) {
                fetchVivoPid(context);
                pidType = 6;
            } else if (ManufacturerUtils.isHuaweiOrHisense()) {
                fetchHuaweiPid(context);
                pidType = 4;
            } else if (ManufacturerUtils.isHonor()) {
                fetchHonorPid();
                pidType = 5;
            } else if (ManufacturerUtils.isMeizu()) {
                pidType = 7;
            } else {
                pidType = -1;
            }
        } catch (Exception e) {
            // Logs a throw from any check or fetch start. pidType is assigned after each fetch
            // call, so a fetch that throws leaves pidType unchanged.
            logError("getPidErr:" + e);
        }
    }

    public static String getPid(Context context) {
        if (!TextUtils.isEmpty(pid)) {
            return pid;
        }
        pid = PrefsUtils.getString(PID_KEY, "");
        if (TextUtils.isEmpty(pid)) {
            // Asynchronous fetches finish later through savePid, so pid is often still empty right
            // after this call. refreshPid may also return early inside the interval.
            refreshPid(context, false);
        }
        if (TextUtils.isEmpty(pid)) {
            // Turns a null or empty pid into an empty string, so callers never get null.
            pid = "";
        }
        return pid;
    }

    public static void initPush(Context context) {
        // Channels are created only in the first branch. The second branch initialises its SDK,
        // when supported, before refreshPid requests a token.
        if (ManufacturerUtils.isOppo()) {
            createDefaultChannels();
        } else if (ManufacturerUtils.isHonor()) {
            initHonorPush(context);
        }
        refreshPid(context, false);
    }

    /**
     * 荣耀手机初始化
     *
     * @param context
     */
    public static void initHonorPush(Context context) {
        if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            HonorPushClient.getInstance().init(context, true);
        }
    }

    public static void savePid(String token) {
        AppLogger.info(Build.MANUFACTURER + ":" + token);
        // Null or empty tokens are ignored, which keeps any earlier pid in memory and preferences.
        if (!TextUtils.isEmpty(token)) {
            pid = token;
            PrefsUtils.putString(PID_KEY, token);
        }
    }

    /**
     * 荣耀手机pid
     */
    public static void fetchHonorPid() {
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                savePid(token);
            }

            @Override
            public void onFailure(int errorCode, String errString) {
                // Failure details go to preferences instead of the log, and pid is unchanged.
                PrefsUtils.putString("lgHonorMsgService", "errorCode:" + errorCode + "err:" + errString);
            }
        });
    }

    public static void fetchHeytapPid() {
        savePid(HeytapPushManager.getRegisterID());
    }

    public static void fetchVivoPid(Context context) {
        PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
            @Override
            public void onSuccess(String s) {
                savePid(s);
            }

            @Override
            public void onFail(Integer integer) {
            }
        });
    }

    public static void logError(String errMsg) {
        AppLogger.error(errMsg);
    }

}
