/*
 * showPool builds the bottom list dialog on the first call, shows it again on later calls, and
 * always reloads. reloadData fetches the queue and refills items in place; items is the list given
 * to the dialog bean, and after refilling it the adapter of R.id.rv is notified. Choosing a row
 * closes the dialog and calls allocate with that row's MsgPoolBean. On success, allocate posts the
 * "key_WA_Chat" refresh event.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.msg.MsgPoolBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of incoming marketing chats not yet given to anyone ("排队中"): a bottom list of the
 * waiting contacts; picking one takes it over (allocates it to the current user), after which the
 * chat lists reload.
 */
public class PoolDialog {
    public final Context context;
    public Dialog dialog;
    /**
     * The rows the dialog shows, each holding its MsgPoolBean as its object.
     */
    public final List<MyTypeBean> items = new ArrayList<>();

    public PoolDialog(Context context) {
        this.context = context;
    }

    /** Shows the queue at once and loads its current content. */
    public void showPool() {
        if (dialog == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setList(items);
            dialog = DialogHelper.createBotListDialog(context, dialogBean.setSelectPosition((object, index) -> {
                // dialog is already assigned by the time a row can be tapped, since this lambda
                // runs only after createBotListDialog has returned.
                dialog.dismiss();
                allocate((MsgPoolBean) items.get(index).getObject());
            }));
        } else {
            dialog.show();
        }
        reloadData();
    }

    /** Reloads the queue while the dialog exists. */
    public void reloadData() {
        // There is nothing to reload before the first showPool.
        if (dialog == null) {
            return;
        }
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaMsgPoolList);
        getBean.putPage(100L);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> {
            if (returnBean.isDataOk()) {
                items.clear();
                for (MsgPoolBean pool : returnBean.getList(MsgPoolBean.class)) {
                    // The label is StringUtils.firstNonEmptyOf of the contact name and contact ID,
                    // then a full-width colon, then the last message.
                    items.add(new MyTypeBean(StringUtils.firstNonEmptyOf(pool.getContactName(), pool.getContactId())
                            + "：" + pool.getLastMsg()).setObject(pool));
                }
                RecyclerView recyclerView = dialog.findViewById(R.id.rv);
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                ToastUtils.showHttpError(returnBean);
            }
        }));
    }

    public final void allocate(MsgPoolBean pool) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaMsgPoolAllocation);
        getBean.put("id", pool.getId());
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(context, getBean.setOnFinish(returnBean -> {
            if (returnBean.isDataOk()) {
                ToastUtils.showShort("已领取");
                // Success only shows a toast and posts the refresh event; the queue itself is not
                // reloaded here.
                CommonUtils.postEvent(new ListRefreshBBus("key_WA_Chat"));
            } else {
                ToastUtils.showHttpError(returnBean);
            }
        }));
    }
}
