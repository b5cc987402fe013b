/*
 * Exercises the mailbox mail screens, each built directly from an intent that carries a
 * LastActivityBean under "keyBean". The details test loads one mail, expects a read report, then
 * opens a reply and sends it back to the original sender. The batch test passes mails as JSON text
 * and checks that the tools open only after a row is checked, and that "标为已读" sends just the
 * checked id. The last test opens the recipient list dialog and deletes one address while the
 * dialog stays open.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

/** A mailbox mail opened from the list (read, reply and send), and the batch page opened from a row's menu. */
@RunWith(RobolectricTestRunner.class)
public class MailboxDetailsActivityTest {

    /**
     * An unread (readStatus 0) mail tied to config c1; the reply sent later must carry that
     * configId.
     */
    static final String MAIL = "{\"id\":\"m1\",\"subject\":\"LED offer\",\"content\":\"<p>Price list please</p>\","
            + "\"senderName\":\"John\",\"senderEmail\":\"john@buyer.com\",\"mailType\":2,\"readStatus\":0,\"configId\":\"c1\","
            + "\"recipientEmail\":[{\"email\":\"me@acme.com\"}],\"mailTime\":1765000000000}";

    /**
     * Both screens read their input from the LastActivityBean under "keyBean".
     */
    private static Intent opener(Class<?> screen, LastActivityBean bean) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("keyBean", bean);
    }

    @Test
    public void mailIsReadAndAnsweredFromTheMailbox() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("handle/mail/detail", MAIL);
        // Two mailbox configs are answered, the second with abnormalStatus 1, so the reply has to
        // choose c1, the mail's own config.
        StandIn.answer("handle/mail/config/list", "[{\"id\":\"c1\",\"userEmail\":\"me@acme.com\",\"abnormalStatus\":0},"
                + "{\"id\":\"c2\",\"userEmail\":\"old@acme.com\",\"abnormalStatus\":1}]");
        Activity details = Robolectric.buildActivity(MailboxDetailsActivity.class, opener(MailboxDetailsActivity.class,
                new LastActivityBean().setId("m1").put("isDrafts", false).put("mailListType", 2))).setup().get();
        TextView theme = details.findViewById(R.id.tv_mail_theme);
        StandIn.idleUntil(() -> "LED offer".equals(theme.getText().toString()));
        // The read report is expected without any click, only from opening an unread mail.
        assertNotNull(StandIn.sent("/handle/mail/status/read"));

        details.findViewById(R.id.ll_reply).performClick();
        Activity reply = StandIn.next(details);
        TextView to = reply.findViewById(R.id.tv_email);
        // The reply page fills its recipient with the original sender; waiting for it ensures the
        // send below is addressed.
        StandIn.idleUntil(() -> "john@buyer.com".equals(to.getText().toString()));
        // The right title icon sends the reply.
        reply.findViewById(R.id.iv_right_icon).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/handle/mail/send") != null);
        String body = StandIn.sent("/handle/mail/send").get("body").getAsString();
        assertTrue(body, body.contains("\"configId\":\"c1\"") && body.contains("john@buyer.com"));
    }

    /** The tools stay under their baffle until a row is checked; then the menu acts on the checked mail. */
    @Test
    public void batchActsOnTheCheckedMails() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        // The batch page gets its mails as JSON text, not from a server call, so no reply is
        // registered for this test.
        Activity batch = Robolectric.buildActivity(MailboxBatchActivity.class, opener(MailboxBatchActivity.class,
                new LastActivityBean().setJsonText("[" + MAIL + ",{\"id\":\"m2\",\"mailType\":2,\"readStatus\":1}]")
                        .put("mailListType", 2).put("isDrafts", false))).setup().get();
        View baffle = batch.findViewById(R.id.view_baffle);
        // The baffle covers the tools while nothing is checked; checking row 0 removes it.
        assertEquals(View.VISIBLE, baffle.getVisibility());
        RecyclerView list = batch.findViewById(R.id.recycler_view);
        StandIn.row(list, 0).findViewById(R.id.ll_item_all).performClick();
        assertEquals(View.GONE, baffle.getVisibility());

        batch.findViewById(R.id.ll_tag).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            MailMainActivityTest.click(StandIn.row(menu, i), "标为已读");
        }
        StandIn.idleUntil(() -> StandIn.sent("/handle/mail/status/read") != null);
        String body = StandIn.sent("/handle/mail/status/read").get("body").getAsString();
        // Only the first mail was checked, so the ids array holds just m1, not m2.
        assertEquals("[\"m1\"]", JsonParser.parseString(body).getAsJsonObject().get("ids").toString());
    }

    /** The To list opened from the unfold arrow: checked addresses are deleted from it. */
    @Test
    public void recipientListDeletesTheCheckedAddress() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        // A second recipient is added so that the list shows two rows and the unfold arrow
        // appears.
        StandIn.answer("handle/mail/detail", MAIL.replace("[{\"email\":\"me@acme.com\"}]",
                "[{\"email\":\"me@acme.com\"},{\"email\":\"team@acme.com\"}]"));
        Activity details = Robolectric.buildActivity(MailboxDetailsActivity.class, opener(MailboxDetailsActivity.class,
                new LastActivityBean().setId("m1").put("isDrafts", false).put("mailListType", 2))).setup().get();
        View unfold = details.findViewById(R.id.img_unfold_mail);
        StandIn.idleUntil(() -> unfold.getVisibility() == View.VISIBLE);
        unfold.performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.rv);
        assertEquals(2, rows.getAdapter().getItemCount());
        // tv_edit turns on selection, so a row click checks the row instead of acting on it;
        // tv_delete then removes the checked row.
        list.findViewById(R.id.tv_edit).performClick();
        StandIn.row(rows, 0).findViewById(R.id.ll_item_all).performClick();
        list.findViewById(R.id.tv_delete).performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        // The dialog stays open after the delete, showing the one remaining row.
        assertTrue(list.isShowing());
    }
}
