/*
 * Walks the Canton Fair flow through three activities: the year list, the category grid it opens,
 * and the buyer list the category opens. It then reads the body of the fair/req/info request that
 * the last screen sent. Before each tap, the test waits until that screen's adapter holds the two
 * answered entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared list base as the list screens use it. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    /** A page's own body (the fair buyer list's year and category) is what goes out. */
    @Test
    public void fairBuyerListSendsYearAndCategory() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("fair/req/year_list", "[{\"year\":\"2025\",\"num\":\"10\"},{\"year\":\"2024\",\"num\":\"8\"}]");
        StandIn.answer("fair/req/year_category", "[{\"category\":\"电子\"},{\"category\":\"五金\"}]");
        StandIn.answer("fair/req/info", "{\"total\":2,\"list\":[{\"tid\":\"1\",\"company_name\":\"Acme\",\"country_iso_code\":\"US\"},"
                + "{\"tid\":\"2\",\"company_name\":\"Beta\",\"country_iso_code\":\"DE\"}]}");
        Activity years = Robolectric.buildActivity(CantonFairTimeActivity.class).setup().get();
        RecyclerView yearList = years.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> yearList.getAdapter().getItemCount() == 2);
        // Row 0 is 2025, the first entry of the year answer.
        StandIn.row(yearList, 0).findViewById(R.id.ll_item_all).performClick();

        // next is used to reach the activity that each tap starts.
        Activity industry = StandIn.next(years);
        RecyclerView grid = industry.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        // Row 1 picks the second category of the answer, so the body must carry that one and not
        // the first.
        StandIn.row(grid, 1).findViewById(R.id.ll_item_all).performClick();

        StandIn.next(industry);
        // The buyer list's request goes out later, so the test waits until one to /fair/req/info
        // is recorded before parsing its body.
        StandIn.idleUntil(() -> StandIn.sent("/fair/req/info") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/fair/req/info").get("body").getAsString()).getAsJsonObject();
        assertEquals("2025", body.get("year").getAsString());
        assertEquals("五金", body.get("category").getAsString());
    }
}
