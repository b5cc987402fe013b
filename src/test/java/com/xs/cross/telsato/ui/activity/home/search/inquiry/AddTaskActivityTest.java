/*
 * Checks AddTaskActivity, opened from TikTokActivity's add-task button. An empty keyword gets a
 * toast and no save request, and a filled keyword saves with platName tiktok and maxNumb 100. A
 * collection count picked from the inquiry config's vipLength list is sent as maxNumb. Both tests
 * start from InquiryActivityTest.openTikTok() and reach the form through openAddTask.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.sundry.inquiry.InquiryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** A keyword task added from TikTok's 添加任务: the form is checked before it is saved. */
@RunWith(RobolectricTestRunner.class)
public class AddTaskActivityTest {

    /** Opens the form from TikTok's 添加任务, with the trigger word "price" on. */
    static AddTaskActivity openAddTask(TikTokActivity tikTok) {
        // The trigger list reply holds one word, price, with status 1, and it is registered before
        // the button is tapped.
        StandIn.answer("inquiry/trigger/list", "{\"total\":1,\"list\":[{\"id\":\"g1\",\"word\":\"price\",\"status\":1}]}");
        StandIn.idle(6);
        tikTok.findViewById(R.id.view_goAddTaskActivity).performClick();
        // The button first records a /user/check/api/cost request. Only after it, and a few more
        // idle passes, is the started AddTaskActivity taken.
        StandIn.idleUntil(() -> StandIn.sent("/user/check/api/cost") != null);
        StandIn.idle(3);
        AddTaskActivity add = (AddTaskActivity) StandIn.next(tikTok);
        StandIn.idle(6);
        return add;
    }

    @Test
    public void keywordIsRequiredThenTheTaskIsSaved() {
        AddTaskActivity add = openAddTask(InquiryActivityTest.openTikTok());

        // Save is tapped while the keyword field is still empty.
        add.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(1);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // A refused form must not record any save request.
        assertNull(StandIn.sent("/inquiry/task/save"));

        ((EditText) add.findViewById(R.id.et_videoUrl)).setText("led lights");
        StandIn.idle(6);
        add.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/inquiry/task/save") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/inquiry/task/save").get("body").getAsString()).getAsJsonObject();
        // keyWord comes from the et_videoUrl field. No count was picked, so maxNumb is the string
        // "100".
        assertEquals("led lights", body.get("keyWord").getAsString());
        assertEquals("tiktok", body.get("platName").getAsString());
        assertEquals("100", body.get("maxNumb").getAsString());
    }

    /** The collection count offers the inquiry config's lengths; the one picked is sent as maxNumb. */
    @Test
    public void collectionCountIsPickedAndSent() {
        TikTokActivity tikTok = InquiryActivityTest.openTikTok();
        // The common config is set after TikTok opens but before the form, so the count dialog
        // offers 100 and 500.
        AppSettings.setCommonConfig("{\"inquiry\":{\"vipLength\":[100,500]}}");
        AddTaskActivity add = openAddTask(tikTok);
        StandIn.answer("user/rights", "{\"maxSearchInquiryNumb\":\"-1\"}");
        add.findViewById(R.id.et_number).performClick();
        Dialog counts = ShadowDialog.getLatestDialog();
        // Row 1 of the dialog's list is 500, the second vipLength value. It is selected and then
        // confirmed.
        StandIn.row(counts.findViewById(R.id.rv), 1).findViewById(R.id.ll_all).performClick();
        counts.findViewById(R.id.tv_confirm).performClick();
        // After confirm the count field reads "500", and the save body must carry that same string
        // as maxNumb.
        StandIn.idleUntil(() -> "500".equals(((EditText) add.findViewById(R.id.et_number)).getText().toString()));

        ((EditText) add.findViewById(R.id.et_videoUrl)).setText("led lights");
        add.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/inquiry/task/save") != null);
        assertEquals("500", JsonParser.parseString(StandIn.sent("/inquiry/task/save").get("body").getAsString()).getAsJsonObject().get("maxNumb").getAsString());
    }
}
