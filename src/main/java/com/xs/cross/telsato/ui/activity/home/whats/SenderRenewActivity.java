/*
 * Renewal screen for one WhatsApp sender account. It reads the sender id from lastActivityBean and
 * loads the sender's details, then uses that sender's isSelfRegist flag to fetch the renewal
 * plans. Each plan becomes a MyTypeBean in typeList, shown by a horizontal RecyclerView; the
 * 12-month plan is preselected, or the first plan if there is none. Org info arrives separately
 * through the EventBus handler onEvent, and paying needs both orgInfo and a selected plan. The
 * pay-type dialog then renews directly through wsaApply or creates an order through the base pay
 * flow, and success finishes the screen.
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
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.main.my.money.PayRemarkBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateUtils;
import unnamed.AppSettings;
import unnamed.LoginUtils;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.PayTypeDialog;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader;
import unnamed.BaseItemAdapter;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import unnamed.AppLogger;
import unnamed.ViewHolder2;
import unnamed.ApiUrls;
import org.greenrobot.eventbus.Subscribe;

/**
 * WA-账号续费
 */
public class SenderRenewActivity extends BasePayActivity {

    /**
     * Its loadOrgInfo call is started once in initView; orgInfo itself is only assigned in
     * onEvent.
     */
    public ApiRequests pageLoader;
    /**
     * Stays null until an OrgInfoBean event arrives; until then the pay button only shows a
     * loading toast.
     */
    public OrgInfoBean orgInfo;
    public RecyclerView planList;
    public BaseItemAdapter planAdapter;
    /**
     * Shared with planAdapter, so it is cleared in loadData and again at the start of every plan
     * response to avoid duplicated cards.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    public String senderId;
    public SenderBean sender;//账号实体
    /**
     * Filled by bindSender and sent as isSelfRegist, so the sender must be bound before
     * loadCostPlans runs, which handleSenderResult guarantees.
     */
    public int selfRegist;//是否是自助注册账号
    public CheckBox protocolCheck;
    public TextView selectTextView;
    /**
     * Taken from the plan whose withMonth is 1; stays empty if no such plan exists, and the hint
     * then shows no price.
     */
    public String unitPriceText2 = "";//类似：$xxx/月 文本
    /**
     * Overwritten for each plan with a positive withUserNumb, so the last such plan in the
     * response wins.
     */
    public String freeSessionTextValue = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_sender_renew;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("账号续费");
        getTitleView().setTextColor(CommonUtils.getColor2(R.color.color_512104));
        // Paired with unregisterEventBus in onDestroy, which also runs on the early finish below,
        // since registration happens first.
        registerEventBus();
        LastActivityBean lastBean = lastActivityBean;
        if (lastBean != null) {
            senderId = lastBean.getId();
        }
        protocolCheck = findViewById(R.id.cb_protocol);
        // The agreement checkbox is only shown for this brand and starts unchecked; checkAndRenew
        // enforces it only while it is visible.
        if (LoginUtils.isBrand("huawei")) {
            protocolCheck.setVisibility(View.VISIBLE);
            protocolCheck.setChecked(false);
        }

        findViewById(R.id.ll_type1).setVisibility(View.VISIBLE);
        // Without an id nothing can be loaded, so the screen closes before the adapter or any
        // request is set up.
        if (TextUtils.isEmpty(senderId)) {
            ToastUtils.showResId(R.string.err_id_null);
            finish();
            return;
        }
        initPlanAdapter();
        pageLoader = new ApiRequests();
        pageLoader.loadOrgInfo();
        avatarImage = findViewById(R.id.img_head);
        shortNameTextView = findViewById(R.id.tv_short_name);
        senderNameTextView = findViewById(R.id.tv_senderName);
        userNameTextView = findViewById(R.id.tv_userName);
        senderValidTimeTextView = findViewById(R.id.tv_senderValidTime);

        selectTextView = findViewById(R.id.tv_select_text);//立即支付
        selectTextView.setOnClickListener(v -> onSelectClicked(v));
        findViewById(R.id.view_goWeChatServiceActivity).setOnClickListener(v -> onWeChatServiceClick(v));
        hintTextView1 = findViewById(R.id.tv_hint1);
        hintTextView2 = findViewById(R.id.tv_hint2);
        hintTextView3 = findViewById(R.id.tv_hint3);
        hintTextView4 = findViewById(R.id.tv_hint4);
        goWeChatServiceActivityLayout = findViewById(R.id.ll_goWeChatServiceActivity);
        freeLayout = findViewById(R.id.ll_free);
        overflowLayout = findViewById(R.id.ll_overflow);

        // Empty hook; nothing runs here.
        initExtra();
        findViewById(R.id.tv_paymentUrl).setOnClickListener(v -> onPaymentAgreementClick(v));//付款协议
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void loadData() {
        // Clears the old plans, then starts the chain sender info, then plans.
        typeList.clear();
        loadSenderInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean eventBean) {
        // A null event is ignored, so a previous orgInfo is kept.
        if (eventBean != null) {
            this.orgInfo = eventBean;
        }
    }

    private void onAutoRenewRuleClick() {
        ActivityNavigator.startActivityWithBean(getContext(), WhatsAppCostServiceActivity.class, new LastActivityBean().putB("isGoList"));
    }

    /**
     * 初始化recycle
     */
    public final void initPlanAdapter() {
        planAdapter = new BaseItemAdapter(getContext(), typeList, R.layout.item_wa_sender_renew) {

            @Override
            public void convert(ViewHolder2 viewHolder, MyTypeBean itemBean, int position) {
                boolean isSelect = itemBean.isSelect();
                // Both objects are set in loadCostPlans: the plan itself, and its remark JSON
                // parsed with Gson.
                PayCostVipBean vipBean = (PayCostVipBean) itemBean.getObject();
                PayRemarkBean remarkBean = (PayRemarkBean) itemBean.getObject2();

                RadiusLinearLayout radiusLinearLayout = (RadiusLinearLayout) viewHolder.getView(R.id.rll_item);
                radiusLinearLayout.setColorResIds(isSelect ? R.color.my_theme_color : R.color.color_14000000, R.color.white);

                TextView tv_top = (TextView) viewHolder.getView(R.id.tv_top);
                TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                TextView tv_money_unit = (TextView) viewHolder.getView(R.id.tv_money_unit);
                TextView tv_money = (TextView) viewHolder.getView(R.id.tv_money);
                TextView tv_Tip = (TextView) viewHolder.getView(R.id.tv_Tip);
                TextView tv_TipDel = (TextView) viewHolder.getView(R.id.tv_TipDel);
                RadiusTextView radiusTextView = (RadiusTextView) viewHolder.getView(R.id.rtv_text);

                viewHolder.setText(tv_money, CountFormatter.format(vipBean.getPayAmount()));

                // Gson returns null for a null remark string, so such a card shows only its
                // amount.
                if (remarkBean == null) {
                    AppLogger.warn("WhatsAppOpenTextBean空了");
                } else {
                    setTextOrHide(tv_top, remarkBean.getTop());
                    setTextOrHide(tv_name, remarkBean.getName());
                    setTextOrHide(tv_TipDel, remarkBean.getTipDel());
                    // Only one of the two tip lines shows: the struck-through old text wins over
                    // the plain tip.
                    if (TextUtils.isEmpty(remarkBean.getTipDel())) {
                        setTextOrHide(tv_Tip, remarkBean.getTip());
                    } else {
                        setTextOrHide(tv_Tip, "");
                    }
                    TextViewHelper.setStrikeThrough(tv_TipDel);
                    setTextOrHide(radiusTextView, remarkBean.getBottom());
                }
                int unselectedColorRes = R.color.textColor_a3000000;
                int selectedColorRes = R.color.color_732f06;

                tv_name.setTextColor(CommonUtils.getColor2(isSelect ? R.color.color_732f06 : R.color.textColor_a3000000));
                tv_money_unit.setTextColor(CommonUtils.getColor2(isSelect ? selectedColorRes : unselectedColorRes));
                tv_money.setTextColor(CommonUtils.getColor2(isSelect ? selectedColorRes : unselectedColorRes));
                TextViewHelper.applyBodyFont(tv_money);

                applySelectStyle(radiusLinearLayout, itemBean);

                bindExtras(viewHolder, position);
            }
        };
        // A tap only updates selectedPackage and the button; the first item is not auto-selected
        // because loadCostPlans chooses the default itself.
        planAdapter.onItemClickListener = obj -> onTypeSelected(obj);
        planAdapter.defaultSelectFirst = false;

        planList = findViewById(R.id.recycler_view);
        // Plans scroll horizontally as a row of cards.
        planList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        planList.setAdapter(planAdapter);
    }


    /**
     * 套餐点击
     */
    private void onTypeSelected(Object object) {
        MyTypeBean itemBean = (MyTypeBean) object;
        setSelectedCost((PayCostVipBean) itemBean.getObject());
    }

    /**
     * INVISIBLE keeps the view's space, unlike GONE, so cards with missing text keep the same
     * layout height.
     */
    public static void setTextOrHide(TextView tv, String content) {
        if (StringUtils.isBlank(content)) {
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setText(content);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public TextView senderNameTextView, userNameTextView;//账号名称，显示名称
    public TextView senderValidTimeTextView;//到期时间
    public ImageView avatarImage;//账号头像
    public TextView shortNameTextView;//账号简称
    public TextView hintTextView1, hintTextView2, hintTextView3, hintTextView4;//自动续费提示
    public View goWeChatServiceActivityLayout;
    public View freeLayout, overflowLayout;
    public String unitPriceText = "";

    /**
     * 设置分类
     */
    public final void loadCostPlans() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.payCostWsa);
        // isNeverPay is always sent as 1; only isSelfRegist varies with the sender.
        getBean.put("isNeverPay", 1);
        getBean.put("isSelfRegist", selfRegist);
        // POST with a loading dialog and no automatic message; errors are toasted in the callback.
        getBean.setLoadDialog(getLoadingDialog()).setShowMsg(false).setPost();

        getBean.setTypeBean(new TypeToken<List<PayCostVipBean>>() {
        }.getType());
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                typeList.clear();
                Base0Activity.logMessage("WSA套餐列表-账号续费" + bean.getData());
                if (bean.isDataOk()) {
                    List<PayCostVipBean> list = bean.getList(PayCostVipBean.class);
                    Gson gson = new Gson();
                    int selectPos = 0;
                    for (int i = 0; i < list.size(); i++) {
                        PayCostVipBean costBean = list.get(i);
                        MyTypeBean itemBean = new MyTypeBean();
                        // A plan whose remark fails to parse is logged and left out of typeList
                        // entirely.
                        try {
                            PayRemarkBean remarkBean = gson.fromJson(costBean.getRemark(), PayRemarkBean.class);
                            itemBean.setObject(costBean);
                            itemBean.setObject2(remarkBean);
                            // The month count is stored as imgId, truncated to int, so the
                            // default-selection search below can find it.
                            itemBean.setImgId((int)costBean.getWithMonth());

                            if (costBean.getWithMonth() == 1) {
                                unitPriceText2 = BaseActivity.getStringRes(R.string.unit_price_symbol) + CountFormatter.format(costBean.getPayAmount()) + "/月";
                            }
                            if (costBean.getWithUserNumb()>0) {
                                freeSessionTextValue = " 成功每月开通赠送" + costBean.getWithUserNumb() + "轮用户发起的免费会话 ";
                            }
                            typeList.add(itemBean);
                        } catch (Exception e) {
                            Base0Activity.logMessage("WSA套餐列表:" + e);
                        }
                    }
                    // For example, plans with months 1, 3, 12 give selectPos 2; with months 1, 3,
                    // 6 it stays 0, the first card.
                    for (int i = 0; i < typeList.size(); i++) {
                        if (typeList.get(i).getImgId() == 12) {
                            selectPos = i;
                            break;
                        }
                    }


                    //默认选中12个月的套餐，没有则选第一个
                    if (typeList.size()>selectPos) {
                        typeList.get(selectPos).setSelect(true);
                        SenderRenewActivity activity = SenderRenewActivity.this;
                        setSelectedCostStatic(activity, (PayCostVipBean) activity.typeList.get(selectPos).getObject());
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                // Runs on failure too, so the hints still appear, with whatever price and
                // free-session text are set.
                showHintTextsStatic(SenderRenewActivity.this);

                //不超过2个时，宽度自适应
                if (typeList.size()<=2){
                    // -2 is WRAP_CONTENT in Android layout params, so one or two cards size to
                    // their content.
                    ViewUtils.setSizeSafely(planList, -2,-2, true);
                }

                // Redraws the cards after typeList was rebuilt and a default selection was marked.
                planAdapter.refresh();
            }
        }));
    }

    public final void loadSenderInfo() {
        showLoadingDialog();
        // The result is handled by handleSenderResult, which starts the plan request on success.
        SendStatisticsHolder.findSenderBean(getContext(), senderId, false, bean -> handleSenderResult(bean));
    }

    /**
     * A failed request or a missing sender object both close the screen, since no plans can be
     * priced without the sender.
     */
    private void handleSenderResult(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            sender = (SenderBean) bean.getObjectBean();
            if (sender == null) {
                ToastUtils.showResId(R.string.err_data_retry);
                finish();
                return;
            }
            bindSender(sender);
            loadCostPlans();
        } else {
            finish();
            ToastUtils.showHttpError(bean);
        }
    }

    public final void bindSender(SenderBean bean) {
        if (bean != null) {
            // Must happen before loadCostPlans, which reads selfRegist.
            selfRegist = bean.getIsSelfRegist();
            ImageLoader.loadImage(getContext(), bean.getSenderAvatar(), avatarImage);

            setTextOrEmptyById(R.id.tv_short_name, bean.getSenderShortname());//账户简称
            setTextOrDash(senderNameTextView, bean.getSenderName());//账户名称
            setTextOrDash(userNameTextView, bean.getShowName());//显示名称
            setTextOrDash(senderValidTimeTextView, DateUtils.formatDateTime(bean.getSenderValidTime()));//到期时间

            // The WeChat service entry is hidden and the free-session block shown for every bound
            // sender.
            TextViewHelper.setVisibleOrGone(goWeChatServiceActivityLayout, false);
            TextViewHelper.setVisibleOrGone(freeLayout, true);
        }
    }


    public final void setSelectedCost(PayCostVipBean bean) {
        // Stored even when null; a null plan leaves the button text unchanged.
        this.selectedPackage = bean;
        if (bean == null) {
            return;
        }
        // For example, a payAmount of 99 gives the button text 立即支付 ¥ followed by the
        // CountFormatter output for 99.
        String text = "立即支付 ¥"+CountFormatter.format(bean.getPayAmount());
        selectTextView.setText(text);
    }

    private void onSelectClicked(View view) {
        // orgInfo depends on the EventBus event and selectedPackage on the plan response, so
        // either may still be missing.
        if (selectedPackage != null && orgInfo != null) {
            checkAndRenew();
        } else {
            ToastUtils.showResId(R.string.get_data_ing);
        }
    }

    public void checkAndRenew() {
        // The agreement is enforced only when the checkbox was made visible in initView.
        if (protocolCheck.getVisibility() == View.VISIBLE && !protocolCheck.isChecked()) {
            ToastUtils.showShort("请先同意自动续费");
            return;
        }

        PayTypeDialog selector = new PayTypeDialog(getContext(), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                MyTypeBean payTypeBean = (MyTypeBean) object;
                // When selectPayType accepts the chosen type, the renewal is requested directly;
                // otherwise an order is created with the type's index in the base pay flow.
                if (SenderRenewActivity.this.selectPayType(payTypeBean)) {
                    startRenewStatic(SenderRenewActivity.this);
                } else {
                    SenderRenewActivity.this.createOrder(payTypeBean.getIndex());
                }
            }
        });
        selector.org = orgInfo;
        selector.payCost = selectedPackage;
        selector.show();
    }

    @Override
    public void onPayResult(boolean isPaySuccess, String qrCodeUrl) {
        super.onPayResult(isPaySuccess, qrCodeUrl);
        if (isPaySuccess) {
            ToastUtils.showShort("续费成功");
            CommonUtils.postEvent(sender);
            finish();
        }
    }

    @Override
    public void fillOrderParams(HttpGetBean bean) {
        if (!TextUtils.isEmpty(senderId)) {
            bean.put("senderId", senderId);
        }
    }

    /**
     * 套餐支付(续费)
     */
    public final void requestRenew() {
        // selectedPackage is non-null here because onSelectClicked checks it before the dialog can
        // lead to this call.
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaApply);
        getBean.put("costId", selectedPackage.getId());
        if (!TextUtils.isEmpty(senderId)) {
            getBean.put("senderId", senderId);
        }

        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // A successful apply is handled exactly like a successful payment, including the
                // toast and finish.
                if (bean.isDataOk()) {
                    SenderRenewActivity.this.onPayResult(true, null);
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    private void onPaymentAgreementClick(View view) {
        ActivityNavigator.openWebView(getContext(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
    }

    private void onWeChatServiceClick(View view) {
        startActivityWithLastBean(WeChatServiceActivity.class, new LastActivityBean());
    }

    public final void initExtra() {
    }

    /**
     * 设置底部的续费提示文本
     */
    public final void showHintTexts() {
        // The rule link span opens the cost service screen with the isGoList flag; the asterisk
        // span is reused as a prefix on each hint line.
        final TextColorBean blackTextBean = new TextColorBean("*", themeColor), myThemeBean =
                new TextColorBean("会话收费规则", R.color.my_theme_color).setOk(() -> {
                    onAutoRenewRuleClick();
                });

        // If no plan gives free sessions, the first line shows only the asterisk and the rule
        // link.
        TextViewHelper.setClickableBeans(hintTextView1, blackTextBean, new TextColorBean(freeSessionTextValue), myThemeBean);
        TextViewHelper.setClickableBeans(hintTextView2, blackTextBean,
                new TextColorBean(" 到期前自动按月续费"),
                new TextColorBean(unitPriceText2, themeColor),
                new TextColorBean("，可在  WhatsApp-WA管理-账号管理-续费管理  取消自动续费"));
        // hintTextView4 is looked up in initView but never given text here.
        TextViewHelper.setClickableBeans(hintTextView3, blackTextBean, new TextColorBean(" 账号续费成功后，有效期将顺延"));
    }


    /**
     * Static delegates used from the anonymous HTTP and dialog callbacks; each one forwards to the
     * matching instance method.
     */
    public static void setSelectedCostStatic(SenderRenewActivity activity,
                                      PayCostVipBean bean) {
        activity.setSelectedCost(bean);
    }

    public static void startRenewStatic(SenderRenewActivity activity) {
        activity.requestRenew();
    }

    public static void showHintTextsStatic(SenderRenewActivity activity) {
        activity.showHintTexts();
    }
}
