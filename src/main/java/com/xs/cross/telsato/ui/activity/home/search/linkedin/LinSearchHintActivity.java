/*
 * Entry screen for building a search, with a person panel and a company panel switched by two tabs
 * on a scrolling page. Picking a query in either panel starts LinSearchActivity with that
 * PutLinBean and with index 0 for person or 1 for company, which that activity reads to choose its
 * page. As the page scrolls, onScroll fades in the title bar and, once alpha passes 0.5, switches
 * the status bar, title and tab text to dark. initView must build the panels, then the tabs, then
 * the title bar, because switchPanel needs the panels and onScroll repaints the tabs.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewUtils;
import unnamed.LinSearchPanel;
import unnamed.TabGridAdapter;
import unnamed.CommonUtils;
import androidx.annotation.Nullable;

public class LinSearchHintActivity extends BaseActivity {
    public GridView tabGrid;
    public LinSearchPanel personPanel;
    public LinSearchPanel firmPanel;
    public NestedScrollView scrollView;
    public View titleBar;
    /**
     * Scroll distance in pixels, 20dp, over which the title bar fades in.
     */
    public int fadeDistance;
    /**
     * Style last painted onto the tabs; comparing it with darkTitle lets tabs repaint only on a
     * change.
     */
    public boolean darkApplied;
    public boolean darkTitle;
    public TabGridAdapter tabAdapter;

    private void onPersonSelected(Object selected) {
        if (selected instanceof PutLinBean) {
            PutLinBean bean = (PutLinBean) selected;
            // Index 0 tells LinSearchActivity to open its person page.
            startActivityWithLastBean(LinSearchActivity.class, new LastActivityBean().setBean(bean).setIndex(0));
        }
    }

    private void onFirmSelected(Object selected) {
        if (selected instanceof PutLinBean) {
            PutLinBean bean = (PutLinBean) selected;
            // Index 1 tells LinSearchActivity to search companies and show its firm page.
            startActivityWithLastBean(LinSearchActivity.class, new LastActivityBean().setBean(bean).setIndex(1));
        }
    }

    // Fades the title bar in as the page scrolls and switches to dark text past half way
    private void onScroll(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha = CommonUtils.calcRatio(scrollY, fadeDistance);
        titleBar.setAlpha(alpha);
        // For example, an alpha of 0.6 gives dark text, while 0.5 or less keeps white.
        boolean dark = alpha > 0.5;
        darkTitle = dark;
        setStatusBarDark(dark);
        setTitleBarColors(darkTitle ? R.color.textColor_e0000000 : R.color.white, R.color.transparent, true);
        // Not forced, so the tabs repaint only on the scroll event where the dark state flips.
        updateTabColors(false);
    }

    public void initPanels() {
        // 201: person search, 202: company search
        personPanel = new LinSearchPanel(getContext(), false,
                new LDialogBean().setType(201).setSelect(this::onPersonSelected));
        personPanel.build();
        firmPanel = new LinSearchPanel(getContext(), true,
                new LDialogBean().setType(202).setSelect(this::onFirmSelected));
        firmPanel.build();
        // Both panel views share one container; switchPanel shows one of them and hides the other.
        ViewGroup group = (RelativeLayout) findViewById(R.id.rl_hint_group);
        group.removeAllViews();
        group.addView(personPanel.getView());
        group.addView(firmPanel.getView());
    }

    public final void initTabs() {
        int[] titles = {R.string.linkedin_tab_search_person, R.string.linkedin_tab_search_firm};
        List list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add(new MyTypeBean(BaseActivity.getStringRes(titles[i])));
        }
        ((MyTypeBean) list.get(0)).setSelect(true);
        tabAdapter = new TabGridAdapter(getContext(), list, R.layout.item_text_tab_linkedin,
                this::switchPanel);
        // Forced because darkApplied and darkTitle both start false, so an unforced call would
        // skip painting the white colors.
        updateTabColors(true);
        tabAdapter.textSize = 15;
        tabAdapter.boldSelected = true;
        tabGrid = (GridView) findViewById(R.id.gv_tab);
        tabGrid.setNumColumns(2);
        tabGrid.setAdapter(tabAdapter);
        // Shows the person panel first, matching the first tab being selected.
        switchPanel(0);
    }

    public final void initTitleBar() {
        fadeDistance = ViewUtils.dpToPx(20.0F);
        titleBar = findViewById(R.id.view_title_back_and_bar);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // At the top of the page the title bar is fully transparent, with white text and a light
        // status bar style.
        titleBar.setAlpha(0.0F);
        setStatusBarDark(false);
        setTitleBarColors(darkTitle ? R.color.textColor_e0000000 : R.color.white, R.color.transparent, true);
        // The title bar and the view_status_title1 view both get the status bar height plus 50dp.
        ViewUtils.setSize(titleBar, -1, MyApp.getStatusBarHeight() + ViewUtils.dpToPx(50.0F));
        ViewUtils.setSize(findViewById(R.id.view_status_title1), -1,
                MyApp.getStatusBarHeight() + ViewUtils.dpToPx(50.0F));
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScroll);
    }

    public final void switchPanel(int position) {
        // Position 0 shows the person panel; any other position shows the company panel.
        personPanel.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        firmPanel.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        setTitleText("\u9886\u82f1\u83b7\u5ba2");
        themeColor = R.color.my_theme_color_blue;
        initPanels();
        initTabs();
        initTitleBar();
    }

    // Repaints the tabs only when the title style changed, unless forced
    public void updateTabColors(boolean force) {
        if (force || darkApplied != darkTitle) {
            darkApplied = darkTitle;
            if (darkApplied) {
                tabAdapter.textColor = R.color.textColor_333333;
                tabAdapter.selectedTextColor = R.color.textColor_333333;
                tabAdapter.setIndicatorColor(R.color.my_theme_color_blue);
            } else {
                tabAdapter.textColor = R.color.white;
                tabAdapter.selectedTextColor = R.color.white;
                tabAdapter.setIndicatorColor(R.color.white);
            }
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible panel gets the result, and the person panel is checked first.
        if (personPanel != null && personPanel.getView().getVisibility() == View.VISIBLE) {
            personPanel.getResultHandler().onActivityResult(requestCode, resultCode, data);
        } else if (firmPanel != null && firmPanel.getView().getVisibility() == View.VISIBLE) {
            firmPanel.getResultHandler().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_search_hint;
    }

    @Override
    public void loadData() {}
}
