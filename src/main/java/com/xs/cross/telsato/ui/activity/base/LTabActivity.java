/*
 * Shows three tabs as a single-row grid above a ViewPager holding three fragments. The starting
 * tab comes from lastActivityBean's index, clamped into range. Tapping a tab moves the pager to
 * that position.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks.IndexCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.MyFragment;
import unnamed.TabGridAdapter;

public class LTabActivity extends BaseActivity {
    public List<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Read from lastActivityBean in initView and reset to 0 by initTabs when out of range.
     */
    public int selectedIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_export_record_tab;
    }

    @Override
    public void initView() {
        if(lastActivityBean != null) {
            selectedIndex = lastActivityBean.getIndex();
        }
        setTitleAndRefresh("导出记录");
        initTabs();
    }

    @Override
    public void loadData() {

    }

    public final void initTabs() {
        viewPager = findViewById(R.id.view_page);
        int[] tabIds = {R.string.tab_customs_trade_info, R.string.research_buyer, R.string.research_supplier};
        List<MyTypeBean> tabBeans = new ArrayList<>();
        for (int tabId : tabIds) {
            tabBeans.add(new MyTypeBean(BaseActivity.getStringRes(tabId)));
        }
        // With three tabs, an index of 5 or -1 falls back to the first tab.
        if(selectedIndex < 0 || selectedIndex >= tabBeans.size()){
            selectedIndex = 0;
        }
        // Only the starting tab is marked selected here; tapping a tab reports its position to the
        // callback, which moves the pager.
        tabBeans.get(selectedIndex).setSelect(true);
        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), tabBeans, new IndexCallback(){
            @Override
            public void accept(int pos) {
                viewPager.setCurrentItem(pos);
            }
        });
        GridView tabGridView = findViewById(R.id.gv_tab );
        // One column per tab keeps all tabs in a single row.
        tabGridView.setNumColumns(tabBeans.size());
        tabGridView.setAdapter(tabAdapter);

        // Clearing first stops a repeated initTabs call from adding a second set of fragments.
        fragments.clear();
        fragments.add(new MyFragment());
        fragments.add(new MyFragment());
        fragments.add(new MyFragment());
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment receives its position as its index, with lazy set to false.
            CommonUtils.setSerializableArgument(fragments.get(i),
                    new LastActivityBean().setIndex(i).setLazy(false));
        }
        FragmentTabPagerAdapter viewPageAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPageAdapter);
        // The limit equals the page count, so all three fragments stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(selectedIndex);
    }
}
