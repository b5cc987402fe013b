/*
 * Sets up company search: it requires login, uses the history key searchCompany with limit 0 and
 * search mode 1, and reads the company quota from the common config. After the base setup it
 * creates one list fragment, clears history, passes the title to the fragment as a string
 * argument, shows it with the launch extras and refreshes the title. loadData also loads a default
 * country after the base load.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.text.TextUtils;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.SearchFirmListFragment2;

/**
 * 搜索公司
 */
public class SearchFirmsActivity extends BaseSearchActivity {

    public SearchFirmListFragment2 firmFragment;

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();

        loadDefaultCountry();
    }

    @Override
    public void initView() {
        requireLogin = true;
        keyword = "searchCompany";
        historyLimit = 0;
        searchMode = 1;
        CommonConfigBean commonConfigBean = AppSettings.getCommonConfig();
        if (commonConfigBean != null) {
            freeConfig = commonConfigBean.getCompany();
            rightsType = 3;
        }
        super.initView();

        // The search-firm string is used only when the title is still empty after the base setup,
        // so an existing title is kept.
        if (TextUtils.isEmpty(titleText)) {
            titleText = getStringRes(R.string.search_firm);
        }

        firmFragment = new SearchFirmListFragment2();
        clearHistory();
        fragments.add(firmFragment);

        CommonUtils.setStringArgument(firmFragment, titleText);
        showFragment(firmFragment, getIntent().getExtras());
        bindFragmentCallback(firmFragment, false);

        setTitleAndRefresh(titleText);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_firms;
    }

}
