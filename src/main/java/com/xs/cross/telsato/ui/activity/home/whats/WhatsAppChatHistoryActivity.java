/*
 * Shows one contact's message history: the launching intent supplies a contact id and an anchor
 * message id, then the contact details and a first page of messages are fetched over HTTP. Contact
 * details fill a custom title header and are pushed into the adapter. Pull-to-refresh asks for the
 * page before the first loaded message and prepends it, while load-more asks for the page after
 * the last one and appends it. Both use the items list that was handed to the adapter. When opened
 * from a reply, the first load looks for the anchor message and highlights its position.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.HistoryContactDetailBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgTools;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatMessageAdapter;
import unnamed.CommonUtils;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.ApiUrls;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;

public class WhatsAppChatHistoryActivity extends BasePermissionActivity {

    public ChatMessageAdapter chatAdapter;
    public LinearLayoutManager layoutManager;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Anchor message id from the intent, sent as lastId on the first, non-paged load and used
     * there to find the reply target.
     */
    public String lastId;
    /**
     * Sent to the server as isHistoryPage, 1 when true and 0 otherwise.
     */
    public boolean historyPage;
    public HistoryContactDetailBean historyContactBean;
    public WhatsAppContactBean contactBean;
    public View noDataView, toolsView, oneAccountView;
    public ImageView headImage;
    public TextView nameText, locationText, timeText;
    public RadiusTextView headNameText;

    public String contactId, contactAvatar, contactShortName;
    /**
     * Rows in display order, handed to the adapter when it is built; prependMessages and
     * appendMessages add to it and the empty-state toggle reads its size.
     */
    public List<MyTypeBean> items = new ArrayList<>();

    /**
     * Tag passed through the permission request; onPermissionResult turns auto-download on only
     * when the callback carries this same value.
     */
    public int requestCode = 3;
    public String[] permissions = PermissionUtils.getStoragePermissions();
    public MsgBean msgBean;
    /**
     * replyPending is set when the page was opened from a reply and is cleared by the next load
     * that has no direction, found or not.
     */
    public boolean replyPending, reply;

    /**
     * Stops both the pull-to-refresh and load-more spinners, whichever one started the request, so
     * every response ends the animation on success or failure.
     */
    public void finishRefresh() {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public final void refreshAdapter() {
        if (null != chatAdapter) {
            chatAdapter.refresh();
        }
    }

    /**
     * Inserts the page at the front. With rows already shown, only the inserted range is
     * announced: 20 rows plus 10 new gives notifyItemRangeInserted(0, 10). On an empty list it
     * does a full refresh and then scrolls to the last row three times, after 100, 500 and 1000
     * ms.
     */
    public final void prependMessages(List<MyTypeBean> newItems) {
        Base0Activity.logMessage("准备添加数据：" + newItems.size());
        boolean hasExisting = !items.isEmpty();
        items.addAll(0, newItems);
        if (null != chatAdapter) {
            if (hasExisting) {
                chatAdapter.notifyItemRangeInserted(0, newItems.size());
            } else {
                chatAdapter.refresh();
                new Handler(getMainLooper()).postDelayed(this::scrollToBottomDelay100, 100);
                new Handler(getMainLooper()).postDelayed(this::scrollToBottomDelay500, 500);
                new Handler(getMainLooper()).postDelayed(this::scrollToBottomDelay1000, 1000);
            }
        }
    }

    /**
     * Adds the page after the existing rows and refreshes the adapter.
     */
    public final void appendMessages(List<MyTypeBean> toList) {
        Base0Activity.logMessage("准备添加数据：" + toList.size());
        items.addAll(toList);
        if (null != chatAdapter) {
            chatAdapter.refresh();
            chatAdapter.notifyItemRangeInserted(0, toList.size());
        }
    }

    /**
     * Copies id, avatar and short name from contactBean into fields, then draws the avatar with
     * the short name's initials. The location row is shown only when a country is present, and the
     * time text is filled only in that case. The name is always set. Does nothing while
     * contactBean is null.
     */
    public final void bindContactHeader() {
        if (contactBean != null) {
            contactId = contactBean.getId();
            contactAvatar = contactBean.getContactAvatar();
            contactShortName = contactBean.getContactShortname();
            String contactName = contactBean.getShowName();
            String initials = StringUtils.initials(contactBean.getContactShortname());

            TextViewHelper.bindHeadAvatarNoFlag(getContext(), contactAvatar, initials, headImage, headNameText);
            String location = contactBean.getShowCountry();
            boolean hasLocation = !TextUtils.isEmpty(location);
            headNameText.setOnClickListener(this::openUserInfo);
            TextViewHelper.setViewsVisible(hasLocation, oneAccountView);
            if (hasLocation) {
                locationText.setText(location);
                setTextOrEmpty(timeText, MsgTools.getHTime(contactBean.getDif()));
            }
            setTextOrEmpty(nameText, contactName);
        }
    }

    /**
     * Runs on the main thread. Only reloads details for an update event whose id exactly matches
     * the contact on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsAppContactBean bean) {
        if (bean != null && bean.isUpDateInfo) {
            if (StringUtils.equalsExact(bean.getId(), contactId)) {
                loadContactInfo(contactId);
            }
        }
    }

    /**
     * setIntent must come first so later getIntent calls see the new extras. handleIntent then
     * rebuilds the list from empty before loadData fetches again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        loadData();
    }

    /**
     * Passing null as the direction marks the initial load, which shows the progress dialog and is
     * the only load that searches for a reply target.
     */
    @Override
    public void loadData() {
        loadContactInfo(contactId);
        loadMessages(null, lastId);
    }

    /**
     * An empty id returns before any request. A POST without dialog or message is sent. A good
     * result with a bean replaces contactBean, updates the title, adapter contact and header. A
     * good result with no bean is only logged. A failed result shows the HTTP error toast.
     */
    public final void loadContactInfo(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            Base0Activity.logMessage("联系人为空2");
            return;
        }
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaContactDetail);
        httpGetBean.isLogJson = true;
        httpGetBean.put("id", contactId);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        httpGetBean.setTypeBean(WhatsAppContactBean.class);
        Base0Activity.logMessage("获取联系人详情2");
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                if (result.isDataOk()) {
                    WhatsAppContactBean bean = (WhatsAppContactBean) result.getObjectBean();
                    if (bean != null) {
                        contactBean = bean;
                        setTitleAndRefresh(bean.getShowName());
                        contactAvatar = contactBean.getContactAvatar();
                        contactShortName = contactBean.getContactShortname();
                        if (chatAdapter != null) {
                            chatAdapter.setContact(contactBean);
                        }
                        bindContactHeader();
                        Base0Activity.logMessage("获取联系人成功2，开始更新");
                    } else {
                        Base0Activity.logMessage("获取联系人失败1");
                    }
                } else {
                    Base0Activity.logMessage("获取联系人失败2");
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    /**
     * isUpwards is "1" for the page before, "0" for the page after, and null for the initial load.
     * When rows exist, the caller's lastId is replaced by an edge id. For items [a, b, c], "1"
     * sends a and "0" sends c. With null it keeps the anchor passed in.
     */
    public final void loadMessages(String isUpwards, String lastId) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.wsaHistoryMsgDetail);
        httpBean.put("id", contactId);
        httpBean.put("isHistoryPage", historyPage ? 1 : 0);
        httpBean.putOnNull("isUpwards", isUpwards);
        if (!items.isEmpty()) {
            if ("1".equals(isUpwards)) {
                lastId = items.get(0).getId();
            } else if ("0".equals(isUpwards)) {
                lastId = items.get(items.size() - 1).getId();
            }
        }
        httpBean.putOnNull("lastId", lastId);
        httpBean.setShowDialog(TextUtils.isEmpty(isUpwards)).setShowMsg(false).setPost();
        // Effectively final copy for the callback; the reply search matches message ids against
        // it.
        String finalId = lastId;
        HttpUtils.request(getContext(), httpBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                finishRefresh();
                boolean upScrollMode = "1".equals(isUpwards);
                // The search runs only on a null-direction load while a reply is pending, and the
                // flag is cleared at once so later pages never search again.
                boolean pendingReply = null == isUpwards && replyPending;
                if (pendingReply) {
                    replyPending = false;
                }
                List<MyTypeBean> toList = new ArrayList<>();
                int targetPos = -1;
                if (result.isDataOk()) {
                    List<MsgBean> list = result.getList(MsgBean.class);
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            MsgBean msgBean = list.get(i);
                            MyTypeBean typeBean = MsgTools.msgBeanToMyTypeBean(msgBean);
                            if (null != typeBean) {
                                toList.add(typeBean);
                            }
                            // Remember where the message being replied to sits in the loaded page
                            if (pendingReply && StringUtils.equalsExact(finalId, msgBean.getId())) {
                                targetPos = i;
                                pendingReply = false;
                            }
                        }
                    }
                } else {
                    ToastUtils.showHttpError(result);
                }

                // An empty but successful page turns off that direction's gesture, since there is
                // nothing more to fetch. A failed request leaves it on so the user can retry. The
                // highlight is applied only on non-upward loads.
                if (upScrollMode) {
                    if (!toList.isEmpty()) {
                        prependMessages(toList);
                    } else if (result.isDataOk()) {
                        refreshLayout.setEnableRefresh(false);
                    }
                } else {
                    if (!toList.isEmpty()) {
                        appendMessages(toList);
                    } else if (result.isDataOk()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (targetPos >= 0) {
                        chatAdapter.setHighlightPosition(targetPos);
                    }
                }
                // Switches between the empty-state view and the list based on the total rows, not
                // just this page.
                TextViewHelper.toggleViews(items.isEmpty(), noDataView, recyclerView);
            }
        }));

    }

    /**
     * Releases adapter resources and unregisters from EventBus before the activity closes.
     */
    @Override
    public void finish() {
        if (null != chatAdapter) {
            chatAdapter.releaseResources();
        }
        unregisterEventBus();
        super.finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_chat;
    }

    @Override
    public void initView() {
        handleIntent(getIntent());
    }

    /**
     * Called from initView and again from onNewIntent, so it registers EventBus each time. The
     * contactId is resolved in order: a HistoryContactDetailBean gives contactId, and its own id
     * becomes lastId; reply extras then override both; if contactId is still empty, the launch
     * bean's id is used. With isReply true and an empty contactId extra, the fallback to getId()
     * applies.
     */
    public final void handleIntent(Intent intent) {

        registerEventBus();
        this.lastActivityBean = readLastActivityBean(intent);
        setTitleAndRefresh("历史记录");
        resetTitleBar();
        if (lastActivityBean != null) {
            contactId = null;
            lastId = null;
            if (lastActivityBean.getBean() instanceof HistoryContactDetailBean) {
                historyContactBean = (HistoryContactDetailBean) lastActivityBean.getBean();
                contactId = historyContactBean.getContactId();
                lastId = historyContactBean.getId();
            }
            historyPage = lastActivityBean.getMapB("isHistoryPage");
            reply = lastActivityBean.getMapB("isReply");
            if (reply) {                           //点击消息回复在历史记录中定位跳过来的。
                replyPending = true;
                contactId = lastActivityBean.getMapString("contactId");
                lastId = lastActivityBean.getMapString("lastId");
            }
            if (TextUtils.isEmpty(contactId)) {
                contactId = lastActivityBean.getId();
            }
        }
        Base0Activity.logMessage("跳转成功：" + lastId);
        getTitleView();
        titleView.setVisibility(View.GONE);
        initRecyclerView();
        // On keyboard show or hide, the list jumps to its last row.
        com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible).setOnKeyboardListener((isKeyboardShowing, keyboardHeight) -> {
            scrollToLatest(isKeyboardShowing, keyboardHeight);
        }).init();
        TextViewHelper.setViewsVisible(false, toolsView);
        initTitleView();
    }

    public final void initTitleView() {
        // Inflates the chat header into the title centre. bindContactHeader writes into the views
        // found here, so this must run before a contact response arrives.
        View inflate = CommonUtils.inflateInto(getContext(), findViewById(R.id.ll_title_center2), R.layout.layout_chat_title);
        View chatTitleLayout = inflate.findViewById(R.id.ll_chat_title);
        // The chat title block gets a max width of the screen height minus 160dp.
        ViewUtils.setConstraintTop(chatTitleLayout, MyApp.getScreenHeight() - ViewUtils.dpToPx(160.0F));
        headImage = inflate.findViewById(R.id.img_wa_head);
        headNameText = inflate.findViewById(R.id.rtv_wa_head_name);
        nameText = inflate.findViewById(R.id.tv_chat_name);
        locationText = inflate.findViewById(R.id.tv_his_msg_location);
        timeText = inflate.findViewById(R.id.tv_his_msg_time);
        oneAccountView = inflate.findViewById(R.id.ll_one_account);
    }

    /**
     * Clears items first, so a new intent starts from an empty list. Auto-download starts on only
     * when no storage permission is missing. Both gestures are re-enabled, undoing any earlier
     * disabling by empty pages.
     */
    public final void initRecyclerView() {
        items.clear();
        recyclerView = findViewById(R.id.recycler_view);
        chatAdapter = new ChatMessageAdapter(getContext(), items);
        chatAdapter.setBusId(contactId);
        chatAdapter.setRecyclerView(recyclerView);
        chatAdapter.setAutoDownload(!PermissionUtils.hasMissingPermission(getContext(), permissions));
        chatAdapter.setClickListener(this::onSavePermissionClick);
        chatAdapter.setSelectable(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.ll_no_data);
        toolsView = findViewById(R.id.ll_tools_all);
        TextViewHelper.setViewsVisible(false, noDataView);
        TextViewHelper.setViewsVisible(true, findViewById(R.id.lv_no_data));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::loadMore);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Both parameters are ignored; it only scrolls to the last row.
     */
    private void scrollToLatest(boolean isKeyboardShowing, int keyboardHeight)
    {
        recyclerView.scrollToPosition(items.size() - 1);
    }

    private void scrollToBottomDelay100() {
        recyclerView.scrollToPosition(items.size() - 1);
    }

    private void scrollToBottomDelay500() {
        recyclerView.scrollToPosition(items.size() - 1);
    }

    private void scrollToBottomDelay1000() {
        recyclerView.scrollToPosition(items.size() - 1);
    }

    /**
     * Sends the first row's id, although loadMessages derives the same id itself when rows exist.
     */
    private void onRefresh(RefreshLayout refreshLayout2) {
        String isUpwards = "1";
        String lastId = !items.isEmpty() ? items.get(0).getId() : null;
        loadMessages(isUpwards, lastId);
    }

    private void loadMore(RefreshLayout refreshLayout2) {
        String isUpwards = "0";
        String lastId = !items.isEmpty() ? items.get(items.size() - 1).getId() : null;
        loadMessages(isUpwards, lastId);
    }

    /**
     * Opens the contact's info page with the current contactId.
     */
    private void openUserInfo(View view) {
        startActivityWithLastBean(WhatsAppChatUserInfoActivity.class, new LastActivityBean().setId(contactId));
    }

    private void onSavePermissionClick() {
        requestSavePermission(requestCode);
    }

    /**
     * Shows the save-permission tip strings, requests the storage permissions, and forwards the
     * result with the given code.
     */
    public final void requestSavePermission(int requestCode) {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, (isPermission) -> onPermissionResult(requestCode, isPermission), permissions);
    }

    /**
     * Only a result of 1 counts as granted. Auto-download is then enabled for the request code
     * this activity uses.
     */
    private void onPermissionResult(int requestCode, int isPermission) {
        if (isPermission == 1) {
            Base0Activity.logMessage("用户已经同意该权限");
            if (requestCode == this.requestCode) {
                if (null != chatAdapter) {
                    chatAdapter.setAutoDownload(true);
                }
            }
        }
    }

}
