/*
 * Tests AiMainActivity and the pages it starts. These are the AiTutorActivity chat built from
 * streamed lines, the history list and its full page, an older message page pulled into a chat,
 * and the rewrite page handing its result to AddMailTemplateActivity. open() logs in, grants
 * allowAiService and registers a two-topic list before building the main screen.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.email.AddMailTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AppSettings;

/** The AI assistant (home "AI"): the chat answer, the history, customer search and rewriting. */
@RunWith(RobolectricTestRunner.class)
public class AiMainActivityTest {

    static AiMainActivity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("user/rights", "{\"allowAiService\":1}");
        // Topic d1 has type 0 and isTop 1, and s1 has type 2. The history lists wait for exactly
        // these two rows.
        StandIn.answer("ai/topic/list", "{\"total\":2,\"list\":[{\"id\":\"d1\",\"title\":\"开发信怎么写\",\"type\":0,\"isTop\":1},"
                + "{\"id\":\"s1\",\"title\":\"LED灯客户\",\"type\":2}]}");
        return Robolectric.buildActivity(AiMainActivity.class).setup().get();
    }

    /** Each streamed line adds its piece to the answer shown. */
    @Test
    public void chatAnswerIsBuiltFromTheStreamedPieces() {
        AiMainActivity main = open();
        // The dialog service gives two stream lines. The first carries id d9 and "你好，" and the
        // second "开发信要简短。", which joined make "你好，开发信要简短。".
        StandIn.answerLines("ai/dialog/service", "stream", "{\"id\":\"d9\",\"response\":\"你好，\"}", "{\"response\":\"开发信要简短。\"}");
        ((EditText) main.findViewById(R.id.et_msg)).setText("开发信怎么写");
        main.findViewById(R.id.img_send).performClick();
        // The send first records /ai/dialog/check. The extra idle lets AiTutorActivity start
        // before it is taken.
        StandIn.idleUntil(() -> StandIn.sent("/ai/dialog/check") != null);
        StandIn.idle(3);
        AiTutorActivity tutor = (AiTutorActivity) StandIn.next(main);
        // messages holds the question and a single answer built from both pieces, so its size is
        // 2, not 3.
        StandIn.idleUntil(() -> tutor.messages.size() == 2 && "你好，开发信要简短。".equals(tutor.messages.get(1).getText()));
        assertEquals("开发信怎么写", tutor.messages.get(0).getText());
    }

    @Test
    public void historyListsTheTopicsAndOpensOne() {
        AiMainActivity main = open();
        RecyclerView records = main.findViewById(R.id.rv_chat_history);
        // The main screen lists both topics before "more" opens the full history page.
        StandIn.idleUntil(() -> records.getAdapter().getItemCount() == 2);
        main.findViewById(R.id.tv_more_chat_record).performClick();
        Activity history = StandIn.next(main);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        StandIn.row(list, 0).findViewById(R.id.content_view).performClick();
        assertEquals(AiTutorActivity.class, StandIn.next(history).getClass());
    }

    /** After an older page is pulled in above, regenerate stays on the newest answer. */
    @Test
    public void olderHistoryPageKeepsRegenerateOnTheNewestAnswer() {
        AiMainActivity main = open();
        // The first message page returns m4 and m3. A second reply with m2 and m1 is registered
        // only after the tutor has loaded, so the later pull receives it.
        StandIn.answer("ai/dialog/msg", "{\"list\":[{\"id\":\"m4\",\"type\":1,\"content\":\"要简短。\"},{\"id\":\"m3\",\"type\":0,\"content\":\"开发信怎么写\"}]}");
        RecyclerView records = main.findViewById(R.id.rv_chat_history);
        StandIn.idleUntil(() -> records.getAdapter().getItemCount() == 2);
        StandIn.row(records, 0).findViewById(R.id.ll_item_all).performClick();
        AiTutorActivity tutor = (AiTutorActivity) StandIn.next(main);
        StandIn.idleUntil(() -> tutor.messages.size() == 2);
        StandIn.answer("ai/dialog/msg", "{\"list\":[{\"id\":\"m2\",\"type\":1,\"content\":\"您好。\"},{\"id\":\"m1\",\"type\":0,\"content\":\"你好\"}]}");
        // autoRefresh starts the pull that puts the older page above the messages already shown.
        tutor.refreshLayout.autoRefresh();
        StandIn.idleUntil(() -> tutor.messages.size() == 4);
        RecyclerView chat = tutor.findViewById(R.id.recycler_view);
        // With four messages, row 1 is the older answer m2 and row 3 is the newest answer m4. Only
        // row 3 may show the regenerate icon.
        assertEquals(View.GONE, StandIn.row(chat, 1).findViewById(R.id.img_refresh).getVisibility());
        assertEquals(View.VISIBLE, StandIn.row(chat, 3).findViewById(R.id.img_refresh).getVisibility());
    }

    /** The rewritten text goes to a new mail template. */
    @Test
    public void rewrittenTextGoesToANewTemplate() {
        AiMainActivity main = open();
        // The user/valid reply has validNumb 0 and validFreeNumb 3. The rewrite page records this
        // request when it opens.
        StandIn.answer("ai/user/valid", "{\"validNumb\":0,\"validFreeNumb\":3}");
        // Each line carries one piece in data.content, and joined the two pieces give the full
        // text that is awaited below.
        StandIn.answerLines("ai/rewrite/service", "stream", "{\"code\":0,\"msg\":\"\",\"id\":\"r1\",\"data\":{\"content\":\"Dear buyer, \"}}",
                "{\"code\":0,\"msg\":\"\",\"id\":\"r1\",\"data\":{\"content\":\"our LED lights are on offer.\"}}");
        main.findViewById(R.id.ll_go_polish).performClick();
        Activity rewrite = StandIn.next(main);
        StandIn.idleUntil(() -> StandIn.sent("/ai/user/valid") != null);
        StandIn.idle(3);
        ((EditText) rewrite.findViewById(R.id.et_content)).setText("We sell LED lights.");
        rewrite.findViewById(R.id.rtv_ok).performClick();
        EditText result = rewrite.findViewById(R.id.et_content2);
        StandIn.idleUntil(() -> result.getText().toString().equals("Dear buyer, our LED lights are on offer."));
        StandIn.idle(6);
        // The result field must be shown with a real height after layout, not merely hold the
        // text.
        assertTrue(result.isShown() && result.getHeight() > 0);
        rewrite.findViewById(R.id.rtv1_1).performClick();
        Intent template = Shadows.shadowOf(rewrite).getNextStartedActivity();
        assertEquals(AddMailTemplateActivity.class.getName(), template.getComponent().getClassName());
        // The template intent carries the whole rewritten text as the bean's getS value.
        assertEquals("Dear buyer, our LED lights are on offer.", ((LastActivityBean) template.getSerializableExtra("keyBean")).getS());
    }
}
