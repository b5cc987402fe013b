/*
 * Shows mail lists in three tabs (all, arrived, read), each a lazy list fragment given its own
 * status type, with a grid of tab titles driving a ViewPager. A shared time-range dialog keeps its
 * start and end in elapsedBase and createdAt. When the range changes it refreshes every tab
 * fragment, and restarts refresh them the same way. The first tab shown comes from the opener's
 * index, and a search icon opens MailSearchActivity.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks.IndexCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.LazyItemFragment;
import unnamed.ListFragment;
import unnamed.SelectTimeDialog;
import unnamed.TabGridAdapter;

/**
 *  全部、已达、已读等tab分类
 *  每个tab分类下面为各自分类下的数据
 */
public class MailListTabActivity extends BaseActivity {
    public LazyItemFragment mailListFragment;
    /**
     * One fragment per tab, in the same order as titles and types; each is refreshed through the
     * ListFragment type.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Tab shown first; set from the opener and forced to 0 when out of range.
     */
    public int startIndex = 0;

    @Override
    public void initView() {
        setTitleRes(R.string.mail_list);

        // Runs before the tabs are built, so elapsedBase and createdAt already hold the default
        // range when the fragments are created.
        ensureFilter();
        if (lastActivityBean != null) {
            startIndex = lastActivityBean.getI();
        }
        initTabs();
        initTitleButtons();
    }

    public final void initTitleButtons() {
        ViewGroup parSetting = getAddViewContainer();
        View inflate = CommonUtils.inflateView(getContext(), R.layout.layout_title_r_imgs);
        parSetting.removeAllViews();
        parSetting.addView(inflate);

        inflate.findViewById(R.id.img_search).setOnClickListener(this::openSearch);
        inflate.findViewById(R.id.img_select_data).setOnClickListener(this::onSelectDataClick);
    }

    /**
     * Creates the dialog only once; later calls keep the existing dialog and its chosen range.
     */
    public final void ensureFilter() {
        if (filterHelper == null) {
            filterHelper = new SelectTimeDialog(getContext(), 0, true, this::onFilterChanged);
            elapsedBase = filterHelper.getStartTime();
            createdAt = filterHelper.getEndTime();
        }
    }

    /**
     * The selected flag is not checked. Every change copies the new start and end times and then
     * refreshes each non-null tab.
     */
    private void onFilterChanged(boolean selected) {
        elapsedBase = filterHelper.getStartTime();
        createdAt = filterHelper.getEndTime();

        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                ListFragment fragment = (ListFragment) fragments.get(i);
                fragment.refresh();
            }
        }
    }

    public final void initTabs() {
        viewPager = findViewById(R.id.view_page);
        String[] titles = new String[]{getStringRes(R.string.all_2),
                CommonUtils.getStringRes(R.string.state_have_arrived),
                getStringRes(R.string.state_mail_read)};
        // Status type per tab, index-aligned with titles: -1 for all, 2 for arrived, 4 for read.
        int[] types = new int[]{-1,2,4};

        List<MyTypeBean> tabList = new ArrayList<>();
        for (String title : titles) {
            tabList.add(new MyTypeBean(title));
        }

        // An opener index outside 0..2, such as 5 or -1, falls back to the first tab before that
        // tab is marked selected.
        if (startIndex < 0 || startIndex >= tabList.size()) startIndex = 0;
        tabList.get(startIndex).setSelect(true);
        // Tapping a tab title only moves the pager to that index.
        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), tabList, new IndexCallback() {
            @Override
            public void accept(int currentIndex) {
                viewPager.setCurrentItem(currentIndex);
            }
        });
        tabAdapter.selectedBgColor = themeColor;
        tabAdapter.textColor = R.color.textColor_e0000000;
        tabAdapter.selectedTextColor = themeColor;

        GridView gvTab = findViewById(R.id.gv_tab);
        gvTab.setNumColumns(titles.length);
        gvTab.setAdapter(tabAdapter);

        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = new LazyItemFragment();
            Bundle bundle = new Bundle();
            LastActivityBean pListBean = new LastActivityBean();
            pListBean.setType(types[i]);
            pListBean.setI(-1);

            // Each tab gets its status type in keyBean with index -1, plus the keyCloseLazy flag
            // set to true.
            bundle.putSerializable("keyBean", pListBean);
            bundle.putSerializable("keyCloseLazy", true);
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        FragmentTabPagerAdapter tabPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        // A limit of 10 exceeds the three pages, so every tab fragment stays alive and can be
        // refreshed together.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    public void loadData() {

    }

    private void openSearch(View view) {
        ActivityNavigator.startActivitySimple(getContext(), MailSearchActivity.class);
    }

    private void onSelectDataClick(View view) {
        openFilter();
    }

    public SelectTimeDialog filterHelper;

    public void openFilter() {
        // Covers calls made before initView has run; normally the dialog already exists.
        if (filterHelper == null) {
            ensureFilter();
        }

        filterHelper.show();
    }

    @Override
    public void onPendingRestart() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                ListFragment fragment = (ListFragment) fragments.get(i);
                fragment.refresh();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mail_list_tab;
    }
}
