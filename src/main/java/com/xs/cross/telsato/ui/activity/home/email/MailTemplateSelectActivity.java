/*
 * Lists mail templates in a two-page pager whose tab strip replaces the centre of the title bar.
 * initView reads the opener's id, builds the tabs and pages in setupTabs, and binds the OK button.
 * Both the initial state and every tab tap go through selectTab, which recolours the tabs and
 * moves the pager. Each page is a MailTemplateListFragment that is given the opener's id and told
 * whether it lists the user's own templates.
 */
package com.xs.cross.telsato.ui.activity.home.email;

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
import unnamed.MailTemplateListFragment;

/**
 * Mail templates in two tabs, the user's own and the system ones. Opened with id 0 a tapped
 * template goes back to the opener; opened with id 1 (the mail centre) the user's own templates
 * open for editing. The OK button adds a template.
 */
public class MailTemplateSelectActivity extends BaseActivity {

    /**
     * The intent id, handed unchanged to both pages under "keyString".
     */
    public String sourceId;

    public ViewPager viewPager;
    public RadiusTextView[] tabViews;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sms_template_select;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("邮件模板");
        sourceId = getIntentId();

        LinearLayout ll_tab = findViewById(R.id.ll_title_center);
        // Clears whatever the title centre held, so only the tab strip is shown there.
        ll_tab.removeAllViews();
        ll_tab.addView(CommonUtils.inflateView(getContext(), R.layout.layout_tab2));

        setupTabs(ll_tab);

        findViewById(R.id.tv_ok).setOnClickListener(v -> ActivityNavigator.startActivitySimple(getContext(), AddMailTemplateActivity.class));
    }

    public final void setupTabs(LinearLayout ll_tab) {
        viewPager = findViewById(R.id.view_page);
        // Cleared so that a second call does not append pages to the ones already built.
        fragments.clear();

        RadiusTextView tabText1 = ll_tab.findViewById(R.id.tv_tab1);
        RadiusTextView tabText2 = ll_tab.findViewById(R.id.tv_tab2);
        int[] titleIds = new int[]{R.string.My_template_3, R.string.System_template_2};

        tabViews = new RadiusTextView[]{tabText1, tabText2};
        for (int i = 0; i < tabViews.length; i++) {
            Fragment fragment = new MailTemplateListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("keyString", sourceId);
            // The first tab shows the user's own templates, the second the system ones.
            bundle.putBoolean("keyBoolean", i == 0);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            // The tag carries the tab's position, so one listener body serves both tabs.
            tabViews[i].setTag(i);
            tabViews[i].setText(titleIds[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab((int) v.getTag());
                }
            });
        }

        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Any limit of one or more keeps both pages alive; with 10, neither list fragment is
        // destroyed when the user switches.
        viewPager.setOffscreenPageLimit(10);
        // Starts on the user's own templates, with the first tab coloured as selected.
        selectTab(0);
    }

    public final void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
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
