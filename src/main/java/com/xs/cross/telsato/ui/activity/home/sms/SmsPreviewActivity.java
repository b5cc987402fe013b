/*
 * Previews a template text passed in lastActivityBean, showing it in one text view with the
 * "{{称谓}}" placeholder split out and colored in the theme color.
 */
package com.xs.cross.telsato.ui.activity.home.sms;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;

public class SmsPreviewActivity extends BaseActivity {
    public ImageView backView2;
    public RadiusLinearLayout contentLayout;
    public TextView contentView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sms_preview;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.preview_template);
        backView2 = findViewById(R.id.img_back);
        contentLayout = findViewById(R.id.rll_content);
        contentView = findViewById(R.id.tv_content);
        // Sizes the back image from the screen width through ViewUtils, using the given numbers.
        ViewUtils.setWidthFromScreen(backView2, 78, 900, 1830);
        // Without a passed bean, the content view keeps its layout text.
        if (lastActivityBean != null) {
            String s = lastActivityBean.getS();
            TextViewHelper.setColorBeanList(contentView, StringUtils.splitColored(s, "{{称谓}}", R.color.my_theme_color, true));
        }
    }

    /**
     * Nothing is requested from the network; everything shown comes from the passed bean in
     * initView.
     */
    @Override
    public void loadData() {

    }
}
