package unnamed;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;

/**
 * Second page of MailMainActivity: the mails of the user's own mailboxes, shown by
 * MailboxListAdapter (swipe and "more" actions, details on tap). The list reloads when the adapter
 * reports a change.
 */
public class PersonalMailboxFragment extends ListFragment<MailboxListBean> {
    public MailboxListAdapter mailAdapter;

    @Override
    public void initView() {
        if (adapter == null) {
            adapter = mailAdapter = new MailboxListAdapter(getContext(), dataList, 1);
            mailAdapter.setMailboxType(false, 2);
            mailAdapter.setRefreshListener(() -> refresh());
        }
        noDataIcon = R.mipmap.ic_hint_list_no_firm;
        super.initView();
    }

    @Override
    public void initRequest() {
        url = ApiUrls.handleMailList;
        dataType = typeOf(MailboxListBean.class);
    }
}
