/*
 * Static introduction screen: it inflates its layout, sets a title from a string resource and
 * loads no data.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class WhatsAppIntroduceActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_introduce;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_wa_introduce);
    }
}
