/*
 * Shows a paged list of customs companies returned by a search API, with four filter tabs above it
 * for date range, country, contact availability and sort order. initView reads the launch
 * arguments into searchBean and the mode fields, sets the inherited list options, then initViews2
 * builds the search bar, tabs and popups. Each filter writes into searchBean or into sortField,
 * hasPhoneOnly or hasEmailOnly and calls refresh; prepareParams turns that shared state into
 * request parameters. onDataLoaded wraps each company in a MyTypeBean and then asks a second
 * endpoint for contact data, which it merges into the loaded beans. Selection actions build send
 * JSON, add CRM clients or bookmark the selected companies.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.customs.task.CompanyBaseCountBean;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsContactSearchBean;
import com.xs.cross.telsato.bean.home.search.customs3.Customs3CompanyBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutBeanTools;
import com.xs.cross.telsato.bean.other.put.PutContactSearchBean;
import com.xs.cross.telsato.bean.other.put.PutCustoms3Bean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.my.export.ExportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.annotation.Nullable;

public class CustomsCompanyFragment extends BaseSearchListFragment {

    /**
     * Taken from activityBean's type. 0 marks a trade search, which picks the rights config key
     * and keeps the trade-record title. 2 turns on sellerMode. 1 maps to export search type 3;
     * every other value maps to 4.
     */
    public int searchType;

    //海关公司 部分属性重写------S
    public int tabCount;
    /**
     * These three arrays run in parallel and each has tabCount entries; index i is the tab
     * position (0 date, 1 country, 2 contact, 3 sort), and each tab view also stores i as its tag.
     */
    public View[] tabViews;
    public TextView[] tabTextViews;
    public ImageView[] tabIcons;
    /**
     * Every dropdown popup is anchored under this view, and it gets a tint while a tab is
     * highlighted.
     */
    public View dividerView;
    public TextView listSizeView;
    public TextView searchInputView;
    public String extraText;
    public CustomsSearchDialog searchDialog;
    /**
     * Shared search state. It is never null once initView has run. The search dialog replaces it
     * with a copy, while the date and country popups change it in place.
     */
    public PutCustoms3Bean searchBean;
    public Customs3CompanyBean company;
    public DateRangeDialog datePopup;
    /**
     * True only when searchType is 2. It picks the seller or buyer country field and sends 1
     * instead of 2 as companyType, reqPageType and the bookmark type.
     */
    public boolean sellerMode;
    /**
     * Sent as sorting_field, always with a descending direction.
     */
    public String sortField = "tradeCount";
    public SortPopup sortPopup;
    /**
     * Set from the contact filter popup. A false flag leaves its parameter out of the request
     * entirely instead of sending false.
     */
    public boolean hasPhoneOnly, hasEmailOnly;
    public ContactFilterPopup contactFilterPopup;
    public CountryPopup countryPopup;
    /**
     * Country popup bounds read from the launch map. Only the pair that matches sellerMode is
     * copied into the popup, and only when it is created.
     */
    public int buyerCountryLeft, buyerCountryRight, sellerCountryLeft, sellerCountryRight;
    /**
     * Format string for the total line. It becomes the firm count string when searchType is not 0.
     */
    public int titleResId = R.string.total_n_trading_record;//x笔交易

    /**
     * Does nothing until initDatePopup has created the popup.
     */
    public void updateDateText() {
        if(datePopup != null){
            setTextOrEmpty(tabTextViews[0], datePopup.getDisplayText());
        }
    }

    /**
     * Reads the country field that matches sellerMode. A missing country or an empty country id
     * puts the hint back as the text, so a cleared choice shows the placeholder again.
     */
    public void updateCountryText() {
        TextView textView = tabTextViews[1];
        CountryStaticBean countryStaticBean = sellerMode?
                searchBean.sellerCountry : searchBean.buyerCountry;
        if(countryStaticBean == null || TextUtils.isEmpty(countryStaticBean.getCountryId())){
            textView.setText(textView.getHint());
        }else {
            textView.setText(countryStaticBean.getName());
        }
    }

    /**
     * The popup is created once and reused, so its check states survive between openings.
     */
    public void showContactPopup() {
        if(contactFilterPopup == null){
            contactFilterPopup = new ContactFilterPopup(getContext());
            contactFilterPopup.setOnChangeListener(() -> onContactFilterChanged());
            setupPopup(contactFilterPopup);
        }
        contactFilterPopup.showAsDropDown(dividerView, 0, 0);
    }

    /**
     * Row 0 drives the phone filter and row 1 the email filter. Any state other than 1 clears the
     * flag, and the list reloads either way.
     */
    private void onContactFilterChanged() {
        hasPhoneOnly = contactFilterPopup.getCheckState(0) == 1;
        hasEmailOnly = contactFilterPopup.getCheckState(1) == 1;
        refresh();
    }

    /**
     * Created lazily on first use. Each chosen field replaces sortField and reloads the list.
     */
    public void showSortPopup() {
        if(sortPopup == null){
            sortPopup = new SortPopup(getContext());
            sortPopup.setOnSortListener(sortField -> setSortField(sortField));
            setupPopup(sortPopup);
        }
        sortPopup.showAsDropDown(dividerView, 0, 0);
    }

    private void setSortField(String sortField) {
        this.sortField = sortField;
        refresh();
    }

    /**
     * Requires datePopup, which initViews2 creates through initDatePopup.
     */
    public void showDatePopup() {
        datePopup.showAsDropDown(dividerView, 0, 0);
    }

    /**
     * If the country data has not loaded yet, it shows a "loading" toast and returns without
     * opening the popup. The selection is updated before each display.
     */
    public void showCountryPopup() {
        if(countryPopup == null){
            initCountryPopup();
        }
        if(!countryPopup.isLoaded){
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        countryPopup.updateSelection();
        countryPopup.showAsDropDown(dividerView, 0, 0);
    }

    /**
     * -1 and -2 are Android's match-parent and wrap-content layout values. Dismissing any popup
     * set up here clears the tab highlight.
     */
    public void setupPopup(DropDownPopup popup) {
        popup.setWidth(-1);
        popup.setHeight(-2);
        popup.setAnimationStyle(R.style.PopupTopAnimStyle);
        popup.setOnDismiss(() -> onPopupDismiss());
    }

    private void onPopupDismiss() {
        highlightTab(-1);
    }

    /**
     * Creates the search dialog right away, so it already exists when the search bar is tapped or
     * a country result arrives in onActivityResult.
     */
    public void initSearchInput() {
        searchInputView = (TextView) findView(R.id.et_search_input);
        getSearchDialog();
        findView(R.id.ll_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog.showSearchDialog();
            }
        });
    }

    /**
     * Scans dataList in order and returns the first row whose id matches exactly and whose object
     * is a Customs3CompanyBean. Returns null when nothing matches.
     */
    public final Customs3CompanyBean findCompanyById(String companyId) {
        for (MyTypeBean myTypeBean : dataList) {
            if(StringUtils.equalsExact(companyId, myTypeBean.getId())
                && myTypeBean.getObject() instanceof Customs3CompanyBean){
                return (Customs3CompanyBean) myTypeBean.getObject();
            }
        }
        return null;
    }

    /**
     * Sets the response list key, the endpoint and the element type for the inherited loader, then
     * reloads. The date and country texts are filled first from the popup and searchBean.
     */
    @Override
    public void loadData() {
        updateDateText();
        updateCountryText();
        listKey = "company_list";
        url = ApiUrls.customsV3CompanyList;
        dataType = JsonUtils2.classListType(Customs3CompanyBean.class);
        refresh();
    }

    /**
     * Created once with the current searchType and searchBean. Its change callback goes to
     * onSearchFilterChanged.
     */
    public CustomsSearchDialog getSearchDialog() {
        if(searchDialog == null){
            searchDialog = new CustomsSearchDialog(getContext(), searchType, searchBean,
                    isCountryChanged -> onSearchFilterChanged(isCountryChanged));
        }
        return searchDialog;
    }

    /**
     * Replaces searchBean with the dialog's copy, so later date and country choices write into the
     * new object.
     */
    private void onSearchFilterChanged(boolean isCountryChanged) {
        searchBean = searchDialog.copySearchParams();
        refresh();
    }

    /**
     * Seeds the popup once from searchBean's dates, preset index and the theme color. On every
     * selection the callback copies the preset index and the start and end times back into
     * searchBean before reloading.
     */
    public void initDatePopup() {
        if(datePopup == null){
            datePopup = new DateRangeDialog(getContext());
            datePopup.startTime = searchBean.dateStart;
            datePopup.endTime = searchBean.dateEnd;
            datePopup.themeColorId = themeColor;
            datePopup.selectedIcon = R.mipmap.ic_select1_blue_green;
            datePopup.show(searchBean.selectTimeIndex, false, (isDate) -> {
                updateDateText();
                searchBean.selectTimeIndex = datePopup.getSelectedPosition();
                searchBean.selectTimeIndex = datePopup.getSelectedPosition();
                searchBean.dateStart = datePopup.startTime;
                searchBean.dateEnd = datePopup.endTime;
                refresh();//日期 常用设置是点完开启列表刷新
            });
        }
    }

    /**
     * vids, tids, iids and tabIndexes are read at the same index i, so each must have at least
     * vids.length entries. tabIndexes[i] is a rights index, not a position. In initViews2, tab 0
     * gets 7, tab 1 gets 1, and tabs 2 and 3 get -1.
     */
    public void initTabs(int[] vids, int[] tids, int[] iids,
                         int[] tabIndexes, Callbacks.ObjectIndexCallback tabCallback){
        dividerView = findView(R.id.view_divider_tab);
        tabCount = vids.length;
        tabViews = new View[tabCount];//添加View索引
        tabTextViews = new TextView[tabCount];//添加文字索引
        tabIcons = new ImageView[tabCount];

        for(int i = 0; i< vids.length; i++){
            tabViews[i] = findView(vids[i]);//初始化View索引

            int tid = tids[i];
            tabTextViews[i] = (TextView) findView(tid);

            int iid = iids[i];
            tabIcons[i] = (ImageView) findView(iid);

            // The click handler reads this tag to recover the tab position, because the rights
            // index it is given is a different number.
            tabViews[i].setTag(i);
            bindTabClick(tabViews[i], tabIndexes[i], tabCallback);
        }
        highlightTab(-1);//没有一个选中
    }

    /**
     * A negative index or one of tabCount or more highlights no tab: the divider is transparent
     * and every tab shows default text and a down triangle. For example, highlightTab(1) tints the
     * divider and gives tab 1 the theme color and an up triangle.
     */
    public void highlightTab(int selectedIndex) {
        dividerView.setBackgroundColor(CommonUtils.getColor2(selectedIndex >= 0?
                R.color.color_0A000000: R.color.transparent));
        for (int i = 0; i < tabCount; i++) {
            boolean isSelected = (i == selectedIndex);
            tabTextViews[i].setTextColor(CommonUtils.getColor2(!isSelected?
                    R.color.textColor_333333: R.color.my_theme_color_customs));
            ImageLoader.loadResource(getContext(), isSelected?
                    R.mipmap.ic_triangle_top_green : R.mipmap.ic_triangle_down_gray, tabIcons[i]);
        }
    }

    /**
     * The bounds and the seller flag are copied only when the popup is created.
     */
    public void initCountryPopup() {
        if(countryPopup == null){
            countryPopup = new CountryPopup(getContext());
            if(sellerMode){
                countryPopup.countryLeft = sellerCountryLeft;
                countryPopup.countryRight = sellerCountryRight;
            }else {
                countryPopup.countryLeft = buyerCountryLeft;
                countryPopup.countryRight = buyerCountryRight;
            }
            countryPopup.isSeller = sellerMode;
            countryPopup.setOnSelectListener(o -> onCountrySelected(o));
            setupPopup(countryPopup);
        }
    }

    /**
     * Anything that is not a CountryStaticBean is ignored. A country goes into the seller or buyer
     * field according to sellerMode, and the tab text updates before the reload.
     */
    private void onCountrySelected(Object o) {
        if(o instanceof CountryStaticBean){
            CountryStaticBean obj = (CountryStaticBean) o;
            if(sellerMode) {
                searchBean.sellerCountry = obj;
            } else{
                searchBean.buyerCountry = obj;
            }
            updateCountryText();
            refresh();
        }
    }

    /**
     * The order matters. initSearchInput creates the dialog, and initTabs sets dividerView, which
     * highlightTab and every popup need. The popups come last, and updateDateText needs the date
     * popup.
     */
    public void initViews2() {
        listSizeView = (TextView) findView(R.id.tv_list_size);
        initSearchInput();//首页内容初始化
        setDividerColor(10);
        initViews();
        initTabs(new int[]{R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4},
                new int[]{R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4},
                new int[]{R.id.img_tab1, R.id.img_tab2, R.id.img_tab3, R.id.img_tab4},
                new int[]{7, 1, -1, -1},

                (o, index) -> {//tabCallback
                    // The callback index is the tab position from the view tag: 0 date, 1 country,
                    // 2 contact, 3 sort.
                    if(index == 0){
                        showDatePopup();
                    }else if(index == 1){
                        showCountryPopup();
                    }else if(index == 2){
                        showContactPopup();
                    }else if(index == 3){
                        showSortPopup();
                    }
                });
        initDatePopup();
        initCountryPopup();
    }

    public int titleResId2 = R.mipmap.ic_national2;
    //海关公司 部分属性重写------E

    @Override
    public void initView() {
        // Without activityBean, searchType stays 0 (trade search, buyer mode) and searchBean is
        // created empty below.
        if(activityBean != null){
            if(activityBean.getBean() instanceof PutCustoms3Bean){
                searchBean = (PutCustoms3Bean) activityBean.getBean();
            }
            //海关公司 部分属性重写------S
            searchType = activityBean.getType();
            sellerMode = searchType == 2;
            sellerCountryLeft = activityBean.getMapInt("sellerCountryL");
            sellerCountryRight = activityBean.getMapInt("sellerCountryR");
            buyerCountryLeft = activityBean.getMapInt("buyerCountryL");
            buyerCountryRight = activityBean.getMapInt("buyerCountryR");
        }
        // Any company search shows the firm-count title instead of the trade-record count.
        if(searchType != 0){
            titleResId = R.string.total_n_firm;//x家公司
        }
        if(searchBean == null){
            searchBean = new PutCustoms3Bean();
        }
        //海关公司 部分属性重写------E
        rightsType = 36;
        // Base width for company names: the screen height from MyApp minus 163dp. convertItem
        // subtracts the measured country label width from it.
        maxNameWidth = MyApp.getScreenHeight() - ViewUtils.dpToPx(163.0F);
        themeColor = R.color.my_theme_color_customs;
        // Loading more pages is turned off for this list.
        enableLoadMore = false;
        noDataIcon = R.mipmap.ic_hint_list_no_firm;
        noDataText = R.string.hint_list_no_firm;
        selectedIconRes = R.mipmap.ic_select1_green;
        
        // The list is cleared, the size unit set and the views initialized before the condition
        // task and the inherited setup run. The customs-specific styling and initViews2 follow
        // afterwards.
        onListCleared();
        sizeUnit = ResUtils.getStringById(R.string.size_firm);
        initViews();
        loadConditionTask(rightsType, 0);
        super.initView();
        showLoading();
        //海关公司 部分属性重写------S
        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setDividerColor(10);
        showLoading();
        initViews2();
        //海关公司 部分属性重写------E
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customs3_company;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_customs_smart_subscription_firm_details;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean obj, int position) {
        // The shared row binding runs first, and the fields below override it.
        super.bindItemView(holder, obj, position);
        Customs3CompanyBean dataBean = (Customs3CompanyBean) obj.getObject();
        ImageView iconView = (ImageView) holder.getView(R.id.img_country_flag);
        TextView countryNameText = (TextView) holder.getView(R.id.tv_country_flag);
        TextView nameText = (TextView) holder.getView(R.id.tv_company_name);
        //海关公司 部分属性重写------S
        nameText.setMaxWidth(dataBean.getMaxW()>0? dataBean.getMaxW() : 100);
        holder.setText(nameText, dataBean.getName());
        holder.setTextOrGone(R.id.tv_productOneText, dataBean.getProductOneText());//单条贸易产品词
        holder.setText(countryNameText, dataBean.getCountryInfo().getName_cn());
        ImageLoader.loadUrl(getContext(), dataBean.getCountryInfo().getIcon(), iconView);
        // The flag-and-name row shows only when the country has an icon URL.
        TextViewHelper.setViewsVisible(!TextUtils.isEmpty(dataBean.getCountryInfo().getIcon()),
                holder.getView(R.id.ll_country_flag_and_name));
        // A width is measured only while maxW is 0. post waits until layout, so getWidth gives a
        // real size.
        if(dataBean.getMaxW() == 0){
            View llCountryFlagAndName = holder.getView(R.id.ll_country_flag_and_name);
            llCountryFlagAndName.post(() -> updateMaxWidth(llCountryFlagAndName, dataBean));
        }
        holder.setText(R.id.tv_scope, dataBean.getScope());//贸易产品范围
        // Both trade counts get "笔", a Chinese count unit, added after the number.
        holder.setText(R.id.tv_matchCountTrade, dataBean.getTradeMatchTotal()+"笔");
        holder.setText(R.id.tv_countTrade, dataBean.getTradeTotal()+"笔");
        holder.setTime(dataBean.getLatestTradeDate());//最近交易日期
        //海关公司 部分属性重写------E

        //本条联系方式数据
        Contact_Data contactData = dataBean.getContact_data();

        //样式处理
        WaitSendUtils.bindContactViews(contactData,
                new int[]{R.id.tv_phone, R.id.tv_email}, holder);
        WaitSendUtils.bindPhoneEmailRows(contactData, holder);
        holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(view -> onPhoneClick(dataBean, view));
        holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(view -> onEmailClick(dataBean, view));
        View view = holder.getView(R.id.view_has_contact_way);
        // The contact marker shows only when the company has a phone or an email.
        TextViewHelper.setViewsVisible(contactData.isHasPhoneOrEmail(), view);
        dataBean.setHeadName((RadiusLinearLayout) holder.getView(R.id.rll_head_name),
                (TextView) holder.getView(R.id.tv_head_name));
        // Social entries are built from the contact data and entries without a link are removed. A
        // new adapter is attached on every bind.
        List<MyTypeBean> socialMedia = SocialMediaHelper.buildTypeBeansFromSocial3(contactData.getSocial(), false);
        SocialMediaHelper.removeEmptyLinks(socialMedia);
        RecyclerView social = (RecyclerView) holder.getView(R.id.rv_social);
        TextViewHelper.setViewsVisible(contactData.isHasSocial(), social);
        SocialIconAdapter2 socialIconAdapter2 = new SocialIconAdapter2(getContext(),
                socialMedia, rightsType);
        socialIconAdapter2.setIconSize(ViewUtils.dpToPx(30.0F));
        RecyclerUtil.addItemSpace(social, 10);
        social.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        social.setAdapter(socialIconAdapter2);
        // Tapping a social icon opens its full link list.
        socialIconAdapter2.itemCallback = (object, indexS) -> showFullText(object, indexS);

        View detailsView = holder.getView(R.id.view_details);
        // The details link shows only for a valid company id. Opening it requires right 1.
        TextViewHelper.setViewsVisible(SelectOptionUtils.isValidValue(dataBean.getCompanyId()), detailsView);
        detailsView.setOnClickListener(view1 -> onDetailsClick(dataBean, view1));
    }

    //查看公司详情
    private void onDetailsClick(Customs3CompanyBean dataBean, View view) {
        AccountUtils.runIfHasRight(1, getContext(), () -> openCompanyDetail(dataBean));
    }

    private void openCompanyDetail(Customs3CompanyBean dataBean) {
        ActivityNavigator.openCustoms3FirmDetails(getContext(), dataBean.getCompanyId(), dataBean.getCompanyType());
    }

    /**
     * Splits text2 into its non-empty parts. Nothing opens when there are none, and otherwise the
     * list needs the page's rights type.
     */
    private void showFullText(Object o, int index) {
        MyTypeBean myTypeBean = (MyTypeBean) o;
        List socials2 = StringUtils.splitNonEmpty(myTypeBean.getText2());
        if(!socials2.isEmpty()){
            AccountUtils.runIfHasRight(rightsType, getContext(), () -> openContacts(socials2));
        }
    }

    private void openContacts(List socials2) {
        DialogHelper.createWebsiteListDialog(getActivity(), WaitSendUtils.selectCheckBeansFromStrings(socials2));
    }

    /**
     * Show type 1 is phone and 2 is email; showContactDetail passes true for phone.
     */
    private void onPhoneClick(Customs3CompanyBean dataBean, View view) {
        showContactDetail(1, dataBean);
    }

    private void onEmailClick(Customs3CompanyBean dataBean, View view) {
        showContactDetail(2, dataBean);
    }

    //弹出号码弹窗
    public final ContactActionDialog showContactDetail(int showType, Customs3CompanyBean customs3CompanyBean) {
        // Returns null without showing anything when the company has no contact data. Otherwise it
        // returns the dialog it has just shown.
        Contact_Data contactData = customs3CompanyBean.getContact_data();
        if(contactData == null){
            return null;
        }
        ContactActionDialog dialog = new ContactActionDialog(getContext(),
                WaitSendUtils.fromCustoms3Company(customs3CompanyBean, showType == 1), showType, 1);
        dialog.rightsType = 36;
        dialog.baseView = getBaseView(false);
        dialog.setContactData(contactData);
        dialog.show();
        return dialog;
    }

    //查询公司联系方式
    public final void requestContactSearch(List<String> companyIds) {
        // Posts the company ids under the label "海关公司" (customs company) with code 66, showing no
        // dialog and no message. onContactSearchResult handles the reply.
        String url = ApiUrls.extraReqContactSearch;
        PutContactSearchBean putContactSearchBean = new PutContactSearchBean(66);
        putContactSearchBean.setSearchArgsBean("海关公司", companyIds);
        putContactSearchBean.setType();
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setFormBodyArr(putContactSearchBean);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(httpReturnBean -> onContactSearchResult(httpReturnBean)));
    }

    //填入查询到的公司联系方式
    private void onContactSearchResult(HttpReturnBean httpReturnBean) {
        // Walks every row. A company's contact data is replaced only when the reply has an entry
        // for its id; otherwise the old data stays. The list is redrawn once after the loop.
        toast("额外服务-联系方式："+httpReturnBean.getText());
        if(httpReturnBean.isDataOk()){
            CustomsContactSearchBean obj = httpReturnBean.getBean(CustomsContactSearchBean.class);//获取返回的联系方式对象
            for (MyTypeBean myTypeBean : dataList) {
                Customs3CompanyBean customs3CompanyBean = findCompanyById(myTypeBean.getId());
                if(customs3CompanyBean != null){
                    Contact_Data contact_data = obj.getContact_data(customs3CompanyBean.getCompanyId());
                    if(contact_data != null){
                        customs3CompanyBean.setContact_data(contact_data);
                    }
                }
            }
            notifyAdapter();
        }else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    public final void requestTradeCount(List<String> companyIds) {
        // Asks for base trade counts for the given ids across company types 1 and 2. The rows are
        // read from "data_list".
        String url = ApiUrls.customsV3CompanyBaseCount;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        Map body = new HashMap();
        body.put("companyIds", companyIds);
        body.put("companyTypes", new int[]{1, 2});
        httpGetBean.listKey = "data_list";
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setFormBodyArr(body);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(httpReturnBean -> onTradeCountResult(httpReturnBean)));
    }

    //累加各公司的交易数
    private void onTradeCountResult(HttpReturnBean httpReturnBean) {
        // Adds every matching count to the existing total, so repeated calls keep adding. For
        // example, a company at 5 with reply entries of 3 and 4 ends at 12.
        if(httpReturnBean.isDataOk()){
            List<CompanyBaseCountBean> companyBaseCountBeans = httpReturnBean.getList(CompanyBaseCountBean.class);
            for (MyTypeBean myTypeBean : dataList) {
                Customs3CompanyBean customs3CompanyBean = findCompanyById(myTypeBean.getId());
                if(customs3CompanyBean != null){
                    String companyId = customs3CompanyBean.getCompanyId();
                    for (CompanyBaseCountBean companyBaseCountBean : companyBaseCountBeans) {
                        if(companyId.equals(companyBaseCountBean.getCompanyId())){
                            long y = customs3CompanyBean.getCountTrade();
                            customs3CompanyBean.setCountTrade(y+companyBaseCountBean.getCountTrade());
                        }
                    }
                }
            }
            notifyAdapter();
        }else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    private void updateMaxWidth(View view, Customs3CompanyBean dataBean) {
        // The width is 0 before layout. Then nothing is stored and maxW stays 0, so the next bind
        // measures again.
        int viewWidth = view.getWidth();
        if(viewWidth > 0){
            dataBean.setMaxW(maxNameWidth-viewWidth);
            notifyAdapter();
        }
    }

    public int maxNameWidth;

    public void setTotalCount(long count) {
        // Puts the count into the title string and highlights it in the theme color.
        TextViewHelper.setFormattedHighlight(listSizeView, titleResId, ""+  count, themeColor);
    }

    public final void bindTabClick(View view, int i, Callbacks.ObjectIndexCallback tabCallback) {
        // i is the rights index given at setup, not the tab position.
        view.setOnClickListener(view1 -> onTabItemClick(i, view, tabCallback, view1));
    }

    private void onTabItemClick(int i, View objectIndexCallback, Callbacks.ObjectIndexCallback tabCallback, View view) {
        // A trade search (searchType 0) checks the trade-search rights config; any other type
        // checks the company-search config. The tab is highlighted and its popup opened only when
        // the rights request calls back. The view named objectIndexCallback is the tab view, and
        // its tag gives the position.
        boolean isTradeSearch = searchType == 0;
        String configKey;
        if(isTradeSearch){
            configKey = "customsV3TradeSearchWhere";
        }else {
            configKey = "customsV3CompanySearchWhere";
        }
        int allowDepthSearch = AccountUtils.mapRightsIdToRule(isTradeSearch, i);
        AccountUtils.requestRightsInCustoms(getContext(), allowDepthSearch, null,
                configKey, new Callbacks.ActionCallback() {
                    @Override
                    public void accept() {
                        int currentTabIndex = (Integer) objectIndexCallback.getTag();
                        highlightTab(currentTabIndex);
                        tabCallback.accept(null, currentTabIndex);
                    }
                });
    }

    @Override
    public void prepareParams() {
        //海关公司 部分属性重写------S
        params.clear();
        //海关公司 部分属性重写------E
        params.put("companyType", sellerMode? 1 : 2);
        params.putAll(searchBean.getHttpMap());
        params.put("reqPageType", sellerMode? 1 : 2);

        // The offset is based on page 1. For example, pageNo 3 with pageSize 20 gives start 40.
        putParamIfNotNull("start", (pageNo-1)*pageSize);
        putParamIfNotNull("limit", pageSize);
        putParam("sorting_field", sortField);
        putParam("sorting_direction", "desc");
        if(hasPhoneOnly){
            putParamIfNotNull("existPhone", true);
        }
        if(hasEmailOnly){
            putParamIfNotNull("existEmail", true);
        }
    }

    @Override
    public String buildSendJson(List<MyTypeBean> selectedItems, boolean showDialog) {
        // The send list is rebuilt from scratch. showDialog is passed on as addSendItem's isPhone
        // flag, so true collects phones and false collects emails. After building, it shows the
        // JSON as a toast and hides the bottom selection bar.
        Gson gson = new Gson();
        sendBeanList.clear();
        for (MyTypeBean selectedItem : selectedItems) {
            if(selectedItem.getObject() instanceof Customs3CompanyBean){
                Customs3CompanyBean combineCompanyBean = (Customs3CompanyBean) selectedItem.getObject();
                addSendItem(combineCompanyBean, showDialog);
            }
        }
        String sendJson = gson.toJson(sendBeanList);
        toast(sendJson);
        CommonUtils.slideBottomView(bottomSelectView, false);
        return sendJson;
    }
    public final void addSendItem(Customs3CompanyBean dataBean, boolean isPhone){
        // An entry is added only when isUniqueContact allows it under isSkipDuplicate. Each entry
        // has the company id, name, country id and summary info, plus either the phone or the
        // email.
        String text = isPhone? dataBean.getPhone() : dataBean.getEmail();
        if(StringUtils.isUniqueContact(sendBeanList, text, isPhone, isSkipDuplicate)){
            PutSendBean putSendBean = new PutSendBean(PutSendBean.source_customs, dataBean.getCompanyId(), dataBean.getName(), dataBean.getCountryId());
            putSendBean.info = PutBeanTools.getSendInfo(dataBean.getName(), dataBean.getEmail(), dataBean.getCountryId(), dataBean.getAddress());
            if(isPhone){
                putSendBean.phone = text;
            }else {
                putSendBean.email = text;
            }
            sendBeanList.add(putSendBean);
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        // The total is read and shown before the success check, so a failed reply still updates
        // the count line.
        toast("a:"+httpReturnBean.getText());
        total = HttpUtils.getLongFromData(httpReturnBean, "total_hits");
        setTotalCount(total);
        if(httpReturnBean.isDataOk()){
            List<MyTypeBean> addDataList = new ArrayList<>();
            List<Customs3CompanyBean> customs3CompanyBeans = httpReturnBean.getList(Customs3CompanyBean.class);
            if(customs3CompanyBeans != null){
                List<String> idList = new ArrayList<>();
                // Each company gets the search text, cut down with a limit of 3, as its product
                // hint. Its company id serves as both the row id and the CRM id.
                for (Customs3CompanyBean dataBean : customs3CompanyBeans) {
                    String searchText = searchBean.getOneEdText();
                    dataBean.setProductOneText(StringUtils.truncateWithEllipsis(searchText, 3));
                    addDataList.add(new MyTypeBean().setObject(dataBean).setId(dataBean.getCompanyId()).setCrmId(dataBean.getCompanyId()));
                    // Rows with an empty company id are left out of the contact lookup.
                    if(!TextUtils.isEmpty(dataBean.getCompanyId())){
                        idList.add(dataBean.getCompanyId());
                    }
                }
                // The contact lookup runs for every successful page, even when no ids were
                // collected.
                requestContactSearch(idList);
            }
            appendData(addDataList);
        }else {
            onEmptyResult();
        }
    }

    public void openExport() {
        LastActivityBean lastActivityBean = new LastActivityBean();
        // The export gets a copy of the current request params, so it uses the same filters as the
        // list.
        lastActivityBean.put("searchType", searchType==1? 3 : 4);
        lastActivityBean.put("listTotal", total);
        lastActivityBean.putB("isCustoms3");
        lastActivityBean.getMap().putAll(params);
        openActivity(ExportActivity.class, lastActivityBean);
    }

    @Override
    public void onDefaultAction() {
        super.onDefaultAction();
        // Opens the result page with JSON built from the current selection in the current mode,
        // then resets the action button.
        openResultPage(buildSendJson(this.selectedItems, this.isSendMode), this.isSendMode);
        setActionButton(false, actionText);
    }

    @Override
    public void onSaveAction() {
        super.onSaveAction();
        // Adds every selected item to the CRM as one batch.
        CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(true, this.selectedItems, 2));
    }

    @Override
    public void onActionChosen() {
        super.onActionChosen();
        // Batch bookmarking requires right 1.
        AccountUtils.runIfHasRight(1, getContext(), () -> {
            requestBatchBookmark();
        });
    }

    private void requestBatchBookmark() {//批量收藏
        String url = ApiUrls.customsFavorV2;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // favor 1 bookmarks the companies, and the type follows sellerMode. The ids come from the
        // selected rows in order.
        httpGetBean.put("favor", 1);
        httpGetBean.put("type", sellerMode? 1:2);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            ids.add(selectedItems.get(i).getId());
        }
        httpGetBean.put("idList", SelectOptionUtils.toArray(ids));
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // On success it shows the collection-success toast; a failure shows the HTTP error
                // instead.
                if(httpReturnBean.isDataOk()){
                    if(httpReturnBean.isDataOk()){//200 成功
                        boolean bookmark = true;
                        ToastUtils.showResId(bookmark? R.string.Collection_success : R.string.Unbookmark);
                    }else {
                        ToastUtils.showHttpError(httpReturnBean);
                    }
                }else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    @Override
    public void refresh() {
        // The search bar text is synced to searchBean's single input. The highlight is cleared and
        // the count reset to 0 before the inherited reload.
        if(searchBean != null){
            setTextOrEmpty(searchInputView, searchBean.getOneEdText());//使用单条输入框内容填充
        }
        //重置指示
        highlightTab(-1);
        setTotalCount(0L);
        super.refresh();
    }

    //弹出搜索如果有变化 刷新搜索清单
    private void delayedRefresh(long currentDateTime) {
        // Passes on the timestamp taken when the country result arrived, together with true.
        searchDialog.updateDialogIfNewer(true, currentDateTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request 201 is a country selection. Only a CountryStaticBean is handled, and only
            // after the search dialog exists. The dialog gets the country right away; its update
            // is posted to the main looper 300 ms later with the arrival time.
            switch (requestCode){
                case 201://选择国家
                    Object keyBean = data.getSerializableExtra("keyBean");
                    if(keyBean instanceof CountryStaticBean && searchDialog != null){
                        data.getIntExtra("keyIngl", 0);
                        data.getIntExtra("keyIngr", 0);
                        searchDialog.onChangeCountry((CountryStaticBean) keyBean);
                        long currentDateTime = System.currentTimeMillis();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> delayedRefresh(currentDateTime), 300L);
                    }
                    break;
            }
        }
    }
}
