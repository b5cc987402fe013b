/*
 * Shows a paged list of chat contacts for one sender account, or for all accounts when no account
 * id is set, and keeps the list current from event-bus messages. Request parameters come from the
 * tab (default, waiting or filter), the mark/hide/block filter, the search text and the last
 * loaded row, which serves as a paging cursor. Socket events move a contact to the top, fetch a
 * contact the list does not yet hold, or trigger reloads. Swipe-menu actions post a status change
 * and then broadcast a refresh key that this list also handles. A separate pool request posts a
 * queue count as a NumBus that this fragment's own subscriber shows.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.telsato.tools.ApiRequests;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderBean;
import com.xs.cross.telsato.bean.home.whats.TrialAccountBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgTools;
import com.xs.cross.telsato.bean.home.whats.msg.SocketMsgBean;
import com.xs.cross.telsato.bean.other.event.ChatContactMsgBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.event.MsgBus;
import com.xs.cross.telsato.bean.other.event.NumBus;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.event.SenderBus;
import com.xs.cross.telsato.bean.other.event.WhatsMsgBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppAccountManageActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppSendActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.NonNull;
import com.telsato.tools.Callbacks;

/**
 * Rows are MyTypeBean wrappers whose object is a WhatsAppContactBean. Every lookup matches a row's
 * getId() against a contact id string.
 */
public class WhatsAppChatListFragment extends ListFragment<MyTypeBean> {

    /**
     * A null or empty value means all accounts. The value is sent as the "id" request parameter
     * and compared with the sender id of incoming socket messages.
     */
    public String accountId;
    /**
     * Set by handleItemMenu and read later by applyAction, including from the "more" dialog
     * callback, so it must hold the contact the action is meant for.
     */
    public WhatsAppContactBean actionContact;
    /**
     * Set in initView from the activity bean's index: 0 is the default tab, 1 the waiting tab,
     * anything above 1 a filter tab. All three stay false when there is no activity bean.
     */
    public  boolean isDefaultTab,isWaitTab,isFilterTab;
    public String searchText;
    public EditText searchEdit;
    public TextView poolNumView;
    public View poolView;
    public PoolDialog poolDialog;

    /**
     * Does nothing when the id is unchanged. Otherwise it stores the id, derives isAllAccount from
     * whether it is empty, refreshes the list and reloads the pool count.
     */
    public void setAccountId(String accountId) {
        if (!ObjectUtils.isEqual(this.accountId , accountId)){
            this.accountId = accountId;
            isAllAccount = TextUtils.isEmpty(accountId);
            this.refresh();
            loadContactPage();
        }

    }

    /**
     * Type 0 selects the mark filter, 1 hide and 2 block. Any other value clears all three flags,
     * so prepareParams sends no filter key and bindSwipeMenu hides every swipe action on a filter
     * tab.
     */
    public void setFilterType(int type) {
        if (type == filterType) return;
        filterType = type;
        isMarkFilter = (filterType == 0);
        isHideFilter = (filterType == 1);
        isBlockFilter = (filterType == 2);
        this.refresh();
    }

    // ===================== 1. 常量 =====================
    public final int MSG_REFRESH = 101;
    /**
     * Serves as the period of the handler3 timer and as the no-repeat time of the pool request in
     * loadContactPage.
     */
    public final int refreshDelayMs = 1000;

    // ===================== 2. 字段 =====================
    public final int unfoldMoreRes = R.string.unfold_more;
    public final int listTopRes = R.string.list_top;
    public final int listCancelTopRes = R.string.list_cancel_top;
    public final int removeRes = R.string.wa_chat_remove;
    public final int markRes = R.string.wa_tab_mark;
    public final int cancelMarkRes = R.string.wa_chat_cancel_mark;
    public final int recoverRes = R.string.wa_chat_recover;
    public final int removeBlacklistRes = R.string.wa_chat_remove_blacklist;
    public final int hintChatRes = R.string.wa_chat_hint_chat;
    public final int deleteChatRes = R.string.wa_chat_delete_chat;
    public final int addBlacklistRes = R.string.wa_chat_add_blacklist;
    /**
     * Either "home" or "TabFragment", with the tab index appended in initView when an activity
     * bean exists.
     */
    public String tabKey = "home";
    public long lastUpdateTime;
    /**
     * Time of the last unread refresh that passed the 1000 ms throttle in refreshUnreadCount. It
     * starts at 0, so the first call always passes.
     */
    public long lastRefreshTime;
    /**
     * The mark filter is on by default, which matches filterType 0.
     */
    public boolean isAllAccount = true, isMarkFilter = true, isHideFilter, isBlockFilter;
    public int filterType = 0;
    public WhatsAppContactBean contact;
    /**
     * Stays null until initHandler runs, and until then scheduleRefresh and removeRefreshMessages
     * do nothing.
     */
    public Handler handler3;

    // ===================== 3. ListFragment 核心实现 =====================
    @Override
    public int getLayoutId() {
        return R.layout.fragment_whats_app_chat_msg_list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_whats_app_chat;
    }

    @Override
    public void loadData() {
        // The endpoint and the item type are set before the first refresh. The list request and
        // the pool-count request are then started one after the other.
        logJson = true;
        url = ApiUrls.wsaContactList;
        dataType = typeOf(WhatsAppContactBean.class);
        this.refresh();
        loadContactPage();
    }

    @Override
    public void initView() {
        // tabKey and the tab flags are set before super.initView and updateEmptyView, because
        // updateEmptyView reads isDefaultTab to pick the trial layout.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabFragment) {
            tabKey = "TabFragment";
        }
        registerEventBus();
        if (activityBean != null) {
            int index = activityBean.getIndex();
            tabKey = tabKey + index;
            isDefaultTab = index == 0;
            isWaitTab = index == 1;
            isFilterTab = index > 1;
        }
        setShowDialogLoading(true);
        super.initView();
        updateEmptyView();
        bindBackButton();
        searchEdit = (EditText) findView(R.id.et_search);
        View deleteButton = findView(R.id.img_delete_ed);
        // Search input is routed to onSearchChanged, which stores the keyword and refreshes the
        // list.
        TextViewHelper.bindSearchAction(searchEdit, deleteButton, this::onSearchChanged, null);
        poolView = findView(R.id.ll_pool);
        poolNumView = (TextView) findView(R.id.tv_pool_num);
        // The pool dialog is created on the first tap and reused afterwards. handlePoolResponse
        // reloads it whenever new pool data arrives.
        poolView.setOnClickListener(v -> {
            if (poolDialog == null){
                poolDialog = new PoolDialog(getContext());
            }
            poolDialog.showPool();
        });
    }

    @Override
    public void prepareParams() {
        // Clearing first keeps keys from an earlier request, such as lastTime and lastId, out of a
        // first-page request.
        params.clear();
        super.prepareParams();
        putParam("id", accountId);
        putParam("name", searchText);
        // Only one tab key is sent. On a filter tab the checks run mark, then hide, then block,
        // matching the flags that setFilterType leaves true.
        if (isDefaultTab) {
            putParamIfNotNull("isDefault", 1);
        }else if (isWaitTab) {
            putParamIfNotNull("isWait", 1);
        } else if (isFilterTab) {
            if (isMarkFilter) {
                putParamIfNotNull("isMark", 1);
            } else if (isHideFilter) {
                putParamIfNotNull("isHide", 1);
            } else if (isBlockFilter) {
                putParamIfNotNull("isBlock", 1);
            }
        }
        // Cursor paging: for any page after the first, the last row's lastMsgTime and id are sent.
        // For example, if the list ends with contact "c9" whose lastMsgTime is 5000, the request
        // carries lastTime=5000 and lastId=c9.
        if (!dataList.isEmpty() && !isFirstPage()) {
            WhatsAppContactBean lastContactInfo = (WhatsAppContactBean) dataList.get(dataList.size() - 1).getObject();
            putParamIfNotNull("lastTime", lastContactInfo.getLastMsgTime());
            putParam("lastId", lastContactInfo.getId());
        }
    }

    @Override
    public void convertItem(ViewHolder2 holder, MyTypeBean contactInfo, int position) {
        // Binds one contact row. Tapping the content opens the chat, and the swipe menu is rebuilt
        // at the end.
        WhatsAppContactBean contactBean = (WhatsAppContactBean) contactInfo.getObject();
        // 基础信息绑定
        holder.setOnClickListener(R.id.content_view, v -> openChat(contactBean, v));
        ImageLoader.loadImage(getContext(), contactBean.getContactAvatar(), (ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.rtv_name, StringUtils.initials(contactBean.getContactShortname()));
        holder.setText(R.id.tv_name, contactBean.getShowName());
        holder.setText(R.id.lastMsg, contactBean.getLastMsg());
        // A lastMsgTime of 0 is shown as a blank time instead of being formatted.
        if (contactBean.getLastMsgTime() == 0){
            holder.setText(R.id.lastMsgTime, "");
        }else {
            holder.setText(R.id.lastMsgTime, DateUtils.formatChatTime(contactBean.getLastMsgTime()));
        }
        TextViewHelper.setBadgeCount(holder.getView(R.id.ll_sgUnread), (TextView) holder.getView(R.id.tv_msgUnread), contactBean.getMsgUnread());
        View viewAll = holder.getView(R.id.ll_all_account);
        View viewOne = holder.getView(R.id.ll_one_account);
        // In all-accounts mode the row shows the sender name and an account-type icon. In
        // single-account mode it shows the country and a relative time instead.
        TextViewHelper.toggleViews(isAllAccount, viewAll, viewOne);
        ImageView imgAccountType = (ImageView) holder.getView(R.id.img_account_type);
        TextViewHelper.setViewsVisible(isAllAccount, imgAccountType);
        if (isAllAccount) {
            // An isPersonal value of 0 selects the type0 icon, and any other value selects type1.
            ImageLoader.loadResource(getContext(), contactBean.getIsPersonal() == 0 ? R.mipmap.ic_wa_msg_account_type0 : R.mipmap.ic_wa_msg_account_type1, imgAccountType);
            String senderShowName = StringUtils.firstNonEmptyOf(contactBean.getMetaName(),contactBean.getSenderName());
            holder.setText(R.id.tv_senderName, senderShowName);
        } else {
            String showCountry = contactBean.getShowCountry();
            boolean hasCountry = !TextUtils.isEmpty(showCountry);
            TextView tvHisMsgLocation = (TextView) holder.getView(R.id.tv_his_msg_location);
            TextView tv_his_msg_time = (TextView) holder.getView(R.id.tv_his_msg_time);
            // The location and time views are shown only when showCountry is non-empty, so rows
            // without a country hide both.
            TextViewHelper.setViewsVisible(hasCountry, tvHisMsgLocation,tv_his_msg_time);
            if (hasCountry) {
                tvHisMsgLocation.setText(showCountry);
                holder.setText(tv_his_msg_time,  MsgTools.getHTime(contactBean.getDif()));
            }
        }
        holder.bindPosition(dataList, position);
        // The menu is rebuilt on every bind because recycled views still carry the previous row's
        // actions, tags and colours.
        bindSwipeMenu(holder, contactInfo, position);
    }

    @Override
    public void onDataLoaded(HttpReturnBean httpReturnBean) {
        // A failed response appends nothing. Rows with an empty id, or with an id already in
        // dataList, are skipped. For example, with rows a and b loaded and a page of b, c and "",
        // only c is appended.
        if (httpReturnBean.isDataOk()) {
            List<WhatsAppContactBean> list = httpReturnBean.getList(WhatsAppContactBean.class);
            List<MyTypeBean> typeItemList = new ArrayList<>();
            if (list != null) {
                for (WhatsAppContactBean contactBean : list) {
                    String contactBeanId = contactBean.getId();
                    if (TextUtils.isEmpty(contactBeanId)) {
                        continue;
                    }
                    boolean isExist = false;
                    for (MyTypeBean myTypeBean : dataList) {
                        String id = myTypeBean.getId();
                        if (contactBeanId.equals(id)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        typeItemList.add(toMyTypeBean(contactBean));
                    }
                }
            }
            appendData(typeItemList);
        }
    }

    @Override
    public void reload() {
        // Besides the base reload, this posts WhatsMsgBus(0) and asks for a fresh unread count,
        // which is throttled to once per second.
        super.reload();
        CommonUtils.postEvent(new WhatsMsgBus(0));
        refreshUnreadCount();
    }

    // ===================== 4. 列表刷新 =====================
    @Override
    public void notifyAdapter() {
        // Stamps the update time on every call. An empty list also gets its empty-state view
        // rebuilt before the adapter is notified.
        lastUpdateTime = System.currentTimeMillis();
        if (dataList.isEmpty()){
            toast("没有数据");
            updateEmptyView();
        }
        super.notifyAdapter();
    }

    @Override
    public void refresh() {
        // Without a token no request is made: the list is emptied, the adapter notified and
        // loading finished.
        if (!MyApp.hasToken()) {
            dataList.clear();
            notifyAdapter();
            finishLoading();
        } else {
            super.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketMsgBean bean) {
        if (bean == null){
            return;
        }
        SocketMsgBean socketMsgBean = JsonUtils2.convertObject(bean, SocketMsgBean.class);
        toast("列表收到消息");
        // 判断socket数据类型
        boolean isCurrentReceive = MsgTools.isReceive(socketMsgBean.getType());
        boolean isSend = MsgTools.isMsgSend(socketMsgBean.getType());
        boolean isSync = MsgTools.isMsgSync(socketMsgBean.getType());
        boolean isPoolSync = MsgTools.isMsgPoolSync(socketMsgBean.getType());
        boolean isPoolAmp = MsgTools.isMsgPoolReceive(socketMsgBean.getType());
        if (isCurrentReceive || isSend) {
            if (socketMsgBean.getMsg() == null){
                return;
            }
            String toContactId = socketMsgBean.getMsg().getContactId();
            if (TextUtils.isEmpty(toContactId)) {
                toast("没有联系人id");
                return;
            }
            // True when the list covers all accounts or when the message's sender id equals the
            // current account id. It only gates fetching an unknown contact.
            boolean boolean4 = TextUtils.isEmpty(accountId) || StringUtils.equalsExact(accountId,socketMsgBean.getMsg().getSenderId());
            // When the contact is already listed, its row is updated from the message and moved to
            // index 0. The method returns right after the remove/add pair, so iteration never
            // continues over the changed list, and the fetch below runs only for unknown contacts.
            for (MyTypeBean item : dataList) {
                boolean b = toContactId.equals(item.getId());
                if (b) {
                    WhatsAppContactBean contactBean = (WhatsAppContactBean) item.getObject();
                    MsgTools.msgTextMyTypeBean(contactBean,socketMsgBean);
                    dataList.remove(item);
                    dataList.add(0,item);
                    notifyAdapter();
                    //未读
                    if (isCurrentReceive){
                        if (getActivity() != null){
                            // The unread refresh and the MsgBus are posted 1000 ms later on the
                            // main looper. A refreshUnreadCount call within 1000 ms of the last
                            // one that passed is skipped.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            // 创建一个Runnable来执行任务
                            Runnable task = new Runnable() {
                                @Override
                                public void run() {
                                    // 在这里执行任务
                                    WhatsAppChatListFragment.this.refreshUnreadCount();
                                    MsgBus msgBus = new MsgBus();
                                    msgBus.isWaChat= true;
                                    msgBus.isRefresh = true;
                                    CommonUtils.postEvent(msgBus);
                                }
                            };
                            //延迟1秒执行任务
                            handler.postDelayed(task, 1000);
                        }else {
                            toast("getActivity==null,不能刷新");
                        }
                    }
                    return;
                }
            }
            // An unknown contact is fetched only for received messages that pass the account
            // check, and it is then inserted at the top by addContactToList.
            if (isCurrentReceive && boolean4){
                CommonUtils.postEvent(new WhatsMsgBus(0));
                fetchContactDetail(socketMsgBean.getMsg().getContactId());
            }
        } else if (isSync) {
            // A sync message reloads the whole list and the unread count.
            reload();
        } else if (isPoolSync || isPoolAmp) {
            // A pool sync refreshes the list and the pool count. A pool receive reloads only the
            // pool count.
            if (isPoolSync){
                refresh();
            }
            loadContactPage();
        } else {
            toast("socketMsgBean.getType():" + socketMsgBean.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NumBus numBus) {
        // Pool counts come from handlePoolResponse. The pool bar is hidden when the total is 0; a
        // total of 3, for example, shows the bar with "(3)" in its text.
        if (numBus.isWa_wait_pool()){
            TextViewHelper.setViewsVisible(numBus.getTotal() > 0,  poolView);
            setTextOrEmpty(poolNumView, "排队中 ("+ numBus.getTotal() +")");
        }else if (numBus.isWa_contact_unread()){
            String id = numBus.getId();
            if (TextUtils.isEmpty(id)) return;
            for (MyTypeBean item : dataList) {
                String itemId = item.getId();
                if (id.equals(itemId)) {
                    WhatsAppContactBean contactBean = (WhatsAppContactBean) item.getObject();
                    contactBean.setMsgUnread(0L);
                    notifyAdapter();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatContactMsgBus bus) {
        if (bus == null) return;
        String id = bus.getId();
        if (TextUtils.isEmpty(id)) return;
        for (MyTypeBean item : dataList) {
            String itemId = item.getId();
            if (id.equals(itemId)) {
                applyChatMsg(item, bus);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsAppContactBean bean) {
        if (bean == null) return;
        WhatsAppContactBean bean1 = JsonUtils2.convertObject(bean, WhatsAppContactBean.class);
        String id = bean1.getId();
        if (TextUtils.isEmpty(id)) return;
        for (MyTypeBean item : dataList) {
            String itemId = item.getId();
            if (id.equals(itemId)) {
                item.setObject(bean1);
                notifyAdapter();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus bus) {
        // Only a send event with isSendWA set and no id triggers a refresh.
        if (bus != null && bus.isSendWA && bus.id == null) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus bus) {
        if (bus != null){
            if ("key_WA_Chat".equals(bus.getKey())){
                this.refresh();
            }else if ("key_WA_Chat_delete".equals(bus.getKey())) {
                refreshContactDetail(bus.getId());
            }
        }
    }

    // ===================== 5. 正在获取详情的联系人 =====================
    public List<String> pendingContactIds = new ArrayList<>();

    // ===================== 6. 定时刷新：统一调度 =====================
    public final void scheduleRefresh() {
        // Does nothing until initHandler has created handler3.
        if (handler3 == null) return;

        handler3.sendEmptyMessageDelayed(MSG_REFRESH, refreshDelayMs);
    }

    public final void removeRefreshMessages() {
        if (handler3 != null) {
            handler3.removeMessages(MSG_REFRESH);
        }
    }

    // ===================== 7. 空状态处理（执行）=====================
    public final void updateEmptyView() {
        // Returns before the adapter exists. In trial mode the default tab gets the trial layout
        // and other tabs get the contacts layout with a send button. Outside trial mode the layout
        // depends on the sender status, which is fetched asynchronously.
        if (adapter == null) return;
        if (WhatsAppMainActivity.trialMode){
            if (isDefaultTab){
                View noData = inflateNoData(R.layout.lv_no_data_wa_chat_trial);
                TextView tvSendTrialText = noData.findViewById(R.id.tv_send_trial_text);
                tvSendTrialText.setText("");
                View rllGo0 = noData.findViewById(R.id.rll_go0);
                View rllGo = noData.findViewById(R.id.rll_go);
                boolean isLogin = LoginUtils.isLogin();
                TextViewHelper.setVisibleOrGone(rllGo0, isLogin);
                TextViewHelper.setVisibleOrGone(rllGo, !isLogin);
                // Objects.requireNonNull throws when the fragment has no activity. The cast that
                // follows also needs the host to be a WhatsAppMainActivity.
                Objects.requireNonNull(getActivity());
                TrialAccountBean trialAccount = ((WhatsAppMainActivity)getActivity()).getTrialAccount();
                if (trialAccount != null){
                    // When logged in, the text shows the sender's show name and code, and tapping
                    // copies the code. Otherwise the text shows the sender name and code, and
                    // tapping opens a confirm dialog for the send link.
                    if (isLogin){
                        tvSendTrialText.setText(ResUtils.formatString(R.string.wa_send_isTrial_text2,
                                trialAccount.getSenderShowName(), trialAccount.getCode()));
                        rllGo0.setOnClickListener(v -> {
                            copyTrialCode(trialAccount, v);
                        });
                    }else {
                        tvSendTrialText.setText(ResUtils.formatString(R.string.wa_send_isTrial_text, trialAccount.getSenderName(), trialAccount.getCode()));
                        // The link is built from the trial sender name and the show code. It is
                        // opened only after the dialog's OK, through launchSendLink.
                        String url = "https://api.whatsapp.com/send?phone="+trialAccount.getSenderName()+"&text=" + trialAccount.getShowCode();
                        toast("waUrl:"+url);
                        rllGo.setOnClickListener(v -> {
                            showLinkDialog(url, v);
                        });
                    }
                }
            }else {
                View noData = inflateNoData(R.layout.lv_no_data_chat_contacts);
                View rllGo = noData.findViewById(R.id.rll_go);
                rllGo.setOnClickListener(v -> {
                   onSendClick(v);
                });
            }
        }else {
            // Any object other than a SenderBus that the status check returns leaves the empty
            // view unchanged.
            ApiRequests.checkSenderStatus(obj -> {
                showEmptyView(obj);
            });
        }
    }

    // ===================== 8. 空状态处理（处理）=====================
    private void showEmptyView(Object obj) {
        // A sender that can send gets the contacts layout, whose button opens the send screen.
        // Otherwise enterprise accounts get a button to account management, and all other accounts
        // get a layout with no button wired here.
        if (obj instanceof SenderBus) {
            SenderBus senderBus = (SenderBus) obj;
            if (senderBus.isCanSend()){
                View noData = inflateNoData(R.layout.lv_no_data_chat_contacts);
                View rll_go = noData.findViewById(R.id.rll_go);
                rll_go.setOnClickListener(v -> {
                    openSendActivity(v);
                });
            }else {
                if (AccountUtils.isEnterpriseAccount()){
                    View noData = inflateNoData(R.layout.lv_no_data_chat_sender);
                    View rll_go = noData.findViewById(R.id.rll_go);
                    rll_go.setOnClickListener(v -> {
                        openAccountManage(v);
                    });
                }else {
                    inflateNoData(R.layout.lv_no_data_chat_sender_son);
                }
            }
        }
    }

    private void openSendActivity(View v) {
        openActivity(WhatsAppSendActivity.class);
    }

    private void openAccountManage(View v) {
        openActivity(WhatsAppAccountManageActivity.class);
    }

    /**
     * Opens the send screen only when checkAccountLimit returns false.
     */
    public void openSendPage() {
        if (!WhatsAppMainActivity.checkAccountLimit(getContext())) {
            openSendActivity(null);
        }
    }

    // ===================== onClick =====================
    private void openChat(WhatsAppContactBean contact, View view) {
        // The unread badge is cleared locally first, so the row updates before the chat screen
        // opens with this contact in a LastActivityBean.
        contact.setMsgUnread(0L);
        notifyAdapter();
        ActivityNavigator.startActivityWithBean(getContext(),WhatsAppChatActivity.class,new LastActivityBean().setBean(contact));
    }

    private void onMenuClick(WhatsAppContactBean Data, View eView) {
        // The tag is the action label id that bindSwipeMenu stored. Unboxing it fails if a menu
        // view was clicked without a tag.
        int aRes = (int) eView.getTag();
        handleItemMenu(aRes, Data);
    }

    /**
     * Posts a clear-all-unread request. On success it shows a toast and refreshes the list;
     * nothing is done here on failure.
     */
    public void emptyAllMessages(){
        String url =  ApiUrls.wsaMsgUnreadClear;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.empty_all_wa_msg);
                    refresh();
                }
            }
        }));
    }

    // ===================== handleMenuItem =====================
    public final void handleItemMenu(int aRes, WhatsAppContactBean Data) {
        // The "more" label opens a dialog whose callback returns a second label id to apply. Every
        // other label is applied directly.
        actionContact = Data;
        if (aRes == unfoldMoreRes) {
            DialogHelper.createWaChatMoreDialog(getActivity(), Data, new ObjectCallback() {
                @Override
                public void accept(Object obj) {
                    int eRes = (int) obj;
                    toast("aaaa:" + ResUtils.getStringById(eRes));
                    applyAction(eRes);
                }
            });
        } else {
            // 单选操作
            applyAction(aRes);
        }
    }

    // ===================== apply =====================
    public final void applyChatMsg(MyTypeBean item, ChatContactMsgBus bus) {
        // Updates the row's contact from the message bean, then clears its unread count, because
        // the message came from an open chat.
        MsgTools.whatsAppContactBean3MsgBean((WhatsAppContactBean)item.getObject(), bus.getMsgBean());
        WhatsAppContactBean contactBean = (WhatsAppContactBean) item.getObject();
        contactBean.setMsgUnread(0L);
        notifyAdapter();
    }

    public void refreshUnreadCount() {
        // Throttled to once per 1000 ms. For example, with a last refresh at 10000 ms, a call at
        // 10600 ms returns at once. Without a token it posts a zero unread count and leaves
        // lastRefreshTime unchanged.
        long time = System.currentTimeMillis()-lastRefreshTime;
        if (time < 1000) return;
        if (!MyApp.hasToken()){
            CommonUtils.postEvent(new WhatsMsgBus(0, 0L));
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        MessageTabsFragment.notifyUnread();
        // The sender statistics for accountId are passed to refreshUnread once they arrive.
        SendStatisticsHolder.findSenderBean(getContext(), accountId, false, bean -> {
            refreshUnread(bean);
        });
    }

    /**
     * Posts the sender's unread total only when the response is OK and carries a SenderBean.
     * Otherwise nothing is posted.
     */
    public static void refreshUnread(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            SenderBean senderBean = (SenderBean) bean.getObjectBean();
            if (senderBean != null) {
                CommonUtils.postEvent(new WhatsMsgBus(0, senderBean.getMsgUnread()));
            }
        }
    }

    // ===================== updateContact =====================
    public final void updateContact(WhatsAppContactBean result) {
        // Used when a contact's details change: an existing row gets the new object in place, and
        // an unknown contact is inserted at the top.
        if (result == null) {
            toast("联系人为空");
            return;
        }
        String resId = result.getId();
        if (TextUtils.isEmpty(resId)) {
            toast("联系人为空");
            return;
        }
        boolean isExist = false;
        for (MyTypeBean myTypeBean : dataList) {
            String id = myTypeBean.getId();
            if (resId.equals(id)) {
                isExist = true;
                myTypeBean.setObject(result);
                notifyAdapter();
                break;
            }
        }
        if (!isExist) {
            dataList.add(0, toMyTypeBean(result));
            notifyAdapter();
        }
    }

    // ===================== fetchContact =====================
    public final void fetchContactDetail(String resId) {
        // The id is recorded as pending before the request and removed in the callback before the
        // result is checked, so a failed fetch can be tried again on a later message.
        if (TextUtils.isEmpty(resId)) {
            toast("联系人为空");
            return;
        }
        for (String id : pendingContactIds) {
            if (resId.equals(id)) {
                toast("已经有联网正在取联系人详情了，不要再调了");
                return;
            }
        }
        pendingContactIds.add(resId);
        String requestUrl = ApiUrls.wsaContactDetail;
        HttpGetBean getBean = new HttpGetBean(requestUrl);
        getBean.put("id", resId);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(WhatsAppContactBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                pendingContactIds.remove(resId);
                if (httpReturnBean.isDataOk()) {
                    WhatsAppContactBean contactBean = (WhatsAppContactBean) httpReturnBean.getObjectBean();
                    addContactToList(contactBean);
                } else {
                    toast("获取联系人失败");
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    // ===================== addContact =====================
    public final void addContactToList(WhatsAppContactBean result) {
        // Unlike updateContact, an existing row is left untouched, and only a new contact is
        // inserted at index 0.
        if (result == null){
            toast("联系人为空");
            return;
        }
        String resId = result.getId();
        if (TextUtils.isEmpty(resId)){
            toast("联系人为空");
            return;
        }
        boolean isExist = false;
        for (MyTypeBean myTypeBean : dataList) {
            String id = myTypeBean.getId();
            if (resId.equals(id)) {
                isExist = true;
                break;
            }
        }
        if (!isExist){
            dataList.add(0, toMyTypeBean(result));
            notifyAdapter();
        }
    }

    // ===================== refreshContactDetail =====================
    public final void refreshContactDetail(String resId) {
        // Has no pending-id guard. On success the contact is updated in place or inserted, and
        // failures are ignored without a message.
        if (TextUtils.isEmpty(resId)){
            toast("联系人为空");
            return;
        }
        String requestUrl = ApiUrls.wsaContactDetail;
        HttpGetBean getBean = new HttpGetBean(requestUrl);
        getBean.put("id", resId);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setTypeBean(WhatsAppContactBean.class);
        HttpUtils.request(getContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    WhatsAppContactBean contactBean = (WhatsAppContactBean) httpReturnBean.getObjectBean();
                    updateContact(contactBean);
                }
            }
        }));
    }

    // ===================== 9. onDestroy =====================
    @Override
    public void onDestroy() {
        // Unregistering stops bus events from touching the list after destruction, and removing
        // MSG_REFRESH stops the handler3 timer loop.
        super.onDestroy();
        unregisterEventBus();
        removeRefreshMessages();
    }

    public final void applyAction(int eRes) {
        // Builds one status request for actionContact. Each label sets one flag, for example
        // list_top sends isTop=1 and picks the top1 success message. A msgRes of 0 means no
        // success toast.
        String endUrl = ApiUrls.wsaContactStatus;
        HttpGetBean getBean = new HttpGetBean(endUrl);
        getBean.put("id", actionContact.getId());
        int msgRes = 0;
        switch (eRes) {
            case R.string.list_top:
                getBean.put("isTop", 1);
                msgRes = R.string.wa_chat_item_msg_top1;
                break;
            case R.string.list_cancel_top:
                getBean.put("isTop", 0);
                msgRes = R.string.wa_chat_item_msg_top0;
                break;
            case R.string.wa_chat_remove:
                getBean.put("isWait", 0);
                msgRes = R.string.wa_chat_item_msg_remove;
                break;
            case R.string.wa_tab_mark:
                getBean.put("isMark", 1);
                msgRes = R.string.wa_chat_item_msg_mark1;
                break;
            case R.string.wa_chat_cancel_mark:
                getBean.put("isMark", 0);
                msgRes = R.string.wa_chat_item_msg_mark0;
                break;
            case R.string.wa_chat_hint_chat:
                getBean.put("isHide", 1);
                msgRes = R.string.wa_chat_item_msg_hide1;
                break;
            case R.string.wa_chat_recover:
                getBean.put("isHide", 0);
                msgRes = R.string.wa_chat_item_msg_hide0;
                break;
            case R.string.wa_chat_delete_chat:
                getBean.put("isClear", 1);
                msgRes = R.string.wa_chat_item_msg_delete1;
                break;
            case R.string.wa_chat_add_blacklist:
                getBean.put("isBlock", 1);
                msgRes = R.string.wa_chat_item_msg_blacklist1;
                break;
            case R.string.wa_chat_remove_blacklist:
                getBean.put("isBlock", 0);
                msgRes = R.string.wa_chat_item_msg_blacklist0;
                break;
            default:
                ToastUtils.showResId(eRes);
                break;
        }
        // A loading dialog is shown during this request, unlike the silent background requests
        // elsewhere.
        getBean.setShowDialog(true).setShowMsg(false).setPost();
        final int msgRes2 = msgRes;
        HttpUtils.request(getContext(), getBean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    if (msgRes2 != 0){
                        ToastUtils.showResId(msgRes2);
                    }
                    // Every list that handles "key_WA_Chat" refreshes, this one included (see
                    // onEvent(ListRefreshBBus)). That is how the changed status shows up.
                    CommonUtils.postEvent(new ListRefreshBBus("key_WA_Chat"));
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    // ===================== bindSwipeMenu =====================
    public final void bindSwipeMenu(ViewHolder2 holder, MyTypeBean itemType, int position) {
        // Builds up to four swipe actions from the tab and the contact's top and mark state, tints
        // top rows and shows the mark icon.
        WhatsAppContactBean contactBean = (WhatsAppContactBean) itemType.getObject();
        SwipeMenuLayout itemView = (SwipeMenuLayout) holder.getView(R.id.swipe_menu);
        // A recycled row may still have its menu open from the previous contact.
        itemView.smoothCloseMenu();
        boolean isTop = contactBean.getIsTop() == 1;
        boolean isMark = contactBean.getIsMark() == 1;
        int itemColor = isTop ? R.color.color_FAFAFA : R.color.white;
        itemView.setBackgroundColor(CommonUtils.getColor2(itemColor));
        View imgMark = holder.getView(R.id.img_mark);
        imgMark.setVisibility(isMark ? View.VISIBLE : View.INVISIBLE);
        View[] menuViews = {
                holder.getView(R.id.ll_right1),
                holder.getView(R.id.ll_right2),
                holder.getView(R.id.ll_right3),
                holder.getView(R.id.ll_right4)
        };
        ImageView[] imgViews = {
                (ImageView) holder.getView(R.id.img_right1),
                (ImageView) holder.getView(R.id.img_right2),
                (ImageView) holder.getView(R.id.img_right3),
                (ImageView) holder.getView(R.id.img_right4)
        };
        TextView[] tvViews = {
                (TextView) holder.getView(R.id.tv_right1),
                (TextView) holder.getView(R.id.tv_right2),
                (TextView) holder.getView(R.id.tv_right3),
                (TextView) holder.getView(R.id.tv_right4)
        };
        // Labels toggle with state: a row already on top offers cancel-top, and a marked row
        // offers cancel-mark with the remove-mark icon.
        int topResId = isTop ? listCancelTopRes : listTopRes;
        int markResId = isMark ? cancelMarkRes : markRes;
        int markIconRes = isMark ? R.mipmap.ic_msg_right_remove_mark : R.mipmap.ic_msg_right_mark;
        // Filter tabs have a single action, so this one-entry red array covers their only slot.
        int[] tabColor = {R.color.color_F94C4A};
        int[] actions;
        int[] icons;
        int[] colors = tabColor;
        // The default tab offers more, mark and top. The waiting tab adds remove after more,
        // giving four actions.
        if (isDefaultTab) {
            actions = new int[]{unfoldMoreRes, markResId, topResId};
            icons = new int[]{R.mipmap.ic_msg_right_more, markIconRes, R.mipmap.ic_msg_up_top};
            colors = new int[]{R.color.color_c1c1c1, R.color.my_theme_color_map, R.color.color_F94C4A};
        } else if (isWaitTab) {
            actions = new int[]{unfoldMoreRes, removeRes, markResId, topResId};
            icons = new int[]{R.mipmap.ic_msg_right_more, R.mipmap.ic_msg_right_remove, markIconRes, R.mipmap.ic_msg_up_top};
            colors = new int[]{R.color.color_c1c1c1, R.color.my_theme_color_map, R.color.textcolor_fe6b44, R.color.color_F94C4A};
        } else if (isFilterTab) {
            if (isMarkFilter) {
                actions = new int[]{cancelMarkRes};
                icons = new int[]{R.mipmap.ic_msg_right_remove_mark};
            } else if (isHideFilter) {
                actions = new int[]{recoverRes};
                icons = new int[]{R.mipmap.ic_msg_right_recover};
            } else if (isBlockFilter) {
                actions = new int[]{removeBlacklistRes};
                icons = new int[]{R.mipmap.ic_msg_right_blacklist};
            } else {
                actions = null;
                icons = null;
            }
        } else {
            actions = null;
            icons = null;
        }
        if (actions != null) {
            // There are always four slots, and slots beyond actions.length are hidden. For
            // example, the default tab's three actions leave slot four gone. Each visible slot
            // stores its action id in the tag that onMenuClick reads.
            for (int i = 0; i < 4; i++) {
                boolean isVisible = i < actions.length;
                TextViewHelper.setVisibleOrGone(menuViews[i], isVisible);
                if (isVisible) {
                    menuViews[i].setTag(actions[i]);
                    menuViews[i].setBackgroundColor(CommonUtils.getColor2(colors[i]));
                    menuViews[i].setOnClickListener(v -> onMenuClick(contactBean,v));
                    ImageLoader.loadResource(getContext(), icons[i], imgViews[i]);
                    tvViews[i].setText(actions[i]);
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                TextViewHelper.setVisibleOrGone(menuViews[i], false);
            }
        }
    }

    private void copyTrialCode(TrialAccountBean trialAccount, View v) {
        // Copies the trial account's code through CommonUtils.copyText.
        CommonUtils.copyText(getContext(),trialAccount.getCode());
    }

    private void showLinkDialog( String url, View v) {
        LDialogBean dialogBean = new LDialogBean();
        // The link opens only after the dialog's OK callback.
        dialogBean.setOk(() -> {
            launchSendLink(url);
        });
        DialogHelper.createVpnWaDialog(getContext(), dialogBean);
    }

    private void launchSendLink(String url) {
        ActivityNavigator.openWebView(getContext(),"", url);
        // Only a WhatsAppMainActivity host is asked to set a pending restart after the web view
        // opens.
        if (getActivity() instanceof WhatsAppMainActivity){
            ((WhatsAppMainActivity)getActivity()).setPendingRestart(true);
        }
    }

    private void onSendClick(View v) {
        openSendPage();
    }

    public void onSearchChanged(String keyword) {
        searchText = keyword;
        refresh();
    }

    /**
     * Each message notifies the adapter and schedules the next one, so once started the list
     * rebinds every 1000 ms until removeRefreshMessages runs in onDestroy.
     */
    public final void initHandler() {
        handler3 = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                notifyAdapter();
                scheduleRefresh();
            }
        };
        scheduleRefresh();
    }

    /**
     * Requests page 1 of the pool list with login required, passing refreshDelayMs to
     * setNoRepeatTime. The result is handled by handlePoolResponse.
     */
    public final void loadContactPage() {
        String requestUrl = ApiUrls.wsaMsgPoolList;
        HttpGetBean getBean = new HttpGetBean(requestUrl);
        getBean.setLoginRequired();
        getBean.setNoRepeatTime(refreshDelayMs);
        getBean.putPage(1L);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(this::handlePoolResponse));
    }

    /**
     * On success it reloads an open pool dialog and posts total2 as a pool NumBus, which
     * onEvent(NumBus) turns into the pool bar text.
     */
    private void handlePoolResponse(HttpReturnBean httpData) {
        if (httpData.isDataOk()) {
            if (poolDialog != null){
                poolDialog.reloadData();
            }
            long total2 = httpData.getTotal2();
            NumBus numBus = new NumBus(total2);
            numBus.setWa_wait_pool(true);
            CommonUtils.postEvent(numBus);
        } else {
            ToastUtils.showHttpError(httpData);
        }
    }

    /**
     * Wraps a contact in a MyTypeBean row through MsgTools.contactToMyTypeBean.
     */
    public final MyTypeBean toMyTypeBean(WhatsAppContactBean httpData) {
        return MsgTools.contactToMyTypeBean(httpData);
    }
}
