/*
 * Configures the shared search screen for a single-list search. It sets the hot-word background
 * and blue theme, requires login, uses history limit 800 and search mode 8, and takes the free
 * quota from the common config. After the base setup builds the views, it adds one list fragment,
 * shows it with the launch extras, binds its callback and hides the heavy-check row.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;

import unnamed.AppSettings;
import unnamed.SearchFirmListFragment;
import unnamed.TextViewHelper;

public class SearchFacebookActivity extends BaseSearchActivity {

    public SearchFirmListFragment facebookFragment;

    @Override
    public void initView() {
        setHotBackground(R.drawable.bg_search_person, R.mipmap.ic_search_hot_word_title_r_person);
        themeColor = R.color.my_theme_color_blue;
        requireLogin = true;
        historyLimit = 800;
        searchMode = 8;
        CommonConfigBean commonConfigBean = AppSettings.getCommonConfig();
        if (commonConfigBean != null) {
            freeConfig = commonConfigBean.getFacebook();
            // Rights type 31 is set only when a config exists; without one, both it and freeConfig
            // keep their inherited values.
            rightsType = 31;
        }

        // Called only after the configuration fields are assigned, so the base setup reads the
        // values set here.
        super.initView();
        setTitleRes(R.string.title_facebook);

        facebookFragment = new SearchFirmListFragment();
        fragments.add(facebookFragment);
        showFragment(facebookFragment, getIntent().getExtras());
        bindFragmentCallback(facebookFragment, true);

        TextViewHelper.setVisibleOrGone(findViewById(R.id.ll_cb_heavy), false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_facebook;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

}
