/*
 * Covers map search through its pages: MapTabActivity takes a word and opens SearchMapActivity,
 * which searches and can start an export; the nearby search is reached from the tab's title.
 * start() logs in with every map right allowed and answers each /maps/search with the same page.
 * searches() counts the recorded /maps/search requests, which lets the tests tell one search from
 * several automatic page loads. The nearby test needs location permission granted before the tab
 * is built.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.map.MapTabActivity;
import com.xs.cross.telsato.ui.activity.home.search.map.NearbySearchActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** Map search: the home grid's 地图搜索 opens MapTabActivity, whose search opens SearchMapActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchMapActivityTest {

    /**
     * All three map rights are "1", so search, export and mass features are allowed for the page
     * under test.
     */
    static void start(String page) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("user/rights", "{\"allowSearchMaps\":\"1\",\"allowExportMaps\":\"1\",\"allowMassMaps\":\"1\"}");
        StandIn.answer("maps/search", page);
    }

    /**
     * Counts every recorded request whose path is /maps/search, not just the last one.
     */
    static long searches() {
        return StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/maps/search")).count();
    }

    @Test
    public void searchButtonRunsOneSearchWhoseRowsAndExportShow() {
        // The second row has a malformed email and no phone; the list must still hold both rows.
        start("{\"total\":2,\"searchId\":\"s1\",\"list\":[{\"placeId\":\"p1\",\"name\":\"Coffee House\",\"phone\":\"+1 206 555 0101\"},"
                + "{\"placeId\":\"p2\",\"name\":\"Coffee Lab\",\"email\":\"bad-address\"}]}");
        MapTabActivity tab = Robolectric.buildActivity(MapTabActivity.class).setup().get();
        ((EditText) tab.findViewById(R.id.et_search_input)).setText("coffee");
        // Typing alone starts nothing; only view_search opens the map page.
        assertNull(Shadows.shadowOf(tab).peekNextStartedActivity());
        tab.findViewById(R.id.view_search).performClick();

        SearchMapActivity map = (SearchMapActivity) StandIn.next(tab);
        StandIn.idleUntil(() -> map.mapFragment.dataList.size() == 2);
        // The extra idle lets any further automatic search show up, so that exactly one is
        // counted: two rows is less than a full page.
        StandIn.idle(5);
        assertEquals(1, searches());
        assertEquals("coffee", JsonParser.parseString(StandIn.sent("/maps/search").get("body").getAsString()).getAsJsonObject().get("word").getAsString());
        assertEquals("Coffee House", ((TextView) StandIn.row(map.mapFragment.recyclerView, 0).findViewById(R.id.tv_name)).getText().toString());

        // The add-view container starts the export, handing on the searchId from the reply.
        map.getAddViewContainer().performClick();
        StandIn.idleUntil(() -> Shadows.shadowOf(map).peekNextStartedActivity() != null);
        Intent export = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals("s1", ((LastActivityBean) export.getSerializableExtra("keyBean")).getMapString("searchId"));
    }

    /** Full pages keep loading on their own until the search cap the opener hands on. */
    @Test
    public void fullPagesLoadOnUpToTheSearchCap() {
        StringBuilder rows = new StringBuilder();
        // Builds a 20-row page; since every reply is full, loading stops only at the cap.
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"placeId\":\"p").append(i).append("\",\"name\":\"Shop ").append(i).append("\"}");
        }
        start("{\"list\":[" + rows + "]}");
        // The cap of 40 travels in the MyTypeBean's time field, as the opener would pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMapActivity.class)
                .putExtra("keyBean", new MyTypeBean("shop").setTime(40));
        SearchMapActivity map = Robolectric.buildActivity(SearchMapActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> map.mapFragment.dataList.size() == 40);
        StandIn.idle(5);
        // 20 rows per page against a cap of 40: the first page gives 20, the second reaches 40, so
        // exactly two searches run.
        assertEquals(2, searches());
    }

    /** With location granted, the title's 附近搜索 opens the nearby search, which sends the word and the radius. */
    @Test
    public void nearbySearchSendsTheWordAndRadius() {
        start("{}");
        StandIn.answer("maps/nearby", "{\"searchId\":\"n1\",\"state\":1,\"filterCursor\":0,\"list\":[{\"placeId\":\"p1\",\"name\":\"Near Cafe\"}]}");
        // Location permissions are granted before the tab is built so that the nearby entry can
        // open without asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MapTabActivity tab = Robolectric.buildActivity(MapTabActivity.class).setup().get();
        StandIn.idle(6);
        tab.findViewById(R.id.ll_right_map).performClick();
        NearbySearchActivity nearby = (NearbySearchActivity) StandIn.next(tab);
        StandIn.idle(6);
        ((EditText) nearby.findViewById(R.id.et_search_input)).setText("cafe");
        nearby.findViewById(R.id.view_search).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/maps/nearby").get("body").getAsString().contains("cafe"));
        // The test never sets a radius, so 5000 is the value the nearby page sends by default.
        assertEquals(5000, JsonParser.parseString(StandIn.sent("/maps/nearby").get("body").getAsString()).getAsJsonObject().get("radius").getAsInt());
        // The test ends once a list item holds a result object from the nearby reply.
        StandIn.idleUntil(() -> nearby.listItems.stream().anyMatch(i -> i.getObject() != null));
    }
}
