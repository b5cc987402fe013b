/*
 * Shows the detail page for one customs company. initView accepts only a passed company bean that
 * has an id and a name, then wires tabs, lists, charts and view toggles. loadData fires the
 * company detail request and nine section requests keyed by comId and a roleType of 1 or 2; each
 * writes into a list shared with an adapter or chart, then calls onRequestDone. Role 1 data feeds
 * the first view of each pair, role 2 the second. The detail callback sets profile, which
 * favorites and links read, before the favorite state is fetched. Scrolling fades the title and
 * keeps the tab strip in step.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs1;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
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

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BarItem;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.PartnerAdapter;
import unnamed.RecordAdapter;
import unnamed.RegionAdapter;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;
import unnamed.TradeDetailsActivity;
import unnamed.ViewUtils;

/**
 * 海关数据的详情
 */
@Deprecated
public class CustomsFirmDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both must be non-empty once initView has read the extra; every section request sends
     * companyId as comId, and the detail request also sends companyName.
     */
    private String companyId,companyName;
    /**
     * Company bean passed in by the caller; its country and its non-empty contact fields are
     * copied over the profile the server returns.
     */
    private CustomsCompanyBean company;
    /**月度走势*/
    private String cost1,cost2;
    //月度，Hscode的图
    private CurvesView curve1,curve2;
    /**
     * Bar charts for the role 1 and role 2 HS code summaries; the hscode checkbox shows the second
     * when checked and the first otherwise.
     */
    private BarHscode hscodeBar1,hscodeBar2;
    private PartnerAdapter partnerAdapter;
    /**
     * Backing list shared with partnerAdapter; loadPartners appends at most two entries to it, and
     * only initView clears it.
     */
    private List<CustomsCompanyPartnerBean> partners = new ArrayList<>();
    private RecyclerView partnerRecycler;
    /**
     * allPartnerText and the two record texts are click targets handled in onClick; costText shows
     * the count of the point selected on whichever monthly curve is visible.
     */
    private TextView allPartnerText,record1Text,record2Text,costText;
    //导航栏
    private int titleHeight = ViewUtils.dpToPx(72F);
    private NestedScrollView scrollView;
    /**
     * Set by scrollToTab and selectTab; the next scroll callback then skips recomputing the
     * selected tab and clears the flag.
     */
    private boolean scrolling;
    private View tabLayout1,tabLayout2,tabLayout3,tabLayout4,titleLayout;
    /**
     * The four section layouts in tab order; index i here matches tab i in tabAdapter, so their
     * tops decide which tab is selected while scrolling.
     */
    private View[] tabViews;
    private TabGridAdapter tabAdapter;
    private GridView tabGrid;
    private ImageView favorIconLeft,favorButton;
    //进出口
    private RecordAdapter recordAdapter1,recordAdapter2;
    /**
     * Created only when null in initRecords, so the adapters bound to records1 and records2 are
     * made once.
     */
    private RecyclerView recordRecycler1,recordRecycler2;
    //选择框
    private CheckBox monthlyCheckBox,hscodeCheckBox,regionCheckBox;
    /**
     * records1 and records2 each hold at most one record, refilled by loadRecords for role 1 and
     * role 2.
     */
    private List<CustomsCompanyRecordBean> records1 = new ArrayList<>();
    private List<CustomsCompanyRecordBean> records2 = new ArrayList<>();
    //汇总的hscode数据
    private List<CustomsCompanyHscodeBean> hscodes1 = new ArrayList<>();
    /**
     * hscodes1 and hscodes2 each hold up to six HS code entries, the first six the server returns
     * for that role.
     */
    private List<CustomsCompanyHscodeBean > hscodes2 = new ArrayList<>();
    //月走势
    private List<CustomsCompanyHscodeBean>
            hscodeCurve1 = new ArrayList<>(),
            hscodeCurve2 = new ArrayList<>();
    //国家
    private List<MyTypeBean>
            regions1 = new ArrayList<>(),
            regions2 = new ArrayList<>();
    /**
     * Adapters over regions1 and regions2; loadRegions resets and refreshes them after replacing
     * the list contents.
     */
    private RegionAdapter
            regionAdapter1,regionAdapter2;
    private RecyclerView
            regionRecycler1,regionRecycler2;
    private View noDataView;
    /**公司详情数据，出口，进口商*/
    private CustomsCompanyBean profile;
    /**
     * Full detail response; only its profile is read, in loadCompanyDetail.
     */
    private CustomsCompanyAllBean allInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_firm_details;
    }
    /**
     * Reads the passed bean first, and finishes and returns before any view is set up if it is not
     * a CustomsCompanyBean or lacks an id or name.
     */
    @Override
    public void initView() {
        setTitleRes(R.string.customs_data);
        //参数
        Serializable bean = getBeanExtra();
        if(bean instanceof CustomsCompanyBean){
            company = (CustomsCompanyBean) bean;
            companyId = company.getId();
            companyName = company.getName();
        }
        // Also catches a missing or wrongly typed extra, since both fields then stay null.
        if(StringUtils.anyEmpty(companyId,companyName)){
            ToastUtils.showResId(R.string.err_data);
            finish();
            return;
        }
        //收藏
        favorIconLeft = findViewById(R.id.iv_right_icon);
        favorButton = findViewById(R.id.iv_right_icon2);
        favorButton.setOnClickListener(this);
        //加入tab事件
        initTabs();
        //出口·进口商
        partnerAdapter = new PartnerAdapter(getContext(),partners);
        partnerRecycler = findViewById(R.id.rv_customsCompanyPartner);
        partnerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        partnerRecycler.setAdapter(partnerAdapter);
        //进出口记录
        initRecords();
        //Hscode
        hscodeCheckBox = findViewById(R.id.cb_hscode);
        hscodeBar1 = findViewById(R.id.bar_hscode1);
        hscodeBar2 = findViewById(R.id.bar_hscode2);
        //月度走势
        initCurves();
        //国家
        initRegions();
        // Refreshes the freshly built adapter and then clears partners; both run before any
        // request is sent, so the list starts empty.
        if(partnerAdapter != null){
            partnerAdapter.refresh();
        }
        partners.clear();
        allPartnerText = findViewById(R.id.tv_all_customsCompanyPartner);
        allPartnerText.setOnClickListener(this);
        //切换Hscode
        hscodeCheckBox.setOnCheckedChangeListener((b,isCheck) -> {
            hscodeBar1.setVisibility(isCheck ? View.GONE : View.VISIBLE);
            hscodeBar2.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        });
        // The three trade rows open the trade detail screen with find types 1, 2 and 3.
        findViewById(R.id.ll_trade1).setOnClickListener(this);
        findViewById(R.id.ll_trade2).setOnClickListener(this);
        findViewById(R.id.ll_trade3).setOnClickListener(this);
    }

    /**
     * loadCompanyDetail is not part of the count and asks for its own dialog through
     * setShowDialog; the favorite-state completion only arrives if its callback ends up with a
     * profile.
     */
    @Override
    public void loadData() {
        //加载公司详细
        loadCompanyDetail();
        // Nine section requests plus the favorite state; each reports back through onRequestDone.
        showLoadingDialogWithCount(10);
        // The section requests run side by side and their callbacks may finish in any order; each
        // fills its own role's list before counting down.
        loadRecords(1);
        loadRecords(2);
        loadPartners(1);
        loadHscodeSummary(1);
        loadHscodeSummary(2);
        loadHscodeCurve(1);
        loadHscodeCurve(2);
        loadRegions(1);
        loadRegions(2);
    }

    //通过滚动坐标算
    private int offsetFromTitle(int scrollY){
        // Subtracts the measured height of the title layout, whereas the scroll listener subtracts
        // the fixed titleHeight.
        return scrollY - titleLayout.getHeight();
    }

    /**
     * Builds four tabs from string resources with the first one preselected, one grid column per
     * tab; tapping a tab calls scrollToTab with its index.
     */
    private void initTabs(){
        int[] resIds = new int[]{
                R.string.tab_customs_firm_info,
                R.string.tab_customs_import_details,
                R.string.tab_customs_exit_details,
                R.string.tab_customs_trade,
        };
        List<MyTypeBean> datas = new ArrayList<>();
        for(int i = 0;i < resIds.length;i++){
            int strId = resIds[i];
            String str = getStringRes(strId);
            MyTypeBean bean = new MyTypeBean(str);
            datas.add(bean);
        }
        datas.get(0).setSelect(true);
        tabAdapter = new TabGridAdapter(getContext(),datas,this::scrollToTab);
        tabAdapter.selectedTextColor = R.color.textColor_e0000000;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;
        tabGrid = findViewById(R.id.gv_tab);
        tabGrid.setNumColumns(datas.size());
        tabGrid.setAdapter(tabAdapter);

        tabLayout1 = findViewById(R.id.ll_tab1);
        tabLayout2 = findViewById(R.id.ll_tab2);
        tabLayout3 = findViewById(R.id.ll_tab3);
        tabLayout4 = findViewById(R.id.ll_tab4);
        tabViews = new View[]{
                tabLayout1,
                tabLayout2,
                tabLayout3,
                tabLayout4,
        };
        // Starts with light status bar text, matching the fully transparent title background set
        // just below.
        com.gyf.immersionbar.ImmersionBar.with(getBaseActivity())
                .statusBarDarkFont(false)
                .init();
        scrollView = findViewById(R.id.scroll_view);
        View titleBg = findViewById(R.id.title_bg);
        titleBg.setAlpha(0);
        titleLayout = findViewById(R.id.ll_all_title);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            //白色
            private final int color = ContextCompat.getColor(getApplicationContext(),R.color.white) & 0x00FFFFFF;
            // Maps scroll position to title styling and tab selection. Example: with titleHeight
            // 144 px and scrollY 72, y is 72, alpha and the favorite icon alpha are both 0.5, and
            // the background alpha byte is 255*72/144 = 127, so the title colour becomes
            // 0x7FFFFFFF; any scrollY of 144 or more gives full opacity.
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Capping at titleHeight keeps alpha within 0 to 1 and the shifted alpha byte
                // within 0 to 255.
                int y = scrollY;
                y = Math.min(y, titleHeight);
                y = Math.min(y,titleHeight);
                //透明度
                float alpha = (y*1F) / titleHeight;
                titleBg.setAlpha(alpha);
                //透明度
                favorIconLeft.setAlpha(1F - alpha);
                //白色变化
                titleLayout.setBackgroundColor(color | (255*y / titleHeight) << 24);
                //超过状态栏高度时切换状态栏字体颜色
                if(y > getStatusBarHeight(getContext())){
                    // Dark status bar text once the title has faded in past the status bar height,
                    // light text otherwise; this is reapplied on every scroll event.
                    com.gyf.immersionbar.ImmersionBar.with(getBaseActivity())
                            .statusBarDarkFont(true,0.2f)
                            .init();
                }else{
                    com.gyf.immersionbar.ImmersionBar.with(getBaseActivity())
                            .statusBarDarkFont(false)
                            .init();
                }
                // Same offset that scrollToTab targets, so a tapped tab maps back to itself.
                // Example: tab tops 0, 800, 1600 and 2400 with offset 1700 select index 2, the
                // last tab whose top does not exceed the offset.
                int offset = scrollY - titleHeight;
                //不自动滚动
                if(!scrolling){
                    // Stays 0 when the offset is below every tab top, as happens near the top of
                    // the page.
                    int index = 0;
                    for(int i = 0;i < tabViews.length;i++){
                        View tabLayout = tabViews[i];
                        if(offset >= tabLayout.getTop()){
                            index = i;
                        }
                    }
                    selectTab(index);
                }else{
                    scrolling = false;
                }
            }
        });
    }

    /**
     * Scrolls so that the offset computed in the scroll callback equals this tab's top, and raises
     * scrolling so that callback skips auto-selection once instead of overriding the tap.
     */
    private void scrollToTab(int index){
        scrolling = true;
        scrollView.scrollTo(0,tabViews[index].getTop() + titleHeight);
    }

    /**
     * Also raises scrolling, so the scroll event after a selection skips recomputation and clears
     * the flag.
     */
    private void selectTab(int index){
        scrolling = true;
        tabAdapter.selectItem(index);
    }

    //合并联系方式
    private void mergeContact(){
        // Non-empty values from the passed company overwrite the profile's fields, while empty
        // ones keep what the server sent; nothing happens until both objects exist.
        if(company == null || profile == null){
            return;
        }
        if(!TextUtils.isEmpty(company.getLogo())){
            profile.setLogo(company.getLogo());
        }
        if(!TextUtils.isEmpty(company.getAddress())){
            profile.setAddress(company.getAddress());
        }
        if(!TextUtils.isEmpty(company.getPhone())){
            profile.setPhone(company.getPhone());
        }
        if(!TextUtils.isEmpty(company.getEmail())){
            profile.setEmail(company.getEmail());
        }
        if(!TextUtils.isEmpty(company.getWebsite())){
            profile.setWebsite(company.getWebsite());
        }
    }

    /**
     * 0 shows the not-favored icons on both buttons; any other value counts as favored.
     */
    private void updateFavorIcon(int isFavor){
        if(isFavor == 0 ){
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small0, favorButton);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect0, favorIconLeft);
        }else{
            //已收藏
            ImageLoader.loadRes(getContext(), R.mipmap.firm_details_collect_small1, favorButton);
            ImageLoader.loadRes(getContext(), R.mipmap.ic_firm_collect1, favorIconLeft);
        }
    }

    //公司详情
    private void loadCompanyDetail(){
        // Posts name and id with a dialog requested; unlike the section loads, a failed call here
        // is toasted through showHttpError.
        String url = ApiUrls.customsCompanyInfo;
        HttpGetBean pageBean = new HttpGetBean(url);
        pageBean.put("name",companyName);
        pageBean.put("id",companyId);
        pageBean.setShowDialog(true)
                .setShowMsg(false).setPost();
        pageBean.setTypeBean(CustomsCompanyAllBean.class);
        HttpUtils.request(getContext(),
                pageBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean) {
                        // On success profile comes from the response and takes its country from
                        // the passed company.
                        if(bean.isDataOk()){
                            allInfo = (CustomsCompanyAllBean) bean.getObjectBean();
                            if(allInfo != null){
                                profile = allInfo.getProfile();
                                if(company != null && profile != null){
                                    profile.setCountry(company.getCountry());
                                }
                            }
                        }else{
                            ToastUtils.showHttpError(bean);
                        }
                        // A failed call or a response without a profile falls back to the passed
                        // company, so profile is null here only if company is too.
                        if(profile == null){
                            profile = company;
                        }
                        //合并联系方式
                        mergeContact();
                        //公司联系方式
                        bindCompany(profile);
                        //收藏状态
                        if(profile != null){
                            // The favorite state is fetched only after profile is set, because its
                            // callback writes into profile.
                            loadFavorState();
                        }
                    }
                }));
    }

    //月度趋势
    private void loadHscodeCurve(int role){
        // Monthly trend for one role: asks for the first page of 20 entries and keeps the last
        // six.
        String url = ApiUrls.customsCompanyMonthly;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("comId",companyId);
        bean.put("roleType",role);
        bean.put("pageNo",1);
        bean.put("pageSize",20);
        bean.isLogJson = false;
        bean.setShowDialog(false)
                .setShowMsg(false).setPost();
        //类型
        Type type = new TypeToken<List<CustomsCompanyHscodeBean>>(){}.getType();
        bean.setTypeBean(type);
        bean.setType(2);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                List<CustomsCompanyHscodeBean> list;
                if(bean.isDataOk()){
                    list = bean.getList(CustomsCompanyHscodeBean.class);
                }else {
                    list = null;
                }
                List<CustomsCompanyHscodeBean> curveHscode = new ArrayList<>();
                if(list != null && !list.isEmpty()) {
                    //显示最近 6 条
                    int start = list.size() - 6;
                    // Example: 10 entries give start 4 and keep indices 4 to 9; 4 entries give
                    // start 0 and keep all four. A failed or empty response yields an empty curve.
                    if(start < 0){
                        start = 0;
                    }
                    for (int i = start; i < start + 6 && i < list.size(); i++) {
                        CustomsCompanyHscodeBean hscode = list.get(i);
                        curveHscode.add(hscode);
                    }
                }
                // Refills the role's list in place rather than reassigning it, since the curve
                // selection listeners read hscodeCurve1 and hscodeCurve2 by index.
                if(role == 1) {
                    hscodeCurve1.clear();
                    hscodeCurve1.addAll(curveHscode);
                    bindCurve(curve1,hscodeCurve1);
                }else{
                    hscodeCurve2.clear();
                    hscodeCurve2.addAll(curveHscode);
                    bindCurve(curve2,hscodeCurve2);
                }
                onRequestDone();
            }
        }));
    }

    //hscode
    private void loadHscodeSummary(int role){
        // HS code summary for one role; keeps the first six of up to 20 entries, whereas the
        // monthly curve keeps the last six.
        String url = ApiUrls.customsCompanyHscode;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("comId",companyId);
        bean.put("roleType",role);
        bean.put("pageNo",1);
        bean.put("pageSize",20);
        bean.isLogJson = false;
        bean.setShowDialog(false)
                .setShowMsg(false).setPost();
        //类型
        Type type = new TypeToken<List<CustomsCompanyHscodeBean>>(){}.getType();
        bean.setTypeBean(type);
        bean.setType(2);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                List<CustomsCompanyHscodeBean> list;
                if(bean.isDataOk()){
                    list = bean.getList(CustomsCompanyHscodeBean.class);
                }else {
                    list = null;
                }
                //显示 6 条
                if(role == 1) {
                    // Cleared even on failure, so a failed load leaves the bar with no entries
                    // rather than old ones.
                    hscodes1.clear();
                    if(list != null && !list.isEmpty()) {
                        for (int i = 0; i < 6 && i < list.size(); i++) {
                            CustomsCompanyHscodeBean hscode = list.get(i);
                            hscodes1.add(hscode);
                        }
                    }
                    hscodeBar1.setDataHscode(hscodes1);
                }else{
                    hscodes2.clear();
                    if(list != null && !list.isEmpty()) {
                        for (int i = 0; i < 6 && i < list.size(); i++) {
                            CustomsCompanyHscodeBean hscode = list.get(i);
                            hscodes2.add(hscode);
                        }
                    }
                    hscodeBar2.setDataHscode(hscodes2);
                }
                onRequestDone();
            }
        }));
    }

    //进出口商
    private void loadPartners(int role){
        // Partner list for one role with page size 2, so at most two partners are appended to the
        // shared list.
        String url = ApiUrls.customsCompanyPartner;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("comId",companyId);
        bean.put("roleType",role);
        bean.put("pageNo",1);
        bean.put("pageSize",2);
        bean.isLogJson = false;
        bean.setShowDialog(false)
                .setShowMsg(false).setPost();
        //类型
        Type type = new TypeToken<List<CustomsCompanyPartnerBean>>(){}.getType();
        bean.setTypeBean(type);
        bean.setType(2);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                List<CustomsCompanyPartnerBean> list;
                if(bean.isDataOk()){
                    list = bean.getList(CustomsCompanyPartnerBean.class);
                }else {
                    list = null;
                }
                // For role 1, an empty or failed response retries once with role 2 and returns
                // without calling onRequestDone. Role 2 never recurses, so there is at most one
                // retry.
                if(role == 1) {
                    if (list == null || list.isEmpty()) {
                        loadPartners(2);
                        return;
                    }
                }
                // Appends without clearing; when role 1 came back empty, the role 2 request
                // reaches this point with its own data.
                if(list != null && !list.isEmpty()) {
                    for (int i = 0; i < 2 && i < list.size(); i++) {
                        CustomsCompanyPartnerBean p = list.get(i);
                        partners.add(p);
                    }
                    if (partnerAdapter != null) {
                        partnerAdapter.refresh();
                    }
                }
                onRequestDone();
            }
        }));
    }

    //进出口记录
    private void loadRecords(int role){
        // Latest trade record for one role: page size 1, and only the first entry is kept.
        String url = ApiUrls.customsCompanyRecord;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("comId",companyId);
        bean.put("roleType",role);
        bean.put("pageNo",1);
        bean.put("pageSize",1);
        bean.isLogJson = false;
        bean.setShowDialog(false)
                .setShowMsg(false).setPost();
        //类型
        Type type = new TypeToken<List<CustomsCompanyRecordBean>>(){}.getType();
        bean.setTypeBean(type);
        bean.setType(2);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                List<CustomsCompanyRecordBean> list;
                if(bean.isDataOk()){
                    list = bean.getList(CustomsCompanyRecordBean.class);
                }else {
                    list = null;
                }
                // Cleared even when the response fails, so the list then shows no record.
                if(role == 1){
                    records1.clear();
                    if(list != null && list.size() > 0){
                        CustomsCompanyRecordBean bean1 = list.get(0);
                        records1.add(bean1);
                    }
                    if(recordAdapter1 != null){
                        recordAdapter1.refresh();
                    }
                }else {
                    records2.clear();
                    if(list != null && list.size() > 0){
                        CustomsCompanyRecordBean bean1 = list.get(0);
                        records2.add(bean1);
                    }
                    if(recordAdapter2 != null){
                        recordAdapter2.refresh();
                    }
                }
                onRequestDone();
            }
        }));
    }

    /**
     * 国家
     */
    private void loadRegions(int role){
        // Country breakdown for one role; the response parses into HS code beans, and the first
        // six become options for the region adapter.
        String url = ApiUrls.customsCompanyRegion;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("comId",companyId);
        bean.put("roleType",role);
        bean.put("pageNo",1);
        bean.put("pageSize",20);
        bean.isLogJson = false;
        bean.setShowDialog(false)
                .setShowMsg(false).setPost();
        //类型
        Type type = new TypeToken<List<CustomsCompanyHscodeBean>>(){}.getType();
        bean.setTypeBean(type);
        bean.setType(2);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                List<CustomsCompanyHscodeBean> list;
                if(bean.isDataOk()){
                    list = bean.getList(CustomsCompanyHscodeBean.class);
                }else {
                    list = null;
                }
                //显示 6 条
                List<CustomsCompanyHscodeBean> showRegion = new ArrayList<>();
                if(list != null && !list.isEmpty()) {
                    for (int i = 0; i < 6 && i < list.size(); i++) {
                        CustomsCompanyHscodeBean hscode = list.get(i);
                        showRegion.add(hscode);
                    }
                }
                if(role == 1) {
                    regions1.clear();
                    // Adds the converted options after clearing, keeping the same list object the
                    // adapter was built with.
                    regions1.addAll(SelectOptionUtils.toHscodeOptions(showRegion));
                    if (regionAdapter1 != null) {
                        regionAdapter1.reset();
                        regionAdapter1.refresh();
                    }
                }else{
                    regions2.clear();
                    regions2.addAll(SelectOptionUtils.toHscodeOptions(showRegion));
                    if (regionAdapter2 != null) {
                        regionAdapter2.reset();
                        regionAdapter2.refresh();
                    }
                }
                onRequestDone();
            }
        }));
    }

    /**
     * Each curve's selection listener stores the chosen month's count in cost1 or cost2 and shows
     * it; an index outside the current list is ignored.
     */
    private void initCurves(){
        curve1 = findViewById(R.id.curve_monthly1);
        curve2 = findViewById(R.id.curve_monthly2);
        costText = findViewById(R.id.tv_cost);
        curve1.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                if(index >= 0 && index < hscodeCurve1.size()){
                    CustomsCompanyHscodeBean bean = hscodeCurve1.get(index);
                    cost1 =  bean.getCount();
                    costText.setText(cost1);
                }
            }
        };
        curve2.selectionListener = new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                if(index >= 0 && index < hscodeCurve2.size()){
                    CustomsCompanyHscodeBean bean = hscodeCurve2.get(index);
                    cost2 = bean.getCount();
                    costText.setText(cost2);
                }
            }
        };
        // Switching curves shows the last count picked on the curve now visible, passing cost1 or
        // cost2, which stay null until a point is selected on that curve.
        monthlyCheckBox = findViewById(R.id.cb_monthly);
        monthlyCheckBox.setOnCheckedChangeListener((b,isCheck) -> {
            curve1.setVisibility(isCheck ? View.GONE : View.VISIBLE);
            curve2.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            String cost = isCheck ? cost2 : cost1;
            setTextOrEmpty(costText, cost);
        });
    }

    /**
     * The record texts open the full import or exit lists through onClick; the null guards build
     * each adapter and recycler only once.
     */
    private void initRecords(){
        //记录
        record1Text = findViewById(R.id.tv_goCustomsCompanyRecord1);
        record2Text = findViewById(R.id.tv_goCustomsCompanyRecord2);
        record1Text.setOnClickListener(this);
        record2Text.setOnClickListener(this);
        if(recordRecycler1 == null) {
            recordAdapter1 = new RecordAdapter(getContext(),records1);
            recordRecycler1 = findViewById(R.id.rv_record1);
            recordRecycler1.setLayoutManager(new LinearLayoutManager(getContext()));
            recordRecycler1.setAdapter(recordAdapter1);
        }
        if(recordRecycler2 == null){
            recordAdapter2 = new RecordAdapter(getContext(),records2);
            recordRecycler2 = findViewById(R.id.rv_record2);
            recordRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
            recordRecycler2.setAdapter(recordAdapter2);
        }
    }

    /**
     * Both region lists are bound to regions1 and regions2, which loadRegions fills in place.
     */
    private void initRegions(){
        noDataView = findViewById(R.id.img_no_data_region);
        regionAdapter1 = new RegionAdapter(getContext(),regions1);
        regionRecycler1 = findViewById(R.id.rv_region1);
        regionRecycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecycler1.setAdapter(regionAdapter1);
        regionAdapter2 = new RegionAdapter(getContext(),regions2);
        regionRecycler2 = findViewById(R.id.rv_region2);
        regionRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        regionRecycler2.setAdapter(regionAdapter2);
        regionCheckBox = findViewById(R.id.cb_region);
        // Checked shows the role 2 regions and toasts when that list is empty; unchecked shows the
        // role 1 regions with their own empty-data toast.
        regionCheckBox.setOnCheckedChangeListener((b,isCheck) -> {
            regionRecycler1.setVisibility(isCheck ? View.GONE : View.VISIBLE);
            regionRecycler2.setVisibility(isCheck ? View.VISIBLE : View.GONE);
            if(isCheck){
                if(regions2.size() == 0){
                    ToastUtils.showResId(R.string.no_exit_data);
                }
            }else{
                if(regions1.size() == 0){
                    ToastUtils.showShort(BaseActivity.getStringRes(R.string.no_entrance_data));
                }
            }
        });
    }

    /**
     * Draws one line series: y values are each entry's count converted to a double, x labels the
     * year and month taken from each entry's val. Example: two entries with counts 12 and 30 give
     * values [[12.0, 30.0]] and two labels.
     */
    private void bindCurve(CurvesView v, List<CustomsCompanyHscodeBean> datas){
        //折线背景
        List<List<Double>> values = new ArrayList<>();
        List<BarItem> items = new ArrayList<>();
        List<String> lineTexts = new ArrayList<>();
        //折线
        List<Double> lines = new ArrayList<>();
        for(int i = 0;i < datas.size();i++){
            CustomsCompanyHscodeBean bean = datas.get(i);
            //折线
            lines.add(CommonUtils.toDouble(bean.getCount()).doubleValue());
            String year = DateUtils.extractYearMonth(bean.getVal());
            lineTexts.add(year);
        }
        values.add(lines);
        items.add(new BarItem(
                CommonUtils.getColor2(R.color.my_theme_color_blue),
                CommonUtils.getColor2(R.color.my_theme_color_blue),
                CommonUtils.getColor2(R.color.white)));
        // Only one BarItem exists, so this loop turns on the dashed line for that single series.
        for(int i = 0;i < items.size();i++){
            BarItem item = items.get(i);
            item.showDashLine = true;
        }
        // The visible count equals the number of labels, at most six from loadHscodeCurve.
        v.maxVisibleCount = lineTexts.size();
        v.setLeftTextCenter(true);
        v.setChartData(values,items,lineTexts);
    }

    //显示公司数据
    private void bindCompany(CustomsCompanyBean bean){
        // Without a bean the header shows placeholders: dashes, the default firm logo, the address
        // label followed by dashes, and an empty industry list.
        if(bean == null){
            //空数据
            setTextOrEmptyById(R.id.tv_title2,"--");
            ImageView icon = findViewById(R.id.img_firms_logo);
            ImageLoader.loadRound(getContext(),R.mipmap.ic_search_firm_firm, icon, 5, R.mipmap.ic_search_firm_firm);
            //地址
            setTextOrEmptyById(R.id.tv_address_detail, StringUtils.concatNonBlank(
                    BaseActivity.getStringRes(R.string.address2) + "--"));
            RecyclerView rv = findViewById(R.id.rv_industry);
            CommonUtils.setupTypeListSimple(getContext(),rv,"",1,null);
            setTextOrDashById(R.id.tv_email,"--");
            setTextOrDashById(R.id.tv_phone,"--");
            setTextOrDashById(R.id.tv_website,"--");
            return;
        }
        //logo
        ImageView icon = findViewById(R.id.img_firms_logo);
        ImageLoader.loadRound(getContext(),bean.getLogo(), icon, 5, R.mipmap.ic_search_firm_firm);
        //标题
        setTextOrEmptyById(R.id.tv_title2,bean.getName());
        //地址
        setTextOrEmptyById(R.id.tv_address_detail, StringUtils.concatNonBlank(
                BaseActivity.getStringRes(R.string.address2) + bean.getAddress()));
        //行业
        RecyclerView rv = findViewById(R.id.rv_industry);
        CommonUtils.setupTypeListSimple(getContext(),rv,bean.getIndustry(),1,null);
        //联系方式
        setTextOrDashById(R.id.tv_email, bean.getEmail());
        setTextOrDashById(R.id.tv_phone, bean.getPhone());
        setTextOrDashById(R.id.tv_website, bean.getWebsite());
        // Phone, email and website are bound through bindRightsClick with codes 1, 2 and 3, all
        // under rightsType 36.
        rightsType = 36;
        CommonUtils.bindRightsClick(getContext(),(TextView) findViewById(R.id.tv_phone),1, rightsType);
        CommonUtils.bindRightsClick(getContext(),(TextView) findViewById(R.id.tv_email),2, rightsType);
        CommonUtils.bindRightsClick(getContext(),(TextView) findViewById(R.id.tv_website),3, rightsType);
    }

    //收藏
    private void toggleFavor(){
        //收藏的状态
        int favor = profile.getIsFavor() == 1 ? 0 : 1;
        // favor flips 1 to 0 and any other value to 1. profile is round-tripped through Gson JSON
        // to copy its matching fields into the request bean, and fields without a counterpart
        // there are dropped.
        Gson gson = new Gson();
        String json = gson.toJson(profile);
        PutCustomsCompanySearchBean search = gson.fromJson(json, PutCustomsCompanySearchBean.class);
        // The request bean carries the address under addressDetail as well.
        search.setAddressDetail(search.getAddress());
        PutCustomsCompanyFavorBean pageBean = new PutCustomsCompanyFavorBean();
        pageBean.setFavor(favor);
        pageBean.addData(search);
        String url = ApiUrls.customsFavor;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.setShowDialog(true)
                .setShowMsg(false).setPost();
        httpBean.setFormBodyArr(pageBean);
        HttpUtils.request(getContext(),httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Local state and icons change only after the server accepts, so a failed toggle
                // leaves the previous state shown.
                if(bean.isDataOk()){
                    profile.setIsFavor(favor);
                    updateFavorIcon(profile.getIsFavor());
                    ToastUtils.showResId(favor == 1 ? R.string.Collection_success : R.string.Unbookmark);
                }else{
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    //检查收藏的状态
    private void loadFavorState(){
        // Posts the company id as a one-element id array; the reply's data is read as a JSON
        // object keyed by that id with an integer favor flag.
        String url = ApiUrls.customsIsfavor;
        HttpGetBean pageBean = new HttpGetBean(url);
        pageBean.setShowDialog(false)
                .setShowMsg(false).setPost();
        pageBean.setFormBodyArr(new PutIdsBean(new String[]{companyId}));
        HttpUtils.request(getContext(),
                pageBean.setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean bean) {
                        if(bean.isDataOk()){
                            //是否收藏
                            try {
                                // A missing key or non-JSON data throws JSONException, which is
                                // printed and leaves the icons unchanged.
                                JSONObject object = new JSONObject(bean.getData());
                                int isFavor = object.getInt(companyId);
                                profile.setIsFavor(isFavor);
                                updateFavorIcon(isFavor);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            ToastUtils.showHttpError(bean);
                        }
                        // Counts down on success and on failure alike, so the loading count
                        // started in loadData still completes.
                        onRequestDone();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // The record and partner links need profile and toast an error until the detail request
        // has set it.
        switch (v.getId()){
            // The two record links pass profile with role 1 or 2 to TradeDetailsActivity, titled
            // with the import or exit details tab text.
            case R.id.tv_goCustomsCompanyRecord1:
                if(profile != null){
                    ActivityNavigator.openFragmentActivityWithBean(getContext(),
                            getStringRes(R.string.tab_customs_import_details),
                            profile,1, TradeDetailsActivity.class);
                }else{
                    ToastUtils.showResId(R.string.error);
                }
                break;
            case R.id.tv_goCustomsCompanyRecord2:
                if(profile != null){
                    ActivityNavigator.openFragmentActivityWithBean(getContext(),
                            getStringRes(R.string.tab_customs_exit_details),
                            profile,2, TradeDetailsActivity.class);
                }else{
                    ToastUtils.showResId(R.string.error);
                }
                break;
            case R.id.tv_all_customsCompanyPartner:
                if(profile != null){
                    ActivityNavigator.openActivityWithString(getContext(), CustomsCompanyPartnerActivity.class,profile.getId());
                }else{
                    ToastUtils.showResId(R.string.error);
                }
                break;
            case R.id.ll_trade1:
                openTradeDetails(1);
                break;
            case R.id.ll_trade2:
                openTradeDetails(2);
                break;
            case R.id.ll_trade3:
                openTradeDetails(3);
                break;
            case R.id.iv_right_icon2:
                //收藏
                toggleFavor();
                break;
        }
    }
    //打开详情
    public void openTradeDetails(int findType){
        // Passes only the find type and the company id to the trade detail screen.
        LastActivityBean bean = new LastActivityBean();
        bean.setType(findType);
        bean.setId(companyId);
        ActivityNavigator.startActivityWithBean(getContext(), CustomsFirmTradeDetailsActivity.class, bean);
    }
}
