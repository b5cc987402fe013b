/*
 * Favourites screen with a horizontal tab strip over a ViewPager: firm and contacts pages
 * normally, only the contacts page when opened to pick contacts (isSelectAdd). setupTabsAndPages
 * builds the tab beans and the page fragments in matching order, and the tab adapter and the pager
 * are tied to each other only by index. Back presses, activity results and refreshes all go to the
 * page at the pager's current item, so they rely on fragments keeping that same order.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏Tab - 包含公司和联系人
 */
public class CollectLinTabFragment extends BaseFragment {
    /**
     * Read from activityBean in initView before setup, since setupTabsAndPages drops the firm tab
     * and page based on it.
     */
    public boolean selectMode = false;
    public ViewPager viewPager;
    public TabMenuAdapter tabAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    //Tab标题定义
    public int[] tabTitles = {
            R.string.tab_firm,
            R.string.tab_contacts
    };
    //Tab图标定义（对应顺序）
    public int[] tabIcons = {
            R.mipmap.ic_collect_tab_firm,
            R.mipmap.ic_collect_tab_person
    };

    /**
     * Stays null in select mode, because only the contacts page is created then.
     */
    public CollectLinFirmFragment firmFragment;
    public CollectLinPersonFragment contactsFragment;


    @Override
    public void initView() {
        if (activityBean != null) {
            // The flag stays false when there is no activity bean, so the full two-tab layout is
            // shown.
            selectMode = activityBean.getMapB("isSelectAdd");
        }
        // Setup runs after selectMode is read, so the tab list already knows which pages to build.
        setupTabsAndPages();
    }

    @Override
    public void loadData() {
    }

    /**
     * True only when the visible page hid its filter panel. If that page is not a
     * FavorFilterFragment, or anything else fails, a toast is shown and false is returned.
     */
    public boolean isCurrentChildBackHandled() {
        try {
            // The fragments index equals the pager position because the pager adapter was built
            // from this same list.
            return ((FavorFilterFragment) fragments.get(viewPager.getCurrentItem())).hideFilterPanel();
        } catch (Exception e) {
            toast("隐藏:" + e);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first, so this fragment's own handling comes before the page's.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page currently shown receives the result; the other pages never see it.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置Tab和页面
     */
    public final void setupTabsAndPages() {
        // Select mode keeps only the contacts tab. Titles and fragments must stay in the same
        // order, so that tab i switches to fragments.get(i).
        if (selectMode) {
            tabTitles = new int[]{
                    R.string.tab_contacts
            };
        }
        viewPager = findView(R.id.view_page);
        List<MyTypeBean> tabDataList = new ArrayList<>();
        // The tab count comes from tabTitles, and tabIcons is read with the same index, so it must
        // be at least as long.
        for (int i = 0; i < tabTitles.length; i++) {
            tabDataList.add(new MyTypeBean(BaseFragment.getStringById(tabTitles[i])).setImgId(tabIcons[i]));
        }
        // The first tab starts selected, matching the pager's initial item 0. This needs at least
        // one title.
        tabDataList.get(0).setSelect(true);
        // Tapping a tab moves the pager to that tab's position.
        tabAdapter = new TabMenuAdapter(getContext(), tabDataList, R.layout.item_text_tab_rll_rv, viewPager::setCurrentItem);
        tabAdapter.textSizeNormal = 13;
        tabAdapter.setGradient(R.color.color_f9f9f9, R.color.color_FFF3EB);
        tabAdapter.textColorSelected = R.color.my_theme_color;
        tabAdapter.textColorNormal = R.color.color_1F1F1F;
        tabAdapter.setShowCountBadge(true);
        tabAdapter.setShowIcon(true);
        tabAdapter.setIconIds(new int[]{R.color.color_1F1F1F, R.color.my_theme_color});
        RecyclerView viewById = findView(R.id.rv_tab);
        viewById.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewById.setAdapter(tabAdapter);
        //内部调整间隙
        RecyclerUtil.setItemSpacing(viewById,10);
        // Clearing first stops a repeated setup from adding duplicate pages.
        fragments.clear();
        if (!selectMode) {
            // The firm page is added first so it sits at index 0, matching the first title.
            firmFragment = new CollectLinFirmFragment();
            fragments.add(firmFragment);
        }
        // The contacts page is always created, so both modes have at least one page.
        contactsFragment = new CollectLinPersonFragment();
        fragments.add(contactsFragment);
        for (int i = 0; i < fragments.size(); i++) {
            // Every page gets the same activityBean as its argument.
            CommonUtils.setSerializableArgument(fragments.get(i), activityBean);
        }
        // The pager adapter is built from this fragment and the list just filled, so later changes
        // to fragments must keep that list in step with the tabs.
        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 刷新当前页面
     */
    public void refreshCurrentPage() {
        // A page that is not a BaseListFragment is not refreshed; a toast is shown instead.
        try {
            ((ListFragment) fragments.get(viewPager.getCurrentItem())).refresh();
        } catch (Exception e) {
            // Any exception, from the cast or from the refresh itself, ends here with the same
            // toast.
            toast("不是BaseListFragment");
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must hold view_page and rv_tab, which setupTabsAndPages looks up.
        return R.layout.fragment_collect_tab_firm;
    }
}
