/*
 * Shows one invoice's details and progress and drives the WeChat authorization needed to issue it.
 * initView reads the invoice id from the launch bean and sets up the progress list. loadData posts
 * that id to the info endpoint, and onDetailResult stores the parsed bean and passes it to
 * showInvoiceDetail, which fills the progress steps, the field texts and the three bottom buttons
 * by status. Authorization runs as a chain: requestWxAuth sends a WeChat SendAuth request, the
 * returned code arrives through the WxCodeEventBus subscriber, submitWxCode posts it with the
 * stored invoiceKey, and a successful reply launches the invoicing mini program and arms a reload
 * for when the user returns. invoiceKey is assigned only in showInvoiceDetail, so the code submit
 * depends on a detail load having happened first.
 */
package com.xs.cross.telsato.ui.activity.my.other.Invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.InvoiceDetailBean;
import com.xs.cross.telsato.bean.main.my.money.WxInvoiceBean;
import com.xs.cross.telsato.bean.other.event.WxCodeEventBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.InvoiceStatusAdapter;
import unnamed.ShareUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Taken from lastActivityBean in initView and sent as "id" by the detail load and the resend,
     * and passed on when reopening.
     */
    public String invoiceId;
    /**
     * Holds the last successfully parsed detail. After a failed load it keeps its earlier value,
     * which is null at first, and that value is drawn again.
     */
    public InvoiceDetailBean detailBean;
    /**
     * Copied from the detail bean on each display and sent alongside the WeChat code in
     * submitWxCode.
     */
    public String invoiceKey;
    /**
     * Set to true only after the authorize call returns a mini program bean, and it gates the
     * reload in onPendingRestart. Nothing in this class sets it back to false.
     */
    public boolean isAuthorizing;

    public InvoiceStatusAdapter statusAdapter;
    /**
     * Backs the progress adapter. It is cleared and rebuilt with exactly three steps on every
     * showInvoiceDetail call.
     */
    public List<MyTypeBean> statusList = new ArrayList<>();

    public RadiusTextView rtvResend, rtvReopen, rtvLook;
    public View llBottomAll;
    public EditText etEmail;

    @Override
    public void initView() {
        setTitleText("发票详情");

        // If the screen was opened without a launch bean, invoiceId stays null.
        if (lastActivityBean != null) {
            this.invoiceId = lastActivityBean.getId();
        }

        this.rtvResend = findViewById(R.id.rtv_resend);
        this.rtvReopen = findViewById(R.id.rtv_reopen);
        this.rtvLook = findViewById(R.id.rtv_look);
        this.llBottomAll = findViewById(R.id.ll_bottom_all);
        this.etEmail = findViewById(R.id.et_email);

        // The adapter's callback lets a row inside the progress list start the same WeChat
        // authorization as the bottom button.
        statusAdapter = new InvoiceStatusAdapter(getContext(), statusList, () -> {
            requestWxAuth();
        });

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(statusAdapter);
    }

    public final void requestWxAuth() {
        //授权

        //检查是否安装微信
        if (ShareUtils.isWeChatInstalled()) {
            //发送授权号
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the snsapi_userinfo scope. The authorization code is handled when it
            // arrives as a WxCodeEventBus event in onEvent.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            MyApp.getWxApi().sendReq(req);
        } else {
            ToastUtils.showShort("请先安装微信");
        }
    }

    /**
     * Example traces: status 0 gives 已提交, 待授权, 已开票, relabels the look button 确定授权 and enables only
     * that button. Status 3 gives 已提交, 开票中, then 开票失败 with the server remark or the fallback text,
     * and enables only reopen. A null bean hides the bottom bar and leaves everything else as it
     * was.
     */
    public final void showInvoiceDetail(InvoiceDetailBean bean) {
        if (bean != null) {
            llBottomAll.setVisibility(View.VISIBLE);
            invoiceKey = bean.getInvoiceKey();

            //0待授权 1开票中 2已开票 3开票失败
            int invoiceStatus = bean.getInvoiceStatus();
            boolean isWait = invoiceStatus == 0;
            boolean isIng = invoiceStatus == 1;
            boolean isSuccess = invoiceStatus == 2;
            boolean isFail = invoiceStatus == 3;

            // Clearing first keeps repeated loads, such as the reload after authorization, from
            // stacking extra steps.
            statusList.clear();

            //底部按钮
            if (isWait || isIng) {
                // Only statuses 0 and 1 relabel this button. For other statuses the text is left
                // as it already is.
                rtvLook.setText("确定授权");
            }

            //开票进度
            statusList.add(new MyTypeBean("已提交", "您已成功提交发票信息"));
            if (isFail || isSuccess) {
                statusList.add(new MyTypeBean("开票中", "正在快马加鞭为您开票"));
            } else if (isIng) {
                statusList.add(new MyTypeBean("开票中", "若未确认授权，请"));
            } else {
                statusList.add(new MyTypeBean("待授权", "跳转至微信进行授权"));
            }
            if (isFail) {
                statusList.add(new MyTypeBean("开票失败", StringUtils.firstNonEmptyOf(bean.getRemark(), "开票失败，请联系客服")));
            } else {
                statusList.add(new MyTypeBean("已开票", "发票已成功开出，请前往邮箱查收"));
            }

            // The adapter receives the stored detailBean, which is the same object onDetailResult
            // passes in as bean.
            statusAdapter.setDetailBean(detailBean);
            statusAdapter.refresh();

            //发票信息
            if (bean.getInvoiceType() != null) {
                // Type 2 shows 电子普通发票 and any other non-null value shows 增值税专用发票. A null type
                // leaves the text unchanged.
                setTextById(R.id.tv_invoiceType, bean.getInvoiceType() == 2 ? "电子普通发票" : "增值税专用发票");
            }
            if (bean.getBuyerType() != null) {
                // Buyer type 1 shows 企业 and any other non-null value shows 个人.
                setTextById(R.id.tv_buyerType, bean.getBuyerType() == 1 ? "企业" : "个人");
            }
            setTextById(R.id.tv_content, bean.getInfoText());
            // The email goes into an editable field, and resendInvoice reads whatever is typed
            // there, so the user can change the address before resending.
            setTextOrEmpty(etEmail, bean.getBuyerEmail());
            setTextById(R.id.tv_buyerName, bean.getBuyerName());
            setTextById(R.id.tv_buyerTaxNo, bean.getBuyerTaxNo());
            setTextById(R.id.tv_buyerBankName, bean.getBuyerBankName());
            setTextById(R.id.tv_buyerBankAccount, bean.getBuyerBankAccount());
            setTextById(R.id.tv_buyerCompanyAddress, bean.getBuyerCompanyAddress());
            setTextById(R.id.tv_buyerPhone, bean.getBuyerPhone());

            //底部按钮
            rtvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWait || isIng) {
                        //授权
                        requestWxAuth();
                    } else if (isSuccess) {
                        //查看发票
                        String url = bean.getInvoicePdfUrl();
                        DialogHelper.createInvoiceImageDialog(getContext(),
                                new LDialogBean()
                                        .setUrl(url));
                    }
                }
            });
            rtvReopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the order id of every line item so AddInvoiceActivity can reopen an
                    // invoice for the same orders, flagged with isReopen and carrying the current
                    // invoice id.
                    List<String> orderIdList = new ArrayList<>();
                    for (InvoiceDetailBean.InfoBean item : bean.getList()) {
                        orderIdList.add(item.getOrderId());
                    }
                    startActivityWithLastBean(AddInvoiceActivity.class,
                            new LastActivityBean()
                                    .setId(invoiceId)
                                    .setStringList(orderIdList)
                                    .putB("isReopen"));
                }
            });
            rtvResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The resend request is sent only after the user confirms the hint dialog.
                    DialogHelper.createCircularHintDialog(getContext(),
                            new LDialogBean()
                                    .setContent("重新发送到您的电子邮箱")
                                    .setOk(new Callbacks.ActionCallback() {
                                        @Override
                                        public void accept() {
                                            resendInvoice();
                                        }
                                    }));
                }
            });

            //底部按钮显示隐藏
            CommonUtils.setViewEnabled(rtvResend, isSuccess);
            CommonUtils.setViewEnabled(rtvReopen, isFail);
            CommonUtils.setViewEnabled(rtvLook, isSuccess || isWait);


        } else {
            // This branch is reached when no detail has been parsed yet, for example when the
            // first load failed.
            llBottomAll.setVisibility(View.GONE);
        }
    }

    public final void resendInvoice() {
        String email = etEmail.getText().toString();
        // Stops here when the typed email fails the format check; the invoice id and the typed
        // email are sent.
        if (!StringUtils.checkEmailInput(email)) {
            return;
        }

        String url = ApiUrls.payInvoiceSend;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id", invoiceId);
        bean.put("buyerEmail", email);
        // Shows a loading dialog and suppresses the helper's own message, and the outcome is
        // reported in onResendResult.
        bean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), bean
                .setOnFinish(result -> {
                    onResendResult(result);
                }));
    }

    public static void onResendResult(HttpReturnBean result) {
        // A data-ok reply shows the generic success toast, and anything else shows the HTTP error
        // toast.
        if (result.isDataOk()) {
            ToastUtils.showResId(R.string.success);
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    /**
     * Called from loadData on first display and from onPendingRestart after the user returns from
     * the mini program.
     */
    public final void loadInvoiceDetail() {
        String url = ApiUrls.payInvoiceInfo;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id", invoiceId);
        bean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), bean
                .setOnFinish(result -> {
                    onDetailResult(result);
                }));
    }

    public final void submitWxCode(String code) {
        String url = ApiUrls.payInvoiceAuthorizeMini;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("code", code);
        // invoiceKey is null here if no detail has been displayed yet.
        bean.put("invoiceKey", invoiceKey);
        bean.put("isApp", 1);
        bean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), bean
                .setOnFinish(result -> {
                    onAuthorizeResult(result);
                }));
    }

    private void onAuthorizeResult(HttpReturnBean result) {
        // Logs the raw response text before parsing.
        Base0Activity.logMessage("接口返回：" + result.getText());
        if (result.isDataOk()) {
            WxInvoiceBean bean = result.getBean(WxInvoiceBean.class);
            // A successful reply that yields no WxInvoiceBean does nothing further.
            if (bean != null) {
                isAuthorizing = true;
                // Both flags are set before launching so that returning to this screen triggers a
                // reload of the detail.
                setPendingRestart(true);
                //拉起微信开票小程序
                launchInvoiceMiniProgram(bean);
            }
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    public final void launchInvoiceMiniProgram(WxInvoiceBean bean) {
        // The bean's miniprogram_path becomes the request path and miniprogram_user_name becomes
        // its userName, targeting the release build of the mini program.
        String originId = bean.getMiniprogram_path();
        String appId = bean.getMiniprogram_user_name();

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = originId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        MyApp.getWxApi().sendReq(req);
    }

    @Override
    public void onPendingRestart() {
        super.onPendingRestart();
        //授权后返回页面时刷新详情
        if (isAuthorizing) {
            loadInvoiceDetail();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invoice_detail;
    }

    private void onDetailResult(HttpReturnBean result) {
        //读取发票详情
        Base0Activity.logMessage("接口返回：" + result.getText());

        if (result.isDataOk()) {
            // getBean may yield null, in which case showInvoiceDetail hides the bottom bar.
            detailBean = result.getBean(InvoiceDetailBean.class);

        } else {
            ToastUtils.showHttpError(result);
        }
        // Runs on both branches, so a failed reload redraws the previous detail or hides the bar.
        showInvoiceDetail(detailBean);
    }

    @Override
    public void loadData() {
        loadInvoiceDetail();
    }

    /**
     * Delivered on the main thread because the handler starts a request that shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxCodeEventBus codeEventBus) {
        // Events whose isLogin() is false, and empty codes, are ignored.
        if (codeEventBus.isLogin()) {
            //获取微信返回code
            String code = codeEventBus.getCode();
            if (!TextUtils.isEmpty(code)) {
                //提交给接口
                submitWxCode(code);
            }
        }
    }

    /**
     * Static forwarders to the instance methods, each of which needs a live activity.
     */
    public static void callRequestWxAuth(InvoiceDetailActivity activity) {
        activity.requestWxAuth();
    }

    public static void callResendInvoice(InvoiceDetailActivity activity) {
        activity.resendInvoice();
    }


}
