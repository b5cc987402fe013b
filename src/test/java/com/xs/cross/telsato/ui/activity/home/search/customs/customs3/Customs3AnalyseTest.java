/*
 * Walks the customs 3.0 analysis from the hint screen. The right-hand text opens it, typing 94
 * lists HS code hints, and picking the 9405 hint asks for the area, trade share and trend data by
 * hscode. From the filled tables, the look-all link opens the trade company list. The add view
 * opens the report screen, which reads the export allowance, refuses a malformed address and then
 * sends the report with the chosen code.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.DownloadAnalysisReportActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** 海关分析 as the customs hint screen's 分析 opens it: pick an HS code, read the tables, drill down, mail the report. */
@RunWith(RobolectricTestRunner.class)
public class Customs3AnalyseTest {

    /**
     * Parses the body string of the recorded request to path; the request must already have gone
     * out.
     */
    static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }

    @Test
    public void hsCodeAnalysisFillsTablesAndMailsTheReport() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        // The rights allow the report page and report export, which the last part of the test
        // uses.
        StandIn.answer("user/rights", "{\"allowCustomsOpenReportPage\":1,\"allowExportReportCustoms\":1}");
        StandIn.answer("extra/req/customs/hscode_associate", "{\"list\":{\"hs_code_2_list\":[{\"hs_code\":\"9405\",\"des_cn\":\"灯具\",\"des_en\":\"Lamps\"}]}}");
        StandIn.answer("customs/v3/analysis/area", "{\"data_list\":[{\"countryInfo\":{\"id\":197,\"name_cn\":\"美国\"},\"countTrade\":30,\"percentTrade\":60}]}");
        StandIn.answer("customs/v3/analysis/tradePercent", "{\"data_list\":[{\"companyId\":\"b1\",\"companyName\":\"acme inc\",\"countTrade\":\"30\",\"percentTrade\":0.6},"
                + "{\"companyId\":\"b2\",\"companyName\":\"beta llc\",\"countTrade\":\"20\",\"percentTrade\":0.4}]}");
        StandIn.answer("customs/v3/analysis/tradeTrends", "{\"importData\":{\"tradeDateList\":[{\"month\":\"202405\",\"countTrade\":20}]},"
                + "\"exportData\":{\"tradeDateList\":[{\"month\":\"202405\",\"countTrade\":15}]}}");
        // The export allowance reply gives the daily counts the report screen asks for before
        // sending.
        StandIn.answer("user/rights/export", "{\"customsReportExport\":{\"withDailyNumb\":5,\"dailyValidNumb\":3}}");
        Activity hint = Robolectric.buildActivity(SearchCustoms3HintActivity.class).setup().get();
        hint.findViewById(R.id.tv_right_text).performClick();
        // Idle rounds let the rights reply arrive before the analysis screen is taken.
        StandIn.idle(3);
        Activity analyse = StandIn.next(hint);

        ((EditText) analyse.findViewById(R.id.et_search_input)).setText("94");
        RecyclerView hints = analyse.findViewById(R.id.rv_hs_code);
        StandIn.idleUntil(() -> hints.getAdapter().getItemCount() >= 1);
        StandIn.row(hints, 0).performClick();
        ViewGroup firms = analyse.findViewById(R.id.ll_tab_trade1);
        StandIn.idleUntil(() -> firms.getChildCount() > 0 && ((ViewGroup) analyse.findViewById(R.id.ll_tab_areal1)).getChildCount() > 0);
        // The area and firm requests carry the picked hint's code, 9405, not the typed 94.
        assertEquals("9405", body("/customs/v3/analysis/area").get("hscode").getAsString());
        assertEquals("9405", body("/customs/v3/analysis/tradePercent").get("hscode").getAsString());

        analyse.findViewById(R.id.ll_look_all_trade1).performClick();
        // The firm table's look-all link opens the trade company list.
        assertTrue(StandIn.next(analyse) instanceof TradeCompanyActivity);

        // Idle rounds before the add view click let the remaining table replies be handled.
        StandIn.idle(6);
        analyse.findViewById(R.id.ll_add_view_r).performClick();
        StandIn.idleUntil(() -> Shadows.shadowOf(analyse).peekNextStartedActivity() != null);
        Activity report = StandIn.next(analyse);
        assertTrue(report instanceof DownloadAnalysisReportActivity);
        StandIn.idleUntil(() -> StandIn.sent("/user/rights/export") != null);
        StandIn.idle(2);
        ((EditText) report.findViewById(R.id.et_mail)).setText("report");
        report.findViewById(R.id.tv_send_report).performClick();
        StandIn.idle(2);
        // A text with no at sign fails the mail check and shows this toast.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_mail)).setText("report@acme.com");
        // Idle rounds after the valid address let the screen take the new input before sending
        // again.
        StandIn.idle(6);
        report.findViewById(R.id.tv_send_report).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/customs3/trade/report/send") != null);
        // The sent report carries the typed address and the analysed 9405 code.
        JsonObject sent = body("/customs3/trade/report/send");
        assertEquals("report@acme.com", sent.get("sendMail").getAsString());
        assertEquals("9405", sent.get("hscode").getAsString());
    }
}
