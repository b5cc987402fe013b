/*
 * Shows a trade-trend section made of three parts: a bar chart with three metric tabs (deal count,
 * quantity, weight), a month-by-month table of up to six entries, and a link that opens a full
 * view. setData is the entry point. It stores the filter map and country, copies the buyer and
 * seller lists, and picks one of them by isBuyerMode. It then calls loadDeals to build the chart
 * tabs and buildTabs to build the table. selectItem switches the chart between the tabs that
 * loadDeals stored in typeList.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TrendBean;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeMarketActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeMarketPanel extends BaseSendView {
    public TextView titleText;
    public BarTradeMarketView marketView;
    public LinearLayout tabLayout;
    public RecyclerView numberRecycler;
    public TradeTabAdapter numberAdapter;
    public View lookAllView;

    /**
     * Up to the first six entries of the mode's list; these become the table rows.
     */
    public List<Customs2TrendBean> topItems = new ArrayList<>();
    /**
     * Every entry of the mode's list. loadDeals reverses it in place and sums it for each tab's
     * total.
     */
    public List<Customs2TrendBean> allItems = new ArrayList<>();
    /**
     * Filled in both modes and serialised to JSON when the full view is opened.
     */
    public List<Customs2TrendBean> buyerItems = new ArrayList<>();
    public List<Customs2TrendBean> sellerItems = new ArrayList<>();

    /**
     * Chart tabs, one per metric. Each tab carries its bars as the object and its total as the
     * time value.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    public Map<String, Object> filterParams;
    public String countryId;
    public boolean isBuyerMode;
    /**
     * Text colour for the buyer and supplier count cells in the table.
     */
    public int colorId = R.color.my_theme_color_customs;

    public TradeMarketPanel(Context context, boolean isBuyerMode) {
        super(context);
        this.isBuyerMode = isBuyerMode;
        setContentLayout(R.layout.layout_costoms_trade_all);
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        marketView = (BarTradeMarketView) findView(R.id.bar_trade_market);
        titleText = (TextView) findView(R.id.tv_trade_market_text);
        tabLayout = (LinearLayout) findView(R.id.ll_tab_trade_market);
        lookAllView = findView(R.id.ll_look_all_trade_market);

        // A tap on a tab redraws the chart with isUpdate false, so the selected flags are not
        // rewritten.
        numberAdapter = new TradeTabAdapter(getContext(), typeList, (data, position) -> onItemSelected(data, position));
        numberRecycler = (RecyclerView) findView(R.id.rv_trade_market_num);
        numberRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        numberRecycler.setAdapter(numberAdapter);

        lookAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LastActivityBean bean = new LastActivityBean();
                // Type 1 in seller mode, 0 in buyer mode.
                bean.setType(!isBuyerMode ? 1 : 0);
                bean.setMap(filterParams);
                Customs3AnalyseFragment.putDateRange(bean.getMap());
                bean.putB("isCustoms3");
                // With no country, the full view is marked global. Otherwise it gets the country
                // id, which setData removed from the filter map.
                if (TextUtils.isEmpty(countryId)) {
                    bean.putB("isGlobal");
                } else {
                    bean.put("countryId", countryId);
                }
                Gson gson = new Gson();
                // Both lists are sent whatever the mode, under keys "1" and "2".
                bean.put("1", gson.toJson(buyerItems));
                bean.put("2", gson.toJson(sellerItems));
                ActivityNavigator.startActivityWithBean(getContext(), TradeMarketActivity.class, bean);
            }
        });
    }

    /**
     * Returns the tab's stored total, or 0 when index is at or past the tab count, including
     * before any data has loaded.
     */
    public long getItemTime(int index) {
        if (typeList == null || typeList.size() <= index) {
            return 0;
        }
        return typeList.get(index).getTime();
    }

    private void onItemSelected(Object data, int position) {
        selectItem(position, false);
    }

    public final void selectItem(int position, boolean isUpdate) {
        // An out-of-range position empties the chart and the title. After empty input, position 0
        // takes this path.
        if (position >= typeList.size() || position <= -1) {
            marketView.setDataList(new ArrayList<>());
            titleText.setText("");
            marketView.invalidate();
            return;
        }
        // loadDeals always stores a List<BarItem> as the tab object, and this cast depends
        // on it.
        List<BarItem> bars = (List<BarItem>) typeList.get(position).getObject();
        marketView.setDataList(bars);
        // Only calls with isUpdate true rewrite every tab's selected flag and refresh the adapter;
        // a tap reaches here with false and skips this.
        if (isUpdate) {
            for (int i = 0; i < typeList.size(); i++) {
                typeList.get(i).setSelect(i == position);
            }
            if (numberAdapter != null) {
                numberAdapter.refresh();
            }
        }
        titleText.setText(typeList.get(position).getText());
    }

    /**
     * Rebuilds typeList from items. It reverses the list, collects each entry's trade count,
     * quantity and weight with its month label, and turns each metric series into a tab of
     * theme-coloured bars. Example: three months give three tabs of three bars each. Totals are
     * summed over allItems rather than items; setData passes allItems, so the two match.
     */
    public final void loadDeals(List<Customs2TrendBean> items) {
        typeList.clear();
        if (items == null || items.isEmpty()) {
            lookAllView.setVisibility(View.GONE);
        } else {
            // Reverses the caller's list in place. When called from setData this reorders
            // allItems, while topItems keeps the earlier order.
            Collections.reverse(items);
            lookAllView.setVisibility(View.VISIBLE);
            String[] titleArray = {getString(R.string.list_tab_deal_num), getString(R.string.list_tab_quantity), "重量"};
            String[] unitArray = {"(次)", "(个/件/箱)", "(kg/t)"};

            List<String> labels = new ArrayList<>();
            List<List<Double>> dataList = new ArrayList<>();
            List<Double> numList = new ArrayList<>();
            List<Double> quantityList = new ArrayList<>();
            List<Double> weightList = new ArrayList<>();
            // Sums per metric over allItems: index 0 is deal count, 1 is quantity and 2 is weight,
            // matching titleArray and dataList.
            double[] totalAmounts = new double[3];
            for (int i = 0; i < items.size(); i++) {
                Customs2TrendBean item = items.get(i);
                double tradeCount = CommonUtils.toDouble(item.getTradeCount());
                double quantity = CommonUtils.toDouble(item.getQuantity());
                double weight = CommonUtils.toDouble(item.getWeight());
                numList.add(tradeCount);
                quantityList.add(quantity);
                weightList.add(weight);
                labels.add(item.getMonthText());
            }
            for (int i = 0; i < allItems.size(); i++) {
                Customs2TrendBean item = allItems.get(i);
                double tradeCount = CommonUtils.toDouble(item.getTradeCount());
                double quantity = CommonUtils.toDouble(item.getQuantity());
                double weight = CommonUtils.toDouble(item.getWeight());
                totalAmounts[0] += tradeCount;
                totalAmounts[1] += quantity;
                totalAmounts[2] += weight;
            }
            dataList.add(numList);
            dataList.add(quantityList);
            dataList.add(weightList);

            for (int i = 0; i < 3; i++) {
                MyTypeBean bean = new MyTypeBean(titleArray[i], unitArray[i]);
                List<BarItem> list = new ArrayList<>();
                List<Double> nums = dataList.get(i);
                for (int j = 0; j < nums.size(); j++) {
                    double y = nums.get(j);
                    list.add(new BarItem(y, CommonUtils.getColor2(R.color.my_theme_color_customs))
                            .setLabel(labels.get(j)));
                }
                // The total is truncated to long and kept as the tab's time value, which
                // getItemTime reads back. Example: a weight total of 12.9 is stored as 12.
                bean.setTime((long) totalAmounts[i]);
                bean.setObject(list);
                typeList.add(bean);
            }
        }
        // Always runs, so the first tab is selected and marked, or the chart and title are emptied
        // when there is no data.
        selectItem(0, true);
    }

    /**
     * map is kept by reference and has countryId removed, so the caller's map changes too. map,
     * tradeList and supplyList must not be null, since all three are used directly.
     */
    public void setData(List<Customs2TrendBean> tradeList, List<Customs2TrendBean> supplyList
            , Map<String, Object> map, String countryId) {
        filterParams = map;
        map.remove("countryId");
        this.countryId = countryId;
        List<Customs2TrendBean> items = isBuyerMode ? tradeList : supplyList;

        topItems.clear();
        buyerItems.clear();
        sellerItems.clear();
        buyerItems.addAll(tradeList);
        sellerItems.addAll(supplyList);

        allItems.clear();
        allItems.addAll(items);

        // Table rows are capped at six: 10 entries give 6 rows, 4 entries give 4.
        int limit = Math.min(6, items.size());
        for (int i = 0; i < limit; i++) {
            Customs2TrendBean item = items.get(i);
            topItems.add(item);
        }

        // The chart is built before the table. Because topItems was filled before loadDeals
        // reversed allItems, the table keeps the original order.
        loadDeals(allItems);
        buildTabs(topItems);
    }

    /**
     * Builds the table: a month column from getMonthText, six header cells, and for each month six
     * body cells in header order. The result becomes the only child of tabLayout.
     */
    public final void buildTabs(List<Customs2TrendBean> items) {
        if (items == null || items.isEmpty()) {
            lookAllView.setVisibility(View.GONE);
            // With no data, the link is hidden and the table is removed, matching the empty case
            // in loadDeals.
            tabLayout.removeAllViews();
        } else {
            lookAllView.setVisibility(View.VISIBLE);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Customs2TrendBean item = items.get(i);
                labels.add(item.getMonthText());
            }

            tabLayout.removeAllViews();
            HorizontalScrollTabView tabView = new HorizontalScrollTabView(getContext());
            List<HorizontalScrollTabBean> firstList = new ArrayList<>();
            List<HorizontalScrollTabBean> titleList = new ArrayList<>();
            List<HorizontalScrollTabBean> bodyList = new ArrayList<>();
            HorizontalScrollTabBean headerBean = HorizontalScrollTabView.createHeader(getString(R.string.list_tab_month));
            tabView.setFirstHeader(headerBean);
            for (int i = 0; i < labels.size(); i++) {
                String text = labels.get(i);
                HorizontalScrollTabBean bean1 = new HorizontalScrollTabBean().setText(text);
                firstList.add(bean1);
            }
            String[] titles = {getString(R.string.list_tab_deal_num), getString(R.string.list_tab_transaction_proportion), getString(R.string.list_tab_quantity)
                    , getString(R.string.list_tab_weight_unit), getString(R.string.buyer), getString(R.string.supplier)};
            for (int i = 0; i < titles.length; i++) {
                titleList.add(HorizontalScrollTabView.createHeader(titles[i]));
            }

            // Each month gets its own copy of the filter map. The copy spans the parsed month
            // start to one second (1000 ms) before the next month starts, and adds the country
            // under the mode's buyer or seller key. Only the buyer and supplier cells carry that
            // map.
            for (int i = 0; i < items.size(); i++) {
                Customs2TrendBean item = items.get(i);
                long time = DateUtils.parseWithFormat(item.getMonthText(), "yyyy-MM");
                long timeEnd = DateUtils.getNextMonthMillis(time) - 1000;
                Map<String, Object> copyParams = copyParams();
                copyParams.put("dateStart", time);
                copyParams.put("dateEnd", timeEnd);
                copyParams.put(isBuyerMode ? "buyerCountryId" : "sellerCountryId"
                        , countryId);

                bodyList.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(item.getTradeCount()))));
                // getTradePercent is used as a fraction: multiplying by 100 turns 0.25 into 25
                // before formatting and the % sign.
                bodyList.add(new HorizontalScrollTabBean().setText(CountFormatter.formatPercent(item.getTradePercent() * 100) + "%"));
                bodyList.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(item.getQuantity()))));
                bodyList.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(item.getWeight()))));
                bodyList.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(item.getBuyerCount()))).setTextColorId(colorId).setMap(copyParams)
                        .setBuyerCount(true));
                bodyList.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(item.getSellerCount()))).setTextColorId(colorId).setMap(copyParams)
                        .setSellerCount(true));
            }

            tabView.setData(firstList, titleList, bodyList);
            tabView.setAutoWidth(true);
            tabLayout.addView(tabView.build());
        }
    }

    /**
     * Shallow copy, so each month's put calls leave filterParams unchanged. It needs setData to
     * have set filterParams first, since the HashMap constructor rejects null.
     */
    public final Map<String, Object> copyParams() {
        Map<String, Object> params = new HashMap<>(filterParams);
        return params;
    }
}
