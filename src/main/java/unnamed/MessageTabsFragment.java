/*
 * Builds a two-page pager under a tab grid and keeps the two in step both ways: a tab tap moves
 * the pager, and a swipe moves the tab selection. The pages are created here and kept in
 * fragments, which refreshFragments walks to reload the ones already laid out. The unread count is
 * fetched statically with the application context, so any screen can trigger it without holding
 * this fragment.
 */
package unnamed;

import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.other.MsgNumBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's message tab, also hosted alone by OneFragmentActivity ("消息列表"): the
 * notifications list (MsgAllFragment) and the mail messages list (LazyItemFragment, all states)
 * as pages under a tab row. notifyUnread asks the server for the unread total and posts it as a
 * MsgNumBean, which the main screen shows on this tab; the pages call it whenever they reload.
 */
public class MessageTabsFragment extends BaseFragment {
    public ViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<>();
    public List<MyTypeBean> tabs = new ArrayList<>();
    public TabGridAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_tabs;
    }

    @Override
    public void initView() {
        applyStatusBar();
        setTextById(R.id.tv_title, getStringById(R.string.text_main_msg));
        viewPager = findView(R.id.view_page);
        // Clearing first keeps a repeated initView from doubling the tabs and pages.
        tabs.clear();
        // The first tab starts selected, matching the pager's initial page 0.
        tabs.add(new MyTypeBean("通知").setSelect(true));
        tabs.add(new MyTypeBean("邮件"));
        // A tab tap passes its index straight to the pager, so tab order must match page order.
        tabAdapter = new TabGridAdapter(getContext(), tabs, viewPager::setCurrentItem);
        GridView tabGrid = findView(R.id.gv_tab);
        // One column per tab, so the tabs share the row's width.
        tabGrid.setNumColumns(tabs.size());
        tabGrid.setAdapter(tabAdapter);

        fragments.clear();
        fragments.add(new MsgAllFragment());
        fragments.add(new LazyItemFragment());
        viewPager.setAdapter(new FragmentTabPagerAdapter(this, fragments));
        // Every page stays alive off screen, so swipes do not rebuild a page; refreshFragments is
        // what reloads them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // A swipe moves the tab selection with the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabAdapter.selectItem(position);
            }
        });
    }

    @Override
    public void loadData() {
        notifyUnread();
    }

    /**
     * Reloads the pages that have been built (the others load when they are built) and the unread
     * total. The main screen calls this each time the tab is selected.
     */
    public void refreshFragments() {
        for (Fragment fragment : fragments) {
            // Only list pages whose root layout exists are refreshed. A page not yet built has no
            // views to update and loads by itself when it is built.
            if (fragment instanceof ListFragment && ((ListFragment<?>) fragment).getRootLayout() != null) {
                ((ListFragment<?>) fragment).refresh();
            }
        }
        notifyUnread();
    }

    /**
     * Posts the unread message total as a MsgNumBean. Nothing is asked without a login; a failed
     * request posts nothing, so the badge keeps its last count.
     */
    public static void notifyUnread() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.msgAllUnread);
        bean.setLoginRequired();
        // No dialog or error toast, because this runs quietly on every reload.
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // The application context is used because this method is static and may finish after the
        // calling page is gone.
        HttpUtils.request(MyApp.getAppContext(), bean.setOnFinish(result -> {
            if (result.isDataOk()) {
                MsgNumBean numBean = result.getBean(MsgNumBean.class);
                // A response that is marked ok but has no parseable body posts nothing.
                if (numBean != null) {
                    CommonUtils.postEvent(numBean);
                }
            }
        }));
    }
}
