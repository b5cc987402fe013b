/*
 * Shows one checkbox that turns system messages on or off. Its starting state is read from
 * preferences under sysMsgKey, and every change is written back under the same key at once.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.PrefsUtils;

public class SysMsgSetActivity extends BaseActivity {

    /**
     * Preference key for the setting; changing it makes the screen read and write a different
     * stored value.
     */
    public String sysMsgKey="Lgi_isSysMsg";
    public CheckBox checkBox;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_sys_msg_set;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleText("系统消息");
        checkBox=findViewById(R.id.checkBox);
        boolean isOpen=PrefsUtils.getBoolean(
                sysMsgKey
        );
        checkBox.setChecked(isOpen);
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.putBoolean(
                        sysMsgKey
                        ,isChecked
                );
            }
        });
    }
}
