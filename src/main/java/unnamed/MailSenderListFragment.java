/*
 * Lists mail senders loaded from ApiUrls.mailSenderList and shows each sender's name. Tapping a
 * row passes the sender to MailSelectSenderActivity, but only when that activity hosts the
 * fragment, and the update view opens SenderUpdateActivity with the bean. The fragment registers
 * for EventBus in initView and unregisters in onDestroy, and any MailSenderBean event in between
 * reloads the list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSenderBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.email.MailSelectSenderActivity;
import com.xs.cross.telsato.ui.activity.home.email.SenderUpdateActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MailSenderListFragment extends ListFragment<MailSenderBean> {
    public int selectedPosition;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_mail_sender_select;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_m16;
    }

    @Override
    public void initView() {
        super.initView();
        registerEventBus();
        setDividerColorRes(1,R.color.color_0A000000);
    }

    @Override
    public void initRequest() {
        url = ApiUrls.mailSenderList;
        // The anonymous TypeToken subclass keeps List<MailSenderBean> as the full generic type, so
        // its element type survives erasure when passed to fetchData.
        fetchData(new TypeToken<List<MailSenderBean>>(){}.getType());
    }

    @Override
    public void convertItem(ViewHolder2 holder, MailSenderBean bean,int position) {
        holder.setText(R.id.tv_sender,bean.getSender());
        holder.setOnClickListener(R.id.ll_item_all,v -> onClick(position));
        holder.setOnClickListener(R.id.ll_item_all,v -> onSenderClick(bean));
        holder.setOnClickListener(R.id.view_update,v -> doUpdate(bean));
    }

    private void onClick(int position) {
        selectedPosition = position;
        notifyAdapter();
    }
    private void doUpdate(MailSenderBean item) {
        ActivityNavigator.startActivityWithBean(getContext(), SenderUpdateActivity.class, new LastActivityBean().setBean(item));
    }

    private void onSenderClick(MailSenderBean item) {
        // Inside any other host activity, a tap on a row does nothing.
        if (getActivity() instanceof MailSelectSenderActivity) {
            ((MailSelectSenderActivity) getActivity()).onSenderSelected(item);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a destroyed fragment gets no more events.
        unregisterEventBus();
    }

    /**
     * Runs on the main thread, and any MailSenderBean event triggers a reload, whatever its
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MailSenderBean msg) {
        refresh();
    }
}
