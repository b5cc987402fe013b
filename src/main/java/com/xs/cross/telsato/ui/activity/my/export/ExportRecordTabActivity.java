/*
 * Shows export records on three pages reached through a three-column GridView of tabs. initView
 * reads the starting index from the incoming bean, and setupViews builds the tab beans, the pages
 * and the pager. Each of the three pages is a LinExportRecordListPage told apart only by its index
 * argument, 0 to 2, which matches the tab order. Tapping a tab only moves the pager. loadData does
 * nothing.
 */
package com.xs.cross.telsato.ui.activity.my.export;

import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.TabGridAdapter;
import unnamed.LinExportRecordListPage;

/**
 * 功能：数据导出记录
 */
public class ExportRecordTabActivity extends BaseActivity {

    public List<Fragment> fragments = new ArrayList<>();

    public ViewPager viewPager;

    /**
     * Starts at 0 unless lastActivityBean supplies an index; setupViews clamps it to a valid tab.
     */
    public int selectedTab;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_export_record_tab;
    }

    @Override
    public void initView() {
        if (lastActivityBean != null) {
            selectedTab = lastActivityBean.getIndex();
        }
        setTitleAndRefresh("导出记录");
        setupViews();
    }

    @Override
    public void loadData() {

    }

    public final void setupViews() {
        viewPager = findViewById(R.id.view_page);
        int[] texts = new int[]{
                R.string.tab_customs_data,
                R.string.search_type_linkedin,
                R.string.map_customer,
        };

        List<MyTypeBean> tabBeans = new ArrayList<>();
        for (int text : texts) {
            tabBeans.add(new MyTypeBean(getStringRes(text)));
        }

        // Out-of-range values such as -1 or 3 fall back to the first tab, so tabBeans.get below
        // cannot fail.
        if (selectedTab < 0 || selectedTab >= tabBeans.size()) {
            selectedTab = 0;
        }
        tabBeans.get(selectedTab).setSelect(true);
        TabGridAdapter tabGridAdapter = new TabGridAdapter(getContext(), tabBeans, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                // The callback only changes the pager page.
                viewPager.setCurrentItem(index);
            }
        });
        GridView gvTab = findViewById(R.id.gv_tab);
        gvTab.setNumColumns(3);
        gvTab.setAdapter(tabGridAdapter);

        fragments.clear();
        fragments.add(new LinExportRecordListPage());
        fragments.add(new LinExportRecordListPage());
        fragments.add(new LinExportRecordListPage());

        for (int i = 0; i < fragments.size(); i++) {
            // The index i tells each page which export type to list. Lazy is false here.
            LastActivityBean exportType = new LastActivityBean().setIndex(i).setLazy(false);
            CommonUtils.setSerializableArgument(fragments.get(i), exportType);
        }

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // All three pages stay alive. The pager then opens on the same tab that was marked
        // selected.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(selectedTab);
    }

}
