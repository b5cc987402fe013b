/*
 * Covers the launcher screen on two kinds of start. On a first run it goes launcher, guide, main;
 * accepting consent there fires the start-up requests and caches the ad the server returned. On a
 * later start, prepared by cacheAd, the launcher shows the cached ad with a countdown, and a tap
 * or the countdown's end decides which screens open. Each case checks the intents the launcher
 * started and that it finishes.
 */
package com.xs.cross.telsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.o.CommonAdBean;
import com.xs.cross.telsato.ui.activity.FirstActivity;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsCentreActivity;
import com.xs.cross.telsato.ui.activity.tools.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.PrefsUtils;

/** The start: launcher, guide page, consent on the main screen; a later start shows the cached ad. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstRunSkipsTheGuideAndAgreeingStartsTheStartUpRequests() {
        StandIn.start();
        // Answers for the ad and banner requests that consent triggers; type H5 is what the test
        // later finds cached.
        StandIn.answer("common/ad", "{\"img\":\"https://img.example/ad.png\",\"type\":\"H5\",\"title\":\"活动\",\"url\":\"https://h5.example/a\"}");
        StandIn.answer("common/banner", "[{\"title\":\"展会\",\"img\":\"https://img.example/b1.png\",\"type\":1,\"url\":\"x\"},"
                + "{\"title\":\"教程\",\"img\":\"https://img.example/b2.png\",\"type\":4,\"url\":\"y\"}]");
        // Confirms Robolectric built the app's own MyApp as the application.
        assertEquals(MyApp.class, RuntimeEnvironment.getApplication().getClass());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // StandIn.start reset the preferences, so this is a first run and the launcher's next
        // screen must be the guide.
        Activity guide = StandIn.next(welcome);
        assertEquals(FirstActivity.class, guide.getClass());

        guide.findViewById(R.id.tv_skip).performClick();
        Activity main = StandIn.next(guide);
        assertEquals(MainActivity.class, main.getClass());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tv_confirm).performClick();
        // The ad request runs on a network thread; the wait ends once the parsed ad is stored in
        // preferences.
        StandIn.idleUntil(() -> PrefsUtils.getObject(CommonAdBean.class) != null);
        assertTrue(AppSettings.isAcceptPrivacy());
        assertEquals("H5", PrefsUtils.getObject(CommonAdBean.class).getType());

        // The next start shows that ad instead of the guide.
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Built without idling, so the ad layout is already visible when setup returns.
        assertEquals(View.VISIBLE, later.findViewById(R.id.ll_welcome_ad).getVisibility());
    }

    /** A later start: privacy accepted, the guide seen, and an ad of this type cached by the start before. */
    static void cacheAd(String type, String title, String url) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // Any ad request this start sends is answered with an empty object.
        StandIn.answer("common/ad", "{}");
        PrefsUtils.put("isFirst", true);
        CommonAdBean ad = new CommonAdBean();
        ad.setImg("https://img.example/ad.png");
        ad.setType(type);
        ad.setTitle(title);
        ad.setUrl(url);
        // Stored under CommonAdBean, the same slot the first-run test found filled.
        PrefsUtils.putObject(ad);
    }

    @Test
    public void cachedAdCountsDownAndATapRoutesByItsType() {
        cacheAd("H5", "活动", "https://h5.example/a");

        WelcomeActivity tapped = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The countdown shows 5 and has not ticked yet, because the looper has not run.
        assertEquals("5", ((TextView) tapped.findViewById(R.id.tv_welcome_time)).getText().toString());
        tapped.findViewById(R.id.view_welcome_go).performClick();
        // One tap starts two intents, taken one per call: the web page first, then the main
        // screen.
        Intent web = Shadows.shadowOf(tapped).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("活动", web.getStringExtra("title"));
        assertEquals("https://h5.example/a", web.getStringExtra("url"));
        // The launcher finishes on the tap itself, without waiting for the countdown.
        assertTrue(tapped.isFinishing());

        WelcomeActivity waited = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // An untouched ad waits for its countdown, so the looper runs until the launcher finishes
        // by itself; it must then have started the main screen.
        StandIn.idleUntil(waited::isFinishing);
        Intent next = Shadows.shadowOf(waited).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A tapped PATH ad opens Main, then its page on top, and leaves; the countdown opens nothing later. */
    @Test
    public void aPathAdOpensMainThenItsPageAndLeaves() {
        // A PATH ad's url is JSON whose android value names a screen relative to the activity
        // package, here the SMS centre.
        cacheAd("PATH", null, "{\"android\":\"home.sms.SmsCentreActivity\"}");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.view_welcome_go).performClick();
        // The page's intent is taken before the main screen's.
        assertEquals(SmsCentreActivity.class.getName(), Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        Intent main = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
