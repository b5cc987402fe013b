/*
 * Checks that a push-style route on MainActivity reaches the social-media inquiry page. From there
 * the TikTok page lists keyword tasks, can stop a running task, and opens a task's comment clues.
 * The openTikTok helper does the routing and waits for the task list, so tests start on a filled
 * TikTok page.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.inquiry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.MainActivity;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.TikTokActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;

/** Social-media inquiry, opened by the server's class-name route (a push's skipType 2 through MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class InquiryActivityTest {

    /**
     * Public so other tests can start from a loaded TikTok page; returns once both tasks are in
     * the content fragment.
     */
    public static TikTokActivity openTikTok() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        // MainActivity asks for user data when built, so it is answered along with the task list.
        StandIn.answer("user/data", "{\"userId\":\"u1\",\"token\":\"t1\"}");
        // Task k1 has status 1 and counts filled in. Task k2 has status 3 and an empty createTime,
        // which the list must still show.
        StandIn.answer("inquiry/task/list", "{\"total\":2,\"list\":[{\"id\":\"k1\",\"name\":\"led lights\",\"type\":1,\"keyWord\":\"led lights\",\"status\":1,"
                + "\"createTime\":\"2025-01-02 10:00:00\",\"videoNumb\":12,\"commentNumb\":30},{\"id\":\"k2\",\"name\":\"lamps\",\"type\":1,\"status\":3,\"createTime\":\"\"}]}");
        // skipType 2 with a skipPath under the app's ui.activity package makes MainActivity start
        // the named activity; the id and empty param are carried along.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extraParam", "{\"id\":0,\"skipType\":2,\"skipPath\":\"home.sundry.inquiry.InquiryActivity\",\"param\":{}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        // The routed page is the next activity MainActivity starts, so no click is needed to reach
        // it.
        Activity inquiry = StandIn.next(main);
        inquiry.findViewById(R.id.view_goTikTokActivity).performClick();
        TikTokActivity tikTok = (TikTokActivity) StandIn.next(inquiry);
        // Waits on the fragment's data list rather than the adapter, so both tasks are loaded
        // before any row is used.
        StandIn.idleUntil(() -> tikTok.contentFragment.dataList.size() == 2);
        return tikTok;
    }

    /** TikTok lists its tasks; a task opens its clues; a running task can be stopped. */
    @Test
    public void pushRouteOpensTikTokTasksAndTheirClues() {
        TikTokActivity tikTok = openTikTok();
        RecyclerView tasks = tikTok.contentFragment.recyclerView;
        assertEquals("led lights", ((TextView) StandIn.row(tasks, 0).findViewById(R.id.tv_name)).getText().toString());

        // tv_stop on the status 1 task must post an update for k1.
        StandIn.row(tasks, 0).findViewById(R.id.tv_stop).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/inquiry/task/update") != null);
        JsonObject stop = JsonParser.parseString(StandIn.sent("/inquiry/task/update").get("body").getAsString()).getAsJsonObject();
        assertEquals("k1", stop.get("id").getAsString());
        // The update asks for status 3, the status k2 already has in the list answer.
        assertEquals(3, stop.get("status").getAsInt());

        // Answered only now because the clues page requests comments when it opens; the second
        // comment has empty content and contactStatus 1.
        StandIn.answer("inquiry/comment/list", "{\"total\":2,\"list\":[{\"id\":\"c1\",\"content\":\"What is the price?\",\"platUserName\":\"buyer1\"},"
                + "{\"id\":\"c2\",\"content\":\"\",\"contactStatus\":1,\"platUserName\":\"buyer2\"}]}");
        StandIn.row(tasks, 0).findViewById(R.id.content_view).performClick();
        Activity clues = StandIn.next(tikTok);
        RecyclerView list = clues.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 must still show the user name even though its content is empty.
        assertEquals("buyer2", ((TextView) StandIn.row(list, 1).findViewById(R.id.tv_platUserName)).getText().toString());
        // The clues request carries the id of the tapped task as taskId.
        assertEquals("k1", JsonParser.parseString(StandIn.sent("/inquiry/comment/list").get("body").getAsString()).getAsJsonObject().get("taskId").getAsString());
    }
}
