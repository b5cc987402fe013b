/*
 * Lets the user email a customs trade analysis report to an address they enter. initView reads the
 * request parameters and a customs-3 flag from the launching bean. loadData fetches today's export
 * quota and shows it. The send button does nothing until that callback has set exportNum. A send
 * then posts to the endpoint chosen by customs3Mode and closes the screen once the user confirms
 * the success dialog.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import android.view.View;
import android.widget.EditText;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.AllExportNumBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import com.telsato.tools.Callbacks;
import unnamed.DialogHelper;
import unnamed.TextViewHelper;
import com.telsato.tools.SendStatisticsHolder;
import unnamed.KeyboardUtils;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import com.telsato.tools.HttpUtils;

public class DownloadAnalysisReportActivity extends BaseActivity {

    /**
     * Comes from the launching bean's isCustoms3 entry and picks the customs-3 send endpoint
     * instead of the customs-2 one.
     */
    public boolean customs3Mode;
    /**
     * Holds the query parameters from the launching screen, which are posted with the send
     * request; initView replaces it with the bean's map.
     */
    public Map<String, Object> params = new HashMap<>();
    public AllExportNumBean.ExportNumBean exportNum;
    public EditText mailInput;
    public RadiusTextView sendReportButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_download_analysis_report;
    }

    @Override
    public void initView() {
        setTitleText("下载分析报告");
        if (lastActivityBean != null) {
            customs3Mode = lastActivityBean.getMapB("isCustoms3");
            params = lastActivityBean.getMap();
        }
        // If the launching bean gives no map there is nothing to send, so the screen closes before
        // any view is wired.
        if (params == null) {
            ToastUtils.showResId(R.string.err_data);
            finish();
            return;
        }

        sendReportButton = findViewById(R.id.tv_send_report);
        mailInput = findViewById(R.id.et_mail);
        // Prefills the last accepted address, stored under the same preference key that
        // onSendClick writes.
        TextViewHelper.setTextAndSelectEnd(mailInput, PrefsUtils.getString("key_customs_report_email", ""));
        sendReportButton.setOnClickListener(this::onSendClick);
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        SendStatisticsHolder.getAllExportNum(true, new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                dismissLoadingDialog();
                // Any other result leaves exportNum as it was; on the first load that is null, so
                // the screen closes below.
                if (o instanceof AllExportNumBean) {
                    AllExportNumBean numBean = ((AllExportNumBean) o);
                    exportNum = numBean.getCustomsReportExport();
                }
                if (exportNum == null) {
                    finish();
                } else {
                    // Shows both the daily allowance and what is left; for example, 5 and 2 give
                    // 每天可导出5次，今日剩余2次.
                    String str = "（每天可导出" + exportNum.withDailyNumb + "次，今日剩余" + exportNum.dailyValidNumb + "次）";
                    setTextById(R.id.tv_export_num, str);
                }
            }
        });
    }

    private void onSendClick(View view) {
        // Taps are ignored until the quota has loaded; a remaining count of zero or less blocks
        // the send with a toast.
        if (exportNum == null) return;
        if (exportNum.dailyValidNumb <= 0) {
            ToastUtils.showShort("今日导出次数已用完");
            return;
        }
        String s = mailInput.getText().toString();
        s = StringUtils.getTrimmedText(mailInput);
        // An address that fails the email check is dropped without a message; a valid one is saved
        // for next time before the request is made.
        if (StringUtils.isEmail(s)) {
            PrefsUtils.putString("key_customs_report_email", s);
            KeyboardUtils.hide(mailInput);
            requestSendReport(s);
        }
    }

    public final void requestSendReport(String sendMail) {
        String url = ApiUrls.customs2TradeReportSend;
        if (customs3Mode) {
            url = ApiUrls.customs3TradeReportSend;
        }
        HttpGetBean bean = new HttpGetBean(url);
        bean.setMap(params);
        bean.put("sendMail", sendMail);
        // Shows a progress dialog, turns showMsg off and sends as POST; failures are reported in
        // the callback through showHttpError.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    LDialogBean dialogBean = new LDialogBean();
                    String str = "已将分析报告发送至：\n " + sendMail + " 可打开邮箱查看";
                    dialogBean.setTextArr(new String[]{dialogBean.getTitle(), str});
                    // The first button label is left empty so only the confirm button is offered;
                    // confirming closes the screen.
                    dialogBean.setButTextArr(new String[]{"", dialogBean.but_confirm});
                    dialogBean.setButColorIdOne(R.color.my_theme_color_customs);
                    DialogHelper.createCircularHintDialog(getContext(), dialogBean.setOk(() -> {
                        finishActivity();
                    }));
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    private void finishActivity() {
        finish();
    }

}
