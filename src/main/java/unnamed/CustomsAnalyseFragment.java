/*
 * Shows a customs-trade analysis screen with three parts: monthly market bars with a month table,
 * the top countries for each trade side, and the top firms for each side with a pie chart and
 * table. refresh sends five POST requests, each built from the current search map. Each callback
 * lowers the shared loading count, trims the returned list into this fragment's fields and
 * rebuilds that part's views. Tab buttons switch which side's layout is visible, and the look-all
 * links open detail screens with the search map and a side type. The callbacks write into views
 * found in initView.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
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
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustoms2Activity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeCompanyActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeCountryActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeMarketActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomsAnalyseFragment extends BaseSearchListFragment {

    /**
     * The first six months of the last successful trend response; these are the bars and table
     * rows that get drawn.
     */
    public List<Customs2TrendBean> trendTopList = new ArrayList<>();
    /**
     * Every month of the last successful trend response, used only to total each measure for the
     * market tabs, so a tab total can cover more months than the chart shows.
     */
    public List<Customs2TrendBean> trendAllList = new ArrayList<>();
    /**
     * Three tabs rebuilt by renderMarketChart in the order trade count, quantity, weight; each
     * keeps its bar list as its object and its truncated total as its time.
     */
    public List<MyTypeBean> marketTabItems = new ArrayList<>();
    public BarTradeMarketView barTradeMarketView;
    public TextView tradeMarketTextView;
    public LinearLayout tradeMarketTabLayout;
    public View lookAllTradeMarketView;
    public RecyclerView tradeMarketRecycler;
    public TradeTabAdapter tradeMarketAdapter;

    /**
     * 交易区域
     */
    public RadiusTextView areaTab1Button, areaTab2Button;
    /**
     * areaLayout1 hosts the type 0 country table and areaLayout2 the type 1 table; selectAreaTab
     * keeps exactly one of them visible.
     */
    public LinearLayout areaLayout1, areaLayout2;
    public View noDataAreaImage;
    public View lookAllAreaView;
    /**
     * At most five countries per side, list 1 for type 0 and list 2 for type 1, cleared at the
     * start of each callback for that side.
     */
    public List<Customs2TradeCountryAnalyseBean> areaCountries1 = new ArrayList<>(), areaCountries2 = new ArrayList<>();

    /**
     * 交易公司
     */
    public CircularCustomsAnalyseView circularTrade1View, circularTrade2View;
    /**
     * Firm table hosts, tradeTabLayout1 for type 0 and tradeTabLayout2 for type 1; tradeLayout1
     * and tradeLayout2 are the sections that selectTradeTab shows and hides.
     */
    public LinearLayout tradeTabLayout1, tradeTabLayout2;
    public View tradeLayout1, tradeLayout2;
    public View noDataTradeImage;
    public View lookAllTrade1View, lookAllTrade2View;
    public RadiusTextView tradeTab1Button, tradeTab2Button;

    /**
     * At most five firms per side, plus the pie slices built from them for circularTrade1View and
     * circularTrade2View.
     */
    public List<Customs2FirmListBean> firmList1 = new ArrayList<>(), firmList2 = new ArrayList<>();
    public List<BarItem> firmPieItems1 = new ArrayList<>(), firmPieItems2 = new ArrayList<>();

    @Override
    public void applySearchCondition(SearchConditionBean bean) {
        super.applySearchCondition(bean);
        // A new search condition reloads all five parts at once.
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customs_analyse2;
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        // Set before any table is built, because the tappable buyer and supplier cells use
        // themeColor as their text colour.
        themeColor = R.color.my_theme_color_customs;

        barTradeMarketView = (BarTradeMarketView) findView(R.id.bar_trade_market);
        tradeMarketTextView = (TextView) findView(R.id.tv_trade_market_text);
        tradeMarketTabLayout = (LinearLayout) findView(R.id.ll_tab_trade_market);
        lookAllTradeMarketView = findView(R.id.ll_look_all_trade_market);
        // A tab tap only swaps the chart data and caption; passing false skips resetting every
        // tab's select flag and refreshing the adapter.
        tradeMarketAdapter = new TradeTabAdapter(getContext(), marketTabItems, (b, i) -> {
            selectTradeMarket(i, false);
        });
        tradeMarketRecycler = (RecyclerView) findView(R.id.rv_trade_market_num);
        tradeMarketRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tradeMarketRecycler.setAdapter(tradeMarketAdapter);

        lookAllTradeMarketView.setOnClickListener(this);

        // 区域
        lookAllAreaView = findView(R.id.ll_look_all_areal);
        noDataAreaImage = findView(R.id.img_no_data_areal);
        areaLayout1 = (LinearLayout) findView(R.id.ll_tab_areal1);
        areaLayout2 = (LinearLayout) findView(R.id.ll_tab_areal2);
        areaTab1Button = (RadiusTextView) findView(R.id.rtv_cb_areal1);
        areaTab2Button = (RadiusTextView) findView(R.id.rtv_cb_areal2);
        areaTab1Button.setOnClickListener(this);
        areaTab2Button.setOnClickListener(this);
        lookAllAreaView.setOnClickListener(this);

        // 公司
        noDataTradeImage = findView(R.id.img_no_data_trade);
        lookAllTrade1View = findView(R.id.ll_look_all_trade1);
        lookAllTrade2View = findView(R.id.ll_look_all_trade2);
        tradeLayout1 = findView(R.id.ll_trade1);
        tradeLayout2 = findView(R.id.ll_trade2);
        circularTrade1View = (CircularCustomsAnalyseView) findView(R.id.circular_trade1);
        circularTrade2View = (CircularCustomsAnalyseView) findView(R.id.circular_trade2);

        tradeTabLayout1 = (LinearLayout) findView(R.id.ll_tab_trade1);
        tradeTabLayout2 = (LinearLayout) findView(R.id.ll_tab_trade2);
        tradeTab1Button = (RadiusTextView) findView(R.id.rtv_cb_trade1);
        tradeTab2Button = (RadiusTextView) findView(R.id.rtv_cb_trade2);
        tradeTab1Button.setOnClickListener(this);
        tradeTab2Button.setOnClickListener(this);
        lookAllTrade1View.setOnClickListener(this);
        lookAllTrade2View.setOnClickListener(this);

        // Runs after every view is found; the lists are still empty here, so both no-data images
        // show until the first responses arrive.
        selectAreaTab(0);
        selectTradeTab(0);
    }

    @Override
    public void loadData() {
        refresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The bean holding the current search map is built on every click, including tab clicks
        // that never use it.
        LastActivityBean bean = new LastActivityBean();
        bean.setMap(getSearchMap());

        switch (view.getId()) {
            case R.id.rtv_cb_areal1:
                selectAreaTab(0);
                break;
            case R.id.rtv_cb_areal2:
                selectAreaTab(1);
                break;
            case R.id.rtv_cb_trade1:
                selectTradeTab(0);
                break;
            case R.id.rtv_cb_trade2:
                selectTradeTab(1);
                break;
            case R.id.ll_look_all_areal:
                // Opens the country list for the side now shown: 0 when areaLayout1, the first
                // tab, is visible, otherwise 1.
                int type = 1;
                if (areaLayout1.getVisibility() == View.VISIBLE) {
                    type = 0;
                }
                bean.setType(type);
                ActivityNavigator.startActivityWithBean(getContext(), TradeCountryActivity.class, bean);
                break;

            case R.id.ll_look_all_trade_market:
                ActivityNavigator.startActivityWithBean(getContext(), TradeMarketActivity.class, bean);
                break;

            case R.id.ll_look_all_trade1:
                // Type 0 opens the firm list for the first side and type 1, below, for the second.
                bean.setType(0);
                ActivityNavigator.startActivityWithBean(getContext(), TradeCompanyActivity.class, bean);
                break;
            case R.id.ll_look_all_trade2:
                bean.setType(1);
                ActivityNavigator.startActivityWithBean(getContext(), TradeCompanyActivity.class, bean);
                break;
        }
    }

    public Map<String, Object> getSearchMap() {
        Map<String, Object> map;
        // The activity's query map is used only inside SearchCustoms2Activity; anywhere else an
        // empty HashMap is returned, so requests carry no search parameters.
        if (getActivity() instanceof SearchCustoms2Activity) {
            Map<String, Object> originalMap = ((SearchCustoms2Activity) getActivity()).buildQueryMap();
            map = SelectOptionUtils.deepCopyMap(originalMap);
        } else {
            map = new HashMap<>();
        }

        return map;
    }

    public HttpGetBean createGetBean(String url) {
        HttpGetBean bean = new HttpGetBean(url);
        // Every request carries the whole search map in its parameter map, added after the
        // HttpGetBean is created for the url.
        bean.getMap().putAll(getSearchMap());
        return bean;
    }

    public final void loadTradeCountry(final int type) {
        // Type 0 posts to the seller country endpoint and type 1 to the buyer one; the result goes
        // into areaCountries1 or areaCountries2 to match.
        HttpGetBean getBean = createGetBean(type == 0 ? ApiUrls.wmbTradeCountrySeller : ApiUrls.wmbTradeCountryBuyer);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<Customs2TradeCountryAnalyseBean>>() {}.getType());
        getBean.listKey = "counts";
        getBean.setType(2);
        getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                // Called before anything else, so the count set in refresh drops even when the
                // response failed.
                decrementDialog();

                // The side's list is cleared before the result is checked, so a failed or empty
                // response leaves an empty table rather than stale rows.
                if (type == 0) {
                    areaCountries1.clear();
                } else {
                    areaCountries2.clear();
                }
                if (returnBean.isDataOk()) {
                    List<Customs2TradeCountryAnalyseBean> oneList = returnBean.getList(Customs2TradeCountryAnalyseBean.class);
                    if (oneList != null) {
                        // Keeps at most the first five entries: a response of eight countries
                        // gives five rows, and one of three gives three.
                        for (int i = 0; i < 5; i++) {
                            if (i >= oneList.size()) {
                                break;
                            }
                            if (type == 0) {
                                areaCountries1.add(oneList.get(i));
                            } else {
                                areaCountries2.add(oneList.get(i));
                            }
                        }
                    }
                }

                // Rebuilds the table from the trimmed list; with an empty list renderCountryTable
                // only clears the layout.
                renderCountryTable(type);

                // Only the type 0 response updates the shared no-data image and look-all link; for
                // type 1 they are set when selectAreaTab(1) runs.
                if (type == 0) {
                    noDataAreaImage.setVisibility(areaCountries1.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    lookAllAreaView.setVisibility(areaCountries1.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });

        HttpUtils.request(getContext(), getBean);
    }

    public final void loadFirmTop(final int type) {
        // Type 0 posts to the buyer company endpoint and type 1 to the seller one.
        HttpGetBean getBean = createGetBean(type == 0 ? ApiUrls.wmbTradeCompanyBuyer : ApiUrls.wmbTradeCompanySeller);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<Customs2FirmListBean>>() {}.getType());
        getBean.listKey = "counts";
        getBean.setType(2);
        getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                decrementDialog();

                if (type == 0) {
                    firmList1.clear();
                    firmPieItems1.clear();
                } else {
                    firmList2.clear();
                    firmPieItems2.clear();
                }
                if (returnBean.isDataOk()) {
                    List<Customs2FirmListBean> list = returnBean.getList(Customs2FirmListBean.class);
                    if (list != null) {
                        for (int i = 0; i < 5; i++) {
                            if (i >= list.size()) {
                                break;
                            }
                            if (type == 0) {
                                firmList1.add(list.get(i));
                            } else {
                                firmList2.add(list.get(i));
                            }
                        }

                        // Slices come from the trimmed list rather than the raw response, so at
                        // most five firms feed the pie; 40 dp is handed to the circular view along
                        // with the slices.
                        List<BarItem> pieItems = SelectOptionUtils.buildFirmPieItems(type == 0 ? firmList1 : firmList2, 5);
                        if (type == 0) {
                            firmPieItems1.addAll(pieItems);
                            circularTrade1View.setSlicesWithStroke(firmPieItems1, ViewUtils.dpToPx(40));
                        } else {
                            firmPieItems2.addAll(pieItems);
                            circularTrade2View.setSlicesWithStroke(firmPieItems2, ViewUtils.dpToPx(40));
                        }
                    }
                } else {
                    // A failed response shows the HTTP error as a toast; the lists were already
                    // cleared, so renderFirmTable below empties the table.
                    ToastUtils.showHttpError(returnBean);
                }

                renderFirmTable(type);

                // Type 0 updates the no-data image and its look-all link, while type 1 updates
                // only its own link; the no-data image follows firmList2 only when
                // selectTradeTab(1) runs.
                if (type == 0) {
                    noDataTradeImage.setVisibility(firmList1.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    lookAllTrade1View.setVisibility(firmList1.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                } else {
                    lookAllTrade2View.setVisibility(firmList2.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });

        HttpUtils.request(getContext(), getBean);
    }

    /**
     * 交易数据
     */
    public final void loadTrend() {
        HttpGetBean getBean = createGetBean(ApiUrls.wmbTradeMarket);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<Customs2TrendBean>>() {}.getType());
        getBean.listKey = "counts";
        getBean.isLogJson = false;
        getBean.setType(2);
        getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                decrementDialog();

                // Only a successful response clears and refills the trend lists and resets
                // isLoading; on failure the previous chart and table stay and the error is shown
                // as a toast.
                if (returnBean.isDataOk()) {
                    toast("贸易数据-市场分析" + returnBean.getText());
                    isLoading = false;
                    trendTopList.clear();
                    trendAllList.clear();
                    List<Customs2TrendBean> list = null;
                    if (returnBean.isDataOk()) {
                        list = returnBean.getList(Customs2TrendBean.class);
                    }

                    if (list != null) {
                        // Filled before renderMarketChart runs, because that method sums
                        // trendAllList for the tab totals.
                        trendAllList.addAll(list);
                        // Only the first six months are drawn: twelve returned months give six
                        // bars, and four give four.
                        for (int i = 0; i < 6; i++) {
                            if (i >= list.size()) {
                                break;
                            }
                            trendTopList.add(list.get(i));
                        }
                    }
                    renderMarketChart(barTradeMarketView, trendTopList);
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        });
        HttpUtils.request(getContext(), getBean);
    }

    /**
     * Index 0 shows the first country table and highlights its button, and any other index shows
     * the second; the no-data image and look-all link then follow the chosen side's list.
     */
    public final void selectAreaTab(int index) {
        boolean select1 = index == 0;
        areaLayout1.setVisibility(select1 ? View.VISIBLE : View.GONE);
        areaLayout2.setVisibility(select1 ? View.GONE : View.VISIBLE);
        areaTab1Button.setColorId(select1 ? R.color.my_theme_color_customs : R.color.color_f9f9f9);
        areaTab2Button.setColorId(select1 ? R.color.color_f9f9f9 : R.color.my_theme_color_customs);
        areaTab1Button.setTextColor(CommonUtils.getColor2(select1 ? R.color.white : R.color.color_1F1F1F));
        areaTab2Button.setTextColor(CommonUtils.getColor2(select1 ? R.color.color_1F1F1F : R.color.white));
        areaTab1Button.setTypeface(Typeface.defaultFromStyle(select1 ? Typeface.BOLD : Typeface.NORMAL));
        areaTab2Button.setTypeface(Typeface.defaultFromStyle(select1 ? Typeface.NORMAL : Typeface.BOLD));

        if (select1) {
            noDataAreaImage.setVisibility(areaCountries1.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            lookAllAreaView.setVisibility(areaCountries1.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        } else {
            noDataAreaImage.setVisibility(areaCountries2.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            lookAllAreaView.setVisibility(areaCountries2.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Same switch for the firm sections; the no-data image follows the chosen side's list, while
     * the look-all links stay as the load callbacks left them.
     */
    public final void selectTradeTab(int index) {
        boolean select1 = index == 0;
        tradeLayout1.setVisibility(select1 ? View.VISIBLE : View.GONE);
        tradeLayout2.setVisibility(select1 ? View.GONE : View.VISIBLE);
        tradeTab1Button.setColorId(select1 ? R.color.my_theme_color_customs : R.color.color_f9f9f9);
        tradeTab2Button.setColorId(select1 ? R.color.color_f9f9f9 : R.color.my_theme_color_customs);
        tradeTab1Button.setTextColor(CommonUtils.getColor2(select1 ? R.color.white : R.color.color_1F1F1F));
        tradeTab2Button.setTextColor(CommonUtils.getColor2(select1 ? R.color.color_1F1F1F : R.color.white));
        tradeTab1Button.setTypeface(Typeface.defaultFromStyle(select1 ? Typeface.BOLD : Typeface.NORMAL));
        tradeTab2Button.setTypeface(Typeface.defaultFromStyle(select1 ? Typeface.NORMAL : Typeface.BOLD));

        if (select1) {
            noDataTradeImage.setVisibility(firmList1.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            noDataTradeImage.setVisibility(firmList2.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Builds the country table for one side: type 0 fills areaLayout1 from areaCountries1, any
     * other type fills areaLayout2 from areaCountries2. With no countries it clears the layout
     * and returns.
     */
    public final void renderCountryTable(final int type) {
        // Type 0 uses the origin-country header and puts sellerCountryId into each row's map; any
        // other type uses the destination header and buyerCountryId.
        boolean leftBuyer = type == 0;
        List<Customs2TradeCountryAnalyseBean> countries = leftBuyer ? areaCountries1 : areaCountries2;
        ViewGroup targetLayout = leftBuyer ? areaLayout1 : areaLayout2;
        targetLayout.removeAllViews();
        if (countries == null || countries.isEmpty()) return;
        HorizontalScrollTabView tableView = new HorizontalScrollTabView(getContext());
        List<HorizontalScrollTabBean> rowHeaders = new ArrayList<>();
        List<HorizontalScrollTabBean> cols = new ArrayList<>();
        List<HorizontalScrollTabBean> cells = new ArrayList<>();

        final int width = ViewUtils.dpToPx(150);
        tableView.setFirstHeader(HorizontalScrollTabView.createHeader(leftBuyer ? "原产国/地区" : "目的国/地区").setWidth(width));

        // Seven column titles, and each row below adds exactly seven cells in the same order, so
        // cells holds seven entries per country.
        String[] colTitles = {
                ResUtils.getStringById(R.string.list_tab_deal_num),
                ResUtils.getStringById(R.string.list_tab_transaction_proportion),
                ResUtils.getStringById(R.string.list_tab_money),
                ResUtils.getStringById(R.string.list_tab_quantity),
                ResUtils.getStringById(R.string.list_tab_weight_unit),
                ResUtils.getStringById(R.string.buyer),
                ResUtils.getStringById(R.string.supplier),
        };
        for (int i = 0; i < colTitles.length; i++) {
            cols.add(HorizontalScrollTabView.createHeader(colTitles[i]));
        }

        for (int i = 0; i < countries.size(); i++) {
            Customs2TradeCountryAnalyseBean country = countries.get(i);
            String buyerCountryId = country.getBuyerCountryId();
            String sellerCountryId = country.getSellerCountryId();

            // Each row fetches the search map again and adds its one country id; the buyer and
            // supplier cells of that row carry that map.
            Map<String, Object> map = getSearchMap();
            if (leftBuyer) {
                map.put("sellerCountryId", sellerCountryId);
            } else {
                map.put("buyerCountryId", buyerCountryId);
            }

            rowHeaders.add(new HorizontalScrollTabBean().setText(country.getName())
                    .setText2(country.getIcon())
                    .setWidth(width));

            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(country.getTradeCount()))));
            // The percent value is scaled by 100 before formatting: 0.256 becomes 25.6 and then
            // gets "%" appended.
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.formatPercent(country.getTradePercent() * 100.0) + "%"));
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(country.getAmount()))));
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(country.getQuantity()))));
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(country.getWeight()))));
            // The buyer and supplier count cells share the row's map and are coloured with
            // themeColor; setBuyerCount or setSellerCount marks which count each holds.
            cells.add(new HorizontalScrollTabBean()
                    .setText(CountFormatter.format(CommonUtils.toDouble(country.getBuyerCount())))
                    .setTextColorId(themeColor)
                    .setMap(map)
                    .setBuyerCount(true)
            );
            cells.add(new HorizontalScrollTabBean()
                    .setText(CountFormatter.format(CommonUtils.toDouble(country.getSellerCount())))
                    .setTextColorId(themeColor)
                    .setMap(map)
                    .setSellerCount(true)
            );
        }

        tableView.setData(rowHeaders, cols, cells);
        tableView.build();

        targetLayout.addView(tableView.getView());
    }

    /**
     * Shows the bars for one market tab. An out-of-range index, including any index while
     * marketTabItems is empty, empties the chart, the caption and the monthly table.
     */
    public final void selectTradeMarket(int index, boolean isFirst) {
        // Guards the get and cast below; an empty marketTabItems after an empty trend response
        // always lands here, since any index is then out of range.
        if (index >= marketTabItems.size() || index < 0) {
            barTradeMarketView.setDataList(new ArrayList<>());
            tradeMarketTextView.setText("");
            tradeMarketTabLayout.removeAllViews();
            barTradeMarketView.invalidate();
            return;
        }
        // renderMarketChart stores a List<BarItem> as each tab's object, which is why this
        // unchecked cast holds.
        barTradeMarketView.setDataList((List<BarItem>) marketTabItems.get(index).getObject());

        // Only on a rebuild is the given index marked selected and every other tab unmarked before
        // the tab strip refreshes.
        if (isFirst) {
            for (int i = 0; i < marketTabItems.size(); i++) {
                marketTabItems.get(i).setSelect(i == index);
            }

            if (tradeMarketAdapter != null) {
                tradeMarketAdapter.refresh();
            }
        }

        tradeMarketTextView.setText(marketTabItems.get(index).getText());
    }

    public final void renderMarketChart(BarTradeMarketView chart, List<Customs2TrendBean> trends) {
        // Cleared first, so an empty response leaves no tabs and the final selectTradeMarket(0,
        // true) clears the chart, caption and table.
        marketTabItems.clear();
        if (trends == null || trends.isEmpty()) {
            lookAllTradeMarketView.setVisibility(View.GONE);
        } else {
            lookAllTradeMarketView.setVisibility(View.VISIBLE);
            // labels, units, dataLists and totals are all read by the same index i below, so all
            // four must keep the order count, quantity, weight.
            String[] labels = {
                    ResUtils.getStringById(R.string.list_tab_deal_num),
                    ResUtils.getStringById(R.string.list_tab_quantity),
                    "重量",
            };
            String[] units = {
                    "(次)",
                    "(个/件/箱)",
                    "(kg/t)",
            };

            List<String> dateList = new ArrayList<>();
            List<List<Double>> dataLists = new ArrayList<>();
            List<Double> counts = new ArrayList<>();
            List<Double> quantitys = new ArrayList<>();
            List<Double> weightss = new ArrayList<>();
            double[] totals = new double[3];

            // One value per measure and one month label for each shown month; the j-th bar of
            // every tab is labelled dateList.get(j).
            for (int i = 0; i < trends.size(); i++) {
                Customs2TrendBean trend = trends.get(i);
                double tradeCount = CommonUtils.toDouble(trend.getTradeCount());
                double quantity = CommonUtils.toDouble(trend.getQuantity());
                double weight = CommonUtils.toDouble(trend.getWeight());

                counts.add(tradeCount);
                quantitys.add(quantity);
                weightss.add(weight);
                dateList.add(trend.getMonthText());
            }

            // Totals run over every month, not just the shown six: ten months whose trade counts
            // add up to 345.8 give 345.8 for the count tab.
            for (int i = 0; i < trendAllList.size(); i++) {
                Customs2TrendBean trend = trendAllList.get(i);
                double tradeCount = CommonUtils.toDouble(trend.getTradeCount());
                double quantity = CommonUtils.toDouble(trend.getQuantity());
                double weight = CommonUtils.toDouble(trend.getWeight());

                totals[0] += tradeCount;
                totals[1] += quantity;
                totals[2] += weight;
            }

            dataLists.add(counts);
            dataLists.add(quantitys);
            dataLists.add(weightss);

            for (int i = 0; i < 3; i++) {
                MyTypeBean typeBean = new MyTypeBean(labels[i], units[i]);
                List<BarItem> itemList = new ArrayList<>();
                List<Double> list = dataLists.get(i);
                for (int j = 0; j < list.size(); j++) {
                    Double data = list.get(j);

                    itemList.add(new BarItem(data,
                            CommonUtils.getColor2(R.color.my_theme_color_customs))
                            .setLabel(dateList.get(j))
                    );
                }

                // The cast truncates the total, so 345.8 is stored as 345.
                typeBean.setTime((long) totals[i]);
                typeBean.setObject(itemList);

                marketTabItems.add(typeBean);
            }

            // One visible bar per shown month, so at most six.
            chart.visibleBars = dateList.size();

            tradeMarketTabLayout.removeAllViews();
            HorizontalScrollTabView tableView = new HorizontalScrollTabView(getContext());
            List<HorizontalScrollTabBean> rowHeaders = new ArrayList<>();
            List<HorizontalScrollTabBean> cols = new ArrayList<>();
            List<HorizontalScrollTabBean> cells = new ArrayList<>();

            tableView.setFirstHeader(HorizontalScrollTabView.createHeader(ResUtils.getStringById(R.string.list_tab_month)));

            for (int i = 0; i < dateList.size(); i++) {
                rowHeaders.add(new HorizontalScrollTabBean().setText(dateList.get(i)));
            }

            String[] colTitles = {
                    ResUtils.getStringById(R.string.list_tab_deal_num),
                    ResUtils.getStringById(R.string.list_tab_transaction_proportion),
                    ResUtils.getStringById(R.string.list_tab_quantity),
                    ResUtils.getStringById(R.string.list_tab_weight_unit),
                    ResUtils.getStringById(R.string.buyer),
                    ResUtils.getStringById(R.string.supplier),
            };
            for (int i = 0; i < colTitles.length; i++) {
                cols.add(HorizontalScrollTabView.createHeader(colTitles[i]));
            }

            for (int i = 0; i < trends.size(); i++) {
                Customs2TrendBean trend = trends.get(i);
                // time is the start of the month parsed from its "yyyy-MM" text, and timeEnd is
                // the start of the next month minus 1000 ms, the last whole second of the same
                // month.
                long time = DateUtils.parseWithFormat(trend.getMonthText(), "yyyy-MM");
                long timeEnd = DateUtils.getNextMonthMillis(time) - 1000L;

                // The month range goes into this row's map, which its buyer and supplier cells
                // carry.
                Map<String, Object> map = getSearchMap();
                map.put("dateStart", time);
                map.put("dateEnd", timeEnd);

                cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(trend.getTradeCount()))));
                cells.add(new HorizontalScrollTabBean().setText(CountFormatter.formatPercent(trend.getTradePercent() * 100.0) + "%"));
                cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(trend.getQuantity()))));
                cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(trend.getWeight()))));
                cells.add(new HorizontalScrollTabBean()
                        .setText(CountFormatter.format(CommonUtils.toDouble(trend.getBuyerCount())))
                        .setTextColorId(themeColor)
                        .setMap(map)
                        .setBuyerCount(true)
                );
                cells.add(new HorizontalScrollTabBean()
                        .setText(CountFormatter.format(CommonUtils.toDouble(trend.getSellerCount())))
                        .setTextColorId(themeColor)
                        .setMap(map)
                        .setSellerCount(true)
                );
            }

            tableView.setData(rowHeaders, cols, cells);
            tableView.build();

            tradeMarketTabLayout.addView(tableView.getView());
        }

        // Runs on both branches: with data it selects the count tab and sets its caption, and with
        // no trends it clears the chart, caption and table.
        selectTradeMarket(0, true);
    }

    /**
     * Builds the firm table for one side. With an empty list it clears the old table and
     * returns.
     */
    public final void renderFirmTable(final int type) {
        // Type 0 uses the buyer header and puts buyerId into each row's map; any other type uses
        // the supplier header and sellerId.
        boolean leftBuyer = type == 0;
        List<Customs2FirmListBean> firmList = leftBuyer ? firmList1 : firmList2;
        ViewGroup targetLayout = leftBuyer ? tradeTabLayout1 : tradeTabLayout2;
        targetLayout.removeAllViews();
        if (firmList == null || firmList.isEmpty()) return;
        HorizontalScrollTabView tableView = new HorizontalScrollTabView(getContext());
        List<HorizontalScrollTabBean> rows = new ArrayList<>();
        List<HorizontalScrollTabBean> cols = new ArrayList<>();
        List<HorizontalScrollTabBean> cells = new ArrayList<>();

        final int width = ViewUtils.dpToPx(150);
        tableView.setFirstHeader(HorizontalScrollTabView.createHeader(leftBuyer ? ResUtils.getStringById(R.string.buyer) : ResUtils.getStringById(R.string.supplier)).setWidth(width));

        // Six titles, the last one chosen by type; each row below adds six cells in the same
        // order.
        String[] colTitles = {
                ResUtils.getStringById(R.string.list_tab_deal_num),
                ResUtils.getStringById(R.string.list_tab_transaction_proportion),
                ResUtils.getStringById(R.string.list_tab_money),
                ResUtils.getStringById(R.string.list_tab_quantity),
                ResUtils.getStringById(R.string.list_tab_weight_unit),
                type == 0 ? ResUtils.getStringById(R.string.supplier) : ResUtils.getStringById(R.string.buyer),
        };
        for (int i = 0; i < colTitles.length; i++) {
            cols.add(HorizontalScrollTabView.createHeader(colTitles[i]));
        }

        for (int i = 0; i < firmList.size(); i++) {
            Customs2FirmListBean one = firmList.get(i);
            String buyerId = one.getBuyerId();
            String sellerId = one.getSellerId();

            Map<String, Object> map = getSearchMap();
            if (leftBuyer) {
                map.put("buyerId", buyerId);
            } else {
                map.put("sellerId", sellerId);
            }

            // Names are passed through StringUtils.titleCase before display, and the row header
            // uses the same 150 dp width as the first header.
            rows.add(new HorizontalScrollTabBean().setText(StringUtils.titleCase(one.getName())).setWidth(width));

            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(one.getTradeCount()))));
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.formatPercent(one.getTradePercent() * 100.0) + "%"));
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(one.getAmount()))));
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(one.getQuantity()))));
            cells.add(new HorizontalScrollTabBean().setText(CountFormatter.format(CommonUtils.toDouble(one.getWeight()))));
            if (leftBuyer) {
                cells.add(new HorizontalScrollTabBean()
                        .setText(CountFormatter.format(CommonUtils.toDouble(one.getBuyerCount())))
                        .setTextColorId(themeColor)
                        .setMap(map)
                        .setSellerCount(true)
                );
            } else {
                cells.add(new HorizontalScrollTabBean()
                        .setText(CountFormatter.format(CommonUtils.toDouble(one.getSellerCount())))
                        .setTextColorId(themeColor)
                        .setMap(map)
                        .setBuyerCount(true)
                );
            }

        }

        tableView.setData(rows, cols, cells);
        tableView.build();

        targetLayout.addView(tableView.getView());
    }

    /**
     * Starts all five requests together. The loading count must equal the number of calls below,
     * since each callback calls decrementDialog once.
     */
    @Override
    public void refresh() {
        // Without a context nothing is requested, and isLoading and the loading count stay as they
        // were.
        if (getContext() == null) return;
        isLoading = true;

        showDialogWithCount(5);
        loadTrend();
        loadTradeCountry(0);
        loadTradeCountry(1);
        loadFirmTop(0);
        loadFirmTop(1);
    }

}
