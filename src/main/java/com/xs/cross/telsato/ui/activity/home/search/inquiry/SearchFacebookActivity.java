/*
 * A search screen built on BaseSearchActivity that shows three customs tabs: trade info, firm
 * search and analysis. initView sets the search fields, then a 90-day time window, then builds the
 * tabs and pages. The tab grid and the ViewPager share one position index: tapping a tab calls
 * setCurrentItem with that index. Each fragment receives its own index as a serialized argument.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks.IndexCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.search.BaseSearchActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CustomsAnalyseFragment;
import unnamed.CustomsFirmSearchFragment;
import unnamed.CustomsTradeInfoFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.DateUtils;
import unnamed.TabGridAdapter;

@Deprecated
public class SearchFacebookActivity extends BaseSearchActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_facebook;
    }


    public final void initTabsAndPages() {
        final ViewPager _view_page = findViewById(R.id.view_page);

        // The title order must match the order the fragments are added below, because a tab's
        // position goes straight to the pager as a page index.
        final int[] TITLES = {R.string.tab_customs_trade_info, R.string.tab_customs_firm, R.string.tab_customs_analyse};

        List<MyTypeBean> list = new ArrayList<>();
        for (int title : TITLES) {
            list.add(new MyTypeBean(getStringRes(title)));
        }
        // The first tab starts selected to match the pager's first page, index 0.
        list.get(0).setSelect(true);

        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), list, new IndexCallback() {
            @Override
            public void accept(int position) {
                _view_page.setCurrentItem(position);
            }
        });
        tabAdapter.selectedTextColor = R.color.textColor_e0000000;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;

        GridView tabView = findViewById(R.id.gv_tab);
        tabView.setNumColumns(3);
        tabView.setAdapter(tabAdapter);

        // fragments is a shared field, so it is cleared first; otherwise calling this twice would
        // append three more pages.
        fragments.clear();
        CustomsTradeInfoFragment myTrade = new CustomsTradeInfoFragment();
        CustomsFirmSearchFragment myFirm = new CustomsFirmSearchFragment();
        CustomsAnalyseFragment myFirmMap = new CustomsAnalyseFragment();
        fragments.add(myTrade);
        fragments.add(myFirm);
        fragments.add(myFirmMap);

        for (int count = 0; count < fragments.size(); count++) {
            // Each fragment gets its position (0, 1 or 2) and lazy set to false.
            CommonUtils.setSerializableArgument(fragments.get(count), new LastActivityBean().setIndex(count).setLazy(false));
        }

        _view_page.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 10 is more than the three pages, so every page stays attached once it has
        // been created.
        _view_page.setOffscreenPageLimit(10);

    }

    @Override
    public void initView() {
        // These are assigned before super.initView() so they are already in place when the base
        // setup runs.
        keyword = "searchCustomsCompany";
        searchMode = 5;
        super.initView();
        // time range: from 90 days ago until now
        elapsedBase = DateUtils.getDayOffsetTime(-90);
        createdAt = System.currentTimeMillis();

        // The tabs are built last, after the time window has been set.
        initTabsAndPages();
    }
}
