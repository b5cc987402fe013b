/*
 * Displays one push notification: loadData takes its title and alert text from the intent extras
 * and does nothing when there are none.
 */
package com.xs.cross.telsato.ui.test;

import android.os.Bundle;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

/**
 * Opened by a tap on a push notification (JiguangMessageService): shows the notification's title
 * and text, which come in the extras under the JPush keys.
 */
public class TestActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // The title extra sets the screen title and the alert extra fills tv_content; a missing
        // key gives null for that value.
        setTitleAndRefresh(extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        TextView contentText = findViewById(R.id.tv_content);
        contentText.setText(extras.getString("cn.jpush.android.ALERT"));
    }
}
