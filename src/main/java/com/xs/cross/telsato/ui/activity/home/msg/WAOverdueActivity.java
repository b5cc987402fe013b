/*
 * Detail screen for an account that was not renewed and has been cancelled. The sender name is
 * read from the previous screen's map and placed inside the notice text. A button opens the
 * customer service screen. loadData does nothing.
 */
package com.xs.cross.telsato.ui.activity.home.msg;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import unnamed.ActivityNavigator;
import unnamed.TextViewHelper;

public class WAOverdueActivity extends BaseActivity {

    public TextView accountText;
    public String senderName;
    @Override
    public void initView() {
        if(lastActivityBean != null){
            // Logs the whole map as JSON, serialized with Gson, before senderName is read from it.
            Base0Activity.logMessage("map:"+new Gson().toJson(lastActivityBean.getMap()));
            // senderName stays null when there is no previous-screen bean, and it is still passed
            // to the text helper below.
            senderName = lastActivityBean.getMapString("senderName");
        }
        setTitleAndRefresh("内容详情");

        findViewById(R.id.rtv_look_code).setOnClickListener(this::openWeChatService);

        accountText = (TextView) findViewById(R.id.tv_text2);
        // Passes the three text pieces and the theme colour to the helper, with the sender name as
        // the middle piece.
        TextViewHelper.highlightJoined(accountText,"当前WhatsApp账号",
                senderName,
                "未及时续费\n已被注销，账号注销后您的所有数据和账号信息将全部丢失，如有疑问可联系客服",R.color.my_theme_color);
    }

    private void openWeChatService(View view){
        ActivityNavigator.startActivitySimple(getContext(), WeChatServiceActivity.class);
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_w_a_overdue;
    }

    @Override
    public void loadData() {

    }
}
