/*
 * Shows a list of inquiry comments fetched from the server, scoped by whichever bean arrives in
 * the arguments: a task, a video or a comment query. initView reads the arguments and wires the
 * views before any data arrives. prepareParams then turns the resulting fields into request
 * parameters for loadData, and onDataLoaded writes the total count into the header. Each row's
 * contact button marks the comment contacted on the server and opens a link. The bottom bar lets
 * the user open the task details or the task's video list, or delete the task.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.task.TaskBean;
import com.xs.cross.telsato.bean.main.task.VibratoCommentBean;
import com.xs.cross.telsato.bean.main.task.VibratoVideoBean;
import com.xs.cross.telsato.bean.other.data.CommentQueryBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.TaskDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.VideoListActivity;

import java.io.Serializable;
import java.util.List;

/*评论列表，用于：线索详情*/
@Deprecated
public class CommentListFragment extends ListFragment<VibratoCommentBean> implements View.OnClickListener {
    /**
     * The platform flags and theme colour are read once, when the fragment is constructed, so a
     * platform change afterwards is not seen by this instance.
     */
    public String platformName = AppSettings.getPlatName();
    public boolean isTikTok = AppSettings.isTiktok();
    public boolean isFacebook = AppSettings.isFacebook();
    public boolean isYouTube = AppSettings.isYoutube();
    public int themeColor = AppSettings.getThemeColor();
    /**
     * initView fills at most one of taskId, videoId or keyword, depending on the runtime type of
     * the argument bean.
     */
    public String taskId, videoId, keyword;
    public CommentQueryBean commentQuery;
    public boolean isBottomVisible;
    public TaskBean taskBean;
    public VibratoVideoBean videoBean;
    public TextView commentNumView;
    /**
     * -1 means no status filter, because prepareParams sends status only for values of 0 or more.
     */
    public int statusFilter = -1;

    @Override
    public void onDataLoaded(HttpReturnBean bean) {
        // commentNumView is assigned in initView, so this relies on initView having run before the
        // first result arrives; bean.total is shown inside the find_s_data_clues string in the
        // theme colour.
        super.onDataLoaded(bean);
        TextViewHelper.setFormattedHighlight(commentNumView,R.string.find_s_data_clues,String.valueOf(bean.total),themeColor);
    }

    @Override
    public void loadData() {
        // The endpoint is set on each load, just before fetchData runs; the anonymous TypeToken
        // keeps the generic List<VibratoCommentBean> type for parsing the rows.
        url = ApiUrls.inquiryCommentList;
        fetchData(new TypeToken<List<VibratoCommentBean>>() {
        }.getType());
    }

    @Override
    public void initView() {
        super.initView();
        // Without arguments, no task, video or keyword parameter is added and the bottom bar is
        // hidden.
        if (getArguments() != null) {
            isBottomVisible = getArguments().getBoolean("keyBoolean");
            // The runtime type of the bean decides the scope; a bean of any other type, or none,
            // leaves every scope field at its default.
            Serializable object = getArguments().getSerializable("keyBean");
            if (object instanceof TaskBean) {
                taskBean = (TaskBean) object;
                taskId = taskBean.getId();
                applyTaskFilter(taskBean);
            } else if (object instanceof VibratoVideoBean) {
                videoBean = (VibratoVideoBean) object;
                videoId = videoBean.getId();
                applyVideoFilter(videoBean);
            } else if (object instanceof CommentQueryBean) {
                commentQuery = (CommentQueryBean) object;
                keyword = commentQuery.getWord();
                statusFilter = commentQuery.getStatus();
                // The query's time window goes into the inherited fields: lastLoadTime takes the
                // start time and createTime takes the end time.
                this.lastLoadTime = commentQuery.getStartTime();
                this.createTime = commentQuery.getEndTime();
            }
        }
        View bottomLayout = findView(R.id.ll_bottom_all);
        // keyBoolean controls both this bar and, in prepareParams, whether the request is scoped
        // by taskId.
        bottomLayout.setVisibility(isBottomVisible ? View.VISIBLE : View.GONE);
        RadiusTextView videoListBtn = findView(R.id.view_goVideoListActivity);
        RadiusTextView taskDetailBtn = findView(R.id.view_goTaskDetailsActivity);
        videoListBtn.setOnClickListener(this);
        taskDetailBtn.setOnClickListener(this);
        TextViewHelper.setRadiusWhite(videoListBtn,themeColor);
        TextViewHelper.setRadiusWhite(taskDetailBtn,themeColor);
        commentNumView = findView(R.id.tv_commentNumb);
        // The delete, task-details and video-list buttons all act on taskBean, which is set only
        // when the argument was a TaskBean.
        findView(R.id.view_delete).setOnClickListener(this);
    }

    @Override
    public void prepareParams() {
        // Parameters are rebuilt from scratch on each call, so a filter that was cleared, such as
        // statusFilter set back to -1, does not linger from the previous request.
        params.clear();
        super.prepareParams();
        if (!TextUtils.isEmpty(platformName)) {
            params.put("platName", platformName);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("word", keyword);
        }
        if (statusFilter > -1) {
            params.put("status", statusFilter);
        }
        // taskId takes priority: with the bottom bar visible, videoId is never sent. Example:
        // keyBoolean true with a TaskBean sends taskId, while keyBoolean false with a
        // VibratoVideoBean sends videoId.
        if (isBottomVisible) {
            params.put("taskId", taskId);
        } else if (!TextUtils.isEmpty(videoId)) {
            params.put("videoId", videoId);
        }
        if (!isYouTube) {
            saveParams();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_delete:
                confirmDeleteTask(taskBean);
                break;
            case R.id.view_goTaskDetailsActivity:
                ActivityNavigator.openActivityWithSerializable(getContext(), TaskDetailsActivity.class, taskBean);
                break;
            case R.id.view_goVideoListActivity:
                ActivityNavigator.openActivityWithSerializable(getContext(), VideoListActivity.class, taskBean);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_thread_details;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_thread_detail;
    }

    @Override
    public void convertItem(ViewHolder2 holder, VibratoCommentBean item, int position) {
        TextView userAccountView = holder.getView(R.id.tv_account_type);
        // Only TikTok and YouTube set a label here; on any other platform this method leaves the
        // label's text alone.
        if (isTikTok) {
            userAccountView.setText(R.string.account_tik_tok_a);
        } else if (isYouTube) {
            userAccountView.setText(R.string.account_you_tube_a);
        }
        ImageLoader.display(getContext(), item.getPlatUserPic(), (ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.tv_platUserName, item.getPlatUserName());
        holder.setTextWithColor(R.id.tv_platUserNo, item.getPlatUserNo(),themeColor);
        TextView contentView = holder.getView(R.id.tv_content);
        TextViewHelper.highlightText(contentView, "询盘内容：", item.getContent(), R.color.textColor_333333);
        holder.setText(R.id.tv_content, ""+item.getContent());
        // A formatted result of "0" is shown as an empty date.
        String time = DateUtils.formatWithPattern(item.getContentTime(), "yyyy-MM-dd");
        if ("0".equals(time)) time = "";
        holder.setText(R.id.tv_time, time);
        RadiusTextView chatBtn = holder.getView(R.id.tv_contactStatus);
        TextViewHelper.setBackgroundColorId(chatBtn,themeColor);
        // The button text follows contactStatus: 0 shows the not-yet-contacted string and any
        // other value shows the contacted one. After markContacted succeeds, the row rebinds with
        // status 1.
        if (isYouTube) {
            chatBtn.setText(BaseFragment.getStringById(item.getContactStatus() == 0 ? R.string.task_look0 : R.string.task_look1));
        } else if (isTikTok) {
            chatBtn.setText(BaseFragment.getStringById(item.getContactStatus() == 0 ? R.string.have_direct_messages0 : R.string.have_direct_messages2));
        }
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact request is sent only while the status is still 0, but the link opens
                // on every tap without waiting for that request.
                if (item.getContactStatus() == 0) {
                    markContacted(item);
                }
                // getContext() is null once the fragment is detached, so a tap arriving then opens
                // nothing.
                if (getContext() != null) {
                    if (isTikTok) {
                        ActivityNavigator.openLinkByType(getContext(), "", item.getPlatUserUrl(), 1);
                    } else if (isYouTube) {
                        ActivityNavigator.openLinkByType(getContext(), "", item.getPlatVideoUrl(), 1);
                    }
                }
            }
        });
    }

    public final void applyTaskFilter(TaskBean taskBean) {
    }

    public final void applyVideoFilter(VibratoVideoBean videoBean) {
    }

    /**
     * Posts the comment id to the contact endpoint with no loading dialog or server message. On
     * success it sets the status in memory and refreshes the adapter so the button text flips; on
     * failure it shows the HTTP error.
     */
    public final void markContacted(VibratoCommentBean item) {
        String url = ApiUrls.inquiryContact;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id", item.getId());
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    item.setContactStatus(1);
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    public final void confirmDeleteTask(TaskBean taskBean) {
        // pendingTask is updated before the dialog check because the dialog is built once and its
        // callback reads this field, not the argument it was first built with.
        pendingTask = taskBean;
        if (deleteDialog == null) {
            deleteDialog = DialogHelper.createColorConfirmDialog(getContext(),
                    new String[]{BaseFragment.getStringById(R.string.warm_prompt),
                            BaseFragment.getStringById(R.string.is_delete_task) + "\n"
                                    + BaseFragment.getStringById(R.string.delete_NoRevert)},
                    new Callbacks.StringCallback() {
                        @Override
                        public void accept(String buttonText) {
                            // Any button other than the one labelled but_confirm closes without
                            // deleting; the adapter is refreshed in both cases.
                            if (CommonUtils.getStringRes(R.string.but_confirm).equals(buttonText)) {
                                deleteTask(pendingTask);
                            }
                            notifyAdapter();
                        }
                    });
        } else {
            deleteDialog.show();
        }
    }

    public Dialog deleteDialog;

    public TaskBean pendingTask;

    public final void deleteTask(TaskBean task) {
        String url = ApiUrls.inquiryTaskDel;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id", task.getId());
        // Unlike markContacted, this request shows a loading dialog while the delete runs.
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean b) {
                if (b.isDataOk()) {
                    // On success an empty TaskBean is posted as an event, and then the host
                    // activity is closed.
                    CommonUtils.postEvent(new TaskBean());
                    if (getActivity() != null) getActivity().finish();
                } else {
                    ToastUtils.showHttpError(b);
                }
            }
        }));
    }


    /**
     * Updates the filter and calls refresh(); the new value reaches the server through
     * prepareParams.
     */
    public void setStatusFilter(int status) {
        this.statusFilter = status;
        refresh();
    }

    public final void openTikTokProfile(String userId) {
        // Any exception, such as ActivityNotFoundException when no activity handles the snssdk1128
        // scheme, is printed and swallowed, so the fragment keeps running.
        try {
            // 检查是否安装了 TikTok 应用
            if (CommonUtils.isPackageInstalled(getContext(), "com.ss.android.ugc.trill")) {
                // 创建跳转到 TikTok 应用的 Intent
                Intent intent = new Intent();
                intent.setData(Uri.parse("snssdk1128://user/profile/" + userId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // 未安装时提示用户
                Toast.makeText(getContext(), "请先安装此应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
