/*
 * Collects a destination email and asks the server to send an export there. The caller's bean
 * picks the mode. Type 0 posts a task id to checkMailItemSend. TYPE_PHONE posts the filled
 * PutPhoneMailboxAllBean as a form body to onlineSearchEmailSend. The last accepted address is
 * kept in preferences under key_export_email and prefilled on the next visit. Both requests show a
 * dialog, close the screen on success and toast the HTTP error otherwise.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.view.View;
import android.widget.EditText;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.online.PutPhoneMailboxAllBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.KeyboardUtils;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

/**
 * 导出
 */
public class ExportResultsActivity extends BaseActivity {
    /**
     * Selects the phone search export, while type 0 selects the export by task id.
     */
    public static final int TYPE_PHONE = 1;

    public EditText emailInput;
    /**
     * Stays 0 when no incoming bean is supplied, so the task export branch is taken.
     */
    public int exportType;
    /**
     * Read only for TYPE_PHONE. It becomes export type 1 when true and 2 when false.
     */
    public boolean isPhone;
    public String taskId;
    public PutPhoneMailboxAllBean phoneMailboxBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_export_results;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.export_results);

        if (lastActivityBean != null) {
            taskId = lastActivityBean.getId();
            exportType = lastActivityBean.getType();
            if (exportType == TYPE_PHONE) {
                isPhone = lastActivityBean.getMapB("isPhone");
                // If the bean has another type, phoneMailboxBean stays null and exportPhoneResults
                // shows an error instead of sending.
                if (lastActivityBean.getBean() instanceof PutPhoneMailboxAllBean) {
                    phoneMailboxBean = (PutPhoneMailboxAllBean) lastActivityBean.getBean();
                }
            }
        }

        // The second half of this label changes with the mode: batch verification result by
        // default, intelligent mail search for the phone mode.
        String defaultName = getStringRes(R.string.app_name) + "_" + getStringRes(R.string.mailbox_batch_verification_result);
        if (exportType == TYPE_PHONE) {
            defaultName = getStringRes(R.string.app_name) + "_" + getStringRes(R.string.title_intelligent_mail_search);
        }
        setTextOrEmptyById(R.id.tv_text, defaultName);
        emailInput = findViewById(R.id.et_email);

        // Prefills the last address that passed validation.
        String lastEmail = PrefsUtils.getString("key_export_email", "");
        TextViewHelper.setTextAndSelectEnd(emailInput, lastEmail);

        setOkButton(getStringRes(R.string.export_data), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = StringUtils.getTrimmedText(emailInput);
                if (StringUtils.checkEmailInput(email)) {
                    // The address is saved before the request is sent, so it is remembered even
                    // when the export fails.
                    PrefsUtils.putString("key_export_email", email);
                    KeyboardUtils.hideKeyboard(emailInput);
                    // Any type other than 0 or TYPE_PHONE only saves the address and sends
                    // nothing.
                    if (exportType == 0) {
                        exportByTask(email);
                    } else if (exportType == TYPE_PHONE) {
                        exportPhoneResults(email);
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    public final void exportByTask(String address) {
        String url = ApiUrls.checkMailItemSend;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("taskId", taskId);
        bean.put("sendMail", address);
        // Shows a progress dialog, turns off the built-in message and uses POST.
        // onTaskExportResult then reports the outcome.
        bean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), bean.setOnFinish(this::onTaskExportResult));
    }

    private void onTaskExportResult(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            ToastUtils.showResId(R.string.export_successfully);
            finish();
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    public final void exportPhoneResults(String email) {
        if (phoneMailboxBean == null) {
            ToastUtils.showResId(R.string.error);
            return;
        }

        String url = ApiUrls.onlineSearchEmailSend;
        HttpGetBean bean = new HttpGetBean(url);

        // The incoming bean is changed in place, with the mode mapped to 1 for phone and 2
        // otherwise, before it is sent as the form body.
        phoneMailboxBean.setExportType(isPhone ? 1 : 2);
        phoneMailboxBean.setSendEmail(email);

        bean.setShowDialog(true).setShowMsg(false).setPost().setFormBodyArr(phoneMailboxBean);
        HttpUtils.request(getContext(), bean.setOnFinish(this::onPhoneExportResult));
    }

    private void onPhoneExportResult(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            ToastUtils.showResId(R.string.export_successfully);
            finish();
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

}
