/*
 * Starts the main screen as a logged-in VIP, switches to its fifth tab, and taps the member-centre
 * row. The test checks that this starts MemberCenterActivity. It then brings that screen up, waits
 * for it to request the VIP list, and checks that it shows the logged-in user's name.
 */
package com.xs.cross.telsato.ui.activity.my.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** The member-centre row of 我的 opens the member centre for a VIP, which shows the user's membership. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    @Test
    public void memberCentreRowOpensTheCentre() {
        StandIn.start();
        // Set before MainActivity starts, because the main screen reads the privacy flag during
        // setup.
        AppSettings.setAcceptPrivacy(true);
        String vip = "{\"userName\":\"张三\",\"userId\":\"1\",\"vipRealType\":2,\"vipType\":2,\"vipLevel\":1}";
        // The same JSON serves as the login and as the user/data answer, so a refresh of the user
        // keeps the VIP fields.
        StandIn.login(vip);
        StandIn.answer("user/data", vip);
        StandIn.answer("common/ad", "{\"img\":\"\",\"url\":\"\",\"title\":\"ad\"}");
        StandIn.answer("user/vip/list", "[{\"vipType\":1,\"vipName\":\"基础版\",\"vipFrom\":1700000000000,\"vipTo\":1800000000000}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.ll_tab)).getChildAt(4).performClick();
        // Lets the tab's loading settle; starts made during setup would otherwise still be queued.
        StandIn.idle(3);
        // Clears earlier starts so the peek below sees only the start caused by the member-centre
        // click.
        Shadows.shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.goMemberCenterActivity).performClick();
        Intent next = Shadows.shadowOf(main).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());

        // The helper is expected to bring up the activity that the main screen just started.
        Activity centre = StandIn.next(main);
        TextView name = centre.findViewById(R.id.tv_name);
        // The name is asserted only after the VIP list request goes out, so the screen has
        // finished its first load.
        StandIn.idleUntil(() -> StandIn.sent("/user/vip/list") != null);
        assertEquals("张三", name.getText().toString());
    }
}
