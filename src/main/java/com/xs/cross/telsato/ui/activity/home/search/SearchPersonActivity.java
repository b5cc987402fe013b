/*
 * Configures a contact search screen: it sets the map background, requires login, uses history key
 * searchContact with limit 2 and sets popupAbove. After the base setup it installs a condition
 * layout whose callback does nothing, then shows one list fragment. That fragment gets the title
 * as a string argument and the launch extras.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import unnamed.CommonUtils;
import unnamed.SearchPersonListFragment;

/**
 * 搜索联系人(未启用)
 */
@Deprecated
public class SearchPersonActivity extends BaseSearchActivity {

    @Override
    public void initView() {
        setHotBackground(R.drawable.bg_search_map, R.mipmap.ic_search_hot_word_title_r_map);
        requireLogin = true;
        keyword = "searchContact";
        historyLimit = 2;
        popupAbove = true;
        super.initView();

        initConditionLayout(new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {

            }
        });

        searchFragment = new SearchPersonListFragment();
        fragments.add(searchFragment);

        CommonUtils.setStringArgument(searchFragment, titleText);
        showFragment(searchFragment, getIntent().getExtras());
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_person;
    }

}
