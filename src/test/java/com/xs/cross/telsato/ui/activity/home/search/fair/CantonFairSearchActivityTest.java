/*
 * Runs the fair buyer list under Robolectric as the category grid opens it. open() logs in, grants
 * both fair rights, registers a two-buyer reply and builds CantonFairSearchActivity with a
 * LastActivityBean holding a year bean and a category bean. It returns once the helper fragment
 * has loaded both rows. One test sets the filter's phone option and a country and reads the next
 * list request; the other opens a buyer's details and bookmarks it.
 */
package com.xs.cross.telsato.ui.activity.home.search.fair;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.search.fair.FairCategoryBean;
import com.xs.cross.telsato.bean.home.search.fair.FairYearBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.CantonFairBuyerFragment;

/** The fair buyer list, as the category grid (CantonFairIndustryActivity) opens it, its filter, and a buyer's details. */
@RunWith(RobolectricTestRunner.class)
public class CantonFairSearchActivityTest {

    static CantonFairSearchActivity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("user/rights", "{\"allowCantonFair\":\"1\",\"allowMassFair\":\"1\"}");
        StandIn.answer("fair/req/info", "{\"total\":2,\"list\":[{\"tid\":\"f1\",\"company_name\":\"acme trading\",\"country_iso_code\":\"US\","
                + "\"contact_data\":{\"phone\":\"+1 555 0100\",\"phones\":[\"+1 555 0100\"],\"emails\":[]}},"
                + "{\"tid\":\"f2\",\"company_name\":\"beta gmbh\",\"country_iso_code\":\"DE\",\"contact_data\":{\"phones\":[],\"emails\":[\"info@beta.de\"]}}]}");
        // Gson builds both beans from JSON, so their fields are set without calling any setter.
        FairYearBean year = new com.google.gson.Gson().fromJson("{\"year\":\"137\"}", FairYearBean.class);
        FairCategoryBean category = new com.google.gson.Gson().fromJson("{\"category\":\"电子\",\"category2s\":[\"手机\"]}", FairCategoryBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CantonFairSearchActivity.class)
                .putExtra("keyBean", new LastActivityBean().setBean(year).setObject(category));
        CantonFairSearchActivity activity = Robolectric.buildActivity(CantonFairSearchActivity.class, intent).setup().get();
        // The wait uses helper.dataList, the fragment's loaded rows, so it holds once the reply is
        // parsed even before the rows are laid out.
        StandIn.idleUntil(() -> activity.helper.dataList.size() == 2);
        return activity;
    }

    /** Rows show the buyers; the filter's phone option and the picked country go out with the list request. */
    @Test
    public void filterSendsPhoneOptionAndPickedCountry() {
        CantonFairSearchActivity activity = open();
        CantonFairBuyerFragment buyers = activity.helper;
        // The lower-case company_name in the reply shows with each word capitalised.
        assertEquals("Acme Trading", ((TextView) StandIn.row(buyers.recyclerView, 0).findViewById(R.id.tv_company_name)).getText().toString());

        // ll_right opens the fragment's filterDialog.
        buyers.findView(R.id.ll_right).performClick();
        // Row 1 of rv_phone is the has-phone option, whose click target inside the row is the view
        // with id tv_country; it later goes out as hasPhone 1.
        StandIn.row((RecyclerView) buyers.filterDialog.findView(R.id.rv_phone), 1).findViewById(R.id.tv_country).performClick();
        buyers.filterDialog.findView(R.id.tv_search_location).performClick();
        // The country reply is registered after the tap but before the area screen is taken. It
        // lists two countries, yet the wait below expects four adapter items.
        StandIn.answer("fair/req/year_category_country", "[{\"country_cn\":\"德国\",\"country_iso_code\":\"DE\"},{\"country_cn\":\"美国\",\"country_iso_code\":\"US\"}]");
        Activity area = StandIn.next(activity);
        RecyclerView countries = area.findViewById(R.id.rv);
        StandIn.idleUntil(() -> countries.getAdapter().getItemCount() == 4);
        // Picking row 1 ends up as DE in the next list request.
        StandIn.row(countries, 1).findViewById(R.id.ll_item_country).performClick();
        // The test hands the area screen's result intent to onActivityResult itself, with request
        // code 201 and RESULT_OK.
        activity.onActivityResult(201, Activity.RESULT_OK, Shadows.shadowOf(area).getResultIntent());

        buyers.filterDialog.findView(R.id.tv_screen_ok).performClick();
        // The list request from open() has no countryIsoCodes, so waiting for that key tells the
        // filtered request apart from it.
        StandIn.idleUntil(() -> StandIn.sent("/fair/req/info").get("body").getAsString().contains("countryIsoCodes"));
        JsonObject body = JsonParser.parseString(StandIn.sent("/fair/req/info").get("body").getAsString()).getAsJsonObject();
        assertEquals(1, body.get("hasPhone").getAsInt());
        assertEquals("DE", body.getAsJsonArray("countryIsoCodes").get(0).getAsString());
        // The category from the intent's bean still goes out with the filtered request.
        assertEquals("电子", body.get("category").getAsString());
    }

    /** A row opens the buyer's details, whose bottom bar bookmarks the buyer. */
    @Test
    public void detailsBookmarkTheBuyer() {
        CantonFairSearchActivity activity = open();
        StandIn.answer("fair/req/info2", "[{\"tid\":\"f1\",\"company_name\":\"acme trading\",\"contact_data\":{\"phones\":[\"+1 555 0100\"],\"emails\":[]}}]");
        // ll_item_all on row 0 opens CantonFairFirmDetailsActivity, which loads the buyer through
        // the info2 reply registered above.
        StandIn.row(activity.helper.recyclerView, 0).findViewById(R.id.ll_item_all).performClick();
        CantonFairFirmDetailsActivity details = (CantonFairFirmDetailsActivity) StandIn.next(activity);
        // The bottom bar becomes visible only after the details load, so its visibility marks the
        // end of loading.
        StandIn.idleUntil(() -> details.bottomView.getVisibility() == android.view.View.VISIBLE);
        assertEquals("Acme Trading", ((TextView) details.findViewById(R.id.tv_company_name)).getText().toString());

        StandIn.idle(6);
        // The bookmark button is found by its text, the collect string, and not by an id.
        clickText(details.bottomView, details.getString(R.string.collect));
        StandIn.idleUntil(() -> StandIn.sent("/fair/favor/company") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/fair/favor/company").get("body").getAsString()).getAsJsonObject();
        // idList holds row 0's tid, and favor 1 asks for a bookmark to be added.
        assertEquals("f1", body.getAsJsonArray("idList").get(0).getAsString());
        assertEquals(1, body.get("favor").getAsInt());
        StandIn.idleUntil(() -> details.getString(R.string.Collection_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Casts every child of the bar to TextView, so any other kind of child throws; it clicks every
     * child whose text matches and does nothing when none does.
     */
    static void clickText(android.view.View bar, String text) {
        android.view.ViewGroup group = (android.view.ViewGroup) bar;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
            }
        }
    }
}
