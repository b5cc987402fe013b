/*
 * Drives the wait-send queue screen through Robolectric. open logs in, gives answers for the
 * count, list and sender paths, builds the activity, and waits until both tab fragments hold their
 * two rows. The tests then tick rows in the first or second fragment and press that fragment's
 * send button. They check where the picked values go: a toast when nothing is ticked, the number
 * check screen, a delete request in delete mode, or the mail page. Every test starts with open,
 * because each later step reads the rows it waits for.
 */
package com.xs.cross.telsato.ui.activity.my.other.waitsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.email.MailSendActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsValidPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.WaitSendListFragment;

/** The wait-send queue, opened from the floating wait-send button. */
@RunWith(RobolectricTestRunner.class)
public class WaitSendListActivityTest {

    /**
     * Defaults to two phone-shaped numbers. Both fragments are filled from the same list answer,
     * so the mail test passes addresses through the two-argument form instead.
     */
    static WaitSendListActivity open() {
        return open("15551230001", "15551230002");
    }

    static WaitSendListActivity open(String number1, String number2) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        StandIn.answer("ready/send/count", "{\"phoneCount\":2,\"emailCount\":2,\"totalCount\":4}");
        StandIn.answer("ready/send/list", "{\"total\":2,\"list\":[{\"id\":\"w1\",\"name\":\"Tom Smith\",\"number\":\"" + number1 + "\",\"addSource\":1,\"validStatus\":1},"
                + "{\"id\":\"w2\",\"name\":\"Ann Lee\",\"number\":\"" + number2 + "\",\"addSource\":2,\"validStatus\":1}]}");
        StandIn.answer("wsa/sender/list", "[{\"id\":\"1\",\"senderName\":\"Sender One\",\"status\":0}]");
        WaitSendListActivity activity = Robolectric.buildActivity(WaitSendListActivity.class).setup().get();
        // Waits on both fragments' data lists rather than a fixed number of steps, so the loads
        // may finish in either order. A list answer with a different row count would leave this
        // condition false.
        StandIn.idleUntil(() -> activity.firstFragment.dataList.size() == 2 && activity.secondFragment.dataList.size() == 2);
        return activity;
    }

    @Test
    public void selectedNumbersGoToTheWhatsAppNumberCheck() {
        WaitSendListActivity activity = open();
        StandIn.idle(1);
        assertTrue("the 电话/邮箱/本地导入 tab bar has height", activity.findViewById(R.id.gv_tab).getHeight() > 0);
        WaitSendListFragment phones = activity.firstFragment;
        // Send with no row ticked is expected to end in the please-choose toast.
        phones.sendButton.performClick();
        StandIn.idle(1);
        assertEquals(activity.getString(R.string.please_choose), ShadowToast.getTextOfLatestToast());

        // Only row index 1 is ticked, so the counter reads 1/2 and the payload's first entry is
        // the second number.
        StandIn.row(phones.recyclerView, 1).findViewById(R.id.img_select).performClick();
        assertEquals("1/2", phones.selectNumView.getText().toString());
        phones.sendButton.performClick();
        StandIn.idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent check = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsValidPhoneActivity.class.getName(), check.getComponent().getClassName());
        LastActivityBean bean = (LastActivityBean) check.getSerializableExtra("keyBean");
        assertTrue(bean.getMapB("isWa"));
        // The bean carries the ticked rows as a JSON array in its text, where index 0 is the one
        // ticked row. getMapB("isWa") must be true for this route.
        assertEquals("15551230002", JsonParser.parseString(bean.getJsonText()).getAsJsonArray().get(0).getAsJsonObject().get("phone").getAsString());
    }

    /** In delete mode the same button deletes the ticked rows. */
    @Test
    public void deleteModeDeletesTheTickedRows() {
        WaitSendListActivity activity = open();
        // The right title text switches the screen to delete mode. It has to be pressed before
        // ticking, so that the send button then issues the delete.
        activity.getRightTextView().performClick();
        WaitSendListFragment mails = activity.secondFragment;
        // Select-all ticks both rows, so the delete body must name both ids.
        mails.selectAllImage.performClick();
        mails.sendButton.performClick();
        StandIn.idleUntil(() -> StandIn.sent("/ready/send/delete") != null);
        String body = StandIn.sent("/ready/send/delete").get("body").getAsString();
        assertTrue(body.contains("w1") && body.contains("w2"));
    }

    /** The mailbox tab sends the ticked addresses to the mail page. */
    @Test
    public void mailboxesGoToTheMailPage() {
        WaitSendListActivity activity = open("tom@acme.com", "ann@beta.com");
        WaitSendListFragment mails = activity.secondFragment;
        mails.selectAllImage.performClick();
        mails.sendButton.performClick();
        // No idle wait is needed here: the mail page's start is read straight after the click.
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MailSendActivity.class.getName(), mail.getComponent().getClassName());
        assertTrue(((LastActivityBean) mail.getSerializableExtra("keyBean")).getJsonText().contains("ann@beta.com"));
    }
}
