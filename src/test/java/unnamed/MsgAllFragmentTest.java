/*
 * Opens the main activity, switches to the messages tab and reaches its first inner page, then
 * checks the two answered notifications against the rows and the tab badge. Each later tap waits
 * for its matching request (/msg/all/top, /msg/all/hide) to be recorded and reads its JSON body
 * through body(). The last tap opens the activity named by the first row's androidGotoPath.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.home.msg.SysMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The messages tab's notifications page: its rows, a row opening its messages, pin and delete, the tab's badge. */
@RunWith(RobolectricTestRunner.class)
public class MsgAllFragmentTest {

    @Test
    public void rowsOpenPinAndDelete() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        StandIn.answer("msg/all/list", "{\"total\":2,\"list\":["
                + "{\"id\":\"a1\",\"templateUniqueId\":7,\"templateType\":1,\"title\":\"系统通知\",\"content\":\"欢迎使用\","
                + "\"androidGotoPath\":\"home.msg.SysMsgActivity\",\"allowTop\":1,\"allowDel\":1,\"readStatus\":0,\"remindType\":2,\"newMsgNum\":3},"
                + "{\"id\":\"a2\",\"templateUniqueId\":8,\"templateType\":1,\"title\":\"会员通知\",\"content\":\"即将到期\",\"allowTop\":1,\"allowDel\":1,\"topStatus\":1,\"readStatus\":1}]}");
        StandIn.answer("msg/all/unread", "{\"totalUnread\":3}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idle(3);
        main.selectTab(3);
        // Index 3 of main.fragments is the messages tab, and the notifications page is the first
        // of that tab's own fragments.
        MsgAllFragment page = (MsgAllFragment) ((MessageTabsFragment) main.fragments.get(3)).fragments.get(0);
        RecyclerView list = page.getRootLayout().findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = StandIn.row(list, 0);
        // Rows keep the answer's order: a2 is already pinned, yet a1 stays in row 0.
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The row's unread label shows newMsgNum, 3, while the tab badge shows totalUnread from
        // msg/all/unread, also 3.
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_msgUnread)).getText().toString());
        assertEquals("3", main.tabViews.get(3).unreadView.getText().toString());

        // Pinning a1, which has no topStatus, sends its id with topStatus 1.
        row.findViewById(R.id.ll_up_top).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/msg/all/top") != null);
        assertEquals("a1", body("/msg/all/top").get("msgId").getAsString());
        assertEquals(1, body("/msg/all/top").get("topStatus").getAsInt());

        // Row 1 is a2, which allows delete; the delete tap sends its id to /msg/all/hide.
        StandIn.row(list, 1).findViewById(R.id.ll_delete).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/msg/all/hide") != null);
        assertEquals("a2", body("/msg/all/hide").get("msgId").getAsString());

        // Tapping the body of a1's row starts the activity its androidGotoPath names,
        // home.msg.SysMsgActivity.
        StandIn.row(list, 0).findViewById(R.id.content_view).performClick();
        Activity messages = StandIn.next(main);
        assertEquals(SysMsgActivity.class, messages.getClass());
    }

    /**
     * Parses the body text of the request recorded for path; if none was sent this fails on null,
     * which is why each call comes after a wait.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }
}
