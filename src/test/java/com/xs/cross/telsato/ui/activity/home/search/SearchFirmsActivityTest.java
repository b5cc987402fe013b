/*
 * Checks the online firm search. The page searches on its own once set up, with no keyword. The
 * keyboard's search action then searches again with the typed keyword, and the same reply fills
 * the list both times. Clicking a row starts FirmDetailsActivity with the row's CompanySearchBean,
 * whose placeId is checked.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import com.xs.cross.telsato.bean.home.search.firm.CompanySearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** 公司搜索 (home grid): the online firm search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFirmsActivityTest {

    /** The page lists firms at once, the keyboard's search action searches again with the keyword, and a row opens the firm's details. */
    @Test
    public void keywordSearchesAndRowOpensDetails() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        // The same two-firm reply serves both searches, so the row count alone cannot tell them
        // apart; the keyword in the body does.
        StandIn.answer("sprider/search", "{\"total\":2,\"list\":[{\"name\":\"Acme Trading\",\"phone\":\"+1 555 0100\",\"placeId\":\"pl1\"},"
                + "{\"name\":\"Beta Export\",\"placeId\":\"pl2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFirmsActivity.class).putExtra("keyString", "公司搜索");
        Activity screen = Robolectric.buildActivity(SearchFirmsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        JsonObject first = JsonParser.parseString(StandIn.sent("/sprider/search").get("body").getAsString()).getAsJsonObject();
        // The search made on opening has no keyword field at all, not an empty one.
        assertFalse(first.has("keyword"));

        EditText input = screen.findViewById(R.id.et_search_input);
        input.setText("acme");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the recorded search body carries a keyword, which shows the second search
        // was sent, before waiting again for its rows.
        StandIn.idleUntil(() -> JsonParser.parseString(StandIn.sent("/sprider/search").get("body").getAsString()).getAsJsonObject().has("keyword"));
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("acme", JsonParser.parseString(StandIn.sent("/sprider/search").get("body").getAsString()).getAsJsonObject().get("keyword").getAsString());
        assertEquals("Acme Trading", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        StandIn.row(list, 0).findViewById(R.id.content_view).performClick();
        Intent details = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(FirmDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Here the bean is passed directly under "keyBean", not wrapped as on the Facebook page.
        assertEquals("pl1", ((CompanySearchBean) details.getSerializableExtra("keyBean")).getPlaceId());
    }
}
