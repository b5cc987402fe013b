/*
 * Drives the favourites screen under Robolectric against canned answers for the count and
 * company-list paths. Two favourite companies fill the recycler view. Tapping a row's content view
 * must start the company details screen. Tapping the row's right-hand view must send a cancel
 * request carrying that row's favourite id. The test then waits for the list to shrink.
 */
package com.xs.cross.telsato.ui.activity.my.collect;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Favourites (我的 → 我的收藏). */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /** The favourite companies show; a row opens its details and its swipe menu unfavourites it. */
    @Test
    public void companiesShowOpenAndUnfavourite() {
        StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        StandIn.answer("favor/all/count", "{\"depthCompanyCount\":2,\"customsCompanyCount\":1}");
        // The favourite ids (f1, f2) differ from the company ids (p1, p2), so the later body check
        // shows which of the two the cancel request carries.
        StandIn.answer("favor/list/depth/company", "{\"total\":2,\"list\":[{\"id\":\"f1\",\"pid\":\"p1\",\"company_name\":\"acme ltd\",\"country_iso_code\":\"US\"},"
                + "{\"id\":\"f2\",\"pid\":\"p2\",\"company_name\":\"beta gmbh\",\"country_iso_code\":\"DE\"}]}");
        MyCollectActivity favourites = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View row = StandIn.row(list, 1);
        // The stored name "beta gmbh" is expected back with each word capitalised, so the screen
        // formats the name rather than copying it.
        assertEquals("Beta Gmbh", ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());

        row.findViewById(R.id.content_view).performClick();
        assertEquals(CompanyDetailsNewActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        // Lets pending work settle after the details click before the second view of the same row
        // is clicked.
        StandIn.idle(6);
        row.findViewById(R.id.right_view).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/favor/cancel/company") != null);
        // The id list holds only f2, the favourite id of row 1, not its company id p2 and not row
        // 0's id.
        assertEquals("[\"f2\"]", JsonParser.parseString(StandIn.sent("/favor/cancel/company").get("body").getAsString())
                .getAsJsonObject().get("idList").toString());
        // The screen must drop the cancelled row by itself; without this wait a late refresh could
        // go unnoticed.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
