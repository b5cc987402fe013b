/*
 * Resends an earlier export to an email address the user types. The export id comes from the
 * previous screen. Pressing the keyboard's done action or the confirm button both go through
 * submitIfValid. That posts the id and trimmed email only when the address passes the check, and
 * closes the screen on success.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.view.View;
import android.widget.EditText;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class LinExportAgainActivity extends BaseActivity {

	public EditText emailEdit;
	public String exportId;

	@Override
	public void initView() {
	    themeColor = R.color.my_theme_color_blue;
		setTitleAndRefresh("重新发送");
        if(lastActivityBean!=null){
            exportId = lastActivityBean.getId();
        }
        // Without an export id the screen toasts and closes. The return keeps the input views from
        // being set up.
        if(StringUtils.isBlank(exportId)){
            ToastUtils.showResId(R.string.err_id_null);
            finish();
            return;
        }

		emailEdit = findViewById(R.id.et_email);

        // The delete icon is bound next to the field, and IME-done events go to onEmailChanged.
        TextViewHelper.bindImeDone(emailEdit, findViewById(R.id.img_delete_ed),this::onEmailChanged, null);

		setOkButton("确认", this::onConfirmClicked);
	}

	private void onEmailChanged(String text) {
		submitIfValid();
	}

	private void onConfirmClicked(View v) {
		submitIfValid();
	}

	public void submitIfValid() {
		String email = StringUtils.getTrimmedText(emailEdit);
		// An address that fails the check sends no request.
		if(StringUtils.checkEmailInput(email)){
			submitExport(email);
		}
	}

	public final void submitExport(String et_email) {
	    String url = ApiUrls.exportDataResend;
		HttpGetBean getBean = new HttpGetBean(url);
		getBean.put("exportId", exportId);
		getBean.put("email", et_email);
		// The blocking dialog shows during the post, and server messages are not shown
		// automatically.
		getBean.setShowDialog(true).setShowMsg(false).setPost();
		HttpUtils.request(getContext(), getBean.setOnFinish(this::onExportResult));
	}

	private void onExportResult(HttpReturnBean data) {
		if (data.isDataOk()) {
		        // On success the screen simply closes; failures toast and keep it open so the user
		        // can retry.
		        finish();
		} else {
            ToastUtils.showHttpError(data);
        }
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_lin_export_again;
	}

}
