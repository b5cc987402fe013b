/*
 * Shows six favorites categories as a horizontal tab strip over a ViewPager of six fragments, with
 * each tab showing a favorites count badge. tabTitleIds, tabItems, fragments and the count
 * positions in onCountResult are matched by index. initView sets the title, registers for EventBus
 * and builds the tabs. loadData then requests favorAllCount, whose response writes counts into
 * tabItems. FavorNumBean events with the refresh flag request the counts again, at most once per
 * second. Back presses, activity results and restarts are routed to the fragment on the current
 * page.
 */
package com.xs.cross.telsato.ui.activity.my.collect;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.HttpUtils;
import com.ralrevex.view.rv.CenterLayoutManager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.FavorCountBean;
import com.xs.cross.telsato.bean.home.search.firm2.FavorNumBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CollectOnlineFragment;
import unnamed.CollectTabFragment;
import unnamed.CollectLinTabFragment;
import unnamed.CommonUtils;
import unnamed.CustomsListFragment;
import unnamed.FairListFragment;
import unnamed.FavorFilterFragment;
import unnamed.FavorSourceFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.ListFragment;
import unnamed.TabMenuAdapter;
import unnamed.ToastUtils;

public class MyCollectActivity extends BaseActivity {

    public List<Fragment> fragments = new ArrayList<>();

    public ViewPager viewPager;

    /**
     * One entry per title, built in setupTabs. setTabTime writes counts into these entries and
     * tabAdapter displays them.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();

    public int[] tabTitleIds = new int[]{
            R.string.type_source_select_search,
            R.string.type_source_select_customs,
            R.string.map_customer,
            R.string.search_type_linkedin,
            R.string.tab_my_collect_fair,
            R.string.search_firm,
    };

    public TabMenuAdapter tabAdapter;
    public CollectTabFragment firstFragment;
    /**
     * The previously chosen tab, used as the start position for scrollToCenter. It begins at 0,
     * matching the initially selected first tab.
     */
    public int selectedIndex;

    public CollectLinTabFragment secondFragment;
    /**
     * Millisecond timestamp of the last count request. It starts at 0, so the first call always
     * proceeds.
     */
    public long lastRefreshTime;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("我的收藏");
        // Paired with unregisterEventBus in onDestroy; onEvent receives events only between the
        // two calls.
        registerEventBus();
        setupTabs();
    }

    @Override
    public void loadData() {
        refreshFavorCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the fragment on the current page receives the result.
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavorNumBean bean) {
        if (bean.isRefresh()) {
            Base0Activity.logMessage("准备刷新");
            refreshFavorCount();
        }
    }

    public void refreshFavorCount() {
        // For example, a call 400 ms after the previous request is dropped, while one at 1200 ms
        // goes ahead. The timestamp is taken when the request starts, not when the reply arrives.
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            Base0Activity.logMessage("不刷新，1秒内已刷新过");
            return;
        }
        Base0Activity.logMessage("开始刷新");
        lastRefreshTime = System.currentTimeMillis();
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.favorAllCount);
        // Sent as a POST with no loading dialog and no message shown.
        httpGetBean
                .setShowDialog(false)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(this::onCountResult));
    }

    private void onCountResult(HttpReturnBean httpReturnBean) {
        Base0Activity.logMessage("接口返回：收藏数量-" + httpReturnBean.getText());
        if (httpReturnBean.isDataOk()) {
            FavorCountBean bean = httpReturnBean.getBean(FavorCountBean.class);
            // Positions 0 to 5 follow the tabTitleIds order. setTabTime only changes the data, so
            // notifyDataSetChanged is what redraws the badges.
            setTabTime(0, bean.getDepthCount());
            setTabTime(1, bean.getCustomsCompanyCount());
            setTabTime(2, bean.getMapsCompanyCount());
            setTabTime(3, bean.getLinkedinCount());
            setTabTime(4, bean.getFairCompanyCount());
            setTabTime(5, bean.getOnlineSearchCompanyCount());
            tabAdapter.notifyDataSetChanged();
        } else {
            // On failure the counts keep their previous values.
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    //***********************************Tab按钮的切换**************************************

    /**
     * 初始化顶部Tab
     */
    public final void setupTabs() {
        viewPager = findViewById(R.id.view_page);
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rvTab = findViewById(R.id.rv_tab);
        // Only the first item starts selected, which matches selectedIndex 0.
        for (int i = 0; i < tabTitleIds.length; i++) {
            tabItems.add(new MyTypeBean(getStringRes(tabTitleIds[i])).setSelect(i == 0));
        }

        // The adapter receives tabItems by reference, so later changes from setTabTime show after
        // a notify call.
        tabAdapter = new TabMenuAdapter(getContext(), tabItems,
                index -> onTabSelected(centerLayoutManager, rvTab, index));
        tabAdapter.textSizeNormal = 15;
        tabAdapter.textColorSelected = R.color.my_theme_color;
        tabAdapter.textColorNormal = R.color.textColor_999999;
        tabAdapter.setIndexColor(R.color.my_theme_color);
        tabAdapter.setShowCountBadge(true);
        tabAdapter.setMaxCount(999);
        rvTab.setLayoutManager(centerLayoutManager);
        rvTab.setAdapter(tabAdapter);

        // This order must match tabTitleIds and the count positions. firstFragment and
        // secondFragment are kept as fields so they can be identified by reference later.
        fragments.clear();
        firstFragment = new CollectTabFragment();
        secondFragment = new CollectLinTabFragment();
        fragments.add(firstFragment);
        fragments.add(new FavorSourceFragment());
        fragments.add(new CustomsListFragment());
        fragments.add(secondFragment);
        fragments.add(new FairListFragment());
        fragments.add(new CollectOnlineFragment());

        // Each page gets a lazy bean with no other keys.
        for (int i = 0; i < fragments.size(); i++) {
            LastActivityBean lastActivityBean = new LastActivityBean().setLazy(true);
            CommonUtils.setSerializableArgument(fragments.get(i), lastActivityBean);
        }
        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // Keeps all six pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * 选择Tab
     *
     * @param centerLayoutManager LayoutManager
     * @param recyclerView        RecyclerView
     * @param index               选中的Position
     */
    private void onTabSelected(CenterLayoutManager centerLayoutManager,
                               RecyclerView recyclerView, int index) {
        // The old selectedIndex is passed before it is overwritten, so the strip scrolls from the
        // previous tab to the new one.
        centerLayoutManager.scrollToCenter(recyclerView,
                new RecyclerView.State(), selectedIndex, index);
        if (selectedIndex != index) {
            selectedIndex = index;
        }

        viewPager.setCurrentItem(index);
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * 设置Tab上显示的收藏数量
     *
     * @param position Tab的Position
     * @param time     收藏数量
     */
    public final void setTabTime(int position, long time) {
        // Out-of-range positions are ignored. For example, position 6 with six items does nothing.
        if (position < 0 || position >= tabItems.size()) {
            return;
        }
        tabItems.get(position).setTime(time);
    }

    public void refreshCurrentFragment() {
        int currentIndex = viewPager.getCurrentItem();
        // The two tab-holding fragments are found by reference. Any other page is cast to
        // ListFragment, and if the cast or refresh throws, the exception is only logged.
        if (fragments.get(currentIndex) == firstFragment) {
            firstFragment.refreshCurrentTab();
        } else if (fragments.get(currentIndex) == secondFragment) {
            secondFragment.refreshCurrentPage();
        } else {
            try {
                ListFragment listFragment = (ListFragment) fragments.get(currentIndex);
                listFragment.refresh();
            } catch (Exception e) {
                Base0Activity.logMessage("不是BaseListFragment");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the current page reports that it handled the back key, the key is consumed. Otherwise
        // it falls through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = fragments.get(viewPager.getCurrentItem());

            boolean handled;
            if (fragment == firstFragment) {
                handled = firstFragment.canLeaveCurrentTab();
            } else if (fragment == secondFragment) {
                handled = secondFragment.isCurrentChildBackHandled();
            } else {
                // Other pages are asked to hide their filter panel, and a true result consumes the
                // key.
                handled = fragment != null && ((FavorFilterFragment) fragment).hideFilterPanel();
            }
            if (handled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        refreshCurrentFragment();
    }
}
