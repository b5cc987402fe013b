/*
 * Shows one checked mailbox: its address, a validity-probability hint built from its score, and a
 * list of check steps. The result bean comes from the caller. Its step list is parsed into step
 * beans that fill the adapter once, in initView. Each row shows success or failure through its
 * icon and text colour. Without a result bean the list stays empty and neither label is set.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionResultBean;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionStepBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.RecyclerUtil;
import unnamed.ViewHolder2;

/**
 * 邮箱检测详情
 */
public class MailboxDetectionDetailsActivity extends BaseActivity {

    public MailboxDetectionResultBean detectionResult;

    public List<MailboxDetectionStepBean> steps = new ArrayList<>();
    public BaseRecyclerAdapter<MailboxDetectionStepBean> stepAdapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_detection_details;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_detection_details);
        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof MailboxDetectionResultBean) {
                detectionResult = (MailboxDetectionResultBean) lastActivityBean.getBean();
            }
        }

        // 初始化RecyclerView
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
        // steps is handed to the adapter here and later filled in place, followed by
        // notifyDataSetChanged.
        stepAdapter = new BaseRecyclerAdapter<MailboxDetectionStepBean>(getContext(), steps, R.layout.item_detection_step) {
            @Override
            public void convert(ViewHolder2 holder, MailboxDetectionStepBean item, int position) {
                // Only the value 1 counts as success. Any other value, for example 0 or 2, shows
                // the fail icon and red text.
                boolean isSuccess = item.getIsSuccess() == 1;
                ImageView img = (ImageView) holder.getView(R.id.img_status);
                int imageResId = isSuccess ? R.mipmap.ic_send_details_succeed : R.mipmap.ic_send_fail;
                ImageLoader.loadImage(getContext(), imageResId, img);
                TextView tv_text2 = (TextView) holder.getView(R.id.tv_text2);
                holder.setText(R.id.tv_text1, item.getStepName());
                holder.setText(tv_text2, item.getResult());
                int textColorId = isSuccess ? R.color.my_theme_color_customs : R.color.color_FF4747_red;
                tv_text2.setTextColor(CommonUtils.getColor2(textColorId));
            }
        };
        recyclerView.setAdapter(stepAdapter);

        if (detectionResult != null) {
            setTextOrEmptyById(R.id.tv_mail, detectionResult.getMail());
            // The score is placed into the format resource to build the probability sentence.
            String desc = getFormattedString(R.string.hint_mailbox_validity_probability, detectionResult.getScore());
            setTextOrEmptyById(R.id.rtv_hint, desc);

            // The step list held by the result is parsed into step beans and appended to steps. No
            // other code adds to the list after this.
            List<MailboxDetectionStepBean> beans = JsonUtils2.parseListOfClass(detectionResult.getStepList(), MailboxDetectionStepBean.class);
            steps.addAll(beans);
            stepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {

    }
}
