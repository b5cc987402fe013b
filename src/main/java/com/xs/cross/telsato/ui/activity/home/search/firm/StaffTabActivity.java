/*
 * Shows a company's staff contacts on a phone page and an email page, both built on
 * StaffPhoneListFragment. initView takes the company pid, the start page and the details bean from
 * lastActivityBean, then setupTabs builds a grid tab bar and the pager. Tab taps only move the
 * pager, and only the pager's page listener marks the selected tab, so the tabs and pages stay in
 * step.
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

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.StaffPhoneListFragment;
import unnamed.TabGridAdapter;

/**
 * 关键人：公司员工的电话、邮箱两个标签页（CompanyStaffFragment 的 index 0 发短信，1 发邮件）
 */
public class StaffTabActivity extends BaseActivity {

	public ViewPager viewPager;
	public TabGridAdapter tabAdapter;
	public List<Fragment> fragments = new ArrayList<>();
	public List<MyTypeBean> tabItems;
	public CompanyDetailsBean2 companyDetails;
	public String companyPid;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_business_info;
	}

	@Override
	public void initView() {
		setTitleText("关键人");
		int startIndex = 0;
		if (this.lastActivityBean != null) {
			companyPid = this.lastActivityBean.getId();
			startIndex = this.lastActivityBean.getIndex();
			// A bean of any other type leaves companyDetails null, and the pages then get a null
			// bean.
			if (this.lastActivityBean.getBean() instanceof CompanyDetailsBean2) {
				companyDetails = (CompanyDetailsBean2) this.lastActivityBean.getBean();
			}
		}
		setupTabs();
		// Page 0 is already current after setupTabs; an index past the last page is ignored.
		if (startIndex > 0 && startIndex < fragments.size()) {
			viewPager.setCurrentItem(startIndex);
		}
	}

	public final void setupTabs() {
		viewPager = findViewById(R.id.view_page);
		int[] tabTextIds = {R.string.Phone, R.string.Email};

		tabItems = new ArrayList<>();
		for (int tabTextId : tabTextIds) {
			tabItems.add(new MyTypeBean(BaseActivity.getStringRes(tabTextId)));
		}
		// The shown tab is marked as not selectable; onPageSelected keeps that rule whenever the
		// page changes.
		tabItems.get(0).setSelect(true).setCanSelect(false);

		tabAdapter = new TabGridAdapter(getContext(), tabItems, new Callbacks.IndexCallback() {
			@Override
			public void accept(int which) {
				// Only moves the pager; the page listener below updates the tab marks.
				viewPager.setCurrentItem(which);
			}
		});
		tabAdapter.selectedTextColor = R.color.my_theme_color;
		tabAdapter.textColor = R.color.textColor_999999;
		tabAdapter.setSelectable(true);

		GridView gv_tab = findViewById(R.id.gv_tab);
		gv_tab.setNumColumns(tabTextIds.length);
		gv_tab.setAdapter(tabAdapter);

		fragments.clear();
		fragments.add(new StaffPhoneListFragment());
		fragments.add(new StaffEmailListFragment());
		for (int i = 0; i < fragments.size(); i++) {
			// Each page gets its own bean: index 0 for phone and 1 for email, with lazy off, the
			// company details and the pid.
			CommonUtils.setSerializableArgument(fragments.get(i), new LastActivityBean().setIndex(i).setLazy(false).setBean(companyDetails).setId(companyPid));
		}
		FragmentTabPagerAdapter fragmentAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
		// Equal to the page count, so neither page is destroyed while the user switches.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < tabItems.size(); i++) {
					tabItems.get(i).setSelect(i == position).setCanSelect(i != position);
				}
				tabAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void loadData() {

	}

	/** CompanyStaffFragment 在第一页加载后回报该标签的总数 */
	public void updateTabTime(int index, long c) {
		// An index past the tab list is ignored, for example index 2 with two tabs.
		if (tabItems != null && tabItems.size() > index) {
			tabItems.get(index).setTime(c);
			if (tabAdapter != null) {
				tabAdapter.notifyDataSetChanged();
			}
		}
	}

	/** 邮箱标签：同一员工列表，读取邮箱（类型 2），请求邮箱接口 */
	public static class StaffEmailListFragment extends StaffPhoneListFragment {
		public StaffEmailListFragment() {
			// Set in the constructor, before any lifecycle call reads it.
			contactIndex = 2;
		}

		@Override
		public void initView() {
			super.initView();
			// Assigned after super.initView(), so it replaces any url the parent set there.
			url = ApiUrls.depthReqCompanyStaffEmail;
		}
	}
}
