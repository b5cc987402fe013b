/*
 * Follows AI customer search from the AI page. The flow runs: open the search screen, send a
 * query, and let the streamed keyword expansion answer. The keywords it parses go into
 * /ai/expand/search, and the results in the chat lead to a full result list and then to a
 * company's details.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** AI customer search (AI page "AI搜客户"): keywords streamed in, the search for them, the full list, a result's details. */
@RunWith(RobolectricTestRunner.class)
public class AiSearchActivityTest {

    @Test
    public void expandedKeywordsAreSearchedAndResultsOpen() {
        // Reuses the AI page setup, so rights and topics are already answered.
        AiMainActivity main = AiMainActivityTest.open();
        // The first line carries only the id s2. The keyword text arrives between two code-fence
        // lines as "-- product_keyword_en: LED light" and "-- synonym_en: LED lamp、LED bulb".
        StandIn.answerLines("ai/expand/keyword/stream", "stream", "{\"id\":\"s2\"}", "{\"response\":\"```\"}",
                "{\"response\":\"\\n-- product_keyword_en: LED light\\n-- synonym_en: LED lamp、LED bulb\\n\"}", "{\"response\":\"```\"}");
        // Two results; the second has an empty name and must still count as a list row.
        StandIn.answer("ai/expand/search", "{\"msgId\":\"mg1\",\"total\":2,\"list\":[{\"name\":\"Bright Co\",\"companyName\":\"Bright Co\","
                + "\"country\":\"United States\",\"platformId\":\"p1\",\"platform\":4},{\"name\":\"\",\"platformId\":\"p2\",\"platform\":2}]}");
        main.findViewById(R.id.ll_go_search).performClick();
        // Opening search posts /ai/expand/check first; the screen starts after it, so the idle
        // loops come before next.
        StandIn.idleUntil(() -> StandIn.sent("/ai/expand/check") != null);
        StandIn.idle(3);
        AiSearchActivity search = (AiSearchActivity) StandIn.next(main);
        ((EditText) search.findViewById(R.id.et_msg)).setText("LED lights");
        search.findViewById(R.id.img_send).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/ai/expand/search") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/ai/expand/search").get("body").getAsString()).getAsJsonObject();
        // The synonym line is split on "、" into two products: "LED lamp" and "LED bulb".
        assertEquals("[\"LED lamp\",\"LED bulb\"]", body.get("products").toString());
        // The product keyword line gives the single product "LED light" with the label removed.
        assertEquals("LED light", body.get("product").getAsString());

        RecyclerView chat = search.findViewById(R.id.recycler_view);
        // Entry 2 of the chat is the one holding the search results; waiting on its data ensures
        // the look-result button is bound.
        StandIn.idleUntil(() -> search.chatList.size() == 3 && search.chatList.get(2).getAiSearchDataBeanList() != null);
        StandIn.row(chat, 2).findViewById(R.id.rtv_look_result).performClick();
        Activity results = StandIn.next(search);
        RecyclerView list = results.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Tapping the first result's row must start CompanyDetailsNewActivity.
        StandIn.row(list, 0).findViewById(R.id.ll_item_all).performClick();
        Intent details = Shadows.shadowOf(results).getNextStartedActivity();
        assertEquals(CompanyDetailsNewActivity.class.getName(), details.getComponent().getClassName());
    }
}
