/*
 * Shows the outcome of one detection task: a coloured count summary and a paged, selectable list
 * of per-address results loaded from checkMailItemList. The task arrives either as a full
 * MailboxDetectionTaskBean from the previous screen, shown at once, or as a bare id, in which case
 * the summary is fetched first. taskId is shared state: ResultListAdapter sends it with every page
 * request and ExportClickListener passes it on, so it is set before the list's first refresh. The
 * width limits computed here are read by the adapter for each row, and buildSendJson turns the
 * selection into the payload for the send screen.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionResultBean;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionTaskBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.SelectableBeanAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ViewUtils;

public class MailboxDetectionResultActivity extends BaseActivity {

    /**
     * Maximum width of the mail text in an unselected row: what is left after the fixed left
     * offset and the status label.
     */
    public int maxTextWidth;
    /**
     * Limit for selected rows, 26dp below maxTextWidth; the adapter applies either limit only
     * while this one is positive.
     */
    public int selectedMaxWidth;
    public String taskId;
    public TextView countTextView;
    public MailboxDetectionTaskBean task;
    public SelectableBeanAdapter listAdapter;
    /**
     * Read by ResultListAdapter in its constructor as the two button texts.
     */
    public final int exportResultsRes = R.string.export_results;
    public final int sendExplainRes = R.string.group_sending_mail;

    /**构建发送邮箱JSON*/
    public String buildSendJson(List<MyTypeBean> selectedList) {
        Gson gson = new Gson();

        List<PutSendBean> list = new ArrayList<>();
        for (MyTypeBean typeBean : selectedList) {
            // Every selected item must wrap a MailboxDetectionResultBean, otherwise this cast
            // throws.
            MailboxDetectionResultBean bean = (MailboxDetectionResultBean) typeBean.getObject();
            String email = bean.getMail();
            // Blank addresses are skipped, so the array can be shorter than the selection; if all
            // are blank the result is the empty array "[]".
            if (!StringUtils.isBlank(email)){
                PutSendBean putSendBean = new PutSendBean();
                putSendBean.setSource(-2);
                putSendBean.platformId = bean.getId();
                putSendBean.email = email;
                list.add(putSendBean);
            }
        }

        String json = gson.toJson(list);
        Base0Activity.logMessage(json);
        return json;
    }

    /**加载详情*/
    public final void loadTaskDetail() {
        String url = ApiUrls.checkMailDetails;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("id", taskId);
        httpGetBean.setShowDialog(false)
                .setShowMsg(false).setPost();

        HttpUtils.request(getContext(), httpGetBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean httpReturnBean) {
                        if (httpReturnBean.isDataOk()) {
                            // If no bean is parsed, showCountSummary returns early and the summary
                            // stays empty.
                            task = httpReturnBean.getBean(MailboxDetectionTaskBean.class);
                            showCountSummary();
                        } else {
                            ToastUtils.showHttpError(httpReturnBean);
                        }
                    }
                }));
    }

    public void showCountSummary() {
        if (task == null) {
            return;
        }
        // Plain labels alternate with counts, and each count uses the same colour as its badge in
        // the list. With 10 mails, 6 valid, 3 invalid and 1 unknown it reads 共 10 个邮箱，其中有效 6 个，无效
        // 3 个，未知 1 个.
        TextViewHelper.setColoredBeans(countTextView,
                new TextColorBean("共 "),
                new TextColorBean(task.getMailCount() + "", R.color.my_theme_color),
                new TextColorBean(" 个邮箱，其中有效 "),
                new TextColorBean(task.getValidNumb() + "", R.color.my_theme_color_customs),
                new TextColorBean(" 个，无效 "),
                new TextColorBean(task.getInvalidNumb() + "", R.color.color_FF4747_red),
                new TextColorBean(" 个，未知 "),
                new TextColorBean(task.getUnknownNumb() + "", R.color.my_theme_color_map),
                new TextColorBean(" 个")
        );
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_detection_result;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.title_detection_result);

        String noValidAddress = "无效地址";
        // Width of the status label "无效地址" at 14, the size the adapter uses for badges, plus 8dp
        // of spacing.
        float maxLeft = CommonUtils.measureTextWidthForSize(noValidAddress, 14) + ViewUtils.dpToPx(8);
        int onOtherLeft = ViewUtils.dpToPx(98);
        // Subtracts the 98dp left offset and the label width from the value of getScreenHeight,
        // truncated to int.
        maxTextWidth = (int) (MyApp.getScreenHeight() - onOtherLeft - maxLeft);
        selectedMaxWidth = maxTextWidth - ViewUtils.dpToPx(26);

        countTextView = findViewById(R.id.tv_list_size);

        // Without a lastActivityBean neither task nor taskId is set, and page requests go out with
        // a null taskId.
        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof MailboxDetectionTaskBean) {
                task = (MailboxDetectionTaskBean) lastActivityBean.getBean();
                taskId = task.getId();
                showCountSummary();
            } else {
                taskId = lastActivityBean.getId();
                loadTaskDetail();
            }
        }

        //checkMailItemList
        listAdapter = new ResultListAdapter(this,
                this, R.layout.item_manually_result);
        listAdapter.url = ApiUrls.checkMailItemList;
        // taskId has been set above before this first refresh, because
        // ResultListAdapter.requestPage adds it to each page request.
        listAdapter.triggerRefresh();

        findViewById(R.id.ll_bottom_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Nothing to do here, since all loading starts from initView.
     */
    @Override
    public void loadData() {
    }

}
