/*
 * Handles the server reply to a sender distribute request from SetChatActivity, and keeps the
 * submitted arguments so the request can be sent again. On success it records whether the current
 * user is among the submitted ids and posts a list refresh event. It posts a wider refresh event
 * only when that membership differs from what the detail request found, then closes the activity.
 * A code of 1 shows a dialog with the server message, and its OK button resubmits with
 * confirmation. Any other failure shows an HTTP error toast.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.event.ActionBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class DistributeCallback implements Callbacks.HttpCallback {

    public final SetChatActivity owner;
    public final List<Integer> list;
    public final int receptType;
    public final int openPriority;

    public DistributeCallback(SetChatActivity owner, List<Integer> list, int receptType, int openPriority) {
        this.owner = owner;
        this.list = list;
        this.receptType = receptType;
        this.openPriority = openPriority;
    }

    @Override
    public void accept(HttpReturnBean hrt) {
        if (hrt.isDataOk()) {
            ToastUtils.showResId(R.string.distribution_success);
            owner.isSenderInList = false;
            // Ids are turned into strings before the exact comparison, so 42 becomes "42". Only an
            // exact match with getUserId2 sets the flag.
            for (int i = 0; i < list.size(); i++) {
                if (StringUtils.equalsExact(MyApp.getUserId2(), list.get(i) + "")) {
                    owner.isSenderInList = true;
                    break;
                }
            }
            ListRefreshBBus bus = new ListRefreshBBus("key_WA_send_list", owner.senderId);
            CommonUtils.postEvent(bus);

            // wasSenderInList was set by handleDetailResult before editing. For example, false
            // before and true now triggers the full refresh.
            if (owner.wasSenderInList != owner.isSenderInList) {
                Base0Activity.logMessage("sender有变动，要刷新");
                ActionBus actionBus = new ActionBus();
                actionBus.isRefreshWaAll = true;
                CommonUtils.postEvent(actionBus);
            } else {
                Base0Activity.logMessage("sender没有变动");
            }
            owner.finish();
        } else if (hrt.getCode() == 1) {
            String msg = hrt.getMsg();
            // A null or empty server message becomes an empty string, so the dialog is never given
            // null content.
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }

            LDialogBean dialogBean = new LDialogBean().setContent(msg).setOk(new ConfirmCallback(this));

            DialogHelper.createCircularHintDialog(owner.getBaseActivity(), dialogBean);
        } else {
            ToastUtils.showHttpError(hrt);
        }
    }
}
