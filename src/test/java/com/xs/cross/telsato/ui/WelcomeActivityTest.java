package com.xs.cross.telsato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.ui.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The start: MyApp comes up, and the launcher page sends a first run to the guide page. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstRunOpensTheGuidePage() {
        assertEquals(MyApp.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(MyApp.getDaoSession());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
    }
}
