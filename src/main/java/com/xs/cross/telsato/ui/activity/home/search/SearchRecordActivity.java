/*
 * Shows the search record list with a drawer on the end edge for filtering it. initView sets the
 * title, a clear-record action that asks the fragment for its clear dialog, the fragment itself
 * and the drawer views. In the drawer the user picks a source (all, company, map area or map
 * nearby) and a start and end date. These choices stay in sourceType, sourceSubType, elapsedBase
 * and createdAt until the confirm button copies them onto the fragment and refreshes it. Reset
 * restores the defaults without refreshing, and the back key closes an open drawer before it
 * finishes the activity.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateSelectDialog;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.SelectOptionUtils;
import unnamed.SearchRecordFragment;
import unnamed.ToastUtils;
import unnamed.DialogHelper;
import unnamed.ViewUtils;

public class SearchRecordActivity extends BaseAddFragmentActivity {

    public SearchRecordFragment recordFragment;
    public DrawerLayout drawerLayout;
    public TextView startTimeText;
    public TextView endTimeText;
    public DateSelectDialog datePicker;
    /**
     * True while the start date is being chosen; it decides which bound the shared date callback
     * updates and which title the dialog shows.
     */
    public boolean selectingStart;

    // 来源筛选
    // -1=全部 1=公司 3=地图
    public int sourceType = -1;
    // -1=全部 0=区域 1=附近
    public int sourceSubType = -1;
    public TextView sourceText;
    public Dialog sourceDialog;
    public List<MyTypeBean> sourceOptions = new ArrayList<>();
    /**
     * Order matters: showSourceDialog maps index 0 to all, 1 to company, 2 to map area and 3 to
     * map nearby.
     */
    public String[] sourceNames = {
            getStringRes(R.string.all_2),
            getStringRes(R.string.search_firm),
            getStringRes(R.string.search_type_map_area),
            getStringRes(R.string.search_type_map_nearby),
    };
    public ImageView screenImage;
    public List<MyTypeBean> recordList;
    public TextView screenText;

    /**
     * Resets the source to all, sets the start bound to 0 and the end bound from
     * parseDateOffset(1); the fragment is not refreshed until applyFilter runs.
     */
    private void resetFilter(View view) {
        for (int i = 0; i < sourceOptions.size(); i++) {
            sourceOptions.get(i).setSelect(false);
        }
        sourceType = -1;
        sourceSubType = -1;
        elapsedBase = 0;
        createdAt = DateUtils.parseDateOffset(1);
        // 来源选项在首次打开来源弹窗时才生成
        if (!sourceOptions.isEmpty()) {
            sourceOptions.get(0).setSelect(true);
            sourceText.setText(sourceOptions.get(0).getText());
        }
        startTimeText.setText("");
        endTimeText.setText("");
    }

    /**
     * Toggles the drawer, copies the pending filter onto the fragment (elapsedBase as
     * lastLoadTime, createdAt as createTime, sourceSubType as type), then refreshes it.
     */
    private void applyFilter(View view) {
        toggleDrawer();
        recordFragment.lastLoadTime = elapsedBase;
        recordFragment.createTime = createdAt;
        recordFragment.sourceType = sourceType;
        recordFragment.type = sourceSubType;
        recordFragment.refresh();
    }

    @Override
    public void initView() {
        super.initView();
        requireLogin = true;

        setContainerBackground(R.color.color_f6);

        // The right-hand action does nothing until recordFragment exists.
        setRightTextDefault(getStringRes(R.string.clear_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordFragment != null) {
                    recordFragment.showClearDialog();
                }
            }
        });

        setTitleRes(R.string.search_record);
        recordFragment = new SearchRecordFragment();
        showFragment(recordFragment, getIntent().getExtras());

        initFilterViews();
    }

    /**
     * Builds a condition bar inside the add-view container; a tap anywhere on the container
     * toggles the drawer.
     */
    public void initConditionBar() {
        recordList = SelectOptionUtils.buildContactFilterOptions();

        LinearLayout addViewContainer = getAddViewContainer();
        View conditionView = CommonUtils.inflateView(getContext(), R.layout.layout_condition);
        addViewContainer.removeAllViews();
        addViewContainer.addView(conditionView);
        screenImage = (ImageView) conditionView.findViewById(R.id.img_screen);
        screenText = (TextView) conditionView.findViewById(R.id.tv_screen);

        addViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
            }
        });
    }

    public final void initFilterViews() {
        // Any click listener makes the drawer root clickable, so taps on its empty area stop there
        // instead of reaching views beneath.
        findViewById(R.id.ll_layout_screen_screen_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // 禁用侧滑拖动，只能点击关闭
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // statusBar高度占位
        View statusBarDrawer = findViewById(R.id.status_bar_drawer);
        // The placeholder's height is set to the status bar height.
        ViewUtils.setSize(statusBarDrawer, -1, MyApp.getStatusBarHeight());

        sourceText = (TextView) findViewById(R.id.tv_source);
        // Starts on the "all" label, which matches sourceType -1.
        sourceText.setText(sourceNames[0]);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);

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

        findViewById(R.id.view_back2).setOnClickListener(this::onBackClick);
        findViewById(R.id.view_select_source).setOnClickListener(this::onSourceClick);
        findViewById(R.id.tv_screen_reset).setOnClickListener(this::resetFilter);
        findViewById(R.id.tv_screen_ok).setOnClickListener(this::applyFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyCode1 = event.getKeyCode();
        // Only the back key acts here; every path returns false.
        if (keyCode1 == KeyEvent.KEYCODE_BACK) {
            // 筛选面板打开时返回先关闭面板
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                toggleDrawer();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Toggles the end-side drawer with animation; initFilterViews must set drawerLayout first.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END, true);
        } else {
            drawerLayout.openDrawer(GravityCompat.END, true);
        }
    }

    public void showDatePicker() {
        // The dialog is built once, with a range from the start of 2020 up to parseDateOffset(0),
        // and then reused. Its callback reads selectingStart at pick time, so one instance serves
        // both bounds.
        if (datePicker == null) {
            DateSelectSetBean bean = new DateSelectSetBean();
            bean.minTime = DateUtils.parseTimestamp("2020-01-01 00:00:00");
            bean.maxTime = DateUtils.parseDateOffset(0);
            bean.isSelectMaxTime = true;
            datePicker = new DateSelectDialog(getContext(), bean, new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object o) {
                    if (o instanceof MyTypeBean) {
                        MyTypeBean typeBean = (MyTypeBean) o;
                        long selStart = typeBean.getStartTime();
                        long selEnd = typeBean.getEndTime();

                        if (selectingStart) {
                            // 确保开始时间 <= 结束时间
                            if (createdAt < selStart) {
                                ToastUtils.showResId(R.string.hint_time_se2);
                                return;
                            }
                            // With createdAt at 100, a picked start of 150 is refused with a
                            // toast, while a start of 80 becomes elapsedBase.
                            elapsedBase = selStart;
                            startTimeText.setText(DateUtils.formatDate(selStart));
                        } else {
                            // An end before elapsedBase is refused; after a reset elapsedBase is
                            // 0, so any end passes.
                            if (selEnd < elapsedBase) {
                                ToastUtils.showResId(R.string.hint_time_se);
                                return;
                            }
                            createdAt = selEnd;
                            endTimeText.setText(DateUtils.formatDate(selEnd));
                        }
                    }
                }
            });
        }
        // The prompt title follows selectingStart, so one dialog asks for either bound.
        datePicker.show(getStringRes(selectingStart ? R.string.select_start_date : R.string.select_end_date));
    }

    public void showSourceDialog() {
        // Options are built on first open from sourceNames, with only index 0 selected; until then
        // the list is empty and resetFilter skips it.
        if (sourceDialog == null) {
            sourceOptions.clear();
            for (int i = 0; i < sourceNames.length; i++) {
                sourceOptions.add(new MyTypeBean(sourceNames[i]).setSelect(i == 0));
            }
            sourceDialog = DialogHelper.createPopupRecyclerSimple(getBaseActivity(),
                    getStringRes(R.string.source), sourceOptions, true, new Callbacks.IndexCallback() {
                        @Override
                        public void accept(int index) {
                            // The subtype resets on each pick, so only the two map options set it;
                            // index 3, for example, gives sourceType 3 and sourceSubType 1.
                            sourceSubType = -1;
                            if (index == 0) {
                                sourceType = -1; // 全部
                            } else if (index == 1) {
                                sourceType = 1; // 公司
                            } else if (index == 2 || index == 3) {
                                sourceType = 3; // 地图
                                sourceSubType = (index == 2) ? 0 : 1; // 0=区域 1=附近
                            }

                            sourceText.setText(sourceOptions.get(index).getText());
                        }
                    });
        }
        // The cached dialog is shown again on each call.
        sourceDialog.show();
    }

    private void onBackClick(View view) {
        toggleDrawer();
    }

    private void onSourceClick(View view) {
        showSourceDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_record;
    }

}
