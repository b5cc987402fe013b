package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.email.MailSendActivity;
import com.xs.cross.telsato.ui.activity.my.collect.MyCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Select and send on a favourites list (BaseSelectSendFragment through FavorFilterFragment). */
@RunWith(RobolectricTestRunner.class)
public class FavorFilterFragmentTest {

    @Test
    public void allLinkedInFavouritesGoToTheMailPage() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        StandIn.answer("favor/all/count", "{\"depthCount\":0,\"linkedinCount\":2}");
        StandIn.answer("favor/list/linkedin/company", "{\"total\":2,\"list\":[{\"id\":\"l1\",\"job_company_name\":\"Acme\",\"email\":\"tom@acme.com\"},"
                + "{\"id\":\"l2\",\"job_company_name\":\"Beta\",\"email\":\"ann@beta.com\"}]}");
        MyCollectActivity favourites = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        favourites.viewPager.setCurrentItem(3);
        StandIn.idleUntil(() -> favourites.secondFragment.firmFragment != null && favourites.secondFragment.firmFragment.dataList.size() == 2);
        CollectLinFirmFragment firms = favourites.secondFragment.firmFragment;

        firms.setSelectMode(true, firms.getString(R.string.send_mail));
        firms.okButton.performClick();
        StandIn.idle(1);
        assertEquals(firms.getString(R.string.please_choose), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        firms.selectAllImage.performClick();
        assertEquals("2/2", firms.selectNumText.getText().toString());
        firms.okButton.performClick();

        Intent mail = Shadows.shadowOf(favourites).getNextStartedActivity();
        assertEquals(MailSendActivity.class.getName(), mail.getComponent().getClassName());
        JsonArray to = JsonParser.parseString(((LastActivityBean) mail.getSerializableExtra("keyBean")).getJsonText()).getAsJsonArray();
        assertEquals("ann@beta.com", to.get(1).getAsJsonObject().get("email").getAsString());
    }
}
