/*
 * Shows a three-tab pager of items waiting to be sent: two WaitSendListFragment lists and a
 * bulk-import page, with a GridView acting as the tab strip. initView sets up the title-bar edit
 * button first and then builds the tabs and pages. loadData starts a WaitSendUtils check whose
 * callback writes the phone and email counts into the first two tab items. A tap on a tab calls
 * selectTab, which moves the ViewPager and hides the edit button on the import tab. The
 * inDeleteMode flag lives here, and updateEditState pushes it to the title button and to both list
 * fragments.
 */
package com.xs.cross.telsato.ui.activity.my.other.waitsend;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.CheckNumBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.BulkImportFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.StringUtils;
import unnamed.TabGridAdapter;
import unnamed.TextViewHelper;
import unnamed.WaitSendListFragment;
import unnamed.WaitSendUtils;

public class WaitSendListActivity extends BaseActivity {
    public final String completedLabel = getStringRes(R.string.Completed);
    public final String deleteLabel = getStringRes(R.string.delete);
    public WaitSendListFragment firstFragment;
    public WaitSendListFragment secondFragment;
    public TabGridAdapter tabAdapter;
    public TextView titleView5;
    public ViewPager viewPager;
    public boolean inDeleteMode;
    public List<Fragment> fragments = new ArrayList<>();
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * Titles in tab order. Index i must match fragments.get(i), because a tap at grid position i
     * moves the pager to page i.
     */
    public int[] tabTitleIds = new int[]{R.string.Phone, R.string.Email, R.string.locality_import};

    public final void setupTabs() {
        viewPager = findViewById(R.id.view_page);
        GridView gridView = findViewById(R.id.gv_tab);

        tabItems.clear();
        for (int i = 0; i < tabTitleIds.length; i++) {
            // Only index 0 starts selected, matching the pager's initial page 0.
            tabItems.add(new MyTypeBean(getStringRes(tabTitleIds[i]))
                    .setSelect(i == 0));
        }

        tabAdapter = new TabGridAdapter(getContext(), tabItems, this::selectTab);
        tabAdapter.textSize = 15;
        tabAdapter.selectColor = R.color.my_theme_color;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.setShowTime(true);

        // One column per tab, so all three tabs sit in a single row.
        gridView.setNumColumns(tabItems.size());
        gridView.setAdapter(tabAdapter);

        fragments.clear();
        firstFragment = new WaitSendListFragment();
        // The two list fragments differ only by this argument: the first gets a LastActivityBean
        // with setB(true), the second gets none.
        CommonUtils.setSerializableArgument(firstFragment, new LastActivityBean().setB(true));
        secondFragment = new WaitSendListFragment();

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(new BulkImportFragment());

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(WaitSendListActivity.this, fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page retained, so both list fragments stay
        // alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    public final void selectTab(int position) {
        // the edit button only applies to the first two tabs
        TextViewHelper.setViewsVisible(position < 2, titleView5);
        viewPager.setCurrentItem(position);
    }

    public final void refreshCounts() {
        CheckNumBean checkNumBean = WaitSendUtils.getLastCheckNum();
        // Runs as the check's callback. It returns early when there is no result, or when the tab
        // list does not yet hold at least the phone and email entries.
        if (checkNumBean == null || tabItems == null || tabItems.size() < 2) {
            return;
        }

        // The counts go into each tab item's time field; the adapter was set up with
        // setShowTime(true).
        tabItems.get(0).setTime(checkNumBean.getPhoneCount());
        tabItems.get(1).setTime(checkNumBean.getEmailCount());
        if (tabAdapter != null) tabAdapter.notifyDataSetChanged();
    }

    public final void updateEditState() {
        // In delete mode the button reads completedLabel in the theme color; otherwise it reads
        // deleteLabel in textColor_333333.
        titleView5.setText(inDeleteMode ? completedLabel : deleteLabel);
        titleView5.setTextColor(CommonUtils.getColor2(inDeleteMode ? R.color.my_theme_color : R.color.textColor_333333));
        // The null checks are needed because initView calls this method before setupTabs has
        // created the fragments.
        if (firstFragment != null) firstFragment.setDeleteMode(inDeleteMode);
        if (secondFragment != null) secondFragment.setDeleteMode(inDeleteMode);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wait_send_list;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.wait_send_list);
        titleView5 = getRightTextView();
        updateEditState();
        titleView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showing the delete label means the tap enters delete mode
                inDeleteMode = StringUtils.equalsExact(deleteLabel, titleView5.getText().toString());
                // Example: the label shows deleteLabel, so inDeleteMode becomes true and
                // updateEditState switches the label to completedLabel. The next tap reads
                // completedLabel and turns delete mode off.
                refreshEditState(WaitSendListActivity.this);
            }
        });
        setupTabs();
    }

    /**
     * Static bridge called from the anonymous click listener; it only forwards to updateEditState.
     */
    public static void refreshEditState(WaitSendListActivity activity) {
        activity.updateEditState();
    }

    @Override
    public void loadData() {
        loadCounts();
    }

    public void loadCounts() {
        // refreshCounts is passed as the completion callback, so the tab counts update only after
        // the check returns.
        WaitSendUtils.submitWaitSendCheck(getContext(), this::refreshCounts);
    }
}
