package com.xs.cross.telsato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.LinearLayout;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.my.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;

/** The main screen's five tabs: a guest may open home and tools; the message tab asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void guestOpensToolsButIsSentToLoginFromMessages() {
        AppSettings.setAcceptPrivacy(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        LinearLayout tabs = activity.findViewById(R.id.ll_tab);
        assertEquals(5, tabs.getChildCount());

        tabs.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());

        tabs.getChildAt(3).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, activity.viewPager.getCurrentItem());
    }
}
