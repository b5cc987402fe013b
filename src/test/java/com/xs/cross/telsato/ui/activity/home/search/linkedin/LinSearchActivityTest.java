/*
 * LinSearchHintActivity holds one search panel per kind in rl_hint_group. search() fills a panel's
 * keyword, taps its search button and returns the result screen that tap starts. Only the request
 * of the chosen kind is sent. rows() adds up the rows of every page in view_page, so the count is
 * right whichever page is showing. The filter test follows the company requests by body and by
 * count.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;
import unnamed.LinFirmSearchFragment;

/** 领英搜索 (home grid): a query from the hint page's form runs on the result page of its kind. */
@RunWith(RobolectricTestRunner.class)
public class LinSearchActivityTest {

    /** Fills panel i (0 person, 1 company) of the hint page with keyword, searches, and starts the result page. */
    private static Activity search(int panel, String keyword) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        StandIn.answer("linkedin/req/person", "{\"total\":2,\"list\":[{\"hid\":\"h1\",\"full_name\":\"jane doe\",\"job_company_name\":\"acme\"},{\"hid\":\"h2\",\"full_name\":\"john roe\"}]}");
        StandIn.answer("linkedin/req/company", "{\"total\":2,\"list\":[{\"job_company_id\":\"c1\",\"job_company_name\":\"acme\"},{\"job_company_id\":\"c2\",\"job_company_name\":\"beta\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinSearchHintActivity.class).putExtra("keyString", "领英搜索");
        Activity hint = Robolectric.buildActivity(LinSearchHintActivity.class, intent).setup().get();
        // The panel is picked by child index: 0 is the person form and 1 the company form.
        View form = ((ViewGroup) hint.findViewById(R.id.rl_hint_group)).getChildAt(panel);
        ((EditText) form.findViewById(R.id.et_lin_keyword)).setText(keyword);
        form.findViewById(R.id.tv_lin_search).performClick();
        return StandIn.next(hint);
    }

    /** Rows shown on the result pages together. */
    private static int rows(Activity screen) {
        ViewGroup pages = screen.findViewById(R.id.view_page);
        int n = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.recycler_view);
            // A page with no list or no adapter yet counts as 0, so rows() can be polled before
            // every page is bound.
            n += list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        }
        return n;
    }

    /** A person query lists people, its keyword in the request; the company page sends nothing. */
    @Test
    public void personQueryListsPeople() {
        Activity screen = search(0, "jane");
        StandIn.idleUntil(() -> StandIn.sent("/linkedin/req/person") != null);
        // The extra idle rounds let a request of the other kind appear, if one were sent, before
        // assertNull checks for it.
        StandIn.idle(5);
        assertEquals("jane", JsonParser.parseString(StandIn.sent("/linkedin/req/person").get("body").getAsString()).getAsJsonObject().get("keyword").getAsString());
        assertNull(StandIn.sent("/linkedin/req/company"));
        StandIn.idleUntil(() -> rows(screen) == 2);
    }

    /** A company query lists companies on the company page and asks for no people. */
    @Test
    public void companyQueryListsCompanies() {
        Activity screen = search(1, "acme");
        StandIn.idleUntil(() -> StandIn.sent("/linkedin/req/company") != null);
        StandIn.idle(5);
        assertEquals("acme", JsonParser.parseString(StandIn.sent("/linkedin/req/company").get("body").getAsString()).getAsJsonObject().get("keyword").getAsString());
        assertNull(StandIn.sent("/linkedin/req/person"));
        StandIn.idleUntil(() -> rows(screen) == 2);
    }

    /** The company filter's website choice goes with the search; its reset clears the choice for the next search. */
    @Test
    public void companyFilterResetClearsTheWebsiteChoice() {
        Activity screen = search(1, "acme");
        StandIn.idleUntil(() -> rows(screen) == 2);
        LinFirmSearchFragment firms = ((LinSearchActivity) screen).firmFragment;
        screen.findViewById(R.id.ll_condition).performClick();
        // Row 0 of the first filter list is the website option; OK sends it as hasWebsite 1.
        StandIn.row(firms.recyclerViews.get(0), 0).performClick();
        firms.filterPopup.findView(R.id.tv_screen_ok).performClick();
        // The first company request has no hasWebsite, so the wait lasts until the filtered
        // request is the latest.
        StandIn.idleUntil(() -> body("/linkedin/req/company").has("hasWebsite"));
        assertEquals(1, body("/linkedin/req/company").get("hasWebsite").getAsInt());

        screen.findViewById(R.id.ll_condition).performClick();
        firms.filterPopup.findView(R.id.tv_screen_reset).performClick();
        firms.filterPopup.findView(R.id.tv_screen_ok).performClick();
        // Three company requests are expected: the first search, the filtered one and the one
        // after reset. Counting them is needed because the body after reset looks like the first
        // one.
        StandIn.idleUntil(() -> StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/linkedin/req/company")).count() == 3);
        // Reset removes hasWebsite from the body instead of sending 0.
        assertFalse(body("/linkedin/req/company").has("hasWebsite"));
    }

    /**
     * Parses the JSON body of the last request on path; throws if sent() finds none.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }
}
