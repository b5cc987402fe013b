/*
 * Lets the user create or edit a CRM company record, or add staff to an existing one, on a single
 * scrolling list of form pages with a tab bar that stays in step. initView reads the launch bean
 * to pick a mode, then either builds the firm bean locally or fetches it from the server. Once the
 * firm is ready, setupFirmForm and setupTabs build the pages. Every page binds from the shared
 * firm field and writes edits back into it, and the option dialogs fill the stage, tag, social and
 * size lists the first time they are needed. saveClient checks the name, posts the firm and closes
 * the screen on success, while country and contact picks come back through onActivityResult.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.home.search.CheckBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.crm.ClientPhoneBean;
import com.xs.cross.telsato.bean.other.crm.PutClientBatchAddBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseDetailAdapter;
import unnamed.CommonUtils;
import unnamed.CrmClientUtils;
import unnamed.DialogHelper;
import unnamed.PhoneHelper;
import unnamed.StaffAdapter;
import unnamed.StringUtils;
import unnamed.TabMenuAdapter;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SelectOptionUtils;

/**
 * 添加/编辑-公司
 */
public class AddClientFirmActivity extends BaseActivity {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_BATCH = 2;

    /**
     * Page types double as view types; typeLayouts maps each one to its layout.
     */
    public static final int TYPE_BASIC_INFO = 1;        //基本信息
    public static final int TYPE_CONTACT_WAY = 2;       //联系方式
    public static final int TYPE_DESCRIBE_INFO = 3;     //公司描述信息
    public static final int TYPE_FIRM_STAFF = 4;        //公司员工

    public RecyclerView tabRecycler;
    /**
     * Index i here and position i in the content list are the same page, because setupTabs builds
     * both lists in the same order.
     */
    public List<MyTypeBean> tabBeans = new ArrayList<>();
    public TabMenuAdapter tabAdapter;

    public boolean clickScrolling;// 我点击滚动标志
    public int selectedTab;
    public String platformId;
    /**
     * Restored in loadData only when it is between 1 and the tab count minus one, since tab 0 is
     * selected by default.
     */
    public int platformType, savedTabIndex;
    /**
     * Mode flags set from the launch bean in initView and then used to choose the title, the pages
     * and the save checks.
     */
    public boolean addNew, editFirm, addStaffOnly, emptyContacts;

    /**
     * Holds all four titles by default; setupTabs replaces it with three titles when editing and
     * with one title when adding staff only.
     */
    public int[] tabTitleRes = {R.string.basic_information, R.string.contact_way, R.string.tab_describe_info, R.string.tab_firm_staff};
    public int[][] typeLayouts = {{TYPE_BASIC_INFO, R.layout.layout_add_client_1}, {TYPE_CONTACT_WAY, R.layout.layout_add_client_2}, {TYPE_DESCRIBE_INFO, R.layout.layout_add_client_3}, {TYPE_FIRM_STAFF, R.layout.layout_add_client_4}};
    public List<MyTypeBean> stageOptions = new ArrayList<>();//阶段列表
    public List<MyTypeBean> tagOptions = new ArrayList<>();//标签列表
    public List<MyTypeBean> socialOptions = new ArrayList<>();//社媒
    public List<MyTypeBean> sizeOptions = new ArrayList<>();//规模
    public StaffAdapter staffAdapter;//员工列表
    /**
     * The stage and tag dialogs are created once and reused, while the size dialog is built again
     * on every call.
     */
    public Dialog stageDialog, tagDialog, sizeDialog;

    public RecyclerView contentRecycler;
    public LinearLayoutManager contentLayoutManager;
    public ContentPagerAdapter contentAdapter;
    /**
     * The one bean every page reads when bound and every edit callback writes into; saveClient
     * posts it as is.
     */
    public ClientFirmBean firm;
    /**
     * Set from countryCode in setupFirmForm or by the country picker, and copied back into the
     * firm only when it is saved.
     */
    public CountryBean country;
    public String countryCode;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_client_firm;
    }

    @Override
    public void initView() {
        // Mode comes from the launch bean: isAddStaff gives a stub firm holding only its id and
        // one blank contact, a ClientFirmBean means edit, and a PutClientBatchAddBean means batch
        // load. In every other case the isEmptyContactsActivity and isAddNew flags are read, and
        // if both are false, the platform id and type are read for a server load.
        LastActivityBean bean = lastActivityBean;
        if (bean != null) {
            this.addStaffOnly = bean.getMapB("isAddStaff");
            if (this.addStaffOnly) {
                firm = new ClientFirmBean();
                firm.setId(bean.getId());
                List<ClientContactBean> cs = new ArrayList<>();
                cs.add(new ClientContactBean().addOne().setSource(-2));
                firm.setStaffs(cs);
            } else {
                if (bean.getBean() instanceof ClientFirmBean) {
                    firm = (ClientFirmBean) bean.getBean();
                    this.editFirm = true;
                } else if (bean.getBean() instanceof PutClientBatchAddBean) {
                    batchBean = (PutClientBatchAddBean) bean.getBean();
                } else {

                    emptyContacts = bean.getMapB("isEmptyContactsActivity");
                    addNew = bean.getMapB("isAddNew");
                    if (!addNew && !emptyContacts) {
                        platformId = bean.getMapString("platformId");
                        platformType = bean.getMapInt("platformType");
                    }
                }
            }
        }
        // At this point firm is set only in the edit and staff-only modes, so every other mode
        // starts with the add title; setupFirmForm can switch it later when a loaded firm has an
        // id.
        if ((firm == null) || addStaffOnly) {
            setTitleRes(R.string.title_add_client);
        } else {
            setTitleRes(R.string.title_edit_client);
        }

        ImmersionBar.with(this).keyboardEnable(true).setOnKeyboardListener(AddClientFirmActivity::onStatusBarChanged).init();


        // Add-new and empty-contacts modes build the firm here, edit and staff-only modes already
        // have one, and the batch and platform modes fetch it first, so setupFirmForm runs only
        // after the server answers.
        if (addNew || emptyContacts) {
            //添加新的
            firm = new ClientFirmBean();
            firm.setSource(-2);
            if (emptyContacts) {
                // bean cannot be null here, because emptyContacts can only be true after it was
                // read from bean.
                String name = bean.getMapString("name");
                String phone = bean.getMapString("phone");

                firm.setCompanyName(name);
                // A phone entry is added only for a non-empty phone, so a blank phone leaves the
                // firm's phone list unset.
                if (!TextUtils.isEmpty(phone)) {
                    List<ClientPhoneBean> list = new ArrayList<>();
                    ClientPhoneBean cb = new ClientPhoneBean();
                    cb.setVal(phone);
                    list.add(cb);
                    firm.setPhones(list);
                }
            }
            setupFirmForm();
        } else if (editFirm) {
            setupFirmForm();
        } else if (addStaffOnly) {
            setupFirmForm();
        } else {
            loadFirmSource();
        }
    }

    public static void onStatusBarChanged(boolean isFullscreen, int statusBarHeight) {
    }

    public final void setupFirmForm() {
        if (!TextUtils.isEmpty(firm.getId()) && !addStaffOnly) {
            setTitleRes(R.string.title_edit_client);
        }
        firm.addOne(editFirm);

        // The stored code is turned back into a CountryBean before setupTabs, so the basic page
        // can show the country name and a save without a new pick writes the same country back.
        countryCode = firm.getCountryCode();

        if (!TextUtils.isEmpty(countryCode)) {
            country = SelectOptionUtils.findCountryByNameOrCode(countryCode, false);
        }

        setupTabs();
    }

    /**
     * Builds the tab bar and the content pages together. Edit mode drops the staff page,
     * staff-only mode hides the tab bar and keeps just the staff page, and every other mode shows
     * all four pages.
     */
    public final void setupTabs() {
        tabRecycler = findViewById(R.id.rv_tab);
        List<MyTypeBean> list = new ArrayList<>();//内容列表
        if (this.editFirm) {
            tabTitleRes = new int[]{R.string.basic_information, R.string.contact_way, R.string.tab_describe_info};
            list.add(new MyTypeBean(TYPE_BASIC_INFO));
            list.add(new MyTypeBean(TYPE_CONTACT_WAY));
            list.add(new MyTypeBean(TYPE_DESCRIBE_INFO));
        } else if (this.addStaffOnly) {
            tabTitleRes = new int[]{R.string.tab_firm_staff};
            tabRecycler.setVisibility(View.GONE);
            list.add(new MyTypeBean(TYPE_FIRM_STAFF));
        } else {
            list.add(new MyTypeBean(TYPE_BASIC_INFO));
            list.add(new MyTypeBean(TYPE_CONTACT_WAY));
            list.add(new MyTypeBean(TYPE_DESCRIBE_INFO));
            list.add(new MyTypeBean(TYPE_FIRM_STAFF));
        }
        for (int i = 0; i < tabTitleRes.length; i++) {
            MyTypeBean bean = new MyTypeBean(getStringRes(tabTitleRes[i])).setSelect(i == 0);
            tabBeans.add(bean);
        }

        // The value passed back is used as a list position by onTabSelected, which scrolls the
        // content to it.
        tabAdapter = new TabMenuAdapter(getContext(), tabBeans, R.layout.item_text_tab2_p8, type -> {
            onTabSelected(type);
        });

        tabAdapter.textSizeNormal = 15;
        tabAdapter.textColorSelected = R.color.my_theme_color;
        tabAdapter.textColorNormal = R.color.textColor_999999;
        tabAdapter.setIndexColor(R.color.my_theme_color);
        // The span count equals the tab count, so all tabs share a single row evenly.
        tabRecycler.setLayoutManager(new GridLayoutManager(getContext(), tabBeans.size()));
        tabRecycler.setAdapter(tabAdapter);

        contentRecycler = findViewById(R.id.rv_content);
        contentLayoutManager = new LinearLayoutManager(getContext());
        // Keeps the highlighted tab matching the first visible page while the user scrolls the
        // content.
        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A tab tap sets this flag before it scrolls the content programmatically, so the
                // first scroll event after the jump is skipped and cannot overwrite the tab just
                // chosen. For example, tapping tab 2 sets the flag, the next onScrolled clears it
                // and returns, and later user scrolls update the tab again. Only one event is
                // skipped.
                if (clickScrolling) {
                    clickScrolling = false;
                    return;
                }
                // 代表获取当前 RecyclerView 所有子View中的第一个子View
                View currentItem = contentRecycler.getChildAt(0);
                // The list has no children before its first layout or when it holds no pages.
                if ((currentItem == null)) {
                    return;
                }
                // 获取第一个子View的位置
                int currentItemPosition = contentLayoutManager.findFirstVisibleItemPosition();
                currentItem.getBottom();
                if (tabAdapter != null) {
                    tabAdapter.selectItem(currentItemPosition);
                }
                stopAndScrollTo(tabRecycler, currentItemPosition);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        contentAdapter = new ContentPagerAdapter(getContext(), list);
        contentRecycler.setAdapter(contentAdapter);
        setOkButton(getStringRes(R.string.save), view -> {
            onSaveClick(view);
        });
        contentRecycler.setLayoutManager(contentLayoutManager);
    }

    @Override
    public void loadData() {
        if (savedTabIndex > 0 && savedTabIndex < tabBeans.size()) {
            tabAdapter.selectItem(savedTabIndex);
            contentRecycler.scrollToPosition(savedTabIndex);
            contentLayoutManager.scrollToPositionWithOffset(savedTabIndex, 0);
        }

        // Option lists are preloaded without callbacks so that labels and dialogs can use them
        // later. Each show method loads its list again if it is still empty.
        CrmClientUtils.loadScaleOptions(sizeOptions, null);
        CrmClientUtils.loadStageOptions(stageOptions, null);
        CrmClientUtils.loadSocialOptions(socialOptions, null);
        CrmClientUtils.loadTagOptions(tagOptions, null);
    }

    public PutClientBatchAddBean batchBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled.
        if (!(resultCode == Activity.RESULT_OK && data != null)) {
            return;
        }
        switch (requestCode) {
            // Both the contact page helper and the staff adapter use request code 206, so the type
            // of the returned MyTypeBean decides where the data goes: type 1 goes to imageHelper
            // and type 2 goes to staffAdapter.
            case 206:
                MyTypeBean bean = (MyTypeBean) data.getSerializableExtra("keyBean");
                int type1 = bean.getType();
                if (type1 == 1) {
                    if (imageHelper != null) {
                        imageHelper.onActivityResult(requestCode, data);
                    }
                }
                if (type1 == 2) {
                    if (staffAdapter != null) {
                        staffAdapter.handleActivityResult(requestCode, data);
                    }
                }
                break;
            // Request code 201 is the country picker started by onCountryClick; refresh re-binds
            // the pages so the basic page shows the new country name.
            case 201:
                Serializable serializable1 = data.getSerializableExtra("keyBean");
                country = SelectOptionUtils.toSPCityBean(serializable1).getCountryBean();
                contentAdapter.refresh();
                break;
        }
    }

    /**
     * Both request forms are POSTs with a progress dialog and no automatic message. In batch mode
     * the whole batch bean is sent as the form body; otherwise a single platform id is sent as
     * platformIdList together with its platformType.
     */
    public final void loadFirmSource() {
        HttpGetBean bean2 = new HttpGetBean(ApiUrls.crmCompanySourceDetail);
        if (batchBean != null) {
            bean2.setShowDialog(true).setShowMsg(false).setPost();
            bean2.setFormBodyArr(batchBean);
        } else {
            bean2.putIdList("platformIdList", platformId);
            bean2.put("platformType", platformType);
            bean2.setShowDialog(true).setShowMsg(false).setPost();
        }
        HttpUtils.request(getContext(), bean2.setOnFinish(bean -> {
            onFirmLoaded(bean);
        }));
    }

    private void onFirmLoaded(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            List<ClientFirmBean> list = bean.getList(ClientFirmBean.class);
            // Only the first returned firm is used. If the list is empty, firm keeps its earlier
            // value, which is null in the modes that reach this path.
            if (!(list == null || list.isEmpty())) {
                firm = list.get(0);
            }
            if (firm != null) {
                setupFirmForm();
            } else {
                ToastUtils.showResId(R.string.err_data_retry);
                finish();
            }
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    /**
     * Loads the stage options on first use; the callback reopens the dialog only if the load
     * produced items, so an empty answer does not loop. The chosen index is applied to the same
     * list the dialog was built from, and refresh re-binds the pages to show the new stage.
     */
    public void showStageDialog() {
        if (stageOptions.isEmpty()) {
            CrmClientUtils.loadStageOptions(stageOptions, () -> {
                onStageOptionsLoaded();
            });
        } else {
            if (stageDialog == null) {
                LDialogBean bean = new LDialogBean();
                bean.setTitle(getStringRes(R.string.client_stage));
                bean.setList(stageOptions);
                stageDialog = DialogHelper.createListDialogWithOk(getContext(), bean.setSelectClick(new Callbacks.IndexCallback() {

                    @Override
                    public void accept(int index) {
                        firm.setStageType(stageOptions.get(index).getType());
                        contentAdapter.refresh();
                    }

                }));
            }
            stageDialog.show();
        }
    }

    private void onStageOptionsLoaded() {
        if (!stageOptions.isEmpty()) {
            showStageDialog();
        }
    }

    /**
     * The tag dialog allows several selections, and its OK button runs onTagsConfirmed. Because
     * the dialog is cached, the select flags in tagOptions persist between openings.
     */
    public void showTagDialog() {
        if (tagOptions.isEmpty()) {
            CrmClientUtils.loadTagOptions(tagOptions, () -> {
                onTagOptionsLoaded();
            });
        } else {
            if (tagDialog == null) {
                LDialogBean bean = new LDialogBean();
                bean.setTitle(getStringRes(R.string.client_tag));
                bean.setList(tagOptions);
                tagDialog = DialogHelper.createListDialogWithSelect(getContext(), bean.setOk(() -> {
                    onTagsConfirmed();
                }));
            }
            tagDialog.show();
        }
    }

    /**
     * This dialog is built fresh on each call and reuses the shared socialOptions list, so the
     * select flags are reset first to mark only checkedType. The pick is handed to the caller's
     * callback and never written into the firm here.
     */
    public void showSocialDialog(Callbacks.IndexTypeCallback resultCallback, int checkedType) {
        if (socialOptions.isEmpty()) {
            CrmClientUtils.loadSocialOptions(socialOptions, () -> {
                onSocialOptionsLoaded(resultCallback, checkedType);
            });
        } else {
            for (MyTypeBean t : socialOptions) {
                t.setSelect(checkedType == t.getType());
            }
            LDialogBean bean = new LDialogBean();
            bean.setTitle(getStringRes(R.string.social_platform));
            bean.setList(socialOptions);
            DialogHelper.createListDialogWithOk(getContext(), bean.setSelectMyTypeBean(resultCallback)).show();
        }
    }

    public void showSizeDialog() {
        if (sizeOptions.isEmpty()) {
            CrmClientUtils.loadScaleOptions(sizeOptions, () -> {
                onSizeOptionsLoaded();
            });
        } else {
            LDialogBean bean1 = new LDialogBean();
            bean1.setTitle(getStringRes(R.string.lin_company_size));
            bean1.setList(sizeOptions);
            sizeDialog = DialogHelper.createListDialogWithOk(getContext(), bean1.setSelectClick(index -> {
                onSizeSelected(index);
            }));
            sizeDialog.show();
        }
    }

    /**
     * Each selected option is expected to carry a MailboxTagBean as its object; the selected tags
     * replace the firm's whole tag list.
     */
    private void onTagsConfirmed() {
        List<MailboxTagBean> tagsSelect = new ArrayList<>();
        for (MyTypeBean t : tagOptions) {
            if (t.isSelect()) {
                tagsSelect.add((MailboxTagBean) t.getObject());
            }
        }
        firm.setTagInfoList(tagsSelect);
        contentAdapter.refresh();
    }

    private void onSizeOptionsLoaded() {
        if (!sizeOptions.isEmpty()) {
            showSizeDialog();
        }
    }

    private void onTagOptionsLoaded() {
        if (!tagOptions.isEmpty()) {
            showTagDialog();
        }
    }

    private void onSocialOptionsLoaded(Callbacks.IndexTypeCallback resultCallback, int checkedType) {
        if (!socialOptions.isEmpty()) {
            showSocialDialog(resultCallback, checkedType);
        }
    }

    private void onSizeSelected(int index) {
        firm.setScaleType(sizeOptions.get(index).getType());
        contentAdapter.refresh();
    }

    private void onTabSelected(int type) {
        logMessage("我点：" + (type + 1));
        // Must be set before scrolling so the scroll listener skips the event this jump causes.
        clickScrolling = true;
        if (selectedTab != type) {
            selectedTab = type;
        }
        tabAdapter.refresh();
        contentRecycler.scrollToPosition(type);
        // scrollToPosition alone only brings the page into view; the offset call then pins its top
        // edge to the top of the list.
        contentLayoutManager.scrollToPositionWithOffset(type, 0);
    }

    private void onSaveClick(View view) {
        saveClient();
    }

    /**
     * isEdit is captured before the request, based on whether the firm already has an id, so that
     * onSaveResult picks the right toast. Creating and updating both post to the same URL.
     */
    public final void saveClient() {
        final boolean isEdit = SelectOptionUtils.isValidValue(firm.getId());

        String url = ApiUrls.crmCompanySave;
        // Staff-only saves skip the name check and the country copy, because that mode's firm
        // holds just an id and staff.
        if (!addStaffOnly) {
            // A blank name shows a hint and returns before any request is sent.
            if (showIfBlank(firm.getCompanyName(), "公司名称")) {
                return;
            }

            if (country != null && country.isNoNull()) {
                firm.setCountryId(country.getId() + "");
                firm.setCountryCode(country.getCode());
            }
        }

        // Copies any pending staff input into the firm before it is cleaned and posted.
        if (staffAdapter != null) {
            staffAdapter.saveInput();
        }

        CrmClientUtils.cleanFirm(firm);
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setFormBodyArr(firm);
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            onSaveResult(isEdit, result);
        }));
    }

    private void onSaveResult(boolean isEdit, HttpReturnBean bean) {
        logMessage("公司-保存公司（新增、修改、排序）：" + bean.getText());
        if (bean.isDataOk()) {
            // Other screens are told the company with this id changed, and the screen closes only
            // on success; on failure it stays open so the user can retry.
            CommonUtils.postEvent(new CrmBus(true).setId(firm.getId()));
            if (addStaffOnly) {
                ToastUtils.showResId(R.string.add_succeed);
            } else {
                ToastUtils.showResId(isEdit ? R.string.update_succeed : R.string.save_succeed);
            }
            finish();
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    /**
     * The update methods are the edit callbacks for the form fields, writing each change straight
     * into the firm bean.
     */
    private void updateCompanyName(String text) {
        firm.setCompanyName(text);
    }

    private void updateWebsiteUrl(String text) {
        firm.setWebsiteUrl(text);
    }

    private void updateIndustry(String text) {
        firm.setIndustry(text);
    }

    private void updateAddress(String text) {
        firm.setAddress(text);
    }

    private void onStageClick(View view) {
        showStageDialog();
    }

    private void onTagClick(View view) {
        showTagDialog();
    }

    private void onSizeClick(View view) {
        showSizeDialog();
    }

    private void updatePostcode(String text) {
        firm.setPostcode(text);
    }

    private void updateFax(String text) {
        firm.setFax(text);
    }

    private void updateMainProduct(String text) {
        firm.setMainProduct(text);
    }

    private void updatePurchaseProduct(String text) {
        firm.setPurchaseProduct(text);
    }

    private void updateEstablishmentYears(String text) {
        firm.setEstablishmentYears(text);
    }

    private void updateCompanyRevenue(String text) {
        firm.setCompanyRevenue(text);
    }

    private void updateRemark(String text) {
        firm.setRemark(text);
    }

    private void onCountryClick(View view) {
        // Request code 201 is the one onActivityResult matches for the country result.
        ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class, new LastActivityBean().putB("isCountryOnly").setRequestCode(201));
    }

    /**
     * Picks each page's layout from typeLayouts by its type and sends binding to the matching bind
     * method; the contact page is bound by bindImagePage.
     */
    public class ContentPagerAdapter extends BaseDetailAdapter {

        public ContentPagerAdapter(Context context, List<MyTypeBean> myTypeBeans) {
            super(context, myTypeBeans, AddClientFirmActivity.this.typeLayouts);
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean bean, int type, int layoutResId) {
            switch (type) {
                case TYPE_FIRM_STAFF:
                    bindStaffPage(holder);
                    break;
                case TYPE_DESCRIBE_INFO:
                    bindDetailPage(holder);
                    break;
                case TYPE_CONTACT_WAY:
                    bindImagePage(holder);
                    break;
                case TYPE_BASIC_INFO:
                    bindBasicPage(holder);
                    break;
            }
        }

    }

    /**
     * Every value is read from firm on each bind, so calling refresh after a dialog pick is enough
     * to update the page.
     */
    public final void bindBasicPage(ViewHolder2 holder) {
        holder.bindEditText(R.id.et_companyName, firm.getCompanyName(), this::updateCompanyName);
        holder.bindEditText(R.id.et_websiteUrl, firm.getWebsiteUrl(), this::updateWebsiteUrl);
        holder.bindEditText(R.id.et_industry, firm.getIndustry(), this::updateIndustry);
        holder.bindEditText(R.id.et_address, firm.getAddress(), this::updateAddress);

        TextView tv_select_country = (TextView) holder.getView(R.id.tv_select_country);
        TextView tv_select_stage = (TextView) holder.getView(R.id.tv_select_stage);
        TextView tv_select_tag = (TextView) holder.getView(R.id.tv_select_tag);

        if (country != null) {
            holder.setText(tv_select_country, country.getName());
        } else {
            tv_select_country.setText("");
        }

        holder.setText(tv_select_stage, SelectOptionUtils.getTextByType(stageOptions, firm.getStageType()));

        holder.setText(tv_select_tag, CrmClientUtils.joinTagNames(firm.getTagInfoList()));

        holder.setOnClickListener(tv_select_country, this::onCountryClick);
        tv_select_stage.setOnClickListener(this::onStageClick);
        tv_select_tag.setOnClickListener(this::onTagClick);
    }

    public PhoneHelper imageHelper;

    /**
     * A new PhoneHelper is made on every bind. The field always holds the latest one, which
     * onActivityResult uses.
     */
    public final void bindImagePage(ViewHolder2 holder) {
        logMessage("vt_type2");
        imageHelper = new PhoneHelper(getContext(), holder.getItemView(), firm);
        imageHelper.type = 1;
        imageHelper.refresh();
    }

    public final void bindDetailPage(ViewHolder2 holder) {
        TextView tv_select_size = (TextView) holder.getView(R.id.tv_select_scale);
        // A null scale shows empty text instead of a lookup.
        if (firm.getScaleType() == null) {
            holder.setText(tv_select_size, "");
        } else {
            holder.setText(tv_select_size, SelectOptionUtils.getTextByType(sizeOptions, firm.getScaleType()));
        }

        tv_select_size.setOnClickListener(this::onSizeClick);

        holder.bindEditText(R.id.et_postcode, firm.getPostcode(), this::updatePostcode);
        holder.bindEditText(R.id.et_fax, firm.getFax(), this::updateFax);
        holder.bindEditText(R.id.et_mainProduct, firm.getMainProduct(), this::updateMainProduct);
        holder.bindEditText(R.id.et_purchaseProduct, firm.getPurchaseProduct(), this::updatePurchaseProduct);
        holder.bindEditText(R.id.et_establishmentYears, firm.getEstablishmentYears(), this::updateEstablishmentYears);
        holder.bindEditText(R.id.et_companyRevenue, firm.getCompanyRevenue(), this::updateCompanyRevenue);
        holder.bindEditText(R.id.et_remark, firm.getRemark(), this::updateRemark);
    }

    /**
     * The firm's own staff list is handed to a new StaffAdapter on every bind, and a blank contact
     * is added when the list is empty so at least one input row always shows. The staffAdapter
     * field keeps the latest adapter, which saveClient and onActivityResult then use.
     */
    public final void bindStaffPage(ViewHolder2 holder) {
        List<ClientContactBean> list = firm.getStaffs();
        if (list.isEmpty()) {
            ClientContactBean c = new ClientContactBean();
            c.setSource(-2);
            c.addOne();
            list.add(c);
        }
        staffAdapter = new StaffAdapter(getContext(), list);
        RecyclerView rv_add_staff = (RecyclerView) holder.getView(R.id.rv_add_staff);
        rv_add_staff.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_add_staff.setAdapter(staffAdapter);
        staffAdapter.setAddView(holder.getView(R.id.view_add_staff));
    }

    /**
     * Returns true when the field is blank, meaning a hint was shown and the caller should stop.
     */
    public boolean validateField(String text, int stringResId) {
        String nameStr = getStringRes(stringResId);
        return showIfBlank(text, nameStr);
    }

    public boolean showIfBlank(String text, String nameStr) {
        if (StringUtils.isBlank(text)) {
            StringUtils.showHintToast(nameStr);
            return true;
        }
        return false;
    }

    /**
     * Sending an ACTION_CANCEL touch event ends any gesture in progress on the tab bar and stops
     * its current scroll, so the smooth scroll to tab n is not fought by the user's fling.
     */
    public final void stopAndScrollTo(RecyclerView recyclerView, int n) {
        if (recyclerView != null) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            recyclerView.dispatchTouchEvent(cancelEvent);
            recyclerView.smoothScrollToPosition(n);
        }
    }

}
