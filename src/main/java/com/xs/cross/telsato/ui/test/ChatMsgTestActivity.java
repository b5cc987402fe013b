/*
 * Sets the title, looks up a download-progress view and fills messageList with sample MyTypeBean
 * entries built from int codes 6, 7, 10 and 11. One of these entries carries a MsgBean.
 */
package com.xs.cross.telsato.ui.test;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.data.WaDownloadProgress;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgTestActivity extends BaseActivity {


    public List<MyTypeBean> messageList = new ArrayList<>();
    public RecyclerView recyclerView;
    public MsgBean sampleMsg = new MsgBean();
    public float progressValue;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_msg_test;
    }

    @Override
    public void initView() {
        refreshTitle();


        WaDownloadProgress waDownloadProgress = findViewById(R.id.view_download_progress);

        // Fifteen entries: codes 6 and 7 alternate for the first five, then code 7 repeats ten
        // more times.
        messageList.add(new MyTypeBean(6));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(6));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(6));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));
        messageList.add(new MyTypeBean(7));

        // This code-10 bean is the only entry with an attached object; setObject yields the bean
        // that is added, holding sampleMsg with its URL set.
        sampleMsg.setMsgUrl("666");
        messageList.add(new MyTypeBean(10).setObject(sampleMsg));

        // Eleven more entries mix codes 10 and 11, with two 11s in a row near the start; none of
        // them carries an object.
        messageList.add(new MyTypeBean(10));
        messageList.add(new MyTypeBean(11));
        messageList.add(new MyTypeBean(11));
        messageList.add(new MyTypeBean(10));
        messageList.add(new MyTypeBean(11));
        messageList.add(new MyTypeBean(10));
        messageList.add(new MyTypeBean(11));
        messageList.add(new MyTypeBean(10));
        messageList.add(new MyTypeBean(11));
        messageList.add(new MyTypeBean(10));
        messageList.add(new MyTypeBean(11));

    }

    @Override
    public void loadData() {

    }
}
