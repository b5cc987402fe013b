/*
 * Shows a per-country trade table for customs search results, which can switch between import and
 * export through a drop-down in the title bar. initView reads the incoming query map, trade
 * direction and data-source flag. loadData then calls loadTradeCountries, which either pages
 * through the 2.0 endpoint or makes a single 3.0 request. Each response callback builds row beans
 * and passes them to renderCountryTable or renderCustoms3Countries. The loaders and their
 * callbacks share the loading3 flag, the page counter and the accumulated dataList, and choosing a
 * direction resets page to 1, clears the table container and reloads.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Customs3AnalyseFragment;
import unnamed.ViewUtils;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import unnamed.ApiUrls;
import unnamed.JsonUtils2;
import unnamed.SelectOptionUtils;
import unnamed.CountFormatter;
import unnamed.HorizontalScrollTabView;
import unnamed.CommonUtils;

/**
 * 贸易国家页面
 */
public class TradeCountryActivity extends BaseActivity {

    /**
     * Base filter map taken from the launching screen. Every request and every row's drill-down
     * map starts as a copy of it.
     */
    public Map<String, Object> queryParams;
    /**
     * Trade direction used as an index into typeNames and typeList, so it must be 0 (import) or 1
     * (export). It also picks the 2.0 endpoint and the 3.0 countryType value.
     */
    public int tradeType;

    /**
     * 是否是 海关云3.0数据
     */
    public boolean isCustoms3;

    /**
     * Accumulates every row received across pages. Nothing here clears it when the direction
     * changes.
     */
    public List<Customs2TradeCountryAnalyseBean> dataList = new ArrayList<>();
    public LinearLayout tabContainer;//表格容器
    public HorizontalScrollTabView tabTableView;
    public List<HorizontalScrollTabBean> headerTabs = new ArrayList<>();
    /**
     * Page counter for the 2.0 endpoint, starting at 1. Callbacks advance it only after a
     * non-empty response, and onTypeSelected resets it.
     */
    public int page = 1, pageSize = 1000;
    public boolean endReached;

    //切换下拉
    public TextView typeText;
    /**
     * Index 0 is import and index 1 is export, matching the values tradeType can hold.
     */
    public String[] typeNames = new String[]{getStringRes(R.string.tab_customs_import), getStringRes(R.string.tab_customs_exit)};
    /**
     * Each entry's type equals its position, so onTypeSelected can look an entry up by the
     * selected index and read the same value back as tradeType.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    public DropDownPopup dropdownPopup;

    public String countryId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trade_country;
    }

    @Override
    public void initView() {
        // Without a launching bean, queryParams stays null and the later copies of it would fail,
        // so callers are expected to supply one.
        if (lastActivityBean != null) {
            isCustoms3 = lastActivityBean.getMapB("isCustoms3");
            tradeType = lastActivityBean.getType();
            queryParams = lastActivityBean.getMap();
            if (queryParams.containsKey("countryId")) {
                countryId = (String) queryParams.get("countryId");
            }
        }
        themeColor = R.color.my_theme_color_customs;
        setTitleRes(R.string.global_regional_distribution);

        typeText = getRightTextView();
        // Throws if tradeType is anything other than 0 or 1.
        typeText.setText(typeNames[tradeType]);
        CommonUtils.setCompoundDrawable(getContext(), typeText, R.mipmap.ic_triangle_down_black, "右", 6);
        for (int n = 0; n < typeNames.length; n++) {
            // Marks only the entry matching the incoming direction as selected in the drop-down
            // list.
            typeList.add(new MyTypeBean(n, typeNames[n]).setSelect(n == tradeType));
        }

        tabContainer = findViewById(R.id.ll_tab_areal1);
        tabTableView = new HorizontalScrollTabView(getContext());
        // These seven column titles must stay in the same order as the seven cells each row adds
        // in renderCountryTable.
        String[] vn = new String[]{
                getStringRes(R.string.list_tab_deal_num),
                getStringRes(R.string.list_tab_transaction_proportion),
                getStringRes(R.string.list_tab_money),
                getStringRes(R.string.list_tab_quantity),
                getStringRes(R.string.list_tab_weight_unit),
                getStringRes(R.string.buyer),
                getStringRes(R.string.supplier),
        };
        for (int k = 0; k < vn.length; k++) {
            headerTabs.add(HorizontalScrollTabView.createHeader(vn[k]));
        }
        typeText.setOnClickListener(v -> showTypeDropdown(typeText));
        // The 3.0 data arrives in one response, so load-more is switched off from the start.
        // tabTableView already exists at this point, so its no-more-data state is set as well.
        if (isCustoms3) {
            setNoMoreData(true);
        }
    }

    @Override
    public void loadData() {
        loadTradeCountries();
    }


    /**
     * Records the end-of-list state and, when it is true, also tells the table to stop offering
     * load-more. Passing false only updates the field.
     */
    public void setNoMoreData(boolean endReached) {
        this.endReached = endReached;
        if (endReached && tabTableView != null) {
            tabTableView.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 构建查询参数
     */
    public Map<String, Object> buildQueryParams() {
        // Works on a copy, so the date range and the removal of recentMonths never change
        // queryParams itself.
        Map<String, Object> params = new HashMap<>(queryParams);
        Customs3AnalyseFragment.putDateRange(params);
        params.remove("recentMonths");
        return params;
    }

    public Map<String, Object> buildQueryParamsCopy() {
        Map<String, Object> params = new HashMap<>(queryParams);
        params.remove("recentMonths");
        Customs3AnalyseFragment.putDateRange(queryParams);
        return params;
    }

    public boolean loading3;

    /**
     * 加载贸易国家数据
     * 根据 tradeType 和 isCustoms3 选择不同的接口和处理逻辑
     */
    public final void loadTradeCountries() {
        // Blocks overlapping requests. The flag is cleared only at the end of the response
        // callbacks, so a second trigger during a request is ignored.
        if (loading3) return;
        loading3 = true;

        if (isCustoms3) {
            // 海关云3.0 接口
            loadCustoms3Countries(tradeType);
            return;
        }

        // 海关云2.0 接口
        String url = tradeType == 0 ? ApiUrls.wmbTradeCountrySeller : ApiUrls.wmbTradeCountryBuyer;
        HttpGetBean bean = new HttpGetBean(url);
        bean.getMap().putAll(queryParams);
        bean.isLogJson = false;
        bean.setShowDialog(true).setShowMsg(false).setPost();
        Type type = new TypeToken<List<Customs2TradeCountryAnalyseBean>>() {
        }.getType();
        bean.setTypeBean(type);
        bean.listKey = "counts";
        bean.setType(2);
        // Converts the page number to a row offset. For example, page 3 with pageSize 1000 sends
        // start 2000 and limit 1000.
        bean.put("start", (page - 1) * pageSize);
        bean.put("limit", pageSize);
        // Captured before the request because the callback increments page. Without this, the
        // first response would be treated as an append.
        final boolean isFresh = (page == 1);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // The load-more indicator is closed whether or not the request succeeded.
                onRequestDone();
                if (tabTableView != null) {
                    tabTableView.finishLoadMore();
                }
                List<Customs2TradeCountryAnalyseBean> listDatas = null;
                if (result.isDataOk()) {
                    listDatas = result.getList(Customs2TradeCountryAnalyseBean.class);
                    if (listDatas == null || listDatas.isEmpty()) {
                        setNoMoreData(true);
                        endReached = false;
                        if (tabTableView != null) {
                            tabTableView.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // page advances only on a non-empty result, so an empty or failed response
                        // leaves the next request on the same offset.
                        page++;
                        dataList.addAll(listDatas);
                    }
                }
                // Called even when listDatas is null after a failed request; renderCountryTable
                // then does nothing and leaves the current table as it is.
                renderCountryTable(isFresh, listDatas);
                loading3 = false;
            }
        }));
    }

    /**
     * 加载海关云3.0 数据
     */
    public final void loadCustoms3Countries(int type) {
        String url = ApiUrls.customsV3AnalysisArea;
        HttpGetBean bean = new HttpGetBean(url);
        bean.getMap().putAll(queryParams);
        // The 3.0 API numbers directions from 1, so import 0 becomes countryType 1 and export 1
        // becomes countryType 2.
        bean.put("countryType", type + 1);
        bean.isLogJson = false;
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                onRequestDone();
                if (tabTableView != null) {
                    tabTableView.finishLoadMore();
                }

                List<Customs2TradeCountryAnalyseBean> listDatas = new ArrayList<>();
                if (result.isDataOk()) {
                    // The rows arrive as a JSON string under data_list and are parsed separately
                    // from the response wrapper.
                    String outer = result.getString("data_list");
                    List<Customs3TradeCountryAnalyseBean> resultList = JsonUtils2.parseListOfClass(outer, Customs3TradeCountryAnalyseBean.class);
                    for (Customs3TradeCountryAnalyseBean item : resultList) {
                        // Each 3.0 item is converted into the 2.0 row type, with a flag that is
                        // true for export, so both render paths read the same getters.
                        listDatas.add(SelectOptionUtils.toCustoms2TradeCountry(item, type == 1));
                    }
                    if (listDatas.isEmpty()) {
                        setNoMoreData(true);
                        endReached = false;
                        if (tabTableView != null) {
                            tabTableView.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        page++;
                        dataList.addAll(listDatas);
                    }
                }
                // Unlike the 2.0 path, every 3.0 response rebuilds the whole table instead of
                // appending to it.
                renderCustoms3Countries(listDatas);
                loading3 = false;
            }
        }));
    }

    /**
     * Builds the left name column and seven data cells per row. On the first page it installs a
     * new table with headerTabs; on later pages it appends rows to the existing tabTableView. An
     * empty or null list changes nothing.
     */
    public final void renderCountryTable(boolean isFresh, List<Customs2TradeCountryAnalyseBean> listData) {
        // isImport is true for the first dropdown entry, which selects the origin-country corner label.
        final boolean isImport = tradeType == 0;
        if (listData != null && !listData.isEmpty()) {
            Map<String, Object> copy = new HashMap<>();
            copy.putAll(queryParams);
            List<HorizontalScrollTabBean> headLeft = new ArrayList<>();
            List<HorizontalScrollTabBean> extraData = new ArrayList<>();
            final int WIDTH = ViewUtils.dpToPx(150);

            // headLeft has just been created and is always empty here, so in practice the label
            // depends only on isFresh.
            if (isFresh && headLeft.isEmpty()) {
                String name = isImport ? "原产国/地区" : "目的国/地区";
                tabTableView.setFirstHeader(HorizontalScrollTabView.createHeader(name).setWidth(WIDTH));
            }

            for (int n = 0; n < listData.size(); n++) {
                final Customs2TradeCountryAnalyseBean bean = listData.get(n);
                // Each row gets its own copy of the filters so its buyer and supplier cells carry
                // that row's country for drill-down.
                copy = new HashMap<>(queryParams);
                String buyerCountryId = bean.getBuyerCountryId();
                String sellerCountryId = bean.getSellerCountryId();
                if (isImport) {
                    // For import the row's seller country is added as the drill-down filter; for
                    // export the row's buyer country is added.
                    copy.put("sellerCountryId", sellerCountryId);
                } else {
                    copy.put("buyerCountryId", buyerCountryId);
                }
                headLeft.add(new HorizontalScrollTabBean().setText(bean.getName()).setText2(bean.getIcon()).setWidth(WIDTH));

                extraData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getTradeCount()).doubleValue()))); //交易次数
                // tradePercent is a fraction, so 0.125 becomes 12.5 before formatting and the
                // percent sign is appended.
                extraData.add(new HorizontalScrollTabBean().setText(CommonUtils.formatDecimal(bean.getTradePercent() * 100.0) + "%"));//交易占比
                extraData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getAmount()).doubleValue())));//金额
                extraData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getQuantity()).doubleValue())));//数量
                extraData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getWeight()).doubleValue())));//重量
                //买家数
                extraData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getBuyerCount()).doubleValue())).setTextColorId(themeColor).setMap(copy).setBuyerCount(true));
                //供应商数
                extraData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getSellerCount()).doubleValue())).setTextColorId(themeColor).setMap(copy).setSellerCount(true));
            }
            if (isFresh) {
                // A fresh page replaces whatever the container held. Static mode is on for 3.0
                // data, so that table offers no paging.
                tabContainer.removeAllViews();
                tabTableView.setData(headLeft, headerTabs, extraData);
                tabTableView.setStaticMode(isCustoms3);
                tabContainer.addView(tabTableView.getView());
            } else {
                // Later pages append to the existing rows and keep the headers already set.
                tabTableView.addData(headLeft, extraData);
            }
        }
    }

    /**
     * 渲染海关云3.0国家数据
     */
    public final void renderCustoms3Countries(List<Customs2TradeCountryAnalyseBean> listData) {
        final boolean isImport = tradeType == 0;
        if (listData != null && !listData.isEmpty()) {
            tabContainer.removeAllViews();

            // Builds a new table view on each call instead of reusing tabTableView, with its own
            // header list and paging always off.
            HorizontalScrollTabView tableBuilder = new HorizontalScrollTabView(getContext());
            List<HorizontalScrollTabBean> headLeft = new ArrayList<>();
            List<HorizontalScrollTabBean> headData = new ArrayList<>();
            List<HorizontalScrollTabBean> firstData = new ArrayList<>();
            final int WIDTH = ViewUtils.dpToPx(150);

            tableBuilder.setFirstHeader(HorizontalScrollTabView.createHeader(isImport ? "进口" : "出口").setWidth(WIDTH));
            String[] vn = new String[]{
                    getStringRes(R.string.list_tab_deal_num),
                    getStringRes(R.string.list_tab_transaction_proportion),
                    getStringRes(R.string.list_tab_money),
                    getStringRes(R.string.list_tab_quantity),
                    getStringRes(R.string.list_tab_weight_unit),
                    getStringRes(R.string.buyer),
                    getStringRes(R.string.supplier),
            };
            for (int k = 0; k < vn.length; k++) {
                headData.add(HorizontalScrollTabView.createHeader(vn[k]));
            }

            for (int n = 0; n < listData.size(); n++) {
                final Customs2TradeCountryAnalyseBean bean = listData.get(n);
                // Starts from buildQueryParams, so these drill-down maps carry the date range and
                // omit recentMonths, unlike the 2.0 rows.
                Map<String, Object> copy = buildQueryParams();
                if (isImport) {
                    // For import, the row's country becomes the buyer filter and the page's own
                    // countryId, if set, becomes the seller filter. Export swaps the two.
                    copy.put("buyerCountryId", bean.getCid());
                    if (!TextUtils.isEmpty(countryId)) {
                        copy.put("sellerCountryId", countryId);
                    }
                } else {
                    copy.put("sellerCountryId", bean.getCid());
                    if (!TextUtils.isEmpty(countryId)) {
                        copy.put("buyerCountryId", countryId);
                    }
                }
                headLeft.add(new HorizontalScrollTabBean().setText(bean.getName()).setText2(bean.getIcon()).setWidth(WIDTH));

                firstData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getTradeCount()).doubleValue()))); //交易次数
                firstData.add(new HorizontalScrollTabBean().setText(CommonUtils.formatDecimal(bean.getTradePercent() * 100.0) + "%"));//交易占比
                firstData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getAmount()).doubleValue())));//金额
                firstData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getQuantity()).doubleValue())));//数量
                firstData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getWeight()).doubleValue())));//重量
                //买家数
                firstData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getBuyerCount()).doubleValue())).setTextColorId(themeColor).setMap(copy).setBuyerCount(true));
                //供应商数
                firstData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getSellerCount()).doubleValue())).setTextColorId(themeColor).setMap(copy).setSellerCount(true));
            }
            tableBuilder.setData(headLeft, headData, firstData);
            tableBuilder.setStaticMode(true);
            tabContainer.addView(tableBuilder.getView());
        }
    }

    // ==================== 切换类型下拉 ====================

    private void onTypeSelected(TextView locationView, int type) {
        MyTypeBean typeBean = typeList.get(type);
        tradeType = typeBean.getType();
        locationView.setText(typeBean.getText());
        dropdownPopup.dismiss();
        page = 1;
        tabContainer.removeAllViews();
        // If a load is still in progress, loading3 makes this call return at once, so the new
        // direction is not fetched until something triggers another load.
        loadTradeCountries();
    }

    public final void showTypeDropdown(TextView locationView) {
        // The popup is created once and reused, and its click handler keeps the TextView passed on
        // the first call.
        if (dropdownPopup == null) {
            LDialogBean dialogBeanP = new LDialogBean();
            dialogBeanP.setList(typeList);
            dropdownPopup = DialogHelper.createPopupRecycler(getContext(), dialogBeanP.setSelectClick(type -> {
                onTypeSelected(locationView, type);
            }));
        }
        // Shifts the popup 16 dp to the left of the label.
        dropdownPopup.showAsDropDown(locationView, -ViewUtils.dpToPx(16), 0);
    }
}
