/*
 * Lists customs trade records for one company, narrowed by a single filter chosen through
 * tradeKind, with a chart header above them. initView reads the company and filter from
 * activityBean and sets a default range covering the last twelve months. loadData configures the
 * list request and starts loadTrends; a dialog counter of two is released once by onDataLoaded and
 * once by the trends callback. The header row at index 0 is drawn from trendsList through
 * bindChartItem, bindChartView and buildChartData, which share chartTabs and selectedTab. The year
 * picker changes lastLoadTime and createTime, which both the list request and the trends request
 * send.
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
import com.xs.cross.telsato.bean.home.search.customs2.Customs2FirmTrendsBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmCountryBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmHsCodeBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmInfoBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmPartnerBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmPortBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3FirmProductBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3TradeInfoBean;
import com.xs.cross.telsato.bean.home.search.customs3.CountryInfoBean3;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.v.BarTradeMarketView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirmTradeFragment extends ListFragment<MyTypeBean> {
    /**列表头*/
    public static final int TYPE_HEAD = 1;
    /**列表项*/
    public static final int TYPE_ITEM = 0;

    public TradeAdapter adapter2;
    /**
     * Trend list inside the chart header, reassigned on each header bind. Both scroll listeners
     * switch its allowIntercept flag to pass scrolling between it and the outer list.
     */
    public ChildRecyclerview childRecyclerView;

    /**
     * Picks which filter from activityBean applies: 0 partner company, 1 HS code, 2 product, 3
     * country, 4 port. Any other value sets no filter.
     */
    public int tradeKind;

    public String companyId;
    public Customs3FirmInfoBean.CompanyBean company;
    /**
     * A value of 1 makes the company the seller in the requests built by prepareParams and
     * loadTrends; any other value makes it the buyer.
     */
    public int companyType;

    public String partnerCompanyId;
    public String hsCode;
    public String countryId;

    public String portName;
    public String productName;

    /**
     * Monthly trend rows from the last successful trends response. The field is null until one
     * succeeds, and while null the chart header stays empty.
     */
    public List<Customs2FirmTrendsBean> trendsList;
    /**
     * One tab per chart series, rebuilt by buildChartData. Each tab holds its bar list as its
     * object and its summed value as its time.
     */
    public List<MyTypeBean> chartTabs = new ArrayList<>();
    /**
     * Index of the chart tab to mark selected; each loadTrends resets it to 0.
     */
    public int selectedTab=0;

    /**
     * Maps each row type to the layout TradeAdapter inflates for it.
     */
    public int[][] itemLayouts = new int[][]{
            {TYPE_HEAD, R.layout.item_customs_trade_info_head},
            {TYPE_ITEM, R.layout.item_customs_trade_info_list}
    };

    /**
     * Tests the point against a rectangle of the view's measured size at its place on screen,
     * inclusive on every edge.
     */
    public static boolean isTouchInside(RecyclerView recyclerView, float x, float y){
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        int w=recyclerView.getMeasuredWidth();
        int h=recyclerView.getMeasuredHeight();
        boolean isInside = false;
        if (x>=location[0] && x<=(location[0]+w) && y>=location[1] && y<=(location[1]+h)){
            isInside = true;
        }
        return isInside;
    }

    /**
     * Rebinding the header reruns buildChartData, which marks the tab at selectedTab. Storing the
     * position before the refresh is therefore what moves the selection.
     */
    private void onTabSelected(Object bean, int position) {
        selectedTab=position;
        refreshAdapter();
    }

    public final void refreshAdapter(){
        // Does nothing until initView has created the adapter.
        if (adapter!=null){
            ((TradeAdapter)adapter).refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_m16;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs_trade_info_list;
    }

    @Override
    public void loadData() {
        url=ApiUrls.customsV3CompanyIaeList;
        listKey="trade_list";
        dataType=new TypeToken<List<Customs3TradeInfoBean>>(){}.getType();
        // The counter is set to two so the dialog closes only after both the list page in
        // onDataLoaded and the trends callback have called decrementDialog.
        showDialogWithCount(2);
        loadTrends();
    }

    /**
     * Builds a picker entry spanning one calendar year, labelled with the year and the 年 suffix.
     * For year Y, the start is the start of January 1 of Y and the end is the start of January 1
     * of Y+1.
     */
    public final MyTypeBean buildYearOption(int year) {
        long startTime = DateUtils.parseDateStartMillis(year + "-01-01");
        long endTime = DateUtils.parseDateStartMillis((year + 1) + "-01-01");
        return new MyTypeBean(year + "年").setStartTime(startTime).setEndTime(endTime);
    }

    public List<MyTypeBean> yearOptions = new ArrayList<>();

    @Override
    public void initView() {
        logJson=false;
        listKey = "tradeList";
        pageSize = 20;

        if (activityBean != null) {
            company= (Customs3FirmInfoBean.CompanyBean) activityBean.getBean();
            tradeKind = activityBean.getI();
            companyId = company.getCompanyId();

            companyType = activityBean.getType();

            // Only the field matching tradeKind is filled; the other filter fields stay null.
            if (tradeKind == 0) {
                partnerCompanyId=((Customs3FirmPartnerBean)activityBean.getObject()).getCompanyId();
            } else if (tradeKind == 1) {
                hsCode = ((Customs3FirmHsCodeBean)activityBean.getObject()).getName();
            } else if (tradeKind == 2) {
                productName = ((Customs3FirmProductBean) activityBean.getObject()).getName();
            } else if (tradeKind == 3) {
                Customs3FirmCountryBean countryBean= (Customs3FirmCountryBean) activityBean.getObject();
                // Without country info, countryId stays null and the user is shown a retry
                // message.
                if(countryBean.getCountryInfo()!=null){
                    countryId="" + countryBean.getCountryInfo().getId();
                }else {
                    ToastUtils.showResId(R.string.err_data_retry);
                }
            } else if (tradeKind == 4) {
                portName = ((Customs3FirmPortBean) activityBean.getObject()).getName();
            }

            // Default range runs from the month twelve months back, parsed at year-month
            // precision, up to the current time.
            lastLoadTime= DateUtils.parseWithFormat(DateUtils.getYearMonthOffset(-12),"yyyy-MM");
            createTime= System.currentTimeMillis();

            setTagInfo(true,activityBean.getTitle());
        }

        refreshAllowed = false;
        refreshAllowed = true;
        // TradeAdapter wraps dataList, the same list that onDataLoaded fills.
        adapter = new TradeAdapter(getContext(), dataList);
        super.initView();

        setContainerColor(R.color.color_f9f9f9);

        int industryCurrentYear = DateUtils.getYearOffset(0);
        // Years run from the current one down to 2010 inclusive, newest first, with only the
        // current year preselected.
        for (int year = industryCurrentYear; year >= 2010; year--) {
            yearOptions.add(buildYearOption(year).setSelect(year == industryCurrentYear));
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change of the outer list lets the chart's inner list intercept
                // touches again, undoing the hand-off made at its edges.
                if (childRecyclerView != null) {
                    childRecyclerView.allowIntercept=true;
                }
            }
        });
    }

    @Override
    public void updateLoadMoreState() {
        if (getActivity()!=null){
            String title=tag;
            // With a positive total, the title reads the count, the unit string and the tag;
            // otherwise it shows just the tag.
            if (total>0){
                title="共"+total+ResUtils.getStringById(R.string.unit_strip)+tag;
            }
            ((BaseActivity)getActivity()).setTitleText(title);
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        total = syncTotal(returnBean);
        decrementDialog();

        // The first page restarts the rows with a single head row at index 0, so the chart sits
        // above the records; later pages only append.
        if (pageNo == 1) {
            dataList.clear();
            dataList.add(new MyTypeBean(TYPE_HEAD));
        }

        List<MyTypeBean> list = new ArrayList<>();
        // On a failed response or a null list, appendData still runs, with an empty list.
        if (returnBean.isDataOk()) {
            List<Customs3TradeInfoBean> infoBeanList=returnBean.getList(Customs3TradeInfoBean.class);
            if(infoBeanList!=null){
                for (Customs3TradeInfoBean itemBean: infoBeanList){
                    list.add(new MyTypeBean(TYPE_ITEM).setObject(itemBean));
                }
            }
        }
        appendData(list);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        // The company id goes on the side the company trades on, and the partner, country and port
        // go on the other side. For example, with companyType 1 the companyId is sent as sellerId
        // and partnerCompanyId as buyerId; with any other value the two swap.
        boolean isCompanySell = companyType == 1;
        putParam(isCompanySell?"sellerId":"buyerId", companyId);
        putParam(isCompanySell?"buyerId":"sellerId", partnerCompanyId);
        putParam(isCompanySell?"buyerCountryId":"sellerCountryId", countryId);
        putParam(isCompanySell?"buyerPort":"sellerPort", portName);
        putParam("hscode", hsCode);
        putParam("product", productName);
        putParamIfNotNull("dateStart", lastLoadTime);
        putParamIfNotNull("dateEnd", createTime);
        // Offset of the page: pageNo 3 with pageSize 20 gives start 40.
        putParamIfNotNull("start", (pageNo-1)* pageSize);
        putParamIfNotNull("limit", pageSize);
    }

    public String formatCountry(CountryInfoBean3 beanInfo) {
        return StringUtils.capitalizeWordStarts(SelectOptionUtils.getCountryNameCn(beanInfo));
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean itemData, int position){
        Customs3TradeInfoBean tradeData=(Customs3TradeInfoBean) itemData.getObject();

        holder.setText(R.id.tv_time, DateUtils.formatWithPattern(tradeData.getTradeDate(), "yyyy-MM-dd"));

        TextView buyer = holder.getView(R.id.buyer);
        TextView seller = holder.getView(R.id.seller);

        // A row with a blank name or id gets the 空 variant instead of 右. Both calls test the same
        // condition, written in opposite forms.
        CommonUtils.setCompoundDrawableDefault(getActivity(), buyer, R.mipmap.ic_go_black,
                StringUtils.anyBlank(tradeData.getBuyer(), tradeData.getBuyerId()) ? "空" : "右");
        CommonUtils.setCompoundDrawableDefault(getActivity(), seller, R.mipmap.ic_go_black,
                !StringUtils.anyBlank(tradeData.getSeller(), tradeData.getSellerId()) ? "右" : "空");

        holder.setTextOrEmpty(R.id.buyer, StringUtils.capitalizeWordStarts(tradeData.getBuyer()));
        holder.setTextOrEmpty(R.id.seller, StringUtils.capitalizeWordStarts(tradeData.getSeller()));
        holder.setTextOrEmpty(R.id.hs, tradeData.getProductHscode());
        holder.setTextOrEmpty(R.id.qty, tradeData.getQuantity());
        holder.setTextOrEmpty(R.id.weight, tradeData.getWeight());

        holder.setTextOrEmpty(R.id.seller_port, StringUtils.capitalizeWordStarts(tradeData.getSellerPort()));
        holder.setTextOrEmpty(R.id.buyer_port, StringUtils.capitalizeWordStarts(tradeData.getBuyerPort()));

        holder.setTextOrEmpty(R.id.buyerCountry, formatCountry(tradeData.getArrivalCountryInfo()));
        holder.setTextOrEmpty(R.id.sellerCountry, formatCountry(tradeData.getOriginCountryInfo()));
        holder.setTextOrEmpty(R.id.productCountry, formatCountry(tradeData.getProductCountryInfo()));

        // The transport and container rows are always hidden for these records.
        TextViewHelper.setViewsVisible(false, holder.getView(R.id.ll_transport), holder.getView(R.id.ll_container));

        UnfoldTextView tvDescribe = holder.getView(R.id.tv_describe);
        // The description collapses to three lines and uses the theme colour in its collapsed
        // state.
        tvDescribe.collapsedLineCount=3;
        tvDescribe.collapsedColor= CommonUtils.getColor2(R.color.my_theme_color_customs);
        tvDescribe.setUnfoldTextCollapse(tradeData.getProductDesc());

        // Buyer opens firm details with type 2 and seller with type 1. This matches companyType 1
        // meaning the seller side in prepareParams.
        holder.setOnClickListener(R.id.buyer, (v) -> onBuyerClick(tradeData,v));
        holder.setOnClickListener(R.id.seller, (v) -> onSellerClick(tradeData,v));
    }

    private void onBuyerClick(Customs3TradeInfoBean bean,View v){
        ActivityNavigator.openCustoms3FirmDetails(getContext(),bean.getBuyerId(),2);
    }

    private void onSellerClick(Customs3TradeInfoBean bean,View v){
        ActivityNavigator.openCustoms3FirmDetails(getContext(),bean.getSellerId(), 1);
    }

    public void bindChartItem(ViewHolder2 holder, MyTypeBean itemData, int position){
        // The header stays empty until trends have loaded.
        if(trendsList==null){
            return;
        }

        TextView tvTimeScope = holder.getView(R.id.tv_time_scope);
        // The time scope shows the range currently sent with the requests.
        tvTimeScope.setText(DateUtils.formatDate(lastLoadTime) + "—" + DateUtils.formatDate(createTime));

        TextView tvSize = holder.getView(R.id.tv_size);
        tvSize.setText("0");

        List<BarItem> barItemList = new ArrayList<>();
        if (trendsList != null) {
            int amountSize = trendsList.size();
            for (int i = 0; i < amountSize; i++) {
                Customs2FirmTrendsBean amountBean = trendsList.get(i);
                String timeText = amountBean.getMonthText();
                barItemList.add(new BarItem(CommonUtils.toDouble(amountBean.getTradeCount()), timeText));
            }
        }

        bindChartView(holder, position);
    }

    /**
     * 绑定图表视图
     * */
    public final void bindChartView(ViewHolder2 holder, int position) {
        // Rebuilds the tabs, then shows the selected tab's bars and the trend list; when there are
        // no tabs, it hides the data area instead.
        BarTradeMarketView btJyl= holder.getView(R.id.bar_trade1);
        TextView tvHint= holder.getView(R.id.tv_trade_text1);
        RecyclerView rvHint= holder.getView(R.id.rv_trade_num1);
        View llData= holder.getView(R.id.ll_lv1);
        // Stored on each bind so the outer scroll listener always reaches the current inner list.
        childRecyclerView = holder.getView(R.id.rv1);

        buildChartData(btJyl, rvHint);

        if (chartTabs != null && !chartTabs.isEmpty()) {
            // The first tab marked selected wins and its label becomes the hint. If none is
            // marked, tab 0 is shown and the hint keeps its old text.
            int select=0;
            for (int x=0;x<chartTabs.size();x++){
                if(chartTabs.get(x).isSelect()){
                    select=x;
                    tvHint.setText(chartTabs.get(x).getText());
                    break;
                }
            }

            int currentTabIndex = select;
            List<BarItem> list = (List<BarItem>) chartTabs.get(currentTabIndex).getObject();
            btJyl.setDataList(list);
            llData.setVisibility(View.VISIBLE);

            List<Customs2FirmTrendsBean> trendList = new ArrayList<>();
            for (int x = 0; x < trendsList.size(); x++) {
                trendList.add(trendsList.get(x));
            }

            // A copy is reversed so that trendsList keeps its own order for buildChartData.
            Collections.reverse(trendList);
            TrendAdapter adapter1 = new TrendAdapter(getContext(), trendList);
            adapter1.selectedIndex = -1;
            childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            childRecyclerView.setAdapter(adapter1);
            childRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    childRecyclerView.allowIntercept = true;
                    scrollDirection = 0;
                    // State 0 is RecyclerView's idle state. When the inner list stops at its
                    // bottom edge, scrollDirection becomes 1; at its top edge it becomes -1. In
                    // both cases the parent may take over the gesture, while resting anywhere else
                    // leaves 0 and interception allowed.
                    if (newState == 0) {
                        // at the bottom or top edge, hand scrolling back to the parent list
                        if (!childRecyclerView.canScrollVertically(1)) {
                            childRecyclerView.allowIntercept = false;
                            scrollDirection = 1;
                        } else if (!childRecyclerView.canScrollVertically(-1)) {
                            childRecyclerView.allowIntercept = false;
                            scrollDirection = -1;
                        }
                    }
                }
            });
            int maxSize = 3;
            // The height shows at most three rows of 49dp: five trends give 3 × 49dp, and two
            // trends give 2 × 49dp.
            int size = trendList.size() > maxSize ? maxSize : trendList.size();
            int rvH = ViewUtils.dpToPx(49.0F) * size;

            toast("rvH:" + rvH);

            ViewUtils.setSize(childRecyclerView, -1, rvH);
        } else {
            llData.setVisibility(View.GONE);
        }
    }

    /**
     * 构建图表数据
     * @param rvTabs 切换Tab
     * */
    public final void buildChartData(BarTradeMarketView barChart,RecyclerView rvTabs) {
        // With null or empty trends, chartTabs stays empty and bindChartView hides the data area,
        // but the tab strip still gets a fresh, empty adapter.
        List<Customs2FirmTrendsBean> trendList = trendsList;
        if(chartTabs==null){
            return;
        }

        chartTabs.clear();

        if (trendList != null && !trendList.isEmpty()) {
            String[] tabLabels = {ResUtils.getStringById(R.string.num_tab_deal), "交易数量", "交易重量"};
            List<String> dataMonth = new ArrayList<>();
            List<List<Double>> dataMonthList = new ArrayList<>();
            ArrayList<Double> yuTrade = new ArrayList<>();
            ArrayList<Double> countTrade = new ArrayList<>();
            ArrayList<Double> weightTrade = new ArrayList<>();

            // One pass splits each month into three parallel series (trade count, quantity and
            // weight, parsed as doubles) plus a month label shared by all three.
            for (int i = 0; i < trendList.size(); i++) {
                Customs2FirmTrendsBean trendsBean = trendList.get(i);
                double ytr = CommonUtils.toDouble(trendsBean.getTradeCount());
                double ctr = CommonUtils.toDouble(trendsBean.getQuantity());
                double wtr = CommonUtils.toDouble(trendsBean.getWeight());

                yuTrade.add(ytr);
                countTrade.add(ctr);
                weightTrade.add(wtr);

                dataMonth.add(trendsBean.getMonthText());
            }
            dataMonthList.add(yuTrade);
            dataMonthList.add(countTrade);
            dataMonthList.add(weightTrade);

            // Series i pairs with tabLabels[i], so the label order must match the order in which
            // the series are added to dataMonthList.
            for (int i = 0; i < tabLabels.length; i++) {
                MyTypeBean typeBean = new MyTypeBean(tabLabels[i]);
                List<BarItem> bList = new ArrayList<>();
                double totalData = 0.0;
                List<Double> list = dataMonthList.get(i);
                for (int index = 0; index < list.size(); index++) {
                    double num = list.get(index);
                    totalData+=num;

                    BarItem barItem = new BarItem(num, CommonUtils.getColor2(R.color.my_theme_color_customs));
                    barItem.setLabel(dataMonth.get(index));
                    bList.add(barItem);
                }
                typeBean.setSelect(i==selectedTab);
                // The series total is stored as time after a cast that drops the fraction: 12.7
                // and 3.6 sum to 16.3, which is stored as 16.
                typeBean.setTime((long) totalData);
                typeBean.setObject(bList);
                chartTabs.add(typeBean);
            }

            // One visible bar per month.
            barChart.visibleBars = dataMonth.size();
        }

        TradeTabAdapter tabsAdapter = new TradeTabAdapter(getContext(), chartTabs, this::onTabSelected);
        rvTabs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTabs.setAdapter(tabsAdapter);
    }

    public Dialog timeDialog;
    public void showTimePicker(){
        // The dialog and its callback are built once; later calls only reshow the dialog when it
        // is hidden.
        if(timeDialog==null){
            Callbacks.IndexCallback callback=index -> {
                // A picked year replaces the range used by both requests. The counter is set to
                // two, as in loadData, before the trends reload.
                lastLoadTime=yearOptions.get(index).getStartTime();
                createTime=yearOptions.get(index).getEndTime();
                showDialogWithCount(2);
                reloadTrends(this);
            };
            timeDialog=DialogHelper.createPopupRecyclerSimple(getContext(),"时间选择",yearOptions,true,callback);
        }else {
            if(!timeDialog.isShowing()){
                timeDialog.show();
            }
        }
    }

    public static void reloadTrends(FirmTradeFragment fragment) {
        fragment.loadTrends();
    }

    public int scrollDirection;
    public final void loadTrends() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.customsV3CompanyTradeTrends);
        bean.put("dateStart", lastLoadTime);
        bean.put("dateEnd", createTime);
        bean.put("companyId", companyId);
        bean.put("companyType", companyType);
        bean.putOnNull("product", productName);
        bean.putOnNull("hscode", hsCode);
        boolean isSelfSell = companyType == 1;
        bean.putOnNull(isSelfSell ? "buyerCountryId" : "sellerCountryId", countryId);
        bean.putOnNull("port", portName);
        bean.putOnNull(isSelfSell ? "sellerId" : "buyerId", companyId);
        bean.putOnNull(isSelfSell ? "buyerId" : "sellerId", partnerCompanyId);
        bean.isLogJson=false;
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<Customs2FirmTrendsBean>>() {}.getType());
        bean.setType(2);
        bean.listKey="counts";

        // A fresh chart starts on the first tab.
        selectedTab=0;

        HttpUtils.request(getContext(),
                bean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean returnBean) {
                        // Releases the trends share of the dialog counter whether or not the
                        // request succeeded.
                        decrementDialog();
                        if(returnBean.isDataOk()){
                            trendsList=returnBean.getList(Customs2FirmTrendsBean.class);
                            toast("trendsBeanList:"+trendsList.size());
                            notifyAdapter();
                        }else {
                            ToastUtils.showHttpError(returnBean);
                        }
                        // Called after every trends response, successful or not, so the list side
                        // follows each trends load.
                        refresh();
                    }
                }));
    }
    
    public class TradeAdapter extends BaseDetailAdapter {

        public TradeAdapter(Context context, List<MyTypeBean> dataList) {
            super(context, dataList, itemLayouts);
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean itemData, int type, int position) {
            // Head rows draw the chart and item rows draw a trade record, using the layouts in
            // itemLayouts.
            if (type == TYPE_ITEM) {
                convertItem(holder, itemData, position);
            } else if(type == TYPE_HEAD){
                bindChartItem(holder,itemData, position);
            }
        }

    }

}
