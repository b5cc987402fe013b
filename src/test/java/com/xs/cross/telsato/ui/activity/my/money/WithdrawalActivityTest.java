/*
 * Covers the wallet, the withdrawal form and the withdrawal records under Robolectric. The wallet
 * shows the login balance and the answered earnings, all in cents and shown as yuan with two
 * decimals, and hides them behind the eye toggle. The withdrawal form reads the config and the
 * saved account, rejects amounts below the minimum with a toast, and sends accepted amounts in
 * cents. The records screen sends a second list request when its filter is confirmed.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

/** Earnings: the wallet shows the balance and earnings; a withdrawal below the minimum stops, one above it is sent. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {

    @Test
    public void walletShowsBalanceAndEarningsAndHidesThem() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        // money 12345 cents comes from the login and shows as 123.45.
        StandIn.login("{\"userName\":\"张三\",\"userId\":\"1\",\"money\":12345}");
        // 150 shows as 1.50 and 98700 as 987.00; the wait below is on the total because it is
        // filled last.
        StandIn.answer("manage/benefit/report", "{\"yesterday\":{\"benefit\":150},\"total\":{\"benefit\":98700}}");
        AccountEarningsActivity wallet = Robolectric.buildActivity(AccountEarningsActivity.class).setup().get();
        TextView total = wallet.findViewById(R.id.tv_accumulated);
        StandIn.idleUntil(() -> "987.00".equals(total.getText().toString()));
        assertEquals("123.45", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("1.50", ((TextView) wallet.findViewById(R.id.tv_yesterday)).getText().toString());
        TextView withdraw = wallet.findViewById(R.id.view_goWithdrawal);
        assertEquals("提现", withdraw.getText().toString());
        // A positive height means the withdraw button is laid out and not collapsed.
        assertTrue(withdraw.getHeight() > 0);
        wallet.findViewById(R.id.cb_eye).performClick();
        // With the eye toggled, the total shows as six asterisks and not as the amount.
        assertEquals("******", total.getText().toString());
    }

    @Test
    public void withdrawalChecksTheMinimumThenSendsCents() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        String user = "{\"userName\":\"张三\",\"userId\":\"1\",\"money\":12345}";
        StandIn.login(user);
        StandIn.answer("user/data", user);
        StandIn.answer("common/ad", "{\"img\":\"\",\"url\":\"\",\"title\":\"ad\"}");
        MyApp.getInstance().initSdks(); // as the main screen does at the start
        // The minimum of 1000 cents is shown in the toast as 10.00; the charge is not asserted.
        StandIn.answer("manage/withdraw/conf", "{\"min\":1000,\"charge\":100}");
        StandIn.answer("manage/withdraw/info", "{\"userName\":\"张三\",\"bankCode\":\"支付宝\",\"bankNo\":\"zs@example.com\"}");
        WithdrawalActivity screen = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.et_name);
        // The name comes from the withdraw/info answer; waiting for it ensures the config is
        // loaded too.
        StandIn.idleUntil(() -> "张三".equals(name.getText().toString()));
        EditText money = screen.findViewById(R.id.et_get_money);

        // 5 yuan is 500 cents, below the minimum of 1000, so no request may be sent.
        money.setText("5");
        screen.findViewById(R.id.tv_withdrawal).performClick();
        StandIn.idle(1);
        assertEquals("提现金额必须为10.00元或以上", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.sent("/manage/withdraw"));

        // 50 yuan is above the minimum and becomes 5000 cents in the request.
        money.setText("50");
        screen.findViewById(R.id.tv_withdrawal).performClick();
        StandIn.idleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        JsonObject body = JsonParser.parseString(StandIn.sent("/manage/withdraw").get("body").getAsString()).getAsJsonObject();
        assertEquals(5000, body.get("amount").getAsLong());
        // The bank code and number come from the saved account info, not from new input.
        assertEquals("支付宝", body.get("bankCode").getAsString());
        assertEquals("zs@example.com", body.get("bankNo").getAsString());
        assertEquals(WithdrawalResultActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsFilterConfirmedUntouchedAsksForAllStatuses() {
        StandIn.start();
        AppSettings.setAcceptPrivacy(true);
        StandIn.login("{\"userName\":\"张三\",\"userId\":\"1\"}");
        StandIn.answer("manage/withdraw/list", "{\"total\":0,\"list\":[]}");
        WithdrawalRecordsActivity records = Robolectric.buildActivity(WithdrawalRecordsActivity.class).setup().get();
        StandIn.idleUntil(() -> StandIn.sent("/manage/withdraw/list") != null);
        records.findViewById(R.id.tv_screen_ok).performClick();
        // The first request comes from opening the screen and the second from the confirm click,
        // so the wait counts both.
        StandIn.idleUntil(() -> StandIn.requests().stream().filter(r -> "/manage/withdraw/list".equals(r.get("path").getAsString())).count() == 2);
        // A filter confirmed without any choice must leave out the status key, so no status is
        // filtered.
        assertFalse(JsonParser.parseString(StandIn.sent("/manage/withdraw/list").get("body").getAsString()).getAsJsonObject().has("status"));
    }
}
