/*
 * Builds a company detail page from customs trade data, shown as one vertical list of sections
 * with a sticky, horizontally scrolling tab strip that follows the scroll position. On start the
 * page reads the company id, checks the user's rights, then fetches the company record. Only once
 * that record arrives are the sections built and fifteen follow-up requests fired for counts,
 * favorite state, monthly trends, trade lists and five ranked breakdowns, each for an export and
 * an import direction. Every callback stores its result in activity fields and refreshes the
 * shared adapter, whose inner bind methods read those fields. Contact details stay blurred until
 * the user unlocks them, which runs a polling domain search whose progress is held in
 * contactState.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs3;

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
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.other.BlurryView;
import com.ralrevex.view.rv.StickyTopicItemLayoutManager;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SocialBean;
import com.xs.cross.telsato.bean.home.search.SocialBean3;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmListBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmTrendsBean;
import com.xs.cross.telsato.bean.home.search.customs2.DomainV2Bean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmBaseCountBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmCountryBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmHsCodeBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmInfoBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmPartnerBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmPortBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmProductBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeInfoBean;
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
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsListActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.CustomsContactListActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.CustomsFirmContactActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.OneFragmentActivityCustoms2;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionTypes;
import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.BaseDetailAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.ClientSendView;
import unnamed.ContactActionsView;
import unnamed.ContactSaver;
import unnamed.CountFormatter;
import unnamed.CrmClientUtils;
import unnamed.CustomsTradeTypeAdapter;
import unnamed.DateUtils;
import unnamed.Customs3TradeListFragment;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.PermissionUtils;
import unnamed.PlaceholderAdapter;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.SocialIconAdapter2;
import unnamed.SocialMediaHelper;
import unnamed.StringUtils;
import unnamed.TabMenuAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.TradeInfoAdapter;
import unnamed.TradeTabAdapter;
import unnamed.TrendAdapter;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

/**
 * onClick reacts only to the second right icon; all list content is drawn by the inner
 * DetailAdapter from the activity's fields.
 */
public class Customs3FirmDetailsActivity extends BaseActivity implements View.OnClickListener {

    public DetailAdapter adapter;
    /**
     * Vertical layout manager of the main list; initRecycler gives it stickyOffset as its offset.
     */
    public StickyTopicItemLayoutManager stickyLayoutManager;
    public RecyclerView contentRecycler;
    public ImageView rightIcon2;
    public ImageView rightIcon5;
    public RecyclerView tabRecycler;
    public StickyTopicItemLayoutManager tabLayoutManager;
    /**
     * Title bar container whose alpha follows the scroll; topImage is shown only while this bar is
     * not fully opaque.
     */
    public View titleBarView;
    public View topImage;
    /**
     * Height of the header's top spacer, 10 dp plus the title bar height; bindDescription gives
     * the spacer this height.
     */
    public int topHeight;
    /**
     * Offset at which the list's sticky header sits, the title bar plus 50 dp. The scroll listener
     * also counts a first row whose bottom is at or above this line as already scrolled past.
     */
    public int stickyOffset = MyApp.getTitleBarHeight() + ViewUtils.dpToPx(50.0f);
    /**
     * Scroll needed for the title bar to become fully opaque. initView sets it to topHeight minus
     * the title bar height, so it works out to the 10 dp alone.
     */
    public int scrollDistance;
    /**
     * Running sum of every dy reported to the scroll listener, used as the distance scrolled from
     * the top.
     */
    public int scrollOffset;
    public TabMenuAdapter tabAdapter;
    /**
     * Eight tab entries, the three top titles followed by the five data titles. Tab index i
     * matches list position i + 1, because position 0 is the header section.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * Backing list of the detail adapter. It stays empty until rebuildSections fills it with four
     * fixed sections and one list section per data tab.
     */
    public List<MyTypeBean> sectionItems = new ArrayList<>();
    /**
     * List position of the first per-tab data section. rebuildSections sets it to 4, so data tab k
     * sits at position 4 + k.
     */
    public int sectionOffset = 0;
    /**
     * One list per data tab, each holding up to three ranked rows, indexed like dataTabTitles. The
     * load methods fill them and bindCustomsData reads them.
     */
    public List<List<MyTypeBean>> exportSubLists = new ArrayList<>();
    public List<List<MyTypeBean>> importSubLists = new ArrayList<>();
    /**
     * View type codes, used both as MyTypeBean types in sectionItems and as keys in
     * viewTypeLayouts; the value 4 is not used.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_TRADE = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_IMPORT_EXPORT = 3;
    public static final int TYPE_TRADE_TYPE_LIST = 5;
    public static final String[] topTabTitles = {"贸易概览", "联系方式", "进出口数据"};
    /**
     * Titles of the five per-tab data sections, in the order of the listPosition values 0 to 4
     * that loadAllData passes to the loaders.
     */
    public static final String[] dataTabTitles = {"贸易伙伴", "HS编码", "采供产品", "贸易区域", "港口统计"};
    /**
     * Column header for each data tab, indexed the same way as dataTabTitles.
     */
    public static final String[] dataItemTitles = {"公司名称", "HS编码", "商品名称", "区域名称", "港口名称"};

    public String companyId;
    /**
     * Latest detail response; company is taken from it whenever it is non-null.
     */
    public Customs3FirmInfoBean firmInfo;
    public Customs3FirmInfoBean.CompanyBean company;
    /**
     * 1 marks a supplier and any other value is shown as a buyer; initView turns a missing 0 into
     * 2.
     */
    public int companyType;
    public boolean isSupplier;
    public final int fixedSectionCount = 3;
    /**
     * Trade record previews per direction. They are null until loaded, and bindTradeList then
     * draws nothing.
     */
    public List<Customs3TradeInfoBean> exportTrades;
    public List<Customs3TradeInfoBean> importTrades;
    /**
     * Monthly trends per direction after fillMonthTrends; bindTrade builds charts only once they
     * are set.
     */
    public List<Customs2FirmTrendsBean> exportTrends;
    public List<Customs2FirmTrendsBean> importTrends;
    /**
     * Metric tabs built by bindTrendCharts; each item carries its bar list as its object and the
     * metric's total in its time field.
     */
    public List<MyTypeBean> exportTradeTabs;
    public List<MyTypeBean> importTradeTabs;
    /**
     * Trade counts from the base-count request, kept as strings. bindDescription passes them
     * through CommonUtils.nullToZero before showing them.
     */
    public String exportCount;
    public String importCount;
    /**
     * Total hits of the export and import trade lists, shown in the footer of the trade-list
     * section.
     */
    public long exportTotal;
    public long importTotal;
    /**
     * True while a smooth scroll started by a tab tap is settling; while it is set the scroll
     * listener skips its tab syncing.
     */
    public boolean isTouchScrolling;
    /**
     * Set by rebuildSections from whether the company's phone and email are non-empty.
     */
    public boolean hasPhone;
    public boolean hasEmail;
    /**
     * Result of the domain search. It stays null until a successful response, and until then
     * openContactList sends an empty list.
     */
    public DomainV2Bean domainInfo;
    public Customs2FirmListBean firmListBean;
    /**
     * Set when the user taps unlock without rights. After rights are fetched again and found
     * present, onRightsChecked moves contactState to 1, so the following detail load starts the
     * search.
     */
    public boolean pendingUnlock;
    /**
     * Recomputed on every rights check as the inverse of holding right 17.
     */
    public boolean loading;// 无权限时模糊显示联系方式
    /**
     * When true, each ranked row's percentage is parsed, capped at 100 and reformatted; when
     * false, the server text is used with a percent sign appended.
     */
    public boolean clampPercent = true;

    /**
     * Progress of the contact search: 0 not started, 1 searching, 2 finished. bindHeader and
     * bindSocial choose what to show from it, and loadFirmDetail restarts the search when it is 1.
     */
    public int contactState = 0;
    /**
     * Pairs of view type and row layout, handed to BaseDetailAdapter so each section type gets its
     * own layout.
     */
    public int[][] viewTypeLayouts = {
            {TYPE_HEAD, R.layout.item_customs_firm_head},
            {TYPE_TRADE, R.layout.item_customs_firm_trade},
            {TYPE_CONTACT, R.layout.item_customs_firm_contact},
            {TYPE_IMPORT_EXPORT, R.layout.item_customs_firm_import_and_export},
            {TYPE_TRADE_TYPE_LIST, R.layout.item_customs_firm_trade_type_list},
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs2_firm_details;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_firm_details);
        getWaitSendView(true);
        retryCount = 36;
        themeColor = R.color.my_theme_color_customs;
        // The company id and type come from the passed LastActivityBean when there is one,
        // otherwise from a Customs2FirmListBean extra. With neither, companyId stays null and the
        // validity check below closes the page.
        if (lastActivityBean != null) {
            companyId = lastActivityBean.getId();
            companyType = lastActivityBean.getType();
        } else {
            Serializable bean = getBeanExtra();
            if (bean instanceof Customs2FirmListBean) {
                firmListBean = (Customs2FirmListBean) bean;
                companyId = firmListBean.getId();
                companyType = firmListBean.getCompanyType();
            }
        }
        // A type of 0 means none was supplied. It falls back to 2, so the page is treated as a
        // buyer and isSupplier is false.
        if (companyType == 0) {
            companyType = 2;
        }
        isSupplier = companyType == 1;
        topImage = findViewById(R.id.img_top);
        // Example: with a 56 px title bar and 10 dp equal to 30 px, topHeight is 86 px and
        // scrollDistance is 30 px.
        topHeight = ViewUtils.dpToPx(10.0f) + MyApp.getTitleBarHeight();
        scrollDistance = topHeight - MyApp.getTitleBarHeight();

        // Toasts and finishes before any list is built or request is sent, so nothing below runs
        // for an invalid id.
        if (!SelectOptionUtils.isValidValue(companyId)) {
            ToastUtils.showShort("暂无公司详情");
            finish();
            return;
        }

        rightIcon5 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        CrmClientUtils.hideViews(rightIcon5, rightIcon2);
        // The list must be built before loadRights, because the callback chain reaches
        // rebuildSections, which calls adapter.refresh() without a null check.
        initRecycler();
        loadRights();
        // Re-runs the rights check after a payment; that check in turn reloads the whole company
        // detail.
        observePayOk(this::loadRights);
        showContactMenu();
    }

    /**
     * Guards against a refresh arriving when the adapter has not been created yet.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Fetches right 17 and hands it to onRightsChecked; every rights check ends by reloading the
     * company detail.
     */
    public final void loadRights() {
        showLoadingDialogWithCount(1);
        AccountUtils.fetchRightsWithCallback(17, getContext(), rightsBean -> onRightsChecked(17, rightsBean));
    }

    /**
     * Stores the rights for later prompts and derives loading from them. If an unlock was pending
     * and the right is now held, contactState becomes 1, and loadFirmDetail reads that to start
     * the domain search once the company arrives.
     */
    private void onRightsChecked(int rightType, UserRightsBean rightsBean) {
        userRights = rightsBean;
        loading = !AccountUtils.hasRights(rightType, rightsBean);
        if (pendingUnlock && AccountUtils.hasRights(rightType, userRights)) {
            contactState = 1;
        }
        Base0Activity.logMessage("是否模糊：" + loading);
        loadFirmDetail(companyId);
    }

    /**
     * Opens the intelligent mail screen with the company name. company must already be loaded,
     * since getName is called on it directly.
     */
    public final void callCompany() {
        ActivityNavigator.openIntelligentMail(getContext(), company.getName(), true);
    }

    /**
     * Builds the bottom contact bar. Its checks run in order: company loaded, then rights held
     * (otherwise the rights prompt), then contacts unlocked (otherwise a hint and a scroll to the
     * contact section), and only then the chosen action.
     */
    public final void showContactMenu() {
        ClientSendView sendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isMail, String type) {
                if (company == null) {
                    ToastUtils.showResId(R.string.err_data_retry);
                    return;
                }
                if (loading) {
                    handleUserRights(userRights);
                    return;
                }
                if (!isContactUnlocked()) {
                    return;
                }
                // Call saves the company as a contact, the type accepted by isPhoneNumber opens
                // adding the firm as a client, SMS and WhatsApp send to the phone entries, and
                // mail sends to the email entries.
                if (ActionTypes.isCall(type)) {
                    requestCallPermission(company.getName(), company.getPhone());
                } else if (isPhoneNumber(type)) {
                    ActivityNavigator.openAddClientFirmByPlatform(getContext(), company.getCompanyId(), 2);
                } else if (ActionTypes.isSms(type) || ActionTypes.isWhatsApp(type)) {
                    sendContactRequest(company, true, ActionTypes.isWhatsApp(type));
                } else if (ActionTypes.isMail(type)) {
                    sendContactRequest(company, false, false);
                }
            }
        };
        // retryCount, set to 36 in initView, is reused here as the permission code and elsewhere
        // as the rights type for ContactActionsView and SocialIconAdapter2.
        sendView.setPermissionCode(retryCount);
        sendView.resetTypesWithUnfold();
        sendView.bindViews();
    }

    /**
     * Asks for the contacts permissions with an explanation dialog. Only when the callback reports
     * 1 does it save the given name and phone as a contact.
     */
    public void requestCallPermission(String name, String phone) {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_book_t, R.string.permission_book_c, new Callbacks.IndexCallback() {
            @Override
            public void accept(int object) {
                if (object == 1) {
                    ContactSaver.save(name, phone, true);
                }
            }
        }, PermissionUtils.getContactsPermissions());
    }

    /**
     * Sets up the transparent title bar, then the main list with its sticky layout manager and
     * section dividers, then the scroll listener that fades the title and syncs the tabs, and
     * finally the tab strip.
     */
    public final void initRecycler() {
        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        titleBarView = findViewById(R.id.ll_all_title);
        // The title bar starts invisible; the scroll listener raises its alpha as the header
        // scrolls away.
        titleBarView.setAlpha(0);
        View statusView = findViewById(R.id.status_bar2);
        ViewUtils.setSize(statusView, -1, MyApp.getStatusBarHeight());

        adapter = new DetailAdapter(getContext(), sectionItems);
        stickyLayoutManager = new StickyTopicItemLayoutManager(getContext());
        stickyLayoutManager.setOffset(stickyOffset);
        contentRecycler = findViewById(R.id.rv);
        contentRecycler.setLayoutManager(stickyLayoutManager);
        RecyclerUtil.addDivider(contentRecycler, 10, R.color.color_f9f9f9);
        contentRecycler.setAdapter(adapter);
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha comes from CommonUtils.calcRatio of the running offset and scrollDistance.
                // At 0.5 or more the status bar switches to dark icons, and only at full opacity
                // is the tab strip shown and the top image hidden.
                scrollOffset += dy;
                float alpha = CommonUtils.calcRatio(scrollOffset, scrollDistance);
                titleBarView.setAlpha(alpha);
                boolean bl = alpha >= 0.5f;
                if (bl) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
                tabRecycler.setVisibility(alpha >= 1 ? View.VISIBLE : View.GONE);
                topImage.setVisibility(alpha < 1 ? View.VISIBLE : View.GONE);

                // State 2 is RecyclerView's settling state. While a tab-started scroll settles,
                // the tapped tab stays selected; the flag clears on the first frame that reports
                // no movement.
                if (recyclerView.getScrollState() == 2 && isTouchScrolling) {
                    if (Math.abs(dy) == 0) {
                        isTouchScrolling = false;
                    }
                    return;
                } else {
                    // Maps the first visible row to a tab: its position, plus one if its bottom is
                    // at or above stickyOffset, minus one for the header, floored at 0. Example:
                    // position 3 with its bottom below the line gives tab 2; the same row tucked
                    // under the line gives tab 3.
                    View firstVisibleViewInRecyclerView = contentRecycler.getChildAt(0);
                    if (firstVisibleViewInRecyclerView == null) {
                        return;
                    }
                    int sectionIndex = stickyLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleViewInRecyclerView.getBottom() <= stickyOffset) {
                        sectionIndex++;
                    }
                    sectionIndex--;
                    if (sectionIndex < 0) {
                        sectionIndex = 0;
                    }
                    if (tabAdapter != null) {
                        tabAdapter.selectItem(sectionIndex);
                    }
                    scrollTabTo(sectionIndex);
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
            }
        });
        initTabs();
    }

    /**
     * Creates the eight tab items with only the first selected. A tap cancels any gesture in the
     * list, marks the scroll as tab-driven so the listener leaves the selection alone, and
     * smooth-scrolls to position + 1, so tab 0 lands on the trade section rather than the header.
     */
    public final void initTabs() {
        for (int i = 0; i < topTabTitles.length; i++) {
            tabItems.add(new MyTypeBean(topTabTitles[i]).setSelect(i == 0));
        }
        for (int i = 0; i < dataTabTitles.length; i++) {
            tabItems.add(new MyTypeBean(dataTabTitles[i]));
        }

        tabAdapter = new TabMenuAdapter(getContext(), tabItems, position -> {
            isTouchScrolling = true;
            contentRecycler.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            contentRecycler.smoothScrollToPosition(position + 1);
            scrollTabTo(position);
        });
        tabAdapter.textColorSelected = R.color.textColor_66000000;
        tabAdapter.textColorNormal = R.color.textColor_999999;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;
        tabRecycler = findViewById(R.id.rv_tab);
        // Horizontal strip that the scroll listener makes visible only once the title bar is fully
        // opaque.
        tabLayoutManager = new StickyTopicItemLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        tabRecycler.setLayoutManager(tabLayoutManager);
        tabRecycler.setAdapter(tabAdapter);
    }

    /**
     * Returns true only when the company is loaded and the contact search has at least started
     * (state 1 or 2). In state 0 it shows a hint and scrolls the list to position 2, the contact
     * section.
     */
    public final boolean isContactUnlocked() {
        if (company == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return false;
        }
        if (contactState == 0) {
            ToastUtils.showResId(R.string.please_unlock_company_contact_way);
            contentRecycler.smoothScrollToPosition(2);
            return false;
        }
        return true;
    }

    /**
     * Cancels any gesture on the tab strip first, so a drag there does not compete with the
     * programmatic smooth scroll to the tab.
     */
    public final void scrollTabTo(int sectionIndex) {
        if (tabRecycler != null) {
            tabRecycler.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            tabRecycler.smoothScrollToPosition(sectionIndex);
        }
    }

    /** Shows the text, or a loading hint in the theme color while it is still empty. */
    public final void showTextOrLoading(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setText(R.string.system_strive_loading);
            view.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_customs));
            view.setTextSize(12.0f);
        } else {
            view.setText(text);
            view.setTextSize(14.0f);
        }
    }

    /**
     * Loading begins in initView through loadRights, so nothing is started here.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_right_icon2) {
            if (loading) {
                handleUserRights(userRights);
                return;
            }
            toggleFavor();
        }
    }

    /**
     * Starts the base-count request alongside the detail request. On success with a company, the
     * sections are rebuilt before loadAllData, because the loaders write into sectionItems and the
     * per-tab lists by index. A failed request or a missing company leaves the existing sections
     * as they are.
     */
    public final void loadFirmDetail(String companyId) {
        showLoadingDialogWithCount(2);
        loadRelatedIds();

        String url = ApiUrls.customsV3CompanyDetail;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setFormBodyArr("companyId", companyId);
        bean.setTypeBean(Customs3FirmInfoBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            if (bean1.isDataOk()) {
                firmInfo = (Customs3FirmInfoBean) bean1.getObjectBean();
                if (firmInfo != null) {
                    company = firmInfo.getCompany();
                }
                if (company != null) {
                    rebuildSections();
                    // A pending unlock from onRightsChecked resumes here with the automatic,
                    // website-based search.
                    if (contactState == 1) {
                        searchDomain(true);
                    }
                    loadAllData();
                }
            } else {
                onRequestDone();
                ToastUtils.showHttpError(bean1);
            }
        }));
    }

    /**
     * Runs only with right 1. The new state turns 1 into 0 and any other value into 1; the local
     * state and icons change only after the server accepts it.
     */
    public final void toggleFavor() {
        if (company == null) {
            return;
        }
        AccountUtils.runIfHasRight(1, getContext(), new Callbacks.ActionCallback() {
            @Override
            public void accept() {
                int favor = company.getIsFavor() == 1 ? 0 : 1;

                String url = ApiUrls.customsFavorV2;
                HttpGetBean bean = new HttpGetBean(url);
                bean.put("favor", favor);
                bean.put("type", companyType);
                bean.put("idList", new String[]{company.getCompanyId()});
                bean.setShowDialog(true).setShowMsg(false).setPost();
                HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
                    if (bean1.isDataOk()) {
                        company.setIsFavor(favor);
                        updateCollectIcon(favor);
                        ToastUtils.showResId(favor == 1 ? R.string.Collection_success : R.string.Unbookmark);
                    } else {
                        ToastUtils.showHttpError(bean1);
                    }
                }));
            }
        });
    }

    /**
     * 0 shows the ...0 images on both right icons; any other value shows the ...1 images.
     */
    public final void updateCollectIcon(int isFavor) {
        if (isFavor == 0) {
            ImageLoader.load(getContext(), R.mipmap.firm_details_collect_small0, rightIcon5);
            ImageLoader.load(getContext(), R.mipmap.ic_firm_collect0, rightIcon2);
        } else {
            ImageLoader.load(getContext(), R.mipmap.firm_details_collect_small1, rightIcon5);
            ImageLoader.load(getContext(), R.mipmap.ic_firm_collect1, rightIcon2);
        }
    }

    /**
     * Response data is a JSON object keyed by company id. A missing key or a malformed body throws
     * JSONException, which is caught, so the icons keep their previous images. company must be
     * set, and loadAllData calls this only after its null check.
     */
    public final void loadFavorState() {
        String url = ApiUrls.customsIsfavor;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setFormBodyArr(new PutIdsBean(new String[]{companyId}));
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            if (bean1.isDataOk()) {
                try {
                    JSONObject jsonObject = new JSONObject(bean1.getData());
                    int isFavor = jsonObject.getInt(companyId);
                    company.setIsFavor(isFavor);
                    updateCollectIcon(isFavor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showHttpError(bean1);
            }
        }));
    }

    /**
     * Fires fifteen requests: the favorite state plus seven per direction (trends, trade list and
     * the five ranked breakdowns), export first. The dialog count of 15 matches them, since each
     * of these callbacks calls onRequestDone once. The listPosition numbers 0 to 4 follow the
     * order of dataTabTitles.
     */
    public final void loadAllData() {
        if (company != null) {
            showLoadingDialogWithCount(15);
            loadFavorState();
            loadTradeTrends(true);
            loadTradeList(true);
            loadPartners(true, 0);
            loadHsCodes(true, 1);
            loadProducts(true, 2);
            loadCountries(true, 3);
            loadPorts(true, 4);
            loadTradeTrends(false);
            loadTradeList(false);
            loadPartners(false, 0);
            loadHsCodes(false, 1);
            loadProducts(false, 2);
            loadCountries(false, 3);
            loadPorts(false, 4);

        }
    }

    /**
     * Requests both trade counts in one call. The body is assembled as JSON text; for an id of 123
     * it reads {"companyIds": [123],"companyTypes": [1,2]}.
     */
    public final void loadRelatedIds() {
        String url = ApiUrls.customsV3CompanyBaseCount;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        String value = "{\"companyIds\": [" + companyId + "],\"companyTypes\": [1,2]}";
        bean.setFormBodyArr(value);
        bean.setListKey_dl();
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> handleBaseCounts(bean1)));
    }

    /**
     * The first returned entry supplies exportCount and the second importCount; a shorter list
     * leaves the missing one null. onRequestDone runs in every branch.
     */
    private void handleBaseCounts(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            List<Customs3FirmBaseCountBean> list = bean.getList(Customs3FirmBaseCountBean.class);
            if (list != null) {
                int listSize = list.size();
                if (listSize > 0) {
                    exportCount = list.get(0).getCountTrade();
                }
                if (listSize > 1) {
                    importCount = list.get(1).getCountTrade();
                }
                refreshAdapter();
            }
        } else {
            ToastUtils.showHttpError(bean);
        }
        onRequestDone();
    }

    /**
     * Loads the top ports for one direction. Like the other ranked loaders, it writes the total
     * into the section bean at sectionOffset + listPosition (start time for export, end time for
     * import), replaces the direction's sub-list with at most three rows, and refreshes even on
     * failure.
     */
    public final void loadPorts(boolean isExport, int listPosition) {
        HttpGetBean bean = newCountRequest(ApiUrls.customsV3CompanyPortList, isExport);
        // Replaces the counts key set by newCountRequest; this endpoint returns its rows under
        // data_list.
        bean.listKey = "data_list";
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            Base0Activity.logMessage("港口:" + bean1.getText());
            if (bean1.isDataOk()) {
                List<Customs3FirmPortBean> list = bean1.getList(Customs3FirmPortBean.class);
                // The sub-list is picked by direction and tab index. rebuildSections must have
                // created it first, or the list lookup throws.
                List<MyTypeBean> subList = isExport ? exportSubLists.get(listPosition) : importSubLists.get(listPosition);
                if (isExport) {
                    sectionItems.get(listPosition + sectionOffset).setStartTime(parseTotalHits(bean1));
                } else {
                    sectionItems.get(listPosition + sectionOffset).setEndTime(parseTotalHits(bean1));
                }
                subList.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Only the first three rows are kept for the preview; the full list opens
                        // from the section footer.
                        if (i < 3) {
                            Customs3FirmPortBean tradeBean = list.get(i);
                            String name = tradeBean.getName();
                            String count = tradeBean.getTradeCount();
                            String percent = tradeBean.getTradePercent() + "%";
                            // Example: a percent of 112.5 is capped to 100 and then formatted with
                            // CountFormatter.formatPercent, so no row shows more than the whole.
                            if (clampPercent) {
                                double percentValue = CommonUtils.toDouble(tradeBean.getTradePercent());
                                if (percentValue > 100) {
                                    percentValue = 100;
                                }
                                percent = CountFormatter.formatPercent(percentValue) + "%";
                            }
                            subList.add(new MyTypeBean(count, percent).setName(name)
                                    .setObject(tradeBean));
                        }
                    }
                }
            } else {
                ToastUtils.showHttpError(bean1);
            }
            refreshAdapter();
        }));
    }


    /**
     * Same flow as loadPorts for the products breakdown, reading its rows from productCountList.
     */
    public final void loadProducts(boolean isExport, int listPosition) {
        HttpGetBean bean = newCountRequest(ApiUrls.customsV3CompanyProductCountList, isExport);
        bean.listKey = "productCountList";
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            if (bean1.isDataOk()) {
                List<Customs3FirmProductBean> list = bean1.getList(Customs3FirmProductBean.class);
                List<MyTypeBean> subList = isExport ? exportSubLists.get(listPosition) : importSubLists.get(listPosition);
                if (isExport) {
                    sectionItems.get(listPosition + sectionOffset).setStartTime(parseTotalHits(bean1));
                } else {
                    sectionItems.get(listPosition + sectionOffset).setEndTime(parseTotalHits(bean1));
                }
                subList.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 3) {
                            Customs3FirmProductBean tradeBean = list.get(i);
                            String name = tradeBean.getName();
                            String count = tradeBean.getTradeCount();
                            String percent = tradeBean.getTradePercent() + "%";
                            if (clampPercent) {
                                double percentValue = CommonUtils.toDouble(tradeBean.getTradePercent());
                                if (percentValue > 100) {
                                    percentValue = 100;
                                }
                                percent = CountFormatter.formatPercent(percentValue) + "%";
                            }
                            subList.add(new MyTypeBean(count, percent).setName(name)
                                    .setObject(tradeBean));
                        }
                    }
                }
            } else {
                ToastUtils.showHttpError(bean1);
            }
            refreshAdapter();
        }));
    }

    /**
     * Same flow as loadPorts for trade partners, which loadAllData places at listPosition 0.
     */
    public final void loadPartners(boolean isExport, int listPosition) {
        HttpGetBean bean = newCountRequest(ApiUrls.customsV3CompanyTradePartnerList, isExport);
        bean.listKey = "data_list";
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            if (bean1.isDataOk()) {
                List<Customs3FirmPartnerBean> list = bean1.getList(Customs3FirmPartnerBean.class);
                List<MyTypeBean> subList = isExport ? exportSubLists.get(listPosition) : importSubLists.get(listPosition);
                if (isExport) {
                    sectionItems.get(listPosition + sectionOffset).setStartTime(parseTotalHits(bean1));
                } else {
                    sectionItems.get(listPosition + sectionOffset).setEndTime(parseTotalHits(bean1));
                }
                subList.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 3) {
                            Customs3FirmPartnerBean tradeBean = list.get(i);
                            String name = tradeBean.getName();
                            String count = tradeBean.getTradeCount();
                            String percent = tradeBean.getTradePercent() + "%";
                            if (clampPercent) {
                                double percentValue = CommonUtils.toDouble(tradeBean.getTradePercent());
                                if (percentValue > 100) {
                                    percentValue = 100;
                                }
                                percent = CountFormatter.formatPercent(percentValue) + "%";
                            }
                            subList.add(new MyTypeBean(count, percent).setName(name)
                                    .setObject(tradeBean));
                        }
                    }
                }
            } else {
                ToastUtils.showHttpError(bean1);
            }
            refreshAdapter();
        }));
    }

    /**
     * Builds its request by hand rather than with newCountRequest: it has no start or limit but
     * carries the putDateRange window, and its total comes from HttpUtils.getTotal instead of
     * total_hits. Each row also stores the region icon in its id.
     */
    public final void loadCountries(boolean isExport, int listPosition) {
        String url = ApiUrls.customsV3CompanyTradeAreaList;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("companyId", companyId);
        bean.put("companyType", isExport ? 2 : 1);
        putDateRange(bean.getMap());
        bean.listKey = "data_list";
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            if (bean1.isDataOk()) {
                List<Customs3FirmCountryBean> list = bean1.getList(Customs3FirmCountryBean.class);
                List<MyTypeBean> subList = isExport ? exportSubLists.get(listPosition) : importSubLists.get(listPosition);
                long total = HttpUtils.getTotal(bean1);
                Base0Activity.logMessage("total:" + total);
                if (isExport) {
                    sectionItems.get(listPosition + sectionOffset).setStartTime(total);
                } else {
                    sectionItems.get(listPosition + sectionOffset).setEndTime(total);
                }
                subList.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 3) {
                            Customs3FirmCountryBean tradeBean = list.get(i);
                            String name = tradeBean.getName();
                            String count = tradeBean.getTradeCount();
                            String percent = tradeBean.getTradePercent() + "%";
                            if (clampPercent) {
                                double percentValue = CommonUtils.toDouble(tradeBean.getTradePercent());
                                if (percentValue > 100) {
                                    percentValue = 100;
                                }
                                percent = CountFormatter.formatPercent(percentValue) + "%";
                            }
                            subList.add(new MyTypeBean(count, percent).setName(name)
                                    .setObject(tradeBean)
                                    .setId(tradeBean.getIcon()));
                        }
                    }
                }
            } else {
                ToastUtils.showHttpError(bean1);
            }
            refreshAdapter();
        }));
    }

    /**
     * Same flow as loadPorts for HS codes, which loadAllData places at listPosition 1.
     */
    public final void loadHsCodes(boolean isExport, int listPosition) {
        HttpGetBean bean = newCountRequest(ApiUrls.customsV3CompanyHscodeList, isExport);
        bean.listKey = "data_list";
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            if (bean1.isDataOk()) {
                List<Customs3FirmHsCodeBean> list = bean1.getList(Customs3FirmHsCodeBean.class);
                List<MyTypeBean> subList = isExport ? exportSubLists.get(listPosition) : importSubLists.get(listPosition);
                if (isExport) {
                    sectionItems.get(listPosition + sectionOffset).setStartTime(parseTotalHits(bean1));
                } else {
                    sectionItems.get(listPosition + sectionOffset).setEndTime(parseTotalHits(bean1));
                }
                subList.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 3) {
                            Customs3FirmHsCodeBean tradeBean = list.get(i);
                            String name = tradeBean.getName();
                            String count = tradeBean.getTradeCount();
                            String percent = tradeBean.getTradePercent() + "%";
                            if (clampPercent) {
                                double percentValue = CommonUtils.toDouble(tradeBean.getTradePercent());
                                if (percentValue > 100) {
                                    percentValue = 100;
                                }
                                percent = CountFormatter.formatPercent(percentValue) + "%";
                            }
                            subList.add(new MyTypeBean(count, percent).setName(name)
                                    .setObject(tradeBean));
                        }
                    }
                }
            } else {
                ToastUtils.showHttpError(bean1);
            }
            refreshAdapter();
        }));
    }

    /**
     * Reads total_hits from the response and parses it. Any failure is logged and yields 0, so the
     * footer then reports zero records.
     */
    public final long parseTotalHits(HttpReturnBean bean) {
        long count = 0;
        try {
            String countStr = bean.getString("total_hits");
            count = CommonUtils.toLong(countStr);
        } catch (Exception e) {
            Base0Activity.logMessage("err:getTotal_hits-" + e);
        }
        return count;
    }

    /**
     * Shared request for the ranked breakdowns: export maps to companyType 2 and import to 1,
     * first page of 20, sent as POST. Callers replace listKey with their endpoint's key.
     */
    public final HttpGetBean newCountRequest(String url, boolean isExport) {
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("companyId", companyId);
        bean.put("companyType", isExport ? 2 : 1);
        bean.put("start", 0);
        bean.put("limit", 20);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setType(2);
        bean.listKey = "counts";
        return bean;
    }

    /**
     * Adds a window from the value for a 12-month offset to one second before the value for offset
     * 0, so the end stops just short of that instant.
     */
    public static void putDateRange(Map<String, Object> map) {
        map.put("dateStart", DateUtils.getMonthsOffsetMillis(-12));
        map.put("dateEnd", DateUtils.getMonthsOffsetMillis(0) - 1000L);
    }

    /**
     * Asks for monthly trends from the month start at offset -5 to one second before the month
     * start at offset 1. fillMonthTrends receives the same start value together with the returned
     * list.
     */
    public final void loadTradeTrends(boolean isExport) {
        String url = ApiUrls.customsV3CompanyTradeTrends;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("companyId", companyId);
        bean.put("companyType", isExport ? 2 : 1);
        long start = DateUtils.getMonthStartMillis(-5);
        bean.put("dateStart", start);
        bean.put("dateEnd", DateUtils.getMonthStartMillis(1) - 1000L);
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setType(2);
        bean.listKey = "counts";
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            if (bean1.isDataOk()) {
                List<Customs2FirmTrendsBean> list = bean1.getList(Customs2FirmTrendsBean.class);
                if (isExport) {
                    exportTrends = SelectOptionUtils.fillMonthTrends(list, start);
                } else {
                    importTrends = SelectOptionUtils.fillMonthTrends(list, start);
                }
                refreshAdapter();
            } else {
                ToastUtils.showHttpError(bean1);
            }
        }));
    }

    /**
     * Fetches a preview of trade records within the putDateRange window. The company id is sent as
     * buyerId for the export side and as sellerId for the import side, and the total comes from
     * total_hits.
     */
    public final void loadTradeList(boolean isExport) {
        String url = ApiUrls.customsV3TradeList;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put(isExport ? "buyerId" : "sellerId", companyId);
        putDateRange(bean.getMap());
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost().setFormBodyArr();
        bean.setType(2);
        bean.listKey = "trade_list";
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            onRequestDone();
            if (bean1.isDataOk()) {
                if (isExport) {
                    exportTotal = parseTotalHits(bean1);
                    exportTrades = bean1.getList(Customs3TradeInfoBean.class);
                } else {
                    importTotal = parseTotalHits(bean1);
                    importTrades = bean1.getList(Customs3TradeInfoBean.class);
                }
                refreshAdapter();
            } else {
                ToastUtils.showHttpError(bean1);
            }
        }));
    }

    /**
     * Searches contact data by website when isAuto, otherwise by company name, with search_type 0
     * or 1 to match. A successful response with status true ends in contactState 2. An automatic
     * search that finds nothing also chains a name search, whose own result later replaces
     * domainInfo.
     */
    public final void searchDomain(boolean isAuto) {
        String url = ApiUrls.customsV3EmailSearch;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("keyword", isAuto ? company.getWebsite() : company.getName());
        bean.put("is_senior", 1);
        bean.put("search_type", isAuto ? 0 : 1);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(bean1 -> {
            if (bean1.isDataOk()) {
                domainInfo = bean1.getBean(DomainV2Bean.class);
                // A response without a parsable bean becomes an empty DomainV2Bean, so the status
                // checks below still have an object to read.
                if (domainInfo == null) {
                    domainInfo = new DomainV2Bean();
                }
                if (domainInfo.getStatus()) {
                    if (isAuto) {
                        if (domainInfo.isHas()) {
                            contactState = 2;
                            refreshAdapter();
                        } else {
                            searchDomain(false);
                        }
                    }
                    contactState = 2;
                    refreshAdapter();
                } else {
                    // While the response status is false the search is still running; the same
                    // search is asked again after 3 seconds, as long as the page is open.
                    contentRecycler.postDelayed(() -> {
                        if (!isFinishing()) {
                            searchDomain(isAuto);
                        }
                    }, 3000);
                }
            } else {
                ToastUtils.showHttpError(bean1);
            }
            Base0Activity.logMessage("邮箱-智能搜邮v2:" + bean1.getText());
        }));
    }

    /**
     * Opens the trade details screen for this company, passing the given type index.
     */
    public void openTradeDetails(int typeIndex) {
        LastActivityBean lastActivityBean = new LastActivityBean();
        lastActivityBean.setType(typeIndex);
        lastActivityBean.setId(companyId);
        ActivityNavigator.startActivityWithBean(getContext(), CustomsFirmTradeDetailsActivity.class, lastActivityBean);
    }

    /**
     * Types 1 to 4 select phones, emails, domains or social entries from domainInfo. Any other
     * type, or no search result yet, still opens the list screen, only with an empty list.
     */
    public final void openContactList(int type) {//1电话2邮箱3网址4社交
        List<MyTypeBean> list = new ArrayList<>();
        if (domainInfo != null) {
            List<OnlineSocialBean> onlineSocialBeans = null;
            if (type == 1) {
                onlineSocialBeans = domainInfo.getTel();
            } else if (type == 2) {
                onlineSocialBeans = domainInfo.getEmail();
            } else if (type == 3) {
                onlineSocialBeans = domainInfo.getDomain();
            } else if (type == 4) {
                onlineSocialBeans = domainInfo.getSocial();
            }
            if (onlineSocialBeans != null) {
                for (OnlineSocialBean socialBean : onlineSocialBeans) {
                    list.add(new MyTypeBean().setObject(socialBean));
                }
            }
        }
        startActivityWithLastBean(CustomsContactListActivity.class,
                new LastActivityBean().setMyTypeBeans(list).setType(type));
    }

    /**
     * Builds one send entry per non-blank contact value and passes them on as JSON; with no usable
     * entries the target screen receives an empty JSON array, [].
     */
    public final void sendContactRequest(Customs3FirmInfoBean.CompanyBean company, boolean isPhone, boolean isWa) {
        List<PutSendBean> list = new ArrayList<>();
        if (company != null && company.getContact_data() != null) {
            // Reads contact entries group 1 (phones) for SMS or WhatsApp and group 2 (emails) for
            // mail. Blank entries are skipped.
            String[] datas = company.getContact_data().getArr(isPhone ? 1 : 2);
            if (datas != null) {
                for (String text : datas) {
                    if (StringUtils.anyEmpty(text)) {
                        continue;
                    }
                    PutSendBean putSendBean = newContactBean(company);
                    putSendBean.setText(text, isPhone);
                    list.add(putSendBean);
                }
            }
        }
        String json = new Gson().toJson(list);
        LastActivityBean bean = new LastActivityBean().setJsonText(json);
        ActivityNavigator.openMailOrSms(getContext(), bean, isPhone, isWa);
    }

    /**
     * Every send entry carries the company id, name and country, with the leading argument fixed
     * at 2.
     */
    public PutSendBean newContactBean(Customs3FirmInfoBean.CompanyBean bean) {
        return new PutSendBean(2, bean.getCompanyId(), bean.getName(), bean.getCountry());
    }

    /**
     * Lays out the page: positions 0 to 3 are header, trade, contact and import/export, and
     * positions 4 to 8 are the five data tabs. Every select flag starts as isSupplier, and the
     * bind methods read isExport as its opposite, so a supplier page opens on the import side and
     * a buyer page on the export side.
     */
    public final void rebuildSections() {
        sectionItems.clear();

        sectionItems.add(new MyTypeBean(TYPE_HEAD).setSelect(isSupplier));
        sectionItems.add(new MyTypeBean(TYPE_TRADE).setSelect(isSupplier));
        sectionItems.add(new MyTypeBean(TYPE_CONTACT).setSelect(isSupplier));
        sectionItems.add(new MyTypeBean(TYPE_IMPORT_EXPORT).setSelect(isSupplier));

        exportSubLists.clear();
        sectionOffset = sectionItems.size();
        // For each data tab, adds the section row plus a fresh export and import sub-list; the
        // loaders reach these by listPosition.
        for (int i = 0; i < dataTabTitles.length; i++) {
            sectionItems.add(new MyTypeBean(TYPE_TRADE_TYPE_LIST).setSelect(isSupplier));
            List<MyTypeBean> exportSubList = new ArrayList<>();
            List<MyTypeBean> importSubList = new ArrayList<>();
            exportSubLists.add(exportSubList);
            importSubLists.add(importSubList);
        }
        // Refreshes before the loaders start, so the sections appear with empty lists while data
        // arrives.
        adapter.refresh();

        hasPhone = false;
        hasEmail = false;
        if (company != null) {
            hasPhone = !TextUtils.isEmpty(company.getPhone());
            hasEmail = !TextUtils.isEmpty(company.getEmail());
        }
    }

    /**
     * Binds each section by its type. sectionItems only gets rows in rebuildSections, which runs
     * after company is set, and fields that load later are checked for null where the bind methods
     * read them.
     */
    public class DetailAdapter extends BaseDetailAdapter {

        public DetailAdapter(Context context, List<MyTypeBean> list) {
            super(context, list, viewTypeLayouts);
            themeColor = R.color.my_theme_color_customs;
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean bean, int type, int position) {
            switch (type) {
                case TYPE_HEAD://头
                    bindDescription(holder, bean, position);
                    break;
                case TYPE_TRADE://贸易
                    bindTrade(holder, bean, position);
                    break;
                case TYPE_CONTACT://联系方式
                    bindHeader(holder, bean, position);
                    // Social icons come from the company's own contact data, not from the domain
                    // search result.
                    bindSocial(holder,
                            (firmInfo != null && firmInfo.getCompany() != null && firmInfo.getCompany().getContact_data() != null) ?
                                    firmInfo.getCompany().getContact_data().getSocial() : null,
                            position);
                    break;
                case TYPE_IMPORT_EXPORT://进出口数据
                    bindTradeList(holder, bean, position);
                    break;
                case TYPE_TRADE_TYPE_LIST:// 贸易类型list
                    bindCustomsData(holder, bean, position);
                    break;
            }
        }

        /**
         * Draws the contact section from contactState. The three contact rows are redrawn on every
         * bind and blurred in state 0. State 0 shows the blur and the unlock button, state 1 the
         * progress bars and searching text, and state 2 one result bar per non-empty category.
         */
        public final void bindHeader(ViewHolder2 holder, MyTypeBean bean, int position) {
            if (company == null) {
                return;
            }
            holder.setText(R.id.tv_address, company.getAddress());

            boolean isNo = contactState == 0;
            boolean isLoading = contactState == 1;
            boolean isYes = contactState == 2;

            bindContactRow(1, (LinearLayout) holder.getView(R.id.ll_wait_text_phone), isNo);
            bindContactRow(2, (LinearLayout) holder.getView(R.id.ll_wait_text_email), isNo);
            bindContactRow(3, (LinearLayout) holder.getView(R.id.ll_wait_text_website), isNo);

            View smartBar1 = holder.getView(R.id.ll_smart_search1);
            View smartBar2 = holder.getView(R.id.ll_smart_search2);
            View smartBar3 = holder.getView(R.id.ll_smart_search3);
            View progressBar1 = holder.getView(R.id.load_bar1);
            View progressBar2 = holder.getView(R.id.load_bar2);
            View progressBar3 = holder.getView(R.id.load_bar3);
            TextView tv1 = (TextView) holder.getView(R.id.tv_lock_all_phone);
            TextView tv2 = (TextView) holder.getView(R.id.tv_lock_all_email);
            TextView tv3 = (TextView) holder.getView(R.id.tv_lock_all_website);

            View unLockView = holder.getView(R.id.view_look_unlock);
            BlurryView blurryView = (BlurryView) holder.getView(R.id.view_customs_blurryView);
            View blurryBg = holder.getView(R.id.ll_customs_blurryView);
            if (isNo) {//未查询
                TextViewHelper.setViewsVisible(true, blurryView, unLockView);
                TextViewHelper.setViewsVisible(false, smartBar1, smartBar2, smartBar3,
                        progressBar1, progressBar2, progressBar3);
                // Waits for layout so the background has a measured height, then stretches the
                // blur view over it.
                blurryBg.post(() -> {
                    ViewUtils.setSize(blurryView, -1, blurryBg.getHeight());
                });
                // Without rights, the unlock is remembered and the rights prompt shown, so the
                // search starts by itself once rights arrive. With rights, the section switches to
                // searching at once and the website search begins.
                unLockView.setOnClickListener(view -> {
                    if (loading) {
                        pendingUnlock = true;
                        handleUserRights(userRights);
                        return;
                    }
                    contactState = 1;
                    refreshAdapter();
                    searchDomain(true);
                });
            } else {
                if (isLoading) {//正在查询
                    TextViewHelper.setViewsVisible(false, blurryView, unLockView);
                    TextViewHelper.setViewsVisible(true, smartBar1, smartBar2, smartBar3,
                            progressBar1, progressBar2, progressBar3);
                    tv1.setText(R.string.smart_search_emails_ing);
                    tv2.setText(R.string.smart_search_emails_ing);
                    tv3.setText(R.string.smart_search_emails_ing);
                } else if (isYes) {//查询完毕
                    TextViewHelper.setViewsVisible(false, blurryView, unLockView);
                    TextViewHelper.setViewsVisible(false, progressBar1, progressBar2, progressBar3);
                    // domainInfo is set by the time state 2 is reached, since only searchDomain's
                    // success path sets that state, and it does so after assigning domainInfo.
                    bindContactEntry(domainInfo.getTel(), smartBar1, tv1, R.string.smart_search_emails_size, 1);
                    bindContactEntry(domainInfo.getEmail(), smartBar2, tv2, R.string.smart_search_emails_size, 2);
                    bindContactEntry(domainInfo.getDomain(), smartBar3, tv3, R.string.smart_search_emails_size, 3);
                }
            }
        }

        /**
         * Draws one contact row (1 phone, 2 email, 3 website) through ContactActionsView from the
         * company's contact data; it does nothing before company is loaded.
         */
        public final void bindContactRow(int type, LinearLayout layout, boolean isBlur) {
            if (company != null) {
                ContactActionsView actionsView = new ContactActionsView(getContext(), layout);
                actionsView.setData(newContactBean(company), type, 1, company.getContact_data());
                actionsView.rightsType = retryCount;
                actionsView.industry = company.getIndustry();
                actionsView.waitSendView = getWaitSendView(false);
                actionsView.isBlur = isBlur;
                actionsView.show();
            }
        }

        /**
         * Hides the bar when the category is missing or empty. Otherwise it shows the count in the
         * string resource and opens the matching contact list on tap.
         */
        public final void bindContactEntry(List<OnlineSocialBean> items, View smartBar, TextView tv,
                                           int resId, int type) {
            if (items == null || items.isEmpty()) {
                smartBar.setVisibility(View.GONE);
            } else {
                smartBar.setVisibility(View.VISIBLE);
                tv.setText(BaseRecyclerAdapter.getString(resId, items.size()));
                smartBar.setOnClickListener(view -> openContactList(type));
            }
        }

        /**
         * The spacer height is set before the firmInfo check, so it applies even while the header
         * has no data.
         */
        public final void bindDescription(ViewHolder2 holder, MyTypeBean bean, int i) {
            ViewUtils.setSize(holder.getView(R.id.view_top_divider_h), -1, topHeight);
            if (firmInfo == null) {
                return;
            }
            TextView textView = (TextView) holder.getView(R.id.tv_country_num);
            String country = company.getCountry();
            String buySell = BaseRecyclerAdapter.getString(companyType == 1 ? R.string.supplier : R.string.buyer);
            String importNum = CommonUtils.nullToZero(importCount);
            String exportNum = CommonUtils.nullToZero(exportCount);
            // The line joins the country and role text, then the export and import counts in the
            // theme color, each followed by its unit text; with counts 12 and 5, those two numbers
            // are the colored parts.
            TextViewHelper.setColoredBeans(textView
                    , new TextColorBean(country + "的" + buySell + "，累计出口")
                    , new TextColorBean(exportNum, themeColor)
                    , new TextColorBean("笔，进口")
                    , new TextColorBean(importNum, themeColor)
                    , new TextColorBean("笔")
            );

            TextView tv = (TextView) holder.getView(R.id.tv_describe);
            // Joins the non-blank pieces into one sentence: name, role, and the first five scope
            // entries taken through StringUtils.joinFirst.
            String describeText = StringUtils.concatNonBlank(
                    company.getName(),
                    "是一家",
                    country + "的" + buySell,
                    "，主营产品：",
                    StringUtils.joinFirst(company.getScope(), 5));
            tv.setText(describeText);
            holder.setText(R.id.tv_name, StringUtils.capitalizeWordStarts(company.getName()));
            String companyAddressText = StringUtils.concatNonBlank(
                    BaseRecyclerAdapter.getString(R.string.address2) + company.getAddress());
            holder.setHtmlText(R.id.tv_address_detail, companyAddressText);
            holder.getView(R.id.rtv_has_contact_way).setVisibility(company.isHasContactWay() ? View.VISIBLE : View.GONE);
            holder.setOnClickListener(R.id.rtv_goEmailDomain, view -> callCompany());
        }

        //联系方式
        public final void bindSocial(ViewHolder2 holder, SocialBean3 socialBean, int i) {
            if (socialBean == null) {
                socialBean = new SocialBean3();
            }
            boolean isLoading = contactState == 1;
            boolean isYes = contactState == 2;

            List<MyTypeBean> items = SocialMediaHelper.buildTypeBeansFromSocial3(socialBean, false);
            SocialIconAdapter2 socialIconAdapter2 = new SocialIconAdapter2(getContext(), items, retryCount);
            RecyclerView rv_social = (RecyclerView) holder.getView(R.id.rv_social);
            rv_social.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv_social.setAdapter(socialIconAdapter2);
            RecyclerUtil.addDividerWithSpace(rv_social, 12, R.color.transparent, 0, 0);
            socialIconAdapter2.refresh();

            View socialLoadBar = holder.getView(R.id.load_bar4);
            View tv4 = holder.getView(R.id.tv_lock_all_social);
            // Both views are hidden first, so a rebound row does not keep the view-all link from
            // an earlier state.
            socialLoadBar.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            socialLoadBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if (isYes && domainInfo.isHas()) {
                tv4.setVisibility(View.VISIBLE);
                tv4.setOnClickListener(view -> openContactList(4));
            }
        }


        /**
         * Shows three empty placeholder rows and links to the full contact screen.
         */
        public final void bindContactDetail(ViewHolder2 holder, SocialBean someBean, int i) {
            holder.setOnClickListener(R.id.tv_look_details, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivitySimple(getContext(), CustomsFirmContactActivity.class);
                }
            });
            List<MyTypeBean> list = new ArrayList<>();
            for (int i1 = 0; i1 < 3; i1++) {
                list.add(new MyTypeBean());
            }
            PlaceholderAdapter rv_adapter = new PlaceholderAdapter(getContext(), list);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
            recyclerView.setAdapter(rv_adapter);
        }

        /**
         * Shows either the export or the import trend block, as the switch selects.
         * bindTrendCharts runs first because it fills the tab list read below. The selected tab is
         * the first flagged one, else index 0, and its bar items feed the chart.
         */
        public final void bindTrade(ViewHolder2 holder, MyTypeBean tradeTypeBean, int position) {
            LinearLayout ll_switch = (LinearLayout) holder.getView(R.id.ll_switch);
            CommonUtils.setupPanel(getContext(), ll_switch, tradeTypeBean.isSelect(), flag -> {
                tradeTypeBean.setSelect(flag);
                refreshAdapter();
            });
            boolean isExport = !tradeTypeBean.isSelect();

            View ll_trade1 = holder.getView(R.id.ll_trade1);
            View ll_trade2 = holder.getView(R.id.ll_trade2);
            ll_trade1.setVisibility(isExport ? View.VISIBLE : View.GONE);
            ll_trade2.setVisibility(!isExport ? View.VISIBLE : View.GONE);

            BarTradeMarketView bar_trade1 = (BarTradeMarketView) holder.getView(R.id.bar_trade1);
            BarTradeMarketView bar_trade2 = (BarTradeMarketView) holder.getView(R.id.bar_trade2);
            TextView tv_trade_text1 = (TextView) holder.getView(R.id.tv_trade_text1);
            TextView tv_trade_text2 = (TextView) holder.getView(R.id.tv_trade_text2);
            RecyclerView rv_trade_num1 = (RecyclerView) holder.getView(R.id.rv_trade_num1);
            RecyclerView rv_trade_num2 = (RecyclerView) holder.getView(R.id.rv_trade_num2);

            View ll_lv1 = holder.getView(R.id.ll_lv1);
            View ll_lv2 = holder.getView(R.id.ll_lv2);
            RecyclerView rv1 = (RecyclerView) holder.getView(R.id.rv1);
            RecyclerView rv2 = (RecyclerView) holder.getView(R.id.rv2);

            if (isExport) {
                if (exportTrends != null) {
                    bindTrendCharts(true, tradeTypeBean, bar_trade1, rv_trade_num1);
                }
                if (exportTradeTabs != null && !exportTradeTabs.isEmpty()) {
                    int selectIndex = 0;
                    for (int i1 = 0; i1 < exportTradeTabs.size(); i1++) {
                        MyTypeBean tapBean = exportTradeTabs.get(i1);
                        if (tapBean.isSelect()) {
                            selectIndex = i1;
                            tv_trade_text1.setText(exportTradeTabs.get(i1).getText());
                            break;
                        }
                    }
                    List<BarItem> barList = (List<BarItem>) exportTradeTabs.get(selectIndex).getObject();
                    bar_trade1.setDataList(barList);
                    ll_lv1.setVisibility(View.VISIBLE);
                    List<Customs2FirmTrendsBean> showTrendBeans = new ArrayList<>();
                    // Takes up to three entries walking back from the end; for a six-entry list
                    // this yields entries 5, 4 and 3.
                    for (int i1 = exportTrends.size() - 1; i1 >= 0; i1--) {
                        if (showTrendBeans.size() < 3) {
                            showTrendBeans.add(exportTrends.get(i1));
                        }
                    }
                    TrendAdapter trendAdapter1 = new TrendAdapter(getContext(), showTrendBeans);
                    rv1.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv1.setAdapter(trendAdapter1);
                } else {
                    ll_lv1.setVisibility(View.GONE);
                }
            } else {
                if (importTrends != null) {
                    bindTrendCharts(false, tradeTypeBean, bar_trade2, rv_trade_num2);
                }
                if (importTradeTabs != null && !importTradeTabs.isEmpty()) {
                    int selectIndex = 0;
                    for (int i1 = 0; i1 < importTradeTabs.size(); i1++) {
                        MyTypeBean tapBean = importTradeTabs.get(i1);
                        if (tapBean.isSelect()) {
                            selectIndex = i1;
                            tv_trade_text2.setText(importTradeTabs.get(i1).getText());
                            break;
                        }
                    }
                    List<BarItem> barList = (List<BarItem>) importTradeTabs.get(selectIndex).getObject();
                    bar_trade2.setDataList(barList);
                    ll_lv2.setVisibility(View.VISIBLE);
                    // The import side hands the whole importTrends list to its adapter.
                    TrendAdapter trendAdapter12 = new TrendAdapter(getContext(), importTrends);
                    rv2.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv2.setAdapter(trendAdapter12);
                } else {
                    ll_lv2.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Rebuilds the three metric tabs (deal count, quantity, weight) from the month trends.
         * Each tab holds one bar per month and, in its time field, the sum of that metric. The tab
         * whose index equals bean.getIndex() is selected; tapping a tab stores its index on the
         * bean and refreshes, which rebuilds everything here.
         */
        public final void bindTrendCharts(boolean isExport, MyTypeBean bean, BarTradeMarketView barTradeMarketView, RecyclerView recyclerView) {
            List<Customs2FirmTrendsBean> trendsBeans = isExport ? exportTrends : importTrends;
            if (trendsBeans == null) {
                return;
            }
            List<MyTypeBean> tabs = null;
            if (isExport) {
                if (exportTradeTabs == null) {
                    exportTradeTabs = new ArrayList<>();
                }
                tabs = exportTradeTabs;
            } else {
                if (importTradeTabs == null) {
                    importTradeTabs = new ArrayList<>();
                }
                tabs = importTradeTabs;
            }
            // Cleared first so repeated binds do not append duplicate tabs; with no trends the
            // strip is left empty.
            tabs.clear();
            if (!trendsBeans.isEmpty()) {
                String nums_title = BaseRecyclerAdapter.getString(R.string.num_tab_deal);
                String[] tapTextArr = {nums_title, "交易数量", "交易重量"};
                List<String> monthStrings = new ArrayList<>();
                List<ArrayList<Double>> listList = new ArrayList<>();
                ArrayList<Double> countList = new ArrayList<>();
                ArrayList<Double> quantityList = new ArrayList<>();
                ArrayList<Double> weightList = new ArrayList<>();
                for (int i = 0; i < trendsBeans.size(); i++) {
                    Customs2FirmTrendsBean trendsBean = trendsBeans.get(i);
                    double countDouble = CommonUtils.toDouble(trendsBean.getTradeCount());
                    double quantityDouble = CommonUtils.toDouble(trendsBean.getQuantity());
                    double weightDouble = CommonUtils.toDouble(trendsBean.getWeight());
                    countList.add(countDouble);
                    quantityList.add(quantityDouble);
                    weightList.add(weightDouble);
                    monthStrings.add(trendsBean.getMonthText());
                }
                listList.add(countList);
                listList.add(quantityList);
                listList.add(weightList);

                for (int j = 0; j < tapTextArr.length; j++) {
                    MyTypeBean tapBean = new MyTypeBean(tapTextArr[j]);
                    List<BarItem> barItems = new ArrayList<>();
                    List<Double> itemList = listList.get(j);
                    double maxNum = 0;
                    for (int i = 0; i < itemList.size(); i++) {
                        double itemValue = itemList.get(i);
                        // maxNum accumulates a total rather than a maximum: monthly counts 2, 0
                        // and 5 store 7 on the tab.
                        maxNum += itemValue;
                        int color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                        barItems.add(new BarItem(itemValue, color).setLabel(monthStrings.get(i)));
                    }
                    tapBean.setSelect(j == bean.getIndex());
                    tapBean.setTime((long) maxNum);
                    tapBean.setObject(barItems);
                    tabs.add(tapBean);
                }
                int itemCount = monthStrings.size();
                // The chart shows exactly one bar per returned month.
                barTradeMarketView.visibleBars = itemCount;
            }
            TradeTabAdapter tradeTabAdapter = new TradeTabAdapter(getContext(), tabs, (item, index) -> {
                bean.setIndex(index);
                refreshAdapter();
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(tradeTabAdapter);
        }

        /**
         * Shows the trade record preview for the chosen direction. Nothing below runs until that
         * direction's list has loaded; an empty list shows the no-data view and hides the footer.
         */
        public final void bindTradeList(ViewHolder2 holder, MyTypeBean bean, int position) {
            LinearLayout ll_switch = (LinearLayout) holder.getView(R.id.ll_switch);
            CommonUtils.setupPanel(getContext(), ll_switch, bean.isSelect(), flag -> {
                bean.setSelect(flag);
                refreshAdapter();
            });
            boolean isExport = !bean.isSelect();

            List<Customs3TradeInfoBean> trades = isExport ? exportTrades : importTrades;
            if (trades == null) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_item);
            TradeInfoAdapter adapter = new TradeInfoAdapter(getContext(), trades);
            adapter.highlightCompany = true;
            adapter.companyId = companyId;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);

            View ll_no_data = holder.getView(R.id.view_no_data);
            boolean hasData = !trades.isEmpty();
            ll_no_data.setVisibility(!hasData ? View.VISIBLE : View.GONE);
            TextView tv_look_all = (TextView) holder.getView(R.id.tv_look_all);
            if (hasData) {
                tv_look_all.setVisibility(View.VISIBLE);
                tv_look_all.setText("共" + (isExport ? exportTotal : importTotal) + "条数据，查看全部提关单数据");
                // Opens the full record list in a generic fragment host. The boolean is true for
                // the import side, and the isV3 flag is added for the host.
                tv_look_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LastActivityBean bean = new LastActivityBean();
                        bean.setTitle(BaseRecyclerAdapter.getString(R.string.title_Customs_declaration_data));
                        bean.setId(companyId);
                        bean.setType(companyType);
                        bean.setB(!isExport);
                        bean.setcName(Customs3TradeListFragment.class);
                        bean.putB("isV3");
                        ActivityNavigator.startActivityWithBean(getContext(), OneFragmentActivityCustoms2.class, bean);
                    }
                });
            } else {
                tv_look_all.setVisibility(View.GONE);
            }
        }

        /**
         * The position maps to a data tab by subtracting the three top tabs and the header:
         * position 6 gives listPosition 2, the products tab. With the current layout this equals
         * position minus sectionOffset.
         */
        public final void bindCustomsData(ViewHolder2 holder, MyTypeBean bean, int position) {
            int listPosition = position - topTabTitles.length - 1;
            LinearLayout ll_switch = (LinearLayout) holder.getView(R.id.ll_switch);
            CommonUtils.setupPanel(getContext(), ll_switch, bean.isSelect(), flag -> {
                bean.setSelect(flag);
                refreshAdapter();
            });
            boolean isExport = !bean.isSelect();

            View ll_no_data = holder.getView(R.id.ll_no_data);
            String tabText = dataTabTitles[listPosition];
            holder.setText(R.id.tv_tab, tabText);
            holder.setText(R.id.tv_item_name, dataItemTitles[listPosition]);
            List<MyTypeBean> list = isExport ? exportSubLists.get(listPosition) : importSubLists.get(listPosition);
            // Each bind creates a new adapter over the same sub-list, so rows written by the
            // loaders show after the next refresh.
            CustomsTradeTypeAdapter rv_adapter = new CustomsTradeTypeAdapter(getContext(), list, listPosition, company, companyType);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
            recyclerView.setAdapter(rv_adapter);

            TextView tv_look_all = (TextView) holder.getView(R.id.tv_look_all);
            boolean hasData = !rv_adapter.getItems().isEmpty();
            ll_no_data.setVisibility(hasData ? View.GONE : View.VISIBLE);
            if (hasData) {
                tv_look_all.setVisibility(View.VISIBLE);
                // The total comes from the section bean: start time holds the export total and end
                // time the import total, as the loaders wrote them.
                tv_look_all.setText("共" + (isExport ? bean.getStartTime() : bean.getEndTime())
                        + "条数据，查看全部" + tabText);
                // Opens the full breakdown, passing the tab index, the company, and true for the
                // import side.
                tv_look_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LastActivityBean bean = new LastActivityBean();
                        bean.setTitle(dataTabTitles[listPosition]);
                        bean.setI(listPosition);
                        bean.setBean(company);
                        bean.setB(!isExport);
                        ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsListActivity.class, bean);
                    }
                });
            } else {
                tv_look_all.setVisibility(View.GONE);
                holder.setHtmlText(R.id.tv_no_data, "暂无" + tabText + "数据");
            }
            bindExtras(holder, position);
        }
    }

}
