/*
 * Lets the user pay for a WhatsApp business sender in one of three modes taken from the incoming
 * LastActivityBean: add a sub-account (-1), open a new WABA account (0) or renew an existing
 * sender (1). initView fixes the mode and builds the views. loadData then sends separate requests
 * for the price plans, the fee texts and, in renew mode, the current sender; every callback ends
 * in refreshSelection, so the pay button shows the selected plan's price whichever reply arrives
 * last. Org info arrives through the event bus and, together with a chosen plan, gates the pay
 * dialog. Balance payment posts the apply request directly, other methods go through the inherited
 * order flow, and both end in onPayResult, which routes by mode.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppFeeBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.main.my.money.PayRemarkBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import com.telsato.tools.Callbacks;
import unnamed.LoginUtils;
import unnamed.BaseItemAdapter;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.ViewHolder2;
import unnamed.AppLogger;
import unnamed.CountFormatter;
import unnamed.PayTypeDialog;
import com.telsato.tools.SendStatisticsHolder;
import com.telsato.tools.ApiRequests;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.AppSettings;
import unnamed.WhatsAppRouter;
import org.greenrobot.eventbus.Subscribe;
import com.telsato.tools.HttpUtils;
import unnamed.TextViewHelper;

public class OpenWhatsAppActivity extends BasePayActivity {
    //-1:添加子账号；0:开通WABA账号；1:续费
    public int openType;
    /**
     * Sender being renewed; it is sent with the order and with the balance-pay request whenever it
     * is non-empty.
     */
    public String senderId;
    /**
     * initView sets at most one of these three flags, matching openType -1, 0 or 1; any other
     * openType leaves all three false.
     */
    public boolean isRenew;
    public boolean isNewWaba;
    public boolean isAddSubAccount;
    /**
     * Filled by handleSenderResult in renew mode and posted as an event after a successful
     * renewal.
     */
    public SenderBean oldSenderBean;
    public WhatsAppFeeBean feeBean;
    //0:微信支付；1:支付宝支付；-1：余额支付
    public int payWay;
    public OrgInfoBean orgInfoBean;
    /**
     * Plans shown in the horizontal list; each MyTypeBean holds the PayCostVipBean as object, the
     * parsed remark as object2 and the plan length in months as imgId. The adapter is built over
     * this same list, so it is cleared and refilled in place, never replaced.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    public BaseItemAdapter adapter;
    public TextView tvOpenHint1, tvOpenHint2, tvOpenHint3, tvPayMoney;
    public RecyclerView recyclerView;
    public ApiRequests statusHelper;
    /**
     * Visible only when opening a new WABA account on the huawei channel; while visible it must be
     * checked before the pay dialog opens.
     */
    public CheckBox cbProtocol;
    public ImageView imgHead;
    public TextView tvShortName, tvSenderName, tvUserName, tvSenderValidTime;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_whats_app;
    }

    @Override
    public void initView() {
        // Looked up first because the openType 0 branch below changes its visibility.
        cbProtocol = findViewById(R.id.cb_protocol);
        //默认0WABA开通，1续费
        if (lastActivityBean != null) {
            openType = lastActivityBean.getType();
            senderId = lastActivityBean.getId();
            if (!lastActivityBean.getMap().isEmpty()) {
                openType = (int) lastActivityBean.getMapLong("type");
                senderId = lastActivityBean.getMapString("senderId");
            }
        }
        String title;
        if (openType == -1) {
            isAddSubAccount = true;
            findViewById(R.id.ll_type_add).setVisibility(View.VISIBLE);
            title = "添加子账号";
        } else if (openType == 0) {
            isNewWaba = true;
            if (LoginUtils.isChannel("huawei")) {
                cbProtocol.setVisibility(View.VISIBLE);
                cbProtocol.setChecked(false);
            }
            findViewById(R.id.ll_type_add).setVisibility(View.VISIBLE);
            title = "开通WABA账号";
        } else if (openType == 1) {
            isRenew = true;
            findViewById(R.id.ll_type1).setVisibility(View.VISIBLE);
            title = "账号续费";
        } else {
            title = "开通WABA账号";
        }
        // Renewal needs a sender, so without one the screen closes before any view setup or
        // request.
        if (isRenew && TextUtils.isEmpty(senderId)) {
            ToastUtils.showResId(R.string.err_id_null);
            finish();
            return;
        }
        setTitleText(title);
        getTitleView().setTextColor(CommonUtils.getColor2(R.color.color_512104));

        // Registering here lets onEvent receive OrgInfoBean, the only place orgInfoBean is
        // assigned.
        registerEventBus();
        // initHints writes default hint texts that loadFees later replaces, and initPlanList must
        // create the adapter before any plan reply, because that callback calls adapter.refresh.
        initHints();
        initPlanList();

        this.statusHelper = new ApiRequests();
        statusHelper.loadOrgInfo();

        imgHead = findViewById(R.id.img_head);
        tvShortName = findViewById(R.id.tv_short_name);
        tvSenderName = findViewById(R.id.tv_senderName);
        tvUserName = findViewById(R.id.tv_userName);
        tvSenderValidTime = findViewById(R.id.tv_senderValidTime);

        // The header with the user's avatar and name is filled only in the two opening modes;
        // renew mode shows the sender's details through showSenderInfo instead.
        if (isNewWaba || isAddSubAccount) {
            UserInfoBean userInfoBean = MyApp.getUserInfo();
            if (!userInfoBean.isNull()) {
                ImageLoader.load(getBaseActivity(), userInfoBean.getAvatar(), (ImageView) findViewById(R.id.img_head_add));
                setTextById(R.id.tv_name, userInfoBean.getShowName());
                setTextById(R.id.tv_text2, isNewWaba ? "暂未开通账号" : "开通享专属权益");
            }
        }

        tvPayMoney = findViewById(R.id.tv_select_text);
        tvPayMoney.setOnClickListener(this::onPayClick);
        findViewById(R.id.view_goWeChatServiceActivity).setOnClickListener(this::openWeChatService);
    }

    private void onPayClick(View view) {
        // Both a chosen plan and org info are needed because PayTypeDialog is given both. Until they
        // arrive, a tap only shows a loading toast.
        if (selectedPackage != null && orgInfoBean != null) {
            showPayDialog();
        } else {
            ToastUtils.showResId(R.string.get_data_ing);
        }
    }

    private void openWeChatService(View view) {
        startActivityWithLastBean(WeChatServiceActivity.class, new LastActivityBean());
    }

    /**
     * Sent as payScene by fillOrderParams; loadData sets 3 for renewal and 2 for the other modes.
     */
    public int payScene;

    public void setPayScene(int payScene) {
        this.payScene = payScene;
    }

    @Override
    public void loadData() {
        setPayScene(isRenew ? 3 : 2);
        loadPayPlans();
        loadFees();
        if (isRenew) {
            // Only renewal has an existing sender to show.
            loadSenderInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean bean) {
        // A null event is ignored, so earlier org info is kept.
        if (bean != null) {
            this.orgInfoBean = bean;
        }
    }

    @Override
    public void fillOrderParams(HttpGetBean bean) {
        bean.put("payScene", payScene);
        if (!TextUtils.isEmpty(senderId)) {
            bean.put("senderId", senderId);
        }
    }

    @Override
    public void onPayResult(boolean success, String msg) {
        // Called both by the inherited order flow and directly by requestRenew after a balance
        // payment. A failure does nothing here beyond the super call.
        super.onPayResult(success, msg);
        if (success) {
            // New account: closes WhatsAppOneActivity through an event and opens the application
            // screen with a summary text. With a pay amount of 99 paid by Alipay, the text is the
            // paid label, the currency symbol, the formatted 99 and a comma, then the Alipay name
            // and a line asking for the application details.
            if (openType == 0) {
                CommonUtils.postEvent(new CloseActivityBus(WhatsAppOneActivity.class.getName()));
                String paySuccess = "";
                if (selectedPackage != null) {
                    paySuccess = BaseActivity.getStringRes(R.string.actually_paid)
                            + BaseActivity.getStringRes(R.string.unit_price_symbol)
                            + CountFormatter.formatMoney(selectedPackage.getPayAmount())
                            + "，";
                }
                // This local shadows the payWay field, which holds the method chosen in the pay
                // dialog; any value other than 0 or 1 is named as balance payment.
                String payWay;
                if (this.payWay == 0) {
                    payWay = "微信支付";
                } else if (this.payWay == 1) {
                    payWay = "支付宝支付";
                } else {
                    payWay = "余额支付";
                }
                payWay += "\n支付成功后请先填写申请WhatsApp账号所需资料";
                LastActivityBean bean = new LastActivityBean();
                bean.put("content", paySuccess + payWay);
                startActivityWithLastBean(WhatsAppApplyStartActivity.class, bean);
                finish();
            } else if (openType == -1) {
                ToastUtils.showShort("开通子账号成功");
                // The sub-account case leaves the screen open and hands navigation to
                // WhatsAppRouter.
                WhatsAppRouter.onSubAccountOpened(getBaseActivity());
            } else if (openType == 1) {
                ToastUtils.showShort("续费成功");
                // Posts the sender loaded by handleSenderResult, so listeners receive the same
                // object this screen displayed.
                CommonUtils.postEvent(oldSenderBean);
                finish();
            }
        }
    }

    /**
     * Fetches the fee texts with no dialog and no HTTP-layer message, so the callback shows errors
     * itself. On success, the monthly fee replaces the first hint and the server's free-session
     * text replaces the default in the second hint.
     */
    public final void loadFees() {
        String url = ApiUrls.wsaFee;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<WhatsAppFeeBean>() {
        }.getType());
        HttpUtils.request(getBaseActivity(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    feeBean = (WhatsAppFeeBean) bean.getObjectBean();
                    if (feeBean != null) {
                        setTextOrEmpty(tvOpenHint1, "到期前自动按月续费¥" + CountFormatter.formatMoney(feeBean.getMonthFee()) + "/月，可在  WhatsApp-WA管理-账号管理-续费管理  取消自动续费");
                        TextViewHelper.setClickableBeans(tvOpenHint2, new TextColorBean("成功开通"),
                                new TextColorBean(feeBean.getFreeTxt(), R.color.color_732f06),
                                new TextColorBean("，查看"),
                                new TextColorBean("会话收费规则", R.color.my_theme_color).setOk(this::openCostDetail));
                        setTextById(R.id.tv_tools3_text2, feeBean.getFreeTxt2());
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs on success and on failure alike, so the pay button is refreshed whichever
                // reply comes last.
                refreshSelection();
            }

            private void openCostDetail() {
                ActivityNavigator.startActivityWithBean(getBaseActivity(), WhatsAppCostServiceActivity.class, new LastActivityBean().putB("isGoList"));
            }
        }));
    }

    /**
     * Fetches every plan, keeps those for the current mode and marks one as selected before
     * refreshing the list.
     */
    public final void loadPayPlans() {
        String url = ApiUrls.payCostWsa;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<PayCostVipBean>>() {
        }.getType());
        HttpUtils.request(getBaseActivity(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // The list is cleared before the result check, so a failed reply leaves an empty
                // list and a pay button with no plan.
                typeList.clear();
                if (bean.isDataOk()) {
                    List<PayCostVipBean> oriList = bean.getList(PayCostVipBean.class);
                    Gson gson = new Gson();
                    int selPosition = 0;
                    for (int i = 0; i < oriList.size(); i++) {
                        PayCostVipBean payCostBean = oriList.get(i);
                        // Only plans whose isNeverPay value equals openType are kept, so each mode
                        // lists its own plans. A plan whose remark is not valid JSON is dropped
                        // entirely.
                        if (payCostBean.getIsNeverPay() == openType) {
                            MyTypeBean typeBean = new MyTypeBean();
                            try {
                                PayRemarkBean whatsAppBean = gson.fromJson(payCostBean.getRemark(), PayRemarkBean.class);
                                typeBean.setObject(payCostBean);
                                typeBean.setObject2(whatsAppBean);
                                // The month count is stored in imgId and read back below to find
                                // the 12-month plan.
                                typeBean.setImgId((int) payCostBean.getWithMonth());
                                typeList.add(typeBean);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //续费时默认选中12个月的套餐
                    if (isRenew) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (typeList.get(i).getImgId() == 12) {
                                selPosition = i;
                                break;
                            }
                        }
                    }
                    // Guards the index 0 selection when no plan matched.
                    if (typeList.size() > 0) {
                        typeList.get(selPosition).setSelect(true);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                adapter.refresh();
                refreshSelection();
            }
        }));
    }

    private void onPaySelected(Object object) {
        // The clicked item is a MyTypeBean whose object is the plan.
        PayCostVipBean payBean = (PayCostVipBean) ((MyTypeBean) object).getObject();
        selectPayPlan(payBean);
    }

    public final void selectPayPlan(PayCostVipBean bean) {
        // selectedPackage is assigned even when null, and a null plan then makes onPayClick refuse
        // to open the dialog.
        this.selectedPackage = bean;
        if (bean == null) return;
        // For example, a pay amount of 99 shows as "立即支付 ¥" plus CountFormatter.formatMoney of 99.
        String paySuccess = "立即支付 ¥" + CountFormatter.formatMoney(bean.getPayAmount());
        tvPayMoney.setText(paySuccess);
    }

    public final void initHints() {
        tvOpenHint1 = findViewById(R.id.tv_hint1);
        tvOpenHint2 = findViewById(R.id.tv_hint2);
        tvOpenHint3 = findViewById(R.id.tv_hint3);
        // Default text shown until loadFees replaces it with the server's free-session text.
        TextViewHelper.setClickableBeans(tvOpenHint2,
                new TextColorBean("成功开通"),
                new TextColorBean("每月赠送1000轮免费会话", R.color.color_732f06),
                new TextColorBean("，查看"),
                new TextColorBean("会话收费规则", R.color.my_theme_color).setOk(this::openCostService));
        // Renewal shows a plain note; the other modes link to customer service.
        if (isRenew) {
            setTextOrEmpty(tvOpenHint3, "账号续费成功后，有效期将顺延");
        } else {
            TextViewHelper.setClickableBeans(tvOpenHint3,
                    new TextColorBean("支付成功后，将会有"),
                    new TextColorBean("专属客服", R.color.color_732f06).setOk(this::openCustomerService),
                    new TextColorBean("协助您开通账号"));
        }
        findViewById(R.id.tv_paymentUrl).setOnClickListener(this::openPayAgreement);
    }

    private void openCustomerService() {
        ActivityNavigator.startActivitySimple(getBaseActivity(), WeChatServiceActivity.class);
    }

    private void openCostService() {
        ActivityNavigator.startActivityWithBean(getBaseActivity(), WhatsAppCostServiceActivity.class, new LastActivityBean().putB("isGoList"));
    }

    private void openPayAgreement(View view) {
        ActivityNavigator.openWebView(getBaseActivity(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
    }

    public final void initPlanList() {
        // Binds one plan card: the selected card gets the theme border and highlighted text
        // colours.
        adapter = new BaseItemAdapter(getBaseActivity(), typeList, R.layout.item_open_whats_app) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {
                boolean isSelect = myTypeBean.isSelect();
                PayCostVipBean bean = (PayCostVipBean) myTypeBean.getObject();
                PayRemarkBean whatsAppBean = (PayRemarkBean) myTypeBean.getObject2();

                RadiusLinearLayout rllItem = (RadiusLinearLayout) holder.getView(R.id.rll_item);
                rllItem.setColorResIds(isSelect ? R.color.my_theme_color : R.color.color_14000000, R.color.white);
                TextView tvTop = (TextView) holder.getView(R.id.tv_top);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvMoneyUnit = (TextView) holder.getView(R.id.tv_money_unit);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                TextView tvTip = (TextView) holder.getView(R.id.tv_Tip);
                TextView tvTipDel = (TextView) holder.getView(R.id.tv_TipDel);
                RadiusTextView tvBottom = (RadiusTextView) holder.getView(R.id.rtv_text);

                holder.setText(tvMoney, CountFormatter.formatMoney(bean.getPayAmount()));
                // Without a parsed remark only the price is bound, and the card's other texts are
                // left as they are.
                if (whatsAppBean == null) {
                    AppLogger.debug("WhatsAppOpenTextBean空了");
                } else {
                    setTextOrHide(tvTop, whatsAppBean.getTop());
                    setTextOrHide(tvName, whatsAppBean.getName());
                    setTextOrHide(tvTipDel, whatsAppBean.getTipDel());
                    // The plain tip is shown only when there is no struck-through text, so a card
                    // never shows both.
                    if (TextUtils.isEmpty(whatsAppBean.getTipDel())) {
                        setTextOrHide(tvTip, whatsAppBean.getTip());
                    } else {
                        setTextOrHide(tvTip, "");
                    }
                    TextViewHelper.setStrikeThrough(tvTipDel);
                    setTextOrHide(tvBottom, whatsAppBean.getBottom());
                }

                // Selected cards use color_732f06 for name, unit and price, and other cards use
                // textColor_a3000000.
                textColor = R.color.textColor_a3000000;
                selectTextColor = R.color.color_732f06;
                tvName.setTextColor(CommonUtils.getColor2(isSelect ? selectTextColor : textColor));
                tvMoneyUnit.setTextColor(CommonUtils.getColor2(isSelect ? selectTextColor : textColor));
                tvMoney.setTextColor(CommonUtils.getColor2(isSelect ? selectTextColor : textColor));
                TextViewHelper.applyBodyFont(tvMoney);
                applySelectStyle(rllItem, myTypeBean);
                bindPosition(holder, position);
            }
        };
        adapter.onItemClickListener = this::onPaySelected;
        adapter.selectCancelable = false;
        recyclerView = findViewById(R.id.recycler_view);
        // Plans scroll sideways in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Empty text hides the view with INVISIBLE, which keeps its layout space, and clears the old
     * text.
     */
    public static void setTextOrHide(TextView view, String text) {
        if (StringUtils.anyEmpty(text)) {
            view.setText("");
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void loadSenderInfo() {
        // The result goes to handleSenderResult, which also refreshes the pay button.
        SendStatisticsHolder.findSenderBean(getBaseActivity(), senderId, false, this::handleSenderResult);
    }

    /**
     * A successful reply with no sender closes the screen. A failed reply only shows the error and
     * keeps the screen open with the sender's details unfilled.
     */
    private void handleSenderResult(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            oldSenderBean = (SenderBean) bean.getObjectBean();
            if (oldSenderBean == null) {
                ToastUtils.showResId(R.string.err_data_retry);
                finish();
                return;
            }
            showSenderInfo(oldSenderBean);
        } else {
            ToastUtils.showHttpError(bean);
        }
        refreshSelection();
    }

    public final void showSenderInfo(SenderBean bean) {
        // Does nothing without a sender; the avatar, names and valid time otherwise come from it.
        if (bean == null) return;
        ImageLoader.load(getBaseActivity(), bean.getSenderAvatar(), imgHead);
        setTextById(R.id.tv_short_name, bean.getSenderShortname());
        setTextOrEmpty(tvSenderName, bean.getSenderName());
        setTextOrEmpty(tvUserName, bean.getShowName());
        setTextOrEmpty(tvSenderValidTime, DateUtils.formatTime(bean.getSenderValidTime()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Re-applies the first selected plan to selectedPackage and the pay button. It is skipped once
     * the activity is finishing or when no plans were loaded, and it changes nothing if no item is
     * selected.
     */
    public void refreshSelection() {
        if (!isFinishing() && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).isSelect()) {
                    selectPayPlan((PayCostVipBean) typeList.get(i).getObject());
                    return;
                }
            }
        }
    }

    public void showPayDialog() {
        // The checkbox is a gate only while visible, which happens only in new-account mode on the
        // huawei channel.
        if (cbProtocol.getVisibility() == View.VISIBLE && !cbProtocol.isChecked()) {
            ToastUtils.showShort("请先同意自动续费");
            return;
        }
        PayTypeDialog payDialog = new PayTypeDialog(getBaseActivity(), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                MyTypeBean t = (MyTypeBean) object;
                // Stored in the field so onPayResult can name the method in the new-account
                // summary.
                payWay = t.getIndex();
                //0:微信支付；1:支付宝支付；-1：余额支付
                if (payWay == -1) {
                    startRenew(OpenWhatsAppActivity.this);
                } else {
                    createOrder(t.getIndex());
                }
            }
        });
        // The dialog receives both values that onPayClick checked for null.
        payDialog.org = orgInfoBean;
        payDialog.payCost = selectedPackage;
        payDialog.show();
    }

    public static void startRenew(OpenWhatsAppActivity activity) {
        activity.requestRenew();
    }

    /**
     * Posts the chosen plan id, plus senderId when present, to the apply endpoint with a progress
     * dialog. It reads selectedPackage, which onPayClick checks before the dialog opens.
     */
    public final void requestRenew() {
        String url = ApiUrls.wsaApply;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("costId", selectedPackage.getId());
        if (!TextUtils.isEmpty(senderId)) {
            bean.put("senderId", senderId);
        }
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getBaseActivity(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    // Success on the apply endpoint counts as a completed payment, so onPayResult
                    // routes it the same way as an order payment.
                    onPayResult(true, null);
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }
}
