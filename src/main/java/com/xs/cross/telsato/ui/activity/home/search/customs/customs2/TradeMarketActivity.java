/*
 * Shows a month-by-month customs trade trend table with a month column and six value columns per
 * row. Launch data from lastActivityBean picks the source. With isCustoms3, the import and export
 * lists arrive as JSON inside the launch map, and a title-bar drop-down switches between them.
 * Otherwise rows are fetched from the server in pages of 1000 and appended as the table loads
 * more. Both paths end in showTrendData, which relies on tabHelper and tabs built in initView,
 * builds the table on a first page and appends on later ones.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TrendBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import unnamed.HorizontalScrollTabView;
import unnamed.JsonUtils2;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SelectOptionUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

public class TradeMarketActivity extends BaseActivity {

    public BarTradeMarketView barView;
    public TextView marketText;
    public LinearLayout tabLayout;
    public HorizontalScrollTabView tabHelper;
    public List<HorizontalScrollTabBean> tabs = new ArrayList<>();
    /**
     * Drop-down labels: index 0 is the import list and index 1 the export list, matching
     * selectIndex.
     */
    public String[] tabNames = {BaseActivity.getStringRes(R.string.tab_customs_import), BaseActivity.getStringRes(R.string.tab_customs_exit)};

    public int pageIndex = 1;
    /**
     * Rows per request; the start offset is (pageIndex - 1) × pageSize, so page 2 starts at 1000.
     */
    public int pageSize = 1000;
    /**
     * Set once a page comes back empty, or from the start in isCustoms3 mode; the load-more
     * listener then stops requesting.
     */
    public boolean noMoreData;
    public boolean isGlobal;
    /**
     * Derived only once from the launch type in initView; later drop-down choices change
     * selectIndex but not this flag.
     */
    public boolean isBuyer;
    public int selectIndex;
    public boolean isCustoms3;
    public String countryId;
    public TextView typeText;
    public List<Customs2TrendBean> importTrends;
    public List<Customs2TrendBean> exportTrends;
    public DropDownPopup dropDownPopup;
    public List<MyTypeBean> typeItems = new ArrayList<>();
    /**
     * Launch-map filters, copied into every request and into every per-month map attached to buyer
     * and seller cells.
     */
    public Map<String, Object> params;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trade_market;
    }

    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_customs;
        if (lastActivityBean != null) {
            isGlobal = lastActivityBean.getMapB("isGlobal");
            isCustoms3 = lastActivityBean.getMapB("isCustoms3");
            countryId = lastActivityBean.getMapString("countryId");
            params = lastActivityBean.getMap();
            // The launch type picks the initial list: 0 shows imports, anything else shows
            // exports.
            selectIndex = lastActivityBean.getType();
            isBuyer = selectIndex == 0;
        }
        setTitleRes(R.string.buyer_trend_analyse);
        barView = findViewById(R.id.bar_trade_market);
        marketText = findViewById(R.id.tv_trade_market_text);
        tabLayout = findViewById(R.id.ll_tab_trade_market);
        tabHelper = new HorizontalScrollTabView(getContext());
        // Header order must match the six cells added per row in showTrendData, because headers
        // and cells are paired by position.
        String[] strArr = {BaseActivity.getStringRes(R.string.list_tab_deal_num), BaseActivity.getStringRes(R.string.list_tab_transaction_proportion), BaseActivity.getStringRes(R.string.list_tab_quantity),
                BaseActivity.getStringRes(R.string.list_tab_weight_unit), BaseActivity.getStringRes(R.string.buyer), BaseActivity.getStringRes(R.string.supplier)};
        for (int i = 0; i < 6; i++) {
            tabs.add(HorizontalScrollTabView.createHeader(strArr[i]));
        }
        // In isCustoms3 mode all rows come with the launch data, so paging is closed from the
        // start; tabHelper already exists here, so the no-more-data state reaches it.
        if (isCustoms3) {
            setNoMoreData(true);
        }
    }

    @Override
    public void loadData() {
        if (isCustoms3) {
            // The lists for the two directions arrive as JSON strings under keys "1" and "2" of
            // the launch map.
            importTrends = JsonUtils2.parseListOfClass(lastActivityBean.getMapString("1"), Customs2TrendBean.class);
            exportTrends = JsonUtils2.parseListOfClass(lastActivityBean.getMapString("2"), Customs2TrendBean.class);
            lastActivityBean.getMap().remove("1");
            lastActivityBean.getMap().remove("2");
            lastActivityBean.getMap().remove("isGlobal");
            // The import/export switch is only offered when the data is not global.
            if (!isGlobal) {
                typeText = getRightTextView();
                typeText.setText(tabNames[selectIndex]);
                CommonUtils.setCompoundDrawable(getContext(), typeText, R.mipmap.ic_triangle_down_black, "右", 6);
                for (int i = 0; i < tabNames.length; i++) {
                    typeItems.add(new MyTypeBean(i, tabNames[i]).setSelect(i == selectIndex));
                }
                typeText.setOnClickListener(this::onTypeClick);
            }
        } else {
            // On this path importTrends and exportTrends stay null, so the reloadTrendData call
            // below draws nothing and the request callback builds the table.
            requestTrendList();
        }
        reloadTrendData();
    }

    private void onTypeClick(View view) {
        showTypePopup(typeText);
    }

    public final void showTypePopup(TextView view) {
        // The popup is built once and reused; its item selection flags were set when typeItems was
        // filled in loadData.
        if (dropDownPopup == null) {
            LDialogBean listBean = new LDialogBean();
            listBean.setList(typeItems);
            dropDownPopup = DialogHelper.createPopupRecycler(getContext(), listBean.setSelectClick(this::onTypeSelected));
        }
        dropDownPopup.showAsDropDown(view, -ViewUtils.dpToPx(16.0F), 0);
    }

    /**
     * Always redraws as a first page, so the header, data and listener are rebuilt for the newly
     * chosen list.
     */
    private void onTypeSelected(int position) {
        selectIndex = position;
        reloadTrendData();
        dropDownPopup.dismiss();
    }

    public final void reloadTrendData() {
        List<Customs2TrendBean> trends = selectIndex == 0 ? importTrends : exportTrends;
        showTrendData(trends, true);
    }

    public void setNoMoreData(boolean isLast) {
        noMoreData = isLast;
        if (noMoreData && tabHelper != null) {
            tabHelper.finishLoadMoreWithNoMoreData();
        }
    }

    public final void requestTrendList() {
        String url = ApiUrls.wmbTradeMarket;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.getMap().putAll(params);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(new TypeToken<List<Customs2TrendBean>>() {
        }.getType());
        httpGetBean.listKey = "counts";
        httpGetBean.isLogJson = false;
        httpGetBean.put("start", (pageIndex - 1) * pageSize);
        httpGetBean.put("limit", pageSize);
        httpGetBean.setType(2);
        // Captured before the asynchronous call because the callback increments pageIndex when a
        // page has rows.
        boolean finalIsFirstPage = pageIndex == 1;
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                onRequestDone();
                List<Customs2TrendBean> list = new ArrayList<>();
                if (tabHelper != null) {
                    // Ends the loading indicator on success and on failure alike.
                    tabHelper.finishLoadMore();
                }
                if (httpReturnBean.isDataOk()) {
                    List<Customs2TrendBean> ls = null;
                    if (httpReturnBean.isDataOk()) {
                        ls = httpReturnBean.getList(Customs2TrendBean.class);
                    }
                    // An empty or missing page marks the end; pageIndex advances only when rows
                    // arrive, so a failed request retries the same page on the next load-more.
                    if (ls == null || ls.isEmpty()) {
                        setNoMoreData(true);
                    } else {
                        pageIndex++;
                        list.addAll(ls);
                    }
                    // With an empty list showTrendData does nothing, so the rows already shown
                    // stay as they are.
                    renderTrendData(list, finalIsFirstPage);
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    private void renderTrendData(List<Customs2TrendBean> list, boolean isFirstPage) {
        showTrendData(list, isFirstPage);
    }

    public final void showTrendData(List<Customs2TrendBean> list, boolean isFirstPage) {
        // Null or empty input leaves the table untouched.
        if (list != null && !list.isEmpty()) {
            List<HorizontalScrollTabBean> tabData = new ArrayList<>();
            List<HorizontalScrollTabBean> monthData = new ArrayList<>();
            if (isFirstPage) {
                tabHelper.setFirstHeader(HorizontalScrollTabView.createHeader(BaseActivity.getStringRes(R.string.list_tab_month)));
            }

            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.putAll(params);
                Customs2TrendBean trendBean = list.get(i);
                // For a month text in yyyy-MM form, eTime is the next month's start less 1000 ms,
                // so the range ends at the month's last whole second.
                long sTime = DateUtils.parseTime(trendBean.getMonthText(), "yyyy-MM");
                long eTime = DateUtils.addOneMonth(sTime) - 1000L;
                Base0Activity.logMessage("sTime:" + DateUtils.formatTime(sTime));
                Base0Activity.logMessage("eTime:" + DateUtils.formatTime(eTime));
                // isCustoms3 filters take milliseconds plus a country key chosen by direction:
                // buyerCountryId for imports (selectIndex 0) and sellerCountryId for exports;
                // otherwise the range is stored in seconds.
                if (isCustoms3) {
                    map.put("dateStart", sTime);
                    map.put("dateEnd", eTime);
                    if (!TextUtils.isEmpty(countryId)) {
                        map.put(selectIndex == 0 ? "buyerCountryId" : "sellerCountryId", countryId);
                    }
                } else {
                    SelectOptionUtils.putTimeRangeSeconds(map, sTime / 1000L, eTime / 1000L);
                }

                // monthData gets one cell per row and tabData six, in header order, so tabData
                // grows by six for each month.
                monthData.add(new HorizontalScrollTabBean().setText(trendBean.getMonthText()));
                double tradeCount = CommonUtils.toDouble(trendBean.getTradeCount()).doubleValue();
                tabData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(tradeCount)));
                // The share is a fraction scaled to percent: 0.125 becomes 12.5 before formatting
                // and then gets a % suffix.
                tabData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatDecimal(trendBean.getTradePercent() * 100.0) + "%"));
                tabData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(trendBean.getQuantity()).doubleValue())));
                tabData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(trendBean.getWeight()).doubleValue())));
                // The buyer and seller cells of a row share this same month map and are coloured
                // with themeColor.
                tabData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(trendBean.getBuyerCount()).doubleValue())).setTextColorId(themeColor).setMap(map).setBuyerCount(true));
                tabData.add(new HorizontalScrollTabBean().setText(CountFormatter.formatCount(CommonUtils.toDouble(trendBean.getSellerCount()).doubleValue())).setTextColorId(themeColor).setMap(map).setSellerCount(true));
            }

            if (isFirstPage) {
                tabHelper.setData(monthData, tabs, tabData);
                // Static mode follows isCustoms3, where all rows are already present.
                tabHelper.setStaticMode(isCustoms3);
                tabHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // Load-more requests are skipped once the end has been reached.
                        if (!noMoreData) {
                            TradeMarketActivity.this.requestTrendList();
                        }
                    }
                });
                // Replacing the child keeps a single table view when a first page is redrawn after
                // a drop-down change.
                tabLayout.removeAllViews();
                tabLayout.addView(tabHelper.getView());
            } else {
                tabHelper.addData(monthData, tabData);
            }
        }
    }

    /**
     * Callback that receives a result object together with a success flag.
     */
    public interface ResultCallback {
        void onResult(Object result, boolean isSuccess);
    }
}
