/*
 * Drives the main screen's tools tab, fragment 1, under Robolectric. The first test registers news
 * and exchange-rate answers and waits for the news list and the default currency. It then walks
 * the rate dialog, the tool grid and a news tap that must start WebViewActivity. The second test,
 * with no login and no answers, checks that the clock text keeps changing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.tools.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tools tab: the tool grid, the exchange rate, and the trade news read from the API host setting. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsFragmentTest {

    @Test
    public void showsToolsRateAndTradeNewsAndANewsRowOpensItsPage() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        StandIn.answer("blog/list", "{\"total\":2,\"list\":[{\"id\":\"11\",\"title\":\"出口新规\"},{\"id\":\"12\",\"title\":\"展会预告\"}]}");
        // The first rate, USD to CNY, is the one shown by default, which the wait on
        // tv_from_money_code relies on.
        StandIn.answer("extra/req/exchange_rate/list", "[{\"from_money_name\":\"美元\",\"from_money_code\":\"USD\",\"to_money_code\":\"CNY\",\"ex_rate\":\"7.1234\"},"
                + "{\"from_money_name\":\"欧元\",\"from_money_code\":\"EUR\",\"to_money_code\":\"CNY\",\"ex_rate\":\"7.8\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tools = main.fragments.get(1).getView();
        RecyclerView news = tools.findViewById(R.id.rv_trade_info);
        StandIn.idleUntil(() -> news.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, tools.findViewById(R.id.ll_trade_info).getVisibility());

        StandIn.idleUntil(() -> "USD".contentEquals(((TextView) tools.findViewById(R.id.tv_from_money_code)).getText()));
        // The rate is shown per 100 units: 100 × 7.1234 = 712.34, printed to two decimals.
        assertEquals("100 = 712.34", ((TextView) tools.findViewById(R.id.tv_ex_rate)).getText().toString());
        // A tap on the picked currency clears it; confirming then asks for a choice instead of re-picking the first.
        tools.findViewById(R.id.ll_money_rate).performClick();
        Dialog rates = ShadowDialog.getLatestDialog();
        RecyclerView currencies = rates.findViewById(R.id.rv);
        // Row 0 is the currently picked currency, so this tap unselects it.
        StandIn.row(currencies, 0).findViewById(R.id.ll_all).performClick();
        StandIn.row(currencies, 0);
        rates.findViewById(R.id.tv_confirm).performClick();
        // The toast is posted, so one idle step runs before its text is read.
        StandIn.idle(1);
        assertEquals(main.getString(R.string.please_choose), ShadowToast.getTextOfLatestToast());
        GridView grid = tools.findViewById(R.id.gridView_tools3);
        // A GridView creates its child views only during layout, so the tab is measured and laid
        // out at a fixed 1080×4000 before the five tools are counted.
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1080, 4000);
        assertEquals(5, grid.getChildCount());

        StandIn.row(news, 0).performClick();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("出口新规", page.getStringExtra("title"));
        // The page URL is zixunUrl with the news id appended, here "11" for the first row.
        assertEquals(HomeToolsFragment.zixunUrl + "11", page.getStringExtra("url"));
    }

    /** Without a time-zone list (here the answer holds none) the clock runs on the device time. */
    @Test
    public void clockRunsWithoutATimeZoneList() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView clock = main.fragments.get(1).getView().findViewById(R.id.tv_zone_city_time);
        // The clock can only start after the time-zone list request has gone out, so the test
        // waits for that request and a few idle rounds before sampling the text.
        StandIn.idleUntil(() -> StandIn.sent("/common/time/list") != null);
        StandIn.idle(3);
        String shown = clock.getText().toString();
        // The test passes only once the shown time differs from the sample, which shows the clock
        // ticks on device time.
        StandIn.idleUntil(() -> !shown.contentEquals(clock.getText()));
    }
}
