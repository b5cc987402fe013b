/*
 * Static helpers for payment flows: a lazily filled integer-to-label map, a mapping from payment
 * method codes to string resources, and three entry points that forward start, purchase and result
 * events to PayTracker and then to a second tracker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;

import java.util.HashMap;
import java.util.Map;

public class PayLabels {
    public static Map<Integer, String> labels;

    public static String getLabel(int key){
        // The shared map is filled only on the first call, while it is still null.
        if (labels == null){
            labels = new HashMap<>();
            labels.put(1, "升级套餐");
            labels.put(2, "充值套餐");
            labels.put(3, "账号包");
            labels.put(4, "whatsapp");
            labels.put(5, "解锁公司");
            labels.put(6, "解锁广交会");
            labels.put(7, "解锁领英联系人");
            labels.put(8, "邮件包");
        }
        // The result is the key itself in decimal, e.g. 3 gives "3"; the map is not read.
        return key+"";
    }

    public static String getPayMethodName(int payMethod) {
        // Codes 0 and 1 pick two payment-channel strings; every other code, e.g. 2 or -1, falls
        // through to the balance string.
        return CommonUtils.getStringRes(payMethod==0? R.string.wechat_pay:
                payMethod==1? R.string.alipay : R.string.balance);
    }

    public static void payWith(PayCostVipBean vipBean, int payMethod){
        // Both trackers get the same bean and the same resolved method name.
        PayTracker.trackPay(vipBean, getPayMethodName(payMethod));
        BaiduTracker.logPurchase(vipBean, getPayMethodName(payMethod));
    }

    public static void startPayment(Context context, Activity activity){
        PayTracker.trackStart(context, activity);
        BaiduTracker.init(context);
    }

    public static void reportPayment(String out_trade_no){
        PayTracker.trackPayResult(out_trade_no);
        BaiduTracker.logRegister(out_trade_no);
    }
}
