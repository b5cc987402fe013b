/*
 * Screen for creating a client group. initView reads isFirm from the previous screen's data,
 * defaults to false when none was passed, and picks the company or plain title; loadData does
 * nothing.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

public class AddGroupingActivity extends BaseActivity {
    public boolean isFirm;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_add_grouping;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        if (lastActivityBean != null) {
            isFirm = lastActivityBean.getMapB("isFirm");
        }
        // 按是否公司客户设置标题
        setTitleText(isFirm ? "新建公司客户分组" : "新建客户分组");
    }

}
