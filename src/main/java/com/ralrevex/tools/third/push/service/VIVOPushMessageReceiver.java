/*
 * Receives vivo push callbacks for pass-through messages and notification clicks. Both overrides
 * only call the superclass, so behaviour is entirely the base receiver's.
 */
package com.ralrevex.tools.third.push.service;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageReceiver extends OpenClientPushMessageReceiver {
    /**
     * 透传消息回调
     * @param context 应用上下文
     * @param message 接收到的消息
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // The pass-through payload is not read or stored here; only the base receiver sees it.
        super.onTransmissionMessage(context, message);
    }

    /**
     * 通知点击回调
     * @param context 应用上下文
     * @param message 通知点击携带的自定义内容
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        // The click's custom content is not inspected here; no screen is opened by this override.
        super.onNotificationMessageClicked(context, message);
    }
}
