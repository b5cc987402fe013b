/*
 * Checks, under Robolectric, that the country picker lists the countries passed in its intent and
 * finishes with only the tapped one. The test starts StandIn, accepts privacy and logs in before
 * building the activity. The result comes back serialized under the same "keyBean" key it went in
 * with.
 */
package com.xs.cross.telsato.ui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.area.CollectCountryBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AppSettings;
import unnamed.JsonUtils2;

/** The collected-country picker: the countries handed in as JSON, a tap returns the picked one. */
@RunWith(RobolectricTestRunner.class)
public class SelectCollectCountryActivityTest {

    @Test
    public void tappedCountryIsReturned() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        // The picker reads its rows from the JSON array in jsonText, so the two objects here must
        // give exactly two adapter items.
        LastActivityBean countries = new LastActivityBean().setTitle("国家")
                .setJsonText("[{\"id\":1,\"name\":\"美国\"},{\"id\":2,\"name\":\"德国\"}]");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectCollectCountryActivity.class).putExtra("keyBean", countries);
        SelectCollectCountryActivity picker = Robolectric.buildActivity(SelectCollectCountryActivity.class, open).setup().get();
        RecyclerView grid = picker.countryAdapter.getRecycler();
        // Lets queued work run so the adapter is filled before its count is read.
        StandIn.idle(4);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertFalse(picker.isFinishing());

        // Row 1 is the second array entry, so the returned list must hold only that entry's name.
        StandIn.row(grid, 1).findViewById(com.xs.cross.telsato.R.id.tv_country).performClick();
        // The tap ends the activity asynchronously, so the result code and intent are read only
        // once it is finishing.
        StandIn.idleUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        LastActivityBean back = (LastActivityBean) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("keyBean");
        List<CollectCountryBean> picked = JsonUtils2.parseListOfClass(back.getJsonText(), CollectCountryBean.class);
        assertEquals(1, picked.size());
        assertEquals("德国", picked.get(0).getName());
    }
}
