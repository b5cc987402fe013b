/*
 * Opens a customs 3.0 firm through ActivityNavigator.openCustoms3FirmDetails from a plain host
 * activity and checks its nine sections after the detail, base count and partner replies. In the
 * first test, the bottom bar's mail action is refused until the contact section's unlock is
 * clicked. After that, it starts the mail screen with only the firm's email in its keyBean JSON.
 * The second test follows a trade partner row to the trades list. Its request names the partner as
 * seller, and each trade row shows the arrival country for the buyer and the origin country for
 * the seller.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.email.MailSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;

/** A customs 3.0 firm as a buyer row's 查看详情 opens it: its sections, the contact unlock and the bottom send bar. */
@RunWith(RobolectricTestRunner.class)
public class Customs3FirmDetailsActivityTest {

    @Test
    public void firmShowsItsTradesAndMailsItsEmailsOnceUnlocked() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/rights", "{\"allowSearchCustoms\":1,\"unlockCustomsStatus\":1,\"allowMassCustoms\":1}");
        StandIn.answer("customs/v3/company/detail", "{\"company\":{\"companyId\":\"7\",\"companyType\":2,\"name\":\"acme inc\",\"country\":\"美国\","
                + "\"website\":\"acme.com\",\"contact_data\":{\"phones\":[\"+1 555 0100\"],\"emails\":[\"sales@acme.com\"]}}}");
        StandIn.answer("customs/v3/company/baseCount", "{\"data_list\":[{\"countTrade\":\"40\"},{\"countTrade\":\"7\"}]}");
        StandIn.answer("customs/v3/company/tradePartnerList", "{\"total_hits\":\"2\",\"data_list\":[{\"name\":\"Shenzhen Lamp Co\",\"countTrade\":\"30\",\"percentTrade\":\"75\"},"
                + "{\"name\":\"Ningbo Light\",\"countTrade\":\"10\",\"percentTrade\":\"25\"}]}");
        StandIn.answer("customs/v3/email/search", "{\"status\":1,\"email\":[{\"email\":\"sales@acme.com\"}]}");
        // A bare Activity hosts the navigation call; StandIn.next builds the firm page from the
        // intent it started.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Firm 7 with type 2, matching companyType in the detail reply.
        ActivityNavigator.openCustoms3FirmDetails(list, "7", 2);
        Activity firm = StandIn.next(list);
        RecyclerView sections = firm.findViewById(R.id.rv);
        // Nine sections are expected; the added check on tradePartnerList keeps the partner
        // section from being read before its request goes out.
        StandIn.idleUntil(() -> sections.getAdapter().getItemCount() == 9 && StandIn.sent("/customs/v3/company/tradePartnerList") != null);
        StandIn.idle(5);
        // The headline joins the country with the two baseCount entries, the first, 40, read as
        // exports and the second, 7, as imports.
        assertEquals("美国的采购商，累计出口40笔，进口7笔", ((TextView) StandIn.row(sections, 0).findViewById(R.id.tv_country_num)).getText().toString());
        // The look-all text uses total_hits 2 from the partner reply.
        assertEquals("共2条数据，查看全部贸易伙伴", ((TextView) StandIn.row(sections, 4).findViewById(R.id.tv_look_all)).getText().toString());

        RecyclerView sendTypes = firm.findViewById(R.id.rv_but1);
        // Item 1 of the send bar is mail; before the unlock it refuses with the toast.
        StandIn.row(sendTypes, 1).performClick();
        StandIn.idle(3);
        assertEquals("请先解锁公司联系方式", ShadowToast.getTextOfLatestToast());

        // Section 2 holds the contact lookup. Its unlock sends email/search, whose reply lists the
        // firm's email.
        StandIn.row(sections, 2).findViewById(R.id.view_look_unlock).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/customs/v3/email/search") != null);
        StandIn.idle(3);
        StandIn.row(sendTypes, 1).performClick();
        // The mail screen's intent is read without building it; its keyBean JSON holds what would
        // be sent.
        Intent sent = Shadows.shadowOf(firm).getNextStartedActivity();
        assertEquals(MailSendActivity.class.getName(), sent.getComponent().getClassName());
        String json = ((LastActivityBean) sent.getSerializableExtra("keyBean")).getJsonText();
        // The email must go along and the phone from contact_data must not, which the check on 555
        // shows; the JSON is the failure message.
        assertTrue(json, json.contains("sales@acme.com") && !json.contains("555"));
    }

    /** A trade partner row opens the trades with that partner: each trade shows the buyer's country (its arrival) and the seller's (its origin). */
    @Test
    public void partnerTradesShowTheBuyersAndTheSellersCountry() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/rights", "{\"allowSearchCustoms\":1}");
        StandIn.answer("customs/v3/company/detail", "{\"company\":{\"companyId\":\"7\",\"companyType\":2,\"name\":\"acme inc\",\"country\":\"美国\"}}");
        StandIn.answer("customs/v3/company/tradePartnerList", "{\"total_hits\":\"2\",\"data_list\":[{\"companyId\":\"31\",\"name\":\"Shenzhen Lamp Co\",\"countTrade\":\"30\",\"percentTrade\":\"75\"},"
                + "{\"companyId\":\"32\",\"name\":\"Ningbo Light\",\"countTrade\":\"10\",\"percentTrade\":\"25\"}]}");
        // Trends get an empty counts list so the page has a reply for that request.
        StandIn.answer("customs/v3/company/tradeTrends", "{\"counts\":[]}");
        StandIn.answer("customs/v3/company/iae/list", "{\"total_hits\":2,\"trade_list\":[{\"buyer\":\"acme inc\",\"seller\":\"shenzhen lamp co\",\"productDesc\":\"LED lamp\","
                + "\"originCountryInfo\":{\"id\":45,\"name_cn\":\"中国\"},\"arrivalCountryInfo\":{\"id\":197,\"name_cn\":\"美国\"}},"
                + "{\"buyer\":\"acme inc\",\"seller\":\"shenzhen lamp co\",\"productDesc\":\"LED strip\","
                + "\"originCountryInfo\":{\"id\":45,\"name_cn\":\"中国\"},\"arrivalCountryInfo\":{\"id\":197,\"name_cn\":\"美国\"}}]}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCustoms3FirmDetails(list, "7", 2);
        Activity firm = StandIn.next(list);
        RecyclerView sections = firm.findViewById(R.id.rv);
        StandIn.idleUntil(() -> sections.getAdapter().getItemCount() == 9 && StandIn.sent("/customs/v3/company/tradePartnerList") != null);
        StandIn.idle(5);
        // The partner list sits inside section 4, so partner rows are read from that section's own
        // rv_item.
        RecyclerView partners = StandIn.row(sections, 4).findViewById(R.id.rv_item);
        StandIn.row(partners, 0).findViewById(R.id.ll_item_all).performClick();

        Activity trades = StandIn.next(firm);
        RecyclerView rows = trades.findViewById(R.id.recycler_view);
        // Three rows for two trades means the list holds one row more than trade_list; row 1 is
        // read as a trade row.
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        // The clicked partner's companyId 31 goes out as sellerId.
        assertEquals("31", JsonParser.parseString(StandIn.sent("/customs/v3/company/iae/list").get("body").getAsString()).getAsJsonObject().get("sellerId").getAsString());
        // The buyer country comes from arrivalCountryInfo and the seller country from
        // originCountryInfo.
        assertEquals("美国", ((TextView) StandIn.row(rows, 1).findViewById(R.id.buyerCountry)).getText().toString());
        assertEquals("中国", ((TextView) StandIn.row(rows, 1).findViewById(R.id.sellerCountry)).getText().toString());
    }
}
