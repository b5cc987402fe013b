/*
 * Confirms a finished export. It shows an image and the email address passed in through
 * lastActivityBean.getS(). One button closes the screen. The other opens the export-records screen
 * with the same previous-screen bean and closes this one.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.export.ExportRecordTabActivity;

import unnamed.ImageLoader;

public class LinExportOkActivity extends BaseActivity {

    public String email;

    @Override
    public void initView() {
        themeColor = R.color.my_theme_color_blue;
        refreshTitle();

        // 通过 LastActivityBean.getS() 传入邮箱
        if (lastActivityBean != null) {
            email = lastActivityBean.getS();
        }

        ImageLoader.loadDrawableByName("a_lin_export2", (ImageView) findViewById(R.id.img_a_png));
        findViewById(R.id.rtv_go_back).setOnClickListener(this::goBack);
        // 导出记录入口
        findViewById(R.id.rtv_go2).setOnClickListener(this::openExportRecords);

        // The email stays null when no previous-screen bean was passed.
        setTextOrEmptyById(R.id.tv_email,email);

    }

    @Override
    public void loadData() {}

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_export_ok;
    }

    private void goBack(View v) {
       finish();
    }

    /** 打开导出记录页 */
    private void openExportRecords(View v) {
        // The same bean is forwarded unchanged. finish() then removes this screen, so going back
        // from the records page skips it.
        startActivityWithLastBean(ExportRecordTabActivity.class,lastActivityBean);
        finish();
    }
}
