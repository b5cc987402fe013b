/*
 * Shows coupons in three tabs, one list fragment per tab inside a ViewPager. Tab titles and status
 * filters come from the parallel arrays tabTitleIds and tabStatuses. A row of selectable tab items
 * in a three-column grid drives the pager. Each fragment reports back through one shared callback
 * that updates its own tab item. initView registers the event bus before building the views, and
 * any CouponBean posted on the bus makes every fragment reload.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.CouponBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.CouponListFragment;
import unnamed.MyTypeSelectAdapter;
import unnamed.FragmentTabPagerAdapter;
import unnamed.ListFragment;
import unnamed.SelectOptionUtils;
import org.greenrobot.eventbus.Subscribe;

public class CouponTabActivity extends BaseActivity {

    public ViewPager viewPager;
    public CouponListFragment lazyFragment;
    /**
     * setupViews fills this with three fragments; index i lines up with tabTypes, tabTitleIds and
     * tabStatuses at the same index.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Only the tab click callback writes this, setting it to the clicked index.
     */
    public int selectedTab;
    public MyTypeSelectAdapter tabAdapter;
    public List<MyTypeBean> tabTypes = new ArrayList<>();
    public int[] tabTitleIds = {R.string.tab_wait_use, R.string.tab_already_use, R.string.tab_expired};
    /**
     * Each value is handed to the fragment at the same index as its "status" argument: tab 0 gets
     * 0, tab 1 gets 1 and tab 2 gets -1. This array must be at least as long as the fragment list,
     * or the argument loop reads past its end.
     */
    public int[] tabStatuses = {0, 1, -1};

    public final void setupViews() {
        viewPager = findViewById(R.id.view_page);

        RecyclerView rv_tab = findViewById(R.id.rv_tab);
        for (int i = 0; i < tabTitleIds.length; i++) {
            // Only the first tab starts selected, matching the pager's initial page 0.
            tabTypes.add(new MyTypeBean(BaseActivity.getStringRes(tabTitleIds[i])).setSelect(i == 0));
        }

        Callbacks.ObjectIndexCallback tabCallback = new Callbacks.ObjectIndexCallback() {
            @Override
            public void accept(Object o, int i) {
                if (selectedTab != i) selectedTab = i;
                // Moves the pager to the clicked index, then refreshes the tab row so the new
                // selection is drawn.
                viewPager.setCurrentItem(i);
                tabAdapter.refresh();
            }
        };

        tabAdapter = new MyTypeSelectAdapter(getContext(), tabTypes, tabCallback);
        rv_tab.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_tab.setAdapter(tabAdapter);

        Callbacks.ObjectCallback fragmentCallback = new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) o;
                    int type = bean.getType();
                    // The fragment's reported type is used as an index into tabTypes, and
                    // out-of-range values are ignored; with three tabs, a type of 3 does nothing.
                    if (SelectOptionUtils.isValidIndex(tabTypes, type)) {
                        MyTypeBean item = tabTypes.get(type);
                        item.setTime(bean.getTime());
                        tabAdapter.refresh();
                    }
                }
            }
        };

        // Clearing first keeps the list at three fragments if setupViews runs more than once.
        fragments.clear();

        fragments.add(new CouponListFragment());
        fragments.add(new CouponListFragment());
        fragments.add(new CouponListFragment());

        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets non-lazy loading, its own index and the status at that index; the
            // third fragment, for example, gets index 2 and status -1.
            LastActivityBean bean = new LastActivityBean().setLazy(false).setIndex(i).put("status", tabStatuses[i]);
            CommonUtils.setSerializableArgument(fragments.get(i), bean);
            // The shared callback is how each fragment pushes a time back to its tab item.
            BaseFragment listFragment = (BaseFragment) fragments.get(i);
            listFragment.setPresenter(fragmentCallback);
        }

        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so switching tabs does not recreate fragments and
        // refreshFragments reaches all three.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Each page is cast to ListFragment and asked to reload.
     */
    public void refreshFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            ListFragment fragment = (ListFragment) fragments.get(i);
            fragment.refresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_coupon_tab;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_coupon);
        setRightTextDefault(getStringRes(R.string.title_service_regulations),  view -> startActivityClass(CouponTextActivity.class));
        // The bus must be registered for onEvent to receive CouponBean events.
        initEventBus();
        setupViews();
    }

    @Override
    public void loadData() {

    }

    /**
     * Any CouponBean refreshes all tabs, whatever the bean contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponBean bean) {
        refreshFragments();
    }
}
