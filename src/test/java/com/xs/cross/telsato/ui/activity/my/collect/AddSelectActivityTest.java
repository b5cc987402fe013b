/*
 * Checks the recipient picker that a send page opens for phone numbers. Each test builds the send
 * page, opens the picker through ActivityNavigator and builds it from the started intent. The
 * first test types numbers on the manual input tab of the second fragment. The second ticks
 * favourites in the firm and source lists of the first fragment. Both read the keyString result,
 * parsed by SelectOptionUtils into PutSendBean items with phones.
 */
package com.xs.cross.telsato.ui.activity.my.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.sms.SmsSendActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.CollectFirmFragment;
import unnamed.CollectTabFragment;
import unnamed.FavorSourceFragment;
import unnamed.LogFragmentBase;
import unnamed.HomeSearchFragment;
import unnamed.SelectOptionUtils;

/** The recipient picker, opened by a send page for phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class AddSelectActivityTest {

    @Test
    public void typedNumbersGoBackToTheSendPage() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        Activity send = Robolectric.buildActivity(SmsSendActivity.class).setup().get();
        // The picker is built from the intent the send page started, so it receives exactly the
        // extras openAddSelect put there.
        ActivityNavigator.openAddSelect(send, true, false, new ArrayList<>());
        Intent intent = Shadows.shadowOf(send).getNextStartedActivity();
        AddSelectActivity picker = Robolectric.buildActivity(AddSelectActivity.class, intent).setup().get();
        // Tab 1 shows secondSelectFragment, whose sub tabs the assertions below inspect.
        picker.tabViews[1].performClick();
        StandIn.idle(5);

        HomeSearchFragment other = picker.secondSelectFragment;
        // The tab after the search records is the manual input, the last one the address book.
        assertEquals(picker.getString(R.string.manual_input), other.typeList.get(1).getText());
        // importFragment is the one holding the manual input field, in spite of its name.
        assertSame(other.importFragment, other.fragmentList.get(1));
        assertSame(other.manualFragment, other.fragmentList.get(2));
        ((EditText) other.importFragment.findView(R.id.et_manual_input)).setText("15551230001\n15551230002,15551230001");
        other.importFragment.findView(R.id.tv_ok).performClick();

        // The ok click finishes the picker with its result at once, without any idle step.
        assertTrue(picker.isFinishing());
        List<PutSendBean> picked = SelectOptionUtils.parseSendBeanList(Shadows.shadowOf(picker).getResultIntent().getStringExtra("keyString"));
        assertEquals(2, picked.size());
        assertEquals("15551230002", picked.get(1).phone);
    }

    /** A ticked favourite goes back with its phone (the favourites pages in select-add mode). */
    @Test
    public void tickedFavouriteGoesBackWithItsPhone() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        // Both favourite lists are answered before the send page and picker are built.
        StandIn.answer("favor/list/depth/company", "{\"total\":2,\"list\":[{\"id\":\"d1\",\"company_name\":\"Gamma\"},{\"id\":\"d2\",\"company_name\":\"Delta\"}]}");
        StandIn.answer("favor/list/customs/company", "{\"total\":2,\"list\":["
                + "{\"id\":\"f1\",\"pid\":\"p1\",\"company_name\":\"Acme\",\"contact_data\":{\"phones\":[\"15551230001\"]}},"
                + "{\"id\":\"f2\",\"pid\":\"p2\",\"company_name\":\"Beta\",\"contact_data\":{\"phones\":[\"15551230002\"]}}]}");
        Activity send = Robolectric.buildActivity(SmsSendActivity.class).setup().get();
        ActivityNavigator.openAddSelect(send, true, false, new ArrayList<>());
        AddSelectActivity picker = Robolectric.buildActivity(AddSelectActivity.class, Shadows.shadowOf(send).getNextStartedActivity()).setup().get();
        LogFragmentBase favourites = picker.firstSelectFragment;
        // 企业搜索 → 公司: a single row ticks alone.
        CollectFirmFragment firms = ((CollectTabFragment) favourites.fragments.get(0)).firmFragment;
        StandIn.idleUntil(() -> firms.dataList.size() == 2);
        StandIn.row(firms.recyclerView, 1).findViewById(R.id.img_select).performClick();
        assertEquals("1/2", firms.selectNumText.getText().toString());
        ((ViewPager) favourites.findView(R.id.view_page)).setCurrentItem(1);
        FavorSourceFragment source = (FavorSourceFragment) favourites.fragments.get(1);
        StandIn.idleUntil(() -> source.dataList.size() == 2);
        assertEquals(View.VISIBLE, source.bottomSelectLayout.getVisibility());

        // ok with nothing ticked shows the please_choose toast and leaves the picker open.
        source.okButton.performClick();
        StandIn.idle(1);
        assertEquals(picker.getString(R.string.please_choose), ShadowToast.getTextOfLatestToast());
        // Select all gives 2/2, and the second click clears it. Ticking row 1 alone then gives
        // 1/2.
        source.selectAllImage.performClick();
        assertEquals("2/2", source.selectNumText.getText().toString());
        source.selectAllImage.performClick();
        StandIn.row(source.recyclerView, 1).findViewById(R.id.img_select).performClick();
        assertEquals("1/2", source.selectNumText.getText().toString());
        source.okButton.performClick();
        assertTrue(picker.isFinishing());
        List<PutSendBean> picked = SelectOptionUtils.parseSendBeanList(Shadows.shadowOf(picker).getResultIntent().getStringExtra("keyString"));
        assertEquals(1, picked.size());
        // The returned phone is the first entry of f2's contact_data phones.
        assertEquals("15551230002", picked.get(0).phone);
    }
}
