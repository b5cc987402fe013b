/*
 * Lets the user pick a paid WhatsApp account application package and pay for it, or go to
 * self-registration when no package is selected. The payCode passed in by the previous screen
 * decides which plans are listed and which hint lines appear. Two price-list requests run side by
 * side: one fills the horizontal package list with matching plans and selects the first, and the
 * other gives the monthly price quoted in the hints, which are drawn only after both have called
 * onRequestDone. Organisation info arrives separately over EventBus and must be present before the
 * pay-type dialog opens.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;
import com.xs.cross.telsato.ui.activity.my.money.PayOkActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.BaseItemAdapter;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.LoginUtils;
import unnamed.PayTypeDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import com.telsato.tools.Callbacks;

public class SenderOpenAllActivity extends BasePayActivity {

    /**
     * monthlyPriceText holds the formatted one-month price plus the per-month suffix, taken from
     * the isNeverPay 1 list; payCode comes from the caller and filters the listed plans.
     */
    public String monthlyPriceText, payCode;
    /**
     * At most one of these is true; a payCode matching neither leaves both false, so onRequestDone
     * writes no hint text.
     */
    public boolean isBaseService, isSeniorService;
    public TextView selectTextView, hint1View, hint2View, hint3View;
    public ApiRequests requestHelper;
    public OrgInfoBean orgInfo;
    public ImageView headImage;
    public View goWeChatServiceLayout, overflowLayout;
    public CheckBox protocolCheckBox;
    /**
     * Backing list shared with the adapter; each entry wraps a PayCostVipBean whose payCode equals
     * payCode.
     */
    public List<MyTypeBean> items = new ArrayList<>();
    /**
     * Star prefix placed before each hint line, in the theme colour.
     */
    public TextColorBean starText = new TextColorBean("*",themeColor);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_whats_app_all;
    }

    @Override
    public void loadData(){
        // Two requests are started below, matching this count; each response calls onRequestDone,
        // and the hints are built once all are done.
        showLoadingDialogWithCount(2);
        // isNeverPay 1 only supplies the monthly price, while isNeverPay 0 supplies the selectable
        // packages; both send isSelfRegist 2.
        requestPayCostList(0,2);
        requestPayCostList(1,2);

    }

    @Override
    public void initView() {
        if(lastActivityBean != null){
            payCode = lastActivityBean.getMapString("payCode");
            isBaseService = "wsa-base-service".equals(payCode);
            isSeniorService = "wsa-senior-service".equals(payCode);
        }
        // Without a payCode no plan can be matched, so the screen closes after the error toast,
        // and the return skips all view setup.
        if(payCode == null){
            ToastUtils.showNullError("payCode");
            finish();
            return;
        }
        protocolCheckBox = findViewById(R.id.cb_protocol);
        // Only on Huawei devices is the auto-renew consent box made visible and unchecked;
        // onSelectClick checks it only while it is visible.
        if(LoginUtils.isDeviceBrand("huawei")){
            protocolCheckBox.setVisibility(View.VISIBLE);
            protocolCheckBox.setChecked(false);
        }
        findViewById(R.id.ll_type_add).setVisibility(View.VISIBLE);
        setTitleAndRefresh("注册新账号");

        getTitleView().setTextColor(CommonUtils.getColor2(R.color.color_512104));
        setupImmersionBar();

        requestHelper = new ApiRequests();
        // orgInfo is set only by onEvent, which receives OrgInfoBean events, so the pay dialog
        // waits on that event.
        requestHelper.loadOrgInfo();

        headImage = findViewById(R.id.img_head);
        UserInfoBean userInfoBean = MyApp.getUserInfo();
        if(!userInfoBean.isNull()){
            ImageLoader.display(getContext(),userInfoBean.getAvatar(),(ImageView) findViewById(R.id.img_head_add));
            setTextOrEmptyById(R.id.tv_name,userInfoBean.getShowName());
            setTextOrEmptyById(R.id.tv_text2,"暂未开通账号");
        }

        selectTextView = findViewById(R.id.tv_select_text);
        selectTextView.setOnClickListener(this::onSelectClick);
        findViewById(R.id.view_goWeChatServiceActivity).setOnClickListener(this::onServiceClick);

        hint1View = findViewById(R.id.tv_hint1);
        hint2View = findViewById(R.id.tv_hint2);
        hint3View = findViewById(R.id.tv_hint3);

        goWeChatServiceLayout = findViewById(R.id.ll_goWeChatServiceActivity);
        overflowLayout = findViewById(R.id.ll_overflow);

        // handlePayCostList adds to items and calls adapter.selectPosition, and initAdapter clears
        // items, so the adapter must be built before any price response is handled.
        initAdapter();

        findViewById(R.id.tv_paymentUrl).setOnClickListener(this::onAgreementClick);

        // Tapping the service-contact row goes straight to the payment result screen, with the
        // paid-amount line only if a plan is selected.
        goWeChatServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPaySuccess();
            }
        });
    }

    private void onSelectClick(View view) {
        // While the consent box is visible, it must be ticked before anything else happens.
        if(protocolCheckBox.getVisibility() == View.VISIBLE){
            if(!protocolCheckBox.isChecked()){
                ToastUtils.showShort("请先同意自动续费");
                return;
            }
        }

        // selectedPackage is set here only through showSelectedPayCost; while it is null the user
        // is sent to fill in data for self-registration and this screen closes.
        if(selectedPackage == null){
            startActivityClass(WriteDataOneselfActivity.class);
            finish();
        }else {
            // The dialog needs orgInfo, so until the event arrives the user is told data is still
            // loading and must tap again.
            if(orgInfo == null){
                ToastUtils.showResId(R.string.get_data_ing);
            }else {
                showPayTypeDialog();
            }
        }
    }

    private void onServiceClick(View view) {
        startActivityWithLastBean(WeChatServiceActivity.class,new LastActivityBean());
    }

    private void onAgreementClick(View view) {
        ActivityNavigator.openWebView(getContext(),getStringRes(R.string.pay_agreement),AppSettings.getPaymentUrl());
    }

    private void handlePayCostList(int isNeverPay, HttpReturnBean result) {
        // 1 marks the request that only yields the monthly price; 0 marks the package list.
        boolean needInit = isNeverPay == 1;
        if(result.isDataOk()){
            logMessage("WSA套餐列表:"+result.getText());
            List<PayCostVipBean> payCostVipBeans = result.getList(PayCostVipBean.class);
            if(!payCostVipBeans.isEmpty()){
                if(needInit){
                    for (int i = 0; i < payCostVipBeans.size(); i++) {
                        PayCostVipBean payCostVipBean = payCostVipBeans.get(i);
                        try {
                            // Only a plan with withMonth 1 sets the price, and if several match
                            // the last one wins; a failure on one plan is logged and the loop goes
                            // on.
                            if(payCostVipBean.getWithMonth() == 1){
                                monthlyPriceText = CountFormatter.formatAmount(payCostVipBean.getPayAmount())+"/月";
                            }
                        }catch (Exception e){
                            logMessage("WSA套餐列表:"+e);
                        }
                    }
                }else {
                    for (int i = 0; i < payCostVipBeans.size(); i++) {
                        PayCostVipBean payCostVipBean = payCostVipBeans.get(i);
                        // Only plans whose payCode equals the caller's are kept, so with the
                        // senior-service code the base-service plans are dropped.
                        if(payCode.equals(payCostVipBean.getPayCode())){
                            items.add(new MyTypeBean().setObject(payCostVipBean));
                        }
                    }
                    // Pre-selecting the first kept plan puts its price on the pay button; with
                    // none kept, selectedPackage stays null and the button leads to
                    // self-registration.
                    if(!items.isEmpty()){
                        showSelectedPayCost(((PayCostVipBean)items.get(0).getObject()));
                        adapter.selectPosition(0);
                    }
                }

            }
        }else {
            ToastUtils.showHttpError(result);
        }
        // Called on success and on error alike, so a failed request still counts as finished for
        // isAllRequestsDone.
        onRequestDone();
    }

    public BaseItemAdapter adapter;

    public final void initAdapter() {
        items.clear();

        adapter = new BaseItemAdapter(getContext(),items, R.layout.item_open_whats_app_all) {
            @Override
            public void initStyle() {
                super.initStyle();
                textColor = R.color.color_1F1F1F;
                selectTextColor = R.color.color_732f06;
            }

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean data, int position) {
                boolean selected = data.isSelect();
                RadiusLinearLayout radiusLinearLayout = (RadiusLinearLayout) holder.getView(R.id.rll_item);
                // Card colours switch between the theme colour and a faint one depending on
                // whether the item is selected.
                radiusLinearLayout.setColorResIds(selected ? R.color.my_theme_color : R.color.color_14000000,R.color.white);
                TextView categoryTextView = (TextView) holder.getView(R.id.tv_name);
                TextView moneyUnitTextView = (TextView) holder.getView(R.id.tv_money_unit);
                TextView moneyTextView = (TextView) holder.getView(R.id.tv_money);
                TextView bottomTextView = (TextView) holder.getView(R.id.tv_bottom);

                PayCostVipBean payCostVipBean = (PayCostVipBean)data.getObject();
                holder.setText(categoryTextView,payCostVipBean.getPayName());
                holder.setText(moneyTextView,CountFormatter.formatAmount(payCostVipBean.getPayAmount()));
                holder.setText(bottomTextView,payCostVipBean.getRemarkBean().getBottom());

                categoryTextView.setTextColor(CommonUtils.getColor2(selected ?selectTextColor:R.color.color_ff5c5c5c));
                moneyUnitTextView.setTextColor(CommonUtils.getColor2(selected ?selectTextColor:textColor));
                moneyTextView.setTextColor(CommonUtils.getColor2(selected ?selectTextColor:textColor));
                bottomTextView.setTextColor(CommonUtils.getColor2(selected ?selectTextColor:textColor));
                TextViewHelper.applyBodyFont(moneyTextView);

                applySelectStyle(radiusLinearLayout,data);
                bindExtras(holder,position);
            }
        };
        // Tapping a card only updates selectedPackage and the button text; payment starts from the
        // button.
        adapter.onItemClickListener =  data -> onPayCostSelected(data);
        // The first item is selected by handlePayCostList after filtering instead.
        adapter.defaultSelectFirst = false;

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }
    public RecyclerView recyclerView;
    private void onPayCostSelected(Object data) {
        PayCostVipBean payCostVipBean = (PayCostVipBean) ((MyTypeBean)data).getObject();
        showSelectedPayCost(payCostVipBean);
    }

    public final void showSelectedPayCost(PayCostVipBean payCostVipBean){
        selectedPackage = payCostVipBean;
        // For example, a plan whose formatted amount is 99 makes the button read the pay-now label
        // followed by ¥99.
        String str = "立即支付 ¥"+CountFormatter.formatAmount(payCostVipBean.getPayAmount());
        selectTextView.setText(str);
    }

    @Override
    public void onRequestDone(){
        super.onRequestDone();
        // Runs once per finished request, but draws hints only after the last one, so
        // monthlyPriceText is final; a missing price becomes an empty string and the hint ends
        // without a price.
        if(isAllRequestsDone()){
            if(TextUtils.isEmpty(monthlyPriceText)){
                monthlyPriceText ="";
            }
            TextColorBean colorBean = new TextColorBean(monthlyPriceText, R.color.my_theme_color);
            // Base service gets two lines with the price on the second and the third line hidden;
            // senior service gets three lines with the price on the third.
            if(isBaseService){
                //基础
                TextViewHelper.setClickableBeans(hint1View,starText,new TextColorBean(" 帮助整理材料进行一站式代申请服务"));
                TextViewHelper.setClickableBeans(hint2View,starText,new TextColorBean(" 代申请成功后首月赠送账号使用费，次月起 "),colorBean);
                TextViewHelper.setViewsVisible(false,hint3View);

            }else if(isSeniorService){
                //高级
                TextViewHelper.setClickableBeans(hint1View,starText,new TextColorBean(" 帮助办理WhatsApp企业号的申请必备资料"));
                TextViewHelper.setClickableBeans(hint2View,starText,new TextColorBean(" 帮助整理材料进行一站式代申请服务"));
                TextViewHelper.setClickableBeans(hint3View,starText,new TextColorBean(" 代申请成功后首月赠送账号使用费，次月起 "),colorBean);
                TextViewHelper.setViewsVisible(true,hint3View);

            }
        }
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrgInfoBean orgInfo){
        // A null event leaves any earlier orgInfo in place.
        if(orgInfo != null){
            this.orgInfo = orgInfo;
        }
    }

    public final void requestCreateOrder() {
        String url = ApiUrls.wsaApply;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // costId is the selected plan's id; the only shown caller runs from the pay dialog, which
        // onSelectClick opens only once a plan is selected.
        httpGetBean.put("costId",selectedPackage.getId());
        HttpCallback onFinish = new HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // Success is treated as a completed payment with no order number, which leads on
                // to goToPaySuccess.
                if(result.isDataOk()){
                    onPayResult(true,null);

                }else {
                    ToastUtils.showHttpError(result);
                }
            }
        };
        // Posted with a progress dialog and without the automatic message; errors are shown as a
        // toast in onFinish instead.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(onFinish));
    }

    public final void goToPaySuccess(){
        // Asks WhatsAppOneActivity to close through a CloseActivityBus event before the result
        // screen opens.
        CommonUtils.postEvent(new CloseActivityBus(WhatsAppOneActivity.class.getName()));

        LastActivityBean bean = new LastActivityBean();
        // The paid-amount prefix appears only when a plan is selected; payType 0 names WeChat Pay,
        // 1 names Alipay, and any other value names balance payment, followed by the
        // customer-service instruction.
        String str = selectedPackage!=null?(getStringRes(R.string.actually_paid)+getStringRes(R.string.unit_price_symbol)+CountFormatter.formatAmount(selectedPackage.getPayAmount())+"，"):"";
        str += (payType == 0?"微信支付":payType == 1?"支付宝支付":"余额支付")+"\n 支付成功后请添加官方客服微信帮您一站式申请";
        bean.put("content",str);
        bean.putB("isOpenSenderAll");
        startActivityWithLastBean(PayOkActivity.class,bean);
        finish();
    }

    @Override
    public void onPayResult(boolean isOk, String order) {
        super.onPayResult(isOk, order);
        // After the base handling runs, only a success moves on to the result screen.
        if(isOk){
            goToPaySuccess();
        }
    }

    public void showPayTypeDialog() {
        PayTypeDialog payTypeDialog = new PayTypeDialog(getContext(), new ObjectCallback() {
            @Override
            public void accept(Object o) {
                MyTypeBean myTypeBean = (MyTypeBean)o;
                // When selectPayType returns true the apply endpoint is posted directly; otherwise
                // the base createOrder runs with the chosen item's index.
                if(selectPayType(myTypeBean)){
                    requestCreateOrder();
                }else {
                    createOrder(myTypeBean.getIndex());
                }
            }
        });
        payTypeDialog.org = orgInfo;
        payTypeDialog.payCost = selectedPackage;
        payTypeDialog.show();
    }

    public final void requestPayCostList(int isNeverPay, int isSelfRegist) {
        String url  = ApiUrls.payCostWsa;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("isNeverPay",isNeverPay);
        httpGetBean.put("isSelfRegist",isSelfRegist);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        // isNeverPay is captured so the handler knows which of the two lists arrived, since both
        // use the same URL.
        HttpCallback onFinish = result -> handlePayCostList(isNeverPay,result);
        HttpUtils.request(getContext(),httpGetBean.setOnFinish(onFinish));
    }

}
