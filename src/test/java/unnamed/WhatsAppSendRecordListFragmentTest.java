/*
 * Builds WhatsAppMainActivity with a login carrying vipType and orgAccountType 1, then drives the
 * send-records tab. It picks a member and a sender through their dialogs, confirms the drawer and
 * checks the filters in the /wsa/send/list request, then resets and confirms again. lists() and
 * lastList() read the recorded requests, so each step can wait for a new one and inspect its body.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The WhatsApp send records tab of WhatsAppMainActivity, filtered from its drawer. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppSendRecordListFragmentTest {

    /** Reset in the drawer, then confirm: the list is asked for again without the member and sender picked before. */
    @Test
    public void resetDropsTheMemberAndSenderFilters() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"userName\":\"张三\",\"vipType\":1,\"orgAccountType\":1}");
        StandIn.answer("wsa/sender/list", "[{\"id\":\"1\",\"senderName\":\"Sender One\",\"status\":0}]");
        StandIn.answer("wsa/send/list", "{\"total\":2,\"list\":[{\"id\":\"r1\"},{\"id\":\"r2\"}]}");
        StandIn.answer("wsa/apply/list", "[{\"senderId\":\"s7\",\"senderName\":\"Sender Seven\"},{\"senderId\":\"s8\",\"senderName\":\"Sender Eight\"}]");
        StandIn.answer("org/user/list", "[{\"id\":11,\"name\":\"王五\"},{\"id\":12,\"name\":\"赵六\"}]");
        WhatsAppMainActivity main = Robolectric.buildActivity(WhatsAppMainActivity.class).setup().get();
        WhatsAppSendRecordListFragment records = (WhatsAppSendRecordListFragment) main.fragments.get(3);
        // senderTypes fills from the two wsa/apply/list entries; the sender dialog is opened only
        // after both are in.
        StandIn.idleUntil(() -> records.senderTypes.size() == 2);

        records.userSelectView.performClick();
        // userDialog is set only some time after the tap, so the test waits for it before taking
        // the latest dialog.
        StandIn.idleUntil(() -> records.userDialog != null);
        Dialog users = ShadowDialog.getLatestDialog();
        // Picking row 1 here is what yields userId 11 in the request checked below.
        StandIn.row(users.findViewById(R.id.rv), 1).findViewById(R.id.ll_all).performClick();
        users.findViewById(R.id.tv_confirm).performClick();
        records.senderSelectView.performClick();
        // Sender option row 0 is s7, the first wsa/apply/list entry.
        StandIn.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_option), 0).performClick();
        View drawer = records.getView();
        drawer.findViewById(R.id.tv_screen_ok).performClick();
        StandIn.idleUntil(() -> lastList().has("senderId"));
        assertEquals("11", lastList().get("userId").getAsString());
        assertEquals("s7", lastList().get("senderId").getAsString());

        // The count is taken before the reset, so the wait below ends on a new request and not on
        // the one already recorded.
        int asked = lists();
        drawer.findViewById(R.id.tv_screen_reset).performClick();
        drawer.findViewById(R.id.tv_screen_ok).performClick();
        StandIn.idleUntil(() -> lists() > asked);
        // After reset, userId is still sent but empty, while senderId is left out entirely.
        assertEquals("", lastList().get("userId").getAsString());
        assertFalse(lastList().has("senderId"));
    }

    /**
     * Counts every recorded request to /wsa/send/list, the first load included.
     */
    private static int lists() {
        return (int) StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/wsa/send/list")).count();
    }

    /**
     * Relies on sent giving the latest request to the path, since after the reset the same call
     * must show the new filters.
     */
    private static JsonObject lastList() {
        return JsonParser.parseString(StandIn.sent("/wsa/send/list").get("body").getAsString()).getAsJsonObject();
    }
}
