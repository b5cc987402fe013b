/*
 * Confirm-button handler for the sender picker that SenderPickerClick builds. It reads the
 * selected entry from the same list the dialog shows and unwraps the MailboxConfigBean stored in
 * it. It then either rejects that config or makes it the activity's senderConfig.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.app.Dialog;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxConfigBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

import unnamed.SelectOptionUtils;
import unnamed.ToastUtils;

public class SenderConfirmClick implements View.OnClickListener {
    public final SenderPickerClick picker;
    public final List senderList;
    public final Dialog dialog;

    public SenderConfirmClick(SenderPickerClick picker, List senderList, Dialog dialog) {
        this.picker = picker;
        this.senderList = senderList;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v1) {
        MyTypeBean bean = SelectOptionUtils.getSelectedBean(senderList);
        // With nothing selected, a toast asks for a choice and the dialog stays open.
        if (bean == null) {
            ToastUtils.showResId(R.string.please_choose);
            return;
        }
        MailboxConfigBean o = (MailboxConfigBean) bean.getObject();
        // An abnormal config (status 1) is refused with a toast, and the dialog stays open so
        // another sender can be chosen.
        if (o.getAbnormalStatus() == 1) {
            ToastUtils.showShort("邮箱处于异常状态，禁止发送邮件，请检测配置");
        } else {
            dialog.dismiss();
            picker.activity.senderConfig = o;
            picker.activity.refreshSenderName();
        }
    }
}
