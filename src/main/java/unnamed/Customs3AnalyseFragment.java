/*
 * Builds a customs analysis page for one HS code. The user picks a code from a filtered hint list
 * or types one, and can narrow the search by a month window and a country through two drop-down
 * tabs. refresh then sends five requests: one for trade trends, and one each for import areas,
 * export areas, import firms and export firms. Each response clears and refills its list fields,
 * rebuilds a horizontally scrolling table or a pie view, and lowers a shared loading-dialog
 * counter. Every request takes its parameters from buildBaseParams, so searchKey, recentMonths and
 * countryId must be current before a load. initView must run first because every other method uses
 * the views, tab arrays and popups it creates.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.CircularCustomsAnalyseView;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchConditionBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmListBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TrendBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintAllBean;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmListBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TrendAllBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeCompanyActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeCountryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Customs3AnalyseFragment extends BaseSearchListFragment {

    public EditText hsCodeInput;
    public TextView hsCodeText;
    public TextView productDescText;
    public TextView searchTimeText;
    public TextView countryImportExitText;
    public TextView tradeTrendsText;
    public View tradeTrendsLayout;
    public View areaLookAllView;
    public View areaNoDataView;
    public LinearLayout areaTab1Layout;
    public LinearLayout areaTab2Layout;
    public RadiusTextView areaTab1Button;
    public RadiusTextView areaTab2Button;
    public View tradeLayout1;
    public View tradeLayout2;
    public CircularCustomsAnalyseView tradeCircular1;
    public CircularCustomsAnalyseView tradeCircular2;
    public LinearLayout tradeTab1Layout;
    public LinearLayout tradeTab2Layout;
    public RadiusTextView tradeTab1Button;
    public RadiusTextView tradeTab2Button;
    public View tradeNoDataView;
    public View tradeLookAll1View;
    public View tradeLookAll2View;
    public LinearLayout tradeTrends1Tab;
    public LinearLayout tradeTrends2Tab;
    public RadiusTextView tradeTrends1Button;
    public RadiusTextView tradeTrends2Button;
    public TradeMarketPanel tradeTrendView1;
    public TradeMarketPanel tradeTrendView2;
    /**
     * Month window sent as "recentMonths". It starts at 12 and is later replaced by the index
     * selected in the time popup.
     */
    public int recentMonths;
    /**
     * dateStart and dateEnd are derived from recentMonths each time it changes. They are only read
     * by buildDateParams, which builds the drill-down maps for table cells.
     */
    public long dateStart;
    public long dateEnd;
    public DateRangeDialog timePopup;
    public CountryPopup countryPopup;
    /**
     * tabCount and the three arrays below run in parallel and are indexed by tab position from
     * initTabs. Index 0 is the time tab and index 1 is the country tab.
     */
    public int tabCount;
    public View[] tabViews;
    public TextView[] tabTitles;
    public ImageView[] tabIcons;
    public View tabDivider;
    /**
     * Last parsed hint response. loadData falls back to the first entry of its level-1 list when
     * no search key is set.
     */
    public HsCodeHintAllBean hsCodeHintAll;


    public BaseRecyclerAdapter<MyTypeBean> hsCodeAdapter;
    public CountryStaticBean country;
    public String countryId;
    /**
     * Holds at most five rows per side. Each list is cleared on every area response, whether or
     * not the response succeeded, and the area tables are rebuilt from it.
     */
    public List<Customs2TradeCountryAnalyseBean> importCountries = new ArrayList<>();
    public List<Customs2TradeCountryAnalyseBean> exportCountries = new ArrayList<>();
    public List<Customs2FirmListBean> importFirms = new ArrayList<>();
    public List<Customs2FirmListBean> exportFirms = new ArrayList<>();
    /**
     * Pie slices built from the matching firm list and handed to tradeCircular1 or tradeCircular2.
     */
    public List<BarItem> importCircularData = new ArrayList<>();
    public List<BarItem> exportCircularData = new ArrayList<>();
    public HsCodeHintBean selectedHsCode;
    /**
     * One-shot flag set when a hint row is tapped, so the input change that follows does not
     * reopen the hint list; filterHsCodeHints clears it.
     */
    public boolean hsCodeSelected;
    /**
     * Full hint list, replaced wholesale on each hint response; filteredHsCodeHints is the
     * adapter's backing list and is changed in place, never reassigned.
     */
    public List<MyTypeBean> hsCodeHints = new ArrayList<>();
    public List<MyTypeBean> filteredHsCodeHints = new ArrayList<>();
    public View hsCodeHintLayout;
    public RecyclerView hsCodeRecycler;

    @Override
    public void initView() {
        // Default window of 12 months, computed the same way as in onTimeSelected: dateStart is
        // the offset for -12 and dateEnd is one second before the value for offset 0.
        recentMonths = 12;
        dateStart = DateRangeDialog.getDayOffsetMillis(-recentMonths);
        dateEnd = DateRangeDialog.getDayOffsetMillis(0) - 1000L;
        themeColor = R.color.my_theme_color_customs;
        hsCodeInput = (EditText) findView(R.id.et_search_input);
        hsCodeText = (TextView) findView(R.id.tv_hs_code_text);
        productDescText = (TextView) findView(R.id.tv_hs_code_text2);
        searchTimeText = (TextView) findView(R.id.tv_search_time);
        // Each trend panel's view replaces whatever its tab container held, so only one panel view
        // sits in each container.
        tradeTrendView1 = new TradeMarketPanel(getContext(), true);
        tradeTrends1Tab = (LinearLayout) findView(R.id.ll_tab_trade_trends1);
        tradeTrends1Tab.removeAllViews();
        tradeTrends1Tab.addView(tradeTrendView1.getView());

        tradeTrendView2 = new TradeMarketPanel(getContext(), false);
        tradeTrends2Tab = (LinearLayout) findView(R.id.ll_tab_trade_trends2);
        tradeTrends2Tab.removeAllViews();
        tradeTrends2Tab.addView(tradeTrendView2.getView());

        tradeTrendsLayout = findView(R.id.ll_rtv_trade_trends);
        tradeTrends1Button = (RadiusTextView) findView(R.id.rtv_cb_trade_trends1);
        tradeTrends2Button = (RadiusTextView) findView(R.id.rtv_cb_trade_trends2);
        tradeTrends1Button.setOnClickListener(this);
        tradeTrends2Button.setOnClickListener(this);

        areaLookAllView = findView(R.id.ll_look_all_areal);
        areaNoDataView = findView(R.id.img_no_data_areal);
        countryImportExitText = (TextView) findView(R.id.tv_country_import_exit_text);
        areaTab1Layout = (LinearLayout) findView(R.id.ll_tab_areal1);
        areaTab2Layout = (LinearLayout) findView(R.id.ll_tab_areal2);
        areaTab1Button = (RadiusTextView) findView(R.id.rtv_cb_areal1);
        areaTab2Button = (RadiusTextView) findView(R.id.rtv_cb_areal2);
        areaTab1Button.setOnClickListener(this);
        areaTab2Button.setOnClickListener(this);
        areaLookAllView.setOnClickListener(this);



        tradeNoDataView = findView(R.id.img_no_data_trade);
        tradeLookAll1View = findView(R.id.ll_look_all_trade1);
        tradeLookAll2View = findView(R.id.ll_look_all_trade2);
        tradeLayout1 = findView(R.id.ll_trade1);
        tradeLayout2 = findView(R.id.ll_trade2);
        tradeCircular1 = (CircularCustomsAnalyseView) findView(R.id.circular_trade1);
        tradeCircular2 = (CircularCustomsAnalyseView) findView(R.id.circular_trade2);
        tradeTrendsText = (TextView) findView(R.id.tv_trade_trends_text);
        tradeTab1Layout = (LinearLayout) findView(R.id.ll_tab_trade1);
        tradeTab2Layout = (LinearLayout) findView(R.id.ll_tab_trade2);
        tradeTab1Button = (RadiusTextView) findView(R.id.rtv_cb_trade1);
        tradeTab2Button = (RadiusTextView) findView(R.id.rtv_cb_trade2);
        tradeTab1Button.setOnClickListener(this);
        tradeTab2Button.setOnClickListener(this);
        tradeLookAll1View.setOnClickListener(this);
        tradeLookAll2View.setOnClickListener(this);
        super.initView();
        // Each text change in the HS code input goes to filterHsCodeHints; the delete icon is
        // bound as the clear control.
        TextViewHelper.bindSearchAction(hsCodeInput,
                findView(R.id.img_delete_hs),
                this::filterHsCodeHints,
                null
        );
        loadHsCodeHints();
        // Tabs must exist before the popups and the text updates below, because refreshTimeText,
        // updateCountryView and both popup anchors read tabTitles and tabDivider. Tapping tab 0
        // opens the time popup and tapping tab 1 opens the country popup.
        initTabs(
                new int[]{R.id.ll_tab1, R.id.ll_tab2},
                new int[]{R.id.tv_tab1, R.id.tv_tab2},
                new int[]{R.id.img_tab1, R.id.img_tab2},
                (item, index) -> {
                    if (index == 0) {
                        showTimePopup();
                    } else if (index == 1) {
                        showCountryPopup();
                    }
                }
        );
        loadHsCodeHints();
        initHsCodeList();
        // Both popup initialisers return early if their popup already exists, so calling them
        // again does nothing.
        initTimePopup();
        initCountryPopup();
        refreshTimeText();
        updateCountryView();
    }

    /**
     * True when no country is chosen or its id is empty. When true, updateCountryView hides the
     * trend tab switcher.
     */
    public boolean isCountryEmpty() {
        return country == null || TextUtils.isEmpty(country.getCountryId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customs3_analyse;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The navigation bean is built for every click, carrying the base parameters, but only the
        // look-all cases pass it to a new screen.
        LastActivityBean bean = new LastActivityBean();
        bean.setMap(buildBaseParams());
        bean.putB("isCustoms3");
        switch (v.getId()) {
            case R.id.rtv_cb_areal1:
                updateAreaTab(0);
                break;
            case R.id.rtv_cb_areal2:
                updateAreaTab(1);
                break;
            case R.id.ll_look_all_areal:
                // Type 0 means the import area table is visible and 1 means export, so the opened
                // list matches the table on screen.
                int type = areaTab1Layout.getVisibility() == View.VISIBLE ? 0 : 1;
                bean.setType(type);
                ActivityNavigator.startActivityWithBean(getContext(), TradeCountryActivity.class, bean);
                break;
            case R.id.rtv_cb_trade1:
                updateTradeTab(0);
                break;
            case R.id.rtv_cb_trade2:
                updateTradeTab(1);
                break;
            case R.id.ll_look_all_trade1:
                // Firm look-all screens get a fixed type: 0 for the first (import) layout and 1
                // for the second.
                ActivityNavigator.startActivityWithBean(getContext(), TradeCompanyActivity.class, bean.setType(0));
                break;
            case R.id.ll_look_all_trade2:
                ActivityNavigator.startActivityWithBean(getContext(), TradeCompanyActivity.class, bean.setType(1));
                break;
            case R.id.rtv_cb_trade_trends1:
                updateTradeTrendTab(true);
                break;
            case R.id.rtv_cb_trade_trends2:
                updateTradeTrendTab(false);
                break;
        }
    }

    @Override
    public void applySearchCondition(SearchConditionBean bean) {
        // The base class applies the new condition first, so the reload uses it.
        super.applySearchCondition(bean);
        refresh();
    }

    public int getTitleResId() {
        return 0;
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(searchKey)) {
            // When the input has no key and hints have arrived, the first level-1 hint becomes the
            // selection, and refresh then writes its code into the input. Without hints, refresh
            // reads the input as it stands.
            if (hsCodeHintAll != null && hsCodeHintAll.getHs_code_1_list() != null && !hsCodeHintAll.getHs_code_1_list().isEmpty()) {
                selectedHsCode = hsCodeHintAll.getHs_code_1_list().get(0);
                TextViewHelper.setTextAndSelectEnd(hsCodeInput, searchKey);
            }
        }
        refresh();
    }

    @Override
    public void refresh() {
        // A selected hint takes priority over typed text: its code is written into the input and
        // its English and Chinese descriptions fill the two labels.
        if (selectedHsCode != null) {
            TextViewHelper.setTextAndSelectEnd(hsCodeInput, selectedHsCode.getHs_code());
            String searchTime = StringUtils.concatNonBlank("H.S. Code：", selectedHsCode.getHs_code(), "  " + selectedHsCode.getDes_en());
            hsCodeText.setText(searchTime);

            String productDesc = StringUtils.concatNonBlank("产品描述：", selectedHsCode.getDes_cn());
            productDescText.setText(productDesc);
        }
        searchKey = hsCodeInput.getText().toString();
        // An empty input stops here with the input's hint shown as a toast, so no request is sent
        // and the dialog count is not raised.
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.showShort(hsCodeInput.getHint().toString());
            return;
        }
        if (getContext() == null) return;
        // The count of 5 matches the five loads below; each of their callbacks calls
        // decrementDialog once.
        showDialogWithCount(5);
        loadTrendData();
        loadAreaData(0);
        loadAreaData(1);
        loadCompanyTradeData(0);
        loadCompanyTradeData(1);
        // A completed search hides the hint dropdown.
        TextViewHelper.setViewsVisible(false, hsCodeHintLayout);
    }

    /**
     * 初始化时间弹窗
     */
    public void initTimePopup() {
        // Idempotent: initView and showTimePopup both rely on a single instance.
        if (timePopup != null) return;
        timePopup = new DateRangeDialog(getContext());
        timePopup.useMonthPresets = true;
        timePopup.themeColorId = themeColor;
        timePopup.selectedIcon = R.mipmap.ic_select1_blue_green;
        // onTimeSelected is registered as the selection callback; setupPopup then adds sizing,
        // animation and reset on dismiss.
        timePopup.show(3, false, this::onTimeSelected);
        setupPopup(timePopup);
    }

    /**
     * The selected index becomes the month window, and the date range is recomputed with the same
     * offsets as initView. For example, index 6 gives dateStart from offset -6. The isCustomTime
     * argument is not read.
     */
    private void onTimeSelected(boolean isCustomTime) {
        recentMonths = timePopup.getSelectedIndex();
        dateStart = DateRangeDialog.getDayOffsetMillis(-recentMonths);
        dateEnd = DateRangeDialog.getDayOffsetMillis(0) - 1000L;
        refreshTimeText();
        refresh();
    }

    /**
     * Besides the tab label, this redraws the country sentences, because the trend sentence embeds
     * recentMonths.
     */
    public void refreshTimeText() {
        if (timePopup == null) return;
        setTextOrEmpty(tabTitles[0], timePopup.getSelectedLabel());
        updateCountryTexts();
    }

    public void showTimePopup() {
        // Assumes initTimePopup has run; the popup opens below the tab divider.
        timePopup.showAsDropDown(tabDivider, 0, 0);
    }

    public void initCountryPopup() {
        if (countryPopup != null) return;
        countryPopup = new CountryPopup(getContext());
        // The two listeners differ: onItemSelectListener only records the country and updates
        // labels, while the select listener also triggers refresh.
        countryPopup.singleSelect = true;
        countryPopup.onItemSelectListener = value -> onCountryPopupSelected(value);
        countryPopup.setOnSelectListener(value -> onCountryPopupChanged(value));
        setupPopup(countryPopup);
    }

    private void onCountryPopupSelected(Object value) {
        if (!(value instanceof CountryStaticBean)) return;
        country = (CountryStaticBean) value;
        countryId = country.getCountryId();
        updateCountryView();
    }

    private void onCountryPopupChanged(Object value) {
        if (!(value instanceof CountryStaticBean)) return;
        country = (CountryStaticBean) value;
        countryId = country.getCountryId();
        updateCountryView();
        refresh();
    }

    public void showCountryPopup() {
        if (countryPopup == null) {
            initCountryPopup();
        }
        // The country list loads asynchronously; until isLoaded is set, a loading toast is shown
        // instead of the popup.
        if (!countryPopup.isLoaded) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        // Syncs the popup's marks with the current country before it is shown.
        countryPopup.updateSelection();
        countryPopup.showAsDropDown(tabDivider, 0, 0);
    }

    public void updateCountryView() {
        TextView tab = tabTitles[1];
        if (tab == null) return;
        // With no country, the tab shows its own hint text as a placeholder.
        if (country == null || TextUtils.isEmpty(country.getCountryId())) {
            tab.setText(tab.getHint());
        } else {
            tab.setText(country.getName());
        }
        updateCountryTexts();
        // The trend tab switcher is visible only while a country is selected.
        TextViewHelper.setViewsVisible(!isCountryEmpty(), tradeTrendsLayout);
    }
    public final void updateCountryTexts(){
        // Does nothing until a country is chosen, because both sentences include the country name.
        if(country != null){
            // importType is 1 when the import area table is visible. It picks the string resource
            // and the tab button whose label goes into the sentence, so this must rerun whenever
            // the area tab changes.
            int importType = areaTab1Layout.getVisibility() == View.VISIBLE ? 1 : 0;
            int stringId = importType == 1 ? R.string.country_import_exit_text_top1 : R.string.country_import_exit_text_top2;
            TextView checkedTab = importType == 1 ? areaTab1Button : areaTab2Button;
            String tabText = checkedTab.getText().toString();

            TextViewHelper.setFormattedSpans(countryImportExitText, stringId,
                    new TextColorBean(country.getName(), R.color.my_theme_color),
                    new TextColorBean(tabText)
            );
            // The trend sentence spans from the month offset -recentMonths to -1. With
            // recentMonths 12, it covers getYearMonthOffset(-12) through getYearMonthOffset(-1).
            TextViewHelper.setFormattedSpans(
                    tradeTrendsText,
                    R.string.date_to_date_trend_analysis,
                    new TextColorBean(DateUtils.getYearMonthOffset(-recentMonths)),
                    new TextColorBean(DateUtils.getYearMonthOffset(-1)),
                    new TextColorBean(country.getName())
            );
        }
    }

    public final void updateTradeTrendTab(boolean isTrade1) {
        // Shows exactly one of the two trend panels and styles its button as selected.
        TextViewHelper.setVisibleOrGone(tradeTrends1Tab, isTrade1);
        TextViewHelper.setVisibleOrGone(tradeTrends2Tab, !isTrade1);
        setTabSelectedStyle(tradeTrends1Button, tradeTrends2Button, isTrade1);
    }

    /**
     * Type 0 selects the import area table and any other value selects export.
     */
    public final void updateAreaTab(int type) {
        boolean isAreal1 = type == 0;
        areaTab1Layout.setVisibility(isAreal1 ? View.VISIBLE : View.GONE);
        areaTab2Layout.setVisibility(isAreal1 ? View.GONE : View.VISIBLE);
        setTabSelectedStyle(areaTab1Button, areaTab2Button, isAreal1);
        if (isAreal1) {
            // Indicators follow the list behind the newly visible side. INVISIBLE rather than GONE
            // keeps the layout from shifting.
            areaNoDataView.setVisibility(importCountries.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            areaLookAllView.setVisibility(importCountries.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        } else {
            areaNoDataView.setVisibility(exportCountries.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            areaLookAllView.setVisibility(exportCountries.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
        // Rebuilds the sentence, because its wording depends on which area tab is visible.
        updateCountryTexts();
    }

    /**
     * Type 0 shows the import firm layout. Only the shared no-data view is updated here; the
     * look-all views are set by loadCompanyTradeData.
     */
    public final void updateTradeTab(int type) {
        boolean isTrade1 = type == 0;
        tradeLayout1.setVisibility(isTrade1 ? View.VISIBLE : View.GONE);
        tradeLayout2.setVisibility(isTrade1 ? View.GONE : View.VISIBLE);
        setTabSelectedStyle(tradeTab1Button, tradeTab2Button, isTrade1);
        if (isTrade1) {
            tradeNoDataView.setVisibility(importFirms.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            tradeNoDataView.setVisibility(exportFirms.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void filterHsCodeHints(String keyword) {
        // This call is the echo of the text written by a hint-row tap. It hides the list once and
        // clears the flag, so the next keystroke filters normally.
        if (hsCodeSelected) {
            hsCodeHintLayout.setVisibility(View.GONE);
            hsCodeSelected = false;
            return;
        }
        filteredHsCodeHints.clear();
        // An empty keyword leaves the filtered list empty, which hides the dropdown below.
        if (!TextUtils.isEmpty(keyword)) {
            for (MyTypeBean bean : hsCodeHints) {
                // A hint matches when its text2 passes startsWithOptional for the keyword or its
                // text contains the keyword ignoring case. Matches keep the order of hsCodeHints.
                if (StringUtils.startsWithOptional(bean.getText2(), keyword, true)
                        || StringUtils.containsIgnoreCase(bean.getText(), keyword)) {
                    filteredHsCodeHints.add(bean);
                }
            }
        }
        TextViewHelper.setVisibleOrGone(hsCodeHintLayout, !filteredHsCodeHints.isEmpty());
        // The adapter is bound to filteredHsCodeHints, so refreshing it shows the in-place changes
        // above.
        hsCodeAdapter.refresh();
    }

    public final void loadHsCodeHints() {
        // Asynchronous; the response lands in onHsCodeHintLoaded.
        ApiRequests.loadHsCodeHint(this::onHsCodeHintLoaded);
    }

    /**
     * The three id arrays must be the same length, with element i of each belonging to tab i. Each
     * tab view stores its own index as a tag for the click handler.
     */
    public void initTabs(int[] tabIds, int[] titleIds, int[] iconIds, Callbacks.ObjectIndexCallback callback) {
        tabDivider = findView(R.id.view_divider_tab);
        tabCount = tabIds.length;
        tabViews = new View[tabCount];
        tabTitles = new TextView[tabCount];
        tabIcons = new ImageView[tabCount];
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = findView(tabIds[i]);
            tabTitles[i] = (TextView) findView(titleIds[i]);
            tabIcons[i] = (ImageView) findView(iconIds[i]);
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(v -> onTabViewClicked(callback, v));
        }
        // Starts with no tab highlighted.
        updateTabSelection(-1);
    }

    public void setupPopup(DropDownPopup popup) {
        popup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setAnimationStyle(R.style.PopupTopAnimStyle);
        // Dismissing either popup clears the tab highlight set when it opened.
        popup.setOnDismiss(this::resetTabSelection);
    }

    private void resetTabSelection() {
        updateTabSelection(-1);
    }

    private void onTabViewClicked(Callbacks.ObjectIndexCallback callback, View view) {
        // Reads back the index stored by initTabs, highlights that tab, and calls the callback
        // with a null item and that index.
        int index = (int) view.getTag();
        updateTabSelection(index);
        callback.accept(null, index);
    }

    /**
     * An index of -1 clears every tab. The divider is tinted only while some tab is selected.
     */
    public void updateTabSelection(int selectedIndex) {
        tabDivider.setBackgroundColor(CommonUtils.getColor2(selectedIndex >= 0 ? R.color.color_0A000000 : R.color.transparent));
        for (int i = 0; i < tabCount; i++) {
            boolean sel = i == selectedIndex;
            tabTitles[i].setTextColor(CommonUtils.getColor2(sel ? R.color.my_theme_color_customs : R.color.textColor_333333));
            ImageLoader.loadImage(getContext(),
                    sel ? R.mipmap.ic_triangle_top_green : R.mipmap.ic_triangle_down_gray,
                    tabIcons[i]);
        }
    }

    public Map<String, Object> buildBaseParams() {
        // A new map on every call, so callers can add or remove keys freely. For example, code
        // "8471" with no country gives {hscode=8471, recentMonths=12}.
        Map<String, Object> map = new HashMap<>();
        map.put("hscode", searchKey);
        map.put("recentMonths", recentMonths);
        // countryId is sent only when non-empty, so with no country selected the server sees no
        // country filter.
        if (!TextUtils.isEmpty(countryId)) {
            map.put("countryId", countryId);
        }
        return map;
    }

    public HttpGetBean createHttpBean(String url) {
        HttpGetBean bean = new HttpGetBean(url);
        // Every request starts from the base parameters, and callers add endpoint-specific keys
        // afterward.
        bean.getMap().putAll(buildBaseParams());
        return bean;
    }

    public Map<String, Object> buildDateParams() {
        Map<String, Object> map = buildBaseParams();
        // The month count is swapped for the stored dateStart and dateEnd values, so drill-down
        // maps carry explicit bounds.
        map.remove("recentMonths");
        map.put("dateStart", dateStart);
        map.put("dateEnd", dateEnd);
        return map;
    }

    private void onHsCodeHintLoaded(String json) {
        hsCodeHintAll = JsonUtils2.parseJson(json, HsCodeHintAllBean.class);
        // Parsed hints replace the full list. The filter reads from that list.
        hsCodeHints.clear();
        // SelectOptionUtils converts the parsed response into display options; an unparsable
        // response still clears the old list first.
        hsCodeHints.addAll(SelectOptionUtils.buildHsCodeOptions(hsCodeHintAll));
        if (hsCodeHintAll != null && hsCodeHintAll.getHs_code_1_list() != null) {
            toast("长度：" + hsCodeHintAll.getHs_code_1_list().size());
        }
        // Lowers the same shared dialog counter used by the five page loads.
        decrementDialog();
    }

    public final void initHsCodeList() {
        hsCodeAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), filteredHsCodeHints, R.layout.item_hs_code_hint) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                holder.setText(R.id.tv_text, item.getText());
                View view = holder.getView(R.id.ll_item_all);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before the input text changes, so the filter callback
                        // triggered by that change hides the list instead of refiltering.
                        hsCodeSelected = true;
                        // Assumes every option built by buildHsCodeOptions carries an
                        // HsCodeHintBean; any other object makes this cast throw.
                        selectedHsCode = (HsCodeHintBean) item.getObject();
                        KeyboardUtils.hideKeyboard(hsCodeInput);
                        TextViewHelper.setTextAndSelectEnd(hsCodeInput, item.getText2());
                        // The page's search, not the adapter's own refresh.
                        Customs3AnalyseFragment.this.refresh();
                    }
                });
            }
        };
        // The dropdown and its list are looked up after the adapter is built; filterHsCodeHints
        // and refresh both use hsCodeHintLayout.
        hsCodeHintLayout = findView(R.id.ll_hs_code_hint);
        hsCodeRecycler = (RecyclerView) findView(R.id.rv_hs_code);
        hsCodeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        hsCodeRecycler.setAdapter(hsCodeAdapter);
    }

    // 将 recentMonths 换算为 dateStart / dateEnd
    public static void putDateRange(Map<String, Object> map) {
        if (map == null || !map.containsKey("recentMonths")) return;
        long dateStart = DateRangeDialog.getDayOffsetMillis(-(int) map.get("recentMonths"));
        long dateEnd = DateRangeDialog.getDayOffsetMillis(0) - 1000L;
        map.put("dateStart", dateStart);
        map.put("dateEnd", dateEnd);
    }

    /**
     * Type 0 fills the import table and any other value fills export.
     */
    public final void loadAreaData(int type) {
        HttpGetBean bean = createHttpBean(ApiUrls.customsV3AnalysisArea);
        // Type 0 sends countryType 1 and type 1 sends 2; loadCompanyTradeData uses the opposite
        // mapping.
        bean.put("countryType", type == 0 ? 1 : 2);
        bean.isLogJson = false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(
                        result -> {
                            toast("a" + result.getText());
                            decrementDialog();
                            if (type == 0) {
                                // The list is cleared before the result is checked, so a failed
                                // response leaves that side's table empty.
                                importCountries.clear();
                            } else {
                                exportCountries.clear();
                            }
                            if (result.isDataOk()) {
                                List<Customs3TradeCountryAnalyseBean> trades =
                                        JsonUtils2.parseListOfClass(result.getString("data_list"), Customs3TradeCountryAnalyseBean.class);
                                // Keeps at most the first five rows. Each row is converted with an
                                // import flag, so both sides share one row type.
                                for (int i = 0; i < 5 && i < trades.size(); i++) {
                                    Customs2TradeCountryAnalyseBean item = SelectOptionUtils.toCustoms2TradeCountry(trades.get(i), type == 0);
                                    if (type == 0) {
                                        importCountries.add(item);
                                    } else {
                                        exportCountries.add(item);
                                    }
                                }
                            }
                            // Rebuilds the table for this side only; the other side's container is
                            // left untouched.
                            fillAreaTabs(type);
                            // Only the indicators of the side currently shown are set here.
                            // updateAreaTab sets them when the tab changes.
                            if ((type == 0) == (areaTab1Layout.getVisibility() == View.VISIBLE)) {
                                List<Customs2TradeCountryAnalyseBean> shown = type == 0 ? importCountries : exportCountries;
                                areaNoDataView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                                areaLookAllView.setVisibility(shown.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                            }
                        }
                )
        );
    }

    public final void loadCompanyTradeData(int type) {
        HttpGetBean bean = createHttpBean(ApiUrls.customsV3AnalysisTradePercent);
        // Firm requests reverse the area mapping: type 0 sends countryType 2 and type 1 sends 1.
        bean.put("countryType", type == 0 ? 2 : 1);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.isLogJson = false;
        HttpUtils.request(getContext(), bean.setOnFinish(
                result -> {
                    toast(result.getText());
                    decrementDialog();
                    if (type == 0) {
                        importFirms.clear();
                        importCircularData.clear();
                    } else {
                        exportFirms.clear();
                        exportCircularData.clear();
                    }
                    if (result.isDataOk()) {
                        List<Customs3FirmListBean> firms =
                                JsonUtils2.parseListOfClass(result.getString("data_list"), Customs3FirmListBean.class);
                        // At most five firms are kept per side, converted with a flag that is true
                        // for the export side.
                        for (int i = 0; i < 5 && i < firms.size(); i++) {
                            Customs2FirmListBean item = SelectOptionUtils.toCustoms2Firm(firms.get(i), type != 0);
                            if (type == 0) {
                                importFirms.add(item);
                            } else {
                                exportFirms.add(item);
                            }
                        }
                        // The pie is built from the kept firms, capped at 5 slices, and drawn with
                        // a 40dp stroke.
                        List<BarItem> slices = SelectOptionUtils.buildFirmPieItems(type == 0 ? importFirms : exportFirms, 5);
                        if (type == 0) {
                            importCircularData.addAll(slices);
                            this.tradeCircular1.setSlicesWithStroke(importCircularData, ViewUtils.dpToPx(40));
                        } else {
                            exportCircularData.addAll(slices);
                            this.tradeCircular2.setSlicesWithStroke(exportCircularData, ViewUtils.dpToPx(40));
                        }
                    } else {
                        // On failure the error is shown, and the cleared lists still rebuild the
                        // table as empty below.
                        ToastUtils.showHttpError(result);
                    }
                    fillTradeTabs(type == 0 ? 0 : 1);

                    // The import side updates both the shared no-data view and its look-all link.
                    // The export side updates only its own look-all link.
                    if (type == 0) {
                        tradeNoDataView.setVisibility(importFirms.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                        tradeLookAll1View.setVisibility(importFirms.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    } else {
                        tradeLookAll2View.setVisibility(exportFirms.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    }
                }
        ));
    }

    public final void loadTrendData() {
        HttpGetBean bean = createHttpBean(ApiUrls.customsV3AnalysisTradeTrends);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(
                        httpReturnBean -> {
                            toast("贸易数据-市场分析" + httpReturnBean.getText());
                            decrementDialog();
                            if(httpReturnBean.isDataOk()){
                                toast("贸易数据-市场分析"+httpReturnBean.getText());
                                Gson gson = new Gson();
                                // Import and export series come from separate keys of one response
                                // and are converted into the same trend row type.
                                Customs3TrendAllBean importBean = gson.fromJson(httpReturnBean.getString("importData"), Customs3TrendAllBean.class);
                                Customs3TrendAllBean exportBean = gson.fromJson(httpReturnBean.getString("exportData"), Customs3TrendAllBean.class);

                                List<Customs2TrendBean> importTrendBean = SelectOptionUtils.toCustoms2Trends(importBean.getTradeDateList());
                                List<Customs2TrendBean> exportTrendBean = SelectOptionUtils.toCustoms2Trends(exportBean.getTradeDateList());

                                // Each panel gets its own parameter map, so changes made by one
                                // panel do not reach the other.
                                Map<String, Object> trendParams1 = buildBaseParams();
                                trendParams1.put("isCustoms3", true);
                                Map<String, Object> trendParams2 = buildBaseParams();
                                trendParams2.put("isCustoms3", true);
                                // Both panels receive both series; what each shows is set by the
                                // flag passed to its constructor.
                                tradeTrendView1.setData(importTrendBean, exportTrendBean, trendParams1, countryId);
                                tradeTrendView2.setData(importTrendBean, exportTrendBean, trendParams2, countryId);

                                // Falls back to an empty label if the time popup was never
                                // created.
                                String timeText = timePopup != null ? timePopup.getSelectedLabel() : "";
                                // The grand total adds the value each panel reports for item 0.
                                String countText = CountFormatter.formatCount(tradeTrendView1.getItemTime(0) + tradeTrendView2.getItemTime(0));
                                TextViewHelper.setFormattedSpans(searchTimeText, R.string.last_grand_total,
                                        new TextColorBean(timeText),
                                        new TextColorBean(countText, R.color.my_theme_color));
                            } else {
                                ToastUtils.showHttpError(httpReturnBean);
                            }
                        }
                )
        );
    }

    public final void fillAreaTabs(int type) {
        boolean isImport = type == 0;
        List<Customs2TradeCountryAnalyseBean> countries = isImport ? importCountries : exportCountries;
        ViewGroup container = isImport ? areaTab1Layout : areaTab2Layout;
        // The container is cleared first, so an empty list leaves the area blank and never shows
        // stale rows.
        container.removeAllViews();
        if (countries == null || countries.isEmpty()) return;
        HorizontalScrollTabView scrollTabView = new HorizontalScrollTabView(getContext());
        List<HorizontalScrollTabBean> firstColumn = new ArrayList<>(); //第一列
        List<HorizontalScrollTabBean> headList = new ArrayList<>();//表头
        List<HorizontalScrollTabBean> otherList = new ArrayList<>();//后面几列数据
        int cellWidth = ViewUtils.dpToPx(150);
        // The first column is 150dp wide, and its header names the side.
        scrollTabView.setFirstHeader(HorizontalScrollTabView.createHeader(isImport ? "进口" : "出口").setWidth(cellWidth));
        // Seven headers. Each row below must add exactly seven cells in this order, or the columns
        // misalign.
        List<String> strings = Arrays.asList(
                ResUtils.getStringById(R.string.list_tab_deal_num),
                ResUtils.getStringById(R.string.list_tab_transaction_proportion),
                ResUtils.getStringById(R.string.list_tab_money),
                ResUtils.getStringById(R.string.list_tab_quantity),
                ResUtils.getStringById(R.string.list_tab_weight_unit),
                ResUtils.getStringById(R.string.buyer),
                ResUtils.getStringById(R.string.supplier)

        );
        for (String s : strings) {
            headList.add(HorizontalScrollTabView.createHeader(s));
        }
        for (int i = 0; i < countries.size(); i++) {
            Customs2TradeCountryAnalyseBean bean = countries.get(i);
            // Each row gets its own drill-down map, using explicit dates with the page-level
            // countryId removed. The row's country fills one side and the selected country, if
            // any, fills the other. For example, an import row with cid X under selected country Y
            // gives buyerCountryId X and sellerCountryId Y.
            Map<String, Object> map = buildDateParams();
            map.remove("countryId");
            if (isImport) {
                map.put("buyerCountryId", bean.getCid());
                if(!TextUtils.isEmpty(countryId)){
                    map.put("sellerCountryId", countryId);
                }
            } else {
                map.put("sellerCountryId", bean.getCid());
                if(!TextUtils.isEmpty(countryId)){
                    map.put("buyerCountryId", countryId);

                }
            }
            firstColumn.add(new HorizontalScrollTabBean().setText(bean.getName()).setText2(bean.getIcon()).setWidth(cellWidth));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getTradeCount()).doubleValue())));//交易次数
            // tradePercent is a fraction scaled by 100. For example, 0.125 becomes
            // formatDecimal(12.5) followed by "%".
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatDecimal(bean.getTradePercent() * 100.0) + "%"));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getAmount()).doubleValue())));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getQuantity()).doubleValue())));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getWeight()).doubleValue())));
            // Only the buyer and seller count cells carry the drill-down map and the theme colour;
            // they are flagged for buyer and seller respectively.
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getBuyerCount()).doubleValue()))
                    .setTextColorId(themeColor).setMap(map).setBuyerCount(true));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getSellerCount()).doubleValue()))
                    .setTextColorId(themeColor).setMap(map).setSellerCount(true));
        }
        scrollTabView.setData(firstColumn, headList, otherList);
        // Keeps the fixed first column in step with the scrolling data columns.
        scrollTabView.setSyncScroll(true);
        View view = scrollTabView.getView();
        container.addView(view);
    }

    public final void fillTradeTabs(int type) {
        boolean isImport = type == 0;
        // Same layout as fillAreaTabs, but rows are firms, with six data columns and a header
        // naming buyers or suppliers.
        List<Customs2FirmListBean> firms = isImport ? importFirms : exportFirms;
        ViewGroup container = isImport ? tradeTab1Layout : tradeTab2Layout;
        container.removeAllViews();
        if (firms == null || firms.isEmpty()) return;
        HorizontalScrollTabView scrollTabView = new HorizontalScrollTabView(getContext());
        List<HorizontalScrollTabBean> firstColumn = new ArrayList<>(); //第一列
        List<HorizontalScrollTabBean> headList = new ArrayList<>();//表头
        List<HorizontalScrollTabBean> otherList = new ArrayList<>();//后面几列数据
        int cellWidth = ViewUtils.dpToPx(150);
        scrollTabView.setFirstHeader(HorizontalScrollTabView.createHeader(isImport ? ResUtils.getStringById(R.string.buyer) : ResUtils.getStringById(R.string.supplier)).setWidth(cellWidth));
        List<String> strings = Arrays.asList(
                ResUtils.getStringById(R.string.list_tab_deal_num),
                ResUtils.getStringById(R.string.list_tab_transaction_proportion),
                ResUtils.getStringById(R.string.list_tab_money),
                ResUtils.getStringById(R.string.list_tab_quantity),
                ResUtils.getStringById(R.string.list_tab_weight_unit),
                isImport ? ResUtils.getStringById(R.string.supplier) : ResUtils.getStringById(R.string.buyer)
        );
        for (String s : strings) {
            headList.add(HorizontalScrollTabView.createHeader(s));
        }
        for (int i = 0; i < firms.size(); i++) {
            Customs2FirmListBean bean = firms.get(i);
            // Drill-down map: dates, the selected country on the firm's own side when set, and the
            // firm id as buyerId for import or sellerId for export.
            Map<String, Object> map = buildDateParams();
            map.remove("countryId");

            if (isImport) {
                if(!TextUtils.isEmpty(countryId)){
                    map.put("buyerCountryId", countryId);
                }
            } else {
                if(!TextUtils.isEmpty(countryId)){
                    map.put("sellerCountryId", countryId);
                }
            }
            if (isImport) {
                map.put("buyerId", bean.getId());
            } else {
                map.put("sellerId", bean.getId());
            }
            // Firm names are title-cased for display, and the first column keeps the 150dp width.
            firstColumn.add(new HorizontalScrollTabBean().setText(StringUtils.titleCase(bean.getName())).setWidth(cellWidth));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getTradeCount()).doubleValue())));//交易次数
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatDecimal(bean.getTradePercent() * 100.0) + "%"));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getAmount()).doubleValue())));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getQuantity()).doubleValue())));
            otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getWeight()).doubleValue())));
            // The last column's header is the counterpart role. For import rows it shows
            // getBuyerCount flagged with setSellerCount; for export rows it shows getSellerCount
            // flagged with setBuyerCount.
            if (isImport) {
                otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getBuyerCount()).doubleValue()))
                        .setTextColorId(themeColor).setMap(map).setSellerCount(true));
            } else {
                otherList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(bean.getSellerCount()).doubleValue()))
                        .setTextColorId(themeColor).setMap(map).setBuyerCount(true));
            }
        }
        // Hands over the three lists and attaches the view, replacing the container's old
        // contents.
        scrollTabView.setData(firstColumn, headList, otherList);
        scrollTabView.setSyncScroll(true);
        View view = scrollTabView.getView();
        container.addView(view);
    }

    /**
     * Styles a two-button toggle: the selected button gets the customs theme fill with white bold
     * text, the other gets a light fill with dark normal text.
     */
    public static void setTabSelectedStyle(RadiusTextView button1, RadiusTextView button2, boolean isFirst) {
        button1.setColorId(isFirst ? R.color.my_theme_color_customs : R.color.color_f9f9f9);
        button2.setColorId(isFirst ? R.color.color_f9f9f9 : R.color.my_theme_color_customs);
        button1.setTextColor(CommonUtils.getColor2(isFirst ? R.color.white : R.color.color_1F1F1F));
        button2.setTextColor(CommonUtils.getColor2(isFirst ? R.color.color_1F1F1F : R.color.white));
        button1.setTypeface(Typeface.defaultFromStyle(isFirst ? Typeface.BOLD : Typeface.NORMAL));
        button2.setTypeface(Typeface.defaultFromStyle(isFirst ? Typeface.NORMAL : Typeface.BOLD));
    }
}
