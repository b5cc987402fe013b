/*
 * A paged list of customs trade records for one company, narrowed by one extra filter (partner, HS
 * code, product, country or port) that initView reads from activityBean according to linkType.
 * loadData sets the list URL, raises the dialog count by two and calls requestTrends; its callback
 * stores the monthly trends, notifies the adapter and then calls refresh(). On the first page,
 * onDataLoaded puts a head row at index 0, and TradeInfoAdapter binds that row as trend charts
 * through bindTrendHeader, bindTrendChart and buildTabs. Every other row is a trade record bound
 * by convertItem. Both requests read the shared date range lastLoadTime to createTime, which
 * showTimeDialog replaces with a chosen year before it reloads the trends.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.UnfoldTextView;
import com.ralrevex.view.rv.ChildRecyclerview;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmCountryBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmHsCodeBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmInfoBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmPartnerBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmPortBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmProductBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmTrendsBean;
import com.xs.cross.telsato.bean.home.search.customs2.Customs2TradeInfoBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeInfoListFragment extends ListFragment<MyTypeBean> {
    /**
     * Rebuilt by buildTabs on each head bind: one entry per metric, with that metric's BarItem
     * list as its object and its summed total, truncated to a long, as its time.
     */
    public List<MyTypeBean> tabList = new ArrayList<>();
    /**
     * Index into tabList of the metric shown in the chart; a tab click sets it, and requestTrends
     * puts it back to 0.
     */
    public int selectedTab = 0;

    public static final int VIEW_TYPE_LIST = 0;
    public static final int VIEW_TYPE_HEAD = 1;
    /**
     * Pairs each view type with its row layout; TradeInfoAdapter hands this table to
     * BaseDetailAdapter.
     */
    public int[][] layoutTypes = {
            {VIEW_TYPE_HEAD, R.layout.item_customs_trade_info_head},
            {VIEW_TYPE_LIST, R.layout.item_customs_trade_info_list}
    };

    public Customs2FirmInfoBean.CompanyBean company;
    /**
     * linkType picks which filter field initView fills: 0 partner id, 1 HS code name, 2 product
     * name, 3 country id, 4 port name. companyType 1 makes isBuyer true in prepareParams and
     * requestTrends.
     */
    public int linkType, companyType;
    public String companyId, partnerCompanyId, hsCodeName, productName, portName, countryId;
    public TradeInfoAdapter tradeAdapter;
    /**
     * Filled in initView with one entry per year, from the current year down to 2010, each
     * carrying its own start and end millis.
     */
    public List<MyTypeBean> yearList = new ArrayList<>();

    /**
     * Stays null until the first successful trends response, and bindTrendHeader binds nothing
     * while it is null.
     */
    public List<Customs2FirmTrendsBean> trends;
    /**
     * The nested trend list inside the head row. bindTrendChart reassigns it on each bind, and
     * both scroll listeners change its allowIntercept flag.
     */
    public ChildRecyclerview childRecyclerView;
    public Dialog timeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_m16;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs_trade_info_list;
    }

    /**
     * Works in screen coordinates with inclusive edges. A view at (0,100) measuring 300x200 covers
     * x 0..300 and y 100..300, so the point (300,300) counts as inside. Before measuring, the size
     * is 0 and only the exact origin matches.
     */
    public static boolean isPointInView(RecyclerView recyclerView, float eventX, float eventY) {
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        int viewWidth = recyclerView.getMeasuredWidth();
        int viewHeight = recyclerView.getMeasuredHeight();

        int viewLeft = location[0];
        int viewRight = viewLeft + viewWidth;
        int viewTop = location[1];
        int viewBottom = viewTop + viewHeight;

        return eventX >= viewLeft && eventX <= viewRight && eventY >= viewTop && eventY <= viewBottom;
    }

    /**
     * Handles a click on a metric tab, where position is a tab index and not a year. It stores the
     * index and refreshes the adapter so the next head bind marks that tab as selected.
     */
    private void onYearSelected(Object t, int position) {
        selectedTab = position;
        refreshAdapter();
    }

    /**
     * The first call builds the dialog. Later calls show it again only if it is hidden, and they
     * keep the existing dialog and its callback.
     */
    public void showTimeDialog() {
        if (timeDialog == null) {
            timeDialog = DialogHelper.createPopupRecyclerSimple(getContext(), "时间选择", yearList, true, position -> {
                // The chosen year's range replaces the shared range, so the trends request and
                // later list pages both use it.
                lastLoadTime = yearList.get(position).getStartTime();
                createTime = yearList.get(position).getEndTime();
                // Two matches the two decrementDialog calls, one in the trends callback and one in
                // onDataLoaded.
                showDialogWithCount(2);
                reloadTrends(this);
            });
        } else {
            if (!timeDialog.isShowing()) {
                timeDialog.show();
            }
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        // The total is taken from the response before the paging check, so updateLoadMoreState
        // shows the latest count.
        total = syncTotal(returnBean);
        decrementDialog();

        // Page 1 starts over and puts the head row first, so the trend charts stay at index 0.
        // Later pages only append.
        if (pageNo == 1) {
            dataList.clear();
            dataList.add(new MyTypeBean(VIEW_TYPE_HEAD));
        }
        List<MyTypeBean> typeBeans = new ArrayList<>();
        // When the response fails or has no list, an empty list is still appended, so appendData
        // runs on every response.
        if (returnBean.isDataOk()) {
            List<Customs2TradeInfoBean> beanList = returnBean.getList(Customs2TradeInfoBean.class);
            if (beanList != null) {
                for (Customs2TradeInfoBean item : beanList) {
                    MyTypeBean typeBean = new MyTypeBean(VIEW_TYPE_LIST);
                    typeBean.setObject(item);
                    typeBeans.add(typeBean);
                }
            }
        }
        appendData(typeBeans);
    }

    @Override
    public void loadData() {
        url = ApiUrls.wmbTradeList;
        // The type token lists the expected item type of the list response.
        dataType = new TypeToken<List<Customs2TradeInfoBean>>() {
        }.getType();
        showDialogWithCount(2);
        requestTrends();
    }

    @Override
    public void initView() {
        logJson = false;

        listKey = "tradeList";
        pageSize = 20;

        // Without activityBean, no filter is set and the date range is left at whatever the base
        // class holds.
        if (activityBean != null) {
            // The object must match linkType's class, or the cast throws ClassCastException.
            // company must be non-null, because its id is read next.
            company = (Customs2FirmInfoBean.CompanyBean) activityBean.getBean();
            linkType = activityBean.getI();

            companyId = company.getCompanyId();
            companyType = activityBean.getType();
            if (linkType == 0) {
                Customs2FirmPartnerBean partnerBean = (Customs2FirmPartnerBean) activityBean.getObject();
                partnerCompanyId = partnerBean.getCompanyId();
            } else if (linkType == 1) {
                Customs2FirmHsCodeBean hsCodeBean = (Customs2FirmHsCodeBean) activityBean.getObject();
                hsCodeName = hsCodeBean.getName();
            } else if (linkType == 2) {
                Customs2FirmProductBean productBean = (Customs2FirmProductBean) activityBean.getObject();
                productName = productBean.getName();
            } else if (linkType == 3) {
                Customs2FirmCountryBean countryBean = (Customs2FirmCountryBean) activityBean.getObject();
                countryId = countryBean.getCountryId();
            } else if (linkType == 4) {
                Customs2FirmPortBean portBean = (Customs2FirmPortBean) activityBean.getObject();
                portName = portBean.getName();
            }

            // The initial range ends at the current time and starts at the value returned by
            // getYearStartMillis(0).
            lastLoadTime = DateUtils.getYearStartMillis(0);
            createTime = System.currentTimeMillis();

            setTagInfo(true, activityBean.getTitle());
        }

        refreshAllowed = false;
        refreshAllowed = true;
        adapter = new TradeInfoAdapter(getContext(), dataList);

        super.initView();
        setContainerColor(R.color.color_f9f9f9);

        int currentYear = DateUtils.getYearOffset(0);
        // With a current year Y, this adds Y-2010+1 entries, newest first, and only the first one
        // is marked as selected.
        for (int year = currentYear; year >= 2010; year--) {
            yearList.add(createYearItem(year).setSelect(year == currentYear));
        }

        // Each scroll state change of the outer list turns interception on the nested list back
        // on, which undoes the child listener turning it off at either end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (childRecyclerView != null) {
                    childRecyclerView.allowIntercept = true;
                }
            }
        });
    }

    @Override
    public void updateLoadMoreState() {
        // Skipped while detached. With total 0 or less, the title is just tag; otherwise the count
        // and its unit come before tag.
        if (getActivity() != null) {
            String text = tag;
            if (total > 0) {
                text = "共" + total + BaseFragment.getStringById(R.string.unit_strip) + tag;
            }
            ((BaseActivity) getActivity()).setTitleText(text);
        }
    }

    @Override
    public void prepareParams() {
        super.prepareParams();

        // With companyType 1, companyId is sent as sellerId, the partner as buyerId, country as
        // buyerCountryId and port as sellerPort. Any other type swaps all four.
        boolean isBuyer = (companyType == 1);
        putParam(isBuyer ? "sellerId" : "buyerId", companyId);
        putParam(isBuyer ? "buyerId" : "sellerId", partnerCompanyId);
        putParam("hscode", hsCodeName);
        putParam("product", productName);
        putParam(isBuyer ? "buyerCountryId" : "sellerCountryId", countryId);
        putParam(!isBuyer ? "buyerPort" : "sellerPort", portName);

        putParamIfNotNull("dateStart", lastLoadTime);
        putParamIfNotNull("dateEnd", createTime);
        // A zero-based offset: page 3 with a pageSize of 20 gives start 40.
        putParamIfNotNull("start", (pageNo - 1) * pageSize);
        putParamIfNotNull("limit", pageSize);
    }

    @Override
    public void convertItem(ViewHolder2 helper, MyTypeBean typeBean, int position) {
        Customs2TradeInfoBean infoBean = (Customs2TradeInfoBean) typeBean.getObject();

        helper.setText(R.id.tv_time, DateUtils.formatWithPattern(infoBean.getTradeDate(), "yyyy-MM-dd"));
        TextView buyerTv = (TextView) helper.getView(R.id.buyer);
        TextView sellerTv = (TextView) helper.getView(R.id.seller);

        // A row counts as linked only when both the name and the id are non-blank. The same test
        // picks the drawable setting here and blocks the click below.
        CommonUtils.setCompoundDrawableDefault(getActivity(), buyerTv, R.mipmap.ic_go_black, StringUtils.anyBlank(infoBean.buyer, infoBean.buyerId) ? "空" : "右");
        CommonUtils.setCompoundDrawableDefault(getActivity(), sellerTv, R.mipmap.ic_go_black, StringUtils.anyBlank(infoBean.seller, infoBean.sellerId) ? "空" : "右");

        helper.setText(R.id.buyer, StringUtils.titleCase(infoBean.buyer));
        helper.setText(R.id.seller, StringUtils.titleCase(infoBean.seller));
        helper.setText(R.id.hs, infoBean.productHscode);
        helper.setText(R.id.qty, StringUtils.concatNonBlank(infoBean.quantity, infoBean.weightUnit));
        helper.setText(R.id.weight, StringUtils.concatNonBlank(infoBean.weight, infoBean.weightUnit));

        helper.setText(R.id.seller_port, StringUtils.titleCase(infoBean.sellerPort));
        helper.setText(R.id.buyer_port, StringUtils.titleCase(infoBean.buyerPort));
        helper.setText(R.id.productCountry, StringUtils.titleCase(infoBean.productCountry));
        helper.setText(R.id.buyerCountry, infoBean.buyerCountry);
        helper.setText(R.id.sellerCountry, infoBean.sellerCountry);
        helper.setText(R.id.transport, infoBean.transport);
        helper.setText(R.id.container, infoBean.container);

        UnfoldTextView tvDescribe = (UnfoldTextView) helper.getView(R.id.tv_describe);
        // Long descriptions collapse to three lines and use the customs theme colour.
        tvDescribe.collapsedLineCount = 3;
        tvDescribe.collapsedColor = CommonUtils.getColor2(R.color.my_theme_color_customs);
        tvDescribe.setUnfoldText(infoBean.getProductDesc());

        helper.setOnClickListener(R.id.buyer, v -> {
            if (StringUtils.anyBlank(infoBean.buyer, infoBean.buyerId)) {
                return;
            }
            LastActivityBean activityBean = new LastActivityBean();
            activityBean.setId(infoBean.getBuyerId());
            // Type 2 opens the firm details for the buyer, and the seller handler below uses type
            // 1.
            activityBean.setType(2);
            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, activityBean);
        });

        helper.setOnClickListener(R.id.seller, v -> {
            if (StringUtils.anyBlank(infoBean.seller, infoBean.sellerId)) {
                return;
            }
            LastActivityBean activityBean = new LastActivityBean();
            activityBean.setId(infoBean.getSellerId());
            activityBean.setType(1);
            ActivityNavigator.startActivityWithBean(getContext(), Customs2FirmDetailsActivity.class, activityBean);
        });
    }

    /**
     * Set by the nested list's listener: 1 when it settles at the bottom, -1 when it settles at
     * the top, and 0 for every other state change.
     */
    public int scrollDirection;

    /**
     * Binds the head row. While trends is null it returns at once and leaves the row as inflated,
     * and the trends callback's notifyAdapter triggers the rebind.
     */
    public void bindTrendHeader(ViewHolder2 helper, MyTypeBean typeBean, int position) {
        if (trends == null) {
            return;
        }
        ((TextView) helper.getView(R.id.tv_time_scope)).setText(DateUtils.formatDate(lastLoadTime) + "—" + DateUtils.formatDate(createTime));
        ((TextView) helper.getView(R.id.tv_size)).setText("0");

        List<BarItem> itemList = new ArrayList<>();
        if (trends != null) {
            for (int i = 0; i < trends.size(); i++) {
                Customs2FirmTrendsBean trendsBean = trends.get(i);
                String createTime = trendsBean.getMonthText();
                double tradeCount = CommonUtils.toDouble(trendsBean.getTradeCount());
                itemList.add(new BarItem(tradeCount, createTime));
            }
        }

        bindTrendChart(helper, position);
    }

    /**
     * Rebuilds the tabs, hides the chart block when there are no tabs (null or empty trends), and
     * otherwise shows the selected tab's bars. If no tab is marked as selected, it falls back to
     * the first.
     */
    public final void bindTrendChart(ViewHolder2 helper, int position) {
        BarTradeMarketView mView = (BarTradeMarketView) helper.getView(R.id.bar_trade1);
        TextView tvText = (TextView) helper.getView(R.id.tv_trade_text1);
        RecyclerView tabRecycler = (RecyclerView) helper.getView(R.id.rv_trade_num1);
        View lvLayout = helper.getView(R.id.ll_lv1);
        childRecyclerView = (ChildRecyclerview) helper.getView(R.id.rv1);

        buildTabs(mView, tabRecycler);

        if (tabList == null || tabList.isEmpty()) {
            lvLayout.setVisibility(View.GONE);
            return;
        }
        int findPos = -1;
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).isSelect()) {
                tvText.setText(tabList.get(i).getText());
                findPos = i;
                break;
            }
        }

        List<BarItem> itemList = (List<BarItem>) tabList.get(findPos < 0 ? 0 : findPos).getObject();
        mView.setDataList(itemList);
        lvLayout.setVisibility(View.VISIBLE);

        // The nested list shows the trend months in reverse order, and it gets a fresh
        // TrendAdapter with nothing selected.
        List<Customs2FirmTrendsBean> trendsBeanList = new ArrayList<>();
        for (int i = 0; i < trends.size(); i++) {
            trendsBeanList.add(trends.get(i));
        }
        Collections.reverse(trendsBeanList);

        TrendAdapter trendAdapter = new TrendAdapter(getContext(), trendsBeanList);
        trendAdapter.selectedIndex = -1;
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        childRecyclerView.setAdapter(trendAdapter);

        childRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change re-enables interception. When scrolling settles against the
                // bottom or the top, interception is turned off and the end is recorded.
                childRecyclerView.allowIntercept = true;
                scrollDirection = 0; //滑动方向
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滑动
                    if (!childRecyclerView.canScrollVertically(1)) { //如果向下滑动到底
                        childRecyclerView.allowIntercept = false;
                        scrollDirection = 1;
                    } else if (!childRecyclerView.canScrollVertically(-1)) { //如果向上滑动到顶
                        childRecyclerView.allowIntercept = false;
                        scrollDirection = -1;
                    }
                }
            }
        });

        int size = trends.size();
        // Capped at three rows of 49dp each: 5 trends give 147dp, 2 give 98dp, and 0 gives height
        // 0.
        size = size > 3 ? 3 : size;

        int rvH = ViewUtils.dpToPx(49.0F) * size;
        toast("rvH:" + rvH);
        ViewUtils.setSize(childRecyclerView, -1, rvH);
    }

    /**
     * Makes three metric tabs (deal count, quantity, weight), each with one bar per trend month in
     * the theme colour, labelled with the month text. The tab adapter is set even when trends is
     * empty, so the tab strip then shows nothing.
     */
    public final void buildTabs(BarTradeMarketView mView, RecyclerView tabRecycler) {
        List<Customs2FirmTrendsBean> businessTrendBeans = trends;
        if (tabList == null) return;
        tabList.clear();
        if (businessTrendBeans != null && !businessTrendBeans.isEmpty()) {
            String[] textArr = {BaseFragment.getStringById(R.string.num_tab_deal), "交易数量", "交易重量"};

            List<String> monthCreateList = new ArrayList<>();
            List<List<Double>> arrList = new ArrayList<>();
            List<Double> arr1 = new ArrayList<>();
            List<Double> arr2 = new ArrayList<>();
            List<Double> arr3 = new ArrayList<>();
            for (int i = 0; i < businessTrendBeans.size(); i++) {
                Customs2FirmTrendsBean trendsBean = businessTrendBeans.get(i);
                double count1 = CommonUtils.toDouble(trendsBean.getTradeCount());
                double count2 = CommonUtils.toDouble(trendsBean.getQuantity());
                double count3 = CommonUtils.toDouble(trendsBean.getWeight());
                arr1.add(count1);
                arr2.add(count2);
                arr3.add(count3);
                monthCreateList.add(trendsBean.getMonthText());
            }

            arrList.add(arr1);
            arrList.add(arr2);
            arrList.add(arr3);

            for (int i = 0; i < textArr.length; i++) {
                MyTypeBean typeBean = new MyTypeBean(textArr[i]);
                List<BarItem> itemList = new ArrayList<>();
                int color = CommonUtils.getColor2(R.color.my_theme_color_customs);
                List<Double> arr = arrList.get(i);
                // The sum is cast to long, so weights 1.5 and 2.7 give a total of 4.2, stored as
                // 4.
                double total = 0f;
                for (int j = 0; j < arr.size(); j++) {
                    double value = arr.get(j);
                    total += value;
                    itemList.add(new BarItem(value, color).setLabel(monthCreateList.get(j)));
                }
                typeBean.setSelect(i == selectedTab);
                typeBean.setTime((long) total);
                typeBean.setObject(itemList);

                tabList.add(typeBean);
            }
            // One visible bar per month, so the whole period fits without scrolling.
            mView.visibleBars = monthCreateList.size();
        }

        TradeTabAdapter tabAdapter = new TradeTabAdapter(getContext(), tabList, (t, position) -> {
            onYearSelected(t, position);
        });
        tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabRecycler.setAdapter(tabAdapter);
    }


    /**
     * The range runs from the start of January 1 of year to the start of January 1 of the next
     * year, so the end equals the next year's start.
     */
    public final MyTypeBean createYearItem(int year) {
        long startTime = DateUtils.parseDateStartMillis(year + "-01-01");
        long endTime = DateUtils.parseDateStartMillis((year + 1) + "-01-01");
        return new MyTypeBean(year + "年").setStartTime(startTime).setEndTime(endTime);
    }


    /**
     * Asks for monthly counts over the shared date range with the same filters as the list, plus
     * companyId and companyType sent directly. The request is posted without its own dialog or
     * message, and the results are read from the "counts" key.
     */
    public final void requestTrends() {
        String url = ApiUrls.wmbCompanyTrends;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("dateStart", lastLoadTime);
        httpGetBean.put("dateEnd", createTime);
        httpGetBean.put("companyId", companyId);
        httpGetBean.put("companyType", companyType);
        httpGetBean.putOnNull("product", productName);
        httpGetBean.putOnNull("hscode", hsCodeName);
        boolean isBuyer = (companyType == 1);
        httpGetBean.putOnNull(isBuyer ? "buyerCountryId" : "sellerCountryId", countryId);
        httpGetBean.putOnNull(!isBuyer ? "buyerPort" : "sellerPort", portName);
        httpGetBean.putOnNull(isBuyer ? "sellerId" : "buyerId", companyId);
        httpGetBean.putOnNull(isBuyer ? "buyerId" : "sellerId", partnerCompanyId);
        httpGetBean.isLogJson = false;
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(new TypeToken<List<Customs2FirmTrendsBean>>() {
        }.getType());
        httpGetBean.setType(2);
        httpGetBean.listKey = "counts";

        // Reset before the request, so the rebuilt tabs select the first metric.
        selectedTab = 0;
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {

            @Override
            public void accept(HttpReturnBean returnBean) {
                // The dialog count drops on success and on failure alike, and refresh() runs in
                // both cases, so the list reloads even when the trends call fails.
                decrementDialog();
                if (!returnBean.isDataOk()) {
                    ToastUtils.showHttpError(returnBean);
                } else {
                    trends = returnBean.getList(Customs2FirmTrendsBean.class);
                    toast("trendsBeanList:" + trends.size());
                    notifyAdapter();
                }

                refresh();
            }
        }));
    }

    /**
     * adapter must be a TradeInfoAdapter, as set in initView, or the cast fails.
     */
    public final void refreshAdapter() {
        if (adapter != null) {
            ((TradeInfoAdapter) adapter).refresh();
        }
    }

    /**
     * Uses layoutTypes and sends list rows to convertItem and the head row to the trend header
     * binding.
     */
    public class TradeInfoAdapter extends BaseDetailAdapter {

        public TradeInfoAdapter(Context context, List<MyTypeBean> mList) {
            super(context, mList, layoutTypes);
        }

        @Override
        public void bindItem(ViewHolder2 helper, MyTypeBean typeBean, int type, int position) {
            switch (type) {
                case VIEW_TYPE_LIST:
                    convertItem(helper, typeBean, position);
                    break;
                case VIEW_TYPE_HEAD:
                    bindTrendHeader(helper, typeBean, position);
                    break;
            }
        }
    }

    /**
     * The year dialog's callback uses this to restart the trends request, and that request's
     * callback then calls refresh().
     */
    public static void reloadTrends(TradeInfoListFragment fragment) {
        fragment.requestTrends();
    }
}
