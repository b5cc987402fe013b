/*
 * Follows a country pick on a round trip from the company search. The search screen is built with
 * its title extra, and its location field starts the picker for a result. The picker is built from
 * that same intent. The test finds the 德国 row in the country fragment and clicks it. It then hands
 * the picker's result code and intent back to the search screen, and checks both the location text
 * and the countryId sent with the next search.
 */
package com.xs.cross.telsato.ui.activity.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.search.SearchFirmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** The area picker from the company search: countries by letter, a pick goes back to the search's area field. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaNewActivityTest {

    @Test
    public void pickedCountryGoesBackToTheSearch() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // The saved country JSON is what the picker lists; only the second entry, id 2, is picked
        // below.
        StandIn.login("{\"userId\":\"u1\",\"userName\":\"张三\"}");
        // What the start path caches from /static/country/list.
        AppSettings.setAllStateJson("[{\"id\":1,\"name\":\"美国\",\"code\":\"US\",\"area\":\"北美洲\",\"hot\":1},"
                + "{\"id\":2,\"name\":\"德国\",\"code\":\"DE\",\"area\":\"欧洲\"}]");
        // keyString carries the screen's title, and the search screen is built straight from this
        // intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchFirmsActivity.class).putExtra("keyString", "公司搜索");
        Activity search = Robolectric.buildActivity(SearchFirmsActivity.class, open).setup().get();
        StandIn.idle(6);
        search.findViewById(R.id.tv_search_location).performClick();
        // The result request's intent is kept because it is needed twice: to build the picker and
        // to route its result back.
        Intent pick = Shadows.shadowOf(search).getNextStartedActivityForResult().intent;
        SelectAreaNewActivity picker = (SelectAreaNewActivity) Robolectric.buildActivity(SelectAreaNewActivity.class, pick).setup().get();
        RecyclerView countries = picker.countryFragment.getView().findViewById(R.id.rv);
        // Some rows lack ll_item_country and are skipped below. The wait asks for more than two
        // items, and the loop tests each row's own view.
        StandIn.idleUntil(() -> countries.getAdapter().getItemCount() > 2);
        View germany = null;
        // Stops at the first match. If no row holds the name, germany stays null and the click
        // below throws a NullPointerException.
        for (int i = 0; i < countries.getAdapter().getItemCount() && germany == null; i++) {
            View row = StandIn.row(countries, i);
            TextView name = row.findViewById(R.id.tv_text);
            if (row.findViewById(R.id.ll_item_country) != null && name != null && "德国".contentEquals(name.getText())) {
                germany = row.findViewById(R.id.ll_item_country);
            }
        }
        // A country without provinces (the stand-in has none) is picked as it is.
        germany.performClick();
        StandIn.idleUntil(picker::isFinishing);
        // The pick asks for the country's areas with id 2 in the query before the picker finishes.
        assertEquals("2", StandIn.sent("/static/country/areas").getAsJsonObject("query").get("id").getAsString());

        // The two activities were built separately, so the picker's result code and intent are
        // passed back by hand with the original request intent.
        Shadows.shadowOf(search).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        assertEquals("德国", ((TextView) search.findViewById(R.id.tv_search_location)).getText().toString());
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("acme");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for a search body holding the typed text, so only the request from this editor
        // action satisfies the wait.
        StandIn.idleUntil(() -> StandIn.sent("/sprider/search").get("body").getAsString().contains("acme"));
        // countryId 2 shows that the picked country reached the search request, not only the
        // label.
        assertEquals("2", JsonParser.parseString(StandIn.sent("/sprider/search").get("body").getAsString()).getAsJsonObject().get("countryId").getAsString());
    }
}
