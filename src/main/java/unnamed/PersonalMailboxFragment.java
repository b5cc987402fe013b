/*
 * A ListFragment that initRequest sets up to load MailboxListBean pages from handleMailList. A
 * MailboxListAdapter draws the pages; it is built once and kept when the view is rebuilt. The
 * adapter's select callback either opens its more menu or reloads the list. The EventBus
 * subscription and the forwarded activity results keep the adapter and the list current.
 */
package unnamed;

import android.content.Intent;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailboxSearchActivity;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Second page of MailMainActivity: the mails of the user's own mailboxes, shown by
 * MailboxListAdapter (swipe and "more" actions, details on tap), with the search entry on top. The
 * list reloads on the mailbox refresh event ("key_MailboxFragment", posted by the adapter and the
 * mail screens); the adapter's "more" opens its action menu, and the results of the screens it
 * opens (tags, groups) go back to it.
 */
public class PersonalMailboxFragment extends ListFragment<MailboxListBean> {
    public MailboxListAdapter mailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_mailbox;
    }

    @Override
    public void initView() {
        // Built only on the first initView, so the adapter and its data survive when the view is
        // made again.
        if (adapter == null) {
            adapter = mailAdapter = new MailboxListAdapter(getContext(), dataList, 1);
            mailAdapter.setMailboxType(false, 2);
            mailAdapter.setSelectListener(o -> onMailAction((MyTypeBean) o));
        }
        noDataIcon = R.mipmap.ic_hint_list_no_firm;
        // Registered here and released in onDestroy, and onEvent runs only while registered.
        registerEventBus();
        super.initView();
        findView(R.id.ll_search).setOnClickListener(v -> openActivity(MailboxSearchActivity.class));
    }

    private void onMailAction(MyTypeBean action) {
        // Matched by the visible label: the "unfold more" text opens the menu, and every other
        // action reloads.
        if (getStringById(R.string.unfold_more).equals(action.getText())) {
            mailAdapter.showMoreMenu();
        } else {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus bus) {
        // Refresh events with other keys are ignored.
        if ("key_MailboxFragment".equals(bus.getKey())) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void initRequest() {
        url = ApiUrls.handleMailList;
        dataType = typeOf(MailboxListBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the screens the adapter opened can report back to it.
        mailAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
