/*
 * Shows one of three customs analyses for a search, picked by the type passed in from the caller:
 * 1 draws trend curves, 2 breaks rows down by origin and destination country, and 3 lists
 * suppliers and buyers. initView reads the caller's bean and builds only the section for that
 * type, and loadData then sends the matching POST request. Every request reuses the one
 * requestBean, writing prodDesc, paging and, where needed, roleType into it just before sending.
 * Each response is cut to its first six rows. For types 2 and 3 the second role is fetched only on
 * the first change of the section's checkbox, guarded by stateLoaded.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs1;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.data.CircularCustomsAnalyseView;
import com.ralrevex.view.data.CurvesView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsAnalyseStateBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsTrendBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.CustomsAnalyseAdapter;
import unnamed.DialogHelper;
import unnamed.FilterTypeAdapter;
import unnamed.RegionAdapter;
import unnamed.SelectOptionUtils;
import unnamed.ToastUtils;

@Deprecated
public class CustomsAnalyseDetailsActivity extends BaseActivity {

    /**
     * Filter bean handed over by the caller; it is changed in place before each request, so the
     * last request's roleType stays in it.
     */
    public PutCustomsBean requestBean;
    public String searchKey;
    /**
     * 1 = trend, 2 = country, 3 = trader; any other value builds no section, loads nothing and
     * keeps the commodity-analyse title.
     */
    public int type;
    /**
     * Flips to true on the first checkbox change. Only one of initStateView and initTraderView
     * runs per screen, so the two listeners never share it.
     */
    public boolean stateLoaded;

    //趋势分析
    public TextView tvTrend;
    public CurvesView trendCurves;
    /**
     * 2000 rows are asked for, but each handler keeps only the first six.
     */
    public int pageNo = 1, pageSize = 2000;
    public List<CustomsTrendBean> trendList = new ArrayList<>();
    /**
     * Three chips in buyer, supplier, deal order; the curve listener writes into them by index 0,
     * 1, 2.
     */
    public List<MyTypeBean> tabTypes = new ArrayList<>();
    public FilterTypeAdapter tabAdapter;
    public RecyclerView trendRecycler;

    //国家分析
    public CheckBox cbState;
    public View stateView1, stateView2;
    public CircularCustomsAnalyseView circularAnalyse1, circularAnalyse2;
    public CustomsAnalyseAdapter stateAdapter1, stateAdapter2;
    public RecyclerView stateRecycler1, stateRecycler2;
    public List<CustomsAnalyseStateBean> stateList1 = new ArrayList<>(), stateList2 = new ArrayList<>();
    public View noDataView;

    //商人分析
    public CheckBox cbTrader;
    public RecyclerView traderRecycler1, traderRecycler2;
    public View noDataTraderView;
    public RegionAdapter traderAdapter1, traderAdapter2;
    public List<MyTypeBean> traderList1 = new ArrayList<>(), traderList2 = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_analyse_details;
    }

    @Override
    public void initView() {
        // Assumes the extra is a LastActivityBean that wraps a PutCustomsBean; any other type
        // fails the cast here.
        LastActivityBean lastActivityBean = (LastActivityBean) getBeanExtra();
        requestBean = (PutCustomsBean) lastActivityBean.getBean();
        type = lastActivityBean.getType();
        searchKey = lastActivityBean.getS();

        String title = getStringRes(R.string.commodity_analyse);

        if (type == 1) {
            initTrendView();
        } else if (type == 2) {
            title = getStringRes(R.string.country_origin_country_destination_analyse);
            initStateView();
        } else if (type == 3) {
            title = getStringRes(R.string.supplier_buyer_analyse);
            initTraderView();
        }

        setTitleAndRefresh(title);
    }

    @Override
    public void loadData() {
        if (type == 1) {
            loadTrendData();
        } else if (type == 2) {
            loadStateData(1);
        } else if (type == 3) {
            loadTraderData(2);
        }
    }

    /**
     * 趋势分析
     **/
    private void initTrendView() {
        findViewById(R.id.ll_trend).setVisibility(View.VISIBLE);
        tvTrend = findViewById(R.id.tv_trend);
        tvTrend.setOnClickListener(v -> showCommodityDialog());

        trendCurves = findViewById(R.id.curves);
        tabTypes.add(new MyTypeBean(R.color.my_theme_color_blue, "", getStringRes(R.string.num_tab_buyer)).setSelect(true).setImgId(0));
        tabTypes.add(new MyTypeBean(R.color.my_theme_color_customs, "", getStringRes(R.string.num_tab_supplier)).setSelect(true).setImgId(1));
        tabTypes.add(new MyTypeBean(R.color.my_theme_color_map, "", getStringRes(R.string.num_tab_deal)).setSelect(true).setImgId(2));
        tabAdapter = new FilterTypeAdapter(getContext(), tabTypes);
        trendRecycler = findViewById(R.id.rv_trend);
        trendRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        trendRecycler.setAdapter(tabAdapter);

        // Tapping point index on the curves copies that period's buyer count, supplier count and
        // deal count into the three chips. It relies on index being within trendList, which
        // setData is given below.
        trendCurves.selectionListener = index -> {
            CustomsTrendBean trendBean = trendList.get(index);
            tabTypes.get(0).setText(trendBean.getNumBuyer());
            tabTypes.get(1).setText(trendBean.getNumSupplier());
            tabTypes.get(2).setText(trendBean.getCount());
            tabAdapter.refresh();
        };
    }

    private void loadTrendData() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.customsTrend);
        httpGetBean.isLogJson = false;
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        requestBean.prodDesc = searchKey;
        requestBean.pageNo = pageNo;
        requestBean.pageSize = pageSize;
        httpGetBean.setFormBodyArr(requestBean);
        httpGetBean.setTypeBean(new TypeToken<List<CustomsTrendBean>>() {
        }.getType());
        httpGetBean.setType(2);
        // trendList is cleared before the result is checked, so a failed or empty response hands
        // the curves an empty list.
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(returnBean -> {
            trendList.clear();
            List<CustomsTrendBean> cbList = returnBean.isDataOk() ? returnBean.getList(CustomsTrendBean.class) : null;
            if (cbList != null) {
                // Stops at six; for example a 10-row response keeps rows 0 to 5.
                for (int a = 0; a < cbList.size() && a < 6; a++) {
                    trendList.add(cbList.get(a));
                }
            }

            // Resets the caption to the combined buyer/supplier/deal label on each load, matching
            // the default all-selected state.
            tvTrend.setText(R.string.buyer_supplier_deal_num);
            trendCurves.setData(trendList);
        }));
    }

    /**
     * Built once and reused, so the choices in commodityTabs persist between openings.
     */
    public Dialog commodityDialog;
    public List<MyTypeBean> commodityTabs;

    private void showCommodityDialog() {
        if (commodityDialog == null) {
            commodityTabs = new ArrayList<>();
            // Entry 0 is "all" and starts selected; entries 1 to 3 map to curve series 0 to 2 and
            // carry the short caption text as text2.
            commodityTabs.add(new MyTypeBean(-1, getStringRes(R.string.num_tab_all)).setSelect(true));
            commodityTabs.add(new MyTypeBean(0, getStringRes(R.string.num_tab_buyer), getStringRes(R.string.buyer)));
            commodityTabs.add(new MyTypeBean(1, getStringRes(R.string.num_tab_supplier), getStringRes(R.string.supplier)));
            commodityTabs.add(new MyTypeBean(2, getStringRes(R.string.num_tab_deal), getStringRes(R.string.num_tab_deal)));
            commodityDialog = DialogHelper.createListDialog(getBaseActivity(), getStringRes(R.string.commodity_analyse),
                    commodityTabs, this::commodityCallback);
        }
        commodityDialog.show();
    }

    /**
     * The tapped index is not used; the result is read from the select flags in commodityTabs.
     * Example: "all" off with buyer and deal on gives selects {true, false, true}, hides series 1
     * and sets the caption to the buyer and deal texts joined by "/".
     */
    private void commodityCallback(int index) {
        List<BarItem> items = trendCurves.getColorList();
        boolean[] selects = new boolean[3];
        // When "all" is selected, every series is shown and the other entries' flags are ignored.
        if (commodityTabs.get(0).isSelect()) {
            for (int a = 0; a < selects.length; a++) {
                selects[a] = true;
            }
            for (int a = 0; a < items.size(); a++) {
                items.get(a).visible = true;
            }
        } else {
            // Needs getColorList to hold at least three items, one per series in chip order.
            for (int a = 1; a < commodityTabs.size(); a++) {
                selects[a - 1] = commodityTabs.get(a).isSelect();
                items.get(a - 1).visible = commodityTabs.get(a).isSelect();
            }
        }

        StringBuilder sbText = new StringBuilder();
        for (int a = 0; a < selects.length; a++) {
            if (selects[a]) {
                String s = commodityTabs.get(a + 1).getText2();
                sbText.append(s).append("/");
            }
        }
        String text = sbText.toString();
        // Drops the trailing "/". When nothing is selected the text is empty and is set as is.
        if (text.length() > 1) {
            text = text.substring(0, text.length() - 1);
        }
        tvTrend.setText(text);
        // Redraws so the changed visible flags take effect.
        trendCurves.invalidate();
    }

    /**
     * 国家分析
     ***/
    private void initStateView() {
        findViewById(R.id.ll_state).setVisibility(View.VISIBLE);
        cbState = findViewById(R.id.cb_state);
        trendRecycler = findViewById(R.id.rv_trend);
        trendRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        trendRecycler.setAdapter(tabAdapter);

        noDataView = findViewById(R.id.img_no_data_analyse);
        circularAnalyse1 = findViewById(R.id.circular_analyse1);
        circularAnalyse2 = findViewById(R.id.circular_analyse2);
        stateAdapter1 = new CustomsAnalyseAdapter(getContext(), stateList1);
        stateAdapter2 = new CustomsAnalyseAdapter(getContext(), stateList2);

        stateView1 = findViewById(R.id.ll_state1);
        stateView2 = findViewById(R.id.ll_state2);
        stateRecycler1 = findViewById(R.id.rv_state_analyse1);
        stateRecycler2 = findViewById(R.id.rv_state_analyse2);
        stateRecycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        stateRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        stateRecycler1.setAdapter(stateAdapter1);
        stateRecycler2.setAdapter(stateAdapter2);

        // Checked shows the role-2 panel, unchecked the role-1 panel. The first change fetches
        // role 2 (role 1 came from loadData). Later changes only show the no-data image for
        // whichever cached list is empty.
        cbState.setOnCheckedChangeListener((buttonView, isChecked) -> {
            stateView1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            stateView2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (!stateLoaded) {
                stateLoaded = true;
                loadStateData(2);
            } else {
                if (isChecked) {
                    noDataView.setVisibility(stateList2.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    noDataView.setVisibility(stateList1.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * roleType 1 fills stateList1 and the first ring chart; any other value fills the second pair.
     * The shared noDataView reflects the list just loaded.
     */
    private void loadStateData(int roleType) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.customsCountryReport);
        httpGetBean.isLogJson = false;
        // Unlike the trend request, no progress dialog is shown, so a later checkbox load happens
        // quietly.
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        requestBean.prodDesc = searchKey;
        requestBean.pageNo = pageNo;
        requestBean.pageSize = pageSize;
        requestBean.roleType = roleType;
        httpGetBean.setFormBodyArr(requestBean);
        httpGetBean.setTypeBean(new TypeToken<List<CustomsAnalyseStateBean>>() {
        }.getType());
        httpGetBean.setType(2);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(returnBean -> {
            List<CustomsAnalyseStateBean> flList = returnBean.isDataOk() ? returnBean.getList(CustomsAnalyseStateBean.class) : null;
            List<CustomsAnalyseStateBean> cbList = new ArrayList<>();
            CustomsAnalyseStateBean maxBean = null;
            if (flList != null) {
                // Keeps at most six rows for the list and the ring chart.
                for (int a = 0; a < flList.size() && a < 6; a++) {
                    cbList.add(flList.get(a));
                }
                // more than six entries: the summary for the whole set comes under "all"
                if (flList.size() > 6) {
                    try {
                        JSONObject dataObject = new JSONObject(returnBean.getData());
                        if (dataObject.has("all")) {
                            String allJson = dataObject.getString("all");
                            maxBean = new Gson().fromJson(allJson, CustomsAnalyseStateBean.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (roleType == 1) {
                stateList1.clear();
                stateList1.addAll(cbList);
                if (stateAdapter1 != null) {
                    stateAdapter1.refresh();
                }
                // The ring chart is updated only when a summary was parsed; otherwise the no-data
                // image is shown whatever the list holds.
                if (maxBean != null) {
                    circularAnalyse1.setCustomsData(maxBean, stateList1);
                    noDataView.setVisibility(stateList1.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                stateList2.clear();
                stateList2.addAll(cbList);
                if (stateAdapter2 != null) {
                    stateAdapter2.refresh();
                }
                if (maxBean != null) {
                    circularAnalyse2.setCustomsData(maxBean, stateList2);
                    noDataView.setVisibility(stateList2.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
            onRequestDone();
        }));
    }

    /**
     * 商人分析
     ***/
    private void initTraderView() {
        findViewById(R.id.ll_trader).setVisibility(View.VISIBLE);

        traderAdapter1 = new RegionAdapter(getContext(), traderList1);
        traderAdapter2 = new RegionAdapter(getContext(), traderList2);

        noDataTraderView = findViewById(R.id.img_no_data_trader);

        traderRecycler1 = findViewById(R.id.rv_trader1);
        traderRecycler2 = findViewById(R.id.rv_trader2);
        traderRecycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        traderRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        traderRecycler1.setAdapter(traderAdapter1);
        traderRecycler2.setAdapter(traderAdapter2);

        cbTrader = findViewById(R.id.cb_trader);
        // Checked shows traderRecycler1 (role 1), unchecked shows traderRecycler2 (role 2). The
        // first change fetches role 1 (role 2 came from loadData). Later changes show a toast when
        // the list being checked is empty.
        cbTrader.setOnCheckedChangeListener((buttonView, isChecked) -> {
            traderRecycler2.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            traderRecycler1.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (!stateLoaded) {
                stateLoaded = true;
                loadTraderData(1);
            } else {
                if (isChecked) {
                    if (traderList2.size() == 0) {
                        ToastUtils.showResId(R.string.no_buyer);
                    }
                } else {
                    if (traderList1.size() == 0) {
                        ToastUtils.showResId(R.string.no_supplier);
                    }
                }
            }
        });
    }

    /**
     * Uses the same six-row cut as the country report. The rows are turned into MyTypeBean options
     * for RegionAdapter, and roleType 1 goes to list 1 and any other value to list 2.
     */
    private void loadTraderData(int roleType) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.customsTraderReport);
        httpGetBean.isLogJson = false;
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        requestBean.prodDesc = searchKey;
        requestBean.pageNo = pageNo;
        requestBean.pageSize = pageSize;
        requestBean.roleType = roleType;
        httpGetBean.setFormBodyArr(requestBean);
        httpGetBean.setTypeBean(new TypeToken<List<CustomsAnalyseStateBean>>() {
        }.getType());
        httpGetBean.setType(2);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(returnBean -> {
            List<CustomsAnalyseStateBean> flList = returnBean.isDataOk() ? returnBean.getList(CustomsAnalyseStateBean.class) : null;
            List<CustomsAnalyseStateBean> cbList = new ArrayList<>();
            if (flList != null) {
                for (int a = 0; a < flList.size() && a < 6; a++) {
                    cbList.add(flList.get(a));
                }
            }

            if (roleType == 1) {
                traderList1.clear();
                // The list is replaced in place, not reassigned, because the adapter was built on
                // this same list object.
                traderList1.addAll(SelectOptionUtils.toAnalyseStateOptions(cbList));
                if (traderAdapter1 != null) {
                    traderAdapter1.reset();
                    traderAdapter1.refresh();
                }
            } else {
                traderList2.clear();
                traderList2.addAll(SelectOptionUtils.toAnalyseStateOptions(cbList));
                if (traderAdapter2 != null) {
                    traderAdapter2.reset();
                    traderAdapter2.refresh();
                }
            }
            onRequestDone();
        }));
    }

}
