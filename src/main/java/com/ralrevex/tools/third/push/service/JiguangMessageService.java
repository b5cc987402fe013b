/*
 * Receives JPush SDK callbacks and handles each one by logging it, broadcasting inside the app,
 * opening a screen, or passing it to a shared result handler. Custom messages and registration IDs
 * go out as package-scoped broadcasts on one action, with the extra "msg" or "rid". A notification
 * tap starts TestActivity with the notification's title and content. Tag, tag-check, alias and
 * mobile-number results go to the JPushResultHandler singleton before the superclass runs. Most
 * callbacks log twice: once through AppLogger under "tag4" and once to Logcat under logTag.
 */
package com.ralrevex.tools.third.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.xs.cross.telsato.ui.test.TestActivity;

import unnamed.JPushResultHandler;
import unnamed.AppLogger;

public class JiguangMessageService extends JPushMessageService {

    /**
     * Logcat tag used by every Log.e and Log.d call in this class.
     */
    public static final String logTag = "tag1-";

    /**
     * 记录日志
     */
    public void logMessage(String s) {
        // Writes to AppLogger under the fixed tag "tag4", which is separate from logTag, the tag
        // used for Logcat.
        AppLogger.debug("tag4", s);
    }

    /**
     * 收到自定义消息回调
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        logMessage("onMessage");
        Log.e(logTag, "[onMessage] " + customMessage);
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        // Setting the package limits delivery to receivers in this app.
        msgIntent.setPackage(context.getPackageName());
        // Only the message body is forwarded; no other CustomMessage field is put on the intent.
        msgIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(msgIntent);
    }

    /**
     * 接收通知回调
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        logMessage("onNotifyMessageArrived");
        Log.e(logTag, "[onNotifyMessageArrived] " + notificationMessage);
    }

    /**
     * 通知被清除时回调
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        logMessage("onNotifyMessageDismiss");
        Log.e(logTag, "[onNotifyMessageDismiss] " + message);
    }

    /**
     * 通知点击回调
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        logMessage("onNotifyMessageOpened");
        Log.e(logTag, "[onNotifyMessageOpened] " + message);
        // Any Throwable thrown while building or starting the activity is caught and ignored, so
        // the callback always returns normally.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, TestActivity.class);
            Bundle bundle = new Bundle();
            // The title and body are stored under these literal key strings, and the receiving
            // activity has to read them under the same keys.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);

            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // clears any activities above an existing TestActivity in the task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Throwable throwable) {

        }
    }

    /**
     * 通知栏按钮点击回调。
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        logMessage("onMultiActionClicked");
        Log.e(logTag, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // The lookup uses this exact key string; if the key is absent the result is null and the
        // branch below returns early.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // With no action extra there is no button to dispatch on, so only a debug line is written.
        if (nActionExtra == null) {
            Log.d(logTag, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        // Each known value only logs; any value other than my_extra1, my_extra2 or my_extra3
        // reaches the undefined-button branch.
        if (nActionExtra.equals("my_extra1")) {
            //通知栏中的按钮1 点击事件
            Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            //通知栏中的按钮2 点击事件
            Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            //通知栏中的按钮3 点击事件
            Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Tag 增删查改的操作会在此方法中回调结果。
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The shared singleton handler processes the result before the superclass callback
        // receives the same message.
        JPushResultHandler.getInstance().handleTagResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 查询某个 Tag 与当前用户的绑定状态的操作会在此方法中回调结果。
     * */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Same order as for tag results: the handler runs first, then the superclass.
        JPushResultHandler.getInstance().handleCheckTagResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 检测通知授权状态的回调
     * */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn,int source) {
        // The superclass runs first here, unlike the result callbacks, which delegate to the
        // handler before calling super.
        super.onNotificationSettingsCheck(context, isOn,source);
        logMessage("onNotificationSettingsCheck");
        // source is logged as the raw int the SDK passes in, with no interpretation.
        Log.e(logTag, "[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
    }

    /**
     * 长连接状态回调
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        // The connection state is only logged; nothing else in this class reacts to it.
        logMessage("onConnected");
        Log.e(logTag, "[onConnected] " + connected);
    }

    /**
     * 注册成功回调
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        logMessage("onRegister");
        Log.e(logTag, "[onRegister] " + registrationId);
        // Uses the same action as custom messages, so receivers can tell the two apart by whether
        // the intent carries "rid" or "msg".
        Intent rIntent = new Intent("com.jiguang.demo.message");
        rIntent.setPackage(context.getPackageName());
        rIntent.putExtra("rid", registrationId);
        context.sendBroadcast(rIntent);
    }

    /**
     * 设置别名的操作会在此方法中回调结果。
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushResultHandler.getInstance().handleAliasResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 收到服务端推送的自定义命令的回调
     * */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        logMessage("onCommandResult");
        Log.e(logTag, "[onCommandResult] " + cmdMessage);
    }

    /**
     * 设置检验手机号码的操作会在此方法中回调结果。
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushResultHandler.getInstance().handleMobileNumberResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
