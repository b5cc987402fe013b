/*
 * Shows a per-country breakdown of customs trade for one trade direction, as a horizontally
 * scrolling table with a fixed country column and seven figure columns. initView reads the
 * direction, query map and customs-3 flag from the launching bean. loadData and the direction
 * popup both go through loadCountryList, and the loading flag limits it to one request at a time.
 * In customs-2 mode, pages of pageSize rows replace or extend tableView. In customs-3 mode, one
 * request returns the whole list, which is converted to customs-2 beans and drawn into a new
 * table.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeCountryAnalyseBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import com.telsato.tools.Callbacks;
import unnamed.CommonUtils;
import unnamed.SelectOptionUtils;
import unnamed.Customs3AnalyseFragment;
import unnamed.ViewUtils;
import unnamed.DialogHelper;
import unnamed.HorizontalScrollTabView;
import unnamed.JsonUtils2;
import unnamed.CountFormatter;
import unnamed.DropDownPopup;
import com.telsato.tools.HttpUtils;

public class TradeCountryActivity extends BaseActivity {

    public TextView typeTextView;
    public LinearLayout tabContainer;

    /**
     * True when the launching bean's isCustoms3 entry is set; it routes loading to the
     * single-request customs-3 endpoint and turns paging off.
     */
    public boolean customs3Mode;
    /**
     * Index 0 is treated as import and 1 as export throughout, matching tradeType and the
     * positions in tradeTypeItems.
     */
    public String[] tradeTypeNames = {getStringRes(R.string.tab_customs_import), getStringRes(R.string.tab_customs_exit)};
    public List<MyTypeBean> tradeTypeItems = new ArrayList<>();
    /**
     * Index of the current direction in tradeTypeNames; it starts as the launching bean's type and
     * then follows the popup choice.
     */
    public int tradeType;
    /**
     * Optional country from the query map; customs-3 rows add it as the country on the side
     * opposite each row's own country.
     */
    public String countryId;
    public List<Customs2TradeCountryAnalyseBean> countryList = new ArrayList<>();
    public HorizontalScrollTabView tableView;
    public List<HorizontalScrollTabBean> headerTabs = new ArrayList<>();
    /**
     * loading blocks a second request while one is in flight and is cleared at the end of each
     * callback.
     */
    public boolean noMoreData, loading;
    public Map<String, Object> params;
    public int pageIndex = 1;
    /**
     * Customs-2 paging: page n starts at (n - 1) * pageSize, so page 2 asks for start 1000 with
     * limit 1000.
     */
    public int pageSize = 1000;
    /**
     * Created on first use and then reused, so its selection callback keeps the TextView passed on
     * that first call.
     */
    public DropDownPopup typePopup;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trade_country;
    }

    @Override
    public void initView() {
        if (lastActivityBean != null) {
            customs3Mode = lastActivityBean.getMapB("isCustoms3");
            tradeType = lastActivityBean.getType();
            params = lastActivityBean.getMap();
            // countryId is read only when the key is present; otherwise it stays null and
            // customs-3 rows get no opposite-side country.
            if (params.containsKey("countryId")) {
                countryId = (String) params.get("countryId");
            }
        }
        themeColor = R.color.my_theme_color_customs;
        setTitleRes(R.string.global_regional_distribution);
        typeTextView = getRightTextView();
        // tradeType has to be 0 or 1 here, because it indexes the two-element name array.
        typeTextView.setText(tradeTypeNames[tradeType]);
        CommonUtils.setCompoundDrawable(getContext(), typeTextView, R.mipmap.ic_triangle_down_black, "右", 6);
        for (int i = 0; i < tradeTypeNames.length; i++) {
            // Adds one popup item per direction and marks the current one selected; each item's
            // type is its index, which selectTradeType copies back into tradeType.
            tradeTypeItems.add(new MyTypeBean(i, tradeTypeNames[i]).setSelect(i == tradeType));
        }

        //tab
        tabContainer = findViewById(R.id.ll_tab_areal1);
        tableView = new HorizontalScrollTabView(getContext());
        // Seven figure headers, in the same order as the seven cells each row adds in
        // updateCountryTable.
        String[] tabs = {
                getStringRes(R.string.list_tab_deal_num),
                getStringRes(R.string.list_tab_transaction_proportion),
                getStringRes(R.string.list_tab_money),
                getStringRes(R.string.list_tab_quantity),
                getStringRes(R.string.list_tab_weight_unit),
                getStringRes(R.string.buyer),
                getStringRes(R.string.supplier)
        };
        for (String tab : tabs) {
            headerTabs.add(HorizontalScrollTabView.createHeader(tab));
        }
        //点击事件
        typeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePopup(typeTextView);
            }
        });

        // Customs-3 data arrives in a single request, so paging is switched off from the start.
        if (customs3Mode) {//3.0固定只有一页
            setNoMoreData(true);
        }
    }

    public final void showTypePopup(TextView textView) {
        if (typePopup == null) {
            LDialogBean bean = new LDialogBean();
            bean.setList(tradeTypeItems);
            typePopup = DialogHelper.createPopupRecycler(getContext(), bean.setSelectClick(index -> {
                selectTradeType(textView, index);
            }));
        }
        // Drops the list below the title text, shifted 16 dp to the left.
        typePopup.showAsDropDown(textView, -ViewUtils.dpToPx(16.0F), 0);
    }

    private void selectTradeType(TextView textView, int index) {
        MyTypeBean typeBean = tradeTypeItems.get(index);
        tradeType = typeBean.getType();
        textView.setText(typeBean.getText());
        typePopup.dismiss();
        // Restarts at page 1 and clears the container, so the next response is drawn as a first
        // page instead of being appended.
        pageIndex = 1;
        tabContainer.removeAllViews();
        loadCountryList();
    }

    @Override
    public void loadData() {
        loadCountryList();
    }

    /**
     * Copies the query map, lets Customs3AnalyseFragment.putDateRange add its entries to the copy,
     * then removes recentMonths; the shared params map is not touched.
     */
    public Map<String, Object> buildRowParams() {
        Map<String, Object> map = new HashMap<>(params);
        Customs3AnalyseFragment.putDateRange(map);
        map.remove("recentMonths");
        return map;
    }

    public Map<String, Object> buildSearchParams() {
        Map<String, Object> map = new HashMap<>(params);
        map.remove("recentMonths");
        Customs3AnalyseFragment.putDateRange(params);
        return map;
    }

    public final void loadCountryList() {
        // Returns at once while a request is pending; each callback clears loading only after
        // drawing, so taps made during a request are dropped, not queued.
        if (loading)//防止重复多次请求
            return;
        loading = true;
        // Customs-3 takes its own single-request path, and that path's callback clears loading.
        if (customs3Mode) {
            loadCustoms3List(tradeType);
            return;
        }

        //请求地址
        String url = ApiUrls.wmbTradeCountryBuyer;
        // Direction 0 uses the seller endpoint; any other value uses the buyer endpoint.
        if (tradeType == 0) {
            url = ApiUrls.wmbTradeCountrySeller;
        }

        //请求数据
        HttpGetBean bean = new HttpGetBean(url);
        bean.getMap().putAll(params);
        bean.isLogJson = false;
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<Customs2TradeCountryAnalyseBean>>() {
        }.getType());
        bean.listKey = "counts";
        bean.setType(2);
        bean.put("start", Integer.valueOf((pageIndex - 1) * pageSize));
        bean.put("limit", pageSize);
        // Captured before the request, because the callback may advance pageIndex; it decides
        // whether the table is rebuilt or extended.
        boolean firstPage = (pageIndex == 1);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                onRequestDone();
                if (tableView != null)
                    tableView.finishLoadMore();
                List<Customs2TradeCountryAnalyseBean> itemList = null;
                if (bean.isDataOk()) {
                    itemList = bean.getList(Customs2TradeCountryAnalyseBean.class);
                    // A non-empty page advances pageIndex and is kept in countryList; an empty or
                    // missing list ends paging on the table.
                    if (itemList != null && itemList.size() > 0) {
                        pageIndex++;
                        countryList.addAll(itemList);
                    } else {
                        setNoMoreData(true);
                        noMoreData = false;
                        if (tableView != null)
                            tableView.finishLoadMoreWithNoMoreData();
                    }
                }
                // Also called on failure, with a null list, which updateCountryTable ignores,
                // leaving the table unchanged.
                updateCountryTable(firstPage, itemList);
                loading = false;
            }
        }));
    }

    public final void loadCustoms3List(int countryType) {
        //请求地址
        String url = ApiUrls.customsV3AnalysisArea;

        //请求数据
        HttpGetBean bean = new HttpGetBean(url);
        bean.getMap().putAll(params);
        // The server's countryType is one more than the direction index, so 0 is sent as 1 and 1
        // as 2.
        bean.put("countryType", countryType + 1);

        bean.isLogJson = false;
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                onRequestDone();
                if (tableView != null)
                    tableView.finishLoadMore();
                List<Customs2TradeCountryAnalyseBean> itemList = new ArrayList<>();
                if (bean.isDataOk()) {
                    // Rows come from the data_list field and are converted to customs-2 beans so
                    // both modes share one row type; the flag passed is true when the direction
                    // index is 1.
                    List<Customs3TradeCountryAnalyseBean> tempList = JsonUtils2.parseListOfClass(bean.getString("data_list"), Customs3TradeCountryAnalyseBean.class);
                    for (Customs3TradeCountryAnalyseBean item : tempList) {
                        itemList.add(SelectOptionUtils.toCustoms2TradeCountry(item, countryType == 1));
                    }
                    if (itemList.isEmpty()) {
                        setNoMoreData(true);
                        noMoreData = false;
                        if (tableView != null)
                            tableView.finishLoadMoreWithNoMoreData();
                    } else {
                        pageIndex++;
                        countryList.addAll(itemList);
                    }
                }
                // Unlike the customs-2 path, itemList is never null here; on failure it is empty,
                // and buildCountryTable returns without touching the table.
                buildCountryTable(itemList);
                loading = false;
            }
        }));
    }

    public final void updateCountryTable(boolean firstPage, List<Customs2TradeCountryAnalyseBean> itemList) {
        // Direction 0 labels the first column as origin country and filters each row by its seller
        // country; otherwise it uses the destination label and the buyer country.
        boolean importType = (tradeType == 0);
        LinearLayout parentLayout = tabContainer;
        // A null or empty list leaves the existing table as it is.
        if (itemList == null || itemList.size() < 1)
            return;
        Map<String, Object> itemParams;
        List<HorizontalScrollTabBean> tabs1 = new ArrayList<>();
        List<HorizontalScrollTabBean> tabs2 = new ArrayList<>();
        int firstTabWidth = ViewUtils.dpToPx(150.0F);
        if (firstPage && tabs1.size() == 0) {
            tableView.setFirstHeader(HorizontalScrollTabView.createHeader(importType ? "原产国/地区" : "目的国/地区").setWidth(firstTabWidth));
        }
        for (int i = 0; i < itemList.size(); i++) {
            Customs2TradeCountryAnalyseBean bean = itemList.get(i);
            String countryId1 = bean.getBuyerCountryId();
            String countryId2 = bean.getSellerCountryId();
            // Each row gets its own copy of the query map, so one row's country id does not leak
            // into other rows or into params.
            itemParams = new HashMap<>();
            itemParams.putAll(params);
            if (importType) {
                itemParams.put("sellerCountryId", countryId2);
            } else {
                itemParams.put("buyerCountryId", countryId1);
            }
            //第一个标签
            tabs1.add(new HorizontalScrollTabBean().setText(bean.getName()).setText2(bean.getIcon()).setWidth(firstTabWidth));
            //第二个标签
            tabs2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getTradeCount()).doubleValue())));
            // The percent is multiplied by 100 before formatting, so a value of 0.125 is formatted
            // from 12.5 and given a % sign.
            tabs2.add(new HorizontalScrollTabBean().setText(CommonUtils.formatDecimal(bean.getTradePercent() * 100.0) + "%"));
            tabs2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getAmount()).doubleValue())));
            tabs2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getQuantity()).doubleValue())));
            tabs2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getWeight()).doubleValue())));
            // Seven cells are appended per row in header order, so tabs2 holds seven entries for
            // each entry in tabs1; only the buyer and supplier cells carry itemParams.
            tabs2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getBuyerCount()).doubleValue())).setTextColorId(themeColor).setMap(itemParams).setBuyerCount(true));
            tabs2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getSellerCount()).doubleValue())).setTextColorId(themeColor).setMap(itemParams).setSellerCount(true));
        }
        // A first page clears the container and sets rows together with headers; later pages are
        // appended to the same tableView. Static mode follows customs3Mode.
        if (firstPage) {
            parentLayout.removeAllViews();
            tableView.setData(tabs1, headerTabs, tabs2);
            tableView.setStaticMode(customs3Mode);
            parentLayout.addView(tableView.getView());
        } else {
            tableView.addData(tabs1, tabs2);
        }
    }

    public final void buildCountryTable(List<Customs2TradeCountryAnalyseBean> itemList) {
        boolean importType = (tradeType == 0);
        LinearLayout parentLayout = tabContainer;
        if (itemList == null || itemList.isEmpty()) return;
        // Each call throws away the old table and draws a new HorizontalScrollTabView from the
        // complete list; tableView is not used on this path.
        parentLayout.removeAllViews();
        HorizontalScrollTabView tableHelper = new HorizontalScrollTabView(getContext());
        Map<String, Object> params;
        List<HorizontalScrollTabBean> itemList1 = new ArrayList<>();
        List<HorizontalScrollTabBean> headerList = new ArrayList<>();
        List<HorizontalScrollTabBean> itemList2 = new ArrayList<>();
        int firstTabWidth = ViewUtils.dpToPx(150.0F);//第一列的宽度
        //第一个列名称
        tableHelper.setFirstHeader(HorizontalScrollTabView.createHeader(importType ? "进口" : "出口").setWidth(firstTabWidth));
        String[] tabs = {
                getStringRes(R.string.list_tab_deal_num),
                getStringRes(R.string.list_tab_transaction_proportion),
                getStringRes(R.string.list_tab_money),
                getStringRes(R.string.list_tab_quantity),
                getStringRes(R.string.list_tab_weight_unit),
                getStringRes(R.string.buyer),
                getStringRes(R.string.supplier)
        };
        for (String tab : tabs) {
            headerList.add(HorizontalScrollTabView.createHeader(tab));
        }
        for (int i = 0; i < itemList.size(); i++) {
            Customs2TradeCountryAnalyseBean bean = itemList.get(i);
            // Builds a fresh map per row: the row's cid goes on the side matching the direction,
            // and countryId, when set, on the other side. For example, import with countryId set
            // gives buyerCountryId = row cid and sellerCountryId = countryId.
            params = buildRowParams();
            if (importType) {
                params.put("buyerCountryId", bean.getCid());
                if (!TextUtils.isEmpty(countryId)) {
                    params.put("sellerCountryId", countryId);
                }
            } else {
                params.put("sellerCountryId", bean.getCid());
                if (!TextUtils.isEmpty(countryId)) {
                    params.put("buyerCountryId", countryId);
                }
            }
            //第一个标签
            itemList1.add(new HorizontalScrollTabBean().setText(bean.getName()).setText2(bean.getIcon()).setWidth(firstTabWidth));
            //第二个标签
            itemList2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getTradeCount()).doubleValue())));
            itemList2.add(new HorizontalScrollTabBean().setText(CommonUtils.formatDecimal(bean.getTradePercent() * 100.0) + "%"));
            itemList2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getAmount()).doubleValue())));
            itemList2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getQuantity()).doubleValue())));
            itemList2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getWeight()).doubleValue())));
            itemList2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getBuyerCount()).doubleValue())).setTextColorId(themeColor).setMap(params).setBuyerCount(true));
            itemList2.add(new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(bean.getSellerCount()).doubleValue())).setTextColorId(themeColor).setMap(params).setSellerCount(true));
        }
        tableHelper.setData(itemList1, headerList, itemList2);
        // This table is always static, since the customs-3 list has no further pages.
        tableHelper.setStaticMode(true);
        parentLayout.addView(tableHelper.getView());
    }

    /**
     * Records the flag and, when it is true, tells an existing tableView that loading more has
     * ended; false only changes the field.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData)
            if (tableView != null)
                tableView.finishLoadMoreWithNoMoreData();
    }

}
