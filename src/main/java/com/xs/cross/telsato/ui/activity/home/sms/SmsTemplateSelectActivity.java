/*
 * Shows a two-page pager of SmsTemplateListFragment lists under a pair of tab buttons inflated
 * into the title bar, and its confirm button starts AddSmsTemplateActivity for a result with
 * request code 203. initView reads sourceId and initialTab first, and setupTabs then builds the
 * pages and selects the start tab. Both tab clicks and start-up go through selectTab, which keeps
 * the highlight and the visible page in step.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.SmsTemplateListFragment;

public class SmsTemplateSelectActivity extends BaseActivity {
	
	/**
	 * Passed to each page fragment under "keyString".
	 */
	public String sourceId;
	
	/**
	 * Index of the tab shown first; it stays 0 when there is no lastActivityBean, and only 0 or 1
	 * match a tab.
	 */
	public int initialTab;
	
	public ViewPager viewPager;
	public RadiusTextView[] tabViews;
	public List<Fragment> fragments = new ArrayList<>();
	
	public SmsTemplateListFragment templateFragment;
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_sms_template_select;
	}
	
	@Override
	public void initView() {
		refreshTitle();
		if (lastActivityBean != null) {
			sourceId = lastActivityBean.getId();
			initialTab = lastActivityBean.getI();
		} else {
			sourceId = getIntentId();
		}
		
		LinearLayout ll_tab = findViewById(R.id.ll_title_center);
		// Clearing first leaves the tab layout as the only child of the title centre.
		ll_tab.removeAllViews();
		ll_tab.addView(CommonUtils.inflateView(getContext(), R.layout.layout_tab2));
		
		setupTabs(ll_tab);
		
		findViewById(R.id.tv_ok).setOnClickListener(v -> ActivityNavigator.openActivityWithStringForResult(getContext(), AddSmsTemplateActivity.class, "sms", 203));
	}
	
	public final void setupTabs(LinearLayout ll_tab) {
		viewPager = findViewById(R.id.view_page);
		// Clearing keeps a repeated setup from adding duplicate pages behind the two tabs.
		fragments.clear();
		
		RadiusTextView tabText1 = ll_tab.findViewById(R.id.tv_tab1);
		RadiusTextView tabText2 = ll_tab.findViewById(R.id.tv_tab2);
		int[] titleIds = new int[]{R.string.My_template_3, R.string.System_template_2};
		
		tabViews = new RadiusTextView[]{tabText1, tabText2};
		for (int i = 0; i < tabViews.length; i++) {
			Fragment fragment = new SmsTemplateListFragment();
			Bundle bundle = new Bundle();
			
			bundle.putSerializable("keyCloseLazy", true);
			bundle.putString("keyString", sourceId);
			// The first tab shows the user's own templates, the second the system ones
			bundle.putBoolean("keyBoolean", i == 0);
			
			fragment.setArguments(bundle);
			fragments.add(fragment);
			
			// The tag holds the tab index, which the click listener reads back to pick the page.
			tabViews[i].setTag(i);
			tabViews[i].setText(titleIds[i]);
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();
					selectTab(position);
				}
			});
		}
		
		// 设置ViewPager
		FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// With a limit of 10 and only two pages, both pages stay alive once created.
		viewPager.setOffscreenPageLimit(10);
		
		// This runs after the adapter is set, so the pager has pages to move to.
		selectTab(initialTab);
	}
	
	public final void selectTab(int position) {
		for (int i = 0; i < tabViews.length; i++) {
			if(i == position){
				// The chosen tab gets the theme colour with white text, and every other tab turns
				// transparent with grey text.
				tabViews[i].setColorsAndTextColor(R.color.my_theme_color, R.color.my_theme_color, R.color.white);
			} else {
				tabViews[i].setColorsAndTextColor(R.color.transparent, R.color.transparent, R.color.textColor_66000000);
			}
		}
		viewPager.setCurrentItem(position);
	}
	
	@Override
	public void loadData() {
	}
}
