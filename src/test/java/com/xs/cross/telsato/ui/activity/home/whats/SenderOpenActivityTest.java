package com.xs.cross.telsato.ui.activity.home.whats;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** Opening a new WhatsApp account, as the manage tab opens it: the free option and the paid package. */
@RunWith(RobolectricTestRunner.class)
public class SenderOpenActivityTest {

    /** A package whose remark is plain text, not JSON, is still listed with its price. */
    @Test
    public void packageWithPlainRemarkShowsItsPrice() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userId\":\"u1\",\"vipType\":1}");
        StandIn.answer("pay/cost/wsa", "[{\"id\":7,\"payAmount\":39900,\"withMonth\":12,\"remark\":\"全年套餐\"}]");
        StandIn.answer("wsa/self/quota", "{\"maxNumb\":50,\"validNumb\":12}");
        StandIn.answer("wsa/self/latest", "{}");
        SenderOpenActivity open = Robolectric.buildActivity(SenderOpenActivity.class).setup().get();
        StandIn.idleUntil(() -> open.typeBeans.size() == 2);
        TextView price = StandIn.row(open.recyclerView, 1).findViewById(R.id.tv_money);
        assertEquals("399.00", price.getText().toString());
    }
}
