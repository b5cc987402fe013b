/*
 * Builds a tab strip over a ViewPager of list pages. initView reads the isSelectPhone flag from
 * activityBean before initViews runs, because that flag decides whether the map-customer tab and
 * the CustomsListFragment page exist. When it is set there are six titles and six pages, and when
 * it is not there are five of each. A tab's position is also its page's index, so the two lists
 * must stay in step whenever either is changed.
 */
package unnamed;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrevex.view.rv.CenterLayoutManager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.List;

public class LogFragmentBase extends BaseFragment{
    public boolean selectPhone;
    public int selectedTab;//已选中的tab position
    public TabMenuAdapter tabAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public List<MyTypeBean> typeBeans = new ArrayList<>();

    /**
     * This six-entry list is used only when selectPhone is set; otherwise initViews replaces it
     * with a five-entry list.
     */
    public @StringRes int[] titleResIds = {
            R.string.type_source_select_search,
            R.string.type_source_select_customs,
            R.string.map_customer,
            R.string.search_type_linkedin,
            R.string.tab_my_collect_fair,
            R.string.search_firm
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_select;
    }

    @Override
    public void initView() {
        if (null != activityBean){
            selectPhone = activityBean.getMapB("isSelectPhone");
        }
        initViews();
    }

    @Override
    public void loadData() {

    }


    private void selectTab(CenterLayoutManager layoutManager, RecyclerView recyclerView, ViewPager viewPager, int position){
        // Scrolls from the old selectedTab to the new position, so this must run before
        // selectedTab is updated.
        layoutManager.scrollToCenter(recyclerView, new RecyclerView.State(),selectedTab,position);
        if (selectedTab != position) {
            selectedTab = position;
        }
        viewPager.setCurrentItem(position);
        // Redraws every tab; this method does not change the select flags in typeBeans.
        tabAdapter.notifyDataSetChanged();
    }

    public final void initViews(){
        if (!selectPhone){
            titleResIds = new int[]{
                    R.string.type_source_select_search,
                    R.string.type_source_select_customs,
                    R.string.search_type_linkedin,
                    R.string.tab_my_collect_fair,
                    R.string.search_firm
            };
        }
        ViewPager viewPager = (ViewPager) findView(R.id.view_page);
        CenterLayoutManager layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_tab);
        // Both typeBeans and fragments are cleared before they are refilled, so a repeated call
        // rebuilds the tabs and pages rather than appending to them.
        typeBeans.clear();
        for (int position = 0;position < titleResIds.length;position++){
            // Only position 0 starts selected, matching the default selectedTab of 0.
            typeBeans.add(new MyTypeBean(getStringById(titleResIds[position])).setSelect(position == 0));
        }
        tabAdapter = new TabMenuAdapter(getContext(), typeBeans, position -> selectTab(layoutManager, recyclerView, viewPager, position));
        tabAdapter.textSizeNormal = 15;
        tabAdapter.textColorSelected = R.color.my_theme_color;
        tabAdapter.textColorNormal = R.color.textColor_999999;
        tabAdapter.setIndexColor(R.color.my_theme_color);

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tabAdapter);

        fragments.clear();
        fragments.add(new CollectTabFragment());
        fragments.add(new FavorSourceFragment());
        // Added only when selectPhone is set, so the page count matches the title count.
        if (selectPhone){
            fragments.add(new CustomsListFragment());
        }
        fragments.add(new CollectLinTabFragment());
        fragments.add(new FairListFragment());
        fragments.add(new CollectOnlineFragment());

        for (int position = 0;position < fragments.size();position++){
            // Each page gets its own argument bean flagged isSelectAdd and lazy, and it is given
            // the host's map when activityBean exists.
            LastActivityBean bean = new LastActivityBean().putB("isSelectAdd").setLazy(true);
            if (null != activityBean){
                bean.setMap(activityBean.getMap());
            }
            CommonUtils.setSerializableArgument(fragments.get(position), bean);
        }

        viewPager.setAdapter(new FragmentTabPagerAdapter(this, fragments));
        // A limit equal to the page count keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

}
