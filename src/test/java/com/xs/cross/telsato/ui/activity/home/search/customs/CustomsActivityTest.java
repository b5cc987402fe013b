/*
 * Covers the customs home screen with Robolectric and stubbed replies. Each test logs in with
 * customs rights, builds CustomsActivity or a screen it opens, clicks through forms, and waits
 * with StandIn.idleUntil until lists fill or requests are recorded. searchVersion2 switches the
 * home form from its first version to the 2.0 one and returns the result screen, and several tests
 * build on it. Sent requests are read back through body(). The country test plays the picker's
 * for-result round trip by hand, since Robolectric records started activities without launching
 * them.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustoms2Activity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeCountryActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.monitor.CustomsTaskListManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.CustomsOverviewFragment;
import unnamed.CustomsSearchView;
import unnamed.HsCodeSelectDialog;

/** The customs home: its 2.0 search, its country filter, and the monitoring page the carousel opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomsActivityTest {

    /**
     * Runs before each test. The rights reply allows customs search and the buyer-country
     * condition, which the country filter test relies on.
     */
    @Before
    public void login() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/rights", "{\"allowSearchCustoms\":1,\"customsV3TradeSearchWhere\":{\"allowCustomsSearchWhereBuyerCountryId\":1}}");
        StandIn.answer("customs/v3/overview/country/date", "{\"lastMonth\":\"202406\"}");
    }

    /**
     * Parses the JSON text in the "body" field of the latest recorded request to path. Callers
     * wait for that request first, because StandIn.sent can be null and calling get on it would
     * throw.
     */
    static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }

    /** Switches the customs home to the 2.0 form, searches the product and returns the result screen it opens. */
    static SearchCustoms2Activity searchVersion2(String product) {
        // versions[0] holds the first form version, and versions[1] holds the 2.0 form that the
        // switch shows.
        CustomsActivity home = Robolectric.buildActivity(CustomsActivity.class).setup().get();
        ((CustomsOverviewFragment) home.versions[0]).tabHints[0].getView().findViewById(R.id.ll_customs_versions_switch).performClick();
        // Idles so the switch has shown the 2.0 view before versions[1].getView() is read.
        StandIn.idle(3);
        android.view.View v2 = home.versions[1].getView();
        ((EditText) v2.findViewById(R.id.et_product)).setText(product);
        v2.findViewById(R.id.tv_ok).performClick();
        // The cast throws ClassCastException if OK opened some other screen.
        return (SearchCustoms2Activity) StandIn.next(home);
    }

    @Test
    public void version2SearchListsTradesAndFirms() {
        StandIn.answer("wmb/trade/list", "{\"total\":2,\"tradeList\":[{\"uuid\":\"w1\",\"seller\":\"shenzhen lamp\",\"buyer\":\"acme\",\"productDesc\":\"LED lamp\"},"
                + "{\"uuid\":\"w2\",\"seller\":\"ningbo light\",\"buyer\":\"beta\",\"productDesc\":\"LED strip\"}]}");
        // The buyer reply has one firm, so the buyer list waits for exactly one row.
        StandIn.answer("wmb/trade/company/buyer", "{\"total\":1,\"counts\":[{\"id\":\"b1\",\"name\":\"acme\",\"tradeCount\":\"12\"}]}");
        // Two monthly counts feed the analysis tab's market section.
        StandIn.answer("wmb/trade/market", "{\"counts\":[{\"monthText\":\"2024-05\",\"tradeCount\":\"3\"},{\"monthText\":\"2024-06\",\"tradeCount\":\"5\"}]}");
        SearchCustoms2Activity search = searchVersion2("LED lamp");
        RecyclerView trades = search.tradeInfoFragment.getView().findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> trades.getAdapter().getItemCount() == 2);
        // The typed "LED lamp" goes out lower-cased as "led lamp".
        assertEquals("led lamp", body("/wmb/trade/list").get("product").getAsString());
        assertEquals("共2 个交易记录", ((TextView) search.tradeInfoFragment.getView().findViewById(R.id.tv_list_size)).getText().toString());
        RecyclerView buyers = search.buyerFragment.getView().findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> buyers.getAdapter().getItemCount() == 1);

        GridView tabs = search.findViewById(R.id.gv_tab);
        // GridView children exist only after layout, so the test idles and checks for a non-zero
        // height before clicking child 1.
        StandIn.idle(1);
        assertTrue(tabs.getHeight() > 0);
        tabs.getChildAt(1).findViewById(R.id.view_tab).performClick();
        // Tab index 1 moves the pager to page 1, where the analysis fragment's list is read next.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.view_page)).getCurrentItem());
        RecyclerView units = search.analyseFragment.getView().findViewById(R.id.rv_trade_market_num);
        // Three unit rows are expected, and row 0 holds the trade-count label.
        StandIn.idleUntil(() -> units.getAdapter().getItemCount() == 3);
        assertEquals("交易次数(次)", ((TextView) StandIn.row(units, 0).findViewById(R.id.tv_text)).getText().toString());
    }

    /** A product typed with an open bracket lists its trades; the rows show the product text lower-cased. */
    @Test
    public void version2SearchWithBracketListsTrades() {
        // The first trade's product has an unclosed bracket, the same shape as the typed "lamp
        // (12V".
        StandIn.answer("wmb/trade/list", "{\"total\":2,\"tradeList\":[{\"uuid\":\"w1\",\"seller\":\"shenzhen lamp\",\"buyer\":\"acme\",\"productDesc\":\"LED Lamp (12V\"},"
                + "{\"uuid\":\"w2\",\"seller\":\"ningbo light\",\"buyer\":\"beta\",\"productDesc\":\"LED strip\"}]}");
        StandIn.answer("wmb/trade/company/buyer", "{\"total\":0,\"counts\":[]}");
        SearchCustoms2Activity search = searchVersion2("lamp (12V");
        RecyclerView trades = search.tradeInfoFragment.getView().findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> trades.getAdapter().getItemCount() == 2);
        // The row shows "LED Lamp (12V" lower-cased to "led lamp (12v". The open bracket neither
        // empties the list nor changes the text beyond case.
        assertEquals("led lamp (12v", ((TextView) StandIn.row(trades, 0).findViewById(R.id.prodDesc)).getText().toString());
    }

    @Test
    public void pickedBuyerCountryGoesIntoTheSearch() {
        // answerFull sets the whole reply: a list of regions, each with its countries. 中国 has id
        // 45, which the search must later carry.
        StandIn.answerFull("static/country/customs2/buyer", "[{\"name\":\"亚洲\",\"list\":[{\"countryId\":\"45\",\"name\":\"中国\"},{\"countryId\":\"81\",\"name\":\"日本\"}]}]");
        StandIn.answer("customs/v3/trade/list", "{\"total_hits\":0,\"trade_list\":[]}");
        CustomsActivity home = Robolectric.buildActivity(CustomsActivity.class).setup().get();
        CustomsSearchView form = ((CustomsOverviewFragment) home.versions[0]).tabHints[0];
        StandIn.idle(1);
        // After one idle, checks that the product field is laid out wider than a third of the
        // window.
        assertTrue(form.productInput.getWidth() > home.getWindow().getDecorView().getWidth() / 3);
        form.getView().findViewById(R.id.ll_buyerCountry).performClick();
        // peekNextStartedActivityForResult leaves the request in place, and getNext on the next
        // line takes it.
        StandIn.idleUntil(() -> Shadows.shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent asked = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        // The country picker is built by hand from the captured intent, since Robolectric does not
        // launch it.
        Activity countries = Robolectric.buildActivity(SelectCustomsStateFlagActivity(), asked).setup().get();
        RecyclerView right = countries.findViewById(R.id.rv_right);
        StandIn.idleUntil(() -> right.getAdapter().getItemCount() == 2);
        // Row 0 of the right list is 中国.
        StandIn.row(right, 0).findViewById(R.id.ll_select_state).performClick();
        // receiveResult hands the picker's result intent to home as the answer to the captured
        // request, which sets the form's buyer country.
        Shadows.shadowOf(home).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(countries).getResultIntent());
        assertEquals("中国", ((TextView) form.getView().findViewById(R.id.tv_buyerCountry)).getText().toString());

        form.productInput.setText("lamp");
        form.getView().findViewById(R.id.tv_ok).performClick();
        // The opened result screen is not used; the check is on the request it sends.
        StandIn.next(home);
        StandIn.idleUntil(() -> StandIn.sent("/customs/v3/trade/list") != null);
        // The picked country's id 45 reaches the trade list request as buyerCountryId.
        assertEquals("45", body("/customs/v3/trade/list").get("buyerCountryId").getAsString());
    }

    /**
     * Returns the country picker class from the tools package, which the for-result test builds by
     * hand.
     */
    static Class<? extends Activity> SelectCustomsStateFlagActivity() {
        return com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateFlagActivity.class;
    }

    @Test
    public void monitorEntryOpensTheTaskList() {
        StandIn.answer("monitor/product/list", "{\"total\":2,\"list\":[{\"id\":11,\"taskName\":\"LED 采购商\",\"productText\":\"LED lamp\",\"searchType\":1,\"status\":1},"
                + "{\"id\":12,\"taskName\":\"灯具供应商\",\"productText\":\"lamp\",\"searchType\":2,\"status\":3}]}");
        // A LastActivityBean with index 1 is the extra the carousel passes. With it, the home
        // opens the task list by itself.
        Intent carousel = new Intent(RuntimeEnvironment.getApplication(), CustomsActivity.class).putExtra("keyBean", new LastActivityBean().setIndex(1));
        CustomsActivity home = Robolectric.buildActivity(CustomsActivity.class, carousel).setup().get();
        Activity tasks = StandIn.next(home);
        assertTrue(tasks instanceof CustomsTaskListManageActivity);
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("共订阅 2 个产品", ((TextView) tasks.findViewById(R.id.tv_list_size)).getText().toString());
        // Row 1 has searchType 2 and status 3, which show as 找供应商 and 已取消.
        assertEquals("找供应商", ((TextView) StandIn.row(list, 1).findViewById(R.id.tv_searchType)).getText().toString());
        assertEquals("已取消", ((TextView) StandIn.row(list, 1).findViewById(R.id.rtv_status)).getText().toString());
    }

    /** 全球区域分布 (the 2.0 analysis' look-all): a country row's 买家数 lists the buyers of that row's country. */
    @Test
    public void countryRowOpensItsOwnCountry() {
        // Two seller countries: 中国 with id 45 and 日本 with id 81.
        StandIn.answer("wmb/trade/country/seller", "{\"counts\":[{\"name\":\"中国\",\"sellerCountryId\":\"45\",\"buyerCount\":\"3\",\"sellerCount\":\"2\"},"
                + "{\"name\":\"日本\",\"sellerCountryId\":\"81\",\"buyerCount\":\"1\",\"sellerCount\":\"1\"}]}");
        StandIn.answer("wmb/trade/company/buyer", "{\"total\":0,\"counts\":[]}");
        HashMap<String, Object> search = new HashMap<>();
        search.put("product", "led lamp");
        // The look-all screen gets the search map with product "led lamp" and type 0 through
        // keyBean.
        Intent look = new Intent(RuntimeEnvironment.getApplication(), TradeCountryActivity.class).putExtra("keyBean", new LastActivityBean().setMap(search).setType(0));
        TradeCountryActivity countries = Robolectric.buildActivity(TradeCountryActivity.class, look).setup().get();
        StandIn.idleUntil(() -> countries.tabTableView.leftList.size() == 2);
        ((ViewGroup) countries.tabTableView.rowsLayout.getChildAt(1)).getChildAt(5).performClick();
        StandIn.next(countries);
        StandIn.idleUntil(() -> StandIn.sent("/wmb/trade/company/buyer") != null);
        // The buyer request carries the clicked row's sellerCountryId, 45, not the other row's 81.
        assertEquals("45", body("/wmb/trade/company/buyer").get("sellerCountryId").getAsString());
    }

    /** 2.0 analysis: a new search that finds no countries and no firms empties the tables the search before filled. */
    @Test
    public void analysisTablesEmptyWhenANewSearchFindsNone() {
        StandIn.answer("wmb/trade/list", "{\"total\":0,\"tradeList\":[]}");
        StandIn.answer("wmb/trade/country/seller", "{\"counts\":[{\"name\":\"中国\",\"sellerCountryId\":\"45\",\"tradeCount\":\"3\"},"
                + "{\"name\":\"越南\",\"sellerCountryId\":\"84\",\"tradeCount\":\"2\"}]}");
        StandIn.answer("wmb/trade/company/buyer", "{\"total\":2,\"counts\":[{\"id\":\"b1\",\"name\":\"acme\",\"tradeCount\":\"12\"},"
                + "{\"id\":\"b2\",\"name\":\"beta\",\"tradeCount\":\"4\"}]}");
        SearchCustoms2Activity search = searchVersion2("LED lamp");
        ViewGroup countries = search.analyseFragment.getView().findViewById(R.id.ll_tab_areal1);
        ViewGroup firms = search.analyseFragment.getView().findViewById(R.id.ll_tab_trade1);
        // The first search fills both tables before the empty replies are set.
        StandIn.idleUntil(() -> countries.getChildCount() > 0 && firms.getChildCount() > 0);

        // Setting these replies again replaces the earlier ones, so the second search gets no
        // countries and no firms.
        StandIn.answer("wmb/trade/country/seller", "{\"counts\":[]}");
        StandIn.answer("wmb/trade/company/buyer", "{\"total\":0,\"counts\":[]}");
        // The count taken before the new search lets the wait below see that one more country
        // request was sent.
        long asked = countrySearches();
        search.findViewById(R.id.ll_home_search).performClick();
        search.customsSearcher.productInput.setText("LED strip");
        search.customsSearcher.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> countrySearches() > asked);
        // Extra idling lets the empty replies be applied before the tables are checked.
        StandIn.idle(10);
        assertEquals(0, countries.getChildCount());
        assertEquals(0, firms.getChildCount());
    }

    /**
     * Counts every recorded request to the seller-country path, across all searches in the test.
     */
    static long countrySearches() {
        return StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/wmb/trade/country/seller")).count();
    }

    /** The HS code library of the search form: a chapter's arrow lists only the headings that start with the chapter's code. */
    @Test
    public void hsCodeChapterListsOnlyItsOwnHeadings() {
        // Two chapters (01 and 02), two headings (0101 and 0201) and one subheading.
        StandIn.answer("extra/req/customs/hscode_associate", "{\"list\":{\"hs_code_1_list\":[{\"hs_code\":\"01\",\"des_en\":\"Live animals\",\"des_cn\":\"活动物\"},"
                + "{\"hs_code\":\"02\",\"des_en\":\"Meat\",\"des_cn\":\"肉及食用杂碎\"}],"
                + "\"hs_code_2_list\":[{\"hs_code\":\"0101\",\"des_en\":\"Horses\",\"des_cn\":\"马\"},{\"hs_code\":\"0201\",\"des_en\":\"Bovine meat\",\"des_cn\":\"鲜牛肉\"}],"
                + "\"hs_code_3_list\":[{\"hs_code\":\"010121\",\"des_en\":\"Pure-bred horses\",\"des_cn\":\"改良种用马\"}]}}");
        CustomsActivity home = Robolectric.buildActivity(CustomsActivity.class).setup().get();
        CustomsSearchView form = ((CustomsOverviewFragment) home.versions[0]).tabHints[0];
        // Waits for the level 1 chapters to load before the library is opened.
        StandIn.idleUntil(() -> !form.hsCodeSelector.shownLevel1Items.isEmpty());
        form.getView().findViewById(R.id.view_hs_code_library).performClick();
        HsCodeSelectDialog library = form.hsCodeSelector;
        // The arrow on row 0 opens chapter 01.
        StandIn.row(library.level1RecyclerView, 0).findViewById(R.id.view_go).performClick();
        StandIn.idle(1);
        // Of 0101 and 0201, only 0101 starts with 01, so one heading row shows.
        assertEquals(1, library.level2RecyclerView.getAdapter().getItemCount());
        // A heading row reads the code, the English name and the Chinese name, joined by slashes.
        assertEquals("0101/Horses/马", ((TextView) StandIn.row(library.level2RecyclerView, 0).findViewById(R.id.tv_text1)).getText().toString());
    }

    /** Customs firm details, opened with the firm's bean as a firm row opens it: the import records fill and the loading dialog goes once every section has answered. */
    @Test
    public void firmDetailsFillTheirSections() {
        StandIn.answer("customs/company/info", "{\"profile\":{\"id\":\"c1\",\"name\":\"acme lighting\"}}");
        StandIn.answer("customs/company/record", "{\"list\":[{\"id\":\"r1\",\"date\":\"2024-05-01\",\"prodDesc\":\"LED lamp\"}]}");
        StandIn.answer("customs/isfavor", "{\"c1\":0}");
        // The bean is built from JSON with id c1, the way a firm row would pass it.
        CustomsCompanyBean company = new Gson().fromJson("{\"id\":\"c1\",\"name\":\"acme lighting\"}", CustomsCompanyBean.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomsFirmDetailsActivity.class).putExtra("keyBean", company);
        CustomsFirmDetailsActivity firm = Robolectric.buildActivity(CustomsFirmDetailsActivity.class, open).setup().get();
        RecyclerView records = firm.findViewById(R.id.rv_record1);
        StandIn.idleUntil(() -> records.getAdapter().getItemCount() == 1);
        // The record request sends the bean's id c1 as comId.
        assertEquals("c1", body("/customs/company/record").get("comId").getAsString());
        assertEquals("LED lamp", ((TextView) StandIn.row(records, 0).findViewById(R.id.tv_desc)).getText().toString());
        // Waits until the favourite and region sections have also sent their requests, so the
        // dialog check comes after every section.
        StandIn.idleUntil(() -> StandIn.sent("/customs/isfavor") != null && StandIn.sent("/customs/company/region") != null);
        // Idles so the last answers can close the loading dialog before it is checked.
        StandIn.idle(5);
        assertFalse(firm.getLoadingDialog().isShowing());
    }
}
