/*
 * Lists the user's AI chat topics in a paged list grouped into pinned, today, yesterday,
 * within-30-days and older sections, and lets the user open, pin, unpin or delete them. The
 * anonymous RecyclerListHelper loads pages from aiTopicList and wraps each record in a MyTypeBean.
 * After each page, computeGroupStarts fills the five start-index fields, and bindItem compares row
 * positions against them to place section labels. A select mode, kept in the helper's selectMode
 * flag and switched by setSelectMode, swaps the toolbar buttons, disables swipe menus and allows
 * batch deletes. Pin and delete requests both go through postRecordUpdate to aiTopicSave, and a
 * successful result reloads the list.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks.ActionCallback;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatRecordBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AiSearchUtils;
import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.SelectOptionUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

public class AiChatHistoryActivity extends BaseActivity {

    public View backView3;
    public TextView cancelText, rightText;
    public ImageView rightIcon9;

    public RecyclerListHelper<MyTypeBean> historyAdapter;
    /**
     * First list index of each section, or -1 when no loaded item falls into it; written by
     * computeGroupStarts and read by bindItem.
     */
    public int topStart, todayStart, yesterdayStart, within30DaysStart, beyond30DaysStart;
    /**
     * Reference time from DateUtils.getDayStartMillis(0), read again on every regroup; each item's
     * time is measured as the gap back from it.
     */
    public long nowMillis;
    /**
     * Ids and exit flag for the pending delete, kept in fields because the cached delete dialog's
     * callback reads them when its button is pressed; each confirmDelete call overwrites them.
     */
    public List<String> selectedIds;
    public boolean exitSelectOnFinish;
    /**
     * Built on the first confirmDelete and reused afterwards.
     */
    public Dialog deleteDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_chat_history;
    }


    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleRes(R.string.History);
        // Registers on the event bus so onEvent below can receive CloseActivityBus.
        initEventBus();
        CommonUtils.setCompoundDrawableDefault(getContext(), getTitleView(), R.mipmap.ic_ai_tools_record, "左");

        backView3 = findViewById(R.id.view_back);
        cancelText = findViewById(R.id.tv_title_cancel);
        rightText = findViewById(R.id.tv_right_text);
        rightIcon9 = findViewById(R.id.iv_right_icon);
        ViewUtils.setPaddingAll(rightIcon9, 6);
        ImageLoader.load(getContext(), R.mipmap.ic_delete_black, rightIcon9);

        rightText.setText(R.string.delete);
        // The delete text stays hidden until setSelectMode(true) shows it.
        rightText.setVisibility(View.GONE);

        cancelText.setOnClickListener(this::onCancelSelectClick);

        historyAdapter = new RecyclerListHelper<MyTypeBean>(this, R.layout.item_ai_chat_history_set) {

            // Adds the same types filter [0, 2] that AiMainActivity sends to aiTopicList, on top
            // of the helper's own paging parameters.
            @Override
            public void preparePagingParams() {
                super.preparePagingParams();
                List<Integer> list = new ArrayList<>();
                list.add(0);
                list.add(2);
                requestParams.put("types", list);
            }

            @Override
            public void loadItemsFromResponse(HttpReturnBean response) {
                List<MyTypeBean> done = new ArrayList<>();
                if (response.isDataOk()) {
                    for (AiChatRecordBean bean : response.getList(AiChatRecordBean.class)) {
                        MyTypeBean bean2 = new MyTypeBean().setObject(bean).setTime(bean.getCreateTime() * 1000L).setId(bean.getId());
                        done.add(bean2.setCanSelect(bean.getIsTop() == 1));
                    }
                }
                appendItems(done);
                refreshGroups(AiChatHistoryActivity.this);
                historyAdapter.updateNoNetworkState();
            }

            @Override
            public void bindItem(ViewHolder2 holder2, MyTypeBean bean, int position) {
                AiChatRecordBean data = (AiChatRecordBean) bean.getObject();
                boolean selected = bean.isSelect();
                boolean canSwipe = !selectMode;
                boolean top = data.getIsTop() == 1;

                TextView timeText = (TextView) holder2.getView(R.id.tv_item_name); // 分组标题
                timeText.setVisibility(View.GONE);
                if (position == topStart) {
                    showGroupLabel(timeText, "置顶");
                } else if (position == todayStart) {
                    showGroupLabel(timeText, "今天");
                } else if (position == yesterdayStart) {
                    showGroupLabel(timeText, "昨天");
                } else if (position == within30DaysStart) {
                    showGroupLabel(timeText, "30天内");
                } else if (position == beyond30DaysStart) {
                    showGroupLabel(timeText, "30天后");
                }

                holder2.setText(R.id.tv_text, data.getTitle()); // 对话名称

                ImageView selectView = (ImageView) holder2.getView(R.id.img_select); // 选择图标
                ImageView topView = (ImageView) holder2.getView(R.id.img_top); // 置顶图标
                TextViewHelper.setViewsVisible(selectMode, selectView);
                TextViewHelper.setViewsVisible(top, topView); // 置顶显示

                if (selectMode) {
                    // 选择模式
                    ImageLoader.load(getSelectContext(), selected ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0, selectView);
                    selectView.setOnClickListener(v -> onSelectItem(bean, v));
                    holder2.setOnClickListener(R.id.content_view, v -> onContentItemClick(bean, v));
                } else {
                    holder2.setOnClickListener(R.id.content_view, v -> onOpenRecord(data, v));
                }

                // 左滑
                SwipeMenuLayout swipeLayout = (SwipeMenuLayout) holder2.getView(R.id.swipe_menu); // 侧滑菜单
                // Swiping is off in select mode, so the pin and delete menu cannot open while the
                // user is batch selecting.
                swipeLayout.setSwipeEnable(canSwipe);
                swipeLayout.smoothCloseMenu();
                TextView deleteView = (TextView) holder2.getView(R.id.tv_delete);
                TextView topView2 = (TextView) holder2.getView(R.id.tv_top);
                topView2.setText(top ? R.string.list_cancel_top : R.string.list_top); // 置顶取消
                deleteView.setOnClickListener(v -> onDeleteItem(data, v));
                topView2.setOnClickListener(v -> onTopItem(data, top, v));

            }

            // Both the check icon and the row body flip the item's selection, then
            // updateNoNetworkState refreshes the selected count in the title.
            private void onSelectItem(MyTypeBean bean, View v) {
                bean.setSelectNegation();
                updateNoNetworkState();
            }

            private void onContentItemClick(MyTypeBean bean, View v) {
                bean.setSelectNegation();
                updateNoNetworkState();
            }

            // A single-row delete asks for confirmation without leaving select mode, because it
            // passes exitSelect as false.
            private void onDeleteItem(AiChatRecordBean data, View v) {
                applyRecordAction(data.getId(), true, -1);
                updateNoNetworkState();
            }

            // Sends the opposite pin state: 1 when the row is unpinned, 0 when it is pinned.
            private void onTopItem(AiChatRecordBean data, boolean top, View v) {
                applyRecordAction(data.getId(), false, !top ? 1 : 0);
                updateNoNetworkState();
            }

            private void onOpenRecord(AiChatRecordBean data, View v) {
                AiSearchUtils.openChatRecord(getSelectContext(), data);
            }

            // While selecting, the title shows the number of selected items counted by
            // SelectOptionUtils; otherwise it shows the plain History title. The helper's own
            // update runs after this.
            @Override
            public void updateNoNetworkState() {
                CommonUtils.setCompoundDrawableDefault(getSelectContext(), getTitleView(), R.mipmap.ic_ai_tools_record, selectMode ? "" : "左");
                long total = SelectOptionUtils.getSelectedCount(items);
                if (selectMode) {
                    TextViewHelper.setHighlightedLong(getTitleView(), R.string.select_n, total);
                } else {
                    getTitleView().setText(R.string.History);
                }
                super.updateNoNetworkState();
            }
        };
        historyAdapter.url = ApiUrls.aiTopicList;
        historyAdapter.triggerRefresh();
        historyAdapter.updateNoNetworkState();

        rightIcon9.setOnClickListener(this::onEnterSelectClick);
        rightText.setOnClickListener(this::onDeleteClick); // 删除
    }

    /**
     * Called after each loaded page so the whole item list is regrouped.
     */
    public static void refreshGroups(AiChatHistoryActivity activity) {
        activity.computeGroupStarts();
    }

    /**
     * Makes one pass over all loaded items and records the first index of each section. Pinned
     * items go to the pinned section whatever their time. For the rest, gap = nowMillis - time: a
     * gap of 0 or less is today, up to 86,400,000 ms (one day) is yesterday, up to 2,592,000,000
     * ms (30 days) is within 30 days, and anything larger is older. Example: an item 36 hours
     * before the reference has a gap of 129,600,000, which is over one day but within 30, so it
     * lands in the within-30-days section.
     */
    public final void computeGroupStarts() {
        // Reset first, so a section with no items in this load shows no label.
        topStart = -1;
        todayStart = -1;
        yesterdayStart = -1;
        within30DaysStart = -1;
        beyond30DaysStart = -1;
        nowMillis = DateUtils.getDayStartMillis(0);
        for (int i = 0; i < historyAdapter.items.size(); i++) {
            MyTypeBean bean = historyAdapter.items.get(i);
            if (bean.isCanSelect()) {
                if (topStart == -1) {
                    topStart = i;
                }
                continue;
            }
            long gap = nowMillis - bean.getTime();
            if (gap <= 0L) {
                if (todayStart == -1) {
                    todayStart = i;
                }
            } else if (gap <= 86_400_000L) {
                if (yesterdayStart == -1) {
                    yesterdayStart = i;
                }
            } else if (gap <= 30L * 24L * 60L * 60L * 1000L) {
                if (within30DaysStart == -1) {
                    within30DaysStart = i;
                }
            } else if (beyond30DaysStart == -1) {
                beyond30DaysStart = i;
            }
        }
    }

    public final void showGroupLabel(TextView groupText, String value) {
        groupText.setVisibility(View.VISIBLE);
        groupText.setText(value);
    }

    /**
     * Entering select mode shows the cancel and delete text and hides the back view and delete
     * icon; leaving reverses this and restores the History title. The helper's
     * updateNoNetworkState then refreshes the title state.
     */
    public void setSelectMode(boolean openSelect) {
        historyAdapter.selectMode = openSelect;
        TextViewHelper.setViewsVisible(openSelect, cancelText, rightText);
        TextViewHelper.setViewsVisible(!openSelect, backView3, rightIcon9);
        if (!openSelect) {
            getTitleView().setText(R.string.History);
        }
        historyAdapter.updateNoNetworkState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves select mode instead of closing the screen; the null check covers a key event
        // that arrives before initView has built the helper.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && historyAdapter != null && historyAdapter.selectMode) {
            setSelectMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onCancelSelectClick(View v) {
        setSelectMode(false);
    }

    private void onEnterSelectClick(View v) {
        setSelectMode(true); // 进入选择
    }

    private void onDeleteClick(View v) {
        deleteSelected(); // 删除回话
    }

    /**
     * Gathers the ids of selected items. With none selected it only leaves select mode and sends
     * no request; otherwise it asks for confirmation, and a successful delete then exits select
     * mode.
     */
    public final void deleteSelected() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < historyAdapter.items.size(); i++) {
            if (historyAdapter.items.get(i).isSelect()) {
                ids.add(historyAdapter.items.get(i).getId());
            }
        }
        if (ids.isEmpty()) {
            setSelectMode(false);
            return;
        }
        confirmDelete(ids, true); // 删除对话
    }

    /**
     * Pin changes and single deletes share this entry: a delete goes through the confirmation
     * dialog, while a pin change is posted at once with exitSelect false.
     */
    public final void applyRecordAction(String topicId, boolean delete, int isTop) {
        List<String> ids = new ArrayList<>();
        ids.add(topicId);
        if (delete) {
            confirmDelete(ids, false); // 删除对话
        } else {
            postRecordUpdate(ids, false, false, isTop);
        }
    }

    /**
     * The dialog is built once, and its callback reads selectedIds and exitSelectOnFinish at click
     * time, so it acts on the ids from the latest call. Later calls only show the cached dialog
     * again.
     */
    public final void confirmDelete(List<String> ids, boolean exitSelect) {
        this.selectedIds = ids;
        this.exitSelectOnFinish = exitSelect;
        if (deleteDialog == null) {
            LDialogBean dialogBean = new LDialogBean();
            deleteDialog = DialogHelper.createCircularHintDialog(getContext(), new LDialogBean().setContent(R.string.delete_NoRevert_is_continue)
                    .setButTextArr(new String[]{dialogBean.but_cancel, getStringRes(R.string.delete)})
                    .setOk(new ActionCallback() {
                        @Override
                        public void accept() {
                            postRecordUpdate(AiChatHistoryActivity.this.selectedIds, AiChatHistoryActivity.this.exitSelectOnFinish, true, -1);
                        }
                    }));
        } else {
            deleteDialog.show();
        }
    }

    /**
     * Deletes and pin changes share the aiTopicSave endpoint. The body carries the ids plus
     * removed=1 for a delete, or isTop when it is not -1; with neither, only the ids are sent.
     * Both kinds of result go to handleDeleteResult.
     */
    public final void postRecordUpdate(List<String> ids, boolean exitSelect, boolean delete, int isTop) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.aiTopicSave);
        getBean.put("ids", ids);
        if (delete) {
            getBean.put("removed", 1);
        } else if (isTop != -1) {
            getBean.put("isTop", isTop);
        }
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(response -> handleDeleteResult(exitSelect, response)));
    }

    /**
     * On success it reloads the list through triggerRefresh, so sections and pin order update;
     * exitSelect is true only for batch deletes. On failure it shows the HTTP error toast.
     */
    private void handleDeleteResult(boolean exitSelect, HttpReturnBean response) {
        if (response.isDataOk()) {
            if (exitSelect) {
                setSelectMode(false);
            }
            historyAdapter.triggerRefresh();
        } else {
            ToastUtils.showHttpError(response);
        }
    }

    /**
     * Runs on the main thread and passes the close request to the base class's onCloseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseActivityBus event) {
        onCloseActivity(event);
    }
}
