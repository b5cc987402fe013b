/*
 * Lets the user email a customs trade analysis report. initView reads the customs3 flag and the
 * filter map from the launching bean and prefills the email from preferences. loadData fetches the
 * daily export quota and closes the page if none is returned. A send click checks the remaining
 * quota and the email, saves the email, then posts the filter map plus sendMail to the v2 or v3
 * endpoint. On success a confirmation dialog closes the page.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import android.view.View;
import android.widget.EditText;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.AllExportNumBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.DialogHelper;
import unnamed.KeyboardUtils;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

/**
 * 下载分析报告
 */
public class DownloadAnalysisReportActivity extends BaseActivity {
    public boolean isCustoms3;
    public RadiusTextView sendReportButton;
    public EditText mailInput;
    /**
     * Quota for report exports, set by loadData; while it is null, send clicks are ignored.
     */
    public AllExportNumBean.ExportNumBean exportNumBean;
    /**
     * Filter parameters from the previous page; initView replaces this map with the bean's map,
     * and sendReport attaches it to the request.
     */
    public Map<String, Object> requestParams = new HashMap<>();

    /**
     * 发送分析报告按钮点击
     *
     * @param view 点击的 View
     */
    private void onSendClick(View view) {
        // A click before the quota has loaded does nothing and shows no message.
        if (exportNumBean != null) {
            // Zero or fewer exports left blocks the send, e.g. dailyValidNumb 0 shows the used-up
            // toast and returns.
            if (exportNumBean.dailyValidNumb <= 0) {
                ToastUtils.showShort("今日导出次数已用完");
                return;
            }
            String email = mailInput.getText().toString().trim();
            StringUtils.getTrimmedText(mailInput);
            // Only an address accepted by checkEmailInput is stored under
            // key_customs_report_email, which initView reads back to prefill the field next time.
            if (StringUtils.checkEmailInput(email)) {
                PrefsUtils.putString("key_customs_report_email", email);
                KeyboardUtils.hideKeyboard(mailInput);
                sendReport(email);
            }
        }
    }

    /**
     * 发送报告至邮箱
     *
     * @param email 邮箱
     */
    public final void sendReport(String email) {
        String path = ApiUrls.customs2TradeReportSend;
        // v3 pages send to the customs3 report endpoint, all others to the customs2 one.
        if (isCustoms3) {
            path = ApiUrls.customs3TradeReportSend;
        }
        HttpGetBean bean = new HttpGetBean(path);
        bean.setMap(requestParams);
        bean.put("sendMail", email);
        // The request shows its own loading dialog but no message, because success is reported by
        // the custom dialog below and failure by showHttpError.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    LDialogBean bean = new LDialogBean();
                    String msg = "已将分析报告发送至：\n " + email + " 可打开邮箱查看";
                    bean.setTextArr(new String[]{bean.getTitle(), msg});
                    // The first button text is empty, so only the confirm button is labelled;
                    // confirming runs finishPage and closes the page.
                    bean.setButTextArr(new String[]{"", bean.but_confirm});
                    bean.setButColorIdOne(R.color.my_theme_color_customs);
                    DialogHelper.createCircularHintDialog(getContext(), bean.setOk(this::finishPage));
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }

            private void finishPage() {
                finish();
            }
        }));
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        SendStatisticsHolder.getAllExportNum(true, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object requestResult) {
                dismissLoadingDialog();
                // If the result is not an AllExportNumBean, or it has no customs-report entry,
                // exportNumBean stays null and the page closes, because no quota can be checked.
                if (requestResult instanceof AllExportNumBean) {
                    AllExportNumBean data = (AllExportNumBean) requestResult;
                    exportNumBean = data.getCustomsReportExport();
                }
                if (exportNumBean == null) {
                    finish();
                } else {
                    // For example, withDailyNumb 5 and dailyValidNumb 3 give 每天可导出5次，今日剩余3次.
                    String str = "（每天可导出" + exportNumBean.withDailyNumb + "次，今日剩余" + exportNumBean.dailyValidNumb + "次）";
                    setTextOrEmptyById(R.id.tv_export_num, str);
                }
            }
        });
    }

    @Override
    public void initView() {
        setTitleAndRefresh("下载分析报告");
        if (lastActivityBean != null) {
            isCustoms3 = lastActivityBean.getMapB("isCustoms3");
            requestParams = lastActivityBean.getMap();
        }
        // A null map gives an error toast and closes the page before any view is bound, so the
        // click listener is never set.
        if (requestParams == null) {
            ToastUtils.showResId(R.string.err_data);
            finish();
            return;
        }
        sendReportButton = findViewById(R.id.tv_send_report);
        mailInput = findViewById(R.id.et_mail);
        // Puts the saved email into the field with the cursor at its end; the empty default leaves
        // the field blank.
        TextViewHelper.setTextAndSelectEnd(mailInput, PrefsUtils.getString("key_customs_report_email", ""));
        sendReportButton.setOnClickListener(this::onSendClick);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_download_analysis_report;
    }
}
