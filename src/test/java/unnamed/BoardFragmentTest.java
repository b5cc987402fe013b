/*
 * Drives the main screen's data tab under Robolectric for a VIP and a free user, and the
 * standalone board activity for a free user. Each test first starts StandIn, accepts privacy, logs
 * in and registers JSON answers by path. It then builds the screen, switches to tab 2 where
 * needed, and waits until the lists or bars have filled before asserting. The user's VIP fields
 * decide which panels are visible, and the free tests check how counts become bars and rates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.data.BarDistributionView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.data.BoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The data tab: a VIP user's board with member and cost rankings; a free user's with the source bars. */
@RunWith(RobolectricTestRunner.class)
public class BoardFragmentTest {

    @Test
    public void vipBoardShowsCountsAndRankings() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // The same VIP fields are given in the user/data answer, so the user read back from the
        // server matches the login.
        StandIn.login("{\"nickName\":\"张三\",\"vipRealType\":2,\"vipType\":2}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\",\"vipRealType\":2,\"vipType\":2}");
        StandIn.answer("data/summary", "{\"favorCompany\":12,\"favorContact\":30,\"mailSendCount\":100,\"mailSuccessCount\":90,"
                + "\"mailOpenCount\":40,\"smsSendCount\":20,\"smsSuccessCount\":18}");
        StandIn.answer("data/top", "[{\"name\":\"李四\",\"mailCount\":50},{\"name\":\"王五\",\"mailCount\":30}]");
        StandIn.answer("data/cost", "[{\"name\":\"李四\",\"sumCost\":1200},{\"name\":\"王五\",\"sumCost\":800}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idle(3);
        main.selectTab(2);
        View board = main.fragments.get(2).getView();
        RecyclerView members = board.findViewById(R.id.rv_member_ranking);
        RecyclerView costs = board.findViewById(R.id.rv_cost_ranking);
        // The two rankings fill from separate answers, so the wait covers both lists before any
        // row is read.
        StandIn.idleUntil(() -> members.getAdapter().getItemCount() == 2 && costs.getAdapter().getItemCount() == 2);
        assertEquals("12", ((TextView) board.findViewById(R.id.tv_favorCompany)).getText().toString());
        assertEquals("100", ((TextView) board.findViewById(R.id.tv_mailSendCountVip)).getText().toString());
        // Ranks are numbered from 1 and prefixed to the name, and the value column shows
        // mailCount, so the top row reads 50.
        assertEquals("1. 李四", ((TextView) StandIn.row(members, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("50", ((TextView) StandIn.row(members, 0).findViewById(R.id.tv_value)).getText().toString());
        // sumCost is read in hundredths: 1200 becomes ¥12.00 with two decimals.
        assertEquals("¥12.00", ((TextView) StandIn.row(costs, 0).findViewById(R.id.tv_value)).getText().toString());
        assertEquals(View.GONE, board.findViewById(R.id.ll_bar_firm).getVisibility());
    }

    @Test
    public void freeBoardShowsTheSourceBars() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        // The first bar holds companyCount, so its value must be 3.
        StandIn.answer("data/profile", "{\"source\":{\"companyCount\":3,\"mapCount\":2,\"customsCount\":1}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idle(3);
        main.selectTab(2);
        View board = main.fragments.get(2).getView();
        BarDistributionView bars = board.findViewById(R.id.bar_firm);
        StandIn.idleUntil(() -> bars.bars.size() == 3);
        assertEquals(3.0, bars.bars.get(0).value, 0);
        // A free user gets the source bars and no member ranking, the reverse of the VIP test.
        assertEquals(View.GONE, board.findViewById(R.id.ll_member_ranking).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_bar_firm).getVisibility());
    }

    /** A free user's data board from the home grid: the mail arrival rate is mail successes over mail sends. */
    @Test
    public void freeBoardMailArrivalRateUsesMailSuccesses() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("data/summary", "{\"mailSendCount\":100,\"mailSuccessCount\":90,\"mailOpenCount\":40,\"smsSendCount\":20,\"smsSuccessCount\":18}");
        Intent intent = new Intent().putExtra("keyString", "数据看板");
        BoardActivity board = Robolectric.buildActivity(BoardActivity.class, intent).setup().get();
        RecyclerView sends = board.findViewById(R.id.rv_send);
        // The send list has three rows, and row 0 is mail. Its rate is 90 successes over 100
        // sends, giving 90%, rather than 40 opens over 100 sends, which would give 40%.
        StandIn.idleUntil(() -> sends.getAdapter().getItemCount() == 3);
        assertTrue(((TextView) StandIn.row(sends, 0).findViewById(R.id.tv_text2)).getText().toString().endsWith("(90%)"));
    }
}
