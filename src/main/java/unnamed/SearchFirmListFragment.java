/*
 * Shows company results of a keyword search as a selectable list, and keeps polling the search
 * endpoint while the server reports the search as still running. prepareParams resets the counters
 * on the first page and sends the keyword, the filter flags and the country. parseSearchState
 * reads the response status into searchState, drops stale or duplicate rows, caps the list at
 * totalCount, and asks for more at once while the status is 0; a 3-second handler message backs up
 * that request. The host activity's button either pauses a running search or opens a filter panel
 * built from five two-option groups.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.SearchFacebookBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.FacebookDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchFacebookActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on fields and hooks of BaseSearchListFragment (dataList, params, maxLength, searchKey,
 * isLoading) and, for its button, input and filter bar, on being hosted by SearchFacebookActivity.
 */
public class SearchFirmListFragment extends BaseSearchListFragment implements View.OnClickListener {
    public LinearLayout headerLayout;
    public TextView searchButton;
    public EditText searchEdit;
    public View filterBar;
    /**
     * -1 is the idle state that initView sets before any search has run.
     */
    public int searchState = -1; //1:已完成 0:搜索中
    public SearchFacebookActivity activity;
    public View filterView;
    public int layoutId = R.layout.filter_base;
    public List<MyTypeBean> filterTypes = new ArrayList<>();
    public FilterAdapter2 filterAdapter;
    public SPCityBean cityBean;
    public TextView searchingText;
    /**
     * Set when the user pauses, so that responses fetched at or before this moment are ignored by
     * parseSearchState.
     */
    public long lastSearchTime;
    /**
     * Upper bound on the rows kept for one search, copied from maxLength when the first page is
     * requested.
     */
    public long totalCount;
    public View noDataView;
    public Handler timeoutHandler;
    public final int TIMEOUT_MSG = 111;
    /**
     * Wait of 3000 ms before the timeout message asks for another page.
     */
    public final long timeoutDelay = 3 * 1000L;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_firm_list;
    }

    public void initHandler() {
        // Bound to the main looper, so runTimeoutSearch runs on the UI thread and can touch views
        // and paging state.
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == TIMEOUT_MSG) {
                    runTimeoutSearch();
                }
            }
        };
    }

    public final void bindSearchButton() {
        searchButton.setOnClickListener(this::onSearchClick);
    }

    /**
     * True only while the button shows the pause label, which setSearchState sets for state 0
     * alone; so a true result means a search is running.
     */
    public boolean isSearchPaused() {
        String search = ResUtils.getStringById(R.string.key_search_pause);
        String button = searchButton.getText().toString();
        return search.equals(button);
    }

    /**
     * Keeps the button, the searching label and the result header in step with the state. State 0
     * shows the pause label and hides the result layout; every other state shows the filter label
     * and refreshes the list; only state 1 shows the result layout.
     */
    public void setSearchState(int state) {
        searchState = state;
        if (state == 0) { //可暂停
            searchButton.setTextColor(CommonUtils.getColor2(R.color.my_theme_color_blue));
            searchButton.setText(R.string.key_search_pause);
            CommonUtils.setCompoundDrawable(getContext(), searchButton, R.mipmap.ic_search_pause_blue, "左", 5);
        } else {
            searchButton.setTextColor(CommonUtils.getColor2(R.color.textColor_e0000000));
            searchButton.setText(R.string.filter);
            CommonUtils.setCompoundDrawable(getContext(), searchButton, R.mipmap.ic_screen, "左", 5);
        }
        TextViewHelper.setVisibleOrGone(searchingText, state == 0);
        // Skipped while searching, because parseSearchState appends rows and refreshes the list
        // for each page itself.
        if (state != 0)
            notifyAdapter();
        if (state == 1) {
            hideLoadAdd();
            listHeader.resultLayout.setVisibility(View.VISIBLE);
        } else {
            if (state == -1) hideLoadAdd();
            listHeader.resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Doubles as pause and filter. If a search is running it is marked finished, and the current
     * time is stored so that pages still in flight are dropped; an empty append then closes the
     * paging. Otherwise the filter panel opens.
     */
    private void onSearchClick(View view) {
        if (isSearchPaused()) {
            setSearchState(1);
            lastSearchTime = System.currentTimeMillis();
            appendData(new ArrayList<>());
            notifyAdapter();
        } else showFilterDialog();
    }

    /**
     * Inflates the panel only on the first call and reuses it afterwards; the view is handed to
     * the activity 100 ms later through a main-thread post.
     */
    public void showFilterDialog() {
        if (filterView == null) initFilterDialog();
        setFilterVisible(true);
        KeyboardUtils.hideKeyboard(searchEdit);
        new Handler(Looper.getMainLooper()).postDelayed(() -> addFilterViewToActivity(), 100L);
    }

    public void setFilterVisible(boolean b) {
        // INVISIBLE rather than GONE, so the filter bar keeps its space in the layout while the
        // panel is hidden.
        filterBar.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        TextViewHelper.setVisibleOrGone(filterView, b);
    }

    /**
     * The adapter shares the filterTypes list, so selection changes made by resetFilters or by
     * prepareParams' readers act on the same objects the panel shows.
     */
    public void initFilterDialog() {
        filterView = CommonUtils.inflateView(getActivity(), layoutId);
        View view = filterView.findViewById(R.id.img_close);
        view.setOnClickListener(this::onCloseFilterClick);
        RecyclerView rvAll = filterView.findViewById(R.id.rv_all);
        filterAdapter = new FilterAdapter2(getContext(), filterTypes);
        filterAdapter.setType(1);
        rvAll.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAll.setAdapter(filterAdapter);

        RadiusTextView resetButton = filterView.findViewById(R.id.tv_screen_ok);
        resetButton.setColorId(themeColor);

        // The reset control clears the selections; the tv_screen_ok control, held in resetButton,
        // confirms them and restarts the search.
        filterView.findViewById(R.id.tv_screen_reset).setOnClickListener(this::resetFilters);
        resetButton.setOnClickListener(this::confirmFilter);
    }


    @Override
    public String buildSendJson(List<MyTypeBean> dataList, boolean b) {
        Gson gson = new Gson();
        sendBeanList.clear();
        for (MyTypeBean myType : dataList) {
            SearchFacebookBean bean = (SearchFacebookBean) myType.getObject();
            addToPutList(bean, b);
        }
        String json = gson.toJson(sendBeanList);
        toast(json);
        CommonUtils.slideBottomView(bottomSelectView, false);
        return json;
    }

    /**
     * Adds nothing when the phone or email is not unique in sendBeanList under the isSkipDuplicate
     * setting, so the returned JSON can hold fewer entries than rows were passed.
     */
    public final void addToPutList(SearchFacebookBean bean, boolean b) {
        String text = b ? bean.getPhone() : bean.getEmail();
        if (!StringUtils.isUniqueContact(sendBeanList, text, b, isSkipDuplicate)) {
            return;
        }
        PutSendBean putSendBean = WaitSendUtils.fromFacebookSearch(bean);
        putSendBean.setText(text, b);
        sendBeanList.add(putSendBean);
    }

    // Builds one filter group: "unlimited" plus a single option sent under the given key
    public final MyTypeBean createFilterType(String title, String tabName, String key) {
        MyTypeBean typeBean = new MyTypeBean(title);
        List<MyTypeBean> typeBeans = new ArrayList<>();
        typeBeans.add(new MyTypeBean(0, ResUtils.getStringById(R.string.unlimited)));
        typeBeans.add(new MyTypeBean(1, tabName, key));
        typeBean.setObject(typeBeans);
        return typeBean;
    }

    @Override
    public void hideLoadAdd() {
        if (searchState == 1 || (searchState == 0 && !dataList.isEmpty())) {
            super.hideLoadAdd();
        }
    }

    @Override
    public void loadData() {
        listKey = "dataList";
        dataType = new TypeToken<List<SearchFacebookBean>>() {
        }.getType();
        enableLoadMore = true;
        url = ApiUrls.facebookSearch;
    }

    /**
     * Removing the pending message first keeps at most one timer alive, so each page pushes the
     * fallback request another 3 s into the future.
     */
    public void scheduleNextPage() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(TIMEOUT_MSG);
            timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MSG, timeoutDelay);
        }
    }

    /** No page arrived within the wait while the search runs: asks for the next one. */
    public void runTimeoutSearch() {
        // The isLoading check stops the timer from starting a second request when
        // parseSearchState's own loadMore is still in flight.
        if (searchState == 0 && !isLoading) {
            loadMore();
        }
    }

    public void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(TIMEOUT_MSG);
        }
    }

    /**
     * Sets the base-class flags and theme before super.initView, which presumably reads them to
     * build the list; the host's views are wired only when the activity is a
     * SearchFacebookActivity.
     */
    @Override
    public void initView() {
        setSelectable(true);
        rightsType = 40;
        showCheckbox = true;
        showHeader = true;
        showDivider = false;
        showEmpty = false;
        themeColor = R.color.my_theme_color_blue;
        selectedIconRes = R.mipmap.ic_select1_blue;
        syncThemeColors();
        if (getActivity() instanceof SearchFacebookActivity) {
            activity = ((SearchFacebookActivity) getActivity());
            headerLayout = activity.getAddViewContainer();
            searchButton = activity.searchButton;
            searchButton.setVisibility(View.VISIBLE);
            searchEdit = activity.searchInput;
            searchEdit.setHint(R.string.hint_search_fw);

            filterBar = activity.findViewById(R.id.bar_filter);
            filterBar.setBackgroundColor(CommonUtils.getColor2(R.color.white));
            filterBar.setVisibility(View.INVISIBLE);
            bindSearchButton();
        }
        searchingText = (TextView) findView(R.id.tv_searching);
        searchingText.setTextColor(CommonUtils.getColor2(themeColor));
        sizeUnit = ResUtils.getStringById(R.string.size_firm);
        isRefreshing = true;
        // currentType 1 is the live search list; any other value uses the collected-companies text
        // and turns paging off.
        if (currentType == 1) {
            noDataIcon = R.mipmap.ic_hint_list_no_firm;
            noDataText = R.string.hint_list_no_firm;
        } else {
            enableLoadMore = false;
            noDataIcon = R.mipmap.ic_hint_list_no_firm;
            noDataText = R.string.hint_list_no_collect_firm;
        }
        loadConditionTask(rightsType, 0);
        super.initView();
        rootLayout.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setPageSize(10);
        if (currentType == 1) {
            TextViewHelper.showView(addBookLayout);
        }

        initHandler();
        // Cleared before the rebuild, so a second initView does not duplicate the five filter
        // groups.
        filterTypes.clear();
        filterTypes.add(createFilterType(ResUtils.getStringById(R.string.home_item2_wa),
                ResUtils.getStringById(R.string.filter_tab_wa), "existWsa"));
        filterTypes.add(createFilterType(ResUtils.getStringById(R.string.Email),
                ResUtils.getStringById(R.string.lock_has_mailbox), "existEmail"));
        filterTypes.add(createFilterType(ResUtils.getStringById(R.string.Phone),
                ResUtils.getStringById(R.string.lock_has_phone), "existPhone"));
        filterTypes.add(createFilterType(ResUtils.getStringById(R.string.filter_title_browse_state),
                ResUtils.getStringById(R.string.filter_tab_browse), "existView"));
        filterTypes.add(createFilterType(ResUtils.getStringById(R.string.filter_title_contact),
                ResUtils.getStringById(R.string.filter_tab_contact), "existTouch"));

        initListAdapter();

        // Rows changed elsewhere come back through the bus, and only their last-view time is
        // copied into the matching row.
        LiveDataBus.get(this, SearchFacebookBean.class, this::updateBeanInList);
        noDataView = inflateNoData(R.layout.lv_no_data_search);
        RadiusTextView textView = noDataView.findViewById(R.id.rtv_go);
        textView.setColorsAndTextColor(themeColor, R.color.white, themeColor);
        textView.setOnClickListener(this::onGoClick);
        // Starts idle: filter label shown, searching label and result layout hidden.
        setSearchState(-1);
    }

    /**
     * Matches on exact id and stops at the first hit; a bean with no matching row only produces a
     * toast.
     */
    private void updateBeanInList(SearchFacebookBean bean) {
        boolean isFind = false;
        for (MyTypeBean typeBean : dataList) {
            if (!StringUtils.equalsExact(typeBean.getId(), bean.getId()))
                continue;
            SearchFacebookBean faceBookBean = (SearchFacebookBean) typeBean.getObject();
            faceBookBean.setLastViewTime(bean.getLastViewTime());
            toast("已找到，开始刷新:");
            notifyAdapter();
            isFind = true;
            break;
        }
        if (!isFind) toast("没有找到：" + bean.getId() + "----" + bean.getCompanyName());
    }

    private void onGoClick(View view) {
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }

    @Override
    public void setResultCount(long j) {
        TextViewHelper.highlightJoined(listSizeText,
                ResUtils.getStringById(R.string.find),
                " " + j + " ",
                ResUtils.getStringById(R.string.related_data), themeColor);
    }

    @Override
    public void notifyAdapter() {
        // The empty-result view appears only for a finished search with no rows, and stays hidden
        // while a search runs; a non-empty list leaves its visibility untouched.
        if (dataList.isEmpty()) {
            TextViewHelper.setVisibleOrGone(noDataView, searchState == 1);
        }
        super.notifyAdapter();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_facebook;
    }

    @Override
    public void convertItem(ViewHolder2 itemHolder, MyTypeBean baseBean, int position) {
        super.bindItemView(itemHolder, baseBean, position);
        // Selection state is bound here only for currentType above 1.
        if (currentType > 1) {
            bindSelectionState(itemHolder, position);
        }
        RadiusTextView tvLastTouchTime = (RadiusTextView) itemHolder.getView(R.id.tv_lastTouchTime);
        RadiusTextView tvLastViewTime = (RadiusTextView) itemHolder.getView(R.id.tv_lastViewTime);
        SearchFacebookBean searchFacebookBean = (SearchFacebookBean) baseBean.getObject();
        // A zero or negative last-contact time means the company was never contacted, and the
        // label is hidden.
        if (searchFacebookBean.getLastTouchTime() > 0) {
            tvLastTouchTime.setVisibility(View.VISIBLE);
            tvLastTouchTime.setText(SelectOptionUtils.getContactTimeLabel(searchFacebookBean.getLastTouchTime()));
        } else {
            tvLastTouchTime.setVisibility(View.GONE);
        }

        TextViewHelper.setVisibleOrGone(tvLastViewTime, searchFacebookBean.getLastViewTime() > 0);

        searchFacebookBean.setHeadName(getContext(), itemHolder, searchFacebookBean.getLogoUrl(), 5);

        // The search keyword is highlighted in both the company name and the overview.
        StringUtils.setHighlightedTextExact((TextView) itemHolder.getView(R.id.tv_company_name), themeColor, searchFacebookBean.getCompanyName(), searchKey);

        CommonUtils.setupTypeListSimple(getContext(), (RecyclerView) itemHolder.getView(R.id.rv_industry), searchFacebookBean.getIndustry(), 1, o -> onIndustryClick(searchFacebookBean, o));

        StringUtils.setHighlightedTextExact((TextView) itemHolder.getView(R.id.tv_overview), themeColor, searchFacebookBean.getOverview(), searchKey);

        itemHolder.setText(R.id.tv_url, searchFacebookBean.getCompanyUrl());

        TextViewHelper.bindCountryHolderForType(itemHolder, baseBean, searchFacebookBean.getCompanyCountry(), true);

        itemHolder.setOnClickListener(R.id.ll_url, v -> onUrlClick(searchFacebookBean, v));

        itemHolder.setOnClickListener(R.id.content_view, v -> onContentClick(searchFacebookBean, v));

        Contact_Data contactData = searchFacebookBean.getContact_data();
        WaitSendUtils.bindContactViews(searchFacebookBean.getContact_data(), new int[]{R.id.tv_phone, R.id.tv_email, R.id.tv_website}, itemHolder);
        // The phone and email rows open the same contact dialog with search model 1 and 2; the
        // website row opens a list dialog instead.
        itemHolder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> onPhoneClick(contactData, searchFacebookBean, v));
        itemHolder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> onEmailClick(contactData, searchFacebookBean, v));
        itemHolder.getView(R.id.ll_wait_dialog_website).setOnClickListener(v -> openWebsiteContact(contactData, v));

    }

    private void onIndustryClick(SearchFacebookBean bean, Object o) {
        openDetail(bean);
    }

    public final void openDetail(SearchFacebookBean bean) {
        // Opening details is blocked while the list is in add-person mode, which covers both the
        // row and the industry-chip clicks.
        if (isAddPersonMode) return;
        openActivity(FacebookDetailsActivity.class, new LastActivityBean().setBean(bean));
    }

    private void onUrlClick(SearchFacebookBean searchFacebookBean, View item) {
        DialogHelper.openRightsUrl(getContext(), new LDialogBean().setUrl(searchFacebookBean.getCompanyUrl())
                .setcId(themeColor)
                .setRightsType(rightsType));
    }

    private void onContentClick(SearchFacebookBean searchFacebookBean, View item) {
        openDetail(searchFacebookBean);
    }

    /**
     * Builds the dialog from a send bean converted from the row, and passes along the rights type,
     * whether CRM adding is allowed (isSelectable) and the row's industry.
     */
    public final ContactActionDialog showWaitDialog(Contact_Data contactData, int searchModel, SearchFacebookBean searchFacebookBean) {
        ContactActionDialog dialog = new ContactActionDialog(getContext(), WaitSendUtils.fromFacebookSearch(searchFacebookBean), searchModel, 9);
        dialog.rightsType = rightsType;
        dialog.crmAdd = isSelectable;
        dialog.industry = searchFacebookBean.getIndustry();
        dialog.setContactData(contactData);
        dialog.show();
        return dialog;
    }
    private void onPhoneClick(Contact_Data data, SearchFacebookBean searchFacebookBean, View item) {
        showWaitDialog(data, 1, searchFacebookBean);
    }

    private void onEmailClick(Contact_Data data, SearchFacebookBean searchFacebookBean, View item) {
        showWaitDialog(data, 2, searchFacebookBean);
    }

    private void openWebsiteContact(Contact_Data data, View v) {
        DialogHelper.createWebsiteListDialog(getActivity(), WaitSendUtils.selectCheckBeansOf(data, 3));
    }

    @Override
    public void onDestroy() {
        // Removing the pending timeout stops runTimeoutSearch from calling loadMore after the
        // fragment is gone.
        super.onDestroy();
        cancelTimeout();
        unregisterEventBus();
    }

    @Override
    public void prepareParams() {
        // Clears params before super.prepareParams, so no keyword or filter left from an earlier
        // search leaks into this request.
        params.clear();
        super.prepareParams();
        // On the first page the offset, the shown count and the row cap are reset, and the state
        // becomes 0 (searching).
        if (isFirstPage()) {
            pageOffset = 0;
            setResultCount(0);
            setSearchState(0);
            totalCount = maxLength;
        }
        putParam("keyword", searchKey);
        // The cursor is always 0 and the length always maxLength, so the server returns from the
        // start each time, and parseSearchState drops rows it already holds.
        params.put("cursor", 0);
        params.put("length", maxLength);
        // A group with no selected child, or with only the unlimited choice selected if that
        // yields empty text, adds nothing; existView and existTouch are sent as 0, and every other
        // selected key as 1.
        for (MyTypeBean typeBean : filterTypes) {
            String text = SelectOptionUtils.getSelectedChildText2(typeBean);
            if (TextUtils.isEmpty(text)) continue;
            if ("existView".equals(text) || "existTouch".equals(text)) {
                putParam(text, 0);
            } else {
                putParam(text, 1);
            }
        }
        fillCountryParams();
    }

    @Override
    public void parseSearchState(HttpReturnBean bean) {
        List<MyTypeBean> typeBeans = new ArrayList<>();
        if (bean.isDataOk()) {
            // Responses fetched at or before the last pause are ignored entirely, so the state
            // stays 1 and no further page is requested.
            if (lastSearchTime < bean.getHttpGetBean().getGetDataTime()) {
                long sStatus = HttpUtils.getLongFromData(bean, "status");
                setSearchState((int) sStatus);
                if (searchState == 0) {//搜索中
                    scheduleNextPage();
                } else {
                    cancelTimeout();
                }
                List<SearchFacebookBean> dataList = bean.getList(SearchFacebookBean.class);
                List<String> crmIds = new ArrayList<>();
                // Remaining room under the cap; e.g. totalCount 100 with 95 rows shown leaves 5,
                // so only the first 5 new unique rows of a 10-row page are kept.
                long maxCount = totalCount - this.dataList.size();
                if (dataList != null) {
                    for (SearchFacebookBean faceBookBean : dataList) {
                        MyTypeBean typeBean = new MyTypeBean()
                                .setObject(faceBookBean)
                                .setPhoneMail(faceBookBean.getPhone(), faceBookBean.getEmail())
                                .setId(faceBookBean.getId())
                                .setCrmId(faceBookBean.getId());
                        // Rows already in the list are skipped before the cap is counted, so
                        // duplicates never use up room.
                        if (SelectOptionUtils.containsBeanId(this.dataList, typeBean)) {
                            continue;
                        }
                        if (maxCount > 0) {
                            maxCount--;
                            typeBeans.add(typeBean);
                            crmIds.add(faceBookBean.getId());
                        }
                    }
                }
                checkPrefetch(typeBeans.size());
            }
        } else {
            // A failed response ends the search; no timer is scheduled or cancelled on this path.
            setSearchState(1);
        }
        // Runs even when nothing new arrived, so the offset and the shown count always match the
        // list size.
        appendData(typeBeans);
        pageOffset = (dataList.size());
        setResultCount(pageOffset);
        // Polls again at once while the server still reports searching; the 3-second timer covers
        // the case where this request produces no response.
        if (searchState == 0) {//搜索中
            loadMore();
        }
    }

    private void confirmFilter(View view) {
        // Hides the panel and restarts the search through the activity with the current input
        // text, which applies the selected filters.
        setFilterVisible(false);
        activity.prepareSearch(searchEdit.getText().toString());
    }

    /**
     * Empty hook, called first by resetFilters.
     */
    public void onFilterStop() {

    }

    /**
     * Unselects every option, the unlimited ones included, and redraws the panel; the search
     * itself is not rerun until the filter is confirmed.
     */
    private void resetFilters(View view) {
        onFilterStop();
        for (MyTypeBean typeBean : filterTypes) {
            List<MyTypeBean> list = (List<MyTypeBean>) typeBean.getObject();
            for (MyTypeBean bean : list) {
                bean.setSelect(false);
            }
        }
        filterAdapter.refresh();
    }

    private void onCloseFilterClick(View view) {
        setFilterVisible(false);
    }

    private void addFilterViewToActivity() {
        activity.addFilterView(filterView);
    }

    @Override
    public void onSaveAction() {
        super.onSaveAction();
        // Besides the base save action, sends the selected rows to the CRM as one batch.
        CrmClientUtils.addBatchClients(getContext(), new HClientBatchBean(true, selectedItems, 8));
    }

    @Override
    public void onActionChosen() {
        super.onActionChosen();
        // Besides the base action, marks the selected rows as favourites in bulk through the
        // spider-favour endpoint.
        SendStatisticsHolder.bulkFavor(selectedItems, getContext(), ApiUrls.spriderFavor);
    }

    @Override
    public void onResponse(HttpReturnBean bean) {
        // Marks the search finished by setting the field directly, without touching the button,
        // before the base class handles the failed response.
        if (!bean.isDataOk()) {
            searchState = 1;
        }
        super.onResponse(bean);
    }
}
