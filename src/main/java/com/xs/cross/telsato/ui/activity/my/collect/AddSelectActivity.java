/*
 * Shows a two-page ViewPager under a pair of title tabs that switch between the pages. initView
 * reads "isSelectPhone" from the incoming bean, copies WhatsAppMainActivity.trialMode into the
 * static waTrial, and then builds the tabs and pages. Each page gets a lazy LastActivityBean
 * carrying isSelectPhone, isWaTrial and isSelectAdd. Fragments read waTrial through
 * isSelectModeActive or isWaTrial, so they see the value from the most recent initView. In trial
 * mode the second page opens first.
 */
package com.xs.cross.telsato.ui.activity.my.collect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.KeyboardUtils;
import unnamed.HomeSearchFragment;
import unnamed.LogFragmentBase;

public class AddSelectActivity extends BaseActivity {

    /**
     * Static, so fragments can read it without holding this activity; it keeps its last value
     * after the activity is gone.
     */
    public static boolean waTrial;

    public List<Fragment> fragments = new ArrayList<>();

    public ViewPager viewPager;
    public LogFragmentBase firstSelectFragment;
    public HomeSearchFragment secondSelectFragment;

    public RadiusTextView[] tabViews;//标题按钮

    /**
     * Stays false when no lastActivityBean was passed, and is forwarded to every page as
     * "isSelectPhone".
     */
    public boolean selectPhone;//是否选择手机

    /**
     * Returns true only when the fragment's host is an AddSelectActivity and waTrial is set. In
     * that case it also shows the account-open dialog as a side effect. A detached fragment has a
     * null activity, so instanceof fails and the result is false.
     */
    public static boolean isSelectModeActive(Fragment context) {
        Context mContext = context.getActivity();
        if (mContext instanceof AddSelectActivity) {
            if (waTrial) {
                WhatsAppMainActivity.showAccountOpenDialog(context.getContext());
            }
            return waTrial;
        } else {
            return false;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_select;
    }

    @Override
    public void initView() {
        // ADJUST_RESIZE makes the window resize rather than pan when the soft keyboard opens.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (lastActivityBean != null) {
            selectPhone = lastActivityBean.getMapB("isSelectPhone");
        }

        // Must be set before setupTabs, which copies waTrial into the page arguments and uses it
        // to pick the starting tab.
        waTrial = WhatsAppMainActivity.trialMode;
        refreshTitle();
        LinearLayout llTitleCenter = findViewById(R.id.ll_title_center);
        // The inflated layout must contain tv_tab1 and tv_tab2, because setupTabs looks them up in
        // this container.
        llTitleCenter.removeAllViews();
        llTitleCenter.addView(CommonUtils.inflateView(getContext(), R.layout.layout_tab2));
        setupTabs(llTitleCenter);
    }

    @Override
    public void loadData() {
        // Waits 500 ms on the main looper and then hides the keyboard through the title view.
        new Handler(Looper.getMainLooper()).postDelayed(this::runDelayedRefresh, 500);
    }

    private void runDelayedRefresh() {
        KeyboardUtils.hideKeyboard(getTitleView());
    }

    public final void setupTabs(LinearLayout view) {
        viewPager = findViewById(R.id.view_page);
        fragments.clear();

        RadiusTextView radiusTV0 = view.findViewById(R.id.tv_tab1);
        RadiusTextView radiusTV1 = view.findViewById(R.id.tv_tab2);
        tabViews = new RadiusTextView[]{radiusTV0, radiusTV1};

        int[] texts = new int[]{
                R.string.my_favorite,
                R.string.tab_other_ways,
        };

        for (int i = 0; i < tabViews.length; i++) {
            // The tag holds the tab's index, which onTabClicked casts back to int. The texts array
            // must list titles in the same order as tabViews.
            tabViews[i].setTag(i);
            tabViews[i].setText(texts[i]);
            tabViews[i].setOnClickListener(this::onTabClicked);
        }
        tabViews = new RadiusTextView[]{radiusTV0, radiusTV1};

        fragments.clear();
        firstSelectFragment = new LogFragmentBase();
        secondSelectFragment = new HomeSearchFragment();
        fragments.add(firstSelectFragment);
        fragments.add(secondSelectFragment);

        // Each page gets its own bean instance, so every fragment carries separate argument data
        // with the same values.
        for (int i = 0; i < fragments.size(); i++) {
            LastActivityBean lastActivityBean = new LastActivityBean().setLazy(true);
            lastActivityBean.put("isSelectPhone", selectPhone);
            lastActivityBean.put("isWaTrial", waTrial);
            lastActivityBean.putB("isSelectAdd");
            CommonUtils.setSerializableArgument(fragments.get(i), lastActivityBean);
        }
        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 10 exceeds the two pages, so both stay alive while switching.
        viewPager.setOffscreenPageLimit(10);

        // With waTrial true this selects index 1, the second page; otherwise it selects index 0.
        selectTab(waTrial ? 1 : 0);
    }

    private void onTabClicked(View view) {
        selectTab((int) view.getTag());
    }

    /**
     * Requires setupTabs to have run, since tabViews and viewPager are assigned there. The tab at
     * index gets the theme background and white text, and every other tab gets a transparent
     * background and grey text.
     */
    public final void selectTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setColorsAndTextColor(
                        R.color.my_theme_color,
                        R.color.my_theme_color,
                        R.color.white);
            } else {
                tabViews[i].setColorsAndTextColor(
                        R.color.transparent,
                        R.color.transparent,
                        R.color.textColor_66000000);
            }
        }
        viewPager.setCurrentItem(index);
    }

    public static boolean isWaTrial() {
        return waTrial;
    }

}
