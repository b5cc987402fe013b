/*
 * Drives an older customs search screen with three pages (trade info, firms, analysis) and a
 * right-side filter drawer. The drawer edits supplier, buyer, a set of selected states and a date
 * range. The range is kept in the base fields elapsedBase and createdAt as milliseconds. Pressing
 * OK copies everything into searchBean, dividing the times by 1000 into seconds, and refreshes
 * every page. State selection opens another screen with request code 201 and reads back a JSON
 * list in onActivityResult, while dates come from one shared DateSelectDialog that checks the
 * selectingStart flag to decide which end it sets.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.SelectStateBean;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.BaseSearchListFragment;
import unnamed.CommonUtils;
import unnamed.CustomsFirmSearchFragment;
import unnamed.CustomsTradeInfoFragment;
import unnamed.CustomsTraderFragment;
import unnamed.DateSelectDialog;
import unnamed.DateUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.KeyboardUtils;
import unnamed.SelectOptionUtils;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

/**
 * 海关数据搜索
 *
 */
@Deprecated
public class SearchCustomsActivity extends BaseSearchActivity {
    public ViewPager viewPager;

    public CustomsTradeInfoFragment tradeInfoFragment;//交易信息
    public CustomsFirmSearchFragment firmFragment;
    public CustomsTraderFragment analyseFragment;

    /**
     * Search conditions shared with the pages. Starts as an empty bean and is written by
     * onOkClick, loadData and buildSearchBean.
     */
    public PutCustomsBean searchBean = new PutCustomsBean();
    /**
     * States chosen in the drawer; their codes become the bean's data source.
     */
    public List<SelectStateBean> selectedStates = new ArrayList<>();

    /**
     * Serializes selectedStates for the state picker.
     */
    public Gson gson = new Gson();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_customs;
    }

    /**
     * Inflates the condition entry into the base's add-view container, replacing earlier children,
     * and makes the container toggle the drawer. The container itself is set to GONE here.
     */
    public void initConditionEntry() {
        LinearLayout addViewContainer = getAddViewContainer();
        getAddViewContainer().setVisibility(View.GONE);

        View inflaterView = CommonUtils.inflateView(getContext(), R.layout.layout_condition);
        addViewContainer.removeAllViews();
        addViewContainer.addView(inflaterView);

        screenImage = inflaterView.findViewById(R.id.img_screen);
        screenText = inflaterView.findViewById(R.id.tv_screen);
        addViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
    }

    /**
     * Builds a default bean only if searchBean is null, converting elapsedBase and createdAt from
     * milliseconds to seconds. Returns what SelectOptionUtils.copyPutCustomsBean gives for the
     * bean.
     */
    public PutCustomsBean buildSearchBean() {
        Gson gson = new Gson();
        if (searchBean == null) {
            searchBean = new PutCustomsBean();
            searchBean.startTime = elapsedBase / 1000L;
            searchBean.endTime = createdAt / 1000L;
            searchBean.setDataSource(SelectOptionUtils.getStateCodes(selectedStates));
        }

        return SelectOptionUtils.copyPutCustomsBean(searchBean);
    }

    public EditText supplierInput;
    public EditText buyerInput;
    /**
     * True while the date picker edits the start date, false for the end date. Set by the two text
     * clicks just before showDatePicker.
     */
    public boolean selectingStart;
    public TextView startTimeText;
    public TextView endTimeText;
    public DateSelectDialog datePicker;

    /**
     * Closes the END drawer if it is open. Otherwise hides the keyboard of searchInput first and
     * then opens the drawer; both moves are animated.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
        } else {
            KeyboardUtils.hideKeyboard(searchInput);
            drawerLayout.openDrawer(Gravity.END, true);
        }
    }

    public DrawerLayout drawerLayout;

    public final void initDrawerViews() {
        findViewById(R.id.ll_layout_screen_condition_customs).setOnClickListener(this);
        drawerLayout = findViewById(R.id.customs_drawer_layout);
        // Locked closed, so swipes cannot open the drawer and toggleDrawer is the way in and out.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer's status-bar spacer takes the status bar height as its height.
        ViewUtils.setSize(findViewById(R.id.status_bar_drawer), -1, MyApp.getStatusBarHeight());
        findViewById(R.id.view_select_area).setOnClickListener(view -> onAreaClick(view));
        supplierInput = findViewById(R.id.et_supplier);
        buyerInput = findViewById(R.id.et_buyer);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectingStart = true;
                showDatePicker();
            }
        });
        endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectingStart = false;
                showDatePicker();
            }
        });

        findViewById(R.id.view_back2).setOnClickListener(view -> onBackClick2(view));
        findViewById(R.id.tv_screen_reset).setOnClickListener(view -> onResetClick(view));
        findViewById(R.id.tv_screen_ok).setOnClickListener(view -> onOkClick(view));
    }

    private void onAreaClick(View view) {
        // Sends the current selection as JSON so the picker can start from it; the answer comes
        // back under request code 201.
        ActivityNavigator.openActivityWithStringForResult(getContext(), SelectCustomsStateActivity.class, gson.toJson(selectedStates), 201);
    }

    private void onBackClick2(View v) {
        toggleDrawer();
    }

    /**
     * Resets only the drawer's inputs and the date range; searchBean keeps its old conditions
     * until OK is pressed.
     */
    private void onResetClick(View v) {
        supplierInput.setText("");
        buyerInput.setText("");
        locationView.setText(CommonUtils.getStringRes(R.string.all_country));
        selectedStates.clear();

        // Same default range as initView: start from DateUtils.parseDateOffset(-90), end at the
        // current time.
        elapsedBase = DateUtils.parseDateOffset(-90);
        createdAt = System.currentTimeMillis();
        startTimeText.setText("");
        endTimeText.setText("");
    }

    /**
     * Commits the drawer. Example: a range from 1,700,000,000,000 ms to 1,700,086,400,000 ms is
     * stored as 1,700,000,000 and 1,700,086,400 seconds.
     */
    private void onOkClick(View v) {
        toggleDrawer();

        String supplier = supplierInput.getText().toString();
        String buyer = buyerInput.getText().toString();

        searchBean.supplier = supplier;
        searchBean.buyer = buyer;
        searchBean.startTime = elapsedBase/1000;
        searchBean.endTime = createdAt/1000;
        searchBean.setDataSource(SelectOptionUtils.getStateCodes(selectedStates));

        // Each non-null page is cast to BaseSearchListFragment, so every page in the list must
        // extend it or the cast throws ClassCastException.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                BaseSearchListFragment fragment = (BaseSearchListFragment) fragments.get(i);
                fragment.refresh();
            }
        }
    }

    /**
     * Restores the state selection cached in AppSettings. With no cache, the list stays empty and
     * searchBean is left unchanged.
     */
    @Override
    public void loadData() {
        super.loadData();

        selectedStates.clear();
        List<SelectStateBean> cacheStates = AppSettings.getSelectStates();
        if (cacheStates != null) {
            selectedStates.addAll(cacheStates);
            // The dates are rewritten here too, from whatever elapsedBase and createdAt hold when
            // loadData runs.
            searchBean.startTime = elapsedBase/1000;
            searchBean.endTime = createdAt/1000;
            searchBean.setDataSource(SelectOptionUtils.getStateCodes(selectedStates));
        }
    }

    /**
     * Three tabs map one to one onto three pages; the tab callback moves the pager to the clicked
     * position.
     */
    public final void initViewPager() {
        viewPager = findViewById(R.id.view_page);

        int[] tabs = {R.string.tab_customs_trade_info, R.string.tab_customs_firm, R.string.tab_customs_analyse};
        List<MyTypeBean> list = new ArrayList<>();
        for (int res : tabs) {
            MyTypeBean typeBean = new MyTypeBean(BaseActivity.getStringRes(res));
            list.add(typeBean);
        }

        list.get(0).setSelect(true);
        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), list, new Callbacks.IndexCallback() {
            @Override
            public void accept(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        tabAdapter.selectColor = R.color.my_theme_color_customs;
        tabAdapter.textColor = R.color.textColor_e0000000;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;
        GridView tabGrid = findViewById(R.id.gv_tab);
        tabGrid.setNumColumns(3);
        tabGrid.setAdapter(tabAdapter);

        fragments.clear();

        tradeInfoFragment = new CustomsTradeInfoFragment();
        firmFragment = new CustomsFirmSearchFragment();
        analyseFragment = new CustomsTraderFragment();

        fragments.add(tradeInfoFragment);
        fragments.add(firmFragment);
        fragments.add(analyseFragment);

        // Each page copies the current range when it is set up here.
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = (BaseFragment) fragments.get(i);

            fragment.lastLoadTime = elapsedBase;
            fragment.createTime = createdAt;
            Bundle bundle = new Bundle();
            bundle.putLong("keyIng", 6L);
            bundle.putSerializable("keyCloseLazy", true);
            fragment.setArguments(bundle);
        }

        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 10 is above the page count of 3, so every page stays alive.
        viewPager.setOffscreenPageLimit(10);
    }

    @Override
    public void initView() {
        // Base fields set before super.initView so that call already sees them.
        setHotBackground(R.drawable.bg_search_customs, R.mipmap.ic_search_hot_word_title_r_customs);
        themeColor = R.color.my_theme_color_customs;
        requireLogin = true;
        keyword = "searchCustoms";

        historyLimit = 4;
        searchMode = 2;
        showHeavySearch = false;
        heavyCheckDrawable = R.drawable.check_box_green;
        super.initView();

        initConditionEntry();

        // The default range must be set before initViewPager, since each page copies these two
        // values there.
        elapsedBase = DateUtils.parseDateOffset(-90);
        createdAt = System.currentTimeMillis();
        initViewPager();
        initDrawerViews();
    }


    /**
     * Builds the dialog once, with bounds from 2020-01-01 up to DateUtils.parseDateOffset(0).
     * Later calls only show it again with a start or end title.
     */
    public void showDatePicker() {
        if (datePicker == null) {
            DateSelectSetBean selectSetBean = new DateSelectSetBean();
            selectSetBean.type = 1;

            selectSetBean.minTime = DateUtils.parseTimestamp("2020-01-01 00:00:00");
            selectSetBean.maxTime = DateUtils.parseDateOffset(0);
            selectSetBean.isSelectMaxTime = true;
            selectSetBean.cId = R.color.my_theme_color_customs;

            datePicker = new DateSelectDialog(getContext(), selectSetBean, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object obj) {
                    if (obj instanceof MyTypeBean) {
                        MyTypeBean citBean = (MyTypeBean) obj;
                        long start = citBean.getStartTime();
                        long end = citBean.getEndTime();
                        // The callback reads selectingStart when a date is picked, so one dialog
                        // serves both ends. It rejects a start later than the current end, or an
                        // end earlier than the current start, which keeps start <= end. Example:
                        // with the end at 1,000 ms, a picked start of 1,500 ms shows hint_time_se2
                        // and changes nothing.
                        if (selectingStart) {
                            if (createdAt < start) {
                                ToastUtils.showResId(R.string.hint_time_se2);
                                return;
                            }
                            elapsedBase = start;
                            startTimeText.setText(DateUtils.formatDate(start));
                        } else {
                            if (end < elapsedBase) {
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }
                            createdAt = end;
                            endTimeText.setText(DateUtils.formatDate(end));
                        }
                    }
                }
            });
        }

        datePicker.show(BaseActivity.getStringRes(selectingStart? R.string.select_start_date: R.string.select_end_date));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                    // The JSON list and the all-states flag come back under different keys,
                    // keyString and keyBean.
                    String json = data.getStringExtra("keyString");
                    boolean isAll = data.getBooleanExtra("keyBean", false);

                    try {
                        // A null list leaves the selection and label unchanged. A parse failure is
                        // caught below before anything has been changed.
                        List<SelectStateBean> tmpList = new Gson().fromJson(json, new TypeToken<List<SelectStateBean>>(){}.getType());
                        if (tmpList != null) {
                            selectedStates.clear();
                            selectedStates.addAll(tmpList);

                            // Names are joined with single spaces: states named A and B give "A
                            // B". When isAll is set, nothing is appended and the label shows
                            // all_country instead.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < tmpList.size(); i++) {
                                SelectStateBean stateBean = tmpList.get(i);
                                if (!isAll) {
                                    if (i > 0) {
                                        stringBuilder.append(" ");
                                    }
                                    stringBuilder.append(stateBean.getName());
                                }
                            }

                            if (isAll)
                                locationView.setText(CommonUtils.getStringRes(R.string.all_country));
                            else
                                locationView.setText(stringBuilder.toString());
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Back closes an open drawer, otherwise finishes the activity. For every key, the method
     * returns false without calling super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                toggleDrawer();
            } else
                finish();
        }
        return false;
    }
}
