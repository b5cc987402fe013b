/*
 * Shows a withdrawal result screen with an empty title, where the single OK button finishes the
 * activity.
 */
package com.xs.cross.telsato.ui.activity.my.money;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class WithdrawalResultActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitleAndRefresh("");

        findViewById(R.id.tv_ok).setOnClickListener(v->{
            finish();
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdrawal_result;
    }
}
