/*
 * Shows a customs company's details page: initView takes the CustomsCompanyBean passed as the bean
 * extra, closes the screen if its id or name is empty, builds the views, then starts independent
 * POST requests for the profile, trading partners, latest record, top HS codes, monthly figures
 * and regions, most of them once for roleType 1 and once for roleType 2. Each response callback
 * refills a list field that an adapter or chart was built with and then refreshes that view, so
 * the views must exist before the requests start. Each section shows its roleType 1 data by
 * default, and a checkbox swaps it to roleType 2. The profile response, or the search bean as
 * fallback, fills the header and then triggers the favourite-state request, whose value
 * toggleFavor later flips. A four-tab grid and a scroll listener keep the title bar fade and the
 * selected tab in step with the scroll position.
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
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsCompanyFavorBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsCompanySearchBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.SelectOptionUtils;
import com.telsato.tools.Callbacks;
import unnamed.ResUtils;
import unnamed.CommonUtils;
import unnamed.BarItem;
import unnamed.PartnerAdapter;
import unnamed.RecordAdapter;
import unnamed.TradeDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs1.CustomsCompanyPartnerActivity;
import unnamed.RegionAdapter;
import unnamed.ViewUtils;
import unnamed.DateUtils;
import com.telsato.tools.HttpUtils;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import com.gyf.immersionbar.ImmersionBar;
import unnamed.StringUtils;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;

/**
 * 海关企业详情
 */
public class CustomsFirmDetailsActivity2 extends BaseActivity implements View.OnClickListener {
    public RecyclerView recordRecycler1, recordRecycler2;
    public PartnerAdapter partnerAdapter;
    public TabGridAdapter tabAdapter;
    public RegionAdapter regionAdapter1, regionAdapter2;
    public RecyclerView regionRecycler1, regionRecycler2;
    public RecordAdapter recordAdapter1, recordAdapter2;
    public TextView costText;
    public BarHscode hscodeBar1, hscodeBar2;
    public CurvesView curveMonthly1, curveMonthly2;
    /**
     * Last count picked on each monthly curve, kept so the cost text can be restored when the
     * monthly checkbox swaps curves; null until a point is picked.
     */
    public String curveCount1, curveCount2;
    public String companyId, companyName;
    /**
     * Bean received from the search screen; its id and name drive every request, and its country,
     * phone and email are copied onto the profile.
     */
    public CustomsCompanyBean searchBean;
    /**
     * Bean behind the header, the favourite button and the trade-detail links: the profile from
     * the detail response, or searchBean when that is null.
     */
    public CustomsCompanyBean profileBean;
    public CustomsCompanyAllBean allBean;
    public RecyclerView partnerRecycler;
    public TextView allPartnerText;
    public View noDataView;
    public CheckBox regionCheck, monthlyCheck, hscodeCheck;
    /**
     * Filled in place by loadPartners with up to two entries, then partnerAdapter, built with this
     * list object, is refreshed.
     */
    public List<CustomsCompanyPartnerBean> partners = new ArrayList<>();
    /**
     * Lists ending in 1 hold roleType 1 results and lists ending in 2 hold roleType 2 results;
     * each response clears its list and refills it in place before the matching view is redrawn.
     */
    public List<CustomsCompanyRecordBean> records1 = new ArrayList<>(), records2 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> hscodes1 = new ArrayList<>(), hscodes2 = new ArrayList<>();
    public List<CustomsCompanyHscodeBean> monthlyHscodes1 = new ArrayList<>(), monthlyHscodes2 = new ArrayList<>();
    public List<MyTypeBean> regionItems1 = new ArrayList<>(), regionItems2 = new ArrayList<>();
    public TextView recordText1, recordText2;
    public ImageView rightIcon1, rightIcon2;

    public NestedScrollView scrollView;
    public View titleLayout;
    /**
     * 72dp in pixels: the scroll distance over which the title fades in, and the amount added to a
     * section's top when a tab scrolls to it.
     */
    public int scrollOffset = ViewUtils.dpToPx(72.0f);
    public View tabView1, tabView2, tabView3, tabView4;
    public View[] tabViews;
    public GridView tabGrid;
    /**
     * Set before a scroll this code triggers, so the next scroll event skips automatic tab
     * selection; that event clears it again.
     */
    private boolean tabClicking;
    private boolean flag = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_firm_details2;
    }

    @Override
    public void loadData() {
        loadCompanyDetail();
    }

    @Override
    public void initView() {
        setTitleRes(R.string.customs_data);
        // Any extra that is not a CustomsCompanyBean leaves companyId and companyName null, so the
        // check below closes the screen.
        Serializable serializable = getBeanExtra();
        if (serializable instanceof CustomsCompanyBean) {
            searchBean = (CustomsCompanyBean) serializable;
            companyId = searchBean.getId();
            companyName = searchBean.getName();
        }
        // Both values are needed by every request; if either is empty the return skips all view
        // setup and requests, so no callback runs with an empty id.
        if (StringUtils.anyEmpty(companyId, companyName)) {
            ToastUtils.showResId(R.string.err_data);
            finish();
            return;
        }

        // The adapters and list views are created before the requests at the end are sent, because
        // every callback refreshes them.
        initTabsAndScroll();

        ///供应商和采购商
        partnerAdapter = new PartnerAdapter(getContext(), partners);
        partnerRecycler = findViewById(R.id.rv_customsCompanyPartner);
        partnerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        partnerRecycler.setAdapter(partnerAdapter);

        /// 新出口/进口 记录数据
        initRecordViews();

        ///hscode
        hscodeCheck = findViewById(R.id.cb_hscode);
        hscodeBar1 = findViewById(R.id.bar_hscode1);
        hscodeBar2 = findViewById(R.id.bar_hscode2);

        ///最近
        initMonthlyViews();
        ///国家和地区
        initRegionViews();


        if (partnerAdapter != null) {
            partnerAdapter.refresh();
        }
        // partners starts empty here, so the appends in loadPartners give at most two rows.
        partners.clear();
        allPartnerText = (TextView) findViewById(R.id.tv_all_customsCompanyPartner);
        allPartnerText.setOnClickListener(this);

        // Ten requests go out at once with no ordering between their callbacks; each fills only
        // its own list and view, and only the profile callback sets profileBean.
        loadCompanyDetail();
        loadPartners(1);
        loadRecords(1);
        loadRecords(2);
        loadHscodeTop(1);
        loadHscodeTop(2);
        loadMonthlyHscode(1);
        loadMonthlyHscode(2);
        loadRegions(1);
        loadRegions(2);

        /// hscode 进口/出口 切换
        hscodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hscodeBar1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                hscodeBar2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Builds the four tabs, whose indexes match tabViews, and links them to the scroll view in
     * both directions: a tap scrolls to the matching section, and scrolling highlights the section
     * in view.
     */
    private void initTabsAndScroll() {
        rightIcon1 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        rightIcon2.setOnClickListener(this);
        int[] values = new int[]{
                R.string.tab_customs_firm_info,
                R.string.tab_customs_import_details,
                R.string.tab_customs_exit_details,
                R.string.tab_customs_trade,
        };
        List<MyTypeBean> tabs = new ArrayList<>();
        for (int value : values) {
            tabs.add(new MyTypeBean(getStringRes(value)));
        }
        // The first tab starts selected, which matches scroll position 0.
        tabs.get(0).setSelect(true);

        tabAdapter = new TabGridAdapter(getContext(), tabs, new Callbacks.IndexCallback() {
            @Override
            public void accept(int i) {
                tabClicking = true;
                // Targets the section's top plus scrollOffset, so once scrolling stops, curScroll
                // in the listener equals that top and the same index is found.
                scrollView.scrollTo(0, tabViews[i].getTop() + scrollOffset);
            }
        });
        tabAdapter.selectedTextColor = R.color.textColor_e0000000;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;
        tabGrid = findViewById(R.id.gv_tab);
        tabGrid.setNumColumns(4);
        tabGrid.setAdapter(tabAdapter);

        tabView1 = findViewById(R.id.ll_tab1);
        tabView2 = findViewById(R.id.ll_tab2);
        tabView3 = findViewById(R.id.ll_tab3);
        tabView4 = findViewById(R.id.ll_tab4);
        tabViews = new View[]{tabView1, tabView2, tabView3, tabView4};
        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        scrollView = findViewById(R.id.scroll_view);
        View titleBg = findViewById(R.id.title_bg);
        titleBg.setAlpha(0);
        titleLayout = findViewById(R.id.ll_all_title);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // White with its alpha byte cleared; the listener ORs in an alpha computed from the
            // scroll position.
            private final int titleColor = ResUtils.getColor(R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollEffect is scrollY capped at scrollOffset. Example with scrollOffset 144px:
                // scrollY 72 gives alpha 0.5 and a background alpha of 72*255/144 = 127, about
                // half-opaque white; any scrollY of 144 or more gives alpha 1 and 255.
                int scrollEffect = Math.min(Math.min(scrollOffset, scrollY), scrollOffset);
                final float alpha = 1.0f * scrollEffect / scrollOffset;
                titleBg.setAlpha(alpha);
                rightIcon1.setAlpha(1 - alpha);
                // Multiplication and division bind tighter than <<, so the 0–255 value is shifted
                // into the alpha byte before the OR with titleColor.
                titleLayout.setBackgroundColor(scrollEffect * 255 / scrollOffset << 24 | titleColor);

                // Status-bar text turns dark once scrollEffect exceeds the status bar height, and
                // turns light again below it.
                int statusbarHeight = getStatusBarHeight(getContext());
                if (scrollEffect > statusbarHeight) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
                // The tab grid shows only when the title is fully opaque, that is when scrollY >=
                // scrollOffset.
                tabGrid.setVisibility(alpha < 1.0f ? View.GONE : View.VISIBLE);

                // Picks the last section whose top is <= curScroll. Example: with tops 0, 800,
                // 1600 and 2400 and scrollOffset 144, scrollY 1144 gives curScroll 1000 and index
                // 1; when curScroll is below every top, index stays 0.
                int curScroll = scrollY - scrollOffset;
                int index = 0;
                if (!tabClicking) {
                    for (int i = 0; i < tabViews.length; i++) {
                        if (curScroll >= tabViews[i].getTop()) {
                            index = i;
                        }
                    }
                    // selectTab also sets tabClicking, so the scroll event after an automatic
                    // selection skips this block and only clears the flag.
                    selectTab(index);
                } else {
                    tabClicking = false;
                }
            }
        });
    }

    /**
     * Converts a y position to one measured below the title layout; getHeight returns 0 before
     * layout.
     */
    private int subtractTitleHeight(int ty) {
        return ty - titleLayout.getHeight();
    }

    @Override
    public void onClick(View v) {
        // Both record links pass profileBean with roleType 1 or 2 to TradeDetailsActivity;
        // profileBean stays null until the profile callback has run.
        switch (v.getId()) {
            case R.id.tv_all_customsCompanyPartner:
                ActivityNavigator.openActivityWithString(getContext(), CustomsCompanyPartnerActivity.class, companyId);
                break;
            case R.id.tv_goCustomsCompanyRecord1:
                ActivityNavigator.openFragmentActivityWithBean(getContext(), getStringRes(R.string.tab_customs_import_details), profileBean, 1, TradeDetailsActivity.class);
                break;
            case R.id.tv_goCustomsCompanyRecord2:
                ActivityNavigator.openFragmentActivityWithBean(getContext(), getStringRes(R.string.tab_customs_exit_details), profileBean, 2, TradeDetailsActivity.class);
                break;
            case R.id.iv_right_icon2:
                toggleFavor();
                break;
        }
    }

    /**
     * Only moves the highlight in the grid and issues no scroll, yet still sets tabClicking.
     */
    private void selectTab(int index) {
        tabClicking = true;
        tabAdapter.selectItem(index);
    }

    /**
     * Non-empty phone and email from the search bean replace the profile's values, and empty ones
     * leave them as they are; when profileBean has fallen back to searchBean, each value is copied
     * onto itself.
     */
    private void mergeContactInfo() {
        if (searchBean != null && profileBean != null) {
            if (!TextUtils.isEmpty(searchBean.getPhone())) {
                profileBean.setPhone(searchBean.getPhone());
            }
            if (!TextUtils.isEmpty(searchBean.getEmail())) {
                profileBean.setEmail(searchBean.getEmail());
            }
        }
    }

    /**
     * 0 loads the not-favourite images into both icons, and any other value loads the favourite
     * ones; rightIcon1 fades out as the title fades in, and only rightIcon2 has a click listener.
     */
    private void updateFavorIcons(int favor) {
        if (favor == 0) {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small0, rightIcon2);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect0, rightIcon1);
        } else {
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small1, rightIcon2);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect1, rightIcon1);
        }
    }

    /// 绘制月度曲线
    private void drawCurves(CurvesView curves, List<CustomsCompanyHscodeBean> list) {
        // Builds a single series whose y values are each bean's count parsed as a double and whose
        // x labels are the year-month taken from its val. One filled blue line is configured, and
        // maxVisibleCount equals the point count so every point is shown; an empty list is passed
        // on as empty series and axis lists.
        List<List<Double>> series = new ArrayList<>();
        List<BarItem> colors = new ArrayList<>();
        List<String> xaxis = new ArrayList<>();
        List<Double> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final CustomsCompanyHscodeBean hscodeBean = list.get(i);
            data.add(CommonUtils.toDouble(hscodeBean.getCount()).doubleValue());
            final String key = DateUtils.extractYearMonth(hscodeBean.getVal());
            xaxis.add(key);
        }
        series.add(data);
        colors.add(new BarItem(CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.my_theme_color_blue), CommonUtils.getColor2(R.color.white)));
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).filled = true;
        }
        curves.maxVisibleCount = xaxis.size();
        curves.setLeftTextCenter(true);
        curves.setChartData(series, colors, xaxis);
    }

    /**
     * A null bean fills every header field with "--" and the default logo and sets no click
     * handlers; otherwise every field comes from the bean, and phone, email and website get
     * bindRightsClick with kinds 1, 2 and 3.
     */
    private void bindCompanyInfo(CustomsCompanyBean bean) {
        if (bean == null) {
            setTextById(R.id.tv_title2, "--");
            ImageLoader.loadCorner(getContext(), R.mipmap.ic_search_firm_firm, ((ImageView) findViewById(R.id.img_firms_logo)), 5, R.mipmap.ic_search_firm_firm);
            setTextById(R.id.tv_address_detail, StringUtils.concatNonBlank(getStringRes(R.string.address2) + "--"));
            RecyclerView rv = findViewById(R.id.rv_industry);
            CommonUtils.setupTypeListSimple(getContext(), rv, "", 1, null);
            setTextById(R.id.tv_email, "--");
            setTextById(R.id.tv_phone, "--");
            setTextById(R.id.tv_website, "--");
        } else {
            ImageLoader.loadCorner(getContext(), bean.getLogo(), (ImageView) findViewById(R.id.img_firms_logo), 5, R.mipmap.ic_search_firm_firm);
            setTextById(R.id.tv_title2, bean.getName());
            setTextById(R.id.tv_address_detail, StringUtils.concatNonBlank(getStringRes(R.string.address2) + bean.getAddress()));
            RecyclerView rv = findViewById(R.id.rv_industry);
            CommonUtils.setupTypeListSimple(getContext(), rv, bean.getIndustry(), 1, null);
            setTextById(R.id.tv_email, bean.getEmail());
            setTextById(R.id.tv_phone, bean.getPhone());
            setTextById(R.id.tv_website, bean.getWebsite());
            TextView textView = findViewById(R.id.tv_phone);
            CommonUtils.bindRightsClick(getContext(), textView, 1, 0);
            textView = findViewById(R.id.tv_email);
            CommonUtils.bindRightsClick(getContext(), textView, 2, 0);
            textView = findViewById(R.id.tv_website);
            CommonUtils.bindRightsClick(getContext(), textView, 3, 0);
        }
    }

    /// 基本信息
    private void loadCompanyDetail() {
        // The callback handles both outcomes. On success, the search bean's country overwrites the
        // profile's, even when it is empty; on failure a toast is shown and profileBean keeps its
        // current value. In both cases a null profileBean falls back to searchBean, then contact
        // info is merged, the header is bound, and the favourite state is requested only if a bean
        // exists.
        String api = ApiUrls.customsCompanyInfo;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.put("name", companyName);
        getBean.put("id", companyId);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(CustomsCompanyAllBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    allBean = (CustomsCompanyAllBean) result.getObjectBean();
                    if (allBean != null) {
                        profileBean = allBean.getProfile();
                        if (searchBean != null && profileBean != null) {
                            profileBean.setCountry(searchBean.getCountry());
                        }
                    }
                } else {
                    ToastUtils.showMessageOrResId(result.getMsg(), R.string.error);
                }
                dismissLoadingDialog();
                if (profileBean == null) {
                    profileBean = searchBean;
                }
                mergeContactInfo();
                bindCompanyInfo(profileBean);
                if (profileBean != null) {
                    fetchFavorState();
                }
            }
        }));
    }

    /// hscode top 6
    private void loadHscodeTop(final int roleType) {
        // Requests 20 rows but keeps the first 6: 9 rows keep indices 0–5, and 3 rows keep all
        // three. A failed or empty response clears the list, and the bar is still redrawn with it
        // so no earlier bars remain.
        String api = ApiUrls.customsCompanyHscode;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 20);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyHscodeBean>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                List<CustomsCompanyHscodeBean> list = null;
                if (result.isDataOk()) {
                    list = result.getList(CustomsCompanyHscodeBean.class);
                }
                if (roleType == 1) {
                    hscodes1.clear();
                    if (list != null) {
                        for (int i = 0; i < 6 && i < list.size(); i++) {
                            hscodes1.add(list.get(i));
                        }
                    }
                    hscodeBar1.setDataHscode(hscodes1);
                } else {
                    hscodes2.clear();
                    if (list != null) {
                        for (int i = 0; i < 6 && i < list.size(); i++) {
                            hscodes2.add(list.get(i));
                        }
                    }
                    hscodeBar2.setDataHscode(hscodes2);
                }
                dismissLoadingDialog();
            }
        }));
    }

    /// 月度交易数据，取最后6条
    private void loadMonthlyHscode(final int roleType) {
        // startIndex is size - 6, clamped at 0: 20 rows keep indices 14–19, and 4 rows give -2,
        // which is clamped to 0 so all four are kept. The chart is redrawn even when values is
        // empty.
        String api = ApiUrls.customsCompanyMonthly;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 20);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyHscodeBean>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                List<CustomsCompanyHscodeBean> list = null;
                if (result.isDataOk()) {
                    list = result.getList(CustomsCompanyHscodeBean.class);
                }
                List<CustomsCompanyHscodeBean> values = new ArrayList<>();
                if (list != null) {
                    int startIndex = list.size() - 6;
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                    for (int i = startIndex; i < startIndex + 6 && i < list.size(); i++) {
                        values.add(list.get(i));
                    }
                }
                if (roleType == 1) {
                    monthlyHscodes1.clear();
                    monthlyHscodes1.addAll(values);
                    drawCurves(curveMonthly1, monthlyHscodes1);
                } else {
                    monthlyHscodes2.clear();
                    monthlyHscodes2.addAll(values);
                    drawCurves(curveMonthly2, monthlyHscodes2);
                }
                dismissLoadingDialog();
            }
        }));
    }

    /// 供应商和采购商
    private void loadPartners(final int roleType) {
        // Asks for two roleType 1 partners; when that request fails or returns none, it calls
        // itself once with roleType 2, which does not call itself again. Rows are appended to
        // partners, so at most two come from whichever role answered, and the loading dialog is
        // dismissed by the last request of the chain.
        String api = ApiUrls.customsCompanyPartner;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 2);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyPartnerBean>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                List<CustomsCompanyPartnerBean> list = null;
                if (result.isDataOk()) {
                    list = result.getList(CustomsCompanyPartnerBean.class);
                }
                if (roleType == 1) {
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < 2 && i < list.size(); i++) {
                            partners.add(list.get(i));
                        }
                        if (partnerAdapter != null) {
                            partnerAdapter.refresh();
                        }
                        dismissLoadingDialog();
                    } else {
                        // 没有数据时改查 roleType 2
                        loadPartners(2);
                    }
                } else {
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < 2 && i < list.size(); i++) {
                            partners.add(list.get(i));
                        }
                        if (partnerAdapter != null) {
                            partnerAdapter.refresh();
                        }
                    }
                    dismissLoadingDialog();
                }
            }
        }));
    }

    /// 最近进出口记录，只取第一条
    private void loadRecords(final int roleType) {
        // pageSize 1 together with the i < 1 bound keeps at most the first row; an empty or failed
        // response clears the list, so the adapter shows nothing.
        String api = ApiUrls.customsCompanyRecord;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 1);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyRecordBean>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                List<CustomsCompanyRecordBean> list = null;
                if (result.isDataOk()) {
                    list = result.getList(CustomsCompanyRecordBean.class);
                }
                if (roleType == 1) {
                    records1.clear();
                    if (list != null) {
                        for (int i = 0; i < 1 && i < list.size(); i++) {
                            records1.add(list.get(i));
                        }
                    }
                    if (recordAdapter1 != null) {
                        recordAdapter1.refresh();
                    }
                } else {
                    records2.clear();
                    if (list != null) {
                        for (int i = 0; i < 1 && i < list.size(); i++) {
                            records2.add(list.get(i));
                        }
                    }
                    if (recordAdapter2 != null) {
                        recordAdapter2.refresh();
                    }
                }
                dismissLoadingDialog();
            }
        }));
    }

    /// 交易地区，取前6条
    private void loadRegions(final int roleType) {
        // Region rows arrive as CustomsCompanyHscodeBean, and the first six are converted to
        // MyTypeBean options; the adapter's reset runs before refresh each time the list is
        // refilled.
        String api = ApiUrls.customsCompanyRegion;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.put("comId", companyId);
        getBean.put("roleType", roleType);
        getBean.put("pageNo", 1);
        getBean.put("pageSize", 20);
        getBean.isLogJson = false;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(new TypeToken<List<CustomsCompanyHscodeBean>>() {
        }.getType());
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                List<CustomsCompanyHscodeBean> list = null;
                if (result.isDataOk()) {
                    list = result.getList(CustomsCompanyHscodeBean.class);
                }
                List<CustomsCompanyHscodeBean> values = new ArrayList<>();
                if (list != null) {
                    for (int i = 0; i < 6 && i < list.size(); i++) {
                        values.add(list.get(i));
                    }
                }
                if (roleType == 1) {
                    regionItems1.clear();
                    regionItems1.addAll(SelectOptionUtils.toHscodeOptions(values));
                    if (regionAdapter1 != null) {
                        regionAdapter1.reset();
                        regionAdapter1.refresh();
                    }
                } else {
                    regionItems2.clear();
                    regionItems2.addAll(SelectOptionUtils.toHscodeOptions(values));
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
     * The null checks make a repeat call keep the existing adapters instead of building new ones.
     */
    private void initRecordViews() {
        recordText1 = findViewById(R.id.tv_goCustomsCompanyRecord1);
        recordText2 = findViewById(R.id.tv_goCustomsCompanyRecord2);
        recordText1.setOnClickListener(this);
        recordText2.setOnClickListener(this);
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

    /**
     * Both curves report their selections to the same costText, and the monthly checkbox decides
     * which curve is visible.
     */
    private void initMonthlyViews() {
        curveMonthly1 = findViewById(R.id.curve_monthly1);
        curveMonthly2 = findViewById(R.id.curve_monthly2);

        costText = findViewById(R.id.tv_cost);
        curveMonthly1.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int value) {
                // The index is checked against the current list, because a later response can
                // refill it with fewer points.
                if (value >= 0 && value < monthlyHscodes1.size()) {
                    final CustomsCompanyHscodeBean hscodeBean = monthlyHscodes1.get(value);
                    curveCount1 = hscodeBean.getCount();
                    costText.setText(curveCount1);
                }
            }
        };
        curveMonthly2.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int value) {
                if (value >= 0 && value < monthlyHscodes2.size()) {
                    final CustomsCompanyHscodeBean hscodeBean = monthlyHscodes2.get(value);
                    curveCount2 = hscodeBean.getCount();
                    costText.setText(curveCount2);
                }
            }
        };
        monthlyCheck = findViewById(R.id.cb_monthly);
        monthlyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                curveMonthly1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                curveMonthly2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Restores the last count picked on the curve now shown; setTextOrEmpty handles
                // the null value left when nothing has been picked yet.
                String val = isChecked ? curveCount2 : curveCount1;
                setTextOrEmpty(costText, val);
            }
        });
    }

    private void initRegionViews() {
        noDataView = findViewById(R.id.img_no_data_region);
        regionAdapter1 = new RegionAdapter(getContext(), regionItems1);
        regionRecycler1 = (RecyclerView) findViewById(R.id.rv_region1);
        regionRecycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecycler1.setAdapter(regionAdapter1);
        regionAdapter2 = new RegionAdapter(getContext(), regionItems2);
        regionRecycler2 = (RecyclerView) findViewById(R.id.rv_region2);
        regionRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecycler2.setAdapter(regionAdapter2);
        regionCheck = findViewById(R.id.cb_region);
        regionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                regionRecycler1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                regionRecycler2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // The toast appears when the side just shown has no rows, which is also the case
                // while its request has not returned yet.
                if (isChecked) {
                    if (regionItems2.size() == 0) {
                        ToastUtils.showResId(R.string.no_exit_data);
                    }
                } else {
                    if (regionItems1.size() == 0) {
                        ToastUtils.showShort(getStringRes(R.string.no_entrance_data));
                    }
                }
            }
        });
    }

    /// 收藏按钮状态
    private void fetchFavorState() {
        // Sends companyId in an id array; the response data is a JSON object keyed by id. A
        // missing key or a non-numeric value throws JSONException, which is caught here, leaving
        // profileBean and the icons unchanged.
        String api = ApiUrls.customsIsfavor;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setFormBodyArr(new PutIdsBean(new String[]{companyId}));
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        final int favor = jsonObject.getInt(companyId);
                        profileBean.setIsFavor(favor);
                        updateFavorIcons(favor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showMessageOrResId(result.getMsg(), R.string.error);
                }
                dismissLoadingDialog();
            }
        }));
    }

    /// 收藏和取消
    private void toggleFavor() {
        // Flips 1 to 0 and any other value to 1. The profile is copied into a
        // PutCustomsCompanySearchBean through a Gson JSON round trip, which carries over only
        // fields whose JSON names match, and addressDetail is then filled from address. Local
        // state and icons change only after a successful response, so a failed request leaves the
        // old icon.
        if (profileBean == null) {
            return;
        }
        int favor = profileBean.getIsFavor() == 1 ? 0 : 1;
        Gson gson = new Gson();
        PutCustomsCompanySearchBean bean = gson.fromJson(gson.toJson(profileBean), PutCustomsCompanySearchBean.class);
        bean.setAddressDetail(bean.getAddress());
        PutCustomsCompanyFavorBean favorBean = new PutCustomsCompanyFavorBean();
        favorBean.setFavor(favor);
        favorBean.addData(bean);

        String api = ApiUrls.customsFavor;
        HttpGetBean getBean = new HttpGetBean(api);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(favorBean);
        final int favorValue = favor;
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    profileBean.setIsFavor(favorValue);
                    updateFavorIcons(profileBean.getIsFavor());
                    ToastUtils.showResId(favorValue == 1 ? R.string.Collection_success : R.string.Unbookmark);
                } else {
                    ToastUtils.showMessageOrResId(result.getMsg(), R.string.error);
                }
            }
        }));
    }
}
