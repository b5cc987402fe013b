/*
 * Android screen that creates or edits a CRM contact, with an optional company section, shown as
 * one vertical list of form sections under a tab strip. initView picks a mode from the incoming
 * LastActivityBean: an existing ClientContactBean to edit (contact-only, no company section), a
 * blank or prefilled new contact, or a contact fetched from the server. Every path then runs
 * initFormFields and initTabsAndContent, and ContentAdapter binds each section from the shared
 * contact and firm objects. Dialogs and picker screens write their choices into those objects and
 * call notifyDataSetChanged so the sections rebind. The flags isPickingCompanyOption and
 * isPickingCompanyCountry must be set before a shared dialog or picker opens, because they decide
 * whether its result goes to the contact or the company. saveContact validates the form, posts it,
 * broadcasts a CrmBus event and closes the screen.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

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
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.crm.ClientContactBean;
import com.xs.cross.telsato.bean.other.crm.ClientFirmBean;
import com.xs.cross.telsato.bean.other.crm.ClientPhoneBean;
import com.xs.cross.telsato.bean.other.event.CrmBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaCodeActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseDetailAdapter;
import unnamed.CommonUtils;
import unnamed.CrmClientUtils;
import unnamed.DialogHelper;
import unnamed.PhoneHelper;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TabMenuAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 添加或编辑客户联系人
 */
public class AddClientContactActivity extends BaseActivity {

    /**
     * Tab labels, one per entry of tabTitleIds, appended by initTabsAndContent with only the first
     * one selected.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * The order matches the section order built in initTabsAndContent, so a tab index equals a
     * content adapter position; contact-only mode replaces this with the first two titles.
     */
    public int[] tabTitleIds = new int[]{
            R.string.basic_information,
            R.string.contact_way,
            R.string.corporate_information
    };
    /**
     * Each row pairs a section type with its item layout and is handed to BaseDetailAdapter; the
     * contact-way section uses layout_add_client_2.
     */
    public int[][] tabLayoutIds = new int[][]{
            new int[]{TYPE_BASIC_INFO, R.layout.layout_add_client_contact_1},
            new int[]{TYPE_CONTACT_WAY, R.layout.layout_add_client_2},
            new int[]{TYPE_CORPORATE, R.layout.layout_add_client_contact_3},
    };
    /**
     * Section type codes, used both as the MyTypeBean type in the content list and as the switch
     * cases in ContentAdapter.bindItem.
     */
    public static final int TYPE_BASIC_INFO = 1;
    public static final int TYPE_CONTACT_WAY = 2;
    public static final int TYPE_CORPORATE = 3;

    /**
     * Option lists for the pickers, filled asynchronously by CrmClientUtils; each dialog method
     * reloads its list and retries when it is still empty.
     */
    public List<MyTypeBean> stageList = new ArrayList<>();
    public List<MyTypeBean> tagList = new ArrayList<>();
    public List<MyTypeBean> socialPlatformList = new ArrayList<>();
    public List<MyTypeBean> scaleList = new ArrayList<>();
    /**
     * Gender options; showGenderDialog changes their selection state before each display.
     */
    public List<MyTypeBean> genderList = SelectOptionUtils.buildGenderOptions(false);
    
    // UI 相关
    public TabMenuAdapter tabAdapter;
    public LinearLayoutManager contentLayoutManager;
    /**
     * Set by scrollToTab so that the next onScrolled call, caused by the programmatic jump, is
     * skipped instead of reselecting a tab from the first visible section; the first callback
     * clears it.
     */
    public boolean isTabScrolling;// tab 触发的滚动

    public RecyclerView tabRecyclerView;
    public RecyclerView contentRecyclerView;

    //string
    public String contactCountryCode;
    public String companyCountryCode;

    //object
    public ClientContactBean contact;
    public ClientFirmBean firm;
    /**
     * Countries shown in the form; set by that lookup or by the picker result for request 201, and
     * copied into the beans only in saveContact.
     */
    public CountryBean contactCountry;
    public CountryBean companyCountry;
    /**
     * stageDialog is built once and reused; scaleDialog is rebuilt on every showScaleDialog call.
     */
    public Dialog stageDialog,scaleDialog;
    public ContentAdapter contentAdapter;
    /**
     * Recreated each time their section binds, so onActivityResult forwards area code results to
     * the helper of the latest bind.
     */
    public PhoneHelper contactPhoneHelper;
    public PhoneHelper firmPhoneHelper;
    /**
     * genderDialog is rebuilt on every call; tagDialog is built once and reused.
     */
    public Dialog genderDialog,tagDialog;

    //boolean
    public boolean isContactOnly, isEmptyContactsActivity;
    /**
     * Set by selectCountry, since the request 201 result does not say which country it is for.
     */
    public boolean isPickingCompanyCountry;
    /**
     * Tells the shared stage and tag dialogs whether to write into firm or contact; each click
     * handler sets it before opening.
     */
    public boolean isPickingCompanyOption;
    public boolean isAddNew;
    
    //add contact other params
    public String platformIdList,companyId;
    public int platformType;

    @Override
    public int getLayoutResId() {
        // The layout must provide rv_tab and rv_content, which initTabsAndContent looks up.
        return R.layout.activity_add_client_firm;
    }

    @Override
    public void loadData() {
        // Preloads the option lists with no callback; a dialog opened before its list arrives
        // loads it again and reopens once it is filled.
        CrmClientUtils.loadScaleOptions(scaleList, null);
        CrmClientUtils.loadStageOptions(stageList, null);
        CrmClientUtils.loadSocialOptions(socialPlatformList, null);
        CrmClientUtils.loadTagOptions(tagList, null);
    }

    @Override
    public void initView() {
        // Mode selection: a ClientContactBean means edit it as contact-only; otherwise the map
        // flags decide between a new contact and a server fetch.
        if(lastActivityBean != null){
            if(lastActivityBean.getBean() instanceof ClientContactBean){
                contact = (ClientContactBean) lastActivityBean.getBean();
                isContactOnly = true;
            }else{
                isEmptyContactsActivity = lastActivityBean.getMapB("isEmptyContactsActivity");
                isAddNew = lastActivityBean.getMapB("isAddNew");
                if(!isAddNew&&!isEmptyContactsActivity){
                    platformIdList = lastActivityBean.getMapString("platformId");
                    companyId = lastActivityBean.getMapString("companyId");
                    platformType = lastActivityBean.getMapInt("platformType");
                }
            }
        }
        // The title depends only on whether a contact was passed in; initFormFields switches to
        // the edit title whenever the contact has an id, as with a contact loaded from the server.
        if (contact == null) {
            setTitleRes(R.string.title_add_client_contact);
        } else {
            setTitleRes(R.string.title_edit_client_contact);
        }
        // keyboardEnable lets the window adjust while the soft keyboard is up; the keyboard
        // listener does nothing.
        ImmersionBar.with(this).keyboardEnable(true)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    
                }).init();

        // A new contact is marked with source -2, the same value initFormFields gives a new
        // company.
        if (isAddNew || isEmptyContactsActivity) {
            contact = new ClientContactBean();
            contact.setSource(-2);
            if (isEmptyContactsActivity) {
                //进来设置数据
                String name = lastActivityBean.getMapString("name");
                String phone = lastActivityBean.getMapString("phone");
                contact.setContactName(name);
                // A prefilled phone becomes a single ClientPhoneBean and is added only when the
                // passed phone is not empty.
                if (!TextUtils.isEmpty(phone)) {
                    List<ClientPhoneBean> checkList = new ArrayList<>();
                    ClientPhoneBean phoneBean = new ClientPhoneBean();
                    phoneBean.setVal(phone);
                    checkList.add(phoneBean);
                    contact.setPhones(checkList);
                }
            }
            initFormFields();
        } else if (isContactOnly) {
            initFormFields();
        } else {
            // In this branch the form is built later, from onLoadContactResult.
            loadContactFromServer();
        }
    }

    /**
     * POSTs the platform ids, company id and platform type, showing a progress dialog without the
     * default message, and handles the reply in onLoadContactResult.
     */
    public final void loadContactFromServer() {
        String url = ApiUrls.crmContactSourceDetail;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.putIdList("platformIdList", platformIdList);
        httpGetBean.putOnNull("companyId",companyId);
        httpGetBean.put("platformType", platformType);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish((HttpReturnBean bean) -> {
            onLoadContactResult(bean);
        }));
    }

    private void onLoadContactResult(HttpReturnBean bean) {
        // Only the first returned contact is used. An empty list leaves contact null, which shows
        // a retry toast and closes the screen; an HTTP failure shows only the error and leaves the
        // form unbuilt.
        if (bean.isDataOk()) {
            List<ClientContactBean> list = bean.getList(ClientContactBean.class);
            if (list != null && !list.isEmpty()) {
                contact = list.get(0);
            }
            if (contact != null) {
                contactCountryCode = contact.getCountryCode();
                initFormFields();
            } else {
                ToastUtils.showResId(R.string.err_data_retry);
                finish();
            }
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    /**
     * Requires a non-null contact. Sets up the company object and the countries, then builds the
     * tabs and sections.
     */
    public void initFormFields() {
        if (!TextUtils.isEmpty(contact.getId())) {
            setTitleRes(R.string.title_edit_client_contact);
        }
        // In contact-only mode the company info is removed, so the save request carries no
        // company.
        if (isContactOnly) {
            contact.setCompanyInfo(null);
        } else {
            // Otherwise firm is the contact's company info, or a new empty one attached to the
            // contact, so the company section always has an object to edit.
            firm = contact.getCompanyInfo();
            if (firm == null) {
                firm = new ClientFirmBean();
                firm.setSource(-2);
                firm.addOne(false);
                contact.setCompanyInfo(firm);
            }
            companyCountryCode = firm.getCountryCode();
        }

        contact.addOne();

        contactCountryCode = contact.getCountryCode();
        // Countries are looked up by code only when a code is present; otherwise they stay null
        // and the country field shows empty.
        if (!TextUtils.isEmpty(contactCountryCode)) {
            contactCountry = SelectOptionUtils.findCountryByNameOrCode(contactCountryCode, false);
        }
        if (!TextUtils.isEmpty(companyCountryCode)) {
            companyCountry = SelectOptionUtils.findCountryByNameOrCode(companyCountryCode, false);
        }
        initTabsAndContent();
    }

    /**
     * Builds two or three sections, plus a label for each tab in the same order. For example, in
     * contact-only mode there are two sections, two labels and a grid span of 2, so the tabs fill
     * one row.
     */
    public final void initTabsAndContent() {
        tabRecyclerView = findViewById(R.id.rv_tab);
        List<MyTypeBean> mData = new ArrayList<>();
        mData.add(new MyTypeBean(TYPE_BASIC_INFO));
        mData.add(new MyTypeBean(TYPE_CONTACT_WAY));
        if (isContactOnly) {
            tabTitleIds = new int[]{
                    R.string.basic_information,
                    R.string.contact_way
            };
        } else {
            mData.add(new MyTypeBean(TYPE_CORPORATE));
        }
        for (int lp = 0; lp < tabTitleIds.length; lp++) {
            tabItems.add(new MyTypeBean(getStringRes(tabTitleIds[lp])).setSelect(lp == 0));
        }
        // A tab click jumps the content list to the section at the same index.
        tabAdapter = new TabMenuAdapter(getContext(), tabItems, R.layout.item_text_tab, clickIndex -> {
            scrollToTab(clickIndex);
        });
        tabAdapter.textSizeNormal = 15;
        tabAdapter.textColorSelected = R.color.my_theme_color;
        tabAdapter.textColorNormal = R.color.textColor_999999;
        tabAdapter.setIndexColor(R.color.my_theme_color);

        tabRecyclerView.setVisibility(View.VISIBLE);
        tabRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), tabItems.size()));
        tabRecyclerView.setAdapter(tabAdapter);

        contentRecyclerView = findViewById(R.id.rv_content);
        contentLayoutManager = new LinearLayoutManager(getContext());
        // Keeps the tab highlight in step with manual scrolling by selecting the tab whose index
        // equals the first visible section and scrolling the tab strip to it.
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isTabScrolling) {
                    isTabScrolling = false;
                    return;
                }
                // Skips callbacks that arrive before any section view exists.
                if (contentRecyclerView.getChildAt(0) == null) {
                    return;
                }
                int firstVisibleItemPosition = contentLayoutManager.findFirstVisibleItemPosition();
                if (tabAdapter != null) {
                    tabAdapter.selectItem(firstVisibleItemPosition);
                }
                scrollRecyclerTo(tabRecyclerView, firstVisibleItemPosition);
            }
        });
        contentAdapter = new ContentAdapter(getContext(), mData);
        contentRecyclerView.setAdapter(contentAdapter);

        // The save button runs saveContact through onSaveClick.
        setOkButton(getStringRes(R.string.save), this::onSaveClick);
        contentRecyclerView.setLayoutManager(contentLayoutManager);
    }

    /**
     * The flag is set first so the scroll listener ignores the jump this causes.
     * scrollToPositionWithOffset with offset 0 puts the section's top at the top of the list,
     * where scrollToPosition alone only brings it into view.
     */
    private void scrollToTab(int index) {
        isTabScrolling = true;
        tabAdapter.notifyDataSetChanged();
        contentRecyclerView.scrollToPosition(index);
        contentLayoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * Fills the basic-info section from contact. Each text field gets a setter that writes edits
     * back into contact, so a rebind after notifyDataSetChanged shows the stored values.
     */
    public final void bindContactForm(ViewHolder2 holder) {
        holder.bindEditText(R.id.et_contactName, contact.getContactName(), this::setContactName);
        holder.bindEditText(R.id.et_industry, contact.getIndustry(), this::setContactIndustry);
        holder.bindEditText(R.id.et_jobTitle, contact.getJobTitle(), this::setContactJobTitle);
        holder.bindEditText(R.id.et_address, contact.getAddress(), this::setContactAddress);

        TextView tvSelectCountry = (TextView) holder.getView(R.id.tv_select_country);
        TextView tvSelectStage = (TextView) holder.getView(R.id.tv_select_stage);
        TextView tvSelectTag = (TextView) holder.getView(R.id.tv_select_tag);

        if (contactCountry != null) {
            holder.setText(tvSelectCountry, contactCountry.getName());
        } else {
            tvSelectCountry.setText("");
        }
        holder.setText(tvSelectStage,SelectOptionUtils.getTextByType(stageList, contact.getStageType()));
        holder.setText(tvSelectTag,CrmClientUtils.joinTagNames(contact.getTagInfoList()));
        
        holder.setOnClickListener(tvSelectCountry, this::onCountryClick);
        tvSelectStage.setOnClickListener(this::onStageClick);
        tvSelectTag.setOnClickListener(this::onTagClick);

        TextView tvSex = (TextView) holder.getView(R.id.tv_sex);
        // showGenderDialog takes an int, so an unset gender opens it with 0 instead of unboxing a
        // null type.
        if (contact.getGenderType()==null) {
            holder.setText(tvSex, "");
            tvSex.setOnClickListener(this::onGenderClick);
        } else {
            holder.setText(tvSex,SelectOptionUtils.getTextByType(genderList, contact.getGenderType()));
            tvSex.setOnClickListener(this::onCurrentGenderClick);
        }
        holder.bindEditText(R.id.et_remark, contact.getRemark(), this::setContactRemark);
    }

    /**
     * 滚动recyclerView让item头部和view顶部对齐
     *
     * @param titleIndex 要滚动到的列表的位置
     */
    public final void scrollRecyclerTo(RecyclerView view, int titleIndex) {
        // Does nothing when the view is null.
        if (view != null) {
            //先发送取消事件，停止当前的滚动
            MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            view.dispatchTouchEvent(motionEvent);
            view.smoothScrollToPosition(titleIndex);
        }
    }

    /**
     * A new PhoneHelper is built for the contact on every bind of the phone section.
     */
    public final void bindContactPhones(ViewHolder2 holder) {
        contactPhoneHelper = new PhoneHelper(getContext(), holder.getItemView(), contact);
        contactPhoneHelper.refresh();
    }

    /**
     * Fills the company section from firm. It relabels the section title, hides the third title
     * and its divider, and binds the same style of fields as the contact form, using ids inside
     * this item's own view.
     */
    public final void bindCompanyForm(ViewHolder2 holder) {
        holder.setText(R.id.tv_title_info,getStringRes(R.string.organization));

        TextViewHelper.setViewsVisible(false, holder.getView(R.id.tv_title_info3),holder.getView(R.id.view_bot1));

        holder.bindEditText(R.id.et_companyName, firm.getCompanyName(), this::setCompanyName);
        holder.bindEditText(R.id.et_websiteUrl, firm.getWebsiteUrl(), this::setWebsiteUrl);
        holder.bindEditText(R.id.et_industry, firm.getIndustry(), this::setCompanyIndustry);
        holder.bindEditText(R.id.et_address, firm.getAddress(), this::setCompanyAddress);

        TextView tvSelectCountry = (TextView) holder.getView(R.id.tv_select_country);
        TextView tvSelectStage = (TextView) holder.getView(R.id.tv_select_stage);
        TextView tvSelectTag = (TextView) holder.getView(R.id.tv_select_tag);

        if (companyCountry != null) {
            holder.setText(tvSelectCountry, companyCountry.getName());
        } else {
            tvSelectCountry.setText("");
        }

        holder.setText(tvSelectStage,SelectOptionUtils.getTextByType(stageList, firm.getStageType()));
        holder.setText(tvSelectTag,CrmClientUtils.joinTagNames(firm.getTagInfoList()));

        holder.setOnClickListener(tvSelectCountry, this::onCompanyCountryClick);
        tvSelectStage.setOnClickListener(this::onCompanyStageClick);
        tvSelectTag.setOnClickListener(this::onCompanyTagClick);

        TextView tvSelectScale = (TextView) holder.getView(R.id.tv_select_scale);
        // An unset scale shows empty text; the scale picker is attached in both cases.
        if (firm.getScaleType()==null) {
            holder.setText(tvSelectScale, "");
        } else {
            holder.setText(tvSelectScale,SelectOptionUtils.getTextByType(scaleList, firm.getScaleType()));
        }
        tvSelectScale.setOnClickListener(this::onScaleClick);

        holder.bindEditText(R.id.et_postcode, firm.getPostcode(), this::setPostcode);
        holder.bindEditText(R.id.et_fax, firm.getFax(), this::setFax);
        holder.bindEditText(R.id.et_mainProduct, firm.getMainProduct(), this::setMainProduct);
        holder.bindEditText(R.id.et_purchaseProduct, firm.getPurchaseProduct(), this::setPurchaseProduct);
        holder.bindEditText(R.id.et_establishmentYears, firm.getEstablishmentYears(), this::setEstablishmentYears);
        holder.bindEditText(R.id.et_companyRevenue, firm.getCompanyRevenue(), this::setCompanyRevenue);
        holder.bindEditText(R.id.et_remark, firm.getRemark(), this::setCompanyRemark);

        // type 1 marks the company's phones. Its area code clicks open the picker through
        // selectPhoneAreaCode, and onActivityResult sends request 206 results whose keyBean type
        // is 1 to this helper.
        firmPhoneHelper = new PhoneHelper(getContext(), holder.getItemView(), firm);
        firmPhoneHelper.type = 1;
        firmPhoneHelper.onAreaCodeClick = this::selectPhoneAreaCode;
        firmPhoneHelper.refresh();
    }

    /**
     * Maps each section type to its binder, using tabLayoutIds to pick the item layout. A type not
     * in the switch binds nothing.
     */
    public class ContentAdapter extends BaseDetailAdapter {
        public ContentAdapter(Context mContext, List<MyTypeBean> items) {
            super(mContext, items, tabLayoutIds);
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean bean, int itemType, int mpIndex) {
            switch (itemType) {
                case TYPE_BASIC_INFO:
                    bindContactForm(holder);
                    break;
                case TYPE_CONTACT_WAY:
                    bindContactPhones(holder);
                    break;
                case TYPE_CORPORATE:
                    bindCompanyForm(holder);
                    break;
            }
        }

    }

    /**
     * Returns true when the text is blank, after showing the message, so callers return at once on
     * true.
     */
    public boolean validateNotEmpty(String text, String msg) {
        if (StringUtils.isBlank(text)) {
            StringUtils.showHintToast(msg);
            return true;
        }
        return false;
    }

    /**
     * The message is the field's label string, for example contact_name for a blank contact name.
     */
    public boolean validateNotEmptyRes(String text, int msgResId) {
        return validateNotEmpty(text, getStringRes(msgResId));
    }

    private void selectPhoneAreaCode(Object object, int index) {
        ClientPhoneBean phoneBean = (ClientPhoneBean) object;
        // Starts the area code picker with type 1, the value onActivityResult checks to route the
        // result to the company helper.
        SelectAreaCodeActivity.startWithType(getContext(), 1);
    }

    /**
     * Records whose country is being picked, then opens the country-only picker with request code
     * 201, which onActivityResult matches.
     */
    public void selectCountry(boolean isCompany) {
        isPickingCompanyCountry = isCompany;
        ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class,
                new LastActivityBean()
                        .putB("isCountryOnly")
                        .setRequestCode(201));
    }

    /**
     * With an empty list, loads stages and reopens through retryStageDialog. The cached dialog
     * serves both contact and company; its callback reads isPickingCompanyOption when a stage is
     * chosen, so the target follows the most recent click.
     */
    public void showStageDialog() {
        if (stageList.isEmpty()) {
            CrmClientUtils.loadStageOptions(stageList, this::retryStageDialog);
        } else {
            if (stageDialog==null){
                LDialogBean dialogBean = new LDialogBean();
                dialogBean.setTitle(getStringRes(R.string.client_stage));
                dialogBean.setList(stageList);
                stageDialog = DialogHelper.createListDialogWithOk(getContext(),dialogBean.setSelectClick((index) -> {
                    if (isPickingCompanyOption) {
                        firm.setStageType(stageList.get(index).getType());
                    } else {
                        contact.setStageType(stageList.get(index).getType());
                    }
                    contentAdapter.notifyDataSetChanged();
                }));
            }
            stageDialog.show();
        }
    }

    /**
     * Reopens only if the load filled the list, so an empty result does not loop.
     */
    private void retryStageDialog(){
        if (!stageList.isEmpty()){
            showStageDialog();
        }
    }

    /**
     * Multi-select tag dialog built once; selection state lives on the tagList items, and pressing
     * OK runs saveSelectedTags.
     */
    public void showTagDialog() {
        if (tagList.isEmpty()) {
            CrmClientUtils.loadTagOptions(tagList, this::retryTagDialog);
        } else {
            if (tagDialog==null){
                LDialogBean dialogBean = new LDialogBean();
                dialogBean.setTitle(getStringRes(R.string.client_tag));
                dialogBean.setList(tagList);
                tagDialog = DialogHelper.createListDialogWithSelect(getContext(),dialogBean.setOk(this::saveSelectedTags));
            }
            tagDialog.show();
        }
    }

    /**
     * Reopens only when the tag load returned items.
     */
    private void retryTagDialog(){
        if (!tagList.isEmpty()){
            showTagDialog();
        }
    }
    
    /**
     * Collects the object of every selected tag item, each cast to MailboxTagBean, and stores the
     * list on the company or the contact. No selection gives an empty list, which clears the tags.
     */
    private void saveSelectedTags(){
        List<MailboxTagBean> list = new ArrayList<>();
        for (MyTypeBean bean:tagList){
            if (bean.isSelect()){
                list.add((MailboxTagBean) bean.getObject());
            }
        }
        if (isPickingCompanyOption) {
            firm.setTagInfoList(list);
        } else {
            contact.setTagInfoList(list);
        }
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Preselects the platform whose type equals the passed type; if no item matches, none is
     * selected. A new dialog is built on each call, and the chosen item goes to the caller's
     * callback.
     */
    public void showSocialPlatformDialog(Callbacks.IndexTypeCallback selectCallback, int type) {
        if (socialPlatformList.isEmpty()) {
            CrmClientUtils.loadSocialOptions(socialPlatformList, () -> retrySocialPlatformDialog(selectCallback, type));
        } else {
            for (MyTypeBean item : socialPlatformList) {
                item.setSelect(type == item.getType());
            }
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle(getStringRes(R.string.social_platform));
            dialogBean.setList(socialPlatformList);
            DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectMyTypeBean(selectCallback)).show();
        }
    }

    /**
     * Reopens only when the platform load returned items.
     */
    private void retrySocialPlatformDialog(Callbacks.IndexTypeCallback selectCallback, int type){
        if (!socialPlatformList.isEmpty()){
            showSocialPlatformDialog(selectCallback, type);
        }
    }

    /**
     * isEdit is decided from the id before the request. A contact name is always required. The
     * company is dropped when isEmptyFirm reports it empty; otherwise its name is required too.
     * For example, entering only a website makes the firm non-empty, so a blank company name stops
     * the save with the Company hint.
     */
    public final void saveContact() {
        String loadUrl = ApiUrls.crmContactSave;
        boolean isEdit = SelectOptionUtils.isValidValue(contact.getId());
        if (validateNotEmptyRes(contact.getContactName(), R.string.contact_name)) return;
        if (firm != null) {
            if (!CrmClientUtils.isEmptyFirm(firm)) {
                if (validateNotEmptyRes(firm.getCompanyName(), R.string.Company)) return;
            } else {
                contact.setCompanyInfo(null);
            }
        }
        // Chosen countries are copied only when present and isNoNull, with the id turned into a
        // string by concatenation; otherwise the beans keep their loaded values.
        if (contactCountry != null && contactCountry.isNoNull()) {
            contact.setCountryId(contactCountry.getId() + "");
            contact.setCountryCode(contactCountry.getCode());
        }
        if (firm != null && companyCountry != null && companyCountry.isNoNull()) {
            firm.setCountryId(companyCountry.getId() + "");
            firm.setCountryCode(companyCountry.getCode());
        }
        // The contact, including any attached company, is cleaned and then sent as the form body
        // of a POST with a progress dialog.
        CrmClientUtils.cleanContact(contact);

        HttpGetBean httpGetBean = new HttpGetBean(loadUrl);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        httpGetBean.setFormBodyArr(contact);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish((HttpReturnBean bean) -> {
            onSaveResult(isEdit, bean);
        }));
    }

    /**
     * Logs the raw reply. On success it posts a CrmBus event with the contact's id, shows the
     * update or save toast chosen by isEdit, and closes the screen; on failure it shows the error
     * and keeps the form.
     */
    private void onSaveResult(boolean isEdit, HttpReturnBean bean) {
        Base0Activity.logMessage("公司-保存公司（新增、修改、排序）：" + bean.getText());
        if (bean.isDataOk()) {
            CommonUtils.postEvent(new CrmBus(false).setId(contact.getId()));
            ToastUtils.showResId(isEdit ? R.string.update_succeed : R.string.save_succeed);
            finish();
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    /**
     * Only OK results with data are handled. Request 206 carries an area code: type 1 goes to the
     * company helper when it exists, and anything else goes to the contact helper. Request 201
     * carries a country, stored by isPickingCompanyCountry, and all sections rebind to show it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 206) {
                //更新区号
                MyTypeBean myTypeBean = (MyTypeBean) data.getSerializableExtra("keyBean");
                if (myTypeBean.getType() == 1) {
                    if (firmPhoneHelper != null) {
                        firmPhoneHelper.onActivityResult(requestCode, data);
                        return;
                    }
                }
                contactPhoneHelper.onActivityResult(requestCode, data);
            } else if (requestCode == 201) {
                if (isPickingCompanyCountry) {
                    companyCountry = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean")).getCountryBean();
                } else {
                    contactCountry = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean")).getCountryBean();
                }
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onSaveClick(View v) {
        saveContact();
    }

    /**
     * Used while the contact has no gender, opening the dialog with 0 as the current selection.
     */
    private void onGenderClick(View v) {
        showGenderDialog(0);
    }

    /**
     * Used only when a gender is set, because getGenderType is unboxed here.
     */
    private void onCurrentGenderClick(View v) {
        showGenderDialog(contact.getGenderType());
    }

    /**
     * Marks currentSelect in genderList and builds a new popup each time; choosing an item stores
     * its type on the contact and rebinds the sections.
     */
    public void showGenderDialog(int currentSelect){
        SelectOptionUtils.selectByType(genderList, currentSelect);
        genderDialog = DialogHelper.createPopupRecyclerSimple(getContext(),
                getStringRes(R.string.Preferred_Gender),
                genderList,
                true,
                index -> {
                    contact.setGenderType(genderList.get(index).getType());
                    contentAdapter.notifyDataSetChanged();
                });
        genderDialog.show();
    }

    /**
     * Write-back callbacks for the basic-info text fields, all writing into contact.
     */
    private void setContactRemark(String s) {
        contact.setRemark(s);
    }

    private void setContactName(String s) {
        contact.setContactName(s);
    }

    private void setContactIndustry(String s) {
        contact.setIndustry(s);
    }

    private void setContactJobTitle(String s) {
        contact.setJobTitle(s);
    }

    private void setContactAddress(String s) {
        contact.setAddress(s);
    }

    private void onCountryClick(View v) {
        selectCountry(false);
    }

    /**
     * Clears the company flag so the shared stage dialog writes to the contact.
     */
    private void onStageClick(View v) {
        isPickingCompanyOption = false;
        showStageDialog();
    }

    private void onTagClick(View v) {
        isPickingCompanyOption = false;
        showTagDialog();
    }

    /**
     * Write-back callbacks for the company fields. firm is set by initFormFields whenever the
     * company section exists.
     */
    private void setCompanyName(String s) {
        firm.setCompanyName(s);
    }

    private void setWebsiteUrl(String s) {
        firm.setWebsiteUrl(s);
    }

    private void setCompanyIndustry(String s) {
        firm.setIndustry(s);
    }

    private void setCompanyAddress(String s) {
        firm.setAddress(s);
    }

    private void onCompanyCountryClick(View v) {
        selectCountry(true);
    }

    /**
     * Sets the company flag before opening the shared stage dialog.
     */
    private void onCompanyStageClick(View v) {
        isPickingCompanyOption = true;
        showStageDialog();
    }

    /**
     * Sets the company flag before opening the shared tag dialog.
     */
    private void onCompanyTagClick(View v) {
        isPickingCompanyOption = true;
        showTagDialog();
    }

    private void onScaleClick(View v) {
        showScaleDialog();
    }

    /**
     * Scale applies only to the company, so no target flag is needed. With an empty list, loads it
     * and reopens through retryScaleDialog.
     */
    public void showScaleDialog() {
        if (scaleList.isEmpty()) {
            CrmClientUtils.loadScaleOptions(scaleList, this::retryScaleDialog);
        } else {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle(getStringRes(R.string.lin_company_size));
            dialogBean.setList(scaleList);
            scaleDialog = DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectClick(position -> {
                firm.setScaleType(scaleList.get(position).getType());
                contentAdapter.notifyDataSetChanged();
            }));
            scaleDialog.show();
        }
    }

    /**
     * Reopens only when the scale load returned items.
     */
    private void retryScaleDialog(){
        if (!scaleList.isEmpty()){
            showScaleDialog();
        }
    }

    /**
     * Remaining company write-back callbacks, storing the text as typed.
     */
    private void setPostcode(String s) {
        firm.setPostcode(s);
    }

    private void setFax(String s) {
        firm.setFax(s);
    }

    private void setMainProduct(String s) {
        firm.setMainProduct(s);
    }

    private void setPurchaseProduct(String s) {
        firm.setPurchaseProduct(s);
    }

    private void setEstablishmentYears(String s) {
        firm.setEstablishmentYears(s);
    }

    private void setCompanyRevenue(String s) {
        firm.setCompanyRevenue(s);
    }

    private void setCompanyRemark(String s) {
        firm.setRemark(s);
    }
}
