/*
 * Shows two tutorial pages in a swipeable pager with a grid-based tab bar built from two string
 * resources, where selecting a tab moves the pager to the same index. All setup happens once in
 * initView through initTabs, and loadData fetches nothing. The grid is hidden right after it is
 * set up, which leaves swiping as the visible way to switch pages.
 */
package com.xs.cross.telsato.ui.activity.home.sundry;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks.IndexCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTabPagerAdapter;
import unnamed.TabGridAdapter;
import unnamed.CourseFragmentFactory;

/**
 * 新手教程
 */
public class NewBieActivity extends BaseActivity {
    public List<Fragment> fragments = new ArrayList<>();
    public ViewPager tabPager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_bie;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.tutorial);

        initTabs();
    }

    @Override
    public void loadData() {

    }

    public final void initTabs() {
        tabPager = findViewById(R.id.view_page);


        // This order must match the fragment order below: tab 0 labels page 0 and tab 1 labels
        // page 1.
        int[] titles = {R.string.video_course,R.string.image_text_course};

        List<MyTypeBean> tabData = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            int title = titles[i];
            tabData.add(new MyTypeBean(getStringRes(title)));
        }
        // The first tab starts selected, matching the pager's initial page 0.
        tabData.get(0).setSelect(true);

        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), tabData, new IndexCallback() {
            @Override
            public void accept(int index) {
                tabPager.setCurrentItem(index);
            }
        });
        tabAdapter.selectedTextColor = R.color.my_theme_color;
        tabAdapter.textColor = R.color.textColor_e0000000;
        tabAdapter.indicatorColor = R.color.my_theme_color;

        GridView gridView = findViewById(R.id.gv_tab);
        // One column per tab puts all tabs in a single row; two titles give two columns.
        gridView.setNumColumns(tabData.size());
        gridView.setAdapter(tabAdapter);
        // The grid keeps its adapter and callback but takes up no space while it is GONE.
        gridView.setVisibility(View.GONE);

        // 左右滑动切换
        fragments.clear();
        // Pages are added in the same order as titles, and each factory argument selects the
        // content of that page.
        fragments.add(CourseFragmentFactory.createCourse(2));
        fragments.add(CourseFragmentFactory.createCourse(1));
        FragmentTabPagerAdapter mPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        tabPager.setAdapter(mPagerAdapter);
        // The limit is above the page count, so both pages stay alive during swiping.
        tabPager.setOffscreenPageLimit(10);
    }
}
