/*
 * Drives the mail and phone search page from keyword to export. open registers answers for the
 * rights and analysis-task paths, then builds the activity. search types a keyword and fires the
 * editor's search action, so open must run first to supply the activity. The first test follows
 * the results from the phone rows to the mailbox tab, then into selection mode and the export
 * form, and checks the JSON bodies sent on each path. The second test checks that the page keeps
 * asking while the status is 0 and stops once an answer has status 1.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection.ExportResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.SearchPhoneFragment;

/** Intelligent mail/phone search, as the home grid's 智能开发信 opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchPhoneMailMainActivityTest {

    /**
     * The %d is filled with the status field. The answer holds two phone rows and one mail row, so
     * the phone list shows 2 and the mailbox tab 1, the counts the first test asserts.
     */
    static final String FOUND = "{\"status\":%d,\"tel\":[{\"domain\":\"acme.com\",\"title\":\"Acme Tools\",\"tel\":\"+1 555 0100\"},"
            + "{\"domain\":\"beta.de\",\"title\":\"Beta GmbH\",\"tel\":\"+49 30 1234\"}],"
            + "\"email\":[{\"domain\":\"acme.com\",\"title\":\"Acme Tools\",\"email\":\"sales@acme.com\"}]}";

    static SearchPhoneMailMainActivity open(int status) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // Login and both answers are registered before the activity is built, so its first
        // requests already find them.
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("user/rights", "{\"allowMassEmailOnlineSearch\":\"1\"}");
        StandIn.answer("online/req/website_analysis_task", String.format(FOUND, status));
        return Robolectric.buildActivity(SearchPhoneMailMainActivity.class).setup().get();
    }

    static void search(SearchPhoneMailMainActivity activity, String text) {
        activity.searchInput.setText(text);
        // Setting the text alone must send nothing. The null check proves that only the search
        // action on the next line submits the keyword.
        assertNull(StandIn.sent("/online/req/website_analysis_task"));
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The search action lists phones, the mailbox tab the mailboxes, and the ticked ones are exported. */
    @Test
    public void searchListsPhonesAndMailboxesAndExportsTheTicked() {
        SearchPhoneMailMainActivity activity = open(1);
        SearchPhoneFragment results = activity.resultFragment;
        search(activity, "acme.com");
        // The results arrive asynchronously, so the test waits for both phone rows. Row 1 is then
        // the second phone in FOUND, which the text check below expects.
        StandIn.idleUntil(() -> results.dataList.size() == 2);
        JsonObject sent = JsonParser.parseString(StandIn.sent("/online/req/website_analysis_task").get("body").getAsString()).getAsJsonObject();
        assertEquals("acme.com", sent.get("keyword").getAsString());
        assertEquals("+49 30 1234", ((TextView) StandIn.row(results.recyclerView, 1).findViewById(R.id.tv_text)).getText().toString());

        // The tab view at position 1 is built straight from the grid's adapter and its view_tab is
        // clicked. The list then holds only the single mail row.
        activity.tabGrid.getAdapter().getView(1, null, activity.tabGrid).findViewById(R.id.view_tab).performClick();
        assertEquals(1, results.dataList.size());
        activity.exportContainer.performClick();
        // The export click enters selection mode asynchronously, so ticking a row waits for
        // selectMode.
        StandIn.idleUntil(() -> results.selectMode);
        StandIn.row(results.recyclerView, 0).findViewById(R.id.img_select).performClick();
        results.okButton.performClick();

        ExportResultsActivity export = (ExportResultsActivity) StandIn.next(activity);
        ((EditText) export.findViewById(R.id.et_email)).setText("me@x.com");
        export.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/online/search/email/send") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/online/search/email/send").get("body").getAsString()).getAsJsonObject();
        assertEquals("me@x.com", body.get("sendEmail").getAsString());
        assertEquals(2, body.get("exportType").getAsInt());
        // The exported item is the ticked row's address, the only email entry in FOUND.
        assertEquals("sales@acme.com", body.getAsJsonArray("itemList").get(0).getAsJsonObject().get("item").getAsString());
    }

    /** While the server still searches (status 0) the page asks again; a finished answer ends the polling. */
    @Test
    public void pollsUntilTheSearchIsFinished() {
        SearchPhoneMailMainActivity activity = open(0);
        search(activity, "acme.com");
        // The status 0 answer still fills the two rows. The answer is then replaced with status 1,
        // so the next poll finishes.
        StandIn.idleUntil(() -> activity.resultFragment.dataList.size() == 2);
        StandIn.answer("online/req/website_analysis_task", String.format(FOUND, 1));
        StandIn.idleUntil(() -> activity.resultFragment.state == 1);
        // The long idle leaves room for any further polls. Exactly two requests on the path prove
        // that polling stopped after the finished answer, and the rows stay at 2.
        StandIn.idle(40);
        assertEquals(2, StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/online/req/website_analysis_task")).count());
        assertEquals(2, activity.resultFragment.dataList.size());
    }
}
