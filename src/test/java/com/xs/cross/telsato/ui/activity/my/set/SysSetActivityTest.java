/*
 * Opens pages from the settings screen by clicking its entries and taking each started activity.
 * It checks the about page's version text, the feedback form's empty-text check and its post, and
 * an image check failure on the feedback page. The last test points the storage key answer's
 * endpoint at the address StandIn.start returns before the storage client is initialised.
 */
package com.xs.cross.telsato.ui.activity.my.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.my.FeedbackActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppClient;

/** Settings (我的 → 设置): the about page and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SysSetActivityTest {

    /** The about page shows the app's version. */
    @Test
    public void aboutShowsVersion() {
        StandIn.start();
        Activity settings = Robolectric.buildActivity(SysSetActivity.class).setup().get();
        settings.findViewById(R.id.goAboutActivity).performClick();
        Activity about = StandIn.next(settings);
        // The version text must read exactly V1.0.
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** Feedback without text asks for it and sends nothing; with text it posts the type and text. */
    @Test
    public void feedbackNeedsTextThenPosts() {
        StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        Activity settings = Robolectric.buildActivity(SysSetActivity.class).setup().get();
        settings.findViewById(R.id.goFeedbackActivity).performClick();
        Activity feedback = StandIn.next(settings);
        // With no text, one idle step lets the toast post, and no feedback request may be
        // recorded.
        feedback.findViewById(R.id.tv_ok).performClick();
        StandIn.idle(1);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent("/user/feedback"));

        ((EditText) feedback.findViewById(R.id.et_content)).setText("搜索很好用");
        feedback.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/user/feedback") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/user/feedback").get("body").getAsString()).getAsJsonObject();
        // With no type picked on the page, the body's type must be 产品建议.
        assertEquals("产品建议", body.get("type").getAsString());
        assertEquals("搜索很好用", body.get("content").getAsString());
    }

    /** A picked image whose storage check fails shows the failure, as a failed upload does. */
    @Test
    public void feedbackImageCheckFailureIsShown() throws Exception {
        String base = StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        // The endpoint is the base address returned by StandIn.start. init runs only after this
        // answer is registered, and the wait makes sure a client exists before any image is
        // picked.
        StandIn.answer("common/aliyun/key", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"bucketName\":\"telsato-files\",\"endpoint\":\"" + base + "\"}");
        AppClient.getInstance().init();
        StandIn.idleUntil(() -> AppClient.getInstance().getClient() != null);
        Activity settings = Robolectric.buildActivity(SysSetActivity.class).setup().get();
        settings.findViewById(R.id.goFeedbackActivity).performClick();
        FeedbackActivity feedback = (FeedbackActivity) StandIn.next(settings);
        // ll_add in the image list's first row opens the picker dialog that receives the result
        // below.
        StandIn.row(feedback.findViewById(R.id.rv_img), 0).findViewById(R.id.ll_add).performClick();
        File image = new File(feedback.getCacheDir(), "shot.png");
        // A three-byte file in the cache dir serves as the picked image.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        StandIn.idle(2);
        // The result goes straight to imagePickerDialog with request code 1552 and a result list
        // holding the file's path. The toast must read 上传失败，网络异常, the same text as a failed
        // upload.
        feedback.imagePickerDialog.onActivityResult(1552, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(image.getPath()))));
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传失败，网络异常", ShadowToast.getTextOfLatestToast());
    }
}
