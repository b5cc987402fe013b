/*
 * Loads the videos for one task through ListFragment. initView takes the TaskBean from the
 * arguments before the base setup, and loadData sets the endpoint and asks fetchData for a list of
 * VibratoVideoBean. prepareParams adds the platform and task filters. Each row shows the title,
 * content, comment count and platform time.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.task.TaskBean;
import com.xs.cross.telsato.bean.main.task.VibratoVideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表: the videos an inquiry task found (the TaskBean comes as "keyBean"). Tapping a video
 * opens its comment threads.
 */
public class VideoListFragment extends ListFragment<VibratoVideoBean> {
    /**
     * Read once when the fragment is created; an empty name leaves platName out of the request.
     */
    public String platformName = AppSettings.getPlatName();
    public TaskBean taskBean;

    @Override
    public void initView() {
        if (getArguments() != null) {
            Serializable object = getArguments().getSerializable("keyBean");
            // Any other value under "keyBean" leaves taskBean null, so the request goes out
            // without taskId.
            if (object instanceof TaskBean) {
                taskBean = (TaskBean) object;
            }
        }
        super.initView();
        setDividerColor(10);
    }

    @Override
    public void loadData() {
        url = ApiUrls.inquiryVideoList;
        fetchData(new TypeToken<List<VibratoVideoBean>>() {
        }.getType());
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        if (!TextUtils.isEmpty(platformName)) {
            params.put("platName", platformName);
        }
        if (taskBean != null) {
            params.put("taskId", taskBean.getId());
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_inquiry_video;
    }

    @Override
    public void convertItem(ViewHolder2 holder, VibratoVideoBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // A null count shows as 0 after the label.
        holder.setText(R.id.tv_commentNumb, "评论：" + (item.getCommentNumb() == null ? "0" : item.getCommentNumb()));
        holder.setText(R.id.tv_time, item.getPlatCreateTime());
        holder.setOnClickListener(R.id.ll_item_all, v -> ActivityNavigator.openThreadDetails(getContext(), false, item));
    }
}
