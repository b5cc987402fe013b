/*
 * Generic host screen that adds a fragment into R.id.frame_content of the activity_base_filtrate
 * layout. initView takes the title from the "keyString" extra, then from lastActivityBean's title,
 * then an empty string, and caches the fragment container. A subclass then calls one of the
 * showFragment variants, and activity results are passed on to currentFragment when it is set.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;

import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.AppLogger;
import androidx.annotation.Nullable;

public class BaseAddFragmentActivity extends BasePermissionActivity {

    public BaseFragment currentFragment;
    public View fragmentContainer;
    public String titleText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_filtrate;
    }

    @Override
    public void initView() {
        titleText = getIntent().getStringExtra("keyString");
        if (titleText == null) {
            if (lastActivityBean != null) {
                titleText = lastActivityBean.getTitle();
            }
        }
        titleText = titleText == null ? "" : titleText;
        setTitleAndRefresh(titleText);
        fragmentContainer = findViewById(R.id.ll_base_fragment);
    }

    /**
     * Hands the fragment this activity's own extras, so it sees the same extras the activity was
     * started with.
     */
    public void showFragmentWithArgs(Fragment fragment) {
        BaseActivity activity = getBaseActivity();
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        showFragment(fragment, extras);
    }

    @Override
    public void loadData() {
    }

    /**
     * Results reach currentFragment only when a subclass has assigned it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showFragmentWithBean(Fragment fragment, LastActivityBean lastActivityBean) {
        Bundle arg = new Bundle();
        arg.putSerializable("keyBean", lastActivityBean);
        showFragment(fragment, arg);
    }

    /**
     * Each call uses add, not replace, so repeated calls stack fragments in the same container.
     * Null arguments leave any arguments already on the fragment.
     */
    public void showFragment(Fragment fragment, Bundle arg) {
        if (fragment == null) {
            return;
        }
        String fragmentTag = fragment.getClass().getSimpleName();
        // Logs the fragment's class name in the form "(Name.java:1)".
        AppLogger.debug("lgiAct", "(" + fragmentTag + ".java:1)");
        if (arg != null) {
            fragment.setArguments(arg);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragment).commit();
    }

    /**
     * Does nothing until initView has found ll_base_fragment.
     */
    public void setContainerBackground(int colorRes) {
        if (fragmentContainer != null) {
            fragmentContainer.setBackgroundColor(CommonUtils.getColor2(colorRes));
        }
    }
}
