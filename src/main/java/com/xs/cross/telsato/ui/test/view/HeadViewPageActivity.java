/*
 * Test screen that pairs a three-column grid of tab labels with a ViewPager of LazyItemFragment
 * pages. initView calls initViewPager, which builds one MyTypeBean and one fragment for each state
 * string. This keeps the grid cells, the pager pages and typeArray aligned by index. Tapping a
 * grid cell moves the pager to that index, and selectedIndex sets both the highlighted cell and
 * the starting page.
 */
package com.xs.cross.telsato.ui.test.view;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import unnamed.CommonUtils;
import unnamed.ViewUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.LazyItemFragment;
import unnamed.TabGridAdapter;

public class HeadViewPageActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_head_viewpage;
    }

    /**
     * Attaches a CommonNavigator in adjust and skim-over mode to the indicator and puts 15dp
     * divider padding between its titles. ViewPagerHelper then keeps the indicator in step with
     * the pager.
     */
    public final void bindMagicIndicator(ViewPager viewPager, MagicIndicator magicIndicator){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(ViewUtils.dpToPx((float) 15.0));

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public List<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Index of the tab shown first. Out-of-range values are reset to 0 before use, so 5 with three
     * tabs becomes 0.
     */
    public int selectedIndex = 0;
    public final void initViewPager(){
        viewPager = findViewById(R.id.view_page);

        String[] orderStateArray = new String[]{getStringRes(R.string.all_2), CommonUtils.getStringRes(R.string.state_have_arrived),
                getStringRes(R.string.state_mail_read)};
        // Type codes matched by position to orderStateArray: the first label gets -1, the second 2
        // and the third 4. Both arrays must keep the same length, since the fragment loop reads
        // typeArray with its own counter.
        int[] typeArray = new int[]{-1, 2, 4};

        List<MyTypeBean> mDatas = new ArrayList<>();
        for (String state: orderStateArray){
            mDatas.add(new MyTypeBean(state));
        }

        if(selectedIndex < 0 || selectedIndex >= mDatas.size())
            selectedIndex = 0;
        // The range check just above guarantees this index exists in mDatas.
        mDatas.get(selectedIndex).setSelect(true);
        TabGridAdapter adapter = new TabGridAdapter(getContext(), mDatas, new Callbacks.IndexCallback() {
            @Override
            public void accept(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        adapter.selectColor = themeColor;
        adapter.textColor = R.color.textColor_e0000000;
        adapter.indicatorColor = themeColor;
        GridView gvOrderState = findViewById(R.id.gv_tab);
        gvOrderState.setNumColumns(3);
        gvOrderState.setAdapter(adapter);

        // Clearing first stops a repeated call from appending a second set of pages to the shared
        // list.
        fragments.clear();
        int i = 0;
        for (String str: orderStateArray) {
            Fragment fragment = new LazyItemFragment();
            Bundle bundle = new Bundle();
            LastActivityBean lastActivityBean = new LastActivityBean();
            lastActivityBean.setType(typeArray[i++]);
            lastActivityBean.setI(-1);
            bundle.putSerializable("keyBean", lastActivityBean);
            bundle.putSerializable("keyCloseLazy", true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        FragmentTabPagerAdapter forderPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(forderPagerAdapter);
        // A limit of 10 exceeds the three pages, so every fragment stays alive once created.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public void initView() {
        initViewPager();
        setTitleAndRefresh("Head+ViewPager");
    }

    @Override
    public void loadData() {

    }
}
