/*
 * Covers mailbox detection: entering addresses, starting a check, passing through the running
 * screen and reaching the result list. From there an item's step details open, the ticked
 * addresses can go to mail sending, and the whole task can be exported by mail. The check helper
 * runs the invalid-input guard and the successful start, then waits until the result screen has
 * both its rows and its task. The two tests share that path and then branch.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.email.MailSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** Mailbox detection, as the home grid's 邮箱检测 opens it: manual add, the running check, its result. */
@RunWith(RobolectricTestRunner.class)
public class MailboxDetectionMainActivityTest {

    /**
     * Item i1 is status 1 with a score and a stepList that is itself a JSON string holding one
     * step. Item i2 is status 0 with no steps.
     */
    static final String ITEMS = "[{\"id\":\"i1\",\"mail\":\"a@x.com\",\"status\":1,\"checkTime\":1734200000000,\"score\":\"95\","
            + "\"stepList\":\"[{\\\"stepName\\\":\\\"SMTP\\\",\\\"result\\\":\\\"ok\\\",\\\"isSuccess\\\":1}]\"},"
            + "{\"id\":\"i2\",\"mail\":\"b@y.com\",\"status\":0,\"checkTime\":1734200001000}]";

    /** Runs a manual check of two addresses and returns its result screen. */
    static MailboxDetectionResultActivity check() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        // Every endpoint the flow needs is answered up front: add returns task t1, done returns
        // the item list, details returns the counts and list returns the page of items.
        StandIn.answer("check/mail/add", "{\"id\":\"t1\",\"mailCount\":2,\"status\":1}");
        StandIn.answer("check/mail/item/done", "{\"itemList\":" + ITEMS + "}");
        StandIn.answer("check/mail/details", "{\"id\":\"t1\",\"mailCount\":2,\"validNumb\":1,\"invalidNumb\":1,\"unknownNumb\":0,\"status\":3}");
        StandIn.answer("check/mail/item/list", "{\"total\":2,\"list\":" + ITEMS + "}");
        MailboxDetectionMainActivity main = Robolectric.buildActivity(MailboxDetectionMainActivity.class).setup().get();
        EditText mails = main.findViewById(R.id.et_mail);
        mails.setText("bad-address");
        main.findViewById(R.id.rtv_start).performClick();
        StandIn.idle(1);
        // An entry that is not an address must stop at a toast, and no add request may be sent.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent("/check/mail/add"));

        // Two addresses separated by a space are both accepted and sent as a two-element array.
        mails.setText("a@x.com b@y.com");
        main.findViewById(R.id.rtv_start).performClick();
        // The add request must finish and start the running screen before the request body is
        // inspected.
        StandIn.idleUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("[\"a@x.com\",\"b@y.com\"]", JsonParser.parseString(StandIn.sent("/check/mail/add").get("body").getAsString())
                .getAsJsonObject().get("emails").toString());
        // Extra idle loops let the running screen settle before it is taken and polled for the
        // next screen.
        StandIn.idle(6);
        Activity running = StandIn.next(main);
        StandIn.idleUntil(() -> Shadows.shadowOf(running).peekNextStartedActivity() != null);
        MailboxDetectionResultActivity result = (MailboxDetectionResultActivity) StandIn.next(running);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        // The result screen has loaded once both rows are listed and task is set from the details
        // answer.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2 && result.task != null);
        return result;
    }

    @Test
    public void manualAddShowsTheResultAndItsDetails() {
        MailboxDetectionResultActivity result = check();
        // The summary line takes its numbers from the details answer: 2 addresses, 1 valid, 1
        // invalid, 0 unknown.
        assertEquals("共 2 个邮箱，其中有效 1 个，无效 1 个，未知 0 个", ((TextView) result.findViewById(R.id.tv_list_size)).getText().toString());
        RecyclerView list = result.findViewById(R.id.recycler_view);
        // Row 1 is i2 with status 0, shown as an invalid address.
        assertEquals("无效地址", ((TextView) StandIn.row(list, 1).findViewById(R.id.rtv_status)).getText().toString());

        StandIn.row(list, 0).findViewById(R.id.ll_item_all).performClick();
        Activity details = StandIn.next(result);
        assertEquals("a@x.com", ((TextView) details.findViewById(R.id.tv_mail)).getText().toString());
        // The details page lists i1's stepList, which has exactly one step.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** 群发邮件 hands the ticked addresses to the mail page; 导出结果 mails the whole task. */
    @Test
    public void resultSendsTheTickedAndExportsTheTask() {
        MailboxDetectionResultActivity result = check();
        RecyclerView list = result.findViewById(R.id.recycler_view);
        // sendButton2 enters selection mode, so the next tap on img_select ticks row 0 and
        // okButton sends only that address.
        result.listAdapter.sendButton2.performClick();
        StandIn.row(list, 0).findViewById(R.id.img_select).performClick();
        result.listAdapter.okButton.performClick();
        StandIn.idleUntil(() -> Shadows.shadowOf(result).peekNextStartedActivity() != null);
        Intent mail = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(MailSendActivity.class.getName(), mail.getComponent().getClassName());
        String json = ((LastActivityBean) mail.getSerializableExtra("keyBean")).getJsonText();
        assertEquals("a@x.com", JsonParser.parseString(json).getAsJsonArray().get(0).getAsJsonObject().get("email").getAsString());

        StandIn.idle(6);
        // sendButton1 opens the export screen, where the address typed before tv_ok becomes
        // sendMail.
        result.listAdapter.sendButton1.performClick();
        Activity export = StandIn.next(result);
        ((EditText) export.findViewById(R.id.et_email)).setText("me@x.com");
        export.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/check/mail/item/send") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/check/mail/item/send").get("body").getAsString()).getAsJsonObject();
        // The export request names the task from the add answer, t1, not any single item.
        assertEquals("t1", body.get("taskId").getAsString());
        assertEquals("me@x.com", body.get("sendMail").getAsString());
    }
}
