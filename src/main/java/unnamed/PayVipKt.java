/*
 * Static payment hooks in which the SDK setup and every pay-event callback have empty bodies, and
 * isPaid always returns true.
 */
package unnamed;

import android.app.Application;

import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;

public class PayVipKt {

    public static void initSdk(Application application) {
    }

    public static boolean isPaid() {
        return true;
    }

    public static void onPaySuccess(PayCostVipBean goods, String orderId) {
    }

    public static void onPayCancel() {
    }

    public static void onPayStart() {
    }

    public static void onPayFail(String message) {
    }

}
