/*
 * Builds a customs trade overview screen with search tabs, keyword history and several tables and
 * bar charts for one destination country. loadData starts two requests plus a request for the
 * latest month. When the month arrives, applyMonth sets the year, quarter and column titles, and
 * loadAll then fires seven more requests. Those requests share year and usCountryId through
 * putCommonParams. Each response handler fills a list, rebuilds its table or chart, and calls
 * decrementDialog. When the count set in loadData runs out, a notice dialog may follow, which
 * leads to a share and save popup. Expand counts start at six rows, and the value -1 shows every
 * row.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.rv.CenterLayoutManager;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.home.search.customs3.AreaCountryBean3;
import com.xs.cross.telsato.bean.home.search.customs3.ContinentBean3;
import com.xs.cross.telsato.bean.home.search.customs3.CountryInfoBean3;
import com.xs.cross.telsato.bean.home.search.customs3.CountryStateCityImportBean;
import com.xs.cross.telsato.bean.home.search.customs3.CustomsCountryTradeBean;
import com.xs.cross.telsato.bean.home.search.customs3.CustomsImportFirmBean;
import com.xs.cross.telsato.bean.main.other.ActivityBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.SelectCustomsCountryActivity3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.annotation.Nullable;

/**
 * Most fields are public and are set up in initView, bindViews and the response handlers, so they
 * are null or hold defaults until those have run.
 */
public class CustomsOverviewFragment extends BaseFragment {
    /**
     * Holds three search panels, one per tab title. initHints fills the slots, and selectTab shows
     * exactly one of them.
     */
    public CustomsSearchView[] tabHints = new CustomsSearchView[3];
    public List<MyTypeBean> tabTypes = new ArrayList<>();
    public TextView countrySizeText;
    public GridView tabGrid;
    public TabGridAdapter tabAdapter;
    public HistoryHelper historyView;
    /**
     * The maximum number of keywords handed to HistoryHelper.
     */
    public final int historyLimit = 200;

    public View scrollTextBack1;
    public View scrollTextBack2;
    public boolean needShowProductDialog;
    public ImageView noticeImage;
    public Dialog noticeDialog;

    /**
     * The destination country id sent as arrivalCountryId. It is replaced by the id of the country
     * found in the area response. putCommonParams reads it each time a request is built, so a
     * request built before that response still carries 197.
     */
    public long usCountryId = 197;
    public CountryInfoBean3 usCountry;
    public ExportDialog optionPopup;

    public BarTradeMarketView rankingBar;
    public View lookAllCountryView;

    public LinearLayout importFirmLayout;

    public BarTradeMarketView trendBar;
    public LinearLayout lookAllTradeLayout;

    public View unfoldTradeView;
    public LinearLayout buyerLayout;
    public LinearLayout sellerLayout;
    public View buyerToggle;
    public View sellerToggle;

    public LinearLayout stateLayout;
    public View stateUnfoldView;

    public LinearLayout cityLayout;
    public View cityUnfoldView;

    /**
     * The width given to every table cell built by createTab, newTab and createImgTab.
     */
    public int columnWidth = ViewUtils.dpToPx(128.0f);

    /**
     * The index of the continent tab chosen last. onContinentSelected uses it as the scroll start
     * before overwriting it.
     */
    public int selectedCountryTab;
    public int year;
    public int month;
    public int quarter;
    public int shortYear;
    public String quarterName;

    /**
     * These column titles are overwritten by applyMonth before loadAll builds any table from them.
     */
    public String tradeTitleMonth = "23年6月交易数";
    public String tradeTitleYear = "23年交易数";
    public String tradeTitleLastYearMonth = "23年6月交易数";
    public String quarterTitle = "24年第二季度";

    /**
     * The number of rows each table shows before its unfold view is pressed. The tables reset to
     * this value whenever their data reloads.
     */
    public final int defaultShowCount = 6;
    public List<CustomsCountryTradeBean> topCountryTrades = new ArrayList<>();
    public List<CustomsCountryTradeBean> topCountryTradesByTotal = new ArrayList<>();
    /**
     * When this is -1, fillCountryTable shows every row of topCountryTradesByTotal, because
     * clampCount treats a negative count as the full size.
     */
    public int countryExpandCount = defaultShowCount;

    public List<CustomsImportFirmBean> buyerFirms = new ArrayList<>();
    public List<CustomsImportFirmBean> supplierFirms = new ArrayList<>();
    public int buyerExpandCount = defaultShowCount;
    public int supplierExpandCount = defaultShowCount;

    public int stateExpandCount = defaultShowCount;
    public List<CountryStateCityImportBean> stateTradeList = new ArrayList<>();
    public int cityExpandCount = defaultShowCount;
    public List<CountryStateCityImportBean> cityTradeList = new ArrayList<>();

    /**
     * These callbacks are assigned in bindViews. They must exist before any table is filled,
     * because the state and city name cells and the growth-rate headers capture them.
     */
    public Callbacks.ObjectIndexCallback cityCallback;
    public Callbacks.ObjectIndexCallback rankCallback;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_customs3_search_hint;
    }


    /**
     * Replaces whatever is inside the hint group with three new CustomsSearchView panels. The
     * index passed to each panel matches its tab position.
     */
    public void initHints() {
        ViewGroup group = (RelativeLayout) findView(R.id.rl_hint_group);
        group.removeAllViews();
        for (int i = 0; i < tabHints.length; i++) {
            tabHints[i] = new CustomsSearchView(getContext(), i);
            group.addView(tabHints[i].getView());
        }
    }

    /**
     * initHints must run first, because selectTab and currentHint read tabHints. Grid item clicks
     * call selectTab with the clicked index, and the first tab starts selected.
     */
    public final void initTabs() {
        initHints();
        countrySizeText = (TextView) findView(R.id.tv_country_size);
        tabGrid = (GridView) findView(R.id.gv_tab);
        int[] titleIds = {R.string.tab_customs_trade_info, R.string.research_buyer, R.string.research_supplier};
        tabTypes.clear();
        for (int i = 0; i < 3; i++) {
            // The bean for tab 0 is marked selected, so the grid and the visible hint agree on
            // startup.
            tabTypes.add(new MyTypeBean(BaseFragment.getStringById(titleIds[i])).setSelect(i == 0));
        }
        TabGridAdapter adapter = new TabGridAdapter(getContext(), tabTypes, index -> selectTab(index));
        tabAdapter = adapter;
        adapter.textColor = R.color.textColor_333333;
        adapter.textColor = R.color.color_707070;
        // themeColor has already been set in initView before this runs, so the selected tab gets
        // the customs theme color.
        adapter.selectColor = themeColor;
        adapter.setSelectable(true);
        tabGrid.setNumColumns(3);
        tabGrid.setAdapter(tabAdapter);
        selectTab(0);
        initHistory();
    }

    public void onSearchChanged(String text) {

    }

    /**
     * Writes the text into the product input of whichever panel is visible and puts the cursor at
     * the end. Nothing happens if no panel is visible.
     */
    public final void setSearchText(String text) {
        if (currentHint() != null) {
            TextViewHelper.setTextAndSelectEnd(currentHint().productInput, text);
        }
    }

    /**
     * Shows the panel whose index equals tab and hides the other two. An index outside 0 to 2
     * hides all three, and currentHint then returns null.
     */
    public final void selectTab(int tab) {
        for (int i = 0; i < tabHints.length; i++) {
            TextViewHelper.setViewsVisible((i == tab), tabHints[i].getView());
        }
    }

    /**
     * Clicking a history entry puts its keyword into the visible search panel. Items that are not
     * KeywordBean are ignored.
     */
    public void initHistory() {
        ViewUtils.setSize(findView(R.id.view_divider_history_key), -1, 10);
        historyView = new HistoryHelper(getContext(), historyLimit, findView(R.id.ll_history), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof KeywordBean) {
                    KeywordBean bean = (KeywordBean) o;
                    setSearchText(bean.getKeyword());
                }
            }
        });
        refreshHistory();
    }

    public void refreshHistory() {
        if (historyView != null) {
            historyView.refresh();
        }
    }


    /**
     * Sets the pending count to nine: one each for loadImportStats and loadTopCountries, and seven
     * from loadAll. loadLastMonth does not count itself. On success it triggers loadAll, and on
     * failure it dismisses the dialog outright, because the seven later decrements never happen.
     */
    @Override
    public void loadData() {
        // one count for each request that reports back through decrementDialog()
        setDialogCount(9);
        loadImportStats();
        loadTopCountries();
        loadLastMonth();
    }


    /**
     * Splits the month timestamp into year, two-digit year, month and quarter, then builds every
     * column title from them. Example: a timestamp in August 2024 gives year 2024, shortYear 24,
     * month 8, quarter 3 and quarterName "三". The month title becomes "24年8月交易数", and the
     * previous-year-month title becomes "23年8月交易数".
     */
    public final void applyMonth(long millis) {
        int[] parts = DateUtils.getYmd(millis);
        year = parts[0];
        shortYear = Integer.parseInt(DateUtils.formatWithPattern(millis, "yy"));
        month = parts[1];
        // Months 1 to 3 map to quarter 1, 4 to 6 to quarter 2, 7 to 9 to quarter 3, and 10 to 12
        // to quarter 4.
        if (month > 9) {
            quarter = 4;
        } else if (month > 6) {
            quarter = 3;
        } else if (month > 3) {
            quarter = 2;
        } else {
            quarter = 1;
        }
        // quarterName takes a zero-based index, hence quarter - 1.
        quarterName = quarterName(quarter - 1);
        quarterTitle = shortYear + "年第" + quarterName + "季度";
        tradeTitleMonth = shortYear + "年" + month + "月交易数";
        tradeTitleLastYearMonth = (shortYear - 1) + "年" + month + "月交易数";
        tradeTitleYear = (shortYear - 1) + "年交易数";
        setTextById(R.id.tv_import_trade_ranking_title, quarterTitle + "进口贸易国/地区排名");
    }

    /**
     * Fires the seven requests that depend on year and usCountryId. It must be called after
     * applyMonth has set them, and each response lowers the dialog count once.
     */
    public final void loadAll() {
        loadOverview();
        loadTopCountryList();
        loadTrend();
        loadFirms(true, buyerFirms, buyerToggle, buyerLayout);
        loadFirms(false, supplierFirms, sellerToggle, sellerLayout);
        loadStates();
        loadCities();
    }

    /**
     * Feeds the quarter ranking bar with each country's quarter trade total and name, in the order
     * of topCountryTrades. That list is sorted by quarter total in descending order.
     */
    public final void refreshRanking() {
        List<BarItem> data = new ArrayList<>();
        for (int i = 0; i < topCountryTrades.size(); i++) {
            CustomsCountryTradeBean bean = topCountryTrades.get(i);
            data.add(new BarItem(bean.getQuarterTradeTotal(), bean.getName()));
        }
        rankingBar.setDataList(data);
    }

    /**
     * Sets themeColor before initTabs, because the tab adapter copies it as its select color. When
     * the launching activity bean sets isShowProductEd, the first search input gets focus and the
     * keyboard.
     */
    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_customs;
        initTabs();
        scrollTextBack1 = findView(R.id.ll_scroll_text_back1);
        scrollTextBack2 = findView(R.id.ll_scroll_text_back2);
        noticeImage = (ImageView) findView(R.id.img_notice);
        bindViews();

        if (activityBean != null && activityBean.getMapB("isShowProductEd")) {
            focusFirstTab();
        }
    }

    /**
     * Only the first panel's product input is focused, whichever tab is visible.
     */
    public final void focusFirstTab() {
        CustomsSearchView v = tabHints[0];
        if (v != null) {
            View view = v.productInput;
            if (view != null) {
                view.setFocusable(true);
                KeyboardUtils.showKeyboard(view);

            }
        }
    }

    /**
     * Asks for the latest month with data, without a loading dialog or server message. Its handler
     * starts every month-dependent request.
     */
    public final void loadLastMonth() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3OverviewCountryDate);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleLastMonth(b)));
    }

    private void handleLastMonth(HttpReturnBean b) {
        AppLogger.debug("接口返回：" + b.getText());
        if (b.isDataOk()) {
            // The server gives lastMonth as yyyyMM, for example 202406, which is parsed to a
            // timestamp before applyMonth splits it.
            applyMonth(DateUtils.parseWithFormat(b.getString("lastMonth"), "yyyyMM"));
            loadAll();
        } else {
            // No later request will run, so the dialog is closed here instead of through
            // decrementDialog.
            dismissDialog();
            ToastUtils.showHttpError(b);
        }
    }

    /**
     * Builds a header cell from the shared header factory at the common column width.
     */
    public HorizontalScrollTabBean createTab(String text) {
        return HorizontalScrollTabView.createHeader(text).setWidth(columnWidth);
    }

    public HorizontalScrollTabBean newTab() {
        return new HorizontalScrollTabBean().setWidth(columnWidth);
    }

    /**
     * Chooses the arrow icon from the sign of the ratio text. "--" is tested before "-", because
     * any text starting with "--" also starts with "-". Text matching none of the three prefixes
     * keeps the bean's default icon.
     */
    public HorizontalScrollTabBean createImgTab(String text) {
        HorizontalScrollTabBean bean = newTab().setText(text);
        if (StringUtils.startsWithOptional(text, "+", true)) {
            bean.setImg_r(R.mipmap.ic_arrows_add);
        } else if (StringUtils.startsWithOptional(text, "--", true)) {
            bean.setImg_r(0);
        } else if (StringUtils.startsWithOptional(text, "-", true)) {
            bean.setImg_r(R.mipmap.ic_arrows_reduce);
        }
        return bean;
    }


    /**
     * Loads the top buyers or suppliers for the current year and country. The results go into
     * target and are drawn into container, and toggleView is the matching unfold view.
     */
    public final void loadFirms(final boolean isBuyer, final List<CustomsImportFirmBean> target, final View toggleView, final LinearLayout container) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3OverviewCountryBuyerSupplerTop);
        // company_type is 2 for buyers and 1 for suppliers. openFirmDetail uses the same mapping.
        bean.put("company_type", isBuyer ? 2 : 1);
        bean.listKey = "data_list";
        putCommonParams(bean.getMap(), true);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleFirms(target, isBuyer, toggleView, container, b)));
    }

    /**
     * The target list is cleared before the result is checked, so a failed response leaves an
     * empty table rather than stale rows.
     */
    private void handleFirms(List<CustomsImportFirmBean> target, boolean isBuyer, View toggleView, LinearLayout container, HttpReturnBean b) {
        target.clear();
        if (b.isDataOk()) {
            target.addAll(b.getList(CustomsImportFirmBean.class));
        } else {
            ToastUtils.showHttpError(b);
        }
        // Each reload resets its side to six rows. The unfold view shows only when there are more
        // than six firms.
        if (isBuyer) {
            buyerExpandCount = defaultShowCount;
            TextViewHelper.setViewsVisible(defaultShowCount < target.size(), toggleView);
        } else {
            supplierExpandCount = defaultShowCount;
            TextViewHelper.setViewsVisible(defaultShowCount < target.size(), toggleView);
        }
        fillFirmTable(isBuyer, target, container);
        decrementDialog();
    }

    /**
     * Builds one scrollable table. tabs holds the first-column name cells, leftTabs holds the five
     * column headers, and rightTabs holds the row cells, five per row, in header order. Adding or
     * removing a header needs a matching cell in the row loop, or later rows shift columns.
     */
    public final void fillFirmTable(boolean isBuyer, List<CustomsImportFirmBean> source, LinearLayout container) {
        // Example: 10 firms with a count of 6 give 6 rows, and the same list with -1 gives 10
        // rows.
        int limit = clampCount(source, isBuyer ? buyerExpandCount : supplierExpandCount);
        List<HorizontalScrollTabBean> leftTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> rightTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> tabs = new ArrayList<>();
        HorizontalScrollTabView view = new HorizontalScrollTabView(getContext(), 1);
        view.setFirstHeader(createTab(isBuyer ? "采购商" : "供应商"));
        // built with its callback but not added to any column
        HorizontalScrollTabBean detailTab = new HorizontalScrollTabBean();
        detailTab.setText("详情").setTextColorId(themeColor).setGravityCenter(true);
        Callbacks.ObjectIndexCallback callback = (o, index) -> openFirmFromTab(source, isBuyer, o, index);
        detailTab.setSelectPosition(callback);
        leftTabs.add(createTab(tradeTitleYear));
        leftTabs.add(createTab(tradeTitleLastYearMonth));
        leftTabs.add(createTab(tradeTitleMonth));
        leftTabs.add(createTab("同比").setImg_r(R.mipmap.ic_help2).setSelectPosition(rankCallback));
        leftTabs.add(createTab("最近交易时间"));
        // The row index i matches the position in source, so a name cell's click index can be used
        // directly with source.get.
        for (int i = 0; i < limit; i++) {
            CustomsImportFirmBean bean = source.get(i);
            tabs.add(newTab().setText(bean.getCompanyName()).setSelectPosition(callback).setTextColorId(themeColor));
            rightTabs.add(newTab().setText("" + bean.getTradeTotal()));
            rightTabs.add(newTab().setText("" + bean.getLastYearMonthTradeTotal()));
            rightTabs.add(newTab().setText("" + bean.getMonthTradeTotal()));
            rightTabs.add(createImgTab(bean.getText_ratio()));
            rightTabs.add(newTab().setText(DateUtils.formatDate(bean.getLatestTradeDate())));
        }
        // The data must be set before build, and the old table is removed before the new one is
        // added, so repeated fills do not stack tables.
        view.setData(tabs, leftTabs, rightTabs);
        view.build();
        container.removeAllViews();
        container.addView(view.getView());
    }

    /**
     * Builds the city table in the same layout as the state table, with four count columns per
     * row. Name cells use cityCallback, which toasts the city name.
     */
    public final void fillCityTable() {
        int limit = clampCount(cityTradeList, cityExpandCount);
        List<HorizontalScrollTabBean> leftTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> rightTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> tabs = new ArrayList<>();
        HorizontalScrollTabView view = new HorizontalScrollTabView(getContext(), 1);
        view.setFirstHeader(createTab("城市").setWidth(columnWidth));
        leftTabs.add(createTab("交易数"));
        leftTabs.add(createTab("近90天交易数"));
        leftTabs.add(createTab("集装箱数"));
        leftTabs.add(createTab("近90天集装箱数"));
        for (int i = 0; i < limit; i++) {
            CountryStateCityImportBean bean = cityTradeList.get(i);
            tabs.add(newTab().setText(bean.getCity()).setSelectPosition(cityCallback));
            rightTabs.add(newTab().setText("" + bean.getRecords()));
            rightTabs.add(newTab().setText("" + bean.getRecordsLast90Days()));
            rightTabs.add(newTab().setText("" + bean.getContainers()));
            rightTabs.add(newTab().setText("" + bean.getContainersLast90Days()));
        }
        view.setData(tabs, leftTabs, rightTabs);
        view.build();
        cityLayout.removeAllViews();
        cityLayout.addView(view.getView());
    }

    /**
     * Same layout as fillCityTable, but reads stateTradeList, shows the state name and draws into
     * stateLayout.
     */
    public final void fillStateTable() {
        int limit = clampCount(stateTradeList, stateExpandCount);
        List<HorizontalScrollTabBean> leftTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> rightTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> tabs = new ArrayList<>();
        HorizontalScrollTabView view = new HorizontalScrollTabView(getContext(), 1);
        view.setFirstHeader(createTab("州").setWidth(columnWidth));
        leftTabs.add(createTab("交易数"));
        leftTabs.add(createTab("近90天交易数"));
        leftTabs.add(createTab("集装箱数"));
        leftTabs.add(createTab("近90天集装箱数"));
        for (int i = 0; i < limit; i++) {
            CountryStateCityImportBean bean = stateTradeList.get(i);
            tabs.add(newTab().setText(bean.getState()).setSelectPosition(cityCallback));
            rightTabs.add(newTab().setText("" + bean.getRecords()));
            rightTabs.add(newTab().setText("" + bean.getRecordsLast90Days()));
            rightTabs.add(newTab().setText("" + bean.getContainers()));
            rightTabs.add(newTab().setText("" + bean.getContainersLast90Days()));
        }
        view.setData(tabs, leftTabs, rightTabs);
        view.build();
        stateLayout.removeAllViews();
        stateLayout.addView(view.getView());
    }

    /**
     * Builds the country table from the top list ranked by total trade. It has six headers and six
     * cells per row, and the row count follows countryExpandCount.
     */
    public final void fillCountryTable() {
        int limit = clampCount(topCountryTradesByTotal, countryExpandCount);
        List<HorizontalScrollTabBean> leftTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> rightTabs = new ArrayList<>();
        List<HorizontalScrollTabBean> tabs = new ArrayList<>();
        HorizontalScrollTabView view = new HorizontalScrollTabView(getContext(), 1);
        view.setFirstHeader(createTab("国家/地区"));
        leftTabs.add(createTab(tradeTitleYear));
        leftTabs.add(createTab(tradeTitleLastYearMonth));
        leftTabs.add(createTab(tradeTitleMonth));
        leftTabs.add(createTab("同比").setImg_r(R.mipmap.ic_help2).setSelectPosition(rankCallback));
        leftTabs.add(createTab("采购商数量"));
        leftTabs.add(createTab("供应商数量"));
        for (int i = 0; i < limit; i++) {
            CustomsCountryTradeBean bean = topCountryTradesByTotal.get(i);
            // The country icon goes in as the cell's second text beside the name.
            tabs.add(newTab().setText(bean.getName()).setText2(bean.getIcon()));
            rightTabs.add(newTab().setText("" + bean.getTradeTotal()));
            rightTabs.add(newTab().setText("" + bean.getLastYearMonthTradeTotal()));
            rightTabs.add(newTab().setText("" + bean.getMonthTradeTotal()));
            rightTabs.add(createImgTab(bean.getText_ratio()));
            rightTabs.add(newTab().setText("" + bean.getBuyerCount()));
            rightTabs.add(newTab().setText("" + bean.getSellerCount()));
        }
        view.setData(tabs, leftTabs, rightTabs);
        view.build();
        importFirmLayout.removeAllViews();
        importFirmLayout.addView(view.getView());
    }

    // a negative count means "show all"
    public int clampCount(List<?> list, int count) {
        // Example: a list of 10 with count 6 gives 6, count 20 gives 10, and count -1 gives 10.
        if (count < 0 || count > list.size()) {
            return list.size();
        }
        return count;
    }

    /**
     * Looks up the section views and wires each unfold view to its expand action. This runs from
     * initView, before any response handler uses these fields.
     */
    public final void bindViews() {
        // State and city cells use the static toast handler, while growth-rate headers use the
        // instance method that needs year and month.
        cityCallback = CustomsOverviewFragment::onTabClick;
        rankCallback = this::onGrowthHint;
        lookAllCountryView = findView(R.id.look_all_country);

        rankingBar = (BarTradeMarketView) findView(R.id.bar_trade_ranking);
        importFirmLayout = (LinearLayout) findView(R.id.ll_import_firm_t25);
        trendBar = (BarTradeMarketView) findView(R.id.bar_trade_trend);
        lookAllTradeLayout = (LinearLayout) findView(R.id.ll_look_all_trade_market);
        unfoldTradeView = findView(R.id.view_unfold_trade_t25);
        unfoldTradeView.setOnClickListener(this::collapseCountry);

        buyerLayout = (LinearLayout) findView(R.id.ll_buyer_t25);
        sellerLayout = (LinearLayout) findView(R.id.ll_seller_t25);
        buyerToggle = findView(R.id.view_buyer_t25);
        buyerToggle.setOnClickListener(this::showBuyers);
        sellerToggle = findView(R.id.view_seller_t25);
        sellerToggle.setOnClickListener(this::showSuppliers);

        stateLayout = (LinearLayout) findView(R.id.ll_state_t50);
        stateUnfoldView = findView(R.id.view_unfold_state_t50);
        stateUnfoldView.setOnClickListener(this::expandStates);

        cityLayout = (LinearLayout) findView(R.id.ll_city_t50);
        cityUnfoldView = findView(R.id.view_unfold_city_t50);
        cityUnfoldView.setOnClickListener(this::expandCities);
    }

    /**
     * Shows every row of the country table and hides its unfold view for good, until
     * handleTopCountries resets the count.
     */
    private void collapseCountry(View ignored) {
        countryExpandCount = -1;
        TextViewHelper.setViewsVisible(false, unfoldTradeView);
        fillCountryTable();
    }

    /**
     * Shows all buyer rows. The toggle stays hidden until handleFirms reloads the buyer list.
     */
    private void showBuyers(View ignored) {
        buyerExpandCount = -1;
        TextViewHelper.setViewsVisible(false, buyerToggle);
        fillFirmTable(true, buyerFirms, buyerLayout);
    }

    private void showSuppliers(View ignored) {
        supplierExpandCount = -1;
        TextViewHelper.setViewsVisible(false, sellerToggle);
        fillFirmTable(false, supplierFirms, sellerLayout);
    }

    private void expandStates(View ignored) {
        stateExpandCount = -1;
        TextViewHelper.setViewsVisible(false, stateUnfoldView);
        fillStateTable();
    }

    private void expandCities(View ignored) {
        cityExpandCount = -1;
        TextViewHelper.setViewsVisible(false, cityUnfoldView);
        fillCityTable();
    }

    /**
     * Opens the firm only if AccountUtils grants right 1. Otherwise the runnable is not run by
     * this code.
     */
    private void openFirmFromTab(List<CustomsImportFirmBean> source, boolean isBuyer, Object item, int index) {
        AccountUtils.runIfHasRight(1, getContext(), () -> openFirmDetail(source, index, isBuyer));
    }

    /**
     * Treats index as a position in source, as laid out by fillFirmTable, and passes 2 for buyers
     * or 1 for suppliers as the company type.
     */
    private void openFirmDetail(List<CustomsImportFirmBean> source, int index, boolean isBuyer) {
        CustomsImportFirmBean item = source.get(index);
        ActivityNavigator.openCustoms3FirmDetails(getContext(), item.getCompanyId(), isBuyer ? 2 : 1);
    }

    /**
     * Explains the year-over-year column, for example "2024年8月份较2023年8月份交易总数的增长率" for year 2024
     * and month 8.
     */
    private void onGrowthHint(Object item, int index) {
        ToastUtils.showShort(year + "年" + month + "月份较" + (year - 1) + "年" + month + "月份交易总数的增长率");
    }

    /**
     * After the base class lowers the pending count, the notice dialog opens when no count remains
     * and an active activity of type 2 was found.
     */
    @Override
    public void decrementDialog() {
        super.decrementDialog();
        if (allDialogsClosed() && needShowProductDialog) {
            showNoticeDialog();
        }
    }

    /**
     * The first call builds the dialog, which shows itself. Later calls show the one already built.
     * If the URL is empty, nothing is cached, so the next call tries again.
     */
    public final void showNoticeDialog() {
        // noticeDialog is cached only after a non-empty invite URL is found.
        if (noticeDialog == null) {
            String url = AppSettings.getInviteUrlWithSource(3);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showResId(R.string.error);
                return;
            }
            // Confirming the dialog opens the share popup with the same URL.
            noticeDialog = DialogHelper.createInvitationVipDialog(getContext(), new LDialogBean()
                .setUrl(url)
                .setOk(() -> onFilterSelected(url)));
        } else {
            noticeDialog.show();
        }
    }

    /**
     * Fetches the activity list to decide needShowProductDialog. Without a token, or for a
     * restricted login, it still lowers the count once, so the total of nine can be reached.
     */
    public final void loadImportStats() {
        if (!MyApp.hasToken() || LoginUtils.isRestricted()) {
            decrementDialog();
            return;
        }
        // The flag is cleared before each request, so only a fresh response can turn the dialog
        // on.
        needShowProductDialog = false;
        HttpGetBean bean = new HttpGetBean(ApiUrls.activityList);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleActivities(b)));
    }

    private void handleActivities(HttpReturnBean b) {
        if (b.isDataOk()) {
            List<ActivityBean> list = b.getList(ActivityBean.class);
            if (list != null) {
                for (ActivityBean item : list) {
                    // One activity with valid status 1 and type 2 is enough to set the flag.
                    // Further matches change nothing.
                    if (item.getValidStatus() == 1 && item.getType() == 2) {
                        needShowProductDialog = true;
                    }
                }
            }
        }
        // Runs on success and failure alike, so this request always uses up its share of the
        // count.
        decrementDialog();
    }

    private void onFilterSelected(String url) {
        showFilter(url);
    }

    /**
     * The popup is built once and reused, and every call passes it the current URL. Choice 2 asks
     * for storage permission before saving. Any other choice shares the popup's bitmap with that
     * index.
     */
    public final void showFilter(final String url2) {
        if (optionPopup == null) {
            optionPopup = new ExportDialog(this.getContext(), new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    if (index == 2) {
                        requestSavePermission();
                    } else {
                        ShareUtils.shareBitmap(optionPopup.getBitmap(), index);
                    }
                }
            });
        }
        optionPopup.show(url2);
    }

    /**
     * Only request code 1 leads to saving the image. Other codes are ignored.
     */
    private void onPermissionResult(int requestCode) {
        if (requestCode == 1) {
            optionPopup.saveImage();
        }
    }

    /**
     * The permission result returns through onPermissionResult, which then saves the popup's
     * image.
     */
    public final void requestSavePermission() {
        PermissionUtils.requestPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, this::onPermissionResult, PermissionUtils.getStoragePermissions());
    }

    /**
     * Loads the countries grouped by area for the source country section. It needs no year or
     * country parameters.
     */
    public final void loadTopCountries() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3AnalysisCountry);
        bean.listKey = "data_list";
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleAreaCountries(b)));
    }

    /**
     * Hides the see-all view until data arrives. It then shows the country count, wires both
     * entries to the country picker, finds the destination country by name, and builds continent
     * tabs over a four-column grid.
     */
    private void handleAreaCountries(HttpReturnBean b) {
        View[] countryViews = new View[]{lookAllCountryView};
        TextViewHelper.setViewsVisible(false, countryViews);
        if (b.isDataOk()) {
            List<AreaCountryBean3> countries = b.getList(AreaCountryBean3.class);
            // countries is serialized to JSON once here, and that same text is passed to the
            // picker by both click handlers.
            long count = countries.size();
            String json = new Gson().toJson(countries);
            TextViewHelper.setViewsVisible(count > 0, findView(R.id.ll_country));
            if (count > 0) {
                TextViewHelper.setViewsVisible(true, countryViews);
                TextViewHelper.setColoredBeans(countrySizeText,
                    new TextColorBean("来源"),
                    new TextColorBean(" " + count + " ", themeColor),
                    new TextColorBean("个国家/地区"));
                List<CountryInfoBean3> customsList = new ArrayList<>();
                countrySizeText.setOnClickListener(v -> openCountryList(json, v));
                lookAllCountryView.setOnClickListener(v -> openCountryListFromMore(json, v));

                // customsList starts empty and is handed to buildAreaList. Afterwards it becomes
                // the list of the added "all" continent.
                List<ContinentBean3> continents = SelectCustomsCountryActivity3.buildAreaList(countries, customsList);
                // The inner break ends the search inside one continent, and the outer check stops
                // the search at the first match.
                for (ContinentBean3 continent : continents) {
                    for (CountryInfoBean3 country : continent.getList()) {
                        if (StringUtils.equalsExact(country.getName_cn(), "美国")) {
                            usCountry = country;
                            break;
                        }
                    }
                    if (usCountry != null) {
                        break;
                    }
                }
                // If no country named "美国" is found, a placeholder with id 197 is kept and
                // usCountryId is left unchanged.
                if (usCountry == null) {
                    usCountry = new CountryInfoBean3();
                    usCountry.setName_cn("美国");
                    usCountry.setId(197L);
                } else {
                    usCountryId = usCountry.getId();
                }

                // The all continent is inserted at index 0 and marked selected, so tab index 0
                // shows customsList.
                ContinentBean3 allContinent = new ContinentBean3();
                allContinent.setArea(ResUtils.getString(R.string.all_2));
                allContinent.setList(customsList);
                allContinent.setSelect(true);
                continents.add(0, allContinent);

                // Shows at most 12 countries, which is three rows of the four-column grid.
                List<CountryInfoBean3> visibleCountries = new ArrayList<>();
                for (int i = 0; i < 12 && i < allContinent.getList().size(); i++) {
                    visibleCountries.add(allContinent.getList().get(i));
                }

                RecyclerView tabRecycler = (RecyclerView) findView(R.id.rv_country_tab);
                RecyclerView countryRecycler = (RecyclerView) findView(R.id.rv_country);
                CenterLayoutManager layoutManager = new CenterLayoutManager(getContext());
                FirmListAdapter countryAdapter = new FirmListAdapter(getContext(), visibleCountries);
                // Each tab click gets the shared visibleCountries list, the adapters and the tab
                // recycler, so the grid can be refilled in place.
                ContinentTabAdapter tabAdapter = new ContinentTabAdapter(getContext(), continents, (v, index) -> onContinentSelected(visibleCountries, continents, countryAdapter, layoutManager, tabRecycler, v, index));
                tabRecycler.setLayoutManager(layoutManager);
                tabRecycler.setAdapter(tabAdapter);
                countryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
                countryRecycler.setAdapter(countryAdapter);
            }
        } else {
            ToastUtils.showHttpError(b);
        }
        decrementDialog();
    }

    /**
     * Refills visibleCountries with up to 12 countries of the clicked continent, then refreshes
     * the grid adapter built on that list. The tab strip scrolls from the previous tab to the
     * clicked one, and only then is selectedCountryTab updated, because the scroll needs the old
     * index.
     */
    private void onContinentSelected(List<CountryInfoBean3> visibleCountries, List<ContinentBean3> continents, FirmListAdapter countryAdapter, CenterLayoutManager layoutManager, RecyclerView tabRecycler, Object item, int index) {
        visibleCountries.clear();
        List<CountryInfoBean3> countries = continents.get(index).getList();
        for (int i = 0; i < 12 && i < countries.size(); i++) {
            visibleCountries.add(countries.get(i));
        }
        countryAdapter.refresh();
        layoutManager.scrollToCenter(tabRecycler, new RecyclerView.State(), selectedCountryTab, index);
        selectedCountryTab = index;
    }

    /**
     * Both entries open the country picker with the same JSON of all area countries.
     */
    private void openCountryList(String json, View view) {
        openActivity(SelectCustomsCountryActivity3.class, new LastActivityBean().setJsonText(json));
    }

    private void openCountryListFromMore(String json, View view) {
        openActivity(SelectCustomsCountryActivity3.class, new LastActivityBean().setJsonText(json));
    }

    /**
     * Loads the summary totals for the current year and country.
     */
    public final void loadOverview() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3OverviewCountrySummary);
        putCommonParams(bean.getMap(), true);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleCountryOverview(b)));
    }

    private void handleCountryOverview(HttpReturnBean b) {
        if (b.isDataOk()) {
            try {
                // A missing key or a non-numeric value throws inside this block. The error is only
                // logged, the four texts keep their previous values, and the count is still
                // lowered.
                JSONObject json = new JSONObject(b.getData());
                long tradeTotal = json.getLong("tradeTotal");
                long quarterTradeTotal = json.getLong("quarterTradeTotal");
                long sellerCount = json.getLong("sellerCount");
                long buyerCount = json.getLong("buyerCount");
                setTextById(R.id.tv_tradeTotal, "" + tradeTotal);
                setTextById(R.id.tv_quarterTradeTotal, "" + quarterTradeTotal);
                setTextById(R.id.tv_sellerCount, "" + sellerCount);
                setTextById(R.id.tv_buyerCount, "" + buyerCount);
            } catch (Exception e) {
                AppLogger.debug("国家贸易概览-交易汇总err:" + e);
            }
        } else {
            ToastUtils.showHttpError(b);
        }
        decrementDialog();
    }

    /**
     * Loads per-country trade rows for the year and country. One response feeds both the quarter
     * ranking and the total-trade table.
     */
    public final void loadTopCountryList() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3OverviewCountryTradeList);
        putCommonParams(bean.getMap(), true);
        bean.listKey = "data_list";
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleTopCountries(b)));
    }

    private void handleTopCountries(HttpReturnBean b) {
        AppLogger.debug("接口返回：" + b.getText());
        // The expand count and unfold view are reset before parsing, so a failed load shows at
        // most six rows with no unfold view.
        countryExpandCount = defaultShowCount;
        TextViewHelper.setViewsVisible(false, unfoldTradeView);
        topCountryTrades.clear();
        topCountryTradesByTotal.clear();
        if (b.isDataOk()) {
            // getList is called twice, and each result is then sorted by a different key.
            List<CustomsCountryTradeBean> quarterList = b.getList(CustomsCountryTradeBean.class);
            List<CustomsCountryTradeBean> totalList = b.getList(CustomsCountryTradeBean.class);
            // Drops countries whose quarter total is zero or below. The index steps back after
            // each removal, so the element shifted into that slot is checked too.
            for (int i = 0; i < quarterList.size(); i++) {
                if (quarterList.get(i).getQuarterTradeTotal() <= 0) {
                    quarterList.remove(i);
                    i--;
                }
            }
            // Both lists are sorted in descending order by the comparators below.
            Collections.sort(quarterList, (a, bean) -> compareByQuarter(a, bean));
            Collections.sort(totalList, (a, bean) -> compareByTotal(a, bean));
            // The ranking bar takes the first 20 countries by quarter total, and the table takes
            // the first 25 by total trade.
            int quarterLimit = 20;
            for (int i = 0; i < quarterLimit && i < quarterList.size(); i++) {
                topCountryTrades.add(quarterList.get(i));
            }
            int totalLimit = 25;
            for (int i = 0; i < totalLimit && i < totalList.size(); i++) {
                topCountryTradesByTotal.add(totalList.get(i));
            }
            // With the count at 6, the unfold view shows only when more than six countries made
            // the top 25.
            TextViewHelper.setViewsVisible(countryExpandCount > 0 && countryExpandCount < topCountryTradesByTotal.size(), unfoldTradeView);
        } else {
            ToastUtils.showHttpError(b);
        }
        // Runs after failures too, so both views are redrawn from the cleared lists.
        refreshRanking();
        fillCountryTable();
        decrementDialog();
    }

    /**
     * Orders by quarter trade total, largest first. Comparing instead of subtracting keeps a long
     * difference from being cut down to an int.
     */
    public static int compareByQuarter(CustomsCountryTradeBean a, CustomsCountryTradeBean b) {
        if (a.getQuarterTradeTotal() > b.getQuarterTradeTotal()) {
            return -1;
        } else if (a.getQuarterTradeTotal() < b.getQuarterTradeTotal()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Orders by total trade, largest first, in the same way as compareByQuarter.
     */
    public static int compareByTotal(CustomsCountryTradeBean a, CustomsCountryTradeBean b) {
        if (a.getTradeTotal() > b.getTradeTotal()) {
            return -1;
        } else if (a.getTradeTotal() < b.getTradeTotal()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Requests the monthly trade trend from January 2019 up to the month of createTime, along with
     * the year and country parameters.
     */
    public final void loadTrend() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3OverviewCountryTrend);
        bean.put("startDate", "201901");
        bean.put("endDate", DateUtils.formatWithPattern(createTime, "yyyyMM"));
        bean.listKey = "data_list";
        putCommonParams(bean.getMap(), true);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleTradeTrend(b)));
    }

    /**
     * Builds one bar per month from data_list. If parsing fails midway, the bars read so far are
     * still shown, and on a failed response the chart is set to an empty list.
     */
    private void handleTradeTrend(HttpReturnBean b) {
        AppLogger.debug("接口返回：" + b.getText());
        List<BarItem> data = new ArrayList<>();
        if (b.isDataOk()) {
            try {
                JSONObject json = new JSONObject(b.getData());
                JSONArray array = json.getJSONArray("data_list");
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    long date = json.getLong("tradeDate");
                    long tradeTotal = json.getLong("tradeTotal");
                    // tradeDate arrives as a number such as 202406. It is parsed as yyyyMM and
                    // relabeled as "2024-06".
                    String label = DateUtils.formatWithPattern(DateUtils.parseWithFormat(date + "", "yyyyMM"), "yyyy-MM");
                    data.add(new BarItem(tradeTotal, label));
                }
            } catch (Exception e) {
                AppLogger.debug("国家贸易概览-进出口贸易趋势err:" + e);
            }
        } else {
            ToastUtils.showHttpError(b);
        }
        setTrendData(data);
        decrementDialog();
    }

    public final void setTrendData(List<BarItem> data) {
        trendBar.setDataList(data);
    }

    /**
     * Static because it uses only the clicked cell, and it toasts the cell's text. Other objects
     * are ignored.
     */
    public static void onTabClick(Object item, int index) {
        if (item instanceof HorizontalScrollTabBean) {
            ToastUtils.showShort(((HorizontalScrollTabBean) item).getText());
        }
    }

    /**
     * Loads city import rows. Unlike the other overview requests, it adds no year or country
     * parameters.
     */
    public final void loadCities() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3OverviewCountryUsCityImport);
        bean.listKey = "data_list";
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleCityResult(b)));
    }

    /**
     * Resets the list, the row count and the unfold view before parsing, so a failure draws an
     * empty table. The unfold view shows when more than six cities arrive.
     */
    private void handleCityResult(HttpReturnBean b) {
        cityTradeList.clear();
        cityExpandCount = defaultShowCount;
        TextViewHelper.setViewsVisible(false, cityUnfoldView);
        if (b.isDataOk()) {
            List<CountryStateCityImportBean> list = b.getList(CountryStateCityImportBean.class);
            TextViewHelper.setViewsVisible(cityExpandCount > 0 && cityExpandCount < list.size(), cityUnfoldView);
            cityTradeList.addAll(list);
        } else {
            ToastUtils.showHttpError(b);
        }
        fillCityTable();
        decrementDialog();
    }

    /**
     * Loads state import rows, likewise without year or country parameters.
     */
    public final void loadStates() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3OverviewCountryUsStateImport);
        bean.listKey = "data_list";
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(b -> handleStateResult(b)));
    }

    /**
     * Mirrors handleCityResult for states. The unfold view shows when the list is longer than six
     * rows.
     */
    private void handleStateResult(HttpReturnBean b) {
        stateTradeList.clear();
        stateExpandCount = defaultShowCount;
        TextViewHelper.setViewsVisible(false, stateUnfoldView);
        if (b.isDataOk()) {
            List<CountryStateCityImportBean> list = b.getList(CountryStateCityImportBean.class);
            TextViewHelper.setViewsVisible(stateExpandCount > 0 && stateExpandCount < list.size(), stateUnfoldView);
            stateTradeList.addAll(list);
        } else {
            ToastUtils.showHttpError(b);
        }
        fillStateTable();
        decrementDialog();
    }

    /**
     * Maps 0 to 3 to the Chinese numerals one to four. Any other index falls back to the first
     * one.
     */
    public static String quarterName(int index) {
        String[] names = {"一", "二", "三", "四"};
        if (index < 0 || index > 3) {
            index = 0;
        }
        return names[index];
    }

    /**
     * Writes year into every request and arrivalCountryId when includeCountry is true. Both values
     * are read at call time.
     */
    public void putCommonParams(Map<String, Object> map, boolean includeCountry) {
        map.put("year", year);
        if (includeCountry) {
            map.put("arrivalCountryId", usCountryId);
        }
    }

    /**
     * Returns the first panel whose view is visible, or null when none is. tabHints must already
     * be filled by initHints.
     */
    public CustomsSearchView currentHint() {
        for (int i = 0; i < tabHints.length; i++) {
            if (tabHints[i].getView().getVisibility() == View.VISIBLE) {
                return tabHints[i];
            }
        }
        return null;
    }

    /**
     * Passes activity results to the visible search panel only. Hidden panels never see them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentHint() != null) {
            currentHint().onActivityResult(requestCode, resultCode, data);
        }
    }
}
