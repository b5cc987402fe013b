/*
 * Hosts a single template list fragment inside a ViewPager for picking a template. The fragment's
 * arguments carry the sender id from the launch bean, a select flag and a non-system flag. The
 * create button opens template creation, except in trial mode, where it shows the account-opening
 * dialog instead. Activity results that are OK and carry data are forwarded to the fragment on the
 * current page.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.WhatsAppTemplateListFragment;
import androidx.annotation.Nullable;

public class WhatsAppTemplateSelectActivity extends BaseActivity {


    public ViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<>();
    public WhatsAppTemplateListFragment templateListFragment;
    public String senderId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_template_select;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleRes(R.string.My_template_2);

        if (lastActivityBean != null) {
            // senderId comes from the launch bean's map. It stays null without a launch bean and
            // is passed to the fragment as is.
            senderId = lastActivityBean.getMapString("senderId");
        }

        LinearLayout titleCenter = findViewById(R.id.ll_title_center);
        // The title's centre container is emptied before the pager is set up.
        titleCenter.removeAllViews();
        setupPager(titleCenter);

        setOkButton(getStringRes(R.string.Creating_templates), this::onCreateClick);
    }

    private void onCreateClick(View v) {
        if (WhatsAppMainActivity.trialMode) {
            WhatsAppMainActivity.showAccountOpenDialog(getContext());
        } else {
            startActivityClass(WhatsAppAddTemplateActivity.class);
        }
    }

    public final void setupPager(LinearLayout titleCenter) {

        viewPager = findViewById(R.id.view_page);

        // Clearing first keeps a repeated setup from adding duplicate pages.
        fragments.clear();

        templateListFragment = new WhatsAppTemplateListFragment();

        // Fragment arguments: index 0, not lazy, the isSelect flag, isSys false, and the sender
        // id.
        CommonUtils.setSerializableArgument(templateListFragment,
                new LastActivityBean()
                        .setIndex(0)
                        .setLazy(false)
                        .putB("isSelect")
                        .put("isSys", false)
                        .put("senderId", senderId));
        fragments.add(templateListFragment);

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps up to 10 pages alive on each side of the current one; with a single fragment, no
        // page is ever dropped.
        viewPager.setOffscreenPageLimit(10);

        setPage(0);
    }

    public final void setPage(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with data are passed on, to the fragment at the current pager position.
        // With one page, that fragment receives every such result.
        if (resultCode == RESULT_OK && data != null && fragments != null) {
            fragments.get(viewPager.getCurrentItem())
                    .onActivityResult(requestCode, resultCode, data);
        }
    }
}
