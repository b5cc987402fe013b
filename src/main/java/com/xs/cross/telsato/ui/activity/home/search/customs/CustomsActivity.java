/*
 * Shows the customs search in one of two fragment versions and sends the monitoring page to its
 * own activity. Versions are switched by showing and hiding, not by replacing. initView always
 * opens version 3.0 first and then applies the page from lastActivityBean. switchCustomsVersion
 * keeps versions, currentVersion and currentFragment in step, so after each switch all three point
 * at the visible search.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.monitor.CustomsTaskListManageActivity;

import unnamed.ActivityNavigator;
import unnamed.BaseFragment;
import unnamed.CustomsOverviewFragment;
import unnamed.CustomsSearchHintFragment;

/**
 * 海关数据: the customs home. Page 0 is the search, shown in version 3.0 (CustomsOverviewFragment)
 * or, after switchCustomsVersion(1), in version 2.0 (CustomsSearchHintFragment); page 1 is product
 * monitoring, the task list screen. The page to open is the index of the passed LastActivityBean
 * (0 without one); the search fragments get that bean as their argument.
 */
public class CustomsActivity extends BaseAddFragmentActivity {
    /** The search fragment of each version: 0 for 3.0, 1 for 2.0. */
    public Fragment[] versions = new Fragment[2];
    /**
     * -1 means no version is shown yet, which lets the first switch run and skips its hide step.
     */
    public int currentVersion = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleRes(R.string.tab_customs_data);
        switchCustomsVersion(0);
        if (lastActivityBean != null) {
            selectPage(lastActivityBean.getIndex());
        }
    }

    /** 0 shows the search (in its current version), 1 opens product monitoring. */
    public void selectPage(int index) {
        // Starts another screen on top, leaving this screen and its shown version as they are.
        // Indexes other than 0 and 1 do nothing.
        if (index == 1) {
            ActivityNavigator.startActivitySimple(getContext(), CustomsTaskListManageActivity.class);
        } else if (index == 0 && currentVersion != 0) {
            switchCustomsVersion(0);
        }
    }

    /**
     * Shows the search of version 1 (2.0) or any other value (3.0), creating it on first use; the
     * other version is hidden, not destroyed.
     */
    public void switchCustomsVersion(int version) {
        // Any value other than 1 maps to 0, so a version of 2 or -1 both show 3.0.
        int index = version == 1 ? 1 : 0;
        if (index == currentVersion) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentVersion >= 0 && versions[currentVersion] != null) {
            transaction.hide(versions[currentVersion]);
        }
        // Arguments are set before the fragment is added and committed. An absent lastActivityBean
        // is replaced by an empty one, so both fragments always find a bean under "keyBean".
        if (versions[index] == null) {
            versions[index] = index == 0 ? new CustomsOverviewFragment() : new CustomsSearchHintFragment();
            android.os.Bundle arg = new android.os.Bundle();
            arg.putSerializable("keyBean", lastActivityBean != null ? lastActivityBean : new LastActivityBean());
            versions[index].setArguments(arg);
            transaction.add(R.id.frame_content, versions[index]);
        } else {
            transaction.show(versions[index]);
        }
        transaction.commit();
        currentVersion = index;
        // The shown version gets the results of the screens it opens (countries, 201).
        currentFragment = (BaseFragment) versions[index];
    }
}
