/*
 * Covers two mail screens. The first test follows a send record into its mail list and then into
 * one mail's details, where opening an unread mail reports it as checked. The second opens the
 * sender list in its selection mode and saves an edited sender. Each test registers its replies,
 * builds the first activity, waits for its RecyclerView to fill, and follows StandIn.next to each
 * activity that a click starts.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;

/** Send records (mail home "发送记录"), a record's mails and a mail's details; the sender list and its edit page. */
@RunWith(RobolectricTestRunner.class)
public class MailSendTaskRecordActivityTest {

    @Test
    public void recordOpensItsMailsAndAMailIsMarkedRead() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        // The statistics reply is registered only because the records page asks for it while it
        // loads.
        StandIn.answer("mail/send/statis", "{\"count\":12,\"numbSend\":10}");
        StandIn.answer("mail/send/list", "{\"total\":2,\"list\":[{\"id\":11,\"name\":\"春季推广\",\"templateName\":\"模板A\","
                + "\"subject\":\"Offer\",\"content\":\"<p>x</p>\",\"status\":2,\"numbSend\":10},{\"id\":12,\"name\":\"\",\"status\":9}]}");
        StandIn.answer("mail/send/detail", "{\"total\":1,\"list\":[{\"id\":101,\"taskId\":\"11\",\"email\":\"a@buyer.com\","
                + "\"platformName\":\"Buyer Inc\",\"status\":4,\"checked\":0,\"subject\":\"Offer\"}]}");
        StandIn.answer("mail/detail", "{\"id\":101,\"taskId\":\"11\",\"email\":\"a@buyer.com\",\"status\":4,\"checked\":0,\"subject\":\"Offer\"}");
        StandIn.answer("mail/send/task", "{\"sendEmail\":\"tom@acme.com\",\"replyEmail\":\"r@acme.com\",\"content\":\"<p>x</p>\"}");
        Activity records = Robolectric.buildActivity(MailSendTaskRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Row 0 is the named record, so its click opens the record whose mails are answered above.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        StandIn.row(list, 0).findViewById(R.id.ll_item_all).performClick();

        Activity details = StandIn.next(records);
        RecyclerView mails = details.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> mails.getAdapter().getItemCount() == 2);
        assertEquals("春季推广", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        StandIn.row(mails, 1).findViewById(R.id.ll_item_all).performClick();

        Activity mail = StandIn.next(details);
        TextView sender = mail.findViewById(R.id.tv_selectSender);
        // The sender label is filled from the mail/send/task reply, so waiting on it shows that
        // the details have loaded.
        StandIn.idleUntil(() -> "tom@acme.com".equals(sender.getText().toString()));
        assertEquals("Offer", ((TextView) mail.findViewById(R.id.tv_mail_theme)).getText().toString());
        assertNotNull(StandIn.sent("/mail/check"));
    }

    @Test
    public void senderIsEditedFromTheSenderList() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("mail/sender/list", "{\"total\":2,\"list\":[{\"id\":\"s1\",\"name\":\"Tom\",\"emailName\":\"tom\","
                + "\"emailDomain\":\"acme.com\"},{\"id\":\"s2\",\"name\":\"Amy\",\"emailName\":\"amy\",\"emailDomain\":\"acme.com\"}]}");
        // The sender list opens with keyId "0", the extra it gets when started from elsewhere;
        // without it the page is not in this mode.
        android.content.Intent opener = new android.content.Intent(RuntimeEnvironment.getApplication(), MailSelectSenderActivity.class).putExtra("keyId", "0");
        Activity senders = Robolectric.buildActivity(MailSelectSenderActivity.class, opener).setup().get();
        RecyclerView list = senders.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // view_update is the row's edit control, not the row itself, so it opens the edit page
        // instead of selecting the sender.
        StandIn.row(list, 0).findViewById(R.id.view_update).performClick();

        Activity edit = StandIn.next(senders);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Tony");
        edit.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/mail/sender/save") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/mail/sender/save").get("body").getAsString()).getAsJsonObject();
        // Only the name was changed; the domain in the save body still comes from the row that was
        // opened, which shows the edit page was filled from that sender.
        assertEquals("Tony", body.get("name").getAsString());
        assertEquals("acme.com", body.get("emailDomain").getAsString());
    }
}
