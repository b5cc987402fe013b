/*
 * Covers the articles screen, whose tabs come from /article/type and whose list for the selected
 * tab comes from /article/list. Tapping a row opens the article, which loads /article/detail, and
 * its like button posts /article/favor. A second test checks that an empty type list leaves the
 * screen open.
 */
package com.xs.cross.telsato.ui.activity.home.sundry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** Articles (我的 "文章"): one tab per type, each listing its articles; an article and its like. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Test
    public void typeTabsListArticlesThatOpen() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("article/type", "[{\"id\":\"1\",\"name\":\"外贸知识\"},{\"id\":\"2\",\"name\":\"营销技巧\"}]");
        // The second article has an empty title and no other fields, yet the list must still count
        // it as a row.
        StandIn.answer("article/list", "{\"total\":2,\"list\":[{\"id\":11,\"title\":\"如何写开发信\",\"createTime\":1765000000000,"
                + "\"markNumText\":\"12人收藏\"},{\"id\":12,\"title\":\"\"}]}");
        StandIn.answer("article/detail", "{\"title\":\"如何写开发信\",\"content\":\"<p>短</p>\",\"createTime\":\"1765000000000\","
                + "\"isFavor\":0,\"favorNum\":3}");
        Activity articles = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        RecyclerView tabs = articles.findViewById(R.id.rv_tab);
        // Both tab types must appear before the list request is checked, because the list is
        // requested for a selected tab.
        StandIn.idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
        StandIn.idleUntil(() -> StandIn.sent("/article/list") != null);
        RecyclerView list = articles.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Takes the first recorded /article/list request, the one made for the tab selected by
        // default.
        JsonObject body = JsonParser.parseString(StandIn.requests().stream()
                .filter(r -> r.get("path").getAsString().equals("/article/list")).findFirst().get().get("body").getAsString()).getAsJsonObject();
        // typeId "1" is the id of the first type in the answer, so the first tab is the default
        // selection.
        assertEquals("1", body.get("typeId").getAsString());

        StandIn.row(list, 0).performClick();
        Activity article = StandIn.next(articles);
        TextView title = article.findViewById(R.id.tv_article_title);
        // The title is shown once the detail answer arrives; waiting on it ensures the like click
        // acts on a loaded article.
        StandIn.idleUntil(() -> "如何写开发信".equals(title.getText().toString()));
        article.findViewById(R.id.ll_like).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/article/favor") != null);
        // The detail answer has isFavor 0, so one like click must request favor 1.
        assertEquals(1, JsonParser.parseString(StandIn.sent("/article/favor").get("body").getAsString())
                .getAsJsonObject().get("favor").getAsInt());
    }

    /** With no article types the screen stays open, without tabs. */
    @Test
    public void noTypesLeavesTheScreenOpen() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\"}");
        StandIn.answer("article/type", "[]");
        Activity articles = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        StandIn.idleUntil(() -> StandIn.sent("/article/type") != null);
        // A few extra idle loops give any delayed finish a chance to happen before isFinishing is
        // checked.
        StandIn.idle(5);
        assertEquals(false, articles.isFinishing());
    }
}
