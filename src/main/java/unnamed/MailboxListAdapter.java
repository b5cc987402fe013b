/*
 * Backs a mail list screen: it binds each mail row and sends status changes for the chosen mails
 * to the server. Every server action reads its ids from selectedList, so that list must be filled
 * first, either by selectOnly for one row or by collectSelected from the rows' select flags in
 * select mode. Each request is a POST built with HttpGetBean. On success the adapter calls
 * notifyRefresh, which posts a list refresh event and runs the optional refresh callback. The
 * "more" menu works in two steps: buildMenuOptions turns the selection into label strings, and
 * onMenuAction maps a chosen label back to an action. Adding tags and moving to a group first open
 * an activity; its answer comes back through onActivityResult with request code 211 or 214, so the
 * host must forward that result here.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxFileBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.DateSelectSetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.bean.other.put.PubAttachmentBean;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailboxBatchActivity;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailboxDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailboxMoveFileActivity;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailboxSelectTagActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class MailboxListAdapter extends BaseRecyclerAdapter<MailboxListBean> {
    /**
     * Fixed at construction. 2 turns on select mode and the select row layout, 1 adds the batch
     * option to the menu, and 4 adds the delete options and the extra snooze flags in
     * buildMenuOptions.
     */
    public final int mode;
    public boolean isEditing;
    public boolean isDetail;
    public boolean isDrafts;
    /**
     * Stays 2 until setMailboxType is called; that method also derives isInboxType and
     * isDeletedList from this value.
     */
    public int mailListType = 2;
    public boolean isInboxType;
    public boolean isDeletedList;
    /**
     * Read only by showMoreMenu, and there it matters only for drafts.
     */
    public boolean canPurge;
    public boolean isSelectable;
    /**
     * When false, collectSelected returns early, so selectedList keeps whatever selectOnly last
     * put in it.
     */
    public boolean isSelectMode;
    public Callbacks.ObjectCallback selectListener;
    public Callbacks.ActionCallback refreshListener;
    public Dialog actionDialog;
    /**
     * The single source of ids for every request; getSelectedIds reads it.
     */
    public List<MailboxListBean> selectedList = new ArrayList<>();
    /**
     * Set for the batch screen. refresh and showMoreMenu then rebuild selectedList from the select
     * flags.
     */
    public boolean needRefreshSelection;
    public DateSelectDialog datePickerDialog;
    public int contentLayoutId = R.layout.item_mailbox_content;

    /**
     * Only mode 2 switches to the select layout and select mode; any other value uses the
     * swipeable item_mailbox layout.
     */
    public MailboxListAdapter(Context context, List<MailboxListBean> list, int mode) {
        super(context, list, mode == 2 ? R.layout.item_mailbox_select : R.layout.item_mailbox);
        this.isSelectMode = mode == 2;
        this.mode = mode;
    }

    /**
     * Used by the swipe purge button. It narrows the selection to this one row before purging.
     */
    private void handlePurgeDelete(MailboxListBean item, View v) {
        selectOnly(item);

        purgeSelected();
    }

    /**
     * Used by the swipe delete button. It sends delete status 1 for this row only.
     */
    private void handleDelete(MailboxListBean item, View v) {
        selectOnly(item);

        updateDeleteStatus(1);
    }

    /**
     * Drafts and regular mail use different endpoints. The ids also go into the form body through
     * setFormBodyArr, which the pin, read, snooze and spam requests do not do.
     */
    public void purgeSelected() {
        String url;
        if (isDrafts) {
            url = ApiUrls.handleMailDraftDelete;
        } else {
            url = ApiUrls.handleMailDelete;
        }
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("ids", getSelectedIds());
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(getBean.getMap());

        HttpUtils.request(getContext(), getBean.setOnFinish(this::onPurgeDone));
    }

    /**
     * When a host listener is set, the host gets the purge label and handles the result itself;
     * otherwise the adapter requests the list refresh.
     */
    private void onPurgeDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            if (selectListener != null) {
                notifySelect(new MyTypeBean("彻底删除"));
            } else {
                notifyRefresh();
            }
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * Status 1 comes from "删除" and the swipe delete button, 0 comes from "恢复邮件". The ids also go
     * into the form body.
     */
    public final void updateDeleteStatus(int statusId) {
        String url = ApiUrls.handleMailStatusDelete;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("ids", getSelectedIds());
        getBean.put("status", statusId);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(getBean.getMap());

        HttpUtils.request(getContext(), getBean.setOnFinish(this::onDeleteDone));
    }

    /**
     * On success the host is told when a listener is set, and notifyRefresh runs after that branch
     * in every case.
     */
    private void onDeleteDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            if (selectListener != null) {
                notifySelect(new MyTypeBean("删除"));
            } else {
                notifyRefresh();
            }
            notifyRefresh();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /** Redraws the rows; in the batch list (needRefreshSelection) the checked rows are counted again. */
    @Override
    public void refresh() {
        super.refresh();
        if (needRefreshSelection) {
            collectSelected();
        }
    }

    /**
     * Posts a ListRefreshBBus keyed "key_MailboxFragment" so that subscribers for that key reload,
     * then runs the local callback if one is set.
     */
    public void notifyRefresh() {
        CommonUtils.postEvent(new ListRefreshBBus("key_MailboxFragment"));
        if (refreshListener != null) {
            refreshListener.accept();
        }
    }

    /**
     * onMenuAction passes 1 for "打钉" and 0 for "取消打钉". Drafts use their own endpoint.
     */
    public void updatePinStatus(int status) {
        String url;
        if (isDrafts) {
            url = ApiUrls.handleMailDraftStatusPinned;
        } else {
            url = ApiUrls.handleMailStatusPinned;
        }
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("ids", getSelectedIds());
        getBean.put("status", status);
        getBean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), getBean.setOnFinish(this::onPinDone));

    }

    private void onPinDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            notifyRefresh();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * With isAllRead the ids come from every loaded row, whatever the selection. Otherwise they
     * come from the current selection.
     */
    public void updateReadStatus(boolean isAllRead, int status) {
        String url = ApiUrls.handleMailStatusRead;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("status", status);
        List<String> ids = new ArrayList<>();
        if (isAllRead) {
            for (MailboxListBean item : getItems()) {
                ids.add(item.getId());
            }
        } else {
            ids = getSelectedIds();
        }
        // An empty id list sends nothing, for example isAllRead on an empty adapter or no rows
        // checked in select mode.
        if (ids.isEmpty()) return;

        getBean.put("ids", ids);
        getBean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), getBean.setOnFinish(this::onReadStatusDone));

    }

    private void onReadStatusDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            notifyRefresh();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * complete=true sends snoozedStatus 1 and no time. complete=false sends the picked time in
     * seconds, for example millis 120000 gives snoozedTime 120.
     */
    public void updateSnooze(boolean complete, long millis) {
        String url = ApiUrls.handleMailStatusSnoozed;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("ids", getSelectedIds());
        if (!complete) {
            getBean.put("snoozedTime", millis / 1000L);
        }
        getBean.put("snoozedStatus", complete ? 1 : 0);

        getBean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), getBean.setOnFinish(this::onSnoozeDone));
    }

    private void onSnoozeDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            notifyRefresh();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * onMenuAction passes 1 for "标记为垃圾邮件" and 0 for "标记为非垃圾邮件".
     */
    public final void updateSpamStatus(int status) {
        String url = ApiUrls.handleMailStatusSpam;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("ids", getSelectedIds());
        getBean.put("spamStatus", status);

        getBean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), getBean.setOnFinish(this::onSpamDone));
    }

    private void onSpamDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            notifyRefresh();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    /**
     * Static so that moveToGroup can pass it as a method reference. It only shows a toast and does
     * not refresh the list.
     */
    public static void onMoveGroupDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            ToastUtils.showShort("移动至分组成功");
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    private void onTagDone(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            notifyRefresh();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    @Override
    public void convert(ViewHolder2 holder, MailboxListBean item, int position) {
        // The row hands its own avatar view to the bean together with the drafts flag.
        item.setHeadName((RadiusTextView) holder.getView(R.id.rtv_head_name), isDrafts);
        // Each text falls back to a fixed placeholder when the bean value is empty.
        holder.setText(R.id.tv_mail_name, StringUtils.firstNonEmptyOf(item.getShowName(isDrafts), "(无收件人)"));
        holder.setText(R.id.tv_template, StringUtils.firstNonEmptyOf(item.getSubject(), "(无主题)"));
        holder.setText(R.id.tv_mailbox_content, StringUtils.firstNonEmptyOf(item.getBriefTextContent(), "(无摘要)"));

        // The unread dot never shows in drafts or the inbox type. Elsewhere it shows when
        // readStatus is 0.
        TextViewHelper.setViewsVisible(!isDrafts && !isInboxType && item.getReadStatus() == 0,
                holder.getView(R.id.rtv_unread));
        TextViewHelper.setViewsVisible(item.isSnoozed(),
                holder.getView(R.id.view_snoozedStatus));
        TextViewHelper.setViewsVisible(item.getPinnedStatus() == 1,
                holder.getView(R.id.view_pinnedStatus));
        holder.setText(R.id.tv_time, DateUtils.formatChatTime(item.getMailTime()));

        // Rows are recycled, so a new TagAdapter and layout manager are set each time the row is
        // bound, and the strip is hidden when the mail has no tags.
        RecyclerView tagRV = (RecyclerView) holder.getView(R.id.rv_tag);
        List<MailboxTagBean> tagList = item.getTagList();
        if (tagList.isEmpty()) {
            tagRV.setVisibility(View.GONE);
        } else {
            tagRV.setVisibility(View.VISIBLE);
            TagAdapter adapter = new TagAdapter(getContext(), tagList);
            tagRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            tagRV.setAdapter(adapter);
            RecyclerUtil.setItemSpacing(tagRV, 4);
        }

        View fileLL = holder.getView(R.id.ll_file);
        List<PubAttachmentBean> attachments = item.getAttachments();
        boolean hasFile = !attachments.isEmpty();
        TextViewHelper.setViewsVisible(hasFile, fileLL);
        if (hasFile) {
            ImageView fileImg = (ImageView) holder.getView(R.id.img_file);
            TextView fileTV = (TextView) holder.getView(R.id.tv_file);
            // Only the first attachment chooses the icon and the name. With three files where the
            // first is "a.pdf", the text reads "a.pdf等3个文件".
            String fileName = attachments.get(0).getName();
            ImageLoader.load(getContext(), FileManager.getFileIconRes(fileName), fileImg);

            int filesNum = attachments.size();
            if (filesNum > 1) {
                holder.setText(fileTV, fileName + "等" + filesNum + "个文件");
            } else {
                holder.setText(fileTV, fileName);
            }
        }

        // Select rows show a check image that follows item.isSelect(); no swipe menu is wired up
        // in this branch.
        if (isSelectMode) {
            boolean select = item.isSelect();
            ImageView img = (ImageView) holder.getView(R.id.img_select);
            img.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), select ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0, img);

            // Tapping a row flips its flag and redraws; the redraw re-counts the selection where
            // needRefreshSelection is set (the batch list).
            holder.setOnClickListener(R.id.ll_item_all, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelect(!item.isSelect());
                    refresh();
                }
            });
        } else {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
            // The swipe buttons are wired only when the bound layout contains a swipe menu.
            if (swipeMenuLayout != null) {
                swipeMenuLayout.setSwipeEnable(true);
                // Closing the menu on every bind stops a recycled row from appearing with its menu
                // already open.
                swipeMenuLayout.smoothCloseMenu();
                //初始化界面状态
                View moreView = holder.getView(R.id.view_more);
                View snoozedView = holder.getView(R.id.view_snoozed);
                View snoozedOkView = holder.getView(R.id.view_snoozed_ok);
                View deleteView = holder.getView(R.id.view_delete);
                View delete2View = holder.getView(R.id.view_delete2);

                // Drafts and the deleted list show no snooze buttons. Otherwise exactly one of
                // "snooze" or "finish snooze" is visible, chosen by isSnoozed().
                if (isDrafts || isDeletedList) {
                    TextViewHelper.setViewsVisible(false, snoozedView, snoozedOkView);
                } else {
                    TextViewHelper.setViewsVisible(!item.isSnoozed(), snoozedView);
                    TextViewHelper.setViewsVisible(item.isSnoozed(), snoozedOkView);
                }
                // For deleteStatus 0 outside drafts only the soft delete button shows. For
                // deleteStatus 1, or any draft, only the purge button shows.
                TextViewHelper.setViewsVisible(item.getDeleteStatus() == 0 && !isDrafts,
                        deleteView);
                TextViewHelper.setViewsVisible(item.getDeleteStatus() == 1 || isDrafts,
                        delete2View);

                //设置侧滑按钮点击事件
                moreView.setOnClickListener(v -> {
                    onMoreClick(item, swipeMenuLayout, v);
                });
                snoozedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row must be selected before the picker opens, because the picker's
                        // callback sends getSelectedIds later.
                        selectOnly(item);
                        launchSnoozePicker(MailboxListAdapter.this);
                    }
                });
                snoozedOkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing a snooze needs no time, so 0 is passed and not sent.
                        selectOnly(item);
                        updateSnooze(true, 0);
                    }
                });
                deleteView.setOnClickListener(v -> {
                    handleDelete(item, v);
                });
                delete2View.setOnClickListener(v -> {
                    handlePurgeDelete(item, v);
                });
            }
        }

        // The content area opens the details screen in every mode, including select mode.
        holder.setOnClickListener(R.id.ll_mailbox_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMailDetailsStatic(MailboxListAdapter.this, item.getId());
            }
        });
    }

    /**
     * Calls collectSelected first, so in select mode the ids match the current check marks. The
     * ids keep the list order.
     */
    public List<String> getSelectedIds() {
        collectSelected();
        List<String> ids = new ArrayList<>();
        for (MailboxListBean item : selectedList) {
            ids.add(item.getId());
        }
        return ids;
    }

    public NoDataViewBean buildNoDataView() {
        NoDataViewBean bean = new NoDataViewBean();
        bean.imgId = R.mipmap.ic_hint_list_no_email_search;
        bean.text1 = getString(R.string.hint_list_no_mail);
        // The empty-state screen has no second line of text.
        bean.text2 = "";
        return bean;
    }

    /**
     * mailListType 6 marks the deleted list and 1 the inbox type. Both flags change binding and
     * the menu.
     */
    public void setMailboxType(boolean isDrafts, int mailListType) {
        this.isDrafts = isDrafts;
        this.mailListType = mailListType;
        this.isDeletedList = mailListType == 6;
        this.isInboxType = mailListType == 1;

    }

    /**
     * Rebuilds selectedList from scratch in the adapter order, so an earlier selectOnly call is
     * replaced.
     */
    public void collectSelected() {
        if (!isSelectMode) return;
        selectedList.clear();
        for (MailboxListBean item : getItems()) {
            if (item.isSelect()) {
                selectedList.add(item);
            }
        }
    }

    /**
     * 选中当前项并清空其他选中项
     */
    public void selectOnly(MailboxListBean item) {
        // The rows' isSelect flags are not changed here, so in select mode the next
        // collectSelected overrides this choice.
        selectedList.clear();
        selectedList.add(item);
    }

    /**
     * The earliest time that can be picked is one minute from now. Five columns are shown, and the
     * last two have no unit label. The callback acts on whatever selectedList holds when the user
     * confirms.
     */
    public final void showSnoozePicker() {
        DateSelectSetBean dateSelectSetBean = new DateSelectSetBean();
        dateSelectSetBean.minTime = System.currentTimeMillis() + 60 * 1000;
        dateSelectSetBean.maxTime = DateUtils.parseDateOffset(30);
        dateSelectSetBean.unitArr = new String[]{"年", "月", "日", "", ""};
        dateSelectSetBean.showNum = 5;
        dateSelectSetBean.viewWeightArr = new float[]{100, 70, 70, 50, 50};

        Callbacks.ObjectCallback onSelect = new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                // Callback objects of any other type are ignored, and then no request is sent.
                if (o instanceof MyTypeBean) {
                    MyTypeBean selectTypeBean = (MyTypeBean) o;
                    updateSnooze(false, selectTypeBean.getTime());

                }
            }
        };

        datePickerDialog = new DateSelectDialog(getContext(), dateSelectSetBean, onSelect);
        datePickerDialog.show(getString(R.string.select_pending_time));
    }

    /**
     * A static wrapper that the anonymous click listener in convert uses to reach this instance.
     */
    public static void launchSnoozePicker(MailboxListAdapter adapter) {
        adapter.showSnoozePicker();
    }

    /**
     * Selects only this row, then gives the row to the host under the unfold_more label, and
     * closes the swipe menu.
     */
    private void onMoreClick(MailboxListBean item, SwipeMenuLayout swipeMenuLayout, View view) {
        selectOnly(item);

        Callbacks.ObjectCallback listener = this.selectListener;
        if (listener != null) {
            listener.accept(new MyTypeBean(getString(R.string.unfold_more)).setObject(item));
        }
        swipeMenuLayout.smoothCloseMenu();
    }

    /**
     * In the batch list the selection is read from the check marks again before the options are
     * built. The dialog is kept so that onMenuItemSelected can close it.
     */
    public void showMoreMenu() {
        if (needRefreshSelection) {
            collectSelected();
        }

        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setList(buildMenuOptions(mode, isDrafts, mailListType, selectedList));

        // The purge option is added only for drafts and only when canPurge is set, after the
        // regular draft options.
        if (canPurge && isDrafts) {
            dialogBean.getList().add(new MyTypeBean("彻底删除"));
        }

        actionDialog = DialogHelper.createBotListDialog(getContext(), dialogBean.setSelect(o -> {
            onMenuItemSelected(o);
        }));
    }

    /**
     * The action starts before the dialog is dismissed. The cast assumes the list holds only
     * MyTypeBean items.
     */
    private void onMenuItemSelected(Object object) {
        onMenuAction((MyTypeBean) object);
        actionDialog.dismiss();
    }

    /**
     * Example: not a draft, mode 1, mailListType 2, and one mail that is unpinned, not snoozed,
     * read, not spam and not deleted. The result is "标为未读", "打钉", "添加标签", "移动至分组", "标记为垃圾邮件",
     * "批量操作".
     */
    public static List<MyTypeBean> buildMenuOptions(int mode, boolean isDrafts, int mailListType,
                                                    List<MailboxListBean> selectedList) {
        boolean isSelectMode = mode == 2;
        boolean isDeletedMode = mode == 4;
        // 收件箱类型和草稿不显示已读/垃圾邮件相关选项
        boolean isInboxOrDrafts = mailListType == 1 || isDrafts;
        boolean isDeleted = mailListType == 6;

        ArrayList<MyTypeBean> options = new ArrayList<>();

        boolean canPin = false;
        boolean hasPinned = false;

        boolean canSnoozed = false;
        boolean hasSnoozed = false;
        boolean canUnsnoozed = false;

        boolean canDel = false;
        boolean hasDel = false;

        boolean hasUnread = false;
        boolean hasRead = false;

        boolean hasNonSpam = false;
        boolean hasSpam = false;

        for (MailboxListBean item : selectedList) {
            // In select mode unchecked rows do not count. Otherwise every entry in selectedList
            // counts.
            if (isSelectMode && !item.isSelect()) continue;
            if (item.getPinnedStatus() == 0) {
                canPin = true;
            } else {
                hasPinned = true;
            }

            // hasSnoozed and canUnsnoozed are set only in modes 2 and 4, so other modes never
            // offer "标为待处理" or "完成待处理". canSnoozed is set in every mode.
            if (isSelectMode || isDeletedMode) {
                if (item.isSnoozed()) {
                    hasSnoozed = true;
                } else {
                    canUnsnoozed = true;
                }
            }
            if (item.isSnoozed()) {
                canSnoozed = true;
            }
            if (item.getReadStatus() == 1) {
                hasRead = true;
            } else {
                hasUnread = true;
            }
            if (item.getSpamStatus() == 0) {
                hasNonSpam = true;
            } else {
                hasSpam = true;
            }

            if (item.getDeleteStatus() == 0) {
                canDel = true;
            } else {
                hasDel = true;
            }
        }

        // Drafts stop here: they only get pin, unpin and, in mode 1, batch.
        if (isDrafts) {
            addOption(options, canPin, "打钉");
            addOption(options, hasPinned, "取消打钉");
            addOption(options, mode == 1, "批量操作");
            return options;
        }

        addOption(options, isDeleted && hasDel, "恢复邮件");
        addOption(options, !isInboxOrDrafts && hasUnread, "标为已读");
        addOption(options, !isInboxOrDrafts && hasRead, "标为未读");

        // 显示待处理菜单，排除垃圾箱和草稿
        if (!isDeleted) {
            addOption(options, canSnoozed, "编辑待处理");
            addOption(options, canUnsnoozed, "标为待处理");
            addOption(options, hasSnoozed, "完成待处理");
        }
        addOption(options, canPin, "打钉");
        addOption(options, hasPinned, "取消打钉");
        addOption(options, true, "添加标签");
        addOption(options, !isSelectMode, "移动至分组");

        addOption(options, !isInboxOrDrafts && hasNonSpam, "标记为垃圾邮件");
        addOption(options, !isInboxOrDrafts && hasSpam, "标记为非垃圾邮件");

        // The delete and purge options appear only in mode 4.
        if (isDeletedMode) {
            addOption(options, canDel, "删除");
            addOption(options, hasDel, "彻底删除");
        }

        addOption(options, mode == 1, "批量操作");
        return options;
    }

    /**
     * Adds the label only when the condition holds and the text is not empty.
     */
    public static void addOption(List<MyTypeBean> options, boolean condition, String text) {
        if (condition && !TextUtils.isEmpty(text)) {
            options.add(new MyTypeBean(text));
        }
    }

    public void onMenuAction(MyTypeBean item) {
        // Dispatch works by comparing label text, so these cases must match the strings built in
        // buildMenuOptions and showMoreMenu exactly. Any other label shows a toast ending in
        // "未实现".
        switch (item.getText()) {
            case "打钉":
                updatePinStatus(1);
                break;
            case "取消打钉":
                updatePinStatus(0);
                break;
            case "编辑待处理":
            case "标为待处理":
            case "待处理":
                showSnoozePicker();
                break;
            case "完成待处理":
                updateSnooze(true, 0);
                break;
            case "批量操作":
                // Sends every loaded row as JSON, together with the list type and the drafts flag,
                // to the batch screen.
                openActivity(MailboxBatchActivity.class, new LastActivityBean().setJsonTextO(getItems())
                        .put("mailListType", mailListType).put("isDrafts", isDrafts));
                break;
            case "标为已读":
                updateReadStatus(false, 1);
                break;
            case "标为未读":
                updateReadStatus(false, 0);
                break;
            case "标记为垃圾邮件":
                updateSpamStatus(1);
                break;
            case "标记为非垃圾邮件":
                updateSpamStatus(0);
                break;
            case "删除":
                updateDeleteStatus(1);
                break;
            case "恢复邮件":
                updateDeleteStatus(0);
                break;
            case "彻底删除":
                purgeSelected();
                break;
            case "添加标签":
                // Request code 211 is answered in onActivityResult, where the chosen tags are
                // added to the selection.
                openActivity(MailboxSelectTagActivity.class, new LastActivityBean().setRequestCode(211));
                break;
            case "移动":
            case "移动至分组":
                openMoveFile();
                break;
            default:
                ToastUtils.showShort(item.getText() + "未实现");
        }
    }

    /**
     * Rebuilds the selection. When nothing is chosen it shows the please_choose toast and returns
     * false.
     */
    public boolean checkSelection() {
        collectSelected();
        if (selectedList.isEmpty()) {
            ToastUtils.showResId(R.string.please_choose);
            return false;
        } else {
            return true;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK with data is handled; cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Serializable object = data.getSerializableExtra("keyBean");
            switch (requestCode) {
                case 211:
                    String tagStr = data.getStringExtra("keyString");
                    // The tags come back as a JSON string in "keyString". An empty list sends no
                    // request.
                    List<MailboxTagBean> tagList = JsonUtils2.parseListOfClass(tagStr, MailboxTagBean.class);
                    if (!tagList.isEmpty()) {
                        List<String> tagIds = new ArrayList<>();
                        for (MailboxTagBean tag : tagList) {
                            tagIds.add(tag.getId());
                        }
                        addTags(tagIds);
                    }
                    break;
                case 214:
                    // The target group comes back as a serializable MailboxFileBean in "keyBean";
                    // any other type is ignored.
                    if (object instanceof MailboxFileBean) {
                        moveToGroup(((MailboxFileBean) object).getId());
                    }
                    break;
            }
        }
    }

    /**
     * Unlike the other calls, this one uses the keys mailIdList and tagIdList, and puts both into
     * the form body.
     */
    public final void addTags(List<String> tagIds) {
        String url = ApiUrls.handleMailTagRelationAdd;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("mailIdList", getSelectedIds());
        getBean.put("tagIdList", tagIds);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(getBean.getMap());

        HttpUtils.request(getContext(), getBean.setOnFinish(this::onTagDone));
    }

    /**
     * The result goes to the static onMoveGroupDone, so a successful move shows a toast but does
     * not refresh the list.
     */
    public final void moveToGroup(String groupId) {
        String url = ApiUrls.handleMailGroupJoin;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.put("ids", getSelectedIds());
        getBean.put("groupId", groupId);

        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(MailboxListAdapter::onMoveGroupDone));
    }

    public void openMoveFile() {
        openActivity(MailboxMoveFileActivity.class, new LastActivityBean().setRequestCode(214));
    }

    /**
     * The details screen gets the mail id plus the drafts flag and the list type.
     */
    public final void openMailDetails(String mailId) {
        openActivity(MailboxDetailsActivity.class, new LastActivityBean().setId(mailId)
                .put("isDrafts", isDrafts).put("mailListType", mailListType));
    }

    public static void openMailDetailsStatic(MailboxListAdapter adapter, String mailId) {
        adapter.openMailDetails(mailId);
    }

    /**
     * Does nothing when no host listener is set.
     */
    public void notifySelect(MyTypeBean typeBean) {
        if (selectListener != null) {
            selectListener.accept(typeBean);
        }
    }

    public void setSelectListener(Callbacks.ObjectCallback selectListener) {
        this.selectListener = selectListener;
    }

    public void setRefreshListener(Callbacks.ActionCallback onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }
}
