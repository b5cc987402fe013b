/*
 * Collects buyer invoice details for a set of orders and submits them, then completes a WeChat
 * authorization and opens a mini program. On start it reads the order ids and reopen flag from the
 * launch bean and pre-fills the form, either from a given invoice or from the last-used details.
 * It also offers a history of past invoice titles. Submitting stores the returned invoice id and
 * key. Confirming the dialog requests a WeChat auth code, which `onEvent` receives and posts back
 * with that key. After the mini program returns, `onPendingRestart` shows a success dialog whose
 * dismissal closes the page.
 */
package com.xs.cross.telsato.ui.activity.my.other.Invoice;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.Callbacks.IndexTypeCallback;
import com.telsato.tools.Callbacks.ObjectIndexCallback;
import com.telsato.tools.Callbacks.StringCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.InvoiceDetailBean;
import com.xs.cross.telsato.bean.main.my.money.WxInvoiceBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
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
import unnamed.OptionDialog;
import unnamed.MyTypeSelectAdapter;
import unnamed.ShareUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

/**
 * Invoice entry screen; its fields hold the state that links the submit, authorization and resume
 * steps.
 */
public class AddInvoiceActivity extends BaseActivity {
    /**
     * Created only when the history list is non-empty; shown when `moreView` is clicked.
     */
    public OptionDialog myTypePopup;//历史开票信息选择
    public MyTypeSelectAdapter invoiceTypeAdapter;//普通发票 专票
    public MyTypeSelectAdapter buyerTypeAdapter;//企业 个人
    /**
     * Only name, tax number and email gate the confirm button; the other fields are optional.
     */
    public EditText buyerName, buyerTaxNo, buyerBankName, buyerBankAccount, buyerCompanyAddress, buyerEmail, buyerPhone;
    public RadiusTextView okButton13;
    /**
     * Comes from the launch bean and is sent unchanged as the `orderIds` parameter.
     */
    public List<String> orderIds = new ArrayList<>();//传入的订单id
    /**
     * Set from the launch bean, then overwritten by the submit response and passed to the success
     * dialog.
     */
    public String invoiceId;//重开 传入
    public View moreView;
    /**
     * Set only by a successful submit; `sendWxCodeToServer` sends it together with the WeChat
     * code.
     */
    public String invoiceKey;// 微信授权时使用
    public int invoiceType;
    /**
     * Once the user confirms the jump, this keeps `updateSubmitButton` from re-enabling the
     * button.
     */
    private boolean authPending;//已选择跳转授权

    /**
     * Set after the authorization response and consumed once in `onPendingRestart`.
     */
    public boolean submitSucceeded;//是否提交成功   用于恢复前台之后跳转
    public boolean isReopen;//重开 传入

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_invoice;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("填写开票信息");
        // Registration is what lets `onEvent` receive the WeChat code.
        initEventBus();
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(titleVisible)
                .setOnKeyboardListener(AddInvoiceActivity::onBarStateChanged)
                .init();
        // Without a launch bean the defaults stay: `isReopen` is false, `orderIds` is empty and
        // `invoiceId` is null.
        LastActivityBean lastBean = this.lastActivityBean;
        if (lastBean != null) {
            isReopen = lastBean.getMapB("isReopen");
            orderIds = this.lastActivityBean.getStringList();
            invoiceId = this.lastActivityBean.getId();
        }
        moreView = findViewById(R.id.view_more);
        buyerName = findViewById(R.id.et_buyerName);
        buyerTaxNo = findViewById(R.id.et_buyerTaxNo);
        buyerBankName = findViewById(R.id.et_buyerBankName);
        buyerBankAccount = findViewById(R.id.et_buyerBankAccount);
        buyerEmail = findViewById(R.id.et_buyerEmail);
        buyerCompanyAddress = findViewById(R.id.et_buyerCompanyAddress);
        buyerPhone = findViewById(R.id.et_buyerPhone);
        okButton13 = findViewById(R.id.rtv_ok);

        // Both adapters share one listener that only recomputes the button state.
        ObjectIndexCallback checkedObjectIndexListener = this::onTypeChanged;
        invoiceTypeAdapter =
                new MyTypeSelectAdapter(getContext(),
                        new ArrayList<>(),
                        checkedObjectIndexListener);
        // Option order matters because `fillInvoiceDetail` selects by position: position 0 is type
        // 2 and position 1 is type 1.
        invoiceTypeAdapter.setupRecyclerView(findViewById(R.id.rv_type), new MyTypeBean("电子普通发票").setType(2), new MyTypeBean("增值税专用发票").setType(1));
        buyerTypeAdapter =
                new MyTypeSelectAdapter(getContext(),
                        new ArrayList<>(),
                        checkedObjectIndexListener);
        // Here position 0 is enterprise (type 1) and position 1 is personal (type 2), the reverse
        // of the invoice-type list.
        buyerTypeAdapter.setupRecyclerView(findViewById(R.id.rv_rise), new MyTypeBean("企业").setType(1), new MyTypeBean("个人").setType(2));

        // Listeners are attached to exactly the three fields that `updateSubmitButton` checks.
        StringCallback inputListener = this::onInputChanged;
        TextViewHelper.addTextListener(buyerName, inputListener);
        TextViewHelper.addTextListener(buyerTaxNo, inputListener);
        TextViewHelper.addTextListener(buyerEmail, inputListener);
        okButton13.setOnClickListener(this::onOkClicked);
        // With empty fields and no selection, the button starts out disabled.
        updateSubmitButton();
    }

    @Override
    public void loadData() {
        // When reopening, the given invoice's details are loaded. Otherwise the last-used details
        // are loaded. Both paths fill the form through `fillInvoiceDetail`, and the history list
        // loads in either case.
        if (isReopen)
            loadInvoiceDetailById();
        else
            loadReopenInfo();
        loadMyTypes();
    }

    private void onTypeChanged(Object object, int index) {
        updateSubmitButton();
    }

    private void onInputChanged(String text) {
        updateSubmitButton();
    }

    private void onOkClicked(View v) {
        submitInvoice();//提交
    }

    /**
     * 发票抬头、纳税人识别号、邮箱均已填写，且发票类型和抬头类型均已选择时，才启用确认按钮。
     */
    public void updateSubmitButton() {
        boolean okInput = !StringUtils.hasEmptyText(buyerName, buyerTaxNo, buyerEmail);
        MyTypeBean invoiceTypeBean = SelectOptionUtils.getSelectedBean(invoiceTypeAdapter.getItems());
        MyTypeBean buyTypeBean = SelectOptionUtils.getSelectedBean(buyerTypeAdapter.getItems());
        // Both option groups need a selected item; `submitInvoice` relies on this when it reads
        // their types.
        boolean okAll = invoiceTypeBean != null && buyTypeBean != null;
        // Even a complete form stays disabled once authorization is pending.
        CommonUtils.setRadiusTextEnabled(okButton13, okInput && okAll && !authPending);
    }

    private void onInvoiceDetailLoaded(HttpReturnBean bean) {
        // Both detail loaders handle the response the same way: fill on success, otherwise show
        // the HTTP error.
        if (bean.isDataOk()) {
            InvoiceDetailBean detailBean = bean.getBean(InvoiceDetailBean.class);
            fillInvoiceDetail(detailBean);
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    private void onReopenDetailLoaded(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            InvoiceDetailBean detailBean = bean.getBean(InvoiceDetailBean.class);
            fillInvoiceDetail(detailBean);
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    private void onMyTypeListLoaded(HttpReturnBean bean) {
        Base0Activity.logMessage("接口返回：" + bean.getText());
        if (bean.isDataOk()) {
            // Each history entry wraps an `InvoiceDetailBean`, which the selection callback reads
            // back through `getObject`.
            List beans = bean.getMyTypeList(InvoiceDetailBean.class);
            if (beans.isEmpty()) {
                // An empty history hides the entry point, so the popup is never needed.
                TextViewHelper.setViewsVisible(false, moreView);
            } else {
                TextViewHelper.setViewsVisible(true, moreView);
                myTypePopup =
                        new OptionDialog(getContext(), new LDialogBean()
                                .setList(beans)
                                .setSelectMyTypeBean(new IndexTypeCallback() {
                                    @Override
                                    public void accept(int index, MyTypeBean bean) {
                                        InvoiceDetailBean object = (InvoiceDetailBean) bean.getObject();
                                        // Selecting a history entry refills the whole form; the
                                        // text listeners then re-evaluate the button.
                                        fillInvoiceDetailFrom(AddInvoiceActivity.this, object);
                                    }
                                }));
            }
            // Attached on any successful response, whether or not the list was empty.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myTypePopup.show();
                }
            });
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    private void handleSubmitResponse(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            InvoiceDetailBean beans = bean.getBean(InvoiceDetailBean.class);
            // A success status with no body only shows a retry toast, so no authorization dialog
            // appears.
            if (beans == null) {
                ToastUtils.showResId(R.string.err_data_retry);
            } else {
                // Both values must be stored before the dialog, because the later code exchange
                // and the success dialog read them.
                invoiceId = beans.getId();
                invoiceKey = beans.getInvoiceKey();
                DialogHelper.createCircularContentDialog(getContext(), new LDialogBean()
                        .setContent("发票信息已提交，请跳转至微信小程序授权")
                        .setButTextArr("跳转")
                        .setOk(new ActionCallback() {
                            @Override
                            public void accept() {
                                // The button is disabled and relabelled here, and `authPending`
                                // keeps it disabled on later input changes.
                                authPending = true;
                                okButton13.setText("已提交");
                                CommonUtils.setRadiusTextEnabled(okButton13, false);
                                launchWechatAuthFromDialog(AddInvoiceActivity.this);//请求微信授权
                            }
                        }));
            }
            //通知列表刷新
            CommonUtils.postEvent(new ListRefreshBBus("key_AddInvoice"));
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    private void handleWxInvoiceResponse(HttpReturnBean bean) {//微信授权结果
        Base0Activity.logMessage("接口返回：" + bean.getText());
        if (bean.isDataOk()) {
            WxInvoiceBean wxInvoiceBean = bean.getBean(WxInvoiceBean.class);
            // A successful status without a body does nothing: no flag is set and no mini program
            // opens.
            if (wxInvoiceBean != null) {
                submitSucceeded = true;    // 标记提交成功
                // Marks the page so that `onPendingRestart` runs when the user returns from the
                // mini program.
                setPendingRestart(true);    // 标记当前页面需要恢复跳转
                launchWxMiniProgram(wxInvoiceBean);
            }
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    public final void sendWxCodeToServer(String code) {//发送wxCode回服务器
        String url = ApiUrls.payInvoiceAuthorizeMini;
        HttpGetBean getBean = new HttpGetBean(url);
        // The server links this auth code to the invoice through `invoiceKey` from the submit
        // response.
        getBean.put("code", code);
        getBean.put("invoiceKey", invoiceKey);
        getBean.put("isApp", Integer.valueOf(1));
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::handleWxInvoiceResponse));
    }

    public final void submitInvoice() {
        String buyerEmailText = buyerEmail.getText().toString();
        // An invalid email ends the submission before any request is built.
        if (!StringUtils.checkEmailInput(buyerEmailText))
            return;
        String url = ApiUrls.payInvoice;
        HttpGetBean getBean = new HttpGetBean(url);
        MyTypeBean invoiceTypeBean = SelectOptionUtils.getSelectedBean(invoiceTypeAdapter.getItems());
        MyTypeBean buyTypeBean = SelectOptionUtils.getSelectedBean(buyerTypeAdapter.getItems());
        // Both selections are assumed to be present, as guaranteed while the button is enabled.
        invoiceType = invoiceTypeBean.getType();//普通发票 专票
        int buyType = buyTypeBean.getType();//企业 个人
        // The whole id list goes in as one parameter value.
        getBean.put("orderIds", orderIds);//传入
        getBean.put("invoiceType", Integer.valueOf(invoiceType));
        getBean.put("buyerType", Integer.valueOf(buyType));
        getBean.put("buyerName", buyerName.getText().toString());
        getBean.put("buyerTaxNo", buyerTaxNo.getText().toString());
        getBean.put("buyerBankName", buyerBankName.getText().toString());
        getBean.put("buyerBankAccount", buyerBankAccount.getText().toString());
        getBean.put("buyerEmail", buyerEmailText);
        getBean.put("buyerEmail", buyerEmailText);
        getBean.put("buyerCompanyAddress", buyerCompanyAddress.getText().toString());
        getBean.put("buyerPhone", buyerPhone.getText().toString());
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::handleSubmitResponse));
    }

    public final void loadInvoiceDetailById() {
        String url = ApiUrls.payInvoiceInfo;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("id", invoiceId);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::onInvoiceDetailLoaded));
    }

    public final void fillInvoiceDetail(InvoiceDetailBean detailBean) {
        if (detailBean != null) {
            if (detailBean.getInvoiceType() != null)
                invoiceTypeAdapter.setCheckedPosition(detailBean.getInvoiceType().intValue() == 2 ? 0 : 1);
            if (detailBean.getBuyerType() != null)
                buyerTypeAdapter.setCheckedPosition(detailBean.getBuyerType().intValue() == 2 ? 1 : 0);
            setTextOrEmpty(buyerEmail, detailBean.getBuyerEmail());
            setTextOrEmpty(buyerName, detailBean.getBuyerName());
            setTextOrEmpty(buyerTaxNo, detailBean.getBuyerTaxNo());
            setTextOrEmpty(buyerBankName, detailBean.getBuyerBankName());
            setTextOrEmpty(buyerBankAccount, detailBean.getBuyerBankAccount());
            setTextOrEmpty(buyerCompanyAddress, detailBean.getBuyerCompanyAddress());
            setTextOrEmpty(buyerPhone, detailBean.getBuyerPhone());
        }
    }

    @Override
    public void onPendingRestart() {
        super.onPendingRestart();
        if (submitSucceeded) {//提交成功则跳转
            // The flag is cleared before the dialog, so a later resume does not show it again.
            submitSucceeded = false;  // 重置，避免重复执行
            // Hides the bottom bar so the form cannot be submitted again behind the dialog.
            TextViewHelper.setViewsVisible(false, findViewById(R.id.ll_bottom_all));
            DialogHelper.createInvoiceOkDialog(getContext(), new LDialogBean()
                            .setTitle("发票提交成功")
                            .setContent("您可以进入详情\n页面查看相关发票进度")
                            .setId(invoiceId))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Dismissing the success dialog in any way closes the page.
                            finish();
                        }
                    });
        }
    }

    public final void loadReopenInfo() {//加载上次的开票信息
        String url = ApiUrls.payInvoiceLast;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::onReopenDetailLoaded));
    }

    public final void loadMyTypes() {//加载历史开票信息列表
        String url = ApiUrls.payInvoiceTitle;
        HttpGetBean getBean = new HttpGetBean(url);
        // Unlike the other requests, this one shows no loading dialog because it runs alongside
        // the detail load.
        getBean.setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::onMyTypeListLoaded));
    }

    /**
     * The event arrives on the main thread, so the request started from here begins on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxCodeEventBus event) {
        // Only login events with a non-empty code are forwarded; any other event is ignored.
        if (event.isLogin()) {
            String code = event.getCode();
            if (!TextUtils.isEmpty(code)) {
                sendWxCodeToServer(code);
            }
        }
    }

    public final void launchWxMiniProgram(WxInvoiceBean bean) {
        // Both the path and the user name come straight from the authorization response.
        String path = bean.getMiniprogram_path();
        String userName = bean.getMiniprogram_user_name();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 小程序的原始ID
        req.path = path;   // 拉起小程序页面的可带参路径
        req.miniprogramType = 0; // 正式版
        MyApp.getWxApi().sendReq(req);
    }

    public final void requestWechatAuth() {
        // If WeChat is missing, only a toast is shown. `authPending` was already set by the
        // caller, so the button stays disabled.
        if (ShareUtils.isWeChatInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // 发送获取微信授权请求
            MyApp.getWxApi().sendReq(req);
        } else {
            ToastUtils.showShort("请先安装微信");
        }
    }

    /**
     * A static wrapper called from the dialog's anonymous callback.
     */
    public static void launchWechatAuthFromDialog(AddInvoiceActivity activity) {
        activity.requestWechatAuth();
    }

    /**
     * A static wrapper called from the history popup's anonymous callback.
     */
    public static void fillInvoiceDetailFrom(AddInvoiceActivity activity, InvoiceDetailBean bean) {
        activity.fillInvoiceDetail(bean);
    }

    /**
     * The keyboard listener only logs; the dark flag and bar height are ignored.
     */
    public static void onBarStateChanged(boolean isDark, int barHeight) {
        Base0Activity.logMessage("AddInvoiceActivity");
    }
}
