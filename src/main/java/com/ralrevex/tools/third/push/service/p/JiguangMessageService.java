/*
 * Receives JPush SDK callbacks and routes each one to its handler. Alias, tag, tag-check and
 * mobile-number results go to the PushOperatorHandler singleton first, and then the superclass
 * implementation runs. A command with code 10000 yields a token, which is passed to
 * PushTokenUploader. Custom messages and registration ids are re-sent as broadcasts limited to
 * this app's package; both use the same action and are told apart by the "msg" or "rid" extra.
 * Opening a notification launches TestActivity with its title and text, and the remaining
 * callbacks only log.
 */
package com.ralrevex.tools.third.push.service.p;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.xs.cross.telsato.ui.test.TestActivity;

import unnamed.AppLogger;
import unnamed.PushOperatorHandler;
import unnamed.PushTokenUploader;

/**
 * 极光推送回调，别名、标签、手机号的操作结果交给 {@link PushOperatorHandler} 处理。
 */
@Deprecated
public class JiguangMessageService extends JPushMessageService {

    /**
     * Java string concatenation makes this "tag1-". It is the tag for both the AppLogger and the
     * android.util.Log output.
     */
    public static final String TAG = "tag" + 1 + "-";

    /**
     * Debug-level trace through AppLogger. Every callback that does not forward to
     * PushOperatorHandler pairs it with an error-level Log line that carries the payload.
     */
    public void logAction(String ss) {
        AppLogger.debug(TAG, ss);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        //设置别名
        PushOperatorHandler.getInstance().onAliasResult(context, jPushMessage);
        // The handler runs before the superclass implementation; the other operator-result
        // callbacks below keep the same order.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //查询标签绑定状态
        PushOperatorHandler.getInstance().onCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        logAction("onCommandResult");
        Log.e(TAG, "[onCommandResult] " + cmdMessage);

        // Only command code 10000 with a non-null extras bundle is handled. A null message,
        // another code or missing extras all fall through to the failure log at the end.
        if (cmdMessage != null && cmdMessage.cmd == 10000) {
            BaseBundle extra = cmdMessage.extra;
            if (extra != null) {
                String token = extra.getString("token");
                // Reads "platform" again through cmdMessage.extra, which is the same bundle as
                // extra; the value is only logged.
                logAction("platform:" + cmdMessage.extra.getInt("platform"));
                logAction("token:" + token);
                // getString returns null when the "token" key is absent, so the uploader may
                // receive null. Returning here skips the failure log.
                PushTokenUploader.upload(token);
                return;
            }
        }
        logAction("onCommandResult出事情");
    }

    @Override
    public void onConnected(Context context, boolean b) {
        //TCP连接状态变更回调
        logAction("onConnected");
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        //自定义消息回调，通过广播转发消息。
        logAction("onMessage");
        Log.e(TAG, "[onMessage] " + customMessage);
        // onRegister uses the same action string, so receivers tell the two apart by the "msg"
        // extra here versus "rid" there.
        Intent intent = new Intent("com.jiguang.demo.message");
        intent.putExtra("msg", customMessage.message);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        //设置手机号码
        PushOperatorHandler.getInstance().onMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        //多动作点击事件回调
        logAction("onMultiActionClicked");
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The extra that the SDK attaches for the tapped button picks which branch logs. Only a
        // null value returns early, and an unknown value still logs as undefined.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        //通知设置检查回调
        super.onNotificationSettingsCheck(context, isOn, source);
        // Logging happens after the superclass has handled the check.
        logAction("onNotificationSettingsCheck");
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onNotifyMessageArrived(Context context, cn.jpush.android.api.NotificationMessage
                                               notificationMessage) {
        //通知到达
        logAction("onNotifyMessageArrived");
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        //通知删除
        logAction("onNotifyMessageDismiss");
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        //通知点击回调
        logAction("onNotifyMessageOpened");
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);

        // Any failure while building or starting the Intent is caught and ignored, so the callback
        // always returns normally.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, TestActivity.class);
            Bundle bundle = new Bundle();
            // Title and content are stored under the JPush extra key names, so TestActivity reads
            // them with those keys.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", notificationMessage.notificationContent);
            i.putExtras(bundle);

            // NEW_TASK lets startActivity run from a context that is not an Activity. CLEAR_TOP
            // removes any activities stacked above an existing TestActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable tt) {
        }

    }

    @Override
    public void onRegister(Context context, String s) {
        //注册成功回调，通过广播传播注册的 id
        logAction("onRegister");
        Log.e(TAG, "[onRegister] " + s);
        // The registration id goes out under "rid" on the same package-limited action used by
        // onMessage.
        Intent intent = new Intent("com.jiguang.demo.message");
        intent.putExtra("rid", s);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //标签绑定相关
        PushOperatorHandler.getInstance().onTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }


}
