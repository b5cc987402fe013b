/*
 * Shows the share of trade taken by buyers or suppliers as a horizontally scrolling table.
 * initView reads the filter map, trade type, customs3 flag and an optional countryId from the
 * launching bean, then builds a two-entry type menu. loadData calls requestFirms, which posts the
 * filters to the v2 buyer or seller endpoint, or in customs3 mode to the v3 trade-percent
 * endpoint. Rows from each non-empty response are added to firms and page is advanced. They are
 * drawn into tabContainer by showFirmTable for v2 and by appendFirmTable for v3. Choosing another
 * type in the popup resets page to 1 and requests again.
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
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmListBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmListBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.Customs3AnalyseFragment;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import unnamed.HorizontalScrollTabView;
import unnamed.JsonUtils2;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 买家 供应商 占比
 */
public class TradeCompanyActivity extends BaseActivity {
    /**
     * Filter map from the launching bean; initView must set it to a non-null map, because
     * containsKey, every request and every row map read it directly.
     */
    public Map<String, Object> requestParams;
    /**
     * 类型 0 是采购
     * 1 是销售
     */
    public int tradeType;
    public TextView typeSelector;
    public DropDownPopup typePopup;
    public LinearLayout tabContainer;
    public HorizontalScrollTabView firmTable;
    public List<HorizontalScrollTabBean> tabs = new ArrayList<>();

    /**
     * Country filter taken from the launching map; appendFirmTable adds it to each row map as
     * buyerCountryId or sellerCountryId when it is non-empty.
     */
    public String countryId;

    /**
     * Starts at 1 and is increased once for each non-empty response; requestFirms compares it with
     * 1 to detect a first fill.
     */
    public int page = 1;
    public int pageSize = 1000;
    /**
     * Index 0 is the import label and index 1 the exit label, matching tradeType 0 and 1; initView
     * indexes this array with tradeType, so tradeType must be 0 or 1.
     */
    public String[] typeNames = {getStringRes(R.string.tab_customs_import), getStringRes(R.string.tab_customs_exit)};
    public boolean isCustoms3;
    /**
     * Collects every row received across responses; the tables are built only from each response's
     * own list.
     */
    public List<Customs2FirmListBean> firms = new ArrayList<>();
    /**
     * Set through setNoMoreData, which also ends load-more on firmTable.
     */
    public boolean noMoreData;
    public boolean loading2;
    /**
     * Menu entries built by initView, one per typeNames index, with the type equal to the index.
     */
    public List<MyTypeBean> types = new ArrayList<>();

    /**
     * 选择类型
     *
     * @param type  类型
     * @param index 索引
     */
    private void selectType(TextView type, int index) {
        // index is the popup position, which follows the order of types, so the new tradeType is 0
        // or 1.
        MyTypeBean bean = types.get(index);
        tradeType = bean.getType();
        type.setText(bean.getText());
        typePopup.dismiss();
        // Resetting page to 1 makes the next v2 response count as a first fill, so the table is
        // rebuilt with the new type's headers.
        page = 1;
        requestFirms();
    }

    /**
     * Copies requestParams so row maps can be changed without touching the shared filters, adds
     * the date range from Customs3AnalyseFragment.putDateRange, and removes recentMonths; each v3
     * row map starts from this.
     */
    public Map<String, Object> buildRequestParams() {
        Map<String, Object> params = new HashMap<>(requestParams);
        Customs3AnalyseFragment.putDateRange(params);
        params.remove("recentMonths");
        return params;
    }

    /**
     * Fetches the v3 trade-percent list and converts each Customs3FirmListBean into the v2 row
     * type, so both modes share the same row layout.
     */
    public final void requestCustoms3Firms(int type) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3AnalysisTradePercent);
        bean.getMap().putAll(requestParams);
        // tradeType 0 is sent as countryType 2 and tradeType 1 as countryType 1.
        bean.put("countryType", type == 0 ? 2 : 1);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.isLogJson = false;
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                onRequestDone();
                if (firmTable != null) {
                    firmTable.finishLoadMore();
                }
                // The list starts empty, so a failed response still reaches appendFirmTable, which
                // returns early and keeps the current table.
                List<Customs2FirmListBean> list = new ArrayList<>();
                if (returnBean.isDataOk()) {
                    List<Customs3FirmListBean> fs = JsonUtils2.parseListOfClass(returnBean.getString("data_list"), Customs3FirmListBean.class);
                    for (Customs3FirmListBean f : fs) {
                        // The converter gets true only in sales mode, where type is 1.
                        list.add(SelectOptionUtils.toCustoms2Firm(f, type == 1));
                    }
                    // An empty page marks the end of the data; a non-empty one advances page and
                    // adds the rows to firms.
                    if (list.isEmpty()) {
                        setNoMoreData(true);
                    } else {
                        page++;
                        firms.addAll(list);
                    }
                }
                appendFirmTable(list);
                loading2 = false;
            }
        }));
    }

    /**
     * 请求 买家or供应商 table
     */
    public final void requestFirms() {
        // customs3 mode delegates fully. Otherwise tradeType 0 uses the buyer endpoint and any
        // other value uses the seller endpoint.
        if (isCustoms3) {
            requestCustoms3Firms(tradeType);
            return;
        }
        String path = ApiUrls.wmbTradeCompanyBuyer;
        if (tradeType != 0) {
            path = ApiUrls.wmbTradeCompanySeller;
        }
        HttpGetBean bean = new HttpGetBean(path);
        bean.getMap().putAll(requestParams);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        // The TypeToken, listKey counts and setType(2) set how the request bean parses the
        // response list, which getList reads back in the callback.
        Type type = new TypeToken<List<Customs2FirmListBean>>() {
        }.getType();
        bean.setTypeBean(type);
        bean.listKey = "counts";
        bean.setType(2);
        // Captured before the request, because the callback raises page. For example, page 1 gives
        // true, the callback moves page to 2, and showFirmTable rebuilds the table.
        boolean isFirstFill = page == 1;
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                onRequestDone();
                if (firmTable != null) {
                    firmTable.finishLoadMore();
                }
                // Stays null on failure; showFirmTable returns early on null or empty, so nothing
                // is redrawn.
                List<Customs2FirmListBean> list = null;
                if (returnBean.isDataOk()) {
                    list = returnBean.getList(Customs2FirmListBean.class);
                    if (list == null || list.isEmpty()) {
                        setNoMoreData(true);
                    } else {
                        page++;
                        firms.addAll(list);
                    }
                }
                showFirmTable(isFirstFill, list);
                loading2 = false;
            }
        }));
    }

    /**
     * Stores the flag; only true with an existing firmTable also calls
     * finishLoadMoreWithNoMoreData, and false just clears the flag.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && firmTable != null) {
            firmTable.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 设置类型popup
     *
     * @param type 类型view
     */
    public final void showTypeMenu(TextView type) {
        // The popup is built once and reused; its click handler keeps the TextView from the first
        // call.
        if (typePopup == null) {
            LDialogBean bean = new LDialogBean();
            bean.setList(types);
            typePopup = DialogHelper.createPopupRecycler(getContext(), bean.setSelectClick((index) -> {
                selectType(type, index);
            }));
        }
        // Drops below the selector, shifted 16dp to the left.
        typePopup.showAsDropDown(type, -ViewUtils.dpToPx(16), 0);
    }

    /**
     * 展示供应商/买家 列表
     *
     * @param list 供应商
     */
    public final void showFirmTable(boolean firstFill, List<Customs2FirmListBean> list) {
        // buyerOrSeller is 1 when tradeType is 0. Then the first column is labelled buyer, rows
        // get buyerId, and the last header reads supplier; tradeType 1 swaps all three.
        int buyerOrSeller = tradeType == 0 ? 1 : 0;
        if (list == null || list.isEmpty()) {
            return;
        }
        tabContainer.removeAllViews();
        HorizontalScrollTabView view = new HorizontalScrollTabView(getContext());
        List<HorizontalScrollTabBean> names = new ArrayList<>();
        List<HorizontalScrollTabBean> headers = new ArrayList<>();
        List<HorizontalScrollTabBean> tabs = new ArrayList<>();
        // 150dp is applied only to the first header and the name cells.
        int w = ViewUtils.dpToPx(150);
        // Six headers in the same order as the cells added per row: deal count, share, amount,
        // quantity, weight, then the counterparty count.
        String[] arr = {
                getStringRes(R.string.list_tab_deal_num),
                getStringRes(R.string.list_tab_transaction_proportion),
                getStringRes(R.string.list_tab_money),
                getStringRes(R.string.list_tab_quantity),
                getStringRes(R.string.list_tab_weight_unit),
                buyerOrSeller == 0 ? getStringRes(R.string.buyer) : getStringRes(R.string.supplier)
        };
        HorizontalScrollTabBean bean2 = HorizontalScrollTabView.createHeader(
                buyerOrSeller == 1 ? getStringRes(R.string.buyer) : getStringRes(R.string.supplier)
        ).setWidth(w);
        view.setFirstHeader(bean2);
        for (String a : arr) {
            HorizontalScrollTabBean bean = HorizontalScrollTabView.createHeader(a);
            headers.add(bean);
        }

        // Each firm adds one name cell and six cells to tabs, so tabs is flat with six entries per
        // row; e.g. two firms give 2 names and 12 cells.
        for (int j = 0; j < list.size(); j++) {
            Customs2FirmListBean f = list.get(j);
            String firmId = f.getBuyerId();
            String firmId2 = f.getSellerId();
            // A fresh copy of the filters per row, plus that row's buyer or seller id, attached to
            // the row's last cell through setMap.
            Map<String, Object> map = new HashMap<>(requestParams);
            if (buyerOrSeller == 1) {
                map.put("buyerId", firmId);
            } else {
                map.put("sellerId", firmId2);
            }
            bean2 = new HorizontalScrollTabBean().setText(StringUtils.titleCase(f.getName())).setWidth(w);
            names.add(bean2);
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(f.getTradeCount())));
            tabs.add(bean2);
            // tradePercent is scaled to percent, e.g. 0.125 becomes formatDecimal(12.5) followed
            // by %.
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatDecimal(f.getTradePercent() * 100) + "%");
            tabs.add(bean2);// 交易比例
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(f.getAmount())));
            tabs.add(bean2);// 金额
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(f.getQuantity())));
            tabs.add(bean2);// 商品数量
            bean2 = new HorizontalScrollTabBean().setText(
                    CountFormatter.formatNumber(CommonUtils.toDouble(f.getWeight()))
            );
            tabs.add(bean2);
            if (buyerOrSeller == 1) {
                // The last cell uses themeColor and carries the row map, flagged with
                // setSellerCount when buyerOrSeller is 1 and with setBuyerCount otherwise.
                tabs.add(new HorizontalScrollTabBean().setText(
                        CountFormatter.formatNumber(CommonUtils.toDouble(f.getBuyerCount()))
                ).setTextColorId(themeColor).setMap(map).setSellerCount(true));
            } else {
                tabs.add(new HorizontalScrollTabBean().setText(
                        CountFormatter.formatNumber(CommonUtils.toDouble(f.getSellerCount()))
                ).setTextColorId(themeColor).setMap(map).setBuyerCount(true));
            }
        }


        // A first fill sets headers and data on the new view and uses static mode only in customs3
        // mode; later pages pass only names and cells to addData.
        if (firstFill) {
            tabContainer.removeAllViews();
            view.setData(names, headers, tabs);
            view.setStaticMode(isCustoms3);
            tabContainer.addView(view.getView());
        } else {
            view.addData(names, tabs);
        }
    }

    @Override
    public void initView() {
        // All filter state comes from the launching bean; requestParams must be non-null here for
        // containsKey and for every later request.
        if (lastActivityBean != null) {
            isCustoms3 = lastActivityBean.getMapB("isCustoms3");
            tradeType = lastActivityBean.getType();
            requestParams = lastActivityBean.getMap();
            if (requestParams.containsKey("countryId")) {
                // The value is cast to String, so the map must hold a String under countryId.
                countryId = (String) requestParams.get("countryId");
            }
        }
        // Set before any table is built, because the last-column cells read themeColor.
        themeColor = R.color.my_theme_color_customs;
        setTitleRes(R.string.buyer_share_of_transactions);
        typeSelector = getRightTextView();
        typeSelector.setText(typeNames[tradeType]);
        CommonUtils.setCompoundDrawable(getContext(), typeSelector, R.mipmap.ic_triangle_down_black, "右", 6);
        // The entry whose index equals tradeType starts selected in the popup.
        for (int i = 0; i < typeNames.length; i++) {
            types.add(new MyTypeBean(i, typeNames[i]).setSelect(i == tradeType));
        }
        tabContainer = findViewById(R.id.ll_tab_trade1);
        // Created here so the request callbacks have a target for finishLoadMore and the
        // no-more-data call.
        firmTable = new HorizontalScrollTabView(getContext());
        typeSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeMenu(typeSelector);
            }
        });
        // customs3 pages also drop pageSize to 20 and close load-more before the first request.
        if (isCustoms3) {
            pageSize = 20;
            //静态页展示
            setNoMoreData(true);
        }
    }

    /**
     * 展示供应商/买家 列表
     *
     * @param list 供应商
     */
    public final void appendFirmTable(List<Customs2FirmListBean> list) {
        // Uses the same columns as showFirmTable, but every call rebuilds the table in static
        // mode. Row maps come from buildRequestParams with the firm's getId and an optional
        // country id.
        int buyerOrSeller = tradeType == 0 ? 1 : 0;
        if (list == null || list.isEmpty()) {
            return;
        }
        tabContainer.removeAllViews();
        HorizontalScrollTabView view = new HorizontalScrollTabView(getContext());
        List<HorizontalScrollTabBean> names = new ArrayList<>();
        List<HorizontalScrollTabBean> headers = new ArrayList<>();
        List<HorizontalScrollTabBean> tabs = new ArrayList<>();
        int w = ViewUtils.dpToPx(150);
        String[] arr = {
                getStringRes(R.string.list_tab_deal_num),
                getStringRes(R.string.list_tab_transaction_proportion),
                getStringRes(R.string.list_tab_money),
                getStringRes(R.string.list_tab_quantity),
                getStringRes(R.string.list_tab_weight_unit),
                buyerOrSeller == 0 ? getStringRes(R.string.buyer) : getStringRes(R.string.supplier)
        };
        HorizontalScrollTabBean bean2 = HorizontalScrollTabView.createHeader(
                buyerOrSeller == 1 ? getStringRes(R.string.buyer) : getStringRes(R.string.supplier)
        ).setWidth(w);
        view.setFirstHeader(bean2);
        for (String a : arr) {
            HorizontalScrollTabBean bean = HorizontalScrollTabView.createHeader(a);
            headers.add(bean);
        }

        for (int j = 0; j < list.size(); j++) {
            Customs2FirmListBean f = list.get(j);
            // A new map per row, so country and firm ids from one row don't leak into another.
            Map<String, Object> map = buildRequestParams();
            if (buyerOrSeller == 1) {
                // Buyer rows get buyerCountryId and seller rows get sellerCountryId, only when
                // countryId is non-empty.
                if (!TextUtils.isEmpty(countryId)) {
                    map.put("buyerCountryId", countryId);
                }
            } else {
                if (!TextUtils.isEmpty(countryId)) {
                    map.put("sellerCountryId", countryId);
                }
            }
            if (buyerOrSeller == 1) {
                map.put("buyerId", f.getId());
            } else {
                map.put("sellerId", f.getId());
            }
            bean2 = new HorizontalScrollTabBean().setText(StringUtils.titleCase(f.getName())).setWidth(w);
            names.add(bean2);
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(f.getTradeCount())));
            tabs.add(bean2);
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatDecimal(f.getTradePercent() * 100) + "%");
            tabs.add(bean2);// 交易比例
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(f.getAmount())));
            tabs.add(bean2);// 金额
            bean2 = new HorizontalScrollTabBean().setText(CountFormatter.formatNumber(CommonUtils.toDouble(f.getQuantity())));
            tabs.add(bean2);// 商品数量
            bean2 = new HorizontalScrollTabBean().setText(
                    CountFormatter.formatNumber(CommonUtils.toDouble(f.getWeight()))
            );
            tabs.add(bean2);
            if (buyerOrSeller == 1) {
                tabs.add(new HorizontalScrollTabBean().setText(
                        CountFormatter.formatNumber(CommonUtils.toDouble(f.getBuyerCount()))
                ).setTextColorId(themeColor).setMap(map).setSellerCount(true));
            } else {
                tabs.add(new HorizontalScrollTabBean().setText(
                        CountFormatter.formatNumber(CommonUtils.toDouble(f.getSellerCount()))
                ).setTextColorId(themeColor).setMap(map).setBuyerCount(true));
            }
        }


        // The container was cleared above, so the table shows only this response's list, not
        // everything in firms.
        view.setData(names, headers, tabs);
        view.setStaticMode(true);
        tabContainer.addView(view.getView());
    }

    @Override
    public void loadData() {
        // The first request runs with page 1, so a v2 response fills the table with setData.
        requestFirms();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trade_company;
    }
}
