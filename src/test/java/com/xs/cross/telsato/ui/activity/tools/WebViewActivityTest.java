/*
 * Covers the in-app web screens. The first test goes from the main screen through
 * ActivityNavigator.openLinkByType and builds the web screen from the started intent. It checks
 * the title and the last loaded address, then calls the script bridge registered as android and
 * expects the screen to finish. The second logs in with an invite code, takes the share base from
 * the init answer, and opens the share page from tab 4; it checks the built address and that the
 * share bridge shows a dialog. The third passes only a title and expects the screen to close.
 */
package com.xs.cross.telsato.ui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.my.web.ShareWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;

/** The web page: opened with a title and an address, it shows the title, loads the address, and its page can close it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheLinkWithItsTitleAndThePageCanCloseIt() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // The main activity serves as the context openLinkByType starts from. The idle lets its
        // start work settle first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idle(6);
        // With type 0 the call is expected to start WebViewActivity with the title and address in
        // its intent.
        ActivityNavigator.openLinkByType(main, "外贸资讯", "https://portal.example/knowledge/zixun/11", 0);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals("外贸资讯", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://portal.example/knowledge/zixun/11", Shadows.shadowOf(web).getLastLoadedUrl());

        ((WebViewActivity.JsBridge) Shadows.shadowOf(web).getJavascriptInterface("android")).toSendMail("a@b.example");
        assertTrue(page.isFinishing());
    }

    /** The X5 page: the mine tab's share entry opens the invite link, whose page can open the share choices. */
    @Test
    public void sharePageLoadsTheInviteLinkAndItsPageOpensTheShareChoices() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"code\":\"YQ1\"}");
        StandIn.answer("user/data", "{\"userId\":\"u1\",\"code\":\"YQ1\"}");
        StandIn.answer("common/init", "{\"webShareUrl\":\"https://h5.example/share\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the init answer is stored, because the share address is built from its
        // webShareUrl.
        StandIn.idleUntil(() -> AppSettings.getAppInfo() != null);
        // Selecting tab 4 creates the fragment view whose view_share is clicked next.
        main.selectTab(4);
        StandIn.idle(6);
        main.fragments.get(4).getView().findViewById(R.id.view_share).performClick();
        ShareWebActivity share = (ShareWebActivity) StandIn.next(main);
        assertEquals("分享", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        // The login's code is appended as the yqm query parameter: the share base, then ?yqm=,
        // then YQ1.
        assertEquals("https://h5.example/share?yqm=YQ1", share.pageUrl);

        // ShareJsBridge is an inner class, so it is created on the share activity instance.
        share.new ShareJsBridge().shareCommission("register", "https://h5.example/r");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAnAddressItSaysSoAndCloses() {
        StandIn.start();
        // Only the title extra is given. Without an address the screen finishes during setup.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "空");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertTrue(page.isFinishing());
    }
}
