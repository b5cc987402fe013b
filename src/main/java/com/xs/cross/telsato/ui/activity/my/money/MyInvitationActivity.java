/*
 * Deprecated invitation page that hosts an InvitationView fragment under a transparent title bar.
 * The fragment's scroll callback switches the bar between two looks. Below the threshold the bar
 * is transparent with white title colors. Once the vertical offset reaches 18 dp the bar turns
 * white with dark title colors. The status bar's light mode follows the same switch.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import android.view.View;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.CommonUtils;
import unnamed.InvitationView;
import unnamed.StatusBarUtils;
import unnamed.ViewUtils;

@Deprecated
public class MyInvitationActivity extends BaseAddFragmentActivity {
    public InvitationView invitationView;
    public InvitationView invitationPage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_invitation;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.My_Invitation);
        MyApp.startSdkManager();

        setTransparentTitleBar(false);
        invitationView = new InvitationView();
        showFragmentWithArgs(invitationView);

        View titleBar = findViewById(R.id.ll_status_bar_and_title);
        // Converted to pixels once and captured by the scroll callback below.
        int threshold = ViewUtils.dpToPx(18.0F);

        // 添加滚动监听
        invitationView.setScrollCallback(new Callbacks.IntPairCallback() {
            @Override
            public void accept(int dx, int dy) {
                // 根据滚动位置切换标题栏背景
                boolean isWhite = dy >= threshold;
                // At exactly the threshold the bar already counts as white; any smaller offset
                // keeps it transparent.
                titleBar.setBackgroundColor(CommonUtils.getColor2(isWhite ? R.color.white : R.color.transparent));

                setTitleBarColors(isWhite ? R.color.textColor_e0000000 : R.color.white, R.color.transparent, false);
                // The light status bar mode is turned on only in the white state and off
                // otherwise.
                StatusBarUtils.setLightStatusBar(getWindow(), isWhite);
            }
        });
    }

    @Override
    public void loadData() {

    }
}
