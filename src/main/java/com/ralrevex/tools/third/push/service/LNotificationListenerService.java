/*
 * Listens for notifications posted on the device and writes each one's title and its extraParam
 * extra to the debug log. Removals are ignored.
 */
package com.ralrevex.tools.third.push.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import unnamed.AppLogger;

@Deprecated
public class LNotificationListenerService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // 获取通知的title
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        AppLogger.debug("title:"+title);
        // Bundle.getString returns null when the extra is absent or is not a string, and the log
        // line then shows the text null.
        AppLogger.debug("extraParam:"+extras.getString("extraParam"));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
