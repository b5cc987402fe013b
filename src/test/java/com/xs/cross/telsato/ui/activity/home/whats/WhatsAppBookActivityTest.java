/*
 * Checks the contact book from list to bulk send. The book list path answers two contacts, and the
 * first row shows its contactName. The bottom tools switch the page into selection, and the
 * confirm button starts the number check page. The started intent's keyBean carries the isWa flag
 * and a JSON text holding only the ticked contact's phone.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.sms.SmsValidPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** The WhatsApp contact book, opened from the manage tab: its contacts, and a bulk send to the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppBookActivityTest {

    @Test
    public void tickedContactsGoToTheNumberCheck() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        StandIn.answer("wsa/book/contact/list", "[{\"id\":\"b1\",\"contactName\":\"Tom Smith\",\"phone\":\"15551230001\",\"metaName\":\"Tom\"},"
                + "{\"id\":\"b2\",\"contactName\":\"Ann Lee\",\"phone\":\"15551230002\"}]");
        WhatsAppBookActivity book = Robolectric.buildActivity(WhatsAppBookActivity.class).setup().get();
        // The list loads asynchronously, so rows are read only after both items are in the
        // adapter.
        StandIn.idleUntil(() -> book.bookAdapter.items.size() == 2);
        TextView name = StandIn.row(book.bookAdapter.recyclerView, 0).findViewById(R.id.tv_name);
        assertEquals("Tom Smith", name.getText().toString());

        // The tools click shows the selection bar, checked here after two idle steps.
        book.findViewById(R.id.ll_bottom_tools).performClick();
        StandIn.idle(2);
        assertEquals(View.VISIBLE, book.findViewById(R.id.ll_bottom_select).getVisibility());
        // Only row 1 is ticked, so only its phone, ending 0002, may reach the number check.
        StandIn.row(book.bookAdapter.recyclerView, 1).findViewById(R.id.img_select).performClick();
        book.findViewById(R.id.tv_button_ok).performClick();
        Intent check = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(SmsValidPhoneActivity.class.getName(), check.getComponent().getClassName());
        LastActivityBean bean = (LastActivityBean) check.getSerializableExtra("keyBean");
        assertTrue(bean.getMapB("isWa"));
        // Both checks are needed: the ticked phone must be present and the unticked one absent
        // from the JSON text.
        assertTrue(bean.getJsonText().contains("15551230002") && !bean.getJsonText().contains("15551230001"));
    }
}
