/*
 * Map-mode search tab that sets up the shared search screen with map settings and hands each
 * non-empty keyword to a separate search-map screen. initView fills the map-specific fields before
 * the parent initialisation, prepareSearch opens the result screen and marks a refresh, and
 * onRestart reloads data and clears history once on return. A header button asks for location
 * permission with an explanatory tip.
 */
package com.xs.cross.telsato.ui.activity.home.search.map;

import android.text.TextUtils;
import android.view.View;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;
import com.xs.cross.telsato.ui.activity.home.search.SearchMapActivity;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.LoginUtils;
import unnamed.PermissionUtils;
import unnamed.TextViewHelper;

public class MapTabActivity extends BaseSearchActivity {

    /**
     * Set when a result screen is opened and consumed once in onRestart.
     */
    public boolean needsRefresh = false;
    @Override
    public void prepareSearch(String keyword) {
        super.prepareSearch(keyword);
        // TextUtils.isEmpty also covers null, so a missing keyword stops after the parent's
        // handling and opens nothing.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        needsRefresh = true;
        ActivityNavigator.openActivityWithSerializable(getContext(), SearchMapActivity.class, createSearchBean(keyword));
        historyHotLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * The bean carries the keyword, maxSize in its time field and the heavy check box state as
     * canSelect.
     */
    public final MyTypeBean createSearchBean(String keyword){
        MyTypeBean bean = new MyTypeBean(keyword);
        bean.setTime(maxSize);
        bean.setCanSelect(heavyCheckBox.isChecked());
        return bean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_map_tab;
    }

    @Override
    public void loadData() {
        super.loadData();
        loadSavedArea();
    }

    @Override
    public void initView() {
        setHotBackground(R.drawable.bg_search_map, R.mipmap.ic_search_hot_word_title_r_map);
        themeColor = R.color.my_theme_color_map;
        requireLogin = true;

        CommonConfigBean bean = AppSettings.getCommonConfig();
        // Without a common config, freeConfig and rightsType keep their current values.
        if(bean != null){
            freeConfig = bean.getMap();
            rightsType = 2;
        }

        keyword = "searchMap";
        historyLimit = 3;
        searchMode = 3;
        persistArea = true;
        heavyCheckDrawable = R.drawable.check_box_yellow;

        // The button is hidden for restricted users, though the click listener below is still
        // attached.
        if(LoginUtils.isRestricted()){
            TextViewHelper.hideView(findViewById(R.id.ll_right_map));
        }

        findViewById(R.id.ll_right_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick(MapTabActivity.this);
            }
        });

        super.initView();

        setTitleRes(R.string.map_search);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(needsRefresh){
            // The flag is cleared before reloading so the refresh runs once per opened search.
            needsRefresh = false;

            loadData();
            clearHistory();
        }
    }

    public static void onLocationClick(MapTabActivity MapTabActivity) {
        MapTabActivity.requestLocationPermission();
    }

    public static MyTypeBean createNearbyBean(MapTabActivity MapTabActivity, String keyword) {
        return MapTabActivity.createSearchBean(keyword);
    }

    public final void requestLocationPermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_location_t, R.string.permission_location_c,
        new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                // Index 1 is treated as granted; nearby search opens with an empty keyword only
                // when location services are off, and otherwise nothing further happens here.
                if(index == 1){
                    logMessage("用户已经同意该权限");
                    if(!PermissionUtils.checkLocationServiceEnabled(getContext())){
                        ActivityNavigator.openActivityWithSerializable(getContext(), NearbySearchActivity.class, createNearbyBean(MapTabActivity.this, ""));
                    }
                }
            }
        }, PermissionUtils.LOCATION_PERMISSIONS);
    }
}
