/*
 * Shows a paged list of fair buyer companies for the chosen year and category, with a keyword box
 * and a filter pop-up. Each request's form body comes from buildRequestBody, which reads the year,
 * category, keyword, the filter grid selections and the picked country. Results are wrapped as
 * MyTypeBean rows for the inherited list. From each row the user can open the company detail
 * screen, start a phone or email send dialog, or list its websites. Selected rows can be collected
 * as favorites, added to CRM clients or exported as JSON send lists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.fair.FairCategoryBean;
import com.xs.cross.telsato.bean.home.search.fair.FairCountryBean;
import com.xs.cross.telsato.bean.home.search.fair.FairYearBean;
import com.xs.cross.telsato.bean.home.search.fair.PurchasingBean;
import com.xs.cross.telsato.bean.home.search.fair.PutPurchasingBean;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairFirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairSearchActivity;
import com.xs.cross.telsato.ui.activity.home.search.fair.CantonFairSelectAreaActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

/**
 * The base class drives paging and selection, and this subclass supplies the request body, row
 * binding and filters. The filter lists are filled once, the first time the pop-up opens, and
 * buildRequestBody reads them by position.
 */
public class CantonFairBuyerFragment extends BaseSelectSendFragment {
    
    public FairYearBean yearBean;
    public FairCategoryBean categoryBean;
    public FairCountryBean countryBean;
    
    public String year;
    public String category;
    public EditText searchInput;
    public String keyword;
    public PutPurchasingBean requestBody;
    public NoDataViewBean noDataView;
    public CantonFairSearchActivity searchActivity;
    
    public boolean useAlternatePath;
    public boolean pendingFilterLoad;
    public DropDownPopup filterDialog;
    public TextView locationText;
    
    /**
     * The -1 value also marks the "all" option in the category filter through allTypeId.
     */
    public final int invalidIndex = -1;
    public final int invalidCode = -2;
    
    /**
     * refresh picks one of these two paths as the request URL.
     */
    public String defaultPath = ApiUrls.fairReqInfo;
    public String alternatePath = ApiUrls.fairListRefresh;
    
    /**
     * allTypeId is the type given to the "all" entry that heads the first filter list.
     * buildRequestBody and onTypeItemChecked tell that entry apart from the others by this value.
     */
    public int selectedTypeIndex = invalidIndex;
    public int allTypeId = invalidIndex;
    
    /**
     * These three lists are parallel and index-aligned: 0 is the category grid, 1 phone, 2 email
     * and 3 website. buildRequestBody depends on that order.
     */
    public List<RecyclerView> filterRecyclerViews = new ArrayList<>();
    public List<List<MyTypeBean>> filterTypeLists = new ArrayList<>();
    public List<CountryAdapter> filterAdapters = new ArrayList<>();
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_canton_fair_search;
    }
    
    @Override
    public int getItemLayoutId() {
        return R.layout.item_canton_fair_search;
    }
    
    @Override
    public void loadData() {
        // The URL set here is replaced inside refresh by defaultPath or alternatePath, so the
        // effective URL is chosen there.
        url = ApiUrls.fairReqInfo;
        dataType = new TypeToken<List<PurchasingBean>>() {
        }.getType();
        refresh();
    }
    
    @Override
    public void initView() {
        searchActivity = (CantonFairSearchActivity) getActivity();
        tag = "广交会";
        loadCount = 42;
        getBaseView(true);
        // Year and category are read only when the launching screen passed a FairYearBean. Its
        // companion object is then cast to FairCategoryBean without a check. Otherwise year and
        // category stay null and the tag keeps its plain value.
        if (activityBean != null && activityBean.getBean() instanceof FairYearBean) {
            yearBean = (FairYearBean) activityBean.getBean();
            year = yearBean.getYear();
            categoryBean = (FairCategoryBean) activityBean.getObject();
            category = categoryBean.getCategory();
            tag = ResUtils.formatString(R.string.canton_fair_year2, year) + categoryBean.getCategory() + ResUtils.getStringById(R.string.buyer);
        }
        showProgress();
        showNoDataView = true;
        super.initView();
        setDividerColor(10);
        setFragmentBackground(R.color.color_f9f9f9);
        searchInput = (EditText) findView(R.id.et_search_input);
        TextViewHelper.bindImeSearch(searchInput, findView(R.id.img_delete_ed), this::search, null);
        findView(R.id.view_search).setOnClickListener(this::onSearchClicked);
        showConditionLayout();
        showListSize(R.string.all_n_canton_fair_buyer);
        showSendTypeView(loadCount, 0);
        
    }
    
    @Override
    public void search(String text) {
        // The keyword only reaches the server when buildRequestBody runs, which happens on a
        // first-page request.
        keyword = text;
        refresh();
    }
    
    @Override
    public void convertItem(ViewHolder2 helper, MyTypeBean typeBean, int position) {
        PurchasingBean bean = (PurchasingBean) typeBean.getObject();
        // Each row's MyTypeBean wraps the PurchasingBean built in onDataLoaded, so the cast
        // matches that method.
        TextViewHelper.bindCountryHolderForType(helper, typeBean, bean.getCountry_iso_code(), false);
        helper.setText(R.id.tv_company_name, bean.getCompany_name());
        helper.setOnClickListener(R.id.ll_item_all, v -> onFirmClicked(bean, v));
        // 行业
        RecyclerView rv_type = (RecyclerView) helper.getView(R.id.rv_industry);
        CommonUtils.setupTypeListSimple(getContext(), rv_type, bean.getIndustry(), 1, null);
        helper.setText(R.id.tv_address, bean.getAddress());
        // 电话邮件
        TextViewHelper.setSizeHint((TextView) helper.getView(R.id.tv_phone_size), bean.getPhoneSize(), true);
        TextViewHelper.setSizeHint((TextView) helper.getView(R.id.tv_email_size), bean.getEmailSize(), false);
        Contact_Data contact_data = bean.getContact_data();
        WaitSendUtils.bindContactViews(contact_data, new int[]{R.id.tv_phone, R.id.tv_email, R.id.tv_website}, helper);
        helper.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> onPhoneClicked(typeBean, contact_data, bean, v));
        helper.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> onEmailClicked(typeBean, contact_data, bean, v));
        // 网站
        helper.getView(R.id.ll_wait_dialog_website).setOnClickListener(v -> onWebsiteClicked(contact_data, v));
        // This runs after the row's contact views and click handlers are bound.
        updateBottomDivider(helper, position);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 201 is the request code passed to the area picker in showFilterDialog. locationText
            // is already set by then, because the picker can only be opened from the pop-up.
            if (requestCode == 201) {
                countryBean = (FairCountryBean) data.getSerializableExtra("keyBean");
                setTextOrEmpty(locationText, countryBean.getName());
            }
        }
    }
    
    private void onPhoneClicked(MyTypeBean typeBean, Contact_Data contact_data, PurchasingBean bean, View v) {
        // The third argument passed to showSendDialog is 1 for phone here and 2 for email in
        // onEmailClicked.
        showSendDialog(typeBean, contact_data, 1, bean);
    }
    
    private void onEmailClicked(MyTypeBean typeBean, Contact_Data contact_data, PurchasingBean bean, View v) {
        showSendDialog(typeBean, contact_data, 2, bean);
    }
    
    /**
     * Builds the send target from the row and opens a contact dialog for the given channel type.
     * The customer's category2 value goes in as its industry. The dialog is returned so callers
     * can adjust it further.
     */
    public final ContactActionDialog showSendDialog(MyTypeBean item, Contact_Data data, int type, PurchasingBean bean) {
        PutSendBean sendBean = buildSendBean(item);
        ContactActionDialog dialog = new ContactActionDialog(getContext(), sendBean, type, 4);
        dialog.rightsType = 42;
        dialog.baseView = getBaseView(false);
        // 传入客户行业信息
        dialog.industry = bean.getCategory2();
        dialog.setContactData(data);
        dialog.show();
        return dialog;
    }
    
    private void onWebsiteClicked(Contact_Data contact_data, View v) {
        // The website list is built from the row's contact data with selector 3.
        DialogHelper.createWebsiteListDialog(getActivity(), WaitSendUtils.selectCheckBeansOf(contact_data, 3));
    }
    
    @Override
    public void onBeforeRequest(HttpGetBean httpBean) {
        // The body is rebuilt only on the first page or before any body exists. Later pages reuse
        // it, so filter changes made while paging don't mix into one result set. Page number and
        // size are refreshed on every request.
        if (requestBody == null || isFirstPage()) {
            buildRequestBody();
        }
        requestBody.pageNo = pageNo;
        requestBody.pageSize = (int) pageSize;
        httpBean.setFormBodyArr(requestBody);
    }
    
    @Override
    public void onDataLoaded(HttpReturnBean bean) {
        // Each PurchasingBean is wrapped with its company name, contact data and tid as CRM id.
        // Selection, sending and favorites later read these values back.
        total = syncTotal(bean);
        List<PurchasingBean> list = bean.getList(PurchasingBean.class);
        List<MyTypeBean> beans = new ArrayList<>();
        for (PurchasingBean purchasingBean : list) {
            beans.add(new MyTypeBean()
                    .setObject(purchasingBean)
                    .setName(purchasingBean.getCompany_name())
                    .setPhoneMail(purchasingBean.getContact_data())
                    .setCrmId(purchasingBean.getTid()));
        }
        appendData(beans);
        setListSize(total);
        updateBottomVisibility();
    }
    
    private void onFirmClicked(PurchasingBean bean, View view) {
        ActivityNavigator.startActivityWithBean(getContext(), CantonFairFirmDetailsActivity.class, new LastActivityBean().setBean(bean));
    }
    
    public void onRequestError(HttpReturnBean bean, int code) {
        // After a failure the list is emptied and total zeroed. A separate count request then runs
        // with the same body, so the header can still show a number. requestBody is non-null here
        // because onBeforeRequest ran first.
        onEmptyResult();
        total = 0;
        updateBottomVisibility();
        fetchTotalCount();
    }
    
    @Override
    public void onFirstTypeSelected() {
        super.onFirstTypeSelected();
        // The base selection handling runs first, then the selected rows go to the CRM batch
        // helper.
        CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(true, selectedItems, 5));
    }
    
    @Override
    public void onCollect() {
        super.onCollect();
        // The favorite request is sent only if the account passes the right check with id 8. favor
        // 1 means "collect".
        AccountUtils.runIfHasRight(8, getContext(), () -> requestFavorite(1));
    }
    
    /**
     * Sets up the empty-result view with two hint lines and a single action that opens the
     * customer-service screen. The arrow image is hidden so only the text shows.
     */
    public void setupNoDataView() {
        noDataView = initBaseNoData(new NoDataViewBean());
        noDataView.lId = R.layout.lv_no_data_base_go;
        noDataView.imgId = R.mipmap.ic_hint_list_no_data_search;
        noDataView.text1 = "很抱歉，没有搜索到相关数据";
        noDataView.text2 = "请更换搜索词或筛选条件后重新尝试";
        noDataView.setView();
        noDataView.initGO();
        noDataView.img_go.setVisibility(View.GONE);
        noDataView.tv_go.setText("查看客服二维码");
        noDataView.rll_go.setOnClickListener(this::onWeChatServiceClicked);
    }
    
    public final void showConditionLayout() {
        LinearLayout layout = (LinearLayout) findView(R.id.ll_right);
        View view = CommonUtils.inflateView(getContext(), R.layout.layout_condition);
        // Existing children are removed first, so repeated calls leave a single condition view in
        // the slot.
        layout.removeAllViews();
        layout.addView(view);
        layout.setOnClickListener(this::onConditionClicked);
    }
    
    private void onConditionClicked(View view) {
        showFilterDialog();
    }
    
    public void showFilterDialog() {
        // The pop-up and its adapters are built once and reused. Selections therefore persist
        // between openings until resetFilters clears them.
        if (filterDialog == null) {
            filterDialog = DialogHelper.createFullPopup(getActivity(), R.layout.filter_canton_fair);
            locationText = (TextView) filterDialog.findView(R.id.tv_search_location);
            locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivityWithBean(getContext(), CantonFairSelectAreaActivity.class,
                            new LastActivityBean().setRequestCode(201).put("year", year).put("category", category));
                }
            });
            TextView tv_type = (TextView) filterDialog.findView(R.id.tv_type_text);
            int[] rv_ids = new int[]{R.id.rv_type, R.id.rv_phone, R.id.rv_mail, R.id.rv_website};
            filterRecyclerViews.clear();
            filterTypeLists.clear();
            filterAdapters.clear();
            List<MyTypeBean> types = new ArrayList<>();
            // The "all" option is added first, so index 0 of the category list is always that
            // option. onTypeItemChecked relies on this.
            types.add(SelectOptionUtils.createAllOption(allTypeId));
            if (categoryBean != null && categoryBean.getCategory2s() != null) {
                setTextOrEmpty(tv_type, StringUtils.concatNonBlank(categoryBean.getCategory(), "(可多选)"));
                for (String category : categoryBean.getCategory2s()) {
                    // Blank category2 names are skipped, so they never become selectable filters.
                    if (!TextUtils.isEmpty(category)) {
                        types.add(new MyTypeBean(category));
                    }
                }
            }
            for (int i = 0; i < rv_ids.length; i++) {
                RecyclerView recyclerView = (RecyclerView) filterDialog.findView(rv_ids[i]);
                filterRecyclerViews.add(recyclerView);
                filterTypeLists.add(new ArrayList<>());
            }
            filterTypeLists.get(0).addAll(types);
            // Phone, email and website each offer two options, type 0 "unlimited" and type 1
            // "has". The selected type is copied into the request body as is.
            filterTypeLists.get(1).addAll(createTypeOptions(ResUtils.getStringById(R.string.lock_has_phone)));
            filterTypeLists.get(2).addAll(createTypeOptions(ResUtils.getStringById(R.string.lock_has_mailbox)));
            filterTypeLists.get(3).addAll(createTypeOptions(ResUtils.getStringById(R.string.lock_has_website)));
            for (int i = 0; i < rv_ids.length; i++) {
                CountryAdapter adapter = TextViewHelper.setupDefaultGrid(getContext(), filterRecyclerViews.get(i), filterTypeLists.get(i));
                filterAdapters.add(adapter);
            }
            CountryAdapter adapter = filterAdapters.get(0);
            // Only the category grid is multi-select. The other three grids keep the default
            // behaviour from setupDefaultGrid.
            adapter.isMultiSelect = true;
            adapter.onItemClickListener = it -> onTypeItemChecked(types, adapter, it);
            filterDialog.findView(R.id.img_close).setOnClickListener(this::onCloseClicked);
            filterDialog.findView(R.id.tv_screen_reset).setOnClickListener(this::resetFilters);
            filterDialog.findView(R.id.tv_screen_ok).setOnClickListener(this::onConfirmFilter);
        }
        // The keyboard is hidden so it doesn't cover the full-screen drop-down.
        KeyboardUtils.hideKeyboard(searchInput);
        filterDialog.showAsDropDown(allFragmentView, 0, 0);
        
    }
    
    private void onCloseClicked(View view) {
        filterDialog.dismiss();
    }
    
    /**
     * Clears every selection and the chosen country without reloading. The new, empty filters
     * apply when the user confirms and refresh runs.
     */
    private void resetFilters(View v) {
        for (List<MyTypeBean> beans : filterTypeLists) {
            for (MyTypeBean myTypeBean : beans) {
                myTypeBean.setSelect(false);
            }
        }
        for (CountryAdapter adapter : filterAdapters) {
            adapter.refresh();
        }
        locationText.setText(R.string.Global);
        countryBean = null;
    }
    
    private void onConfirmFilter(View view) {
        filterDialog.dismiss();
        refresh();
    }
    
    private void onWeChatServiceClicked(View v) {
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }
    
    /**
     * Builds a fresh body from the current state. Optional filters are set only when chosen, so
     * unset ones keep the body's defaults. Example: selecting two category entries plus "has
     * phone" (type 1) gives a two-name category2List and hasPhone 1. Email and website stay unset.
     * Before the pop-up is first opened, filterTypeLists is empty and only year, category, keyword
     * and country are sent.
     */
    public void buildRequestBody() {
        requestBody = new PutPurchasingBean();
        requestBody.year = year;
        requestBody.category = category;
        requestBody.keyword = keyword;
        List<List<MyTypeBean>> lists = filterTypeLists;
        if (lists != null && !lists.isEmpty()) {
            List<String> category2List = new ArrayList<>();
            for (MyTypeBean typeBean : lists.get(0)) {
                // The "all" entry is excluded by its type, so choosing only "all" sends no
                // category2List.
                if (typeBean.isSelect() && (typeBean.getType() != allTypeId)) {
                    category2List.add(typeBean.getText());
                }
            }
            if (!category2List.isEmpty()) {
                requestBody.category2List = category2List;
            }
            MyTypeBean bean1 = SelectOptionUtils.getSelectedBean(lists.get(1));
            MyTypeBean bean2 = SelectOptionUtils.getSelectedBean(lists.get(2));
            MyTypeBean bean3 = SelectOptionUtils.getSelectedBean(lists.get(3));
            if (bean1 != null) {
                requestBody.hasPhone = bean1.getType();
            }
            if (bean2 != null) {
                requestBody.hasEmail = bean2.getType();
            }
            if (bean3 != null) {
                requestBody.hasWebsite = bean3.getType();
            }
        }
        List<String> regionList = new ArrayList<>();
        // At most one country can be picked, so the list holds zero or one ISO code and is sent
        // only when non-empty.
        if (countryBean != null) {
            regionList.add(countryBean.getCountry_iso_code());
        }
        if (!regionList.isEmpty()) {
            requestBody.countryIsoCodes = regionList;
        }
    }
    
    /**
     * Posts the current request body to the count endpoint and shows the returned number as the
     * list size. A failed response leaves the displayed size unchanged.
     */
    public final void fetchTotalCount() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.fairListCount);
        httpBean.setPost();
        httpBean.setFormBodyArr(requestBody);
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    long total = CommonUtils.toInt(bean.getData());
                    setListSize(total);
                }
            }
        }));
    }
    
    @Override
    public void refresh() {
        // useAlternatePath is a one-shot flag: it redirects only the next refresh and is cleared
        // at once, so later refreshes go back to defaultPath.
        if (useAlternatePath) {
            useAlternatePath = false;
            url = alternatePath;
        } else {
            url = defaultPath;
        }
        super.refresh();
    }
    
    public PutSendBean buildSendBean(MyTypeBean item) {
        PurchasingBean bean = (PurchasingBean) item.getObject();
        return PutSendBean.getInstance(PutSendBean.source_fair, bean.getTid(),
                bean.getCompany_name(), bean.getCountry_iso_code());
    }
    
    @Override
    public void onSend(List<MyTypeBean> items, boolean b) {
        String json = buildSendJson(items, b);
        LastActivityBean lastBean = new LastActivityBean().setJsonText(json);
        openLastActivity(lastBean, b);
    }
    
    /**
     * autoUnlock chooses the channel: true fills phone and false fills email. Rows without a value
     * for that channel are left out. Example: three rows with one missing a phone give a
     * two-element JSON array when autoUnlock is true.
     */
    public String buildSendJson(List<MyTypeBean> items, boolean autoUnlock) {
        Gson gson = new Gson();
        List<PutSendBean> list = new ArrayList<>();
        for (MyTypeBean item : items) {
            PurchasingBean bean = (PurchasingBean) item.getObject();
            PutSendBean sendBean = buildSendBean(item);
            if (autoUnlock) {
                sendBean.phone = bean.getPhoneText();
                if (TextUtils.isEmpty(sendBean.phone)) {
                    continue;
                }
            } else {
                sendBean.email = bean.getEmailText();
                if (TextUtils.isEmpty(sendBean.email)) {
                    continue;
                }
            }
            list.add(sendBean);
        }
        String json = gson.toJson(list);
        toast(json);
        return json;
    }
    
    /**
     * Every contact filter uses this pair, so type 0 means no constraint and type 1 means the
     * contact kind is required.
     */
    public static List<MyTypeBean> createTypeOptions(String name) {
        List<MyTypeBean> list = new ArrayList<>();
        list.add(new MyTypeBean(0, ResUtils.getStringById(R.string.unlimited)));
        list.add(new MyTypeBean(1, name));
        return list;
    }
    
    private void onTypeItemChecked(List<MyTypeBean> beans, CountryAdapter adapter, Object it) {
        if (it instanceof MyTypeBean) {
            MyTypeBean item = (MyTypeBean) it;
            // Selecting "all" clears every other entry and keeps only "all" selected. Selecting
            // any other entry deselects "all" at index 0. The grid is then redrawn either way.
            if (item.getType() == allTypeId) {
                if (item.isSelect()) {
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setSelect(false);
                    }
                    item.setSelect(true);
                }
            } else {
                beans.get(0).setSelect(false);
            }
            adapter.refresh();
        }
    }
    
    /**
     * Runs the callback only when the account passes the right check with id 42.
     */
    public static void startFavorRequest(Context context, Callbacks.ActionCallback actionCallback) {
        AccountUtils.runIfHasRight(42, context, actionCallback);
    }
    
    private void requestFavorite(int favor) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.fairFavorCompany);
        List<String> idList = new ArrayList<>();
        // Sends the tid of each currently selected row with the favor flag. Loading dialog is
        // shown and the server's message is suppressed, so handleFavorResult does the feedback.
        for (MyTypeBean item : selectedItems) {
            PurchasingBean bean = (PurchasingBean) item.getObject();
            idList.add(bean.getTid());
        }
        httpBean.put("idList", SelectOptionUtils.toArray(idList));
        httpBean.put("favor", favor);
        httpBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(result -> handleFavorResult(favor, result)));
    }
    
    public static void handleFavorResult(int favor, HttpReturnBean bean) {
        if (bean.isDataOk()) {
            // favor 1 shows the collected message and any other value the removed message. On
            // success an event is posted so favorite counts elsewhere can reload.
            ToastUtils.showResId(favor == 1 ? R.string.Collection_success : R.string.Unbookmark);
            CommonUtils.postEvent(new FavorNumBean().setRefresh(true));
        } else {
            ToastUtils.showHttpError(bean);
        }
    }
    
    private void onSearchClicked(View view) {
        // The text is read from the input directly, and refresh then builds a first-page body with
        // it.
        keyword = searchInput.getText().toString();
        refresh();
    }
}
