/*
 * Shows progress while a mailbox detection task is checked, then moves on to the result screen.
 * The task arrives either as a full undone bean or only as an id. Without the bean,
 * fetchUndoneTask first loads the newest unfinished task. pollItems asks checkMailItemDone for
 * items checked after the newest one already held. onItemsReceived merges them without duplicates,
 * updates the bar and counter, and opens MailboxDetectionResultActivity once the count reaches the
 * task's mail count. An AutoRefreshTimer is built around pollItems and stopped in onDestroy.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionResultBean;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionUndoneBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AutoRefreshTimer;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import com.telsato.tools.Callbacks;

/**
 * 邮箱检测加载界面
 */
public class MailboxDetectionIngActivity extends BaseActivity {

    public MailboxDetectionUndoneBean undoneTask;
    /**
     * Holds items in arrival order. The last item's checkTime becomes the next lastRequestTime,
     * and the list size is the progress count.
     */
    public List<MailboxDetectionResultBean> checkedItems = new ArrayList<>();

    public ProgressBar progressBar;
    public AutoRefreshTimer pollTimer;
    public String taskId;
    public TextView countText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_detection_ing;
    }

    @Override
    public void initView() {
        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof MailboxDetectionUndoneBean) {
                undoneTask = (MailboxDetectionUndoneBean) lastActivityBean.getBean();
                taskId = undoneTask.getId();
            } else {
                // When only an id arrives, undoneTask stays null, so loadData fetches the newest
                // undone task, which can replace this id.
                taskId = lastActivityBean.getId();
            }
        }

        setTitleAndRefresh("");
        ImageLoader.loadImageByName("a_lin_export2", findViewById(R.id.img_a_png));

        progressBar = findViewById(R.id.bar1);
        countText = findViewById(R.id.tv_num);
    }

    @Override
    public void loadData() {
        pollTimer = new AutoRefreshTimer(235, 3000L, this::pollItems);

        // With a bean from the caller, polling starts at once. Otherwise the task must be fetched
        // first.
        if (undoneTask == null) {
            fetchUndoneTask();
        } else {
            pollItems();
        }
    }

    /**
     * 轮询检索是否有新的条目
     */
    public final void pollItems() {
        // Makes no request while there is no task id, for example before fetchUndoneTask has set
        // one.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        String url = ApiUrls.checkMailItemDone;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("taskId", taskId);
        // Polling is incremental: the newest held item's check time is sent, or 0 while nothing is
        // held yet.
        if (!checkedItems.isEmpty()) {
            bean.put("lastRequestTime", checkedItems.get(checkedItems.size() - 1).getCheckTime());
        } else {
            bean.put("lastRequestTime", 0);
        }
        // The response's item list is read from the itemList key.
        bean.listKey = "itemList";

        // No dialog is shown, so repeated polls do not block the screen.
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    List<MailboxDetectionResultBean> beans = returnBean.getList(MailboxDetectionResultBean.class);
                    onItemsReceived(beans);
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    /**
     * 加载最新未检测完的任务
     */
    public final void fetchUndoneTask() {
        String url = ApiUrls.checkMailUndoneNewest;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    Base0Activity.logMessage("最新未完成的任务:" + returnBean.getText());
                    undoneTask = returnBean.getBean(MailboxDetectionUndoneBean.class);
                    if (undoneTask != null) {
                        taskId = undoneTask.getId();
                    }

                    // When there is no unfinished task, or its status is 3 (finished), the result
                    // screen opens at once with the current taskId, which may still be the id
                    // passed in.
                    if ((undoneTask == null) || (undoneTask.getStatus() == 3)) {
                        openResultAndFinish();
                        return;
                    }
                } else {
                    ToastUtils.showHttpError(returnBean);
                }

                // If the request failed, there is no task whose mail count progress can be
                // measured against, so the screen closes.
                if (TextUtils.isEmpty(taskId) || undoneTask == null) {
                    ToastUtils.showResId(R.string.err_id_null);
                    finish();
                } else {
                    pollItems();
                }
            }
        }));
    }

    /**
     * 接收到轮询的新条目
     */
    public void onItemsReceived(List<MailboxDetectionResultBean> items) {
        // Items that arrive before undoneTask is known are dropped, not stored.
        if (items != null && undoneTask != null) {
            for (MailboxDetectionResultBean item : items) {
                boolean isContained = false;

                // Duplicates are found by exact id match against every held item, so a repeated
                // item never counts twice toward progress.
                for (MailboxDetectionResultBean checkedItem : checkedItems) {
                    if (StringUtils.equalsExact(checkedItem.getId(), item.getId())) {
                        isContained = true;
                        break;
                    }
                }

                if (!isContained) {
                    checkedItems.add(item);
                }
            }

            // A mail count of zero skips the division. Items are still merged, but no progress is
            // shown and this method never opens the result.
            if (undoneTask.getMailCount() > 0) {
                // Integer division, for example 7 checked of 20: 700 / 20 gives 35.
                int progress = (int) (checkedItems.size() * 100 / undoneTask.getMailCount());
                progressBar.setProgress(progress);

                TextColorBean colorBean1 = new TextColorBean("检测中，已检测  ");

                TextColorBean colorBean2 = new TextColorBean(checkedItems.size() + "", themeColor);

                TextColorBean colorBean3 = new TextColorBean(" 个邮箱… (" + progress + "%)");

                TextViewHelper.setColoredBeans(countText, colorBean1, colorBean2, colorBean3);

                // Reaching or passing the mail count opens the result and finishes, which leads to
                // onDestroy stopping the timer.
                if (checkedItems.size() >= undoneTask.getMailCount()) {
                    openResultAndFinish();
                }
            }
        }
    }

    /**
     * 跳转到邮箱检测结果
     */
    public final void openResultAndFinish() {
        // The result screen receives only the task id.
        startActivityWithLastBean(MailboxDetectionResultActivity.class, new LastActivityBean()
                .setId(taskId));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pollTimer is null if the screen is destroyed before loadData has run.
        if (pollTimer != null) {
            pollTimer.stop();
        }
    }

}
