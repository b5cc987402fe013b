/*
 * Checks the VIP purchase screen opened with no extras. The shared open() logs in a free user,
 * answers the package, coupon, discount and org paths, and preloads the org balance as the main
 * screen would. It builds the screen and waits until a package is selected and the discount is
 * requested. Each test then drives one payment path: balance payment with the best coupon, a short
 * balance that asks for a recharge, a WeChat order that stays unpaid, a package-less tab, and a
 * guest without login.
 */
package com.xs.cross.telsato.ui.activity.my.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.telsato.tools.ApiRequests;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.my.MyAccountActivity;
import com.xs.cross.telsato.ui.activity.my.money.PayOkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.PrefsUtils;

/** Opening VIP from 我的 (no extras): packages with the best coupon; balance, WeChat and a short balance. */
@RunWith(RobolectricTestRunner.class)
public class MemberOpenActivityTest {

    /**
     * The order matters: the answers must exist before initSdks and loadOrgInfo run, and the org
     * bean must be stored before the screen is built, because the screen reads the balance from
     * it.
     */
    private static MemberOpenActivity open() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        String user = "{\"userName\":\"张三\",\"userId\":\"1\",\"vipRealType\":0}";
        StandIn.login(user);
        StandIn.answer("user/data", user);
        StandIn.answer("org/info", "{\"orgName\":\"一号公司\",\"balance\":50000}");
        // Prices are in cents: the first package's first option costs 19900, which shows as
        // 199.00.
        StandIn.answer("pay/cost/v2/vip", "[{\"payCode\":\"vip1\",\"payName\":\"基础版\",\"payType\":1,\"vipGroupType\":1,\"vipLevel\":1,"
                + "\"vipOptions\":[{\"idx\":0,\"name\":\"1个月\",\"payAmount\":19900},{\"idx\":1,\"name\":\"12个月\",\"payAmount\":199900}]},"
                + "{\"payCode\":\"vip2\",\"payName\":\"专业版\",\"payType\":1,\"vipGroupType\":1,\"vipLevel\":2,"
                + "\"vipOptions\":[{\"idx\":0,\"name\":\"1个月\",\"payAmount\":39900}]}]");
        // cp1 needs an order of 10000 and cp2 needs 100000; for 19900 only cp1 applies.
        StandIn.answer("pay/coupon/list", "[{\"id\":\"cp1\",\"amount\":2000,\"orderAmount\":10000},{\"id\":\"cp2\",\"amount\":20000,\"orderAmount\":100000}]");
        // A discount of 500 cents that is taken off after the coupon.
        StandIn.answer("pay/vip/discount", "500");
        // The main screen has set up the SDKs and the 我的 tab has loaded the org (its balance).
        StandIn.answer("common/ad", "{\"img\":\"\",\"url\":\"\",\"title\":\"ad\"}");
        MyApp.getInstance().initSdks();
        new ApiRequests().loadOrgInfo();
        StandIn.idleUntil(() -> PrefsUtils.get(OrgInfoBean.class) != null);
        MemberOpenActivity page = Robolectric.buildActivity(MemberOpenActivity.class).setup().get();
        // Both conditions matter: the discount request goes out only after a package is picked,
        // and the price is final only after it returns.
        StandIn.idleUntil(() -> page.selectedPackage != null && StandIn.sent("/pay/vip/discount") != null);
        StandIn.idle(3);
        return page;
    }

    /**
     * Parses the JSON body of the request sent on the given path; it assumes that request was
     * sent.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.sent(path).get("body").getAsString()).getAsJsonObject();
    }

    @Test
    public void balancePayWithTheBestCouponOpensPayOk() {
        MemberOpenActivity page = open();
        assertEquals(2, page.costItems.size());
        // 50000 is the org balance stored by loadOrgInfo.
        assertEquals(50000, page.balance);
        assertEquals("cp1", page.selectedCoupon.getId());
        // 19900 − 2000 (cp1) − 500 (discount) = 17400 cents, shown as 174.00.
        assertEquals("174.00", page.moneyText.getText().toString());
        StandIn.answer("user/buy/vip", "{}");
        // Selects balance payment; without this click the WeChat path is taken, as
        // wechatOrderStaysUnpaid shows.
        page.findViewById(R.id.ll_payment_type_balance_all).performClick();
        page.findViewById(R.id.tv_pay).performClick();
        // The screen finishes once the purchase call returns, and only then is the PayOk start
        // queued.
        StandIn.idleUntil(page::isFinishing);
        JsonObject buy = body("/user/buy/vip");
        assertEquals("vip1", buy.get("payCode").getAsString());
        assertEquals("cp1", buy.get("couponId").getAsString());
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PayOkActivity.class.getName(), next.getComponent().getClassName());
        // The PayOk screen gets a content text that names balance payment as the method.
        assertTrue(((LastActivityBean) next.getSerializableExtra("keyBean")).getMapString("content").endsWith("余额支付"));
    }

    @Test
    public void shortBalanceAsksForARecharge() {
        MemberOpenActivity page = open();
        // answerFull sets the whole response, so the code 2001 error reaches the screen instead of
        // a success envelope.
        StandIn.answerFull("user/buy/vip", "{\"code\":2001,\"msg\":\"余额不足\",\"data\":null}");
        page.findViewById(R.id.ll_payment_type_balance_all).performClick();
        page.findViewById(R.id.tv_pay).performClick();
        // The request's loading dialog shows first; the recharge question is the dialog with a content text.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，请充值", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The second button of the recharge dialog leads to the account screen.
        dialog.findViewById(R.id.tv_but2).performClick();
        assertEquals(MyAccountActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A failed purchase must leave the user on the free type.
        assertTrue(MyApp.getUserInfo().isFreeType());
    }

    @Test
    public void wechatOrderStaysUnpaid() {
        MemberOpenActivity page = open();
        StandIn.answer("pay/order", "{\"orderNo\":\"NO1\"}");
        StandIn.answer("pay/app/wxpay", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n1\",\"timestamp\":1700000000,\"sign\":\"s1\"}");
        // No payment type is clicked, so the screen goes through the order and then the WeChat
        // prepay request.
        page.findViewById(R.id.tv_pay).performClick();
        StandIn.idleUntil(() -> StandIn.sent("/pay/app/wxpay") != null);
        StandIn.idle(5);
        assertEquals("vip1", body("/pay/order").get("payCode").getAsString());
        assertEquals("NO1", body("/pay/app/wxpay").get("orderNo").getAsString());
        // The WeChat path never calls the balance purchase, and nothing is started without a
        // payment result.
        assertNull(StandIn.sent("/user/buy/vip"));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        assertTrue(MyApp.getUserInfo().isFreeType());
    }

    @Test
    public void emptyFirmTabLeavesNoPackageToPay() {
        MemberOpenActivity page = open();
        // The order path answers with an error, so a wrong order request would fail instead of
        // going on to payment.
        StandIn.answerFull("pay/order", "{\"code\":500,\"msg\":\"失败\",\"data\":null}");
        // The second tab has no package in the answer, since both packages are in group 1.
        page.tabGridView.getChildAt(1).findViewById(R.id.view_tab).performClick();
        StandIn.idle(3);
        page.findViewById(R.id.tv_pay).performClick();
        StandIn.idle(3);
        // With no package selected, tapping pay sends no order at all.
        assertNull(StandIn.sent("/pay/order"));
    }

    @Test
    public void guestSeesThePageWithoutTheLoadingDialog() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.answer("common/vip/rights/mobile", "[{\"vipGroupType\":0}]");
        // Without a login only the public rights path is answered, and the screen must still load.
        MemberOpenActivity page = Robolectric.buildActivity(MemberOpenActivity.class).setup().get();
        StandIn.idleUntil(() -> StandIn.sent("/common/vip/rights/mobile") != null);
        StandIn.idle(3);
        // The loading dialog must be closed once the guest load ends and must not be left showing.
        assertFalse(page.dialog.isShowing());
    }
}
