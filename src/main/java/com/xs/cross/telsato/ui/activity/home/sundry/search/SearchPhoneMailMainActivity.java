/*
 * Builds a search screen with two tab titles (phone and mailbox) in a two-column grid, an optional
 * export button in the base screen's add-view container, and a pager that holds a single
 * SearchPhoneFragment. Tapping a tab does not change pages; setPageIndex passes the tab position
 * to that fragment, which switches its list. Searches start from the search view click and from
 * the input callback bound by TextViewHelper, and both read the current input text. initView sets
 * the order: export view, input lookup, tabs and pager, then the listeners. resultFragment only
 * exists after setupTabsAndPager, so the callbacks that use it depend on that step having run.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrevex.view.other.NoScrollViewPager;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.ImageLoader;
import unnamed.SearchPhoneFragment;
import unnamed.TabGridAdapter;
import unnamed.TextViewHelper;
import androidx.annotation.Nullable;

public class SearchPhoneMailMainActivity extends BaseActivity {

    public List<MyTypeBean> tabItems = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public TabGridAdapter tabAdapter;
    public TextView tipView;
    public int pageIndex;
    public View exportView;
    public LinearLayout exportContainer;
    public ImageView exportIconView;
    public TextView exportTextView;
    public SearchPhoneFragment resultFragment;
    public EditText searchInput;
    public GridView tabGrid;
    public NoScrollViewPager viewPager;


    /**
     * Called by the tab adapter with the tapped position, so 0 selects phone and 1 selects
     * mailbox. The null check covers a tap that happens before setupTabsAndPager has created the
     * fragment.
     */
    private void setPageIndex(int index) {
        pageIndex = index;
        if (resultFragment != null)
            resultFragment.switchList(index);
    }

    /**
     * The early return makes repeat calls keep the first inflated view. Clearing the container
     * first leaves the export view as its only child.
     */
    public void addExportView() {
        if (exportView != null)
            return;
        exportContainer = getAddViewContainer();
        exportView = CommonUtils.inflateView(getContext(), com.xs.cross.telsato.R.layout.layout_download_report);
        exportIconView = exportView.findViewById(com.xs.cross.telsato.R.id.img_download);
        exportTextView = exportView.findViewById(com.xs.cross.telsato.R.id.tv_download);
        ImageLoader.load(getContext(), com.xs.cross.telsato.R.mipmap.ic_my_export_record, exportIconView);
        exportTextView.setText(com.xs.cross.telsato.R.string.export_data);
        exportContainer.removeAllViews();
        exportContainer.addView(exportView);
    }

    /**
     * The loop gives the tab list two entries and marks only index 0 as selected, so the screen
     * opens on phone search. Two columns place both tabs in one row.
     */
    public final void setupTabsAndPager() {
        int[] titles = {
                com.xs.cross.telsato.R.string.tab_search_phone,
                com.xs.cross.telsato.R.string.tab_search_mailbox
        };

        for (int i = 0; i < titles.length; i++) {
            tabItems.add(new MyTypeBean(BaseActivity.getStringRes(titles[i])).setSelect(i == 0));
        }

        tabAdapter = new TabGridAdapter(getContext(), tabItems, this::setPageIndex);
        tabAdapter.textColor = com.xs.cross.telsato.R.color.textColor_66000000;
        tabAdapter.selectedTextColor = com.xs.cross.telsato.R.color.textColor_999999;
        tabAdapter.selectColor = com.xs.cross.telsato.R.color.my_theme_color;
        tabGrid = findViewById(com.xs.cross.telsato.R.id.gv_tab);
        tabGrid.setNumColumns(2);
        tabGrid.setAdapter(tabAdapter);

        viewPager = findViewById(com.xs.cross.telsato.R.id.view_page);
        // Clearing before adding means a repeat call does not stack a second fragment into the
        // pager list.
        fragments.clear();

        resultFragment = new SearchPhoneFragment();
        fragments.add(resultFragment);

        // Each fragment gets its pager position as its index and lazy loading turned off. With the
        // single fragment here, that is index 0.
        for (int i = 0; i < fragments.size(); i++) {
            CommonUtils.setSerializableArgument(fragments.get(i), new LastActivityBean().setIndex(i).setLazy(false));
        }

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the fragment count keeps every page attached while the pager scrolls.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutResId() {
        return com.xs.cross.telsato.R.layout.activity_search_phone_mail_main;
    }

    @Override
    public void initView() {
        getWaitSendView(true);
        setTitleRes(com.xs.cross.telsato.R.string.title_intelligent_mail_search);

        addExportView();

        // This lookup must come before the search bindings and before any call to performSearch,
        // which reads this field.
        searchInput = findViewById(com.xs.cross.telsato.R.id.et_search_input);
        setupTabsAndPager();
        findViewById(com.xs.cross.telsato.R.id.view_search).setOnClickListener(this::onSearchClick);
        TextViewHelper.bindImeSearch(searchInput, findViewById(com.xs.cross.telsato.R.id.img_delete), this::onSearchInputChanged, null);
        TextViewHelper.bindSearchAction(searchInput, findViewById(com.xs.cross.telsato.R.id.img_delete_ed), this::onInputEdited, null);
        inputCallback = this::onScrollStateChanged;
        setFocusResetEditTexts(searchInput);
    }

    /**
     * Sends the raw input text, which may be empty, to the fragment. Nothing happens if the
     * fragment is not created yet.
     */
    public void performSearch() {
        if (resultFragment != null)
            resultFragment.search(searchInput.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment at the pager's current position, which is index 0
        // while only one fragment exists.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    private void onSearchClick(View view) {
        performSearch();
    }

    private void onSearchInputChanged(String text) {
        performSearch();
    }

    private void onInputEdited(String text) {
        resultFragment.setHistoryVisible(true);
    }

    /**
     * The first flag is passed on as the history visibility. Scrolling with it true shows the
     * history, and false hides it.
     */
    private void onScrollStateChanged(boolean scrollToLeft, int scrollState) {
        resultFragment.setHistoryVisible(scrollToLeft);
    }
}
