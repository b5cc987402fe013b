/*
 * Sends three Umeng custom events along one payment: trackStart when the pay page opens, trackPay
 * for each purchase, and trackPayResult with the order number. trackStart must run first, because
 * it alone stores the application context the other two need; until it has run they send nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the pay flow to Umeng analytics as custom events: the pay page opening, each purchase
 * (package and way to pay) and the order number of a finished payment.
 */
public class PayTracker {
    public static final String EVENT_PAY_START = "pay_start";
    public static final String EVENT_PAY = "pay";
    public static final String EVENT_PAY_RESULT = "pay_result";

    /**
     * Set only by trackStart, and it holds the application context rather than the context passed
     * in.
     */
    public static Context appContext;

    public static void trackStart(Context context, Activity activity) {
        appContext = context.getApplicationContext();
        Map<String, Object> params = new HashMap<>();
        // The page is the activity's simple class name, for example "VipActivity"; a null activity
        // sends an empty string.
        params.put("page", activity == null ? "" : activity.getClass().getSimpleName());
        MobclickAgent.onEventObject(appContext, EVENT_PAY_START, params);
    }

    /** A null bean, or no trackStart yet, sends nothing. */
    public static void trackPay(PayCostVipBean bean, String payModeName) {
        if (appContext == null || bean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A null name or code becomes an empty string, while the way to pay goes in as given, even
        // when it is null.
        params.put("um_name", bean.getPayName() == null ? "" : bean.getPayName());
        params.put("um_code", bean.getPayCode() == null ? "" : bean.getPayCode());
        params.put("um_type", payModeName);
        params.put("um_num", bean.getPayNumb());
        params.put("um_price", bean.getPayAmount());
        MobclickAgent.onEventObject(appContext, EVENT_PAY, params);
    }

    public static void trackPayResult(String outTradeNo) {
        if (appContext == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo == null ? "" : outTradeNo);
        MobclickAgent.onEventObject(appContext, EVENT_PAY_RESULT, params);
    }
}
