/*
 * Shows a fixed, two-entry list of model filing records, each row with an icon, a name and a
 * registration code. initView builds the list in memory and binds it straight to a simple adapter,
 * and loadData does nothing because there is nothing to fetch.
 */
package com.xs.cross.telsato.ui.activity.my;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ImageLoader;
import unnamed.ViewHolder2;

public class ModelListActivity extends BaseActivity {

    public List<MyTypeBean> modelList = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> modelAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mode_list;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("模型备案公示");

        // Entries are hard-coded; setImgId returns the bean, so the icon can be chained onto the
        // constructor inside add.
        modelList.add(new MyTypeBean("求索对话DeepSeek Chat", "Beijing-DeepseekChat-202404280016")
                .setImgId(R.mipmap.ic_ai_model_deepseek));
        modelList.add(new MyTypeBean("豆包大模型", "Beijing-YunQue-20230821")
                .setImgId(R.mipmap.ic_ai_model_doubao));

        modelAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), modelList, R.layout.item_model_internet) {
            @Override
            public void convert(ViewHolder2 holder2, MyTypeBean myBean, int position) {
                // Each row loads its icon from getImgId, while getText and getText2 fill the two
                // text views.
                ImageLoader.loadRes(getContext(), myBean.getImgId(), holder2.getView(R.id.img));
                holder2.setText(R.id.tv_text, myBean.getText());
                holder2.setText(R.id.tv_text2, myBean.getText2());
            }
        };
        RecyclerView recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(modelAdapter);
    }

    /**
     * Left empty: the list is complete after initView, so no server request is made.
     */
    @Override
    public void loadData() {
    }

}
