/*
 * Screen for composing and sending a template-based email to a list of recipient addresses, with
 * optional reply address, several subjects and optional timed delivery. initView binds the views
 * and loads the starting recipients. loadData fetches the sender list and takes the first as the
 * default. Choosing a template in another screen fills the subjects and the WebView content
 * through onActivityResult. sendMail validates this shared state, posts it to a cost-preview
 * endpoint, and then sends directly or after a confirm dialog through requestSend, which opens the
 * success screen and finishes this activity.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSenderBean;
import com.xs.cross.telsato.bean.home.email.MailTemplateBean;
import com.xs.cross.telsato.bean.home.email.SendMoneyBean;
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
import com.xs.cross.telsato.ui.activity.home.sms.SendSucceedActivity;
import com.xs.cross.telsato.ui.activity.home.sundry.ai.AiRewriteActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AiHintPopup;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.CrmClientUtils;
import unnamed.DateSelectDialog;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.InputDialog;
import unnamed.LoginUtils;
import unnamed.PrefsUtils;
import unnamed.SelectOptionUtils;
import unnamed.SendConfirmDialog;
import unnamed.SendRecipientsDialog;
import unnamed.StringUtils;
import unnamed.SubjectAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import okhttp3.RequestBody;
import androidx.annotation.Nullable;

/**
 * 发送邮件
 */
public class MailSendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "keyIng" intent extra in initView, defaulting to 0 when the extra is absent.
     */
    public int sourceType;
    /**
     * Measured height of the content layout; stays 0 until the runnable posted in initView runs
     * after layout.
     */
    public int contentHeight;
    /**
     * Epoch milliseconds picked in the time picker; 0 means no time chosen, which sendMail rejects
     * when timing is selected, and picking a new zone resets it to 0.
     */
    public long timingMillis;
    /**
     * Screen x of the AI hint view, measured on its first tap and handed to the popup; 0 means not
     * yet measured.
     */
    public float hintX;

    public TextView emailText, emailText2, emailSizeText,
            subjectText, templateText, senderText,
            sendButton, zoneText, timeText;
    public ImageView unfoldMailButton, aiRewriteIcon;
    public ImageView unfoldSubjectButton, addSubjectButton;
    public View addSubjectLayout, confirmSubjectButton, subjectDivider;
    public View timingLayout, aiRewriteLayout, contentLayout, addPersonLayout;
    public RadioButton sendNowRadio, timingRadio;
    public EditText returnEmailEdit;
    public WebView contentWebView;
    public TextView aiRewriteText;

    /**
     * Default sender from the first entry of the server list, or one chosen in the sender screen;
     * sendMail sends nothing while it is null.
     */
    public MailSenderBean sender;
    /**
     * Set from the template-selection result; an AI rewrite result overwrites its content in
     * memory, so later sends use the rewritten text.
     */
    public MailTemplateBean template;
    /**
     * Chosen time zone: getType is used as an hour offset when computing times and getText as the
     * zone label sent with a timed mail.
     */
    public MyTypeBean selectedZone;
    /**
     * These hints also serve as toast messages when recipients or subjects are missing in
     * sendMail.
     */
    public String recipientHint = getStringRes(R.string.please_enter_the_recipient_email_address);
    public String subjectHint = getStringRes(R.string.please_enter_the_subject);

    /**
     * Recipients, newest first at index 0, which is the one shown in the label; the same list
     * object is handed to the recipients dialog and to the add-person screen.
     */
    public List<PutSendBean> recipients = new ArrayList<>();

    /**
     * Created on first use and reused afterwards.
     */
    public Dialog rateDialog;
    public Gson gson = new Gson();
    public InputDialog addSubjectDialog, addRecipientDialog;
    public DateSelectDialog timePicker;
    public AiHintPopup aiHintPopup;
    public Dialog zoneDialog;
    public SubjectAdapter subjectAdapter;

    /**
     * Subjects shared with SubjectAdapter; new ones go to index 0, manual additions are capped at
     * subjectLimit, and choosing a template replaces the whole list.
     */
    public List<String> subjects = new ArrayList<>();
    public RecyclerView subjectList;
    public int subjectLimit = 10;
    /**
     * Built once on first use; it keeps the recipients list it was given at creation.
     */
    public SendRecipientsDialog recipientDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_mail;
    }

    @Override
    public void initView() {
        // Source type from the launching intent, defaulting to 0.
        sourceType = getIntent().getIntExtra("keyIng", 0);

        setTitleAndRefresh(getStringRes(R.string.send_email));
        emailText = findViewById(R.id.tv_email);
        emailText2 = findViewById(R.id.tv_email2);
        emailSizeText = findViewById(R.id.tv_email_size);
        subjectText = findViewById(R.id.tv_subject);
        confirmSubjectButton = findViewById(R.id.img_confirm_subject);
        subjectDivider = findViewById(R.id.view_divider_subject);
        // The divider is 16 tall while the subject list is collapsed; toggleSubjectList switches
        // it between 6 and 16.
        ViewUtils.setSize(subjectDivider, -1, 16);
        returnEmailEdit = findViewById(R.id.et_email_return);
        // Prefills the reply address saved by the last sendMail that validated one.
        TextViewHelper.setTextAndSelectEnd(returnEmailEdit, PrefsUtils.getString("key_return_email", ""));
        contentWebView = findViewById(R.id.web_view);
        templateText = findViewById(R.id.tv_selectTemplate);
        sendButton = findViewById(R.id.tv_ok);
        sendButton.setText(R.string.send_mail);
        addPersonLayout = findViewById(R.id.view_goAddPersonActivity);
        unfoldMailButton = findViewById(R.id.img_unfold_mail);
        // The add-person entry is hidden when LoginUtils says so; its click listener is still
        // attached below.
        if(LoginUtils.isHideAddPerson()){
            addPersonLayout.setVisibility(View.GONE);
        }

        addPersonLayout.setOnClickListener(this);
        templateText.setOnClickListener(this);
        unfoldMailButton.setOnClickListener(this);
        emailText.setOnClickListener(this);
        emailText2.setOnClickListener(this);
        sendButton.setOnClickListener(this);


        addSubjectButton = findViewById(R.id.img_add_subject);
        addSubjectLayout = findViewById(R.id.ll_add_subject);
        unfoldSubjectButton = findViewById(R.id.img_unfold_subject);
        addSubjectButton.setOnClickListener(this);
        addSubjectLayout.setOnClickListener(this);
        confirmSubjectButton.setOnClickListener(this);
        unfoldSubjectButton.setOnClickListener(this);
        // When the adapter invokes this callback, the list collapses if no subject remains, and
        // the summary line is redrawn.
        subjectAdapter = new SubjectAdapter(getContext(), subjects, () -> {
            if (subjects.size() == 0) {
                toggleSubjectList(false);
            }
            refreshSubjectText(true);
        });
        subjectList = findViewById(R.id.rv_subject);
        subjectList.setLayoutManager(new LinearLayoutManager(getContext()));
        subjectList.setAdapter(subjectAdapter);

        senderText = findViewById(R.id.tv_selectSender);
        senderText.setOnClickListener(this);
        // Clicks on the root layout reach onClick, whose switch has no case for this id, so
        // nothing happens there.
        findViewById(R.id.ll_activity_all).setOnClickListener(this);

        timingLayout = findViewById(R.id.ll_timing_send);
        sendNowRadio = findViewById(R.id.rb1);
        timingRadio = findViewById(R.id.rb2);
        // Index 1 (timed send) shows the zone and time row and index 0 hides it, so the timing
        // inputs are only reachable in timed mode.
        TextViewHelper.bindRadioColors(findViewById(R.id.rg), new RadioButton[]{sendNowRadio, timingRadio},
                R.color.textColorHint_5c000000, R.color.my_theme_color, index -> {
                    timingLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
                });
        zoneText = findViewById(R.id.tv_select_zone);
        timeText = findViewById(R.id.tv_select_time);
        zoneText.setOnClickListener(this);
        timeText.setOnClickListener(this);

        // Must run after the email views are bound, since it ends by calling
        // refreshRecipientLabel.
        loadRecipients();
        aiRewriteLayout = findViewById(R.id.ll_ai_rewrite);
        aiRewriteIcon = findViewById(R.id.img_ai_rewrite);
        aiRewriteText = findViewById(R.id.tv_ai_rewrite);
        // The AI text and icon have to be bound first, because initAiRewrite ends with
        // checkTemplate(false), which colors them.
        initAiRewrite();
        contentLayout = findViewById(R.id.ll_content);
        // Posting defers the read until after layout; reading getHeight directly here would give
        // 0.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentHeight = contentLayout.getHeight();
            }
        });
    }

    /**
     * Recipients come from the JSON of lastActivityBean when present, otherwise from the
     * "keyString" extra; a null parse result becomes an empty list, so later size checks never hit
     * null.
     */
    public final void loadRecipients() {
        LastActivityBean bean = super.lastActivityBean;
        if (bean != null) {
            recipients = SelectOptionUtils.parseSendBeanList(bean.getJsonText());
        } else {
            recipients = SelectOptionUtils.parseSendBeanList(getIntent().getStringExtra("keyString"));
        }
        if (recipients == null) {
            recipients = new ArrayList<>();
        }
        refreshRecipientLabel();
    }

    @Override
    public void loadData() {
        loadSenders();
        showRateHintIfNeeded();
    }

    /**
     * Hands showRateHint to the statistics helper as the callback that will display the rate
     * dialog.
     */
    public void showRateHintIfNeeded() {
        SendStatisticsHolder.statisticsAll(getContext(), this::showRateHint);
    }

    private void showRateHint() {
        // The second null check covers the case where the factory returns no dialog; isShowing
        // stops a second show over an open one.
        if (rateDialog == null) {
            rateDialog = DialogHelper.createSendRateDialog(getBaseActivity(), new LDialogBean()
                    .setId("key_hint_send_rate_email"));
        }
        if (rateDialog != null && !rateDialog.isShowing()) {
            rateDialog.show();
        }
    }

    /**
     * Shows or hides the subject list, resizes the divider, flips the arrow icon (up when open)
     * and redraws the summary.
     */
    public final void toggleSubjectList(boolean open) {
        subjectList.setVisibility(open ? View.VISIBLE : View.GONE);
        ViewUtils.setSize(subjectDivider, -1, open ? 6 : 16);
        ImageLoader.showImageRes(getContext(), open ? R.mipmap.ic_a_up2 : R.mipmap.ic_a_down2, unfoldSubjectButton);
        refreshSubjectText(!open);
    }

    /**
     * Shows the first subject; with more than one it is shortened by truncateTail with 8, and a
     * formatted count is always appended, for example three subjects give the shortened first
     * subject followed by the count text for 3.
     */
    public void refreshSubjectText(boolean showSize) {
        String text = "";
        if (!subjects.isEmpty()) {
            text = subjects.get(0);

            if (subjects.size() > 1) {
                text = StringUtils.truncateTail(text, 8);
            }

            text += getFormattedString(R.string.etc_s_subject, "" + subjects.size());
        }
        subjectText.setText(text);
    }

    /**
     * A zone is required first because the earliest selectable time depends on its hour offset;
     * the latest is 30 days ahead via parseDateOffset(30).
     */
    public final void showTimingPicker() {
        if (selectedZone == null) {
            ToastUtils.showShort("请先选择时区");
            return;
        }
        DateSelectSetBean dateSelectSetBean = new DateSelectSetBean();
        dateSelectSetBean.minTime = DateUtils.hoursAgoMillis(selectedZone.getType());
        dateSelectSetBean.maxTime = DateUtils.parseDateOffset(30);
        // Five wheel columns: the first three carry year, month and day unit labels, the last two
        // have none, with width weights 100, 70, 70, 50, 50.
        dateSelectSetBean.unitArr = new String[]{"年", "月", "日", "", ""};
        dateSelectSetBean.showNum = 5;
        dateSelectSetBean.viewWeightArr = new float[]{100, 70, 70, 50, 50};
        // Only a MyTypeBean result is accepted; its time becomes timingMillis and is shown
        // formatted in the time field.
        timePicker = new DateSelectDialog(getContext(), dateSelectSetBean, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) o;
                    timingMillis = bean.getTime();
                    logMessage("time:" + DateUtils.formatDateTime(timingMillis));

                    timeText.setText(DateUtils.formatDateTime(Long.valueOf(timingMillis)));
                }
            }
        });
        timePicker.show(getStringRes(R.string.set_timing_send_time));
    }

    /**
     * The dialog is created once; its callback dismisses it only when addRecipient succeeds, so an
     * invalid or duplicate address keeps it open for correction.
     */
    public final void showAddRecipientDialog() {
        if (addRecipientDialog == null) {
            addRecipientDialog = new InputDialog(getContext(), new LDialogBean()
                    .setTitle(getStringRes(R.string.add_email_recipient))
                    .setSelectText(MailSendActivity.this::addRecipientInput));
        }
        addRecipientDialog.show("", recipientHint);
    }

    private void addRecipientInput(String input) {
        if (addRecipient(input, true)) {
            addRecipientDialog.dismissDialog();
        }
    }

    /**
     * Checked before opening so the user never types into a full list; addSubject repeats the
     * check for other callers.
     */
    public final void showAddSubjectDialog() {
        if (subjects.size() >= subjectLimit) {
            ToastUtils.showShort(getStringRes(R.string.email_theme_reach_the_ceiling) + subjectLimit);
            return;
        }
        if (addSubjectDialog == null) {
            addSubjectDialog = new InputDialog(getContext(), new LDialogBean()
                    .setTitle(getStringRes(R.string.add_email_theme))
                    .setSelectText(MailSendActivity.this::addSubjectInput));
        }
        addSubjectDialog.show("", subjectHint);
    }

    private void addSubjectInput(String input) {
        if (addSubject(input, true)) {
            addSubjectDialog.dismissDialog();
        }
    }

    /**
     * 添加一个主题，并更新相关视图，未添加时返回false
     */
    public final boolean addSubject(String value, boolean hint) {
        // TextUtils.isEmpty covers both null and "", which are rejected silently whatever hint
        // says.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        //达到上限不允许添加
        if (subjects.size() >= subjectLimit) {
            if (hint) {
                ToastUtils.showShort(getStringRes(R.string.email_theme_reach_the_ceiling) + subjectLimit);
            }
            return false;
        }
        //先判断是否有重复主题
        boolean isSame = false;
        // Exact, case-sensitive comparison, so "Sale" and "sale" count as different subjects.
        for (String s : subjects) {
            if (value.equals(s)) {
                isSame = true;
            }
        }
        //有相同的主题
        if (isSame) {
            if (hint) {
                ToastUtils.showResId(R.string.theme_already_exist);
            }
            ToastUtils.showResId(R.string.theme_already_exist);
            return false;
        }
        // Inserted at the front so it becomes the subject shown in the summary; with hint false
        // nothing here redraws the summary, only the adapter is notified.
        subjects.add(0, value);
        if (subjectAdapter != null) {
            subjectAdapter.notifyDataChanged();
        }
        if (hint) {
            // Opening the list also redraws the summary through toggleSubjectList.
            toggleSubjectList(true);
        }
        return true;
    }

    /**
     * 增加一个收件人，并更新相关视图，未添加时返回false
     */
    public final boolean addRecipient(String email, boolean hint) {
        // Format is judged by StringUtils.isEmail; duplicates are found by exact equality, and
        // entries whose email is null never count as duplicates.
        boolean isEmail = StringUtils.isEmail(email);
        //不是一个邮箱进行提示
        if (!isEmail) {
            if (hint) {
                ToastUtils.showResId(R.string.the_mailbox_format_is_incorrect);
            }
            return false;
        }
        //先判断是否有重复邮箱
        boolean isSame = false;
        for (PutSendBean bean : recipients) {
            if (bean.email != null && bean.email.equals(email)) {
                isSame = true;
            }
        }
        //有相同的邮箱
        if (isSame) {
            if (hint) {
                ToastUtils.showResId(R.string.recipient_already_exists);
            }
            return false;
        }
        PutSendBean bean = new PutSendBean(-1, null, null);
        bean.email = email;
        // Added at index 0, so the label refreshed next shows this newest address.
        recipients.add(0, bean);
        refreshRecipientLabel();
        return true;
    }

    /**
     * With one recipient only the address is shown; with more, emailSizeText gets the formatted
     * count, for example three recipients show the first address plus the count text for 3; an
     * empty list clears both and hides emailText2.
     */
    public void refreshRecipientLabel() {
        if (!recipients.isEmpty()) {
            String tab = recipients.get(0).email;
            String tab2 = "";
            if (recipients.size() > 1) {
                tab2 = getFormattedString(R.string.etc_s_recipients, "" + recipients.size());
            }
            emailText.setText(tab);
            emailSizeText.setText(tab2);
            emailText2.setVisibility(View.VISIBLE);
        } else {
            emailText.setText("");
            emailSizeText.setText("");
            emailText2.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike refreshRecipientLabel, this merges the shortened first address and the count into
     * emailText and leaves emailSizeText untouched.
     */
    public void refreshRecipientSummary() {
        if(!recipients.isEmpty()){
            String tab = recipients.get(0).email;
            String tab2 = "";
            if(recipients.size() > 1){
                tab = StringUtils.truncateTail(tab, 8);
                tab2 = getFormattedString(R.string.etc_s_recipients, recipients.size() + "");
            }
            String text = tab + tab2;
            emailText.setText(text);
            emailText2.setVisibility(View.VISIBLE);
        }else{
            emailText.setText("");
            emailText2.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in this order and each failure returns with a toast: recipients, reply address
     * format, template, subjects, then zone and time for timed sends.
     */
    public final void sendMail() {
        if (recipients.size() == 0) {
            ToastUtils.showShort(recipientHint);
        } else {
            logMessage("组装数据:"+new Gson().toJson(recipients));
            //先验证回复邮箱
            String email = StringUtils.getTrimmedText(returnEmailEdit);
            if(!TextUtils.isEmpty(email)){
                if(!StringUtils.isEmail(email)){
                    ToastUtils.showResId(R.string.return_address_err);
                    return;
                }
                // The reply address is saved as soon as it is valid, even if a later check stops
                // the send.
                PrefsUtils.putString("key_return_email", email);
            }
            if (template == null) {
                // Without a template only the hint toast is shown and the method ends, since
                // everything else sits in the else branch.
                ToastUtils.showShort(templateText.getHint().toString());
            }else{
                if(subjects.size() == 0){
                    ToastUtils.showShort(subjectHint);
                    return;
                }
                //设置定时时要选择时区和时间
                if(timingRadio.isChecked()){
                    //定时要有时区和时间
                    if(selectedZone == null){
                        ToastUtils.showShort(zoneText.getHint().toString());
                        return;
                    }else{
                        if(timingMillis == 0){
                            ToastUtils.showShort(timeText.getHint().toString());
                            return;
                        }
                    }
                }
                refreshRecipientLabel();
                // Recipients are passed to markDefaultSource before they are serialized into the
                // request.
                CrmClientUtils.markDefaultSource(recipients);

                PutMailTosBean putMailBean = new PutMailTosBean(template.getId(), template.getName(), template.getContent(), recipients);
                //回复邮箱
                if(!TextUtils.isEmpty(email)){
                    putMailBean.setReplyEmail(email);
                }
                putMailBean.setSubjects(subjects);
                //设置定时
                if(timingRadio.isChecked() && selectedZone != null){
                    // The time is sent in seconds, plus a second value shifted by the zone offset
                    // in hours; for example timingMillis 5,000,000 gives 5,000, and an offset of 8
                    // gives 5,000 + 28,800 = 33,800.
                    long timestamp = timingMillis / 1000;
                    putMailBean.setTiming(selectedZone.getText(), timestamp,  timestamp + selectedZone.getType() * 3600L);
                }
                // Without a sender only a generic error toast appears and no request is made.
                if (sender != null) {
                    putMailBean.setSender(sender.getName(), sender.getEmailName(), sender.getEmailDomain());
                    // The same JSON is posted to the preview endpoint and later reused unchanged
                    // for the real send.
                    String jsonText = gson.toJson(putMailBean);
                    HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.mailSendPreview);
                    // A loading dialog is shown while showMsg is off, so failures surface through
                    // showHttpError below instead.
                    httpGetBean.setShowDialog(true).setShowMsg(false);
                    httpGetBean.setTypeBean(SendMoneyBean.class);
                    httpGetBean.setFormBody(RequestBody.create(HttpUtils.MEDIA_JSON, jsonText));
                    logMessage("jsonText:" + jsonText);
                    HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
                        @Override
                        public void accept(HttpReturnBean bean) {
                            if (bean.isDataOk()) {
                                SendMoneyBean bean1 = (SendMoneyBean) bean.getObjectBean();
                                if (bean1 != null) {
                                    // The mail can go straight out when the balance covers the
                                    // total cost or the free quota covers the count; for example
                                    // balance 5, total 8, free 10, count 3 passes on the quota.
                                    boolean b1 = bean1.getBalance() >= bean1.getTotal();
                                    boolean b2 = bean1.getFreeNumb() >= bean1.getNumb();
                                    //满足条件可以直接发
                                    if (b1 || b2) {
                                        // Even when affordable, a confirm dialog is shown if
                                        // SendConfirmDialog.isNeedConfirm("mail") asks for one;
                                        // when neither check passes the dialog is always shown.
                                        if (!SendConfirmDialog.isNeedConfirm("mail")) {
                                            requestSend(jsonText);
                                        } else {
                                            dialog(bean1);
                                        }
                                    }else{
                                        dialog(bean1);
                                    }
                                } else {
                                    ToastUtils.showResId(R.string.err_data_retry);
                                }
                            } else {
                                ToastUtils.showHttpError(bean);
                            }
                        }

                        // Drops the dialog's result object and sends the JSON captured when the
                        // preview was built.
                        private void requestSendWith(String jsonText, Object o) {
                            requestSend(jsonText);
                        }

                        // The dialog gets the cost figures and the request bean to display, and
                        // its confirm action triggers the send with the same JSON.
                        private void dialog(SendMoneyBean bean1) {
                            SendConfirmDialog sendConfirmDialog = new SendConfirmDialog(getContext(), "mail", o -> requestSendWith(jsonText, o));
                            sendConfirmDialog.moneyBean = bean1;
                            sendConfirmDialog.putBean = putMailBean;
                            sendConfirmDialog.show();
                        }
                    }));
                } else {
                    ToastUtils.showResId(R.string.error);
                }
            }
        }
    }

    /**
     * On success posts a SendBus event flagged as a mail send, opens the success screen with type
     * 1 and finishes this activity; on failure only an HTTP error toast is shown and the screen
     * stays.
     */
    public final void requestSend(String jsonText) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.mailSend);
        httpGetBean.setShowDialog(true).setShowMsg(true);
        httpGetBean.setFormBody(RequestBody.create(HttpUtils.MEDIA_JSON, jsonText));
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.send_success);
                    SendBus event = new SendBus();
                    event.isSendMail = true;
                    CommonUtils.postEvent(event);
                    ActivityNavigator.startActivityWithBean(getContext(), SendSucceedActivity.class, new LastActivityBean().setType(1));
                    MailSendActivity.this.finish();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Requests page 1 of the sender list by POST; the first entry becomes the default sender, and
     * an empty list leaves sender null so sendMail refuses until one is picked.
     */
    public final void loadSenders() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.mailSenderList);
        httpGetBean.putPage(1);
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(new TypeToken<List<MailSenderBean>>() {
        }.getType());
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    List<MailSenderBean> list = bean.getList(MailSenderBean.class);
                    if (list != null && !list.isEmpty()) {
                        sender = list.get(0);
                        refreshSenderText();
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Nothing is updated while sender is null, so the field keeps its previous text or hint.
     */
    public final void refreshSenderText() {
        if (sender != null) {
            setTextOrEmpty(senderText, sender.getSender());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the acknowledgement flag read by checkAiRewriteAvailable, so the usage notice is not
     * shown again once confirmed.
     */
    public static void markAiHintShown() {
        PrefsUtils.put("isAiHint", true);
    }

    /**
     * The dialog shares the recipients list, and its callback redraws the label after changes; the
     * arrow points up while it is open and returns on dismiss.
     */
    public final void showRecipientDialog() {
        if(recipients.size() == 0){
            ToastUtils.showResId(R.string.no_recipient);
        }else{
            if (recipientDialog == null) {
                recipientDialog = new SendRecipientsDialog(getContext(), true, new Callbacks.ObjectCallback() {
                    @Override
                    public void accept(Object o) {
                        refreshRecipientLabel();
                    }
                });
                recipientDialog.setSendList(recipients);
            }
            recipientDialog.createDialog();
            updateUnfoldMailIcon(true);
            recipientDialog.setDismissCallback(new Callbacks.DismissCallback() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateUnfoldMailIcon(false);
                }
            });
        }
    }

    /**
     * Resetting to WRAP_CONTENT before new content lets the WebView resize to it instead of
     * keeping the height set for the previous content.
     */
    public final void resetContentWebHeight() {
        ViewGroup.LayoutParams lp = contentWebView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentWebView.setLayoutParams(lp);
    }

    /**
     * Clears history and resets the height before loading, so each template or rewrite starts from
     * a fresh view.
     */
    public final void loadContent(String text) {
        contentWebView.clearHistory();
        resetContentWebHeight();
        TextViewHelper.loadRichHtml(contentWebView, text, null);
    }

    public final void initAiRewrite() {
        aiRewriteLayout = findViewById(R.id.ll_ai_rewrite);
        if (LoginUtils.isHideAiRewrite()) {
            aiRewriteLayout.setVisibility(View.GONE);
        }
        aiRewriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass: the template must have content, and the account must be
                // certified with the usage notice confirmed.
                if (!checkTemplate(true)) {
                    return;
                }
                if (!checkAiRewriteAvailable()) {
                    return;
                }

                // 模板内容转为纯文本，去掉图片占位符和空行
                CharSequence spanned = Html.fromHtml(template.getContent());
                char[] cs = new char[spanned.length()];
                TextUtils.getChars(spanned, 0, spanned.length(), cs, 0);
                String s = new String(cs);
                s = s.replace("\ufffc" + "\n" + "\n", "");
                s = s.replace("\ufffc", "");
                s = s.replace("\n\n", "");
                // The rewrite comes back under requestAiRewrite and replaces the template content
                // in onActivityResult.
                ActivityNavigator.startActivityWithBean(getContext(), AiRewriteActivity.class, new LastActivityBean().setRequestCode(requestAiRewrite)
                        .putB("isSendMail").setS(s));
            }
        });
        View aiRewriteHintView = findViewById(R.id.view_hint_ai_rewrite);
        aiRewriteHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is measured only on the first tap and the popup is built once with
                // it, so later tap positions do not move the popup.
                if (hintX == 0) {
                    int[] location = new int[2];
                    aiRewriteHintView.getLocationOnScreen(location);
                    int x = location[0];
                    hintX = x;
                }
                showAiHintPopup(aiRewriteHintView);
            }
        });
        // No template is set yet at this point, so this greys out the AI entry without a toast.
        checkTemplate(false);
    }

    /**
     * Returns true only for a template with non-empty content; the AI text and icon turn the theme
     * color when true and grey otherwise.
     */
    public final boolean checkTemplate(boolean isToast) {
        boolean result;
        if (template == null) {
            result = false;
            if (isToast) {
                ToastUtils.showShort(templateText.getHint().toString());
            }
        } else {
            if (TextUtils.isEmpty(template.getContent())) {
                result = false;
                if (isToast) {
                    ToastUtils.showShort("模板内容不能为空");
                }
            } else {
                result = true;
            }
        }
        if (aiRewriteText != null) {
            aiRewriteText.setTextColor(CommonUtils.getColor2(result ? R.color.my_theme_color : R.color.textColor_999999));
            TextViewHelper.setTintColor(aiRewriteIcon, result ? R.color.my_theme_color : R.color.textColor_999999);
        }
        return result;
    }

    /**
     * Returns true only when isCertStateOne holds and the notice was confirmed; otherwise it shows
     * the content-rules notice or a prompt to certify the company and returns false, so the user
     * must tap again afterwards.
     */
    public final boolean checkAiRewriteAvailable() {
        if (AccountUtils.isCertStateOne()) {
            boolean isAiHint = PrefsUtils.getBoolean("isAiHint");
            if (!isAiHint) {
                LDialogBean bean = new LDialogBean();
                String hint = "使用AI助手过程中，请勿出现色情、广告、敏感、暴恐等违规内容，保证输出内容遵守国家相关法律法规。";
                bean.setContent(hint);
                bean.setButTextArr(new String[]{"", getStringRes(R.string.but_confirm)});
                DialogHelper.createCircularHintDialog(getContext(), bean.setOk(MailSendActivity::markAiHintShown));
            } else {
                return true;
            }
        } else {
            LDialogBean bean = new LDialogBean();
            bean.setContent("您还未认证企业，请先前往认证");
            String goAttResource = getStringRes(R.string.firm_go_attestation);
            bean.setButTextArr(new String[]{bean.but_cancel, goAttResource});
            DialogHelper.createCircularHintDialog(getContext(), bean.setOk(this::goToCertification));
        }
        return false;
    }

    private void goToCertification() {
        ActivityNavigator.openFirmPage(getContext());
    }

    /**
     * Arrow up while the recipients dialog is shown and down otherwise.
     */
    public void updateUnfoldMailIcon(boolean isShow) {
        ImageLoader.showImageRes(getContext(), isShow ? R.mipmap.ic_a_up2 : R.mipmap.ic_a_down2,
                unfoldMailButton);
    }

    public final void showAiHintPopup(View aiRewriteHintView) {
        if (aiHintPopup == null) {
            aiHintPopup = new AiHintPopup(getContext(), hintX);
        }
        aiHintPopup.showAsDropDown(aiRewriteHintView, 0, 0);
    }

    /**
     * Request codes for the sender, template and AI screens; the add-person result is matched by
     * the literal 202 below.
     */
    public final int requestSelectTemplate = 1551, requestSelectSender = 1552, requestAiRewrite = 1553;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case requestSelectSender:
                if (data.getSerializableExtra("keyBean") instanceof MailSenderBean) {
                    sender = (MailSenderBean) data.getSerializableExtra("keyBean");
                    refreshSenderText();
                }
                break;
            case requestSelectTemplate:
                Serializable serializableExtra = data.getSerializableExtra("keyBean");
                if (serializableExtra instanceof MailTemplateBean) {
                    template = (MailTemplateBean) serializableExtra;
                    setTextOrEmpty(templateText, template.getName());
                    // Choosing a template replaces every subject with the template's list or its
                    // single subject, reloads the content and recolors the AI entry.
                    subjects.clear();
                    subjects.addAll(StringUtils.parseListOrSingle(template.getSubjects(), template.getSubject()));
                    subjectAdapter.notifyDataChanged();
                    loadContent(template.getContent());
                    checkTemplate(false);
                }
                break;
            case 202:
                // Picked contacts are merged into recipients by
                // SelectOptionUtils.addFromIntentExtra, then the label is redrawn.
                SelectOptionUtils.addFromIntentExtra(data, recipients, true);
                refreshRecipientLabel();
                break;
            case requestAiRewrite:
                Serializable serializableExtra1 = data.getSerializableExtra("keyBean");
                if (serializableExtra1 instanceof MyTypeBean) {
                    MyTypeBean dataBean = (MyTypeBean) data.getSerializableExtra("keyBean");
                    if (dataBean != null) {
                        // template is set here because the AI screen is only opened after
                        // checkTemplate(true) passes.
                        template.setContent(dataBean.getText());
                        loadContent(template.getContent());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_zone:
                showZonePicker();
                break;
            case R.id.tv_select_time:
                showTimingPicker();
                break;
            case R.id.tv_selectSender:
                ActivityNavigator.openActivityWithIdForResult(getContext(), MailSelectSenderActivity.class, 0, requestSelectSender);
                break;
            case R.id.tv_selectTemplate:
                ActivityNavigator.openActivityWithIdForResult(getContext(), MailTemplateSelectActivity.class, 0, requestSelectTemplate);
                break;
            case R.id.tv_ok:
                sendMail();
                break;
            case R.id.tv_email:
            case R.id.tv_email2:
                showAddRecipientDialog();
                break;
            case R.id.img_unfold_mail:
                showRecipientDialog();
                break;
            case R.id.img_add_subject:
            case R.id.ll_add_subject:
                showAddSubjectDialog();
                break;
            case R.id.img_unfold_subject:
                // The list only toggles when subjects exist; otherwise a toast explains there is
                // none.
                if (subjects.size() == 0) {
                    ToastUtils.showResId(R.string.no_subject);
                } else {
                    boolean isShow = subjectList.getVisibility() == View.VISIBLE;
                    toggleSubjectList(!isShow);
                }
                break;
            case R.id.view_goAddPersonActivity:
                // Passes the current recipients list to the add-person screen.
                ActivityNavigator.openAddSelect(getContext(), false, false, recipients);
                break;
        }
    }

    /**
     * The zone list dialog is built once from AppSettings.getTimezones(true); later calls only
     * show it again.
     */
    public final void showZonePicker() {
        if (zoneDialog == null) {
            List<MyTypeBean> list = AppSettings.getTimezones(true);
            LDialogBean bean = new LDialogBean();
            bean.setTitle(BaseActivity.getStringRes(R.string.recipient_timezone));
            bean.setList(list);
            zoneDialog = DialogHelper.createListDialogWithOk(getContext(), bean.setSelectClick(new Callbacks.IndexCallback() {
                @Override
                public void accept(int i) {
                    // Picking a zone clears the chosen time, since its earliest allowed value
                    // depends on the zone offset, and the time must be picked again.
                    selectedZone = list.get(i);
                    timingMillis = 0;
                    setTextOrEmpty(timeText, "");
                    setTextOrEmpty(zoneText, selectedZone.getText());
                }
            }));
        } else {
            zoneDialog.show();
        }
    }
}
