/*
 * Shows one WhatsApp contact's details, lets the user edit them in place, and starts SMS or mail
 * sending for that contact. initView reads the contact id and wires up the views, and loadData
 * fetches the contact. The response fills the fields through bindContactInfo and attaches the send
 * buttons. The title-bar button switches edit mode on and off. Leaving edit mode saves the edited
 * fields, and a successful save reloads the contact so the screen shows the stored values.
 * sendInfo holds the parsed info JSON and is shared by display, save and send, so a load must bind
 * it before save or send can use it.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.bean.other.put.PutSendInfoBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.LoginUtils;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ImageLoader;

public class WhatsAppChatUserInfoActivity extends BaseActivity implements View.OnClickListener {

    public RadiusLinearLayout remarkLayout;
    public ImageView addLabelButton;
    public TextView editButton;
    public EditText remarkEdit;
    public EditText firmEdit;
    public EditText countryEdit;
    public EditText sourceEdit;
    public EditText phoneEdit;
    public EditText mailEdit;
    public EditText addressEdit;
    public EditText infoExtInput;
    /**
     * These are parallel lists: index i of editFields, fieldRows and deleteButtons refers to the
     * same field row, so the orders in initView must match.
     */
    public List<EditText> editFields = new ArrayList<>();
    public List<View> fieldRows = new ArrayList<>();
    public List<View> deleteButtons = new ArrayList<>();
    /**
     * isSaveMode compares the button text with saveLabel, so the button text works as the mode
     * flag and the two labels must differ.
     */
    public final String editLabel = "编辑";
    public final String saveLabel = "保存";
    public String contactId;
    /**
     * Parsed from contactBean's info JSON in bindContactInfo. saveInfo overwrites its editable
     * fields, and sendMessage reads name, country and email from it.
     */
    public PutSendInfoBean sendInfo;
    public WhatsAppContactBean contactBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_chat_user_info;
    }

    @Override
    public void loadData() {
        // Opens the loading dialog with a count of 1, which is matched by the onRequestDone call
        // at the start of loadContact's callback.
        showLoadingDialogWithCount(1);
        loadContact(contactId);
    }

    /**
     * Posts the id to the contact-detail endpoint with the base dialog and message turned off and
     * the response typed as WhatsAppContactBean. A successful response that carries an object
     * binds the views, posts the bean as an event and attaches the send buttons. A missing object
     * or a failed request shows a toast and closes the screen, since nothing can be shown without
     * a contact.
     */
    public final void loadContact(String id) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaContactDetail);
        getBean.put("id", id);
        getBean.isLogJson = true;
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(WhatsAppContactBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish((bean) -> {
            onRequestDone();
            if (bean.isDataOk()) {
                contactBean = (WhatsAppContactBean) bean.getObjectBean();
                if (contactBean != null) {
                    // The flag is set before the bean is posted, so receivers of the event see it.
                    contactBean.isUpDateInfo = true;
                    bindContactInfo(contactBean);
                    CommonUtils.postEvent(contactBean);
                    // This runs on every load; the click listeners read the contactBean field when
                    // clicked, so they use the latest loaded contact.
                    bindSendButtons();
                } else {
                    ToastUtils.showShort("获取联系人失败");
                    finish();
                }
            } else {
                Base0Activity.logMessage("获取联系人失败2");
                ToastUtils.showHttpError(bean);
                finish();
            }
        }));
    }

    /**
     * Copies the six edited texts into sendInfo, keeping any other fields that came from the
     * parsed info. It sends them as one JSON string under "info" and sends infoExt as plain text.
     * Expects a prior load to have set sendInfo. On success it reloads the contact so the screen
     * shows what the server stored; on failure it shows the HTTP error.
     */
    public final void saveInfo() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaContactSave);
        getBean.put("id", contactId);
        sendInfo.name = remarkEdit.getText().toString();
        sendInfo.email = mailEdit.getText().toString();
        sendInfo.country = countryEdit.getText().toString();
        sendInfo.company = firmEdit.getText().toString();
        sendInfo.tel = phoneEdit.getText().toString();
        sendInfo.address = addressEdit.getText().toString();
        getBean.put("info", new Gson().toJson(sendInfo));
        getBean.put("infoExt", infoExtInput.getText().toString());
        // A count of 2 covers this request plus the reload that follows a successful save, since
        // each callback calls onRequestDone.
        showLoadingDialogWithCount(2);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish((bean) -> {
            onRequestDone();
            if (bean.isDataOk()) {
                loadContact(contactId);
            } else {
                onRequestDone();
                ToastUtils.showHttpError(bean);
            }
        }));
    }

    /**
     * SMS uses the account phone from bean, while mail uses the email from the edited info in
     * sendInfo. A missing value stops with a toast: for example, isSms false with an empty saved
     * email shows the NO_mail string. Otherwise it builds a PutSendBean from the contact's source,
     * platform id and search id plus the info name and country, attaches the full info string, and
     * opens the send screen with 10 and the isSms flag.
     */
    public final void sendMessage(WhatsAppContactBean bean, boolean isSms) {
        if (bean == null || sendInfo == null) {
            ToastUtils.showResId(R.string.err_data);
            return;
        }
        String contact = bean.getPhone();
        if (!isSms) {
            contact = sendInfo.getEmail();
        }
        if (StringUtils.anyEmpty(contact)) {
            ToastUtils.showShort(BaseActivity.getStringRes(isSms ? R.string.No_phone : R.string.NO_mail));
        } else {
            PutSendBean sendBean = new PutSendBean(bean.getSource(), bean.getPlatformId(),
                    sendInfo.getName(), sendInfo.getCountry());
            sendBean.setSearchId(bean.getSearchId());
            if (isSms) {
                sendBean.phone = contact;
            } else {
                sendBean.email = contact;
            }
            sendBean.info = contactBean.getInfo();
            ActivityNavigator.openPutSend(getContext(), sendBean, 10, isSms);
        }
    }

    public final void bindSendButtons() {
        View smsButton = findViewById(R.id.ll_send_sms);
        // This only hides the SMS entry; its click listener is still attached below.
        if (LoginUtils.shouldHideSms()) {
            smsButton.setVisibility(View.GONE);
        }
        smsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(contactBean, true);
                    }
                }
        );
        findViewById(R.id.ll_send_mail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(contactBean, false);
                    }
                }
        );
    }

    /**
     * Clears the "--" placeholder only from enabled fields, so the placeholder goes away when a
     * field becomes editable and stays while it is read-only.
     */
    public void clearDashText(EditText editText) {
        if (editText.isEnabled() && "--".equals(editText.getText().toString())) {
            editText.setText("");
        }
    }

    /**
     * Parses the info JSON into sendInfo and fills the header and field views from both sendInfo
     * and the contact bean. If parsing throws, sendInfo keeps whatever an earlier load set. A null
     * result is replaced with an empty bean, so the reads below never dereference null.
     */
    public final void bindContactInfo(WhatsAppContactBean contactBean) {
        try {
            sendInfo = new Gson().fromJson(
                    contactBean.getInfo(),
                    PutSendInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (sendInfo == null) {
            sendInfo = new PutSendInfoBean();
        }
        ImageView headView = findViewById(R.id.img_head);
        TextView shortNameView = findViewById(R.id.tv_short_name);
        TextView nameView = findViewById(R.id.tv_name);
        TextView accountView = findViewById(R.id.tv_text2);
        ImageLoader.load(getContext(),
                contactBean.getContactAvatar(), headView
        );
        setTextOrDash(shortNameView, contactBean.getContactShortname());
        setTextOrDash(nameView, contactBean.getContactName());
        setTextOrEmpty(accountView, StringUtils.concatNonBlank("账号：", contactBean.getPhone()));
        // Source shows text mapped from the source type. It is not in editFields, so setEditMode
        // never enables or disables it.
        setTextOrDash(sourceEdit, SelectOptionUtils.getSourceTypeText(contactBean.getSource()));
        setTextOrDash(remarkEdit, sendInfo.getName());
        setTextOrDash(firmEdit, sendInfo.getCompany());
        setTextOrDash(countryEdit, sendInfo.getCountry());
        setTextOrDash(phoneEdit, sendInfo.getTel());
        setTextOrDash(mailEdit, sendInfo.getEmail());
        setTextOrDash(addressEdit, sendInfo.getAddress());
        setTextOrDash(infoExtInput, contactBean.getInfoExt());

        CommonUtils.bindRightsClick(getContext(), phoneEdit, 1, 0);
        CommonUtils.bindRightsClick(getContext(), mailEdit, 2, 0);
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        setTitleBarColors(R.color.white, R.color.transparent, false);
        setLightStatusBar(false);
        // The contact id comes from the bean passed by the opening screen. Without it the screen
        // shows a toast and closes before any view is looked up.
        if (lastActivityBean != null) contactId = lastActivityBean.getId();
        if (contactId == null) {
            ToastUtils.showResId(R.string.err_data);
            finish();
            return;
        }
        remarkEdit = findViewById(R.id.et_remark);
        firmEdit = findViewById(R.id.et_firm);
        countryEdit = findViewById(R.id.et_country);
        sourceEdit = findViewById(R.id.et_source);
        phoneEdit = findViewById(R.id.et_phone);
        mailEdit = findViewById(R.id.et_mail);
        addressEdit = findViewById(R.id.et_address);
        remarkLayout = findViewById(R.id.ll_remark_info);
        infoExtInput = findViewById(R.id.et_remark_info_ext);

        // This order must match rowIds and deleteIds below, because all three lists are indexed
        // together.
        editFields.add(remarkEdit);
        editFields.add(firmEdit);
        editFields.add(countryEdit);
        editFields.add(phoneEdit);
        editFields.add(mailEdit);
        editFields.add(addressEdit);

        int[] rowIds = {R.id.ll_remark, R.id.ll_firm, R.id.ll_country, R.id.ll_phone, R.id.ll_mail, R.id.ll_address};
        int[] deleteIds = {R.id.img_delete_remark, R.id.img_delete_firm, R.id.img_delete_country,
                R.id.img_delete_phone, R.id.img_delete_mail, R.id.img_delete_address};
        for (int rowId : rowIds) {
            fieldRows.add(findViewById(rowId));
        }
        for (int deleteId : deleteIds) {
            deleteButtons.add(findViewById(deleteId));
        }
        // Pairs each editable field with the delete icon at the same index.
        for (int i = 0; i < editFields.size(); i++) {
            TextViewHelper.bindSimpleField(editFields.get(i), deleteButtons.get(i));
        }
        addLabelButton = findViewById(R.id.img_add_label);
        addLabelButton.setOnClickListener(this);

        editButton = getRightTextView();
        // The screen starts read-only; this call also sets the button text that isSaveMode reads.
        setEditMode(false);
        editButton.setOnClickListener(this);
    }

    /**
     * Reads the mode from the button's current text: "保存" means the fields are editable and the
     * next tap saves.
     */
    public final boolean isSaveMode() {
        return saveLabel.equals(editButton.getText().toString());
    }

    /**
     * Switches the button label and colour, enables or disables the six fields and the infoExt
     * input, and gives each row an editing background or clears it with resource 0. Each field is
     * enabled or disabled before clearDashText runs, so placeholders are removed only when
     * entering edit mode.
     */
    public final void setEditMode(boolean editing) {
        editButton.setText(editing ? saveLabel : editLabel);
        editButton.setTextColor(CommonUtils.getColor2(editing ? R.color.my_theme_color : R.color.white));
        for (EditText editField : editFields) {
            editField.setEnabled(editing);
            clearDashText(editField);
        }
        int backgroundRes = editing ? R.drawable.bg_wa_chat_user_info_edit : 0;
        for (View fieldRow : fieldRows) {
            fieldRow.setBackgroundResource(backgroundRes);
        }
        infoExtInput.setEnabled(editing);
        clearDashText(infoExtInput);
        remarkLayout.setColorId(editing ? R.color.color_f9f9f9 : R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        int idView = v.getId();
        // The right title button saves when in edit mode, then toggles the mode
        if (idView == R.id.tv_right_text) {
            // Example: with text "编辑", isSaveMode is false, so nothing is saved and
            // setEditMode(true) makes the fields editable.
            boolean isSaveMode = isSaveMode();
            if (isSaveMode) {
                saveInfo();
            }
            setEditMode(!isSaveMode);
        }
    }
}
