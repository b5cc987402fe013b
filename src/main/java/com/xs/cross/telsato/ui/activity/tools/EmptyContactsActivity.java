/*
 * Lists the device's contacts for selection. Depending on flags read in initView, it then does one
 * of three things with the chosen ones: deletes them from the device, imports them into the CRM as
 * firms or contacts, or validates them and saves them to a WhatsApp address book. Contacts are
 * read on a worker thread into allPhones, sorted, and copied into filteredPhones on the UI thread.
 * The search box rebuilds filteredPhones from allPhones, and the adapter displays filteredPhones.
 * Selection is stored on each SimplePhoneBean, so updateSelectionUi recounts it whenever the
 * adapter reports a change.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.home.sms.SmsPhoneValidBean;
import com.xs.cross.telsato.bean.home.whats.PutAddBookBean;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.crm.ClientPhoneBean;
import com.xs.cross.telsato.bean.other.crm.PutClientContactBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.PinyinComparatorPhone;
import com.xs.cross.telsato.bean.other.lmy.SimplePhoneBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.bean.other.put.PutSendInfoBean;
import com.xs.cross.telsato.bean.other.put.PutTosBean;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientContactActivity;
import com.xs.cross.telsato.ui.activity.other.crm.AddClientFirmActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ContactSaver;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.PhoneSelectAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * Screen whose behaviour is switched by the addClientMode, addWaMode and firmMode flags. With none
 * of them set, the confirm button deletes the selected contacts instead of importing them.
 */
public class EmptyContactsActivity extends BasePermissionActivity implements View.OnClickListener {

    /**
     * Complete sorted contact list from the last load. It is the source that filterContacts copies
     * from.
     */
    public final List<SimplePhoneBean> allPhones = new ArrayList<>();
    /**
     * Contacts currently shown by the adapter. Counting, select-all, deletion and selection all
     * run over this list, so they only see the current search result.
     */
    public final List<SimplePhoneBean> filteredPhones = new ArrayList<>();

    public int unselectIcon = R.mipmap.ic_select0;
    public int selectIcon = R.mipmap.ic_select1_orange;
    /**
     * Cached result of countSelected, refreshed by updateSelectionUi. The select-all click
     * compares it with filteredPhones.size() to decide between selecting and clearing.
     */
    public int selectedCount;
    /**
     * Passed negated as the second argument to ContactSaver.getPhoneContacts when contacts are
     * loaded.
     */
    public boolean readAllPhone;
    public boolean addClientMode, addWaMode, firmMode;

    public ImageView selectAllImage;
    public TextView selectNumText;
    public RadiusTextView okButton14, clearButton;

    public View bottomAllLayout, bottomToolsLayout, bottomSelectLayout;
    public View searchLayout, noDataLayout, noPermissionLayout;
    public RecyclerView recyclerView;
    public EditText searchEdit;
    public TextView permissionText;
    public RadiusTextView getPermissionButton;

    public PhoneSelectAdapter adapter;
    /**
     * Snapshot taken when the import button is pressed. The validation callback reads it by index,
     * so it must not change while a validation request is pending.
     */
    public List<SimplePhoneBean> selectedPhones = new ArrayList<>();
    /**
     * Copied onto every firm or contact bean built for a batch CRM import.
     */
    public int source = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_empty_contacts;
    }

    @Override
    public void loadData() {
        checkPermissionAndLoad();
    }

    @Override
    public void initView() {
        // Mode flags come from the launching screen's LastActivityBean. Without one, all flags
        // stay false and the screen runs in delete mode.
        if (lastActivityBean != null) {
            readAllPhone = lastActivityBean.getMapB("isReadAllPhone");
            addClientMode = lastActivityBean.getMapB("isAddClient");
            addWaMode = lastActivityBean.getMapB("isAddWa");
            firmMode = lastActivityBean.getMapB("isFirm");
        }
        // WhatsApp mode takes precedence over client mode when both flags are set.
        if (addWaMode) {
            setTitleRes(R.string.import_address_book);
        } else if (addClientMode) {
            setTitleRes(firmMode ? R.string.title_import_firm_client : R.string.address_book_contact);
        } else {
            setTitleRes(R.string.import_address_book);
        }

        searchLayout = findViewById(R.id.ll_search);
        searchEdit = findViewById(R.id.et_search_data);
        selectNumText = findViewById(R.id.tv_select_num);
        selectAllImage = findViewById(R.id.img_select_all);

        okButton14 = findViewById(R.id.tv_ok);
        clearButton = findViewById(R.id.tv_clear);


        (adapter = new PhoneSelectAdapter(getContext(), filteredPhones, o -> refreshOnAdapterChange(o)) {
            // After the base refresh, this shows the bottom bar only when rows exist. For an empty
            // list it chooses between the no-data and no-permission layouts by rechecking
            // permission code 4.
            @Override
            public void refresh() {
                super.refresh();
                boolean hasPermission = checkPermission(4);
                TextViewHelper.setViewsVisible(!filteredPhones.isEmpty(), bottomAllLayout);
                if (filteredPhones.isEmpty()) {
                    TextViewHelper.setViewsVisible(hasPermission, noDataLayout);
                    TextViewHelper.setViewsVisible(!hasPermission, noPermissionLayout);
                } else {
                    TextViewHelper.setViewsVisible(false, noDataLayout, noPermissionLayout);
                }
            }
        }).setEmptyView(findViewById(R.id.lv_no_data));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Sets the count text, select-all icon and button state before any contacts load, so they
        // start out as an empty selection.
        updateSelectionUi();

        selectAllImage.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        okButton14.setOnClickListener(this);

        adapter.emptyIconRes = R.mipmap.ic_hint_list_no_firm;
        adapter.emptyTextRes = R.string.hint_list_no_data;

        bottomAllLayout = findViewById(R.id.ll_bottom_all);
        bottomToolsLayout = findViewById(R.id.ll_bottom_tools);
        bottomSelectLayout = findViewById(R.id.ll_bottom_select);

        findViewById(R.id.ll_bottom_tools_but1).setOnClickListener(this);
        findViewById(R.id.ll_bottom_tools_but2).setOnClickListener(this);
        findViewById(R.id.ll_bottom_tools).setOnClickListener(this);
        findViewById(R.id.ll_bottom_select).setOnClickListener(this);

        findViewById(R.id.tv_ok).setOnClickListener(this);

        noPermissionLayout = findViewById(R.id.ll_no_permission);
        noDataLayout = findViewById(R.id.ll_no_data);
        permissionText = findViewById(R.id.tv_text_permission);
        getPermissionButton = findViewById(R.id.rtv_get);

        // Import modes open with the checkbox bar already shown and no way to cancel selection,
        // because tv_clear is hidden.
        if (addClientMode || addWaMode) {
            TextViewHelper.setViewsVisible(false, clearButton);
            animateBottomBar(bottomSelectLayout, true);
            okButton14.setText(R.string.Import);
            findViewById(R.id.rtv_look).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Each search action reruns filterContacts against the full allPhones list.
        TextViewHelper.bindSearchAction(searchEdit, findViewById(R.id.img_delete_data),
                text -> filterContacts(text), null);
    }

    @Override
    public void onPendingRestart() {
        super.onPendingRestart();
        // After openSettings sets the pending-restart flag, coming back reloads contacts only if
        // permission code 4 has been granted in the meantime.
        if (checkPermission(4)) {
            loadPhoneContacts(null);
        }
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.img_select_all:
                // With no rows, select-all does nothing, so an empty list never counts as fully
                // selected.
                if (filteredPhones.isEmpty()) {
                    return;
                }
                // Toggles by comparing counts. With 3 of 5 selected, a tap selects all 5, and a
                // second tap clears all 5. The adapter refresh then triggers updateSelectionUi.
                if (selectedCount == filteredPhones.size()) {
                    for (int i = 0; i < filteredPhones.size(); i++) {
                        filteredPhones.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < filteredPhones.size(); i++) {
                        filteredPhones.get(i).setSelect(true);
                    }
                }
                adapter.refresh();
                break;
            // Opens a confirmation dialog. Only the confirm choice passes on to
            // saveSelectedContacts(true), which deletes every contact in filteredPhones.
            case R.id.ll_bottom_tools_but1://清除
                DialogHelper.createColorConfirmDialog(getContext(), new String[]{getStringRes(R.string.warm_prompt), getStringRes(R.string.hint_Clear_All_contacts)},
                        selectedArg -> onClearConfirm(selectedArg));
                break;
            case R.id.ll_bottom_tools_but2://选择
                animateBottomBar(bottomSelectLayout, true);
                break;
            case R.id.tv_clear:
                animateBottomBar(bottomSelectLayout, false);
                break;
            case R.id.tv_ok:
                // Import modes first snapshot the selection. Client mode goes to the CRM upload or
                // form; WhatsApp mode starts phone validation.
                if (addClientMode || addWaMode) {
                    selectedPhones = getSelectedContacts();
                    if (selectedPhones.isEmpty()) {
                        ToastUtils.showResId(R.string.please_choose);
                        return;
                    }

                    if (addClientMode) {
                        addSelectedToClient(selectedPhones);
                    } else {
                        validateSelectedPhones();
                    }
                } else {
                    // Delete mode hides the selection bar, then deletes only the contacts that are
                    // ticked.
                    animateBottomBar(bottomSelectLayout, false);
                    saveSelectedContacts(false);
                }
                break;
        }
    }

    /**
     * Handles the result of the firm import in uploadFirmClients. On success it posts CrmBus(true)
     * and shows the import-success layout; otherwise it shows the HTTP error.
     */
    private void onContactImportResult(HttpReturnBean httpReturnBean) {
        logMessage("接口返回：" + httpReturnBean.getText());
        if (httpReturnBean.isDataOk()) {
            CommonUtils.postEvent(new CrmBus(true));
            TextViewHelper.setViewsVisible(true, findViewById(R.id.ll_phone_import_ok));
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    /**
     * Same as onContactImportResult but for the contact import in uploadClientContacts, so the
     * posted event carries false instead.
     */
    private void onClientImportResult(HttpReturnBean httpReturnBean) {
        logMessage("接口返回：" + httpReturnBean.getText());
        if (httpReturnBean.isDataOk()) {
            CommonUtils.postEvent(new CrmBus(false));
            TextViewHelper.setViewsVisible(true, findViewById(R.id.ll_phone_import_ok));
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    /**
     * Ends the WhatsApp chain: dismisses the loading dialog opened in validateSelectedPhones, then
     * on success notifies the WhatsApp book list and closes this screen.
     */
    private void onWhatsAppSaveResult(HttpReturnBean httpReturnBean) {
        dismissLoadingDialog();
        if (httpReturnBean.isDataOk()) {
            CommonUtils.postEvent(new ListRefreshBBus("key_WhatsAppBookActivity"));
            ToastUtils.showShort("保存成功");
            EmptyContactsActivity.this.finish();
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    /**
     * A result of 1 loads contacts. A result of -1 points the get button at the system settings.
     * Any other value lets the button request permission again. The refresh on failure makes the
     * adapter show the no-permission layout.
     */
    private void onPermissionResult(int result) {
        if (result == 1) {
            loadPhoneContacts(null);
        } else {
            if (result == -1) {
                permissionText.setText("请在手机设置-应用管理-应用权限中开启");
                getPermissionButton.setOnClickListener(view -> openSettings(view));
            } else {
                permissionText.setText("请在弹出的权限申请中选择允许读取通讯录");
                getPermissionButton.setOnClickListener(view -> retryCheckPermission(view));
            }
            adapter.refresh();
        }
        updateSelectionUi();
    }

    private void retryCheckPermission(View view) {
        checkPermissionAndLoad();
    }

    private void openSettings(View view) {
        // Marks the activity so onPendingRestart reloads contacts once the user returns from the
        // settings screen.
        setPendingRestart(true);
        ActivityNavigator.openAppSettings(getBaseActivity());
    }

    private void onClearConfirm(String selectedName) {
        // Compares the dialog's chosen label with the confirm string, so cancelling or any other
        // label does nothing.
        if (getStringRes(R.string.but_confirm).equals(selectedName)) {
            saveSelectedContacts(true);
        }
    }

    /**
     * The dialog argument is used only as a flag. A non-null dialog means a loading dialog is
     * already showing, as after writeSelectedContacts, so no second one is opened. Either way
     * showLoadedContacts dismisses it.
     */
    public final void loadPhoneContacts(Dialog dialog) {
        if (dialog == null) {
            showLoadingDialog();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // allPhones is refilled on this worker thread. filteredPhones is only touched
                // inside showLoadedContacts, which runs on the UI thread.
                allPhones.clear();
                // Sorted with PinyinComparatorPhone before being stored, so both lists keep that
                // order; filtering keeps the relative order.
                List<SimplePhoneBean> queryList = ContactSaver.getInstance().getPhoneContacts(false, !readAllPhone);
                Collections.sort(queryList, new PinyinComparatorPhone());
                allPhones.addAll(queryList);

                // If no activity is available, the UI update is skipped.
                if (getBaseActivity() != null) {
                    getBaseActivity().runOnUiThread(() -> showLoadedContacts(queryList, currentTimeMillis));
                }
            }

            // Replaces the visible list with the fresh query. Selection state is whatever the
            // freshly loaded beans carry.
            private void showLoadedContacts(List<SimplePhoneBean> queryList, long startTimeMillis) {
                filteredPhones.clear();
                filteredPhones.addAll(queryList);
                adapter.refresh();
                dismissLoadingDialog();

                logMessage("成功所用时间:" + (System.currentTimeMillis() - startTimeMillis));
            }
        }).start();
    }

    /**
     * Case-insensitive substring match on name or phone. For example, a query of "13" keeps any
     * contact whose number contains 13. An empty or null query restores the whole list. Ticks stay
     * on the beans, so they reappear when a filter is cleared.
     */
    public void filterContacts(String query) {
        filteredPhones.clear();
        if (TextUtils.isEmpty(query)) {
            filteredPhones.addAll(allPhones);
        } else {
            for (SimplePhoneBean contact : allPhones) {
                if (StringUtils.containsIgnoreCase(contact.getName(), query)
                        || StringUtils.containsIgnoreCase(contact.getPhone(), query)) {
                    filteredPhones.add(contact);
                }
            }
        }
        adapter.refresh();
    }

    private void refreshOnAdapterChange(Object obj) {
        updateSelectionUi();
    }

    /**
     * The count text reads selected/total, for example 2/7. The full icon needs every row selected
     * and at least one row, so an empty list shows the unselected icon. The confirm button is
     * enabled only when something is selected.
     */
    public void updateSelectionUi() {
        selectedCount = countSelected();
        String countText = selectedCount + "/" + filteredPhones.size();
        selectNumText.setText(countText);
        ImageLoader.loadImage(getContext(), selectedCount == filteredPhones.size() && selectedCount > 0 ? selectIcon : unselectIcon, selectAllImage);
        CommonUtils.setRadiusTextEnabled(okButton14, selectedCount > 0);
        TextViewHelper.setViewsVisible(!filteredPhones.isEmpty(), bottomAllLayout);
    }

    /**
     * In WhatsApp mode, selected contacts with an empty phone are dropped, since validation needs
     * a number. Client mode keeps them, because a firm or contact can be created from a name
     * alone.
     */
    public List<SimplePhoneBean> getSelectedContacts() {
        List<SimplePhoneBean> selectedList = new ArrayList<>();
        for (SimplePhoneBean item : filteredPhones) {
            if (item.isSelect()) {
                if (addWaMode) {
                    if (!TextUtils.isEmpty(item.getPhone())) {
                        selectedList.add(item);
                    }
                } else {
                    selectedList.add(item);
                }
            }
        }
        return selectedList;
    }

    public int countSelected() {
        int count = 0;
        for (SimplePhoneBean item : filteredPhones) {
            if (item.isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 把通讯录添加到客户
     */
    public void addSelectedToClient(List<SimplePhoneBean> phones) {
        // A single selection opens the add-firm or add-contact form prefilled with its name and
        // phone, so it is never uploaded directly. Two or more are uploaded as one batch.
        if (phones.size() == 1) {
            SimplePhoneBean bean = phones.get(0);
            startActivityWithLastBean(firmMode ? AddClientFirmActivity.class : AddClientContactActivity.class,
                    new LastActivityBean().putB("isEmptyContactsActivity")
                            .put("name", bean.getName())
                            .put("phone", bean.getPhone()));
        } else {
            if (firmMode) {
                List<ClientFirmBean> list = new ArrayList<>();
                for (SimplePhoneBean bean : phones) {
                    ClientFirmBean firm = new ClientFirmBean();
                    firm.setCompanyName(bean.getName());

                    List<ClientPhoneBean> phoneList = null;
                    // A phone list is attached only when the contact has a number; otherwise the
                    // firm's phones are left unset.
                    if (!TextUtils.isEmpty(bean.getPhone())) {
                        phoneList = new ArrayList<>();
                        ClientPhoneBean phone = new ClientPhoneBean();
                        phone.setVal(bean.getPhone());
                        phoneList.add(phone);
                        firm.setPhones(phoneList);
                    }
                    firm.setSource(source);
                    list.add(firm);
                }

                PutClientContactBean putBean = new PutClientContactBean();
                putBean.setList(list);
                uploadFirmClients(putBean);
            } else {
                List<ClientContactBean> list = new ArrayList<>();
                for (SimplePhoneBean bean : phones) {
                    ClientContactBean contactBean = new ClientContactBean();
                    contactBean.setContactName(bean.getName());
                    List<ClientPhoneBean> phoneList = null;
                    // Same rule as for firms: contacts without a number get no phone list.
                    if (!TextUtils.isEmpty(bean.getPhone())) {
                        phoneList = new ArrayList<>();
                        ClientPhoneBean phone = new ClientPhoneBean();
                        phone.setVal(bean.getPhone());
                        phoneList.add(phone);
                        contactBean.setPhones(phoneList);
                    }
                    contactBean.setSource(source);
                    list.add(contactBean);
                }
                uploadClientContacts(list);
            }
        }
    }

    /**
     * 把通讯录添加到whatsapp
     */
    public void validateSelectedPhones() {
        // This loading dialog stays open across validation and saving, because both requests turn
        // off their own dialog. It is closed on any failure or in onWhatsAppSaveResult.
        showLoadingDialog();
        List<PutSendBean> list = new ArrayList<>();
        for (SimplePhoneBean bean : selectedPhones) {
            PutSendBean put = new PutSendBean();
            put.setPhone(bean.getPhone());
            list.add(put);
        }
        validatePhoneNumbers(list);
    }

    /**
     * Builds address-book entries directly from raw phones, without the format fields that
     * validation supplies. A non-empty name is stored as JSON in the info field.
     */
    public void addSelectedToWhatsApp(List<SimplePhoneBean> phones) {
        List<PutAddBookBean> list = new ArrayList<>();
        Gson gson = new Gson();
        for (SimplePhoneBean selectedPhone : phones) {
            PutAddBookBean book = new PutAddBookBean();
            book.setPhone(selectedPhone.getPhone());
            String name = selectedPhone.getName();
            if (!TextUtils.isEmpty(name)) {
                PutSendInfoBean info = new PutSendInfoBean();
                info.setName(name);
                book.setInfo(gson.toJson(info));
            }
            list.add(book);
        }
        uploadWhatsAppContacts(list);
    }

    /**
     * Also switches the adapter's checkboxes on or off together with the bar. When showing, the
     * view becomes visible first and slides up from 46dp below to its place. When hiding, it
     * slides down and becomes GONE only after the 100 ms animation finishes.
     */
    public void animateBottomBar(View view, boolean show) {
        if (adapter != null) {
            adapter.setCheckVisible(show);
        }

        int height = ViewUtils.dpToPx(46f);
        float start = show ? height : 0;
        float end = show ? 0 : height;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end).setDuration(100);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (show) view.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                if (!show) view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * With selectAll false, only ticked rows are affected; with true, every row in filteredPhones
     * is. If permission code 4 is missing, it is requested, and the work continues only when the
     * callback reports 1.
     */
    public final void saveSelectedContacts(boolean selectAll) {
        if (checkPermission(4)) {
            writeSelectedContacts(selectAll);
        } else {
            requestPermission(4, new Callbacks.IndexCallback() {
                @Override
                public void accept(int selectedIndex) {
                    if (selectedIndex == 1) {
                        writeSelectedContacts(selectAll);
                    }
                }
            });
        }
    }

    /**
     * Entry point from loadData and from the retry button. Without permission, the outcome goes to
     * onPermissionResult.
     */
    public final void checkPermissionAndLoad() {
        if (checkPermission(4)) {
            loadPhoneContacts(null);
        } else {
            requestPermission(4, selectedIndex -> onPermissionResult(selectedIndex));
        }
    }

    /**
     * Deletes on a worker thread by passing each affected contact's name to
     * ContactSaver.deleteContact. It then reloads the list, handing over the still-open loading
     * dialog so the reload neither reopens it nor leaves it showing.
     */
    public final void writeSelectedContacts(boolean selectAll) {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                for (int i = 0; i < filteredPhones.size(); i++) {
                    if (filteredPhones.get(i).isSelect() || selectAll) {
                        ContactSaver.deleteContact(filteredPhones.get(i).getName());
                    }
                }

                if (getBaseActivity() != null) {
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logMessage("成功所用时间:" + (System.currentTimeMillis() - currentTimeMillis));
                            loadPhoneContacts(getLoadingDialog());
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Posts the batch of firm beans with the request's own dialog enabled; the result goes to
     * onContactImportResult.
     */
    public final void uploadFirmClients(PutClientContactBean putBean) {
        HttpGetBean request = new HttpGetBean(ApiUrls.crmCompanyImport);
        request.setShowDialog(true).setShowMsg(false).setPost();

        request.setFormBodyArr(putBean);
        HttpUtils.request(getContext(), request.setOnFinish(httpReturnBean -> onContactImportResult(httpReturnBean)));
    }

    /**
     * Wraps the contact beans in a PutClientContactBean and posts them; the result goes to
     * onClientImportResult.
     */
    public final void uploadClientContacts(List<ClientContactBean> list) {
        PutClientContactBean putBean = new PutClientContactBean(list);

        HttpGetBean request = new HttpGetBean(ApiUrls.crmContactImport);
        request.setShowDialog(true).setShowMsg(false).setPost();

        request.setFormBodyArr(putBean);
        HttpUtils.request(getContext(), request.setOnFinish(httpReturnBean -> onClientImportResult(httpReturnBean)));
    }

    /**
     * Sends the numbers in selectedPhones order with an empty first field. Results are matched
     * back by position, so the server's list is assumed to follow the order sent.
     */
    public final void validatePhoneNumbers(List<PutSendBean> putList) {
        PutTosBean putBean = new PutTosBean("", putList);

        HttpGetBean request = new HttpGetBean(ApiUrls.smsPhoneFormate);
        request.setShowDialog(false).setShowMsg(false).setPost();

        request.setFormBodyArr(putBean);
        HttpUtils.request(getContext(), request.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    Gson gson = new Gson();
                    List<PutAddBookBean> successBeans = new ArrayList<>();
                    List<SmsPhoneValidBean> validList = httpReturnBean.getList(SmsPhoneValidBean.class);
                    int successCount = 0;
                    // Walks only up to the shorter of the two lists. For example, if 3 numbers are
                    // sent and statuses 1, 0, 1 come back, entries 0 and 2 are saved with the
                    // server's formatted phone and the original contact's name.
                    for (int i = 0; i < validList.size() && i < selectedPhones.size(); i++) {
                        SmsPhoneValidBean validBean = validList.get(i);
                        if (validBean.getStatus() == 1) {
                            successCount++;
                            SimplePhoneBean original = selectedPhones.get(i);
                            PutAddBookBean addBookBean = new PutAddBookBean();
                            addBookBean.setPhone(validBean.getPhone());
                            addBookBean.setFormatCode(validBean.getFormatCode());
                            addBookBean.setFormatPhone(validBean.getFormatPhone());
                            String name = original.getName();
                            if (!TextUtils.isEmpty(name)) {
                                PutSendInfoBean infoBean = new PutSendInfoBean();
                                infoBean.setName(name);
                                addBookBean.setInfo(gson.toJson(infoBean));
                            }
                            successBeans.add(addBookBean);
                        } else if (validBean.getStatus() != 0) {
                            validBean.getStatus();
                        }
                    }
                    logMessage(new Gson().toJson(successBeans));
                    // If nothing validated, the chain stops here and the loading dialog is
                    // dismissed, since no save request will close it.
                    if (successCount > 0) {
                        uploadWhatsAppContacts(successBeans);
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.showShort("无可用号码");
                    }
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    /**
     * Sends the entries under the list key with the request dialog disabled, because the
     * activity's loading dialog is already showing; onWhatsAppSaveResult closes it.
     */
    public final void uploadWhatsAppContacts(List<PutAddBookBean> list) {

        HttpGetBean request = new HttpGetBean(ApiUrls.wsaBookContactSave);
        request.setShowDialog(false).setShowMsg(false).setPost();

        request.setFormBodyArr("list", list);
        HttpUtils.request(getContext(), request.setOnFinish(httpReturnBean -> onWhatsAppSaveResult(httpReturnBean)));
    }

}
