/*
 * Covers two export flows under Robolectric. The first builds the export screen from a
 * LastActivityBean that describes a map search. With the user's export rights answered, the screen
 * splits the 120 results into file rows; picking one and giving an email posts the map export and
 * opens the done page. The second loads the export records list, checks the status text of an
 * in-progress entry, and resends a finished one from the resend screen.
 */
package com.xs.cross.telsato.ui.activity.my.export;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinExportAgainActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinExportOkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exporting a result list, and the export records (我的 → 导出记录). */
@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

    /** The map results are split into files by the single-export limit; exporting one sends it with the email and opens the done page. */
    @Test
    public void mapResultsExportToEmail() {
        StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        StandIn.answer("user/data", "{\"userId\":\"1\",\"exportValidNumb\":0}");
        // Only the per-export limit of 50 shows in the file names; the daily figures are not
        // asserted against.
        StandIn.answer("user/rights/export", "{\"mapsExport\":{\"dailyValidNumb\":80,\"withDailyNumb\":100,\"withSingleNumb\":50}}");
        // The export screen is set up only after initSdks, the way the main screen runs it at
        // start.
        MyApp.getInstance().initSdks();
        LastActivityBean bean = new LastActivityBean().putB("isMap");
        // The total is put as a long; with the limit of 50 it gives 50 + 50 + 20, three files.
        bean.put("listTotal", 120L);
        bean.put("searchId", "s1");
        bean.put("searchType", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class).putExtra("keyBean", bean);
        Activity export = Robolectric.buildActivity(ExportActivity.class, intent).setup().get();
        RecyclerView list = export.findViewById(R.id.recycler_view);
        // Four rows: the email row at index 0, then the three file rows.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // The last file name carries the leftover count 20 (120 − 2×50) and the file number 03.
        assertEquals("跨境魔方_地图获客_20_03.xlsx", ((TextView) StandIn.row(list, 3).findViewById(R.id.tv_text)).getText().toString());

        // Selects the first file row; the export is sent only after the email is filled in and OK
        // is tapped.
        StandIn.row(list, 1).findViewById(R.id.ll_item_all).performClick();
        ((EditText) StandIn.row(list, 0).findViewById(R.id.et_email)).setText("a@b.com");
        export.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/maps/data/export") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/maps/data/export").get("body").getAsString()).getAsJsonObject();
        assertEquals("a@b.com", body.get("email").getAsString());
        // The search id from the bean is passed through as the first condition in allWhereList.
        assertEquals("s1", body.getAsJsonArray("allWhereList").get(0).getAsJsonObject().get("searchId").getAsString());
        // The done page opens after the request returns, so a few idle rounds are needed before
        // reading the next started activity.
        StandIn.idle(2);
        assertEquals(LinExportOkActivity.class, StandIn.next(export).getClass());
    }

    /** The records list shows each export's state; a finished one is sent again to the email given. */
    @Test
    public void recordsShowAndFinishedOneIsResent() {
        StandIn.start();
        StandIn.login("{\"userId\":\"1\"}");
        // Record 7 has status 3 and record 6 has status 2; the asserts expect the resend on status
        // 3 and "导出中" for status 2.
        StandIn.answer("export/list", "{\"total\":2,\"list\":[{\"id\":\"7\",\"exportName\":\"地图\",\"exportStatus\":3},"
                + "{\"id\":\"6\",\"exportName\":\"海关\",\"exportStatus\":2}]}");
        Activity records = Robolectric.buildActivity(ExportRecordTabActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is record 6 with status 2, so that status maps to this label.
        assertEquals("导出中", ((TextView) StandIn.row(list, 1).findViewById(R.id.tv_status)).getText().toString());

        // The resend button of row 0 (record 7) opens LinExportAgainActivity, and that screen
        // sends the request.
        StandIn.row(list, 0).findViewById(R.id.rtv_again_send).performClick();
        Activity resend = StandIn.next(records);
        assertEquals(LinExportAgainActivity.class, resend.getClass());
        ((EditText) resend.findViewById(R.id.et_email)).setText("a@b.com");
        resend.findViewById(R.id.tv_ok).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/export/data/resend") != null);
        // The resend carries the record's id as exportId, not the email alone.
        assertEquals("7", JsonParser.parseString(StandIn.sent("/export/data/resend").get("body").getAsString())
                .getAsJsonObject().get("exportId").getAsString());
    }
}
