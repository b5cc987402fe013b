/*
 * Requests the SMS draft list and binds each row's name, content and minute-precision time.
 * Tapping a row opens SmsSendActivity with the draft as its bean. The delete button shows a
 * confirm dialog; its OK posts the draft's id to the delete API and reloads the list on success.
 * The fragment also subscribes to EventBus and reloads the list on every SmsDraftBean event.
 */
package unnamed;

import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.sms.SmsDraftBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.home.sms.SmsSendActivity;
import com.telsato.tools.HttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The SMS drafts: a tap continues the draft in SmsSendActivity, the delete button removes it
 * after a confirmation.
 */
public class SmsDraftListFragment extends ListFragment<SmsDraftBean> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_sms_draft;
    }

    @Override
    public void initView() {
        // Registration lets onEvent receive SmsDraftBean posts on the main thread.
        registerEventBus();
        super.initView();
        setDividerColor(10);
    }

    @Override
    public void initRequest() {
        url = ApiUrls.smsDraftList;
        dataType = typeOf(SmsDraftBean.class);
    }

    @Override
    public void convertItem(ViewHolder2 holder, SmsDraftBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, DateUtils.formatMinuteTime(item.getCreateTime()));
        holder.getItemView().setOnClickListener(v -> onItemClick(item, v));
        holder.setOnClickListener(R.id.tv_delete, v -> showDeleteDialog(item));
    }

    private void onItemClick(SmsDraftBean item, View view) {
        // The whole draft bean is handed over so SmsSendActivity can continue from it.
        ActivityNavigator.startActivityWithBean(getContext(), SmsSendActivity.class, new LastActivityBean().setBean(item));
    }

    public final void showDeleteDialog(SmsDraftBean item) {
        DialogHelper.createCircularHintDialog(getContext(), new LDialogBean().setContent("确定删除该草稿吗？")
                .setOk(() -> deleteDraft(item)));
    }

    public final void deleteDraft(SmsDraftBean item) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.smsDraftDel);
        httpBean.setShowDialog(true).setShowMsg(true);
        // The delete API takes a list of ids, as the template delete does.
        httpBean.setFormBodyArr(new PutIdsBean(new String[]{item.getId()}));
        HttpUtils.request(getContext(), httpBean.setOnFinish(bean -> {
            // On success the list reloads from the server rather than removing the row locally. On
            // failure the HTTP error is shown in a toast and the list stays as it was.
            if (bean.isDataOk()) {
                ToastUtils.showResId(R.string.delete_succeed);
                refresh();
            } else {
                ToastUtils.showHttpError(bean);
            }
        }));
    }

    /**
     * SmsSendActivity posts an empty SmsDraftBean after a draft is saved or sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmsDraftBean bean) {
        // The event's content is ignored; any post reloads the list.
        refresh();
    }
}
