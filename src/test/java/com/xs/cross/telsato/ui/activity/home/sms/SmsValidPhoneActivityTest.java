/*
 * Exercises the number-check page that sits between the recipient picker and the send pages. A
 * shared open helper feeds it the picked list and a canned validation answer, then waits until the
 * page holds the checked numbers. Another helper reads what the page hands back. The isWa flag on
 * the incoming bean switches the check endpoint and the bottom bar: WhatsApp uses a
 * select-and-confirm bar, while SMS uses a single OK-all bar.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppSettings;
import unnamed.SelectOptionUtils;

/** The number check between the recipient picker and the send pages. */
@RunWith(RobolectricTestRunner.class)
public class SmsValidPhoneActivityTest {

    /**
     * Three picked numbers; the third, "123", is the one the canned check marks invalid.
     */
    static final String PICKED = "[{\"phone\":\"15551230001\"},{\"phone\":\"15551230002\"},{\"phone\":\"123\"}]";
    /**
     * The check answer's status 1 marks a valid number and status 0 an invalid one, giving two
     * valid and one invalid entries in input order.
     */
    static final String CHECKED = "[{\"phone\":\"15551230001\",\"showPhone\":\"+1 5551230001\",\"status\":1},"
            + "{\"phone\":\"15551230002\",\"showPhone\":\"+1 5551230002\",\"status\":1},"
            + "{\"phone\":\"123\",\"showPhone\":\"123\",\"status\":0}]";

    /**
     * The path argument must match the endpoint the page calls for its mode, or the canned answer
     * is never used and the wait below never ends.
     */
    static SmsValidPhoneActivity open(String path, LastActivityBean bean) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer(path, CHECKED);
        Intent intent = new Intent().putExtra("keyBean", bean);
        SmsValidPhoneActivity activity = Robolectric.buildActivity(SmsValidPhoneActivity.class, intent).setup().get();
        // Waits for allPhones to fill, so callers see the page after the check answer has been
        // applied.
        StandIn.idleUntil(() -> !activity.allPhones.isEmpty());
        return activity;
    }

    /**
     * Asserts RESULT_OK first, then reads the keyBean's JSON text back into PutSendBean objects,
     * the same shape the send page receives.
     */
    static List<PutSendBean> returned(Activity activity) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        LastActivityBean bean = (LastActivityBean) shadow.getResultIntent().getSerializableExtra("keyBean");
        return SelectOptionUtils.parseSendBeanList(bean.getJsonText());
    }

    /** WhatsApp: the valid group is ticked at once and the ticked numbers go back to the send page. */
    @Test
    public void whatsAppSelectedNumbersGoBack() {
        // putB("isWa") sends the page down the WhatsApp branch, so the check goes to
        // wsa/phones/valid and the select bar and rtv_look are shown.
        SmsValidPhoneActivity activity = open("wsa/phones/valid", new LastActivityBean().setJsonText(PICKED).putB("isWa"));
        assertTrue(StandIn.sent("/wsa/phones/valid").get("body").getAsString().contains("15551230002"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_select).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rtv_look).getVisibility());

        activity.findViewById(R.id.img_select_all1).performClick();
        // Select-all on the valid group gives "2/2": both status-1 numbers ticked out of two valid
        // ones, with "123" not counted.
        assertEquals("2/2", activity.validSelectCountText.getText().toString());
        activity.findViewById(R.id.view_button_ok).performClick();
        List<PutSendBean> sent = returned(activity);
        assertEquals(2, sent.size());
        // Returned order follows the check answer, so the first entry is 15551230001.
        assertEquals("15551230001", sent.get(0).phone);
    }

    /** SMS: the OK button takes every valid number and leaves the invalid one out. */
    @Test
    public void smsTakesTheValidNumbers() {
        SmsValidPhoneActivity activity = open("sms/phone/valid", new LastActivityBean().setJsonText(PICKED));
        // Without isWa the SMS branch shows the OK-all bar instead of the selection bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_ok_all).getVisibility());

        activity.findViewById(R.id.tv_ok).performClick();
        List<PutSendBean> sent = returned(activity);
        assertEquals(2, sent.size());
        // The second returned entry is 15551230002, which shows "123" was dropped from the middle
        // of the result, not just from the end.
        assertEquals("15551230002", sent.get(1).phone);
    }
}
