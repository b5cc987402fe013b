/*
 * Reaches the mail centre the way a user would, through a cached Email ad on the launcher, then
 * checks the statistics that screen loads. The launcher's two started intents are told apart by
 * class name, so the test does not depend on their order. The main screen is built too before the
 * centre is opened.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.o.CommonAdBean;
import com.xs.cross.telsato.ui.WelcomeActivity;
import com.xs.cross.telsato.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AppSettings;
import unnamed.PrefsUtils;

/** The older mail centre, opened from the start page's "Email" ad: its statistics. */
@RunWith(RobolectricTestRunner.class)
public class MailCentreActivityTest {

    @Test
    public void emailAdOpensTheMailCentreWithItsStatistics() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("user/data", "{\"userId\":\"u1\"}");
        // The values the screen must show: numbSend 10 in the numbSend view and count 12 in the
        // count view.
        StandIn.answer("mail/send/statis", "{\"count\":12,\"numbSend\":10,\"numbSuccess\":8,\"numbOpen\":4}");
        PrefsUtils.putBoolean("isFirst", true);
        // An Email ad with an empty url; its type alone routes the tap.
        PrefsUtils.putObject(new Gson().fromJson("{\"img\":\"http://127.0.0.1:1/ad.png\",\"type\":\"Email\",\"url\":\"\"}", CommonAdBean.class));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the looper about 600 ms before the tap, past the double-tap guard.
        StandIn.idle(6);
        welcome.findViewById(R.id.view_welcome_go).performClick();
        // The ad opens the main screen and, on top of it, the mail centre.
        Intent first = Shadows.shadowOf(welcome).getNextStartedActivity();
        Intent second = Shadows.shadowOf(welcome).getNextStartedActivity();
        // The intent that names MailCentreActivity is the centre; the other is taken as the main
        // screen.
        boolean centreFirst = first.getComponent().getClassName().equals(MailCentreActivity.class.getName());
        Intent centre = centreFirst ? first : second;
        // The main screen is built as well, though nothing is asserted on it.
        Robolectric.buildActivity(MainActivity.class, centreFirst ? second : first).setup();
        assertEquals(MailCentreActivity.class.getName(), centre.getComponent().getClassName());

        MailCentreActivity mail = Robolectric.buildActivity(MailCentreActivity.class, centre).setup().get();
        TextView send = mail.findViewById(R.id.numbSend);
        // The statistics arrive from the server on another thread, so the test waits for numbSend
        // before reading count.
        StandIn.idleUntil(() -> "10".equals(send.getText().toString()));
        assertEquals("12", ((TextView) mail.findViewById(R.id.count)).getText().toString());
    }
}
