/*
 * Drives the WhatsApp template editor under Robolectric by filling its fields and pressing its
 * buttons. It then checks the JSON body of the save request, the template object built before
 * sending, the preview screen, and the toast shown for a missing name. Every test starts through
 * open, which registers answers for the sender list and the save path and waits until the editor
 * has a sender. withCallButton builds on open to give the two action-button tests the same
 * starting state.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.FileInfo;
import unnamed.JsonUtils2;

/** The WhatsApp template editor: a new template, and a copy of an existing one (the template list's 复制). */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppAddTemplateActivityTest {

    /**
     * Resets StandIn, accepts privacy and logs in before the activity is built, so the requests
     * made while it starts find their answers. Waiting until editor.sender is set keeps later
     * clicks from running before the sender list has been applied. The intent is passed through so
     * the copy test can supply its bean extra.
     */
    static WhatsAppAddTemplateActivity open(Intent intent) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        StandIn.answer("wsa/sender/list", "[{\"id\":\"1\",\"senderName\":\"Sender One\",\"status\":0}]");
        StandIn.answer("wsa/template/save", "{}");
        WhatsAppAddTemplateActivity editor = Robolectric.buildActivity(WhatsAppAddTemplateActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> editor.sender != null);
        return editor;
    }

    /**
     * The intent is built the way the template list's copy builds it: a bean holding a parsed
     * template plus the isCopy flag. The body field must already show the copied text right after
     * open. After a rename and save, only the name may differ in the request.
     */
    @Test
    public void copiedTemplateIsSavedWithItsBody() {
        WhatsAppTemplateBean template = JsonUtils2.parseJson("{\"id\":12,\"name\":\"follow_up\",\"body\":\"Thanks for your interest\",\"footer\":\"Telsato\"}", WhatsAppTemplateBean.class);
        WhatsAppAddTemplateActivity editor = open(new Intent().putExtra("keyBean", new LastActivityBean().setBean(template).putB("isCopy")));
        assertEquals("Thanks for your interest", ((EditText) editor.findViewById(R.id.et_body)).getText().toString());

        ((EditText) editor.findViewById(R.id.et_template_name)).setText("follow_up_2");
        // The save runs asynchronously, so the request is read only after the wait below finds it
        // recorded.
        editor.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/wsa/template/save") != null);
        // The recorded body is a JSON string, so it is parsed a second time to reach its fields.
        JsonObject body = JsonParser.parseString(StandIn.sent("/wsa/template/save").get("body").getAsString()).getAsJsonObject();
        assertEquals("follow_up_2", body.get("name").getAsString());
        assertEquals("Thanks for your interest", body.get("body").getAsString());
        assertEquals("Telsato", body.get("footer").getAsString());
    }

    /** A new template whose action buttons are added, the call button filled in. */
    private static WhatsAppAddTemplateActivity withCallButton() {
        // tv_add_action is clicked before the first pair of button fields is filled, the order a
        // user takes. The first pair becomes the call button, with a phone number as its content.
        WhatsAppAddTemplateActivity editor = open(new Intent());
        ((EditText) editor.findViewById(R.id.et_template_name)).setText("contact_us");
        ((EditText) editor.findViewById(R.id.et_body)).setText("Reach us any time");
        editor.findViewById(R.id.tv_add_action).performClick();
        ((EditText) editor.findViewById(R.id.et_but_name1)).setText("Call us");
        ((EditText) editor.findViewById(R.id.et_but_content1)).setText("+8613800000001");
        return editor;
    }

    /** The call and website buttons are saved with their types, as a copied template carries them. */
    @Test
    public void actionButtonsAreSentWithTheirTypes() {
        // Fills the second pair with a web address. The check only looks for one PHONE_NUMBER and
        // one URL type in the raw body, not for their order or their button text.
        WhatsAppAddTemplateActivity editor = withCallButton();
        ((EditText) editor.findViewById(R.id.et_but_name2)).setText("Our site");
        ((EditText) editor.findViewById(R.id.et_but_content2)).setText("https://example.com");
        editor.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/wsa/template/save") != null);
        String body = StandIn.sent("/wsa/template/save").get("body").getAsString();
        // The body is passed as the assert message, so a failure prints what was sent.
        assertTrue(body, body.contains("\"type\":\"PHONE_NUMBER\"") && body.contains("\"type\":\"URL\""));
    }

    /** Action buttons filled in and then deleted are not saved with the template. */
    @Test
    public void deletedActionButtonsAreNotSent() {
        WhatsAppAddTemplateActivity editor = withCallButton();
        // Deletes after the fields are filled. The raw body must then lack the word buttons
        // altogether, so even an empty buttons field fails the test.
        editor.findViewById(R.id.view_action_delete).performClick();
        editor.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/wsa/template/save") != null);
        String body = StandIn.sent("/wsa/template/save").get("body").getAsString();
        assertTrue(body, !body.contains("buttons"));
    }

    /** Opening the album again and cancelling it keeps the picked image as an IMAGE header. */
    @Test
    public void cancelledRepickKeepsTheImageHeader() {
        WhatsAppAddTemplateActivity editor = open(new Intent());
        // Sets the local path, the uploaded URL and the image flag directly, so no real album or
        // upload is needed.
        editor.uploadFile = new FileInfo("/sdcard/DCIM/shop.jpg");
        editor.uploadFile.setUrl("https://files.example.com/wa/shop.jpg");
        editor.isImageHeader = true; // as a pick of shop.jpg leaves them
        editor.pickMedia(); // the album stand-in reports a cancel
        ((EditText) editor.findViewById(R.id.et_template_name)).setText("new_stock");
        ((EditText) editor.findViewById(R.id.et_body)).setText("New stock has arrived");
        // rb1_title is clicked again after the cancelled pick. The built template must still say
        // IMAGE, so the cancel must not have cleared uploadFile or isImageHeader.
        editor.findViewById(R.id.rb1_title).performClick();
        editor.findViewById(R.id.tv_ok).performClick();
        // Reads pendingTemplate serialised with Gson straight after the click, without idling,
        // rather than reading a sent request.
        String built = new Gson().toJson(editor.pendingTemplate);
        assertTrue(built, built.contains("\"type\":\"IMAGE\""));
    }

    /** The preview of a template with a text header shows that header. */
    @Test
    public void previewShowsTheTextHeader() {
        WhatsAppAddTemplateActivity editor = open(new Intent());
        // Registered after open, just before it is needed. Its header field is itself a JSON
        // string holding type TEXT and the text, and the preview must unpack it to show Spring
        // offer.
        StandIn.answer("wsa/template/preview", "{\"id\":0,\"name\":\"welcome\",\"header\":\"{\\\"type\\\":\\\"TEXT\\\",\\\"text\\\":\\\"Spring offer\\\"}\",\"body\":\"Welcome aboard\"}");
        ((EditText) editor.findViewById(R.id.et_template_name)).setText("welcome");
        editor.findViewById(R.id.rb2_title).performClick();
        ((EditText) editor.findViewById(R.id.et_title_text)).setText("Spring offer");
        ((EditText) editor.findViewById(R.id.et_body)).setText("Welcome aboard");
        editor.findViewById(R.id.tv_preview).performClick();
        // The preview arrives as a started activity once its answer is applied, so the test idles
        // until one is queued and then takes it with StandIn.next.
        StandIn.idleUntil(() -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        WhatsAppPreviewTemplateActivity preview = (WhatsAppPreviewTemplateActivity) StandIn.next(editor);
        assertEquals("Spring offer", ((TextView) preview.findViewById(R.id.tv_title_text)).getText().toString());
    }

    /**
     * Saving with every field empty must stop at the name check. One idle step lets the toast
     * (asking for a template name) post, and no save request may be recorded.
     */
    @Test
    public void aTemplateWithoutNameIsNotSent() {
        WhatsAppAddTemplateActivity editor = open(new Intent());
        editor.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(1);
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent("/wsa/template/save"));
    }
}
