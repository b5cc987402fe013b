/*
 * Builds a four-tab screen in which a GridView of titles drives a NoScrollViewPager of
 * TabContentFragment pages. Tapping a title passes its index to the pager's setCurrentItem. Each
 * page receives a LastActivityBean argument holding its index, with lazy set to false, and the
 * pager keeps every page loaded.
 */
package com.xs.cross.telsato.ui;

import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.ralrevex.view.other.NoScrollViewPager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.TabContentFragment;
import unnamed.TabGridAdapter;

public class Test1Activity extends BaseActivity {
    /**
     * Cleared before refilling, so a repeated setupTabs call does not stack extra pages.
     */
    public List<Fragment> pageFragments = new ArrayList<>();
    public NoScrollViewPager viewPager;
    /**
     * Order sets the tab order and the grid column count; the four fragments added below are
     * paired with these titles by index.
     */
    public int[] tabTitleIds = new int[]{
            R.string.tab_search_firm_name,
            R.string.tab_search_firm_url,
            R.string.tab_search_firm_product,
            R.string.tab_search_firm_industry
    };

    private void setupTabs() {
        viewPager = findViewById(R.id.view_page);

        List<MyTypeBean> tabs = new ArrayList<>();
        for (int tabTitleId : tabTitleIds) {
            tabs.add(new MyTypeBean(getStringRes(tabTitleId)));
        }
        // Marks the first tab as selected to match the pager's initial page 0; this needs at least
        // one title.
        tabs.get(0).setSelect(true);

        TabGridAdapter tabAdapter = new TabGridAdapter(
                getContext(), tabs,
                new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int currentIndex) {
                        viewPager.setCurrentItem(currentIndex);
                    }
                }
        );
        tabAdapter.textColor = R.color.color_ff5c5c5c;
        tabAdapter.selectedTextColor = R.color.color_1F1F1F;
        tabAdapter.boldSelected = true;
        GridView gridView = findViewById(R.id.gv_tab);
        // One column per title keeps all tabs on a single row.
        gridView.setNumColumns(tabTitleIds.length);
        gridView.setAdapter(tabAdapter);

        pageFragments.clear();
        pageFragments.add(new TabContentFragment());
        pageFragments.add(new TabContentFragment());
        pageFragments.add(new TabContentFragment());
        pageFragments.add(new TabContentFragment());

        // Index i tells each page which tab it belongs to: page 2 gets index 2, the product title.
        for (int i = 0; i < pageFragments.size(); i++) {
            CommonUtils.setSerializableArgument(
                    pageFragments.get(i),
                    new LastActivityBean()
                            .setIndex(i)
                            .setLazy(false)
            );
        }

        FragmentTabPagerAdapter pagerAdapter =
                new FragmentTabPagerAdapter(
                        getSupportFragmentManager(),
                        pageFragments
                );

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four pages alive instead of recreating them
        // when the user moves between tabs.
        viewPager.setOffscreenPageLimit(pageFragments.size());
    }

    @Override
    public void initView() {
        setupTabs();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test1;
    }


}
