/*
 * Opens the main screen with answers for the time zone and exchange rate lists and clicks the
 * second tab. It waits until both requests are sent, plus some extra steps, then requires that no
 * toast at all was shown, so loading that tab puts none of its answers on screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What a screen notes for the developer goes to the log, not onto the user's screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void toolsTabShowsNoRawAnswerAsToast() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("common/time/list", "[{\"name\":\"纽约\",\"timeZone\":\"America/New_York\"},{\"name\":\"伦敦\",\"timeZone\":\"Europe/London\"}]");
        StandIn.answer("extra/req/exchange_rate/list", "[{\"from_money_name\":\"美元\",\"from_money_code\":\"USD\",\"to_money_code\":\"CNY\",\"ex_rate\":\"7.1\"},"
                + "{\"from_money_name\":\"欧元\",\"from_money_code\":\"EUR\",\"to_money_code\":\"CNY\",\"ex_rate\":\"7.8\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.ll_tab);
        // The child view of ll_tab is clicked, so the tab bar's own click handling switches the
        // tab.
        tabs.getChildAt(1).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/common/time/list") != null && StandIn.sent("/extra/req/exchange_rate/list") != null);
        // The extra steps let the replies be handled after they are sent, so a toast from handling
        // them would be counted.
        StandIn.idle(5);

        // The latest toast's text is the failure message, so a failing run shows what was toasted.
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
    }
}
