/*
 * Checks that the home page's tutorial strip and the full tutorials page both fill from the same
 * /common/started answer. Tapping a video row's cover must start VideoDetailsActivity with the
 * entry's url. The view-all button links the home page to the tutorials page.
 */
package com.xs.cross.telsato.ui.activity.home.sundry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.tools.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** Tutorials: the home page's strip and the tutorials page read the same /common/started list; a video opens the player. */
@RunWith(RobolectricTestRunner.class)
public class NewBieActivityTest {

    @Test
    public void homeStripAndTutorialsPageShowTheTutorials() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        // user/data is answered because MainActivity is built here; only the userId is given.
        StandIn.answer("user/data", "{\"userId\":\"u1\"}");
        // Two entries: the first has type 2 and an mp4 url, the second type 1. Both have empty
        // covers, which the lists must tolerate.
        StandIn.answer("common/started", "[{\"title\":\"入门视频\",\"cover\":\"\",\"url\":\"http://127.0.0.1:1/v.mp4\",\"type\":2},"
                + "{\"title\":\"图文教程\",\"cover\":\"\",\"url\":\"http://127.0.0.1:1/p\",\"type\":1}]");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = home.findViewById(R.id.rv_tutorials);
        // Both entries must reach the strip before the tutorials page is opened from it.
        StandIn.idleUntil(() -> strip.getAdapter().getItemCount() == 2);

        home.findViewById(R.id.view_all_tutorials).performClick();
        Activity tutorials = StandIn.next(home);
        RecyclerView videos = tutorials.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> videos.getAdapter().getItemCount() == 2);
        // Row 0 is the type 2 entry, so a tap on its cover starts the player rather than another
        // page.
        StandIn.row(videos, 0).findViewById(R.id.img_cover).performClick();
        Intent player = Shadows.shadowOf(tutorials).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), player.getComponent().getClassName());
        // The url extra must be the entry's own url, passed through unchanged.
        assertEquals("http://127.0.0.1:1/v.mp4", player.getStringExtra("url"));
    }
}
