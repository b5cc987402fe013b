/*
 * Walks MailSendActivity under Robolectric from a logged-in start. open registers answers for the
 * sender list, the preview and the send, then waits for the first sender to be shown and types a
 * recipient into the input dialog. pickTemplate checks that the template page is started and feeds
 * back a MailTemplateBean as its result. The send tests then tap send, confirm the dialog that
 * carries cb_protocol, and read the body posted to mail/send.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.email.MailTemplateBean;
import com.xs.cross.telsato.ui.activity.home.sms.SendSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** The mail send page (mail home "发送邮件"): recipient, template, subjects, preview, confirm, send. */
@RunWith(RobolectricTestRunner.class)
public class MailSendActivityTest {

    private MailSendActivity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        // There are two senders; the page is expected to preselect the first, shown as
        // name<emailName@emailDomain>.
        StandIn.answer("mail/sender/list", "{\"total\":2,\"list\":[{\"id\":\"s1\",\"name\":\"Tom\",\"emailName\":\"tom\","
                + "\"emailDomain\":\"acme.com\"},{\"id\":\"s2\",\"name\":\"Amy\",\"emailName\":\"amy\",\"emailDomain\":\"acme.com\"}]}");
        // Answered so that the preview step before the confirm dialog succeeds.
        StandIn.answer("mail/send/preview", "{\"numb\":1,\"freeNumb\":0,\"total\":10,\"balance\":100}");
        StandIn.answer("mail/send", "{}");
        MailSendActivity send = Robolectric.buildActivity(MailSendActivity.class).setup().get();
        TextView sender = send.findViewById(R.id.tv_selectSender);
        // The sender list arrives asynchronously, so the page is idled until the first sender's
        // label appears.
        StandIn.idleUntil(() -> sender.getText().toString().equals("Tom<tom@acme.com>"));
        // tv_email opens a dialog with an input field, and its tv_ok adds what was typed as the
        // recipient.
        send.findViewById(R.id.tv_email).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("buyer@example.com");
        input.findViewById(R.id.tv_ok).performClick();
        return send;
    }

    /** The template page hands the picked template back to the send page. */
    private void pickTemplate(MailSendActivity send, String templateJson) {
        send.findViewById(R.id.tv_selectTemplate).performClick();
        Intent pick = Shadows.shadowOf(send).getNextStartedActivity();
        assertEquals(MailTemplateSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the bean as the keyBean extra, as if the template page had finished with
        // RESULT_OK.
        Shadows.shadowOf(send).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("keyBean", new Gson().fromJson(templateJson, MailTemplateBean.class)));
        StandIn.idle(6);
    }

    @Test
    public void mailGoesOutWithTheTemplatesSubjects() {
        MailSendActivity send = open();
        // subjects is a JSON array held as a string inside the template; the posted body must
        // carry it as a real array.
        pickTemplate(send, "{\"id\":\"t2\",\"name\":\"B\",\"subject\":\"Offer\",\"subjects\":\"[\\\"Offer\\\",\\\"Deal\\\"]\","
                + "\"content\":\"<p>Our offer</p>\"}");
        send.findViewById(R.id.tv_ok).performClick();
        // Sending first goes through the preview. Its confirm dialog is the one holding
        // cb_protocol, and that dialog's tv_ok sends the mail.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cb_protocol) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/mail/send") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/mail/send").get("body").getAsString()).getAsJsonObject();
        assertEquals("[\"Offer\",\"Deal\"]", body.get("subjects").toString());
        assertEquals("buyer@example.com", body.getAsJsonArray("tos").get(0).getAsJsonObject().get("email").getAsString());
        // emailName comes from the preselected first sender.
        assertEquals("tom", body.get("emailName").getAsString());
        StandIn.idleUntil(send::isFinishing);
        // A sent mail finishes the page and opens SendSucceedActivity.
        assertEquals(SendSucceedActivity.class, StandIn.next(send).getClass());
    }

    /** A zone picked for a timed send stays behind when the user turns back to sending now: the mail goes out untimed. */
    @Test
    public void sendNowAfterPickingAZoneGoesOutUntimed() {
        MailSendActivity send = open();
        pickTemplate(send, "{\"id\":\"t2\",\"name\":\"B\",\"subject\":\"Offer\",\"subjects\":\"[\\\"Offer\\\"]\",\"content\":\"<p>Our offer</p>\"}");
        // rb2 chooses a timed send and the zone dialog is confirmed with its shown choice; rb1
        // below turns back to sending now.
        send.findViewById(R.id.rb2).performClick();
        send.findViewById(R.id.tv_select_zone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("智能匹配当地时区", ((TextView) send.findViewById(R.id.tv_select_zone)).getText().toString());
        send.findViewById(R.id.rb1).performClick();

        send.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cb_protocol) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/mail/send") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/mail/send").get("body").getAsString()).getAsJsonObject();
        // The zone must not reach the body once sending now has been chosen again.
        assertNull(body.get("sendDistZone"));
    }

    @Test
    public void noSubjectStopsBeforeThePreview() {
        MailSendActivity send = open();
        // Both subject and subjects are empty, so there is no subject to send.
        pickTemplate(send, "{\"id\":\"t1\",\"name\":\"A\",\"subject\":\"\",\"subjects\":\"\",\"content\":\"<p>Hi</p>\"}");
        send.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(5);
        // The check runs before any request: a toast asks for a subject and no preview is posted.
        assertEquals("请输入邮件主题", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent("/mail/send/preview"));
    }

    /** The template page's 新建 opens the editor; its attachment tool, tapped while typing, puts the keyboard away so the file panel can take its place. */
    @Test
    public void attachmentToolPutsTheKeyboardAway() {
        MailSendActivity send = open();
        send.findViewById(R.id.tv_selectTemplate).performClick();
        Activity templates = StandIn.next(send);
        StandIn.idle(6);
        // tv_ok on the template list is its 新建 entry, which opens AddMailTemplateActivity.
        templates.findViewById(R.id.tv_ok).performClick();
        Activity editor = StandIn.next(templates);
        assertEquals(AddMailTemplateActivity.class, editor.getClass());
        InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(editor.findViewById(R.id.re_main_editor), 0);
        // ll_tools is made visible directly so that its tool row can be clicked.
        editor.findViewById(R.id.ll_tools).setVisibility(View.VISIBLE);
        RecyclerView tools = editor.findViewById(R.id.rv_tools);
        // The last tool in rv_tools is the attachment tool; tapping it must hide the keyboard
        // shown above.
        StandIn.row(tools, tools.getAdapter().getItemCount() - 1).performClick();
        assertFalse(Shadows.shadowOf(keyboard).isSoftInputVisible());
    }
}
