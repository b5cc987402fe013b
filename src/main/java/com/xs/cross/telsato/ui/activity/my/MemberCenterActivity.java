/*
 * Runs a membership purchase screen. It shows a themed header with the user's VIP level and expiry
 * dates, personal and enterprise tabs of VIP packages, duration options, a rights image, and a
 * payment section that either charges the account balance directly or creates a WeChat or Alipay
 * order. loadData fetches user info first, and that callback then fetches the package list and the
 * rights; onUserUpdated fetches the VIP expiry list. reloadCosts filters allCosts by the current
 * tab into costItems, and selectCost builds the duration options for the chosen package.
 * selectPayType then re-resolves selectedPackage from the selected package and option index, and
 * updates the price, the balance rows and the button label. A VIP type passed in by the previous
 * screen is applied once, on the first package reload, to preselect its tab and package.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.main.my.money.VipRightsBean;
import com.xs.cross.telsato.bean.main.my.money.VipTimeBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;
import com.xs.cross.telsato.ui.activity.my.money.MemberHelpActivity;
import com.xs.cross.telsato.ui.activity.my.money.PayOkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.PrefsUtils;
import unnamed.ViewUtils;
import com.telsato.tools.AccountUtils;
import unnamed.ImageLoader;
import unnamed.CountFormatter;
import unnamed.ActivityNavigator;
import unnamed.SelectOptionUtils;
import unnamed.RecyclerUtil;
import unnamed.ResUtils;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;
import unnamed.AppSettings;
import unnamed.VipCostAdapter;
import unnamed.VipTimeAdapter;
import unnamed.VipRightsAdapter;
import unnamed.VipTimeDialog;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;
import unnamed.TextViewHelper;

/**
 * The lists bound to adapters (costItems, optionItems, rightsItems, tabItems) are only cleared and
 * refilled, never reassigned, so the adapters built in the init methods keep reading the live data
 * after each reload.
 */
public class MemberCenterActivity extends BasePayActivity {
    //tab 标题
    public int[] tabTitleRes = {R.string.tab_member_personage, R.string.tab_member_firm};

    /**
     * tab
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * 全部 类型的 vip信息
     */
    public List<VipCostBean> allCosts = new ArrayList<>();
    /**
     * 根据类型筛选之后的 vip信息列表
     */
    public List<MyTypeBean> costItems = new ArrayList<>();
    /**
     * 支持的购买时长
     */
    public List<MyTypeBean> optionItems = new ArrayList<>();
    /**
     * 支持的支付方式
     */
    public List<MyTypeBean> payTypeItems = new ArrayList<>();

    /**
     * 机构信息
     */
    public OrgInfoBean orgInfo = (OrgInfoBean) PrefsUtils.getBean(OrgInfoBean.class);
    /**
     * 账户余额
     */
    public long balance;

    /**
     * Backing list of rightsAdapter; refreshRightsList copies personalRightsItems or
     * firmRightsItems into it according to tabIndex.
     */
    public List<MyTypeBean> rightsItems = new ArrayList<>();
    /**
     * 个人版VIP权益列表
     */
    public List<MyTypeBean> personalRightsItems = new ArrayList<>();
    /**
     * 企业版VIP权益列表
     */
    public List<MyTypeBean> firmRightsItems = new ArrayList<>();
    /**
     * 个人VIP权益信息
     */
    public VipRightsBean personalRights;
    /**
     * 企业VIP权益信息
     */
    public VipRightsBean firmRights;
    /**
     * vip时间列表
     */
    public List<VipTimeBean> vipTimes = new ArrayList<>();

    /**
     * Right-hand title view; onScrollChanged and refreshTabs recolor it to match the title bar
     * state.
     */
    public TextView helpText;
    public View lookVipLayout;
    public TextView lookVipText;
    public ImageView lookVipIcon;
    public TextView vipTime1Text;
    public TextView vipTime2Text;
    /**
     * Floating copy of the tab row; onScrollChanged shows it only once the scroll passes
     * scrollThreshold.
     */
    public View tabGrid2Layout;
    public View payAllLayout;
    public View paySelectLayout;
    /**
     * Only one of balancePayLayout and balancePayLayout2 is visible at a time, chosen by
     * isBalanceEnough in selectPayType.
     */
    public View balancePayLayout;
    public View balancePayLayout2;
    public ImageView backImage;
    public View vipTypeTopLayout;
    public TextView vipNameText;
    public TextView firmNameText;
    public ImageView firmGoImage;
    public ImageView vipTypeImage;

    public TextView balanceText;
    public TextView balanceText2;
    public TextView moneyText;
    public TextView payText;
    /**
     * Selection indicators in the same order as the payLayouts tags and payTypeItems: balance,
     * WeChat, Alipay.
     */
    public ImageView[] payTypeIcons;
    /**
     * 0 means balance, 1 WeChat and 2 Alipay; onPayButtonClick shifts 1 and 2 down to 0 and 1 for
     * createOrder.
     */
    public int payType;

    public GridView tabGrid;
    /**
     * One adapter instance serves both tabGrid and tabGrid2, so a selection made in either grid
     * shows in both.
     */
    public TabGridAdapter tabAdapter;
    public GridView tabGrid2;
    /**
     * 0 is the personal tab and 1 the firm tab; reloadCosts may overwrite it from the previous
     * screen's VIP type.
     */
    public int tabIndex;

    //会员权益
    public RecyclerView rightsRecycler;
    public VipRightsAdapter rightsAdapter;
    /**
     * Rights are shown through this image; initRightsView hides rightsRecycler, though its list is
     * still kept filled.
     */
    public ImageView rightsImage;

    //选择套餐
    public VipCostAdapter costAdapter;
    public RecyclerView costRecycler;

    //选择时长
    public VipTimeAdapter timeAdapter;
    public RecyclerView timeRecycler;
    /**
     * 选择的套餐内容
     */
    public VipCostBean selectedCost;
    /**
     * 套餐 时长类型
     */
    public int selectedOptionIndex;

    // ── Header (user info) ──────────────────────────────────────────────────
    public ImageView avatarImage;
    public LinearLayout nameLayout;
    /**
     * Its maximum width is set by limitNameWidth once the row has a measured width.
     */
    public TextView nameText;

    /**
     * 上个界面传来的 VIP类型
     */
    public int vipType;
    public boolean hasLastVipType;

    //是否需要选中上个界面传来的vip type
    public boolean needsLastTypeSelect;


    public NestedScrollView scrollView;
    /**
     * All seven arrays here hold five entries and share one index, the user's VIP type minus one
     * from applyVipTheme; its clamp checks only topBackRes.length, which covers the others because
     * the lengths match.
     */
    public int[] topBackRes = {R.mipmap.ic_member_center_top_back1, R.mipmap.ic_member_center_top_back2, R.mipmap.ic_member_center_top_back3, R.mipmap.ic_member_center_top_back4, R.mipmap.ic_member_center_top_back4,};
    public int[] vipTypeBackRes = {R.mipmap.ic_vip_type_back1, R.mipmap.ic_vip_type_back2, R.mipmap.ic_vip_type_back3, R.mipmap.ic_vip_type_back4, R.mipmap.ic_vip_type_back4,};
    public int[] vipTypeIconRes = {R.mipmap.ic_my_vip_type1, R.mipmap.ic_my_vip_type2, R.mipmap.ic_my_vip_type3, R.mipmap.ic_my_vip_type4, R.mipmap.ic_my_vip_type5,};
    public String[] vipNames = {"寰宇星舟VIP会员", "寰宇星舟SVIP会员", "寰宇星舟企业版", "寰宇星舟集团版", "定制版",};
    public String[] expireLabels = {"会员到期时间", "会员到期时间", "企业版到期时间", "企业版到期时间", "定制版到期时间",};
    public String[] topColors = {"#491b01", "#3e220b", "#fff5d1", "#fef1ce", "#fef1ce",};
    public String[] textColors = {"#491b01", "#3e220b", "#fff5d1", "#fef1ce", "#fef1ce",};
    /**
     * Stays 0 until initTabs sets it to 200dp; while it is 0, onScrollChanged leaves the floating
     * tabs untouched.
     */
    public int scrollThreshold = 0;
    public View titleBackView;
    public View titleDividerView;
    /**
     * Status bar height plus 1dp; it is passed to ResUtils.getRatio as the scroll span over which
     * the title background fades in.
     */
    public int titleBarHeight = 0;
    /**
     * Becomes true once the fade ratio reaches 0.5 and selects dark title text, dark status bar
     * icons and the grey help text.
     */
    public boolean titleIsDark;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_center;
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        // Reading lastVipType arms needsLastTypeSelect, which reloadCosts consumes once to pick
        // the tab and package matching this VIP level.
        if (lastActivityBean != null && lastActivityBean.getMap().containsKey("lastVipType")) {
            vipType = lastActivityBean.getMapInt("lastVipType");
            hasLastVipType = true;
            needsLastTypeSelect = true;
        }

        setTitleAndRefresh("会员中心");

        //help & service
        helpText = getRightTextView();
        helpText.setText("帮助与客服");
        helpText.setTextColor(ResUtils.getColor(R.color.white));
        helpText.setOnClickListener(this::onHelpClick);

        // The second span is clickable and opens the customer-service chat through
        // openServiceChat.
        TextViewHelper.setClickableBeans(findViewById(R.id.tv_service), new TextColorBean("暂时没有合适自己&企业的版本？"), new TextColorBean("咨询客服了解定制版", R.color.my_theme_color).setOk(this::openServiceChat));

        rightsImage = findViewById(R.id.img_rights);
        ViewUtils.setImageCorner(rightsImage);
        ViewUtils.setViewCorner(findViewById(R.id.ll_rv_vip_rights));

        // Header views
        avatarImage = findViewById(R.id.img_head);
        nameLayout = findViewById(R.id.ll_name);
        nameText = findViewById(R.id.tv_name);
        vipTypeImage = findViewById(R.id.img_vip_type);
        backImage = findViewById(R.id.img_back);
        vipTypeTopLayout = findViewById(R.id.ll_vip_type_top);
        vipNameText = findViewById(R.id.tv_vip_name);
        firmNameText = findViewById(R.id.tv_firm_name);
        firmGoImage = findViewById(R.id.img_firm_go);
        vipTime1Text = findViewById(R.id.tv_vip_time1);
        vipTime2Text = findViewById(R.id.tv_vip_time2);
        lookVipText = findViewById(R.id.tv_look_vip);
        lookVipIcon = findViewById(R.id.img_look_vip);
        lookVipLayout = findViewById(R.id.ll_look_vip);
        lookVipLayout.setOnClickListener(this::onLookVipClick);

        // The trailing "details" span opens the same VIP expiry dialog as the look-VIP row.
        TextViewHelper.setClickableBeans(findViewById(R.id.tv_buys_explain), new TextColorBean("1.会员有效期内购买可享9折优惠\n2.开通后有效期顺延，若账户内存在未过期的其他套餐，将按照旗舰版、企业版、SVIP会员、VIP会员的顺序依次消耗有效天数及对应权益"), new TextColorBean("查看详情 ", R.color.my_theme_color).setImgId(R.mipmap.ic_go_red_42x42).setOk(() ->  showVipDetail()));

        findViewById(R.id.ll_go_firm_name).setOnClickListener(this::onFirmNameClick);
        findViewById(R.id.rll_service).setOnClickListener(this::onServiceClick);

        // Call order matters: initTabs creates tabAdapter and tabGrid2Layout, which the scroll
        // listener from initTitleBar uses, and initPayViews creates costAdapter, timeAdapter and
        // payTypeIcons, which reloadCosts and selectPayType use once data arrives.
        initTabs();
        initTitleBar();
        initPayViews();
        initRightsView();
    }

    /**
     * 初始化 顶部 title bar view
     */
    public void initTitleBar() {

        // Starts with white title text on a transparent bar, matching the unscrolled state where
        // titleIsDark is false.
        setTitleBarColorsDefault(R.color.white, R.color.transparent);
        setStatusBarDark(titleIsDark);
        // Example: with a 72px status bar and a density where 1dp is 3px, the fade span is 75px.
        titleBarHeight = MyApp.getStatusBarHeight() + ViewUtils.dpToPx(1.0F);
        View divider = findViewById(R.id.view_divider_top);
        titleBackView = findViewById(R.id.barTitleBackView);
        titleDividerView = findViewById(R.id.view_bar_title_h);

        // The title background and the top divider are only resized when the background view
        // exists in this layout.
        if (titleBackView != null) {
            ViewUtils.setSize(titleBackView, -1, titleBarHeight);
            ViewUtils.setSize(divider, -1, titleBarHeight);
        }

        if (titleDividerView != null) {
            ViewUtils.setSize(findViewById(R.id.view_bar_title_h), -1, MyApp.getStatusBarHeight());
        }

        scrollView = findViewById(R.id.scroll_view);
        // The cast selects NestedScrollView's own listener type for the method reference.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    /**
     * 当滑动的时候设置透明度，并控制悬浮tab的显示
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Below a ratio of 0.5 the background follows the ratio as its alpha; at 0.5 or more it is
        // fully opaque, and the title, status bar and help text switch to their dark variants
        // together.
        float alpha = ResUtils.getRatio(scrollY, titleBarHeight);
        titleIsDark = alpha >= 0.5f;
        titleBackView.setAlpha(titleIsDark ? 1f : alpha);
        setTitleBarColorsDefault(titleIsDark ? R.color.textColor_e0000000 : R.color.white, R.color.transparent);
        setStatusBarDark(titleIsDark);
        helpText.setTextColor(ResUtils.getColor(titleIsDark ? R.color.color_f1f1f1 : R.color.white));

        if (scrollThreshold > 0) {
            tabGrid2Layout.setVisibility(scrollY < scrollThreshold ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 初始 购买类型、支付方式
     */
    private void initPayViews() {
        balanceText = findViewById(R.id.tv_balance);
        balanceText2 = findViewById(R.id.tv_balance2);
        moneyText = findViewById(R.id.tv_money);
        payText = findViewById(R.id.tv_pay);
        payAllLayout = findViewById(R.id.ll_pay_all);
        paySelectLayout = findViewById(R.id.ll_pay_select);

        findViewById(R.id.tv_paymentUrl).setOnClickListener(this::onAgreementClick);

        costAdapter = new VipCostAdapter(getContext(), costItems);
        costRecycler = findViewById(R.id.rv_cost);
        costRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        costRecycler.setAdapter(costAdapter);
        RecyclerUtil.setItemSpacing(costRecycler, 10);
        costAdapter.itemCallback = this::onCostItemClick;

        // 补充支付方式列表（账户余额 + wechat/alipay）
        payTypeItems.clear();
        // The balance entry is prepended with index -1 ahead of the entries from buildPayTypeList,
        // and the loop after it resets every flag so only entry 0 starts selected.
        payTypeItems.add(new MyTypeBean(R.mipmap.ic_payment_type_balance, ResUtils.getString(R.string.select_type_unspent_balance)).setSelect(true).setIndex(-1));
        payTypeItems.addAll(SelectOptionUtils.buildPayTypeList());
        for (int i = 0; i < payTypeItems.size(); i++) {
            payTypeItems.get(i).setSelect(i == 0);
        }

        // 获取 balance payment layout 引用
        balancePayLayout = findViewById(R.id.ll_payment_type_balance);
        balancePayLayout2 = findViewById(R.id.ll_payment_type_balance2);

        // wire payment type layouts 点击事件
        View[] payLayouts = {balancePayLayout, findViewById(R.id.ll_payment_type_wechat), findViewById(R.id.ll_payment_type_alipay),};
        payTypeIcons = new ImageView[]{findViewById(R.id.img_select_balance), findViewById(R.id.img_select_wechat), findViewById(R.id.img_select_alipay),};

        for (int i = 0; i < payLayouts.length; i++) {
            payLayouts[i].setTag(i);
            payLayouts[i].setOnClickListener(this::onPayTypeClick);
        }

        // The balance comes from the cached org info; when that is null, balance stays 0 and every
        // package with a positive price counts as unaffordable.
        if (orgInfo != null) {
            balance = orgInfo.getBalance();
            balanceText.setText(CountFormatter.formatMoney(balance));
            balanceText2.setText(CountFormatter.formatMoney(balance));
        }

        // VIP 时长
        timeAdapter = new VipTimeAdapter(getContext(), optionItems);
        timeAdapter.itemCallback = this::onOptionClick;
        timeRecycler = findViewById(R.id.rv_time);
        timeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        timeRecycler.setAdapter(timeAdapter);
        RecyclerUtil.setItemSpacing(timeRecycler, 10);

        // 余额足够时默认选余额支付，否则默认选微信支付
        selectPayType(isBalanceEnough() ? 0 : 1);

        payText.setOnClickListener(this::onPayButtonClick);
    }

    /**
     * These static wrappers only forward to the instance methods; the anonymous HTTP callbacks
     * call them with MemberCenterActivity.this.
     */
    public static void refreshCostList(MemberCenterActivity activity) {
        activity.loadCostList();
    }

    public static void refreshRights(MemberCenterActivity activity) {
        activity.loadRights();
    }

    public static void refreshVipTimes(MemberCenterActivity activity) {
        activity.updateVipTimes();
    }

    public static void fillRightsList(MemberCenterActivity activity, List<MyTypeBean> list, List<List<String>> data) {
        activity.fillRights(list, data);
    }
    /**
     * 初始化Tab 个人/企业版 切换
     */
    private void initTabs() {
        // One tab per entry of tabTitleRes, built in array order so that position 0 is personal
        // and 1 is firm.
        tabItems.clear();
        for (int titleRes : tabTitleRes) {
            tabItems.add(new MyTypeBean(BaseActivity.getStringRes(titleRes)));
        }

        tabItems.get(0).setSelect(true);

        tabAdapter = new TabGridAdapter(getContext(),
                                    tabItems,
                                    R.layout.item_text_tab_linkedin,
                                    this::onTabSelected);

        tabAdapter.selectable = true;
        tabAdapter.textColor = R.color.color_ff5c5c5c;
        tabAdapter.bgColor = R.color.color_f1f1f1;

        tabAdapter.setSelectColor(R.color.my_theme_color);
        tabAdapter.setBoldSelected(true);

        tabGrid = findViewById(R.id.gv_tab);
        tabGrid2 = findViewById(R.id.gv_tab2);
        tabGrid2Layout = findViewById(R.id.ll_gv_tab2);

        // One column per title puts both tabs in a single row in each grid.
        tabGrid.setNumColumns(tabTitleRes.length);
        tabGrid2.setNumColumns(tabTitleRes.length);

        tabGrid.setAdapter(tabAdapter);
        tabGrid2.setAdapter(tabAdapter);

        refreshTabs(true);

        // The floating tab row appears once the user has scrolled 200dp.
        scrollThreshold = ViewUtils.dpToPx(200.0F);
    }

    /**
     * 初始化 权益
     */
    private void initRightsView() {
        rightsAdapter = new VipRightsAdapter(getContext(), rightsItems);
        rightsRecycler = findViewById(R.id.rv_vip_rights);
        rightsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        rightsRecycler.setAdapter(rightsAdapter);
        // The image is the visible rights display; the recycler stays hidden even after
        // refreshRightsList fills its list.
        rightsImage.setVisibility(View.VISIBLE);
        rightsRecycler.setVisibility(View.GONE);
    }

    /**
     * 判断余额是否足够
     */
    private boolean isBalanceEnough() {
        // A package must be chosen, and an equal amount counts as enough: a price of 9900 with a
        // balance of 9900 returns true, a price of 9901 returns false.
        return selectedPackage != null && selectedPackage.getMemberMoney() <= balance;
    }

    /**
     * 选择支付方式
     */
    public void selectPayType(int type) {
        payType = type;
        // The loop is bounded by the three icons and flags the same positions in payTypeItems, so
        // only the entry at payType stays selected.
        for (int i = 0; i < payTypeIcons.length; i++) {
            payTypeItems.get(i).setSelect(i == payType);
            ImageLoader.load(getContext(), payType == i ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0, payTypeIcons[i]);
        }

        // Re-resolves selectedPackage from the flagged cost item and the current
        // selectedOptionIndex, so the price shown below follows the latest option.
        syncSelectedCost();

        if (selectedPackage != null) {
            moneyText.setText(CountFormatter.formatMoney(selectedPackage.getMemberMoney()));
        }

        boolean enough = isBalanceEnough();
        // When the balance is short, the balance row (tag 0) is hidden and balancePayLayout2 is
        // shown in its place.
        balancePayLayout.setVisibility(enough ? View.VISIBLE : View.GONE);
        balancePayLayout2.setVisibility(enough ? View.GONE : View.VISIBLE);

        if (selectedCost != null) {
            int ownVipType = MyApp.getUserInfo().getVipType();
            int selectVipType = selectedCost.getVipLevel();
            // Compares the user's VIP type with the package level: a user at 2 buying level 2 sees
            // the renew label, and the same user buying level 3 sees the upgrade label.
            if (ownVipType >= selectVipType) {
                payText.setText("立即续费");
            } else {
                payText.setText("立即升级");
            }
        }
    }

    /**
     * vip 会员套餐点击
     */
    private void onCostItemClick(Object object, int index) {
        selectCost(index);
    }


    /**
     * vip 套餐具体时长点击
     */
    private void onOptionClick(Object object, int index) {
        selectOption(index);
    }

    /**
     * 点击支付方式
     */
    private void onPayTypeClick(View v) {
        int type = (int) v.getTag();
        selectPayType(type);
    }

    /**
     * select vip cost
     */
    private void selectCost(int index) {
        // The index comes either from an adapter click or from reloadCosts.
        selectedCost = (VipCostBean) costItems.get(index).getObject();

        // At this point selectedOptionIndex still holds the previous package's option; the
        // selectPayType call at the end runs syncSelectedCost again after the index has been reset
        // to 0.
        setSelectedCost(selectedCost);

        optionItems.clear();

        selectedOptionIndex = 0;
        // The duration options come from the package's option list; a null list leaves no options,
        // so nothing is flagged below.
        if (selectedCost.getVipOptionsBeans() != null) {
            for (VipCostBean.VipOptionsBean bean : selectedCost.getVipOptionsBeans()) {
                optionItems.add(new MyTypeBean(bean.getName()).setObject(bean));
            }
        }

        if (optionItems.size() > selectedOptionIndex) {
            optionItems.get(selectedOptionIndex).setSelect(true);
        }

        timeAdapter.refresh();

        //选中余额支付但余额不足时改为微信支付
        if (payTypeItems.get(0).isSelect() && !isBalanceEnough()) {
            payType = 1;
        }

        selectPayType(payType);
    }

    /**
     * select one option
     */
    private void selectOption(int index) {
        selectedOptionIndex = index;
        // Reapplies the unchanged payType so the package and the price are re-resolved for the new
        // option.
        selectPayType(payType);
    }

    /**
     * 点击 Tabs
     */
    private void onTabSelected(int index) {
        tabIndex = index;
        // A tab change rebuilds the package list and the rights for the new tab.
        reloadCosts();
        refreshRightsList();
    }

    /**
     * 帮助和客服
     */
    private void onHelpClick(View v) {
        startActivityWithLastBean(MemberHelpActivity.class, null);
    }

    /**
     * 刷新套餐列表
     */
    public void reloadCosts() {
        costItems.clear();
        int index = -1;
        // This runs only once. It finds the group of the package whose level equals the passed
        // vipType: group 1 selects tab 0, group 2 selects tab 1, and any other group or no match
        // keeps the current tab. For example, a vipType of 3 on a group-2 package gives tabIndex
        // 1.
        if (needsLastTypeSelect) {
            int groupType = -1;
            for (VipCostBean bean : allCosts) {
                if (vipType == bean.getVipLevel()) {
                    groupType = bean.getVipGroupType();
                    break;
                }
            }

            if (groupType == 1) {
                tabIndex = 0;
            } else if (groupType == 2) {
                tabIndex = 1;
            }

            for (int i = 0; i < tabItems.size(); i++) {
                tabItems.get(i).setSelect(i == tabIndex);
            }
            tabAdapter.notifyDataSetChanged();
        }




        // Only packages whose group matches the tab are kept (tab 0 takes group 1, tab 1 takes
        // group 2); setType stores the VIP level, which the vipType match below compares against.
        for (int i = 0; i < allCosts.size(); i++) {
            VipCostBean bean = allCosts.get(i);
            int groupType = bean.getVipGroupType();
            if (tabIndex == 0 && groupType == 1) {
                costItems.add(new MyTypeBean().setObject(bean).setId(bean.getPayCode()).setType(bean.getVipLevel()));
            } else if (tabIndex == 1 && groupType == 2) {
                costItems.add(new MyTypeBean().setObject(bean).setId(bean.getPayCode()).setType(bean.getVipLevel()));
            }
        }

        if (needsLastTypeSelect) {
            // Clearing the flag here means later tab switches and reloads are not forced back to
            // the earlier type.
            needsLastTypeSelect = false;
            for (int i = 0; i < costItems.size(); i++) {
                if (costItems.get(i).getType() == vipType) {
                    index = i;
                    break;
                }
            }
        }

        //如果没选中/有上个界面数据的则选中第一个

        if (index == -1 && costItems.size() > 0) {
            index = 0;
        }

        // An empty filtered list clears the package, the option list and the duration row instead
        // of selecting anything.
        if (index > -1 && index < costItems.size()) {
            costItems.get(index).setSelect(true);
            selectCost(index);
        } else {
            selectedCost = null;
            selectedPackage = null;
            optionItems.clear();
            timeAdapter.refresh();
        }
        // After the adapter refresh, the payment method is reset to 1 (WeChat), whatever
        // selectCost chose.
        costAdapter.refresh();

        //选完默认选择微信支付
        selectPayType(1);
    }

    /**
     * 刷新Tab颜色等
     *
     * @param isInit 是否初始化
     */
    public void refreshTabs(boolean isInit) {
        // Only the initial call does anything; with false the method is a no-op.
        if (isInit) {
            tabAdapter.notifyDataSetChanged();
            helpText.setTextColor(ResUtils.getColor(titleIsDark ? R.color.color_f1f1f1 : R.color.white));
        }
    }

    /**
     * 引导客服了解定制版
     */
    private void openServiceChat() {
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }

    /**
     * look vip
     */
    private void onLookVipClick(View view) {
        showVipDetail();
    }

    /**
     * firm name
     */
    private void onFirmNameClick(View view) {
        ActivityNavigator.openFirmPage(getContext());
    }

    /**
     * 客服
     */
    private void onServiceClick(View view) {
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }

    /**
     * 在布局完成后限制名字的最大宽度
     */
    private void limitNameWidth() {
        // Subtracts a fixed 53dp from the row width; for example, a 600px row at a density where
        // 1dp is 3px gives 441px. A width of 0 before layout, or any other result of 0 or less,
        // leaves the current maximum in place.
        int available = nameLayout.getWidth() - ViewUtils.dpToPx(53.0F);
        if (available > 0) {
            nameText.setMaxWidth(available);
        }
    }

    /**
     * 添加支付参数
     */
    @Override
    public void fillOrderParams(HttpGetBean post) {
        // Merges payIdx into the order request; like buildPayParams, it needs selectedPackage to
        // be set.
        Map<String, Object> params = buildPayParams();
        post.getMap().putAll(params);

    }

    @Override
    public void loadData() {
        // The count of 3 matches the three requests started from here (user info, then the package
        // list and the rights), and each of their callbacks calls onRequestDone.
        showLoadingDialogWithCount(3);
        loadUserInfo();
    }

    @Override
    public void onPayResult(boolean isSuccess, String msg) {
        super.onPayResult(isSuccess, msg);
        if (isSuccess) {
            // On success, a firm flag is added for group-2 purchases, along with a line giving the
            // paid amount and the method (payType 1 WeChat, 2 Alipay, anything else balance); the
            // bean is then passed to PayOkActivity and this screen is finished.
            LastActivityBean bean = new LastActivityBean();
            if (selectedCost != null) {
                if (selectedCost.getVipGroupType() == 2) {
                    bean.putB("isOpenVipFirm");
                }
                String type;
                if (payType == 1) {
                    type = "，微信支付";
                } else if (payType == 2) {
                    type = "，支付宝支付";
                } else {
                    type = "，余额支付";
                }
                String content;
                if (selectedPackage != null) {
                    content = "实付\u00a5" + CountFormatter.formatMoney(selectedPackage.getMemberMoney()) + type;
                } else {
                    content = "支付成功" + type;
                }
                bean.put("content", content);
            }

            startActivityWithLastBean(PayOkActivity.class, bean);

            finish();
        }
    }

    @Override
    public void onUserUpdated() {
        UserInfoBean user = MyApp.getUserInfo();

        ImageLoader.loadAvatar(getContext(), user.getAvatar(), avatarImage);
        String name = user.getShowName();
        setTextOrEmpty(nameText, name);

        // Posting defers the width cap until nameLayout has been laid out and has a real width.
        nameLayout.post(this::limitNameWidth);

        firmGoImage.setVisibility(View.VISIBLE);
        // Certification level 1 shows the organization name and hides the arrow; level 2 reads as
        // in review, 3 as failed, and any other value as not certified, with the arrow left
        // visible.
        if (AccountUtils.getCertStateLevel() == 1) {
            firmNameText.setText(AccountUtils.getOrgName());
            firmGoImage.setVisibility(View.GONE);
        } else if (AccountUtils.getCertStateLevel() == 2) {
            firmNameText.setText("认证中");
        } else if (AccountUtils.getCertStateLevel() == 3) {
            firmNameText.setText("认证失败");
        } else {
            firmNameText.setText("未认证企业");
        }

        // The VIP type is shifted to a zero-based index: type 1 gives 0, and type 0 gives -1,
        // which applyVipTheme clamps to 0.
        applyVipTheme(MyApp.getUserInfo().getVipType() - 1);

        // Adds one pending request for loadVipTimes, whose callback calls onRequestDone.
        showLoadingDialogWithCount(1);

        loadVipTimes();
    }

    /**
     * apply vip theme
     */
    public void applyVipTheme(int type) {
        // Out-of-range types fall back to 0 so the arrays are never over-indexed; for example, 7
        // or -1 both become 0.
        if (type < 0 || type >= topBackRes.length) {
            type = 0;
        }

        ImageLoader.load(getContext(), topBackRes[type], backImage);
        vipTypeTopLayout.setBackgroundResource(vipTypeBackRes[type]);
        vipNameText.setText(vipNames[type]);
        vipNameText.setTextColor(ResUtils.parseColor(topColors[type]));
        ImageLoader.load(getContext(), vipTypeIconRes[type], vipTypeImage);

        vipTime1Text.setTextColor(ResUtils.parseColor(textColors[type]));
        vipTime2Text.setTextColor(ResUtils.parseColor(textColors[type]));
        lookVipText.setTextColor(ResUtils.parseColor(textColors[type]));
        TextViewHelper.setTintByName(lookVipIcon, textColors[type]);
    }


    /**
     * 构建支付参数
     */
    private Map<String, Object> buildPayParams() {
        Map<String, Object> map = new HashMap<>();
        // This reads selectedPackage without a null check; onPayButtonClick returns early when no
        // package is set.
        map.put("payIdx", selectedPackage.getPayIdx());
        return map;
    }

    public void syncSelectedCost() {
        // When several items are flagged, the last one wins; when none is flagged, selectedPackage
        // stays as it was.
        for (int i = 0; i < costItems.size(); i++) {
            if (costItems.get(i).isSelect()) {
                setSelectedCost((VipCostBean) costItems.get(i).getObject());
            }
        }
    }

    public void setSelectedCost(VipCostBean bean) {
        if (bean != null) {
            // The package is the option at selectedOptionIndex within this cost; a null bean
            // leaves selectedPackage unchanged.
            selectedPackage = bean.getBean(selectedOptionIndex);
        }
    }

    /**
     * 刷新会员权益列表
     */
    public void refreshRightsList() {
        // The list is cleared and then filled from the current tab's cached rights; a tabIndex
        // other than 0 or 1 leaves it empty.
        rightsItems.clear();

        updateRightsImage();
        if (tabIndex == 0) {
            rightsItems.addAll(personalRightsItems);
        } else if (tabIndex == 1) {
            rightsItems.addAll(firmRightsItems);
        }

        rightsAdapter.setFirm(tabIndex == 1);
    }

    public void updateRightsImage() {
        // The image updates only once the current tab's rights have arrived, and is sized from the
        // screen width less 32 using the server-given image width and height.
        if (tabIndex == 0 && personalRights != null) {
            ViewUtils.setWidthFromScreen(rightsImage, 32, personalRights.getImgWeight(), personalRights.getImgHeight());
            ImageLoader.loadAutoSize(getContext(), personalRights.getImg(), rightsImage);
        } else if (tabIndex == 1 && firmRights != null) {
            ViewUtils.setWidthFromScreen(rightsImage, 32, firmRights.getImgWeight(), firmRights.getImgHeight());
            ImageLoader.load(getContext(), firmRights.getImg(), rightsImage);
        }
    }

    /**
     * 填充 RecyclerView 显示的权益类
     */
    private void fillRights(List<MyTypeBean> model, List<List<String>> map) {
        // Each row is read as [name, first, second]; rows shorter than three are skipped and a
        // null map leaves the model empty. For example, ["A","x","y"] becomes MyTypeBean("x","y")
        // named "A".
        model.clear();

        if (map != null) {
            for (List<String> strings : map) {
                if (strings != null && strings.size() >= 3) {
                    model.add(new MyTypeBean(strings.get(1), strings.get(2)).setName(strings.get(0)));
                }
            }
        }

        logMessage("listSize:" + model.size());
    }

    /**
     * 获取 VIP 权益
     */
    private void loadRights() {
        String url = ApiUrls.commonVipRightsMobile;
        HttpGetBean bean = new HttpGetBean(url);
        // The request runs without a dialog or automatic message; errors are toasted in the
        // callback instead.
        bean.setShowDialog(false).setShowMsg(false).setPost();


        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                onRequestDone();
                if (result.isDataOk()) {
                    List<VipRightsBean> list = result.getList(VipRightsBean.class);
                    for (VipRightsBean bean : list) {
                        // Group type 1 fills the personal rights and 2 the firm rights, and other
                        // groups are ignored; a later entry of the same group overwrites an
                        // earlier one.
                        if (bean.vipGroupType == 1) {
                            personalRights = bean;
                            fillRightsList(MemberCenterActivity.this, personalRightsItems, bean.list);

                        } else if (bean.vipGroupType == 2) {
                            firmRights = bean;
                            fillRightsList(MemberCenterActivity.this, firmRightsItems, bean.list);

                        }
                    }

                    updateRightsImage();
                } else {
                    ToastUtils.showMessageOrResId(result.getMsg(), R.string.error);
                }

                // This runs on failure too, so the tab shows whatever the cached lists hold.
                refreshRightsList();

            }


        }));
    }

    /**
     * 从后台获取套餐
     */
    private void loadCostList() {
        String url = ApiUrls.payCostV2Vip;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();

        // The TypeToken supplies the generic List<VipCostBean> type for parsing the response.
        bean.setTypeBean(new TypeToken<List<VipCostBean>>() {}.getType());

        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                onRequestDone();
                // allCosts is cleared before the result is checked, so a failed request leaves it
                // empty and reloadCosts then clears the selection.
                allCosts.clear();
                if (result.isDataOk()) {
                    List<VipCostBean> list = result.getList(VipCostBean.class);
                    if (list != null) {
                        allCosts.addAll(list);
                    }
                } else {
                    ToastUtils.showMessageOrResId(result.getMsg(), R.string.error);
                }

                reloadCosts();

            }


        }));
    }

    /**
     * 从后台获取用户信息
     */
    private void loadUserInfo() {
        String url = ApiUrls.userData;
                HttpGetBean bean = new HttpGetBean(url);
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                onRequestDone();
                logMessage("666:" + result.getText());
                // On failure, the previously stored user info is kept.
                if (result.isDataOk()) {
                    UserInfoBean bean = result.getBean(UserInfoBean.class);
                    MyApp.setUserInfo(bean);
                }

                // The package list and rights load only after user info returns, whether or not it
                // succeeded, so selectPayType reads the refreshed VIP type for its button label
                // whenever the fetch worked.
                refreshCostList(MemberCenterActivity.this);
                refreshRights(MemberCenterActivity.this);
            }


        }));
    }

    private void onPayButtonClick(View v) {
        if (selectedPackage == null) {
            ToastUtils.showShort("请先选择套餐");
            return;
        }

        // payType 0 pays from the balance right here; 1 and 2 are shifted to 0 and 1 for
        // createOrder, so Alipay (2) is sent as 1.
        if (payType == 0) {
            submitPayment();
        } else {
            int qrPayType = payType - 1;//0微信，1支付宝
            createOrder(qrPayType);
        }
    }

    private void submitPayment() {
        String url = ApiUrls.userBuyVip;
        HttpGetBean bean = new HttpGetBean(url);
        // Posts the selected package's pay code, name, type and number, plus the payIdx from
        // buildPayParams.
        bean.put("payCode", selectedPackage.getPayCode());
        bean.put("payName", selectedPackage.getPayName());
        bean.put("payType", selectedPackage.getPayType());
        bean.put("payNumb", selectedPackage.getPayNumb());
        bean.getMap().putAll(buildPayParams());
        bean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // Success or failure goes to onPayResult, which opens the success page only on
                // success; on failure the server message is also toasted.
                onPayResult(result.isDataOk(), result.getMsg());
                if (!result.isDataOk()) {
                    ToastUtils.showMessageOrResId(result.getMsg(), R.string.error);
                }
            }
        }));
    }

    private void onAgreementClick(View view) {
        ActivityNavigator.openWebView(getContext(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
    }

    private void loadVipTimes() {
        String url = ApiUrls.userVipList;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                onRequestDone();
                if (result.isDataOk()) {
                    // A failed request keeps the previous vipTimes, so the header still shows the
                    // last known expiry dates.
                    vipTimes = result.getList(VipTimeBean.class);
                }

                refreshVipTimes(MemberCenterActivity.this);

            }


        }));
    }

    private void updateVipTimes() {
        // Everything is hidden first, and then up to two entries are shown; a third or later entry
        // appears only in the dialog.
        vipTime1Text.setVisibility(View.GONE);
        vipTime2Text.setVisibility(View.GONE);
        lookVipLayout.setVisibility(View.GONE);

        boolean hasVip = vipTimes != null && vipTimes.size() > 0;
        if (hasVip) {
            vipTime1Text.setVisibility(View.VISIBLE);
            lookVipLayout.setVisibility(View.VISIBLE);
            vipTime1Text.setText(vipTimes.get(0).getShowText());
            if (vipTimes.size() > 1) {
                vipTime2Text.setVisibility(View.VISIBLE);
                vipTime2Text.setText(vipTimes.get(1).getShowText());
            }
        }
    }

    /**
     * 显示vip详情
     */
    private void showVipDetail() {
        new VipTimeDialog(getContext(), vipTimes);
    }
}
