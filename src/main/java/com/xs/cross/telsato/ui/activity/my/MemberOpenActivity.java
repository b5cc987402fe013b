/*
 * Drives a membership purchase screen: two tabs split the plan catalog into personal plans (group
 * type 1) and firm plans (group type 2), each plan offers duration options, and the user pays from
 * the account balance or one of two external methods. loadData's discount request starts the plan
 * and rights requests, and their callbacks fill vipCosts and the cached rights lists, then call
 * refreshCosts and refreshRights. Selection state lives in tabIndex, the selected flags of
 * costItems, timeIndex and payType. selectPayType rebuilds the inherited selectedPackage and the
 * shown price from that state after each change. A successful payment opens the result screen and
 * closes this one.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgInfoBean;
import com.xs.cross.telsato.bean.main.my.money.VipCostBean;
import com.xs.cross.telsato.bean.main.my.money.VipRightsBean;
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
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.CountFormatter;
import unnamed.SelectOptionUtils;
import unnamed.RecyclerUtil;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;
import unnamed.AppSettings;
import unnamed.VipCostAdapter;
import unnamed.VipRightsAdapter;
import unnamed.VipTimeAdapter;
import unnamed.ViewUtils;
import unnamed.ActivityNavigator;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;
import unnamed.TextViewHelper;

public class MemberOpenActivity extends BasePayActivity {

    /**
     * Right-hand title text; it must exist before initTabs runs, because updateTabColors recolors
     * it.
     */
    public TextView helpText;

    public GridView tabGrid;

    /**
     * One tab per entry, in this order; position 0 is personal and position 1 is firm, matching
     * vipGroupType 1 and 2 in refreshCosts and loadVipRights.
     */
    public int[] tabTitles = new int[]{
            R.string.tab_member_personage,
            R.string.tab_member_firm,
    };

    public TabGridAdapter tabAdapter;
    public List<MyTypeBean> tabItems = new ArrayList<>();

    /**
     * 0 or 1; chooses which group of plans and rights is shown.
     */
    public int tabIndex;

    public ImageView backImage;
    public View vipTypeTopView;
    public TextView vipNameText;
    public TextView vipContentText;

    public List<VipCostBean> vipCosts = new ArrayList<>();
    public List<MyTypeBean> costItems = new ArrayList<>();
    public VipCostAdapter costAdapter;
    public VipCostBean selectedCost;

    public RecyclerView costRecyclerView;

    /**
     * Index into the selected plan's duration options; selectCost resets it to 0 and
     * setSelectedCost passes it to getBean.
     */
    public int timeIndex;
    public RecyclerView timeRecyclerView;
    public VipTimeAdapter timeAdapter;
    public List<MyTypeBean> timeItems = new ArrayList<>();

    public TextView balanceText;
    public TextView balanceText2;
    public TextView moneyText;
    public TextView payText;

    /**
     * 0 is the balance row, 1 and 2 are the next two payment rows; onPayClick maps 1 and 2 to
     * createOrder(0) and createOrder(1).
     */
    public int payType;
    public ImageView[] selectImages;
    public View balanceLayout;
    public View balanceLayout2;

    /**
     * Amounts in the units returned by orgInfo and the discount request; getPayPrice subtracts
     * discount from the package amount and compares the result to balance.
     */
    public long balance;
    public long discount;

    public List<MyTypeBean> payItems = new ArrayList<>();

    public ImageView rightsImage;
    public RecyclerView rightsRecyclerView;

    /**
     * Cached per-group rights from loadVipRights; a later server entry of the same group
     * overwrites an earlier one.
     */
    public VipRightsBean personalRights;
    public VipRightsBean firmRights;

    public List<MyTypeBean> rightsItems = new ArrayList<>();
    public List<MyTypeBean> personalRightsItems = new ArrayList<>();
    public List<MyTypeBean> firmRightsItems = new ArrayList<>();
    public VipRightsAdapter rightsAdapter;

    /**
     * Read from preferences when the activity object is built, so the balance shown at start is
     * the stored one until onUserUpdated reloads it.
     */
    public OrgInfoBean orgInfo = (OrgInfoBean) PrefsUtils.get(OrgInfoBean.class);

    public NestedScrollView scrollView;

    public View titleBarView;
    public View titleBackView;
    /**
     * Stays 0 until initTitleBar sets it, and onScrolled ignores scroll events while it is 0.
     */
    public int titleHeight = 0;

    public boolean isDark;
    /**
     * Dark state last applied to the tabs, so updateTabColors only reapplies colors when isDark
     * flips.
     */
    public boolean lastDark;

    public int lastVipType;
    public boolean hasLastVipType;
    /**
     * Set when the launching screen passed a lastVipType; refreshCosts uses it once to pick the
     * matching tab and plan, then clears it so later tab switches keep the user's choice.
     */
    public boolean pendingVipType;

    /**
     * The four arrays below are indexed in parallel by vipLevel - 1 in showVipType, so every array
     * must keep four entries in the same order.
     */
    public String[] vipNames = new String[]{
            "星帆VIP会员",
            "星帆SVIP会员",
            "星帆企业版",
            "星帆集团版",
    };
    public String[] vipNameColors = new String[]{
            "#491b01",
            "#3e220b",
            "#fff5d1",
            "#fef1ce",
    };
    public String[] vipContents = new String[]{
            "海量数据随便搜",
            "海量数据无限搜",
            "星帆承诺无询盘全额退款",
            "星帆承诺无询盘全额退款",
    };
    public String[] vipContentColors = new String[]{
            "#491b01",
            "#491b01",
            "#fff5d1",
            "#fef1ce",
    };
    public int[] vipTopIcons = new int[]{
            R.mipmap.ic_member_center_top_back1,
            R.mipmap.ic_member_center_top_back2,
            R.mipmap.ic_member_center_top_back3,
            R.mipmap.ic_member_center_top_back4,
    };
    public int[] vipTypeBackgrounds = new int[]{
            R.mipmap.ic_member_center_vip_type_back1,
            R.mipmap.ic_member_center_vip_type_back2,
            R.mipmap.ic_member_center_vip_type_back3,
            R.mipmap.ic_member_center_vip_type_back4,
    };

    private void onScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: if calcRatio returns 0.3, the title background gets alpha 0.3 and stays light;
        // at 0.5 or more it turns fully opaque and every title bar, status bar and tab color
        // switches to the dark scheme.
        if (titleHeight > 0) {
            float radio = CommonUtils.calcRatio(scrollY, titleHeight);
            isDark = radio >= 0.5f;
            titleBackView.setAlpha(isDark ? 1f : radio);
            setTitleBarColorsDefault(isDark ? R.color.textColor_e0000000 : R.color.white, R.color.transparent);
            setStatusBarDark(isDark);
            // Passing false lets updateTabColors skip the adapter refresh on scroll events that
            // don't change the dark state.
            updateTabColors(false);
        }
    }

    private void onTabSelected(int position) {
        // Both lists are rebuilt from cached data only; switching tabs sends no request.
        tabIndex = position;
        refreshCosts();
        refreshRights();
    }

    private void openHelp(View v) {
        startActivityWithLastBean(MemberHelpActivity.class, null);
    }

    private void openServiceChat() {
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }

    private void selectCost(int position) {
        // position indexes costItems, the filtered list for the current tab, not vipCosts.
        selectedCost = (VipCostBean) costItems.get(position).getObject();
        setSelectedCost(selectedCost);
        // Levels 1 to 4 map to header index 0 to 3; showVipType falls back to 0 for any other
        // level.
        showVipType(selectedCost.getVipLevel() - 1);
        timeItems.clear();
        // Each plan has its own option list, so the duration choice starts over at the first
        // option.
        timeIndex = 0;
        if (selectedCost.getVipOptionsBeans() != null) {
            for (VipCostBean.VipOptionsBean bean : selectedCost.getVipOptionsBeans()) {
                timeItems.add(new MyTypeBean(bean.getName()).setObject(bean));
            }
        }
        if (timeItems.size() > timeIndex) {
            timeItems.get(timeIndex).setSelect(true);
        }
        timeAdapter.refresh();
        // If the balance row was chosen but cannot cover the new price, the choice moves to the
        // first external method. isBalanceEnough still sees the package picked above with the old
        // timeIndex.
        if (payItems.get(0).isSelect()) {
            if (!isBalanceEnough()) {
                payType = 1;
            }
        }
        // Rebuilds selectedPackage through syncSelectedCost, then the price and which balance
        // layout is visible.
        selectPayType(payType);
    }

    private void selectTime(int position) {
        // Only the index changes here; selectPayType then picks the package for this duration and
        // reprices it.
        timeIndex = position;
        selectPayType(payType);
    }

    private void parseRights(List<MyTypeBean> rightsList, List<List<String>> items) {
        rightsList.clear();
        if (items != null) {
            for (List<String> item : items) {
                // Rows with fewer than three strings, or null rows, are dropped. For ["a", "b",
                // "c"], "a" becomes the name and "b" and "c" go to the constructor.
                if (item != null && item.size() >= 3) {
                    rightsList.add(new MyTypeBean(item.get(1), item.get(2)).setName(item.get(0)));
                }
            }
        }
        logMessage("listSize:" + rightsList.size());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_member_open;
    }

    @Override
    public void loadData() {
        // Three requests each call dismissLoadingDialog once: the discount request, and the plan
        // and rights requests it starts.
        showLoadingDialogWithCount(3);
        //折扣
        loadDiscount();
    }

    @Override
    public void initView() {
        // The requested level is applied later by refreshCosts, once the plan list has arrived.
        if (lastActivityBean != null && lastActivityBean.getMap().containsKey("lastVipType")) {
            lastVipType = lastActivityBean.getMapInt("lastVipType");
            hasLastVipType = true;
            pendingVipType = true;
        }
        setTitleText("会员中心");
        helpText = getRightTextView();
        helpText.setText("帮助与客服");
        helpText.setTextColor(CommonUtils.getColor2(R.color.white));
        // Order matters below: helpText is needed by initTabs, initTitleBar sets titleHeight for
        // onScrolled, and initPayViews and initRightsList create the adapters that refreshCosts
        // and refreshRights use.
        helpText.setOnClickListener(this::openHelp);
        TextViewHelper.setClickableBeans((TextView) findViewById(R.id.tv_service), new TextColorBean("暂时没有合适自己&企业的版本？"), new TextColorBean("咨询客服了解定制版", R.color.my_theme_color).setOk(() -> openServiceChat()));
        rightsImage = (ImageView) findViewById(R.id.img_rights);
        ViewUtils.setImageCorner(rightsImage);
        ViewUtils.setViewCorner(findViewById(R.id.ll_rv_vip_rights));
        backImage = (ImageView) findViewById(R.id.img_back);
        vipTypeTopView = findViewById(R.id.ll_vip_type_top);
        vipNameText = (TextView) findViewById(R.id.tv_vip_name);
        vipContentText = (TextView) findViewById(R.id.tv_vip_content);
        findViewById(R.id.rll_service).setOnClickListener(this::onServiceClick);
        initTabs();
        initTitleBar();
        initPayViews();
        initRightsList();
    }

    private void onServiceClick(View v) {
        //微信客服
        startActivityWithLastBean(WeChatServiceActivity.class, null);
    }

    @Override
    public void onUserUpdated() {
        // Only the balance texts are updated; the balance layout visibility is recomputed on the
        // next selectPayType call.
        orgInfo = (OrgInfoBean) PrefsUtils.get(OrgInfoBean.class);
        if (orgInfo != null) {
            balance = orgInfo.getBalance();
            balanceText.setText(CountFormatter.formatMoney(balance));
            balanceText2.setText(CountFormatter.formatMoney(balance));
        }
    }

    private void initTabs() {
        tabItems.clear();
        for (int tabTitle : tabTitles) {
            tabItems.add(new MyTypeBean(BaseActivity.getStringRes(tabTitle)));
        }
        // The personal tab starts selected, matching tabIndex's default of 0.
        tabItems.get(0).setSelect(true);
        tabAdapter = new TabGridAdapter(getContext(), tabItems, R.layout.item_text_tab_linkedin, (position) -> {
            onTabSelected(position);
        });
        tabAdapter.fillWidth = true;
        tabAdapter.setBoldSelected(true);
        tabGrid = (GridView) findViewById(R.id.gv_tab);
        // One column per tab, so the grid lays the tabs out in a single row.
        tabGrid.setNumColumns(tabTitles.length);
        tabGrid.setAdapter(tabAdapter);
        updateTabColors(true);
    }

    public void updateTabColors(boolean force) {
        // Forced on first setup, because the adapter has no colors until this runs.
        if (force || lastDark != isDark) {
            lastDark = isDark;
            if (isDark) {
                tabAdapter.textColor = R.color.color_ff5c5c5c;
                tabAdapter.indicatorColor = R.color.color_f1f1f1;
                tabAdapter.setSelectColor(R.color.my_theme_color);
            } else {
                tabAdapter.textColor = R.color.white;
                tabAdapter.indicatorColor = R.color.white;
                tabAdapter.setSelectColor(R.color.color_FFE1A7);
            }
            tabAdapter.notifyDataSetChanged();
            helpText.setTextColor(CommonUtils.getColor2(isDark ? R.color.color_f1f1f1 : R.color.white));
        }
    }

    public void refreshCosts() {
        costItems.clear();
        int costIndex = -1;
        // Finds the group of the first plan whose level equals lastVipType and selects that tab.
        // If no plan matches, vipGroupType stays -1 and tabIndex is left unchanged.
        if (pendingVipType) {
            int vipGroupType = -1;
            for (VipCostBean bean : vipCosts) {
                if (lastVipType == bean.getVipLevel()) {
                    vipGroupType = bean.getVipGroupType();
                    break;
                }
            }
            if (vipGroupType == 1) {
                tabIndex = 0;
            } else if (vipGroupType == 2) {
                tabIndex = 1;
            }
            for (int i = 0; i < tabItems.size(); i++) {
                tabItems.get(i).setSelect(i == tabIndex);
            }
            tabAdapter.notifyDataSetChanged();
        }
        // Keeps only plans whose group matches the tab. The level is stored as type so the pending
        // level can be matched below, and the pay code is stored as id.
        for (int i = 0; i < vipCosts.size(); i++) {
            VipCostBean vipCostBean = vipCosts.get(i);
            int vipGroupType = vipCostBean.getVipGroupType();
            //个人
            if (tabIndex == 0) {
                if (vipGroupType == 1) {
                    costItems.add(new MyTypeBean().setObject(vipCostBean).setId(vipCostBean.getPayCode()).setType(vipCostBean.getVipLevel()));
                }
            }
            //企业
            else if (tabIndex == 1) {
                if (vipGroupType == 2) {
                    costItems.add(new MyTypeBean().setObject(vipCostBean).setId(vipCostBean.getPayCode()).setType(vipCostBean.getVipLevel()));
                }
            }
        }
        // Example: lastVipType 3 with the firm plans at levels 3 and 4 gives costIndex 0. With no
        // match, or with no pending level, the first plan is used.
        if (pendingVipType) {
            pendingVipType = false;
            for (int i = 0; i < costItems.size(); i++) {
                if (costItems.get(i).getType() == lastVipType) {
                    costIndex = i;
                    break;
                }
            }
        }
        if (costIndex == -1 && costItems.size() > 0) {
            costIndex = 0;
        }
        if (costIndex > -1 && costIndex < costItems.size()) {
            costItems.get(costIndex).setSelect(true);
            selectCost(costIndex);
        } else {
            selectedCost = null;
            selectedPackage = null;
            timeItems.clear();
            timeAdapter.refresh();
        }
        costAdapter.refresh();
        // Always ends on pay type 1, overriding any balance choice made in selectCost.
        selectPayType(1);
    }

    private boolean isBalanceEnough() {
        // False while no package is chosen. Example: price 17900 with balance 17900 counts as
        // enough.
        return selectedPackage != null && getPayPrice() <= balance;
    }

    private void initPayViews() {
        balanceText = (TextView) findViewById(R.id.tv_balance);
        balanceText2 = (TextView) findViewById(R.id.tv_balance2);
        moneyText = (TextView) findViewById(R.id.tv_money);
        payText = (TextView) findViewById(R.id.tv_pay);
        findViewById(R.id.tv_paymentUrl).setOnClickListener((v) -> openAgreement(v));
        costAdapter = new VipCostAdapter(getContext(), costItems);
        costRecyclerView = (RecyclerView) findViewById(R.id.rv_cost);
        costRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        costRecyclerView.setAdapter(costAdapter);
        RecyclerUtil.addItemSpace(costRecyclerView, 10);
        costAdapter.itemCallback = (object, position) -> {
            onCostClick(object, position);
        };
        payItems.clear();
        // The balance row is put first so payItems lines up with selectImages index 0;
        // selectPayType assumes at least three entries.
        payItems.add(new MyTypeBean(R.mipmap.ic_payment_type_balance, CommonUtils.getStringRes(R.string.select_type_unspent_balance)).setSelect(true).setIndex(-1));
        payItems.addAll(SelectOptionUtils.buildPayTypeList());
        for (int i = 0; i < payItems.size(); i++) {
            payItems.get(i).setSelect(i == 0);
        }
        View[] payLayouts = new View[3];
        payLayouts[0] = balanceLayout = findViewById(R.id.ll_payment_type_balance);
        payLayouts[1] = findViewById(R.id.ll_payment_type_wechat);
        payLayouts[2] = findViewById(R.id.ll_payment_type_alipay);
        selectImages = new ImageView[3];
        selectImages[0] = (ImageView) findViewById(R.id.img_select_balance);
        selectImages[1] = (ImageView) findViewById(R.id.img_select_wechat);
        selectImages[2] = (ImageView) findViewById(R.id.img_select_alipay);
        for (int i = 0; i < payLayouts.length; i++) {
            // The tag is the payType value that onPayTypeClick casts back from Integer.
            payLayouts[i].setTag(i);
            payLayouts[i].setOnClickListener((v) -> onPayTypeClick(v));
        }
        //余额
        if (orgInfo != null) {
            balance = orgInfo.getBalance();
            balanceText.setText(CountFormatter.formatMoney(balance));
            balanceText2.setText(CountFormatter.formatMoney(balance));
        }
        balanceLayout2 = findViewById(R.id.ll_payment_type_balance2);
        timeAdapter = new VipTimeAdapter(getContext(), timeItems);
        timeAdapter.itemCallback = (o, p) -> {
            onTimeClick(o, p);
        };
        timeRecyclerView = (RecyclerView) findViewById(R.id.rv_time);
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        timeRecyclerView.setAdapter(timeAdapter);
        RecyclerUtil.addItemSpace(timeRecyclerView, 10);
        // While no package is set, isBalanceEnough is false, so this picks 1.
        selectPayType(!isBalanceEnough() ? 1 : 0);
        payText.setOnClickListener((v) -> onPayClick(v));
    }

    private void openAgreement(View v) {
        ActivityNavigator.openWebView(getContext(), BaseActivity.getStringRes(R.string.pay_agreement), AppSettings.getPaymentUrl());
    }

    private void onCostClick(Object object, int position) {
        selectCost(position);
    }

    private void onPayTypeClick(View v) {
        selectPayType((Integer) v.getTag());
    }

    private void onTimeClick(Object object, int position) {
        selectTime(position);
    }

    private void onPayClick(View v) {
        // Also reached when the current tab has no plans, because refreshCosts cleared
        // selectedPackage.
        if (selectedPackage == null) {
            ToastUtils.showShort("请先选择套餐");
        } else {
            //余额支付
            if (payType == 0) {
                // Balance payment goes to submitPay; the other rows use the inherited order flow,
                // which fills extra parameters through fillOrderParams.
                submitPay();
            } else {
                createOrder(payType - 1);
            }
        }
    }

    private void submitPay() {
        String url = ApiUrls.userBuyVip;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("payCode", selectedPackage.getPayCode());
        httpGetBean.put("payName", selectedPackage.getPayName());
        httpGetBean.put("payType", selectedPackage.getPayType());
        httpGetBean.put("payNumb", selectedPackage.getPayNumb());
        // Adds payIdx, the same key fillOrderParams supplies for external orders.
        httpGetBean.getMap().putAll(buildPayParams());
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // Called for success and failure; the override below only acts on success, and the
                // failure message is shown here.
                onPayResult(httpReturnBean.isDataOk(), httpReturnBean.getMsg());
                if (!httpReturnBean.isDataOk()) {
                    ToastUtils.showMessageOrResId(httpReturnBean.getMsg(), R.string.error);
                }
            }
        }));
    }

    @Override
    public void onPayResult(boolean ok, String msg) {
        super.onPayResult(ok, msg);
        if (ok) {
            LastActivityBean lastActivityBean = new LastActivityBean();
            if (selectedCost != null) {
                if (selectedCost.getVipGroupType() == 2) {
                    // Flag read by the result screen to tell firm purchases apart from personal
                    // ones.
                    lastActivityBean.putB("isOpenVipFirm");
                }
                String text = payType == 1 ? "，微信支付" : payType == 2 ? "，支付宝支付" : "，余额支付";
                // Price text uses the discounted price from getPayPrice, not the package's listed
                // amount.
                String priceText = selectedPackage != null ? "实付¥" + CountFormatter.formatMoney(getPayPrice()) : "支付成功";
                lastActivityBean.put("content", priceText + text);
            }
            startActivityWithLastBean(PayOkActivity.class, lastActivityBean);
            // Closes this screen so going back does not return to a completed purchase.
            finish();
        }
    }

    public void selectPayType(int payType) {
        this.payType = payType;
        for (int i = 0; i < selectImages.length; i++) {
            // Loops over the three views, so payItems entries past index 2 are never changed here.
            payItems.get(i).setSelect(i == this.payType);
            ImageLoader.loadRes(getContext(), this.payType == i ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0, selectImages[i]);
        }
        syncSelectedCost();
        if (selectedPackage != null) {
            moneyText.setText(CountFormatter.formatMoney(getPayPrice()));
        }
        boolean isEnough = isBalanceEnough();
        // Exactly one of the two balance layouts shows: balanceLayout when the balance covers the
        // price, balanceLayout2 when it does not.
        balanceLayout.setVisibility(isEnough ? View.VISIBLE : View.GONE);
        balanceLayout2.setVisibility(!isEnough ? View.VISIBLE : View.GONE);
    }

    public void setSelectedCost(VipCostBean selectedCost) {
        if (selectedCost != null) {
            // A null cost leaves the previous package in place.
            selectedPackage = selectedCost.getBean(timeIndex);
        }
    }

    public long getPayPrice() {
        // Example: payAmount 19900 with discount 2000 gives 17900. Needs a non-null
        // selectedPackage.
        return selectedPackage.getPayAmount() - discount;
    }

    private void loadDiscount() {
        String url = ApiUrls.payVipDiscount;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(new TypeToken<List<VipCostBean>>() {
        }.getType());
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                dismissLoadingDialog();
                // Plan and rights loads start only after the discount request answers, whether it
                // succeeded or not.
                MemberOpenActivity.reloadVipCosts(MemberOpenActivity.this);
                MemberOpenActivity.reloadVipRights(MemberOpenActivity.this);
                try {
                    // A failed conversion only logs, and discount keeps its previous value, 0 on
                    // first load.
                    discount = CommonUtils.toLong(httpReturnBean.getData());
                    logMessage("discount:" + discount);
                } catch (Exception e) {
                    logMessage("会员-会员折扣金额异常" + e);
                }
            }
        }));
    }

    @Override
    public void fillOrderParams(HttpGetBean httpGetBean) {
        // Hook the inherited order flow calls to add this screen's payIdx.
        httpGetBean.getMap().putAll(buildPayParams());
    }

    public void syncSelectedCost() {
        // Takes the cost flagged as selected; if none is flagged, selectedPackage is left
        // unchanged.
        for (int i = 0; i < costItems.size(); i++) {
            if (costItems.get(i).isSelect()) {
                setSelectedCost((VipCostBean) costItems.get(i).getObject());
            }
        }
    }

    private Map<String, Object> buildPayParams() {
        Map<String, Object> params = new HashMap<>();
        // Requires selectedPackage; onPayClick checks for null before either payment path reaches
        // this.
        params.put("payIdx", selectedPackage.getPayIdx());
        return params;
    }

    public static void reloadVipCosts(MemberOpenActivity base) {
        base.loadVipCosts();
    }

    public static void reloadVipRights(MemberOpenActivity base) {
        base.loadVipRights();
    }

    private void loadVipCosts() {
        String url = ApiUrls.payCostV2Vip;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(new TypeToken<List<VipCostBean>>() {
        }.getType());
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean httpReturnBean) {

                dismissLoadingDialog();
                // Cleared even on failure, so an error leaves refreshCosts with an empty list and
                // no selected plan.
                vipCosts.clear();
                if (httpReturnBean.isDataOk()) {
                    List<VipCostBean> newMenuBeans = httpReturnBean.getList(VipCostBean.class);
                    if (newMenuBeans != null) {
                        vipCosts.addAll(newMenuBeans);
                    }
                } else {
                    ToastUtils.showMessageOrResId(httpReturnBean.getMsg(), R.string.error);
                }
                refreshCosts();
            }
        }));
    }

    private void loadVipRights() {
        String url = ApiUrls.commonVipRightsMobile;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                dismissLoadingDialog();
                if (httpReturnBean.isDataOk()) {
                    List<VipRightsBean> list = httpReturnBean.getList(VipRightsBean.class);
                    // Entries with a group type other than 1 or 2 are ignored.
                    for (VipRightsBean vipRightsBean : list) {
                        if (vipRightsBean.vipGroupType == 1) {
                            personalRights = vipRightsBean;
                            MemberOpenActivity.fillRights(MemberOpenActivity.this, personalRightsItems, vipRightsBean.list);
                        } else if (vipRightsBean.vipGroupType == 2) {
                            firmRights = vipRightsBean;
                            MemberOpenActivity.fillRights(MemberOpenActivity.this, firmRightsItems, vipRightsBean.list);
                        }
                    }
                    refreshRightsImage();
                } else {
                    ToastUtils.showMessageOrResId(httpReturnBean.getMsg(), R.string.error);
                }
                // Runs after success and after failure, so the visible list always shows the
                // cached items for the current tab.
                refreshRights();
            }
        }));
    }

    public static void fillRights(MemberOpenActivity base, List<MyTypeBean> rightsList, List<List<String>> items) {
        base.parseRights(rightsList, items);
    }

    public void refreshRights() {
        // Copies the cached list for the current tab, so switching tabs sends no request.
        rightsItems.clear();
        refreshRightsImage();
        if (tabIndex == 0) {
            rightsItems.addAll(personalRightsItems);
        } else if (tabIndex == 1) {
            rightsItems.addAll(firmRightsItems);
        }
        rightsAdapter.setFirm(tabIndex == 1);
    }

    public void refreshRightsImage() {
        if (tabIndex == 0) {
            if (personalRights != null) {
                // Image height follows the server's width and height values, so the picture keeps
                // its aspect ratio.
                ViewUtils.setWidthFromScreen(rightsImage, 32, personalRights.getImgWeight(), personalRights.getImgHeight());
                ImageLoader.loadUrl(getContext(), personalRights.getImg(), rightsImage);
            }
        } else if (tabIndex == 1) {
            if (firmRights != null) {
                ViewUtils.setWidthFromScreen(rightsImage, 32, firmRights.getImgWeight(), firmRights.getImgHeight());
                ImageLoader.loadUrl(getContext(), firmRights.getImg(), rightsImage);
            }
        }
    }

    private void initRightsList() {
        rightsAdapter = new VipRightsAdapter(getContext(), rightsItems);
        rightsRecyclerView = (RecyclerView) findViewById(R.id.rv_vip_rights);
        rightsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rightsRecyclerView.setAdapter(rightsAdapter);
    }

    public void initTitleBar() {
        setTitleBarColorsDefault(R.color.white, R.color.transparent);
        setStatusBarDark(isDark);
        // Example: a 72 px status bar plus 60 dp at density 3 (180 px) gives 252 px of scroll
        // distance over which the title fades in.
        titleHeight = MyApp.getStatusBarHeight() + ViewUtils.dpToPx(60.0F);
        View dividerView = findViewById(R.id.view_divider_top);
        titleBackView = findViewById(R.id.barTitleBackView);
        titleBarView = findViewById(R.id.view_bar_title_h);
        if (titleBackView != null) {
            // -1 is passed as the width and the derived height is set on the background and
            // divider views.
            ViewUtils.setSize(titleBackView, -1, titleHeight);
            ViewUtils.setSize(dividerView, -1, titleHeight);
        }
        if (titleBarView != null) {
            ViewUtils.setSize(findViewById(R.id.view_bar_title_h), -1, MyApp.getStatusBarHeight());
        }
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // The cast picks the NestedScrollView listener overload for the lambda.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    public void showVipType(int position) {
        // Any index outside the four headers falls back to the first.
        if (position < 0 || position >= vipNames.length) {
            position = 0;
        }
        ImageLoader.loadRes(getContext(), vipTopIcons[position], backImage);
        vipTypeTopView.setBackgroundResource(vipTypeBackgrounds[position]);
        vipNameText.setText(vipNames[position]);
        vipNameText.setTextColor(CommonUtils.parseColorString(vipNameColors[position]));
        vipContentText.setText(vipContents[position]);
        vipContentText.setTextColor(CommonUtils.parseColorString(vipContentColors[position]));
    }
}
