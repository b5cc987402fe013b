/*
 * Sends app events to the BaiduAction SDK, but only when isBaidu reports the build as that
 * channel. Every public entry re-checks the channel, so on other channels the calls do nothing.
 * init has to run first, because it loads the native library, configures the SDK and sets the
 * current privacy consent. After that, logPurchase, logRegister and updatePrivacy can report to
 * the SDK. Events go out as JSON objects under fixed action names such as PURCHASE and REGISTER.
 */
package unnamed;

import android.content.Context;

import com.baidu.mobads.action.BaiduAction;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduTracker extends BaseUtils {

    public static void init(Context context) {
        if (isBaidu()) {
            // The native library is loaded before any BaiduAction call in this method.
            System.loadLibrary("msaoaidsec");
            BaiduAction.setPrintLog(MyApp.isTest());
            BaiduAction.init(context, 0L, "YOUR_BAIDU_APP_SECRET_KEY");
            BaiduAction.setActivateInterval(context, 7);
            // Privacy status is 1 when the user has accepted the privacy terms and 0 otherwise.
            // updatePrivacy can raise it to 1 later.
            if (AppSettings.isAcceptPrivacy()){
                BaiduAction.setPrivacyStatus(1);
            } else {
                BaiduAction.setPrivacyStatus(0);
            }
            AppLogger.debug("百度初始化:" );
        }
    }

    public static boolean isBaidu(){
        boolean isBaidu = LoginUtils.isBaiduChannel();
        logDebug("isBaidu?" + isBaidu);
        return isBaidu;
    }

    public static void logPurchase(PayCostVipBean bean, String payModeName){
        if (isBaidu() && bean != null){
            JSONObject params = new JSONObject();
            // If a JSONException occurs, no further keys are filled, but the action below is still
            // logged with the keys put so far.
            try {
                params.put("purchase_money", bean.getPayAmount());
                params.put("um_name",safeString(bean.getPayName()));
                params.put("um_code",safeString(bean.getPayCode()));
                params.put("um_type",payModeName);
                params.put("um_num",bean.getPayNumb()); //数量
                params.put("um_price",bean.getPayAmount()); //价格
            } catch (JSONException e) {
                logDebug("百度支付-err："+e);
            }
            BaiduAction.logAction("PURCHASE",params);
        }
    }

    public final void noOp() {
    }

    /**
     * Sends a sample purchase through logPurchase: amount 1100, quantity 1, and the pay method
     * name for index 0.
     */
    public static void logPurchaseTest(){
        String payModeName = PayLabels.getPayMethodName(0);
        PayCostVipBean bean = new PayCostVipBean();
        bean.setPayAmount(1100L);
        bean.setPayName("百度name");
        bean.setPayCode("百度code");
        bean.setPayNumb(1);
        logPurchase(bean, payModeName);
    }
    public static void updatePrivacy() {
        if (isBaidu()) {
            BaiduAction.setPrivacyStatus(1);
        }
    }

    public static void logRegister(String phone) {
        if (isBaidu()) {
            JSONObject params = new JSONObject();
            try {
                params.put("phone", phone);
            } catch (JSONException e) {
                logDebug("百度注册-err："+e);
            }
            BaiduAction.logAction("REGISTER", params);
        }
    }
    /**
     * Runs only for the side effect of logging the channel check.
     */
    public static void checkBaidu(){
        isBaidu();
    }
}
