/*
 * Checks the company form opened for an application id. The org info path answers the company
 * name, and the test waits until orgInfoBean is set. It then moves to the second step, types the
 * address, type, website and a blank email, and submits. The apply path must receive the id, the
 * name from org info, the typed fields, and no companyEmail key.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** The company-data form, opened for an application id as the entry page and the apply-start page open it. */
@RunWith(RobolectricTestRunner.class)
public class WriteDataActivityTest {

    @Test
    public void stepTwoSubmitCarriesTheTypedCompanyFields() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"orgAccountType\":1}");
        StandIn.answer("org/info", "{\"id\":\"o1\",\"name\":\"示例贸易有限公司\",\"license\":\"https://img.example/l.png\"}");
        StandIn.answer("wsa/apply/fill", "{}");
        // The application id a1 enters through keyBean and must come back as the body's id.
        Intent intent = new Intent().putExtra("keyBean", new LastActivityBean().setId("a1"));
        WriteDataActivity form = Robolectric.buildActivity(WriteDataActivity.class, intent).setup().get();
        // The org info loads asynchronously; later steps rely on orgInfoBean being present.
        StandIn.idleUntil(() -> form.orgInfoBean != null);

        // The fields below are typed only after the next-step click moves the form to its second
        // step.
        form.findViewById(R.id.tv_next_step).performClick();
        ((EditText) form.findViewById(R.id.et_companyAddr)).setText("深圳市南山区科技园1号");
        ((EditText) form.findViewById(R.id.et_companyType)).setText("贸易");
        ((EditText) form.findViewById(R.id.et_companyWebsite)).setText("https://trade.example");
        ((EditText) form.findViewById(R.id.et_companyEmail)).setText(" ");
        form.findViewById(R.id.tv_submit2).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/wsa/apply/fill") != null);

        JsonObject body = JsonParser.parseString(StandIn.sent("/wsa/apply/fill").get("body").getAsString()).getAsJsonObject();
        assertEquals("a1", body.get("id").getAsString());
        // companyName is never typed; it comes from the org info answer.
        assertEquals("示例贸易有限公司", body.get("companyName").getAsString());
        assertEquals("深圳市南山区科技园1号", body.get("companyAddr").getAsString());
        assertEquals("贸易", body.get("companyType").getAsString());
        assertEquals("https://trade.example", body.get("companyWebsite").getAsString());
        assertFalse("a blank email is left out", body.has("companyEmail"));
    }
}
