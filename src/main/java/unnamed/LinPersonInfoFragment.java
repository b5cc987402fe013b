/*
 * Builds a tab grid over a ViewPager of connection pages. initView fills the tab list and the
 * fragment list side by side, so tab i and page i match. Tapping a tab moves the pager. Each page
 * receives a LastActivityBean holding its index and this page's id and bean. Pages report their
 * counts back through setColleagueCount.
 */
package unnamed;

import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脉信息: a LinkedIn person's connections, one tab per kind (today: colleagues at the person's
 * companies). Each tab page gets this page's bean (the LinPersonDetailsBean) with its own index,
 * and reports its total through setColleagueCount.
 */
public class LinPersonInfoFragment extends BaseFragment {
    public List<MyTypeBean> tabItems = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public TabGridAdapter tabAdapter;
    public ViewPager viewPager;
    public LinColleagueFragment colleagueFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lin_person_info;
    }

    @Override
    public void initView() {
        // Set before the adapter is built so that the selected tab uses the blue theme colour.
        themeColor = R.color.my_theme_color_blue;
        // Both lists are cleared first so that a repeated initView cannot duplicate tabs or pages.
        tabItems.clear();
        tabItems.add(new MyTypeBean("公司同事").setSelect(true));
        viewPager = (ViewPager) findView(R.id.view_page);
        tabAdapter = new TabGridAdapter(getContext(), tabItems, which -> viewPager.setCurrentItem(which));
        tabAdapter.selectedTextColor = themeColor;
        tabAdapter.textColor = R.color.textColor_999999;
        tabAdapter.setSelectable(true);
        GridView tabGrid = (GridView) findView(R.id.gv_tab);
        // One column per tab, so the tabs share the row evenly.
        tabGrid.setNumColumns(tabItems.size());
        tabGrid.setAdapter(tabAdapter);

        fragments.clear();
        colleagueFragment = new LinColleagueFragment();
        fragments.add(colleagueFragment);
        for (int i = 0; i < fragments.size(); i++) {
            // Every page loads eagerly and gets its index i, which it passes back so its count
            // lands on the right tab.
            LastActivityBean bean = new LastActivityBean().setIndex(i).setLazy(false);
            if (activityBean != null) {
                bean.setId(activityBean.getId()).setBean(activityBean.getBean());
            }
            CommonUtils.setSerializableArgument(fragments.get(i), bean);
        }
        viewPager.setAdapter(new FragmentTabPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps every page alive, so each loads and reports its count without being visited.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Nothing to load here; the tab pages fetch their own data.
     */
    @Override
    public void loadData() {
    }

    /** Shows a tab page's total on its tab and, when this page owns the title, beside the title. */
    public void setColleagueCount(int index, long count) {
        // An index with no matching tab leaves the tabs alone, but the count still reaches the
        // title.
        if (index >= 0 && index < tabItems.size()) {
            // The count is stored in the tab bean's time field, which the tab adapter displays.
            tabItems.get(index).setTime(count);
            tabAdapter.notifyDataSetChanged();
        }
        if (hasTag) {
            showProgressWithDelay(count);
        }
    }
}
