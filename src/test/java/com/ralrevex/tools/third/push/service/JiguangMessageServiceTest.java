/*
 * Runs under Robolectric. After StandIn.start, the test hands a NotificationMessage with a title
 * and content to onNotifyMessageOpened and checks that the next started activity is TestActivity.
 * It then builds that activity from the same intent and reads both texts from its views.
 */
package com.ralrevex.tools.third.push.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.test.TestActivity;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A tapped JPush notification opens the page that shows its title and text. */
@RunWith(RobolectricTestRunner.class)
public class JiguangMessageServiceTest {

    @Test
    public void tappedNotificationShowsItsTitleAndText() {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "新询盘";
        message.notificationContent = "您有一条新的询盘";
        new JiguangMessageService().onNotifyMessageOpened(app, message);
        // getNextStartedActivity returns the intent the service started without launching
        // anything, which is why the page is built separately below.
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), open.getComponent().getClassName());

        // setup takes the activity through create, start and resume, so the texts are in place by
        // the time the views are read.
        TestActivity page = Robolectric.buildActivity(TestActivity.class, open).setup().get();
        assertEquals("新询盘", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您有一条新的询盘", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }
}
