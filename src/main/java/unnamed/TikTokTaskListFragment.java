/*
 * Shows a paged list of tasks and keeps each row's status and counts in step with server calls and
 * events. getLayoutId reads the "keyIng" argument into status, and -1 switches the fragment into
 * home mode. That mode changes the layout, the parameters built by prepareParams, how onResponse
 * merges pages and how convertItem styles rows. Row buttons lead to updateStatus, to
 * showDeleteDialog then deleteTask, or to a cost check before editing, and each success path
 * changes dataList and calls notifyAdapter. An EventBus subscription, registered in initView and
 * removed in onDestroy, lets other screens push status changes or force a refresh.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.newcaoguo.easyrollingnumber.view.ScrollingDigitalAnimation;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.task.TaskBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.AddTaskActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikTokTaskListFragment extends ListFragment<TaskBean> {

    /**
     * isHome is true only when status is -1. It is assigned solely in getLayoutId, so every later
     * reader depends on that method having run first.
     */
    public boolean isHome;
    /**
     * Status filter taken from the arguments; 0 (no argument) and negative values add no status
     * parameter.
     */
    public int status;
    public int taskType;
    public View rootView;
    public TextView titleView;
    public TextView[] digitViews;

    /**
     * Platform settings captured when the fragment is constructed: platName goes into every list
     * request, and themeColor10 tints the dialog, the buttons and the counters.
     */
    public String platName = AppSettings.getPlatName();
    public boolean showPlatformIcon = AppSettings.isTiktok();
    public boolean showCopyButton = AppSettings.isFacebook();
    public boolean showStopButton = AppSettings.isYoutube();
    public int themeColor10 = AppSettings.getThemeColor();

    /**
     * Tasks with status 1 at the last notifyAdapter call. Their counts at that moment become the
     * last values of matching rows on the next call.
     */
    public List<TaskBean> runningTasks = new ArrayList<>();
    public long animDuration = 2000L;
    public Dialog deleteDialog;
    /**
     * Task the reused delete dialog acts on. It is rewritten on every showDeleteDialog call
     * because the dialog's callback is created only once.
     */
    public TaskBean pendingTask;
    /**
     * Latest response seen in home mode, kept even when it is not OK.
     */
    public HttpReturnBean lastBean;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_tik_tok_task;
    }

    /**
     * Also sets the mode. Arguments with keyIng = -1 give status -1 and the home layout, while no
     * arguments leave status at 0 and select base_list_m16.
     */
    @Override
    public int getLayoutId() {
        if (getArguments() != null) {
            status = (int) getArguments().getLong("keyIng");
        }
        isHome = status == -1;
        if (!isHome) {
            return R.layout.base_list_m16;
        } else {
            return R.layout.base_list;
        }
    }

    /**
     * The dialog is created on first use and only shown again afterwards. Its callback reads
     * pendingTask at click time, so opening it for task A and later for task B deletes B.
     */
    public final void showDeleteDialog(TaskBean task) {
        pendingTask = task;
        if (deleteDialog != null) {
            deleteDialog.show();
            return;
        }
        deleteDialog = DialogHelper.createCancelConfirmDialog(
                getContext(),
                new String[]{ResUtils.getStringById(R.string.warm_prompt), ResUtils.getStringById(R.string.is_delete_task) + "\n" + ResUtils.getStringById(R.string.delete_NoRevert)},
                themeColor10,
                new Callbacks.StringCallback() {
                    @Override
                    public void accept(String value) {
                        // Only the confirm button text triggers deletion; any other value just
                        // falls through.
                        if (CommonUtils.getStringRes(R.string.but_confirm).equals(value)) {
                            confirmDelete(TikTokTaskListFragment.this, pendingTask);
                        }
                        // Rebinding runs on both outcomes, which also closes the swiped row
                        // through convertItem's smoothCloseMenu.
                        notifyAdapter();
                    }
                }
        );
    }

    /**
     * Copies each task's current comment and video counts into the last fields, raises both by
     * CommonUtils.randomInt(100), then rebinds all rows.
     */
    public void randomizeCounts() {
        for (TaskBean bean : dataList) {
            bean.setCommentNumbLast(bean.getCommentNumb());
            bean.setVideoNumbLast(bean.getVideoNumb());
            bean.setCommentNumb(bean.getCommentNumb() + CommonUtils.randomInt(100));
            bean.setVideoNumb(bean.getVideoNumb() + CommonUtils.randomInt(100));
        }
        notifyAdapter();
    }

    /**
     * stopTask, openDeleteDialog and confirmDelete are static forwarders called with this fragment
     * by row listeners and the dialog callback.
     */
    public static void stopTask(TikTokTaskListFragment fragment, TaskBean task, int status) {
        fragment.updateStatus(task, status);
    }

    public static void openDeleteDialog(TikTokTaskListFragment fragment, TaskBean task) {
        fragment.showDeleteDialog(task);
    }

    /**
     * POSTs the id and new status with a progress dialog. On success only the in-memory bean
     * changes and the rows rebind, with no list reload; on failure the HTTP error is shown and the
     * bean keeps its old status.
     */
    public final void updateStatus(TaskBean task, int status) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.inquiryTaskUpdate);
        bean.put("id", task.getId());
        bean.put("status", status);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    task.setStatus(status);
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    public static void confirmDelete(TikTokTaskListFragment fragment, TaskBean task) {
        fragment.deleteTask(task);
    }

    private void openEditTask(TaskBean task, boolean confirmed) {
        ActivityNavigator.openActivityWithSerializable(getContext(), AddTaskActivity.class, task);
    }

    /**
     * AccountUtils.checkApiCost runs first with a cost of 5, and openEditTask is reached only
     * through its callback, opening AddTaskActivity with the task passed as a Serializable.
     */
    private void confirmEdit(TaskBean task, View itemView) {
        AccountUtils.checkApiCost(5, getContext(), "", confirmed -> openEditTask(task, confirmed));
    }

    @Override
    public void loadData() {
        // fetchData is given a Gson TypeToken so the response is parsed as a list of TaskBean.
        url = ApiUrls.inquiryTaskList;
        fetchData(new TypeToken<List<TaskBean>>() {
        }.getType());
    }

    @Override
    public void initView() {
        registerEventBus();
        setShowDialogLoading(false);
        super.initView();
        if (!isHome) {
            findView(R.id.ll_list_all).setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        }
    }

    /**
     * Clearing first stops a type or status from an earlier request surviving a filter change. For
     * example, outside home mode taskType 2 and status 0 send type=2 plus platName and the base
     * parameters, while home mode sends isHome=1 and ignores both filters.
     */
    @Override
    public void prepareParams() {
        params.clear();
        super.prepareParams();
        if (isHome) {
            params.put("isHome", 1);
        } else {
            if (taskType > 0) {
                params.put("type", taskType);
            }
            if (status > 0) {
                params.put("status", status);
            }
        }
        params.put("platName", platName);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * A blank id means reload everything. Otherwise only the first row with the same id takes the
     * event's status and the rows rebind, and an id not in the list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskBean task) {
        toast("接收到事件TaskBean");
        String id = task.getId();
        if (StringUtils.isBlank(id)) {
            refresh();
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (id.equals(dataList.get(i).getId())) {
                dataList.get(i).setStatus(task.getStatus());
                notifyAdapter();
                break;
            }
        }

    }

    /**
     * Two passes keep the count animation working across reloads. Each task remembered as running
     * copies its counts into the last fields of the row with the same id, then the running set is
     * rebuilt from the current list. Example: a running task had 40 comments and a reload brings a
     * bean with 55, so that bean's last value becomes 40 and its row can scroll from 40 to 55.
     */
    @Override
    public void notifyAdapter() {
        // 记录上一次的评论数和视频数
        for (TaskBean task : runningTasks) {
            for (TaskBean t : dataList) {
                // Tasks with a null id never match, and break stops at the first row with that id.
                if (task.getId() != null && task.getId().equals(t.getId())) {
                    t.setCommentNumbLast(task.getCommentNumb());
                    t.setVideoNumbLast(task.getVideoNumb());
                    break;
                }
            }
        }
        // 更新 正在进行中的任务
        runningTasks.clear();
        for (TaskBean task : dataList) {
            if (task.getStatus() == 1) {
                runningTasks.add(task);
            }
        }
        // 通知适配器更新数据
        super.notifyAdapter();
    }

    /**
     * 重写loadData的响应数据
     */
    @Override
    public void onResponse(HttpReturnBean httpReturnBean) {
        // Home mode handles the response itself. Page 1 empties the list before onDataLoaded, and
        // later pages keep the current rows. A failed response only shows a toast, and
        // finishLoading runs in both cases.
        if (isHome) {
            lastBean = httpReturnBean;
            if (httpReturnBean.isDataOk()) {
                syncTotal(httpReturnBean);
                if (pageNo == 1) {
                    dataList.clear();
                }
                onDataLoaded(httpReturnBean);
                // The adapter's noNetwork flag follows whether the response's HTTP code is -10.
                adapter.noNetwork = lastBean.getHttpCode() == -10;
                notifyAdapter();
            } else {
                toast("TikTokTaskListFragment:" + httpReturnBean.getMsg());
            }
            finishLoading();
        } else {
            super.onResponse(httpReturnBean);
        }
    }

    /**
     * Binds one recycled row, so every visibility, colour and listener is set on each call rather
     * than carried over from an earlier binding.
     */
    @Override
    public void convertItem(ViewHolder2 holder, TaskBean task, int position) {
        if (showPlatformIcon) {
            ImageView imgPlatformType = (ImageView) holder.getView(R.id.img_platform_type);
            imgPlatformType.setImageResource(R.mipmap.ic_task_type_tik_tok);
        }
        if (isHome) {
            updateBottomDivider(holder, position);
        } else {
            holder.getView(R.id.view_divider).setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.tv_name, task.getName());

        String url = SelectOptionUtils.getTaskLinkValue(task);
        String urlType = SelectOptionUtils.getLinkTypeText(task.getType());

        TextView tvVideoUrl = (TextView) holder.getView(R.id.tv_videoUrl);
        TextViewHelper.highlightText(tvVideoUrl, urlType + ResUtils.getStringById(R.string.symbol_colon), url, themeColor10);

        View llItemAll = holder.getView(R.id.ll_item_all);
        holder.setText(R.id.tv_time, DateUtils.formatWithPattern(task.getCreateTime(), "yyyy-MM-dd HH:mm"));

        RadiusTextView tvStatus = (RadiusTextView) holder.getView(R.id.tv_status);

        RadiusTextView tvStop = (RadiusTextView) holder.getView(R.id.tv_stop);
        // The stop button starts hidden and is shown only for status below 3. Without this reset,
        // a reused row from a running task would keep it.
        tvStop.setVisibility(TextView.GONE);
        RadiusTextView tvCopy = (RadiusTextView) holder.getView(R.id.tv_copy);

        TextViewHelper.setRadiusWhite(tvCopy, themeColor10);
        TextViewHelper.setBackgroundColorId(tvStop, themeColor10);

        int status = task.getStatus();
        // Every status except 3 gets the blue running label, and 3 switches to the completed
        // colours and text. For example, status 2 shows running with the stop button, and status 3
        // shows completed with no stop button.
        tvStatus.setColorsAndTextColor(R.color.color_EEF6FF, R.color.color_EEF6FF, R.color.my_theme_color_blue);
        setVisibleText(tvStatus, ResUtils.getStringById(R.string.run_int));
        if (status == 3) {
            tvStatus.setColorsAndTextColor(R.color.color_EEFBF7, R.color.color_EEFBF7, R.color.my_theme_color_customs);
            setVisibleText(tvStatus, ResUtils.getStringById(R.string.already_complete));
        }

        if (status < 3) {
            setVisibleText(tvStop, ResUtils.getStringById(R.string.task_stop));
        }

        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping sends status 3, so after success the row rebinds as completed and the
                // stop button disappears.
                stopTask(TikTokTaskListFragment.this, task, 3);
            }
        });

        tvCopy.setOnClickListener((v) -> confirmEdit(task, v));

        holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
        if (isHome) {
            swipeMenuLayout.setSwipeEnable(false);
            llItemAll.setBackgroundColor(CommonUtils.getColor2(R.color.white));
        } else {
            llItemAll.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
            holder.getView(R.id.view_divider_top).setVisibility(View.VISIBLE);
            // Closes a swipe menu that may still be open on a reused row. Outside home mode,
            // right_view opens the delete dialog.
            swipeMenuLayout.smoothCloseMenu();
            holder.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeleteDialog(TikTokTaskListFragment.this, task);
                }
            });
            // The bottom divider shows only on the last row, for example position 4 of a 5-row
            // list.
            holder.getView(R.id.view_divider_bot).setVisibility(position == dataList.size() - 1 ? View.VISIBLE : View.GONE);
        }
        holder.setOnClickListener(R.id.content_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openThreadDetails(getContext(), true, task);
            }
        });

        ScrollingDigitalAnimation tvCommentNumb = (ScrollingDigitalAnimation) holder.getView(R.id.tv_commentNumb);
        ScrollingDigitalAnimation tvVideoNumb = (ScrollingDigitalAnimation) holder.getView(R.id.tv_videoNumb);
        TextViewHelper.applyBodyFont(tvCommentNumb);
        TextViewHelper.applyBodyFont(tvVideoNumb);
        tvCommentNumb.setTextColor(CommonUtils.getColor2(themeColor10));
        tvVideoNumb.setTextColor(CommonUtils.getColor2(themeColor10));

        String commentText = String.valueOf(task.getCommentNumb());
        String videoText = String.valueOf(task.getVideoNumb());

        // When the bean reports an update, the counter animates from the stored last value to the
        // current one over animDuration; otherwise the number is set directly.
        if (task.isUpdateCommentNumb()) {
            tvCommentNumb.setNumberString("" + task.getCommentNumbLast(), commentText);
            tvCommentNumb.setDuration(animDuration);
        } else {
            tvCommentNumb.setText(commentText);
        }

        if (task.isUpdateVideoNumb()) {
            tvVideoNumb.setNumberString("" + task.getVideoNumbLast(), videoText);
            tvVideoNumb.setDuration(animDuration);
        } else {
            tvVideoNumb.setText(videoText);
        }
    }


    /**
     * POSTs the task id for deletion. On success the bean is removed from dataList, the rows
     * rebind and a new TaskBean is posted, which onEvent treats as a refresh when its id is blank.
     */
    public final void deleteTask(TaskBean task) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.inquiryTaskDel);
        bean.put("id", task.getId());
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    dataList.remove(task);
                    notifyAdapter();
                    CommonUtils.postEvent(new TaskBean());
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * Makes the label visible before setting its text, because it may have been hidden on a
     * recycled row.
     */
    public final void setVisibleText(TextView textView, String text) {
        textView.setVisibility(TextView.VISIBLE);
        textView.setText(text);
    }

    /**
     * Refreshes at once so the next request carries the new type; values of 0 or below drop the
     * type filter.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
        refresh();
    }
}
