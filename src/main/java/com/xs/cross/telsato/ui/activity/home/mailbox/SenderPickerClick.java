/*
 * Opens a popup listing every loaded sender config, labelled by its user email. loadSenderConfigs
 * attaches this listener only when more than one config exists.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.app.Dialog;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxConfigBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;

public class SenderPickerClick implements View.OnClickListener {
    public final MailboxSendActivity activity;

    public SenderPickerClick(MailboxSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<MyTypeBean> list = new ArrayList<>();
        for (MailboxConfigBean bean : activity.senderConfigs) {
            MyTypeBean myTypeBean = new MyTypeBean(bean.getUserEmail());
            // The config is stored in the item so SenderConfirmClick can recover it from the
            // selection.
            myTypeBean.setObject(bean);
            list.add(myTypeBean);
        }
        // The item-click callback is empty; the choice is committed only by the confirm button
        // wired below.
        Dialog dialog = DialogHelper.createPopupRecyclerSimple(activity.getContext(), "选择发送人", list, true, i -> {
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new SenderConfirmClick(this, list, dialog));
    }
}
