/*
 * Exercises the search history screen against stubbed replies. open() logs in, stubs a two-record
 * history and builds the screen, and each test then stubs the detail or delete replies it needs
 * before clicking a row. Requests are checked by parsing the JSON text in the "body" field of the
 * latest call StandIn recorded for a path, so each check reads only the last request to that path.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** 搜索记录 (my page): the search history, its details and deleting a record. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecordActivityTest {

    /**
     * Privacy acceptance and login come before the history reply is set and the activity is built,
     * so the screen loads as a logged-in user.
     */
    private Activity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        // The params value is JSON text nested inside JSON, hence the doubled escapes. Record h1
        // shows its word "LED" from it, while h2 has no params at all.
        StandIn.answer("company/history", "{\"total\":2,\"list\":["
                + "{\"id\":\"h1\",\"searchId\":\"s1\",\"params\":\"{\\\"word\\\":\\\"LED\\\"}\",\"source\":1,\"sumCount\":2,\"createTime\":1700000000},"
                + "{\"id\":\"h2\",\"searchId\":\"s2\",\"source\":3,\"createTime\":1700003600}]}");
        return Robolectric.buildActivity(SearchRecordActivity.class).setup().get();
    }

    /** All records come in one page (pageSize 0) up to tomorrow; a record opens its saved results. */
    @Test
    public void recordOpensItsResults() {
        Activity screen = open();
        // The detail replies are set before the click, so the details screen finds them when it
        // loads.
        StandIn.answer("company/history/record", "{\"total\":2,\"list\":[{\"name\":\"Acme Trading\",\"placeId\":\"pl1\"},{\"name\":\"Beta Export\",\"placeId\":\"pl2\"}]}");
        // The touch reply is a bare array of place ids: pl2 is touched and pl1 is not.
        StandIn.answer("company/history/touch", "[\"pl2\"]");
        RecyclerView records = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> records.getAdapter().getItemCount() == 2);
        JsonObject body = JsonParser.parseString(StandIn.sent("/company/history").get("body").getAsString()).getAsJsonObject();
        assertEquals(0, body.get("pageSize").getAsInt());
        assertEquals(0, body.get("startTime").getAsLong());
        // The count label shows the reply's total, 2.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_list_size)).getText().toString());
        assertEquals("LED", ((TextView) StandIn.row(records, 0).findViewById(R.id.tv_word)).getText().toString());

        StandIn.row(records, 0).findViewById(R.id.content_view).performClick();
        Activity details = StandIn.next(screen);
        RecyclerView firms = details.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> firms.getAdapter() != null && firms.getAdapter().getItemCount() == 2);
        // Both detail requests carry the clicked record's searchId, which is s1 for row 0.
        assertEquals("s1", JsonParser.parseString(StandIn.sent("/company/history/record").get("body").getAsString()).getAsJsonObject().get("searchId").getAsString());
        assertEquals("s1", JsonParser.parseString(StandIn.sent("/company/history/touch").get("body").getAsString()).getAsJsonObject().get("searchId").getAsString());
        assertEquals("Acme Trading", ((TextView) StandIn.row(firms, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** When the touched ids can't be read, the record's saved results still show. */
    @Test
    public void resultsShowWhenTouchedIdsFail() {
        Activity screen = open();
        StandIn.answer("company/history/record", "{\"total\":2,\"list\":[{\"name\":\"Acme Trading\",\"placeId\":\"pl1\"},{\"name\":\"Beta Export\",\"placeId\":\"pl2\"}]}");
        // answerFull sets the whole reply envelope, here code 1 with null data, so the touched-ids
        // call fails.
        StandIn.answerFull("company/history/touch", "{\"code\":1,\"msg\":\"busy\",\"data\":null}");
        RecyclerView records = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> records.getAdapter().getItemCount() == 2);

        StandIn.row(records, 0).findViewById(R.id.content_view).performClick();
        RecyclerView firms = StandIn.next(screen).findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> firms.getAdapter() != null && firms.getAdapter().getItemCount() == 2);
        // Row 1 still shows Beta Export, so the failed touch call does not stop the record list
        // from filling.
        assertEquals("Beta Export", ((TextView) StandIn.row(firms, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The swipe menu's delete sends the record's id and takes the row out. */
    @Test
    public void deleteRemovesRecord() {
        Activity screen = open();
        StandIn.answer("company/history/del", "{}");
        RecyclerView records = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> records.getAdapter().getItemCount() == 2);

        // right_view is the swipe menu's delete button, and row 1 is record h2.
        StandIn.row(records, 1).findViewById(R.id.right_view).performClick();
        // Waits until the adapter drops to one row before reading the sent delete body.
        StandIn.idleUntil(() -> records.getAdapter().getItemCount() == 1);
        JsonObject body = JsonParser.parseString(StandIn.sent("/company/history/del").get("body").getAsString()).getAsJsonObject();
        assertEquals("h2", body.getAsJsonArray("ids").get(0).getAsString());
    }
}
