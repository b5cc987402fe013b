/*
 * Checks that the WeChat callback activities pass their results on. The login test first opens the
 * invoice detail screen and waits until it has loaded its invoice key. A successful auth reply
 * with a code must then close the callback screen and post the code and the key to the authorize
 * path. The pay test builds the account screen first. A pay reply with code -2 must then close the
 * callback screen and show the cancel toast.
 */
package com.xs.cross.telsato.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.my.MyAccountActivity;
import com.xs.cross.telsato.ui.activity.my.other.Invoice.InvoiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** WeChat's answers: a login code reaches the page that asked for it; a pay result reaches the paying page. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void loginCodeReachesTheInvoicePageThatAskedForIt() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        StandIn.answer("pay/invoice/info", "{\"invoiceKey\":\"k1\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("keyBean", new LastActivityBean().setId("9"));
        InvoiceDetailActivity invoice = Robolectric.buildActivity(InvoiceDetailActivity.class, open).setup().get();
        // The key has to be loaded before the auth reply arrives, because the authorize body
        // carries both.
        StandIn.idleUntil(() -> "k1".equals(invoice.invoiceKey));

        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code, and code is the value the body must echo.
        resp.errCode = 0;
        resp.code = "wx-code";
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        // The callback screen is already finishing, while the request is sent afterwards, so it is
        // waited for.
        StandIn.idleUntil(() -> StandIn.sent("/pay/invoice/authorize/mini") != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/pay/invoice/authorize/mini").get("body").getAsString()).getAsJsonObject();
        assertEquals("wx-code", body.get("code").getAsString());
        assertEquals("k1", body.get("invoiceKey").getAsString());
    }

    @Test
    public void cancelledPayReachesThePayingPage() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"nickName\":\"张三\"}");
        // The account screen is built but not kept; it is there to receive the pay result.
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        StandIn.idle(3);

        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code, which must produce the cancel toast.
        resp.errCode = -2;
        wx.onResp(resp);
        StandIn.idle(2);
        assertTrue(wx.isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }
}
