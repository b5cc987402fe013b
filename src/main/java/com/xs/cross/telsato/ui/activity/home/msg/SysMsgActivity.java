/*
 * Screen that shows a message list fragment under a title read from the previous screen's data,
 * handing this screen's intent extras to that fragment.
 */
package com.xs.cross.telsato.ui.activity.home.msg;

import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.MsgListFragment;

public class SysMsgActivity extends BaseAddFragmentActivity {

    public MsgListFragment sysMsgFragment;
    @Override
    public void initView() {
        super.initView();
        String title = null;
        if(lastActivityBean != null){
            title = lastActivityBean.getTitle();
        }
        // Uses the fixed default title when there is no previous-screen bean or when its title is
        // null.
        title = title != null ? title : "系统通知";
        setTitleAndRefresh(title);
        sysMsgFragment = new MsgListFragment();
        showFragment(sysMsgFragment,getIntent().getExtras());
    }
}
