/*
 * Message detail screen for a WhatsApp contact. initView only binds the avatar image, the
 * head-name badge and the chat name text, and loadData does nothing.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

/**
 * WhatsApp 消息详情
 */
public class WaMsgDetailActivity extends BaseActivity {

    public WhatsAppContactBean contactBean;

    public ImageView headImage;
    public TextView chatNameText;
    public RadiusTextView headNameView;

    @Override
    public void initView() {
        headImage = findViewById(R.id.img_wa_head);
        headNameView = findViewById(R.id.rtv_wa_head_name);
        chatNameText = findViewById(R.id.tv_chat_name);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_msg_detail;
    }
}
