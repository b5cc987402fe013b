/*
 * Shows a paged list of WhatsApp chat history contacts, narrowed by a search text and by a
 * right-side filter drawer that picks a sender account (grouped as all, sender or personal) and a
 * member. Sender and member options load asynchronously from loadData, and each becomes an
 * OptionDialog; until its load succeeds a dialog is null and tapping its row only shows a loading
 * toast. Dialog picks and the type list write draft fields, and only applyFilter copies the drafts
 * into the saved fields, which are what the list request reads. Opening the drawer copies the
 * saved sender and member back into the drafts, so picks left unconfirmed are dropped on the next
 * opening.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.WaHistoryContactListBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.JsonUtils2;
import unnamed.MyTypeSelectAdapter;
import unnamed.OptionDialog;
import unnamed.SelectOptionUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

/**
 * 聊天记录
 */
public class WhatsAppChatHistoryListActivity extends BaseActivity {

    // “全部”选项使用的类型值
    public int allTypeId = -5647;

    // UI 组件
    public EditText searchEdit;
    public DrawerLayout drawerLayout;
    /**
     * Paged list whose request parameters are rebuilt from searchText and the saved filters before
     * each load; triggerRefresh is called after each search change and each confirmed filter.
     */
    public RecyclerListHelper<WaHistoryContactListBean> historyAdapter;
    public MyTypeSelectAdapter typeAdapter;
    public Dialog senderDialogUnused;
    public Dialog userDialogUnused;
    public TextView senderText;
    public TextView userText;
    /**
     * allDialog, senderDialog and personalDialog are the sender pickers for type index 0, 1 and 2,
     * built in loadSenderOptions and null until that request succeeds; userDialog is built in
     * onMemberListLoaded.
     */
    public OptionDialog allDialog;
    public OptionDialog senderDialog;
    public OptionDialog userDialog;
    public OptionDialog personalDialog;

    // 状态字段
    public WaHistoryContactListBean contactBean;
    /**
     * Latest text from the search box, sent as the search parameter; it takes effect at once, not
     * through the drawer's confirm step.
     */
    public String searchText;
    /**
     * Draft account-type index from the type list: 0 all, 1 sender, 2 personal. It picks which
     * sender dialog opens and resetSenderFilter sets it back to 0.
     */
    public int selectedTypeIndex;
    public int savedTypeIndex;
    /**
     * Draft picks written by the option dialog callbacks while the drawer is open; null means no
     * choice, shown with the all label.
     */
    public MyTypeBean selectedSender;
    public MyTypeBean selectedUser;
    /**
     * Applied picks, copied from the drafts only in applyFilter and read by preparePagingParams to
     * build senderIds and userIds.
     */
    public MyTypeBean savedSender;
    public MyTypeBean savedUser;
    public String allUserLabel = getStringRes(R.string.all_user);//默认全部用户
    /**
     * Options for the member dialog: an all-members entry first, then one entry per org user;
     * cleared on every member load.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_chat_history_list;
    }

    @Override
    public void loadData() {
        // Each loader builds its dialogs in its own result callback, so the pickers exist only
        // after their responses arrive.
        loadSenderOptions();
        loadUserOptions();
    }

    @Override
    public void initView() {
        setTitleRes(R.string.chat_history);
        searchEdit = findViewById(R.id.et_search);

        // 联系人列表适配器
        historyAdapter = new RecyclerListHelper<WaHistoryContactListBean>(this, R.layout.item_wa_chat_history_list) {
            @Override
            public void preparePagingParams() {
                // Clearing before super matters: super adds the paging values, which a later clear
                // would wipe, and clearing first drops values left from the previous request.
                requestParams.clear();
                super.preparePagingParams();
                HttpGetBean.putOnNull(requestParams, "search", searchText);
                // Reads the saved beans, not the drafts, so drawer picks change the request only
                // after the confirm button.
                HttpGetBean.putIdList(requestParams, "senderIds", SelectOptionUtils.getBeanId(savedSender));
                HttpGetBean.putIdList(requestParams, "userIds", SelectOptionUtils.getBeanId(savedUser));
            }

            @Override
            public void bindItem(ViewHolder2 holder, WaHistoryContactListBean item, int position) {
                ImageView headImg = (ImageView) holder.getView(R.id.img_wa_head);
                RadiusTextView headText = (RadiusTextView) holder.getView(R.id.rtv_wa_head_name);
                TextViewHelper.bindHeadAvatarNoFlag(getSelectContext(), item.getContactAvatar(), item.getContactShortname(), headImg, headText);
                holder.setText(R.id.tv_name, item.getShowName());
                holder.setText(R.id.tv_senderName, item.getSenderName());
                holder.setText(R.id.tv_receptionUser, getFormattedString(R.string.wa_receptionUser, item.getReceptionUser()));
                holder.setText(R.id.lastMsgTime, DateUtils.formatChatTime(item.getReceptionTime()));
                // Tapping a row opens the contact's history screen with the item and a flag
                // marking it as opened from the history page.
                holder.setOnClickListener(R.id.ll_item_all, v -> startActivityWithLastBean(WhatsAppChatHistoryContactActivity.class,
                        new LastActivityBean().setBean(item).putB("isHistoryPage")));
            }
        };

        historyAdapter.url = ApiUrls.wsaHistoryContactList;
        // Loads the first page at once; the saved fields start null, so no sender or member filter
        // is sent yet.
        historyAdapter.triggerRefresh();
        historyAdapter.updateNoNetworkState();

        // 搜索框事件
        TextViewHelper.bindSearchAction(searchEdit, findViewById(R.id.img_delete_ed), this::onSearchTextChanged, null);

        initConditionView();
    }

    /**
     * 搜索框输入变化回调
     */
    public void onSearchTextChanged(String text) {
        searchText = text;
        historyAdapter.triggerRefresh();
    }

    /**
     * 显示筛选条件视图
     */
    public void initConditionView() {
        // 初始化筛选抽屉
        initDrawerViews();
        // The title bar's add-view container is replaced by the condition layout, and a tap
        // anywhere on it toggles the filter drawer.
        LinearLayout llTitle = getAddViewContainer();
        View view = CommonUtils.inflateView(getContext(), R.layout.layout_condition);
        llTitle.removeAllViews();
        llTitle.addView(view);
        llTitle.setOnClickListener(this::onConditionViewClick);
    }

    private void onConditionViewClick(View v) {
        toggleDrawer();
    }

    /**
     * 切换筛选抽屉显示状态
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
        } else {
            // Opening restarts the draft sender and member from clones of the saved picks; the
            // type index instead keeps its current draft value, which is also stored in
            // savedTypeIndex.
            drawerLayout.openDrawer(Gravity.END, true);
            selectedSender = cloneTypeBean(savedSender);
            selectedUser = cloneTypeBean(savedUser);
            savedTypeIndex = selectedTypeIndex;
            //重新选中状态
            if (selectedSender != null) {
                typeAdapter.selectPosition(savedTypeIndex);
                senderText.setText(selectedSender.getText());
                OptionDialog dy = getCurrentSelectDialog();
                if (dy != null) dy.setSelected(selectedSender);
            }
            if (selectedUser != null) {
                userText.setText(selectedUser.getText());
                if (userDialog != null) {
                    userDialog.setSelected(selectedUser);
                }
            }
        }
    }

    /**
     * 初始化抽屉筛选控件
     */
    public final void initDrawerViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed so it cannot be swiped open; it opens only through toggleDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ViewUtils.setSize(findViewById(R.id.status_bar_drawer), -1, MyApp.getStatusBarHeight());

        // 拦截抽屉内容区域的点击
        findViewById(R.id.ll_drawer_wa_chat_history_list).setOnClickListener(v -> onDrawerAreaClick(v));

        // Type-list taps only record the index; the matching sender dialog is chosen later in
        // getCurrentSelectDialog.
        typeAdapter = new MyTypeSelectAdapter(getContext(), new ArrayList<>(), (data, index) -> selectedTypeIndex = index);
        // Entry order fixes the index mapping used by getCurrentSelectDialog: 0 all accounts, 1
        // sender accounts, 2 personal numbers.
        typeAdapter.setupRecyclerView((RecyclerView) findViewById(R.id.rv_type), new MyTypeBean("全部账号").setSelect(true), new MyTypeBean("sender账号"), new MyTypeBean("个人号"));

        senderText = findViewById(R.id.tv_select_sender);
        userText = findViewById(R.id.tv_select_user);

        findViewById(R.id.ll_select_sender).setOnClickListener(v -> onSenderSelectClick(v));
        findViewById(R.id.ll_select_user).setOnClickListener(v -> onUserSelectClick(v));
        findViewById(R.id.tv_screen_reset).setOnClickListener(v -> onResetClick(v));
        findViewById(R.id.tv_screen_ok).setOnClickListener(v -> applyFilter(v));
    }

    public static void onDrawerAreaClick(View v) {
        //仅消费点击事件
    }

    /**
     * Copies through JSON conversion so saved and draft fields hold separate objects and later
     * draft changes leave the applied filter as it was; null stays null.
     */
    public final MyTypeBean cloneTypeBean(MyTypeBean m) {
        return m != null ? JsonUtils2.convertObject(m, MyTypeBean.class) : null;
    }

    /**
     * 应用筛选条件
     */
    private void applyFilter(View v) {
        // The confirm button sits inside the drawer, so the drawer is open here and toggleDrawer
        // closes it; the refresh then reads the newly saved picks.
        savedSender = cloneTypeBean(selectedSender);
        savedUser = cloneTypeBean(selectedUser);
        savedTypeIndex = selectedTypeIndex;
        toggleDrawer();
        historyAdapter.triggerRefresh();
    }

    /**
     * 点击筛选发送账号下拉选择
     */
    private void onSenderSelectClick(View view) {
        OptionDialog selectDialog = getCurrentSelectDialog();
        showSelectDialog(selectDialog);
    }

    public OptionDialog getCurrentSelectDialog() {
        OptionDialog selectDialog = null;
        // Example: index 1 gives senderDialog. An unmapped index, or a dialog whose options have
        // not loaded, yields null, and showSelectDialog then shows the loading toast.
        if (selectedTypeIndex == 0) {
            selectDialog = allDialog;
        } else if (selectedTypeIndex == 1) {
            selectDialog = senderDialog;
        } else if (selectedTypeIndex == 2) {
            selectDialog = personalDialog;
        }
        return selectDialog;
    }

    /**
     * 点击筛选用户下拉选择
     */
    private void onUserSelectClick(View view) {
        showSelectDialog(userDialog);
    }

    public final void showSelectDialog(OptionDialog selectDialog) {
        if (selectDialog != null) selectDialog.show();
        else {
            ToastUtils.showResId(R.string.get_data_ing);
        }
    }

    /**
     * 点击条件重置
     */
    private void onResetClick(View view) {
        // Reset clears only drafts and labels; the list keeps its applied filter until the confirm
        // button is pressed.
        resetUserFilter();
    }

    public final void resetUserFilter() {
        selectedUser = null;
        userText.setText(allUserLabel);
        resetSenderFilter();
    }

    public final void resetSenderFilter() {
        selectedSender = null;
        senderText.setText(CommonUtils.getStringRes(R.string.all_2));
        selectedTypeIndex = 0;
        if (typeAdapter != null) {
            typeAdapter.selectPosition(selectedTypeIndex);
        }
        // Moves each sender dialog's selection back to position 0, where each sender list holds
        // its all entry.
        OptionDialog.resetSelection(0, allDialog, senderDialog, personalDialog);
    }

    /**
     * 加载成员数据
     */
    private void loadUserOptions() {
        SendStatisticsHolder.fetchPage(this::onMemberListLoaded);
    }

    private void onMemberListLoaded(HttpReturnBean result) {
        // Cleared up front, so after a failed load the list stays empty and userDialog keeps its
        // earlier value, null on the first load.
        typeList.clear();
        if (result.isDataOk()) {
            List<OrgUserBean> userList = result.getList(OrgUserBean.class);
            typeList.add(new MyTypeBean(allUserLabel).setSelect(true));
            typeList.addAll(SelectOptionUtils.toOrgUserOptions(userList));
            // Type 2 routes picks into selectedUser and the userText label.
            userDialog = createSelectDialog("成员", userText, typeList, 2);
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    /**
     * Static form that forwards to the instance method of the given activity.
     */
    public static OptionDialog createSelectDialog(WhatsAppChatHistoryListActivity object, String title, TextView tv, List<MyTypeBean> list, int type) {
        return object.createSelectDialog(title, tv, list, type);
    }

    public final OptionDialog createSelectDialog(String title, TextView tv, List<MyTypeBean> list, int type) {
        LDialogBean bean = new LDialogBean();
        bean.setTitle(title);

        // Type 1 marks sender lists: entries of type 0 and 1 get their account-type icons, other
        // types get none, and the dialog is set to show images.
        if (type == 1) {
            for (MyTypeBean myTypeBean : list) {
                if (myTypeBean.getType() == 0) {
                    myTypeBean.setImgId(R.mipmap.ic_wa_msg_account_type0);
                } else if (myTypeBean.getType() == 1) {
                    myTypeBean.setImgId(R.mipmap.ic_wa_msg_account_type1);
                }
            }
        }
        bean.setList(list);
        bean.setcId(R.color.my_theme_color);
        // The callback stores the picked entry itself as the draft, sender for type 1 and user for
        // type 2, and shows its text; copying happens only in applyFilter. Any other type only
        // updates the label.
        OptionDialog dy = new OptionDialog(getContext(), bean.setSelect(selected -> {
            MyTypeBean myTypeBean = (MyTypeBean) selected;
            if (type == 1) {
                selectedSender = myTypeBean;
            } else if (type == 2) {
                selectedUser = myTypeBean;
            }
            tv.setText(myTypeBean.getText());
        }));
        if (type == 1) {
            dy.setShowImage(true);
        }
        return dy;
    }

    /**
     * 获取发送者账号并按类型分组
     */
    public final void loadSenderOptions() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.wsaApplyList);
        // Asks for one page of 2000 entries with status 2, with no progress dialog or message
        // shown.
        bean.putPage(2000L);
        bean.put("status", "2");
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(result -> {
            // On failure no dialog is built, so the sender row keeps showing the loading toast.
            if (result.isDataOk()) {
                List<SenderApplyBean> senderApplyBeans = result.getList(SenderApplyBean.class);
                List<SenderApplyBean> salesApplyUser = result.getList(SenderApplyBean.class);
                List<MyTypeBean> orList = new ArrayList<>();
                List<MyTypeBean> senderList = new ArrayList<>();
                List<MyTypeBean> salesList = new ArrayList<>();
                // Each list starts with a pre-selected entry holding allTypeId, labelled for its
                // group.
                orList.add(new MyTypeBean(allTypeId, getStringRes(R.string.all_2)).setSelect(true));
                senderList.add(new MyTypeBean(allTypeId, getStringRes(R.string.all_sender2)).setSelect(true));
                salesList.add(new MyTypeBean(allTypeId, getStringRes(R.string.all_personal)).setSelect(true));
                orList.addAll(SelectOptionUtils.toSenderApplyOptions(senderApplyBeans));
                List<MyTypeBean> sale2 = SelectOptionUtils.toSenderApplyOptions(salesApplyUser);
                // Split by account type: type 0 goes to the sender list and any other type to the
                // personal list. Example: types 0, 1, 0 give two sender entries and one personal
                // entry after the all entries.
                for (MyTypeBean type1 : sale2) {
                    if (type1.getType() == 0) {
                        senderList.add(type1);
                    } else {
                        salesList.add(type1);
                    }
                }
                // All three dialogs write to selectedSender and senderText, so only one sender
                // pick is kept whichever type is active.
                allDialog = createSelectDialog("选择账号", senderText, orList, 1);
                senderDialog = createSelectDialog("选择账号", senderText, senderList, 1);
                personalDialog = createSelectDialog("选择账号", senderText, salesList, 1);
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first and finishes the activity otherwise; other keys do
        // nothing here, and every key, back included, returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                toggleDrawer();
            } else {
                finish();
            }
        }
        return false;
    }
}
