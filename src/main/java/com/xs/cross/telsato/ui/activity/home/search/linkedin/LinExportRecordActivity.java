/*
 * Shows a paged list of the user's data exports with name, creation time, email and status, and
 * lets completed exports be sent again. The list helper loads pages from the export list endpoint
 * ten at a time and binds each row from one record. The first load starts at the end of initView,
 * after the helper is configured.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinExportRecordBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.ViewHolder2;
import unnamed.RecyclerListHelper;
import unnamed.ResUtils;
import unnamed.StringUtils;
import unnamed.DateUtils;

/**
 * 领英 - 导出记录 -
 */
@Deprecated
public class LinExportRecordActivity extends BaseActivity {
    public RecyclerListHelper<LinExportRecordBean> recordAdapter;

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_export_record;
    }

    @Override
    public void initView() {
        setTitleText("导出记录");
        recordAdapter = new RecyclerListHelper<LinExportRecordBean>(getWindow().getDecorView(), R.layout.item_lin_export_record) {
            public int getItemLayoutId() {
                return R.layout.item_lin_export_record;
            }

            // Opens the resend screen and passes only the record id.
            private void openAgainSend(LinExportRecordBean item, View view) {
                LinExportRecordActivity.this.startActivityWithLastBean(LinExportAgainActivity.class, new LastActivityBean().setId(item.getId()));
            }

            @Override
            public void bindItem(ViewHolder2 holder, LinExportRecordBean item, int position) {
                adapter.bindPosition(holder, position);
                holder.setText(R.id.tv_name, StringUtils.appendIfPresent(item.getExportName(), ".xlsx"));
                holder.setText(R.id.tv_time, DateUtils.formatTime(item.getCreateTime()));
                holder.setText(R.id.tv_email, item.getEmail());
                //导出状态 2:导出中，3:已完成，其它:待导出
                int exportStatus = item.getExportStatus();
                TextView handleTime = (TextView) holder.getView(R.id.tv_handleTime);
                View againSend = holder.getView(R.id.ll_again_send);
                TextView status = (TextView) holder.getView(R.id.tv_status);
                // Rows are recycled, so the resend block is hidden first and shown again only for
                // completed records.
                againSend.setVisibility(View.GONE);
                // Handle time is shown only when present, but completed records hide it again
                // below.
                if (StringUtils.anyEmpty(item.getHandleTime())) {
                    handleTime.setVisibility(View.GONE);
                } else {
                    handleTime.setVisibility(View.VISIBLE);
                    handleTime.setText(item.getHandleTime());
                }
                if (exportStatus == 2) {
                    status.setText("导出中");
                    status.setBackgroundColor(ResUtils.getColor(R.color.my_theme_color_blue));
                } else if (exportStatus == 3) {
                    handleTime.setVisibility(View.GONE);
                    againSend.setVisibility(View.VISIBLE);
                    status.setText("已完成");
                    status.setBackgroundColor(ResUtils.getColor(R.color.my_theme_color_customs));
                    // The resend listener is set only on completed rows.
                    holder.setOnClickListener(R.id.rtv_again_send, v -> openAgainSend(item, v));
                } else {
                    // Any status other than 2 or 3 is shown as waiting.
                    status.setText("待导出");
                    status.setBackgroundColor(ResUtils.getColor(R.color.my_theme_color_map));
                }
            }

            @Override
            public void initExtra() {
                // Clears any request parameters, so the list is fetched with none.
                requestParams.clear();
                url = ApiUrls.exportList;
            }
        };
        recordAdapter.setListBackgroundColor(R.color.color_f9f9f9);
        // Set before triggerRefresh, so the first request already uses a page size of 10.
        recordAdapter.pageSize = 10;
        recordAdapter.triggerRefresh();

    }
}
