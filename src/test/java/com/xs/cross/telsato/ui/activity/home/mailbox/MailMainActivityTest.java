/*
 * Reaches MailMainActivity as a user would, from the main screen's home grid, with StandIn
 * answering the statistics and the mailbox list. The tests read the statistics on the first page.
 * On the second page's list, they open a row's more menu and pick an entry by its text. click
 * finds a TextView with that text in a view tree and clicks it or its nearest clickable ancestor.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.ClickGuard;

/** The mail centre (home grid "邮件中心"): statistics on the first page, the personal mailbox on the second. */
@RunWith(RobolectricTestRunner.class)
public class MailMainActivityTest {

    /**
     * There are two mails: m1 has a subject, sender and recipient, while m2 has an empty subject
     * and only a sender email. The list is expected to show both.
     */
    static final String MAILS = "{\"total\":2,\"list\":[{\"id\":\"m1\",\"subject\":\"LED offer\",\"senderName\":\"John\","
            + "\"senderEmail\":\"john@buyer.com\",\"mailType\":2,\"recipientEmail\":[{\"email\":\"me@acme.com\"}],"
            + "\"mailTime\":1765000000000},{\"id\":\"m2\",\"subject\":\"\",\"senderEmail\":\"shop@store.com\",\"mailType\":2}]}";

    /** Logged in, the app's main screen, then the home grid's "邮件中心". */
    static MailMainActivity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("user/data", "{\"userId\":\"u1\"}");
        StandIn.answer("mail/send/statis", "{\"count\":12,\"numbSend\":10,\"numbSuccess\":8,\"numbOpen\":4}");
        StandIn.answer("handle/mail/list", MAILS);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridView_tools2);
        // Position 1 of the second tools grid is the mail centre entry; no item view is passed.
        grid.performItemClick(null, 1, 1);
        return (MailMainActivity) StandIn.next(home);
    }

    @Test
    public void homePageShowsTheStatistics() {
        MailMainActivity main = open();
        TextView send = main.findViewById(R.id.numbSend);
        StandIn.idleUntil(() -> "10".equals(send.getText().toString()));
        assertEquals("12", ((TextView) main.findViewById(R.id.count)).getText().toString());
        // The success rate is numbSuccess over numbSend: 8 / 10 gives 80%.
        assertEquals("80%", ((TextView) main.findViewById(R.id.numbSuccess_percentage)).getText().toString());
    }

    /** A row's "more" opens the action menu; a tag picked there is added to that mail. */
    @Test
    public void mailboxRowTagsGoToTheMail() {
        MailMainActivity main = open();
        pickFromFirstRowMenu(main, "添加标签");
        Intent pick = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MailboxSelectTagActivity.class.getName(), pick.getComponent().getClassName());
        // The tag pick is answered as request code 211 with RESULT_OK, and keyString holds the
        // picked tags as a JSON array.
        main.onActivityResult(211, Activity.RESULT_OK, new Intent().putExtra("keyString", "[{\"id\":\"tg2\",\"tagName\":\"跟进\"}]"));
        StandIn.idleUntil(() -> StandIn.sent("/handle/mail/tag/relation/add") != null);
        String body = StandIn.sent("/handle/mail/tag/relation/add").get("body").getAsString();
        // The body must name both the mail id and the tag id; it is printed as the message if the
        // check fails.
        assertTrue(body, body.contains("\"m1\"") && body.contains("\"tg2\""));
    }

    /** On the mailbox page, opens the first row's "more" menu and clicks the entry showing text. */
    static void pickFromFirstRowMenu(MailMainActivity main, String text) {
        ((ViewPager) main.findViewById(R.id.view_page)).setCurrentItem(1);
        RecyclerView list = main.pageTwoFragment.getRootLayout().findViewById(R.id.recycler_view);
        // Waits until both mails from the answer are in the list.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        StandIn.row(list, 0).findViewById(R.id.view_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Every menu row is searched, and a row without the text clicks nothing.
            click(StandIn.row(menu, i), text);
        }
    }

    /** Clicks the view showing text, or its clickable parent. */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // If the label is not clickable, the walk climbs to its first clickable ancestor,
            // stopping at the top view if there is none.
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        // Otherwise children are searched depth first, stopping at the first click that returns
        // true.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A row's "批量操作" opens the batch page with its list on screen. */
    @Test
    public void batchListHasHeight() {
        MailMainActivity main = open();
        pickFromFirstRowMenu(main, "批量操作");
        Activity batch = StandIn.next(main);
        StandIn.idle(3);
        // A height above zero shows the batch list was laid out with room on screen.
        assertTrue(batch.findViewById(R.id.recycler_view).getHeight() > 0);
    }

    @Test
    public void mailboxSearchOpensAndItsFilterTakesAPickedTag() {
        MailMainActivity main = open();
        ((ViewPager) main.findViewById(R.id.view_page)).setCurrentItem(1);
        StandIn.idle(6);
        main.pageTwoFragment.getRootLayout().findViewById(R.id.ll_search).performClick();
        MailboxSearchActivity search = (MailboxSearchActivity) StandIn.next(main);

        // A tag picked for the filter reaches the filter.
        ClickGuard.lastClickTime = 0;
        // lastClickTime was zeroed just above, so an earlier click does not count against this
        // tap.
        search.filterPopup.tagView.performClick();
        // The tag page the filter started is answered with one picked tag in keyString.
        Shadows.shadowOf(search).receiveResult(Shadows.shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("keyString", "[{\"id\":\"tg2\",\"tagName\":\"跟进\"}]"));
        assertEquals("跟进", search.filterPopup.tagView.getText().toString());
    }
}
