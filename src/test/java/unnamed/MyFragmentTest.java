/*
 * Drives the mine tab, fragment 4, and the contact-service screen under Robolectric. The first
 * test registers user, organisation, history, client-count and organisation-list answers, then
 * checks how each value is rendered. The second replaces the init answer only after start-up has
 * sent its two init requests, so only the check-update click sees the newer version. The third
 * grants storage first, so both permission requests answer at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mine tab fills from the user, organisation, history and client-count answers. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void fillsFromTheAnswers() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"userName\":\"张三\"}");
        // The refreshed user overrides the login: the name shown comes from this answer, not the
        // login's.
        StandIn.answer("user/data", "{\"userId\":\"u1\",\"userName\":\"李四\",\"phone\":\"13800000001\"}");
        // Balance is in hundredths: 12345 is shown as 123.45.
        StandIn.answer("org/info", "{\"balance\":12345}");
        // History size shows total, 5, not the count of the two list entries.
        StandIn.answer("company/history", "{\"total\":5,\"list\":[{},{}]}");
        // The my-clients count adds both totals: 4 companies plus 5 contacts gives 9.
        StandIn.answer("crm/common/statistics/total", "{\"companyTotal\":4,\"contactTotal\":5}");
        // Two organisations make the switch-organisation icon visible.
        StandIn.answer("user/org/list", "{\"total\":2,\"list\":[{\"orgId\":\"o1\",\"orgName\":\"甲公司\"},{\"orgId\":\"o2\",\"orgName\":\"乙公司\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idle(3);
        main.selectTab(4);
        View mine = main.fragments.get(4).getView();
        // These answers are applied after the tab opens, so the test waits for both requests and
        // then idles while their replies are handled.
        StandIn.idleUntil(() -> StandIn.sent("/user/org/list") != null && StandIn.sent("/crm/common/statistics/total") != null);
        StandIn.idle(5);
        assertEquals("李四", text(mine, R.id.tv_name).toString());
        assertEquals("123.45", text(mine, R.id.tv_balance).toString());
        assertEquals("5", text(mine, R.id.tv_company_history_size).toString());
        assertEquals("9", text(mine, R.id.tv_company_my_size).toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.img_switch_firm).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_user_info).getVisibility());
    }

    /** The check-update row asks for the app info again and offers the newer version it names. */
    @Test
    public void checkUpdateOffersANewerVersion() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idleUntil(() -> StandIn.requests().stream().filter(r -> r.get("path").getAsString().equals("/common/init")).count() == 2);
        StandIn.idle(3);
        // Start-up has already sent init twice, so setting this answer afterwards means only the
        // check-update request gets version 9.9.9.
        StandIn.answer("common/init", "{\"version\":\"9.9.9\",\"versionCode\":99,\"downloadUrl\":\"https://dl.example/app.apk\"}");
        main.selectTab(4);
        main.fragments.get(4).getView().findViewById(R.id.view_checkUpdate).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
        // The dialog prefixes the version name with V.
        assertEquals("V9.9.9", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_version).toString());
    }

    /** Mine's contact-service page asks for storage twice; each time the result goes to that request's own callback. */
    @Test
    public void eachPermissionRequestAnswersItsOwnCallback() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // With storage already granted, each request answers at once. Both callbacks therefore run
        // in call order before the assertion, each with result 1.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getStoragePermissions());
        WeChatServiceActivity screen = Robolectric.buildActivity(WeChatServiceActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        screen.requestPermission(1, result -> answers.add("first " + result));
        screen.requestPermission(1, result -> answers.add("second " + result));
        assertEquals(Arrays.asList("first 1", "second 1"), answers);
    }

    /**
     * Reads the text of the view with the given id under root; the cast fails if that view is not
     * a TextView.
     */
    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }
}
