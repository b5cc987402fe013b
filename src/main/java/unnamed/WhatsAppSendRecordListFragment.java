/*
 * Shows a paged list of bulk-send records with a totals card on top and a filter drawer for
 * member, sender, send time and status. loadData sets the endpoint and calls refresh;
 * prepareParams then reads the drawer through collectFilter into userId, pageSize, createTime and
 * typeFilter before they go into the request, and the first page also fetches the overview.
 * onDataLoaded puts a placeholder record at index 0, which convertItem draws as the overview card
 * while every other row becomes a record card. Event-bus messages either remove one record locally
 * or reload the whole list.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendOverviewBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendRecordBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppFragmentActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatsAppSendRecordListFragment extends ListFragment<WhatsAppSendRecordBean> {
    public TextView rightText;
    public DrawerLayout drawerLayout;
    public RecyclerView sendTimeList, sendStatusList;
    public CountryAdapter sendTimeAdapter, sendStatusAdapter;
    public TextView totalText;
    public Dialog userDialog;


    /**
     * Passed to putStatusParam; collectFilter replaces it with the first selected status option's
     * type and leaves it as is when none is selected.
     */
    public int typeFilter = -5647;
    // id of the placeholder row at the top of the list that shows the overview card
    public String overviewId = "l_isOverview";
    /**
     * Stays null until loadOverview succeeds; bindOverview draws an empty bean in its place.
     */
    public WhatsAppSendOverviewBean overviewBean;
    /**
     * Recomputed in initView. Decides whether loadData presets userId to the current user and
     * which sender chooser the drawer opens.
     */
    public boolean isSenderMode = AccountUtils.isEnterpriseAccount();

    /**
     * Status options with icons, rebuilt in loadData and used to label each record's status chip.
     */
    public List<MyTypeBean> statusTypes = new ArrayList<>();
    public List<MyTypeBean> sendTimeTypes = new ArrayList<>();
    public List<MyTypeBean> sendStatusTypes = new ArrayList<>();
    /**
     * Kept index-aligned with orgUsers, so a dialog position picks the matching member.
     */
    public List<MyTypeBean> orgUserTypes = new ArrayList<>();
    /**
     * Null until the member request succeeds; showUserDialog treats null as the cue to load.
     */
    public List<OrgUserBean> orgUsers;
    /**
     * Filled by loadSenderApplies; the same list object is handed to the enterprise sender picker
     * in loadData.
     */
    public List<MyTypeBean> senderTypes = new ArrayList<>();
    public OptionDialog senderPicker;
    public View userSelectView, senderSelectView;
    public TextView selectedUserText, selectedSenderText;
    public OrgUserBean selectedUser;
    public MyTypeBean selectedTypeBean, selectedSenderBean;
    /**
     * Set to an empty string when the synthetic all-members entry (id 0) is chosen.
     */
    public String userId;
    public String senderId;

    public SenderPickerDialog senderDialog;
    /**
     * Set by confirmCancelTask and read by cancelTimingTask once the user confirms.
     */
    public WhatsAppSendRecordBean pendingCancelRecord;

    private void onScreenButtonClick(View view) {
        toggleDrawer();
    }

    private void onUserSelectClick(View view) {
        showUserDialog();
    }

    private void onCancelClick(WhatsAppSendRecordBean record, View v) {
        confirmCancelTask(record);
    }

    private void onCloseClick(View view) {
        toggleDrawer();
    }

    public static void onDrawerButtonClick(View view) {
    }

    /**
     * Runs on the sender dialog's OK; a null selection leaves senderId unchanged.
     */
    private void applyPickedSender() {
        applyWhatsAppSender(senderDialog.getSelectedSender());
    }

    /**
     * Called from a post on the name row, it queues a second post on the status chip, so both
     * widths are read after layout rather than as zero during binding.
     */
    public static void postMaxWidth(RadiusTextView rtvStatus, View llName, TextView tvName) {
        rtvStatus.post(() -> adjustTextMaxWidth(llName, rtvStatus, tvName));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_whats_app_send_record_list;
    }

    /**
     * The record is stored before the prompt because the OK callback takes no argument;
     * cancelTimingTask reads it back.
     */
    public final void confirmCancelTask(WhatsAppSendRecordBean record) {
        pendingCancelRecord = record;
        DialogHelper.createCircularHintDialog(getContext(), new LDialogBean()
                .setContent(ResUtils.getStringById(R.string.cancel_timing_send_hint_wa))
                .setOk(() -> cancelTimingTask()));
    }

    public static void showPicker(OptionDialog picker, View view) {
        picker.show();
    }

    /**
     * Builds a single-choice picker over list and makes targetText open it. Type 1 stores the pick
     * as the sender and applies the SenderApplyBean it carries; type 2 stores it as
     * selectedTypeBean; every type writes the pick's text into targetText.
     */
    public final OptionDialog createSenderPicker(String title, TextView targetText, List<MyTypeBean> list, int type) {
        LDialogBean lDialogBean = new LDialogBean();
        lDialogBean.setTitle(title);
        lDialogBean.setList(list);
        lDialogBean.setcId(R.color.my_theme_color);
        OptionDialog picker = new OptionDialog(getContext(), lDialogBean.setSelect(new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                MyTypeBean bean = (MyTypeBean) o;
                if (type == 1) {
                    selectedSenderBean = bean;
                    applySenderFor(WhatsAppSendRecordListFragment.this, (SenderApplyBean) bean.getObject());
                } else if (type == 2) {
                    selectedTypeBean = bean;
                }
                targetText.setText(bean.getText());
            }
        }));
        targetText.setOnClickListener(view -> showPicker(picker, view));
        return picker;
    }

    /**
     * Fetches up to 2000 organisation members, then reopens the member dialog now that orgUsers is
     * set. On failure orgUsers stays null, so the next tap on the member row retries.
     */
    public final void loadOrgUsers() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.orgUserList);
        getBean.putPage(2000L);
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        Type type = new TypeToken<List<OrgUserBean>>() {
        }.getType();
        getBean.setTypeBean(type);
        getBean.setType(2);
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                toast("组织成员:" + bean.getText());
                if (bean.isDataOk()) {
                    orgUsers = bean.getList(OrgUserBean.class);
                    // A synthetic entry with id 0 goes first; collectFilter and resetScreen turn
                    // id 0 into an empty userId.
                    OrgUserBean all = new OrgUserBean();
                    all.setName(ResUtils.getStringById(R.string.all_2));
                    all.setId(0L);
                    orgUsers.add(0, all);
                    for (int i = 0; i < orgUsers.size(); i++) {
                        OrgUserBean orgUserBean = orgUsers.get(i);
                        MyTypeBean myTypeBean = new MyTypeBean(orgUserBean.getShowName()).setId(orgUserBean.getId() + "");
                        // Only position 0, the all-members entry, starts selected. Entries are
                        // appended without clearing; this is reached from showUserDialog only
                        // while orgUsers is null.
                        orgUserTypes.add(myTypeBean.setSelect(i == 0));
                    }
                    toast("组织成员:" + orgUsers.size());
                    showUserDialogFor(WhatsAppSendRecordListFragment.this);
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Loads up to 2000 sender applications with status "2" into senderTypes, without a progress
     * dialog.
     */
    public final void loadSenderApplies() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaApplyList);
        getBean.put("status", "2");
        getBean.putPage(2000L);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // Cleared before the result check, so a failed request leaves the picker with no
                // options rather than stale ones.
                senderTypes.clear();
                if (bean.isDataOk()) {
                    List<SenderApplyBean> list = bean.getList(SenderApplyBean.class);
                    senderTypes.addAll(SelectOptionUtils.toSenderApplyOptions(list));
                }
            }
        }));
    }

    /**
     * Cancels the scheduled send held in pendingCancelRecord and reloads the whole list on success
     * so the new status shows.
     */
    public final void cancelTimingTask() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaSendCancel);
        getBean.put("id", pendingCancelRecord.getId());
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showResId(R.string.timing_task_cancel_succeed);
                    refresh();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * Requests totals for the same member and sender filters plus a time range built from pageSize
     * and the current time, then redraws the list so the placeholder row shows the figures.
     */
    public final void loadOverview() {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaSendOverview);
        getBean.putOnNull("userId", userId);
        getBean.putOnNull("senderId", senderId);
        SelectOptionUtils.putTimeRangeSeconds(getBean.getMap(), pageSize, System.currentTimeMillis());
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    toast("群发任务概览:" + bean.getText());
                    overviewBean = bean.getBean(WhatsAppSendOverviewBean.class);
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(bean);
                }
            }
        }));
    }

    /**
     * On success the record is dropped from dataList locally, with no reload and no change to the
     * shown total.
     */
    public final void deleteRecord(WhatsAppSendRecordBean bean) {
        HttpGetBean getBean = new HttpGetBean(ApiUrls.wsaSendDel);
        getBean.put("id", bean.getId());
        getBean.setShowDialog(true).setShowMsg(true).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    ToastUtils.showResId(R.string.delete_succeed);
                    dataList.remove(bean);
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * url and dataType are set before refresh so the list load has its endpoint and row type.
     */
    @Override
    public void loadData() {
        if (!isSenderMode) {
            // Non-enterprise accounts start filtered to the current user's own id.
            userId = MyApp.getUserId2();
        }
        statusTypes.clear();
        statusTypes.addAll(SelectOptionUtils.buildSendStateWithIcons());
        url = ApiUrls.wsaSendList;
        dataType = new TypeToken<List<WhatsAppSendRecordBean>>() {
        }.getType();
        refresh();
        // The picker is created over senderTypes before that list is filled; loadSenderApplies
        // fills it afterwards.
        if (isSenderMode) {
            String title = "sender账号";
            senderPicker = createSenderPicker(title, selectedSenderText, senderTypes, 1);
            loadSenderApplies();
        }
    }

    /**
     * Caps the name so the status chip keeps its room: a 300 px row, an 80 px chip and 10 dp of 30
     * px give a 190 px cap. A result of 0 or less leaves the earlier cap in place.
     */
    public static void adjustTextMaxWidth(View llName, RadiusTextView rtvStatus, TextView tvName) {
        int value = llName.getWidth() - rtvStatus.getWidth() - ViewUtils.dpToPx(10.0F);
        if (value > 0) {
            tvName.setMaxWidth(value);
        }
    }

    @Override
    public void initView() {
        isSenderMode = AccountUtils.isEnterpriseAccount();
        super.initView();
        applyStatusBar();
        bindBackButton();
        registerEventBus();
        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_F8F8F9));
        rightText = findView(R.id.tv_right_text_f);
        // initDrawer assigns drawerLayout, so it must run before toggleDrawer is used.
        initDrawer();
        initScreenButton();
        // Replaces the listener set in initScreenButton; both toggle the drawer.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
        totalText = findView(R.id.tv_total);
    }

    public void initScreenButton() {
        rightText.setText(ResUtils.getStringById(R.string.screen));
        CommonUtils.setCompoundDrawable(getContext(), rightText, R.mipmap.ic_screen, "右", 4);
        rightText.setOnClickListener(view -> onScreenButtonClick(view));
    }

    // opens the filter drawer at the end edge, or closes it when it is already open
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
        } else {
            drawerLayout.openDrawer(Gravity.END, true);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_whats_app_send_record_list;
    }

    /**
     * Both card parts live in one item layout and are shown or hidden on every bind because
     * holders are reused.
     */
    @Override
    public void convertItem(ViewHolder2 hd, WhatsAppSendRecordBean bean, int pos) {
        // Position and placeholder id must both match, so a real record at position 0 still binds
        // as a record.
        boolean isOv = pos == 0 && StringUtils.equalsExact(bean.getId(), overviewId);

        View llOverview = hd.getView(R.id.ll_overview);
        View cardView = hd.getView(R.id.cardview);
        TextViewHelper.setVisibleOrGone(llOverview, isOv);
        TextViewHelper.setVisibleOrGone(cardView, !isOv);

        if (isOv) {
            bindOverview(hd, overviewBean);
        } else {
            int state = bean.getStatus();

            RadiusTextView rtvStatus = hd.getView(R.id.rtv_status);
            SelectOptionUtils.bindSelectedTextDefault(rtvStatus, statusTypes, state);

            TextView tvCancel = hd.getView(R.id.tv_cancel_task);
            // Only status 9 offers the cancel-timing button.
            tvCancel.setVisibility(state == 9 ? View.VISIBLE : View.GONE);

            RadiusTextView tvArrivedText = hd.getView(R.id.tv_arrived_text),
                    tvArrived = hd.getView(R.id.tv_arrived);
            hd.setText(R.id.tv_time, DateUtils.formatMinuteTime(DateUtils.firstPositive(bean.getSendTime(), bean.getCreateTime())));
            hd.setOnClickListener(tvCancel, v -> onCancelClick(bean, v));
            View llName = hd.getView(R.id.ll_name);
            TextView tvName = hd.getView(R.id.tv_name);
            // Widths can only be read after layout, hence the post; see postMaxWidth.
            llName.post(() -> postMaxWidth(rtvStatus, llName, tvName));

            // Joins the chosen name and the send count with "/", e.g. "Promo/120条".
            setTextOrEmpty(tvName, StringUtils.firstNonEmptyOf(bean.getName(), bean.getTemplateName()) + "/" + bean.getNumbSend() + "条");
            hd.setText(R.id.tv_body, bean.getPutAddTemplateBean().getBody());

            // Both arrival views are hidden first and shown again only for status 1, since a
            // reused holder may still show them from an earlier row.
            tvArrivedText.setVisibility(View.GONE);
            tvArrived.setVisibility(View.GONE);
            if (state == 1) {
                tvArrivedText.setVisibility(View.VISIBLE);
                tvArrived.setVisibility(View.VISIBLE);
                setTextOrEmpty(tvArrived, bean.getNumbSuccess() + "");
            }

            SwipeMenuLayout swipeMenu = hd.getView(R.id.swipe_menu);
            // Swiping is off and any open menu is closed on each bind, so an open menu doesn't
            // carry over to another record.
            swipeMenu.setSwipeEnable(false);
            swipeMenu.smoothCloseMenu();
            // Delete asks for confirmation first; see DeleteRecordClickListener.
            hd.getView(R.id.right_view).setOnClickListener(new DeleteRecordClickListener(this, bean));

            // Tapping a record opens the details screen inside WhatsAppFragmentActivity with the
            // record passed as its bean.
            hd.setOnClickListener(R.id.content_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivityWithBean(getContext(), WhatsAppFragmentActivity.class, new LastActivityBean()
                            .setcName(SendRecordDetailsFragment.class)
                            .setTitle(R.string.wa_send_record_details)
                            .setBean(bean));
                }
            });
        }
    }

    /**
     * Only stores the pick and its label; userId changes when collectFilter runs on the next
     * refresh. which indexes orgUsers, matching because the dialog lists orgUserTypes in the same
     * order.
     */
    private void selectUser(int which) {
        selectedUser = orgUsers.get(which);
        selectedUserText.setText(selectedUser.getName());
    }

    /**
     * Restores drawer defaults without reloading; the confirm button applies them. The member
     * falls back to the all-members entry only once members have loaded; otherwise userId keeps
     * its value and the label reads all.
     */
    private void resetScreen(View v) {
        MyTypeBean firstUser = SelectOptionUtils.selectAt(orgUserTypes, 0);
        if (firstUser != null) {
            selectedUser = orgUsers.get(0);
        }
        if (selectedUser != null) {
            if (selectedUser.getId() == 0) {
                userId = "";
            } else {
                userId = selectedUser.getId() + "";
            }
            selectedUserText.setText(selectedUser.getName());
        } else {
            selectedUserText.setText(R.string.all_2);
        }
        selectedSenderText.setText(R.string.all_2);
        senderId = null;
        if (senderDialog != null) {
            senderDialog.selectedSender = null;
        }
        // Position 0 of each option list serves as the default.
        sendTimeAdapter.selectPosition(0);
        sendStatusAdapter.selectPosition(0);
    }

    /**
     * The drawer state reaches the request through prepareParams and collectFilter during the
     * reload.
     */
    private void confirmScreen(View v) {
        toggleDrawer();
        refresh();
    }

    /**
     * Must run before toggleDrawer or resetScreen, which rely on drawerLayout and the two adapters
     * set here.
     */
    public final void initDrawer() {
        // An empty click handler makes the drawer panel clickable, so taps on its blank areas stop
        // there instead of falling through.
        findView(R.id.ll_layout_drawer_wa_send_task_record).setOnClickListener(view -> onDrawerButtonClick(view));
        drawerLayout = findView(R.id.drawerLayout);
        TextViewHelper.widenDrawerEdge(getActivity(), drawerLayout);
        // Locked closed, the drawer can't be swiped open by the user but still opens from
        // toggleDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The spacer gets the status-bar height so drawer content starts below it.
        ViewUtils.setSize(findView(R.id.status_bar_drawer), -1, MyApp.getStatusBarHeight());
        userSelectView = drawerLayout.findViewById(R.id.ll_select_user);
        senderSelectView = drawerLayout.findViewById(R.id.ll_select_sender);

        selectedUserText = drawerLayout.findViewById(R.id.tv_select_user);
        selectedSenderText = drawerLayout.findViewById(R.id.tv_select_sender);
        // The member filter row shows only for enterprise accounts.
        TextViewHelper.setViewsVisible(AccountUtils.isEnterpriseAccount(), drawerLayout.findViewById(R.id.ll_select_user_all));

        userSelectView.setOnClickListener(view -> onUserSelectClick(view));
        senderSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enterprise accounts use the OptionDialog built in loadData, which may not exist
                // yet; others use the lazily built SenderPickerDialog.
                if (isSenderMode) {
                    if (senderPicker != null) {
                        senderPicker.show();
                    }
                } else {
                    showSenderDialog();
                }
            }
        });

        sendTimeTypes.clear();
        sendTimeTypes.addAll(SelectOptionUtils.convertCustomsTaskOptions());
        sendTimeAdapter = new CountryAdapter(getContext(), sendTimeTypes);
        sendTimeList = findView(R.id.rv_send_time);
        // Both option grids lay out three options per row.
        sendTimeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerUtil.applySpacing(sendTimeList, 0, 10, 0, 10, 0);
        sendTimeList.setAdapter(sendTimeAdapter);

        sendStatusTypes.clear();
        sendStatusTypes.addAll(SelectOptionUtils.buildWaSendStatusOptions());
        sendStatusAdapter = new CountryAdapter(getContext(), sendStatusTypes);
        sendStatusList = findView(R.id.rv_send_status);
        sendStatusList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerUtil.applySpacing(sendStatusList, 0, 10, 0, 10, 0);
        sendStatusList.setAdapter(sendStatusAdapter);

        findView(R.id.img_close).setOnClickListener(view -> onCloseClick(view));
        findView(R.id.tv_screen_reset).setOnClickListener(view -> resetScreen(view));
        findView(R.id.tv_screen_ok).setOnClickListener(view -> confirmScreen(view));
    }

    /**
     * On first use it only starts the member request, which calls back here once orgUsers is
     * filled.
     */
    public final void showUserDialog() {
        if (orgUsers == null) {
            loadOrgUsers();
            return;
        }
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setTitle("选择成员");
        dialogBean.setList(orgUserTypes);
        userDialog = DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectClick(which -> selectUser(which)));
    }

    /**
     * The dialog is built once and reused; refresh runs on each opening.
     */
    public void showSenderDialog() {
        if (senderDialog == null) {
            senderDialog = new SenderPickerDialog(getContext(), new LDialogBean()
                    .setOk(() -> applyPickedSender()));
        }
        senderDialog.refresh();
    }

    @Override
    public void onDataLoaded(HttpReturnBean result) {
        // The total is taken only from the first page; later pages leave it as shown.
        if (isFirstPage()) {
            total = syncTotal(result);
            setTextOrEmpty(totalText, total + "");
        }
        super.onDataLoaded(result);
        // The id check keeps a second placeholder out when index 0 already holds one, e.g. after a
        // later page; an empty list gets none, so no overview card shows.
        if (!dataList.isEmpty() && !StringUtils.equalsExact(overviewId, dataList.get(0).getId())) {
            WhatsAppSendRecordBean record = new WhatsAppSendRecordBean();
            record.setId(overviewId);
            dataList.add(0, record);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsAppSendRecordBean event) {
        // A record with an id removes the first matching row locally; one with an empty or null id
        // reloads everything. The loop stops right after the removal, so it never advances over
        // the list it changed.
        if (event != null) {
            String targetId = event.getId();
            if (!TextUtils.isEmpty(targetId)) {
                for (WhatsAppSendRecordBean r : dataList) {
                    if (targetId.equals(r.getId())) {
                        dataList.remove(r);
                        notifyAdapter();
                        break;
                    }
                }
            } else {
                refresh();
            }
        }
    }

    @Override
    public void refresh() {
        // Resets the time value and the shown total before reloading. collectFilter overwrites
        // createTime when a send-time option is selected.
        createTime = System.currentTimeMillis();
        total = 0;
        setTextOrEmpty(totalText, total + "");
        super.refresh();
    }

    public void bindOverview(ViewHolder2 holder2, WhatsAppSendOverviewBean overviewData) {
        // A null overview draws as a fresh bean so the card still fills; each rate relates a count
        // to numbSend through CountFormatter.rate.
        if (overviewData == null) {
            overviewData = new WhatsAppSendOverviewBean();
        }
        holder2.setText(R.id.tv_overview_total, overviewData.getTotal() + "");
        holder2.setText(R.id.tv_overview_numbSend, overviewData.getNumbSend() + "");

        holder2.setText(R.id.tv_overview_numbRead, "（已读数：" + overviewData.getNumbRead() + "）");
        holder2.setText(R.id.tv_overview_numbReply, "（回复数：" + overviewData.getNumbReply() + "）");
        holder2.setText(R.id.tv_overview_numbSuccess, "（成功数：" + overviewData.getNumbSuccess() + "）");

        double readRate = CountFormatter.rate(overviewData.getNumbRead(), overviewData.getNumbSend());
        double replyRate = CountFormatter.rate(overviewData.getNumbReply(), overviewData.getNumbSend());
        double successRate = CountFormatter.rate(overviewData.getNumbSuccess(), overviewData.getNumbSend());

        holder2.setText(R.id.tv_overview_numbRead_rate, CountFormatter.formatPercent(readRate));
        holder2.setText(R.id.tv_overview_numbReply_rate, CountFormatter.formatPercent(replyRate));
        holder2.setText(R.id.tv_overview_numbSuccess_rate, CountFormatter.formatPercent(successRate));
    }

    @Override
    public void prepareParams() {
        // Cleared first so that filters from an earlier request don't linger. collectFilter must
        // run before the putParam calls, because it sets userId, pageSize, createTime and
        // typeFilter.
        params.clear();
        super.prepareParams();
        collectFilter();
        saveParams();
        putParam("userId", userId);
        putParam("senderId", senderId);
        SelectOptionUtils.putStatusParam(params, this.typeFilter);
        // The overview follows the filters but is fetched only with the first page, not with each
        // further page.
        if (isFirstPage()) {
            loadOverview();
        }
    }

    /**
     * From each option list only the first selected entry counts; with none selected, the matching
     * fields keep their earlier values.
     */
    public void collectFilter() {
        if (selectedUser != null) {
            if (selectedUser.getId() == 0) {
                userId = "";
            } else {
                userId = selectedUser.getId() + "";
            }
        }
        for (MyTypeBean myTypeBean : sendTimeTypes) {
            if (myTypeBean.isSelect()) {
                // Start time goes into pageSize and end time into createTime; loadOverview passes
                // pageSize on to putTimeRangeSeconds.
                pageSize = myTypeBean.getStartTime();
                createTime = myTypeBean.getEndTime();
                break;
            }
        }
        for (MyTypeBean item : sendStatusTypes) {
            if (item.isSelect()) {
                typeFilter = item.getType();
                break;
            }
        }
    }

    /**
     * Used by the enterprise picker; the sender id comes from the application bean. A null bean
     * changes nothing.
     */
    public final void applySender(SenderApplyBean bean) {
        if (bean != null) {
            senderId = bean.getSenderId();
            setTextOrEmpty(selectedSenderText, bean.getSenderName());
        }
    }

    /**
     * Used by the sender dialog; here senderId is the sender bean's own id.
     */
    public final void applyWhatsAppSender(WhatsAppSenderBean bean) {
        if (bean != null) {
            senderId = bean.getId();
            setTextOrEmpty(selectedSenderText, bean.getSenderAndName());
        }
    }

    /**
     * Holds the fragment and record so the confirm dialog can later delete that exact record.
     */
    public static class DeleteRecordClickListener implements View.OnClickListener {
        public final WhatsAppSendRecordListFragment fragment;
        public final WhatsAppSendRecordBean record;

        public DeleteRecordClickListener(WhatsAppSendRecordListFragment fragment, WhatsAppSendRecordBean record) {
            this.fragment = fragment;
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            DialogHelper.createHintConfirmDialog(fragment.getContext(),
                    new String[]{ResUtils.getStringById(R.string.warm_prompt), "是否删除此记录\n删除后将无法找回"},
                    new DeleteConfirmCallback(this));
        }
    }

    public static class DeleteConfirmCallback implements Callbacks.StringCallback {
        public final DeleteRecordClickListener listener;

        public DeleteConfirmCallback(DeleteRecordClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void accept(String s) {
            // Deletes only when the returned text equals the confirm button label; any other
            // answer keeps the record.
            if (ResUtils.getStringById(R.string.but_confirm).equals(s)) {
                listener.fragment.notifyAdapter();
                deleteRecordFor(listener.fragment, listener.record);
            }
        }
    }

    public static void deleteRecordFor(WhatsAppSendRecordListFragment fragment, WhatsAppSendRecordBean record) {
        fragment.deleteRecord(record);
    }

    public static void applySenderFor(WhatsAppSendRecordListFragment fragment, SenderApplyBean bean) {
        fragment.applySender(bean);
    }

    public static void showUserDialogFor(WhatsAppSendRecordListFragment fragment) {
        fragment.showUserDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus event) {
        toast("收到SendBus");
        // Only events with isSendWA set reload the list; a null event is ignored.
        if (event != null && event.isSendWA) {
            refresh();
        }
    }
}
