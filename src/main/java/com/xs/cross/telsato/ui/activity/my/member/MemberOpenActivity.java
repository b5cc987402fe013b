/*
 * Runs the membership purchase screen: the user picks a personal or company tab, a package, a
 * duration option, an optional add-on, a coupon and a payment method, then pays from the account
 * balance or through createOrder. refreshData fires the rights request and, when a token exists, a
 * package request that chains into the coupon request, whose callback calls refreshVipList.
 * refreshVipList filters packages by tab and cascades through selectCost, selectOption,
 * selectCoupon and requestMemberDiscount into updatePaymentViews. selectedVipCost,
 * selectedOptionIndex, selectedPackage, discountAmount, couponAmount and appreciationAmount are
 * the shared state getPayMoney reads. The request callbacks use views found in initView.
 */
package com.xs.cross.telsato.ui.activity.my.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.CouponBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.main.my.money.VipRightsBean;
import com.xs.cross.telsato.bean.other.event.VipPayOkBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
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
 * 开通会员页面
 */
public class MemberOpenActivity extends BasePayActivity {

    /**
     * 是否首次加载
     */
    public boolean firstLoad = true;

    /**
     * 标题栏高度
     */
    public int titleBarHeight;
    /**
     * 标题栏基础高度（除状态栏）
     */
    public int titleBarBaseHeight = 0;

    /**
     * 当前用户信息
     */
    public OrgInfoBean orgInfo = (OrgInfoBean) PrefsUtils.get(OrgInfoBean.class);

    /**
     * 标签定义
     */
    public int[] tabTitleResIds = new int[]{R.string.tab_member_personage, R.string.tab_member_firm};
    /**
     * Both tab grid adapters are built on this one list, so a selection flag on an item is seen by
     * both grids once each is redrawn.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();
    public GridView tabGridView;
    public GridView tabGridView2;
    public TabGridAdapter tabAdapter;
    public TabGridAdapter tabAdapter2;
    /**
     * Container of the second tab grid; onTitleScroll shows it only once the scroll ratio reaches
     * 1, giving a second copy of the tabs after the page has scrolled.
     */
    public View tabLayout2;

    /**
     * 套餐分类：0个人 1企业
     */
    public int selectedTabIndex = 0;

    /**
     * 套餐相关控件
     */
    public RecyclerView costRecyclerView;
    /**
     * Position of the chosen payment layout: 0 and 1 are the first two layouts in
     * paymentTypeLayouts (the WeChat and Alipay ids), 2 is the balance layout; onPayResult words
     * its success text by the same numbering.
     */
    public int selectedPayType;
    /**
     * Taken from the user info for the selected package's vip level; recomputed before the
     * discount request and before paying, and sent with both.
     */
    public int paySubType;
    /**
     * Payment position that refreshVipList applies at the end of every rebuild, so a reload drops
     * back to it.
     */
    public int initialPayType = 0;

    /**
     * 会员权益图片
     */
    public ImageView rightsLeftImage;
    public ImageView imgRightsRight;

    public RecyclerView timeRecyclerView;
    public RecyclerView extraRecyclerView;
    /**
     * Account balance from the stored org info; isBalanceEnough compares the pay amount against
     * it.
     */
    public long balance;
    public VipRightsBean vipRights;
    /**
     * Package group chosen in the cost list; its options fill the duration list and its
     * getBean(index) gives selectedPackage.
     */
    public VipCostBean selectedVipCost;
    /**
     * Index into the options of selectedVipCost; reset to 0 by selectCost and set by selectOption.
     */
    public int selectedOptionIndex;
    public AppreciationAdapter appreciationAdapter;
    /**
     * Packages shown for the current tab, each wrapping its VipCostBean with the pay code as id
     * and the vip level as type; rebuilt by refreshVipList.
     */
    public List<MyTypeBean> costItems = new ArrayList<>();
    public List<MyTypeBean> monthCosts = new ArrayList<>();
    public List<MyTypeBean> yearCosts = new ArrayList<>();
    /**
     * Duration options of selectedVipCost, one entry per option bean, read by timeAdapter.
     */
    public List<MyTypeBean> optionItems = new ArrayList<>();
    public List<MyTypeBean> displayItems = new ArrayList<>();
    public List<MyTypeBean> addProfitsItems = new ArrayList<>();
    /**
     * Payment entries built in initPayViews; their positions line up with paymentTypeLayouts and
     * with selectedPayType.
     */
    public List<MyTypeBean> paymentTypeItems = new ArrayList<>();
    /**
     * Add-on price of the current option; getPayMoney adds it only while the appreciation check
     * box is checked.
     */
    public long appreciationAmount;
    public View appreciationLayout;
    public RecyclerView appreciationRecyclerView;
    /**
     * Discount and coupon amounts are passed together to the package's getMemberMoney, then the
     * add-on is added on top; with no package selected the amount is 0, which makes
     * isBalanceEnough true for any non-negative balance.
     */
    public double getPayMoney() {
        if (selectedPackage != null) {
            if (appreciationCheckBox.isChecked()) {
                return selectedPackage.getMemberMoney(discountAmount + couponAmount) + appreciationAmount;
            }
            return selectedPackage.getMemberMoney(discountAmount + couponAmount);
        }
        return 0;
    }

    public VipTimeAdapter timeAdapter;
    @Override
    public void initView() {
        // Accounts that are not on the free type are sent to the member center screen with a new
        // LastActivityBean, and this screen is finished.
        if (!MyApp.getUserInfo().isFreeType()) {
            ActivityNavigator.startActivityWithBean(getBaseActivity(), MemberCenterActivity.class, new LastActivityBean().setDetectionTime(false));
            finish();
        }
        // 获取上个页面传递过来的会员等级
        LastActivityBean lab = lastActivityBean;
        // A vip level passed by the previous screen is kept so the first refreshVipList can switch
        // to its tab and preselect its card; firstLoad is set so that first-pass logic runs.
        if (lab != null && lab.getMap().containsKey("lastVipType")) {
            lastVipType = lab.getMapInt("lastVipType");
            firstLoad = true;
        }

        // 设置标题
        setTitleAndRefresh("会员中心");
        // 初始化标题栏文字
        TextView tv = getRightTextView();
        this.helpTextView = tv;
        tv.setText("帮助与客服");
        tv.setTextColor(CommonUtils.getColor2(R.color.white));
        tv.setOnClickListener(this::onHelpClick);

        // 服务说明高亮文字
        TextView view = findViewById(R.id.tv_service);
        // The first bean is plain text; the second carries a theme colour and a handler that opens
        // the WeChat service screen.
        TextViewHelper.setClickableBeans(view,
                new TextColorBean("暂时没有合适自己&企业的版本？"),
                new TextColorBean("咨询客服了解定制版", R.color.my_theme_color).setOk(this::onCustomServiceClick));

        // 专属会员权益的左右两图
        rightsLeftImage = findViewById(R.id.img_rightsL);
        imgRightsRight = findViewById(R.id.img_rightsR);

        // 专属客服
        findViewById(R.id.rll_service).setOnClickListener(this::onServiceClick);

        // 初始化标签
        initTabs();
        // 初始化标题栏
        initTitleBar();

        initPayViews();
        initCouponViews();
    }

    /**
     * 初始化标题下方的标签功能
     */
    public final void initTabs() {
        // Cleared first so a repeated call does not append the two titles again.
        tabItems.clear();
        for(int resId : tabTitleResIds){
            tabItems.add(new MyTypeBean(getStringRes(resId)));
        }
        // 默认选中第一个
        tabItems.get(0).setSelect(true);

        // Tapping a tab in the first grid redraws the second grid, stores the tab and rebuilds the
        // package list for it.
        tabAdapter = new TabGridAdapter(getContext(), tabItems, R.layout.item_text_tab_linkedin, i->{
            onTabOneSelected(i);
        });
        tabAdapter.textColor = R.color.color_ff5c5c5c;
        tabAdapter.bgColor = R.color.color_f1f1f1;
        tabAdapter.setSelectColor(R.color.my_theme_color);
        tabAdapter.selectable = true;
        tabAdapter.setSelectable(true);

        // Same setup as the first grid over the same tabItems list; its callback redraws the first
        // grid instead.
        tabAdapter2 = new TabGridAdapter(getContext(), tabItems, R.layout.item_text_tab_linkedin, i->{
            onTabTwoSelected(i);
        });
        tabAdapter2.textColor = R.color.color_ff5c5c5c;
        tabAdapter2.bgColor = R.color.color_f1f1f1;
        tabAdapter2.setSelectColor(R.color.my_theme_color);
        tabAdapter2.selectable = true;
        tabAdapter2.setSelectable(true);
        tabLayout2 = findViewById(R.id.ll_gv_tab2);

        tabGridView = findViewById(R.id.gv_tab);
        tabGridView.setNumColumns(tabTitleResIds.length);
        tabGridView.setAdapter(tabAdapter);

        tabGridView2 = findViewById(R.id.gv_tab2);
        tabGridView2.setNumColumns(tabTitleResIds.length);
        tabGridView2.setAdapter(tabAdapter2);

        // Passing true forces the help text colour to be applied even though the tint flag has not
        // changed yet.
        updateTitleColor(true);
    }

    /**
     * refreshVipList rebuilds costItems for the new tab and reselects a package, which also resets
     * the payment method to initialPayType.
     */
    private void onTabOneSelected(int i) {
        tabAdapter2.notifyDataSetChanged();
        selectedTabIndex = i;
        refreshVipList();
        refreshDisplayItems();
    }

    private void onTabTwoSelected(int i) {
        tabAdapter.notifyDataSetChanged();
        selectedTabIndex = i;
        refreshVipList();
        refreshDisplayItems();
    }
    /**
     * 右上角帮助与客服文字
     */
    public TextView helpTextView;
    /**
     * 标题栏背景
     */
    public View titleBarBackView;
    /**
     * 右上角文字当前是否为深色状态
     */
    public boolean titleTinted;

    /**
     * 是否已滑动超过标题栏高度的一半
     */
    public boolean titleScrolledPastHalf;

    /**
     * 根据滑动状态更新右上角文字颜色
     */
    public void updateTitleColor(boolean b) {
        // Without the force flag the colour is set only when the scroll state differs from the
        // last applied tint, so repeated calls in one state do nothing.
        if(b || titleTinted != titleScrolledPastHalf){
            titleTinted = titleScrolledPastHalf;
            helpTextView.setTextColor(CommonUtils.getColor2(titleTinted?R.color.color_f1f1f1:R.color.white));
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // 设置状态栏字体颜色
        setTitleBarColorsDefault(R.color.white, R.color.transparent);
        setStatusBarDark(titleScrolledPastHalf);

        // 标题栏高度
        titleBarBaseHeight = ViewUtils.dpToPx(26.0F);
        // Full background height is the 26dp base plus the app's title bar height; only the base
        // part serves as the scroll distance for the fade.
        titleBarHeight = titleBarBaseHeight + MyApp.getTitleBarHeight();

        titleBarBackView = findViewById(R.id.barTitleBackView);
        View view = findViewById(R.id.view_divider_top);
        // The top spacer gets the same height as the background so content starts below the title
        // bar.
        ViewUtils.setSize(view, -1, titleBarBaseHeight + MyApp.getTitleBarHeight());
        ViewUtils.setSize(titleBarBackView, -1, titleBarHeight);

        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener((NestedScrollView h, int i, int i1, int i2, int i3) -> {
            onTitleScroll(h,i, i1, i2, i3);
        });
    }

    /**
     * 标题滑动
     */
    public NestedScrollView scrollView;
    private void onTitleScroll(NestedScrollView h, int i, int i1, int i2, int i3) {
        // 滑动监听，实现标题背景色渐变
        try{
            // With a zero base height nothing is updated, so scroll events before initTitleBar
            // sets it are ignored.
            if (titleBarBaseHeight > 0) {
                // i1 is the vertical scroll offset; the ratio from calcRatio against the base
                // height drives every step below, with 0.5 switching colours and 1 showing the
                // second tab grid.
                float sy = CommonUtils.calcRatio(i1, titleBarBaseHeight);
                titleScrolledPastHalf = sy >= 0.5f;
                // Below half, the background shrinks by the offset: a 150 px background with a 20
                // px offset becomes 130 px tall; past half it keeps the last height set.
                if(!titleScrolledPastHalf) ViewUtils.setSize(titleBarBackView, -1, titleBarHeight - i1);
                titleBarBackView.setAlpha(sy);
                // Past half the title colours switch to the dark text colour and setStatusBarDark
                // gets true; before that both stay in their light form.
                setTitleBarColorsDefault(titleScrolledPastHalf?R.color.textColor_e0000000:R.color.white, R.color.transparent);

                setStatusBarDark(titleScrolledPastHalf);

                helpTextView.setTextColor(CommonUtils.getColor2(titleScrolledPastHalf?R.color.color_f1f1f1:R.color.white));
                tabLayout2.setVisibility(sy>=1?View.VISIBLE:View.GONE);
            }
        }catch (Exception e){
            // Any failure while adjusting the views is only logged, so the scroll listener never
            // throws.
            logMessage("err监听滑动:" + e);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_open;
    }

    @Override
    public void loadData() {
        refreshData();
    }

    public final void refreshData() {
        // The count 3 matches the three decrementDialogAndHide calls: package list, coupon list
        // and rights. Without a token only rights is requested, so the count is 1.
        // Adding or removing a request needs this number changed too.
        showLoadingDialogWithCount(MyApp.hasToken() ? 3 : 1);
        // Only two calls appear although the count is 3, because the package callback starts the
        // coupon request itself.
        requestVipCosts();
        requestVipRights();
    }

    public List<VipCostBean> costList = new ArrayList<>();

    /**
     * 会员等级
     */
    public int lastVipType;
    public CouponBean selectedCoupon;

    /**
     * 获取会员套餐
     */
    public final void requestVipCosts() {
        // Without a token neither the package nor the coupon request runs, so refreshVipList is
        // not reached from this path.
        if (!MyApp.hasToken()) return;
        String url = ApiUrls.payCostV2Vip;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        httpBean.setTypeBean(new TypeToken<List<VipCostBean>>() {
        }.getType());
        // The request is counted as done before parsing, so the loading count drops even when the
        // response fails.
        HttpUtils.request(getContext(), httpBean.setOnFinish(httpReturnBean -> {
            onRequestDone();
            // Cleared even on failure, leaving an empty list for refreshVipList to show.
            costList.clear();
            if (httpReturnBean.isDataOk()) {
                List<VipCostBean> beanList = httpReturnBean.getList(VipCostBean.class);
                if (beanList != null) costList.addAll(beanList);
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
            // Coupons are requested only after costList is stored, because their callback pairs
            // coupons with that list.
            requestCouponList();
        }));
    }

    /**
     * 获取可用的优惠券
     */
    public final void requestCouponList(){
        // 获取可用优惠卷
        String url = ApiUrls.payCouponList;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.put("status", 0);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()) {
                List<CouponBean> couponList = httpReturnBean.getList(CouponBean.class);
                // Coupons reach the adapter only when at least one is returned; an empty or failed
                // reply makes no call to setVipCostsAndCoupons.
                if(couponList != null && !couponList.isEmpty()){
                    if(costAdapter != null){
                        costAdapter.setVipCostsAndCoupons(costList, couponList);
                    }
                }
            }else{
                ToastUtils.showHttpError(httpReturnBean);
            }
            // The package list is rebuilt whether or not the coupon request succeeded, so packages
            // still show without coupons.
            onRequestDone();
            refreshVipList();
        }));
    }

    public View couponLayout;
    public CouponDialog couponDialog;
    public TextView selectCouponView;
    public long couponAmount;
    public final void initCouponViews() {
        couponLayout = findViewById(R.id.ll_coupon_all);
        couponBaskView = findViewById(R.id.view_coupon_bask);
        selectCouponView = findViewById(R.id.tv_select_coupon);
        // A coupon can be picked only after a package, because the dialog lists the coupons valid
        // for that package's pay amount.
        selectCouponView.setOnClickListener((view)->{
            if(selectedPackage == null){
                ToastUtils.showResId(R.string.please_select_package);
                return;
            }
            couponDialog.show(costAdapter.filterCouponsByOrderAmount(selectedPackage.getPayAmount()));
        });

        // Items come back as MyTypeBean wrapping a CouponBean; the item's select flag tells
        // selectCoupon whether the coupon is chosen.
        couponDialog = new CouponDialog(getContext(), couponBean->{
            if(couponBean instanceof MyTypeBean){
                MyTypeBean mtb = (MyTypeBean)couponBean;
                if(mtb.getObject() instanceof CouponBean){
                    selectCoupon((CouponBean)mtb.getObject(), mtb.isSelect());
                }
            }
        });
    }

    /**
     * A null coupon hides the coupon row and zeroes couponAmount; a non-null one shows its amount
     * and refreshes the price at once. Either way the cost adapter learns the coupon for the
     * current pay code and option, and the discount label is recomputed.
     */
    public final void selectCoupon(CouponBean coupon, boolean isSelect){
        this.selectedCoupon = coupon;
        TextViewHelper.setViewsVisible(coupon != null, couponLayout);
        if(coupon != null){
            TextViewHelper.setViewsVisible(isSelect, couponBaskView);
            selectCouponView.setText(CountFormatter.format(coupon.getAmount()));

            this.couponAmount = selectedCoupon.getAmount();
            updatePaymentViews();
        }else{
            this.couponAmount = 0;
        }
        if(costAdapter != null && selectedPackage != null){
            costAdapter.setSelectedCoupon(selectedPackage.getPayCode(), selectedOptionIndex, selectedCoupon);
        }
        updateDiscountText();
    }

    /**
     * 会员权益
     */
    public final void requestVipRights(){
        // 获取会员权益
        String url = ApiUrls.commonVipRightsMobile;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(httpReturnBean -> {
            onRequestDone();
            if(httpReturnBean.isDataOk()){
                List<VipRightsBean> list = httpReturnBean.getList(VipRightsBean.class);
                // Special accounts or versions take the rights entry with group type -1, all
                // others the entry with group type 0; the first match wins, and with no match
                // vipRights keeps its earlier value.
                boolean isSandInscription = LoginUtils.isSpecialAccount() || LoginUtils.isSpecialVersion();
                for(VipRightsBean beanVr : list){
                    if(isSandInscription){
                        if(beanVr.vipGroupType == -1){
                            vipRights = beanVr;
                            break;
                        }
                    }else{
                        if(beanVr.vipGroupType == 0){
                            vipRights = beanVr;
                            break;
                        }
                    }
                }
                // A null vipRights makes setRightsImages return at once.
                setRightsImages(vipRights);
            }else{
                ToastUtils.showHttpError(httpReturnBean);
            }
            refreshDisplayItems();
        }));
    }

    // ==================== 套餐相关配置 ====================
    public CheckBox appreciationCheckBox;
    public View balanceLayout;
    public View balanceLayout2;
    public TextView balanceText;
    public TextView balanceText2;
    public TextView moneyText;
    public TextView payText;
    public View couponBaskView;
    public RadiusTextView discountsTextView;
    public VipCostAdapter costAdapter;
    public long discountAmount;
    public RadiusLinearLayout[] paymentTypeLayouts;
    public RadiusLinearLayout balanceAllLayout;

    /**
     * 根据当前标签更新显示list
     */
    public void refreshDisplayItems(){
        // Tab 0 copies monthCosts and tab 1 yearCosts; any other index leaves the list empty.
        displayItems.clear();
        if(selectedTabIndex == 0){
            displayItems.addAll(monthCosts);
        }else if(selectedTabIndex == 1){
            displayItems.addAll(yearCosts);
        }
    }

    /**
     * 由字符串列表（名称、id、内容）构造显示list
     */
    public final void fillItemsFromStrings(List<MyTypeBean> items, List<List<String>> rows) {
        items.clear();
        if (rows != null) {
            for (List<String> row : rows) {
                // Rows that are null or hold fewer than three strings are skipped; for a row ["A",
                // "7", "x"] the bean is built from "7" and "x" and named "A".
                if (row != null && row.size() >= 3) {
                    items.add(new MyTypeBean(row.get(1), row.get(2)).setName(row.get(0)));
                }
            }
        }
        logMessage("listSize:" + items.size());
    }

    /**
     * 初始化付款相关界面
     */
    public final void initPayViews(){
        discountsTextView = findViewById(R.id.rtv_discounts);
        balanceText = findViewById(R.id.tv_balance);
        balanceText2 = findViewById(R.id.tv_balance2);

        moneyText = findViewById(R.id.tv_money);
        payText = findViewById(R.id.tv_pay);

        findViewById(R.id.tv_paymentUrl).setOnClickListener(this::onAgreementClick);

        // 初始化套餐列表
        costAdapter = new VipCostAdapter(getContext(), costItems);
        costRecyclerView = findViewById(R.id.rv_cost);
        costRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        costRecyclerView.setAdapter(costAdapter);
        RecyclerUtil.addSpace(costRecyclerView, 10);
        // Tapping a package card runs selectCost for its position.
        costAdapter.itemCallback = (obj,position)->{
            // 重点：当前选中的套餐
            onCostSelected(obj, position);
        };

        paymentTypeItems.clear();
        paymentTypeItems.addAll(SelectOptionUtils.buildPayTypeList());
        // 最后显示 可用余额
        paymentTypeItems.add(new MyTypeBean(R.mipmap.ic_payment_type_balance, CommonUtils.getStringRes(R.string.select_type_unspent_balance)).setIndex(-1));
        balanceAllLayout = findViewById(R.id.ll_payment_type_balance_all);
        balanceLayout = findViewById(R.id.ll_payment_type_balance);
        balanceLayout2 = findViewById(R.id.ll_payment_type_balance2);

        appreciationAdapter = new AppreciationAdapter(getContext(), addProfitsItems);
        appreciationLayout = findViewById(R.id.ll_appreciation);
        appreciationCheckBox = findViewById(R.id.cb_appreciation);
        appreciationRecyclerView = findViewById(R.id.rv_appreciation);
        FlexboxLayoutManager flexbox = new FlexboxLayoutManager(getContext());
        appreciationRecyclerView.setLayoutManager(flexbox);
        appreciationRecyclerView.setAdapter(appreciationAdapter);

        appreciationCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onAppreciationChanged(compoundButton, b));

        // Layout order must match paymentTypeItems: updatePaymentViews colours layout i for item
        // i, so the built list may hold at most three entries.
        paymentTypeLayouts = new RadiusLinearLayout[]{
                findViewById(R.id.ll_payment_type_wechat)
                ,findViewById(R.id.ll_payment_type_alipay)
                ,balanceAllLayout};
        // Each layout's tag is its position, which onPaymentTypeClick reads back as the payment
        // type.
        for (int i = 0; i< paymentTypeLayouts.length; i++) {
            paymentTypeLayouts[i].setTag(i);
            paymentTypeLayouts[i].setOnClickListener(view -> onPaymentTypeClick(view));
        }

        // Balance is read once here; onUserUpdated reloads it when the stored org info changes.
        if(orgInfo != null){
            balance = orgInfo.getBalance();
            balanceText.setText(CountFormatter.format(balance));
            balanceText2.setText(CountFormatter.format(balance));
        }

        // 年月
        timeAdapter = new VipTimeAdapter(getContext(), optionItems);
        timeAdapter.itemCallback = (obj,position)->{
            onTimeSelected(obj, position);
        };
        // 初始化时长列表
        timeRecyclerView = findViewById(R.id.rv_time);
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        timeRecyclerView.setAdapter(timeAdapter);
        RecyclerUtil.addSpace(timeRecyclerView, 10);

        payText.setOnClickListener(this::onPayClick);

        // When member functions are closed the pay button is dimmed to 0.2 alpha and made
        // unclickable.
        if(LoginUtils.isMemberFunctionClosed()){
            payText.setClickable(false);
            payText.setAlpha(0.2f);
        }
    }

    /**
     * Group type of the package whose level equals lastVipType, found on the first refresh; -1
     * when none matches.
     */
    public int currentGroupType;

    /**
     * 已选套餐变更
     */
    public final void selectCost(int position) {
        // The position comes from costItems, so it must lie inside the current tab's list.
        selectedVipCost = (VipCostBean) costItems.get(position).getObject();
        // applyCostBean runs before selectedOptionIndex is reset, so it reads the previous option
        // index; selectOption(0) at the end replaces selectedPackage whenever the new package has
        // options.
        applyCostBean(selectedVipCost);
        onVipGroupTypeChanged(selectedVipCost.getVipGroupType());
        // 构造选项列表
        optionItems.clear();
        selectedOptionIndex = 0;
        if (selectedVipCost.getVipOptionsBeans() != null) {
            for (VipCostBean.VipOptionsBean option : selectedVipCost.getVipOptionsBeans()){
                optionItems.add(new MyTypeBean(option.getName()).setObject(option));
            }
        }
        if(optionItems.size() > selectedOptionIndex){
            optionItems.get(selectedOptionIndex).setSelect(true);
        }
        // 规格变化
        timeAdapter.refresh();

        // Position 2 is the balance entry when the built pay list has two entries before it; if
        // balance is chosen and no longer covers the price, payment falls back to position 0.
        // After this the first option is selected when the package has any.
        if(paymentTypeItems.get(2).isSelect()){
            if(!isBalanceEnough()){
                selectedPayType = 0;
            }
        }
        // 选项也变化
        if (!optionItems.isEmpty()) selectOption(0);
    }

    /**
     * 当vipGroupType变更时
     * @param vipGroupType
     */
    public void onVipGroupTypeChanged(int vipGroupType){

    }

    /**
     * 获取会员折扣金额
     */
    public final void requestMemberDiscount() {
        // With no package group there is nothing to price and the price views are not refreshed.
        if(selectedVipCost == null) return;
        String url = ApiUrls.payVipDiscount;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.put("payCode", selectedVipCost.getPayCode());
        // Sends the idx of the current option, so callers set selectedOptionIndex before calling.
        httpBean.put("payIdx", selectedVipCost.getVipOptionsBean(selectedOptionIndex).getIdx());
        paySubType = MyApp.getUserInfo().getPaySubType(selectedVipCost.getVipLevel());
        httpBean.put("paySubType", paySubType);
        // 获取权益抵扣金额
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        httpBean.setTypeBean(new TypeToken<List<VipCostBean>>() {
        }.getType());
        HttpUtils.request(getContext(), httpBean.setOnFinish(httpReturnBean -> {
            logMessage("会员折扣金额:" + httpReturnBean.getText());
            // Reset before parsing, so an unreadable reply leaves no discount from the previous
            // package.
            discountAmount = 0;
            try{
                // The reply data is parsed as a whole number: "500" gives a discountAmount of 500.
                // A parse failure skips updateDiscountText.
                discountAmount = Long.parseLong(httpReturnBean.getData());
                updateDiscountText();
            }catch (Exception e){
                logMessage("会员折扣金额err:" + e.toString());
            }
            // Runs on success or failure so the price reflects the new discount.
            updatePaymentViews();
        }));
    }

    public final void updateDiscountText(){
        // Discount and coupon show as one sum: 500 and 200 produce the label with CountFormatter's
        // form of 700, while a sum of 0 passes false to setViewsVisible and sets no text.
        long total = discountAmount + couponAmount;
        TextViewHelper.setViewsVisible(total>0, discountsTextView);
        if(total > 0){
            String t = "已减￥" + CountFormatter.format(total);
            discountsTextView.setVisibility(View.VISIBLE);
            discountsTextView.setText(t);
        }
    }

    /**
     * 选择付款方式
     * @param p
     */
    public void selectPaymentType(int p){
        // updatePaymentViews may override this, moving balance back to position 0 when it does not
        // cover the price.
        selectedPayType = p;
        updatePaymentViews();
    }

    /**
     * 选择套餐项
     */
    public final void selectOption(int position) {
        selectedOptionIndex = position;
        // Callers pass a position inside the option list of selectedVipCost.
        selectedPackage = selectedVipCost.getBean(position);
        // 构造附加效果选项列表
        VipCostBean.VipOptionsBean option = selectedVipCost.getVipOptionsBeans().get(selectedOptionIndex);
        addProfitsItems.clear();
        addProfitsItems.addAll(option.getAddProfitsList());
        boolean hasProfits = !addProfitsItems.isEmpty();
        TextViewHelper.setVisibleOrGone(appreciationLayout, hasProfits);
        if(hasProfits){
            // The add-on price is stored even while the check box is unchecked; getPayMoney
            // decides whether to add it.
            appreciationAmount = option.getAddAmount();
            appreciationAdapter.setAddAmount(option.getAddAmount());
        }else{
            appreciationAmount = 0;
            appreciationAdapter.refresh();
        }
        timeAdapter.refresh();

        costAdapter.setSelectedOption(selectedOptionIndex);

        // Switching option picks the coupon the adapter holds for the new pay code, which may be
        // null and then hides the coupon row; requestMemberDiscount then fetches the discount and
        // refreshes the price when it returns.
        CouponBean couponBean = costAdapter.findCouponForPayCode(selectedPackage.getPayCode());
        // 切换规格时，自动选中对应的优惠券
        selectCoupon(couponBean, true);

        // 切换规格后，要修改优惠金额
        requestMemberDiscount();
    }

    public final boolean isBalanceEnough(){
        // Compares the full pay amount, with discount, coupon and any checked add-on, against the
        // balance; equal amounts count as enough.
        return getPayMoney() <= balance;
    }

    /**
     * 更新付款相关显示
     */
    public final void updatePaymentViews(){
        boolean y = isBalanceEnough();
        // A balance choice that no longer fits the price falls back to position 0 before the items
        // are redrawn.
        if(!y && selectedPayType == 2){
            selectedPayType = 0;
        }
        // Item i and layout i are the same payment method; the chosen one gets color_FFB06E and
        // the others color_EBEBEB.
        for (int i = 0; i < paymentTypeItems.size(); i++) {
            MyTypeBean bean = paymentTypeItems.get(i);
            boolean yy = i == selectedPayType;
            bean.setSelect(yy);
            paymentTypeLayouts[i].setColorResIds(yy?R.color.color_FFB06E:R.color.color_EBEBEB, R.color.white);
        }

        // Re-derives selectedPackage from the selected cost card at the current option index.
        updateSelectedCosts();

        // One balance layout is shown when the balance covers the price and the other when it does
        // not.
        balanceLayout.setVisibility(y ? View.VISIBLE : View.GONE);
        balanceLayout2.setVisibility(y ? View.GONE : View.VISIBLE);

        if(selectedPackage != null)
            moneyText.setText(CountFormatter.formatMoney(getPayMoney()));
    }

    /**
     * Only the selected card is applied; with none selected, selectedPackage is left as it was.
     */
    public void updateSelectedCosts(){
        for(int i=0; i<costItems.size(); i++) {
            if(costItems.get(i).isSelect())
                applyCostBean((VipCostBean)costItems.get(i).getObject());
        }
    }

    /**
     * 设置权益图片
     */
    public void setRightsImages(VipRightsBean vrb){
        if(vrb == null) return;
        try{
            // bean通过刚好能包含全屏来计算实际大小
            float h1 = (float) MyApp.getScreenHeight();
            float h2 = vrb.getLeftImgWeight() + vrb.getRightShowWeight();
            // Scale is screen height divided by the left image weight plus the shown part of the
            // right image: a 2000 px screen with weights 600 and 400 gives 2, so a left height of
            // 300 becomes 600 px and a right weight of 800 gives a 1600 px wide right image.
            float h = h1 / h2;
            int height = (int)(vrb.getLeftImgHeight() * h);
            int w = (int)(vrb.getLeftImgWeight() * h);
            int w2 = (int)(vrb.getRightImgWeight() * h);

            ViewUtils.setSize(rightsLeftImage, w, height);
            ImageLoader.load(getContext(), vrb.getLeftImg(), rightsLeftImage);

            ViewUtils.setSize(imgRightsRight, w2, height);
            ImageLoader.load(getContext(), vrb.getRightImg(), imgRightsRight);
        }catch (Exception e){
            logMessage("setImgRights:" + e.toString());
        }
    }

    // ==================== 套餐相关事件处理 ====================

    private void onTimeSelected(Object obj, int position) {
        selectOption(position);
    }

    private void onAgreementClick(View view) {
        ActivityNavigator.openWebView(getContext(), getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
    }

    private void onCostSelected(Object obj, int position) {
        selectCost(position);
    }

    private void onAppreciationChanged(CompoundButton compoundButton, boolean b) {
        updatePaymentViews();
    }

    private void onPaymentTypeClick(View view) {
        // The tag is the layout position; balance (2) is refused while it does not cover the
        // price.
        int tag = (int)view.getTag();
        // 余额不足时不能选择余额付款
        if(tag==2 && !isBalanceEnough()) return;
        selectPaymentType(tag);
    }

    private void onHelpClick(View view) {
        startActivityWithLastBean(MemberHelpActivity.class, null);
    }

    private void onCustomServiceClick() {
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }

    private void onServiceClick(View view) {
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }

    private void onPayClick(View view) {
        if (selectedPackage == null) {
            ToastUtils.showResId(R.string.please_select_package);
            return;
        }
        // Recomputed from the current user info so the payment carries the latest sub type.
        paySubType = MyApp.getUserInfo().getPaySubType(selectedVipCost.getVipLevel());
        // The selected entry's index decides the path: -1, the appended balance entry, pays from
        // the balance here; anything else goes to createOrder.
        payType = SelectOptionUtils.getSelectedBeanIndex(paymentTypeItems);
        if(payType == -1){
            // 余额支付
            requestPay();
        }else{
            // 创建订单
            createOrder(payType);
        }
    }

    /**
     * 余额支付
     */
    public final void requestPay() {
        String url = ApiUrls.userBuyVip;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.put("payCode", selectedPackage.getPayCode());
        httpBean.put("payName", selectedPackage.getPayName());
        httpBean.put("payType", selectedPackage.getPayType());
        httpBean.put("payNumb", selectedPackage.getPayNumb());
        // Option index, sub type and coupon id come from buildPayParams, the same parameters
        // fillOrderParams adds to created orders.
        httpBean.getMap().putAll(buildPayParams());
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(httpReturnBean -> {
            // The shared result handler runs first; the used coupon is then posted as an event
            // only on success.
            onPayResult(httpReturnBean.isDataOk(), httpReturnBean.getMsg());
            if(httpReturnBean.isDataOk()){
                // 发布所用优惠券的事件
                if(selectedCoupon != null){
                    CommonUtils.postEvent(selectedCoupon);
                }
            }else{
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }
    /**
     * Shared by balance payment and fillOrderParams so both payment paths send the same payIdx,
     * paySubType and coupon.
     */
    public final Map<String, Object> buildPayParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("payIdx", selectedPackage.getPayIdx());
        map.put("paySubType", paySubType);
        // The coupon id is sent only when a coupon is selected and its id is not empty.
        if(selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.getId())){
            map.put("couponId", selectedCoupon.getId());
        }
        return map;
    }

    /**
     * A null package leaves selectedPackage unchanged; otherwise the package for the current
     * option index is taken.
     */
    public void applyCostBean(VipCostBean p){
        if(p != null){
            selectedPackage = p.getBean(selectedOptionIndex);
        }
    }

    @Override
    public void fillOrderParams(HttpGetBean p) {
        // Called for orders built through the inherited payment flow; adds the same parameters as
        // balance payment.
        p.getMap().putAll(buildPayParams());
    }

    /**
     * 支付结果
     * @param isOk
     * @param msg
     */
    @Override
    public void onPayResult(boolean isOk, String msg) {
        // On success a pay-ok event is posted, the result screen opens with the details and this
        // screen finishes; a failure only runs the inherited handling.
        super.onPayResult(isOk, msg);
        if(isOk){
            CommonUtils.postEvent(new VipPayOkBus());

            LastActivityBean lab = new LastActivityBean();
            if(selectedVipCost != null){
                // Group type 2 is the group listed on the company tab, and flags the result screen
                // as a company opening.
                if(selectedVipCost.getVipGroupType() == 2){
                    lab.put("isOpenFirm", true);
                }
                lab.put("paySubType", paySubType);

                // The text gives the amount paid and then the method: 0 is WeChat, 1 Alipay,
                // anything else balance; with no package it starts with a plain success phrase.
                String content = "";
                if(selectedPackage != null){
                    content = "实付¥" + CountFormatter.formatMoney(getPayMoney());
                }else{
                    content = "支付成功";
                }
                if(selectedPayType == 0){
                    content += "，微信支付";
                }else if(selectedPayType == 1){
                    content += "，支付宝支付";
                }else{
                    content += "，余额支付";
                }
                lab.put("content", content);
            }
            startActivityWithLastBean(PayOkActivity.class, lab);
            finish();
        }
    }

    public void refreshVipList() {
        costItems.clear();

        boolean needSelectLastType = false;
        // Only the first refresh after loading, or after a passed vip level, switches to the tab
        // of lastVipType's group; later refreshes keep the tab the user chose.
        if(firstLoad){
            needSelectLastType = true;
            firstLoad = false;
            currentGroupType = -1;

            // Group 1 maps to tab 0 and group 2 to tab 1; with no matching level currentGroupType
            // stays -1 and the tab is unchanged.
            for(VipCostBean bean : costList){
                if(lastVipType == bean.getVipLevel()){
                    currentGroupType = bean.getVipGroupType();
                    break;
                }
            }
            // 根据上次会员等级所属的分组切换标签
            if(currentGroupType == 1){
                selectedTabIndex = 0;
            } else if(currentGroupType == 2){
                selectedTabIndex = 1;
            }
            // Tab flags are rewritten so only the chosen tab is selected; only the first grid is
            // notified here.
            for(int i=0;i<tabItems.size();i++){
                tabItems.get(i).setSelect(i == selectedTabIndex);
            }
            tabAdapter.notifyDataSetChanged();

            costAdapter.setCurrentGroupType(currentGroupType);
        }
        // Tab 0 lists only group 1 packages and tab 1 only group 2; other group types are never
        // listed.
        for (int i=0; i< costList.size(); i++) {
            VipCostBean bean = costList.get(i);
            int vipGroupType = bean.getVipGroupType();
            if(selectedTabIndex == 0 && vipGroupType == 1){
                costItems.add(new MyTypeBean().setObject(bean).setId(bean.getPayCode()).setType(bean.getVipLevel()));
            }else if(selectedTabIndex == 1 && vipGroupType == 2){
                costItems.add(new MyTypeBean().setObject(bean).setId(bean.getPayCode()).setType(bean.getVipLevel()));
            }
        }

        // On the first pass the card whose vip level equals lastVipType is preselected: with
        // lastVipType 3 and cards of levels 2 and 3, index 1 is chosen.
        int selectedIndex = -1;
        if(needSelectLastType){
            for (int i=0; i< costItems.size(); i++) {
                int vipLevel = costItems.get(i).getType();
                if(lastVipType == vipLevel){
                    selectedIndex = i;
                    break;
                }
            }
        }

        // Otherwise the first card is selected when any exist.
        if(selectedIndex == -1 && !costItems.isEmpty()){
            // 不存在默认选中第一个
            selectedIndex = 0;
        }
        if(selectedIndex > -1 && selectedIndex < costItems.size()){
            costItems.get(selectedIndex).setSelect(true);
            selectCost(selectedIndex);

            // Tells the cost adapter which option is active after selectCost has reset it.
            costAdapter.selectOption(selectedOptionIndex);
        } else {
            // An empty tab clears the selection and the option list, so getPayMoney returns 0.
            selectedVipCost = null;
            selectedPackage = null;
            optionItems.clear();
            timeAdapter.refresh();
            costAdapter.refresh();
        }
        // Every rebuild resets the payment method to initialPayType.
        selectPaymentType(initialPayType);
    }

    @Override
    public void onUserUpdated() {
        // The balance and the whole page reload only when stored org info exists; refreshData
        // shows the loading dialog again.
        orgInfo = (OrgInfoBean) PrefsUtils.get(OrgInfoBean.class);
        if(orgInfo != null) {
            balance = orgInfo.getBalance();
            balanceText.setText(CountFormatter.format(balance));
            balanceText2.setText(CountFormatter.format(balance));

            // 用户信息变化时，重新刷新会员信息
            refreshData();
        }
    }
}
