/*
 * Starts MainActivity under Robolectric with StandIn answers and checks where it leads: its
 * five-tab bar, and the screen opened from a push payload. The payload comes either from a clicked
 * push message or as the extraParam extra, and an outside view link is covered too. In a payload,
 * id picks the kind: 1 opens a chat, 2 the customs update task list, 3 the mail centre, and 0 a
 * page. For id 0, skipType 1 opens skipPath in WebViewActivity, while skipType 2 names an activity
 * class under the app's ui.activity package. The start helper waits for the start's network calls
 * to end before returning.
 */
package com.xs.cross.telsato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.ralrevex.tools.third.push.service.XiaoMiMessageReceiver;
import com.telsato.tools.HttpUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.OneFragmentActivity;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailMainActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.monitor.CustomsUpdateTaskListActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatActivity;
import com.xs.cross.telsato.ui.activity.my.LoginActivity;
import com.xs.cross.telsato.ui.activity.my.RegisterActivity;
import com.xs.cross.telsato.ui.activity.tools.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppSettings;
import unnamed.MailTemplateListFragment;

/** The main screen's five tabs, and what a tapped push message or an outside link opens from it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void guestOpensToolsButIsSentToLoginFromMessages() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start's pending work run before the tabs are read.
        StandIn.idle(3);
        LinearLayout tabs = activity.findViewById(R.id.ll_tab);
        assertEquals(5, tabs.getChildCount());

        // Tab 1 is open to a guest, so the pager moves to it.
        tabs.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());

        // Tab 3 needs a login: the guest is sent to LoginActivity, and the pager is then expected
        // on page 4.
        tabs.getChildAt(3).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, activity.viewPager.getCurrentItem());
    }

    /** A tapped Xiaomi push hands its param to the main screen, which opens the app's own web page with token and title. */
    @Test
    public void tappedPushOpensItsWebPageWithTokenAndTitle() {
        String base = StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        // skipPath is on the StandIn base, so it counts as the app's own page, and tokenStatus 1
        // asks for the token to be added.
        message.getExtra().put("param", "{\"id\":0,\"skipType\":1,\"skipPath\":\"" + base + "/h5/p\","
                + "\"param\":{\"title\":\"活动通知\",\"tokenStatus\":1,\"to\":0}}");
        // The receiver does not open the page itself; it starts MainActivity and hands it the
        // payload.
        new XiaoMiMessageReceiver().onNotificationMessageClicked(app, message);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // Started with that intent, MainActivity goes on to WebViewActivity with url and title
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // skipPath has no query, so the token is added after ?, which turns /h5/p into
        // /h5/p?token=t1.
        assertEquals(base + "/h5/p?token=t1", web.getStringExtra("url"));
        assertEquals("活动通知", web.getStringExtra("title"));
    }

    /** A push whose page is on another site opens it without the user's token. */
    @Test
    public void pushedOutsidePageOpensWithoutToken() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        // This is the same kind of payload, passed directly as extraParam. Its host is not the
        // StandIn base, so no token is appended.
        Intent web = Shadows.shadowOf(start(new Intent().putExtra("extraParam", "{\"id\":0,\"skipType\":1,"
                + "\"skipPath\":\"https://h5.example/p\",\"param\":{\"title\":\"活动通知\",\"tokenStatus\":1,\"to\":0}}")))
                .getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/p", web.getStringExtra("url"));
    }

    /** A pushed own page that already has a query gets the token as one more parameter. */
    @Test
    public void pushedPageWithQueryGetsTokenAsAnotherParameter() {
        String base = StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        Intent web = Shadows.shadowOf(start(new Intent().putExtra("extraParam", "{\"id\":0,\"skipType\":1,"
                + "\"skipPath\":\"" + base + "/h5/p?id=3\",\"param\":{\"title\":\"活动通知\",\"tokenStatus\":1,\"to\":0}}")))
                .getNextStartedActivity();
        // An existing query means the token is joined with &, so /h5/p?id=3 becomes
        // /h5/p?id=3&token=t1.
        assertEquals(base + "/h5/p?id=3&token=t1", web.getStringExtra("url"));
    }

    /** A push naming the one-fragment screen with the mail template title opens the user's own templates. */
    @Test
    public void pushedMailTemplatePageListsOwnTemplates() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        StandIn.answer("mail/template/list", "{\"total\":2,\"list\":[{\"name\":\"问候\"},{\"name\":\"报价\"}]}");
        // skipType 2 turns skipPath into a class name under the ui.activity package; the title
        // then picks the fragment the one-fragment screen shows.
        Intent open = Shadows.shadowOf(start(new Intent().putExtra("extraParam", "{\"id\":0,\"skipType\":2,"
                + "\"skipPath\":\"base.OneFragmentActivity\",\"param\":{\"title\":\"邮件模板\"}}"))).getNextStartedActivity();
        OneFragmentActivity screen = Robolectric.buildActivity(OneFragmentActivity.class, open).setup().get();
        // Waits for the fragment's list request, which shows that the template list is loading.
        StandIn.idleUntil(() -> StandIn.sent("/mail/template/list") != null);
        assertTrue(screen.currentFragment instanceof MailTemplateListFragment);
        assertNotNull(StandIn.sent("/mail/template/list"));
    }

    /** The other kinds a push carries, and the register link from outside. */
    @Test
    public void pushKindsAndRegisterLinkOpenTheirScreens() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.answer("wsa/sender/list", "[{\"status\":0},{\"status\":1}]");
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");

        // id 1 opens the chat screen and carries contactId inside the keyBean extra.
        MainActivity chat = start(new Intent().putExtra("extraParam", "{\"id\":1,\"param\":{\"contactId\":\"c9\"}}"));
        // The chat starts only after later work, so the test waits for a started activity instead
        // of reading one at once.
        StandIn.idleUntil(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        Intent chatIntent = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(WhatsAppChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("c9", ((LastActivityBean) chatIntent.getSerializableExtra("keyBean")).getMapString("contactId"));

        // Lets what the previous start left finish before the next start.
        StandIn.idle(6);
        Intent customs = Shadows.shadowOf(start(new Intent().putExtra("extraParam",
                "{\"id\":2,\"param\":{\"contactId\":\"u7\",\"generateDate\":\"2025-01-02\"}}"))).getNextStartedActivity();
        assertEquals(CustomsUpdateTaskListActivity.class.getName(), customs.getComponent().getClassName());
        // For id 2, the payload's contactId is passed on under the key updateRecordId.
        assertEquals("u7", ((LastActivityBean) customs.getSerializableExtra("keyBean")).getMapString("updateRecordId"));

        StandIn.idle(6);
        Intent mail = Shadows.shadowOf(start(new Intent().putExtra("extraParam", "{\"id\":3,\"param\":{}}"))).getNextStartedActivity();
        assertEquals(MailMainActivity.class.getName(), mail.getComponent().getClassName());
        // id 3 opens MailMainActivity even with an empty param; the assertion fixes the bean's
        // value at 1.
        assertEquals(1, ((LastActivityBean) mail.getSerializableExtra("keyBean")).getI());

        StandIn.idle(6);
        Intent byName = Shadows.shadowOf(start(new Intent().putExtra("extraParam",
                "{\"id\":0,\"skipType\":2,\"skipPath\":\"my.AboutActivity\",\"param\":{}}"))).getNextStartedActivity();
        // skipType 2 with my.AboutActivity resolves to the full class name under
        // com.xs.cross.telsato.ui.activity.
        assertEquals("com.xs.cross.telsato.ui.activity.my.AboutActivity", byName.getComponent().getClassName());

        // Set-up is started over for the outside link, and no login is made after it.
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // A view intent whose query has ltype=register leads to the register screen.
        Intent register = Shadows.shadowOf(start(new Intent(Intent.ACTION_VIEW, Uri.parse("telsato://open?ltype=register"))))
                .getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
    }

    private static MainActivity start(Intent intent) {
        // setClass only aims the intent at MainActivity, so its action, data and extras stay as
        // given.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The start's requests end inside this test, so none answers into the next test's set-up.
        StandIn.idleUntil(() -> HttpUtils.CLIENT.dispatcher().runningCallsCount() == 0);
        return main;
    }

    /** With no ad set up the server answers data null; the start goes on without storing one. */
    @Test
    public void startWithNoAdKeepsRunning() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.answer("common/ad", "null");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad request is awaited first, then extra idling lets its null answer be handled
        // before the tabs are checked.
        StandIn.idleUntil(() -> StandIn.sent("/common/ad") != null);
        StandIn.idle(5);
        // Five tabs still being built shows that the null ad did not stop the start.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.ll_tab)).getChildCount());
    }
}
