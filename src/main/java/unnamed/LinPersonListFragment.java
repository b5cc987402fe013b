/*
 * Shows paged person search results in a selectable list built on BaseSelectSendFragment. The host
 * LinSearchActivity pushes a PutLinBean through setSearchParams. refresh writes the first
 * non-empty criterion into the activity's search box and reloads; onBeforeRequest stamps paging
 * and quick-filter choices onto that bean, and onDataLoaded wraps each result in a MyTypeBean and
 * appends it. Rows open details, contact dialogs or the profile link, and selected rows can be
 * favorited, added to CRM or sent. Quick filters live in a popup that is built once and reused.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.home.search.linkedin.LinSearchPersonBean;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinExportBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutFavorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinPersonalDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.linkedin.LinSearchActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportActivity;
import com.xs.cross.telsato.ui.activity.tools.FiltrateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Linkedin 个人列表
 */
public class LinPersonListFragment extends BaseSelectSendFragment {
    /**
     * Set by casting the host activity in initView, so this fragment must be hosted by
     * LinSearchActivity.
     */
    public LinSearchActivity searchActivity;
    /**
     * Shared request bean that onBeforeRequest and buildSearchParams mutate in place.
     * buildSearchParams reads it without a null check, so it must be set before the first request.
     */
    public PutLinBean searchParams;

    public int filterLayoutRes = R.layout.filter_canton_lin_person;
    public List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Index 0 holds phone options, 1 mail and 2 gender, matching recyclerViews and filterMenus;
     * all three lists stay empty until the popup is first built.
     */
    public List<List<MyTypeBean>> filterOptions = new ArrayList<>();
    public List<CountryAdapter> filterMenus = new ArrayList<>();
    public View exportView;
    public View anchorView;
    /**
     * Created lazily on the first non-advanced showFilter call and reused afterwards.
     */
    public DropDownPopup filterPopup;

    /**
     * Hook run at the end of initView; it is empty here.
     */
    public void onInitExtra() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_select_send_collect;
    }

    @Override
    public void loadData() {
        ignoreError = true;
        // The base class parses responses as a list of LinSearchPersonBean from this URL; refresh
        // then starts the first page.
        dataType = new TypeToken<List<LinSearchPersonBean>>(){}.getType();
        url = ApiUrls.linkedinReqPerson;
        refresh();
    }

    @Override
    public void initView() {
        searchActivity = (LinSearchActivity) getActivity();
        // Theme and icon fields are set before super.initView so they are in place when the base
        // class initializes.
        themeColor = R.color.my_theme_color_blue;
        selectedIcon = R.mipmap.ic_select1_blue;
        showNoDataView = true;
        // The same value 43 is reused as the send view's permission code and as rightsType in
        // startSend and onLinkedinClick.
        loadCount = 43;
        super.initView();

        // 底部提示文案
        onEmptyResult();
        showListSize(R.string.search_n_linkedin_person);

        onInitExtra();

        // Choosing a send type in this view switches the list into selection mode for phone or
        // email.
        ClientSendView sendView = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isPhone, String token) {
                setSelectMode(isPhone, token);
            }
        };
        sendView.setPermissionCode(loadCount);
        sendView.resetTypesWithUnfold();
        sendView.bindViews();

        // 初始化右侧动态view
        exportView = setRightView(R.layout.layout_lin_export);
        // Stays hidden until onDataLoaded handles a successful response.
        exportView.setVisibility(View.GONE);
        exportView.setOnClickListener(this::onExportClick);
        setDividerColor(10);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_lin_search_person;
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean bean, int position) {
        // Every row's object is a LinSearchPersonBean, because onDataLoaded builds the rows from
        // that type only.
        LinSearchPersonBean personBean = (LinSearchPersonBean) bean.getObject();

        // 是否已浏览
        holder.getView(R.id.tv_browse).setVisibility(personBean.isHas_view() ? View.VISIBLE : View.INVISIBLE);
        // 头像
        ImageView imgHead = (ImageView) holder.getView(R.id.img_head);
        ImageLoader.loadImage(getContext(), personBean.getMobile_logo_url(), imgHead);
        // 全名
        TextView tvFullName = (TextView) holder.getView(R.id.tv_full_name);
        String fullName = personBean.getFull_name();
        if (fullName == null) {
            fullName = "--";
        }
        // Highlight spans are built once and cached on the row bean, so rebinding a recycled view
        // reuses them instead of rebuilding.
        if (bean.getTextColorBeans() == null) {
            // 关键词变色
            bean.setTextColorBeans(StringUtils.buildColoredSpans(fullName, personBean.getHighlightArr(), R.color.my_theme_color_blue, false));
        }
        // 绑定富文本和国家图标
        TextViewHelper.setColorBeanList(tvFullName, bean.getTextColorBeans());
        TextViewHelper.bindCountryIconText(tvFullName, bean, personBean.getCountry_iso_code(), false);
        // 公司、职位
        holder.setText(R.id.tv_company_post, StringUtils.joinMiddleDot(personBean.getJob_company_name(), personBean.getJob_title()));
        // 简介
        holder.setText(R.id.tv_describe, personBean.getDescribe());
        // 电话邮箱
        Contact_Data contactData = personBean.getContact_data();
        WaitSendUtils.bindContactViews(contactData, new int[]{R.id.tv_phone, R.id.tv_email}, holder);
        // Phone taps open startSend with type 1 and email taps with type 2.
        holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> onPhoneClick(bean, contactData, personBean, v));
        holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> onEmailClick(bean, contactData, personBean, v));
        // 领英
        holder.setText(R.id.linkedin_url, personBean.getLinkedin_url());
        holder.getView(R.id.ll_url).setOnClickListener(v -> onLinkedinClick(personBean, v));
        // Tapping anywhere on the row content opens the detail page.
        holder.setOnClickListener(R.id.content_view, v -> openPersonDetail(personBean,v));
    }

    /**
     * 打开个人详情
     */
    private void openPersonDetail(LinSearchPersonBean personBean, View view) {
        // Only the person's hid is passed as the id to the detail activity.
        ActivityNavigator.startActivityWithBean(getContext(), LinPersonalDetailsActivity.class, new LastActivityBean().setId(personBean.getHid()));
    }

    /** 收藏结果回调（收藏/取消） */
    public static void onFavorResult(int praise, HttpReturnBean result) {
        // On success, praise 1 shows the bookmark message and any other value shows the unbookmark
        // message, then a FavorNumBean refresh event is posted; on failure, the HTTP error is
        // shown.
        if (result.isDataOk()) {
            ToastUtils.showResId(praise == 1 ? R.string.Collection_success
                    : R.string.Unbookmark);
            CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    @Override
    public void onFirstTypeSelected() {
        super.onFirstTypeSelected();

        // 批量添加CRM
        CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(false, selectedItems, 6));
    }

    @Override
    public void onSearch(String keyword) {
    }

    /**
     * 收藏选中的人员
     */
    public final void requestFavorAll() {
        // favorAllPersons runs only through AccountUtils.runIfHasRight with code 9.
        AccountUtils.runIfHasRight(9, getContext(), this::favorAllPersons);
    }

    /**
     * 个人收藏
     */
    private void favorAllPersons() {
        // 请求收藏接口
        String favorUrl = ApiUrls.linkedinFavorPerson;
        HttpGetBean getBean = new HttpGetBean(favorUrl);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        // PutFavorBean(1) pairs with onFavorResult(1) below, so the success toast matches a favor
        // action.
        PutFavorBean favorBean = new PutFavorBean(1);
        List<String> ids = new ArrayList<>();
        // Collects the hid of each selected row; an empty selection sends an empty id list.
        for (int i = 0; i < selectedItems.size(); i++) {
            MyTypeBean myTypeBean = selectedItems.get(i);
            LinSearchPersonBean dataBean = (LinSearchPersonBean) myTypeBean.getObject();
            ids.add(dataBean.getHid());
        }
        favorBean.setIdList(ids);
        getBean.setFormBodyArr(favorBean);
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> onFavorResult(1, result)));
    }

    // ---------- 收藏 ----------
    @Override
    public void onCollect() {
        requestFavorAll();
    }

    // ---------- 列表与交互 ----------
    @Override
    public void onDataLoaded(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            // On success, the total comes from syncTotal and the page is appended to the existing
            // rows.
            total = syncTotal(returnBean);
            List<LinSearchPersonBean> list = returnBean.getList(LinSearchPersonBean.class);
            List<MyTypeBean> dataList = new ArrayList<>();
            for (LinSearchPersonBean personBean : list) {
                MyTypeBean myTypeBean = new MyTypeBean().setObject(personBean).setName(personBean.getFull_name())
                        .setPhoneMail(personBean.getPhone(), personBean.getEmail()).setCrmId(personBean.getHid());
                dataList.add(myTypeBean);
            }
            appendData(dataList);
            exportView.setVisibility(View.VISIBLE);
        } else {
            // On failure, total is reset to 0, but rows already shown are not removed here.
            total = 0L;
        }
        // The list size, the bottom bar and the activity's condition layout are updated in both
        // branches.
        setListSize(total);
        updateBottomVisibility();
        // Linkedin初始化工具条
        searchActivity.initConditionLayout();
    }

    private void exportAll() {
        PutLinExportBean exportBean = new PutLinExportBean();
        // Export type and search type are both 1, and the current searchParams are attached as the
        // criteria.
        exportBean.exportType = 1;
        exportBean.searchType = 1;
        exportBean.setAllPerson(searchParams);

        // ExportActivity also receives the list total and an isLin flag.
        LastActivityBean bean = new LastActivityBean().setJsonTextO(exportBean).put("listTotal", total).putB("isLin");
        openActivity(ExportActivity.class, bean);
    }

    @Override
    public void onBeforeRequest(HttpGetBean getBean) {
        if (searchParams != null) {
            // Paging is copied onto the shared bean before it is serialized as the form body.
            searchParams.pageNo = pageNo;
            searchParams.pageSize = pageSize;
        }
        getBean.setFormBodyArr(buildSearchParams());
    }

    @Override
    public void onSend(List<MyTypeBean> sendList, boolean isPhone) {
        // The JSON holds only rows that have a non-blank phone or email for the chosen channel;
        // see buildSendJson.
        String initJson = buildSendJson(sendList, isPhone);
        LastActivityBean activityBean = new LastActivityBean().setJsonText(initJson);
        openLastActivity(activityBean, isPhone);
    }

    // ---------- 高级筛选 ----------
    public void showFilter(boolean isHighLevel) {
        // 高级筛选弹窗
        if (isHighLevel) {
            // 跳转高级搜索页面
            FiltrateActivity.start(getContext(), new LastActivityBean().setTitle("高级搜索").setcName(AdvancedSearchFragment.class));
            return;
        }
        if (filterPopup == null && getActivity() != null) {
            anchorView = ((BaseActivity) getActivity()).getStatusBarView();
            filterPopup = DialogHelper.createFullPopup(getActivity(), filterLayoutRes);
            filterPopup.setOnDismiss(this::restoreAnchor);

            // The lists are cleared before they are filled so that indices 0..2 line up with the
            // phone, mail and gender views in that order.
            recyclerViews.clear();
            filterOptions.clear();
            filterMenus.clear();
            for (int viewId : new int[]{R.id.rv_phone, R.id.rv_mail, R.id.rv_sex}) {
                recyclerViews.add((RecyclerView) filterPopup.findView(viewId));
            }
            // Phone and mail options use type 1 for "has" and 0 for unlimited; gender uses 1, 2
            // and 0 for unlimited.
            filterOptions.add(SelectOptionUtils.toList(
                    new MyTypeBean(1, ResUtils.getStringById(R.string.gv_type_has)),
                    new MyTypeBean(0, ResUtils.getStringById(R.string.unlimited))));
            filterOptions.add(SelectOptionUtils.toList(
                    new MyTypeBean(1, ResUtils.getStringById(R.string.gv_type_has)),
                    new MyTypeBean(0, ResUtils.getStringById(R.string.unlimited))));
            filterOptions.add(SelectOptionUtils.toList(
                    new MyTypeBean(1, "男"),
                    new MyTypeBean(2, "女"),
                    new MyTypeBean(0, ResUtils.getStringById(R.string.unlimited))));

            // Each grid gets an adapter over its option list. Adapters are kept in filterMenus so
            // resetFilters can redraw them.
            for (int i = 0; i < 3; i++) {
                CountryAdapter filterMenu = TextViewHelper.setupDefaultGrid(getContext(), recyclerViews.get(i), filterOptions.get(i));
                filterMenus.add(filterMenu);
                filterMenu.textColor = R.color.textColor_e0000000;
                filterMenu.selectTextColor = R.color.my_theme_color_blue;
                filterMenu.bgColor = R.color.color_f9f9f9;
                filterMenu.selectBgColor = R.color.color_f3f9ff;
                filterMenu.textSize = 13;
            }

            filterPopup.findView(R.id.img_close).setOnClickListener(this::closeFilter);
            filterPopup.findView(R.id.tv_screen_reset).setOnClickListener(this::resetFilters);
            filterPopup.findView(R.id.tv_screen_ok).setOnClickListener(this::confirmFilters);
        }
        // The status bar view turns white while the popup is shown; restoreAnchor turns it
        // transparent again on dismiss.
        anchorView.setBackgroundColor(CommonUtils.getColor2(R.color.white));
        filterPopup.showAsDropDown(anchorView, 0, 0);
    }

    /**
     * Stores the bean that later requests will mutate; it reloads only when isRefresh is true.
     */
    public void setSearchParams(PutLinBean searchParams, boolean isRefresh) {
        this.searchParams = searchParams;
        if (isRefresh) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // 搜索框内容
        if (searchParams != null) {
            // The first non-empty value wins, in this order: contact names, company names,
            // industries, job titles, country names. Each list is comma-joined with empty entries
            // skipped.
            String fullKeyword = StringUtils.firstNonEmptyOf(

                    StringUtils.joinCommaSkipEmpty(searchParams.getHumanNames()),   // 联系人
                    StringUtils.joinCommaSkipEmpty(searchParams.getCompanyNames()), // 机构名
                    StringUtils.joinCommaSkipEmpty(searchParams.getIndustries()),   // 行业
                    StringUtils.joinCommaSkipEmpty(searchParams.getJobTitles()),    // 职位
                    searchParams.countryNames  // 国家
            );
            searchActivity.searchInput.setText(fullKeyword);
        }
        // The search box text is set before the base refresh starts the request.
        super.refresh();
        // 刷新时隐藏键盘
        KeyboardUtils.hideKeyboard(recyclerView);
    }

    public PutLinBean buildSearchParams() {
        // The three filter fields are reset to null first because the same bean is reused across
        // requests. Null then means that nothing is selected or the popup was never built, while
        // "unlimited" sends type 0.
        searchParams.hasPhone = null;
        searchParams.hasEmail = null;
        searchParams.gender_type = null;

        if (!filterOptions.isEmpty()) {
            MyTypeBean selectPhone = SelectOptionUtils.getSelectedBean(filterOptions.get(0));
            MyTypeBean selectMail = SelectOptionUtils.getSelectedBean(filterOptions.get(1));
            MyTypeBean selectSex = SelectOptionUtils.getSelectedBean(filterOptions.get(2));
            if (selectPhone != null) {
                searchParams.hasPhone = selectPhone.getType();
            }
            if (selectMail != null) {
                searchParams.hasEmail = selectMail.getType();
            }
            if (selectSex != null) {
                searchParams.gender_type = selectSex.getType();
            }
        }
        return searchParams;
    }

    private void onPhoneClick(MyTypeBean bean, Contact_Data contactData, LinSearchPersonBean info, View view) {
        startSend(bean, contactData, 1, info);
    }

    private void onEmailClick(MyTypeBean bean, Contact_Data contactData, LinSearchPersonBean info, View view) {
        startSend(bean, contactData, 2, info);
    }

    private void onLinkedinClick(LinSearchPersonBean info, View view) {
        DialogHelper.openRightsUrl(getContext(), new LDialogBean().setUrl(info.getLinkedin_url()).setcId(themeColor).setRightsType(43));

    }

    public final ContactActionDialog startSend(MyTypeBean bean, Contact_Data contactData, int type, LinSearchPersonBean info) {
        // The dialog gets a PutSendBean built from the row, the channel type (1 phone, 2 email)
        // and the value 7, and it is returned already shown.
        ContactActionDialog dialog = new ContactActionDialog(getContext(), buildSendBean(bean), type, 7);
        dialog.rightsType = 43;
        dialog.baseView = getBaseView(false);
        dialog.industry = info.getIndustry();
        dialog.setContactData(contactData);
        dialog.show();
        return dialog;
    }

    public String buildSendJson(List<MyTypeBean> sendList, boolean isPhone) {
        Gson gson = new Gson();
        List<PutSendBean> sendBeans = new ArrayList<>();
        for (MyTypeBean bean : sendList) {
            LinSearchPersonBean info = (LinSearchPersonBean) bean.getObject();
            PutSendBean sendBean = buildSendBean(bean);
            // Rows whose phone or email (as chosen) is blank are skipped. For example, 3 selected
            // rows with one missing phone give a JSON array of 2 entries, and an empty input gives
            // an empty array.
            String text = isPhone ? info.getPhone() : info.getEmail();
            if (!StringUtils.isBlank(text)) {
                sendBean.setText(text, isPhone);
                sendBeans.add(sendBean);
            }
        }
        return gson.toJson(sendBeans);
    }

    public PutSendBean buildSendBean(MyTypeBean bean) {
        LinSearchPersonBean info = (LinSearchPersonBean) bean.getObject();
        // The bean is tagged with source_lin, the person's hid, full name and country code, and
        // section 2.
        PutSendBean sendBean = PutSendBean.getInstance(PutSendBean.source_lin, info.getHid(), info.getFull_name(), info.getCountry_iso_code());
        sendBean.setSourceSection(2);
        return sendBean;
    }

    private void onExportClick(View v) {
        // exportAll runs as the callback of SendStatisticsHolder.mySelf_applicationVipReLogin2
        // rather than directly.
        SendStatisticsHolder.mySelf_applicationVipReLogin2(getContext(), this::exportAll);
    }

    // ---------- 弹窗逻辑 ----------
    private void closeFilter(View v) {
        filterPopup.dismiss();
    }

    private void resetFilters(View v) {
        // Only selection state is cleared here; the adapters are refreshed to redraw, and no new
        // search runs until confirmFilters.
        for (List<MyTypeBean> group : filterOptions) {
            for (MyTypeBean bean : group) {
                bean.setSelect(false);
            }
        }
        for (CountryAdapter adapter : filterMenus) {
            adapter.refresh();
        }
    }

    private void confirmFilters(View v) {
        // Dismissing first fires restoreAnchor; refresh then triggers onBeforeRequest, which reads
        // the new choices through buildSearchParams.
        filterPopup.dismiss();
        refresh();
    }

    private void restoreAnchor() {
        anchorView.setBackgroundColor(CommonUtils.getColor2(R.color.transparent));
    }
}
