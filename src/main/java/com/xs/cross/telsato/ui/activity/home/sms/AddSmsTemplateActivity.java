/*
 * Lets the user create, view, edit or delete one SMS template on the server. initView checks the
 * incoming extra: a SmsTemplateBean switches the screen to edit mode, which fills the fields, sets
 * temId from its id and adds a delete action, while any other extra leaves an empty add form.
 * Saving checks the name and then the content before saveToServer posts them, and the id is sent
 * only when temId > 0, so one endpoint serves both create and update. A successful save or delete
 * posts an empty SmsTemplateBean event and closes with ListUpdateBean(true).
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sms.SmsTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.ListUpdateBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import com.telsato.tools.Callbacks;

/**
 * AddSmsTemplate - 短信发送
 */
public class AddSmsTemplateActivity extends BaseActivity {

    public EditText et_name1, et_new_content;
    public TextView tv_et_size;

    /**
     * Null in add mode; the delete action is registered only when this is non-null, which is what
     * deleteCurrentTemplate relies on.
     */
    public SmsTemplateBean template;
    /**
     * Parsed from the template id with CommonUtils.toLong and left at 0 in add mode; a value above
     * 0 selects the update request and the "modified" toast.
     */
    public long temId;
    /**
     * In the shown code this only chooses the screen title between template details and update.
     */
    public boolean isLook;

    //显示提示对话框
    private void showTipsDialog(View view) {
        DialogHelper.createRedBugHintDialog(getBaseActivity(), new LDialogBean().setTextArr(new String[]{getStringRes(R.string.Tips_2),
                getStringRes(R.string.add_sms_variable_hint1), getStringRes(R.string.I_got_it)}));
    }

    //预览
    private void previewContent(View view) {
        // Preview needs non-empty content; an empty field only shows a toast.
        if (TextUtils.isEmpty(et_new_content.getText().toString())) {
            ToastUtils.showResId(R.string.please_input_content_sms);
            return;
        }

        // The current text goes to the preview screen as the S field of a LastActivityBean;
        // nothing is saved here.
        ActivityNavigator.startActivityWithBean(getContext(), SmsPreviewActivity.class, new LastActivityBean().setS(et_new_content.getText().toString()));
    }

    //保存模板
    private void saveTemplate(View view) {
        String name = et_name1.getText().toString();
        // isViewEmptyWithToast checks the field itself and shows its own message, so no toast is
        // needed here.
        if (StringUtils.isViewEmptyWithToast(et_name1)) {
            return;
        }
        // The content check comes after the name check, so an empty name is reported first.
        if (TextUtils.isEmpty(et_new_content.getText().toString())) {
            ToastUtils.showResId(R.string.please_input_content_sms);
            return;
        }
        String content = et_new_content.getText().toString();
        saveToServer(name, content);
    }

    //删除模板 确认对话框
    private void showDeleteDialog(View view) {
        LDialogBean bean = new LDialogBean();
        // The first line reuses the bean's default title, and the second warns that deletion
        // cannot be undone; buttons are the bean's cancel label and confirm-delete.
        DialogHelper.createCircularHintDialog(getContext(), bean.setTextArr(new String[]{bean.getTitle(),
                        getStringRes(R.string.delete_template_beyond_retrieve)})
                .setButTextArr(new String[]{bean.but_cancel, getStringRes(R.string.confirm_delete)})
                .setOk(() -> {//确认删除
                    // Only the confirm button triggers the server delete; cancel just closes the
                    // dialog.
                    deleteCurrentTemplate();
                }));
    }

    private void deleteCurrentTemplate() {
        deleteTemplate(template);
    }

    //删除短信模板
    public final void deleteTemplate(SmsTemplateBean template) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.smsTemplateDel);
        httpBean.setShowDialog(true).setShowMsg(true);
        // The single id is wrapped in a one-element array inside PutIdsBean and sent as the form
        // body.
        httpBean.setFormBodyArr(new PutIdsBean(new String[]{template.getId()}));

        HttpUtils.request(getContext(), httpBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(final HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.delete_succeed);
                    // The event carries a fresh, empty SmsTemplateBean, so it holds no data about
                    // the deleted template.
                    CommonUtils.postEvent(new SmsTemplateBean());
                    finishWithBean(new ListUpdateBean(true));
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    //保存短信模板
    public final void saveToServer(String name, String content) {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.smsTemplateSave);
        // Example: temId 0 sends only name and content (create); temId 15 adds id=15 (update of
        // that template).
        if (temId > 0) httpGetBean.put("id", temId);
        httpGetBean.put("name", name);
        httpGetBean.put("content", content);
        // Unlike the delete request, this one is marked as a POST.
        httpGetBean.setShowDialog(true).setShowMsg(true).setPost();

        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(final HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    // temId still reflects the mode the screen opened in, so the toast matches
                    // create versus update.
                    if (temId > 0) ToastUtils.showResId(R.string.Modified_success);
                    else ToastUtils.showResId(R.string.save_succeed);
                    CommonUtils.postEvent(new SmsTemplateBean());
                    finishWithBean(new ListUpdateBean(true));
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_sms_template2;
    }

    @Override
    public void initView() {
        // The instanceof test also covers a null extra, which falls through to add mode.
        Serializable beanO = this.getBeanExtra();
        if (beanO instanceof SmsTemplateBean) {
            template = (SmsTemplateBean) beanO;
            temId = CommonUtils.toLong(template.getId());
            isLook = template.isLook();
            if (isLook) setTitleRes(R.string.Template_details);
            else setTitleRes(R.string.update_sms_template);
        } else {
            setTitleRes(R.string.add_sms_template);
        }
        et_name1 = findViewById(R.id.et_name1);
        et_new_content = findViewById(R.id.et_new_content);
        setFocusResetEditTexts(et_name1, et_new_content);
        // img_delete is bound as the clear button for the name field; both bindings report to the
        // inherited resultCallback.
        TextViewHelper.bindSearchField(null, et_name1, findViewById(R.id.img_delete), null, resultCallback);
        TextViewHelper.bindFocusChange(null, et_new_content, resultCallback);
        tv_et_size = findViewById(R.id.tv_et_size);
        // The counter under the content field is bound with a limit of 308 characters.
        TextViewHelper.bindCounterField(et_new_content, tv_et_size, 308L, null);

        findViewById(R.id.view_insert_quantity).setOnClickListener(v -> insertPlaceholder(v));
        findViewById(R.id.img_hint).setOnClickListener(v -> showTipsDialog(v));
        findViewById(R.id.view_preview).setOnClickListener(v -> previewContent(v));
        findViewById(R.id.view_save).setOnClickListener(v -> saveTemplate(v));
        if (template != null) {
            setRightText(getStringRes(R.string.delete), R.color.my_theme_color, v -> showDeleteDialog(v));
        }
        // Must run after the findViewById calls above, because fillFields writes into et_name1 and
        // et_new_content.
        fillFields(template);
    }

    private void insertPlaceholder(View view) {
        // Inserts the literal placeholder token into the content field through TextViewHelper.
        TextViewHelper.insertText(et_new_content, "{{称谓}}");
    }

    @Override
    public void loadData() {
    }

    /**
     * 填充数据
     */
    public final void fillFields(SmsTemplateBean template) {
        // Null in add mode, so both fields stay empty.
        if (template == null) return;
        et_name1.setText(template.getName());
        et_new_content.setText(template.getContent());

    }
}
