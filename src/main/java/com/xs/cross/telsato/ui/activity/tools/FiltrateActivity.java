/*
 * Hosts one filter fragment whose class is carried in the LastActivityBean. start adjusts the
 * request code and launches; initView builds the fragment from that class and shows it.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Context;
import android.view.View;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.ActivityNavigator;
import unnamed.AdvancedSearchFragment;
import unnamed.BaseFragment;
import unnamed.FirmFilterFragment;
import unnamed.TextViewHelper;

public class FiltrateActivity extends BaseAddFragmentActivity {

    public static void start(Context context, LastActivityBean lastActivityBean) {

        // Only the request code -188 is rewritten to 209; any other code passes through unchanged.
        if (lastActivityBean.getRequestCode() == -188) {
            lastActivityBean.setRequestCode(209);
        }

        ActivityNavigator.startActivityWithBean(context, FiltrateActivity.class, lastActivityBean);

        return;
    }

    public static void startWithClass(Context context, Class cName) {
        // The new bean carries only the fragment class, so its request code is whatever
        // LastActivityBean starts with, still subject to the rewrite in start.
        start(context, new LastActivityBean().setcName(cName));

        return;
    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleFromBean(BaseActivity.getStringRes(R.string.screen));

        // The two known filter fragments are built directly; any other class is created through
        // its no-argument constructor, and if that throws, only a log line is written and
        // currentFragment keeps its prior value for showFragmentWithArgs.
        Class cls = this.lastActivityBean.getcName();
        if (cls == AdvancedSearchFragment.class) {
            this.currentFragment = new AdvancedSearchFragment();
        } else if (cls == FirmFilterFragment.class) {
            this.currentFragment = new FirmFilterFragment();
        } else {
            try {
                this.currentFragment = (BaseFragment) cls.newInstance();
            } catch (Exception e) {
                Base0Activity.logMessage("出错");
            }
        }

        this.showFragmentWithArgs(this.currentFragment);
    }

    /**
     * Puts a close icon on the right of the title bar that finishes the screen; not called from
     * within this class.
     */
    public void initCloseButton() {
        setRightIcon(R.mipmap.ic_dialog_close, this::onCloseClicked);
        return;
    }

    /**
     * 点击关闭
     */
    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        TextViewHelper.hideView(getBackView());
    }

}
