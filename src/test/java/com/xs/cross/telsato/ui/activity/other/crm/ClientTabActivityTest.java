/*
 * Exercises the CRM tab activity. answerLists logs in and answers the group, stage, scale, social,
 * tag and contact paths, and each test then adds or overrides the firm list answer before building
 * the activity. The first test checks that both list fragments show rows, that a firm row starts
 * the details screen with the firm id, and that the contacts tab moves the pager. The second
 * drives the add-firm screen's name check and save. The third gives the firm list a code 1010
 * reply and checks the member dialog.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** The CRM from 我的: firm and contact lists, a firm's details, adding a firm; a VIP-only answer. */
@RunWith(RobolectricTestRunner.class)
public class ClientTabActivityTest {

    /**
     * Shared setup. crm/company/list is left out so each test can answer it its own way: a
     * two-firm list, nothing, or the full reply with a code.
     */
    private static void answerLists() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userName\":\"张三\",\"userId\":\"1\"}");
        StandIn.answer("crm/user/company/group/list", "{\"list\":[{\"id\":\"g1\",\"groupName\":\"老客户\"},{\"id\":\"g2\",\"groupName\":\"潜在\"}]}");
        StandIn.answer("crm/option/stage/list", "[{\"type\":1,\"name\":\"初步接触\"},{\"type\":2,\"name\":\"需求确认\"}]");
        StandIn.answer("crm/option/scale/list", "[{\"type\":1,\"name\":\"1-50人\"}]");
        StandIn.answer("crm/option/social/list", "[{\"type\":1,\"name\":\"Facebook\"}]");
        StandIn.answer("crm/tag/list", "{\"list\":[{\"id\":\"1\",\"tagName\":\"重要\",\"tagColor\":\"#FF0000\"}]}");
        StandIn.answer("crm/contact/list", "{\"total\":1,\"list\":[{\"id\":\"c1\",\"contactName\":\"Tom\",\"jobTitle\":\"Buyer\",\"companyName\":\"Acme Ltd\"}]}");
    }

    @Test
    public void firmAndContactListsShowTheirRowsAndOpenDetails() {
        answerLists();
        // The second firm has an empty industry and no contact fields, so the adapter has to bind
        // a row with missing data. The count of 2 asserted below holds only if it does.
        StandIn.answer("crm/company/list", "{\"total\":2,\"list\":[{\"id\":\"f1\",\"companyName\":\"Acme Ltd\",\"industry\":\"五金\",\"stageType\":2,"
                + "\"mainContact\":[{\"contactName\":\"Tom\"}],\"contact_data\":{\"phone\":\"+1 555 0100\",\"phones\":[\"+1 555 0100\"]}},"
                + "{\"id\":\"f2\",\"companyName\":\"Beta GmbH\",\"industry\":\"\"}]}");
        ClientTabActivity tab = Robolectric.buildActivity(ClientTabActivity.class).setup().get();
        RecyclerView firms = tab.firmFragment.getView().findViewById(R.id.recycler_view);
        RecyclerView contacts = tab.contactFragment.getView().findViewById(R.id.recycler_view);
        // Both fragments load together, so the wait covers both counts before any row is read.
        StandIn.idleUntil(() -> firms.getAdapter().getItemCount() == 2 && contacts.getAdapter().getItemCount() == 1);
        View first = StandIn.row(firms, 0);
        assertEquals("Acme Ltd", ((TextView) first.findViewById(R.id.tv_companyName)).getText().toString());
        assertEquals("Tom", ((TextView) first.findViewById(R.id.tv_one_contact_name)).getText().toString());
        assertEquals("Tom", ((TextView) StandIn.row(contacts, 0).findViewById(R.id.tv_contactName)).getText().toString());
        // Checked with contains because the size label may hold text around the count.
        assertTrue(((TextView) tab.firmFragment.getView().findViewById(R.id.tv_list_size)).getText().toString().contains("2"));

        // The click goes to content_view inside the row. The started intent's bean carries the
        // first firm's id.
        first.findViewById(R.id.content_view).performClick();
        Intent details = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(ClientFirmDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("f1", ((LastActivityBean) details.getSerializableExtra("keyBean")).getId());

        View contactsTab = tab.findViewById(R.id.rll_tab2);
        // The height check makes sure the tab is laid out, not only present, before it is clicked.
        assertTrue(contactsTab.getHeight() > 0);
        contactsTab.performClick();
        // Pager index 1 is the contacts list.
        assertEquals(1, tab.viewPager.getCurrentItem());
    }

    @Test
    public void addingAFirmNeedsItsNameThenSavesIt() {
        answerLists();
        ClientTabActivity tab = Robolectric.buildActivity(ClientTabActivity.class).setup().get();
        // StandIn.next yields the add screen that openAddClient(true) starts.
        tab.openAddClient(true);
        AddClientFirmActivity add = (AddClientFirmActivity) StandIn.next(tab);
        // Idles before the first click so the form's rows are bound; the name field is later read
        // from row 0 of contentRecycler.
        StandIn.idle(5);
        add.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(1);
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        // An empty company name must stop at the toast, with no save request recorded.
        assertNull(StandIn.sent("/crm/company/save"));

        ((EditText) StandIn.row(add.contentRecycler, 0).findViewById(R.id.et_companyName)).setText("Gamma Co");
        add.findViewById(R.id.tv_ok).performClick();
        // The save counts as done once the add screen is finishing, so the body is read only after
        // that.
        StandIn.idleUntil(add::isFinishing);
        JsonObject body = JsonParser.parseString(StandIn.sent("/crm/company/save").get("body").getAsString()).getAsJsonObject();
        assertEquals("Gamma Co", body.get("companyName").getAsString());
    }

    @Test
    public void vipOnlyAnswerShowsTheVipDialog() {
        answerLists();
        // answerFull gives the whole reply with code and msg, where answer gives only the data
        // part. Code 1010 with null data is expected to bring up the member dialog with msg as its
        // content.
        StandIn.answerFull("crm/company/list", "{\"code\":1010,\"msg\":\"开通会员后可查看更多客户\",\"data\":null}");
        ClientTabActivity tab = Robolectric.buildActivity(ClientTabActivity.class).setup().get();
        StandIn.idleUntil(() -> tab.vipCostDialog != null && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开通会员后可查看更多客户", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals("开通会员", ((TextView) dialog.findViewById(R.id.tv_dialog_but2)).getText().toString());
    }
}
