/*
 * Shows three analysis panels for a customs search: a trend curve, two per-country breakdowns and
 * two trader lists. initView only wires the panel headers, and their clicks open the details
 * activity with the current filter and search key. initTrendView must run before initState,
 * because initState attaches the trend adapter. loadTrend and loadStateAnalyse fill the shared
 * lists that those adapters and views read. Their callbacks use views found by the init methods.
 * showTypeFilter chooses which trend curves are drawn and rewrites the trend title to match.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.CircularCustomsAnalyseView;
import com.ralrevex.view.data.CurvesView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchConditionBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsAnalyseStateBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsTrendBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.home.search.SearchCustomsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsAnalyseDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.telsato.tools.Callbacks;

/**
 * Shows three analysis panels: a trend curve, per-country breakdowns and trader lists. Clicking a
 * panel header opens CustomsAnalyseDetailsActivity with type 1, 2 or 3.
 */
public class CustomsTraderFragment extends BaseSearchListFragment {

    /**
     * Points handed to curvesView, at most six. The curve's selection index is an index into this
     * list.
     */
    public List<CustomsTrendBean> trendData = new ArrayList<>();
    public FilterTypeAdapter trendAdapter;
    public RecyclerView trendList;
    public CurvesView curvesView;
    public View stateFirstPanel;
    public View stateSecondPanel;
    public View noDataAnalyseView;
    public CircularCustomsAnalyseView circularAnalyse1;
    public CircularCustomsAnalyseView circularAnalyse2;
    public CheckBox stateCheckBox;
    public RecyclerView stateAnalyseList1;
    public CustomsAnalyseAdapter stateAdapter1;
    public RecyclerView stateAnalyseList2;
    public CustomsAnalyseAdapter stateAdapter2;
    public CheckBox traderCheckBox;
    public View noDataTraderView;
    public RecyclerView traderList1;
    public RegionAdapter traderAdapter1;
    public RecyclerView traderList2;
    public RegionAdapter traderAdapter2;
    public TextView trendTitleText;
    /**
     * Three legend entries in the order buyer, supplier, deal. Their text is rewritten when a
     * curve point is picked.
     */
    public List<MyTypeBean> trendTypes = new ArrayList<>();
    public Dialog typeDialog;
    /**
     * Created on the first showTypeFilter call. Index 0 is the "all" option and 1..3 are the
     * curves.
     */
    public List<MyTypeBean> typeOptions;
    /**
     * Type 1 country data. stateData2 holds every other type. Both lists are shared with their
     * adapters and cleared in place.
     */
    public List<CustomsAnalyseStateBean> stateData1 = new ArrayList<>();
    public List<CustomsAnalyseStateBean> stateData2 = new ArrayList<>();
    /**
     * Shown by traderList1, while traderData2 is shown by traderList2. Both lists are shared with
     * RegionAdapter.
     */
    public List<MyTypeBean> traderData1 = new ArrayList<>();
    public List<MyTypeBean> traderData2 = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customs_analyse;
    }

    @Override
    public int getItemLayoutId() {
        // No row layout, because each panel uses its own adapter.
        return 0;
    }

    /**
     * Left empty. reload() and applySearchCondition() both route here, so neither sends a request
     * from this class.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void reload() {
        refresh();
    }

    @Override
    public void initView() {
        // Only the three headers are wired, and their clicks are handled in onClick below.
        findView(R.id.ll_trend).setOnClickListener(this);
        findView(R.id.ll_state).setOnClickListener(this);
        findView(R.id.ll_trader).setOnClickListener(this);
    }

    /**
     * Never returns null. It falls back to a blank PutCustomsBean when the host is not
     * SearchCustomsActivity or its builder returns null.
     */
    public PutCustomsBean buildFilterBean(){
        PutCustomsBean bean=null;
        if (getActivity() instanceof SearchCustomsActivity){
            bean=((SearchCustomsActivity)getActivity()).buildSearchBean();
        }
        if (bean==null){
            bean=new PutCustomsBean();
        }
        return bean;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. Ids other than the three headers fall through unmatched.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_trend:{
                openDetail(1);
                break;
            }
            case R.id.ll_state:{
                openDetail(2);
                break;
            }
            case R.id.ll_trader:{
                openDetail(3);
                break;
            }
        }
    }

    @Override
    public void applySearchCondition(SearchConditionBean condition) {
        super.applySearchCondition(condition);
        refresh();
    }

    /**
     * The type values match onClick: 1 is trend, 2 is state, 3 is trader. The current filter and
     * searchKey travel with it.
     */
    public void openDetail(int type){
        // The details page receives the type, a filter bean built fresh now, and the search key as
        // s.
        LastActivityBean bean=new LastActivityBean();
        bean.setType(type);
        bean.setBean(buildFilterBean());
        bean.setS(searchKey);
        ActivityNavigator.startActivityWithBean(getContext(), CustomsAnalyseDetailsActivity.class,bean);
    }

    /**
     * The order of trendTypes matters. Index 0 is buyer, 1 is supplier and 2 is deal, and the
     * selection listener writes counts back by those indexes.
     */
    public final void initTrendView(){
        trendTitleText=(TextView) findView(R.id.tv_trend);
        // The trend title opens the curve filter dialog through the static helper.
        trendTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTypeFilter(CustomsTraderFragment.this);
            }
        });
        curvesView=(CurvesView) findView(R.id.curves);
        // Each entry has a colour, an empty count text, a label and an image id equal to its
        // index. All start selected.
        trendTypes.add(new MyTypeBean(R.color.my_theme_color_blue,"",ResUtils.getStringById(R.string.num_tab_buyer)).setSelect(true).setImgId(0));
        trendTypes.add(new MyTypeBean(R.color.my_theme_color_customs,"",ResUtils.getStringById(R.string.num_tab_supplier)).setSelect(true).setImgId(1));
        trendTypes.add(new MyTypeBean(R.color.my_theme_color_map,"",ResUtils.getStringById(R.string.num_tab_deal)).setSelect(true).setImgId(2));
        trendAdapter=new FilterTypeAdapter(getContext(), trendTypes);
        curvesView.selectionListener = new IndexCallback() {
            @Override
            public void accept(int pos) {
                // pos indexes trendData, the same list handed to curvesView.setData, so curve
                // points and beans line up.
                CustomsTrendBean bean=trendData.get(pos);
                // For example, tapping the third point writes that point's buyer, supplier and
                // deal counts into the legend.
                trendTypes.get(0).setText(bean.getNumBuyer());
                trendTypes.get(1).setText(bean.getNumSupplier());
                trendTypes.get(2).setText(bean.getCount());
                trendAdapter.refresh();
            }
        };
    }

    /**
     * Also attaches trendAdapter to the trend list. trendAdapter is created in initTrendView, so
     * that must run first or the list gets a null adapter.
     */
    private void initState(){
        stateCheckBox=(CheckBox) findView(R.id.cb_state);
        trendList=(RecyclerView) findView(R.id.rv_trend);
        // The legend scrolls horizontally.
        trendList.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        trendList.setAdapter(trendAdapter);

        noDataAnalyseView=findView(R.id.img_no_data_analyse);
        circularAnalyse1=(CircularCustomsAnalyseView) findView(R.id.circular_analyse1);
        circularAnalyse2=(CircularCustomsAnalyseView) findView(R.id.circular_analyse2);
        // The adapters hold the same lists that loadStateAnalyse clears and refills, so refresh
        // shows the new data.
        stateAdapter1=new CustomsAnalyseAdapter(getContext(),stateData1);
        stateAdapter2=new CustomsAnalyseAdapter(getContext(),stateData2);
        stateFirstPanel=findView(R.id.ll_state1);
        stateSecondPanel=findView(R.id.ll_state2);

        stateAnalyseList1=(RecyclerView) findView(R.id.rv_state_analyse1);
        stateAnalyseList2=(RecyclerView) findView(R.id.rv_state_analyse2);

        stateAnalyseList1.setLayoutManager(new LinearLayoutManager(getContext()));
        stateAnalyseList2.setLayoutManager(new LinearLayoutManager(getContext()));

        stateAnalyseList1.setAdapter(stateAdapter1);
        stateAnalyseList2.setAdapter(stateAdapter2);
        stateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the second panel. The no-data image then follows whichever list is
                // visible, and INVISIBLE keeps its layout space.
                stateFirstPanel.setVisibility(isChecked?View.GONE:View.VISIBLE);
                stateSecondPanel.setVisibility(isChecked?View.VISIBLE:View.GONE);
                if (isChecked){
                    noDataAnalyseView.setVisibility(stateData2.size()==0?View.VISIBLE:View.INVISIBLE);
                }else{
                    noDataAnalyseView.setVisibility(stateData1.size()==0?View.VISIBLE:View.INVISIBLE);
                }
            }
        });
    }

    public final void initTraderView(){
        // The same list sharing applies here: the adapters read traderData1 and traderData2
        // directly.
        traderAdapter1=new RegionAdapter(getContext(),traderData1);
        traderAdapter2=new RegionAdapter(getContext(),traderData2);
        noDataTraderView=findView(R.id.img_no_data_trader);
        traderList1=(RecyclerView) findView(R.id.rv_trader1);
        traderList2=(RecyclerView) findView(R.id.rv_trader2);
        traderList1.setLayoutManager(new LinearLayoutManager(getContext()));
        traderList2.setLayoutManager(new LinearLayoutManager(getContext()));
        traderList1.setAdapter(traderAdapter1);
        traderList2.setAdapter(traderAdapter2);
        traderCheckBox=(CheckBox) findView(R.id.cb_trader);
        traderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows traderList1 and hides traderList2. Empty data only triggers a
                // toast on toggle; no placeholder image is shown.
                traderList2.setVisibility(isChecked?View.GONE:View.VISIBLE);
                traderList1.setVisibility(isChecked?View.VISIBLE:View.GONE);
                if (isChecked){
                    if (traderData2.size()==0){
                        ToastUtils.showResId(R.string.no_buyer);
                    }
                }else{
                    if (traderData1.size()==0){
                        ToastUtils.showResId(R.string.no_supplier);
                    }
                }
            }
        });
    }

    /**
     * POSTs with a blocking dialog. It reuses the shared filter but overrides prodDesc with
     * searchKey and the paging fields with the named constants.
     */
    public final void loadTrend(){
        HttpGetBean bean=new HttpGetBean(ApiUrls.customsTrend);
        bean.isLogJson=false;
        // A blocking dialog is shown, but the response message is not.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        PutCustomsBean putBean=buildFilterBean();
        putBean.prodDesc=searchKey;
        putBean.pageNo=AccountUtils.ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_51;
        putBean.pageSize=AccountUtils.ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_52;
        bean.setFormBodyArr(putBean);
        // The response is parsed as a list of CustomsTrendBean.
        bean.setTypeBean(new TypeToken<List<CustomsTrendBean>>(){}.getType());
        bean.setType(2);
        HttpUtils.request(getContext(),
                bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean1) {
                // Cleared before parsing, so a failed or non-list response leaves the curve empty
                // instead of stale.
                trendData.clear();
                // This stays null when the response is not OK, so trendData ends up empty.
                List<CustomsTrendBean> list=null;
                if (bean1.isDataOk()){
                    list=bean1.getList(CustomsTrendBean.class);
                }
                if (list!=null){
                    // Only the first six points are shown
                    for (int i=0;i<6;i++){
                        // For example, 10 returned points keep the first 6, and 4 points keep all
                        // 4.
                        if (i<list.size()){
                            trendData.add(list.get(i));
                        }else{
                            break;
                        }
                    }
                }
                // Resets the title to the combined label whatever curve filter was last chosen in
                // showTypeFilter.
                trendTitleText.setText(R.string.buyer_supplier_deal_num);
                curvesView.setData(trendData);
            }
        }));
    }

    /**
     * roleType is sent as type. Type 1 fills stateData1, circularAnalyse1 and the no-data image;
     * any other value fills the second set.
     */
    public final void loadStateAnalyse(int type){
        HttpGetBean bean=new HttpGetBean(ApiUrls.customsCountryReport);
        bean.isLogJson=false;
        // No dialog is shown here, unlike loadTrend.
        bean.setShowDialog(false).setShowMsg(false).setPost();
        PutCustomsBean putBean=buildFilterBean();
        putBean.prodDesc=searchKey;
        putBean.pageNo=AccountUtils.ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_51;
        putBean.pageSize=AccountUtils.ALLOW_CUSTOMS_SEARCH_WHERE_BUYER_PORT_52;
        // The requested side is sent as roleType.
        putBean.roleType=type;
        bean.setFormBodyArr(putBean);
        bean.setTypeBean(new TypeToken<List<CustomsAnalyseStateBean>>(){}.getType());
        bean.setType(2);
        HttpUtils.request(getContext(),
                bean.setOnFinish(new HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean1) {
                        List<CustomsAnalyseStateBean> list=null;
                        if (bean1.isDataOk()){
                            list=bean1.getList(CustomsAnalyseStateBean.class);
                        }
                        // The six listed countries at most. otherBean is filled only from the
                        // "all" entry.
                        List<CustomsAnalyseStateBean> countryList=new ArrayList<>();
                        CustomsAnalyseStateBean otherBean=null;
                        if (list!=null){
                            // As in loadTrend, only the first six are kept. For example, 4
                            // countries keep all 4.
                            for (int i=0;i<6;i++){
                                if (i<list.size()){
                                    countryList.add(list.get(i));
                                }else{
                                    break;
                                }
                            }
                            // With more than six countries the total comes in the "all" entry
                            if (list.size()>6){
                                try {
                                    // The raw data is parsed again as an object to read "all". For
                                    // example, with 8 countries the first 6 are listed and "all"
                                    // supplies the total. A parse failure is logged and leaves
                                    // otherBean null.
                                    JSONObject object=new JSONObject(bean1.getData());
                                    if (object.has("all")){
                                        Gson gson=new Gson();
                                        otherBean=gson.fromJson(object.getString("all"),CustomsAnalyseStateBean.class);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (type==1){
                            stateData1.clear();
                            stateData1.addAll(countryList);
                            // The adapter may not exist yet if the response arrives before
                            // initState has run.
                            if (stateAdapter1!=null){
                                stateAdapter1.refresh();
                            }
                            // The circular chart receives the total entry, which may be null, and
                            // the listed countries.
                            circularAnalyse1.setCustomsData(otherBean,stateData1);
                            // Only type 1 updates the no-data image here; the second set refreshes
                            // it only when the checkbox toggles.
                            noDataAnalyseView.setVisibility(stateData1.size()==0?View.VISIBLE:View.INVISIBLE);
                        }else{
                            stateData2.clear();
                            stateData2.addAll(countryList);
                            if (stateAdapter2!=null){
                                stateAdapter2.refresh();
                            }
                            circularAnalyse2.setCustomsData(otherBean,stateData2);
                        }
                        // Called on every response, success or failure.
                        decrementDialog();
                    }
                }));
    }

    /**
     * The dialog and typeOptions are built once and reused, so selections persist between shows.
     * Option ids are -1, 0, 1 and 2, and getText2 supplies the title text.
     */
    public final void showTypeFilter(){
        if (typeDialog==null){
            typeOptions = new ArrayList<>();
            // "all" starts selected. Each of the other options has a title label as text2, which
            // the callback joins into the trend title.
            typeOptions.add(new MyTypeBean(-1, ResUtils.getStringById(R.string.num_tab_all)).setSelect(true));
            typeOptions.add(new MyTypeBean(0, ResUtils.getStringById(R.string.num_tab_buyer), ResUtils.getStringById(R.string.buyer)));
            typeOptions.add(new MyTypeBean(1, ResUtils.getStringById(R.string.num_tab_supplier), ResUtils.getStringById(R.string.supplier)));
            typeOptions.add(new MyTypeBean(2, ResUtils.getStringById(R.string.num_tab_deal), ResUtils.getStringById(R.string.num_tab_deal)));
            typeDialog= DialogHelper.createListDialog(getActivity(), ResUtils.getStringById(R.string.commodity_analyse),
                    typeOptions, new IndexCallback() {
                        @Override
                        public void accept(int index) {
                            // Option 0 shows every curve; options 1..3 toggle one curve each
                            List<BarItem> barItems=curvesView.getColorList();
                            // Index i maps to typeOptions[i+1] and barItems[i].
                            // curvesView.getColorList() must hold at least three items in that
                            // order.
                            boolean[] selectOption=new boolean[3];
                            // When "all" is selected, every bar is shown and the title lists all
                            // three labels.
                            if (typeOptions.get(0).isSelect()){
                                for (int i=0;i<selectOption.length;i++){
                                    selectOption[i]=true;
                                }
                                for (int i=0;i<barItems.size();i++){
                                    barItems.get(i).visible=true;
                                }
                            }else{
                                // Otherwise each bar follows its own option. For example,
                                // selecting only buyer hides the supplier and deal bars.
                                for (int i=1;i<typeOptions.size();i++){
                                    selectOption[i-1]=typeOptions.get(i).isSelect();
                                    barItems.get(i-1).visible=typeOptions.get(i).isSelect();
                                }
                            }
                            StringBuilder text=new StringBuilder();
                            // For example, buyer and deal selected build "buyer-label/deal-label/"
                            // before the trim.
                            for (int i=0;i<selectOption.length;i++){
                                if (selectOption[i]){
                                    text.append(typeOptions.get(i+1).getText2());
                                    text.append("/");
                                }
                            }
                            String s=text.toString();
                            // Drops the trailing separator; for example "A/B/" becomes "A/B".
                            if (s.length()>1){
                                s=s.substring(0,s.length()-1);
                            }
                            trendTitleText.setText(s);
                            // Redraws the curve with the new bar visibility.
                            curvesView.invalidate();
                        }
                    });
        }
        typeDialog.show();
    }

    /**
     * Static entry point used by the title's click listener.
     */
    public static void openTypeFilter(CustomsTraderFragment fragment) {
        fragment.showTypeFilter();
    }
}
