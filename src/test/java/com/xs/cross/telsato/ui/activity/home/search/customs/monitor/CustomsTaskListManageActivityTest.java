/*
 * Covers the product-monitoring screens under Robolectric. In the first test, the task list's edit
 * button opens an editor prefilled from the row; a blank name is refused with a toast, and the
 * update body carries the row's id and keywords. In the second, a push extra on MainActivity opens
 * the update-record list, and a row opens the task details. Replies are registered before the
 * first activity is built, and started screens are followed with StandIn.next.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** Product monitoring: editing a task from the list (with its checks) and the update list a push opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomsTaskListManageActivityTest {

    @Before
    public void login() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
    }

    @Test
    public void editedTaskNeedsANameAndSendsItsKeywords() {
        // One task with id 11 and productList ["LED lamp"]; the update body must echo both, with
        // only the name changed.
        StandIn.answer("monitor/product/list", "{\"total\":1,\"list\":[{\"id\":11,\"taskName\":\"LED 采购商\",\"productList\":[\"LED lamp\"],"
                + "\"productText\":\"LED lamp\",\"searchType\":1,\"status\":1}]}");
        StandIn.answer("monitor/product/update", "{}");
        Activity tasks = Robolectric.buildActivity(CustomsTaskListManageActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // rtv_but1 on the only row starts the editor, whose name field is filled from taskName.
        StandIn.row(list, 0).findViewById(R.id.rtv_but1).performClick();
        Activity edit = StandIn.next(tasks);
        EditText name = edit.findViewById(R.id.et_taskName);
        assertEquals("LED 采购商", name.getText().toString());

        name.setText("");
        edit.findViewById(R.id.tv_ok).performClick();
        // idle(2) lets the toast post; the test then checks its text and not the request log.
        StandIn.idle(2);
        assertEquals("请输入任务名称", ShadowToast.getTextOfLatestToast());
        name.setText("灯具");
        StandIn.idle(6);
        edit.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/monitor/product/update") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/monitor/product/update").get("body").getAsString()).getAsJsonObject();
        // The id and the keywords come unchanged from the list row, and the name comes from the
        // edited field.
        assertEquals(11, body.get("id").getAsInt());
        assertEquals("灯具", body.get("taskName").getAsString());
        assertEquals("LED lamp", body.getAsJsonArray("productList").get(0).getAsString());
        // The success toast appears only after the update reply arrives, so it is awaited, not
        // read at once.
        StandIn.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updatePushListsTheTasksAndOpensOne() {
        // MainActivity also asks for the ad and the user data while starting, so both get replies
        // here.
        StandIn.answer("common/ad", "{\"img\":\"\"}");
        StandIn.answer("user/data", "{\"nickName\":\"张三\"}");
        StandIn.answer("monitor/product/record", "{\"total\":2,\"list\":[{\"taskId\":11,\"taskKey\":\"k11\",\"taskName\":\"LED 采购商\",\"searchType\":1},"
                + "{\"taskId\":12,\"taskKey\":\"k12\",\"taskName\":\"灯具供应商\",\"searchType\":2}]}");
        // extraParam carries id 2 and a param with contactId and generateDate; building
        // MainActivity with it starts CustomsUpdateTaskListActivity straight away.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extraParam", "{\"id\":2,\"param\":{\"contactId\":\"r9\",\"generateDate\":\"2024-06-01\"}}");
        Activity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Activity updates = StandIn.next(main);
        assertTrue(updates instanceof CustomsUpdateTaskListActivity);
        RecyclerView list = updates.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        JsonObject body = JsonParser.parseString(StandIn.sent("/monitor/product/record").get("body").getAsString()).getAsJsonObject();
        // The push's contactId r9 goes out as updateRecordId in the record request.
        assertEquals("r9", body.get("updateRecordId").getAsString());
        assertEquals("灯具供应商", ((TextView) StandIn.row(list, 1).findViewById(R.id.tv_taskName)).getText().toString());

        // Row 1 is task 12. Its details screen receives a LastActivityBean whose map holds taskId
        // as the string "12" and the push's generateDate.
        StandIn.row(list, 1).findViewById(R.id.ll_content).performClick();
        Activity details = StandIn.next(updates);
        assertTrue(details instanceof CustomsTaskDetailsActivity);
        LastActivityBean opened = (LastActivityBean) details.getIntent().getSerializableExtra("keyBean");
        assertEquals("12", opened.getMapString("taskId"));
        assertEquals("2024-06-01", opened.getMapString("generateDate"));
    }
}
