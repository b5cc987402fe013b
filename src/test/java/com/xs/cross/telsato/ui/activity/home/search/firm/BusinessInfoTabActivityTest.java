/*
 * Opens BusinessInfoTabActivity as the company page does, with a keyBean holding pid p1 and the
 * company bean. It answers the business record and gives the holder and executive lookups empty
 * lists, then checks that the register tab shows the record's status and revenue_usd exactly as
 * sent.
 */
package com.xs.cross.telsato.ui.activity.home.search.firm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyDetailsBean2;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;

/** 工商信息 as the company page's info grid opens it (the company and its pid): the register tab shows the company's business record. */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoTabActivityTest {

    @Test
    public void registerTabShowsTheRevenueFigure() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"nickName\":\"张三\"}");
        StandIn.answer("depth/req/company_business", "{\"company_name\":\"acme lighting\",\"status\":\"Active\",\"employee\":\"120\",\"revenue_usd\":\"2500000\"}");
        // The holder and executive replies are empty lists, so those lookups are answered without
        // adding data to the check.
        StandIn.answer("depth/req/company_relation_holder", "{\"list\":[]}");
        StandIn.answer("depth/req/company_relation_executive", "{\"list\":[]}");
        CompanyDetailsBean2 company = new Gson().fromJson("{\"pid\":\"p1\",\"company_name\":\"acme lighting\"}", CompanyDetailsBean2.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BusinessInfoTabActivity.class)
                .putExtra("keyBean", new LastActivityBean().setId("p1").setBean(company));
        BusinessInfoTabActivity info = Robolectric.buildActivity(BusinessInfoTabActivity.class, open).setup().get();
        // The wait makes sure the business request went out; idle(3) then lets the reply be bound
        // to the views.
        StandIn.idleUntil(() -> StandIn.sent("/depth/req/company_business") != null);
        StandIn.idle(3);
        assertEquals("Active", ((TextView) info.findViewById(R.id.status)).getText().toString());
        // revenue_usd is shown exactly as the reply string, without number formatting.
        assertEquals("2500000", ((TextView) info.findViewById(R.id.revenue_usd)).getText().toString());
    }
}
