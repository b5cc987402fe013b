/*
 * Runs the membership purchase screen. The user picks a personal or firm plan, a duration option,
 * an optional add-on, a coupon and a payment method, then pays. loadData starts a request chain:
 * user info first, then plans and rights, with coupons fetched after plans. The coupon reply calls
 * refreshCosts, which selects a plan and cascades through selectCost, selectOption, setCoupon,
 * requestDiscount and refreshPrice. Price state lives in shared fields (memberDiscount,
 * couponAmount, addAmount, balance), and getPayAmount combines them each time the price is shown
 * or compared with the balance. Balance payments go straight to the buy endpoint; other methods
 * use the inherited order flow, with fillOrderParams adding the shared parameters.
 */
package com.xs.cross.telsato.ui.activity.my.member;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.home.other.VipShowBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.CouponBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.main.my.money.VipRightsBean;
import com.xs.cross.telsato.bean.main.my.money.VipTimeBean;
import com.xs.cross.telsato.bean.other.event.VipPayOkBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;
import com.xs.cross.telsato.ui.activity.my.money.PayOkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.AppreciationAdapter;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.CouponDialog;
import unnamed.ImageLoader;
import unnamed.LoginUtils;
import unnamed.PrefsUtils;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.TabGridAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.VipCostAdapter;
import unnamed.VipTimeAdapter;
import unnamed.ViewUtils;

/**
 * Its fields hold both the view references and the selection state; selectedPackage and payType,
 * used below but not declared here, are inherited.
 */
public class MemberCenterActivity extends BasePayActivity {

    /**
     * selectedTab is 0 for the personal tab and 1 for the firm tab. selectedPayType indexes
     * payMethodIcons and payMethodItems: 0 balance, 1 WeChat, 2 Alipay, matching the click
     * handlers. paySubType is stored by requestDiscount and later sent with the order.
     */
    public int currentVipLevel, selectedVipGroupType, paySubType, selectedTab, selectedPayType;
    public ImageView[] payMethodIcons;
    public RecyclerView vipRecycler, costRecycler, timeRecycler, appreciationRecycler;
    public CheckBox appreciationCheck;
    public TextView balanceText, balanceText2, moneyText, payButton;
    public TabGridAdapter tabAdapter, tabAdapter2;
    public VipCostAdapter costAdapter;
    public VipTimeAdapter timeAdapter;
    public AppreciationAdapter appreciationAdapter;
    public RadiusTextView discountText;
    /**
     * balance comes from the cached org info. memberDiscount is the server discount for the
     * current option and addAmount the add-on price; both feed getPayAmount.
     */
    public long balance, memberDiscount, addAmount;
    public GridView tabGrid, tabGrid2;
    public View tabGrid2Container, couponLayout, couponDivider, appreciationLayout, payAllLayout, paySelectLayout,balancePayLayout,balancePay2Layout;
    /**
     * The index of each title here is the value stored in selectedTab: 0 personal, 1 firm.
     */
    public int[] tabTitles = {R.string.tab_member_personage, R.string.tab_member_firm};
    public TextView couponText, lookVipText, vipTime1Text, vipTime2Text, vipNameText, firmNameText, helpText;
    public ImageView headImage, vipTypeImage, firmGoImage, backImage, lookVipImage, leftRightsImage,rightRightsImage;
    public LinearLayout nameLayout;
    public TextView nameText;
    public RadiusTextView vipShortNameText;
    public View vipTypeTopView;
    /**
     * defaultPayType 1 preselects WeChat whenever refreshCosts runs. selectedOptionIndex is the
     * duration option inside selectedVipCost.
     */
    public int defaultPayType =1,selectedOptionIndex = 0; ;
    /**
     * firstLoad makes only the first refreshCosts pick the tab and plan from the user's level.
     * firstScroll delays only the first plan scroll. titleVisible2 records whether the scroll has
     * passed half of scrollThreshold.
     */
    public boolean firstLoad = true, firstScroll = true, titleVisible2;
    /**
     * Both tab grids share tabItems; currentTabItems is rebuilt by updateTabItems from
     * personalItems or firmItems.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>(),currentTabItems = new ArrayList<>(),personalItems = new ArrayList<>(),firmItems = new ArrayList<>();
    public List<VipCostBean> vipCosts = new ArrayList<>();
    /**
     * costItems feeds the plan list, optionItems the duration list and profitItems the add-on
     * list. payMethodItems holds the payment marks, in the same order as payMethodIcons.
     */
    public List<MyTypeBean> costItems = new ArrayList<>(), optionItems = new ArrayList<>(),
            profitItems = new ArrayList<>(), payMethodItems = new ArrayList<>();
    public VipRightsBean vipRights;
    public VipCostBean selectedVipCost;
    /**
     * Read from preferences when the activity object is built; when it is null, balance keeps its
     * default of 0.
     */
    public OrgInfoBean orgInfo = (OrgInfoBean) PrefsUtils.getBean(OrgInfoBean.class);
    public NestedScrollView scrollView;
    public List<VipTimeBean> vipTimes = new ArrayList<>();
    /**
     * scrollThreshold is the title bar height plus 1 dp and drives the title fade.
     * scrollHideThreshold is 200 dp, the scroll offset at which the second tab grid appears.
     */
    public int scrollThreshold = 0, scrollHideThreshold = 0;
    public boolean openFirm;
    public View titleBarView, titleBarLine;
    public CouponBean selectedCoupon;
    public CouponDialog couponDialog;
    /**
     * Amount of selectedCoupon, or 0 without one; it is added to memberDiscount both for the price
     * and for the discount label.
     */
    public long couponAmount;
    /**
     * These static forwarders are called from the anonymous request and dialog callbacks below
     * with an explicit activity reference.
     */
    public static void applyCouponFor(MemberCenterActivity a, CouponBean bean, boolean isSelected) {a.setCoupon(bean, isSelected);}

    public static void fetchCostsFor(MemberCenterActivity a) {a.requestCosts();}
    public static void fetchRightsFor(MemberCenterActivity a) {a.requestRights();}
    public static void fetchVipTimesFor(MemberCenterActivity a) {a.updateVipTimes();}
    public static void fetchCouponsFor(MemberCenterActivity a) {a.requestCoupons();}
    public static void refreshDiscountFor(MemberCenterActivity a) {a.updateDiscountText();}
    private void onHelpClick(View v) {startActivityWithLastBean(MemberHelpActivity.class, null);}
    private void onServiceClick() {startActivityWithLastBean(WeChatServiceActivity.class, null);}
    private void onFirmClick(View v) {ActivityNavigator.openFirmPage(getContext());}
    private void onServiceRowClick(View v) { startActivityWithLastBean(WeChatServiceActivity.class, null);}
    /**
     * tabAdapter and tabAdapter2 share tabItems, so a pick in one grid redraws the other before
     * the plans are refiltered for the chosen tab.
     */
    private void onCostTabSelected(int i) { tabAdapter2.notifyDataSetChanged(); selectedTab = i; refreshCosts(); updateTabItems(); }
    private void onOptionTabSelected(int i) { tabAdapter.notifyDataSetChanged(); selectedTab = i; refreshCosts(); updateTabItems(); }
    private void onCostSelected(Object o, int p) { selectCost(p); }
    private void onTimeSelected(Object o, int p) { selectOption(p); }
    private void onBalancePayClick(View v) { selectPayType(0); }
    private void onWechatPayClick(View v) { selectPayType(1); }
    private void onAlipayPayClick(View v) { selectPayType(2); }
    private void onAppreciationChanged(CompoundButton b, boolean c) { refreshPrice(); }
    private void onPaymentUrlClick(View v) { ActivityNavigator.openWebView(getContext(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl()); }

    private void onPayClick(View view) {
        // selectedPackage is null when the chosen tab has no plans, so paying is refused with a
        // toast.
        if (selectedPackage == null) {
            ToastUtils.showResId(R.string.please_select_package);
            return;
        }
        int type = selectedPayType;
        if (type == 0) {
            // balance payment is ordered directly, other types go through the pay channel
            payType = -1;
            requestPay();
        } else {
            // The remaining types are shifted down by one for createOrder: WeChat (1) becomes 0
            // and Alipay (2) becomes 1.
            type--;
            createOrder(type);
        }
    }

    /**
     * Makes the plan at position current and resets it to its first duration option. It rebuilds
     * optionItems with that option marked, scrolls the plan list to it, and hands off to
     * selectOption(0), which reprices everything. position indexes costItems and must be in range.
     * Only the first call waits 500 ms on the main looper before scrolling.
     */
    public final void selectCost(int position) {
        selectedVipCost = (VipCostBean) costItems.get(position).getObject();
        selectedOptionIndex = 0;
        optionItems.clear();
        selectedPackage = selectedVipCost.getBean(selectedOptionIndex);
        if (selectedVipCost.getVipOptionsBeans() != null) {
            for (int i = 0; i < selectedVipCost.getVipOptionsBeans().size(); i++) {
                VipCostBean.VipOptionsBean bean = (VipCostBean.VipOptionsBean) selectedVipCost.getVipOptionsBeans().get(i);
                optionItems.add(new MyTypeBean(bean.getName()).setObject(bean).setSelect(i == selectedOptionIndex));
            }
        }

        if (firstScroll) {
            firstScroll = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    costRecycler.smoothScrollToPosition(position);
                }
            }, 500);
        } else {
            costRecycler.smoothScrollToPosition(position);
        }
        selectOption(0);
    }

    /**
     * Applies duration option index of selectedVipCost, which must be set and have options. The
     * old server discount is cleared first, so the price shown until requestDiscount replies
     * leaves it out. It then loads the option's add-ons and the coupon that costAdapter matches to
     * the package pay code, and requests the new discount.
     */
    public final void selectOption(int index) {
        memberDiscount = 0;
        discountText.setVisibility(View.GONE);
        selectedOptionIndex=index;
        selectedPackage = selectedVipCost.getBean(index);
        VipCostBean.VipOptionsBean bean = (VipCostBean.VipOptionsBean) selectedVipCost.getVipOptionsBeans().get(selectedOptionIndex);
        profitItems.clear();
        profitItems.addAll(bean.getAddProfitsList());
        // The add-on row shows only when the option has add-ons. Otherwise addAmount is zeroed, so
        // an earlier option's add-on price never stays in getPayAmount.
        boolean hasProfit = !profitItems.isEmpty();
        TextViewHelper.setVisibleOrGone(appreciationLayout, hasProfit);
        if (hasProfit) {
            addAmount = bean.getAddAmount();
            appreciationAdapter.setAddAmount(bean.getAddAmount());
        } else {
            addAmount = 0;
            appreciationAdapter.refresh();
        }
        timeAdapter.refresh();
        costAdapter.setSelectedOption(selectedOptionIndex);
        // setCoupon refreshes the price only when a coupon is found, and it always updates the
        // discount label.
        MemberCenterActivity.this.setCoupon(costAdapter.findCouponForPayCode(selectedPackage.getPayCode()), true);
        requestDiscount();
    }

    /**
     * Stores the tapped method and repaints; refreshPrice may still switch a short balance
     * selection to WeChat.
     */
    public void selectPayType(int type) {
        selectedPayType = type;
        refreshPrice();
    }

    /**
     * Rebuilds the plan list for selectedTab from vipCosts and selects one. On the first run it
     * finds the group of the plan whose level equals currentVipLevel, switches to that tab and
     * selects that plan. Later runs, and a first run with no match, select the first plan of the
     * tab. With no plans for the tab the selection is cleared. It always ends by resetting the pay
     * method to defaultPayType.
     */
    public void refreshCosts() {
        costItems.clear();
        int position = -1;
        if (firstLoad) {
            // -1 marks that no plan matches the current level; selectedTab then keeps its value.
            selectedVipGroupType = -1;
            for (VipCostBean bean : vipCosts) {
                if (currentVipLevel == bean.getVipLevel()) {
                    selectedVipGroupType = bean.getVipGroupType();
                    break;
                }
            }

            //1.个人、2.企业
            if (selectedVipGroupType == 1) {
                selectedTab = 0;
            } else if (selectedVipGroupType == 2) {
                selectedTab = 1;
            }

            for (int i = 0; i < tabItems.size(); i++) {
                tabItems.get(i).setSelect(i == selectedTab);
            }
            tabAdapter.notifyDataSetChanged();
            costAdapter.setCurrentGroupType(selectedVipGroupType);
        }

        // For example, with selectedTab 1 only plans of group type 2 are listed. Each item keeps
        // the plan as object, its pay code as id and its level as type, which the level lookup
        // below compares.
        for (int i = 0; i < vipCosts.size(); i++) {
            VipCostBean bean = vipCosts.get(i);
            int groupType = bean.getVipGroupType();
            if (selectedTab == 0 && groupType == 1) {
                costItems.add(new MyTypeBean().setObject(bean).setId(bean.getPayCode()).setType(bean.getVipLevel()));
            } else if (selectedTab == 1 && groupType == 2) {
                costItems.add(new MyTypeBean().setObject(bean).setId(bean.getPayCode()).setType(bean.getVipLevel()));
            }
        }

        if (firstLoad) {
            firstLoad = false;
            for (int i = 0; i < costItems.size(); i++) {
                MyTypeBean bean = costItems.get(i);
                if (bean.getType() == currentVipLevel) {
                    position = i;
                    break;
                }
            }
        }

        if (position == -1) {
            if (!costItems.isEmpty()) {
                position = 0;
            }
        }

        if (position > -1 && position < costItems.size()) {
            costItems.get(position).setSelect(true);
            selectCost(position);
            costAdapter.selectOption(selectedOptionIndex);
        } else {
            // With selectedPackage null, the pay button and coupon picker refuse with a toast, and
            // refreshPrice leaves the price text as it was.
            selectedVipCost = null;
            selectedPackage = null;
            optionItems.clear();
            timeAdapter.refresh();
            costAdapter.refresh();
        }
        // Runs in both branches, so every rebuild of the plan list returns to WeChat and reprices.
        selectPayType(defaultPayType);
    }

    /**
     * Applies coupon, or null for none. The coupon row shows only for a non-null coupon, the
     * divider only when isSelected is true, and couponAmount follows the coupon. When the adapter
     * and a package exist, the choice is passed back to costAdapter keyed by pay code and option
     * index. The price is refreshed only in the non-null branch.
     */
    public final void setCoupon(CouponBean coupon, boolean isSelected) {
        selectedCoupon=coupon;
        TextViewHelper.setViewsVisible(selectedCoupon!=null,couponLayout);
        if (selectedCoupon != null) {
            TextViewHelper.setViewsVisible(isSelected, couponDivider);
            couponText.setText(CountFormatter.formatMoney(coupon.getAmount()));
            couponAmount = selectedCoupon.getAmount();
            refreshPrice();
        } else {
            couponAmount = 0;
        }
        if (costAdapter!=null&&selectedPackage!=null) costAdapter.setSelectedCoupon(selectedPackage.getPayCode(), selectedOptionIndex, selectedCoupon);
        updateDiscountText();
    }

    /**
     * Sizes the two rights images from the bean's proportions scaled by ratio = screen height /
     * (leftImgWeight + rightShowWeight). For example, a height of 2000 with weights 300 and 700
     * gives ratio 2.0, so a leftImgHeight of 400 becomes 800 and the left width 600. Both images
     * share that height, and any exception is only logged.
     */
    public void setRightsImages(VipRightsBean bean) {
        if (bean == null) return;
        try {
            float ratio = (float) MyApp.getScreenHeight() / (bean.getLeftImgWeight() + bean.getRightShowWeight());
            int height = (int) (bean.getLeftImgHeight() * ratio);
            int leftWeight = (int) (bean.getLeftImgWeight() * ratio);
            int rightWeight = (int) (bean.getRightImgWeight() * ratio);
            ViewUtils.setSize(leftRightsImage, leftWeight, height);
            ImageLoader.loadUrl(getContext(), bean.getLeftImg(), leftRightsImage);

            ViewUtils.setSize(rightRightsImage, rightWeight, height);
            ImageLoader.loadUrl(getContext(), bean.getRightImg(), rightRightsImage);
        } catch (Exception e) {
            Base0Activity.logMessage("setImgRights:" + e);
        }
    }

    /**
     * Repaints the payment part from the current selection. It forces WeChat when balance is
     * marked but short, marks the chosen method and shows getPayAmount. It switches the balance
     * row views by whether the balance covers the amount, and labels the pay button by comparing
     * the plan level with the user's. Any exception ends in a generic price-error toast.
     */
    public void refreshPrice() {
        try {
            openFirm = false;
            // isBalanceSelected reads the marks written by the previous run of the loop below,
            // since they are only rewritten afterwards.
            if (SelectOptionUtils.isBalanceSelected(payMethodItems)){
                if (!isBalanceEnough()) selectedPayType=1;
            }
            for (int i = 0; i < payMethodIcons.length; i++) {
                payMethodItems.get(i).setSelect(i == selectedPayType);

                ImageLoader.loadRes(getContext(), selectedPayType == i ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0,
                        payMethodIcons[i]);
            }
            if (selectedPackage != null) {
                setTextOrEmpty(moneyText, CountFormatter.formatMoney(getPayAmount()));
            }

            TextViewHelper.toggleViews(isBalanceEnough(),balancePayLayout,balancePay2Layout);

            // A plan above the user's level means upgrade, and a firm-group upgrade sets openFirm
            // for the result page. An equal level means renew, and a lower plan hides the pay
            // area.
            if (selectedVipCost != null && payAllLayout != null) {
                payAllLayout.setVisibility(View.VISIBLE);
                if (selectedVipCost.getVipLevel() > MyApp.getVipLevel2()) {
                    Base0Activity.logMessage("MyApp.getUserInfo().getVipGroupType():" + MyApp.getUserInfo().getVipGroupType() + "---" + selectedVipCost.getVipGroupType());
                    if (selectedVipCost.getVipGroupType() == 2) {
                        openFirm = true;
                    }
                    payButton.setText(R.string.immediately_upgrade);
                } else if (selectedVipCost.getVipLevel() == MyApp.getVipLevel2()) {
                    payButton.setText(R.string.immediately_renew);
                } else {
                    payAllLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("价格异常");
        }

    }

    /**
     * Applies the same help-text colour rule as onScrollChanged, driven by titleVisible2.
     */
    public void refreshTabs(boolean init) {
        if (init) {
            tabAdapter.notifyDataSetChanged();
            helpText.setTextColor(CommonUtils.getColor2(titleVisible2 ? R.color.color_f1f1f1 : R.color.white));
        }
    }

    /**
     * The amount shown is the sum of the server discount and the coupon; for example, 500 plus 300
     * is formatted as 800 after the prefix.
     */
    public final void updateDiscountText(){
        long discount=memberDiscount+couponAmount;
        TextViewHelper.setViewsVisible(discount>0,discountText);
        if (discount>0){
            String discountTxt="已减￥"+CountFormatter.formatMoney(discount);
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(discountTxt);
        }

    }

    /**
     * Copies the list for selectedTab into currentTabItems; any other tab value leaves it empty.
     */
    public void updateTabItems(){
        currentTabItems.clear();
        if (selectedTab==0){
            currentTabItems.addAll(personalItems);
        }else if (selectedTab==1){
            currentTabItems.addAll(firmItems);
        }
    }

    // each row holds the name followed by the two values of the item
    public final void fillTypeItems(List<MyTypeBean> items, List<List<String>> rows) {
        // The target list is cleared first, so a null rows argument yields an empty list. Null
        // rows and rows with fewer than three entries are skipped, and entries after the third are
        // ignored.
        items.clear();
        if (rows != null) {
            for (List<String> row : rows) {
                if (row != null && row.size() >= 3) {
                    items.add(new MyTypeBean(row.get(1), row.get(2)).setName(row.get(0)));
                }
            }
        }
        Base0Activity.logMessage("listSize:" + items.size());
    }

    /**
     * Builds the static parts of the screen and creates the views and adapters that the request
     * callbacks later fill. initTabs runs before initTitleBar, and initTitleBar before the pay and
     * coupon setup.
     */
    @Override
    public void initView() {
        currentVipLevel = MyApp.getVipLevel2();
        // A lastVipType passed by the previous screen overrides the user's own level when the
        // first plan is preselected.
        if (lastActivityBean != null && lastActivityBean.getMap().containsKey("lastVipType")) {
            currentVipLevel = lastActivityBean.getMapInt("lastVipType");
        }
        setTitleAndRefresh("会员中心");
        helpText = getRightTextView();
        helpText.setText("帮助与客服");
        helpText.setTextColor(CommonUtils.getColor2(R.color.white));
        helpText.setOnClickListener(this::onHelpClick);
        TextViewHelper.setClickableBeans(findViewById(R.id.tv_service),
                new TextColorBean("暂时没有合适自己&企业的版本？"),
                new TextColorBean("咨询客服了解定制版", R.color.my_theme_color).setOk(this::onServiceClick));
        discountText = findViewById(R.id.rtv_discounts);
        leftRightsImage = findViewById(R.id.img_rightsL);
        rightRightsImage = findViewById(R.id.img_rightsR);
        headImage = findViewById(R.id.img_head);
        nameLayout = findViewById(R.id.ll_name);
        nameText = findViewById(R.id.tv_name);
        vipTypeImage = findViewById(R.id.img_vip_type);
        vipShortNameText = findViewById(R.id.rtv_vip_name);
        backImage = findViewById(R.id.img_back);
        vipTypeTopView = findViewById(R.id.ll_vip_type_top);
        vipNameText = findViewById(R.id.tv_vip_name);
        firmNameText = findViewById(R.id.tv_firm_name);
        firmGoImage = findViewById(R.id.img_firm_go);
        vipTime1Text = findViewById(R.id.tv_vip_time1);
        vipTime2Text = findViewById(R.id.tv_vip_time2);
        lookVipText = findViewById(R.id.tv_look_vip);
        lookVipImage = findViewById(R.id.img_look_vip);

        TextViewHelper.setClickableBeans(findViewById(R.id.tv_buys_explain),
                new TextColorBean("1.会员升级只需补差价，30天内可补全额差价，30天后补差价按未使用天数折算原会员剩余价值，差价计算方法"),
                new TextColorBean("查看详情", R.color.my_theme_color).setOk(new Callbacks.ActionCallback() {
                    @Override
                    public void accept() {
                        startActivityClass(MemberHelpActivity.class);
                    }
                }));

        findViewById(R.id.ll_go_firm_name).setOnClickListener(this::onFirmClick);

        findViewById(R.id.rll_service).setOnClickListener(this::onServiceRowClick);
        initTabs();
        initTitleBar();
        initPayViews();
        initCouponViews();

         }

    /**
     * Creates the payment views and the plan, duration and add-on lists. payMethodItems gets the
     * balance entry first, then the pay type list. refreshPrice indexes it with the icon
     * positions, so it needs at least as many entries as payMethodIcons.
     */
    public final void initPayViews() {
        balanceText = findViewById(R.id.tv_balance);
        balanceText2 = findViewById(R.id.tv_balance2);
        moneyText = findViewById(R.id.tv_money);
        payButton = findViewById(R.id.tv_pay);
        payAllLayout = findViewById(R.id.ll_pay_all);
        paySelectLayout = findViewById(R.id.ll_pay_select);
        findViewById(R.id.tv_paymentUrl).setOnClickListener(this::onPaymentUrlClick);

        costAdapter = new VipCostAdapter(getContext(), costItems);
        costRecycler = findViewById(R.id.rv_cost);
        costRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        costRecycler.setAdapter(costAdapter);
        RecyclerUtil.setItemSpacing(costRecycler, 10);
        // Plan taps reach selectCost with the tapped position.
        costAdapter.itemCallback = this::onCostSelected;

        payMethodItems.clear();
        payMethodItems.add(SelectOptionUtils.buildBalancePayType());
        payMethodItems.addAll(SelectOptionUtils.buildPayTypeList());
        payMethodIcons = new ImageView[]{
                findViewById(R.id.img_select_balance),
                findViewById(R.id.img_select_wechat),
                findViewById(R.id.img_select_alipay)};
         balancePayLayout=findViewById(R.id.ll_payment_type_balance);
         balancePay2Layout=findViewById(R.id.ll_payment_type_balance2);

        findViewById(R.id.ll_payment_type_balance).setOnClickListener(this::onBalancePayClick);
        findViewById(R.id.ll_payment_type_wechat).setOnClickListener(this::onWechatPayClick);
        findViewById(R.id.ll_payment_type_alipay).setOnClickListener(this::onAlipayPayClick);

        appreciationAdapter = new AppreciationAdapter(getContext(), profitItems);
        appreciationLayout = findViewById(R.id.ll_appreciation);
        appreciationCheck = findViewById(R.id.cb_appreciation);
        appreciationRecycler = findViewById(R.id.rv_appreciation);
        appreciationRecycler.setLayoutManager(new FlexboxLayoutManager(getContext()));
        appreciationRecycler.setAdapter(appreciationAdapter);
        appreciationCheck.setOnCheckedChangeListener(this::onAppreciationChanged);

        // Without cached org info balance stays 0, so only an amount of 0 or less counts as
        // covered.
        if (orgInfo != null) {
            balance = orgInfo.getBalance();
            balanceText.setText(CountFormatter.formatMoney(balance));
            balanceText2.setText(CountFormatter.formatMoney(balance));
        }

        timeAdapter = new VipTimeAdapter(getContext(), optionItems);
        // Duration taps reach selectOption with the tapped position.
        timeAdapter.itemCallback = this::onTimeSelected;
        timeRecycler = findViewById(R.id.rv_time);
        timeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        timeRecycler.setAdapter(timeAdapter);
        RecyclerUtil.setItemSpacing(timeRecycler, 10);
        payButton.setOnClickListener(this::onPayClick);
        // This comes after setOnClickListener, which makes a view clickable again; in this order
        // the button stays disabled.
        if (LoginUtils.isMemberFunctionClosed()) {
            payButton.setClickable(false);
            payButton.setAlpha(0.2F);
        }
    }

    /**
     * The coupon picker needs a package, and it offers the coupons costAdapter filters by that
     * package's pay amount. The dialog callback applies the picked coupon and passes the item's
     * selected flag on as isSelected, which controls the divider.
     */
    public final void initCouponViews() {
        couponLayout = findViewById(R.id.ll_coupon_all);
        couponDivider = findViewById(R.id.view_coupon_bask);
        couponText = findViewById(R.id.tv_select_coupon);
        couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPackage == null) {
                    ToastUtils.showResId(R.string.please_select_package);
                    return;
                }
                couponDialog.show(costAdapter.filterCouponsByOrderAmount(selectedPackage.getPayAmount()));
            }
        });
        couponDialog = new CouponDialog(getContext(), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                if (object instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) object;
                    if (bean.getObject() instanceof CouponBean) {
                        CouponBean coupon = (CouponBean) bean.getObject();
                        applyCouponFor(MemberCenterActivity.this, coupon, bean.isSelect());
                    }
                }
            }
        });
    }



    /**
     * Sizes the title backdrop and top divider to scrollThreshold, the same distance over which
     * onScrollChanged fades the title in.
     */
    public void initTitleBar() {
        setTitleBarColorsDefault(R.color.white,R.color.transparent);
        setStatusBarDark(titleVisible2);
        scrollThreshold = MyApp.getTitleBarHeight() + ViewUtils.dpToPx(1.0F);

        View topDivider = findViewById(R.id.view_divider_top);
        titleBarView = findViewById(R.id.barTitleBackView);
        titleBarLine = findViewById(R.id.view_bar_title_h);
        if (titleBarView != null) {
            ViewUtils.setSize(titleBarView, -1, scrollThreshold);
            ViewUtils.setSize(topDivider, -1, scrollThreshold);
        }
        if (titleBarLine != null) {
            ViewUtils.setSize(findViewById(R.id.view_bar_title_h), -1, MyApp.getTitleBarHeight());
        }

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    /**
     * Hides both expiry lines, then shows the first one or two entries of vipTimes. Later entries
     * are not shown, and a null or empty list leaves both lines hidden.
     */
    public final void updateVipTimes() {
        vipTime1Text.setVisibility(View.GONE);
        vipTime2Text.setVisibility(View.GONE);
        boolean hasVip = vipTimes != null && !vipTimes.isEmpty();
        if (hasVip) {
            vipTime1Text.setVisibility(View.VISIBLE);
            vipTime1Text.setText(vipTimes.get(0).getShowText());
            if (vipTimes.size() > 1) {
                vipTime2Text.setVisibility(View.VISIBLE);
                vipTime2Text.setText(vipTimes.get(1).getShowText());
            }
        }
    }

    /**
     * Both grids get the same tabItems and styling, so they share selection state; the first tab
     * starts selected and the column count equals the number of titles.
     */
    public final void initTabs() {
        tabItems.clear();
       for (int res : tabTitles) tabItems.add(new MyTypeBean(BaseActivity.getStringRes(res)));
        tabItems.get(0).setSelect(true);
        tabAdapter = new TabGridAdapter(getContext(), tabItems,
                R.layout.item_text_tab_linkedin, this::onCostTabSelected);
        tabAdapter.selectable = true;
        tabAdapter.textColor = R.color.color_ff5c5c5c;
        tabAdapter.bgColor = R.color.color_f1f1f1;
        tabAdapter.setSelectColor(R.color.my_theme_color);
        tabAdapter.setShowIndicator(true);

        tabAdapter2 = new TabGridAdapter(getContext(), tabItems,
                R.layout.item_text_tab_linkedin, this::onOptionTabSelected);
        tabAdapter2.selectable = true;
        tabAdapter2.textColor = R.color.color_ff5c5c5c;
        tabAdapter2.bgColor = R.color.color_f1f1f1;
        tabAdapter2.setSelectColor(R.color.my_theme_color);
        tabAdapter2.setShowIndicator(true);

        tabGrid = findViewById(R.id.gv_tab);
        tabGrid2 = findViewById(R.id.gv_tab2);
        tabGrid2Container = findViewById(R.id.ll_gv_tab2);
        tabGrid.setNumColumns(tabTitles.length);
        tabGrid2.setNumColumns(tabTitles.length);
        tabGrid.setAdapter(tabAdapter);
        tabGrid2.setAdapter(tabAdapter2);
        refreshTabs(true);
        // While this is 0, onScrollChanged leaves the second tab grid untouched.
        scrollHideThreshold = ViewUtils.dpToPx(200.0F);
    }

    /**
     * Without a token it returns before any request or onRequestDone, so neither the coupon fetch
     * nor refreshCosts follows.
     */
    public final void requestCosts() {
        if (!MyApp.hasToken()) return;
        String url = ApiUrls.payCostV2Vip;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<VipCostBean>>() {
        }.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                Base0Activity.logMessage("充值套餐列表:" + bean.getText());
                onRequestDone();
                // vipCosts is cleared even on failure, and coupons are fetched either way, so
                // refreshCosts runs after every reply.
                vipCosts.clear();
                if (bean.isDataOk()) {
                    List<VipCostBean> costs = bean.getList(VipCostBean.class);
                    if (costs != null) vipCosts.addAll(costs);
                } else {
                    ToastUtils.showHttpError(bean);
                }
                fetchCouponsFor(MemberCenterActivity.this);
            }
        }));
    }

    /**
     * Posts the org id. It keeps the first rights entry whose vipGroupType is -1 for personal or
     * trial users, and 0 for others. With no match the previous vipRights stays, and
     * setRightsImages returns early for null.
     */
    public final void requestRights() {
        String url = ApiUrls.commonVipRightsMobile;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("orgId", MyApp.getUserInfo().getOrgId());
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                onRequestDone();
                if (bean.isDataOk()) {
                    List<VipRightsBean> lists = bean.getList(VipRightsBean.class);
                    boolean isUser = LoginUtils.isPersonalUser() || LoginUtils.isTrialUser();
                    for (VipRightsBean b : lists) {
                        if (isUser ? b.vipGroupType == -1 : b.vipGroupType == 0) {
                            vipRights = b;
                            break;
                        }
                    }
                    setRightsImages(vipRights);
                } else {
                    ToastUtils.showHttpError(bean);
                }
                updateTabItems();
            }
        }));
    }

    /**
     * Lists coupons with status 0; the reply goes to handleCouponList.
     */
    public final void requestCoupons() {
        String url = ApiUrls.payCouponList;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("status", 0);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleCouponList(b)));
    }

    /**
     * Coupons reach costAdapter, together with the current vipCosts, only when the list is
     * non-empty. refreshCosts runs after every reply, so plan selection in the loadData chain
     * starts here.
     */
    private void handleCouponList(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            List<CouponBean> list= bean.getList(CouponBean.class);
            if (list!=null&&!list.isEmpty()){
                if (costAdapter!=null) costAdapter.setVipCostsAndCoupons(vipCosts,list);
            }
        } else {
            ToastUtils.showHttpError(bean);
        }
        onRequestDone();
        refreshCosts();
    }

    /**
     * getMemberMoney receives the server discount plus the coupon amount, and the add-on price is
     * added only while the add-on box is checked. For example, discount 500, coupon 300 and a
     * checked add-on of 1000 give getMemberMoney(800) + 1000. It returns 0 without a package.
     */
    public double getPayAmount() {
        double amount=0;
        if (selectedPackage != null) {
            amount = appreciationCheck.isChecked() ? selectedPackage.getMemberMoney(memberDiscount+couponAmount) + addAmount :
                    selectedPackage.getMemberMoney(memberDiscount+couponAmount);
        }
        return amount;

    }

    /**
     * Posts the plan pay code, the option idx and the user's pay sub type for the plan level; the
     * assignment also stores paySubType for the later order. The reply body is parsed as a long,
     * and a failed parse is logged and leaves memberDiscount at 0. Either way the label and price
     * are refreshed.
     */
    public final void requestDiscount() {
        if (selectedVipCost == null) return;
        String url = ApiUrls.payVipDiscount;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("payCode", selectedVipCost.getPayCode());
        bean.put("payIdx", selectedVipCost.getVipOptionsBean(selectedOptionIndex).getIdx());
        bean.put("paySubType", paySubType = MyApp.getUserInfo().getPaySubType(selectedVipCost.getVipLevel()));
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<VipCostBean>>() {
        }.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                Base0Activity.logMessage("会员折扣金额:" + bean.getText());
                memberDiscount=0;
                try {
                    memberDiscount = Long.parseLong(bean.getData());
                } catch (Exception e) { Base0Activity.logMessage("会员折扣金额err:" + e.toString());}
                refreshDiscountFor(MemberCenterActivity.this);
                refreshPrice();
            }
        }));
    }

    /**
     * Starts the loading dialog with a count and begins the request chain; each request callback
     * calls onRequestDone.
     */
    @Override
    public void loadData() {
        showLoadingDialogWithCount(3);
        requestUserInfo();
     }

    /**
     * User info is replaced only on success, but plans and rights are requested after every reply.
     */
    public final void requestUserInfo() {
        String url = ApiUrls.userData;
        HttpGetBean bean = new HttpGetBean(url);
        bean.isLogJson=false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                onRequestDone();
                if (bean.isDataOk()) {MyApp.setUserInfo(bean.getBean(UserInfoBean.class));}
                fetchCostsFor(MemberCenterActivity.this);
                fetchRightsFor(MemberCenterActivity.this);
            }
        }));
    }

    /**
     * Skipped without a token. A successful reply replaces vipTimes, and updateVipTimes runs
     * either way.
     */
    public final void requestVipTimes() {
        String url = ApiUrls.userVipList;
        if (!MyApp.hasToken()) return;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                onRequestDone();
                if (bean.isDataOk()) {
                    vipTimes = bean.getList(VipTimeBean.class);
                }
                fetchVipTimesFor(MemberCenterActivity.this);
            }
        }));
    }

    /**
     * Parameters shared by balance purchases and channel orders: the option idx, the paySubType
     * stored by requestDiscount, and couponId only for a coupon with a non-empty id. It needs
     * selectedPackage, which onPayClick checks first.
     */
    public final Map<String, Object> buildPayParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("payIdx", selectedPackage.getPayIdx());
        map.put("paySubType", paySubType);
        if (selectedCoupon!=null&&!TextUtils.isEmpty(selectedCoupon.getId())) map.put("couponId", selectedCoupon.getId());
        return map;
    }





    /**
     * Adds the shared parameters to the order request built by the base class.
     */
    @Override
    public void fillOrderParams(HttpGetBean bean) {
        bean.getMap().putAll(buildPayParams());
    }

    /**
     * Balance purchase: sends the package's pay fields plus the shared parameters, with a visible
     * dialog. onPayResult gets every reply, and on success the used coupon is also posted as an
     * event.
     */
    public final void requestPay() {
        String url = ApiUrls.userBuyVip;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("payCode", selectedPackage.getPayCode());
        bean.put("payName", selectedPackage.getPayName());
        bean.put("payType", selectedPackage.getPayType());
        bean.put("payNumb", selectedPackage.getPayNumb());
        bean.getMap().putAll(buildPayParams());
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                MemberCenterActivity.this.onPayResult(bean.isDataOk(), bean.getMsg());
                if (bean.isDataOk()) {
                    if (selectedCoupon != null) {
                        CommonUtils.postEvent(selectedCoupon);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_center;
    }

    /**
     * After the base handling, a success posts VipPayOkBus and opens the result page.
     */
    @Override
    public void onPayResult(boolean isOk, String msg) {
        super.onPayResult(isOk, msg);
        if (isOk) {
            CommonUtils.postEvent(new VipPayOkBus());
            openPaySuccess();
        }
    }

    /**
     * Passes openFirm, paySubType and a summary line to the result page, then closes this screen.
     * The summary is the amount from getPayAmount followed by the method; for example,
     * selectedPayType 2 appends the Alipay suffix, and any value other than 1 or 2 counts as
     * balance. Without a plan an empty bean is passed.
     */
    public void openPaySuccess() {
        LastActivityBean bean = new LastActivityBean();
        if (selectedVipCost != null) {
            bean.put("isOpenFirm", openFirm);
            bean.put("paySubType",paySubType);
            String content = "";
            if (selectedPackage != null) {
                content = "实付¥" + CountFormatter.formatMoney(getPayAmount());
            } else {
                content = "支付成功";
            }

            if (selectedPayType==1){
                content+="，微信支付";
            }else if (selectedPayType==2){
                content+="，支付宝支付";
            }else{
                content+="，余额支付";
            }
            bean.put("content",content);
        }
        startActivityWithLastBean(PayOkActivity.class, bean);
        finish();
    }

    /**
     * Fills avatar, name and org name and restyles the header. It then raises the loading count by
     * one and loads the membership periods.
     */
    @Override
    public void onUserUpdated() {
        UserInfoBean bean = MyApp.getUserInfo();
        ImageLoader.loadAvatar(getContext(), bean.getAvatar(), headImage);
        String showName = bean.getShowName();
        setTextOrEmpty(nameText, showName);
        // Posted so the width is read after layout; limitNameWidth sets no limit while the width
        // minus 53 dp is not positive.
        nameLayout.post(this::limitNameWidth);
        TextViewHelper.bindOrgName(getContext(), firmNameText, firmGoImage);
        updateVipShow();
        showLoadingDialogWithCount(1);
        requestVipTimes();
    }

    private void limitNameWidth() {
        int maxWidth = nameLayout.getWidth() - ViewUtils.dpToPx(53.0F);
        if (maxWidth > 0) nameText.setMaxWidth(maxWidth);
    }

    /**
     * Styles the header from the VipShowBean singleton. General-style users get the short-name
     * text instead of the level image. The expiry lines, the view link and its icon share the
     * content colour.
     */
    public void updateVipShow() {
        VipShowBean showBean = VipShowBean.getInstance();
        ImageLoader.loadRes(getContext(), showBean.getTopImgBackId(), backImage);
        vipTypeTopView.setBackgroundResource(showBean.getVipTypeBack());
       vipNameText.setText(showBean.getVipTitle());
        vipNameText.setTextColor(CommonUtils.parseColorString(showBean.getVipTitleColor()));

        boolean isG = MyApp.getUserInfo().isGeneralStyleType();
       TextViewHelper.setViewsVisible(!isG, vipTypeImage);
        TextViewHelper.setViewsVisible(isG, vipShortNameText);
        if (isG){
            TextViewHelper.setTextOrHide(vipShortNameText,showBean.getVipShortName());
        }else{
         ImageLoader.loadRes(getContext(), showBean.getVipImgId(), vipTypeImage);
        }
        String contentColor = showBean.getVipContentColor();
        vipTime1Text.setTextColor(CommonUtils.parseColorString(contentColor));
        vipTime2Text.setTextColor(CommonUtils.parseColorString(contentColor));
        lookVipText.setTextColor(CommonUtils.parseColorString(contentColor));
        TextViewHelper.setTintByName(lookVipImage, contentColor);

    }

    /**
     * Compares the double amount with the long balance; an amount equal to the balance counts as
     * enough.
     */
    public final boolean isBalanceEnough(){
        return getPayAmount()<=balance;
     }

    /**
     * Below a ratio of 0.5 the backdrop alpha equals the ratio. From 0.5 on it is fully opaque,
     * and the title, status bar and help text switch to their dark colours. The second tab grid
     * shows once sy reaches scrollHideThreshold and hides below it.
     */
    private void onScrollChanged(NestedScrollView v, int sx, int sy, int ox, int oy) {
        float scrollRatio = CommonUtils.calcRatio(sy, scrollThreshold);
        titleVisible2 = scrollRatio >= 0.5F;
        titleBarView.setAlpha(titleVisible2 ? 1.0F : scrollRatio);
        setTitleBarColorsDefault(titleVisible2 ? R.color.textColor_e0000000 : R.color.white,
                R.color.transparent);
        setStatusBarDark(titleVisible2);
        helpText.setTextColor(CommonUtils.getColor2(titleVisible2 ? R.color.color_f1f1f1 : R.color.white));
        if (scrollHideThreshold > 0) {
            tabGrid2Container.setVisibility(sy < scrollHideThreshold ? View.GONE : View.VISIBLE);
        }
    }

}
