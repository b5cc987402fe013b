/*
 * Sets up the shared search screen for a combined search with a single company tab. initView sets
 * the hot-word key, the global flag and the company rights config before calling the base setup,
 * then builds the tab grid and pager. Hot words come from AppSettings by key, and each reset draws
 * up to eight of them at random with no repeats.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.SearchFirmListFragment2;
import unnamed.FragmentTabPagerAdapter;
import unnamed.TabGridAdapter;

/**
 * 全部搜索
 */
public class SearchAllActivity extends BaseSearchActivity implements View.OnClickListener {

    public List<MyTypeBean> typeList = new ArrayList<>();
    public int[] themeColors = new int[]{R.color.my_theme_color, R.color.my_theme_color_blue, R.color.my_theme_color_customs};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_all;
    }

    @Override
    public void initView() {
        // These fields are set before super.initView() so the base setup runs with them already in
        // place.
        hasGlobal = true;
        keyword = "searchMultiple"; // 热词关键词
        CommonConfigBean bean = AppSettings.getCommonConfig();
        // Without a common config, freeConfig and rightsType keep their inherited values.
        if (bean != null) {
            freeConfig = bean.getCompany();
            rightsType = 3;
        }
        super.initView(); // 搜索相关控件、UI初始化
        initTabs(); // Tab相关初始化
        initMaxSizeViews();
    }

    public final void initTabs() {
        ViewPager pager = findViewById(R.id.view_page);
        int[] titleIds = new int[]{R.string.tab_firm};
        List<MyTypeBean> titles = new ArrayList<>();
        // 公司
        titles.add(new MyTypeBean(themeColors[0], BaseActivity.getStringRes(titleIds[0])));
        titles.get(0).setSelect(true);
        // A tab tap switches the page and recolours the search box and button with the theme
        // colour at the same index, so the index must stay below the three entries in themeColors.
        TabGridAdapter gridAdapter = new TabGridAdapter(getContext(), titles, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                pager.setCurrentItem(index);
                searchContainer.setColorResIds(themeColors[index], R.color.white);
                searchButton.setColorResources(themeColors[index], themeColors[index]);
            }
        });
        GridView gridView = findViewById(R.id.gv_tab);
        gridView.setNumColumns(1);
        gridView.setAdapter(gridAdapter);
        gridView.setVisibility(View.GONE);
        fragments.clear();
        fragments.add(new SearchFirmListFragment2());
        for (int i = 0; i < fragments.size(); i++)
            CommonUtils.setCloseLazyArgument(fragments.get(i));
        pager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 10 keeps every page alive, and there is only one.
        pager.setOffscreenPageLimit(10);
    }

    /**
     * 获取热词列表
     */
    public List<MyTypeBean> getTypeList() {
        if (typeList == null || typeList.size() == 0) {
            typeList.addAll(AppSettings.getHotWordsByType(keyword));
        }
        return typeList;
    }

    @Override
    public void loadData() {
        getTypeList(); // 加载类型参数
        onSearchReset(); // 刷新热词
    }

    @Override
    public void onSearchReset() {
        getTypeList();
        hotWords.clear();
        // Each draw removes the chosen word from typeList, so a word cannot repeat and the pool
        // shrinks. For example, 20 words leave 12 after the first reset, 4 after the second, and
        // the third shows only those 4. getTypeList refills the empty pool on the next reset.
        while (hotWords.size() < 8) {
            if (typeList.isEmpty()) break;
            int index = new Random().nextInt(typeList.size());
            hotWords.add(typeList.get(index));
            typeList.remove(index);
        }
        if (!hotWords.isEmpty()) hotWords.get(0).setSelect(true);
        if (hotAdapter != null) hotAdapter.refresh();
    }
}
