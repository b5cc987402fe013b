/*
 * Screen for building a WhatsApp bulk send. It collects recipients and a sender account.
 * Non-personal accounts then pick a template and fill its variables; personal accounts type free
 * text and set a send interval; either can be sent now or at a chosen time. Arguments from the
 * previous screen are read from lastActivityBean in initView, and child screens for template
 * choice, phone validation and the recipient list report back through onActivityResult. A
 * successful sender load sets remainingQuota, which is checked against the recipients before
 * adding or sending. doSend validates the form, serialises a PutWhatsAppTosBean to JSON, runs a
 * cost preview for non-personal sends and passes the JSON to submitPersonalSend, which saves the
 * task and closes the screen.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks.BooleanCallback;
import com.telsato.tools.Callbacks.DismissCallback;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.SendMoneyBean;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateButtonsBean;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateHeadBean;
import com.xs.cross.telsato.bean.home.whats.PutWhatsAppTosBean;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.sms.RecipientsListActivity;
import com.xs.cross.telsato.ui.activity.home.sms.SmsValidPhoneActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.InputDialog;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.ButtonListAdapter;
import unnamed.SendConfirmDialog;
import unnamed.CommonUtils;
import unnamed.DateSelectDialog;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.GroupGapDialog;
import unnamed.ImageLoader;
import unnamed.LoginUtils;
import unnamed.ObjectUtils;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.SendRecipientsDialog;
import unnamed.SenderPickerDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.VariableAdapter;
import okhttp3.RequestBody;
import androidx.annotation.Nullable;
import com.telsato.tools.Callbacks;

//创建WhatsApp群发
public class WhatsAppSendActivity extends BaseActivity implements View.OnClickListener {

    public ImageView unfoldImage;//展开图片按钮
    public TextView phoneSizeText;

    public View mediaAddView;
    public ImageView mediaImage;
    public View videoPlayView;

    public EditText nameEdit;
    public TextView phoneText;
    public TextView phoneText2;
    public TextView previewText;
    public TextView selectTemplateText;
    public TextView titleText;
    public TextView footerText;
    public TextView okText;
    public TextView timeText;
    public TextView hintText;
    public TextView senderNameText;


    /**
     * Taken from the previous screen; a value equal to GROUP_TYPE sets fromGroup.
     */
    public int type;
    /**
     * Static, so it is shared by every instance of this screen. refreshRecipients sets it to
     * recipients.size(), finish resets it to 0, and doSend compares it with remainingQuota.
     */
    public static int recipientCount;
    public WhatsAppContactBean contact;
    public WhatsAppTemplateBean template;
    /**
     * When true the sender is fixed, recipient editing is hidden and template selection opens as
     * soon as the screen starts.
     */
    public boolean fromGroup;

    public static final int GROUP_TYPE = 3;

    public RecyclerView buttonRecycler;
    public ButtonListAdapter buttonAdapter;

    public View previewLayout;

    public TextView addPersonText;
    /**
     * Phones typed by hand are inserted at index 0. The list is merged with results for request
     * code 202 and replaced by results for request code 208.
     */
    public List<PutSendBean> recipients = new ArrayList<>();

    public String senderId;
    /**
     * Null until loadSenders succeeds; AccountCheckCallback sets it back to null after the account
     * is removed, so doSend asks for a sender again.
     */
    public SenderBean sender;

    public InputDialog addContactDialog;
    public SendRecipientsDialog recipientDialog;
    public Dialog zoneDialog;
    public Gson gson = new Gson();
    public MyTypeBean selectedZone;
    public DateSelectDialog timePickerDialog;
    public VariableAdapter variableAdapter;
    public RecyclerView variableRecycler;
    /**
     * All parsed pieces of the template body, in order, used to build the preview. variableList
     * holds only the type 1 pieces; the user fills those in and they become the body parameters.
     */
    public List<MyTypeBean> bodyParts = new ArrayList<>();
    public List<MyTypeBean> variableList = new ArrayList<>();
    public View systemVariablesLayout;
    public View contentVariablesLayout;
    public boolean hasSystemVariables = false;
    public boolean hasContentVariables = false;

    public List<PutAddTemplateButtonsBean> buttonList = new ArrayList<>();

    public SenderPickerDialog senderDialog;

    public View templateLayout;//选择模板布局
    public View groupGapLayout;//群发间隔布局
    public TextView groupGapSelectText;
    public TextView sendGapText;
    public GroupGapDialog groupGapDialog;
    /**
     * Group send interval bounds in seconds, since updateGapText multiplies them by 1000 to get
     * milliseconds. The gap dialog accepts a new pair only when start is less than end.
     */
    public int intervalStart = 60;
    public int intervalEnd = 80;

    public boolean isPersonal;//是否个人号
    /**
     * Read once, when the activity object is created, from WhatsAppMainActivity.trialMode. It
     * decides whether sender details and quota are loaded and whether doSend requires a sender.
     */
    public boolean senderLoadEnabled = !WhatsAppMainActivity.trialMode;//是否加载发送人账号信息
    public View variableDivider;// 变量与内容分隔线
    public View sysPreviewLayout;//系统变量预览布局
    public View sendContentLayout;//发送内容布局
    public EditText contentEdit;
    public RadioButton sendNowRadio;
    public RadioButton timingRadio;
    public View timingLayout;
    public TextView zoneText;//时区类型
    public TextView timeSelectText;//选择的时间
    /**
     * Zero means no time has been chosen. It is cleared whenever a new zone is picked, and doSend
     * rejects a timed send while it is zero.
     */
    public long timingMillis;
    public RadioButton sysName1Radio;
    public RadioButton sysName2Radio;

    /**
     * Message limit minus messages already counted for the loaded sender. It stays 0 until a
     * sender loads.
     */
    public int remainingQuota;//可用的额度数

    public final int templateRequestCode;

    public WhatsAppSendActivity() {
        // Same value as the literal 1552 used when opening the template picker and in the matching
        // onActivityResult case.
        templateRequestCode = 1552;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_whats_app;
    }

    @Override
    public void loadData() {
    }

    public void openSenderPicker() {
        senderDialog.refresh();
    }

    /**
     * Items that are not WhatsAppSenderBean are ignored.
     */
    private void onSenderPicked(Object data) {
        if (data instanceof WhatsAppSenderBean) {
            selectSender((WhatsAppSenderBean) data);
        }
    }

    private void onSenderDialogOk() {
        // selectSender returns at once if nothing is selected.
        WhatsAppSenderBean selected = senderDialog.getSelectedSender();
        selectSender(selected);
    }

    private void onSenderNameClick(View view) {
        openSenderPicker();
    }

    private void openVideo(PutAddTemplateHeadBean head, View v) {
        ActivityNavigator.openVideoDetailsAutoOrient(getContext(), "", head.getUrl(), "");
    }

    private void openImage(PutAddTemplateHeadBean head, View v) {
        ActivityNavigator.openImagesForType(getContext(), head.getUrl());
    }

    /**
     * Looks up the sender by senderId. On success it stores the sender, refreshes mode and quota,
     * shows the hint row and reports true to the callback. On failure it only shows the HTTP
     * error, and the callback is not called.
     */
    public final void loadSenders(BooleanCallback callback) {

        SendStatisticsHolder.findSenderBean(getContext(), senderId, true, new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    SenderBean selected = (SenderBean) bean.getObjectBean();
                    // A null result is replaced by an empty SenderBean so applySenderInfo always
                    // gets an object.
                    if (selected == null) {
                        selected = new SenderBean();
                    }
                    sender = selected;
                    applySenderInfo(sender);
                    TextViewHelper.setVisibleOrGone(findViewById(R.id.ll_hint), true);

                    if (callback != null) {
                        callback.accept(true);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        });
    }

    /**
     * Sets isPersonal, switches the layout, and derives the remaining quota. For example, a limit
     * of 100 with 30 counted gives remainingQuota 70. The hint then shows 70 in the theme colour,
     * followed by 30 and 100.
     */
    public void applySenderInfo(SenderBean sender) {
        isPersonal = (sender.getIsPersonal() == 1);
        updateModeLayout();
        int counted = sender.getMsgCount();
        int limit = sender.getMsgLimit();
        remainingQuota = limit - counted;
        TextViewHelper.setFormattedSpans(hintText, R.string.hint_wa_add_phone0,
                new TextColorBean(remainingQuota + "", R.color.my_theme_color),
                new TextColorBean(counted + ""), new TextColorBean(limit + ""));
    }

    @Override
    public void initView() {

        String mTitle = null;
        LastActivityBean lastBean = lastActivityBean;
        // Without a previous-screen bean, every field keeps its default and the default title is
        // used.
        if (lastBean != null) {
            type = lastBean.getType();
            senderId = lastBean.getMapString("senderId");
            recipients = SelectOptionUtils.parseSendBeanList(lastBean.getJsonText());
            if (type == GROUP_TYPE) {
                fromGroup = true;
            }
            mTitle = lastBean.getTitle();
            if (lastBean.getBean() instanceof WhatsAppContactBean)
                contact = (WhatsAppContactBean) lastBean.getBean();
            else if (lastBean.getBean() instanceof WhatsAppTemplateBean)
                template = (WhatsAppTemplateBean) lastBean.getBean();
        }
        setTitleAndRefresh(mTitle == null ? "创建WhatsApp群发" : mTitle);

        hintText = findViewById(R.id.tv_hint_text);
        senderNameText = findViewById(R.id.tv_senderName);

        okText = findViewById(R.id.tv_ok);
        okText.setText(R.string.send);

        templateLayout = findViewById(R.id.ll_template);
        groupGapLayout = findViewById(R.id.ll_group_send_gap);

        groupGapSelectText = findViewById(R.id.tv_select_group_send_gap);
        sendGapText = findViewById(R.id.tv_send_gap_text);
        variableDivider = findViewById(R.id.view_divider_variable);

        // Applies the gap only when start is less than end. For example, 60 and 80 closes the
        // dialog and updates the text, while 80 and 80 keeps it open and shows a toast.
        groupGapDialog = new GroupGapDialog(getContext(), new ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) o;
                    long startTime = bean.getStartTime();
                    long endTime = bean.getEndTime();
                    if (startTime < endTime) {
                        groupGapDialog.dismiss();
                        // The dialog supplies long values; they are narrowed to int seconds.
                        intervalStart = (int) startTime;
                        intervalEnd = (int) endTime;
                        updateGapText();
                    } else {
                        ToastUtils.showShort("群发间隔右边必须大于左边");
                    }
                }
            }
        });
        groupGapSelectText.setOnClickListener(this::onGroupGapClick);

        nameEdit = findViewById(R.id.et_name);
        previewText = findViewById(R.id.tv_preview);
        previewLayout = findViewById(R.id.ll_preview);
        selectTemplateText = findViewById(R.id.tv_selectTemplate);
        titleText = findViewById(R.id.tv_title_text);
        mediaAddView = findViewById(R.id.view_add_img_or_video);
        videoPlayView = findViewById(R.id.img_video_play);
        mediaImage = findViewById(R.id.img_add_img_or_video);
        footerText = findViewById(R.id.tv_footer);
        timeText = findViewById(R.id.tv_time);
        addPersonText = findViewById(R.id.tv_goAddPersonActivity);
        addPersonText.setOnClickListener(this);

        buttonRecycler = findViewById(R.id.rv_but);
        buttonAdapter = new ButtonListAdapter(getContext(), buttonList, R.layout.item_wa_template_but_send);
        buttonRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.setGridSpacing(buttonRecycler, 6);
        buttonRecycler.setAdapter(buttonAdapter);

        // Guests cannot open the recipient picker.
        if (LoginUtils.isGuest())
            addPersonText.setVisibility(View.GONE);

        selectTemplateText.setOnClickListener(this);
        okText.setOnClickListener(this);

        systemVariablesLayout = findViewById(R.id.ll_system_variables);
        contentVariablesLayout = findViewById(R.id.ll_content_variables);
        // Must run before refreshAll, because showTemplate notifies variableAdapter and
        // refreshPreview uses the views bound here and above.
        initVariableList();

        phoneText = findViewById(R.id.tv_phone);
        phoneText2 = findViewById(R.id.tv_phone2);
        phoneSizeText = findViewById(R.id.tv_phone_size);
        unfoldImage = findViewById(R.id.img_unfold_phone);
        unfoldImage.setOnClickListener(this);

        // Runs after the recipient, gap and preview views are bound, since refreshRecipients and
        // showTemplate write to them.
        refreshAll();

        sysPreviewLayout = findViewById(R.id.ll_sys_preview);
        sendContentLayout = findViewById(R.id.ll_send_content);
        contentEdit = findViewById(R.id.et_content);
        timingLayout = findViewById(R.id.ll_timing_send);
        sendNowRadio = findViewById(R.id.rb1);
        timingRadio = findViewById(R.id.rb2);
        // Index 1 is the timed-send button; onSendModeChanged shows the time and zone row only for
        // it.
        TextViewHelper.bindRadioColors(findViewById(R.id.rg),
                new RadioButton[]{sendNowRadio, timingRadio},
                R.color.textColorHint_5c000000, R.color.my_theme_color,
                checkedIndex -> onSendModeChanged(checkedIndex));

        zoneText = findViewById(R.id.tv_select_zone);
        timeSelectText = findViewById(R.id.tv_select_time);
        sendGapText = findViewById(R.id.tv_send_gap_text);
        zoneText.setOnClickListener(this::onZoneClick);
        timeSelectText.setOnClickListener(this::onTimeClick);

        sysName1Radio = findViewById(R.id.rb_sys_name1);
        sysName2Radio = findViewById(R.id.rb_sys_name2);
        TextViewHelper.bindRadioColors(findViewById(R.id.rg_sys_name),
                new RadioButton[]{sysName1Radio, sysName2Radio},
                R.color.textColorHint_5c000000, R.color.my_theme_color,
                checkedIndex -> onSysNameChanged(checkedIndex));

        // Group sends start by choosing a template with request code 1552; the choice returns
        // through onActivityResult.
        if (fromGroup) {
            LastActivityBean lBean = new LastActivityBean();
            lBean.setRequestCode(1552);
            lBean.put("senderId", senderId);
            lBean.setDetectionTime(false);
            startActivityWithLastBean(WhatsAppTemplateSelectActivity.class, lBean);

        }

        // The dialog is pre-selected with senderId. Its OK button and its loaded-item callback
        // both go through selectSender.
        senderDialog = new SenderPickerDialog(getContext(),
                new LDialogBean()
                        .setId(senderId)
                        .setOk(this::onSenderDialogOk));
        senderDialog.setShowAllItem(false);
        senderDialog.putParam("status", 0);
        senderDialog.putParam("orderBy", "last_send_time");
        senderDialog.loadSenders(this::onSenderPicked);

        // In group mode the sender cannot be changed: no click listener is set, and the recipient
        // add and unfold controls are hidden.
        if (fromGroup) {
            CommonUtils.setCompoundDrawableObject(senderNameText, null, "", 0);
            CommonUtils.setCompoundDrawableObject(senderNameText, null, "", 0);
            TextViewHelper.setViewsVisible(false, addPersonText, unfoldImage);
        } else {
            senderNameText.setOnClickListener(this::onSenderNameClick);
        }

        // Runs last, after the template, gap, preview and content layouts it toggles have been
        // bound.
        updateModeLayout();
    }

    /**
     * Personal accounts send free text with an interval; others send a template. The two pairs of
     * layouts are always shown opposite to each other.
     */
    public final void updateModeLayout() {
        //显示模板选择与系统变量预览
        TextViewHelper.setViewsVisible(!isPersonal, templateLayout, sysPreviewLayout);
        //显示群发间隔与自定义内容
        TextViewHelper.setViewsVisible(isPersonal, groupGapLayout, sendContentLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or carry no Intent are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 202:
                    // A LastActivityBean means phones came back from validation and are merged
                    // into recipients. Anything else is raw phone text, which is sent to
                    // SmsValidPhoneActivity first.
                    if (data.getSerializableExtra("keyBean") instanceof LastActivityBean) {
                        LastActivityBean recBean = (LastActivityBean) data.getSerializableExtra("keyBean");
                        SelectOptionUtils.mergeSendBeans(recBean.getJsonText(), recipients, false);
                        refreshRecipients();
                    } else {
                        // Without a loaded sender, the phones are checked as a non-personal account.
                        boolean isPerson = sender != null && sender.getIsPersonal() == 1;
                        LastActivityBean bean = new LastActivityBean()
                                .setJsonText(data.getStringExtra("keyString"))
                                .setBean(sender)
                                .putB("isWa")
                                .put("isPersonal", isPerson);
                        // Opens with request code 202 again, so the validated list comes back into
                        // this same case.
                        ActivityNavigator.openActivityWithSerializableForResult(getContext(), SmsValidPhoneActivity.class, bean, 202);
                    }
                    // 继续检查返回的模板
                case 1552://选择模板
                    // Case 202 has no break, so a 202 result also reaches this check. It changes
                    // the template only if keyBean is a WhatsAppTemplateBean.
                    Serializable objectBean = data.getSerializableExtra("keyBean");
                    if (objectBean instanceof WhatsAppTemplateBean) {
                        template = (WhatsAppTemplateBean) objectBean;
                        showTemplate(template);
                    }
                    break;
                case 208:
                    // The recipient list screen returns the whole edited list, which replaces
                    // recipients outright.
                    recipients = SelectOptionUtils.parseSendBeanList(((LastActivityBean) data.getSerializableExtra("keyBean")).getJsonText());
                    refreshRecipients();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_add_person:
                showAddContactDialog();
                break;
            case R.id.tv_goAddPersonActivity:
                // Reloads the sender first so remainingQuota is current, then
                // handleAddContactResult decides whether the picker opens.
                if (senderLoadEnabled) {
                    loadSenders((isCanSend) -> {
                        handleAddContactResult(isCanSend);
                    });
                    return;
                }
                // Without sender loading, the picker opens with no quota check.
                ActivityNavigator.openAddSelect(getContext(), true, WhatsAppMainActivity.trialMode, recipients);
                break;
            case R.id.tv_ok:
                onSendClick();
                break;
            case R.id.tv_selectTemplate:
                // Passes senderId so the picker can use the current sender; the result returns
                // under request code 1552.
                LastActivityBean lBean = new LastActivityBean();
                lBean.put("senderId", senderId);
                lBean.setRequestCode(1552);
                startActivityWithLastBean(WhatsAppTemplateSelectActivity.class, lBean);
                break;
            case R.id.img_unfold_phone:
                // Sends the current list to the list screen; the edited list returns under request
                // code 208.
                LastActivityBean lmyBean = new LastActivityBean();
                lmyBean.setJsonTextO(recipients);
                ActivityNavigator.openActivityWithSerializableForResult(
                        getContext(), RecipientsListActivity.class, lmyBean, 208
                );
                break;

        }
    }

    public void onSendClick() {
        if (isPersonal) {
            // Personal accounts pass AccountUtils.runIfHasRight first, and doSend runs only
            // from its callback. Others send directly.
            AccountUtils.runIfHasRight(73, getContext(), () -> {
                doSend();
            });
        } else {
            doSend();
        }
    }

    /**
     * Validates in a fixed order: account limit, sender state, quota, recipient count, content or
     * template, timing, and variables. It stops at the first failure with a toast or dialog; no
     * request is sent before that.
     */
    public final void doSend() {
        if (WhatsAppMainActivity.checkAccountLimit(getBaseActivity()))
            return;
        // 检查账号登录状态
        if (senderLoadEnabled) {
            if (sender == null) {
                ToastUtils.showShort("请选择发送人");
                return;
            }
            // A sender that cannot be used can only be removed from the dialog, which goes through
            // removeSenderAccount and AccountCheckCallback.
            if (!sender.isCanUser()) {
                String htx = "检测到账号“" + sender.getSenderName() + "”登录状态异常，请移除账号后重新扫码登录";

                // 账号未登录，提示用户
                LDialogBean bean = new LDialogBean();
                bean.setContent(htx);
                DialogHelper.createCircularHintDialog(getContext(),
                        bean.setButTextArr(new String[]{bean.but_cancel, "移除账号"}).setOk(() -> removeSenderAccount()));
                return;
            }
        }

        // recipientCount is the static copy set by refreshRecipients. For example, 71 recipients
        // against a quota of 70 is rejected.
        if (recipientCount > remainingQuota) {
            ToastUtils.showShort("已超出上限，请删减收信人");
            return;
        }

        final int count = recipients.size();

        if (count == 0) {
            ToastUtils.showShort("请添加联系人");
            return;
        }
        PutWhatsAppTosBean tosBean = new PutWhatsAppTosBean();
        if (isPersonal) {
            //使用自定义内容
            tosBean.setIsPersonal(1);//个人号
            tosBean.setIntervalStart(intervalStart);
            tosBean.setIntervalEnd(intervalEnd);

            String sendContent = contentEdit.getText().toString();
            if (TextUtils.isEmpty(sendContent)) {
                ToastUtils.showShort("请输入发送内容");
                return;
            }
            tosBean.setBody(sendContent);
        } else {
            // Non-personal sends need a template with a non-zero id.
            if (template == null || template.getId() == 0) {
                ToastUtils.showShort("请先选择模板");
                return;
            }
        }

        tosBean.setName(nameEdit.getText().toString());//发送名称
        // Sender fields are read from the loaded SenderBean, not from senderId.
        tosBean.setSenderId(sender.getSenderId());//发送人ID
        tosBean.setSenderName(sender.getSenderName());//发送人名称
        if (!isPersonal) {
            tosBean.setTemplateId(template.getId());
            tosBean.setTemplateName(template.getName());//模板名称
        }
        //定时发送
        if (timingRadio.isChecked()) {
            if (selectedZone == null) {
                ToastUtils.showShort(zoneText.getHint().toString());
                return;
            }
            if (timingMillis == 0) {
                ToastUtils.showShort(timeSelectText.getHint().toString());
                return;
            }
        }
        //定时发送设置时间属性
        if (timingRadio.isChecked() && selectedZone != null) {
            // Seconds since the epoch; the zone type is treated as hours. For example,
            // timingMillis 1,000,000 gives start 1000, and zone type 8 gives end 1000 + 8 × 3600 =
            // 29800.
            long startTime = timingMillis / 1000;//开始时间
            long endTime = startTime + (selectedZone.getType() * 60L * 60L);//结束时间
            tosBean.setTiming(selectedZone.getText(), startTime, endTime);
        }

        //设置发送参数
        tosBean.setMsgParams(new PutWhatsAppTosBean.PutMsgParamsBean());
        //选中第二个名称选项时清空名称
        if (sysName2Radio.isChecked()) {
            tosBean.getMsgParams().name = "";
        }

        List<String> bodyList = new ArrayList<>();
        // Every content variable must be filled. Values go into bodyList in template order, and
        // the first empty one stops the send with its name in the toast.
        for (int i = 0; i < variableList.size(); i++) {
            if (TextUtils.isEmpty(variableList.get(i).getText2())) {
                ToastUtils.showShort(getFormattedString(R.string.input_s_variable, variableList.get(i).getName()));
                return;
            }
            bodyList.add(variableList.get(i).getText2());
        }
        // Templates without content variables send no body parameters.
        if (!bodyList.isEmpty()) {
            //有变量参数
            tosBean.setBodyParams(bodyList);
        }

        tosBean.setTos(recipients);

        // The same JSON goes to the preview request and, after it, to the save request.
        String jsonText = gson.toJson(tosBean);
        HttpGetBean req = new HttpGetBean(ApiUrls.wsaSendPreview);
        req.setShowDialog(true).setShowMsg(false);
        req.setTypeBean(SendMoneyBean.class);
        req.setFormBody(RequestBody.create(HttpUtils.MEDIA_JSON, jsonText));
        logMessage("jsonText:" + jsonText);
        // Personal sends skip the cost preview and save at once.
        if (isPersonal) {
            //使用自定义内容
            submitPersonalSend(jsonText);
            return;
        }
        HttpUtils.request(getContext(), req.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    SendMoneyBean moneyBean = (SendMoneyBean) bean.getObjectBean();
                    if (moneyBean != null) {
                        // numb is overwritten with the local recipient count before the free-count
                        // comparison.
                        moneyBean.numb = count;
                        boolean isMoneyOk = moneyBean.getBalance() >= moneyBean.getTotal();
                        boolean isNumberOk = moneyBean.getFreeNumb() >= moneyBean.getNumb();

                        // Goes straight on only when balance covers the total or free count covers
                        // numb, and isNeedConfirm("wsa") is false. Otherwise the
                        // confirmation dialog decides.
                        if ((isMoneyOk || isNumberOk) && !SendConfirmDialog.isNeedConfirm("wsa")) {
                            continueSend(WhatsAppSendActivity.this, jsonText);
                        } else {
                            //显示余量确认对话框
                            SendConfirmDialog dialog = new SendConfirmDialog(getContext(), "wsa", o -> retryPost(jsonText, o));
                            dialog.moneyBean = moneyBean;
                            dialog.show();
                        }
                    } else {
                        ToastUtils.showResId(R.string.err_data_retry);
                    }
                } else {
                    boolean isShow = WhatsAppMainActivity.showOpenDialog(getContext(), bean.getCode());
                    if (!isShow) {
                        ToastUtils.showHttpError(bean);
                    }
                }
            }

            //确认后提交
            private void retryPost(String jsonText, Object o) {
                // The dialog's result object is not used; only the JSON is resubmitted.
                continueSend(WhatsAppSendActivity.this, jsonText);
            }
        }));
    }

    /**
     * Static route from the confirmation paths to the save request of the given activity.
     */
    public static void continueSend(WhatsAppSendActivity activity, String jsonText) {
        activity.submitPersonalSend(jsonText);//发送当前任务
    }

    /**
     * Switching from one non-empty sender id to a different one resets the template to an empty
     * bean. This way a template chosen for the old sender is not kept.
     */
    public final void selectSender(WhatsAppSenderBean senderItem) {
        if (senderItem == null)
            return;

        if (!TextUtils.isEmpty(senderId) && !ObjectUtils.isEqual(senderId, senderItem.getId())) {
            template = new WhatsAppTemplateBean();
            showTemplate(template);
        }

        senderId = senderItem.getId();
        setTextOrEmpty(senderNameText, senderItem.getSenderAndName());

        // With sender loading on, a new pick also refreshes the sender's quota and mode through
        // loadSenders.
        if (senderLoadEnabled)
            loadSenders(null);
    }

    /**
     * Brings the recipient views and the template preview in line with the current fields.
     */
    public final void refreshAll() {
        refreshRecipients();
        showTemplate(template);
    }

    /**
     * Also keeps the static recipientCount in step with the list; a null list sets it to 0 and
     * leaves the views untouched.
     */
    public void refreshRecipients() {
        if (recipients == null) {
            recipientCount = 0;
            return;
        }
        recipientCount = recipients.size();
        boolean notEmpty = !recipients.isEmpty();
        unfoldImage.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        addPersonText.setText(notEmpty ? "" : getStringRes(R.string.add));
        updateGapText();

        if (notEmpty) {
            // Shows only the first recipient: the joined code and formatted phone, or the raw
            // phone when that is empty. A count text is added when there is more than one.
            PutSendBean first = recipients.get(0);
            String one = StringUtils.firstNonEmptyOf(
                    StringUtils.joinWithParens(first.formatCode, first.formatPhone),
                    first.phone);

            String more = recipients.size() > 1 ? getFormattedString(R.string.etc_s_phone, "" + recipients.size()) : "";
            phoneText.setText(one);
            phoneSizeText.setText(more);
        } else {
            phoneText.setText("");
            phoneSizeText.setText("");
        }
    }

    /**
     * Up arrow while the recipient dialog is open, down arrow after it closes.
     */
    public void setUnfoldIcon(boolean unfold) {
        ImageLoader.load(getContext(), unfold ? R.mipmap.ic_a_up2 : R.mipmap.ic_a_down2, unfoldImage);
    }

    public final void showRecipientsDialog() {
        if (recipients.size() == 0) {
            ToastUtils.showShort("暂无联系人");
            return;
        }
        // Created once over the recipients list; its callback refreshes the summary views after
        // edits.
        if (recipientDialog == null) {
            recipientDialog = new SendRecipientsDialog(getContext(), false, new ObjectCallback() {
                @Override
                public void accept(Object o) {
                    refreshRecipients();
                }
            });
            recipientDialog.setSendList(recipients);
        }
        recipientDialog.createDialog();
        setUnfoldIcon(true);
        // The dismiss callback is set on every call, so the arrow always turns back down when the
        // dialog closes.
        recipientDialog.setDismissCallback(new DismissCallback() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setUnfoldIcon(false);
            }
        });
    }

    //添加联系人对话框
    public final void showAddContactDialog() {
        // Created on first use and reused afterwards; show clears the input each time.
        if (addContactDialog == null) {
            addContactDialog = new InputDialog(getContext(), new LDialogBean()
                    .setTitle("添加联系人")
                    .setSelectText(this::addContactPhone));
        }
        addContactDialog.show("", "请输入联系人电话");
    }

    //添加联系人电话
    private void addContactPhone(String phone) {
        // The dialog closes only when the phone was actually added, so empty or duplicate input
        // leaves it open.
        if (addRecipientByPhone(phone, true)) {
            addContactDialog.dismissDialog();
        }
    }

    /**
     * Returns true only when a non-empty phone not yet in recipients is added. When allowEmpty is
     * true, a duplicate or empty phone shows a toast; the result is false either way.
     */
    public final boolean addRecipientByPhone(String phone, boolean allowEmpty) {
        if (StringUtils.isNotEmpty(phone)) {
            boolean isFind = false;
            Iterator<PutSendBean> iterator = recipients.iterator();
            while (iterator.hasNext()) {
                String existPhone = iterator.next().phone;
                // Duplicates are detected by exact string equality of the phone; recipients with a
                // null phone never match.
                if (existPhone != null && existPhone.equals(phone)) {
                    isFind = true;
                    break;
                }
            }
            if (isFind) {
                if (allowEmpty)
                    ToastUtils.showShort("联系人已存在");
                return false;
            }

            // New entries go to the front, so refreshRecipients shows the newest one as the first
            // recipient.
            PutSendBean bean = new PutSendBean(-1, null, null);
            bean.phone = phone;
            recipients.add(0, bean);
            refreshRecipients();
            return true;
        }
        if (allowEmpty) {
            ToastUtils.showShort("电话格式不正确");
        }
        return false;
    }

    /**
     * Removes the current sender account on the server; AccountCheckCallback then clears the
     * sender or closes the screen.
     */
    private void removeSenderAccount() {
        SendStatisticsHolder.deleteSenderBean(getContext(), sender.getSenderId(), new AccountCheckCallback(this));
    }

    //选择模版后显示模版内容
    public final void showTemplate(WhatsAppTemplateBean templateBean) {

        // A null template hides the preview and leaves the other views as they were.
        previewLayout.setVisibility(templateBean == null ? View.GONE : View.VISIBLE);
        if (templateBean != null) {
            //显示模版
            setTextOrEmpty(selectTemplateText, templateBean.getName());//模板名称
            setTextOrEmpty(previewText, templateBean.getBody());//模板预览内容
            bodyParts.clear();
            variableList.clear();
            // Both lists are cleared and rebuilt, so variable values typed for the previous
            // template are dropped.
            bodyParts.addAll(SelectOptionUtils.parseTemplateVariables(templateBean.getBody(), true));
            hasSystemVariables = false;
            hasContentVariables = false;
            // Type 1 pieces are content variables the user fills in; type 2 pieces only cause the
            // system variable section to be shown.
            for (int i = 0; i < bodyParts.size(); i++) {
                if (bodyParts.get(i).getType() == 1) {
                    //内容变量
                    variableList.add(bodyParts.get(i));
                    hasContentVariables = true;
                } else if (bodyParts.get(i).getType() == 2) {
                    hasSystemVariables = true;
                }
            }
            TextViewHelper.setVisibleOrGone(systemVariablesLayout, hasSystemVariables);
            TextViewHelper.setVisibleOrGone(contentVariablesLayout, hasContentVariables);

            Base0Activity.logMessage("variableEditList:" + variableList.size());
            // The adapter was created over variableList, so notifying it is enough to show the new
            // entries.
            if (variableAdapter != null) {
                variableAdapter.notifyDataChanged();
            }

            // Every header view is hidden first, then only the one matching the head type is shown
            // again. A missing head or head type leaves all of them hidden.
            titleText.setVisibility(View.GONE);
            mediaAddView.setVisibility(View.GONE);
            videoPlayView.setVisibility(View.GONE);
            PutAddTemplateHeadBean head = templateBean.getHeadBean();
            if (head != null && head.getType() != null) {
                String headType = head.getType();
                if ("TEXT".equals(headType)) {
                    titleText.setVisibility(View.VISIBLE);
                } else if ("IMAGE".equals(headType)) {
                    mediaAddView.setVisibility(View.VISIBLE);
                    ImageLoader.load(getContext(), head.getUrl(), mediaImage);

                    mediaAddView.setOnClickListener(v -> {
                        openImage(head, v);
                    });

                } else if ("VIDEO".equals(headType)) {
                    mediaAddView.setVisibility(View.VISIBLE);
                    ImageLoader.load(getContext(), head.getUrl(), mediaImage);

                    mediaAddView.setOnClickListener(v -> {
                        openVideo(head, v);
                    });
                    videoPlayView.setVisibility(View.VISIBLE);
                }
            }

            // A blank footer hides the footer view instead of showing empty space.
            if (StringUtils.isBlank(templateBean.getFooter())) {
                footerText.setVisibility(View.GONE);
            } else {
                footerText.setVisibility(View.VISIBLE);
                setTextOrEmpty(footerText, templateBean.getFooter());//页脚
            }
            setTextOrEmpty(timeText, DateUtils.formatDateTime(templateBean.getCreateTime()));//模板创建时间
            // Refilled in place because buttonAdapter was built over this same list object.
            buttonList.clear();
            buttonList.addAll(template.getButtonsList());
            buttonAdapter.refresh();
            refreshPreview();
        }
    }

    /**
     * Also shows the total send duration range. For example, 60 to 80 seconds with 5 recipients
     * gives 300000 to 400000 milliseconds before formatting. With no recipients the duration text
     * is cleared.
     */
    public void updateGapText() {
        groupGapSelectText.setText(getFormattedString(R.string.wa_group_send_gap, intervalStart, intervalEnd));
        int count = recipients.size();
        if (count > 0) {
            String formatStart = DateUtils.formatMinutesSeconds(intervalStart * count * 1000L);
            String formatEnd = DateUtils.formatMinutesSeconds(intervalEnd * count * 1000L);
            sendGapText.setText(getFormattedString(R.string.wa_group_send_gap_text, count, formatStart, formatEnd));
        } else {
            sendGapText.setText("");
        }
    }

    //刷新预览信息
    public void refreshPreview() {
        // Joins the body pieces in order: filled content variables use the typed value, empty ones
        // use their indexed placeholder, and other pieces use their own text.
        StringBuilder builder = new StringBuilder();
        // The divider is shown only when the template body has pieces.
        variableDivider.setVisibility(bodyParts.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < bodyParts.size(); i++) {
            MyTypeBean item = bodyParts.get(i);
            if (item.getType() == 1) {
                //内容变量
                if (!TextUtils.isEmpty(item.getText2())) {
                    //拼接填写的内容
                    builder.append(item.getText2());
                } else {
                    builder.append(SelectOptionUtils.getIndexedVariableText(item));
                }
            } else {
                builder.append(item.getText2());
            }
        }
        previewText.setText(builder.toString());
    }

    /**
     * Every edit in the variable list rebuilds the preview through the data-changed callback.
     */
    public final void initVariableList() {
        variableAdapter = new VariableAdapter(getContext(), variableList);
        variableRecycler = findViewById(R.id.rv_variable);
        variableRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(variableRecycler, 1, R.color.color_0A000000);
        variableRecycler.setAdapter(variableAdapter);
        variableAdapter.setOnDataChanged(() -> {
            refreshPreview();
        });
    }

    public final void showZoneDialog() {
        // The dialog is built on the first call. Later calls only show the cached dialog, so the
        // zone list is read once per screen.
        if (zoneDialog == null) {
            List<MyTypeBean> zones = AppSettings.getTimezones(true);
            LDialogBean bean = new LDialogBean();
            bean.setTitle(getStringRes(R.string.recipient_timezone));
            bean.setList(zones);
            zoneDialog = DialogHelper.createListDialogWithOk(getContext(),
                    bean.setSelectClick(pos -> {
                        // A new zone clears the chosen time, since the picker's lower bound
                        // depends on the zone.
                        selectedZone = zones.get(pos);
                        timingMillis = 0;
                        setTextOrEmpty(timeSelectText, "");
                        setTextOrEmpty(zoneText, selectedZone.getText());
                    }));
        } else {
            zoneDialog.show();
        }
    }

    //显示定时发送
    public final void showTimingPicker() {
        // A zone is required first, because its type sets the picker's earliest time.
        if (selectedZone == null) {
            ToastUtils.showShort("请先选择时区");
            return;
        }
        DateSelectSetBean setBean = new DateSelectSetBean();
        // The range runs from the zone-dependent minimum up to a date 30 days on, as computed by
        // DateUtils.
        setBean.minTime = DateUtils.hoursAgoMillis(selectedZone.getType());
        setBean.maxTime = DateUtils.parseDateOffset(30);
        setBean.unitArr = new String[]{"年", "月", "日", "", ""};
        setBean.showNum = 5;
        setBean.viewWeightArr = new float[]{100, 70, 70, 50, 50};
        timePickerDialog = new DateSelectDialog(getContext(), setBean, new ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) o;
                    // The chosen time replaces timingMillis, which doSend uses as the start of the
                    // timed send.
                    timingMillis = bean.getTime();
                    logMessage("time:" + DateUtils.formatDateTime(timingMillis));
                    timeSelectText.setText(DateUtils.formatDateTime(timingMillis));
                }
            }
        });
        timePickerDialog.show(getStringRes(R.string.set_timing_send_time));
    }

    /**
     * Index 1 is the timed-send button; any other index hides the time and zone row.
     */
    private void onSendModeChanged(int checkedId) {
        timingLayout.setVisibility(checkedId == 1 ? View.VISIBLE : View.GONE);
    }

    private void onZoneClick(View view) {
        showZoneDialog();
    }

    private void onTimeClick(View view) {
        showTimingPicker();
    }

    /**
     * The dialog is reset before each opening.
     */
    private void onGroupGapClick(View view) {
        groupGapDialog.reset();
        groupGapDialog.show();
    }

    /**
     * Blocks adding when the list already fills the quota. For example, a quota of 70 with 70
     * recipients is refused, while 69 recipients still opens the picker.
     */
    private void handleAddContactResult(boolean allowed) {
        if (allowed) {
            if (recipients.size() >= remainingQuota) {
                ToastUtils.showShort("超出今日发送上限");
            } else {
                ActivityNavigator.openAddSelect(getContext(), true, WhatsAppMainActivity.trialMode, recipients);
            }
        }
    }

    /**
     * Rechecks the account limit before the save request. On success it posts a SendBus event,
     * carrying the contact id when a contact was passed in, and closes the screen. On failure,
     * showOpenDialog gets the error code first, and a toast appears only if it shows nothing.
     */
    public final void submitPersonalSend(String jsonText) {
        if (WhatsAppMainActivity.checkAccountLimit(getBaseActivity()))
            return;

        // 执行发送请求
        HttpGetBean request = new HttpGetBean(ApiUrls.wsaSendSave);
        // Unlike the preview request, server messages are shown for this request.
        request.setShowDialog(true).setShowMsg(true);
        request.setFormBody(RequestBody.create(HttpUtils.MEDIA_JSON, jsonText));
        HttpUtils.request(getContext(), request.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean data) {
                if (data.isDataOk()) {
                    ToastUtils.showResId(R.string.send_success);
                    SendBus bus = new SendBus();
                    bus.isSendWA = true;
                    if (contact != null)
                        bus.id = contact.getId();
                    CommonUtils.postEvent(bus);

                    logMessage("发送通知SendBus");

                    // Closing goes through finish, which also resets the static recipientCount.
                    finish();
                } else {
                    boolean isShow = WhatsAppMainActivity.showOpenDialog(getContext(), data.getCode());
                    if (!isShow) {
                        ToastUtils.showHttpError(data);
                    }
                }
            }
        }));
    }

    public static void onSysNameChanged(int checkedId) {

    }

    @Override
    public void finish() {
        // Resets the shared static count so the next instance of this screen does not start with
        // this screen's recipient total.
        recipientCount = 0;
        super.finish();
    }
}
