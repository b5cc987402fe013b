/*
 * Adjusts the mail list fragment. The status filter is taken from the page bean before the parent
 * builds the list. onResume refreshes on every return after the first, leaving the first load to
 * the parent.
 */
package unnamed;

/**
 * One page of the mail message list: the status filter comes from the page's LastActivityBean type
 * (-1 all, 2 arrived, 4 read), and the list reloads each time the page is shown again unless
 * autoRefresh is turned off.
 */
public class LazyItemFragment extends MailSendListFragment {
    public boolean autoRefresh = true;
    public boolean resumedOnce;

    @Override
    public void initView() {
        if (activityBean != null) {
            // Set before super.initView so that the parent's first load already uses the filter.
            status = activityBean.getType();
        }
        super.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoRefresh && resumedOnce) {
            refresh();
        }
        // Set after the check, so the first onResume never refreshes.
        resumedOnce = true;
    }

    /** Marks every mail message as seen. */
    public void clearUnread() {
        clearAllMessages();
    }

    /** Lists only the messages matching keyword. */
    public void search(String keyword) {
        setKeyword(keyword);
    }
}
