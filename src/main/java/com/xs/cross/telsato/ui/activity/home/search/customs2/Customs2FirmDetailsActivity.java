/*
 * Shows the details of one customs-data company as a single vertical list of nine rows: a header,
 * a trade chart, contact details, a trade list and five ranking tables. Startup fetches the user's
 * rights, then the company record, which builds the row beans, and then sends fifteen parallel
 * requests whose callbacks fill shared fields and re-bind the whole adapter. Contact details stay
 * blurred until the user unlocks them, which moves unlockState from 0 to 1 and, once a domain
 * search reports success, to 2. A horizontal tab strip mirrors the list: tapping a tab scrolls the
 * list, and scrolling the list selects the matching tab.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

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

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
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
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsFirmTradeDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs2.v.BarTradeMarketView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ContactActionDialog;
import unnamed.ActionTypes;
import unnamed.PlaceholderAdapter;
import unnamed.DialogHelper;
import unnamed.TradeListFragment;
import unnamed.DateUtils;
import unnamed.CountFormatter;
import unnamed.CustomsTradeTypeAdapter;
import unnamed.ImageLoader;
import unnamed.ViewHolder2;
import unnamed.EmailDomainFragment;
import unnamed.BaseDetailAdapter;
import unnamed.PermissionUtils;
import com.telsato.tools.AccountUtils;
import unnamed.RecyclerUtil;
import unnamed.SocialIconAdapter2;
import unnamed.SocialListDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.TabMenuAdapter;
import unnamed.TradeInfoAdapter;
import unnamed.TrendAdapter;
import unnamed.TradeTabAdapter;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;
import unnamed.ContactSaver;

/**
 * Activity that owns all fetched data and every view; the inner adapter reads these fields
 * directly when binding, so a field must be assigned before refreshView is called for the change
 * to appear.
 */
public class Customs2FirmDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row view types for the main list; each must have a matching entry in itemLayouts, and the
     * value 4 is not used.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_TRADE = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_IMPORT_EXPORT = 3;
    public static final int TYPE_TRADE_LIST = 5;

    /**
     * Labels for the first three tabs; tab index i scrolls the list to row i + 1, because row 0 is
     * the header and has no tab.
     */
    public static final String[] TOP_TAB_NAMES = {
            "贸易概览",
            "联系方式",
            "进出口数据"
    };

    /**
     * One label per ranking row; index k is the section index passed to the rank loaders (0
     * partner, 1 HS code, 2 product, 3 country, 4 port) and also indexes importSectionLists and
     * exportSectionLists.
     */
    public static final String[] DETAIL_TAB_NAMES = {
            "贸易伙伴",
            "HS编码",
            "采供产品",
            "贸易区域",
            "港口统计"
    };

    /**
     * Column titles for the ranking rows, indexed the same way as DETAIL_TAB_NAMES, so both arrays
     * must keep the same length and order.
     */
    public static final String[] DETAIL_ITEM_NAMES = {
            "公司名称",
            "HS编码",
            "商品名称",
            "区域名称",
            "港口名称"
    };

    /**
     * Height of the status bar plus the 50dp title bar; the sticky layout manager uses it as its
     * offset, and the scroll listener treats a row whose bottom lies at or above it as hidden.
     */
    public int toolbarHeight = MyApp.getStatusBarHeight() + ViewUtils.dpToPx(50.0F);
    /**
     * Status bar height plus 10dp; also used as the height of the spacer at the top of the header
     * row.
     */
    public int scrollThreshold;
    /**
     * The scroll distance over which the title fades from transparent to opaque; because the
     * status bar height is subtracted out again, it works out to 10dp.
     */
    public int scrollRange;
    /**
     * Running sum of every vertical scroll delta, so it tracks how far the list has moved from the
     * top since the activity was created.
     */
    public int scrolledDistance;
    /**
     * Set when a tab is tapped so that the programmatic smooth scroll does not push its
     * intermediate positions back into the tab selection; cleared when a settling scroll reports a
     * zero delta.
     */
    public boolean isScrolling;

    /**
     * Company id read in initView; every request in this class is keyed by it, and a missing id or
     * "0" closes the activity.
     */
    public String companyId;
    /**
     * Comes from the launching bean; 0 is replaced with 2 in initView, so after startup only 1 or
     * 2 reaches the favourite request and the header label.
     */
    public int companyType;
    public boolean isSupplier;
    /**
     * Full detail response; the header row needs it for the buy and sell counts and returns early
     * while it is null.
     */
    public Customs2FirmInfoBean firmInfo;
    public Customs2FirmListBean listBean;
    /**
     * Result of the domain search; it is non-null whenever unlockState is 2, because both places
     * that set 2 assign it first.
     */
    public DomainV2Bean domainInfo;
    public Customs2FirmInfoBean.CompanyBean company;
    public SocialBean socialInfo;
    public boolean hasPhone;
    public boolean hasEmail;
    /**
     * Set when the user tries to unlock without rights, so that a later rights refresh (for
     * example after payment) moves straight into the resolving state.
     */
    public boolean pendingUnlock;
    public boolean noRights;// 无权限时模糊显示联系方式

    public StickyTopicItemLayoutManager stickyLayoutManager;
    public FirmDetailsAdapter adapter;
    /**
     * Backing list of the main adapter, rebuilt by rebuildSections; its position order is the row
     * order the tab strip and checkContactUnlocked rely on.
     */
    public List<MyTypeBean> sectionItems = new ArrayList<>();
    /**
     * Index of the first ranking row in sectionItems, 4 after rebuildSections; rank loaders add
     * their section index to it, so the port ranking (index 4) writes its totals into row 8.
     */
    public int sectionOffset = 0;
    /**
     * Five lists per direction, one for each ranking row, each holding at most three display
     * beans; the rank loaders fill them in place and bindProductList reads them.
     */
    public List<List<MyTypeBean>> importSectionLists = new ArrayList<>();
    public List<List<MyTypeBean>> exportSectionLists = new ArrayList<>();
    public final int SECTION_COUNT = 3;
    /**
     * When true, ranking percentages are treated as fractions, multiplied by 100 and capped at
     * 100; when false, the raw value is shown with a percent sign added.
     */
    public boolean usePercentRatio = true;
    /**
     * Total record counts reported by the two trade-list requests, shown in the "look all" text of
     * the trade list row.
     */
    public long importTotal, exportTotal;
    public List<Customs2TradeInfoBean> importTrades, exportTrades;
    public List<Customs2FirmTrendsBean> importTrends, exportTrends;
    /**
     * Tab beans built from the trend lists by bindTrendChart; each bean's object is the bar data
     * of one series. bindTradeChart reads them right after building them.
     */
    public List<MyTypeBean> importTrendTabs, exportTrendTabs;

    // 0: contact info locked, 1: resolving, 2: resolved by the domain search
    public int unlockState = 0;

    /**
     * Maps each row type to its layout for BaseDetailAdapter; a row type missing here would have
     * no layout to inflate.
     */
    public int[][] itemLayouts = new int[][]{
            {TYPE_HEAD, R.layout.item_customs_firm_head},
            {TYPE_TRADE, R.layout.item_customs_firm_trade},
            {TYPE_CONTACT, R.layout.item_customs_firm_contact},
            {TYPE_IMPORT_EXPORT, R.layout.item_customs_firm_import_and_export},
            {TYPE_TRADE_LIST, R.layout.item_customs_firm_trade_type_list}
    };

    public RecyclerView contentRecyclerView;
    public View titleView;
    /**
     * The two favourite icons, one on the collapsed title and one that takes clicks;
     * updateCollectIcons always changes both together.
     */
    public ImageView collectSmallIcon, collectIcon;
    public RecyclerView tabRecyclerView;
    public StickyTopicItemLayoutManager tabLayoutManager;
    public TabMenuAdapter tabAdapter;
    /**
     * Eight tab beans, three top tabs followed by five detail tabs, in the same order as list rows
     * 1 through 8.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * Header image that is shown only while the title bar is not fully opaque.
     */
    public View topImage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs2_firm_details;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The rights type and theme colour are set before anything else because the contact dialog
        // and rights handling built later read these base-class fields.
        setTitleRes(R.string.title_firm_details);
        rightsType = 36;
        themeColor = R.color.my_theme_color_customs;
        // A LastActivityBean from the caller takes priority; otherwise the serialized list item
        // supplies the id and type, and any other extra leaves companyId null, which the check
        // below rejects.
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
        // A missing type (0) defaults to 2, so such a company is treated as a buyer and isSupplier
        // stays false.
        if (companyType == 0) {
            companyType = 2;
        }
        isSupplier = companyType == 1;

        topImage = findViewById(R.id.img_top);
        scrollThreshold = ViewUtils.dpToPx(10.0F) + MyApp.getStatusBarHeight();
        scrollRange = scrollThreshold - MyApp.getStatusBarHeight();
        // Stops before any view wiring or request, because every later step needs a valid id; the
        // return keeps the finishing activity from starting network calls.
        if (StringUtils.anyEmpty(companyId) || "0".equals(companyId)) {
            ToastUtils.showShort("暂无公司详情");
            finish();
            return;
        }
        collectSmallIcon = findViewById(R.id.iv_right_icon);
        collectIcon = findViewById(R.id.iv_right_icon2);
        collectIcon.setOnClickListener(this);
        // The lists and adapter must exist before loadCompany, because the response callbacks call
        // rebuildSections and adapter.refresh.
        initRecyclerViews();
        loadCompany();
        // After a successful payment the whole chain runs again, so new rights can clear the blur
        // and a pending unlock can start.
        observePayOk(() -> {
            loadCompany();
        });
        setupContactAction();
    }

    @Override
    public void onClick(View v) {
        // Without rights the favourite tap goes to the rights flow instead of sending a request.
        if (v.getId() == R.id.iv_right_icon2) {
            if (noRights) {
                handleUserRights(userRights);
                return;
            }
            collectCompany();
        }
    }

    /**
     * Sets up the status bar, the transparent title, the main list and its scroll-driven title
     * fade and tab sync, then builds the tab strip.
     */
    public final void initRecyclerViews() {
        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        titleView = findViewById(R.id.ll_all_title);
        // The title starts fully transparent and only becomes visible through the scroll listener.
        titleView.setAlpha(0.0F);

        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());

        adapter = new FirmDetailsAdapter(getContext(), sectionItems);

        stickyLayoutManager = new StickyTopicItemLayoutManager(getContext());
        // The offset makes rows stick below the title bar instead of under the status bar.
        stickyLayoutManager.setOffset(toolbarHeight);
        contentRecyclerView = findViewById(R.id.rv);
        contentRecyclerView.setLayoutManager(stickyLayoutManager);
        RecyclerUtil.addDivider(contentRecyclerView, 10, R.color.color_f9f9f9);
        contentRecyclerView.setAdapter(adapter);
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Because distance builds up from deltas, the fade depends on the total scrolled,
                // not on which row is first; for example, scrolling 4dp and then 6dp reaches the
                // full 10dp range.
                scrolledDistance += dy;
                // The ratio of scrolled distance to the 10dp range becomes the title alpha; at 0.5
                // and above the status bar switches to dark icons with a 0.2 factor, and at 1.0
                // the tab strip appears and the header image is hidden.
                float alpha = CommonUtils.calcRatio(scrolledDistance, scrollRange);
                titleView.setAlpha(alpha);
                boolean hasDarkBg = alpha >= 0.5f;
                if (hasDarkBg) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
                tabRecyclerView.setVisibility(alpha >= 1.0f ? View.VISIBLE : View.GONE);
                topImage.setVisibility(alpha < 1.0f ? View.VISIBLE : View.GONE);
                // Skips tab syncing only while a tap-started scroll is still settling; otherwise
                // the first visible row decides which tab is selected.
                if (!(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && isScrolling)) {
                    View topView = contentRecyclerView.getChildAt(0);
                    if (topView != null) {
                        int firstPosition = stickyLayoutManager.findFirstVisibleItemPosition();
                        int offset = topView.getBottom();
                        // Converts the row position to a tab index: row 0 has no tab, so one is
                        // subtracted, and when the first row's bottom is already under the title
                        // bar the next row counts instead. For example, first row 3 with bottom
                        // 80px and toolbarHeight 120px gives 3 - 1 + 1 = 3, the first detail tab,
                        // whose content is row 4.
                        int adjustedPosition = firstPosition - 1;
                        if (offset <= toolbarHeight) {
                            adjustedPosition++;
                        }
                        // The header row with its bottom still below the title gives -1, which is
                        // clamped to the first tab.
                        if (adjustedPosition < 0) {
                            adjustedPosition = 0;
                        }
                        if (tabAdapter != null) {
                            tabAdapter.selectItem(adjustedPosition);
                        }
                        scrollTabRecycler(adjustedPosition);
                    }
                } else if (Math.abs(dy) == 0) {
                    isScrolling = false;
                }
            }
        });

        initTabs();
    }

    /**
     * Sends a cancel event first so that any fling or touch still running in the tab strip does
     * not fight the smooth scroll to the selected tab.
     */
    public final void scrollTabRecycler(int position) {
        if (tabRecyclerView != null) {
            tabRecyclerView.dispatchTouchEvent(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
            tabRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Builds the eight tab beans with only the first selected, and wires tab taps to scroll the
     * main list.
     */
    public final void initTabs() {
        for (int i = 0; i < TOP_TAB_NAMES.length; i++) {
            tabItems.add(new MyTypeBean(TOP_TAB_NAMES[i]).setSelect(i == 0));
        }
        for (int i = 0; i < DETAIL_TAB_NAMES.length; i++) {
            tabItems.add(new MyTypeBean(DETAIL_TAB_NAMES[i]));
        }

        tabAdapter = new TabMenuAdapter(getContext(), this.tabItems, new Callbacks.IndexCallback() {
            @Override
            public void accept(int position) {
                // Set before scrolling so the scroll listener does not reselect tabs while the
                // list moves to the tapped row.
                isScrolling = true;
                contentRecyclerView.dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
                // Tab index plus one is the list row, because the header row at 0 has no tab.
                contentRecyclerView.smoothScrollToPosition(position + 1);
                scrollTabRecycler(position);
            }
        });
        tabAdapter.indexColorId = R.color.textColor_66000000;
        tabAdapter.textColorNormal = R.color.textColor_999999;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;
        tabRecyclerView = findViewById(R.id.rv_tab);
        tabLayoutManager = new StickyTopicItemLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
        tabRecyclerView.setAdapter(tabAdapter);
    }

    /**
     * Starts the load chain: rights check, then company detail, then all sections. One
     * loading-dialog count is opened for this first step.
     */
    public final void loadCompany() {
        showLoadingDialogWithCount(1);
        AccountUtils.fetchRightsWithCallback(17, getContext(), rightsBean -> refreshRights(17, rightsBean));
    }

    /**
     * Stores the rights result and decides whether contact data is blurred. If an unlock was
     * requested earlier and rights now exist, it moves to the resolving state so loadFirmInfo
     * starts the domain search. The company load always follows, whatever the rights.
     */
    private void refreshRights(int rightsTypeId, UserRightsBean rightsBean) {
        userRights = rightsBean;
        noRights = !AccountUtils.hasRights(rightsTypeId, rightsBean);
        if (pendingUnlock && AccountUtils.hasRights(rightsTypeId, userRights)) {
            unlockState = 1;
        }
        logMessage("是否模糊：" + noRights);
        loadFirmInfo(companyId);
    }

    /**
     * Resolves extra contact data by searching on the company name. If the record already has
     * phone, email, website and social links, no request is sent: an empty DomainV2Bean is stored
     * and the state goes straight to 2. The firstRequest argument is not read.
     */
    public final void requestDomainInfo(boolean firstRequest) {
        if (StringUtils.allNonEmpty(new String[]{company.getPhone0(), company.getEmail0(), company.getWebsite()})
                && socialInfo != null && socialInfo.has()) {
            domainInfo = new DomainV2Bean();
            unlockState = 2;
            refreshView();
            return;
        }
        String url = ApiUrls.wmbEmailDomainV2;
        // Sent as a POST with no dialog or message so it can run behind an already rendered page.
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("keyword", this.company.getName());
        getBean.put("is_senior", 1);
        getBean.put("search_type", 1);

        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    domainInfo = returnBean.getBean(DomainV2Bean.class);
                    // A successful response without a parsable body still becomes an empty bean,
                    // so unlockState 2 never comes with a null domainInfo.
                    if (domainInfo == null) {
                        domainInfo = new DomainV2Bean();
                    }
                    // A false status sends the same request again at once, and this repeats until
                    // the server reports true or the request fails; on failure only a toast
                    // appears and the state stays at 1, leaving the loading bars visible.
                    if (domainInfo.getStatus()) {
                        unlockState = 2;
                        refreshView();
                    } else {
                        requestDomainInfo(false);
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                logMessage("邮箱-智能搜邮v2:" + returnBean.getText());
            }
        }));
    }

    /**
     * Fetches the company detail. On success, rows are built only when the response has a company
     * object; then the domain search runs if the state is already resolving, and the section
     * requests start. On failure the dialog count is dismissed and an error toast is shown.
     */
    public final void loadFirmInfo(String id) {
        String url = ApiUrls.wmbCompanyDetail;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.put("companyId", id);
        // The id is sent both as a form parameter and inside a JSON body built by string
        // concatenation, so it is inserted as-is without quotes.
        getBean.setFormBodyArr("{\"companyId\": " + id + "}");
        getBean.setTypeBean(Customs2FirmInfoBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    firmInfo = (Customs2FirmInfoBean) returnBean.getObjectBean();
                    if (firmInfo != null) {
                        company = firmInfo.getCompany();
                    }
                    if (company != null) {
                        // Rows must exist before loadAllData, because every rank callback writes
                        // its total into sectionItems by position and reads its list from
                        // importSectionLists or exportSectionLists.
                        rebuildSections();
                        if (unlockState == 1) {
                            requestDomainInfo(true);
                        }
                        loadAllData();
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * Starts every section request once the company is known. The social lookup does not touch the
     * loading dialog, while the other fifteen requests each dismiss one count in their callback:
     * one favourite check, two trend lists, two trade lists and ten rankings. That is why the
     * dialog is opened with 15.
     */
    public final void loadAllData() {
        if (this.company == null) {
            return;
        }
        loadSocialInfo();

        showLoadingDialogWithCount(15);
        loadFavorState();
        // Each pair uses true for the buyer-side data, which fills the import fields, and false
        // for the seller side, which fills the export fields; the second argument of each rank
        // call is the index of its ranking row.
        loadTrends(true);
        loadTradeInfo(true);
        loadPartnerRank(true, 0);
        loadHsCodeRank(true, 1);
        loadProductRank(true, 2);
        loadCountryRank(true, 3);
        loadPortRank(true, 4);

        loadTrends(false);
        loadTradeInfo(false);
        loadPartnerRank(false, 0);
        loadHsCodeRank(false, 1);
        loadProductRank(false, 2);
        loadCountryRank(false, 3);
        loadPortRank(false, 4);
    }

    /**
     * Asks whether this company is a favourite. The response data is a JSON object keyed by
     * company id; a missing key throws JSONException, which is caught, and the icons then stay as
     * they are.
     */
    public final void loadFavorState() {
        String favorUrl = ApiUrls.customsIsfavor;
        HttpGetBean getBean = new HttpGetBean(favorUrl);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        // The ids bean carries this single id, so the reply holds one key.
        getBean.setFormBodyArr(new PutIdsBean(new String[]{companyId}));
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    try {
                        int favor = new JSONObject(returnBean.getData()).getInt(companyId);
                        company.setIsFavor(favor);
                        updateCollectIcons(favor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * Toggles the favourite state after the rights check passes: if the current flag is 1 it sends
     * 0, and any other value sends 1. The local flag and icons change only after the server
     * reports success.
     */
    public final void collectCompany() {
        if (this.company == null) {
            return;
        }
        AccountUtils.runIfHasRight(1, getContext(), new Callbacks.ActionCallback() {
            @Override
            public void accept() {
                int type = company.getIsFavor() == 1 ? 0 : 1;
                String favorUrl = ApiUrls.customsFavorV2;
                HttpGetBean getBean = new HttpGetBean(favorUrl);
                getBean.put("favor", type);
                getBean.put("type", companyType);
                // The id list uses the company record's own id rather than companyId from the
                // launch bean.
                getBean.put("idList", new String[]{company.getCompanyId()});
                getBean.setShowDialog(true).setShowMsg(false).setPost();
                HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean returnBean) {
                        if (returnBean.isDataOk()) {
                            if (returnBean.isDataOk()) {
                                company.setIsFavor(type);
                                updateCollectIcons(type);
                                ToastUtils.showResId(type == 1 ? R.string.Collection_success : R.string.Unbookmark);
                            } else {
                                ToastUtils.showHttpError(returnBean);
                            }
                        } else {
                            ToastUtils.showHttpError(returnBean);
                        }
                    }
                }));
            }
        });
    }

    /**
     * Only 0 shows the outline icons; any other value, including values other than 1, shows the
     * filled icons.
     */
    public final void updateCollectIcons(int favor) {
        if (favor == 0) {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small0, collectSmallIcon);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect0, collectIcon);
        } else {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small1, collectSmallIcon);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect1, collectIcon);
        }
    }

    /**
     * Shared setup for the five ranking requests: the first 20 records of one direction, where
     * companyType is 2 for buyer data and 1 for seller data, parsed as a list under the "counts"
     * key. The callers keep at most the first three records.
     */
    public final HttpGetBean buildRankRequest(String url, Type type, boolean isBuyer) {
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("companyId", companyId);
        getBean.put("companyType", isBuyer ? 2 : 1);
        getBean.put("start", 0);
        getBean.put("limit", 20);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(type);
        getBean.setType(2);
        getBean.listKey = "counts";
        return getBean;
    }

    /**
     * Looks up social links by the company's id, name and website. The row is re-bound even on
     * failure, so a failed lookup leaves socialInfo null and the social row falls back to an empty
     * SocialBean.
     */
    public final void loadSocialInfo() {
        String url = ApiUrls.spriderSocial;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("placeId", company.getCompanyId());
        getBean.put("name", company.getName());
        getBean.put("website", company.getWebsite());
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(SocialBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    socialInfo = (SocialBean) returnBean.getObjectBean();
                }
                refreshView();
            }
        }));
    }

    /**
     * Loads the country ranking into section index 3. Like the other rank loaders, it dismisses
     * one dialog count, writes the server total into the row bean (start time for buyer data, end
     * time for seller data), keeps the first three entries, and re-binds whether or not the
     * request succeeded.
     */
    public final void loadCountryRank(boolean isBuyer, int sectionIndex) {
        Type type = new TypeToken<List<Customs2FirmCountryBean>>() {
        }.getType();
        HttpGetBean getBean = buildRankRequest(ApiUrls.wmbCompanyCountry, type, isBuyer);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    List<Customs2FirmCountryBean> list = returnBean.getList(Customs2FirmCountryBean.class);
                    List<MyTypeBean> sectionList = isBuyer ? importSectionLists.get(sectionIndex) : exportSectionLists.get(sectionIndex);
                    // Row position of this ranking in the main list; for example, country index 3
                    // plus sectionOffset 4 gives row 8... no: it gives row 7, the fourth ranking
                    // row.
                    int totalOffset = sectionIndex + sectionOffset;
                    int top = 3;
                    if (isBuyer) {
                        sectionItems.get(totalOffset).setStartTime(returnBean.total);
                    } else {
                        sectionItems.get(totalOffset).setEndTime(returnBean.total);
                    }
                    // Cleared before refilling so a repeated load replaces the entries instead of
                    // adding to them.
                    sectionList.clear();

                    if (list != null) {
                        for (int i = 0; i < list.size() && i < top; i++) {
                            Customs2FirmCountryBean bean = list.get(i);
                            String name = bean.getName();
                            String tag1 = bean.getTradeCount();
                            // Percent shown for each entry. With usePercentRatio the value is read
                            // as a fraction: "0.256" gives 25.6 before formatting, while "1.3"
                            // gives 130 and is capped at 100.
                            String tag2 = bean.getTradePercent() + "%";
                            if (usePercentRatio) {
                                double percent = CommonUtils.toDouble(bean.getTradePercent()) * 100;
                                if (percent > 100) {
                                    percent = 100;
                                }
                                tag2 = CountFormatter.format(percent) + "%";
                            }
                            // Unlike the other rankings, the country entry also carries the bean's
                            // icon as its id, for the adapter to use.
                            sectionList.add(new MyTypeBean(tag1, tag2).setName(name).setObject(bean).setId(bean.getIcon()));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                refreshView();
            }
        }));
    }

    /**
     * Loads the HS code ranking into section index 1, row 5 of the main list, using the same
     * counting, capping and top-three rules as the country ranking.
     */
    public final void loadHsCodeRank(boolean isBuyer, int sectionIndex) {
        Type type = new TypeToken<List<Customs2FirmHsCodeBean>>() {
        }.getType();
        HttpGetBean getBean = buildRankRequest(ApiUrls.wmbCompanyHscode, type, isBuyer);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    List<Customs2FirmHsCodeBean> list = returnBean.getList(Customs2FirmHsCodeBean.class);
                    List<MyTypeBean> sectionList = isBuyer ? importSectionLists.get(sectionIndex) : exportSectionLists.get(sectionIndex);
                    int totalOffset = sectionIndex + sectionOffset;
                    int top = 3;
                    if (isBuyer) {
                        sectionItems.get(totalOffset).setStartTime(returnBean.total);
                    } else {
                        sectionItems.get(totalOffset).setEndTime(returnBean.total);
                    }
                    sectionList.clear();

                    if (list != null) {
                        for (int i = 0; i < list.size() && i < top; i++) {
                            Customs2FirmHsCodeBean bean = list.get(i);
                            String name = bean.getName();
                            String tag1 = bean.getTradeCount();
                            String tag2 = bean.getTradePercent() + "%";
                            if (usePercentRatio) {
                                double percent = CommonUtils.toDouble(bean.getTradePercent()) * 100;
                                if (percent > 100) {
                                    percent = 100;
                                }
                                tag2 = CountFormatter.format(percent) + "%";
                            }
                            sectionList.add(new MyTypeBean(tag1, tag2).setName(name).setObject(bean));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                refreshView();
            }
        }));
    }

    /**
     * Loads the trading-partner ranking into section index 0, which is row 4, the first ranking
     * row, with the same total, percent and top-three handling as the other rank loaders.
     */
    public final void loadPartnerRank(boolean isBuyer, int sectionIndex) {
        Type type = new TypeToken<List<Customs2FirmPartnerBean>>() {
        }.getType();
        HttpGetBean getBean = buildRankRequest(ApiUrls.wmbCompanyPartner, type, isBuyer);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    List<Customs2FirmPartnerBean> list = returnBean.getList(Customs2FirmPartnerBean.class);
                    List<MyTypeBean> sectionList = isBuyer ? importSectionLists.get(sectionIndex) : exportSectionLists.get(sectionIndex);
                    int totalOffset = sectionIndex + sectionOffset;
                    int top = 3;
                    if (isBuyer) {
                        sectionItems.get(totalOffset).setStartTime(returnBean.total);
                    } else {
                        sectionItems.get(totalOffset).setEndTime(returnBean.total);
                    }
                    sectionList.clear();

                    if (list != null) {
                        for (int i = 0; i < list.size() && i < top; i++) {
                            Customs2FirmPartnerBean bean = list.get(i);
                            String name = bean.getName();
                            String tag1 = bean.getTradeCount();
                            String tag2 = bean.getTradePercent() + "%";
                            if (usePercentRatio) {
                                double percent = CommonUtils.toDouble(bean.getTradePercent()) * 100;
                                if (percent > 100) {
                                    percent = 100;
                                }
                                tag2 = CountFormatter.format(percent) + "%";
                            }
                            sectionList.add(new MyTypeBean(tag1, tag2).setName(name).setObject(bean));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                refreshView();
            }
        }));
    }

    /**
     * Loads the product ranking into section index 2, row 6; the body matches the partner and HS
     * code loaders except for the bean type and URL.
     */
    public final void loadProductRank(boolean isBuyer, int sectionIndex) {
        Type type = new TypeToken<List<Customs2FirmProductBean>>() {
        }.getType();
        HttpGetBean getBean = buildRankRequest(ApiUrls.wmbCompanyProduct, type, isBuyer);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    List<Customs2FirmProductBean> list = returnBean.getList(Customs2FirmProductBean.class);
                    List<MyTypeBean> sectionList = isBuyer ? importSectionLists.get(sectionIndex) : exportSectionLists.get(sectionIndex);
                    int totalOffset = sectionIndex + sectionOffset;
                    int top = 3;
                    if (isBuyer) {
                        sectionItems.get(totalOffset).setStartTime(returnBean.total);
                    } else {
                        sectionItems.get(totalOffset).setEndTime(returnBean.total);
                    }
                    sectionList.clear();

                    if (list != null) {
                        for (int i = 0; i < list.size() && i < top; i++) {
                            Customs2FirmProductBean bean = list.get(i);
                            String name = bean.getName();
                            String tag1 = bean.getTradeCount();
                            String tag2 = bean.getTradePercent() + "%";
                            if (usePercentRatio) {
                                double percent = CommonUtils.toDouble(bean.getTradePercent()) * 100;
                                if (percent > 100) {
                                    percent = 100;
                                }
                                tag2 = CountFormatter.format(percent) + "%";
                            }
                            sectionList.add(new MyTypeBean(tag1, tag2).setName(name).setObject(bean));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                refreshView();
            }
        }));
    }

    /**
     * Loads the port ranking into section index 4, the last row (8), with the same total, percent
     * and top-three handling as the other rank loaders.
     */
    public final void loadPortRank(boolean isBuyer, int sectionIndex) {
        Type type = new TypeToken<List<Customs2FirmPortBean>>() {
        }.getType();
        HttpGetBean getBean = buildRankRequest(ApiUrls.wmbCompanyPort, type, isBuyer);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    List<Customs2FirmPortBean> list = returnBean.getList(Customs2FirmPortBean.class);
                    List<MyTypeBean> sectionList = isBuyer ? importSectionLists.get(sectionIndex) : exportSectionLists.get(sectionIndex);
                    int totalOffset = sectionIndex + sectionOffset;
                    int top = 3;
                    if (isBuyer) {
                        sectionItems.get(totalOffset).setStartTime(returnBean.total);
                    } else {
                        sectionItems.get(totalOffset).setEndTime(returnBean.total);
                    }
                    sectionList.clear();

                    if (list != null) {
                        for (int i = 0; i < list.size() && i < top; i++) {
                            Customs2FirmPortBean bean = list.get(i);
                            String name = bean.getName();
                            String tag1 = bean.getTradeCount();
                            String tag2 = bean.getTradePercent() + "%";
                            if (usePercentRatio) {
                                double percent = CommonUtils.toDouble(bean.getTradePercent()) * 100;
                                if (percent > 100) {
                                    percent = 100;
                                }
                                tag2 = CountFormatter.format(percent) + "%";
                            }
                            sectionList.add(new MyTypeBean(tag1, tag2).setName(name).setObject(bean));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
                refreshView();
            }
        }));
    }

    /**
     * Loads monthly trend records for one direction. The window starts at
     * DateUtils.getMonthStart(-6) and ends 1000 before getMonthStart(0), so the current month is
     * left out. Unlike the rank loaders, a failure does not re-bind, so an earlier trend list
     * stays on screen.
     */
    public final void loadTrends(boolean isBuyer) {
        String url = ApiUrls.wmbCompanyTrends;
        Type type = new TypeToken<List<Customs2FirmTrendsBean>>() {
        }.getType();
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("companyId", companyId);
        getBean.put("companyType", isBuyer ? 2 : 1);
        getBean.put("dateStart", DateUtils.getMonthStart(-6));
        getBean.put("dateEnd", DateUtils.getMonthStart(0) - 1000L);
        // Turns off JSON logging for this request and the trade-list request below.
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(type);
        getBean.setType(2);
        getBean.listKey = "counts";
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    if (isBuyer) {
                        importTrends = returnBean.getList(Customs2FirmTrendsBean.class);
                    } else {
                        exportTrends = returnBean.getList(Customs2FirmTrendsBean.class);
                    }
                    refreshView();
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * Loads the trade records of the last twelve months for one direction. It filters by buyerId
     * for the import side and sellerId for the export side, and keeps both the returned page and
     * the server total for the "look all" text.
     */
    public final void loadTradeInfo(boolean isBuyer) {
        String url = ApiUrls.wmbTradeList;
        Type type = new TypeToken<List<Customs2TradeInfoBean>>() {
        }.getType();
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put(isBuyer ? "buyerId" : "sellerId", companyId);
        getBean.put("dateStart", DateUtils.getMonthStart(-12));
        getBean.put("dateEnd", DateUtils.getMonthStart(0) - 1000L);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(type);
        getBean.setType(2);
        getBean.listKey = "tradeList";
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                dismissLoadingDialog();
                if (returnBean.isDataOk()) {
                    if (isBuyer) {
                        importTotal = returnBean.total;
                        importTrades = returnBean.getList(Customs2TradeInfoBean.class);
                    } else {
                        exportTotal = returnBean.total;
                        exportTrades = returnBean.getList(Customs2TradeInfoBean.class);
                    }
                    refreshView();
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * Re-binds every row. Callbacks may arrive before the adapter exists, so the null check keeps
     * them from failing.
     */
    public final void refreshView() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Builds and shows the contact action dialog when the activity starts. Each action then goes
     * through the checks in order: company loaded, rights present, contact unlocked. Only after
     * these does it place a call or open the phone, chat or email sender.
     */
    public final void setupContactAction() {
        ContactActionDialog contactAction = new ContactActionDialog(this, themeColor) {
            @Override
            public void onAction(boolean isCached, String code) {
                Customs2FirmDetailsActivity activity = Customs2FirmDetailsActivity.this;
                if (activity.company == null) {
                    ToastUtils.showResId(R.string.err_data_retry);
                    return;
                }
                if (activity.noRights) {
                    activity.handleUserRights(activity.userRights);
                    return;
                }
                if (!activity.checkContactUnlocked())
                    return;
                // Calls do not dial; they request contacts permission and save the company phone
                // as a contact.
                if (ActionTypes.isCall(code)) {
                    activity.requestCallPermission(activity.company.getName(), activity.company.getPhone());
                    return;
                }
                if (ActionTypes.isPhoneMessage(code) || ActionTypes.isPhoneChat(code)) {
                    activity.requestContact(activity.company, true, ActionTypes.isPhoneChat(code));
                } else if (ActionTypes.isEmail(code)) {
                    activity.requestContact(activity.company, false, false);
                }
            }
        };
        contactAction.themeColor = themeColor;
        contactAction.crmAdd = false;
        contactAction.initOptions();
        contactAction.rightsType = 36;
        contactAction.show();
    }

    /**
     * Returns true only when the company is loaded and unlocking has at least started (state 1 or
     * 2). In state 0 it shows a hint and scrolls to row 2, the contact row, so the user can see
     * the unlock button.
     */
    public final boolean checkContactUnlocked() {
        if (company == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return false;
        }
        if (unlockState == 0) {
            ToastUtils.showResId(R.string.please_unlock_company_contact_way);
            contentRecyclerView.smoothScrollToPosition(2);
            return false;
        }
        return true;
    }

    /**
     * Opens the send screen for SMS, chat or email. The local named phone holds the email address
     * when isPhone is false. City, name and country are filled only when that address is
     * non-empty, and an empty address shows a "no phone" or "no mail" toast instead.
     */
    public final void requestContact(Customs2FirmInfoBean.CompanyBean companyBean, boolean isPhone, boolean isChat) {
        String phone = isPhone ? companyBean.getPhone() : companyBean.getEmail();
        String cityId = null;
        String name = null;
        String country = null;
        if (!TextUtils.isEmpty(phone)) {
            cityId = companyBean.getCityId();
            name = companyBean.getName();
            country = companyBean.getCountry();
        }
        if (!StringUtils.anyEmpty(phone)) {
            PutSendBean bean = new PutSendBean(2, cityId, name, country);
            bean.setSearchId(companyBean.getCompanyId());
            if (isPhone) {
                bean.phone = phone;
            } else {
                bean.email = phone;
            }
            ActivityNavigator.openPutSendMailOrSms(getContext(), bean, 10, isPhone, isChat);
        } else {
            ToastUtils.showShort(BaseActivity.getStringRes(isPhone ? R.string.No_phone : R.string.NO_mail));
        }
    }

    /**
     * Asks for the contacts permissions with an explanation. Only when the callback reports 1 is
     * the company name and phone saved as a contact.
     */
    public void requestCallPermission(final String companyName, final String phone) {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_book_t, R.string.permission_book_c, new Callbacks.IndexCallback() {
            @Override
            public void accept(int keyCode) {
                if (keyCode == 1) {
                    ContactSaver.saveContact(companyName, phone, true);
                }
            }
        }, PermissionUtils.getContactsPermissions());
    }

    /**
     * An empty value shows the theme-coloured loading placeholder at 12sp; otherwise the value at
     * 14sp. The text colour is not changed for a real value, which is why bindContactInfo sets the
     * colours before calling this.
     */
    public final void setLoadingText(TextView textView, String text) {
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
     * Rebuilds the nine row beans: four fixed rows, then one ranking row per detail tab. It also
     * prepares one empty entry list per ranking and caches whether phone and email exist. Every
     * row's switch starts selected for suppliers and unselected otherwise.
     */
    public final void rebuildSections() {
        sectionItems.clear();
        sectionItems.add(new MyTypeBean(TYPE_HEAD).setSelect(isSupplier));
        sectionItems.add(new MyTypeBean(TYPE_TRADE).setSelect(isSupplier));
        sectionItems.add(new MyTypeBean(TYPE_CONTACT).setSelect(isSupplier));
        sectionItems.add(new MyTypeBean(TYPE_IMPORT_EXPORT).setSelect(isSupplier));

        importSectionLists.clear();
        // Recorded as 4 here, so rank loaders can turn their section index into a row position.
        sectionOffset = sectionItems.size();

        for (int i = 0; i < DETAIL_TAB_NAMES.length; i++) {
            sectionItems.add(new MyTypeBean(TYPE_TRADE_LIST).setSelect(isSupplier));
            importSectionLists.add(new ArrayList<MyTypeBean>());
            exportSectionLists.add(new ArrayList<MyTypeBean>());
        }
        // Refreshed before the hasPhone and hasEmail update; binding does not read those two
        // flags.
        adapter.refresh();

        hasPhone = false;
        hasEmail = false;
        if (company != null) {
            hasPhone = !TextUtils.isEmpty(company.getPhone());
            hasEmail = !TextUtils.isEmpty(company.getEmail());
        }
    }

    /**
     * Binds each row type from the activity's fields. Every refreshView re-runs all of these
     * binders, so each one recreates its nested adapters and listeners instead of keeping state in
     * the views.
     */
    public class FirmDetailsAdapter extends BaseDetailAdapter {

        public FirmDetailsAdapter(Context context, List<MyTypeBean> listBeans) {
            super(context, listBeans, Customs2FirmDetailsActivity.this.itemLayouts);
            themeColor = R.color.my_theme_color_customs;
        }

        @Override
        public void bindItem(ViewHolder2 viewHolder, final MyTypeBean myTypeBean, final int type, int position) {
            // The contact row also gets the social icon strip, bound from whatever socialInfo
            // holds at that moment (possibly null).
            switch (type) {
                case TYPE_HEAD:
                    bindCompanyInfo(viewHolder, myTypeBean, position);
                    break;
                case TYPE_TRADE:
                    bindTradeChart(viewHolder, myTypeBean, position);
                    break;
                case TYPE_CONTACT:
                    bindContactInfo(viewHolder, myTypeBean, position);
                    bindSocialLinks(viewHolder, socialInfo, position);
                    break;
                case TYPE_IMPORT_EXPORT:
                    bindTradeList(viewHolder, myTypeBean, position);
                    break;
                case TYPE_TRADE_LIST:
                    bindProductList(viewHolder, myTypeBean, position);
                    break;
            }
        }

        /**
         * Shows address, phone, email and website, then applies the unlock state. At 0 the fields
         * are covered by a blur with an unlock button. At 1 the cover is removed and empty fields
         * show a loading text and bar. At 2 the cover is removed and a "look all N" link appears
         * for each domain list that is not empty.
         */
        public final void bindContactInfo(ViewHolder2 viewHolder, MyTypeBean myTypeBean, int pos) {
            if (company == null) {
                return;
            }
            viewHolder.setText(R.id.tv_address, company.getAddress());

            View loadPhone = viewHolder.getView(R.id.load_bar1);
            View loadEmail = viewHolder.getView(R.id.load_bar2);
            View loadWebsite = viewHolder.getView(R.id.load_bar3);
            TextView tvPhone = (TextView) viewHolder.getView(R.id.tv_phone);
            TextView tvEmail = (TextView) viewHolder.getView(R.id.tv_email);
            TextView tvWebsite = (TextView) viewHolder.getView(R.id.tv_website);

            TextView tvLookAllPhone = (TextView) viewHolder.getView(R.id.tv_lock_all_phone);
            TextView tvLookAllEmail = (TextView) viewHolder.getView(R.id.tv_lock_all_email);
            TextView tvLookAllWebsite = (TextView) viewHolder.getView(R.id.tv_lock_all_website);

            // The "look all" links are hidden first so a re-bind in any state starts from a clean
            // row; only state 2 shows them again.
            tvLookAllPhone.setVisibility(View.GONE);
            tvLookAllEmail.setVisibility(View.GONE);
            tvLookAllWebsite.setVisibility(View.GONE);

            viewHolder.setText(tvPhone, company.getPhone());
            viewHolder.setText(tvEmail, company.getEmail());
            viewHolder.setText(tvWebsite, company.getWebsite());

            TextViewHelper.bindClickDialog(getContext(), tvWebsite, new LDialogBean().setcId(themeColor).setRightsType(36));

            tvPhone.setTextSize(14.0F);
            tvEmail.setTextSize(14.0F);
            tvWebsite.setTextSize(14.0F);

            tvPhone.setTextColor(CommonUtils.getColor2(R.color.textColor_333333));
            tvEmail.setTextColor(CommonUtils.getColor2(R.color.textColor_333333));
            tvWebsite.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_blue));

            viewHolder.setOnClickListener(R.id.view_goEmailDomainListFragment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMailSearch();
                }
            });

            View tvLockAll = viewHolder.getView(R.id.view_look_unlock);
            BlurryView blurView = (BlurryView) viewHolder.getView(R.id.view_customs_blurryView);
            View blurRootView = viewHolder.getView(R.id.ll_customs_blurryView);

            boolean isResolving = unlockState == 1;
            boolean isResolved = unlockState == 2;

            // Loading bars test the record's phone0, email0 and website fields, the same fields
            // requestDomainInfo checks to decide whether a search is needed.
            loadPhone.setVisibility(isResolving && TextUtils.isEmpty(company.getPhone0()) ? View.VISIBLE : View.GONE);
            loadEmail.setVisibility(isResolving && TextUtils.isEmpty(company.getEmail0()) ? View.VISIBLE : View.GONE);
            loadWebsite.setVisibility(isResolving && TextUtils.isEmpty(company.getWebsite()) ? View.VISIBLE : View.GONE);

            blurView.setVisibility(View.VISIBLE);
            tvLockAll.setVisibility(View.VISIBLE);
            if (isResolving) {
                tvLockAll.setVisibility(View.GONE);
                blurView.setVisibility(View.GONE);
                setLoadingText(tvPhone, company.getPhone());
                setLoadingText(tvEmail, company.getEmail());
                setLoadingText(tvWebsite, company.getWebsite());
            } else {
                tvLockAll.setVisibility(isResolved ? View.GONE : View.VISIBLE);
                blurView.setVisibility(isResolved ? View.GONE : View.VISIBLE);
                if (isResolved) {
                    tvLookAllPhone.setVisibility(View.GONE);
                    tvLookAllEmail.setVisibility(View.GONE);
                    tvLookAllWebsite.setVisibility(View.GONE);
                    // Safe to read because unlockState 2 is only set after domainInfo is assigned.
                    // The numbers come from list sizes, for example three telephone entries give
                    // the "look all 3" phone text.
                    if (domainInfo.getTel() != null && !domainInfo.getTel().isEmpty()) {
                        tvLookAllPhone.setVisibility(View.VISIBLE);
                        tvLookAllPhone.setText(BaseRecyclerAdapter.getString(R.string.look_all_n_phone, domainInfo.getTel().size()));
                        tvLookAllPhone.setOnClickListener(v -> openTelList(v));
                    }
                    if (domainInfo.getEmail() != null && !domainInfo.getEmail().isEmpty()) {
                        tvLookAllEmail.setVisibility(View.VISIBLE);
                        tvLookAllEmail.setText(BaseRecyclerAdapter.getString(R.string.look_all_n_email, domainInfo.getEmail().size()));
                        tvLookAllEmail.setOnClickListener(v -> openEmailList(v));
                    }
                    if (domainInfo.getDomain() != null && !domainInfo.getDomain().isEmpty()) {
                        tvLookAllWebsite.setVisibility(View.VISIBLE);
                        tvLookAllWebsite.setText(BaseRecyclerAdapter.getString(R.string.look_all_n_website, domainInfo.getDomain().size()));
                        tvLookAllWebsite.setOnClickListener(v -> openDomainList(v));
                    }
                } else {
                    // Posted so it runs after layout, when the container has its measured height;
                    // the blur is then resized to cover the whole block.
                    blurRootView.post(() -> adjustBlurHeight(blurView, blurRootView));
                    tvLockAll.setOnClickListener(v -> onUnlockClick(v));
                }
            }
        }

        /**
         * Fills the header with the country and role sentence, buy and sell counts, name,
         * description and address. The spacer height is set even before data arrives so the header
         * keeps its layout. The role is the supplier label for type 1 and the buyer label for
         * anything else.
         */
        public final void bindCompanyInfo(ViewHolder2 viewHolder, MyTypeBean myTypeBean, int pos) {
            ViewUtils.setSize(viewHolder.getView(R.id.view_top_divider_h), -1, scrollThreshold);
            if (firmInfo == null) return;
            TextView tvCountryNum = (TextView) viewHolder.getView(R.id.tv_country_num);
            String country = company.getCountry();
            String role = BaseRecyclerAdapter.getString(companyType == 1 ? R.string.supplier : R.string.buyer);
            String exportNum = "0";
            String importNum = "0";
            if (firmInfo != null) {
                importNum = firmInfo.getBuyCount();
                exportNum = firmInfo.getSellCount();
            }
            // Builds one sentence in which only the two counts use the theme colour; for example,
            // sell count 12 and buy count 5 show 12 as the export figure and 5 as the import
            // figure.
            TextViewHelper.setClickableBeans(tvCountryNum,
                    new TextColorBean(country + "的" + role + "，累计出口"),
                    new TextColorBean(exportNum, themeColor),
                    new TextColorBean("笔，进口"),
                    new TextColorBean(importNum, themeColor),
                    new TextColorBean("笔")
            );

            TextView tvDescribe = (TextView) viewHolder.getView(R.id.tv_describe);
            tvDescribe.setText(StringUtils.concatNonBlank(
                    company.getName(), "是一家", country + "的" + role, "，主营产品：", StringUtils.joinFirst(company.getScope(), 5)));

            viewHolder.setText(R.id.tv_name, StringUtils.capitalizeWordStarts(company.getName()));
            viewHolder.setText(R.id.tv_address_detail, StringUtils.concatNonBlank(BaseRecyclerAdapter.getString(R.string.address2) + company.getAddress()));
            viewHolder.getView(R.id.rtv_has_contact_way).setVisibility(company.isHasContactWay() ? View.VISIBLE : View.GONE);
            viewHolder.setOnClickListener(R.id.rtv_goEmailDomain, view -> onDomainEmailClick(view));
        }

        private void onDomainEmailClick(View view) {
            openMailSearch();
        }

        /**
         * Fills a nested list with three empty placeholder items and links "look details" to the
         * contact screen; no real contact data is passed.
         */
        public final void bindContactList(ViewHolder2 viewHolder, SocialBean social, int pos) {
            viewHolder.setOnClickListener(R.id.tv_look_details, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivitySimple(getContext(), CustomsFirmContactActivity.class);
                }
            });
            List<MyTypeBean> contactDatas = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                contactDatas.add(new MyTypeBean());
            }
            PlaceholderAdapter contactAdapter = new PlaceholderAdapter(getContext(), contactDatas);
            RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rv_item);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerUtil.addDivider(rv, 1, R.color.color_0A000000);
            rv.setAdapter(contactAdapter);
        }

        /**
         * Shows five icons in a fixed order (Facebook, Twitter, LinkedIn, Instagram, YouTube) from
         * the social lookup. Only when that lookup has no links and the domain search has finished
         * with results are they replaced by the domain links, together with a "look all" button
         * and a tap handler.
         */
        public final void bindSocialLinks(ViewHolder2 viewHolder, SocialBean socialBean, int pos) {
            if (socialBean == null) socialBean = new SocialBean();
            boolean isResolving = unlockState == 1;
            boolean isResolved = unlockState == 2;
            List<MyTypeBean> socialDatas = new ArrayList<>();
            BaseRecyclerAdapter socialAdapter = new SocialIconAdapter2(getContext(), socialDatas, rightsType);
            RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rv_social);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rv.setAdapter(socialAdapter);
            RecyclerUtil.addSpace(rv, 12, R.color.transparent, 0, 0);
            socialDatas.clear();
            socialDatas.add(SocialIconAdapter2.createItem("fbUrl", socialBean.getFbUrl()));
            socialDatas.add(SocialIconAdapter2.createItem("ttUrl", socialBean.getTtUrl()));
            socialDatas.add(SocialIconAdapter2.createItem("liUrl", socialBean.getLiUrl()));
            socialDatas.add(SocialIconAdapter2.createItem("isUrl", socialBean.getIsUrl()));
            socialDatas.add(SocialIconAdapter2.createItem("ytUrl", socialBean.getYtUrl()));
            socialAdapter.refresh();

            View loadSocial = viewHolder.getView(R.id.load_bar4);
            View lookAllSocial = viewHolder.getView(R.id.tv_lock_all_social);
            loadSocial.setVisibility(View.GONE);
            lookAllSocial.setVisibility(View.GONE);
            // Links from the social lookup take priority; once it has any, the loading bar and the
            // domain fallback are both skipped.
            if (socialBean.has()) return;
            loadSocial.setVisibility(isResolving ? View.VISIBLE : View.GONE);

            if (!isResolved || !domainInfo.isHas()) {
                return;
            }

            lookAllSocial.setVisibility(View.VISIBLE);
            lookAllSocial.setOnClickListener(v -> onSocialUnlockClick(v));
            socialDatas.clear();
            socialDatas.add(SocialIconAdapter2.createItem("fbUrl", OnlineSocialBean.getSocialUrl(domainInfo.getFacebook())));
            socialDatas.add(SocialIconAdapter2.createItem("ttUrl", OnlineSocialBean.getSocialUrl(domainInfo.getTwitter())));
            socialDatas.add(SocialIconAdapter2.createItem("liUrl", OnlineSocialBean.getSocialUrl(domainInfo.getLinkedin())));
            socialDatas.add(SocialIconAdapter2.createItem("isUrl", OnlineSocialBean.getSocialUrl(domainInfo.getInstagram())));
            socialDatas.add(SocialIconAdapter2.createItem("ytUrl", OnlineSocialBean.getSocialUrl(domainInfo.getYoutube())));
            socialAdapter.refresh();
            socialAdapter.itemCallback = new Callbacks.ObjectIndexCallback() {
                @Override
                public void accept(Object data, int index) {
                    List<OnlineSocialBean> socialList = null;
                    String socialName = null;
                    // Index follows the icon order added above, so it picks the matching domain
                    // list; an index outside 0 to 4 leaves the list null and the tap does nothing.
                    if (index == 0) {
                        socialList = domainInfo.getFacebook();
                        socialName = "Facebook";
                    } else if (index == 1) {
                        socialList = domainInfo.getTwitter();
                        socialName = "Twitter";
                    } else if (index == 2) {
                        socialList = domainInfo.getLinkedin();
                        socialName = "Linkedin";
                    } else if (index == 3) {
                        socialList = domainInfo.getInstagram();
                        socialName = "Instagram";
                    } else if (index == 4) {
                        socialList = domainInfo.getYoutube();
                        socialName = "Youtube";
                    }
                    if (socialList == null || socialList.isEmpty()) {
                        return;
                    }
                    // A single link opens directly through the rights-checked URL dialog; two or
                    // more open a list dialog with the network's name as its title.
                    if (socialList.size() == 1) {
                        DialogHelper.openRightsUrl(getActivity(), new LDialogBean().setUrl(socialList.get(0).getSocialText())
                                .setcId(themeColor).setRightsType(Customs2FirmDetailsActivity.this.rightsType));
                    } else {
                        new SocialListDialog(getContext(), socialName, socialList);
                    }
                }
            };
        }

        /**
         * Shows the recent trade records of one direction with a switch. When the switch is
         * unselected the import-side records are shown, when selected the export-side ones.
         * Nothing below the switch is bound until that side's request has returned.
         */
        public final void bindTradeList(ViewHolder2 viewHolder, MyTypeBean myTypeBean, int pos) {
            LinearLayout llSwitch = (LinearLayout) viewHolder.getView(R.id.ll_switch);
            // Toggling the switch only stores the new state in the row bean and re-binds all rows;
            // the list shown is then chosen again from that state.
            CommonUtils.setupPanel(getContext(), llSwitch, myTypeBean.isSelect(), checked -> {
                myTypeBean.setSelect(checked);
                refreshView();
            });
            boolean isExport = !myTypeBean.isSelect();
            List<Customs2TradeInfoBean> tradeList = isExport ? importTrades : exportTrades;
            if (tradeList == null) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_item);
            TradeInfoAdapter tradeAdapter = new TradeInfoAdapter(getContext(), tradeList);
            tradeAdapter.highlightCompany = true;
            tradeAdapter.companyId = companyId;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(tradeAdapter);
            View noDataView = viewHolder.getView(R.id.view_no_data);
            boolean hasData = tradeList.size() > 0;
            noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);

            TextView tvLookAll = (TextView) viewHolder.getView(R.id.tv_look_all);
            if (hasData) {
                tvLookAll.setVisibility(View.VISIBLE);
                // The count shown is the server total, not the number of rows on screen; for
                // example, 20 rows shown with a total of 350 gives a count of 350.
                tvLookAll.setText("共" + (isExport ? importTotal : exportTotal) + "条数据，查看全部提关单数据");
                tvLookAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LastActivityBean bean = new LastActivityBean();
                        bean.setTitle(BaseRecyclerAdapter.getString(R.string.title_Customs_declaration_data));
                        bean.setId(companyId);
                        bean.setType(companyType);
                        // Passes the switch state to the full list screen, so it opens on the same
                        // side as this row.
                        bean.setB(!isExport);
                        bean.setcName(TradeListFragment.class);
                        ActivityNavigator.startActivityWithBean(getContext(), OneFragmentActivityCustoms2.class, bean);
                    }
                });
            } else {
                tvLookAll.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the monthly trend chart, series tabs and a short monthly list for one direction.
         * The unselected switch shows the import-side layout and the selected one the export side.
         * It builds the tab beans through bindTrendChart and then charts the tab marked selected.
         */
        public final void bindTradeChart(ViewHolder2 viewHolder, MyTypeBean myTypeBean, int pos) {
            LinearLayout llSwitch = (LinearLayout) viewHolder.getView(R.id.ll_switch);
            CommonUtils.setupPanel(getContext(), llSwitch, myTypeBean.isSelect(), checked -> {
                myTypeBean.setSelect(checked);
                refreshView();
            });
            boolean isExport = !myTypeBean.isSelect();
            boolean isImport = !isExport;

            View llTrade1 = viewHolder.getView(R.id.ll_trade1);
            View llTrade2 = viewHolder.getView(R.id.ll_trade2);
            llTrade1.setVisibility(isExport ? View.VISIBLE : View.GONE);
            llTrade2.setVisibility(isImport ? View.VISIBLE : View.GONE);

            BarTradeMarketView barTradeMarketView1 = (BarTradeMarketView) viewHolder.getView(R.id.bar_trade1);
            BarTradeMarketView barTradeMarketView2 = (BarTradeMarketView) viewHolder.getView(R.id.bar_trade2);
            TextView tvTradeText1 = (TextView) viewHolder.getView(R.id.tv_trade_text1);
            TextView tvTradeText2 = (TextView) viewHolder.getView(R.id.tv_trade_text2);
            RecyclerView rvTradeNum1 = (RecyclerView) viewHolder.getView(R.id.rv_trade_num1);
            RecyclerView rvTradeNum2 = (RecyclerView) viewHolder.getView(R.id.rv_trade_num2);

            View llLv1 = viewHolder.getView(R.id.ll_lv1);
            View llLv2 = viewHolder.getView(R.id.ll_lv2);
            RecyclerView rv1 = (RecyclerView) viewHolder.getView(R.id.rv1);
            RecyclerView rv2 = (RecyclerView) viewHolder.getView(R.id.rv2);

            if (isExport) {
                if (importTrends != null) {
                    bindTrendChart(true, myTypeBean, barTradeMarketView1, rvTradeNum1);
                }
                // Returns early when no tab beans were built, which happens when the trend list is
                // empty or has not arrived; the tab and chart section then stays hidden.
                if (importTrendTabs == null || importTrendTabs.size() <= 0) {
                    llLv1.setVisibility(View.GONE);
                    return;
                }
                // If no tab is marked selected, index 0 is charted, but the label keeps its
                // previous text because it is set only for a selected tab.
                int index = 0;
                for (int i = 0; i < importTrendTabs.size(); i++) {
                    if (importTrendTabs.get(i).isSelect()) {
                        index = i;
                        tvTradeText1.setText(importTrendTabs.get(i).getText());
                        break;
                    }
                }
                barTradeMarketView1.setDataList((List) importTrendTabs.get(index).getObject());
                llLv1.setVisibility(View.VISIBLE);
                // Takes up to three records from the end of the list, in reverse; for example, six
                // months give the records at indexes 5, 4 and 3 in that order. The export branch
                // below passes the full list instead.
                List<Customs2FirmTrendsBean> last3 = new ArrayList<>();
                for (int i = importTrends.size() - 1; i >= 0; i--) {
                    if (last3.size() < 3) {
                        last3.add(importTrends.get(i));
                    }
                }
                TrendAdapter adapter1 = new TrendAdapter(getContext(), last3);
                rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                rv1.setAdapter(adapter1);
            } else {
                if (exportTrends != null) {
                    bindTrendChart(false, myTypeBean, barTradeMarketView2, rvTradeNum2);
                }
                if (exportTrendTabs == null || exportTrendTabs.size() <= 0) {
                    llLv2.setVisibility(View.GONE);
                    return;
                }
                int index = 0;
                for (int i = 0; i < exportTrendTabs.size(); i++) {
                    if (exportTrendTabs.get(i).isSelect()) {
                        index = i;
                        tvTradeText2.setText(exportTrendTabs.get(i).getText());
                        break;
                    }
                }
                barTradeMarketView2.setDataList((List) exportTrendTabs.get(index).getObject());
                llLv2.setVisibility(View.VISIBLE);
                TrendAdapter adapter2 = new TrendAdapter(getContext(), exportTrends);
                rv2.setLayoutManager(new LinearLayoutManager(getContext()));
                rv2.setAdapter(adapter2);
            }
        }

        /**
         * Turns one trend list into three tab beans, one each for trade count, quantity and
         * weight. Each bean holds one bar per month and the series total truncated to a whole
         * number. The tab whose index equals the row bean's stored index is selected, and tapping
         * a tab stores the new index and re-binds.
         */
        public final void bindTrendChart(boolean isImport, final MyTypeBean myTypeBean, BarTradeMarketView marketView, RecyclerView recyclerView) {
            List<Customs2FirmTrendsBean> trendList = isImport ? importTrends : exportTrends;
            if (trendList == null) {
                return;
            }
            List<MyTypeBean> tabBeanList;
            if (isImport) {
                if (importTrendTabs == null) {
                    importTrendTabs = new ArrayList<>();
                }
                tabBeanList = importTrendTabs;
            } else {
                if (exportTrendTabs == null) {
                    exportTrendTabs = new ArrayList<>();
                }
                tabBeanList = exportTrendTabs;
            }
            // The tab list is shared with bindTradeChart, so it is cleared and rebuilt on every
            // bind instead of being appended to.
            tabBeanList.clear();
            if (trendList.size() > 0) {

                final String[] tabTitles = {
                        BaseRecyclerAdapter.getString(R.string.num_tab_deal),
                        "交易数量",
                        "交易重量"
                };

                List<String> monthTexts = new ArrayList<>();
                List<ArrayList<Double>> allDataLists = new ArrayList<>();
                ArrayList<Double> tradeCounts = new ArrayList<>();
                ArrayList<Double> quantities = new ArrayList<>();
                ArrayList<Double> weights = new ArrayList<>();

                for (int i = 0; i < trendList.size(); i++) {
                    Customs2FirmTrendsBean trend = trendList.get(i);
                    double tradeCount = CommonUtils.toDouble(trend.getTradeCount());
                    double quantity = CommonUtils.toDouble(trend.getQuantity());
                    double weight = CommonUtils.toDouble(trend.getWeight());
                    tradeCounts.add(tradeCount);
                    quantities.add(quantity);
                    weights.add(weight);
                    monthTexts.add(trend.getMonthText());
                }
                allDataLists.add(tradeCounts);
                allDataLists.add(quantities);
                allDataLists.add(weights);

                for (int index = 0; index < 3; index++) {
                    MyTypeBean tabBean = new MyTypeBean(tabTitles[index]);
                    List<BarItem> barKeyValueList = new ArrayList<>();
                    double total = 0;
                    ArrayList<Double> values = allDataLists.get(index);
                    for (int k = 0; k < values.size(); k++) {
                        double value = values.get(k);
                        // The total is a plain sum, for example counts 2, 3 and 5 give 10, which
                        // is stored as the tab's time value.
                        total += value;
                        barKeyValueList.add(new BarItem(value, CommonUtils.getColor2(R.color.my_theme_color_customs)).setLabel(monthTexts.get(k)));
                    }
                    // The row bean's index starts at whatever MyTypeBean defaults to and is set by
                    // tab taps; if it matches none of 0 to 2, no tab is selected.
                    tabBean.setSelect(index == myTypeBean.getIndex());
                    tabBean.setTime((long) total);
                    tabBean.setObject(barKeyValueList);
                    tabBeanList.add(tabBean);
                }
                // Sets as many visible bars as there are months.
                marketView.visibleBars = monthTexts.size();
            }

            TradeTabAdapter trendTabAdapter = new TradeTabAdapter(getContext(), tabBeanList, (data, index) -> {
                myTypeBean.setIndex(index);
                refreshView();
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(trendTabAdapter);
        }

        private void onSocialUnlockClick(View view) {
            openContactList(4);
        }

        /**
         * Without rights, it marks the unlock as pending and opens the rights flow; the unlock
         * resumes in refreshRights after rights arrive. With rights, it shows the resolving state
         * right away and starts the domain search.
         */
        private void onUnlockClick(View view) {
            if (noRights) {
                pendingUnlock = true;
                handleUserRights(userRights);
            } else {
                unlockState = 1;
                refreshView();
                requestDomainInfo(true);
            }
        }

        /**
         * Sets the blur height to the container's measured height so the cover spans every contact
         * field.
         */
        public static void adjustBlurHeight(BlurryView blurView, View blurRootView) {
            int blurHeight = blurRootView.getHeight();
            ViewUtils.setSize(blurView, -1, blurHeight);
        }

        private void openTelList(View view) {
            openContactList(1);
        }

        private void openEmailList(View view) {
            openContactList(2);
        }

        private void openDomainList(View view) {
            openContactList(3);
        }

        /**
         * Binds one ranking row. Its tab index is the row position minus four (three top tabs plus
         * the header), so row 4 is index 0 and row 8 is index 4. Here a selected switch shows the
         * export-side entries and the end-time total, and an unselected one shows the import side
         * and the start-time total.
         */
        public final void bindProductList(ViewHolder2 viewHolder, final MyTypeBean myTypeBean, int pos) {
            int tabIndex = pos - TOP_TAB_NAMES.length - 1;
            LinearLayout llSwitch = (LinearLayout) viewHolder.getView(R.id.ll_switch);
            CommonUtils.setupPanel(getContext(), llSwitch, myTypeBean.isSelect(), checked -> {
                myTypeBean.setSelect(checked);
                refreshView();
            });
            boolean isExport = myTypeBean.isSelect();
            View llNoData = viewHolder.getView(R.id.ll_no_data);

            viewHolder.setText(R.id.tv_tab, DETAIL_TAB_NAMES[tabIndex]);
            viewHolder.setText(R.id.tv_item_name, DETAIL_ITEM_NAMES[tabIndex]);
            List<MyTypeBean> dataList = isExport ? exportSectionLists.get(tabIndex) : importSectionLists.get(tabIndex);
            BaseRecyclerAdapter<MyTypeBean> productAdapter = new CustomsTradeTypeAdapter(getContext(), dataList, tabIndex, company, companyType);
            RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
            recyclerView.setAdapter(productAdapter);

            TextView tvLookAll = (TextView) viewHolder.getView(R.id.tv_look_all);
            // Decides from the adapter's items, which are the at most three entries kept by the
            // rank loader; an empty list shows the "no data" text naming the tab.
            boolean hasData = productAdapter.getItems().size() > 0;
            llNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);

            if (hasData) {
                tvLookAll.setVisibility(View.VISIBLE);
                // The count is the server total stored by the rank loader, not the three entries
                // shown; for example, a total of 47 is shown while only three partners are listed.
                tvLookAll.setText("共" + (isExport ? myTypeBean.getEndTime() : myTypeBean.getStartTime()) + "条数据，查看全部" + DETAIL_TAB_NAMES[tabIndex]);
                tvLookAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LastActivityBean bean = new LastActivityBean();
                        bean.setTitle(DETAIL_TAB_NAMES[tabIndex]);
                        bean.setI(tabIndex);
                        bean.setBean(company);
                        bean.setB(isExport);
                        // The full list screen receives the tab index, the company bean and the
                        // switch state, so it opens on the same ranking and side.
                        ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsListActivity.class, bean);
                    }
                });
            } else {
                tvLookAll.setVisibility(View.GONE);
                viewHolder.setText(R.id.tv_no_data, "暂无" + DETAIL_TAB_NAMES[tabIndex] + "数据");
            }

            bindDivider(viewHolder, pos);
        }
    }

    /**
     * Opens the contact list screen with one kind of domain result: 1 telephones, 2 emails, 3
     * domains, 4 social links. A missing domainInfo or an unknown type still opens the screen,
     * with an empty list.
     */
    public final void openContactList(int type) {
        List<MyTypeBean> listBeans = new ArrayList<>();
        if (domainInfo != null) {
            List<OnlineSocialBean> sources = null;
            switch (type) {
                case 1:
                    sources = domainInfo.getTel();
                    break;
                case 2:
                    sources = domainInfo.getEmail();
                    break;
                case 3:
                    sources = domainInfo.getDomain();
                    break;
                case 4:
                    sources = domainInfo.getSocial();
                    break;
            }
            if (sources != null) {
                for (OnlineSocialBean item : sources) {
                    listBeans.add(new MyTypeBean().setObject(item));
                }
            }
        }
        startActivityWithLastBean(CustomsContactListActivity.class,
                new LastActivityBean().setMyTypeBeans(listBeans).setType(type));
    }

    /**
     * Opens the trade details screen for this company, passing the given type through unchanged.
     */
    public void openTradeDetails(int type) {
        LastActivityBean bean = new LastActivityBean();
        bean.setType(type);
        bean.setId(companyId);
        ActivityNavigator.startActivityWithBean(getContext(), CustomsFirmTradeDetailsActivity.class, bean);
    }

    /**
     * Runs the API cost check with code 4 and then opens the mail search. The callback's granted
     * flag is passed on but not tested before the screen opens.
     */
    public final void openMailSearch() {
        AccountUtils.checkApiCost(4, getContext(), "", granted -> openIntelligentMailSearch(granted));
    }

    /**
     * Opens the fragment host on the email domain search, prefilled with the company name; this
     * reads company, so the company must already be loaded.
     */
    private void openIntelligentMailSearch(boolean granted) {
        LastActivityBean bean = new LastActivityBean();
        bean.setS(company.getName());
        bean.setTitle(BaseActivity.getStringRes(R.string.title_intelligent_mail_search));
        bean.setcName(EmailDomainFragment.class);
        ActivityNavigator.startActivityWithBean(getContext(), OneFragmentActivityCustoms2.class, bean);
    }

}
