/*
 * Tests the customs 3.0 search flow from the customs home. @Before stubs rights, logs in and
 * builds CustomsActivity, and form(tab) reaches the home's product form (tab 0) or firm-name form
 * (tab 1). Clicking OK opens CustomsSearch3Activity, whose list, filters and search dialog the
 * tests drive while reading or counting the recorded trade list requests. searchLamp searches
 * "lamp" and waits for exactly one trade request, and searchDialog opens the result screen's
 * search dialog. Later counts of 2 and 3 therefore mean one and two further searches.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.CustomsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2TradeDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.CustomsOverviewFragment;
import unnamed.CustomsSearchDialog;
import unnamed.CustomsSearchView;
import unnamed.DateUtils;
import unnamed.SelectTimeDialog;

/** Customs 3.0 search from the customs home (the home grid's 海关数据): trades by product, buyers by name. */
@RunWith(RobolectricTestRunner.class)
public class CustomsSearch3ActivityTest {

    /**
     * The rights reply allows customs search, the buyer condition for firm search and the date
     * condition for trade search. The date and buyer tests depend on these flags.
     */
    static final String RIGHTS = "{\"allowSearchCustoms\":1,\"customsV3CompanySearchWhere\":{\"allowCustomsSearchWhereBuyer\":1},"
            + "\"customsV3TradeSearchWhere\":{\"allowCustomsSearchWhereDate\":1}}";

    /**
     * Rebuilt before each test, so no screen state carries over from one test to the next.
     */
    CustomsActivity home;

    @Before
    public void openCustomsHome() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/rights", RIGHTS);
        StandIn.answer("customs/v3/overview/country/date", "{\"lastMonth\":\"202406\"}");
        home = Robolectric.buildActivity(CustomsActivity.class).setup().get();
    }

    /**
     * Tab 0 is the product form and tab 1 the firm-name form, as the tests use them.
     */
    CustomsSearchView form(int tab) {
        return ((CustomsOverviewFragment) home.versions[0]).tabHints[tab];
    }

    /**
     * Reads the latest recorded request to path and parses its body text as JSON. It throws if no
     * such request was sent.
     */
    static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }

    @Test
    public void productSearchListsTradesAndOpensTheTrade() {
        StandIn.answer("customs/v3/trade/list", "{\"total_hits\":2,\"trade_list\":["
                + "{\"uuid\":\"u1\",\"seller\":\"Shenzhen Lamp Co\",\"sellerId\":\"s1\",\"buyer\":\"Acme Inc\",\"buyerId\":\"b1\",\"productDesc\":\"LED lamp\"},"
                + "{\"uuid\":\"u2\",\"seller\":\"Ningbo Light\",\"buyer\":\"Beta LLC\",\"buyerId\":\"b2\",\"productDesc\":\"LED strip\"}]}");
        StandIn.answer("customs/v3/trade/detail/v2", "{\"trade\":{\"tradeCode\":\"BL-001\",\"buyer\":\"acme inc\",\"seller\":\"shenzhen lamp co\"}}");
        form(0).productInput.setText("LED lamp");
        form(0).getView().findViewById(R.id.tv_ok).performClick();

        Activity search = StandIn.next(home);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The typed "LED lamp" is sent lower-cased.
        assertEquals("led lamp", body("/customs/v3/trade/list").get("product").getAsString());
        // The count label shows total_hits, which is 2.
        assertEquals("共 2 笔交易", ((TextView) search.findViewById(R.id.tv_list_size)).getText().toString());
        assertEquals("Shenzhen Lamp Co", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_seller)).getText().toString());

        // view_details on row 0 opens that trade, so the detail request carries row 0's uuid, u1.
        StandIn.row(list, 0).findViewById(R.id.view_details).performClick();
        Activity trade = StandIn.next(search);
        assertTrue(trade instanceof Customs2TradeDetailsActivity);
        StandIn.idleUntil(() -> "BL-001".equals(((TextView) trade.findViewById(R.id.bill_no)).getText().toString()));
        assertEquals("u1", body("/customs/v3/trade/detail/v2").get("uuid").getAsString());
    }

    @Test
    public void buyerSearchListsFirmsWithTheirContacts() {
        // The second firm has an empty companyId. The contact request is checked only for b1.
        StandIn.answer("customs/v3/company/list", "{\"total_hits\":2,\"company_list\":["
                + "{\"companyId\":\"b1\",\"companyType\":2,\"name\":\"Acme Inc\",\"countryInfo\":{\"name_cn\":\"美国\"}},"
                + "{\"companyId\":\"\",\"name\":\"Nameless\"}]}");
        // Contacts are keyed by bus_id, so only b1 gets an email.
        StandIn.answer("extra/req/contact/search", "{\"emails\":[{\"bus_id\":\"b1\",\"email\":\"sales@acme.com\"}],\"socials\":[]}");
        form(1).firmNameInput.setText("Acme");
        form(1).getView().findViewById(R.id.tv_ok).performClick();

        Activity search = StandIn.next(home);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2 && StandIn.sent("/extra/req/contact/search") != null);
        // The firm name "Acme" goes out lower-cased as buyer.
        assertEquals("acme", body("/customs/v3/company/list").get("buyer").getAsString());
        assertEquals("b1", body("/extra/req/contact/search").getAsJsonObject("search_args").getAsJsonArray("bus_ids").get(0).getAsString());
        // Row 0's contact marker becomes visible once the contact reply for b1 is applied.
        StandIn.idleUntil(() -> StandIn.row(list, 0).findViewById(R.id.view_has_contact_way).getVisibility() == View.VISIBLE);
        assertEquals("共 2 家公司", ((TextView) search.findViewById(R.id.tv_list_size)).getText().toString());

        StandIn.row(list, 0).findViewById(R.id.view_details).performClick();
        // Waits until a started activity is recorded before taking it.
        StandIn.idleUntil(() -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        Activity firm = StandIn.next(search);
        assertTrue(firm instanceof Customs3FirmDetailsActivity);
    }

    @Test
    public void dateRangeFilterReloadsTheTrades() {
        StandIn.answer("customs/v3/trade/list", "{\"total_hits\":0,\"trade_list\":[]}");
        form(0).productInput.setText("lamp");
        form(0).getView().findViewById(R.id.tv_ok).performClick();
        CustomsSearch3Activity search = (CustomsSearch3Activity) StandIn.next(home);
        StandIn.idleUntil(() -> StandIn.sent("/customs/v3/trade/list") != null);
        // ll_tab1 opens the trade fragment's time popup.
        search.findViewById(R.id.ll_tab1).performClick();
        StandIn.idleUntil(() -> search.tradeInfoFragment.timePopup.isShowing());
        View popup = search.tradeInfoFragment.timePopup.getContentView();
        // Row 0 of the popup's tabs is 近一个月, the label checked below.
        StandIn.row(popup.findViewById(R.id.rv_tab), 0).performClick();
        popup.findViewById(R.id.tv_screen_ok).performClick();
        // Waits until the latest request's dateStart equals one month back, as
        // DateUtils.parseMonthOffset(-1) gives it.
        StandIn.idleUntil(() -> body("/customs/v3/trade/list").get("dateStart").getAsLong() == DateUtils.parseMonthOffset(-1));
        assertEquals("近一个月", ((TextView) search.findViewById(R.id.tv_tab1)).getText().toString());
    }

    @Test
    public void emptySearchAsksForOneCondition() {
        // OK with nothing typed only shows the toast checked below.
        form(0).getView().findViewById(R.id.tv_ok).performClick();
        StandIn.idle(2);
        assertEquals("请至少输入一个搜索条件", ShadowToast.getTextOfLatestToast());
    }

    /** Back on the custom tab after a fixed one, the date fields show the range that OK applies. */
    @Test
    public void customTabShowsTheRangeItApplies() {
        form(0).searchTimeText.performClick();
        // The picker's dialog can still be null right after the click, so the wait checks for null
        // before isShowing.
        StandIn.idleUntil(() -> form(0).dateRangePicker.dialog != null && form(0).dateRangePicker.dialog.isShowing());
        SelectTimeDialog picker = form(0).dateRangePicker;
        RecyclerView tabs = picker.dialog.findViewById(R.id.rv_tab);
        // Tab 4 is the custom range. The start and end fields each take their picker's default
        // through its OK.
        StandIn.row(tabs, 4).performClick();
        picker.startTimeView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        picker.endTimeView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // OK applies the custom range to the form.
        picker.dialog.findViewById(R.id.tv_ok).performClick();

        form(0).searchTimeText.performClick();
        StandIn.idleUntil(() -> picker.dialog.isShowing());
        // Picking fixed tab 0 and then custom tab 4 again is expected to put tab 0's range, one
        // month back, in the start field.
        StandIn.row(tabs, 0).performClick();
        StandIn.row(tabs, 4).performClick();
        assertEquals(DateUtils.formatDate(DateUtils.parseMonthOffset(-1)), picker.startTimeView.getText().toString());
        picker.dialog.findViewById(R.id.tv_ok).performClick();
        // OK writes the range into the form as start, " 至 ", then end.
        assertEquals(picker.startTimeView.getText() + " 至 " + picker.endTimeView.getText(), form(0).searchTimeText.getText().toString());
    }

    /** Opens the result screen's search dialog (the search bar) and returns it. */
    CustomsSearchDialog searchDialog(CustomsSearch3Activity search) {
        // Clicking the trade fragment's search bar shows searchPopup. Later tests keep using the
        // first returned dialog after reopening, so they take it to be the same object each time.
        search.tradeInfoFragment.getView().findViewById(R.id.ll_home_search).performClick();
        StandIn.idle(2);
        return search.tradeInfoFragment.searchPopup;
    }

    /** Searches the product "lamp" from the home form and returns the result screen once its first search is sent. */
    CustomsSearch3Activity searchLamp() {
        // The reply is empty because only the sent requests matter here.
        StandIn.answer("customs/v3/trade/list", "{\"total_hits\":0,\"trade_list\":[]}");
        form(0).productInput.setText("lamp");
        form(0).getView().findViewById(R.id.tv_ok).performClick();
        CustomsSearch3Activity search = (CustomsSearch3Activity) StandIn.next(home);
        // There is exactly one trade request at this point, so callers count from one.
        StandIn.idleUntil(() -> tradeSearches() == 1);
        return search;
    }

    static long tradeSearches() {
        // Counts every recorded trade list request in the current test.
        return StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/customs/v3/trade/list")).count();
    }

    /** In the result screen's search dialog, an HS code search after a product search sends the HS code alone. */
    @Test
    public void hsCodeSearchAfterAProductSearchSendsTheCodeAlone() {
        CustomsSearch3Activity search = searchLamp();
        CustomsSearchDialog dialog = searchDialog(search);
        dialog.productEditText.setText("led");
        dialog.findViewById(R.id.tv_ok).performClick();
        // The second request is the dialog's product search.
        StandIn.idleUntil(() -> tradeSearches() == 2);
        assertEquals("led", body("/customs/v3/trade/list").get("product").getAsString());

        // Reopens the dialog, and the instance from the first call is used below.
        searchDialog(search);
        // Switches the dialog to HS code entry before the code is typed.
        dialog.productOrHsPwLayout.performClick();
        dialog.hsCodeTextView.performClick();
        dialog.hsCodeEditText.setText("9405");
        dialog.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> tradeSearches() == 3);
        assertEquals("9405", body("/customs/v3/trade/list").get("hscode").getAsString());
        // The product key is absent from the body, so get returns null.
        assertNull(body("/customs/v3/trade/list").get("product"));
    }

    /** A destination country picked in the result screen's search dialog goes into the search it starts. */
    @Test
    public void countryPickedInTheSearchDialogIsSent() {
        CustomsSearch3Activity search = searchLamp();
        CustomsSearchDialog dialog = searchDialog(search);
        CountryStaticBean japan = new CountryStaticBean("日本");
        japan.setCountryId("81");
        // Delivers the country result straight to the fragment, with request code 201 and 日本 (id
        // 81) in keyBean, instead of opening the picker.
        search.tradeInfoFragment.onActivityResult(201, Activity.RESULT_OK, new Intent().putExtra("keyBean", japan));
        assertEquals("日本", dialog.buyerCountryTextView.getText().toString());
        dialog.productEditText.setText("led");
        dialog.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> tradeSearches() == 2);
        // The picked id 81 reaches the next search.
        assertEquals("81", body("/customs/v3/trade/list").get("buyerCountryId").getAsString());
    }

    /** A time tab picked in the result screen's search dialog is still picked, and sent, when the dialog opens again. */
    @Test
    public void timeTabPickedInTheSearchDialogStaysOnReopen() {
        CustomsSearch3Activity search = searchLamp();
        CustomsSearchDialog dialog = searchDialog(search);
        dialog.searchTimeTextView.performClick();
        StandIn.idleUntil(() -> dialog.selectTimeDialog.dialog != null && dialog.selectTimeDialog.dialog.isShowing());
        // Tab 0 is 近一个月.
        StandIn.row(dialog.selectTimeDialog.dialog.findViewById(R.id.rv_tab), 0).performClick();
        dialog.selectTimeDialog.dialog.findViewById(R.id.tv_ok).performClick();
        dialog.productEditText.setText("led");
        dialog.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> tradeSearches() == 2);

        searchDialog(search);
        assertEquals("近一个月", dialog.searchTimeTextView.getText().toString());
        // Sent again without changes, the kept tab gives a dateStart one month back.
        dialog.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> tradeSearches() == 3);
        assertEquals(DateUtils.parseMonthOffset(-1), body("/customs/v3/trade/list").get("dateStart").getAsLong());
    }

    /** In a buyer search's dialog, the one country row shows the destination country picked. */
    @Test
    public void buyerSearchDialogShowsThePickedCountry() {
        StandIn.answer("customs/v3/company/list", "{\"total_hits\":0,\"company_list\":[]}");
        form(1).firmNameInput.setText("Acme");
        form(1).getView().findViewById(R.id.tv_ok).performClick();
        CustomsSearch3Activity search = (CustomsSearch3Activity) StandIn.next(home);
        StandIn.idleUntil(() -> StandIn.sent("/customs/v3/company/list") != null);
        // In a firm search the dialog belongs to researchFragment, not to tradeInfoFragment.
        search.researchFragment.getView().findViewById(R.id.ll_home_search).performClick();
        StandIn.idle(2);
        // The same direct result with request code 201, but this bean has no countryId set.
        search.researchFragment.onActivityResult(201, Activity.RESULT_OK, new Intent().putExtra("keyBean", new CountryStaticBean("日本")));
        // countryTextView0 is the dialog's single country row in a buyer search.
        assertEquals("日本", search.researchFragment.searchDialog.countryTextView0.getText().toString());
    }
}
