/*
 * Shows one customs company's detail page, built from the company bean passed in the launching
 * extra. If that bean's id or name is empty, initView finishes the activity. loadData posts a
 * profile request and, when id and name are both present, paired requests with roleType 1 and 2
 * for partners, records, HS codes, regions and monthly curves. Each callback refills a list field
 * shared with an adapter or chart and refreshes that view, while checkboxes switch each section
 * between its role 1 and role 2 view. A tab grid and a scroll listener keep the selected tab and
 * the title bar's fade in step with the scroll position.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.view.data.BarHscode;
import com.ralrevex.view.data.CurvesView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyAllBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyHscodeBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyPartnerBean;
import com.xs.cross.telsato.bean.home.search.customs.CustomsCompanyRecordBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsCompanyFavorBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsCompanySearchBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.ToastUtils;
import unnamed.BarItem;
import unnamed.RegionAdapter;
import unnamed.TabGridAdapter;
import unnamed.PartnerAdapter;
import unnamed.RecordAdapter;
import unnamed.ViewUtils;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import androidx.core.content.ContextCompat;
import unnamed.TradeDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsCompanyPartnerActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsFirmTradeDetailsActivity;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

/*海关数据-公司详情布局3*/
public class CustomsFirmDetailsActivity3 extends BaseActivity implements View.OnClickListener {
    /**
     * Title height in pixels, taken from 72dp. It caps the title fade in the scroll listener and
     * is the offset between a section's top and the scroll position that reveals it, so tab taps
     * add it and the listener subtracts it.
     */
    public int titleHeight = ViewUtils.dpToPx(72.0F);

    public NestedScrollView scrollView;
    /**
     * The four scroll sections in tab order, so an index from the tab grid and an index into this
     * array mean the same section.
     */
    public View[] tabLayouts;
    public View tabLayout1, tabLayout3, tabLayout2, tabLayout4;
    /**
     * Set by tab taps and by selectTab. The scroll listener consumes it by clearing it and
     * returning before it recomputes the tab. Because selectTab sets it too, a scroll event that
     * reselects a tab makes the next event skip the recompute.
     */
    private boolean tabScrolling;
    public View allTitleLayout;
    public ImageView rightIcon1, rightIcon2;
    public TabGridAdapter tabAdapter;
    public GridView tabGrid;

    public PartnerAdapter partnerAdapter;
    public RecyclerView partnerRecycler;

    public String companyName;
    public String companyId;
    /**
     * Bean taken from the launching extra. It supplies id and name for every request, the country
     * that overrides the profile's, and the non-empty contact fields merged into the profile.
     */
    public CustomsCompanyBean companyBean;
    /**
     * Profile from the detail response, or companyBean when that response has none. It stays null
     * until the detail callback runs, so favor and partner actions check it first.
     */
    public CustomsCompanyBean profileBean;
    public CustomsCompanyAllBean allCompanyBean;
    public TextView allPartnersText;
    public TextView record1Text, record2Text;
    public RecyclerView recordRecycler1, recordRecycler2;
    public RecordAdapter recordAdapter1, recordAdapter2;

    public CheckBox hscodeCheckBox;

    /**
     * Backing lists are handed to their adapters once and then cleared and refilled in place by
     * the request callbacks, so each view only needs a refresh and never a new adapter.
     */
    public List<CustomsCompanyPartnerBean> partners = new ArrayList<>();
    public List<CustomsCompanyRecordBean> records1 = new ArrayList<>();
    public List<CustomsCompanyRecordBean> records2 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> hscodes1 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> hscodes2 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> curveData1 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> curveData2 = new ArrayList<>();
    public BarHscode hscodeBar1, hscodeBar2;
    public CurvesView curveMonthly1, curveMonthly2;
    public CheckBox regionCheckBox;
    public RecyclerView regionRecycler1, regionRecycler2;
    public RegionAdapter regionAdapter1, regionAdapter2;
    public List<MyTypeBean> regions1 = new ArrayList<>();
    public List<MyTypeBean> regions2 = new ArrayList<>();
    public View noDataView;
    public CheckBox monthlyCheckBox;
    /**
     * Count of the last selected point on curve 1 and curve 2. Both are null until a point is
     * selected, and the monthly checkbox restores the one that belongs to the curve it shows.
     */
    public String monthlyCostA, monthlyCostB;
    public TextView costText;
    private boolean initialized = false;

    @Override
    public void loadData() {
        // The profile request runs even if id or name is empty. All the section requests below
        // need both values.
        requestCompanyDetail();
        if (!StringUtils.anyEmpty(companyId, companyName)) {
            // Only role 1 is requested for partners here. The callback asks for role 2 itself when
            // role 1 yields nothing.
            requestPartners(1);
            requestRecords(1);
            requestRecords(2);
            requestHscodes(1);
            requestHscodes(2);
            requestRegions(1);
            requestRegions(2);
            requestMonthlyCurve(1);
            requestMonthlyCurve(2);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_firm_details3;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.customs_data);

        // Any extra that is not a CustomsCompanyBean leaves companyId and companyName null, so the
        // emptiness check below finishes the activity.
        Serializable serializable = getBeanExtra();

        if (serializable instanceof CustomsCompanyBean) {//详情
            companyBean = (CustomsCompanyBean) serializable;
            companyId = companyBean.getId();
            companyName = companyBean.getName();
        }
        // Returning right after finish keeps the rest of setup from binding views and listeners
        // for an activity that is closing.
        if (StringUtils.anyEmpty(companyId, companyName)) {//参数为空
            ToastUtils.showResId(R.string.err_data);
            finish();
            return;
        }

        rightIcon1 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        // Only the second icon takes clicks, for the favor toggle. The first icon only changes
        // image in showFavor and alpha in the scroll listener.
        rightIcon2.setOnClickListener(this);

        // initTab installs the scroll listener, which uses rightIcon1. The icons are therefore
        // looked up before this call.
        initTab();

        //初始化 合作伙伴
        partnerAdapter = new PartnerAdapter(getContext(), partners);
        partnerRecycler = findViewById(R.id.rv_customsCompanyPartner);
        partnerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        partnerRecycler.setAdapter(partnerAdapter);

        //初始化 进出口详情
        initImportExport();

        //初始化-主要产品

        hscodeCheckBox = findViewById(R.id.cb_hscode);
        hscodeBar1 = findViewById(R.id.bar_hscode1);
        hscodeBar2 = findViewById(R.id.bar_hscode2);

        //初始化-每月进出口
        initMonthly();

        //初始化-进出口地区
        initRegion();

        if (partnerAdapter != null) partnerAdapter.refresh();
        partners.clear();

        allPartnersText = findViewById(R.id.tv_all_customsCompanyPartner);

        allPartnersText.setOnClickListener(this);


        // Checked shows bar 2 and hides bar 1, and unchecked does the reverse, so exactly one HS
        // code bar is visible.
        hscodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p1, boolean p2) {
                hscodeBar1.setVisibility(p2 ? View.GONE : View.VISIBLE);
                hscodeBar2.setVisibility(p2 ? View.VISIBLE : View.GONE);
            }

        });

        //初始化-交易情况统计
        findViewById(R.id.ll_trade1).setOnClickListener(this);
        findViewById(R.id.ll_trade2).setOnClickListener(this);
        findViewById(R.id.ll_trade3).setOnClickListener(this);
    }

    /**
     * Sets up two region lists, one per roleType, that share one checkbox. Each adapter wraps its
     * regions list, which requestRegions refills later.
     */
    private void initRegion() {
        noDataView = findViewById(R.id.img_no_data_region);
        regionAdapter1 = new RegionAdapter(getContext(), regions1);
        regionRecycler1 = findViewById(R.id.rv_region1);
        regionRecycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecycler1.setAdapter(regionAdapter1);

        regionAdapter2 = new RegionAdapter(getContext(), regions2);
        regionRecycler2 = findViewById(R.id.rv_region2);
        regionRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecycler2.setAdapter(regionAdapter2);


        regionCheckBox = findViewById(R.id.cb_region);
        // Flipping the checkbox swaps which region list is visible. It also warns when the newly
        // shown list is empty.
        regionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p1, boolean p2) {
                regionRecycler1.setVisibility(p2 ? View.GONE : View.VISIBLE);
                regionRecycler2.setVisibility(p2 ? View.VISIBLE : View.GONE);
                // The size check reads the list as it is at toggle time. If the region response
                // has not arrived yet, the list is still empty and the toast appears anyway.
                if (p2) {
                    //出口
                    if (regions2.size() == 0) {
                        ToastUtils.showResId(R.string.no_exit_data);
                    }
                } else {
                    //进口
                    if (regions1.size() == 0) {
                        ToastUtils.showShort(getStringRes(R.string.no_entrance_data));
                    }

                }
            }

        });
    }

    /**
     * Wires the two record links and builds each record list once. Each adapter wraps its records
     * list, so requestRecords only has to refresh it.
     */
    private void initImportExport() {
        record1Text = findViewById(R.id.tv_goCustomsCompanyRecord1);
        record2Text = findViewById(R.id.tv_goCustomsCompanyRecord2);
        record1Text.setOnClickListener(this);
        record2Text.setOnClickListener(this);

        // The null check keeps a repeated call from replacing an adapter that a callback may
        // already have filled.
        if (recordRecycler1 == null) {
            recordAdapter1 = new RecordAdapter(getContext(), records1);
            recordRecycler1 = findViewById(R.id.rv_record1);
            recordRecycler1.setLayoutManager(new LinearLayoutManager(getContext()));
            recordRecycler1.setAdapter(recordAdapter1);
        }

        if (recordRecycler2 == null) {
            recordAdapter2 = new RecordAdapter(getContext(), records2);
            recordRecycler2 = findViewById(R.id.rv_record2);
            recordRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
            recordRecycler2.setAdapter(recordAdapter2);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The two record links pass profileBean with role 1
        // or 2 and do not check it for null, unlike the partner link below.
        switch (v.getId()) {
            case R.id.tv_goCustomsCompanyRecord1://进口详情
                ActivityNavigator.openFragmentActivityWithBean(getContext(), getStringRes(R.string.tab_customs_import_details), profileBean, 1, TradeDetailsActivity.class);
                break;
            case R.id.tv_goCustomsCompanyRecord2://出口详情
                ActivityNavigator.openFragmentActivityWithBean(getContext(), getStringRes(R.string.tab_customs_exit_details), profileBean, 2, TradeDetailsActivity.class);
                break;
            case R.id.tv_all_customsCompanyPartner://查看更多
                // profileBean is null until the detail response is handled, so a tap before then
                // shows an error toast and opens nothing.
                if (profileBean != null) {
                    ActivityNavigator.openActivityWithString(getContext(), CustomsCompanyPartnerActivity.class, profileBean.getId());
                } else {
                    ToastUtils.showResId(R.string.error);
                }
                break;
            // The three trade rows differ only in the type value 1, 2 or 3 that openTradeDetails
            // sends with companyId.
            case R.id.ll_trade1://该供应商的交易明细
                openTradeDetails(1);
                break;
            case R.id.ll_trade2://该供应商的交易明细
                openTradeDetails(2);
                break;
            case R.id.ll_trade3://该供应商的交易明细
                openTradeDetails(3);
                break;
            case R.id.iv_right_icon2://关注收藏
                toggleFavor();
                break;
        }
    }

    /*获取收藏状态*/
    private void requestFavorStatus() {
        // Posts companyId in an id array with no dialog or message. The response data is a JSON
        // object keyed by that id, for example {"42":1} when companyId is "42", and the value is
        // the favor flag.
        String url = ApiUrls.customsIsfavor;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setFormBodyArr(new PutIdsBean(new String[]{companyId}));
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                if (response.isDataOk()) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.getData());
                        // getInt throws JSONException when the id key is missing. The catch only
                        // prints it, so the profile and the icons keep their earlier state.
                        int newFavor = jsonObj.getInt(companyId);
                        // profileBean is non-null here, because requestCompanyDetail calls this
                        // only after checking it.
                        profileBean.setIsFavor(newFavor);
                        showFavor(newFavor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showMessageOrResId(response.getMsg(), R.string.error);
                }
                // This sits outside the success check, so the loading dialog is dismissed on
                // failure as well.
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Opens the trade-detail screen with a LastActivityBean holding the row's type and the company
     * id.
     */
    public void openTradeDetails(int type) {
        LastActivityBean lastBean = new LastActivityBean();
        lastBean.setType(type);
        lastBean.setId(companyId);
        ActivityNavigator.startActivityWithBean(getContext(), CustomsFirmTradeDetailsActivity.class, lastBean);
    }

    /*关注收藏*/
    private void toggleFavor() {
        // The favor request is built from the profile, so without one there is nothing to send.
        if (profileBean == null) {
            ToastUtils.showResId(R.string.error);
            return;
        }
        int newFavor;
        // Only a stored flag of exactly 1 counts as favored. Any other value is sent as 1, so the
        // toggle always moves toward the opposite state.
        if (profileBean.getIsFavor() == 1) {
            newFavor = 0;
        } else {
            newFavor = 1;
        }

        Gson gson = new Gson();
        // Serializing the profile to JSON and parsing it into the search bean copies each field
        // whose JSON name matches in both classes. Fields without a counterpart are dropped.
        PutCustomsCompanySearchBean bean = gson.fromJson(gson.toJson(profileBean), PutCustomsCompanySearchBean.class);
        // The request bean also carries the address under its own addressDetail field, so the
        // profile's address is copied there.
        bean.setAddressDetail(bean.getAddress());
        PutCustomsCompanyFavorBean favorBean = new PutCustomsCompanyFavorBean();
        favorBean.setFavor(newFavor);
        favorBean.addData(bean);

        String url = ApiUrls.customsFavor;
        HttpGetBean get = new HttpGetBean(url);
        get.setShowDialog(true).setShowMsg(false).setPost();
        get.setFormBodyArr(favorBean);
        HttpUtils.request(getContext(), get.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                if (response.isDataOk()) {
                    // The local flag and the icons change only after the server confirms. On
                    // failure only the error toast appears and the icons keep their state.
                    profileBean.setIsFavor(newFavor);
                    showFavor(profileBean.getIsFavor());
                    ToastUtils.showResId(newFavor == 1 ? R.string.Collection_success : R.string.Unbookmark);
                } else {
                    ToastUtils.showMessageOrResId(response.getMsg(), R.string.error);
                }
            }

        }));
    }

    /**
     * A flag of 0 loads the "0" variant of both icons, and any other value loads the "1" variant.
     * Both icons are updated so they stay in step.
     */
    private void showFavor(int favor) {
        if (favor == 0) {
            ImageLoader.loadResource(getContext(), R.mipmap.firm_details_collect_small0, rightIcon2);
            ImageLoader.loadResource(getContext(), R.mipmap.ic_firm_collect0, rightIcon1);
        } else {
            ImageLoader.loadResource(getContext(), R.mipmap.firm_details_collect_small1, rightIcon2);
            ImageLoader.loadResource(getContext(), R.mipmap.ic_firm_collect1, rightIcon1);
        }
    }

    private int getContentOffset(int y) {
        return y - allTitleLayout.getHeight();
    }

    /**
     * Posts comId, roleType, page 1 and size 20, then keeps at most the first six entries for the
     * chosen role's bar. On failure the list is cleared, so the bar receives an empty list.
     */
    private void requestHscodes(final int roleType) {
        String url = ApiUrls.customsCompanyHscode;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 20);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        // The TypeToken records the generic list type, which erasure would otherwise lose, for the
        // response parser.
        Type type = new TypeToken<List<CustomsCompanyHscodeBean>>() {
        }.getType();
        getBean.setTypeBean(type);

        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                List<CustomsCompanyHscodeBean> listBean = null;
                if (response.isDataOk()) {
                    listBean = response.getList(CustomsCompanyHscodeBean.class);
                }
                if (roleType == 1) {
                    hscodes1.clear();
                    if (listBean != null) {
                        // The loop is capped at 6 and each index is checked against the list size,
                        // which yields min(6, size) entries. A 20-entry response gives entries 0
                        // to 5, and a 3-entry response gives all three.
                        int size = 6;
                        for (int i = 0; i < size; i++) {
                            if (i < listBean.size()) {
                                hscodes1.add(listBean.get(i));
                            }
                        }
                    }
                    hscodeBar1.setDataHscode(hscodes1);
                } else {
                    hscodes2.clear();
                    if (listBean != null) {
                        int size = 6;
                        for (int i = 0; i < size; i++) {
                            if (i < listBean.size()) {
                                hscodes2.add(listBean.get(i));
                            }
                        }
                    }
                    hscodeBar2.setDataHscode(hscodes2);
                }
                dismissLoadingDialog();
            }

        }));
    }

    /**
     * Asks for two partners. Role 1 results are appended to partners, and an empty or failed role
     * 1 response falls through to a role 2 request. The list is never cleared here, so entries
     * accumulate across calls.
     */
    private void requestPartners(final int roleType) {
        String url = ApiUrls.customsCompanyPartner;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 2);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        Type type = new TypeToken<List<CustomsCompanyPartnerBean>>() {
        }.getType();
        getBean.setTypeBean(type);

        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                List<CustomsCompanyPartnerBean> listBean = null;
                if (response.isDataOk()) {
                    listBean = response.getList(CustomsCompanyPartnerBean.class);
                }
                if (roleType == 1) {
                    if (listBean != null && listBean.size() > 0) {
                        // The cap matches pageSize 2. The bounds check handles a response with
                        // only one entry.
                        int size = 2;
                        for (int i = 0; i < size; i++) {
                            if (i < listBean.size()) {
                                partners.add(listBean.get(i));
                            }
                        }
                        if (partnerAdapter != null) partnerAdapter.refresh();
                        dismissLoadingDialog();
                    } else {
                        //找出口供应商
                        requestPartners(2);
                    }
                } else {
                    if (listBean != null && listBean.size() > 0) {
                        int size = 2;
                        for (int i = 0; i < size; i++) {
                            if (i < listBean.size()) {
                                partners.add(listBean.get(i));
                            }
                        }
                        if (partnerAdapter != null) partnerAdapter.refresh();
                    }
                    // When role 2 is empty too, the partner list keeps whatever it had. Only the
                    // dialog is dismissed.
                    dismissLoadingDialog();
                }

            }

        }));
    }

    /**
     * Fetches one record per role (pageSize 1) and keeps at most that one. The list is cleared
     * first, so a failed response leaves the section empty.
     */
    private void requestRecords(final int roleType) {
        String url = ApiUrls.customsCompanyRecord;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 1);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        Type type = new TypeToken<List<CustomsCompanyRecordBean>>() {
        }.getType();
        getBean.setTypeBean(type);

        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                List<CustomsCompanyRecordBean> listBean = null;
                if (response.isDataOk()) {
                    listBean = response.getList(CustomsCompanyRecordBean.class);
                }
                if (roleType == 1) {
                    records1.clear();
                    if (listBean != null) {
                        int size = 1;
                        for (int i = 0; i < size; i++) {
                            if (i < listBean.size()) {
                                records1.add(listBean.get(i));
                            }
                        }
                    }
                    if (recordAdapter1 != null) recordAdapter1.refresh();
                } else {
                    records2.clear();
                    if (listBean != null) {
                        int size = 1;
                        for (int i = 0; i < size; i++) {
                            if (i < listBean.size()) {
                                records2.add(listBean.get(i));
                            }
                        }
                    }
                    if (recordAdapter2 != null) recordAdapter2.refresh();
                }
                dismissLoadingDialog();
            }

        }));
    }

    /**
     * Region data arrives as HS code beans. Up to six are converted by
     * SelectOptionUtils.toHscodeOptions into MyTypeBean options for the chosen role's list, and
     * the adapter is reset before the refresh.
     */
    private void requestRegions(final int roleType) {
        String url = ApiUrls.customsCompanyRegion;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 20);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        Type type = new TypeToken<List<CustomsCompanyHscodeBean>>() {
        }.getType();
        getBean.setTypeBean(type);

        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                List<CustomsCompanyHscodeBean> listAll = null;
                if (response.isDataOk()) {
                    listAll = response.getList(CustomsCompanyHscodeBean.class);
                }
                // The trimmed list is built before the role split, so both branches convert the
                // same first six entries.
                List<CustomsCompanyHscodeBean> list = new ArrayList<>();
                if (listAll != null) {
                    int size = 6;
                    for (int i = 0; i < size; i++) {
                        if (i < listAll.size()) {
                            list.add(listAll.get(i));
                        }
                    }
                }
                if (roleType == 1) {
                    regions1.clear();
                    regions1.addAll(SelectOptionUtils.toHscodeOptions(list));
                    if (regionAdapter1 != null) {
                        // reset is called before refresh on every reload, so adapter state from
                        // the previous data is cleared before the new options are shown.
                        regionAdapter1.reset();
                        regionAdapter1.refresh();
                    }
                } else {
                    regions2.clear();
                    regions2.addAll(SelectOptionUtils.toHscodeOptions(list));
                    if (regionAdapter2 != null) {
                        regionAdapter2.reset();
                        regionAdapter2.refresh();
                    }
                }
                dismissLoadingDialog();
            }

        }));
    }

    /**
     * Fetches up to 20 monthly points and keeps the last six for the chosen role's curve. The data
     * list is replaced before drawing, so the selection listeners index the same points the chart
     * shows.
     */
    private void requestMonthlyCurve(final int roleType) {
        String url = ApiUrls.customsCompanyMonthly;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 20);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        Type type = new TypeToken<List<CustomsCompanyHscodeBean>>() {
        }.getType();
        getBean.setTypeBean(type);

        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                List<CustomsCompanyHscodeBean> listAll = null;
                if (response.isDataOk()) {
                    listAll = response.getList(CustomsCompanyHscodeBean.class);
                }
                List<CustomsCompanyHscodeBean> list = new ArrayList<>();
                if (listAll != null) {
                    //只取最后6条
                    int size = 6;
                    // The start index is clamped at 0. With 20 points, start is 14 and indices 14
                    // to 19 are kept. With 4 points, start is -2, becomes 0, and the size check
                    // keeps indices 0 to 3.
                    int start = listAll.size() - size;
                    start = start < 0 ? 0 : start;
                    for (int i = start; i < start + size; i++) {
                        if (i < listAll.size()) {
                            list.add(listAll.get(i));
                        }
                    }
                }
                if (roleType == 1) {
                    curveData1.clear();
                    curveData1.addAll(list);
                    showCurve(curveMonthly1, curveData1);
                } else {
                    curveData2.clear();
                    curveData2.addAll(list);
                    showCurve(curveMonthly2, curveData2);
                }
                dismissLoadingDialog();
            }

        }));
    }

    /**
     * Posts name and id with a loading dialog and parses the data as a CustomsCompanyAllBean. The
     * profile inside it then gets the country from companyBean.
     */
    private void requestCompanyDetail() {
        String url = ApiUrls.customsCompanyInfo;
        HttpGetBean getBean = new HttpGetBean(url);

        getBean.put("name", companyName);
        getBean.put("id", companyId);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setTypeBean(CustomsCompanyAllBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                if (response.isDataOk()) {
                    allCompanyBean = (CustomsCompanyAllBean) response.getObjectBean();
                    if (allCompanyBean != null) {
                        profileBean = allCompanyBean.getProfile();
                        if (companyBean != null && profileBean != null) {
                            profileBean.setCountry(companyBean.getCountry());
                        }
                    }
                } else {
                    ToastUtils.showMessageOrResId(response.getMsg(), R.string.error);
                }
                // If the request failed or returned no profile, companyBean stands in. From here
                // on profileBean is non-null whenever companyBean is.
                if (profileBean == null) {
                    profileBean = companyBean;
                }
                // Merging runs before display, so the page shows the intent's contact fields. When
                // profileBean is companyBean itself, each copy writes a field onto itself and
                // nothing changes.
                mergeCompanyInfo();
                showCompany(profileBean);
                // The favor callback writes into profileBean, so its status is requested only
                // after a profile exists.
                if (profileBean != null) {
                    requestFavorStatus();
                }
            }

        }));

    }

    /**
     * Copies each non-empty logo, address, phone, email and website value from companyBean over
     * the profile's value. For example, an empty phone in companyBean leaves a server phone of
     * "123" untouched.
     */
    private void mergeCompanyInfo() {
        if (companyBean == null || profileBean == null) {
            return;
        }
        //profileBean的数据不完整，需要从companyBean获取
        if (!TextUtils.isEmpty(companyBean.getLogo())) {
            profileBean.setLogo(companyBean.getLogo());
        }
        if (!TextUtils.isEmpty(companyBean.getAddress())) {
            profileBean.setAddress(companyBean.getAddress());
        }
        if (!TextUtils.isEmpty(companyBean.getPhone())) {
            profileBean.setPhone(companyBean.getPhone());
        }
        if (!TextUtils.isEmpty(companyBean.getEmail())) {
            profileBean.setEmail(companyBean.getEmail());
        }
        if (!TextUtils.isEmpty(companyBean.getWebsite())) {
            profileBean.setWebsite(companyBean.getWebsite());
        }
    }

    /**
     * Sets tabScrolling before highlighting, so the scroll event that follows skips the recompute.
     */
    private void selectTab(int index) {
        tabScrolling = true;
        tabAdapter.selectItem(index);
    }

    /**
     * Builds four tabs with the first selected, then binds the title views and a scroll listener.
     * The listener fades the title in over the first titleHeight pixels and picks the tab whose
     * section has been reached.
     */
    private void initTab() {
        MyTypeBean tabBean;
        int[] titleArr = {R.string.tab_customs_firm_info, R.string.tab_customs_import_details,
                R.string.tab_customs_exit_details, R.string.tab_customs_trade};
        List<MyTypeBean> tabList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tabBean = new MyTypeBean(getStringRes(titleArr[i]));
            tabList.add(tabBean);
        }
        // The first tab starts highlighted to match the scroll position of 0.
        tabList.get(0).setSelect(true);

        tabAdapter = new TabGridAdapter(getContext(), tabList, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                tabScrolling = true;//固定数字颜色，防止因onScrollChange而变化

                // Example: a section top of 900px with titleHeight 216px (72dp at density 3)
                // scrolls to 1116. The listener subtracts 216 to get back to 900, which reaches
                // that section.
                scrollView.scrollTo(0, tabLayouts[index].getTop() + titleHeight);// 滚动到目标位置 + 标题高度
            }
        });

        // These fields take color resource ids, not resolved colors.
        tabAdapter.selectedTextColor = R.color.textColor_e0000000;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;
        tabGrid = findViewById(R.id.gv_tab);
        // Four columns put all four tabs in one row.
        tabGrid.setNumColumns(4);
        tabGrid.setAdapter(tabAdapter);

        //滚动布局
        tabLayout1 = findViewById(R.id.ll_tab1);
        tabLayout2 = findViewById(R.id.ll_tab2);
        tabLayout3 = findViewById(R.id.ll_tab3);
        tabLayout4 = findViewById(R.id.ll_tab4);
        tabLayouts = new View[]{tabLayout1, tabLayout2, tabLayout3, tabLayout4};

        //适配全面屏
        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();

        scrollView = findViewById(R.id.scroll_view);
        View titleBgView = findViewById(R.id.title_bg);
        // The title background starts fully transparent and only gains opacity as the content
        // scrolls.
        titleBgView.setAlpha(0);
        allTitleLayout = findViewById(R.id.ll_all_title);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Resolves white once and clears its alpha byte, so the listener can OR in an alpha
            // computed from the scroll.
            private final int bgColor = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Capping y keeps alpha within 0 to 1. For titleHeight 216 and scrollY 108, alpha
                // is 0.5, so the title background is half shown and rightIcon1 is half faded.
                int y = Math.min(scrollY, titleHeight);//滚动高度不能超过「标题」的高度
                y = Math.min(y, titleHeight);
                float alpha = (float) y / (float) titleHeight * 1.0f;// 计算透明度值

                titleBgView.setAlpha(alpha);// 设置标题栏的透明度
                rightIcon1.setAlpha(1 - alpha); // 计算图标透明度
                // Multiplication and division bind tighter than the shift. For y 108 of 216,
                // 255*108/216 is 127, which becomes 0x7F000000, and OR-ed with white gives
                // 0x7FFFFFFF.
                int alpha2 = 0xFF * y / titleHeight << 24;
                allTitleLayout.setBackgroundColor(alpha2 | bgColor);

                //滚动到一定高度，显示状态栏黑色文字
                int statusHeight = getStatusBarHeight(getContext());
                if (y > statusHeight) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }

                //内容在标题的下面，而滚动的布局包含标题，所以滚动要减去标题的高度，才是内容的绝对滚动高度
                int position = scrollY - titleHeight;
                // This runs after the fade so the title always follows the scroll. Only the tab
                // recompute is skipped for the consumed event.
                if (tabScrolling) {
                    tabScrolling = false;
                    return;
                }

                // 遍历布局列表，找出已滚动到的最后一个布局的索引
                int maxCoveredIndex = 0;
                for (int i = 0; i < tabLayouts.length; i++) {
                    if (position >= tabLayouts[i].getTop()) {
                        maxCoveredIndex = i;
                    }
                }
                // 改变 Tab 状态
                selectTab(maxCoveredIndex);
            }
        });
    }

    /**
     * Wires each curve's point selection to the shared cost label and remembers the chosen count
     * per curve. The checkbox swaps curves and restores that curve's remembered count.
     */
    private void initMonthly() {
        curveMonthly1 = findViewById(R.id.curve_monthly1);
        curveMonthly2 = findViewById(R.id.curve_monthly2);
        costText = findViewById(R.id.tv_cost);
        curveMonthly1.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                // Indices outside the current data are ignored, so a selection on a chart that has
                // not been filled yet leaves the label alone.
                if (index >= 0 && index < curveData1.size()) {
                    CustomsCompanyHscodeBean item = curveData1.get(index);
                    monthlyCostA = item.getCount();
                    costText.setText(monthlyCostA);
                }
            }

        };
        curveMonthly2.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                if (index >= 0 && index < curveData2.size()) {
                    CustomsCompanyHscodeBean item = curveData2.get(index);
                    monthlyCostB = item.getCount();
                    costText.setText(monthlyCostB);
                }
            }

        };

        monthlyCheckBox = findViewById(R.id.cb_monthly);
        monthlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p1, boolean p2) {
                curveMonthly1.setVisibility(p2 ? View.GONE : View.VISIBLE);
                curveMonthly2.setVisibility(p2 ? View.VISIBLE : View.GONE);

                // Picks the remembered count of the curve just shown. It is null when no point on
                // that curve has been selected yet.
                String cost = p2 ? monthlyCostB : monthlyCostA;
                setTextOrDash(costText, cost);
            }

        });
    }

    /*每月曲线图表*/
    private void showCurve(final CurvesView curvesView, List<CustomsCompanyHscodeBean> dataBeanList) {
        final List<List<Double>> list0 = new ArrayList<>();
        List<BarItem> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();

        List<Double> list = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            CustomsCompanyHscodeBean dataBean = dataBeanList.get(i);
            list.add(Double.valueOf(CommonUtils.toDouble(dataBean.getCount()).doubleValue()));
            list2.add(DateUtils.extractYearMonth(dataBean.getVal()));
        }

        list0.add(list);
        int firmColor1 = CommonUtils.getColor2(R.color.my_theme_color_blue);
        list1.add(new BarItem(firmColor1, firmColor1, CommonUtils.getColor2(R.color.white)));

        // list1 holds one style here, so this loop sets showDashLine on that one style.
        for (int i = 0; i < list1.size(); i++) {
            BarItem style = list1.get(i);
            style.showDashLine = true;
        }
        // Setting the visible count to the label count fits every point, at most six, on screen at
        // once.
        curvesView.maxVisibleCount = list2.size();
        curvesView.setLeftTextCenter(true);
        curvesView.setChartData(list0, list1, list2);
    }

    /**
     * A null bean fills every field with "--" and the default logo. A present bean shows its own
     * values and binds the contact taps.
     */
    private void showCompany(CustomsCompanyBean bean) {

        boolean isNull = bean == null;

        if (isNull) {
            setTextById(R.id.tv_title2, "--");
            ImageLoader.loadRounded(getContext(), R.mipmap.ic_search_firm_firm,
                    (ImageView) findViewById(R.id.img_firms_logo), 5, R.mipmap.ic_search_firm_firm);

            // The label and the value are concatenated before the call, so concatNonBlank receives
            // one string.
            setTextById(R.id.tv_address_detail, StringUtils.concatNonBlank(getStringRes(R.string.address2) + "--"));

            RecyclerView industryRecycler = findViewById(R.id.rv_industry);
            // An empty industry string is passed so the industry list is set up with nothing in
            // it.
            CommonUtils.setupTypeListSimple(getContext(), industryRecycler, "", 1, null);

            setTextById(R.id.tv_email, "--");
            setTextById(R.id.tv_phone, "--");
            setTextById(R.id.tv_website, "--");
        } else {
            ImageLoader.loadRounded(getContext(), bean.getLogo(),
                    (ImageView) findViewById(R.id.img_firms_logo), 5, R.mipmap.ic_search_firm_firm);
            setTextById(R.id.tv_title2, bean.getName());
            setTextById(R.id.tv_address_detail, StringUtils.concatNonBlank(getStringRes(R.string.address2) + bean.getAddress()));

            RecyclerView industryRecycler = findViewById(R.id.rv_industry);
            CommonUtils.setupTypeListSimple(getContext(), industryRecycler, bean.getIndustry(), 1, null);

            setTextById(R.id.tv_email, bean.getEmail());
            setTextById(R.id.tv_phone, bean.getPhone());
            setTextById(R.id.tv_website, bean.getWebsite());

            //1电话 2邮箱 3网站
            CommonUtils.bindRightsClick(getContext(), (TextView) findViewById(R.id.tv_phone), 1, rightsType);
            CommonUtils.bindRightsClick(getContext(), (TextView) findViewById(R.id.tv_email), 2, rightsType);
            CommonUtils.bindRightsClick(getContext(), (TextView) findViewById(R.id.tv_website), 3, rightsType);
        }

    }
}
