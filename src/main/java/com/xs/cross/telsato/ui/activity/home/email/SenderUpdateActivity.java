/*
 * Edits a mail sender's display name and mailbox name, while the domain stays fixed to the one
 * carried by the incoming MailSenderBean. Both fields share one change callback that re-evaluates
 * the save button and rebuilds a preview from name, mailbox name and domain. Saving posts name,
 * emailName and emailDomain to the sender-save endpoint. On success it shows a toast, posts an
 * empty MailSenderBean as an event and finishes; on failure it shows the HTTP error and stays
 * open.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSenderBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

/******************** 邮件群发-发件人设置 ********************/
public class SenderUpdateActivity extends BaseActivity{
    public MailSenderBean senderBean;
    public TextView emailDomainTextView;//邮箱
    public TextView previewTextView;//预览
    public EditText nameEditText;
    public EditText emailNameEditText;//邮箱名称
    public RadiusTextView okButton;
    /**
     * Taken from the previous activity's bean in loadData and sent unchanged with each save; it
     * stays null when no MailSenderBean was passed.
     */
    public String emailDomain;//邮箱域名

    @Override
    public int getLayoutResId(){
        return R.layout.activity_sender_update;
    }

    @Override
    public void initView(){
        setTitleAndRefresh("发件人设置");
        emailDomainTextView = findViewById(R.id.tv_emailDomain);
        previewTextView = findViewById(R.id.tv_preview);
        nameEditText = findViewById(R.id.et_name);
        emailNameEditText = findViewById(R.id.et_emailName);
        okButton = findViewById(R.id.tv_ok);
        // Both fields use one callback, so editing either one re-runs updateOkButtonState and,
        // through it, refreshPreview.
        Callbacks.StringCallback nameCallback = this::onNameChanged;
        TextViewHelper.bindSearchAction(nameEditText, findViewById(R.id.img_delete1), nameCallback,null);
        TextViewHelper.bindSearchAction(emailNameEditText, findViewById(R.id.img_delete2), nameCallback,null);
        okButton.setOnClickListener(this::onOkClick);
        okButton.setText("保存设置");
    }

    @Override
    public void loadData(){
        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof MailSenderBean) {
                senderBean = (MailSenderBean) lastActivityBean.getBean();
                emailDomain = senderBean.getEmailDomain();
                setTextOrEmpty(previewTextView, senderBean.getSender());
                TextViewHelper.setTextAndSelectEnd(nameEditText, senderBean.getName());
                TextViewHelper.setTextAndSelectEnd(emailNameEditText, senderBean.getEmailName());
            }
        }
        // This runs whether or not a bean arrived, so the button state and the preview match the
        // fields' current text.
        updateOkButtonState();
    }

    public final void submitSender(String name, String emailName) {
        String url = ApiUrls.mailSenderSave;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("name", name);
        getBean.put("emailName", emailName);
        getBean.put("emailDomain", emailDomain);
        // A progress dialog shows during the request, showMsg is off, and the request is sent as
        // POST.
        getBean.setShowDialog(true)
            .setShowMsg(false)
            .setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.Modified_success);
                    // The posted bean is newly created and empty, so the event carries none of the
                    // saved values.
                    CommonUtils.postEvent(new MailSenderBean());
                    finish();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    private void onOkClick(View v) {
        // The field texts are sent exactly as typed, with no trimming.
        String nameText = nameEditText.getText().toString();
        String emailNameText = emailNameEditText.getText().toString();
        submitSender(nameText, emailNameText);
    }

    private void onNameChanged(String text) {
        updateOkButtonState();
    }

    public void updateOkButtonState() {
        String nameText = nameEditText.getText().toString();
        String emailNameText = emailNameEditText.getText().toString();
        // The value passed to setRadiusTextEnabled is the negation of StringUtils.anyBlank applied
        // to the two texts.
        boolean anyBlank = !StringUtils.anyBlank(nameText, emailNameText);
        CommonUtils.setRadiusTextEnabled(okButton, anyBlank);
        refreshPreview();
    }

    public void refreshPreview() {
        String name = nameEditText.getText().toString();
        String emailName = emailNameEditText.getText().toString();
        // The preview is built from the live field texts and the fixed domain, so it follows every
        // edit to either field.
        String preview = StringUtils.formatNameEmail(name, emailName, emailDomain);
        setTextOrEmpty(previewTextView, preview);
    }
}
