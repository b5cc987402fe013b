/*
 * Runs the Facebook company search page from login to opening a result. The page first loads the
 * user's rights, and the limitSearchTotal found there becomes the length sent with each search.
 * The test waits for that rights call before it types a keyword and fires the keyboard's search
 * action. It then checks the request body, the count label and the first row, and clicks the row
 * to check the FacebookDetailsActivity intent.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.search.SearchFacebookBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** 智搜Facebook (home grid): the Facebook company search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFacebookActivityTest {

    /** The keyboard's search action searches with the keyword and the user's cap; the finished search shows its rows and count; a row opens its details. */
    @Test
    public void searchListsCompanies() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        StandIn.answer("user/rights", "{\"limitSearchTotal\":100}");
        // status 1 with two rows; the second row lacks a country, which the list must still show.
        StandIn.answer("facebook/search", "{\"status\":1,\"dataList\":[{\"id\":\"f1\",\"companyName\":\"Acme Lighting\",\"companyCountry\":\"US\"},"
                + "{\"id\":\"f2\",\"companyName\":\"Beta Bulbs\"}]}");
        // The title text is passed under "keyString", the way the home grid opens this page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFacebookActivity.class).putExtra("keyString", "智搜Facebook");
        Activity screen = Robolectric.buildActivity(SearchFacebookActivity.class, intent).setup().get();
        // Searching before the rights arrive could send a length that is not the user's cap, so
        // the test waits for the rights call and lets it settle.
        StandIn.idleUntil(() -> StandIn.sent("/user/rights") != null);
        StandIn.idle(3);

        EditText input = screen.findViewById(R.id.et_search_input);
        input.setText("LED");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        JsonObject body = JsonParser.parseString(StandIn.sent("/facebook/search").get("body").getAsString()).getAsJsonObject();
        assertEquals("LED", body.get("keyword").getAsString());
        assertEquals(100, body.get("length").getAsInt());
        // The count label reads the two rows of the reply as "找到 2 条相关数据".
        assertEquals("找到 2 条相关数据", ((TextView) screen.findViewById(R.id.tv_list_size)).getText().toString());
        assertEquals("Acme Lighting", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_company_name)).getText().toString());

        StandIn.row(list, 0).findViewById(R.id.content_view).performClick();
        Intent details = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(FacebookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent wraps the clicked SearchFacebookBean in a LastActivityBean, so the id
        // is read through getBean().
        assertEquals("f1", ((SearchFacebookBean) ((LastActivityBean) details.getSerializableExtra("keyBean")).getBean()).getId());
    }
}
