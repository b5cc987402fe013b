/*
 * Drives map search. initView configures the shared search screen with the map theme, a pause
 * button, history key searchMap, mode 3 and a persisted area, then builds the pager. If the launch
 * bean carries text, that text is put in the input and searched. executeSearch sends each search
 * only to the fragment on the current page and first copies the selected country, province and
 * city onto it. When a fragment reports its panel opened, an export button is added; export is
 * passed through right check 13 and needs existing results. A range dialog sets the nearby radius
 * in meters.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.AccountUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchConditionBean;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.home.search.map.NearbySearchActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ActivityNavigator;
import unnamed.BaseSearchListFragment;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.FragmentTabPagerAdapter;
import unnamed.ImageLoader;
import unnamed.MapSearchFragment;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;

public class SearchMapActivity extends BaseSearchActivity {

    /**
     * Bean from the launch extras; its time becomes maxSize, and its text, when not empty, starts
     * an initial search.
     */
    public MyTypeBean initialSearchType;

    @Override
    public void executeSearch(String keyword) {
        // Walks every fragment, but only the one at the pager's current index gets the condition;
        // null slots are skipped.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                if (getCurrentTab() == i) {
                    BaseSearchListFragment fragment = (BaseSearchListFragment) fragments.get(i);

                    fragment.selectedCountry = country;
                    fragment.selectedProvince = province;
                    fragment.selectedCity = city;
                    // The condition pairs the keyword with the dedupEnabled value at the moment of
                    // the search.
                    SearchConditionBean conditionBean = new SearchConditionBean(keyword, dedupEnabled);
                    fragment.applySearchCondition(conditionBean);
                }
            }
        }
    }

    /**
     * First pager fragment; it is also registered as the search fragment and is the one that
     * exports.
     */
    public MapSearchFragment mapFragment;
    public RadiusTextView[] tabViews;
    public ViewPager viewPager;
    public TextView nearbyText;
    /**
     * Set on the first showExportButton call; non-null means the button is already installed.
     */
    public View exportView;

    private void onExportClick(View view) {
        // Export needs a map fragment with at least one result; otherwise a short toast asks the
        // user to search first.
        if (mapFragment != null && !mapFragment.dataList.isEmpty()) {
            // exportData is not called directly but handed to AccountUtils.runIfHasRight with
            // right 13.
            AccountUtils.runIfHasRight(13, getContext(), () -> exportData());
        } else {
            ToastUtils.showShort("请先搜索");
        }
    }

    private void exportData() {
        mapFragment.exportResults();
    }

    @Override
    public void prepareSearch(String keyword) {
        // If the content area is hidden, it is made visible and the same call is posted again
        // after 200 ms on the main looper; that second pass finds the view visible and takes the
        // else branch.
        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareSearch(keyword);
                }
            }, 200);
        } else {
            super.prepareSearch(keyword);
            // The title bar's right text is hidden after each search that reaches the base class.
            getRightTextView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setLocationText(String location) {
        super.setLocationText(location);
    }

    @Override
    public void setHistoryVisible(boolean show) {
        super.setHistoryVisible(show);
    }

    /**
     * Returns at once when the export view exists, so repeated panel-open events install only one
     * button.
     */
    public void showExportButton() {
        if (exportView != null) {
            return;
        }

        LinearLayout exportContainer = getAddViewContainer();
        exportView = CommonUtils.inflateView(getContext(), R.layout.layout_download_report);
        ImageView imageView = exportView.findViewById(R.id.img_download);
        TextView downloadTitle = exportView.findViewById(R.id.tv_download);

        ImageLoader.loadImage(getContext(), R.mipmap.ic_my_export_record, imageView);
        String title = "导出数据";
        downloadTitle.setText(title);

        // The container is emptied first so the export layout becomes its only child.
        exportContainer.removeAllViews();
        exportContainer.addView(exportView);

        // The click listener sits on the whole container, not on the inflated export view.
        exportContainer.setOnClickListener(view -> onExportClick(view));
    }

    public final void initTabs() {
        RadiusTextView tv1 = findViewById(R.id.tv_tab1);
        RadiusTextView tv2 = findViewById(R.id.tv_tab2);
        // Only tv1 goes into the array, so tabViews has length 1 and the loop builds exactly one
        // MapSearchFragment; tv2 gets its own listener in initView.
        tabViews = new RadiusTextView[]{tv1};

        viewPager = findViewById(R.id.view_page);
        // The list is cleared so it holds exactly the fragments built below, in pager order.
        fragments.clear();

        for (int i = 0; i < tabViews.length; i++) {
            MapSearchFragment fragment = new MapSearchFragment();
            Bundle args = new Bundle();
            // Each fragment gets its tab index and the maxSize taken from the launch bean.
            args.putSerializable("keyCloseLazy", true);
            args.putInt("keyIng", i);
            args.putLong("keyLong", maxSize);
            fragment.setArguments(args);
            fragments.add(fragment);
            // Panel open and close events from the fragment go to onPanelToggled.
            fragment.setStateListener(this::onPanelToggled);

            if (i == 0) {
                mapFragment = fragment;
                setSearchFragment(mapFragment);
            }
        }

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // An offscreen limit of 10 keeps every page's fragment alive when the page changes.
        viewPager.setOffscreenPageLimit(10);
        // Starts on page 0, which shows the location view and hides the nearby text.
        selectTab(0);
    }

    // ========== Nearby Search ==========

    public Dialog rangeDialog;
    public List<MyTypeBean> rangeOptions = new ArrayList<>();
    public MyTypeBean selectedRange;
    /**
     * Radius in meters; the default of 5000 matches the 5 km option that starts selected in the
     * range dialog.
     */
    public int rangeMeters = 5000;

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();

        // The saved area is restored only after the base load has run.
        loadSavedArea();
    }

    public final void selectTab(int position) {
        // The selected tab gets the map theme fill with white text; the others become transparent
        // with the grey text colour.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                tabViews[i].setColorsAndTextColor(R.color.my_theme_color_map, R.color.my_theme_color_map, R.color.white);
            } else {
                tabViews[i].setColorsAndTextColor(R.color.transparent, R.color.transparent, R.color.textColor_66000000);
            }
        }

        viewPager.setCurrentItem(position);
        // Page 0 shows the location view and page 1 shows the nearby range text, never both.
        locationView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        nearbyText.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        // On page 1, a fragment that has already lazy-loaded is asked to locate again; one not yet
        // loaded is skipped.
        if (position == 1 && fragments.get(position) instanceof MapSearchFragment) {
            MapSearchFragment fragment = (MapSearchFragment) fragments.get(position);
            if (fragment.lazyLoaded) {
                fragment.tryLocate();
            }
        }
    }

    public void onPanelToggled(boolean panelOpened) {
        // The pause view shows while the panel is closed. The add-view container is hidden first
        // and shown again only on open, when the export button is installed and history is
        // cleared.
        pauseView.setVisibility(panelOpened ? View.GONE : View.VISIBLE);
        getAddViewContainer().setVisibility(View.GONE);

        if (panelOpened) {
            getAddViewContainer().setVisibility(View.VISIBLE);
            showExportButton();
            clearHistory();
        }
    }

    public void onTabSelected(int position) {

    }

    @Override
    public void initView() {
        getWaitSendView(true);
        setHotBackground(R.drawable.bg_search_map, R.mipmap.ic_search_hot_word_title_r_map);
        themeColor = R.color.my_theme_color_map;
        requireLogin = true;
        hasPauseButton = true;

        // maxSize comes from the bean's time; with no bean it keeps its inherited value.
        Object o = getBeanExtra();
        if (o instanceof MyTypeBean) {
            initialSearchType = (MyTypeBean) o;
            maxSize = initialSearchType.getTime();
        }

        CommonConfigBean commonConfigBean = AppSettings.getCommonConfig();
        if (commonConfigBean != null) {
            freeConfig = commonConfigBean.getMap();
            rightsType = 2;
        }
        keyword = "searchMap";
        historyLimit = 3;
        searchMode = 3;
        persistArea = true;
        heavyCheckDrawable = R.drawable.check_box_yellow;
        // All configuration fields above are assigned before the base setup runs.
        super.initView();
        setTitleRes(R.string.map_search);

        nearbyText = findViewById(R.id.tv_nearby);
        nearbyText.setOnClickListener(this);
        // Tab 2 does not change the page; it requests location permission with areaMode false.
        findViewById(R.id.tv_tab2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationSearch(SearchMapActivity.this, false);
            }
        });
        // The tabs must exist before the initial search below, because executeSearch reads the
        // pager's current item.
        initTabs();

        if (initialSearchType != null) {
            String text = initialSearchType.getText();
            if (!TextUtils.isEmpty(text)) {
                searchInput.setText(text);
                // The dedup check box follows the bean's canSelect flag before prepareSearch runs.
                heavyCheckBox.setChecked(initialSearchType.isCanSelect());
                prepareSearch(text);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);


        if (view.getId() == R.id.tv_nearby) {
            showRangeDialog();
        }
    }

    public final void showRangeDialog() {
        // Options and dialog are built on the first call only; later calls just show the cached
        // dialog again.
        if (rangeDialog == null) {
            rangeOptions.clear();
            // Each option's type holds meters, from 1000 to 30000, and its text holds the
            // kilometre label; 5 km starts selected to match rangeMeters.
            rangeOptions.add(new MyTypeBean(1000, "1" + getStringRes(R.string.unit_kilometre)));
            rangeOptions.add(new MyTypeBean(3000, "3" + getStringRes(R.string.unit_kilometre)));
            rangeOptions.add(new MyTypeBean(5000, "5" + getStringRes(R.string.unit_kilometre)).setSelect(true));
            rangeOptions.add(new MyTypeBean(10000, "10" + getStringRes(R.string.unit_kilometre)));
            rangeOptions.add(new MyTypeBean(30000, "30" + getStringRes(R.string.unit_kilometre)));

            rangeDialog = DialogHelper.createPopupRecyclerSimple(getBaseActivity(),
                    getStringRes(R.string.Select_Range), rangeOptions, true, new Callbacks.IndexCallback() {
                                @Override
                                public void accept(int index) {
                                    // Picking index 3, for example, sets rangeMeters to 10000 and
                                    // the nearby text to the 10 km label, then closes the dialog.
                                    selectedRange = rangeOptions.get(index);
                                    rangeMeters = selectedRange.getType();
                                    nearbyText.setText(selectedRange.getText());
                                    rangeDialog.dismiss();
                                }
                            }
            );
        }

        if (rangeDialog != null && !rangeDialog.isShowing()) {
            rangeDialog.show();
        }
    }

    /**
     * Static entry used by the tab 2 listener; it forwards to the instance method.
     */
    public static void requestLocationSearch(SearchMapActivity searchMapActivity, boolean areaMode) {
        searchMapActivity.requestLocationPermission(areaMode);
    }

    public final void requestLocationPermission(boolean areaMode) {

        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_location_t
                , R.string.permission_location_c, new Callbacks.IndexCallback() {
                    @Override
                    public void accept(int resultCode) {
                        // Result code 1 is the case logged as the user agreeing; other codes do
                        // nothing.
                        if (resultCode == 1) {
                            Base0Activity.logMessage("用户已经同意该权限");
                            if (!PermissionUtils.checkLocationServiceEnabled(getContext())) {
                                // When areaMode is true, this activity is opened again with the
                                // area-search string; when false, NearbySearchActivity is opened.
                                if (areaMode) {
                                    ActivityNavigator.openActivityWithString(getContext(), SearchMapActivity.class, getStringRes(R.string.Area_Search));
                                } else {
                                    ActivityNavigator.startActivitySimple(getContext(), NearbySearchActivity.class);
                                }
                            }
                        }
                    }
                }, PermissionUtils.LOCATION_PERMISSIONS);
    }

    /**
     * Index of the visible pager page; initTabs must set viewPager before this is called.
     */
    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_map;
    }

}
