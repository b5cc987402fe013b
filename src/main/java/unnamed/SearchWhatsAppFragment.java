/*
 * Runs a keyword search whose results the server delivers over repeated polls, and shows them in a
 * selectable list with contact actions. initView wires up the host activity's views and a
 * main-thread handler. Each first-page request resets the count, the state and the captured
 * keyword. parseSearchState reads the server status: while it is 0, the handler calls requestPage
 * again three seconds later, and any other status stops polling. New rows are deduplicated by
 * cleaned phone number and capped at maxCount. Pausing records a timestamp so that earlier-fetched
 * responses are skipped. Selected rows can be turned into send JSON or into client-add requests
 * grouped by source.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchWhatsAppBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.crm.PutClientBatchAddBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.home.search.FacebookDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.MapDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchWhatsAppActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.Customs2FirmDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.firm.CompanyDetailsNewActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists search results that arrive over repeated polls; searchState drives the pause button, the
 * searching text and the load-more footer.
 */
public class SearchWhatsAppFragment
        extends BaseSearchListFragment implements View.OnClickListener {
    /**
     * Set only when the host is a SearchWhatsAppActivity; toggleSelectAll and initView read the
     * host's views through it.
     */
    public SearchWhatsAppActivity activity;
    public LinearLayout toolbarLayout;
    public TextView pauseButton;
    public TextView searchingText;
    /**
     * Message code and delay, in milliseconds, that scheduleNextPage posts and the handler listens
     * for.
     */
    public final int delayMessageWhat = 111;
    public final long delayMillis3 = 3000;
    public int searchState = -1;
    public Handler handler4;
    public CheckBox hasContactBox, filterContactBox;
    public EditText searchEdit;
    /**
     * Snapshot of maxLength taken on the first page; it caps the total number of rows kept across
     * all polls.
     */
    public long maxCount;
    /**
     * Stays 0 until the first pause, so before any pause, every successful response whose data
     * time is after 0 is accepted.
     */
    public long startTime;
    public View emptyView;
    /**
     * Captured from hasContactBox on the first page, so later polls keep the same filter even if
     * the box changes mid-search.
     */
    public int hasContactFlag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_firm_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_search_whats_app;
    }

    @Override
    public void setResultCount(long total) {
        // Pads the count with spaces between the two labels, and the count is highlighted in the
        // theme color; for example, a total of 12 is inserted as " 12 ".
        TextViewHelper.highlightJoined(listSizeText, ResUtils.getStringById(R.string.find),
                " " + total + " ",
                ResUtils.getStringById(R.string.related_data), themeColor);
    }


    public void onToolbarItemClick() {
    }

    @Override
    public void initView() {
        getBaseView(true);
        // The same rights type, 39, is passed to the contact dialog and to the rights URL dialog.
        rightsType = 39;
        ignoreError = true;
        showEmpty = true;
        refreshAllowed = false;
        enableLoadMore = false;
        themeColor = R.color.my_theme_color;
        syncThemeColors();

        if (getActivity() instanceof SearchWhatsAppActivity) {
            activity = (SearchWhatsAppActivity) getActivity();
            toolbarLayout = activity.filterContainer;
            pauseButton = activity.getRightTextView();
            pauseButton.setVisibility(View.VISIBLE);
            searchEdit = activity.searchInput;
            searchEdit.setHint(R.string.hint_search_fw);

            bindPauseButton();
        }
        searchingText = findView(R.id.tv_searching);

        sizeUnit = ResUtils.getStringById(R.string.size_firm);
        isRefreshing = true;
        // Both branches use the same icon; only the empty text differs, and the other branch also
        // keeps load-more off.
        if (currentType == 1) {
            noDataIcon = R.mipmap.ic_hint_list_no_firm;//更改图标
            noDataText = R.string.hint_list_no_firm;
        } else {
            enableLoadMore = false;
            noDataIcon = R.mipmap.ic_hint_list_no_firm;
            noDataText = R.string.hint_list_no_collect_firm;
        }
        loadConditionTask(rightsType, 3);
        listHeader.resultLayout.setVisibility(View.GONE);
        super.initView();
        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        setDividerColor(10);
        if (currentType == 1) {
            TextViewHelper.showView(addBookLayout);
        }
        initHandler();

        showLoading();

        emptyView = inflateNoData(R.layout.lv_no_data_search);
        RadiusTextView button = emptyView.findViewById(R.id.rtv_go);
        button.setColorsAndTextColor(themeColor, R.color.white, themeColor);
        button.setOnClickListener(this::openWeChatService);

        // Starts in the initial state, which hides the pause button made visible above, hides the
        // searching text and finishes loading.
        setSearchState(-1);
        LinearLayout layoutLeft = findView(R.id.ll_right);
        View flDelete = activity.heavySearchLayout;
        filterContactBox = activity.heavyCheckBox;
        // Replaces whatever ll_right holds with a single checkbox row, and the whole row acts as
        // the click target.
        layoutLeft.removeAllViews();
        View selectLayout = CommonUtils.inflateView(getContext(), R.layout.layout_checkbox);
        TextView tvCb = selectLayout.findViewById(R.id.tv_cb);
        hasContactBox = selectLayout.findViewById(R.id.cb_state);
        tvCb.setText(R.string.filter_has_contact);
        layoutLeft.addView(selectLayout);
        // The local row and the activity's filter view both call toggleSelectAll, which keeps the
        // two checkboxes in step.
        layoutLeft.setOnClickListener(this::onSelectAllClick);
        flDelete.setOnClickListener(this::onFilterClick);
    }

    @Override
    public void prepareParams() {
        // Clearing before super stops keys from an earlier request from carrying into this one.
        params.clear();
        super.prepareParams();
        // Later polls reuse the keyword and limit captured here, so editing the search box during
        // a search does not change the paging.
        if (isFirstPage()) {
            hasContactFlag = hasContactBox.isChecked() ? 1 : 0;
            total = 0;
            setResultCount(0);
            setSearchState(0);
            searchKey = searchEdit.getText().toString();
            maxCount = maxLength;
        }
        putParam("keyword", searchKey);
        // hasContact and filterContact are always sent with the same flag.
        params.put("maxLength", maxLength);
        params.put("hasContact", hasContactFlag);
        params.put("filterContact", hasContactFlag);
        fillCountryParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending poll so the handler does not call requestPage after the fragment is
        // destroyed.
        cancelDelayedMessage();
        unregisterEventBus();
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean bean, int position) {
        super.bindItemView(holder, bean, position);
        SearchWhatsAppBean searchBean = (SearchWhatsAppBean) bean.getObject();
        TextView tvTitle = holder.getView(R.id.rtv_title);
        ImageView imgSource = holder.getView(R.id.img_source);
        TextView tvCnameTitle = holder.getView(R.id.tv_cname_title);
        TextView tvSource = holder.getView(R.id.tv_source);
        TextView tvGo = holder.getView(R.id.tv_go);
        //国旗
        TextViewHelper.bindCountryHolderForType(holder, bean,
                searchBean.getCountry_code(), false);
        // isWeb chooses the title, the link text and its color, and whether an icon or a source
        // label is shown.
        boolean isWeb = searchBean.isGoogle();
        String searchPhone = searchBean.getPhone();
        RadiusTextView rtvHeadName = holder.getView(R.id.tv_head_name);
        // The avatar shows the phone prefix and takes its text color from that same prefix.
        holder.setText(rtvHeadName, StringUtils.phonePrefix(searchPhone));
        TextViewHelper.setTextColorFromCode(rtvHeadName,
                StringUtils.phonePrefix(searchPhone));
        rtvHeadName.setText(StringUtils.phonePrefix(searchPhone));
        tvTitle.setText(isWeb ? R.string.web_title : R.string.company_name);
        holder.setTextOrEmpty(tvCnameTitle, isWeb ? searchBean.getSourceUrl() : searchBean.getCname_title());
        tvCnameTitle.setTextColor(CommonUtils.getColor2(isWeb ?
                R.color.my_theme_color_blue : R.color.textColor_999999));
        TextViewHelper.setVisibleOrGone(imgSource, isWeb);
        TextViewHelper.setVisibleOrGone(tvSource, !isWeb);
        tvGo.setText(isWeb ? R.string.go_to_website : R.string.view_details);
        int bus_type = searchBean.getBus_type_int();
        // The action label appears only for bus types 1 to 4; the row click is still set below,
        // but for any other type onItemActionClick does nothing.
        TextViewHelper.setVisibleOrGone(tvGo, bus_type >= 1 && bus_type <= 4);
        if (searchBean.isGoogle()) {
            ImageLoader.loadImage(getContext(), searchBean.getSourceIcon(), imgSource);
        } else {
            holder.setTextOrEmpty(tvSource, searchBean.getBus_type());
        }

        holder.getView(R.id.content_view).setOnClickListener(v ->
                onItemActionClick(bus_type, searchBean, v));

        // Binds the contact data into tv_phone; clicking it opens the contact dialog with way type
        // 1.
        WaitSendUtils.bindContactViews(searchBean.getContact_data(), new int[]{R.id.tv_phone}, holder);
        holder.getView(R.id.tv_phone).setOnClickListener(v ->
                showPhoneDialog(searchBean, v));
    }

    public final void openFacebookDetails(SearchWhatsAppBean searchBean) {
        // Does nothing while the fragment is in add-person mode.
        if (isAddPersonMode) {
            return;
        }
        openActivity(FacebookDetailsActivity.class, new LastActivityBean().setBean(searchBean));
    }

    private void onItemActionClick(int bus_type, SearchWhatsAppBean bean, View view) {
        // Types 1 to 3 open a detail screen by pid, with type 3 also passing type 1. Type 4 opens
        // the rights dialog for the source URL instead of a screen.
        if (bus_type == 1) {
            openActivity(CompanyDetailsNewActivity.class,
                    new LastActivityBean().setId(bean.getPid()));
        } else if (bus_type == 2) {//海关数据详情页
            openActivity(Customs2FirmDetailsActivity.class,
                    new LastActivityBean().setId(bean.getPid()));
        } else if (bus_type == 3) {//地图模块详情页
            openActivity(MapDetailsActivity.class,
                    new LastActivityBean().setId(bean.getPid()).setType(1));
        } else if (bus_type == 4) {//弹出提示框
            DialogHelper.openRightsUrl(getContext(), new LDialogBean()
                    .setUrl(bean.getSourceUrl()).setRightsType(rightsType));
        }
    }

    private void showPhoneDialog(SearchWhatsAppBean bean, View view) {
        showContactDialog(bean, 1);
    }

    public final ContactActionDialog showContactDialog(SearchWhatsAppBean bean, int wayType) {
        // Builds the dialog from the send bean converted from this search result, then attaches
        // the contact data and shows it. The shown dialog is returned to the caller.
        ContactActionDialog contactDialog = new ContactActionDialog(getContext(),
                WaitSendUtils.fromWhatsAppSearch(bean), wayType, 8);
        contactDialog.rightsType = 39;
        contactDialog.baseView = getBaseView(false);
        contactDialog.setContactData(bean.getContact_data());
        contactDialog.show();
        return contactDialog;
    }

    @Override
    public String buildSendJson(List<MyTypeBean> beanList, boolean isUsePhone) {
        Gson gson = new Gson();
        // sendBeanList is rebuilt on every call, so entries from a previous selection do not leak
        // into the JSON.
        sendBeanList.clear();
        for (MyTypeBean bean : beanList) {
            SearchWhatsAppBean facebookSearchBean = (SearchWhatsAppBean) bean.getObject();
            addFilteredContact(facebookSearchBean, isUsePhone);
        }
        String sendJson = gson.toJson(sendBeanList);
        toast(sendJson);
        CommonUtils.slideBottomView(bottomSelectView, false);
        return sendJson;
    }

    @Override
    public void parseSearchState(HttpReturnBean bean) {
        List<MyTypeBean> myTypeBeanList = new ArrayList<>();
        if (bean.isDataOk()) {
            // Server-side fetch time of this response, compared with the last pause time on the
            // next line.
            long getDataTime = bean.getHttpGetBean().getGetDataTime();
            // responses requested before the last pause are ignored
            if (startTime < getDataTime) {
                int state = (int) HttpUtils.getLongFromData(bean, "status");
                setSearchState(state);
                // Only status 0 keeps polling; any other value cancels the pending poll.
                if (searchState == 0) {
                    scheduleNextPage();
                } else {
                    cancelDelayedMessage();
                }
                List<SearchWhatsAppBean> beanList = bean.getList(SearchWhatsAppBean.class);
                // Remaining room under the cap. For example, with maxCount 100 and 95 rows listed,
                // only the first 5 new unique results of a page are added.
                long currentSize = maxCount - dataList.size();
                if (beanList != null) {
                    for (SearchWhatsAppBean searchBean : beanList) {
                        MyTypeBean myBean = new MyTypeBean()
                                .setObject(searchBean)
                                .setPhoneMail(searchBean.getPhone(), "")
                                .setName(searchBean.getCname_title())
                                .setId(searchBean.getPhone_clean());
                        // Uniqueness is checked by the cleaned phone number against the rows
                        // already listed.
                        if (!SelectOptionUtils.containsBeanId(dataList, myBean)) {
                            if (currentSize > 0) {
                                currentSize--;
                                myTypeBeanList.add(myBean);
                            }
                        }
                    }
                }
                checkPrefetch(myTypeBeanList.size());
            }
        } else {
            // A failed response ends the search in the stopped state.
            setSearchState(1);
        }
        // Called even with an empty list so the adapter refreshes, and total is then recomputed
        // from the whole list rather than accumulated.
        appendData(myTypeBeanList);
        total = dataList.size();
        setResultCount(total);
        // The load-more footer is shown only while the search is running.
        if (searchState == 0) {
            showLoadAdd();
        }
    }

    @Override
    public void notifyAdapter() {
        // The no-data view is shown only for an empty list in the stopped state; while searching,
        // it is hidden.
        if (dataList.isEmpty()) {
            TextViewHelper.setVisibleOrGone(emptyView, searchState == 1);
        }
        super.notifyAdapter();
    }

    public final void addFilteredContact(SearchWhatsAppBean bean, boolean isPhone) {
        String searchPhone = bean.getPhone();
        // The same value is stored as a phone number or as an email, depending on isPhone, and
        // only if isUniqueContact accepts it against the beans already collected.
        if (StringUtils.isUniqueContact(sendBeanList, searchPhone, isPhone, isSkipDuplicate)) {
            PutSendBean sendBean = WaitSendUtils.fromWhatsAppSearch(bean);
            if (isPhone) {
                sendBean.phone = searchPhone;
            } else {
                sendBean.email = searchPhone;
            }
            sendBeanList.add(sendBean);
        }
    }

    public final void toggleSelectAll() {
        // The new value is the inverse of the activity's box and is applied to both boxes; the
        // restarted search then reads hasContactBox on its first page.
        boolean isSelectAll = !filterContactBox.isChecked();
        toast("点击：" + isSelectAll);
        hasContactBox.setChecked(isSelectAll);
        filterContactBox.setChecked(isSelectAll);
        activity.prepareSearch(searchEdit.getText().toString());
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    private void onFilterClick(View view) {
        toggleSelectAll();
    }

    @Override
    public void onSaveAction() {
        super.onSaveAction();
        // Exactly one selection opens the single add screen. Any other count, including zero,
        // takes the batch path.
        if (selectedItems.size() == 1) {
            SearchWhatsAppBean searchBean = ((SearchWhatsAppBean) selectedItems.get(0).getObject());
            ActivityNavigator.openAddClientFirmByPlatform(getContext(),
                    searchBean.getPid(), searchBean.getSource());
        } else {
            List<PutClientBatchAddBean> list = new ArrayList<>();
            for (MyTypeBean bean : selectedItems) {
                SearchWhatsAppBean searchBean = ((SearchWhatsAppBean) bean.getObject());
                addToBatch(list, searchBean.getSource(), searchBean.getPid());
            }
            HClientBatchBean batchBean = new HClientBatchBean(true, list);
            CrmClientUtils.sendBatchAdd(getContext(), batchBean);
        }
    }

    public void addToBatch(List<PutClientBatchAddBean> list,
                           int source, String id) {
        // Skips empty or null ids and groups the rest by platform type. For example, sources 1, 1,
        // 2 with ids a, b, c give two beans: source 1 with a and b, and source 2 with c.
        if (!TextUtils.isEmpty(id)) {
            for (PutClientBatchAddBean bean : list) {
                if (bean.getPlatformType() == source) {
                    bean.addPid(id);
                    return;
                }
            }
            list.add(new PutClientBatchAddBean(source, id));
        }
    }

    private void openWeChatService(View view) {
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }

    private void onPauseClick(View v) {
        // Sets the stopped state first, which ends loading and shows the result header. It then
        // cancels the poll and stamps the time so that responses fetched earlier are skipped. The
        // empty append and notifyAdapter refresh the list so the no-data view appears if nothing
        // was found.
        pauseButton.setVisibility(View.GONE);
        setSearchState(1);
        cancelDelayedMessage();
        startTime = System.currentTimeMillis();
        appendData(new ArrayList<>());
        notifyAdapter();
    }

    @Override
    public void loadData() {
        listKey = "dataList";
        dataType = new TypeToken<List<SearchWhatsAppBean>>() {
        }.getType();
        logJson = true;
        url = ApiUrls.clueSearch;
    }

    public void initHandler() {
        // Bound to the main looper, so requestPage runs on the UI thread.
        handler4 = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == delayMessageWhat) {
                    requestPage();
                }
            }
        };
    }

    public void cancelDelayedMessage() {
        if (handler4 != null) {
            handler4.removeMessages(delayMessageWhat);
        }
    }

    // polls the next page after a delay while the search is running
    public void scheduleNextPage() {
        if (handler4 != null) {
            // Removing before sending keeps at most one poll pending.
            handler4.removeMessages(delayMessageWhat);
            handler4.sendEmptyMessageDelayed(delayMessageWhat, delayMillis3);
        }
    }

    // 0: searching, 1: stopped, -1: initial
    public void setSearchState(int state) {
        searchState = state;
        // Only the searching state shows the pause button, in the theme color and with the pause
        // icon.
        if (state == 0) {
            pauseButton.setVisibility(View.VISIBLE);
            pauseButton.setTextColor(CommonUtils.getColor2(themeColor));
            pauseButton.setText(R.string.key_search_pause);
            CommonUtils.setCompoundDrawable(getContext(), pauseButton,
                    R.mipmap.ic_search_pause, "左", 5);
        } else {
            pauseButton.setVisibility(View.GONE);
        }
        TextViewHelper.setVisibleOrGone(searchingText, state == 0);
        // Every state other than searching ends the loading indicator.
        if (state != 0) {
            finishLoading();
        }
        // Only the stopped state shows the result header; the initial and searching states hide
        // it.
        if (state == 1) {
            //搜索结束
            hideLoadAdd();
            listHeader.resultLayout.setVisibility(View.VISIBLE);
        } else {
            if (state == -1) {
                //初始化
                hideLoadAdd();
            }
            listHeader.resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadAdd() {
        // Passes through only when stopped, or when searching with rows present. For example, the
        // call made from setSearchState(-1) runs while searchState is -1, so it hides nothing.
        if (searchState == 1 ||
                (searchState == 0 && !dataList.isEmpty())) {
            super.hideLoadAdd();
        }
    }

    public final void bindPauseButton() {
        pauseButton.setOnClickListener(this::onPauseClick);
    }


    public boolean isPaused() {
        // Reads the state from the button's label rather than from searchState; it is true when
        // the label equals the pause string that state 0 sets.
        return ResUtils.getStringById(R.string.key_search_pause)
                .equals(pauseButton.getText().toString());
    }
}
