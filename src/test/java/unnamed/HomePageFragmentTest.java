/*
 * Runs the home tab on a fixed 360 by 720 dp screen so its banner tiles get a width. The first
 * test fills the message list from msg/index/list and checks a row's title and content. It then
 * clicks the row to open the screen named by androidGotoPath, checks the detail request carries
 * the row's templateUniqueId, and deletes the second row, checking that the hide request names it.
 * The second test checks the tool grid's four items, that both banner tiles are laid out, and that
 * item 1 opens LinSearchHintActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.home.msg.SysMsgActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinSearchHintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The home tab: its message list, a row opening its messages, the row's delete, the banner row's two tiles and a grid item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomePageFragmentTest {

    @Test
    public void messagesShowAndARowOpensItsMessages() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        // Only m1 names a target screen through androidGotoPath; m2 is used only for the delete.
        StandIn.answer("msg/index/list", "{\"total\":2,\"list\":["
                + "{\"id\":\"m1\",\"templateUniqueId\":7,\"templateType\":1,\"title\":\"系统通知\",\"content\":\"欢迎使用\","
                + "\"androidGotoPath\":\"home.msg.SysMsgActivity\",\"indexAllowDel\":1},"
                + "{\"id\":\"m2\",\"templateUniqueId\":8,\"templateType\":1,\"title\":\"会员通知\",\"content\":\"即将到期\",\"indexAllowDel\":1}]}");
        StandIn.answer("msg/detail/list", "{\"total\":1,\"list\":[{\"id\":\"d1\",\"title\":\"系统通知\",\"content\":\"第一条\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        RecyclerView list = home.getRootLayout().findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View row = StandIn.row(list, 0);
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("欢迎使用", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // content_view is the row's tap area; ll_delete in the same row is the delete action used
        // below.
        row.findViewById(R.id.content_view).performClick();
        Activity messages = StandIn.next(main);
        assertEquals(SysMsgActivity.class, messages.getClass());
        StandIn.idleUntil(() -> StandIn.sent("/msg/detail/list") != null);
        // The detail request is keyed by the row's templateUniqueId 7, not by its id m1.
        assertEquals(7, body("/msg/detail/list").get("templateUniqueId").getAsInt());

        // Deleting row 1 sends msgId m2, which is the id field rather than templateUniqueId.
        StandIn.row(list, 1).findViewById(R.id.ll_delete).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/msg/index/hide") != null);
        assertEquals("m2", body("/msg/index/hide").get("msgId").getAsString());
    }

    @Test
    public void gridItemOpensItsScreen() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.fragments.get(0);
        GridView grid = home.getRootLayout().findViewById(R.id.gridView_tools);
        // Counted before any idling, so the four items are present as soon as the activity is set
        // up.
        assertEquals(4, grid.getAdapter().getCount());
        StandIn.idle(6);
        View root = home.getRootLayout();
        // A width above zero on both tiles depends on the fixed screen qualifiers and the idle
        // just before.
        assertTrue(root.findViewById(R.id.img_go_canton_fair).getWidth() > 0 && root.findViewById(R.id.img_go_wa).getWidth() > 0);
        // Passing a null view with position 1 and id 1 fires the grid's item listener directly.
        grid.performItemClick(null, 1, 1);
        assertEquals(LinSearchHintActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Parses the recorded body string of the request sent to path. StandIn.sent gives null when
     * nothing was sent, so call this only after waiting for the request.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }
}
