/*
 * Tag picker that loads mail tags and returns the checked ones to the caller as JSON. If the
 * launching bean has isEdit true, the title becomes "编辑标签" and tags parsed from its JSON text
 * start checked when their ids match. Each loaded tag is wrapped in a MyTypeBean row of a
 * selectable TagTabAdapter. "完成" collects the tag objects of the selected rows and finishes with
 * their JSON. Outside edit mode at least one tag must be checked.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.JsonUtils2;
import unnamed.StringUtils;
import unnamed.TagTabAdapter;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.TextViewHelper;

public class MailboxSelectTagActivity extends BaseActivity {

    public RecyclerView tabRecycler;
    public TagTabAdapter tabAdapter;
    /**
     * Tags passed in for editing; they are used only to preselect rows by id.
     */
    public List<MailboxTagBean> editingTags;
    public View emptyView;
    public List<MyTypeBean> tabItems = new ArrayList<>();
    public List<MailboxTagBean> tagList = new ArrayList<>();
    /**
     * Also relaxes the finish check: in edit mode finishing with nothing checked returns an empty
     * JSON array.
     */
    public boolean isEdit;

    // ==================== 生命周期与初始化 ====================
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_select_tag;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("选择标签");
        emptyView = findViewById(R.id.lv_no_data0);
        LastActivityBean lastBean = this.lastActivityBean;
        // The assignment inside the condition leaves isEdit false when there is no launching bean.
        if (lastBean != null && (isEdit = lastBean.getMapB("isEdit"))) {
            setTitleAndRefresh("编辑标签");
            editingTags = JsonUtils2.parseListOfClass(this.lastActivityBean.getJsonText(), MailboxTagBean.class);
        }
        setRightText("完成", themeColor, view -> {
            List<MailboxTagBean> checkedList = new ArrayList<>();
            for (MyTypeBean item : tabItems) {
                if (item.isSelect()) {
                    checkedList.add((MailboxTagBean) item.getObject());
                }
            }
            // Example: a new selection with no rows checked shows a toast and stays open, while
            // the same case in edit mode finishes with "[]".
            if (!isEdit && checkedList.isEmpty()) {
                ToastUtils.showShort("请最少选择一个");
                return;
            }
            finishWithString(new Gson().toJson(checkedList));
        });
        initTagList();
    }

    public final void initTagList() {
        tabRecycler = (RecyclerView) findViewById(R.id.rv_tab);
        tabAdapter = new TagTabAdapter(getContext(), tabItems);
        tabAdapter.selectable=true;
        tabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        tabRecycler.setAdapter(tabAdapter);
    }

    @Override
    public void loadData() {
        loadTags();
    }

    public final void loadTags() {
        String url = ApiUrls.handleMailTagList;
        HttpGetBean getBean = new HttpGetBean(url);
        // One request only, with 1000 passed to putPage; no loading dialog or message is shown.
        getBean.putPage(1000L);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> onTagsLoaded(result)));
    }

    private void onTagsLoaded(HttpReturnBean res) {
        // Cleared before the result check, so a failed load empties tagList but leaves the old
        // rows in tabItems.
        tagList.clear();
        if (res.isDataOk()) {
            tagList.addAll(res.getList(MailboxTagBean.class));
            // With no tags the empty view shows and the "完成" text is hidden, so nothing can be
            // returned.
            TextViewHelper.setViewsVisible(tagList.isEmpty(),emptyView);
            TextViewHelper.setViewsVisible(!tagList.isEmpty(),getRightTextView());
            tabItems.clear();
            for (MailboxTagBean item : tagList) {
                boolean isCheck = false;
                if (isEdit) {
                    if (editingTags != null)
                        for (MailboxTagBean tag : editingTags) {
                            // Ids must match exactly; a tag whose id is in editingTags starts
                            // checked, and all others start unchecked.
                            if (StringUtils.equalsExact(item.getId(), tag.getId())) {
                                isCheck = true;
                                break;
                            }
                        }
                }
                tabItems.add(new MyTypeBean().setObject(item).setSelect(isCheck));
            }
            tabAdapter.refresh();
        } else {
            // On failure only an error toast shows, and the rows are not changed.
            ToastUtils.showHttpError(res);
        }
    }
}
