/*
 * Runs the WhatsApp chat handover. show opens a bottom list backed by the members list;
 * loadMembers fetches the team from orgUserList into that same list and redraws the dialog's
 * RecyclerView; picking a row closes the dialog and calls transfer. transfer posts the contact,
 * its sender and the chosen user to wsaContactTransfer and, only on success, passes the user to
 * the callback. The dialog is created once and shown again on later calls.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands a WhatsApp chat over to another member of the team: a bottom list of the team's members;
 * picking one transfers the contact (with its sender) to that member, and on success the
 * callback receives the member.
 */
public class ChatDialog {
    public final Context context;
    public final String contactId;
    public final String senderId;
    public final Callbacks.ObjectCallback callback;
    public Dialog dialog;
    /**
     * The dialog gets this exact list, so filling it and notifying the adapter updates the list
     * already on screen.
     */
    public final List<MyTypeBean> members = new ArrayList<>();
    /**
     * Set only on a successful load, so a failed load is tried again on the next show.
     */
    public boolean membersLoaded;

    public ChatDialog(Context context, String contactId, String senderId, Callbacks.ObjectCallback callback) {
        this.context = context;
        this.contactId = contactId;
        this.senderId = senderId;
        this.callback = callback;
    }

    /**
     * Shows the member list at once (dialog is set when this returns); the members are loaded on
     * the first show and fill the list when they arrive.
     */
    public void show() {
        if (dialog == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setList(members);
            dialog = DialogHelper.createBotListDialog(context, dialogBean.setSelectPosition((object, index) -> {
                // By the time a row can be picked, the dialog field has already been assigned, so
                // this lambda can read it.
                dialog.dismiss();
                // The picked index points into members, and each entry's object is the OrgUserBean
                // it was built from.
                transfer((OrgUserBean) members.get(index).getObject());
            }));
        } else {
            dialog.show();
        }
        if (!membersLoaded) {
            loadMembers();
        }
    }

    public final void loadMembers() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.orgUserList);
        getBean.putPage(2000L);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> {
            if (returnBean.isDataOk()) {
                membersLoaded = true;
                members.clear();
                // Each member appears in the list under its display name and carries the full user
                // bean.
                for (OrgUserBean user : returnBean.getList(OrgUserBean.class)) {
                    members.add(new MyTypeBean(user.getShowName()).setObject(user));
                }
                RecyclerView recyclerView = dialog.findViewById(R.id.rv);
                // The list is found by its rv id inside the dialog and redrawn in place.
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                ToastUtils.showHttpError(returnBean);
            }
        }));
    }

    public final void transfer(OrgUserBean user) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaContactTransfer);
        // The contact is sent as a list of one id.
        getBean.put("contactIds", Collections.singletonList(contactId));
        getBean.put("senderId", senderId);
        getBean.put("userId", user.getId());
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(context, getBean.setOnFinish((HttpReturnBean returnBean) -> {
            if (returnBean.isDataOk()) {
                ToastUtils.showShort("转接成功");
                // The callback runs only after a successful transfer; a failure only shows the
                // error.
                callback.accept(user);
            } else {
                ToastUtils.showHttpError(returnBean);
            }
        }));
    }
}
