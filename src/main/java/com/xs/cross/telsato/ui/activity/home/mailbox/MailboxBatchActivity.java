/*
 * Batch page for a mail list passed in as JSON from the previous page: it lets the user select
 * items and then tag, move or delete them. The inner list helper fills its items from
 * lastActivityBean and creates a SelectCountHelper adapter. That adapter recounts the selected
 * items after each collectSelected and calls updateSelectState, which sets the bottom tools, the
 * baffle and the select-all label. mailListType and isDrafts must be read in initView before
 * initAdapter, because initExtra hands them to the adapter. The tag, move and delete buttons
 * forward to the helper.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecyclerListHelper;
import unnamed.JsonUtils2;
import unnamed.MailboxListAdapter;
import unnamed.TextViewHelper;
import unnamed.ViewHolder2;
import androidx.annotation.Nullable;

// 批量管理页面
public class MailboxBatchActivity extends BaseActivity {
    public RecyclerListHelper<MailboxListBean> adapter;
    public TextView selectAllText;
    public View bottomTools, baffle;
    public int selectedCount = 0;//已选条数
    public List<MyTypeBean> typeList = new ArrayList<>();
    public MailboxListAdapter helper;
    public int mailListType;
    public boolean isDrafts;

    // 初始化适配器
    public final void initAdapter() {
        // 创建列表适配器
        adapter = new MailboxBatchList(this, R.layout.item_test);
        // Runs one count over the passed-in items so the bottom bar and label match their first
        // selection state; this needs helper to have been assigned in initExtra.
        helper.collectSelected();
    }

    public class MailboxBatchList extends RecyclerListHelper<MailboxListBean> {

        public MailboxBatchList(Activity activity, int layoutId) {
            super(activity, layoutId);
        }

        @Override
        public void bindItem(ViewHolder2 holder, MailboxListBean bean, int position) {

        }

        @Override
        public void initExtra() {
            // The whole list comes from the previous page, so pull-to-refresh and load-more are
            // turned off.
            isRefreshEnabled = false;
            isLoadMoreEnabled = false;
            //从上一页进来
            items.addAll(JsonUtils2.parseListOfClass(lastActivityBean.getJsonText(), MailboxListBean.class));
            // The same SelectCountHelper object is stored in adapter and in the page's helper
            // field, so the button handlers and the list share one selection.
            adapter = helper = new SelectCountHelper(getSelectContext(), items, 2);
            helper.needRefreshSelection = true;
            helper.setMailboxType(isDrafts, mailListType);
            // When the helper reports a refresh, the batch page closes rather than reloading.
            helper.setRefreshListener(() -> finishActivity());
        }

        private void finishActivity() {
            MailboxBatchActivity.this.finish();
        }

        public class SelectCountHelper extends MailboxListAdapter {

            public SelectCountHelper(Context context, List<MailboxListBean> items, int dataType) {
                super(context, items, dataType);
            }

            @Override
            public void collectSelected() {
                super.collectSelected();
                // The count is rebuilt from zero over every item, so it stays correct after bulk
                // select or clear. It is this page's count (the list base has a field of that name).
                MailboxBatchActivity.this.selectedCount = 0;
                for (MailboxListBean bean : MailboxBatchList.this.items) {
                    if (bean.isSelect())
                        MailboxBatchActivity.this.selectedCount++;
                }
                updateSelectState();
            }
        }
    }

    public void updateSelectState() {
        // With nothing selected the tools are dimmed to 40% and the baffle is shown over them; for
        // example, 0 of 3 gives alpha 0.4 and a visible baffle, and 1 of 3 gives full alpha and
        // hides it.
        bottomTools.setAlpha(selectedCount > 0 ? 1f : 0.4f);
        TextViewHelper.setViewsVisible(selectedCount == 0, baffle);
        // With 3 items and 3 selected the label offers to cancel all; an empty list also matches,
        // since 0 equals 0.
        selectAllText.setText(selectedCount == adapter.items.size() ? R.string.all_select_cancel : R.string.all_select);
    }

    /**
     * Does nothing, but because it is set as the baffle's click listener the baffle is clickable,
     * so taps that land on it are consumed by it.
     */
    public static void onBaffleClick(View v) {

    }

    @Override
    public void initView() {
        // 初始化UI
        setTitleAndRefresh("批量操作");

        // These two values must be set before initAdapter, because initExtra passes them to
        // setMailboxType.
        mailListType = lastActivityBean.getMapInt("mailListType");
        isDrafts = lastActivityBean.getMapB("isDrafts");

        selectAllText = findViewById(R.id.tv_left_text);
        selectAllText.setText(R.string.all_select);
        selectAllText.setVisibility(View.VISIBLE);
        // The left slot of the title bar holds the select-all text instead of the back button, and
        // the right-hand cancel button closes the page.
        getBackView().setVisibility(View.GONE);
        bottomTools = findViewById(R.id.ll_bottom_tools);
        baffle = findViewById(R.id.view_baffle);
        baffle.setOnClickListener(MailboxBatchActivity::onBaffleClick);
        initAdapter();
        findViewById(R.id.ll_tag).setOnClickListener(this::onTagClick);
        findViewById(R.id.ll_move).setOnClickListener(this::onMoveClick);
        findViewById(R.id.ll_delete).setOnClickListener(this::onDeleteClick);
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定是否全选
                boolean selectAll = getStringRes(R.string.all_select).equals(selectAllText.getText().toString());
                //选择
                for (MailboxListBean bean : adapter.items) {
                    bean.setSelect(selectAll);
                }
                // After the flags are changed directly on the beans, the helper's refresh is
                // called so it works from the new values.
                helper.refresh();
            }
        });
        // 设置右边按钮
        setRightText("取消", R.color.textColor_333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Draft lists hide the move-all option and relabel the delete button.
        if (isDrafts) {
            findViewById(R.id.ll_move_all).setVisibility(View.GONE);
            setTextOrEmptyById(R.id.tv_delete, "彻底删除");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper can still be null if a result arrives before initAdapter has run.
        if (helper != null)
            helper.onActivityResult(requestCode, resultCode, data);
    }

    private void onTagClick(View v) {
        helper.showMoreMenu();
    }

    private void onMoveClick(View v) {
        helper.openMoveFile();
    }

    private void onDeleteClick(View v) {
        helper.purgeSelected();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_batch;
    }

    @Override
    public void loadData() {

    }
}
