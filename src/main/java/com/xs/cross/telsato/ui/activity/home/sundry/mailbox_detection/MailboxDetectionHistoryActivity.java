/*
 * Lists mailbox detection tasks page by page from checkMailList through RecyclerListHelper, and
 * triggerRefresh starts the first load. Each row shows a status badge, four counts and the
 * creation time. Status 2 means checking, 3 means finished, and any other value means waiting.
 * Only finished rows show the export control, and only they open the result screen on tap. The
 * total-count label is updated when the first page arrives.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionTaskBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.DateUtils;
import unnamed.TextViewHelper;
import unnamed.ViewHolder2;

/**
 * 邮箱检测历史
 */
public class MailboxDetectionHistoryActivity extends BaseActivity {

    public TextView listSizeText;
    public RecyclerListHelper<MailboxDetectionTaskBean> taskAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_detection_history;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.History);
        listSizeText = findViewById(R.id.tv_list_size);

        taskAdapter = new RecyclerListHelper<MailboxDetectionTaskBean>(this, R.layout.item_manually_task) {

            @Override
            public void bindItem(ViewHolder2 holder, MailboxDetectionTaskBean item, int position) {
                RadiusTextView rtv_status = (RadiusTextView) holder.getView(R.id.rtv_status);
                // The export control is hidden on every bind because rows are reused, and only
                // status 3 makes it visible again.
                holder.getView(R.id.view_export_data).setVisibility(View.GONE);
                switch (item.getStatus()) {
                    case 2:
                        rtv_status.setText(R.string.state_checking);
                        rtv_status.setColorsAndTextColor(R.color.color_EEF6FF, R.color.color_EEF6FF, R.color.my_theme_color_blue);
                        break;
                    case 3:
                        holder.getView(R.id.view_export_data).setVisibility(View.VISIBLE);
                        rtv_status.setText(R.string.state_ok);
                        rtv_status.setColorsAndTextColor(R.color.color_EEFBF7, R.color.color_EEFBF7, R.color.my_theme_color_customs);
                        break;
                    default:
                        rtv_status.setText(R.string.state_waiting);
                        rtv_status.setColorsAndTextColor(R.color.color_FFF8EB, R.color.color_FFF8EB, R.color.my_theme_color_map);
                }
                // Each count is turned into text by appending an empty string.
                holder.setText(R.id.tv_mailCount, item.getMailCount() + ""); // 邮箱总数
                holder.setText(R.id.tv_validNumb, item.getValidNumb() + ""); // 可用邮箱
                holder.setText(R.id.tv_invalidNumb, item.getInvalidNumb() + ""); // 不可用
                holder.setText(R.id.tv_unknownNumb, item.getUnknownNumb() + ""); // 未知
                holder.setText(R.id.tv_time, DateUtils.formatDateTime(item.getCreateTime()));
                // Listeners are set again on each bind so they capture this row's item rather than
                // one bound earlier.
                holder.getView(R.id.view_export_data).setOnClickListener(view -> openExport(item, view));
                holder.getView(R.id.ll_item_all).setOnClickListener(view -> openResult(item, view));
            }

            @Override
            public void loadItemsFromResponse(HttpReturnBean response) {
                // Only the first page writes the total label, so later pages do not rewrite it.
                if (isFirstPage()) {
                    TextViewHelper.setHighlightedLong(listSizeText, R.string.total_n_detected_task, totalCount);
                }
                super.loadItemsFromResponse(response);
            }
        };

        String url = ApiUrls.checkMailList;
        // The url is set before triggerRefresh so the first load uses this endpoint.
        taskAdapter.url = url;
        taskAdapter.triggerRefresh();
    }

    private void openExport(MailboxDetectionTaskBean item, View view) {
        // Only the task id is passed, so ExportResultsActivity takes its task export branch unless
        // a type is set.
        startActivityWithLastBean(ExportResultsActivity.class, new LastActivityBean()
                .setId(item.getId()));
    }

    private void openResult(MailboxDetectionTaskBean item, View view) {
        // Taps on tasks that are not finished do nothing.
        if (item.getStatus() == 3) {
            startActivityWithLastBean(MailboxDetectionResultActivity.class, new LastActivityBean()
                    .setBean(item));
        }
    }

    @Override
    public void loadData() {

    }

}
