/*
 * Hosts the collection list fragment and adds a filter button, the title bar's right text view,
 * that opens the fragment's filter panel. initView creates and adds the fragment, passing on the
 * intent extras, before wiring the button. The click handler therefore always finds filterFragment
 * assigned.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.MyCollectFragment;
import unnamed.CommonUtils;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseAddFragmentActivity {
    /**
     * Assigned in initView before initFilterButton runs. onFilterClick relies on it being
     * non-null.
     */
    public MyCollectFragment filterFragment;

    @Override
    public void initView() {
        super.initView();
        setTitleText("我的收藏");
        filterFragment = new MyCollectFragment();
        addFragment(filterFragment, getIntent().getExtras());
        initFilterButton();
    }

    public void initFilterButton() {
        TextView filterButton = getRightTextView();
        filterButton.setText(getStringRes(R.string.screen));
        // Adds the screen icon to the button's text. The side string and the 4 are passed to
        // CommonUtils as given.
        CommonUtils.setCompoundDrawable(
                getContext(),
                filterButton,
                R.mipmap.ic_screen,
                "右",
                4
        );
        filterButton.setOnClickListener(v -> onFilterClick(v));
    }

    private void onFilterClick(View view) {
        filterFragment.showScreen();
    }
}
