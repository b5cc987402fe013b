/*
 * Coupon rules page; it only supplies its layout and does no view setup or data loading.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class CouponTextActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_coupon_text;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }
}
