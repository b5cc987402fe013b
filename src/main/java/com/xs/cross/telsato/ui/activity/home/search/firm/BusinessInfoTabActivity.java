/*
 * Shows a company's registration, shareholder and executive data as three tabs: a grid of tab
 * labels above a ViewPager of fragments. Each fragment receives the company bean and pid taken
 * from lastActivityBean. Tapping a tab moves the pager, and updateTabTime lets callers set a time
 * value on one tab item and redraw the grid.
 */
package com.xs.cross.telsato.ui.activity.home.search.firm;

import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.CompanyDetailsBean2;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ExecutiveListFragment;
import unnamed.FirmRegisterFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.ShareholderListFragment;
import unnamed.TabGridAdapter;

/**
 * 工商信息
 */
public class BusinessInfoTabActivity extends BaseActivity {

	public ViewPager viewPager;
	public TabGridAdapter tabAdapter;
	public List<Fragment> fragments = new ArrayList<>();
	public List<MyTypeBean> tabItems;
	public FirmRegisterFragment headerFragment;
	public CompanyDetailsBean2 companyDetails;
	public String companyPid;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_business_info;
	}

	@Override
	public void initView() {
		setTitleRes(R.string.title_business_info);

		// If the bean is missing or of another type, companyDetails and companyPid stay null and
		// the fragments receive null.
		if (this.lastActivityBean != null && this.lastActivityBean.getBean() instanceof CompanyDetailsBean2) {
			companyDetails = (CompanyDetailsBean2) this.lastActivityBean.getBean();
			companyPid = companyDetails.getPid();
		}

		setupTabs();
	}


	public final void setupTabs() {
		viewPager = findViewById(R.id.view_page);
		int[] tabTextIds = {
			R.string.tab_register_info,
			R.string.tab_shareholder_info,
			R.string.tab_executive_info,
		};

		tabItems = new ArrayList<>();
		for (int i = 0; i < tabTextIds.length; i++) {
			int tabTextId = tabTextIds[i];
			tabItems.add(new MyTypeBean(BaseActivity.getStringRes(tabTextId)));
		}
		// The first tab starts selected.
		tabItems.get(0).setSelect(true).setCanSelect(false);

		tabAdapter = new TabGridAdapter(getContext(), tabItems, new Callbacks.IndexCallback() {
			@Override
			public void accept(int which) {
				viewPager.setCurrentItem(which);
			}
		});
		tabAdapter.selectedTextColor = R.color.my_theme_color;
		tabAdapter.textColor = R.color.textColor_999999;
		tabAdapter.setSelectable(true);

		GridView gv_tab = findViewById(R.id.gv_tab);
		// One column per tab keeps all labels in a single row.
		gv_tab.setNumColumns(tabTextIds.length);
		gv_tab.setAdapter(tabAdapter);

		fragments.clear();
		fragments.add(new FirmRegisterFragment());
		fragments.add(new ShareholderListFragment());
		fragments.add(new ExecutiveListFragment());
		for (int i = 0; i < fragments.size(); i++) {
			// Each fragment's index matches its tab position, which is also the pager position the
			// tab callback selects; setLazy(false) goes into each argument.
			CommonUtils.setSerializableArgument(fragments.get(i), new LastActivityBean().setIndex(i).setLazy(false).setBean(companyDetails).setId(companyPid));
		}
		FragmentTabPagerAdapter fragmentAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
		// A limit equal to the fragment count keeps all three pages alive once created.
		viewPager.setOffscreenPageLimit(fragments.size());
	}

	@Override
	public void loadData() {

	}

	public void updateTabTime(int index, long c) {
		// Calls before setupTabs or with an index past the last tab are ignored.
		if (tabItems != null && tabItems.size() > index) {
			tabItems.get(index).setTime(c);
			if (tabAdapter != null) {
				tabAdapter.notifyDataSetChanged();
			}
		}
	}

}
