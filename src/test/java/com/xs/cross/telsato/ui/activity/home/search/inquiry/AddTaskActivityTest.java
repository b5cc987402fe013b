/*
 * Reaches TikTokActivity through InquiryActivityTest.openTikTok and taps view_goAddTaskActivity,
 * which first sends a cost check. The test waits for that request before taking AddTaskActivity.
 * An empty keyword is refused with a toast and no save request; a filled keyword is saved with the
 * platform name and the form's default task size.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.sundry.inquiry.InquiryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A keyword task added from TikTok's 添加任务: the form is checked before it is saved. */
@RunWith(RobolectricTestRunner.class)
public class AddTaskActivityTest {

    @Test
    public void keywordIsRequiredThenTheTaskIsSaved() {
        TikTokActivity tikTok = InquiryActivityTest.openTikTok();
        StandIn.answer("inquiry/trigger/list", "{\"total\":1,\"list\":[{\"id\":\"g1\",\"word\":\"price\",\"status\":1}]}");
        StandIn.idle(6);
        tikTok.findViewById(R.id.view_goAddTaskActivity).performClick();
        // The add screen is started only after the cost check, so the request is awaited first and
        // a few idle rounds follow.
        StandIn.idleUntil(() -> StandIn.sent("/user/check/api/cost") != null);
        StandIn.idle(3);
        AddTaskActivity add = (AddTaskActivity) StandIn.next(tikTok);
        StandIn.idle(6);

        add.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(1);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent("/inquiry/task/save"));

        ((EditText) add.findViewById(R.id.et_videoUrl)).setText("led lights");
        StandIn.idle(6);
        add.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/inquiry/task/save") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/inquiry/task/save").get("body").getAsString()).getAsJsonObject();
        assertEquals("led lights", body.get("keyWord").getAsString());
        assertEquals("tiktok", body.get("platName").getAsString());
        // The test never sets maxNumb, so "100" is the form's own default, sent as a string.
        assertEquals("100", body.get("maxNumb").getAsString());
    }
}
