/*
 * Drives a map search through to the place details screen and checks what its export writes. A
 * stubbed search reply gives two places, a click on the first row opens MapDetailsActivity, and
 * the export button writes a workbook that the test reads back with jxl. The test takes the file
 * path from the export's toast, after the 文件位置： marker. Storage permissions are granted on the
 * application before the export click, because the export writes a file.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/** A map search row opens MapDetailsActivity, whose export writes the place into an Excel file. */
@RunWith(RobolectricTestRunner.class)
public class MapDetailsActivityTest {

    @Test
    public void exportWritesTheHeadRowAndThePlaceBelowIt() throws Exception {
        // Only the first place is opened. The second one, with no phone and an empty address, only
        // makes the list two rows long.
        SearchMapActivityTest.start("{\"searchId\":\"s1\",\"list\":[{\"placeId\":\"p1\",\"name\":\"Coffee House\",\"phone\":\"+1 206 555 0101\",\"address\":\"1 Pike St\"},"
                + "{\"placeId\":\"p2\",\"name\":\"Coffee Lab\",\"address\":\"\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMapActivity.class).putExtra("keyBean", new MyTypeBean("coffee"));
        SearchMapActivity map = Robolectric.buildActivity(SearchMapActivity.class, intent).setup().get();
        // Waits until both places reach the fragment's list before row 0 is clicked.
        StandIn.idleUntil(() -> map.mapFragment.dataList.size() == 2);
        StandIn.row(map.mapFragment.recyclerView, 0).findViewById(R.id.content_view).performClick();
        MapDetailsActivity details = (MapDetailsActivity) StandIn.next(map);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        details.findViewById(R.id.ll_bottom_tools_but1).performClick();
        StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("文件位置："));

        // Everything after the marker is the path. The wait above has already seen the marker in
        // the toast, so split index 1 exists.
        String path = ShadowToast.getTextOfLatestToast().toString().split("文件位置：")[1];
        Sheet sheet = Workbook.getWorkbook(new File(path)).getSheet(0);
        assertEquals("客户名称：|联系方式：|地址：", sheet.getCell(0, 0).getContents() + "|" + sheet.getCell(1, 0).getContents() + "|" + sheet.getCell(2, 0).getContents());
        assertEquals("Coffee House|+1 206 555 0101|1 Pike St", sheet.getCell(0, 1).getContents() + "|" + sheet.getCell(1, 1).getContents() + "|" + sheet.getCell(2, 1).getContents());
        // Two rows means the head row plus the one opened place, so the other search result is not
        // exported.
        assertEquals(2, sheet.getRows());
    }
}
