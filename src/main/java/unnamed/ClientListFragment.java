/*
 * Shows a paged, filterable list of CRM clients, either firms or contacts depending on isFirm,
 * with tabs for group, stage, contact time and tags. A subclass calls initViews, then
 * initListAdapter, and then optionally initSearchBar, which needs clientAdapter. loadData uses
 * tagTab and stageTab, which initViews creates. The tab selections, keyword and filterParams are
 * shared state. fillQueryParams reads them each time the adapter builds paging params, so a tab
 * click or a filter confirm only has to reload the first page. Deletes go to the server first and
 * are then applied to the local list; CrmBus events that are not deletes reload the list when
 * their mode matches.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientContactActivity;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientFirmActivity;
import com.xs.cross.telsato.ui.activity.other.crm.ClientTabActivity;
import com.xs.cross.telsato.ui.activity.tools.EmptyContactsActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;

/**
 * Abstract base for CRM client lists (firm and contact).
 * <p>
 * Provides: group/stage/contactTime/tag tabs in search area,
 * bottom send bar with book/sms/mail, swipe-to-delete, contact dialog,
 * add-client popup, filter popup, and common data loading.
 * Subclasses implement the item layout binding.
 */
public abstract class ClientListFragment extends BaseFragment {
    public boolean isFirm;          // true = firm mode, false = contact mode
    /**
     * Copied into clientAdapter.url by initListAdapter, so it must be set before that call;
     * reassigning it later does not reach the adapter.
     */
    public String listKey; // list api
    /**
     * Passed to the SelectableBeanAdapter constructor in initListAdapter.
     */
    public int listType;
    /**
     * String resource that updateListSize formats the total count into.
     */
    public int listSizeTextId;
    /**
     * In search mode the stage, contact-time and tag tabs are hidden and swiping is disabled. The
     * list is not refreshed automatically, and loadData does nothing.
     */
    public boolean isSearch;
    public int defaultCount = 5;

    // Tab adapters
    public TabMenuAdapter groupTabAdapter;
    public CountryAdapter stageTab;
    public CountryAdapter contactTimeTab;
    public CountryAdapter tagTab;
    public TextView tvListSize;

    // tab recyclerviews
    public RecyclerView rvGroup;
    public RecyclerView rvStage;
    public RecyclerView rvContactTime;
    public RecyclerView rvTag;

    // Popups
    public SendTypeDialog addClientPopup;
    /**
     * Created in initViews; its confirm callback copies its choices back into the tabs and
     * filterParams.
     */
    public FilterDialog filterPopup;
    /**
     * Null until initSearchBar runs, which is why updateNoNetworkState checks it.
     */
    public ClientSendView searchBarPopup;
    public SelectableBeanAdapter clientAdapter;

    // Data
    public List<MyTypeBean> groupList = new ArrayList<>();
    public List<MyTypeBean> stageList = new ArrayList<>();
    /**
     * Null until initViews builds it, so fillQueryParams and showFilterMenu need initViews to have
     * run.
     */
    public List<MyTypeBean> contactTimeList;
    public List<MyTypeBean> tagList = new ArrayList<>();
    /**
     * Extra params from the filter popup. They are merged after the tab-based keys, so a popup key
     * with the same name replaces a tab value; tagIds is written after the merge.
     */
    public Map<String, Object> filterParams;
    /**
     * Set by the filter popup or setKeyword; when non-empty it is sent as companyName or
     * contactName.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.layout_client_firm_list;
    }

    @Override
    public void initView() {
        getBaseView(false);
        // onEvent only receives CrmBus after this registration; onDestroy undoes it.
        registerEventBus();
        if (activityBean != null) {
            // Read here because initViews and initListAdapter branch on isSearch.
            isSearch = activityBean.getMapB("isSearch");
        }
    }

    // ---- Shared view initialization ----
    public void initViews(boolean isFirm) {
        // bindItem and loadItemsFromResponse cast item objects according to this flag, so it must
        // match what the list endpoint returns.
        this.isFirm = isFirm;
        tvListSize = findView(R.id.tv_list_size);
        rvGroup = findView(R.id.rv_group);
        rvStage = findView(R.id.rv_stage);
        rvContactTime = findView(R.id.rv_contact_time);
        rvTag = findView(R.id.rv_tag);
        // init group tabtags
        initGroupTabs();
        // init stage
        stageTab = createTabAdapter(rvStage, stageList);

        // init contact time
        contactTimeList = SelectOptionUtils.buildContactStateOptions();
        // Preselects the first option, so the contact-time tab has a selection from the first
        // request.
        contactTimeList.get(0).setSelect(true);
        contactTimeTab = createTabAdapter(rvContactTime, contactTimeList);

        // init tag
        tagTab = createTabAdapter(rvTag, tagList);
        // Tags may be picked several at once and deselected again; fillQueryParams sends every
        // selected tag that has an id.
        tagTab.isMultiSelect = true;
        tagTab.selectCancelable = true;

        if (isSearch) {
            // In search mode only the group tab stays visible.
            TextViewHelper.setViewsVisible(false, rvStage, rvContactTime, rvTag);
        }

        // set tab click event
        Callbacks.ObjectCallback objectCallback = object -> clientAdapter.reloadFirstPage();
        stageTab.onItemClickListener = object -> stageAdapterClick(object);

        contactTimeTab.onItemClickListener = objectCallback;
        tagTab.onItemClickListener = objectCallback;

        // init filter
        filterPopup = new FilterDialog(getContext(), isFirm, () -> filterDataClick());
    }

    private void stageAdapterClick(Object object) {
        MyTypeBean bean = (MyTypeBean) object;
        // Picking the "all" option resets the stage tab to position 0, where loadData inserts that
        // option, and then reloads.
        if (SelectOptionUtils.isAllType(bean) && bean.isSelect()) {
            stageTab.selectPosition(0);
        }
        clientAdapter.reloadFirstPage();
    }

    private void filterDataClick() {
        // set stage/tag tab position
        stageTab.setSelectList(filterPopup.stageAdapter.getSelectList());
        tagTab.setSelectList(filterPopup.tagAdapter.getSelectList());
        // Assumes the popup's custom time index lines up with contactTimeList.
        contactTimeTab.selectPosition(filterPopup.customTimeView.selectedIndex);
        keyword = filterPopup.nameInput.getText().toString();
        filterParams = filterPopup.buildParams();
        // Unlike reloadFirstPage in the tab callbacks, this uses the same refresh that setKeyword
        // uses.
        clientAdapter.triggerRefresh();
    }

    public final void initGroupTabs() {
        // groupList is empty here; onGroupsLoaded fills it and refreshes this adapter.
        groupTabAdapter = new TabMenuAdapter(getContext(), groupList, R.layout.item_text_tab2, position -> {
            clientAdapter.reloadFirstPage();
        });
        groupTabAdapter.textColorSelected = R.color.my_theme_color;
        groupTabAdapter.textColorNormal = R.color.textColor_666666;
        groupTabAdapter.textSizeSelected = 15;
        groupTabAdapter.textSizeNormal = 15;
        groupTabAdapter.indicatorColor = R.color.my_theme_color;
        groupTabAdapter.showIndicator = true;
        rvGroup.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvGroup.setAdapter(groupTabAdapter);
    }

    // ---- Adapter factory ----

    /**
     * Create a SelectableBeanAdapter configured for this fragment's type.
     */
    public void initListAdapter() {
        clientAdapter = new SelectableBeanAdapter(this, listType) {

            @Override
            public void bindItem(ViewHolder2 holder, MyTypeBean obj, int code) {
                // Binds the row's selection state first, then its position, country and
                // subclass-specific views.
                bindSelect(holder, obj, code);
                holder.setPosition(code);
                TextViewHelper.bindCountryHolderForType(holder, obj, obj.getText2(), false);

                // extra
                bindItemExtra(holder, obj, code);

                RecyclerView recyclerView = holder.getView(R.id.rv_tag);
                SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipe_menu);
                // Swiping is blocked while selection mode is on or in search mode. The menu is
                // closed on every bind so a recycled row does not reappear with its menu open.
                swipeMenuLayout.setSwipeEnable(!selectMode2 && !isSearch);
                swipeMenuLayout.smoothCloseMenu();

                View  rightView = holder.getView(R.id.right_view);
                String stageName;
                int stageType;
                List<MailboxTagBean> tagList;
                Contact_Data contact_data;
                if (isFirm) {
                    ClientFirmBean firmBean = (ClientFirmBean) obj.getObject();
                    contact_data = firmBean.getContact_data();
                    tagList = firmBean.getTagInfoList();
                    stageName = firmBean.getStageName();
                    stageType = firmBean.getStageType();
                    WaitSendUtils.bindContactViews(contact_data, new int[]{R.id.tv_phone, R.id.tv_email}, holder);
                    // Type 1 is passed for the phone row and type 2 for the email row.
                    holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> {
                        showFirmContactDialog(contact_data, 1, firmBean);
                    });
                    holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> {
                        showFirmContactDialog(contact_data, 2, firmBean);
                    });

                    rightView.setOnClickListener(v -> {
                        // Closes the menu before any confirmation dialog appears.
                        swipeMenuLayout.smoothCloseMenu();
                        // A firm with staff asks for confirmation before it is deleted; a firm
                        // without staff, like a contact row, is deleted at once.
                        if (firmBean.getStaffNum() > 0) {
                            LDialogBean bean = new LDialogBean().setContent(getStringById(R.string.delete_hint_firm_has_staff));
                            DialogHelper.createCircularHintDialog(getContext(), bean.setButTextArr(new String[]{bean.but_cancel, getStringById(R.string.but_confirm)}).setOk(() -> deleteClient(obj)));
                        } else {
                            deleteClient(obj);
                        }
                    });
                } else {
                    ClientContactBean contactBean = (ClientContactBean) obj.getObject();
                    contact_data = contactBean.getContact_data();
                    tagList = contactBean.getTagInfoList();
                    stageName = contactBean.getStageName();
                    stageType = contactBean.getStageType();
                    WaitSendUtils.bindContactViews(contact_data, new int[]{R.id.tv_phone, R.id.tv_email}, holder);
                    holder.getView(R.id.ll_wait_dialog_phone).setOnClickListener(v -> {
                        showContactDialog(contact_data, 1, contactBean);
                    });

                    holder.getView(R.id.ll_wait_dialog_email).setOnClickListener(v -> {
                        showContactDialog(contact_data, 2, contactBean);
                    });

                    rightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteClient(obj);
                        }
                    });
                }

                // Copies the list so that inserting the stage chip below does not change the
                // bean's own list; null becomes an empty list.
                tagList = tagList == null ? new ArrayList<>() : new ArrayList<>(tagList);

                // When only the stage type is known, its name is looked up in stageList; a
                // stageType of 0 skips the lookup.
                if (stageType != 0 && TextUtils.isEmpty(stageName)) {
                    stageName = SelectOptionUtils.getTextByType(stageList, stageType);
                }
                // The stage is shown as the first chip, in a fixed color, ahead of the client's
                // tags.
                if (!TextUtils.isEmpty(stageName)) {
                    MailboxTagBean tagBean = new MailboxTagBean();
                    tagBean.setTagName(stageName);
                    tagBean.setTagColor("#4F5051");
                    tagList.add(0, tagBean);
                }
                CrmClientUtils.showTagList(getContext(), recyclerView, tagList);

                // Each bound item leaves with a non-null object2 list.
                if (obj.getObject2() == null) {
                    obj.setObject2(new ArrayList<>());
                }
            }

            @Override
            public void updateNoNetworkState() {
                super.updateNoNetworkState();
                updateSelectedCount();
                if (searchBarPopup != null) {
                    TextViewHelper.setViewsVisible(!items.isEmpty(), searchBarPopup.bottomAllLayout);
                }
            }

            @Override
            public void preparePagingParams() {
                // Cleared first because fillQueryParams only adds keys, so a filter that was
                // deselected since the last request would otherwise still be sent.
                requestParams.clear();
                super.preparePagingParams();
                fillQueryParams(requestParams);
            }

            @Override
            public void loadItemsFromResponse(HttpReturnBean bean) {
                // The size label is set only from the first page's total.
                if (isFirstPage()) {
                    updateListSize(resolveTotalOrCount(bean));
                }
                List<MyTypeBean> datas = new ArrayList<>();
                // A failed response still reaches appendItems, with an empty list.
                if (bean.isDataOk()) {
                    if (isFirm) {
                        List<ClientFirmBean> dataList = bean.getList(ClientFirmBean.class);
                        for (ClientFirmBean firmBean : dataList) {
                            // text2 carries the country code that bindItem passes to
                            // bindCountryHolderForType.
                            datas.add(new MyTypeBean().setObject(firmBean)
                                    .setId(firmBean.getId()).setPhoneMail(firmBean.getContact_data())
                                    .setText2(firmBean.getCountryCode()));
                        }
                    } else {
                        List<ClientContactBean> dataList = bean.getList(ClientContactBean.class);
                        for (ClientContactBean contactBean : dataList) {
                            datas.add(new MyTypeBean().setObject(contactBean)
                                    .setId(contactBean.getId()).setPhoneMail(contactBean.getContact_data())
                                    .setText2(contactBean.getCountryCode()));
                        }
                    }
                }
                appendItems(datas);
            }
        };
        clientAdapter.initBottomBar();
        clientAdapter.url = listKey;

        // The empty-state view offers the same add and import actions as the add popup.
        View nullHeadView = clientAdapter.getNoDataView(R.layout.lv_no_data_client);
        nullHeadView.findViewById(R.id.rtv_add_client).setOnClickListener(v -> openAddClient());
        nullHeadView.findViewById(R.id.rtv_add_import).setOnClickListener(v -> openImportContacts());

        if (!isSearch) {
            // Search mode waits for setKeyword to start the first request.
            clientAdapter.triggerRefresh();
        }
    }

    // ---- Data operations ----

    @Override
    public void loadData() {
        // Search mode loads no options or groups.
        if (!isSearch) {
            CrmClientUtils.loadStageOptions(stageList, null);
            CrmClientUtils.loadTagOptions(tagList, null);
            // The "all" options go to index 0 of both lists; stageAdapterClick and
            // selectPosition(0) rely on that position.
            stageList.add(0, SelectOptionUtils.buildAllOption());
            tagList.add(0, SelectOptionUtils.buildAllOption());
            tagTab.refresh();
            stageTab.selectPosition(0);

            // Counted only when a token exists, matching the early return in loadClientList, so
            // the decrementDialog call in onGroupsLoaded balances it.
            if (MyApp.hasToken()) {
                showDialogWithCount(1);
            }
            loadClientList();
        }
    }

    public final void loadClientList() {
        if (!MyApp.hasToken()) {
            return;
        }
        // The group endpoint depends on the mode; the response is handled in onGroupsLoaded.
        String url = isFirm ? ApiUrls.crmUserCompanyGroupList : ApiUrls.crmUserContactGroupList;
        HttpGetBean httpBean = new HttpGetBean(url);
        httpBean.putPage(1000L);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(bean -> onGroupsLoaded(bean)));
    }

    private void onGroupsLoaded(HttpReturnBean bean) {
        toast("分组：" + bean.getText());
        if (bean.isDataOk()) {
            try {
                // Expects a "list" array of objects, each with groupName and id. Entries are
                // appended to groupList, then a selected "all" option is inserted at index 0.
                JSONArray array = new JSONArray(bean.getString("list"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jj = array.getJSONObject(i);
                    groupList.add(new MyTypeBean(jj.getString("groupName")).setId(jj.getString("id")));
                }
                groupList.add(0, SelectOptionUtils.buildAllOption().setSelect(true));
                groupTabAdapter.refresh();
            } catch (Exception e) {
                // If parsing fails partway, the entries added so far stay in groupList, and the
                // "all" option and the refresh are skipped.
                ToastUtils.showResId(R.string.err_data_retry);
            }
        } else {
            ToastUtils.showHttpError(bean);
        }
        // Runs on success and on failure, so the count from loadData is always released.
        decrementDialog();
    }

    public final void deleteClient(MyTypeBean beans) {
        String url = isFirm ? ApiUrls.crmCompanyDelete : ApiUrls.crmContactDelete;
        HttpGetBean httpBean = new HttpGetBean(url);
        // Sends a one-element id list under "ids".
        httpBean.putIdList("ids", beans.getId());
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(bean -> onDeleteResult(beans, bean)));
    }

    private void onDeleteResult(MyTypeBean beans, HttpReturnBean bean) {
        if (bean.isDataOk()) {
            ToastUtils.showResId(R.string.delete_succeed);
            // onEvent ignores delete events, so listeners of the same mode do not reload. This
            // list is instead trimmed locally below.
            CommonUtils.postEvent(new CrmBus(isFirm).setDelete(true));
            clientAdapter.items.remove(beans);
            clientAdapter.updateNoNetworkState();
            // The total is decremented locally. For example, a total of 6 becomes 5 and the label
            // shows 5.
            updateListSize(clientAdapter.decrementTotalCount());
            if (clientAdapter.items.isEmpty()) {
                // Once the last visible item is gone, the first page is fetched again, so any
                // remaining clients on the server are shown.
                clientAdapter.reloadFirstPage();
            }
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    // ---- Search send bar ----

    public void initSearchBar() {
        // The adapter's confirm button sends to whatever is selected.
        clientAdapter.okButton.setOnClickListener(v -> sendToSelected(v));
        searchBarPopup = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isEmail, String api) {
                // Choosing a send type puts the adapter into selection mode for that channel and
                // api.
                clientAdapter.setSelectMode(isEmail, api);
            }
        };

        searchBarPopup.setPermissionCode(loadCount);
        searchBarPopup.setTypes(searchBarPopup.createBookType(false), searchBarPopup.createSmsType(),
                searchBarPopup.createMailType());
        searchBarPopup.isWaVisible = false;
        // Called after the permission code, types and flag are set.
        searchBarPopup.bindViews();
    }

    private void sendToSelected(View v) {
        // Fills selectedList, which the check below reads.
        clientAdapter.getSelectedBeans();
        if (clientAdapter.selectedList.isEmpty()) {
            ToastUtils.showResId(R.string.please_choose);
            return;
        }

        boolean isAddressBook = ActionTypes.isBook(clientAdapter.title);
        boolean isSms = ActionTypes.isSms(clientAdapter.title);
        boolean isMail = ActionTypes.isMail(clientAdapter.title);
        // Collects phone numbers unless the adapter title is the mail action, in which case it
        // collects email addresses.
        List<PutSendBean> stringList = CrmClientUtils.collectSends(clientAdapter.selectedList, !isMail, true);
        if (stringList.isEmpty()) {
            // Selected clients with no usable phone or email end the send with a matching hint.
            ToastUtils.showResId(isMail ? R.string.NO_mail : R.string.No_phone);
            return;
        }

        if (isAddressBook) {
            List<MyTypeBean> typeBeans = CrmClientUtils.toTypeBeans(stringList);
            searchBarPopup.saveContacts(typeBeans);
        } else {
            // Sending by SMS or mail opens a compose screen with the collected recipients.
            ActivityNavigator.openMailOrSms(getContext(), new LastActivityBean().setJsonTextO(stringList), !isMail, isSms);
        }

        // Leaves selection mode after the contacts are saved or the compose screen is opened.
        clientAdapter.selectMode2 = false;
        clientAdapter.updateBottomBarVisibility();
    }

    // ---- Popup menus ----

    public void showAddMenu(View v) {
        if (addClientPopup == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.layoutId = R.layout.pw_client_add;
            List<MyTypeBean> list = new ArrayList<>();
            // Each entry closes the popup before it opens the add or import screen.
            list.add(new MyTypeBean(getStringById(R.string.title_add_client)).setImgId(R.mipmap.ic_client_pw_item_add).setOk(() -> addClientFromPopup()));
            list.add(new MyTypeBean(getStringById(R.string.import_address_book)).setImgId(R.mipmap.ic_client_pw_item_book).setOk(() -> importFromAddressBook()));

            dialogBean.setList(list);
            addClientPopup = new SendTypeDialog(getContext(), dialogBean, 0);
            addClientPopup.showList(R.layout.item_add_client_pw);
        }
        addClientPopup.showAsDropDown(v);
    }

    /**
     * Show the filter popup.
     */
    public void showFilterMenu(View v) {
        // The current lists are pushed on every open, so the popup shows the latest tab state.
        // Codes 1, 2 and 3 mark tags, stage and contact time.
        filterPopup.setItems(tagList, 1);
        filterPopup.setItems(stageList, 2);
        filterPopup.setItems(contactTimeList, 3);
        filterPopup.showAsDropDown(v, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filterPopup != null) {
            // Results are forwarded so the filter popup can handle screens it opened itself.
            filterPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addClientFromPopup() {
        addClientPopup.dismiss();
        openAddClient();
    }

    private void importFromAddressBook() {
        addClientPopup.dismiss();
        openImportContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmBus bus) {
        // Only events for the same mode that are not deletes reload the list.
        if (bus.isFirm() == isFirm && !bus.isDelete()) {
            clientAdapter.reloadFirstPage();
        }
    }

    // ---- Shared query params filler ----

    /**
     * Fill CRM query fields into a params map: keyword, group, stage, contactTime, tag.
     */
    public void fillQueryParams(Map<String, Object> params) {
        // The keyword is sent as companyName in firm mode and as contactName in contact mode.
        if (!TextUtils.isEmpty(keyword)) {
            params.put(isFirm ? "companyName" : "contactName", keyword);
        }

        MyTypeBean group = SelectOptionUtils.getSelectedNonAll(groupList);
        MyTypeBean stage = SelectOptionUtils.getSelectedNonAll(stageList);
        // getSelectedNonAll skips the "all" option, while contact time takes any selected bean,
        // with "all" checked below.
        MyTypeBean contactTime = SelectOptionUtils.getSelectedBean(contactTimeList);

        // put params
        if (group != null) {
            params.put("groupId", group.getId());
        }

        if (stage != null) {
            params.put("stageTypeList", new int[]{stage.getType()});
        }

        if (contactTime != null) {
            if (!SelectOptionUtils.isAllType(contactTime)) {
                // Type -2 sends filterContactStatus=1 instead of a time range.
                if (contactTime.getType() == -2) {
                    // not contact
                    params.put("filterContactStatus", 1);
                } else {
                    // Times are divided by 1000 to send whole seconds; for example, 90500 becomes
                    // 90.
                    params.put("startContactTime", contactTime.getStartTime() / 1000);
                    params.put("endContactTime", contactTime.getEndTime() / 1000);
                }
            }
        } else {
            // custom time by filter
            if (filterPopup.customTimeView.getSelected() != null) {
                params.put("startContactTime", filterPopup.customTimeView.getStartTime() / 1000);
                params.put("endContactTime", filterPopup.customTimeView.getEndTime() / 1000);
            }
        }

        if (filterParams != null) {
            params.putAll(filterParams);
        }
        // tags
        if (!SelectOptionUtils.isAllSelected(tagList)) {
            List<String> tagIdList = new ArrayList<>();
            for (MyTypeBean tagBean : tagList) {
                if (tagBean.isSelect() && !TextUtils.isEmpty(tagBean.getId())) {
                    tagIdList.add(tagBean.getId());
                }
            }
            if (!tagIdList.isEmpty()) {
                params.put("tagIds", tagIdList.toArray(new String[0]));
            }
        }
    }

    // ---- Abstract: subclass provides per-item bindings ----

    /**
     * Bind extra views of a list item.
     */
    public abstract void bindItemExtra(ViewHolder2 holder, MyTypeBean obj, int position);

    public void setKeyword(String s) {
        keyword = s;
        // Uses the same refresh as a filter confirm, and starts the first load in search mode.
        clientAdapter.triggerRefresh();
    }

    public ContactActionDialog showContactDialog(Contact_Data data, int type, ClientContactBean contactBean) {
        // Both dialog helpers receive the type code from the row that was tapped, 1 for phone or 2
        // for email.
        return CrmClientUtils.createContactItem(getContext(), data, type, contactBean, getBaseView(false));
    }

    public ContactActionDialog showFirmContactDialog(Contact_Data data, int type, ClientFirmBean firmBean) {
        return CrmClientUtils.createFirmItem(getContext(), data, type, firmBean, getBaseView(false));
    }

    public void openAddClient() {
        if (isFirm) {
            openActivity(AddClientFirmActivity.class, new LastActivityBean().putB("isAddNew"));
        } else {
            openActivity(AddClientContactActivity.class, new LastActivityBean().putB("isAddNew"));
        }
    }

    public void openImportContacts() {
        // Opens the contact import screen in add-client mode and passes the current mode along.
        openActivity(EmptyContactsActivity.class, new LastActivityBean().setRequestCode(215).putB("isReadAllPhone").putB("isAddClient").put("isFirm", isFirm));
    }

    public CountryAdapter createTabAdapter(RecyclerView rv, List<MyTypeBean> list) {
        // Each condition tab is set up the same way as in ClientTabActivity.
        return ClientTabActivity.setupConditionList(getContext(), rv, list);
    }

    public void updateListSize(long count) {
        // Writes the count into listSizeTextId's text and highlights the number.
        TextViewHelper.setHighlightedLong(tvListSize, listSizeTextId, count);
    }
}
