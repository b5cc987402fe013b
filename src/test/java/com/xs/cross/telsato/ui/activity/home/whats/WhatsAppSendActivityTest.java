/*
 * Checks the bulk send page opened with a recipient list. open builds it from keyBean JSON text
 * after answering two senders and a sender detail, then waits until sender is set. The first test
 * picks a template through the started picker's result, checks that its text is laid out on
 * screen, confirms through the protocol dialog and checks the save body. The others check that an
 * empty list shows a toast and sends nothing, and that numbers from the recipient picker pass
 * through the number check before the page keeps them.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.sms.SmsValidPhoneActivity;
import com.xs.cross.telsato.ui.activity.my.collect.AddSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.JsonUtils2;

/** The WhatsApp bulk send, opened by the number check with the checked numbers. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppSendActivityTest {

    /**
     * recipients becomes the JSON text of the keyBean extra. "[]" opens the page with no
     * recipients.
     */
    static WhatsAppSendActivity open(String recipients) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        StandIn.answer("wsa/sender/list", "[{\"id\":\"1\",\"senderName\":\"Sender One\",\"status\":0},{\"id\":\"2\",\"senderName\":\"Sender Two\",\"status\":0}]");
        // The senderId in this detail answer is the value the save body must carry.
        StandIn.answer("wsa/sender", "{\"id\":1,\"senderId\":\"8613800000001\",\"senderName\":\"Sender One\",\"msgLimit\":100,\"msgCount\":10}");
        Intent intent = new Intent().putExtra("keyBean", new LastActivityBean().setJsonText(recipients));
        WhatsAppSendActivity send = Robolectric.buildActivity(WhatsAppSendActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> send.sender != null);
        return send;
    }

    @Test
    public void checkedNumbersGoOutWithTheChosenTemplate() {
        WhatsAppSendActivity send = open("[{\"phone\":\"15551230001\"},{\"phone\":\"15551230002\"}]");
        // The preview and save answers are registered before the clicks that request them.
        StandIn.answer("wsa/send/preview", "{\"balance\":1000,\"total\":20,\"freeNumb\":100}");
        StandIn.answer("wsa/send/save", "{}");
        send.findViewById(R.id.tv_selectTemplate).performClick();
        Intent picker = Shadows.shadowOf(send).getNextStartedActivity();
        WhatsAppTemplateBean template = JsonUtils2.parseJson("{\"id\":12,\"name\":\"follow_up\",\"body\":\"Thanks for your interest\"}", WhatsAppTemplateBean.class);
        StandIn.idle(6);
        // Delivers the parsed template as the picker's OK result. The preview text then shows the
        // template body at once.
        Shadows.shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("keyBean", template));
        assertEquals("Thanks for your interest", send.previewText.getText().toString());
        StandIn.idle(1);
        // Having the text set is not enough. A non-zero height and a visible rect prove the
        // preview is actually laid out after the idle step.
        assertTrue("the template's content is on screen", send.previewText.getHeight() > 0 && send.previewText.getGlobalVisibleRect(new Rect()));

        send.findViewById(R.id.tv_ok).performClick();
        // The wait matches only a dialog containing cb_protocol, which tells the confirm dialog
        // apart from any other dialog.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cb_protocol) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/wsa/send/save") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/wsa/send/save").get("body").getAsString()).getAsJsonObject();
        assertEquals(12, body.get("templateId").getAsInt());
        assertEquals("8613800000001", body.get("senderId").getAsString());
        // tos keeps the recipients in the given order, so index 1 is the second number.
        assertEquals("15551230002", body.getAsJsonArray("tos").get(1).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void withoutRecipientsNothingIsSent() {
        WhatsAppSendActivity send = open("[]");
        send.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(1);
        assertEquals("请添加联系人", ShadowToast.getTextOfLatestToast());
        // With no recipients the page stops at the toast, before any preview request.
        assertNull(StandIn.sent("/wsa/send/preview"));
    }

    /** "添加" opens the picker; its numbers go through the WhatsApp number check and come back. */
    @Test
    public void pickedNumbersComeBackThroughTheNumberCheck() {
        WhatsAppSendActivity send = open("[]");
        // The add click starts the picker asynchronously, hence the wait for a started activity.
        send.findViewById(R.id.tv_goAddPersonActivity).performClick();
        StandIn.idleUntil(() -> Shadows.shadowOf(send).peekNextStartedActivity() != null);
        Intent picker = Shadows.shadowOf(send).getNextStartedActivity();
        assertEquals(AddSelectActivity.class.getName(), picker.getComponent().getClassName());
        StandIn.idle(6);
        Shadows.shadowOf(send).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("keyString", "[{\"phone\":\"15551230001\"},{\"phone\":\"123\"}]"));
        Intent check = Shadows.shadowOf(send).getNextStartedActivity();
        assertEquals(SmsValidPhoneActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(true, ((LastActivityBean) check.getSerializableExtra("keyBean")).getMapB("isWa"));
        // The check's result holds only the first number. The count of 1 shows that the page keeps
        // the checked list, not the picked one.
        Shadows.shadowOf(send).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra("keyBean",
                new LastActivityBean().setJsonText("[{\"phone\":\"15551230001\"}]").setB(true)));
        assertEquals(1, send.recipients.size());
        assertEquals("15551230001", send.phoneText.getText().toString());
    }
}
