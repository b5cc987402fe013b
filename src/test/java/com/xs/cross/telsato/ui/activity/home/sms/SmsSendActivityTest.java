/*
 * Exercises SmsSendActivity, SendRecipientsDialog and SendSucceedActivity. In the main flow a send
 * with no recipients gets a toast. The add button then starts AddSelectActivity, and its result
 * starts SmsValidPhoneActivity, whose result fills phoneList. A confirmation dialog comes before
 * /sms/send carries the content and the checked numbers. The other tests check that the dialog
 * shows a list set after its first build, that a draft's templateId and times reach
 * /sms/send/preview unchanged, and that type 0 gives the SMS wording on the success page.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.sms.SmsDraftBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.my.collect.AddSelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.SendRecipientsDialog;

/** The SMS send page: recipients come from the picker through the number check, then the send. */
@RunWith(RobolectricTestRunner.class)
public class SmsSendActivityTest {

    @Test
    public void pickedAndCheckedNumbersAreSent() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        // Replies are registered for the preview request and for the send itself.
        StandIn.answer("sms/send/preview", "{\"balance\":1000,\"total\":20}");
        StandIn.answer("sms/send", "{}");
        SmsSendActivity send = Robolectric.buildActivity(SmsSendActivity.class).setup().get();
        send.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(1);
        // Both recipients and content are empty, and the toast shown is the recipient one.
        assertEquals("请添加短信收件人", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.tv_goAddPersonActivity).performClick();
        Intent picker = Shadows.shadowOf(send).getNextStartedActivity();
        assertEquals(AddSelectActivity.class.getName(), picker.getComponent().getClassName());
        StandIn.idle(6);
        // The picker returns two numbers as a JSON string under keyString, one of them "123".
        // Receiving that result starts the number check page.
        Shadows.shadowOf(send).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("keyString", "[{\"phone\":\"15551230001\"},{\"phone\":\"123\"}]"));
        Intent check = Shadows.shadowOf(send).getNextStartedActivity();
        assertEquals(SmsValidPhoneActivity.class.getName(), check.getComponent().getClassName());
        // The check page returns 15551230001 and 15551230002, and phoneList then holds exactly
        // those two. The picker's "123" is therefore not kept.
        Shadows.shadowOf(send).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("keyBean",
                new LastActivityBean().setJsonText("[{\"phone\":\"15551230001\"},{\"phone\":\"15551230002\"}]")));
        assertEquals(2, send.phoneList.size());

        ((EditText) send.findViewById(R.id.et_content)).setText("Hello from Telsato");
        send.findViewById(R.id.tv_ok).performClick();
        // The wait looks for cb_protocol, so that the latest dialog is the confirmation dialog and
        // not any other. Its own tv_ok confirms the send.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cb_protocol) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/sms/send") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/sms/send").get("body").getAsString()).getAsJsonObject();
        assertEquals("Hello from Telsato", body.get("content").getAsString());
        // tos holds two entries and includes 15551230002, which came only from the check page.
        assertEquals(2, body.getAsJsonArray("tos").size());
        assertTrue(body.getAsJsonArray("tos").toString().contains("15551230002"));
    }

    /** The recipient list dialog, once built, shows the list handed to it afterwards. */
    @Test
    public void recipientDialogShowsAListHandedInLater() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        SmsSendActivity send = Robolectric.buildActivity(SmsSendActivity.class).setup().get();
        // The dialog is built directly on the activity, with a null third argument.
        SendRecipientsDialog dialog = new SendRecipientsDialog(send, true, null);
        dialog.setSendList(new ArrayList<>(List.of(new PutSendBean().setInfo("15551230001"))));
        dialog.createDialog();
        dialog.dismissDialog();
        // After dismiss, a list of two numbers replaces the first list of one, and the dialog is
        // built again.
        dialog.setSendList(new ArrayList<>(List.of(new PutSendBean().setInfo("15551230002"), new PutSendBean().setInfo("15551230003"))));
        dialog.createDialog();
        // The adapter must count 2 rows from the later list, not the 1 row of the first build.
        assertEquals(2, dialog.recyclerView.getAdapter().getItemCount());
    }

    /** A draft reopened from the draft list sends its template and its timing as they were saved. */
    @Test
    public void draftKeepsTemplateAndTiming() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        StandIn.answer("sms/send/preview", "{\"balance\":1000,\"total\":20}");
        // tos is a JSON string inside the JSON, hence the doubled escaping. sendTime minus
        // sendDistTime is 28800 seconds, eight hours, the same offset that UTC+8 names.
        SmsDraftBean draft = new Gson().fromJson("{\"id\":\"d1\",\"content\":\"Hello\",\"templateId\":\"t1\","
                + "\"tos\":\"[{\\\"phone\\\":\\\"15551230001\\\"}]\",\"sendDistZone\":\"UTC+8\","
                + "\"sendDistTime\":1900000000,\"sendTime\":1900028800}", SmsDraftBean.class);
        Intent intent = new Intent().putExtra("keyBean", new LastActivityBean().setBean(draft));
        SmsSendActivity send = Robolectric.buildActivity(SmsSendActivity.class, intent).setup().get();
        // The draft already has recipients and content, so tapping send records a preview request.
        // The test stops there.
        send.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/sms/send/preview") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/sms/send/preview").get("body").getAsString()).getAsJsonObject();
        assertEquals("t1", body.get("templateId").getAsString());
        // Both times must come through as the same longs, with no zone shift applied to either.
        assertEquals(1900000000L, body.get("sendDistTime").getAsLong());
        assertEquals(1900028800L, body.get("sendTime").getAsLong());
    }

    /** The success page after a send shows the task's message in its description line. */
    @Test
    public void successPageShowsTheMessageAsDescription() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        // With type 0 the page shows the SMS task line in tv_text2.
        Intent intent = new Intent().putExtra("keyBean", new LastActivityBean().setType(0));
        SendSucceedActivity done = Robolectric.buildActivity(SendSucceedActivity.class, intent).setup().get();
        assertEquals("短信任务已提交，正在发送中", ((TextView) done.findViewById(R.id.tv_text2)).getText().toString());
    }
}
