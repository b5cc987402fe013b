/*
 * Covers the organisation members page and the organisation switch on the main screen's fifth tab
 * under Robolectric. An org-admin login (ADMIN) loads two members; disabling the second one needs
 * the confirm dialog and sends its id with status 1. On the main screen, the admin sees the
 * organisation entry and switch icon. Switching sends the chosen org's user id, and a later
 * non-admin login hides the entry.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.OrgListAdapter;

/** The organisation page (我的 → 我的团队) and the organisation switch on 我的. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupActivityTest {
    /**
     * orgAccountType 1 is the admin login; the last test logs in with orgAccountType 0 and expects
     * the entry hidden.
     */
    static final String ADMIN = "{\"userId\":\"1\",\"userName\":\"张三\",\"orgId\":\"o1\",\"orgName\":\"一号公司\","
            + "\"orgAccountType\":1,\"userType\":2,\"orgMaxNumb\":5,\"orgUserNumb\":2,\"certState\":1}";

    /** Members are listed; disabling one, once confirmed, sends its id with status 1. */
    @Test
    public void membersShowAndOneIsDisabled() {
        StandIn.start();
        StandIn.login(ADMIN);
        StandIn.answer("user/data", ADMIN);
        MyApp.getInstance().initSdks();
        StandIn.answer("org/user/list", "{\"total\":2,\"list\":[{\"id\":11,\"name\":\"张三\",\"type\":2,\"status\":0},"
                + "{\"id\":12,\"name\":\"李四\",\"type\":1,\"status\":0}]}");
        Activity screen = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = StandIn.row(list, 1);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // Disabling is not sent on the first click; it waits for the dialog's second button.
        row.findViewById(R.id.ll_disable).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_but2).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/org/user/status") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/org/user/status").get("body").getAsString()).getAsJsonObject();
        // The member's numeric id 12 (row 1) is sent, with status 1 for disabled.
        assertEquals(12, body.get("id").getAsInt());
        assertEquals(1, body.get("status").getAsInt());
    }

    /** 我的 shows the organisation entry to organisation admins only, and switches to another organisation. */
    @Test
    public void adminSeesTheEntryAndSwitchesOrganisation() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login(ADMIN);
        StandIn.answer("user/data", ADMIN);
        StandIn.answer("user/org/list", "[{\"orgId\":\"o1\",\"orgName\":\"一号公司\",\"userId\":\"1\"},"
                + "{\"orgId\":\"o2\",\"orgName\":\"二号公司\",\"userId\":\"2\"}]");
        StandIn.answer("user/org/switch", "{\"userId\":\"2\",\"orgId\":\"o2\",\"orgName\":\"二号公司\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.ll_tab)).getChildAt(4).performClick();
        View entry = main.findViewById(R.id.goMyGroupActivity);
        View switchIcon = main.findViewById(R.id.img_switch_firm);
        // The switch icon turns visible after the org list loads, and the entry is checked only
        // then.
        StandIn.idleUntil(() -> switchIcon.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, entry.getVisibility());

        switchIcon.performClick();
        // Several dialogs may be showing, so the switch dialog is the one whose rv uses
        // OrgListAdapter.
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.rv) != null && ((RecyclerView) d.findViewById(R.id.rv)).getAdapter() instanceof OrgListAdapter)
                .findFirst().get();
        RecyclerView orgs = dialog.findViewById(R.id.rv);
        // Picks row 1, the second org (o2), whose userId is "2".
        StandIn.row(orgs, 1).findViewById(R.id.ll_item_all).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/user/org/switch") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/user/org/switch").get("body").getAsString()).getAsJsonObject();
        // The switch request carries the user id of the chosen org's account, not the org id.
        assertEquals("2", body.get("userId").getAsString());

        // A new login with orgAccountType 0 must update the open tab and hide the entry.
        StandIn.login("{\"userId\":\"3\",\"orgId\":\"o1\",\"orgAccountType\":0}");
        StandIn.idle(2);
        assertEquals(View.GONE, entry.getVisibility());
    }
}
