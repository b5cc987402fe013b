/*
 * Lets the user open a new WhatsApp sender account, either by free self-service application or by
 * paying for a package. loadData fires five background requests whose callbacks fill the option
 * list, the hint texts, the daily quota and the pending-application flag. Each callback reports
 * through onRequestDone, and once all have reported the free option is shown by default.
 * showCostInfo switches between the free and paid layouts and records the inherited
 * selectedPackage, which the action button reads to decide between the self-apply request and the
 * payment dialog. The payment dialog needs orgInfoBean, which arrives as an EventBus event after
 * loadOrgInfo is started in initView.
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
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.main.my.money.PayRemarkBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.BaseItemAdapter;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.LoginUtils;
import unnamed.PayTypeDialog;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.telsato.tools.Callbacks;

public class SenderOpenActivity extends BasePayActivity {
    /**
     * Horizontal option list: index 0 is always the free entry added in initTypeList, and the paid
     * entry built from the first package of the isSelfRegist=2 request is appended after it.
     */
    public List<MyTypeBean> typeBeans = new ArrayList<>();
    public BaseItemAdapter<MyTypeBean> adapter;
    public RecyclerView recyclerView;
    public ApiRequests apiRequests;
    public OrgInfoBean orgInfoBean;
    public TextView tv_hint1, tv_hint2, tv_hint3, tv_hint4;
    public View ll_trial, ll_free, ll_paid, ll_overflow;

    public String senderId;
    public ImageView imgHead;
    public TextView tvShortName, tvSenderName, tvUserName, tvSenderValidTime, tvSelectText;
    public CheckBox cbProtocol;
    /**
     * Built at construction from the inherited themeColor and reused as the leading star of every
     * hint line.
     */
    public TextColorBean starBean = new TextColorBean("*", themeColor);
    /**
     * Stays null until the quota request succeeds, so showCostInfo skips the quota line when that
     * request fails or has not returned.
     */
    public TextColorBean quotaBean;
    /**
     * Set only when the latest application exists and has state 0, and it blocks a second free
     * application.
     */
    public boolean hasPendingApply;
    /**
     * Each starts empty, so if its request fails the matching hint segment renders as empty text
     * rather than null.
     */
    public String freeSessionText = "", monthPriceText = "", reserveText = "", balanceText = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_whats_app;
    }

    @Override
    public void loadData() {
        // The count 5 matches the five requests below, and each callback calls onRequestDone once
        // so the base class can tell when all have finished.
        showLoadingDialogWithCount(5);
        requestVipList(0, 1);
        requestVipList(0, 2);
        // Same endpoint, but isNeverPay=1 supplies the monthly renewal price shown for the free
        // option, while (0,1) supplies the free-session text and (0,2) the paid package.
        requestVipList(1, 1);
        loadApplyQuota();
        loadRecentApply();
    }

    @Override
    public void initView() {
        cbProtocol = findViewById(R.id.cb_protocol);
        // The auto-renew consent box is shown, unchecked, only on this device brand, and
        // onSelectClick requires it checked only while it is visible.
        if (LoginUtils.isDeviceBrand("huawei")) {
            cbProtocol.setVisibility(View.VISIBLE);
            cbProtocol.setChecked(false);
        }
        findViewById(R.id.ll_type_add).setVisibility(View.VISIBLE);
        setTitleAndRefresh("开通新账号");
        getTitleView().setTextColor(CommonUtils.getColor2(R.color.color_512104));
        refreshTitle();

        apiRequests = new ApiRequests();
        // The org info is delivered later to onEvent, and until it arrives onSelectClick refuses
        // to open the payment dialog.
        apiRequests.loadOrgInfo();
        imgHead = findViewById(R.id.img_head);
        tvShortName = findViewById(R.id.tv_short_name);
        tvSenderName = findViewById(R.id.tv_senderName);
        tvUserName = findViewById(R.id.tv_userName);
        tvSenderValidTime = findViewById(R.id.tv_senderValidTime);
        UserInfoBean userInfo = MyApp.getUserInfo();
        // Fills the placeholder header with the user's avatar and name when user info is present.
        if (!userInfo.isNull()) {
            ImageLoader.loadImage(getContext(), userInfo.getAvatar(), (ImageView) findViewById(R.id.img_head_add));
            setTextOrEmptyById(R.id.tv_name, userInfo.getShowName());
            setTextOrEmptyById(R.id.tv_text2, "暂未开通账号");
        }

        tvSelectText = findViewById(R.id.tv_select_text);
        tvSelectText.setOnClickListener(this::onSelectClick);
        findViewById(R.id.view_goWeChatServiceActivity).setOnClickListener(this::openWeChatService);

        tv_hint1 = findViewById(R.id.tv_hint1);
        tv_hint2 = findViewById(R.id.tv_hint2);
        tv_hint3 = findViewById(R.id.tv_hint3);
        tv_hint4 = findViewById(R.id.tv_hint4);
        ll_paid = findViewById(R.id.ll_goWeChatServiceActivity);
        ll_trial = findViewById(R.id.ll_trial);
        ll_free = findViewById(R.id.ll_free);
        ll_overflow = findViewById(R.id.ll_overflow);
        initTypeList();
        findViewById(R.id.tv_paymentUrl).setOnClickListener(this::openPayAgreement);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onRequestDone() {
        super.onRequestDone();
        // Shows the free layout only after every load request has reported, so the quota and price
        // texts gathered by the callbacks are available when the hints are built.
        if (isAllRequestsDone()) {
            showCostInfo(null);
        }
    }

    @Override
    public void onPayResult(boolean success, String errorMsg) {
        super.onPayResult(success, errorMsg);
        // On failure nothing else happens here beyond the base handling.
        if (success) {
            // Asks the screen registered under WhatsAppOneActivity's class name to close before
            // moving on to the application form.
            CommonUtils.postEvent(new CloseActivityBus(WhatsAppOneActivity.class.getName()));
            LastActivityBean bean = new LastActivityBean();
            // The amount prefix is added only when a package was selected, and the payment method
            // follows: 0 means WeChat Pay, 1 Alipay, and any other value balance payment.
            String content = selectedPackage != null ? (BaseActivity.getStringRes(R.string.actually_paid) + BaseActivity.getStringRes(R.string.unit_price_symbol) + CountFormatter.formatAmount(selectedPackage.getPayAmount()) + "，") : "";
            content = content + (payType == 0 ? "微信支付" : payType == 1 ? "支付宝支付" : "余额支付");
            bean.put("content", content + "\n支付成功后请先填写申请WhatsApp账号所需资料");
            startActivityWithLastBean(WhatsAppApplyStartActivity.class,bean);
            finish();
        }
    }

    public final void initTypeList() {
        typeBeans.clear();
        // Type 1 marks the free self-service entry, created already selected so the free layout
        // matches the list on first display.
        typeBeans.add(new MyTypeBean(1).setSelect(true));
        adapter = new BaseItemAdapter<MyTypeBean>(getContext(), typeBeans, R.layout.item_open_whats_app) {
            @Override
            public void initStyle() {
                super.initStyle();
                textColor = R.color.color_1F1F1F;
                selectTextColor = R.color.color_732f06;
            }

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {
                boolean select = myTypeBean.isSelect();
                // Type 1 shows the fixed free-trial texts with a struck-through reference price,
                // and any other type reads its price from the attached PayCostVipBean.
                boolean isFree = myTypeBean.getType() == 1;
                RadiusLinearLayout rll_item = (RadiusLinearLayout) holder.getView(R.id.rll_item);
                rll_item.setColorResIds(select ? R.color.my_theme_color : R.color.color_14000000, R.color.white);
                TextView tv_top = (TextView) holder.getView(R.id.tv_top), tv_name = (TextView) holder.getView(R.id.tv_name), tv_money_unit = (TextView) holder.getView(R.id.tv_money_unit), tv_money = (TextView) holder.getView(R.id.tv_money), tv_money2 = (TextView) holder.getView(R.id.tv_money2);
                TextViewHelper.setVisibleOrGone(tv_top, isFree);
                TextViewHelper.setVisibleOrGone(holder.getView(R.id.tv_time), !isFree);
                if (isFree) {
                    holder.setText(tv_top, "首月30天免费试用");
                    holder.setText(tv_name, "自助申请");
                    holder.setText(tv_money, "0");
                    holder.setText(tv_money2, "¥399/月");
                    TextViewHelper.setStrikeThrough(tv_money2);
                } else {
                    PayCostVipBean costVipBean = (PayCostVipBean) myTypeBean.getObject();
                    holder.setText(tv_name, "全包申请");
                    holder.setText(tv_money, CountFormatter.formatAmount(costVipBean.getPayAmount()));
                    holder.setText(tv_money2, "");
                    // Clears the strike-through set for the free entry, because recycled views may
                    // carry it over.
                    TextViewHelper.resetPaintFlags(tv_money2);
                }
                tv_name.setTextColor(CommonUtils.getColor2(select ? selectTextColor : R.color.color_ff5c5c5c));
                tv_money_unit.setTextColor(CommonUtils.getColor2(select ? selectTextColor : textColor));
                tv_money.setTextColor(CommonUtils.getColor2(select ? selectTextColor : textColor));
                TextViewHelper.applyBodyFont(tv_money);
                applySelectStyle(rll_item, myTypeBean);
                bindExtras(holder, position);
            }
        };
        adapter.onItemClickListener = this::onTypeSelected;
        // Selection is driven by the preselected free entry rather than by the adapter picking the
        // first item.
        adapter.defaultSelectFirst = false;
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void onTypeSelected(Object obj) {
        MyTypeBean bean = (MyTypeBean) obj;
        // The free entry is given no object in this code, so selecting it passes what getObject
        // returns for it, and a null value switches showCostInfo to the free layout.
        PayCostVipBean model = (PayCostVipBean) bean.getObject();
        showCostInfo(model);
    }

    private void onSelectClick(View view) {
        // The consent check comes first, so neither path below runs while the visible box is
        // unchecked.
        if ( cbProtocol.getVisibility() == View.VISIBLE && !cbProtocol.isChecked() ) {
            ToastUtils.showShort( "请先同意自动续费" );
            return;
        }
        // A null selectedPackage means the free option is active, so it starts a self-service
        // application unless one is still pending.
        if (selectedPackage == null) {
            if (hasPendingApply) {
                ToastUtils.showShort("已有申请中的账号，请完成注册后重试");
            } else {
                startOneselfApply();
            }
        } else {
            // Paid path: the dialog needs the org info, so it waits for the EventBus delivery
            // instead of opening with missing data.
            if (orgInfoBean == null) {
                ToastUtils.showResId(R.string.get_data_ing);
            } else {
                showTypeDialog();
            }
        }
    }

    public void showTypeDialog() {
        PayTypeDialog dialog = new PayTypeDialog(getContext(), obj -> {
            MyTypeBean bean = (MyTypeBean) obj;
            // When selectPayType accepts the chosen bean, the apply request is sent directly
            // through createSenderOrder; otherwise the inherited createOrder handles payment using
            // the bean's index.
            if (selectPayType(bean)) {
                submitFromDialog(SenderOpenActivity.this);
            } else {
                createOrder(bean.getIndex());
            }
        });
        dialog.org = orgInfoBean;
        dialog.payCost = selectedPackage;
        dialog.show();
    }

    public final void requestVipList(int isNeverPay, int isSelfRegist) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.payCostWsa);
        bean.put("isNeverPay", isNeverPay);
        bean.put("isSelfRegist", isSelfRegist);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            // isSelfRegist=1 responses only collect hint texts, while any other value builds the
            // paid list entry and refreshes the adapter.
            boolean isSelfRegist2 = isSelfRegist == 1, isNeverPay2 = isNeverPay == 1;
            if (isSelfRegist2) {
                if (result.isDataOk()) {
                    List<PayCostVipBean> list = result.getList(PayCostVipBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        PayCostVipBean costVipBean = list.get(i);
                        try {
                            // Only packages with withMonth equal to 1 are read: with isNeverPay=1
                            // the price becomes monthPriceText, for example "/月" after the
                            // formatted amount, and otherwise a positive withUserNumb becomes
                            // freeSessionText.
                            if (costVipBean.getWithMonth() == 1) {
                                if (isNeverPay2) {
                                    monthPriceText = BaseActivity.getStringRes(R.string.unit_price_symbol) + CountFormatter.formatAmount(costVipBean.getPayAmount()) + "/月";
                                } else {
                                    if (costVipBean.getWithUserNumb() > 0) {
                                        freeSessionText = " 成功开通每月赠送" + costVipBean.getWithUserNumb() + "轮用户发起的免费会话 ";
                                    }
                                }
                            }
                        } catch (Exception e) {
                            logMessage("WSA套餐列表:" + e);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
            } else {
                if (result.isDataOk()) {
                    logMessage("WSA套餐列表:" + result.getText());
                    List<PayCostVipBean> list = result.getList(PayCostVipBean.class);
                    if (!list.isEmpty()) {
                        // Only the first package returned is turned into a list entry.
                        PayCostVipBean costVipBean = list.get(0);
                        MyTypeBean typeBean = new MyTypeBean();
                        if (costVipBean.getWithBalance() > 0) {
                            String withBalance = CountFormatter.formatAmount(costVipBean.getWithBalance());
                            setTextOrEmptyById(R.id.tv_overflow_content, "赠送VIP权益及" + withBalance + "\n元专项余额");
                            balanceText = "赠送" + withBalance + "元WhatsApp专项余额 (可用于WhatsApp营销群发)";
                        }
                        typeBean.setObject(costVipBean);
                        try {
                            // The remark is parsed as JSON into PayRemarkBean, and a parse failure
                            // is logged while the entry is still added without the extra object or
                            // image id.
                            PayRemarkBean bean1 = new Gson().fromJson(costVipBean.getRemark(), PayRemarkBean.class);
                            typeBean.setObject2(bean1);
                            typeBean.setImgId((int) costVipBean.getWithMonth());
                        } catch (Exception e) {
                            logMessage("WSA套餐列表:" + e);
                        }
                        typeBeans.add(typeBean);
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                adapter.refresh();
            }
            // Called on success and on failure so that the loading count always reaches its end.
            onRequestDone();
        }));
    }

    /**
     * Assumes selectedPackage is set, which holds because the dialog that leads here is opened
     * only when it is non-null.
     */
    public final void createSenderOrder() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaApply);
        // senderId is sent only when it is non-empty.
        bean.put("costId", selectedPackage.getId());
        if (!TextUtils.isEmpty(senderId)) {
            bean.put("senderId", senderId);
        }
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    // Reuses the payment success path, so the previous screen is closed and the
                    // application form opens just as after a completed payment.
                    onPayResult(true, null);
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    public final void loadApplyQuota() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSelfQuota);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                logMessage("自助申请-名额" + result.getText());
                if (result.isDataOk()) {
                    // The two counts form the quota line, for example maxNumb 50 and validNumb 3
                    // give " 限量每日前50名，今日剩余：3".
                    long maxNumb = JsonUtils2.getLong(result.getData(),"maxNumb");
                    long validNumb = JsonUtils2.getLong(result.getData(),"validNumb");
                    logMessage("自助申请:------------" + maxNumb + "-----" + validNumb);
                    quotaBean = new TextColorBean(" 限量每日前" + maxNumb + "名，今日剩余：" + validNumb);
                    // The bean was just assigned, so it is applied to the first hint at once.
                    if (quotaBean != null) {
                        TextViewHelper.setClickableBeans(tv_hint1, starBean, quotaBean);
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                onRequestDone();
            }
        }));
    }

    public final void loadRecentApply() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSelfLatest);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                logMessage("自助申请-最近申请" + result.getText());
                if (result.isDataOk()) {
                    // An id above zero means a latest application exists, and only its state 0
                    // counts as pending; with no application the flag keeps its previous value.
                    if (JsonUtils2.getLong(result.getData(),"id") > 0) {
                        long state = JsonUtils2.getLong(result.getData(),"state");
                        hasPendingApply = state == 0;
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                onRequestDone();
            }
        }));
    }

    private void openWeChatService(View view) {
        startActivityWithLastBean(WeChatServiceActivity.class, new LastActivityBean());
    }

    private void openPayAgreement(View view) {
        ActivityNavigator.openWebView(getContext(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
    }

    /**
     * Opened from the clickable fee-rule text in the hint built by showCostInfo.
     */
    private void openCostService() {
        ActivityNavigator.startActivityWithBean(getContext(), WhatsAppCostServiceActivity.class, new LastActivityBean().putB("isGoList"));
    }



    public final void startOneselfApply() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaSelfSave);
        // Sends the user's organisation name as companyName, using putOnNull.
        bean.putOnNull("companyName", MyApp.getUserInfo().getOrgName());
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    // On success this screen is replaced by the self-service screen, so a second
                    // tap cannot submit again.
                    startActivityClass(SenderOpenOneselfActivity.class);
                    finish();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * Runs on the main thread and keeps the last non-null org info, so a later null event does not
     * clear what the dialog needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean orgInfoBean1) {
        if (orgInfoBean1 != null) {
            this.orgInfoBean = orgInfoBean1;
        }
    }

    public final void showCostInfo(PayCostVipBean costVipBean) {
        // Writes the inherited selectedPackage, which onSelectClick, showTypeDialog,
        // createSenderOrder and onPayResult all read later.
        selectedPackage = costVipBean;
        final boolean isFree = costVipBean == null;
        TextViewHelper.setVisibleOrGone(ll_trial, isFree);
        TextViewHelper.setVisibleOrGone(ll_free, isFree);
        // The trial and free sections show only for the free option, and the paid and overflow
        // sections only for a package.
        TextViewHelper.setVisibleOrGone(ll_paid, !isFree);
        TextViewHelper.setVisibleOrGone(ll_overflow, !isFree);
        if (isFree) {
            setTextOrEmpty(tvSelectText, "立即申请");
        } else {
            // For example a payAmount formatted as 399 gives the button text "立即支付 ¥399".
            String text = "立即支付 ¥" + CountFormatter.formatAmount(costVipBean.getPayAmount());
            tvSelectText.setText(text);
        }
        TextColorBean costRuleBean = new TextColorBean("会话收费规则", R.color.my_theme_color).setOk(this::openCostService);
        tv_hint3.setVisibility(isFree ? View.VISIBLE : View.GONE);
        tv_hint4.setVisibility(isFree ? View.VISIBLE : View.GONE);
        // Free layout: quota line, free-session text with the clickable fee-rule link, then the
        // renewal price and how to cancel it.
        if (isFree) {
            if (quotaBean != null) {
                TextViewHelper.setClickableBeans(tv_hint1, starBean, quotaBean);
            }
            TextViewHelper.setClickableBeans(tv_hint2, starBean, new TextColorBean(freeSessionText), costRuleBean);
            TextViewHelper.setClickableBeans(tv_hint3, starBean, new TextColorBean(" 到期前自动按月续费"), new TextColorBean(monthPriceText, themeColor), new TextColorBean("，可在  WhatsApp-WA管理-账号管理-续费管理  取消自动续费"));
        } else {
            // Paid layout: a VIP-benefit line and the bonus balance text taken from the package,
            // and the fee-rule link is not shown.
            TextViewHelper.setClickableBeans(tv_hint1, starBean, new TextColorBean(" 赠送同等时效 (1年) 的VIP权益"));
            TextViewHelper.setClickableBeans(tv_hint2, starBean, new TextColorBean(balanceText));
        }
    }

    /**
     * Adds the optional senderId to the order request built by the base payment flow, so it
     * matches what createSenderOrder sends.
     */
    @Override
    public void fillOrderParams(HttpGetBean bean) {
        if (!TextUtils.isEmpty(senderId)) {
            bean.put("senderId", senderId);
        }
    }

    /**
     * Static entry used by the dialog callback to reach this activity's apply request.
     */
    public static void submitFromDialog(SenderOpenActivity activity) {
        activity.createSenderOrder();
    }
}
