/*
 * Tests the WhatsApp search screen. After login and a rights reply, typing a keyword and firing
 * the keyboard's search action posts it to clue/search, and the reply's rows are bound by source
 * type. The first test clicks each row and checks which details activity the intent targets and
 * the id in its serialized keyBean. It then builds the customs firm page from that same intent to
 * check its mail action while the contact is still locked. The second test scripts a reply with
 * status 0, clicks pause and counts how many clue/search requests went out.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** 智搜WhatsApp (home grid): numbers found for a keyword, each row opening the page its source names. */
@RunWith(RobolectricTestRunner.class)
public class SearchWhatsAppActivityTest {

    /** The keyboard's search action searches /clue/search; a company-library row opens the company, a customs row the customs firm. */
    @Test
    public void rowsOpenTheirSourcesDetails() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        // limitSearchTotal is the only right given. The wait on /user/rights below makes sure the
        // screen has asked for it before the keyword is typed.
        StandIn.answer("user/rights", "{\"limitSearchTotal\":100}");
        // bus_type_int decides the destination: 1 with 企业库 leads to the company page and 2 with 海关
        // to the customs firm page, as the intent checks below expect.
        StandIn.answer("clue/search", "{\"status\":1,\"dataList\":["
                + "{\"bus_id\":\"p1\",\"bus_type\":\"企业库\",\"bus_type_int\":1,\"cname_title\":\"Acme\",\"phone\":\"+1 555 0100\",\"phone_clean\":\"15550100\"},"
                + "{\"bus_id\":\"c2\",\"bus_type\":\"海关\",\"bus_type_int\":2,\"cname_title\":\"Beta\",\"phone\":\"+49 30 1234\",\"phone_clean\":\"49301234\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWhatsAppActivity.class).putExtra("keyString", "智搜WhatsApp");
        Activity screen = Robolectric.buildActivity(SearchWhatsAppActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> StandIn.sent("/user/rights") != null);
        // A few idle rounds after the rights request let its reply be handled before the input is
        // used.
        StandIn.idle(3);

        EditText input = screen.findViewById(R.id.et_search_input);
        input.setText("lamp");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; no
        // search button is clicked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("lamp", JsonParser.parseString(StandIn.sent("/clue/search").get("body").getAsString()).getAsJsonObject().get("keyword").getAsString());
        assertEquals("Acme", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_cname_title)).getText().toString());

        StandIn.row(list, 0).findViewById(R.id.content_view).performClick();
        // getNextStartedActivity removes the intent it returns, so the second row's click is read
        // as the next intent on its own.
        Intent company = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyDetailsNewActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("p1", ((LastActivityBean) company.getSerializableExtra("keyBean")).getId());

        StandIn.row(list, 1).findViewById(R.id.content_view).performClick();
        Intent customs = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Customs2FirmDetailsActivity.class.getName(), customs.getComponent().getClassName());
        assertEquals("c2", ((LastActivityBean) customs.getSerializableExtra("keyBean")).getId());

        // The customs firm opens with no action dialog over it; its bottom bar's 邮件 reaches the page's checks.
        StandIn.answer("user/rights", "{\"allowSearchCustoms\":1,\"unlockCustomsStatus\":1,\"allowMassCustoms\":1}");
        StandIn.answer("wmb/company/detail", "{\"company\":{\"companyId\":\"c2\",\"name\":\"beta gmbh\",\"contact_data\":{\"emails\":[\"info@beta.de\"]}}}");
        // The firm page is built from the very intent the row click started, so its keyBean id is
        // c2.
        Activity firm = Robolectric.buildActivity(Customs2FirmDetailsActivity.class, customs).setup().get();
        StandIn.idleUntil(() -> StandIn.sent("/wmb/company/detail") != null);
        StandIn.idle(3);
        // noneMatch on isShowing still passes when a dialog was shown and then closed; only an
        // open dialog fails it.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Item 1 of rv_but1 is the 邮件 action; without an unlock it answers with the toast checked
        // below.
        StandIn.row((RecyclerView) firm.findViewById(R.id.rv_but1), 1).performClick();
        StandIn.idle(1);
        assertEquals("请先解锁公司联系方式", ShadowToast.getTextOfLatestToast());
    }

    /** While the server still searches (status 0) the page asks again; pause stops the asking. */
    @Test
    public void pauseStopsThePolling() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        StandIn.answer("user/rights", "{\"limitSearchTotal\":100}");
        // status 0 marks the search as still running, which is what makes the screen ask
        // clue/search again until paused.
        StandIn.answer("clue/search", "{\"status\":0,\"dataList\":["
                + "{\"bus_id\":\"p1\",\"bus_type\":\"企业库\",\"bus_type_int\":1,\"cname_title\":\"Acme\",\"phone\":\"+1 555 0100\",\"phone_clean\":\"15550100\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWhatsAppActivity.class).putExtra("keyString", "智搜WhatsApp");
        SearchWhatsAppActivity screen = Robolectric.buildActivity(SearchWhatsAppActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> StandIn.sent("/user/rights") != null);
        StandIn.idle(3);

        EditText input = screen.findViewById(R.id.et_search_input);
        input.setText("lamp");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The fragment's dataList is read directly; one entry means the first reply has been bound
        // and the pause button can be checked.
        StandIn.idleUntil(() -> screen.whatsAppFragment.dataList.size() == 1);
        assertEquals(View.VISIBLE, screen.whatsAppFragment.pauseButton.getVisibility());
        screen.whatsAppFragment.pauseButton.performClick();
        // Forty idle rounds give any pending repeat time to fire; a count of one below shows no
        // request followed the first.
        StandIn.idle(40);
        assertEquals(1, StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/clue/search")).count());
        assertEquals(View.GONE, screen.whatsAppFragment.pauseButton.getVisibility());
    }
}
