/*
 * Shows search results for people and for companies in a two-page ViewPager, each page a lazy
 * fragment that receives its query through setSearchParams. The query arrives in one of two ways.
 * The launch LastActivityBean sets the page from its index, hides the tabs and searches without
 * refresh. The search dialog, opened by tapping the input, replaces putBean and searches with
 * refresh. isFirmSearch decides which fragment search() feeds. Activity results go to the current
 * page and to the dialog's panel, and a BuyTypeBus event for which isLin() holds reloads the
 * current page.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.other.event.BuyTypeBus;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseSelectSendFragment;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LinFirmSearchFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.LinPersonListFragment;
import unnamed.LinSearchDialog;
import unnamed.LinSearchPanel;
import unnamed.TabGridAdapter;
import unnamed.CommonUtils;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;
import unnamed.TextViewHelper;

public class LinSearchActivity extends BasePayActivity {
    /**
     * Set from the launch bean's index in initView, it picks the fragment for search() and the
     * dialog type; tab taps do not change it.
     */
    public boolean isFirmSearch;
    public TextView searchInput;
    public LinPersonListFragment personFragment;
    public LinFirmSearchFragment firmFragment;
    public LinSearchDialog searchDialog;
    public PutLinBean putBean;
    public ViewPager viewPager;
    public GridView tabGrid;
    public View conditionLayout;
    public View conditionView;
    /**
     * Indexed by page position: 0 is the person hint and 1 the company hint, in the same order as
     * the tabs and fragments.
     */
    public int[] hintRes = {R.string.lin_search_hint_person, R.string.lin_search_hint_firm};
    /**
     * Holds the person fragment at 0 and the firm fragment at 1; the ViewPager's current item
     * indexes into this list to find the visible page.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Selection callback of the dialog; only a PutLinBean is accepted, and any other value leaves
     * the dialog open and nothing searched.
     */
    private void onSearchSelected(Object selected) {
        if (selected instanceof PutLinBean) {
            searchDialog.dismiss();
            putBean = (PutLinBean) selected;
            // Passes refresh true, where the launch path in initView passes false.
            search(true);
        }
    }

    public void initConditionLayout() {
        // Runs once: a later call returns early, so the inflated layout is never added twice.
        if (conditionLayout != null) {
            return;
        }
        ViewGroup group = getAddViewContainer();
        conditionLayout = CommonUtils.inflateView(getContext(), R.layout.layout_condition_lin_search);
        conditionView = conditionLayout.findViewById(R.id.ll_condition);
        // Clearing the container first makes the condition layout replace whatever it held.
        group.removeAllViews();
        group.addView(conditionLayout);
        conditionView.setOnClickListener(this::onConditionClick);
    }

    public final void initTabPager() {
        viewPager = (ViewPager) findViewById(R.id.view_page);
        int[] titles = {R.string.linkedin_tab_search_person, R.string.linkedin_tab_search_firm};
        List list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add(new MyTypeBean(BaseActivity.getStringRes(titles[i])));
        }
        ((MyTypeBean) list.get(0)).setSelect(true);
        TabGridAdapter adapter = new TabGridAdapter(getContext(), list, R.layout.item_text_tab_linkedin,
                this::onTabSelected);
        adapter.selectedTextColor = R.color.color_f1f1f1;
        adapter.textColor = R.color.color_ff5c5c5c;
        adapter.textSize = 15;
        adapter.boldSelected = true;
        tabGrid = (GridView) findViewById(R.id.gv_tab);
        tabGrid.setNumColumns(2);
        tabGrid.setAdapter(adapter);
        // Cleared before adding so that a repeated call still leaves exactly two fragments.
        fragments.clear();
        personFragment = new LinPersonListFragment();
        firmFragment = new LinFirmSearchFragment();
        fragments.add(personFragment);
        fragments.add(firmFragment);
        // Each page requests when first shown, so only the page of the prepared query searches.
        CommonUtils.setSerializableArgument(personFragment, new LastActivityBean().setLazy(true));
        CommonUtils.setSerializableArgument(firmFragment, new LastActivityBean().setLazy(true));
        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 10, both pages stay alive while switching, so a page's loaded results
        // are not destroyed.
        viewPager.setOffscreenPageLimit(10);
    }

    public void refreshCurrent() {
        // Hides the tab row as well as reloading the visible page.
        tabGrid.setVisibility(View.GONE);
        int currentItem = viewPager.getCurrentItem();
        if (fragments.get(currentItem) != null) {
            ((BaseSelectSendFragment) fragments.get(currentItem)).reload();
        }
    }

    public void onTabSelected(int position) {
        // position indexes hintRes, so it must be 0 or 1.
        searchInput.setHint(hintRes[position]);
        viewPager.setCurrentItem(position);
    }

    /**
     * Sends putBean to one fragment only, chosen by isFirmSearch and not by the visible page.
     */
    public void search(boolean refresh) {
        if (isFirmSearch) {
            firmFragment.setSearchParams(putBean, refresh);
        } else {
            personFragment.setSearchParams(putBean, refresh);
        }
    }

    public void showFilter(boolean show) {
        // Finds the visible page and calls its filter method; the two fragments name that method
        // differently.
        Object current = fragments.get(viewPager.getCurrentItem());
        if (current == personFragment) {
            personFragment.showFilter(show);
        } else if (fragments.get(viewPager.getCurrentItem()) == firmFragment) {
            firmFragment.showFilterDropdown(show);
        }
    }

    public void showSearchDialog() {
        // Built once with the isFirmSearch and putBean of the first tap; later taps reuse the same
        // dialog and its panel.
        if (searchDialog == null) {
            // 201: person search, 202: company search
            searchDialog = new LinSearchDialog(getContext(), isFirmSearch, putBean,
                    new LDialogBean().setType(isFirmSearch ? 202 : 201).setSelect(this::onSearchSelected));
        }
        searchDialog.show();
    }

    @Override
    public void initView() {
        setTitleText("\u9886\u82f1\u83b7\u5ba2");
        themeColor = R.color.my_theme_color_blue;
        resetTitleBar();
        setTitleBarColors(R.color.white, themeColor, true);
        searchInput = (TextView) findViewById(R.id.tv_search_input);
        searchInput.setHint(hintRes[0]);
        // The fragments must exist before the launch query is applied below, since search() calls
        // into them.
        initTabPager();
        LastActivityBean last = lastActivityBean;
        if (last != null && last.getBean() instanceof PutLinBean) {
            // Opened with a prepared query: index 1 means company search
            isFirmSearch = last.getIndex() == 1;
            putBean = (PutLinBean) last.getBean();
            hideTabs();
            // Searches before switching the page, so the firm fragment already holds its query
            // when it is shown.
            search(false);
            if (isFirmSearch) {
                onTabSelected(1);
            }
        }
        searchInput.setOnClickListener(this::onSearchInputClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The visible page receives every result; the dialog's panel also receives it once both
        // the dialog and its panel exist.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        LinSearchDialog dialog = searchDialog;
        if (dialog != null) {
            LinSearchPanel panel = dialog.searchPanel;
            if (panel != null) {
                panel.getResultHandler().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Delivered on the main thread; only events for which isLin() holds reload the visible page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyTypeBus bus) {
        if (bus.isLin()) {
            refreshCurrent();
        }
    }

    public static void checkAccess(Context context, Callbacks.UserRightsFlagCallback callback) {
        // Static helper that asks AccountUtils for the user's rights with flag 9 and reports
        // through the given callback.
        AccountUtils.fetchRightsWithFlag(9, context, callback);
    }

    private void onConditionClick(View view) {
        showFilter(false);
    }

    private void onSearchInputClick(View view) {
        showSearchDialog();
    }

    public static void noOp() {}

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_search;
    }

    public void hideTabs() {
        TextViewHelper.hideView(tabGrid);
    }

    /**
     * Casts the visible page to BaseSelectSendFragment and switches its select mode, keeping its
     * currentType.
     */
    public void setCurrentEditMode(boolean enabled) {
        BaseSelectSendFragment current = (BaseSelectSendFragment) fragments.get(viewPager.getCurrentItem());
        current.setSelectMode(enabled, current.currentType);
    }

    @Override
    public void loadData() {}
}
