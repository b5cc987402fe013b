/*
 * Binds each detection result as a selectable row showing the address, a coloured status badge and
 * the check time, and wires the bottom bar: the first button opens export and the OK button sends
 * the selected addresses. Pages come from the url set by the result activity, with its taskId
 * added to each request, and successful responses are appended to the list. Tapping a row opens
 * that row's detail screen.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionResultBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.DateUtils;
import unnamed.SelectableBeanAdapter;
import unnamed.ViewHolder2;

public class ResultListAdapter extends SelectableBeanAdapter {

    /**
     * Back-reference used for taskId, button texts, width limits and navigation by this adapter
     * and its listeners.
     */
    public final MailboxDetectionResultActivity resultActivity;

    public ResultListAdapter(MailboxDetectionResultActivity resultActivity,
                             Activity activity, int itemLayoutId) {
        super(activity, itemLayoutId);
        this.resultActivity = resultActivity;
        // Set here, not in initExtra: initExtra runs from the super constructor, before
        // resultActivity is assigned.
        sendButton1.setText(resultActivity.exportResultsRes);
        sendButton2.setText(resultActivity.sendExplainRes);
    }

    @Override
    public void loadItemsFromResponse(HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            // Failed responses are ignored here, so the items already loaded stay as they are.
            appendItems(httpReturnBean.getMyTypeList(MailboxDetectionResultBean.class));
        }
    }

    @Override
    public void requestPage() {
        // Added before the base request runs, so each page is limited to this task's results.
        requestParams.put("taskId", resultActivity.taskId);
        super.requestPage();
    }

    @Override
    public void initExtra() {
        super.initExtra();

        initBottomBar();
        initSendButtons();

        sendButton1.setOnClickListener(new ExportClickListener(this));
        okButton.setOnClickListener(new SendClickListener(this));
    }

    @Override
    public void setSelectMode(boolean selectMode, String str) {
        super.setSelectMode(selectMode, str);
        this.selectMode2 = selectMode;
        this.title = str;

        boolean isSend = BaseActivity.getStringRes(resultActivity.exportResultsRes).equals(str);

    }

    @Override
    public void bindItem(ViewHolder2 holder, MyTypeBean typeBean, int position) {
        // Selection state is bound first; the mail width set below depends on typeBean.isSelect().
        bindSelect(holder, typeBean, position);

        MailboxDetectionResultBean bean = (MailboxDetectionResultBean) typeBean.getObject();

        TextView mailTv = (TextView) holder.getView(R.id.tv_mail);
        holder.setText(mailTv, bean.getMail());

        RadiusTextView statsTv = (RadiusTextView) holder.getView(R.id.rtv_status);
        statsTv.setTextSize(14);
        int status = bean.getStatus();
        // Status 0 is an invalid address, 1 a valid one, and any other value, such as 2 or -1, is
        // shown as unknown.
        if (status == 0) {
            statsTv.setText("无效地址");
            statsTv.setColorsAndTextColor(R.color.color_FFF1F1,
                    R.color.color_FFF1F1, R.color.color_FF4747_red);
        } else if(status == 1) {
            statsTv.setText("有效地址");
            statsTv.setColorsAndTextColor(R.color.color_EEFBF7,
                    R.color.color_EEFBF7, R.color.my_theme_color_customs);
        } else {
            statsTv.setText("未知地址");
            statsTv.setColorsAndTextColor(R.color.color_FFF8EB,
                    R.color.color_FFF8EB, R.color.my_theme_color_map);
        }

        holder.setText(R.id.tv_time, DateUtils.formatDateTime(bean.getCheckTime()));

        // Skipped when selectedMaxWidth is not positive, so a zero or negative limit is never
        // applied to the mail text.
        if (resultActivity.selectedMaxWidth > 0) {
            mailTv.setMaxWidth(typeBean.isSelect() ? resultActivity.selectedMaxWidth : resultActivity.maxTextWidth);
        }

        View allLayout = holder.getView(R.id.ll_item_all);
        // A new listener is made on every bind so the tap opens the bean this recycled row
        // currently shows.
        allLayout.setOnClickListener(new DetailClickListener(this, bean));
    }
}
