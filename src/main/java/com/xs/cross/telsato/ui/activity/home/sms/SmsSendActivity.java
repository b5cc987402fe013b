/*
 * Composes and sends a bulk SMS: the screen holds a recipient list, message text, an optional
 * template and an optional timed send in a chosen zone, and can start blank, from a saved draft or
 * from a past send record. initView copies any passed draft or send record into fields through
 * loadDraft or loadSendList, then binds views and calls refreshViews to put those fields on
 * screen. The template and time panels share one tool strip with the soft keyboard, driven by four
 * boolean flags and updateToolsVisibility. Sending takes two requests: submit posts the payload to
 * a preview endpoint for cost and balance, then sendSms posts the same JSON, either directly or
 * from a confirm dialog. Backing out with changes offers to save that payload as a draft instead.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.SendMoneyBean;
import com.xs.cross.telsato.bean.home.sms.SmsDraftBean;
import com.xs.cross.telsato.bean.home.sms.SmsSendListBean;
import com.xs.cross.telsato.bean.home.sms.SmsTemplateBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutMailTosBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.CrmClientUtils;
import unnamed.DateSelectDialog;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.LoginUtils;
import com.gyf.immersionbar.OnKeyboardListener;
import unnamed.SendConfirmDialog;
import unnamed.RecipientNotifier;
import unnamed.SelectOptionUtils;
import unnamed.SendRecipientsDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import okhttp3.RequestBody;
import androidx.annotation.Nullable;

/**
 * 功能描述：短信群发
 */
public class SmsSendActivity extends BaseActivity implements View.OnClickListener {

    public ImageView imgUnfoldPhone;
    public android.view.View llTools;
    public android.widget.ImageView imgSelectTemplate;
    public android.widget.ImageView imgSelectTime;
    public android.widget.ImageView imgPreview;
    public android.widget.TextView viewGoTemplate1;
    public android.widget.TextView viewGoTemplate2;
    public android.view.View viewGoTime1;
    public android.view.View viewGoTime2;
    public android.widget.TextView tvGoTimeName1;
    public android.widget.TextView tvGoTimeName2;
    public android.widget.TextView tvGoTimeValue1;
    public android.widget.TextView tvGoTimeValue2;
    public android.view.View llTimingTime;
    public android.widget.TextView tvTimingTime;
    /**
     * Set on any time-panel click and whenever a returned recipient list is non-empty; when true,
     * confirmExit always shows the save-draft prompt without comparing content.
     */
    public boolean timeChosen;
    public android.view.View viewCancelTiming;
    public android.widget.TextView tvCancelTiming;
    public boolean cancelRequested;
    public TextView tvPhone, tvPhoneSize, tvOk, tvAddPerson;
    public EditText etContent;
    /**
     * Non-null when the text came from a chosen template or a loaded draft or record with a
     * template id; submit and saveDraft then send its id and name along with the text.
     */
    public SmsTemplateBean template;
    public SmsDraftBean draft;
    public SmsSendListBean sendListBean;
    /**
     * Shared recipient list read by submit, saveDraft and updatePhoneView; it is replaced
     * wholesale by loads and by result 208, and merged into by addContact.
     */
    public List<PutSendBean> phoneList = new ArrayList<>();
    public Gson gson = new Gson();
    /**
     * content keeps the text as loaded from a draft or record, so confirmExit can tell whether the
     * user edited it; draftId is attached to the send payload so the server can tie the send to
     * that draft.
     */
    public String content, draftId, timezoneName;//选中的时区
    public Dialog timezoneDialog, rateDialog;
    /**
     * The timed send exists only when sendTimeMillis is above zero; the offset is stored in
     * seconds, e.g. a zone of type 8 gives 8 * 60 * 60 = 28800.
     */
    public long sendTimeMillis, timezoneOffsetSeconds;
    public DateSelectDialog timePicker;
    public SendRecipientsDialog extraHelper;
    public RecipientNotifier recipientNotifier;
    /**
     * Set only by the timezone dialog, so a loaded draft with a zone still leaves it null and
     * showTimePicker asks for a zone first.
     */
    public MyTypeBean selectedZone;

    @Override
    public void initView() {
        backClickPending = false;
        // A passed draft or send record is copied into fields here, before any view is bound, so
        // these loaders must not touch views; refreshViews at the end of initView puts the values
        // on screen.
        if (getBackView() != null) {
            getBackView().setOnClickListener(v -> onBackClick(v));
        }
        // 获取传递过来的数据
        LastActivityBean bean = lastActivityBean;
        if (bean != null) {
            if (bean.getBean() instanceof SmsDraftBean) {
                draft = (SmsDraftBean) bean.getBean();
                loadDraft(draft);
            } else if (bean.getBean() instanceof SmsSendListBean) {
                sendListBean = (SmsSendListBean) bean.getBean();
                loadSendList(sendListBean);
            } else {
                // Any other passed bean is treated as a JSON list of recipients.
                phoneList = SelectOptionUtils.parseSendBeanList(bean.getJsonText());
            }
        }

        setTitleRes(R.string.Send_sms);
        TextView tvRight = getRightTextView();
        tvRight.setTextColor(CommonUtils.getColor2(R.color.textColor_333333));
        tvRight.setText(R.string.send_explain);
        CommonUtils.setCompoundDrawable(getContext(), tvRight, R.mipmap.ic_hint_back, "左", 6);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ActivityNavigator.startActivitySimple(getContext(), SmsCostServiceActivity.class);
            }
        });
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhoneSize = (TextView) findViewById(R.id.tv_phone_size);
        imgUnfoldPhone = (ImageView) findViewById(R.id.img_unfold_phone);
        imgUnfoldPhone.setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.et_content);
        TextView tvEtSize = (TextView) findViewById(R.id.tv_et_size);
        // Ties the content box to its counter view with a limit of 308.
        TextViewHelper.bindCounterField(etContent, tvEtSize, 308L, null);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvAddPerson = (TextView) findViewById(R.id.tv_goAddPersonActivity);
        // LoginUtils decides whether the add-recipient entry is shown; the click listener is still
        // set when it is hidden.
        if (LoginUtils.shouldHideAddPerson()) {
            tvAddPerson.setVisibility(View.GONE);
        }
        tvAddPerson.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        llTools = findViewById(R.id.ll_tools);
        imgSelectTemplate = (ImageView) findViewById(R.id.img_selectTemplate);
        imgSelectTime = (ImageView) findViewById(R.id.img_selectTime);
        imgPreview = (ImageView) findViewById(R.id.img_preview);
        imgSelectTemplate.setOnClickListener(this);
        imgSelectTime.setOnClickListener(this);
        imgPreview.setOnClickListener(this);

        viewGoTemplate1 = (TextView) findViewById(R.id.view_go_template1);
        viewGoTemplate2 = (TextView) findViewById(R.id.view_go_template2);
        viewGoTime1 = findViewById(R.id.view_go_time1);
        viewGoTime2 = findViewById(R.id.view_go_time2);
        tvGoTimeName1 = (TextView) findViewById(R.id.tv_go_time_name1);
        tvGoTimeName2 = (TextView) findViewById(R.id.tv_go_time_name2);
        tvGoTimeValue1 = (TextView) findViewById(R.id.tv_go_time_value1);
        tvGoTimeValue2 = (TextView) findViewById(R.id.tv_go_time_value2);
        llTimingTime = findViewById(R.id.ll_timing_time);
        tvTimingTime = (TextView) findViewById(R.id.tv_timing_time);
        viewCancelTiming = findViewById(R.id.view_cancel_timing);
        tvCancelTiming = (TextView) findViewById(R.id.tv_cancel_timing);

        viewGoTemplate1.setOnClickListener(this);
        viewGoTemplate2.setOnClickListener(this);
        viewGoTime1.setOnClickListener(this);
        viewGoTime2.setOnClickListener(this);
        findViewById(R.id.view_insert_quantity).setOnClickListener(this);

        TextViewHelper.bindFocusListener(etContent, findViewById(R.id.img_delete), hasFocus -> onContentChanged(hasFocus));

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(titleVisible)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean open, int height) {
                        keyboardShown4 = open;
                        // The first time a keyboard height is reported, the tool strip is sized to
                        // that height so the panels later take the keyboard's place, and this runs
                        // only once.
                        if (!toolsShownOnce && height > 0) {
                            llTools.setVisibility(View.VISIBLE);
                            ViewUtils.setSize(llTools, -1, height);
                            toolsShownOnce = true;
                        }
                        //键盘弹出，隐藏工具条
                        if (keyboardShown4) {
                            // An open keyboard clears both panel flags, so updateToolsVisibility
                            // hides the strip while typing.
                            templatePanelOpen = false;
                            timePanelOpen = false;
                        }
                        refreshToolsStatic(SmsSendActivity.this);
                    }
                })
                .init();

        // Must follow the view lookups above, because it writes the loaded fields into those
        // views.
        refreshViews();
        findViewById(R.id.img_hint).setOnClickListener(view -> showVariableHint(view));

        tvCancelTiming.setOnClickListener(this);
    }

    public boolean keyboardShown4, toolsShownOnce, templatePanelOpen, timePanelOpen;

    /**
     * Static wrapper that lets the anonymous keyboard listener call updateToolsVisibility on this
     * activity.
     */
    public static void refreshToolsStatic(SmsSendActivity activity) {
        activity.updateToolsVisibility();
    }

    /**
     * 解析短信草稿数据到当前编辑页
     */
    public final void loadDraft(SmsDraftBean draftBean) {
        draftId = draftBean.getId();
        content = draftBean.getContent();
        // Replaces the whole recipient list with the draft's saved recipients.
        phoneList = draftBean.getPutBeanListAll();
        if (!TextUtils.isEmpty(draftBean.getTemplateId())) {
            this.template = new SmsTemplateBean();
            template.setId(draftBean.getTemplateId());
            template.setContent(draftBean.getContent());
            timezoneName = draftBean.getSendDistZone();
        }
        sendTimeMillis = draftBean.getSendDistTime();

        if (sendTimeMillis > 0) {
            // The offset is rebuilt as the difference between the two stored times, so
            // sendTimeMillis + timezoneOffsetSeconds gives back getSendTime(), matching the sum
            // that submit and saveDraft pass as the third setTiming argument.
            timezoneOffsetSeconds = draftBean.getSendTime() - sendTimeMillis;
            timezoneName = draftBean.getSendDistZone();
        }
    }

    /**
     * 添加一个收件号码，号码无效或已存在时返回false
     */
    public final boolean addPhone(String phone, boolean showToast) {
        // Only a number accepted by StringUtils.isMobileNumber is added; a duplicate is found by
        // comparing the raw phone field of each entry, so an entry with a null phone never
        // matches.
        if (StringUtils.isMobileNumber(phone)) {
            boolean exists = false;
            for (PutSendBean put : phoneList) {
                if (put.phone != null && put.phone.equals(phone)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                if (showToast) {
                    ToastUtils.showResId(R.string.sms_addressee_exist);
                }
                return false;
            }
            PutSendBean put = new PutSendBean(-1, null, null);
            put.phone = phone;
            // Inserting at index 0 makes the new number the one shown in the summary line by
            // updatePhoneView.
            phoneList.add(0, put);
            updatePhoneView();
            return true;
        }
        if (showToast) {
            ToastUtils.showResId(R.string.phone_format_err);
        }
        return false;
    }

    private void addPhoneAndClose(String phone) {
        // The dialog stays open when the number is rejected, so the user can correct the input.
        if (addPhone(phone, true)) {
            extraHelper.dismissDialog();
        }
    }

    public void updatePhoneView() {
        if (phoneList == null) {
            return;
        }
        boolean hasNumber = !phoneList.isEmpty();
        imgUnfoldPhone.setVisibility(hasNumber ? View.VISIBLE : View.GONE);
        tvAddPerson.setText(hasNumber ? "" : getStringRes(R.string.add));
        if (hasNumber) {
            PutSendBean put = phoneList.get(0);
            // Shows the first recipient as its formatted code and number when those give non-empty
            // text, otherwise the raw phone; e.g. with 3 recipients the size label is etc_s_phone
            // formatted with "3", and with exactly 1 it is empty.
            String phone = StringUtils.firstNonEmptyOf(StringUtils.joinWithParens(put.formatCode, put.formatPhone), put.phone);
            String size = phoneList.size() > 1 ? getFormattedString(R.string.etc_s_phone, phoneList.size() + "") : "";
            tvPhone.setText(phone);
            tvPhoneSize.setText(size);
        } else {
            tvPhone.setText("");
            tvPhoneSize.setText("");
        }
    }

    /**
     * 如果填了内容则可以跳转到预览界面
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_preview:
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showResId(R.string.please_input_content_sms);
                    return;
                }
                ActivityNavigator.startActivityWithBean(getContext(), SmsPreviewActivity.class, new LastActivityBean().setS(etContent.getText().toString()));
                break;
            case R.id.tv_ok://发送
                submit();
                break;
            case R.id.tv_goAddPersonActivity://选取收件人
                ActivityNavigator.openAddSelect(getContext(), true, false, phoneList);
                break;
            case R.id.img_unfold_phone://展开收件人列表
                // The full list goes to RecipientsListActivity under request code 208; its result
                // replaces phoneList in onActivityResult.
                ActivityNavigator.openActivityWithSerializableForResult(getContext(), RecipientsListActivity.class, new LastActivityBean()
                        .setJsonTextO(phoneList), 208);
                break;
            case R.id.ll_add_person:
                onAddPerson();
                break;

            case R.id.img_selectTemplate:
                // The two panels are exclusive: opening one closes the other.
                timePanelOpen = false;
                templatePanelOpen = !templatePanelOpen;
                if (templatePanelOpen) {
                    if (keyboardShown4) {
                        // With the keyboard up, hiding it is enough, because the keyboard listener
                        // then calls updateToolsVisibility with the panel flag still set; calling
                        // it now would be undone while the keyboard is still shown.
                        KeyboardUtils.hide(etContent);
                    } else {
                        updateToolsVisibility();
                    }
                } else {
                    updateToolsVisibility();
                }
                break;
            case R.id.img_selectTime:
                templatePanelOpen = false;
                timePanelOpen = !timePanelOpen;
                if (timePanelOpen) {
                    if (keyboardShown4) {
                        KeyboardUtils.hide(etContent);
                    } else {
                        updateToolsVisibility();
                    }
                } else {
                    updateToolsVisibility();
                }
                break;

            case R.id.view_go_template1:
                ActivityNavigator.openActivityWithSerializableForResult(getContext(), SmsTemplateSelectActivity.class, new LastActivityBean()
                        .setId("0").setI(0), requestCodeTemplate);
                break;
            case R.id.view_go_template2:
                ActivityNavigator.openActivityWithSerializableForResult(getContext(), SmsTemplateSelectActivity.class, new LastActivityBean()
                        .setId("0").setI(1), requestCodeTemplate);
                break;
            case R.id.view_go_time1:
                timeChosen = true;
                showTimezoneDialog();
                break;
            case R.id.view_go_time2:
                // The time picker itself refuses to open until a zone has been chosen through
                // view_go_time1.
                timeChosen = true;
                showTimePicker();
                break;
            case R.id.tv_cancel_timing:
                cancelRequested = true;
                // Clears the zone, time and offset together so submit no longer sees a partial
                // timing; selectedZone is kept, so a new time can be picked without choosing the
                // zone again.
                sendTimeMillis = 0L;
                timezoneOffsetSeconds = 0L;
                timezoneName = "";
                setTextOrEmpty(tvGoTimeValue1, "");
                setTextOrEmpty(tvGoTimeValue2, "");
                updateTimingView();
                break;
            case R.id.view_insert_quantity:
                // Inserts a fixed placeholder token into the text at the cursor.
                TextViewHelper.insertText(etContent, "{{称谓}}");
                break;
        }
    }

    /**
     * 拦截返回键：内容有修改时提示保存草稿，否则直接退出
     *
     * @param keyCode keyCode
     * @param event   event
     * @return 是否消费事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Inverts confirmExit: the key counts as consumed when confirmExit finished the screen
            // itself, and not consumed when it opened the save-draft prompt.
            return !confirmExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hide(etContent);
    }

    public final boolean confirmExit() {
        boolean isShow = timeChosen;
        if (!isShow) {
            if (draft == null && sendListBean == null) {
                // For a new message any recipient, text or timezone value counts as a change; for
                // a loaded draft or record only a difference from the loaded text does.
                isShow = !phoneList.isEmpty() || !StringUtils.hasEmptyText(etContent)
                        || !StringUtils.hasEmptyText(tvGoTimeValue1) || !StringUtils.hasEmptyText(tvGoTimeValue1);
            } else {
                isShow = !StringUtils.equalsExact(etContent.getText().toString(), content);
            }
        }
        if (isShow) {
            LDialogBean lDialogBean = new LDialogBean();
            List<MyTypeBean> list = new ArrayList<>();
            list.add(new MyTypeBean(getStringRes(R.string.do_save_draft)).setSelect(true));
            list.add(new MyTypeBean(getStringRes(R.string.save_draft)));
            lDialogBean.setList(list);
            DialogHelper.createListDialogWithOk(getContext(), lDialogBean.setSelectPosition((data, position) -> {
                // Position 0 finishes without saving; position 1 calls saveDraft, which finishes
                // only after the server accepts the draft.
                if (position == 0) {
                    finish();
                } else if (position == 1) {
                    saveDraftStatic(this);
                }
            }));
        } else {
            finish();
        }
        logMessage("isShow:" + isShow);
        return isShow;
    }

    public static void onContentChanged(boolean hasFocus) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_sms;
    }

    /**
     * 数据加载后弹出键盘，并检查是否显示发送频率提示
     */
    @Override
    public void loadData() {
        // The keyboard is raised on the main thread 200 ms later instead of at once; the send-rate
        // check starts right away.
        new Handler(getMainLooper()).postDelayed(() -> showKeyboard(), 200);
        showRateDialogDelayed();
    }

    /**
     * 弹出键盘
     */
    private void showKeyboard() {
        KeyboardUtils.show(etContent);
    }

    /**
     * Used both when opening the template picker and as the 1552 case in onActivityResult, so the
     * two values must stay equal.
     */
    public final int requestCodeTemplate = 1552;

    private void showVariableHint(View view) {
        DialogHelper.createRedBugHintDialog(getBaseActivity(), new LDialogBean().setTextArr(new String[]{getStringRes(R.string.Tips_2),
                getStringRes(R.string.add_sms_variable_hint1), getStringRes(R.string.I_got_it)}));
    }

    private void onBackClick(android.view.View v) {
        confirmExit();
    }

    public final void onAddPerson() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 208:
                    // Result 208 replaces the list with the edited one sent back by
                    // RecipientsListActivity under the "keyBean" extra.
                    phoneList = SelectOptionUtils.parseSendBeanList(((LastActivityBean) data.getSerializableExtra("keyBean")).getJsonText());
                    if (!phoneList.isEmpty()) {
                        timeChosen = true;
                    }
                    updatePhoneView();
                    break;
                case 202:
                    // addContact either merges recipients now or opens SmsValidPhoneActivity under
                    // 202 again; since a LastActivityBean extra is never an SmsTemplateBean, the
                    // fall-through below leaves the template alone in that case.
                    addContact(data);
                    // 之后同样检查是否带回了模板
                case 1552://选择模板
                    Serializable se = data.getSerializableExtra("keyBean");
                    if (se instanceof SmsTemplateBean) {
                        template = (SmsTemplateBean) se;
                        // Choosing a template overwrites the whole text box with the template body
                        // and moves the cursor to its end.
                        TextViewHelper.setTextAndSelectEnd(etContent, template.getContent());
                    }
                    break;
            }
        }
    }

    private void addContact(Intent data) {
        if (data.getSerializableExtra("keyBean") instanceof LastActivityBean) {
            String json = ((LastActivityBean) data.getSerializableExtra("keyBean")).getJsonText();
            // Merges the returned recipients into the existing list rather than replacing it.
            SelectOptionUtils.mergeSendBeans(json, phoneList, false);
            if (!phoneList.isEmpty()) {
                timeChosen = true;
            }
            updatePhoneView();
        } else {
            LastActivityBean lastActivityBean = new LastActivityBean();
            lastActivityBean.setJsonText(data.getStringExtra("keyString"));
            // Without a LastActivityBean, the raw "keyString" extra is sent to
            // SmsValidPhoneActivity, whose result comes back here under request code 202.
            ActivityNavigator.openActivityWithSerializableForResult(getContext(), SmsValidPhoneActivity.class,
                    lastActivityBean, 202);
        }
    }

    public final void updateToolsVisibility() {
        // The keyboard always wins: the strip is hidden while it is shown, whatever the panel
        // flags say.
        if (keyboardShown4) {
            llTools.setVisibility(View.GONE);
        } else if (templatePanelOpen || timePanelOpen) {
            llTools.setVisibility(View.VISIBLE);
            viewGoTemplate1.setVisibility(templatePanelOpen ? View.VISIBLE : View.GONE);
            viewGoTemplate2.setVisibility(templatePanelOpen ? View.VISIBLE : View.GONE);
            viewGoTime1.setVisibility(timePanelOpen ? View.VISIBLE : View.GONE);
            viewGoTime2.setVisibility(timePanelOpen ? View.VISIBLE : View.GONE);
        } else {
            llTools.setVisibility(View.GONE);
        }
        // Each tool icon is tinted in the theme color while its panel is open.
        TextViewHelper.setTintColor(imgSelectTemplate, templatePanelOpen ? R.color.my_theme_color : R.color.textColor_1D1D1D);
        TextViewHelper.setTintColor(imgSelectTime, timePanelOpen ? R.color.my_theme_color : R.color.textColor_1D1D1D);
    }

    public final void refreshViews() {
        TextViewHelper.setTextAndSelectEnd(etContent, content);
        // Writes loaded state to the views: the zone name, the time formatted to the minute when
        // set, then the timing summary and the recipient line.
        setTextOrEmpty(tvGoTimeValue1, timezoneName);
        if (sendTimeMillis > 0) {
            setTextOrEmpty(tvGoTimeValue2, DateUtils.formatMinuteTime(sendTimeMillis));
        } else {
            setTextOrEmpty(tvGoTimeValue2, "");
        }
        updateTimingView();
        updatePhoneView();
    }

    public final void saveDraft() {
        PutMailTosBean putMailTosBean;
        if (template != null) {
            // Builds the same payload as submit but adds no draft id and skips markDefaultSource.
            putMailTosBean = new PutMailTosBean(template.getId(), template.getName(), etContent.getText().toString(), phoneList);
        } else {
            putMailTosBean = new PutMailTosBean(etContent.getText().toString(), phoneList);
        }

        // A timed send is saved only when both time and zone are set; a half-filled timing is left
        // out of the draft.
        if (sendTimeMillis > 0 && !TextUtils.isEmpty(timezoneName)) {
            putMailTosBean.setTiming(timezoneName, sendTimeMillis, sendTimeMillis + timezoneOffsetSeconds);
        }
        String jsonText = gson.toJson(putMailTosBean);

        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.smsDraftSave);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        httpGetBean.setFormBody(RequestBody.create(HttpUtils.MEDIA_JSON, jsonText));
        logMessage("jsonText:" + jsonText);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.save_succeed_to_drafts);
                    // An empty SmsDraftBean is posted as an event once the save succeeds.
                    CommonUtils.postEvent(new SmsDraftBean());
                    finish();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public final void loadSendList(SmsSendListBean sendListBean) {
        content = sendListBean.getContent();
        // Reads the recipients from the sendListBean field, which initView assigns to this same
        // object just before calling.
        phoneList = SelectOptionUtils.parseSendBeanList(this.sendListBean.getTos());
        if (!TextUtils.isEmpty(sendListBean.getTemplateId())) {
            this.template = new SmsTemplateBean();
            template.setId(sendListBean.getTemplateId());
            template.setContent(sendListBean.getContent());
            timezoneName = sendListBean.getSendDistZone();
        }
        sendTimeMillis = sendListBean.getSendDistTime();

        if (sendTimeMillis > 0) {
            timezoneOffsetSeconds = sendListBean.getSendTime() - sendTimeMillis;
            timezoneName = sendListBean.getSendDistZone();
        }
    }

    public final void sendSms(String jsonText) {
        // Posts the exact JSON that the preview request in submit priced.
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.smsSend).setShowDialog(true).setShowMsg(true);
        httpGetBean.setFormBody(RequestBody.create(HttpUtils.MEDIA_JSON, jsonText));
        logMessage("jsonText:" + jsonText);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.send_success);
                    // On success a SendBus flagged as SMS is posted, and a loaded draft is posted
                    // too, before the success screen opens and this one finishes.
                    SendBus sendBus = new SendBus();
                    sendBus.isSendSms = true;
                    CommonUtils.postEvent(sendBus);
                    if (draft != null) {
                        CommonUtils.postEvent(draft);
                    }
                    ActivityNavigator.startActivityWithBean(getContext(), SendSucceedActivity.class, new LastActivityBean().setType(0));
                    finish();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * 选择某一个时区
     */
    public final void showTimezoneDialog() {
        // The dialog is built once and cached; later calls only show the existing one.
        if (timezoneDialog == null) {
            List<MyTypeBean> list = AppSettings.getTimezones(true);
            LDialogBean lDialogBean = new LDialogBean();
            lDialogBean.setTitle(R.string.sms_addressee_timezone);
            lDialogBean.setButTextArr(new String[0]);
            lDialogBean.setList(list);
            timezoneDialog = DialogHelper.createListDialogWithSelect(getContext(), lDialogBean.setSelectClick(index -> {
                selectedZone = list.get(index);
                timezoneName = selectedZone.getText();
                // The zone type is read as hours and turned into seconds, e.g. 8 hours gives
                // 28800.
                timezoneOffsetSeconds = selectedZone.getType() * 60 * 60;
                setTextOrEmpty(tvGoTimeValue1, selectedZone.getText());
                // Choosing a zone clears the picked time, since the picker's earliest time is
                // computed from the zone that was selected before.
                sendTimeMillis = 0;
                setTextOrEmpty(tvGoTimeValue2, "");
                refreshTimingStatic(this);
            }));
        } else {
            timezoneDialog.show();
        }
    }

    /**
     * Static wrapper used by the dialog callbacks to refresh the timing views.
     */
    public static void refreshTimingStatic(SmsSendActivity activity) {
        activity.updateTimingView();
    }

    public final void updateTimingView() {
        String timing = null;
        // The summary line "will send at" is built only when both zone and time are set; otherwise
        // timing stays null and the line is hidden below.
        if (sendTimeMillis > 0 && !TextUtils.isEmpty(timezoneName)) {
            timing = getFormattedString(R.string.sms_will_send_to_time, timezoneName, DateUtils.formatMinuteTime(sendTimeMillis));
            TextViewHelper.setVisibilitySafe(llTimingTime, TextUtils.isEmpty(timing) ? View.GONE : View.VISIBLE);
            setTextOrEmpty(tvTimingTime, timing);
        }
        // Each label gets a colon appended only when its value field has text.
        setTextOrEmpty(tvGoTimeName1, getStringRes(R.string.location_zone) + (StringUtils.hasEmptyText(tvGoTimeValue1) ? "" : getStringRes(R.string.symbol_colon)));
        setTextOrEmpty(tvGoTimeName2, getStringRes(R.string.send_time) + (StringUtils.hasEmptyText(tvGoTimeValue2) ? "" : getStringRes(R.string.symbol_colon)));
        TextViewHelper.setVisibilitySafe(llTimingTime, TextUtils.isEmpty(timing) ? View.GONE : View.VISIBLE);
        // The cancel control shows as soon as either the time or the zone is set, so a half-filled
        // timing can also be cleared.
        TextViewHelper.setVisibilitySafe(viewCancelTiming, (sendTimeMillis != 0L || !TextUtils.isEmpty(timezoneName) ? View.VISIBLE : View.GONE));
        setTextOrEmpty(tvTimingTime, timing);
    }

    public final void showTimePicker() {
        if (selectedZone == null) {
            ToastUtils.showShort("请先选择时区");
            return;
        }
        DateSelectSetBean dateSelectSetBean = new DateSelectSetBean();
        // The earliest allowed time comes from DateUtils.hoursAgoMillis with the zone's hour
        // value, and the latest from parseDateOffset(30).
        dateSelectSetBean.minTime = DateUtils.hoursAgoMillis(selectedZone.getType());
        dateSelectSetBean.maxTime = DateUtils.parseDateOffset(30);
        // Five wheels, with unit labels on the first three and none on the last two; the weights
        // set their relative widths.
        dateSelectSetBean.unitArr = new String[]{"年", "月", "日", "", ""};
        dateSelectSetBean.showNum = 5;
        dateSelectSetBean.viewWeightArr = new float[]{100f, 70f, 70f, 50f, 50f};
        timePicker = new DateSelectDialog(getContext(), dateSelectSetBean, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object data) {
                if (data instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) data;
                    // The picked value is divided by 1000 before it is stored, so it is in the
                    // same unit as timezoneOffsetSeconds, which setTiming adds to it.
                    sendTimeMillis = bean.getTime() / 1000;
                    setTextOrEmpty(tvGoTimeValue2, DateUtils.formatMinuteTime(sendTimeMillis));
                    refreshTimingStatic(SmsSendActivity.this);
                }
            }
        });
        timePicker.show(getStringRes(R.string.set_timing_send_time));
    }

    /**
     * 提交
     */
    public final void submit() {
        // Checks run in a fixed order: recipients, then text, then timing, and each failure shows
        // one toast and stops.
        if (phoneList.size() == 0) {
            ToastUtils.showResId(R.string.please_add_sms_addressee);
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtils.showResId(R.string.please_input_content_sms);
            return;
        }
        // Applies CrmClientUtils.markDefaultSource to the list before it goes into the payload.
        CrmClientUtils.markDefaultSource(phoneList);
        PutMailTosBean putMailTosBean;
        if (template != null) {
            putMailTosBean = new PutMailTosBean(template.getId(), template.getName(), etContent.getText().toString(), phoneList);
        } else {
            putMailTosBean = new PutMailTosBean(etContent.getText().toString(), phoneList);
        }

        // A timing must be complete or absent: e.g. a zone with no time gives the
        // please-select-time toast, and a time with no zone gives the zone toast.
        if (sendTimeMillis != 0 || !TextUtils.isEmpty(timezoneName)) {
            if (TextUtils.isEmpty(timezoneName)) {
                ToastUtils.showResId(R.string.please_select_timing_timezone);
                return;
            }
            if (sendTimeMillis == 0) {
                ToastUtils.showResId(R.string.please_select_timing_time);
                return;
            }
        }
        if (sendTimeMillis != 0 && !TextUtils.isEmpty(timezoneName)) {
            putMailTosBean.setTiming(timezoneName, sendTimeMillis, sendTimeMillis + timezoneOffsetSeconds);
        }
        // A draftId is only set when the screen was opened from a draft.
        if (draftId != null) {
            putMailTosBean.setDraftId(draftId);
        }
        String jsonText = gson.toJson(putMailTosBean);

        KeyboardUtils.hide(etContent);
        // Only a preview is requested here, parsed into SendMoneyBean for balance and total; the
        // real send happens in sendSms with the same jsonText.
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.smsSendPreview).setShowDialog(true).setShowMsg(false);
        httpGetBean.setTypeBean(SendMoneyBean.class);
        httpGetBean.setFormBody(RequestBody.create(HttpUtils.MEDIA_JSON, jsonText));
        logMessage("jsonText:" + jsonText);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    SendMoneyBean sendMoney = (SendMoneyBean) bean.getObjectBean();
                    if (sendMoney != null) {
                        // The request is sent straight away only when the balance covers the total
                        // and isNeedConfirm("sms") is false. Every other case goes through the confirm
                        // dialog, whose callback sends the same jsonText. Edits made while the
                        // dialog is open are not included.
                        boolean showId = sendMoney.getBalance() >= sendMoney.getTotal();
                        if (showId && !SendConfirmDialog.isNeedConfirm("sms")) {
                            sendSmsStatic(SmsSendActivity.this, jsonText);
                        } else {
                            SendConfirmDialog dialog = new SendConfirmDialog(getContext(), "sms", isSkip -> {
                                onPayConfirmed(isSkip);
                            });
                            dialog.moneyBean = sendMoney;
                            dialog.putBean = putMailTosBean;
                            dialog.show();
                        }
                    } else {
                        ToastUtils.showResId(R.string.err_data_retry);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }

            private void onPayConfirmed(Object isSkip) {
                sendSmsStatic(SmsSendActivity.this, jsonText);
            }
        }));
    }

    /**
     * Static wrapper that lets the anonymous HTTP callback and the confirm dialog start the real
     * send.
     */
    public static void sendSmsStatic(SmsSendActivity activity, String jsonText) {
        activity.sendSms(jsonText);
    }

    /**
     * Static wrapper used by the exit prompt to start saving the draft.
     */
    public static void saveDraftStatic(SmsSendActivity activity) {
        activity.saveDraft();
    }

    public SmsSendActivity() {

    }

    public void showRateDialogDelayed() {
        // The rate hint is shown from SendStatisticsHolder's callback rather than here directly.
        SendStatisticsHolder.statisticsAll(getContext(), () -> showRateDialog());
    }

    private void showRateDialog() {
        if (rateDialog == null) {
            // Built once with a fixed id key and reused; it is shown again only when it is not
            // already showing.
            rateDialog = DialogHelper.createSendRateDialog(getBaseActivity(), new LDialogBean().setId("key_hint_send_rate_sms"));
        }
        if (rateDialog != null && !rateDialog.isShowing()) {
            rateDialog.show();
        }
    }

    public void updateUnfoldIcon(boolean expanded) {
        // Swaps the arrow icon on the unfold button between its up and down images.
        ImageLoader.load(getContext(), expanded ? R.mipmap.ic_a_up2 : R.mipmap.ic_a_down2, imgUnfoldPhone);
    }

}
