/*
 * Shows one customs-data company as a single vertical list: a header card, a monthly trade chart,
 * contact and social details, recent trade records, and five top-three summaries (partners, HS
 * codes, products, regions, ports). Each has an export side and an import side. Loading runs as a
 * chain: initView checks the id, loadUserRights fetches rights type 17, onUserRights calls
 * loadCompanyInfo, and once a company arrives resetTabs rebuilds the rows and loadAllData starts
 * the requests. Every callback writes into shared fields and calls refreshAdapter, so
 * FirmDetailsAdapter redraws each row from current state. A horizontal tab strip and the main list
 * keep each other's position in step while scrolling. Contact details stay blurred until
 * unlockState reaches 2, which loadDomainInfo sets when its search reports completion.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.other.BlurryView;
import com.ralrevex.view.rv.StickyTopicItemLayoutManager;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SocialBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmCountryBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmHsCodeBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmInfoBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmListBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmPartnerBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmPortBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmProductBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmTrendsBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeInfoBean;
import com.xs.cross.telsato.bean.home.search.customs2.DomainV2Bean;
import com.xs.cross.telsato.bean.home.search.social.OnlineSocialBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsFirmTradeDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.Customs3FirmDetailsActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionTypes;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.BaseDetailAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ContactActionDialog;
import unnamed.ContactActionsView;
import unnamed.TradeInfoAdapter;
import unnamed.ContactSaver;
import unnamed.CountFormatter;
import unnamed.CrmClientUtils;
import unnamed.CustomsTradeTypeAdapter;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.TradeTabAdapter;
import unnamed.PermissionUtils;
import unnamed.PlaceholderAdapter;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.SocialIconAdapter2;
import unnamed.StringUtils;
import unnamed.TabMenuAdapter;
import unnamed.ToastUtils;
import unnamed.TradeListFragment;
import unnamed.TrendAdapter;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;
import unnamed.TextViewHelper;

/**
 * The activity is its own View.OnClickListener; onClick acts only on the iv_right_icon2 id and
 * ignores every other view.
 */
public class Customs2FirmDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view-type keys are looked up in layoutTypeMap to pick a row layout. resetTabs lays out
     * rows in the order head, trade, contact, import/export, then one TYPE_TRADE_TYPE_LIST row per
     * entry of DETAIL_TABS.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_TRADE = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_IMPORT_EXPORT = 3;
    public static final int TYPE_TRADE_TYPE_LIST = 5;
    //统计tab数据
    public static final String[] OVERVIEW_TABS = {"贸易概览", "联系方式", "进出口数据"};
    //海关编码、采购产品等tab数据
    public static final String[] DETAIL_TABS = {"贸易伙伴", "HS编码", "采供产品", "贸易区域", "港口统计"};
    /**
     * Runs parallel to DETAIL_TABS: bindTabItem reads both arrays with the same index, so the two
     * must stay the same length and order.
     */
    public static final String[] DETAIL_COLUMN_NAMES = {"公司名称", "HS编码", "商品名称", "区域名称", "港口名称"};
    //公司ID
    public String companyId;
    //公司类型 1：供应商 2：买家
    public int companyType;
    //是否有电话
    public boolean hasPhone;
    //是否有邮箱
    public boolean hasEmail;
    //公司详情对象（基础信息）
    public Customs2FirmInfoBean infoBean;
    //公司基础信息
    public Customs2FirmInfoBean.CompanyBean company;
    /**
     * Set only when the page is opened with a Customs2FirmListBean extra and no lastActivityBean;
     * initView reads just its id and company type.
     */
    public Customs2FirmListBean listBean;
    //公司域名对象
    public DomainV2Bean domainBean;
    //公司社媒对象
    public SocialBean socialBean;
    //是否为供应商
    public boolean isSupplier;
    /**
     * Both the main list adapter and the tab strip adapter are created once in initList/initTabs
     * and reused for every refresh.
     */
    public FirmDetailsAdapter detailAdapter;
    public TabMenuAdapter tabAdapter;
    public RecyclerView mainRecyclerView;
    public RecyclerView tabRecyclerView;
    public StickyTopicItemLayoutManager stickyLayoutManager;
    public StickyTopicItemLayoutManager tabLayoutManager;
    public View topImageView;
    //标题栏
    public View titleLayout;
    //统计分页对象
    public List<Customs2FirmTrendsBean> exportTrends, importTrends;
    //统计分页标题对象
    public List<MyTypeBean> exportTrendItems, importTrendItems;
    /**
     * Each pair maps a view type to its layout resource and is passed to BaseDetailAdapter; a row
     * type missing here would have no layout to inflate.
     */
    public int[][] layoutTypeMap = {
            {TYPE_HEAD, R.layout.item_customs_firm_head},//头部布局
            {TYPE_TRADE, R.layout.item_customs_firm_trade},//交易布局
            {TYPE_CONTACT, R.layout.item_customs_firm_contact},//联系方式布局
            {TYPE_IMPORT_EXPORT, R.layout.item_customs_firm_import_and_export},//进出口数据布局
            {TYPE_TRADE_TYPE_LIST, R.layout.item_customs_firm_trade_type_list},//贸易类型列表布局
    };
    //交易数据-最大预览数
    public final int maxPreviewCount = 3;
    //交易数据-是否需要要格式化为%
    public boolean formatPercent = true;
    //交易数据-进口总数
    public long importTradeTotal;
    //交易数据-出口总数
    public long exportTradeTotal;
    /**
     * Filled by loadTradeRecords; bindTradeItem returns early while the side it needs is still
     * null, which leaves the row without a list.
     */
    public List<Customs2TradeInfoBean> exportTradeList;
    public List<Customs2TradeInfoBean> importTradeList;
    public ImageView collectIconSmall;//收藏
    public ImageView collectIcon;//收藏

    /**
     * The state goes from 0 to 1 when the unlock button is tapped by a user with rights, or in
     * onUserRights when pendingUnlock is set and rights now pass. It goes from 1 to 2 when
     * loadDomainInfo gets a true status. bindHeadItem picks its layout from this value and
     * checkContactUnlocked blocks contact actions while it is 0.
     */
    public int unlockState = 0;//是否已解锁：0未解锁，1等待解锁，2已解锁，

    /**
     * Adds up every dy from the main list's scroll listener, so it tracks the distance from the
     * top; it is the input for the title fade.
     */
    public int scrollOffset;//标题滚动偏移量
    public int statusBarHeight;//状态栏高度
    /**
     * Equals statusBarHeight minus the title bar height, which is dpToPx(10): the title is fully
     * faded in after about ten density-independent pixels of scrolling.
     */
    public int titleAlphaRange;//标题栏渐变
    public boolean isTabScrolling;//Tab是否正在滚动
    //公司详情-tab列表
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * The title bar height plus 50dp. It is the sticky header offset of the main list and the line
     * the scroll listener uses to decide whether the first visible row has scrolled past.
     */
    public int stickyOffset = MyApp.getTitleBarHeight() + ViewUtils.dpToPx(50.0F);
    //详情数据列表
    public List<MyTypeBean> listItems = new ArrayList<>();
    //概览tabs占用数量
    public int headerCount = 0;
    /**
     * One list per detail tab, created by resetTabs. Loaders called with export true fill
     * startLists and the others fill endLists, each with at most maxPreviewCount preview rows.
     */
    public List<List<MyTypeBean>> startLists = new ArrayList<>();
    public List<List<MyTypeBean>> endLists = new ArrayList<>();
    /**
     * Records that the user tapped unlock without rights, so that when rights arrive onUserRights
     * can move unlockState to 1 without a second tap.
     */
    public boolean pendingUnlock;
    /**
     * True when AccountUtils.hasRights fails for type 17. Contact actions, unlock and favor then
     * go to handleUserRights instead of acting.
     */
    public boolean loading;// 无权限时模糊显示联系方式

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs2_firm_details;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        // Read the company id and type before any view work, because every request below depends
        // on companyId.
        setTitleRes(R.string.title_firm_details);
        getWaitSendView(true);
        retryCount = 36;
        themeColor = R.color.my_theme_color_customs;
        // An id passed through lastActivityBean wins over a serialized list bean; with neither,
        // companyId stays null and the validity check below ends the page.
        if (lastActivityBean != null) {
            companyId = lastActivityBean.getId();
            companyType = lastActivityBean.getType();
        } else {
            Serializable serializable = getBeanExtra();
            if (serializable instanceof Customs2FirmListBean) {
                listBean = (Customs2FirmListBean) serializable;
                companyId = listBean.getId();
                companyType = listBean.getCompanyType();
            }
        }
        // A type of 0 (missing) is treated as 2, buyer, so isSupplier is true only when the caller
        // passed 1 explicitly.
        if (companyType == 0) {
            companyType = 2;
        }
        isSupplier = companyType == 1;
        topImageView = findViewById(R.id.img_top);
        // The head row's top spacer uses this height so the card starts below the transparent
        // title bar plus 10dp.
        statusBarHeight = ViewUtils.dpToPx(10.0F) + MyApp.getTitleBarHeight();
        titleAlphaRange = statusBarHeight - MyApp.getTitleBarHeight();
        // Finish before initList, so no adapter or request is built for an invalid id.
        if (!SelectOptionUtils.isValidValue(companyId)) {
            ToastUtils.showShort("暂无公司详情");
            finish();
            return;
        }
        collectIconSmall = findViewById(R.id.iv_right_icon);
        collectIcon = findViewById(R.id.iv_right_icon2);
        CrmClientUtils.hideViews(collectIconSmall, collectIcon);
        // initList must run before loadUserRights, because the callbacks reached through the
        // rights fetch call resetTabs, which refreshes detailAdapter.
        initList();
        loadUserRights();
        // After the observePayOk callback fires, rights are fetched again, and that re-runs
        // loadCompanyInfo and every loader with the new rights.
        observePayOk(() -> loadUserRights());
        // The contact action dialog is built and shown here, before company data exists; its
        // onAction handles a still-null company with a retry toast.
        showContactActionDialog();
    }

    /**
     * Stores the fetched rights, derives the blur flag, and always continues to loadCompanyInfo,
     * so the page loads whether or not the user has rights.
     */
    private void onUserRights(int type, UserRightsBean rights) {
        userRights = rights;
        loading = !AccountUtils.hasRights(type, rights);
        // Only a pending unlock tap moves the state; without it a user who gains rights still has
        // to press unlock.
        if (pendingUnlock && AccountUtils.hasRights(type, userRights)) {
            unlockState = 1;
        }
        Base0Activity.logMessage("是否模糊：" + loading);
        // Once unlockState is 1, loadCompanyInfo also starts the domain search after the company
        // arrives.
        loadCompanyInfo(companyId);
    }

    public final void loadUserRights() {
        // Raises the loading dialog count by one for the rights fetch; the dismissals come from
        // the later requests.
        showLoadingDialogWithCount(1);
        AccountUtils.fetchRightsWithCallback(17, getContext(), rights -> onUserRights(17, rights));
    }

    public final void showContactActionDialog() {
        // onAction checks in this order: company loaded, rights present, contacts unlocked, and
        // only then runs the chosen action, so no action can use blurred data.
        ContactActionDialog dialog = new ContactActionDialog(this, themeColor) {
            @Override
            public void onAction(boolean checked, String action) {
                if (company == null) {
                    ToastUtils.showResId(R.string.err_data_retry);
                    return;
                }
                if (loading) {
                    handleUserRights(userRights);
                    return;
                }
                if (!checkContactUnlocked()) {
                    return;
                }
                if (ActionTypes.isSaveContact(action)) {
                    saveToContacts(company.getName(), company.getPhone());
                    return;
                }
                if (ActionTypes.isAddClientType(action)) {
                    ActivityNavigator.openAddClientFirmByPlatform(getContext(), company.getCompanyId(), 2);
                    return;
                }
                // SMS and WhatsApp both send phone numbers (phone true) and differ only by the
                // whatsApp flag; email sends email addresses; any other action matches no branch
                // and does nothing.
                if (!ActionTypes.isSms(action) && !ActionTypes.isWhatsApp(action)) {
                    if (ActionTypes.isEmail(action)) {
                        sendContactInfo(company, false, false);
                    }
                } else {
                    sendContactInfo(company, true, ActionTypes.isWhatsApp(action));
                }
            }
        };
        // retryCount (set to 36 in initView) is passed as the rights type here, in
        // bindContactSection and in bindSocialItem.
        dialog.rightsType = retryCount;
        dialog.initOptions();
        dialog.show();
    }

    /**
     * Requests the contacts permissions with explanatory strings, and saves the name and phone
     * only when the callback reports result 1.
     */
    public void saveToContacts(String name, String phone) {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_book_t, R.string.permission_book_c,
                new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int result) {
                        if (result == 1) {
                            ContactSaver.saveContact(name, phone, true);
                        }
                    }
                }, PermissionUtils.getContactsPermissions());
    }

    /**
     * Returns true only when company data exists and unlockState is 1 or 2. In state 0 it scrolls
     * to list position 2, the contact row, so the user sees the unlock button.
     */
    public final boolean checkContactUnlocked() {
        if (company == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return false;
        }
        if (unlockState == 0) {
            ToastUtils.showResId(R.string.please_unlock_company_contact_way);
            // Position 2 is the TYPE_CONTACT row that resetTabs adds third.
            mainRecyclerView.smoothScrollToPosition(2);
            return false;
        }
        return true;
    }

    /**
     * Sets up the transparent title, the main list with its sticky layout manager, the
     * scroll-linked title fade and tab syncing, then the tab strip.
     */
    public final void initList() {
        // The page starts with light status-bar icons over the header image; the scroll listener
        // switches to dark icons once the title is half opaque.
        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        titleLayout = findViewById(R.id.ll_all_title);
        titleLayout.setAlpha(0f);
        //状态栏适配
        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());
        // The adapter wraps listItems itself, so resetTabs and the loaders change the shown rows
        // by editing that list and calling refresh.
        detailAdapter = new FirmDetailsAdapter(getContext(), listItems);
        stickyLayoutManager = new StickyTopicItemLayoutManager(getContext());
        stickyLayoutManager.setOffset(stickyOffset);
        mainRecyclerView = findViewById(R.id.rv);
        mainRecyclerView.setLayoutManager(stickyLayoutManager);
        //添加分割线
        RecyclerUtil.addDivider(mainRecyclerView, 10, R.color.color_f9f9f9);
        mainRecyclerView.setAdapter(detailAdapter);
        // Each scroll step updates the title opacity, the status-bar icon color, which of tab
        // strip or top image shows, and the selected tab.
        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算渐变比例
                scrollOffset += dy;
                // Scrolling ten pixels with titleAlphaRange at twenty gives calcRatio(10, 20); the
                // result is used directly as the title alpha.
                float ratio = CommonUtils.calcRatio(scrollOffset, titleAlphaRange);
                titleLayout.setAlpha(ratio);
                if (ratio >= 0.5f) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
                // The tab strip and the top image swap only at ratio 1, when the title is fully
                // opaque, so exactly one of them is visible at a time.
                tabRecyclerView.setVisibility(ratio >= 1 ? View.VISIBLE : View.GONE);
                topImageView.setVisibility(ratio < 1 ? View.VISIBLE : View.GONE);
                //如果Tab正在滚动，则停止处理 RecyclerView 的滚动
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && isTabScrolling) {
                    // 禁用当前滚动事件的处理
                    if (Math.abs(dy) == 0) {
                        // A tab-triggered smooth scroll is left alone until a settling step with
                        // dy of 0 clears the flag; after that, user scrolls sync the tabs again.
                        isTabScrolling = false;
                    }
                    return;
                }
                //获取列表第一个item
                View firstChild = mainRecyclerView.getChildAt(0);
                if (firstChild == null) return;
                //获取第一个可见item下标
                int firstVisibleItemIndex = stickyLayoutManager.findFirstVisibleItemPosition();
                //判断第一个item是否滚动完后
                int index = firstVisibleItemIndex - 1;
                // Works out the tab for the current row: list positions are tab index plus one. If
                // first visible position 3 has its bottom at or above stickyOffset, index becomes
                // 3, tab 进出口数据's successor; otherwise it stays 2.
                if (firstChild.getBottom() <= stickyOffset) {
                    index++;
                }
                // The head row at position 0 gives index -1, which is clamped to the first tab.
                if (index < 0) index = 0;
                if (tabAdapter != null) {
                    tabAdapter.selectItem(index);
                }
                // Keeps the selected tab in view in the horizontal strip after the selection
                // changes.
                scrollTabTo(index);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initTabs();
    }

    /**
     * Builds eight tabs, three overview then five detail, in the same order as the list rows after
     * the head row. That order is what makes the index-plus-one mapping work.
     */
    public final void initTabs() {
        //添加海关数据分页数据
        for (int i = 0; i < OVERVIEW_TABS.length; i++) {
            // Only the first overview tab starts selected; later selection comes from
            // tabAdapter.selectItem in the scroll listener.
            tabItems.add(new MyTypeBean(OVERVIEW_TABS[i]).setSelect(i == 0));
        }
        //添加公司详情分页数据
        for (int i = 0; i < DETAIL_TABS.length; i++) {
            MyTypeBean item = new MyTypeBean(DETAIL_TABS[i]);
            tabItems.add(item);
        }
        tabAdapter = new TabMenuAdapter(getContext(), tabItems
                , index -> {
            // The flag is set before the scroll starts, so the scroll listener does not move the
            // selection back while passing intermediate rows.
            isTabScrolling = true;
            // Sending ACTION_CANCEL ends any touch or fling the list is tracking, so the
            // programmatic smooth scroll is not fought by an ongoing gesture.
            mainRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
            // Tab index 0 maps to list position 1 (trade chart), index 3 to position 4 (first
            // detail list row); position 0, the head row, has no tab.
            mainRecyclerView.smoothScrollToPosition(index + 1);
            //切换后滚动Tab
            scrollTabTo(index);
        });
        tabAdapter.indexColorId = R.color.textColor_66000000;
        tabAdapter.textColorNormal = R.color.textColor_999999;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;
        tabRecyclerView = findViewById(R.id.rv_tab);
        // The same sticky layout manager class, here horizontal, scrolls the tab strip to the
        // selected tab.
        tabLayoutManager = new StickyTopicItemLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
        tabRecyclerView.setAdapter(tabAdapter);
    }

    /**
     * Cancels any gesture on the tab strip, then smooth-scrolls it so the tab at selectedIndex is
     * visible; it does nothing before initTabs has set tabRecyclerView.
     */
    public final void scrollTabTo(int selectedIndex) {
        if (tabRecyclerView != null) {
            tabRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
            //滚动tab到当前位置
            tabRecyclerView.smoothScrollToPosition(selectedIndex);
        }
    }

    /**
     * A favor of 0 loads the 0 image pair into both collect icons; any other value loads the 1
     * pair.
     */
    public final void updateCollectIcon(int favor) {
        if (favor == 0) {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small0, collectIconSmall);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect0, collectIcon);
        } else {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small1, collectIconSmall);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect1, collectIcon);
        }
    }

    /**
     * Empty or null text shows the loading string in the theme color at 12sp; otherwise the text
     * is shown at 14sp.
     */
    public final void setTextOrLoading(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText(R.string.system_strive_loading);
            textView.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_customs));
            textView.setTextSize(12.0F);
        } else {
            textView.setText(text);
            textView.setTextSize(14.0F);
        }
    }

    /**
     * Rebuilds the nine rows: four header rows plus one list row for each of the five detail tabs.
     * Every row's select flag starts as isSupplier, which sets the initial export/import side of
     * each switch.
     */
    public final void resetTabs() {
        listItems.clear();
        listItems.add(new MyTypeBean(TYPE_HEAD).setSelect(isSupplier));
        listItems.add(new MyTypeBean(TYPE_TRADE).setSelect(isSupplier));
        listItems.add(new MyTypeBean(TYPE_CONTACT).setSelect(isSupplier));
        listItems.add(new MyTypeBean(TYPE_IMPORT_EXPORT).setSelect(isSupplier));
        startLists.clear();
        // headerCount is 4 here, so the loaders reach detail tab p at listItems index p + 4.
        headerCount = listItems.size();
        for (int i = 0; i < DETAIL_TABS.length; i++) {
            listItems.add(new MyTypeBean(TYPE_TRADE_TYPE_LIST).setSelect(isSupplier));
            ArrayList<MyTypeBean> startList = new ArrayList<>();
            ArrayList<MyTypeBean> endList = new ArrayList<>();
            startLists.add(startList);
            endLists.add(endList);
        }
        // Refreshes before the contact flags are recomputed; the rows do not read hasPhone or
        // hasEmail.
        detailAdapter.refresh();
        // Reset first so a company without phone or email never keeps flags from earlier data.
        hasPhone = false;
        hasEmail = false;
        if (company != null) {
            hasPhone = !TextUtils.isEmpty(company.getPhone());
            hasEmail = !TextUtils.isEmpty(company.getEmail());
        }
    }

    //详情列表适配器
    public class FirmDetailsAdapter extends BaseDetailAdapter {

        /**
         * Passes layoutTypeMap so each MyTypeBean's type selects its layout, and sets the
         * adapter's themeColor for highlighted text.
         */
        public FirmDetailsAdapter(Context context, List<MyTypeBean> items) {
            super(context, items, layoutTypeMap);
            themeColor = R.color.my_theme_color_customs;
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean bean, int type, int position) {
            // Dispatches by row type; the contact row binds both the contact block and the social
            // icons, because both share the item_customs_firm_contact layout.
            switch (type) {
                case Customs2FirmDetailsActivity.TYPE_HEAD:
                    bindInfoItem(holder, bean, position);
                    break;
                case Customs2FirmDetailsActivity.TYPE_TRADE:
                    bindTradeChart(holder, bean, position);//交易
                    break;
                case Customs2FirmDetailsActivity.TYPE_CONTACT:
                    bindHeadItem(holder, bean, position);//联系方式
                    // Passes the activity's socialBean, which is null until loadSocialInfo
                    // succeeds; bindSocialItem then shows empty entries.
                    bindSocialItem(holder, socialBean, position);//社媒
                    break;
                case Customs2FirmDetailsActivity.TYPE_IMPORT_EXPORT:
                    bindTradeItem(holder, bean, position);//交易数据
                    break;
                case Customs2FirmDetailsActivity.TYPE_TRADE_TYPE_LIST:
                    bindTabItem(holder, bean, position);//贸易信息
                    break;
            }
        }

        /**
         * Fills the header card from infoBean and company; the spacer is sized before the null
         * check, so the layout keeps its top gap while data is still loading.
         */
        public final void bindInfoItem(ViewHolder2 holder, MyTypeBean data, int position) {
            //距离顶部包含状态栏高度
            ViewUtils.setSize(holder.getView(R.id.view_top_divider_h), -1, statusBarHeight);
            // infoBean is set before company in loadCompanyInfo, and rows are only built after
            // company is non-null, so past this check the company fields are read without their
            // own checks.
            if (infoBean == null) return;
            //进出口信息
            TextView textView = (TextView) holder.getView(R.id.tv_country_num);
            // navText is the supplier or buyer label from isSupplier. It is used both in the
            // counts line and in the description sentence.
            String country = company.getCountry();
            String navText = BaseRecyclerAdapter.getString(isSupplier ? R.string.supplier : R.string.buyer);
            String export, inCount;
            if (infoBean != null) {
                export = infoBean.getBuyCount();
                inCount = infoBean.getSellCount();
            } else {
                export = "0";
                inCount = "0";
            }
            // The highlighted first number, after 累计出口, is the sell count and the second, after
            // 进口, is the buy count; only the two counts take themeColor.
            TextViewHelper.setColoredBeans(textView, new TextColorBean(country + "的" + navText + "，" + "累计出口")
                    , new TextColorBean(inCount, themeColor)
                    , new TextColorBean("笔，进口")
                    , new TextColorBean(export, themeColor)
                    , new TextColorBean("笔"));
            //公司描述
            TextView describeView = (TextView) holder.getView(R.id.tv_describe);
            // Joins the name, country, role and the first entries of the business scope via
            // joinFirst with a limit of 5; concatNonBlank handles pieces that are blank.
            describeView.setText(StringUtils.concatNonBlank(company.getName()
                    , "是一家"
                    , country + "的" + navText
                    , "，主营产品："
                    , StringUtils.joinFirst(company.getScope(), 5)));
            //名称
            holder.setText(R.id.tv_name, StringUtils.capitalizeWordStarts(company.getName()));
            // The address label and value go through concatNonBlank as one argument, and
            // setTextOrDash decides what to show when the result is empty.
            holder.setTextOrDash(R.id.tv_address_detail, StringUtils.concatNonBlank(BaseRecyclerAdapter.getString(R.string.address2) + company.getAddress()));
            // The contact badge depends only on the company's own flag, not on unlock state.
            holder.getView(R.id.rtv_has_contact_way).setVisibility(company.isHasContactWay() ? View.VISIBLE : View.GONE);
            //智能搜邮
            holder.setOnClickListener(R.id.rtv_goEmailDomain, this::onEmailDomainClick);
        }

        /**
         * Draws the contact row for the current unlockState. State 0 shows a blur overlay and
         * unlock button, state 1 shows searching text with loading bars, state 2 shows
         * found-result counts from domainBean.
         */
        public final void bindHeadItem(ViewHolder2 holder, MyTypeBean data, int position) {
            if (company == null) return;
            holder.setText(R.id.tv_address, company.getAddress());
            boolean showUnlockButton = unlockState == 0;
            boolean showWaitingContactWay = unlockState == 1;
            // At most one of the three flags is true; any value other than 0, 1 or 2 matches no
            // branch and leaves the views as the layout set them.
            boolean showContactHasWay = unlockState == 2;
            //联系方式
            bindContactSection(1, (LinearLayout) holder.getView(R.id.ll_wait_text_phone), showUnlockButton);
            // Section types are 1 phone, 2 email and 3 website; each builds a fresh
            // ContactActionsView over its layout and is blurred while unlockState is 0.
            bindContactSection(2, (LinearLayout) holder.getView(R.id.ll_wait_text_email), showUnlockButton);
            bindContactSection(3, (LinearLayout) holder.getView(R.id.ll_wait_text_website), showUnlockButton);
            //智能搜索
            View llSmartSearch1 = holder.getView(R.id.ll_smart_search1);
            View llSmartSearch2 = holder.getView(R.id.ll_smart_search2);
            View llSmartSearch3 = holder.getView(R.id.ll_smart_search3);
            View ivBar1 = holder.getView(R.id.load_bar1);
            View ivBar2 = holder.getView(R.id.load_bar2);
            View ivBar3 = holder.getView(R.id.load_bar3);
            TextView tvLockAllPhone = (TextView) holder.getView(R.id.tv_lock_all_phone);
            TextView tvLockAllEmail = (TextView) holder.getView(R.id.tv_lock_all_email);
            TextView tvLockAllWebsite = (TextView) holder.getView(R.id.tv_lock_all_website);
            View viewOpenMemberLook = holder.getView(R.id.view_look_unlock);
            BlurryView viewCustomsBlurryView = (BlurryView) holder.getView(R.id.view_customs_blurryView);
            View llCustomsBlurryView = holder.getView(R.id.ll_customs_blurryView);
            // State 0: the overlay and unlock button are shown and the smart-search rows and
            // loading bars hidden.
            if (showUnlockButton) {
                TextViewHelper.setViewsVisible(true, viewCustomsBlurryView, viewOpenMemberLook);
                TextViewHelper.setViewsVisible(false, llSmartSearch1, llSmartSearch2, llSmartSearch3, ivBar1, ivBar2, ivBar3);
                // The overlay height is set inside post because the container's height is only
                // known after layout; the overlay is then stretched to cover the whole block.
                llCustomsBlurryView.post(() -> {
                    ViewUtils.setSize(viewCustomsBlurryView, -1, llCustomsBlurryView.getHeight());
                });
                // A tap either records a pending unlock and asks for rights, or moves to state 1
                // and starts the domain search.
                viewOpenMemberLook.setOnClickListener(view -> onUnlockClickInternal(view));
            } else if (showWaitingContactWay) {
                // State 1: all three rows show the searching text with their loading bars while
                // loadDomainInfo keeps polling.
                TextViewHelper.setViewsVisible(false, viewCustomsBlurryView, viewOpenMemberLook);
                TextViewHelper.setViewsVisible(true, llSmartSearch1, llSmartSearch2, llSmartSearch3, ivBar1, ivBar2, ivBar3);
                tvLockAllPhone.setText(R.string.smart_search_emails_ing);
                tvLockAllEmail.setText(R.string.smart_search_emails_ing);
                tvLockAllWebsite.setText(R.string.smart_search_emails_ing);
            } else if (showContactHasWay) {
                // State 2: domainBean is set just before unlockState becomes 2 in loadDomainInfo,
                // so it is not null here.
                TextViewHelper.setViewsVisible(false, viewCustomsBlurryView, viewOpenMemberLook);
                TextViewHelper.setViewsVisible(false, ivBar1, ivBar2, ivBar3);
                // Types 1, 2 and 3 match openContactList's phone, email and domain branches, so
                // tapping a count opens the matching results.
                bindContactCount(domainBean.getTel(), llSmartSearch1, tvLockAllPhone, R.string.smart_search_emails_size, 1);
                bindContactCount(domainBean.getEmail(), llSmartSearch2, tvLockAllEmail, R.string.smart_search_emails_size, 2);
                bindContactCount(domainBean.getDomain(), llSmartSearch3, tvLockAllWebsite, R.string.smart_search_emails_size, 3);
            }
        }

        /**
         * Hides the row when the list is null or empty; otherwise shows the formatted count string
         * and opens the list of that type on tap.
         */
        public final void bindContactCount(List<OnlineSocialBean> list, View view, TextView tv, int textRes, int type) {
            if (list == null || list.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                tv.setText(BaseRecyclerAdapter.getString(textRes, list.size()));
                // For example three emails render textRes formatted with 3, and a tap calls
                // openContactList(2).
                view.setOnClickListener(view2 -> onContactCountClick(type, view2));
            }
        }

        /**
         * Without rights, pendingUnlock lets onUserRights finish the unlock after rights change.
         * With rights, the row refreshes into state 1 at once before the network search starts.
         */
        private void onUnlockClickInternal(View view) {
            if (loading) {
                pendingUnlock = true;
                handleUserRights(userRights);
            } else {
                unlockState = 1;
                refreshAdapter();
                loadDomainInfo(true);
            }
        }

        private void onEmailDomainClick(View view) {
            openCompanySearch();
        }

        private void onContactCountClick(int type, View view) {
            openContactList(type);
        }

        /**
         * Returns without drawing when company is null. The send bean carries company type 2, the
         * id, name and country, and the contact data decides which entries the view offers.
         */
        public final void bindContactSection(int type, LinearLayout sectionView, boolean disabled) {
            if (company == null) return;
            ContactActionsView actionsView = new ContactActionsView(getContext(), sectionView);
            // The third argument passed to setData is the constant 1 for all three sections.
            actionsView.setData(createContactSendBean(company)
                    , type, 1, company.getContact_data());
            actionsView.rightsType = retryCount;
            actionsView.industry = company.getIndustry();
            actionsView.waitSendView = getWaitSendView(false);
            // isBlur follows the caller's flag, which is true only while unlockState is 0.
            actionsView.isBlur = disabled;
            actionsView.show();
        }

        /**
         * Shows up to the loaded trade records for one side, chosen by the row's switch, plus a
         * link to the full declaration list when any exist.
         */
        public final void bindTradeItem(ViewHolder2 holder, MyTypeBean data, int position) {
            LinearLayout llSwitch = (LinearLayout) holder.getView(R.id.ll_switch);
            // Toggling the switch stores the new state in this row's bean and refreshes, so the
            // rebind below picks the other list.
            CommonUtils.setupPanel(getContext(), llSwitch, data.isSelect(), v -> onTradeSwitchChangedInternal(data, v));
            // The export side is shown when the row is not selected. A supplier row starts
            // selected, so it first shows importTradeList; a buyer row first shows
            // exportTradeList.
            boolean checked = !data.isSelect();
            List<Customs2TradeInfoBean> list = checked ? exportTradeList : importTradeList;
            // Until loadTradeRecords fills the chosen side, the row keeps whatever its views last
            // showed.
            if (list == null) return;
            RecyclerView rvItem = (RecyclerView) holder.getView(R.id.rv_item);
            TradeInfoAdapter listAdapter = new TradeInfoAdapter(getContext(), list);
            listAdapter.highlightCompany = true;
            listAdapter.companyId = companyId;
            rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
            rvItem.setAdapter(listAdapter);
            View viewNoData = holder.getView(R.id.view_no_data);
            // The variable named empty is true when the list has records; the no-data view shows
            // only for an empty list.
            boolean empty = !list.isEmpty();
            viewNoData.setVisibility(empty ? View.GONE : View.VISIBLE);
            TextView tvLookAll = (TextView) holder.getView(R.id.tv_look_all);
            if (empty) {
                tvLookAll.setVisibility(View.VISIBLE);
                // The count is the server total from loadTradeRecords, not the number of records
                // shown; a total of 120 reads 共120条数据.
                tvLookAll.setText("共"
                        + (checked ? exportTradeTotal : importTradeTotal)
                        + "条数据，查看全部提关单数据");
                tvLookAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the full declaration list in a fragment host with this company's
                        // id and type; the B flag is the row's select state, the inverse of
                        // checked.
                        LastActivityBean lastBean = new LastActivityBean();
                        lastBean.setTitle(BaseRecyclerAdapter.getString(R.string.title_Customs_declaration_data));
                        lastBean.setId(companyId);
                        lastBean.setType(companyType);
                        lastBean.setB(!checked);
                        lastBean.setcName(TradeListFragment.class);
                        ActivityNavigator.startActivityWithBean(getContext(), OneFragmentActivityCustoms2.class, lastBean);
                    }
                });
            } else {
                tvLookAll.setVisibility(View.GONE);
            }
        }

        /**
         * Always builds five icon entries in a fixed order, whatever the data holds; a null bean
         * becomes an empty SocialBean so each entry is created with that bean's values.
         */
        public final void bindSocialItem(ViewHolder2 holder, SocialBean bean, int position) {
            if (bean == null) {
                bean = new SocialBean();
            }
            List<MyTypeBean> list = new ArrayList<>();
            BaseRecyclerAdapter<MyTypeBean> adapter = new SocialIconAdapter2(getContext(), list, retryCount);
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_social);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(adapter);
            // 添加间距装饰
            RecyclerUtil.addDividerWithPadding(rv, 12, R.color.transparent, 0, 0);
            // 填充列表数据
            list.clear();
            // The key strings name the platform for SocialIconAdapter2.createItem and must match
            // what that adapter expects.
            list.add(SocialIconAdapter2.createItem("fbUrl", bean.getFbUrl()));
            list.add(SocialIconAdapter2.createItem("ttUrl", bean.getTtUrl()));
            list.add(SocialIconAdapter2.createItem("liUrl", bean.getLiUrl()));
            list.add(SocialIconAdapter2.createItem("isUrl", bean.getIsUrl()));
            list.add(SocialIconAdapter2.createItem("ytUrl", bean.getYtUrl()));
            adapter.refresh();
            View ivBar4 = holder.getView(R.id.load_bar4);
            View tvLockAllSocial = holder.getView(R.id.tv_lock_all_social);
            // The social loading bar and lock text are always hidden, so social icons show no blur
            // or searching state.
            ivBar4.setVisibility(View.GONE);
            tvLockAllSocial.setVisibility(View.GONE);
        }

        /**
         * Sets the details link to open CustomsFirmContactActivity and fills the list with three
         * blank placeholder rows.
         */
        public final void bindContactItem(ViewHolder2 holder, SocialBean bean, int position) {
            holder.setOnClickListener(R.id.tv_look_details, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.startActivitySimple(getContext(), CustomsFirmContactActivity.class);
                }
            });
            List<MyTypeBean> list = new ArrayList<>();
            // Three empty beans give PlaceholderAdapter three rows; they carry no data.
            for (int i = 0; i < 3; i++) {
                list.add(new MyTypeBean());
            }
            PlaceholderAdapter adapter = new PlaceholderAdapter(getContext(), list);
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_item);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerUtil.addDivider(rv, 1, R.color.color_0A000000);
            rv.setAdapter(adapter);
        }

        /**
         * Stores the switch state on the import/export row's bean so it survives rebinding, then
         * redraws.
         */
        private void onTradeSwitchChangedInternal(MyTypeBean data, boolean v) {
            data.setSelect(v);
            refreshAdapter();
        }

        /**
         * Draws the monthly trend chart for one side. The switch picks the side, the trade tab
         * strip picks count, quantity or weight, and a short trend list sits below.
         */
        public final void bindTradeChart(ViewHolder2 holder, MyTypeBean data, int position) {
            LinearLayout llSwitch = (LinearLayout) holder.getView(R.id.ll_switch);
            // A switch change stores the side in data.select; the chosen metric stays in
            // data.index, so both survive a refresh.
            CommonUtils.setupPanel(getContext(), llSwitch, data.isSelect(), v -> onTabSwitchChangedInternal(data, v));
            // checked true means the export views (ll_trade1, bar_trade1) are visible and the
            // import views hidden, and the other way round.
            boolean checked = !data.isSelect();
            View llTrade1 = holder.getView(R.id.ll_trade1);
            View llTrade2 = holder.getView(R.id.ll_trade2);
            llTrade1.setVisibility(checked ? View.VISIBLE : View.GONE);
            llTrade2.setVisibility(!checked ? View.VISIBLE : View.GONE);
            //图表
            BarTradeMarketView barMarket1 = (BarTradeMarketView) holder.getView(R.id.bar_trade1);
            BarTradeMarketView barMarket2 = (BarTradeMarketView) holder.getView(R.id.bar_trade2);
            TextView tvTradeText1 = (TextView) holder.getView(R.id.tv_trade_text1);
            TextView tvTradeText2 = (TextView) holder.getView(R.id.tv_trade_text2);
            RecyclerView rvTradeNum1 = (RecyclerView) holder.getView(R.id.rv_trade_num1);
            RecyclerView rvTradeNum2 = (RecyclerView) holder.getView(R.id.rv_trade_num2);
            View llLv1 = holder.getView(R.id.ll_lv1);
            View llLv2 = holder.getView(R.id.ll_lv2);
            RecyclerView rvLv1 = (RecyclerView) holder.getView(R.id.rv1);
            RecyclerView rvLv2 = (RecyclerView) holder.getView(R.id.rv2);
            // The export branch rebuilds its tab items from exportTrends when present, then draws
            // the selected metric's bars.
            if (checked) {
                if (exportTrends != null) {
                    fillTrendChart(true, data, barMarket1, rvTradeNum1);
                }
                if (exportTrendItems == null || exportTrendItems.isEmpty()) {
                    llLv1.setVisibility(View.GONE);
                    return;
                }
                // If no item is selected the first metric is used, but the label text is only set
                // when some item is selected.
                int selectedIndex = 0;
                for (int i = 0; i < exportTrendItems.size(); i++) {
                    if (exportTrendItems.get(i).isSelect()) {
                        tvTradeText1.setText(exportTrendItems.get(i).getText());
                        selectedIndex = i;
                        break;
                    }
                }
                // The bean's object holds the BarItem list built by fillTrendChart, one bar per
                // month.
                barMarket1.setDataList((List) exportTrendItems.get(selectedIndex).getObject());
                llLv1.setVisibility(View.VISIBLE);
                // Walks backwards and keeps the first three, so for months m1 to m6 the list holds
                // m6, m5, m4, newest first.
                List<Customs2FirmTrendsBean> list = new ArrayList<>();
                for (int i = exportTrends.size() - 1; i >= 0; i--) {
                    if (list.size() < 3) {
                        list.add(exportTrends.get(i));
                    }
                }
                TrendAdapter adapter = new TrendAdapter(getContext(), list);
                rvLv1.setLayoutManager(new LinearLayoutManager(getContext()));
                rvLv1.setAdapter(adapter);
            } else {
                if (importTrends != null) {
                    fillTrendChart(false, data, barMarket2, rvTradeNum2);
                }
                if (importTrendItems == null || importTrendItems.isEmpty()) {
                    llLv2.setVisibility(View.GONE);
                    return;
                }
                int selectedIndex = 0;
                for (int i = 0; i < importTrendItems.size(); i++) {
                    if (importTrendItems.get(i).isSelect()) {
                        tvTradeText2.setText(importTrendItems.get(i).getText());
                        selectedIndex = i;
                        break;
                    }
                }
                barMarket2.setDataList((List) importTrendItems.get(selectedIndex).getObject());
                llLv2.setVisibility(View.VISIBLE);
                // The import side passes the whole importTrends list unchanged, in server order.
                TrendAdapter adapter = new TrendAdapter(getContext(), importTrends);
                rvLv2.setLayoutManager(new LinearLayoutManager(getContext()));
                rvLv2.setAdapter(adapter);
            }
        }

        /**
         * Turns one side's monthly trend beans into three tab items (count, quantity, weight),
         * each holding its monthly bars and their sum. It then binds them to the horizontal tab
         * list.
         */
        public final void fillTrendChart(boolean export, final MyTypeBean data, BarTradeMarketView barMarket1, RecyclerView rvTradeNum1) {
            //构建分页数据
            List<Customs2FirmTrendsBean> trends = export ? exportTrends : importTrends;
            if (trends == null) return;
            List<MyTypeBean> target;
            if (export) {
                // The item lists are created on first use and reused afterwards; they are cleared
                // below, so each bind rebuilds them.
                if (exportTrendItems == null) {
                    exportTrendItems = new ArrayList<>();
                }
                target = exportTrendItems;
            } else {
                if (importTrendItems == null) {
                    importTrendItems = new ArrayList<>();
                }
                target = importTrendItems;
            }
            // With empty trends the target stays empty; bindTradeChart then hides the trend
            // section.
            target.clear();
            if (!trends.isEmpty()) {
                // The three titles line up with list1, list2 and list3 below by index; changing
                // the order here changes which series each tab shows.
                String[] TITLES = {BaseRecyclerAdapter.getString(R.string.num_tab_deal), "交易数量", "交易重量"};
                Customs2FirmTrendsBean bean;
                List<String> list22 = new ArrayList<>();
                List<List<Double>> list33 = new ArrayList<>();
                List<Double> list1 = new ArrayList<>();
                List<Double> list2 = new ArrayList<>();
                List<Double> list3 = new ArrayList<>();
                //分别填充列表
                for (int j = 0; j < trends.size(); j++) {
                    bean = trends.get(j);
                    // Each month adds one value to every series and its month text to list22, so
                    // all four lists stay the same length.
                    double a = CommonUtils.toDouble(bean.getTradeCount());
                    double b = CommonUtils.toDouble(bean.getQuantity());
                    double c = CommonUtils.toDouble(bean.getWeight());
                    list1.add(a);
                    list2.add(b);
                    list3.add(c);
                    list22.add(bean.getMonthText());
                }
                list33.add(list1);
                list33.add(list2);
                list33.add(list3);
                //构建主分页数据
                for (int i = 0; i < TITLES.length; i++) {
                    // One tab per series, with a bar per month labelled with list22's month text,
                    // all in the customs theme color.
                    MyTypeBean typeBean = new MyTypeBean(TITLES[i]);
                    List<BarItem> objects = new ArrayList<>();
                    List<Double> tArr = list33.get(i);
                    double count = 0;
                    for (int j = 0; j < tArr.size(); j++) {
                        double t = tArr.get(j);
                        count += t;
                        objects.add(new BarItem(t, CommonUtils.getColor2(R.color.my_theme_color_customs)).setLabel(list22.get(j)));
                    }
                    // Only the tab whose index equals data.getIndex() is selected; an index
                    // outside 0 to 2 leaves none selected.
                    typeBean.setSelect(i == data.getIndex());
                    // The series sum is truncated to a long and stored in the time field; counts
                    // 3.0, 5.0 and 2.5 give 10.
                    typeBean.setTime((long) count);
                    typeBean.setObject(objects);
                    target.add(typeBean);
                }
                // Six months of trends set visibleBars to 6, so every month fits on the chart.
                barMarket1.visibleBars = list22.size();
            }
            // Tapping a metric writes its index into data and refreshes; the rebind then marks
            // that tab selected and redraws the bars.
            TradeTabAdapter adapter = new TradeTabAdapter(getContext(), target, (o, index) -> onTradeIndexChangedInternal(data, o, index));
            rvTradeNum1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvTradeNum1.setAdapter(adapter);
        }

        /**
         * Stores the chart row's export/import switch on its own bean and redraws the list.
         */
        private void onTabSwitchChangedInternal(MyTypeBean data, boolean v) {
            data.setSelect(v);
            refreshAdapter();
        }

        //公司详情-贸易信息
        public final void bindTabItem(ViewHolder2 holder, MyTypeBean data, int position) {
            // Detail rows start at position 4, so position 4 gives 4 - 3 - 1 = 0 (贸易伙伴) and
            // position 8 gives 4 (港口统计).
            int index = position - OVERVIEW_TABS.length - 1;
            final LinearLayout llSwitch = (LinearLayout) holder.getView(R.id.ll_switch);
            CommonUtils.setupPanel(getContext(), llSwitch, data.isSelect(), v -> onTypeSwitchChangedInternal(data, v));
            // A selected switch reads endLists and the end-time total; an unselected one reads
            // startLists and the start-time total.
            final boolean export = data.isSelect();
            View viewNoData = holder.getView(R.id.ll_no_data);
            holder.setText(R.id.tv_tab, DETAIL_TABS[index]);
            holder.setText(R.id.tv_item_name, DETAIL_COLUMN_NAMES[index]);
            //公司详情
            List<MyTypeBean> list = export ? endLists.get(index) : startLists.get(index);
            // Each bind creates a new adapter over the preview list; the company and companyType
            // passed with it go to CustomsTradeTypeAdapter.
            BaseRecyclerAdapter<MyTypeBean> adapter = new CustomsTradeTypeAdapter(getContext(), list, index, company, companyType);
            RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_item);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerUtil.addDivider(rv, 1, R.color.color_0A000000);
            rv.setAdapter(adapter);
            TextView tvLookAll = (TextView) holder.getView(R.id.tv_look_all);
            // Named empty but true when the adapter has rows. Then the total line and look-all
            // link show; otherwise the no-data text is set.
            boolean empty = !adapter.getItems().isEmpty();
            viewNoData.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (empty) {
                // The total is the server total the loader stored on this row, not the preview
                // size of at most three.
                tvLookAll.setVisibility(View.VISIBLE);
                tvLookAll.setText("共" + (export ? data.getEndTime() : data.getStartTime())
                        + "条数据，查看全部" + DETAIL_TABS[index]);
                tvLookAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tab title, tab index, company bean and the switch state, so
                        // the full list screen can request the same category and side.
                        LastActivityBean lastBean = new LastActivityBean();
                        lastBean.setTitle(DETAIL_TABS[index]);
                        lastBean.setI(index);
                        lastBean.setBean(company);
                        lastBean.setB(export);
                        ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsListActivity.class, lastBean);
                    }
                });
            } else {
                tvLookAll.setVisibility(View.GONE);
                // Builds the empty message from the tab name, for example 暂无HS编码数据.
                holder.setTextOrDash(R.id.tv_no_data, "暂无" + DETAIL_TABS[index] + "数据");
            }
            // Divider handling for this row is done after the content binding.
            bindDivider(holder, position);
        }

        private void onTypeSwitchChangedInternal(MyTypeBean data, boolean v) {
            data.setSelect(v);
            refreshAdapter();
        }

        /**
         * Saves the chosen metric tab on the chart row's bean; fillTrendChart reads it back when
         * marking the selected tab.
         */
        private void onTradeIndexChangedInternal(final MyTypeBean data, Object o, int index) {
            data.setIndex(index);
            refreshAdapter();
        }
    }

    /**
     * Wraps company id, name and country with the constant type 2; sendContactInfo and the contact
     * sections both start from this bean.
     */
    public PutSendBean createContactSendBean(Customs2FirmInfoBean.CompanyBean data) {
        return new PutSendBean(2, data.getCompanyId(), data.getName(), data.getCountry());
    }

    /**
     * Starts every company request at once; the order does not matter, because each callback
     * writes its own fields and refreshes the whole list.
     */
    public final void loadAllData() {
        if (company != null) {
            loadSocialInfo();
            // Fifteen equals the number of callbacks below that call dismissLoadingDialog: favor
            // state, two trends, two trade lists and ten detail loaders. loadSocialInfo does not
            // dismiss.
            showLoadingDialogWithCount(15);
            loadFavorState();
            loadTrends(true);
            loadTradeRecords(true);
            loadPartnerStats(true, 0);//贸易伙伴
            loadHsCodeStats(true, 1);//HS编码
            loadProductStats(true, 2);//交易产品
            loadCountryStats(true, 3);//交易区域
            loadPortStats(true, 4);//港口统计
            loadTrends(false);
            loadTradeRecords(false);
            loadPartnerStats(false, 0);//贸易伙伴
            loadHsCodeStats(false, 1);//HS编码
            loadProductStats(false, 2);//交易产品
            loadCountryStats(false, 3);//交易区域
            loadPortStats(false, 4);//港口统计
        }
    }

    /**
     * Runs the smart email-domain search for the company name as a POST. A completed result moves
     * unlockState to 2; an incomplete one keeps polling.
     */
    public final void loadDomainInfo(boolean force) {
        String url = ApiUrls.wmbEmailDomainV2;
        HttpGetBean requestBean = new HttpGetBean(url);
        // Uses company.getName() without a null check; callers reach this only after company has
        // been loaded.
        requestBean.put("keyword", company.getName());
        requestBean.put("is_senior", 1);
        requestBean.put("search_type", 1);
        requestBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), requestBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // An ok response with no parseable body becomes an empty DomainV2Bean, so the
                // status check below still runs.
                if (result.isDataOk()) {
                    domainBean = result.getBean(DomainV2Bean.class);
                    if (domainBean == null) {
                        domainBean = new DomainV2Bean();
                    }
                    // A false status means the search is still running: the same request is
                    // issued again with force false after 3 seconds, while the page is open.
                    // Only a true status (moving to state 2) or a failed request stops the chain.
                    if (domainBean.getStatus()) {
                        unlockState = 2;
                        refreshAdapter();
                    } else {
                        mainRecyclerView.postDelayed(() -> {
                            if (!isFinishing()) {
                                loadDomainInfo(false);
                            }
                        }, 3000);
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                Base0Activity.logMessage("邮箱-智能搜邮v2:" + result.getText());
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // With no rights the tap prompts for rights instead of changing the favor state.
        if (v.getId() == R.id.iv_right_icon2) {
            if (loading) {
                handleUserRights(userRights);
                return;
            }
            toggleFavor();
        }
    }

    /**
     * Asks AccountUtils for right 1 and, inside that callback, flips the favor state on the
     * server. The local state and icons change only after the server reports success.
     */
    public final void toggleFavor() {
        if (company == null) return;
        AccountUtils.runIfHasRight(1, getContext(), new Callbacks.ActionCallback() {
            @Override
            public void accept() {
                final int favor;
                // Any value other than 1, including 0 or unknown, is treated as not favored, so
                // the tap adds the favor.
                if (company.getIsFavor() == 1) {
                    favor = 0;//取消收藏
                } else {
                    favor = 1;//添加收藏
                }
                String url = ApiUrls.customsFavorV2;
                HttpGetBean bean = new HttpGetBean(url);
                bean.put("favor", favor);
                bean.put("type", companyType);//1:供应商 2:买家
                // The id list holds only this company's id.
                bean.put("idList", new String[]{company.getCompanyId()});
                bean.setShowDialog(true).setShowMsg(false).setPost();
                HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean result) {
                        // Updating company.isFavor keeps the next toggle in step with what the
                        // icons show.
                        if (result.isDataOk()) {
                            company.setIsFavor(favor);
                            updateCollectIcon(favor);
                            ToastUtils.showResId(favor == 1 ? R.string.Collection_success : R.string.Unbookmark);
                        } else {
                            ToastUtils.showHttpError(result);
                        }
                    }
                }));
            }
        });
    }

    /**
     * Asks the server whether this company is favored; the reply is a JSON object keyed by company
     * id.
     */
    public final void loadFavorState() {
        String url = ApiUrls.customsIsfavor;
        HttpGetBean requestBean = new HttpGetBean(url);
        requestBean.setShowDialog(false).setShowMsg(false).setPost();
        // The id goes in the form body through PutIdsBean, not through put, unlike most requests
        // here.
        requestBean.setFormBodyArr(new PutIdsBean(new String[]{companyId}));
        HttpUtils.request(getContext(), requestBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        // getInt throws JSONException when the reply has no key for companyId; the
                        // catch then leaves the favor state and icons unchanged.
                        int isFavor = object.getInt(companyId);
                        company.setIsFavor(isFavor);
                        updateCollectIcon(isFavor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
            }

        }));
    }

    /**
     * Looks up social links by the company's id, name and website and stores the parsed
     * SocialBean.
     */
    public final void loadSocialInfo() {
        String url = ApiUrls.spriderSocial;
        HttpGetBean requestBean = new HttpGetBean(url);
        requestBean.put("placeId", company.getCompanyId());
        requestBean.put("name", company.getName());
        requestBean.put("website", company.getWebsite());
        requestBean.setShowDialog(false).setShowMsg(false).setPost();
        requestBean.setTypeBean(SocialBean.class);
        HttpUtils.request(getContext(), requestBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    socialBean = (SocialBean) result.getObjectBean();
                }
                // The list is refreshed even on failure, so the social row is redrawn with
                // whatever socialBean holds.
                refreshAdapter();
            }
        }));
    }

    /**
     * Shared builder for the five detail loaders: first page of 20 rows for one side, parsed into
     * the given list type from the counts key.
     */
    public final HttpGetBean buildListRequest(String url, Type type, boolean export) {
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("companyId", companyId);//公司Id
        // Export requests send companyType 2 and import requests send 1; loadTrends uses the same
        // mapping.
        bean.put("companyType", export ? 2 : 1);//公司类型 1:供应商 2:买家
        bean.put("start", 0);//从 0 开始
        // Up to twenty rows are requested, but the loaders keep only maxPreviewCount (3) of them
        // and use result.total for the counts shown.
        bean.put("limit", 20);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(type);
        bean.setType(2);
        bean.listKey = "counts";
        return bean;
    }

    /**
     * 统计数据
     *
     * @param export
     */
    public final void loadTrends(final boolean export) {
        // Fetches monthly trend counts for one side; the result is stored in exportTrends or
        // importTrends and drawn by bindTradeChart.
        String url = ApiUrls.wmbCompanyTrends;
        Type type = new TypeToken<List<Customs2FirmTrendsBean>>() {
        }.getType();
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("companyId", companyId);//公司Id
        bean.put("companyType", export ? 2 : 1);//公司类型 1:供应商 2:买家
        // The range starts at DateUtils.getMonthStartMillis(-5) and ends one second (1000 ms)
        // before the value returned for offset 1.
        bean.put("dateStart", DateUtils.getMonthStartMillis(-5));
        bean.put("dateEnd", DateUtils.getMonthStartMillis(1) - 1000L);
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(type);
        bean.setType(2);
        bean.listKey = "counts";
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    if (export) {
                        // Replaces the whole side's list; bindTradeChart rebuilds its tabs from it
                        // on the next refresh.
                        exportTrends = result.getList(Customs2FirmTrendsBean.class);
                    } else {
                        importTrends = result.getList(Customs2FirmTrendsBean.class);
                    }
                    refreshAdapter();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * 0 贸易伙伴
     *
     * @param export
     */
    public final void loadPartnerStats(final boolean export, final int position) {
        // position is the detail tab index (0 here), used both for the preview list and for
        // listItems row position + headerCount.
        String url = ApiUrls.wmbCompanyPartner;
        Type type = new TypeToken<List<Customs2FirmPartnerBean>>() {
        }.getType();
        // buildListRequest supplies the company id, side, page size and list key; only the URL and
        // element type differ between the detail loaders.
        HttpGetBean bean = buildListRequest(url, type, export);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    List<Customs2FirmPartnerBean> list = result.getList(Customs2FirmPartnerBean.class);
                    //取前3条和总数
                    List<MyTypeBean> target = export ? startLists.get(position) : endLists.get(position);
                    if (export) {
                        // The server total goes into the row's start time for export and end time
                        // for import; bindTabItem shows it in the 共N条数据 line.
                        listItems.get(position + headerCount).setStartTime(result.total);
                    } else {
                        listItems.get(position + headerCount).setEndTime(result.total);
                    }
                    // Clearing before refilling makes a reload replace the previous preview
                    // instead of adding to it.
                    target.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i >= maxPreviewCount) break;
                            Customs2FirmPartnerBean bean = list.get(i);
                            String comment = bean.getName();
                            String text1 = bean.getTradeCount();//交易数量
                            String text2 = bean.getTradePercent() + "%";//交易百分比
                            if (formatPercent) {
                                // The percent arrives as a fraction and is scaled by 100 and
                                // capped at 100: "0.256" gives 25.6, and "1.2" gives 120, shown as
                                // 100.
                                double bili = CommonUtils.toDouble(bean.getTradePercent());
                                bili = bili * 100;
                                if (bili > 100) {
                                    bili = 100;
                                }
                                text2 = CountFormatter.format(bili) + "%";//交易百分比
                            }
                            // The count and percent become the two texts and the name is set
                            // separately; the original bean is attached for the row's click
                            // handling.
                            MyTypeBean typeBean = new MyTypeBean(text1, text2);
                            typeBean.setName(comment);
                            typeBean.setObject(bean);
                            target.add(typeBean);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                // Refreshes in both branches, so a failed side still redraws with its empty
                // preview.
                refreshAdapter();
            }
        }));
    }

    /**
     * 2 交易产品
     *
     * @param export
     */
    public final void loadProductStats(final boolean export, final int position) {
        // Same flow as the partner loader for tab 2; only the endpoint and bean type change.
        String url = ApiUrls.wmbCompanyProduct;
        Type type = new TypeToken<List<Customs2FirmProductBean>>() {
        }.getType();
        HttpGetBean bean = buildListRequest(url, type, export);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    List<Customs2FirmProductBean> list = result.getList(Customs2FirmProductBean.class);
                    //取前3条和总数
                    List<MyTypeBean> target = export ? startLists.get(position) : endLists.get(position);
                    if (export) {
                        listItems.get(position + headerCount).setStartTime(result.total);
                    } else {
                        listItems.get(position + headerCount).setEndTime(result.total);
                    }
                    target.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i >= maxPreviewCount) break;
                            Customs2FirmProductBean bean = list.get(i);
                            String comment = bean.getName();
                            String text1 = bean.getTradeCount();//交易数量
                            String text2 = bean.getTradePercent() + "%";//交易百分比
                            if (formatPercent) {
                                double bili = CommonUtils.toDouble(bean.getTradePercent());
                                bili = bili * 100;
                                if (bili > 100) {
                                    bili = 100;
                                }
                                text2 = CountFormatter.format(bili) + "%";//交易百分比
                            }
                            MyTypeBean typeBean = new MyTypeBean(text1, text2);
                            typeBean.setName(comment);
                            typeBean.setObject(bean);
                            target.add(typeBean);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                refreshAdapter();
            }
        }));
    }


    /**
     * 1 HS编码
     *
     * @param export
     * @param position
     */
    public final void loadHsCodeStats(final boolean export, final int position) {
        // Same flow as the partner loader for tab 1, reading HS code beans.
        String url = ApiUrls.wmbCompanyHscode;
        Type type = new TypeToken<List<Customs2FirmHsCodeBean>>() {
        }.getType();
        HttpGetBean bean = buildListRequest(url, type, export);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    List<Customs2FirmHsCodeBean> list = result.getList(Customs2FirmHsCodeBean.class);
                    //取前3条和总数
                    List<MyTypeBean> target = export ? startLists.get(position) : endLists.get(position);
                    if (export) {
                        listItems.get(position + headerCount).setStartTime(result.total);
                    } else {
                        listItems.get(position + headerCount).setEndTime(result.total);
                    }
                    target.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i >= maxPreviewCount) break;
                            Customs2FirmHsCodeBean bean = list.get(i);
                            String comment = bean.getName();
                            String text1 = bean.getTradeCount();//交易数量
                            String text2 = bean.getTradePercent() + "%";//交易百分比
                            if (formatPercent) {
                                double bili = CommonUtils.toDouble(bean.getTradePercent());
                                bili = bili * 100;
                                if (bili > 100) {
                                    bili = 100;
                                }
                                text2 = CountFormatter.format(bili) + "%";//交易百分比
                            }
                            MyTypeBean typeBean = new MyTypeBean(text1, text2);
                            typeBean.setName(comment);
                            typeBean.setObject(bean);
                            target.add(typeBean);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                refreshAdapter();
            }
        }));
    }

    /**
     * 3 交易区域
     *
     * @param export
     */
    public final void loadCountryStats(final boolean export, final int position) {
        // Same flow for tab 3; each preview row also carries the region's icon in its id field.
        String url = ApiUrls.wmbCompanyCountry;
        Type type = new TypeToken<List<Customs2FirmCountryBean>>() {
        }.getType();
        HttpGetBean bean = buildListRequest(url, type, export);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    List<Customs2FirmCountryBean> list = result.getList(Customs2FirmCountryBean.class);
                    //取前3条和总数
                    List<MyTypeBean> target = export ? startLists.get(position) : endLists.get(position);
                    if (export) {
                        listItems.get(position + headerCount).setStartTime(result.total);
                    } else {
                        listItems.get(position + headerCount).setEndTime(result.total);
                    }
                    target.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i >= maxPreviewCount) break;
                            Customs2FirmCountryBean bean = list.get(i);
                            String comment = bean.getName();
                            String text1 = bean.getTradeCount();//交易数量
                            String text2 = bean.getTradePercent() + "%";//交易百分比
                            if (formatPercent) {
                                double bili = CommonUtils.toDouble(bean.getTradePercent());
                                bili = bili * 100;
                                if (bili > 100) {
                                    bili = 100;
                                }
                                text2 = CountFormatter.format(bili) + "%";//交易百分比
                            }
                            MyTypeBean typeBean = new MyTypeBean(text1, text2);
                            typeBean.setName(comment);
                            typeBean.setObject(bean);
                            // The icon value goes into the id field, so the adapter for this tab
                            // can draw it.
                            typeBean.setId(bean.getIcon());
                            target.add(typeBean);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                refreshAdapter();
            }
        }));
    }

    /**
     * 4 港口统计
     *
     * @param export
     */
    public final void loadPortStats(final boolean export, final int position) {
        // Same flow for tab 4, port statistics.
        String url = ApiUrls.wmbCompanyPort;
        Type type = new TypeToken<List<Customs2FirmPortBean>>() {
        }.getType();
        HttpGetBean bean = buildListRequest(url, type, export);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    List<Customs2FirmPortBean> list = result.getList(Customs2FirmPortBean.class);
                    //取前3条和总数
                    List<MyTypeBean> target = export ? startLists.get(position) : endLists.get(position);
                    if (export) {
                        listItems.get(position + headerCount).setStartTime(result.total);
                    } else {
                        listItems.get(position + headerCount).setEndTime(result.total);
                    }
                    target.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i >= maxPreviewCount) break;
                            Customs2FirmPortBean bean = list.get(i);
                            String key = bean.getName();
                            String text1 = bean.getTradeCount();//交易数量
                            String text2 = bean.getTradePercent() + "%";//交易百分比
                            if (formatPercent) {
                                double bili = CommonUtils.toDouble(bean.getTradePercent());
                                bili = bili * 100;
                                if (bili > 100) {
                                    bili = 100;
                                }
                                text2 = CountFormatter.format(bili) + "%";//交易百分比
                            }
                            MyTypeBean typeBean = new MyTypeBean(text1, text2);
                            typeBean.setName(key);
                            typeBean.setObject(bean);
                            target.add(typeBean);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
                refreshAdapter();
            }
        }));
    }

    /**
     * Checks for null first, because network callbacks can reach this before initList has created
     * the adapter.
     */
    public final void refreshAdapter() {
        if (detailAdapter != null)
            detailAdapter.refresh();
    }

    /**
     * Loads recent trade records for one side and stores both the total and the returned list for
     * bindTradeItem.
     */
    public final void loadTradeRecords(final boolean export) {
        String url = ApiUrls.wmbTradeList;
        Type type = new TypeToken<List<Customs2TradeInfoBean>>() {
        }.getType();
        HttpGetBean bean = new HttpGetBean(url);
        // Export looks the company up as buyerId and import as sellerId, so each side lists
        // records where the company plays that role.
        bean.put(export ? "buyerId" : "sellerId", companyId);//买家 / 供应商
        // The date range keys come from Customs3FirmDetailsActivity.putDateRange and are written
        // straight into this request's map.
        Customs3FirmDetailsActivity.putDateRange(bean.getMap());
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(type);
        bean.setType(2);
        // Records are read from the tradeList key, unlike the counts key used by the trend and
        // detail loaders.
        bean.listKey = "tradeList";
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                if (result.isDataOk()) {
                    if (export) {
                        exportTradeTotal = result.total;
                        exportTradeList = result.getList(Customs2TradeInfoBean.class);
                    } else {
                        importTradeTotal = result.total;
                        importTradeList = result.getList(Customs2TradeInfoBean.class);
                    }
                    refreshAdapter();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * Loads the base company record; on success with a company it resets the rows, resumes a
     * pending domain search and starts every other loader.
     */
    public final void loadCompanyInfo(String id) {
        showLoadingDialogWithCount(1);
        String url = ApiUrls.wmbCompanyDetail;
        HttpGetBean requestBean = new HttpGetBean(url);
        requestBean.setShowDialog(false).setShowMsg(false).setPost();
        requestBean.put("companyId", id);
        // The id is sent both as a parameter and as a form body built by string concatenation,
        // with the id not quoted, for example {"companyId": 123}.
        requestBean.setFormBodyArr("{\"companyId\": " + id + "}");
        requestBean.setTypeBean(Customs2FirmInfoBean.class);
        HttpUtils.request(getContext(), requestBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    //基础信息
                    infoBean = (Customs2FirmInfoBean) result.getObjectBean();
                    if (infoBean != null) {
                        company = infoBean.getCompany();
                    }
                    // Everything below needs company, so an ok response without one builds no rows
                    // and starts no loaders.
                    if (company != null) {
                        resetTabs();
                        // unlockState is 1 here when the unlock began before this load, for
                        // example through pendingUnlock in onUserRights.
                        if (unlockState == 1) {
                            loadDomainInfo(true);
                        }
                        loadAllData();
                    }
                } else {
                    // Only the failure branch dismisses the dialog count raised for this request.
                    dismissLoadingDialog();
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * Opens the trade details screen with the given type and this company's id.
     */
    public void openTradeDetails(int type) {
        LastActivityBean lastBean = new LastActivityBean();
        lastBean.setType(type);
        lastBean.setId(companyId);
        ActivityNavigator.startActivityWithBean(getContext(), CustomsFirmTradeDetailsActivity.class, lastBean);
    }

    /**
     * Collects domainBean entries for type 1 phone, 2 email, 3 domain or 4 social and opens the
     * contact list screen. With no domainBean or another type the list is empty but the screen
     * still opens.
     */
    public final void openContactList(int type) {
        List<MyTypeBean> list = new ArrayList<>();
        if (domainBean != null) {
            List<OnlineSocialBean> socialBeans = null;
            if (type == 1) {
                socialBeans = domainBean.getTel();
            } else if (type == 2) {
                socialBeans = domainBean.getEmail();
            } else if (type == 3) {
                socialBeans = domainBean.getDomain();
            } else if (type == 4) {
                socialBeans = domainBean.getSocial();
            }
            if (socialBeans != null) {
                for (OnlineSocialBean socialBean : socialBeans) {
                    list.add(new MyTypeBean().setObject(socialBean));
                }
            }
        }
        // The type is passed along so the list screen knows which kind of entry it shows.
        startActivityWithLastBean(CustomsContactListActivity.class, new LastActivityBean().setMyTypeBeans(list).setType(type));
    }

    /**
     * Builds one send bean per non-empty phone or email from the company's contact data and opens
     * the SMS, WhatsApp or mail screen with them as JSON.
     */
    public final void sendContactInfo(Customs2FirmInfoBean.CompanyBean info, boolean phone, boolean whatsApp) {
        List<PutSendBean> sendBeans = new ArrayList<>();
        if (info != null && info.getContact_data() != null) {
            String[] arr;
            // Contact data slot 1 holds phone numbers and slot 2 emails; the phone flag picks the
            // slot and is also passed to setText.
            if (phone) {
                arr = info.getContact_data().getArr(1);
            } else {
                arr = info.getContact_data().getArr(2);
            }
            if (arr != null) {
                for (String tel : arr) {
                    if (!StringUtils.anyEmpty(tel)) {
                        PutSendBean bean = createContactSendBean(info);
                        bean.setText(tel, phone);
                        sendBeans.add(bean);
                    }
                }
            }
        }
        // The list is serialized even when empty, so the next screen always receives a JSON array.
        LastActivityBean lastBean = new LastActivityBean().setJsonText(new Gson().toJson(sendBeans));
        ActivityNavigator.openMailOrSms(getContext(), lastBean, phone, whatsApp);
    }

    /**
     * Opens the intelligent mail search with the company name; it needs company to be loaded,
     * which holds once the head row's button is bound.
     */
    public final void openCompanySearch() {
        ActivityNavigator.openIntelligentMail(getContext(), company.getName(), false);
    }
}
