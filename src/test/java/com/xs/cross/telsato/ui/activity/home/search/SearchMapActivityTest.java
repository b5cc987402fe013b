package com.xs.cross.telsato.ui.activity.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.map.MapTabActivity;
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

    static void start(String page) {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("user/rights", "{\"allowSearchMaps\":\"1\",\"allowExportMaps\":\"1\",\"allowMassMaps\":\"1\"}");
        StandIn.answer("maps/search", page);
    }

    static long searches() {
        return StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/maps/search")).count();
    }

    @Test
    public void searchButtonRunsOneSearchWhoseRowsAndExportShow() {
        start("{\"total\":2,\"searchId\":\"s1\",\"list\":[{\"placeId\":\"p1\",\"name\":\"Coffee House\",\"phone\":\"+1 206 555 0101\"},"
                + "{\"placeId\":\"p2\",\"name\":\"Coffee Lab\",\"email\":\"bad-address\"}]}");
        MapTabActivity tab = Robolectric.buildActivity(MapTabActivity.class).setup().get();
        ((EditText) tab.findViewById(R.id.et_search_input)).setText("coffee");
        assertNull(Shadows.shadowOf(tab).peekNextStartedActivity());
        tab.findViewById(R.id.view_search).performClick();

        SearchMapActivity map = (SearchMapActivity) StandIn.next(tab);
        StandIn.idleUntil(() -> map.mapFragment.dataList.size() == 2);
        StandIn.idle(5);
        assertEquals(1, searches());
        assertEquals("coffee", JsonParser.parseString(StandIn.sent("/maps/search").get("body").getAsString()).getAsJsonObject().get("word").getAsString());
        assertEquals("Coffee House", ((TextView) StandIn.row(map.mapFragment.recyclerView, 0).findViewById(R.id.tv_name)).getText().toString());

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
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"placeId\":\"p").append(i).append("\",\"name\":\"Shop ").append(i).append("\"}");
        }
        start("{\"list\":[" + rows + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMapActivity.class)
                .putExtra("keyBean", new MyTypeBean("shop").setTime(40));
        SearchMapActivity map = Robolectric.buildActivity(SearchMapActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> map.mapFragment.dataList.size() == 40);
        StandIn.idle(5);
        assertEquals(2, searches());
    }
}
