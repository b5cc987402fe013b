/*
 * Drives CompanySearchActivity under Robolectric. It checks that the chosen tab decides which
 * field of the search_company body holds the keyword, and that an industry keyword with no
 * matching code gets a toast and sends nothing. It also checks that a row opens
 * CompanyDetailsNewActivity with the row's pid, that the contact dialog keeps its company across a
 * recreate, and that the details page's product entry opens the product list for that pid. Every
 * test starts StandIn, accepts privacy and logs in as u1. Each then registers JSON replies for the
 * paths the screens call and reads back the recorded requests.
 */
package com.xs.cross.telsato.ui.activity.home.search.firm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.ContactInfoDialog;
import unnamed.FirmInfoFragment;

/** 找企业 (home grid): the depth company search, its tabs and its rows. */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchActivityTest {

    /**
     * Builds the logged-in session and a two-company search reply, then runs the activity through
     * setup(). In that reply p1 has a country and a product, and p2 has only a name. The reply is
     * registered before the activity is built, and keyString carries the home grid's 找企业 label.
     */
    private Activity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        StandIn.answer("depth/req/search_company", "{\"total\":2,\"list\":["
                + "{\"pid\":\"p1\",\"company_name\":\"acme lighting\",\"country_iso_code\":\"US\",\"product\":\"LED lamps\"},"
                + "{\"pid\":\"p2\",\"company_name\":\"beta bulbs\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class).putExtra("keyString", "找企业");
        return Robolectric.buildActivity(CompanySearchActivity.class, intent).setup().get();
    }

    /** Taps tab i of the tab row (0 product, 1 industry, 2 name, 3 website). */
    private static void tab(Activity screen, int i) {
        GridView tabs = screen.findViewById(R.id.gv_tab);
        // GridView creates its child cells only on layout. The grid is measured at exactly 1080 px
        // wide and at most 400 px tall, then laid out, so that getChildAt(i) finds a cell instead
        // of returning null.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        tabs.layout(0, 0, 1080, 400);
        tabs.getChildAt(i).findViewById(R.id.view_tab).performClick();
    }

    /** The search button searches the product tab's keyword once; the rows show and open the company's details. */
    @Test
    public void searchSendsProductAndRowsOpenDetails() {
        Activity screen = open();
        ((EditText) screen.findViewById(R.id.et_search_input)).setText("LED");
        screen.findViewById(R.id.view_search).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The search completes asynchronously. Waiting for two rows means both companies of the
        // reply have been bound before anything is asserted.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // The recorded request keeps its body as a JSON string, so it is parsed a second time to
        // read the fields.
        JsonObject body = JsonParser.parseString(StandIn.sent("/depth/req/search_company").get("body").getAsString()).getAsJsonObject();
        assertEquals("LED", body.get("product").getAsString());
        // On the default product tab only product is set and companyName is absent. A single tap
        // must record exactly one search_company request.
        assertNull(body.get("companyName"));
        assertEquals(1, StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/depth/req/search_company")).count());
        // The reply says "acme lighting" and the row shows "Acme Lighting", so the row capitalises
        // each word. trim() tolerates surrounding spaces.
        assertEquals("Acme Lighting", ((TextView) StandIn.row(list, 0).findViewById(R.id.company_name)).getText().toString().trim());

        StandIn.row(list, 0).findViewById(R.id.content_view).performClick();
        // getNextStartedActivity returns the intent that the row click started, without running
        // that activity.
        Intent details = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyDetailsNewActivity.class.getName(), details.getComponent().getClassName());
        // The details intent must carry p1, the row's pid, as the id of its LastActivityBean.
        assertEquals("p1", ((LastActivityBean) details.getSerializableExtra("keyBean")).getId());
    }

    /** The name tab sends the keyword as the company name. */
    @Test
    public void nameTabSendsCompanyName() {
        Activity screen = open();
        // Tab 2 is the name tab. It is chosen before the keyword is typed and searched.
        tab(screen, 2);
        ((EditText) screen.findViewById(R.id.et_search_input)).setText("acme");
        screen.findViewById(R.id.view_search).performClick();
        // Only the request body matters here, so the wait is for the request to be recorded rather
        // than for rows.
        StandIn.idleUntil(() -> StandIn.sent("/depth/req/search_company") != null);

        JsonObject body = JsonParser.parseString(StandIn.sent("/depth/req/search_company").get("body").getAsString()).getAsJsonObject();
        assertEquals("acme", body.get("companyName").getAsString());
        // With the name tab the keyword goes only to companyName, and product stays absent.
        assertNull(body.get("product"));
    }

    /** On the industry tab a keyword that matches no industry code is refused with a toast. */
    @Test
    public void industryTabWithoutCodeAsksAgain() {
        Activity screen = open();
        // Tab 1 is the industry tab. "zzzz" matches no industry code.
        tab(screen, 1);
        ((EditText) screen.findViewById(R.id.et_search_input)).setText("zzzz");
        screen.findViewById(R.id.view_search).performClick();
        // A refused search gives no event to wait for, so the test idles a fixed count before
        // checking the toast and that no search request was recorded.
        StandIn.idle(5);

        assertEquals("请重新输入行业关键词", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent("/depth/req/search_company"));
    }

    /** A row's staff-contact button opens the contact dialog; after a rotation the recreated dialog still holds the row's company. */
    @Test
    public void contactDialogKeepsItsCompanyAcrossRecreation() {
        // This test builds its own session instead of calling open(). It needs a user/rights reply
        // with allowMassDepth 1 and a p1 row carrying person_contact_show, and it keeps the
        // controller so it can recreate the activity.
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        StandIn.answer("user/rights", "{\"allowMassDepth\":1}");
        StandIn.answer("depth/req/search_company", "{\"total\":2,\"list\":["
                + "{\"pid\":\"p1\",\"company_name\":\"acme lighting\",\"person_contact_show\":\"2 位员工\"},"
                + "{\"pid\":\"p2\",\"company_name\":\"beta bulbs\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class).putExtra("keyString", "找企业");
        ActivityController<CompanySearchActivity> controller = Robolectric.buildActivity(CompanySearchActivity.class, intent).setup();
        CompanySearchActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.et_search_input)).setText("LED");
        screen.findViewById(R.id.view_search).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        StandIn.row(list, 0).findViewById(R.id.rll_firm_contact_info).performClick();
        // The contact dialog is added to searchFragment's child fragment manager under the tag
        // "tag". Waiting for it makes sure the dialog exists before the recreate.
        StandIn.idleUntil(() -> screen.searchFragment.getChildFragmentManager().findFragmentByTag("tag") != null);

        // recreate() destroys and rebuilds the activity as a rotation would. After this the dialog
        // can come back only from saved state, not from the click.
        controller.recreate();
        StandIn.idle(3);
        ContactInfoDialog dialog = null;
        // controller.get() now returns the new activity, whose fragments are new instances. Each
        // top-level fragment's child manager is therefore searched for the tagged dialog.
        for (Fragment f : ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            Fragment tagged = f.getChildFragmentManager().findFragmentByTag("tag");
            if (tagged instanceof ContactInfoDialog) {
                dialog = (ContactInfoDialog) tagged;
            }
        }
        assertTrue(dialog != null);
        // The restored dialog must still hold p1's search bean, not an empty or default one.
        assertEquals("p1", dialog.searchBean.getPid());
    }

    /** On the company page of a row whose company has no contact data, the 产品信息 tab (lit by a product count) opens the company's product list. */
    @Test
    public void productTabOpensTheProductList() {
        Activity screen = open();
        // The details-page replies are registered after open() but before the row click.
        // company_info has no contact fields, the statistics reply has a total of 2, and the
        // product reply lists two products.
        StandIn.answer("depth/req/company_info", "{\"pid\":\"p1\",\"company_name\":\"acme lighting\"}");
        StandIn.answer("depth/req/statistics_quantity", "{\"list\":[{\"total\":2}]}");
        StandIn.answer("depth/req/company_product", "{\"list\":[\"LED lamp\",\"LED strip\"]}");
        ((EditText) screen.findViewById(R.id.et_search_input)).setText("LED");
        screen.findViewById(R.id.view_search).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        StandIn.row(list, 0).findViewById(R.id.content_view).performClick();
        CompanyDetailsNewActivity details = (CompanyDetailsNewActivity) StandIn.next(screen);
        // The details page builds contactFragment later, so the test waits for both the fragment
        // and its view before reading its fields.
        StandIn.idleUntil(() -> details.contactFragment != null && details.contactFragment.getView() != null);
        FirmInfoFragment info = details.contactFragment;
        // Entry 2 of group 1 in variousInfoGroups is the product entry. Its time reaches 2 from
        // the statistics reply's total, which is the count that lights the tab.
        StandIn.idleUntil(() -> info.variousInfoGroups.get(1).get(2).getTime() == 2);

        // Row 1 of rvVariousInfo holds a nested rv_item list, and row 2 of that list is the same
        // entry checked above, group 1 item 2.
        RecyclerView operation = StandIn.row(info.rvVariousInfo, 1).findViewById(R.id.rv_item);
        StandIn.row(operation, 2).findViewById(R.id.ll_item_all).performClick();
        Activity products = StandIn.next(details);
        RecyclerView rows = products.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The product list request must carry the row's pid, p1.
        assertEquals("p1", JsonParser.parseString(StandIn.sent("/depth/req/company_product").get("body").getAsString()).getAsJsonObject().get("pid").getAsString());
        // The first product row shows the first string of the reply's list as it is.
        assertEquals("LED lamp", ((TextView) StandIn.row(rows, 0).findViewById(R.id.tv_text)).getText().toString());
    }
}
