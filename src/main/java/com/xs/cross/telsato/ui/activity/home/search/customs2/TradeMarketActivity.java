/*
 * Shows monthly customs trade figures in a scrollable table, one row per month, with six value
 * columns in the same order as the headers built in initView. initView reads the launch
 * parameters. loadData then takes one of two paths. It can take two ready-made trend lists from
 * the launch map, with a popup to switch between them. Or it asks the server for trends page by
 * page. Both paths end in fillTable, which sets up the table and its load-more listener on the
 * first page and appends rows on later pages.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TrendBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs2.v.BarTradeMarketView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ViewUtils;
import unnamed.JsonUtils2;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import unnamed.ToastUtils;
import unnamed.CountFormatter;
import unnamed.DialogHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.HorizontalScrollTabView;
import unnamed.SelectOptionUtils;
import unnamed.DropDownPopup;
import unnamed.DateUtils;
import androidx.annotation.NonNull;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

public class TradeMarketActivity extends BaseActivity {

    public BarTradeMarketView barView;
    public TextView headerText;
    public LinearLayout tabContainer;
    /**
     * 全球市场
     */
    public boolean globalMode;
    /**
     * 海关3.0
     */
    public boolean isCustoms3;
    /**
     * Index of the shown list: 0 shows the import trends and 1 the export trends. It also indexes
     * tabNames and sets isImport.
     */
    public int selectedTab;
    /**
     * Filled only in Customs 3.0 mode from the launch map. They stay null when trends are
     * requested from the server.
     */
    public List<Customs2TrendBean> importTrends;
    public List<Customs2TrendBean> exportTrends;

    public TextView selectorText;

    /**
     * Headers for the six value columns. fillTable appends six cells per row in this same order.
     */
    public List<HorizontalScrollTabBean> tabs = new ArrayList<>();
    public HorizontalScrollTabView tableAdapter;

    public String countryId;
    /**
     * Launch filters. fillTable copies them into the map carried by every buyer and supplier cell,
     * together with that row's month range.
     */
    public Map<String, Object> filterParams;

    public interface ResultCallback {
        void onResult(Object data, boolean hasMore);
    }

    /**
     * Once true, the load-more listener stops calling requestTrends.
     */
    public boolean noMoreData;
    /**
     * One-based page number, advanced only when a page comes back with rows.
     */
    public int pageIndex = 1;
    public int pageSize = 1000;


    /**
     * Position in this array is the selectedTab value and the id of each popup item.
     */
    public String[] tabNames = {getStringRes(R.string.tab_customs_import), getStringRes(R.string.tab_customs_exit)};
    public DropDownPopup typePopup;
    public List<MyTypeBean> typeItems = new ArrayList<>();
    /**
     * Chooses whether countryId is sent as buyerCountryId or sellerCountryId in Customs 3.0 cells.
     */
    public boolean isImport;


    @Override
    public void loadData() {
        if (isCustoms3) {
            // Keys "1" and "2" of the launch map hold the import and export trend lists.
            importTrends = JsonUtils2.parseListOfClass(lastActivityBean.getMapString("1"), Customs2TrendBean.class);
            exportTrends = JsonUtils2.parseListOfClass(lastActivityBean.getMapString("2"), Customs2TrendBean.class);
            // Removes the trend lists and the global flag from the launch map, the map
            // filterParams was taken from in initView. This keeps them out of the per-cell filter
            // copies made in fillTable.
            lastActivityBean.getMap().remove("1");
            lastActivityBean.getMap().remove("2");
            lastActivityBean.getMap().remove("isGlobal");
            // In global mode no selector is shown, so the launch tab stays fixed.
            if (!globalMode) {
                selectorText = getRightTextView();
                selectorText.setText(tabNames[selectedTab]);
                CommonUtils.setCompoundDrawable(getContext(), selectorText, R.mipmap.ic_triangle_down_black, "右", 6);
                for (int i = 0; i < tabNames.length; i++) {
                    typeItems.add(new MyTypeBean(i
                            , tabNames[i])
                            .setSelect(i == selectedTab)
                    );
                }
                selectorText.setOnClickListener(this::onSelectorClick);
            }
        } else {
            // Here both trend lists stay null, so the refreshTable call below renders nothing and
            // rows arrive through the response.
            requestTrends();
        }
        refreshTable();
    }

    public final void requestTrends() {
        String url = ApiUrls.wmbTradeMarket;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.getMap().putAll(filterParams);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(new TypeToken<List<Customs2TrendBean>>() {
        }.getType());
        httpGetBean.listKey = "counts";
        httpGetBean.isLogJson = false;

        // Offset of the first row of this page: page 2 with pageSize 1000 gives start 1000.
        httpGetBean.put("start", (pageIndex - 1) * pageSize);
        httpGetBean.put("limit", pageSize);
        httpGetBean.setType(2);
        // Captured before the request because the callback advances pageIndex before handing the
        // rows on.
        boolean isFirstPage = pageIndex == 1;
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                dismissLoadingDialog();
                List data = new ArrayList();
                // Stops the load-more spinner before the result is checked, so it also stops on a
                // failed request.
                if (tableAdapter != null) tableAdapter.finishLoadMore();

                if (result.isDataOk()) {
                    boolean isTimeFolder = result.isDataOk();
                    if (isTimeFolder) {
                        List d = result.getList(Customs2TrendBean.class);
                        // An empty page ends paging. showResult then receives an empty list, and
                        // fillTable leaves the table unchanged.
                        if (d != null && d.size() > 0) {
                            pageIndex++;
                            data.addAll(d);
                        } else {
                            setNoMoreData(true);
                        }
                        showResult(TradeMarketActivity.this, data, isFirstPage);
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }


    public static void showResult(TradeMarketActivity activity, List data, boolean isFirstTime) {
        activity.fillTable(data, isFirstTime);
    }

    public final void refreshTable() {
        // Always rebuilds as a first page, replacing the table with the chosen list.
        List<Customs2TrendBean> data = selectedTab == 0 ? importTrends : exportTrends;
        fillTable(data, true);
    }

    /**
     * 填充表格
     */
    public final void fillTable(List<Customs2TrendBean> data, boolean isFirstTime) {
        // A null or empty list leaves the table and its header as they were.
        if (data != null && data.size() > 0) {
            List<HorizontalScrollTabBean> listCons = new ArrayList<>();
            List<HorizontalScrollTabBean> tabLeft = new ArrayList<>();
            //静态表头
            if (isFirstTime) {
                tableAdapter.setFirstHeader(HorizontalScrollTabView.createHeader(getStringRes(R.string.list_tab_month)));
            }
            //动态字段表
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                // Each row gets its own copy of the filters. The buyer and supplier cells of that
                // row share this copy.
                map.putAll(filterParams);
                // time = yyyy-MM
                Customs2TrendBean customs2TrendBean = data.get(i);
                long sTime = DateUtils.parseTime(customs2TrendBean.getMonthText(), "yyyy-MM");
                // The range ends one second before the time getNextMonthTime returns for the month
                // start.
                long eTime = DateUtils.getNextMonthTime(sTime) - 1000;
                logMessage("sTime:" + DateUtils.formatTime(sTime));
                logMessage("eTime:" + DateUtils.formatTime(eTime));
                // Customs 3.0 cells carry millisecond dateStart/dateEnd and a country keyed by
                // direction. Otherwise the range is stored in seconds through SelectOptionUtils.
                if (isCustoms3) {
                    map.put("dateStart", sTime);
                    map.put("dateEnd", eTime);
                    if (!TextUtils.isEmpty(countryId)) {
                        // isImport is set from the launch tab and updated when the selector
                        // changes.
                        map.put(isImport ? "buyerCountryId" : "sellerCountryId", countryId);
                    }
                } else {
                    SelectOptionUtils.putTimeRangeSeconds(map, sTime / 1000, eTime / 1000);
                }
                // The left column holds only month text. listCons is flat and holds six cells per
                // row, in header order.
                tabLeft.add(new HorizontalScrollTabBean().setText(customs2TrendBean.getMonthText()));
                listCons.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(customs2TrendBean.getTradeCount()).doubleValue())));//交易次数
                // The ratio is scaled to a percentage, so 0.125 becomes 12.5 before formatting and
                // gets a "%" suffix.
                listCons.add(new HorizontalScrollTabBean().setText(CommonUtils.formatDecimal(customs2TrendBean.getTradePercent() * 100.0) + "%"));//交易占比
                listCons.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(customs2TrendBean.getQuantity()).doubleValue())));//数量
                listCons.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(customs2TrendBean.getWeight()).doubleValue())));//重量
                // Only the buyer and supplier cells carry the theme colour, the filter map and a
                // count flag.
                listCons.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(customs2TrendBean.getBuyerCount()).doubleValue())).setTextColorId(themeColor).setMap(map).setBuyerCount(true));//采购商
                listCons.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(customs2TrendBean.getSellerCount()).doubleValue())).setTextColorId(themeColor).setMap(map).setSellerCount(true));//供应商
            }
            if (isFirstTime) {
                // On the first page the table gets rows and headers, static mode for Customs 3.0
                // and a load-more listener. Its view then replaces whatever tabContainer held.
                tableAdapter.setData(tabLeft, tabs, listCons);
                tableAdapter.setStaticMode(isCustoms3);
                tableAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        if (!noMoreData) {
                            reloadTrends(TradeMarketActivity.this);
                        }
                    }
                });
                tabContainer.removeAllViews();
                tabContainer.addView(tableAdapter.getView());
            } else {
                // Later pages only append rows; headers and listener stay as set on the first
                // page.
                tableAdapter.addData(tabLeft, listCons);
            }
        }
    }

    /**
     * Setting true also tells the table there are no more pages. Setting false only clears the
     * flag.
     */
    public void setNoMoreData(boolean data) {
        noMoreData = data;
        if (data && tableAdapter != null) {
            tableAdapter.finishLoadMoreWithNoMoreData();
        }
    }

    public static void reloadTrends(TradeMarketActivity activity) {
        activity.requestTrends();
    }

    private void onSelectorClick(View v) {
        showTypePopup(selectorText);
    }

    public final void showTypePopup(TextView textView) {
        if (typePopup == null) {
            LDialogBean rc = new LDialogBean();
            rc.setList(typeItems);
            // 设置选中回调
            typePopup = DialogHelper.createPopupRecycler(getContext(), rc.setSelectClick(this::onTypeSelected));
        }
        // Opens under the selector text, shifted 16dp to the left.
        typePopup.showAsDropDown(textView, -ViewUtils.dpToPx(16.0F), 0);
    }

    /**
     * type is the id of the chosen popup item, which is also the tabNames index. isImport follows
     * it, so later Customs 3.0 rows use the matching country key.
     */
    private void onTypeSelected(int type) {
        selectedTab = type;
        isImport = selectedTab == 0;
        refreshTable();
        typePopup.dismiss();
    }

    @Override
    public void initView() {
        // Set before any rows are built, because fillTable colours the buyer and supplier cells
        // with it.
        themeColor = R.color.my_theme_color_customs;
        if (lastActivityBean != null) {
            globalMode = lastActivityBean.getMapB("isGlobal");
            isCustoms3 = lastActivityBean.getMapB("isCustoms3");
            countryId = lastActivityBean.getMapString("countryId");
            filterParams = lastActivityBean.getMap();
            selectedTab = lastActivityBean.getType();
            // Tab 0 is treated as import. Any other launch type counts as export.
            isImport = selectedTab == 0;
        }
        setTitleRes(R.string.buyer_trend_analyse);

        barView = (BarTradeMarketView) findViewById(R.id.bar_trade_market);
        headerText = (TextView) findViewById(R.id.tv_trade_market_text);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab_trade_market);

        // Created here so setNoMoreData below and fillTable can use it.
        tableAdapter = new HorizontalScrollTabView(getContext());
        String[] mTabNames = {getStringRes(R.string.list_tab_deal_num),
                getStringRes(R.string.list_tab_transaction_proportion),
                getStringRes(R.string.list_tab_quantity),
                getStringRes(R.string.list_tab_weight_unit),
                getStringRes(R.string.buyer),
                getStringRes(R.string.supplier)};
        for (String name : mTabNames) {
            tabs.add(HorizontalScrollTabView.createHeader(name));
        }

        // Customs 3.0 receives all rows up front, so load-more is switched off from the start.
        if (isCustoms3) setNoMoreData(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trade_market;
    }
}
