/*
 * Shows two pages, companies and core staff, in a ViewPager driven by a horizontal tab strip.
 * initView calls initTabs, which builds the tab items from parallel title and icon id arrays,
 * wires tab clicks to the pager's setCurrentItem and fills the shared fragments list, whose
 * positions match the pager pages. The other methods look up the page at the pager's current index
 * in that list and pass work to it: activity results, refreshing and hiding a filter panel. They
 * depend on initTabs having run first, because tabPager is only assigned there.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class CollectTabFragment extends BaseFragment {
    public ViewPager tabPager;
    public List<Fragment> fragments = new ArrayList<>();
    public CollectFirmFragment firmFragment;
    public CollectStaffFilterFragment personFragment;
    public TabMenuAdapter tabAdapter;
    public int[] tabTitleIds = {R.string.tab_company, R.string.tab_firm_details_core_staff};
    public int[] tabIconIds = {R.mipmap.ic_collect_tab_firm, R.mipmap.ic_collect_tab_person};

    /**
     * Casts the visible page to FavorFilterFragment and returns its hideFilterPanel result; any
     * failure, such as a page of another type, shows a toast with the exception and returns false.
     */
    public boolean canLeaveCurrentTab() {
        try {
            FavorFilterFragment fragment = (FavorFilterFragment) fragments.get(tabPager.getCurrentItem());
            return fragment.hideFilterPanel();
        } catch (Exception e) {
            toast("隐藏:" + e);
            return false;
        }
    }

    /**
     * Results are forwarded only to the page currently shown, so tabPager must already be set by
     * initTabs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragments.get(tabPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    public final void initTabs() {
        tabPager = (ViewPager) findView(R.id.view_page);
        List<MyTypeBean> tabs = new ArrayList<>();
        for (int i = 0; i < tabTitleIds.length; i++) {
            // Titles and icons are paired by index, so tabTitleIds and tabIconIds must have the
            // same length.
            tabs.add(new MyTypeBean(BaseFragment.getStringById(tabTitleIds[i])).setImgId(tabIconIds[i]));
        }
        tabs.get(0).setSelect(true);

        // A tab click passes its position to setCurrentItem, so tab order must match the order of
        // the fragments list built below.
        tabAdapter = new TabMenuAdapter(getContext(), tabs, R.layout.item_text_tab_rll_rv, tabPager::setCurrentItem);
        tabAdapter.textSizeNormal = 13;
        tabAdapter.setGradient(R.color.color_f9f9f9, R.color.color_FFF3EB);
        tabAdapter.textColorSelected = R.color.my_theme_color;
        tabAdapter.textColorNormal = R.color.color_1F1F1F;
        tabAdapter.setShowCountBadge(true);
        tabAdapter.setShowIcon(true);
        tabAdapter.setIconIds(new int[]{R.color.color_1F1F1F, R.color.my_theme_color});

        RecyclerView rv = (RecyclerView) findView(R.id.rv_tab);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(tabAdapter);
        RecyclerUtil.decorate(rv, 10);
        // Clearing first keeps a repeated initTabs call from leaving stale pages in the shared
        // list.
        fragments.clear();
        firmFragment = new CollectFirmFragment();
        personFragment = new CollectStaffFilterFragment();
        fragments.add(firmFragment);
        fragments.add(personFragment);
        for (int i = 0; i < fragments.size(); i++) {
            CommonUtils.setSerializableArgument(fragments.get(i), activityBean);
        }
        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(this, fragments);
        tabPager.setAdapter(pagerAdapter);
    }

    /**
     * Works only when the visible page is a ListFragment; otherwise the cast fails and a toast is
     * shown instead of refreshing.
     */
    public void refreshCurrentTab() {
        try {
            ListFragment fragment = (ListFragment) fragments.get(tabPager.getCurrentItem());
            fragment.refresh();
        } catch (Exception e) {
            toast("不是BaseListFragment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_tab_firm;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        initTabs();
    }
}
