/*
 * Runs in-app purchases. A dialog picks a package or sub-account amount, and createOrder posts the
 * order. The returned order number is exchanged for WeChat or Alipay SDK parameters, and then that
 * SDK is launched. selectedPackage holds the current choice, and payType is set through
 * selectPayType; getPayDescription and onPayResult read them. Alipay's payV2 returns its result
 * map directly, so it runs on a worker thread and passes the result back through payHandler.
 * PayResult events arriving from the event bus are the other path into onPayResult. The event bus
 * is registered in onCreate and unregistered in onDestroy, which also drops pending handler
 * messages.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.AlipayPayBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.main.my.money.WxPayBean;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.PayOkBus;
import com.xs.cross.telsato.bean.other.event.UserBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.money.PayBean;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountPurchaseDialog;
import unnamed.ApiUrls;
import unnamed.CountFormatter;
import unnamed.PayLabels;
import unnamed.PayResult;
import unnamed.PayTypeDialog;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

public abstract class BasePayActivity extends BaseAddFragmentActivity {
    /**
     * Set by either dialog callback. createOrder refuses to run while this is null.
     */
    public PayCostVipBean selectedPackage;
    /**
     * Created on the first requestPackagePay and cleared after each order response, so the next
     * request builds a new dialog.
     */
    public PayTypeDialog payRequestTask;
    public AccountPurchaseDialog accountPurchaseTask;
    /**
     * Stays -1 until selectPayType runs. Any value other than 0 or 1 is described as balance
     * payment.
     */
    public int payType = -1;

    public final Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what == 2 marks the Alipay result map sent by payWithAlipaySdk. Other messages are
            // ignored.
            if (msg.what == 2) {
                @SuppressWarnings("unchecked")
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                String statusCode = StringUtils.safeGet(payResult, "resultStatus");
                // Only a resultStatus of "9000" counts as success. Any other status passes the
                // memo on as the failure text.
                if ("9000".equals(statusCode)) {
                    onPayResult(true, "");
                } else {
                    String failReason = StringUtils.safeGet(payResult, "memo");
                    onPayResult(false, failReason);
                }
            }
        }
    };

    @Override
    public BasePayActivity getBaseActivity() {
        return this;
    }

    /**
     * payType is updated in both cases. The method returns true only when the chosen index is -1.
     */
    public boolean selectPayType(MyTypeBean bean) {
        payType = bean.getIndex();
        if (payType == -1) return true;
        return false;
    }

    /**
     * Starts and then at once stops the SDK manager. onPayResult calls this 1000 ms after its own
     * start/stop.
     */
    public static void refreshAfterPay() {
        MyApp.startSdkManager();
        MyApp.stopSdkManager();
    }

    public void requestPackagePay() {
        // The first call only builds the dialog and returns without showing it. Later calls show
        // it once its data is ready.
        if (payRequestTask == null) {
            payRequestTask = new PayTypeDialog(getContext(), new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object t) {
                    if (t instanceof MyTypeBean) {
                        MyTypeBean bean = (MyTypeBean) t;
                        // The dialog's index chooses the channel in createOrder: 0 is WeChat, and
                        // anything else is Alipay.
                        selectedPackage = (PayCostVipBean) bean.getObject();
                        createOrder(bean.getIndex());
                    }
                }
            });
            return;
        }
        if (payRequestTask.isDataReady()) {
            payRequestTask.showDialog();
        }
    }

    public void requestAccountPurchase() {
        if (accountPurchaseTask == null) {
            // This is built on the first call only. Later calls show it directly, with no
            // readiness check.
            accountPurchaseTask = new AccountPurchaseDialog(getContext(), new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object t) {
                    if (t instanceof MyTypeBean) {
                        MyTypeBean bean = (MyTypeBean) t;
                        // A fresh package is built on each confirm, with payType 3, the dialog's
                        // amount and quantity, and a name derived from the amount.
                        selectedPackage = new PayCostVipBean();
                        selectedPackage.setPayAmount(accountPurchaseTask.getAmount());
                        selectedPackage.setPayType(3);
                        // The amount is divided by 100 for the label. For example, 5000 gives
                        // "购买子账号50元".
                        selectedPackage.setPayName("购买子账号" + accountPurchaseTask.getAmount() / 100L + "元");
                        selectedPackage.setPayNumb(accountPurchaseTask.getNumber());

                        createOrder(bean.getIndex());
                    }
                }
            });
            return;
        }
        accountPurchaseTask.showDialog();
    }

    /**
     * Example: payType 1 with a formatted price of 9.90 gives "实付¥9.90，支付宝支付". With no
     * selectedPackage the result is empty.
     */
    public String getPayDescription() {
        if (selectedPackage != null) {
            String des = "";
            if (payType == 0) {
                des += "，微信支付";
            } else if (payType == 1) {
                des += "，支付宝支付";
            } else {
                des += "，余额支付";
            }
            String price = CountFormatter.formatPrice(selectedPackage.getPayAmount());
            price = "实付¥" + price;
            return price + des;
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ApiRequests().loadOrgInfo();
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // Passing null removes every message queued at this point, so a queued Alipay result is
        // not handled after destruction.
        if (payHandler != null) {
            //清除异步消息
            payHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResult evt) {
        // A result code of 0 is success, and the event's memo becomes the failure text otherwise.
        onPayResult(evt.getResultCode() == 0, evt.getMemo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBus evt) {
        onUserUpdated();
    }

    /**
     * Hook for subclasses, called on each UserBus event. It does nothing here.
     */
    public void onUserUpdated() {

    }

    public void createOrder(int index) {
        // The order is built entirely from selectedPackage, so without it nothing is sent.
        if (selectedPackage == null) {
            ToastUtils.showResId(R.string.please_select_package);
            return;
        }
        HttpGetBean http = new HttpGetBean(ApiUrls.payOrder);
        http.put("payCode", selectedPackage.getPayCode());
        http.put("payName", selectedPackage.getPayName());
        http.put("payType", selectedPackage.getPayType());
        http.put("payAmount", selectedPackage.getPayAmount());
        http.put("payNumb", selectedPackage.getPayNumb());

        // Subclasses add fields here, after the base fields and before the request is sent.
        fillOrderParams(http);

        // The request's own dialog and message are switched off. This loading dialog stays up
        // until fetchWechatOrder or fetchAlipayOrder finishes, or is hidden below on error.
        showLoadingDialog();
        http.setShowDialog(false).setShowMsg(false).setPost();
        http.setTypeBean(PayBean.class);
        HttpUtils.request(getContext(), http.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // Cleared whatever the result, so requestPackagePay recreates the dialog next
                // time.
                payRequestTask = null;
                if (result.isDataOk()) {
                    PayBean payBean = (PayBean) result.getObjectBean();
                    // index is the value the dialog passed to createOrder.
                    if (index == 0) {
                        startWechatOrder(BasePayActivity.this, payBean.getOrderNo());
                    } else {
                        startAlipayOrder(BasePayActivity.this, payBean.getOrderNo());
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * Empty by default, so the order carries only the five base fields.
     */
    public void fillOrderParams(HttpGetBean http) {
        //子类添加参数
    }

    /**
     * The three static helpers forward to the instance methods on the given activity.
     */
    public static void startWechatOrder(BasePayActivity activity, String orderNo) {
        activity.fetchWechatOrder(orderNo);
    }

    public static void startAlipayOrder(BasePayActivity activity, String orderNo) {
        activity.fetchAlipayOrder(orderNo);
    }

    public static void startWechatPay(BasePayActivity activity, WxPayBean wxPayBean) {
        activity.launchWechatSdk(wxPayBean);
    }

    public final void fetchWechatOrder(String orderNo) {
        HttpGetBean http = new HttpGetBean(ApiUrls.payAppWxpay);
        http.put("orderNo", orderNo);
        http.setShowDialog(false).setShowMsg(false).setPost();
        http.setTypeBean(WxPayBean.class);
        HttpUtils.request(getContext(), http.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // This hides the loading dialog shown in createOrder, whatever the outcome.
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    WxPayBean wxPayBean = (WxPayBean) result.getObjectBean();
                    // A successful response with no body is treated as a retryable data error.
                    if (wxPayBean == null) {
                        ToastUtils.showResId(R.string.err_data_retry);
                    } else {
                        BasePayActivity.startWechatPay(BasePayActivity.this, wxPayBean);
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    public final void launchWechatSdk(WxPayBean wxPayBean) {
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        // Appending "" turns the value into a String, and a null nonce becomes the text "null".
        request.nonceStr = wxPayBean.getNoncestr() + "";
        request.timeStamp = String.valueOf(wxPayBean.getTimestamp());
        request.packageValue = wxPayBean.getPackageX();
        request.sign = wxPayBean.getSign();
        // The app id from the server response is used to create the API and to register it before
        // each request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getBaseActivity().getApplicationContext(), request.appId);
        msgApi.registerApp(request.appId);
        msgApi.sendReq(request);//开始发送命令
    }

    public final void fetchAlipayOrder(String orderNo) {
        HttpGetBean http = new HttpGetBean(ApiUrls.payAppAlipay);
        http.put("orderNo", orderNo);
        http.setShowDialog(false).setShowMsg(false).setPost();
        http.setTypeBean(AlipayPayBean.class);
        HttpUtils.request(getContext(), http.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    AlipayPayBean alipayPayBean = (AlipayPayBean) result.getObjectBean();
                    if (alipayPayBean == null) {
                        ToastUtils.showResId(R.string.err_data_retry);
                    } else {
                        launchAlipaySdk(alipayPayBean);
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    public void launchAlipaySdk(AlipayPayBean alipayPayBean) {
        String orderInfo = alipayPayBean.getOrderStr();
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtils.showShort("订单为空");
            return;
        }
        // payV2 returns its result only when the Alipay flow ends, so it runs on a new thread to
        // keep the UI thread free.
        Runnable payRunnable = () -> payWithAlipaySdk(orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWithAlipaySdk(String orderInfo) {
        PayTask payTask = new PayTask(this);
        Map<String, String> result = payTask.payV2(orderInfo, true);
        // The what value 2 is the one payHandler checks to route this map to onPayResult.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }

    public void onPayResult(boolean resultOk, String errMsg) {
        // On success, PayOkBus is broadcast, the rights fetch time is reset to 0, and the payment
        // is recorded with the current package and payType.
        if (resultOk) {
            LiveDataBus.send(new PayOkBus());
            AccountUtils.setRightsFetchTime(0L);
            PayLabels.payWith(selectedPackage, payType);
        }
        if (resultOk) {
            MyApp.startSdkManager();
            MyApp.stopSdkManager();
            // The SDK manager is started and stopped now and once more 1000 ms later through
            // refreshAfterPay.
            new Handler(Looper.getMainLooper()).postDelayed(() -> BasePayActivity.refreshAfterPay(), 1000);
        } else {
            // An empty errMsg falls back to a generic network error message.
            ToastUtils.showShort(StringUtils.firstNonEmptyOf(errMsg, "网络错误，请稍后重试"));
        }
    }

}
