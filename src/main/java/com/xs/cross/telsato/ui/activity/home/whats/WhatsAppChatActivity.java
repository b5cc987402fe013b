/*
 * Runs a chat screen for one contact. It resolves the contact id from the launch bean, loads the
 * contact's details and pages of messages over HTTP, and keeps both current from EventBus events.
 * Messages sit in messageList in display order, and ChatMessageAdapter shares that list:
 * pull-to-refresh prepends older pages and socket events append new messages. Text goes straight
 * to sendMessage; images, videos and picked documents first pass through a synchronous OSS upload
 * on a worker thread. A main-looper Handler drives a one-second translation debounce and a
 * once-a-minute refresh of the session status, which decides which send controls are shown.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgTools;
import com.xs.cross.telsato.bean.home.whats.msg.SocketMsgBean;
import com.xs.cross.telsato.bean.other.event.ChatContactMsgBus;
import com.xs.cross.telsato.bean.other.event.NumBus;
import com.xs.cross.telsato.bean.other.event.SendBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppClient;
import unnamed.ApiUrls;
import unnamed.ChatDialog;
import unnamed.ChatMessageAdapter;
import unnamed.ActivityNavigator;
import com.alibaba.sdk.android.oss.ClientException;
import unnamed.CommonUtils;
import unnamed.CountFormatter;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.FileInfo;
import unnamed.FileManager;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.LanguagePickerDialog;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import unnamed.PermissionUtils;
import unnamed.AlbumImageEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.PhotoSelectCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.SelectOptionUtils;
import com.alibaba.sdk.android.oss.ServiceException;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

/**
 * The activity is also the click listener for the template, translate, file, media, send and
 * continue-chat views, and onClick dispatches on the view id.
 */
public class WhatsAppChatActivity extends BasePermissionActivity implements View.OnClickListener {
    /**
     * Messages in screen order. loadMessages prepends older pages at index 0 and addMessage
     * appends at the end, so index 0 supplies the lastId for the next page and the last index is
     * the scroll target.
     */
    public List<MyTypeBean> messageList = new ArrayList<>();
    /**
     * Holds the album selection. It is cleared on each album result, and pickMedia uploads only
     * its first entry.
     */
    public final List<FileInfo> uploadList = new ArrayList<>();
    /**
     * Both labels are compared by text in the translate button's click handler, which decides from
     * the current label whether a tap means use or recall.
     */
    public String useText = BaseActivity.getStringRes(R.string.use);
    public String recallText = BaseActivity.getStringRes(R.string.text_recall);
    /**
     * Static, so isCurrentContact can answer for any caller. It is set from the launch bean or
     * applyContact and reset to null in finish; a second open instance would overwrite it.
     */
    public static String currentContactId;
    /**
     * isBookContact switches loadMessages to the book list URL and makes loadContactInfo return at
     * once. Such contacts therefore never get contact details, session UI or the minute loop.
     */
    public boolean isPersonal, isBookContact;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ChatMessageAdapter msgAdapter;
    public WhatsAppContactBean contactBean;
    public Dialog sessionDialog;
    public ChatDialog chatDialog;
    public TextView timeHintText, selectTemplateText, continueChatText;
    public View sendMsgLayout, outmodedTopView;
    /**
     * Set from each fetched contact and by setSessionComplete. When it is true, addMessage reopens
     * the session locally.
     */
    public boolean isSessionComplete;//是否完成对话

    public LanguagePickerDialog translatePopup;
    /**
     * One-shot: the first text callback after it is set consumes it and skips translation.
     */
    public boolean skipTranslateWatch;//不监听翻译
    /**
     * pendingInput is the latest text waiting for the debounce, translateSource is the text sent
     * for translation, and translatedText is the last accepted result. sendText and the close
     * button clear the last two.
     */
    public String pendingInput, translateSource, translatedText;
    public View translateLayout, closeTranslateView, translateLoadingView, replyLayout, closeReplyView;
    public RadiusTextView languageText;
    public TextView msgTranslateText, useTranslateText, replyText;
    public long lastTranslateTime;//上一次翻译时间
    /**
     * Both are set when a message is picked for reply. sendMessage sends replyMsgId as
     * sourceMsgId, and its response resets isReplying.
     */
    public String replyMsgId;
    public boolean isReplying;
    public String contactAvatar, contactShortName;

    /**
     * 15 × 1024 × 1024 = 15,728,640 bytes. A file of exactly this size passes, and one byte more
     * is refused by sendLocalFile and by the album path.
     */
    public final long MAX_SIZE = 15L * 1024 * 1024;

    /**
     * Handler what codes. MSG_CLEAR_WHAT refreshes the session UI and reposts itself;
     * MSG_TRANSLATE_WHAT runs translateMessage.
     */
    public final int MSG_CLEAR_WHAT = 11, MSG_TRANSLATE_WHAT = 12;//刷新会话状态和翻译
    /**
     * 60,000 ms between session UI refreshes, and 1,000 ms of quiet input before translating.
     */
    public final int TIME_OUT_TIME = 1000 * 60, DELAY_TIME = 1000;
    public FileInfo currentUpload;
    public ImageView addMoreButton;
    public View bottomToolsView, addFileView, addImgVideoView, botTranslateView, noDataView;
    public View addTemplateView, addTemplate0View, toolsAllView, baffleView;
    /**
     * Filled by handlePickedUri. sendMessage reads them for a DOCUMENT's name and size.
     */
    public File pickedFile;
    public String fileName;
    /**
     * isDocumentUpload makes uploadFile send DOCUMENT. sendMessage resets it, and so does a new
     * album result. Otherwise isImageUpload picks IMAGE over VIDEO.
     */
    public boolean isImageUpload/*是否发送的是图片*/, isDocumentUpload;
    /**
     * Request kinds carried through requestStoragePermission to onPermissionResult.
     */
    public int typeImageValue = 1, typeFileValue = 2, typeTemplateValue = 3;
    public TextView chatNameText, locationText, timeText;
    public View oneAccountView;
    /**
     * Created once on the main looper by initHandler. Both scheduling methods do nothing while it
     * is null.
     */
    public Handler handler;
    public ImageView headImage;
    public RadiusTextView headNameText;
    public EditText msgInput;
    /**
     * The same set decides the adapter's initial auto-download and is requested before any media,
     * file or attachment action.
     */
    public String[] permissions = PermissionUtils.getStoragePermissions();
    public MsgBean currentMsg;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_chat;
    }

    @Override
    public void initView() {
        // The title stays blank until loadContactInfo sets the contact's display name.
        setTitleAndRefresh("");
        resetTitleBar();
        registerEventBus();
        // The launch bean carries either the whole contact, which applyContact copies, or only an
        // id in its map under contactId. The bean's own id is the fallback when neither gives an
        // id.
        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof WhatsAppContactBean) {
                contactBean = (WhatsAppContactBean) lastActivityBean.getBean();
                applyContact(contactBean);
            } else {
                currentContactId = lastActivityBean.getMapString("contactId");
            }
            isBookContact = lastActivityBean.getMapB("isBook");
            if (TextUtils.isEmpty(currentContactId)) {
                if (!TextUtils.isEmpty(lastActivityBean.getId())) {
                    currentContactId = lastActivityBean.getId();
                }
            }
        }

        // The handler must exist before loadContactInfo's response reaches updateContactInfo,
        // because scheduleClear there does nothing while handler is null.
        initHandler();

        // The regular title bar is hidden and a custom chat header is inflated into the centre
        // slot. Its top constraint is set to the screen height minus 160 dp.
        getTitleView();
        titleView.setVisibility(View.GONE);
        View titleHeadView = CommonUtils.inflateInto(getContext(), findViewById(R.id.ll_title_center2), R.layout.layout_chat_title);
        int titleHeight = ViewUtils.dpToPx(160.0F);
        ViewUtils.setConstraintTop(titleHeadView.findViewById(R.id.ll_chat_title), MyApp.getScreenHeight() - titleHeight);

        headImage = titleHeadView.findViewById(R.id.img_wa_head);
        headNameText = titleHeadView.findViewById(R.id.rtv_wa_head_name);
        chatNameText = titleHeadView.findViewById(R.id.tv_chat_name);
        locationText = titleHeadView.findViewById(R.id.tv_his_msg_location);
        timeText = titleHeadView.findViewById(R.id.tv_his_msg_time);
        oneAccountView = titleHeadView.findViewById(R.id.ll_one_account);

        // Runs after the contact id is resolved, because the adapter receives currentContactId as
        // its bus id here.
        initRecycler();

        addMoreButton = findViewById(R.id.img_add_more);
        bottomToolsView = findViewById(R.id.ll_bottom_tools);
        addFileView = findViewById(R.id.view_add_file);
        addImgVideoView = findViewById(R.id.view_add_img_or_video);
        botTranslateView = findViewById(R.id.view_bot_translate);
        addTemplateView = findViewById(R.id.view_add_template);
        addTemplate0View = findViewById(R.id.view_add_template0);
        baffleView = findViewById(R.id.view_baffle);
        addFileView.setOnClickListener(this);
        addImgVideoView.setOnClickListener(this);
        botTranslateView.setOnClickListener(this);
        addTemplateView.setOnClickListener(this);
        // The add button toggles the tools panel (mode 1). Tapping the baffle behind the panel
        // hides it, but only when it is shown (mode 2).
        addMoreButton.setOnClickListener(v -> toggleBottomTools(1));
        baffleView.setOnClickListener(v -> toggleBottomTools(2));

        msgInput = findViewById(R.id.et_msg);
        // The keyboard's send action sends the input the same way the send button does.
        TextViewHelper.bindImeSend(msgInput, null, s -> sendText(), null);
        findViewById(R.id.tv_send).setOnClickListener(this);

        // Feeds translation. It does nothing while the translate bar is hidden; otherwise it
        // records the text and restarts the one-second debounce.
        TextViewHelper.bindSearchAction(msgInput, null, text -> {
            if (skipTranslateWatch) {
                skipTranslateWatch = false;
                return;
            }
            if (translateLayout.getVisibility() != View.VISIBLE) return;
            pendingInput = text;
            scheduleTranslate();
        }, null);

        // Whenever the soft keyboard opens or closes, the list jumps to the last message.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible).setOnKeyboardListener((isPopup, keyboardHeight) -> {
            recyclerView.scrollToPosition(messageList.size() - 1);
        }).init();


        timeHintText = findViewById(R.id.tv_time_hint);
        sendMsgLayout = findViewById(R.id.ll_send_msg);
        outmodedTopView = findViewById(R.id.ll_outmoded_top);
        selectTemplateText = findViewById(R.id.tv_selectTemplate);
        continueChatText = findViewById(R.id.tv_continue_chat);

        loadContactInfo(currentContactId);

        selectTemplateText.setOnClickListener(this);
        continueChatText.setOnClickListener(this);

        // Must run after initRecycler, because it attaches the reply select listener to
        // msgAdapter.
        initTranslateAndReply();
    }

    public final void initRecycler() {
        recyclerView = findViewById(R.id.recycler_view);
        msgAdapter = new ChatMessageAdapter(getContext(), messageList);
        msgAdapter.setBusId(currentContactId);
        msgAdapter.setRecyclerView(recyclerView);
        // Attachments auto-download from the start only when no storage permission is missing.
        // Otherwise onTemplateClick asks for permission and turns auto-download on when it is
        // granted.
        msgAdapter.setAutoDownload(!PermissionUtils.hasMissingPermission(getContext(), permissions));
        msgAdapter.setClickListener(this::onTemplateClick);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(msgAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.ll_no_data);
        toolsAllView = findViewById(R.id.ll_tools_all);
        TextViewHelper.setViewsVisible(false, noDataView);
        TextViewHelper.setViewsVisible(true, findViewById(R.id.lv_no_data));
        // Pull-to-refresh loads the page before the oldest shown message. Load-more stays off;
        // newer messages come in through onEvent(SocketMsgBean).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMessages();
            }
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
    }

    public final void initHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // The clear branch refreshes and then reposts itself, which forms a loop one
                    // minute apart until a cancel.
                    if (msg.what == MSG_CLEAR_WHAT) {
                        refreshSessionUi();
                        scheduleClear();
                    } else if (msg.what == MSG_TRANSLATE_WHAT) {
                        translateMessage();
                    }
                }
            };
        }
    }

    @Override
    public void loadData() {
        // Marks the contact read and loads the first page; with messageList still empty, that
        // request carries no lastId.
        markContactRead();
        loadMessages();
    }

    /**
     * 将消息设置为已读
     */
    public final void markContactRead() {
        // Only when the server accepts does it post a NumBus with count 0, flagged as a contact
        // unread change, for this contact id.
        String url = ApiUrls.wsaMsgRead;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id", currentContactId);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    NumBus numBus = new NumBus(0L);
                    numBus.setWa_contact_unread(true);
                    numBus.setId(currentContactId);
                    CommonUtils.postEvent(numBus);
                }
            }
        }));
    }

    public final void loadMessages() {
        String url = ApiUrls.wsaMsgList;
        // Book contacts read their messages from a separate list URL. The parameters are the same.
        if (isBookContact) {
            url = ApiUrls.wsaBookMsgList;
        }
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("id", currentContactId);
        // lastId is the id at index 0, the oldest shown message, so each call asks for the page
        // before it. An empty list requests without lastId.
        if (!messageList.isEmpty()) {
            bean.putOnNull("lastId", messageList.get(0).getId());
        }
        bean.setShowDialog(true).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<MsgBean>>() {
        }.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                finishRefresh();
                List<MyTypeBean> tempList = new ArrayList<>();
                if (httpReturnBean.isDataOk()) {
                    List<MsgBean> tempBeans = httpReturnBean.getList(MsgBean.class);
                    if (tempBeans != null && !tempBeans.isEmpty()) {
                        // Each converted item is inserted at index 0, which reverses the response:
                        // [m1, m2, m3] becomes [m3, m2, m1] before being prepended. Items that
                        // MsgTools cannot convert are dropped.
                        for (int i = 0; i < tempBeans.size(); i++) {
                            MyTypeBean tempBean = MsgTools.msgBeanToMyTypeBean(tempBeans.get(i));
                            if (tempBean != null) {
                                tempList.add(0, tempBean);
                            }
                        }
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
                // An empty or failed page turns pull-to-refresh off. That ends paging until a sync
                // or pool sync event turns it back on.
                if (!tempList.isEmpty()) {
                    prependMessages(tempList);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }

                // hasData is true when the list is empty, and is passed to toggleViews with
                // noDataView listed before recyclerView.
                boolean hasData = messageList.isEmpty();
                TextViewHelper.toggleViews(hasData, noDataView, recyclerView);
            }
        }));
    }

    /**
     * 切换会话
     */
    public final void changeSession(int isCompleteSession) {
        // A value of 1 completes the session (from the session dialog) and 0 reopens it (from
        // continue chat). The local contactBean, the flag and the UI change only after the server
        // accepts.
        String url = ApiUrls.wsaContactCompleted;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("contactId", currentContactId);
        bean.put("isCompleteSession", isCompleteSession);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()) {
                contactBean.setIsCompleteSession(isCompleteSession);
                setSessionComplete(isCompleteSession == 1);
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    /**
     * 结束刷新状态
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public final void addMessage(MsgBean msgBean) {
        // Converts the message, appends it at the end and scrolls to it. A null message or a
        // failed conversion adds nothing.
        if (msgBean == null) return;
        MyTypeBean newMessage = MsgTools.msgBeanToMyTypeBean(msgBean);
        logMessage("添加一条消息");
        if (newMessage == null) {
            logMessage("添加数据，MyTypeBean空了");
            return;
        }
        // A message added to a completed session reopens it locally and reloads the contact to get
        // its server status. A type 3 message also reloads the contact.
        if (isSessionComplete) {
            setSessionComplete(false);
            loadContactInfo(currentContactId);
        } else if (msgBean.getType() == 3) {
            loadContactInfo(currentContactId);
        }
        messageList.add(newMessage);
        if (msgAdapter != null) {
            msgAdapter.refresh();
            //滚到底部
            recyclerView.scrollToPosition(messageList.size() - 1);
        }
    }

    public final void prependMessages(List<MyTypeBean> tempList) {
        logMessage("准备添加数据：" + tempList.size());
        // initList is true when the list already had items before this insert.
        boolean initList = !messageList.isEmpty();
        messageList.addAll(0, tempList);
        if (msgAdapter != null) {
            // With items already shown, only the inserted range 0..n-1 is announced. On the first
            // page a full refresh follows, plus scrolls at 100, 500 and 1000 ms, each to the last
            // index at that time.
            if (initList) {
                msgAdapter.notifyItemRangeInserted(0, tempList.size());
            } else {
                msgAdapter.refresh();
                //滚到底部
                new Handler(getMainLooper()).postDelayed(this::scrollToBottomAt100, 100);
                new Handler(getMainLooper()).postDelayed(this::scrollToBottomAt500, 500);
                new Handler(getMainLooper()).postDelayed(this::scrollToBottomAt1000, 1000);
            }
        }
    }

    /**
     * Separate targets for the three delayed posts. Each reads messageList.size() when it runs,
     * not when it was posted.
     */
    private void scrollToBottomAt100() {
        recyclerView.scrollToPosition(messageList.size() - 1);
    }

    private void scrollToBottomAt500() {
        recyclerView.scrollToPosition(messageList.size() - 1);
    }

    private void scrollToBottomAt1000() {
        recyclerView.scrollToPosition(messageList.size() - 1);
    }

    /**
     * 获取一个联系人细信息
     */
    public final void loadContactInfo(String contactId) {
        // Book contacts and empty ids return before any request, so contactBean keeps its launch
        // value or stays null.
        if (isBookContact) {
            return;
        }
        if (TextUtils.isEmpty(contactId)) {
            logMessage("联系人为空2");
            return;
        }
        String url = ApiUrls.wsaContactDetail;
        HttpGetBean bean = new HttpGetBean(url);
        bean.isLogJson = true;
        bean.put("id", contactId);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        bean.setTypeBean(WhatsAppContactBean.class);
        logMessage("获取联系人详情2");
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // On success the fetched bean replaces contactBean, isSessionComplete is
                // recomputed from it, and title, avatar, short name and adapter contact are
                // updated before updateContactInfo redraws the header.
                if (httpReturnBean.isDataOk()) {
                    WhatsAppContactBean contactBean0 = (WhatsAppContactBean) httpReturnBean.getObjectBean();
                    if (contactBean0 != null) {
                        contactBean = contactBean0;
                        isSessionComplete = contactBean.getIsCompleteSession() == 1;
                        logMessage("联系人详情：" + new Gson().toJson(contactBean));
                        logMessage("完成对话：" + contactBean.getIsCompleteSession() + " 转接" + contactBean.getIsTransfer() + " 历史" + contactBean.getHasHistory());
                        setTitleAndRefresh(contactBean.getShowName());
                        setContactAvatar(contactBean.getContactAvatar());
                        setContactShortName(contactBean.getContactShortname());
                        if (msgAdapter != null)
                            msgAdapter.setContact(contactBean);
                        logMessage("获取联系人成功2，开始更新");
                        // The fetched bean is posted on EventBus. This activity's own
                        // WhatsAppContactBean subscriber reloads only when isUpDateInfo is set and
                        // the id matches.
                        CommonUtils.postEvent(contactBean);
                        updateContactInfo();
                    } else {
                        logMessage("获取联系人失败1");
                    }
                } else {
                    logMessage("获取联系人失败2");
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    public final void initTranslateAndReply() {
        if (translatePopup == null) {
            // Created once. Choosing a language writes its getText2 into languageText, and
            // translateMessage sends that text as targetLang.
            translatePopup = new LanguagePickerDialog(getContext(), new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object object) {
                    if (object instanceof MyTypeBean) {
                        MyTypeBean bean = (MyTypeBean) object;
                        setTextOrEmpty(languageText, bean.getText2());
                    }
                }
            });
        }
        translateLayout = findViewById(R.id.ll_translate_use);
        languageText = findViewById(R.id.rtv_language);
        msgTranslateText = findViewById(R.id.tv_msg_translate);
        useTranslateText = findViewById(R.id.tv_use_translate);
        closeTranslateView = findViewById(R.id.view_close_translate);
        translateLoadingView = findViewById(R.id.view_translate_ing);
        languageText.setOnClickListener(this::onTranslateClick);
        useTranslateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the label reads use, a non-empty translation replaces the input, the source
                // moves into the preview and the label becomes recall. Recall swaps them back.
                // Either way skipTranslateWatch stops the input change from starting a new
                // translation.
                boolean isUse = useText.equals(useTranslateText.getText().toString());
                skipTranslateWatch = true;
                if (isUse) {//使用
                    if (!TextUtils.isEmpty(translatedText)) {
                        useTranslateText.setText(recallText);
                        TextViewHelper.setTextAndSelectEnd(msgInput, translatedText);
                        setTextOrEmpty(msgTranslateText, translateSource);
                    }
                } else {//撤回
                    useTranslateText.setText(useText);
                    TextViewHelper.setTextAndSelectEnd(msgInput, translateSource);
                    setTextOrEmpty(msgTranslateText, translatedText);
                }
            }
        });

        closeTranslateView.setOnClickListener(this::hideTranslateLayout);
        // Close clears both stored texts and the preview, resets the button label to use, and
        // hides the bar and the button.
        closeTranslateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateSource = "";
                translatedText = "";
                msgTranslateText.setText("");
                useTranslateText.setText(useText);
                TextViewHelper.setViewsVisible(false, translateLayout, useTranslateText);
            }
        });

        replyLayout = findViewById(R.id.ll_reply);
        closeReplyView = findViewById(R.id.view_close_reply);
        replyText = findViewById(R.id.tv_reply);
        // Closing the reply bar drops reply mode. replyMsgId keeps its value, but sendMessage
        // reads it only while isReplying is true.
        closeReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplying = false;
                TextViewHelper.setViewsVisible(false, replyLayout);
            }
        });

        // Selecting a message in the adapter enters reply mode. The bar shows the sender's reply
        // name followed by MsgTools' summary of the message.
        msgAdapter.setSelectListener(new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                if (object instanceof MyTypeBean) {
                    MsgBean msgBean = (MsgBean) ((MyTypeBean) object).getObject();
                    isReplying = true;
                    replyMsgId = msgBean.getId();
                    setTextOrEmpty(replyText, MsgTools.getReplyName(contactBean, !msgBean.isLeft()) + MsgTools.getLastMsg(msgBean));
                    TextViewHelper.setViewsVisible(true, replyLayout);
                }
            }
        });
    }

    /**
     * Copies contact fields into the screen state, including the static id. updateContactInfo
     * calls it again for each fetched contact.
     */
    public final void applyContact(WhatsAppContactBean contactBean) {
        isPersonal = contactBean.getIsPersonal() == 1;
        currentContactId = contactBean.getId();
        contactAvatar = contactBean.getContactAvatar();
        contactShortName = contactBean.getContactShortname();
    }

    private void onTranslateClick(View view) {
        translatePopup.show();
    }

    private void hideTranslateLayout(View view) {
        TextViewHelper.setViewsVisible(false, translateLayout);
    }

    /**
     * pendingInput is read when the message fires, so only the text after the last edit is
     * translated. For example, edits at 0 ms and 400 ms give one translation at 1400 ms.
     */
    public void scheduleTranslate() {
        //添加一个1秒的延迟事件，无则添加，有则先删除
        if (handler != null) {
            cancelTranslateMsg();
            handler.sendEmptyMessageDelayed(MSG_TRANSLATE_WHAT, DELAY_TIME);
        }
    }

    /**
     * Same debounce with TIME_OUT_TIME (60 000 ms). handleMessage calls this again after every
     * MSG_CLEAR_WHAT, so the session text refreshes once a minute until finish or onDestroy
     * cancels it.
     */
    public void scheduleClear() {
        //添加一个60秒的延迟事件，无则添加，有则先删除
        if (handler != null) {
            cancelClearMsg();
            handler.sendEmptyMessageDelayed(MSG_CLEAR_WHAT, TIME_OUT_TIME);
        }
    }

    public final void cancelTranslateMsg() {
        if (handler != null) {
            handler.removeMessages(MSG_TRANSLATE_WHAT);
        }
    }

    public final void cancelClearMsg() {
        if (handler != null) {
            handler.removeMessages(MSG_CLEAR_WHAT);
        }
    }

    public final void translateMessage() {
        // Empty text or a hidden bar stops here, before any request or loading indicator.
        translateSource = pendingInput;
        if (TextUtils.isEmpty(translateSource)) return;

        if (translateLayout.getVisibility() != View.VISIBLE) return;
        String url = ApiUrls.wsaMsgTranslate;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setNoCode(true);
        getBean.put("content", translateSource);
        getBean.put("targetLang", languageText.getText().toString());
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        /*显示翻译中*/
        TextViewHelper.toggleViews(true, translateLoadingView, useTranslateText);
        HttpUtils.request(getContext(), getBean.setOnFinish(httpReturnBean -> {
            /*隐藏翻译中*/
            TextViewHelper.toggleViews(false, translateLoadingView, useTranslateText);
            // A bar closed while the request ran discards the result, including any error toast.
            if (translateLayout.getVisibility() != View.VISIBLE) return;
            if (httpReturnBean.isDataOk()) {
                // Only a response whose getGetDataTime() exceeds lastTranslateTime is applied. For
                // example, with lastTranslateTime at 200, a response at 150 is logged and dropped,
                // which keeps a slow older reply from overwriting a newer one.
                if (getBean.getGetDataTime() > lastTranslateTime) {
                    lastTranslateTime = getBean.getGetDataTime();
                    String translated = httpReturnBean.getString("translatedText");
                    // An empty translation leaves the previous translatedText and preview
                    // untouched.
                    if (!TextUtils.isEmpty(translated)) {
                        translatedText = translated;
                        useTranslateText.setText(useText);
                        setTextOrEmpty(msgTranslateText, translatedText);
                    }
                } else {
                    logMessage("过时不要了");
                }
            } else {
                ToastUtils.showHttpError(httpReturnBean);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selectTemplate:
            case R.id.view_add_template:
                // Template selection is refused while a reply is pending. That early return also
                // leaves the tools panel as it was.
                if (replyLayout.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort("暂不支持回复模板");
                    return;
                }
                //选择模板
                if (contactBean == null) {
                    ToastUtils.showResId(R.string.err_data);

                } else openTemplate();
                TextViewHelper.setViewsVisible(false, bottomToolsView);
                toggleBottomTools(-1);
                return;
            case R.id.view_bot_translate:
                // Opening the translate bar starts nothing; the next input change feeds the
                // debounce.
                TextViewHelper.setViewsVisible(true, translateLayout);
                toggleBottomTools(-1);
                return;
            case R.id.view_add_file:
                //选择文件
                requestStoragePermission(typeFileValue);
                toggleBottomTools(-1);
                return;
            case R.id.view_add_img_or_video:
                //上传图片或视频
                requestStoragePermission(typeImageValue);
                toggleBottomTools(-1);
                return;
            case R.id.tv_send:
                sendText();
                return;
            // Reopens a completed session on the server, through changeSession(0).
            case R.id.tv_continue_chat:
                changeSession(0);
                return;
        }
    }

    /**
     * Adapter click callback. It asks for storage permission, and a grant only turns on the
     * adapter's auto-download.
     */
    private void onTemplateClick() {
        requestStoragePermission(typeTemplateValue);
    }

    // 更新底部工具栏显示状态（mode: -1=隐藏, 0=显示, 1=切换, 2=显示时隐藏）
    public final void toggleBottomTools(int mode) {
        // Example: mode 1 with the panel hidden gives shouldShow true. Mode 2 with the panel
        // hidden returns before the keyboard is touched. Any unknown mode hides the panel like -1.
        boolean wasVisible = bottomToolsView.getVisibility() == View.VISIBLE;
        boolean shouldShow;
        switch (mode) {
            case -1:
                shouldShow = false;
                break;
            case 0:
                shouldShow = true;
                break;
            case 1:
                shouldShow = !wasVisible;
                break;
            case 2:
                if (!wasVisible) return;
                shouldShow = false;
                break;
            default:
                shouldShow = false;
                break;
        }

        // On every path that reaches here the keyboard is hidden, the baffle follows the panel,
        // and the icon shows the keyboard while the panel is open and the add sign otherwise.
        KeyboardUtils.hideKeyboard(msgInput);
        TextViewHelper.setViewsVisible(shouldShow, bottomToolsView, baffleView);
        ImageLoader.loadResource(getContext(), shouldShow ? R.mipmap.ic_wa_chat_bot_keyboard : R.mipmap.ic_wa_chat_bot_add, addMoreButton);
    }

    /**
     * 发送核心方法
     */
    public final void sendText() {
        // Empty input sends nothing. Otherwise the input and translation state are cleared before
        // the request, so a failed send does not bring the text back.
        String text = msgInput.getText().toString();
        if (TextUtils.isEmpty(text)) return;
        msgInput.setText("");
        translateSource = "";
        translatedText = "";
        msgTranslateText.setText("");
        useTranslateText.setText(useText);
        TextViewHelper.setViewsVisible(false, useTranslateText);
        sendMessage("TEXT", text);
    }

    public void sendLocalFile(String path) {
        // Used for documents from handlePickedUri. Checks run in order: the file exists, size ≤
        // MAX_SIZE, size > 0, a non-empty suffix, an OSS client present. Each failure shows a
        // toast and stops.
        FileInfo fileInfo = new FileInfo(path, 0);
        File file = new File(fileInfo.getLocalPath());
        if (file.exists()) {
            long size = file.length();
            if (size > MAX_SIZE) {
                ToastUtils.showResId(R.string.file_oversize_nM);
                return;
            }
            fileInfo.setSize(size);
            if (fileInfo.getSize() <= 0L) {
                ToastUtils.showResId(R.string.file_empty);
                return;
            }
            String th = FileManager.getFileSuffix(path);
            logMessage("path:" + path);
            logMessage("th:" + th);
            if (!TextUtils.isEmpty(th)) {
                if (AppClient.getInstance().getOssClient() == null) {
                    ToastUtils.showResId(R.string.get_data_ing);
                    return;
                }

                // The object key goes under getUserPath, while album uploads use
                // getWhatsAppUserPath. The URL is derived from the key before uploading.
                String name = FileManager.buildFileNameFromUrl(path, "");

                fileInfo.setFileName(name);
                String uPath = FileManager.getUserPath(fileInfo.getFileName());
                fileInfo.setObjectKey(uPath);
                String url = AppClient.getFileUrl(fileInfo.getObjectKey());
                fileInfo.setUrl(url);
                showLoadingDialog();
                // Uploads on a new thread without checking whether the key already exists, unlike
                // uploadImage.
                new Thread(() -> uploadFile(fileInfo)).start();
            } else {
                ToastUtils.showResId(R.string.nonsupport_file_type);
            }
        } else {//文件不存在
            ToastUtils.showResId(R.string.file_err);
        }
    }

    /**
     * 上传图片
     * The name check and the upload run on a background thread.
     */
    public final void uploadImage(FileInfo fileInfo) {
        // Without an OSS client it returns silently, with no toast and no dialog.
        if (AppClient.getInstance().getOssClient() == null) {
            return;
        }
        showLoadingDialog();
        String name = fileInfo.getObjectKey();
        new Thread(() -> {
            try {
                // When the key already exists in the bucket, the file is renamed to
                // <millis>_<name> under getWhatsAppUserPath and its URL rebuilt, so the upload
                // goes to a different key.
                boolean isExists = AppClient.getInstance().getOssClient().doesObjectExist(AppClient.bucketName, name);
                if (isExists) {
                    String uName = System.currentTimeMillis() + "_" + fileInfo.getFileName();
                    String uPath = FileManager.getWhatsAppUserPath(uName);
                    fileInfo.setFileName(uName);
                    fileInfo.setObjectKey(uPath);
                    String url = AppClient.getFileUrl(fileInfo.getObjectKey());
                    fileInfo.setUrl(url);
                }
                uploadFile(fileInfo);
            } catch (ClientException e) {
                e.printStackTrace();
                logMessage("ClientException:" + e.toString());
                ToastUtils.showShort("上传图片异常:" + 1 + "请稍生重试");
                AppClient.getInstance().resetClient();
                runOnUiThread(this::dismissLoadingDialog);
            } catch (ServiceException e) {
                ToastUtils.showShort("err:" + e.toString());
                runOnUiThread(this::dismissLoadingDialog);
                ToastUtils.showShort("上传图片异常:" + 2 + "请稍生重试");
                AppClient.getInstance().resetClient();
            }
        }).start();
    }

    /**
     * 上传文件
     */
    public final void uploadFile(FileInfo fileInfo) {
        // The request is built from the object key and local path before the client check. A
        // missing client shows a toast, dismisses the dialog and uploads nothing.
        String name = fileInfo.getObjectKey();
        String path = fileInfo.getLocalPath();
        PutObjectRequest task = new PutObjectRequest(AppClient.bucketName, name, path);
        try {
            if (AppClient.getInstance().getOssClient() == null) {
                ToastUtils.showResId(R.string.get_data_ing);
                runOnUiThread(this::dismissLoadingDialog);
                return;
            }
            // The upload runs synchronously, so callers run this off the main thread. The message
            // is sent, on the main thread, only after putObject returns, as DOCUMENT for picked
            // files, otherwise as IMAGE or VIDEO.
            AppClient.getInstance().getOssClient().putObject(task);
            // Upload state 1 marks the FileInfo as uploaded before the message is sent.
            fileInfo.setUploadState(1);
            logMessage("上传成功:" + fileInfo.getUrl());
            runOnUiThread(() -> {
                dismissLoadingDialog();
                /*发送消息*/
                if (isDocumentUpload) {
                    sendMessage("DOCUMENT", fileInfo.getUrl());
                } else sendMessage(isImageUpload ? "IMAGE" : "VIDEO", fileInfo.getUrl());
            });
        } catch (ClientException e) {
            e.printStackTrace();
            ToastUtils.showShort("上传异常:" + 3 + "请稍生重试");
            AppClient.getInstance().resetClient();
            runOnUiThread(this::dismissLoadingDialog);
        } catch (ServiceException e) {
            logMessage(e.getRequestId());
            logMessage(e.getErrorCode());
            logMessage(e.getHostId());
            logMessage(e.getRawMessage());
            ToastUtils.showShort("上传异常:" + 4 + "请稍生重试");
            AppClient.getInstance().resetClient();
            runOnUiThread(this::dismissLoadingDialog);
        }
    }

    public final void sendMessage(String msgType, String msgUrlOrText) {
        // The sender fields come from contactBean. Without it a toast shows and nothing is sent,
        // even after a finished upload.
        if (contactBean == null) {
            ToastUtils.showResId(R.string.get_data_ing);
            return;
        }
        String url = ApiUrls.wsaMsgSend;
        HttpGetBean bean = new HttpGetBean(url);
        bean.put("senderId", contactBean.getSenderId());
        bean.put("senderName", contactBean.getSenderName());
        bean.put("contactId", currentContactId);
        bean.put("isPersonal", isPersonal ? 1 : 0);
        // The reply bar hides as soon as the request is built. isReplying is reset only in the
        // response.
        if (isReplying) {
            bean.put("sourceMsgId", replyMsgId);
            TextViewHelper.setViewsVisible(false, replyLayout);
        }
        bean.put("msgType", msgType);
        // msgType chooses the field: TEXT goes in msgText, LOCATION in msgLocation, CONTACTS in
        // msgContacts, and every other type in msgUrl.
        if ("TEXT".equals(msgType)) {
            bean.put("msgText", msgUrlOrText);
        } else {
            if ("LOCATION".equals(msgType)) {
                bean.put("msgLocation", msgUrlOrText);
            } else if ("CONTACTS".equals(msgType)) {
                bean.put("msgContacts", msgUrlOrText);
            } else {
                bean.put("msgUrl", msgUrlOrText);
                // A DOCUMENT from a picked file adds its name (the display name, else the copied
                // file's name) and its size in bytes, then clears the flag so later sends do not
                // reuse them.
                if ("DOCUMENT".equals(msgType) && isDocumentUpload) {
                    if (pickedFile != null) {
                        isDocumentUpload = false;
                        bean.put("msgText", StringUtils.firstNonEmptyOf(fileName, pickedFile.getName()));
                        bean.put("msgSize", pickedFile.length());
                    }
                }
            }
        }
        bean.setShowDialog(false).setShowMsg(false).setPost();
        KeyboardUtils.hideKeyboard(msgInput);
        bean.setTypeBean(MsgBean.class);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // Reply mode ends on both success and failure.
                boolean needSend = isReplying;
                isReplying = false;
                if (httpReturnBean.isDataOk()) {
                    if ("TEXT".equals(msgType)) {
                        msgInput.setText("");
                    }
                    logMessage("发送消息:" + httpReturnBean.getText());
                    // The returned message is posted as a ChatContactMsgBus for this contact. This
                    // method does not change messageList itself.
                    MsgBean bean = (MsgBean) httpReturnBean.getObjectBean();
                    if (bean != null) {
                        CommonUtils.postEvent(new ChatContactMsgBus(currentContactId, bean));
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    private void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

    private void setContactShortName(String contactShortName) {
        this.contactShortName = contactShortName;
    }

    // ============================================================
    // 生命周期
    // ============================================================

    @Override
    public void finish() {
        // Cleanup runs in finish: it releases the adapter, stops events, cancels both pending
        // handler messages and clears the static contact id.
        if (msgAdapter != null)
            msgAdapter.releaseResources();
        unregisterEventBus();
        cancelTranslateMsg();
        cancelClearMsg();
        currentContactId = null;
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finish, as on a configuration change, stops its 60 s loop
        // here.
        cancelClearMsg();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_FILE_PICK with a non-null data intent is handled.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == ActivityNavigator.REQUEST_FILE_PICK) {
            Uri uri = data.getData();
            handlePickedUri(uri);
        }
    }

    public final void handlePickedUri(Uri uri) {
        // A null uri shows the failure text with "2" appended and starts no thread.
        if (uri == null) {
            ToastUtils.showShort(BaseActivity.getStringRes(R.string.file_acquisition_failure) + "2");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The uri is copied to a file off the main thread. Everything after that runs on
                // the main looper.
                pickedFile = FileManager.uriToFile(uri, getContext());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (pickedFile.exists()) {
                            // isDocumentUpload is set before sendLocalFile, so the later upload
                            // sends DOCUMENT.
                            isDocumentUpload = true;
                            Cursor cursor = MyApp.getInstance().getContentResolver().query(
                                    uri,
                                    null,
                                    null,
                                    null,
                                    null
                            );
                            // The content resolver's display name becomes fileName, which
                            // sendMessage prefers over the copied file's name.
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                cursor.moveToFirst();
                                fileName = cursor.getString(columnIndex);
                                cursor.close();
                            }
                            sendLocalFile(pickedFile.getPath());
                        } else {
                            ToastUtils.showResId(R.string.file_acquisition_failure);
                        }
                    }
                });
            }
        }).start();

    }

    // ============================================================
    // EventBus —— 接收来自服务器的新消息并刷新界面
    // ============================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketMsgBean socketMsgBean) {
        if (socketMsgBean == null) {
            logMessage("聊天室接收到新消息-但居然是空的，不可能");
            return;
        }
        logMessage("聊天室接收到新消息" + new Gson().toJson(socketMsgBean));
        // Events with no type or no message are dropped, sync events included.
        if (socketMsgBean.getType() == null) return;
        if (socketMsgBean.getMsg() == null) return;
        // True for a received message. For the open contact, false sends the message down the
        // status callback path below.
        boolean type = MsgTools.isReceive(socketMsgBean.getType());
        // A sync event re-enables pull-to-refresh and loads the page before the oldest shown
        // message, or the newest page when the list is empty.
        if (MsgTools.isMsgSync(socketMsgBean.getType())) {
            refreshLayout.setEnableRefresh(true);
            loadMessages();//触发消息同步
            return;
        }
        boolean isMsgPoolSync = MsgTools.isMsgPoolSync(socketMsgBean.getType());
        MsgBean msgBean = socketMsgBean.getMsg();
        if (msgBean == null) {
            logMessage("msgBean == null");
            return;
        }
        String cId = msgBean.getContactId();
        String msgId = msgBean.getId();

        // A pool sync for the open contact empties the list, so loadMessages sends no lastId and
        // fetches the newest page again, this message included. Processing then continues with
        // the same message below, which does not append it.
        if (isMsgPoolSync) {
            if (StringUtils.equalsExact(currentContactId, cId)) {
                refreshLayout.setEnableRefresh(true);
                messageList.clear();
                msgAdapter.refresh();
                loadMessages();
            }
        }
        if (TextUtils.isEmpty(cId) || TextUtils.isEmpty(msgId)) {
            logMessage("cId == null|| msgId = null");
            return;
        }
        // Handling for the open contact, in order: an emoji reaction only updates the stored
        // message with the same id and returns before the status check below; an incoming message
        // is appended and read is re-marked; any other type is a status callback that replaces the
        // matching message in place, or appends it when no id matches and no pool sync reloads it.
        if (cId.equals(currentContactId)) {//是当前联系人的消息
            boolean hasExist = false;
            if (MsgTools.isEmoji(msgBean)) {
                for (MyTypeBean oldTypeBean : messageList) {
                    if (msgId.equals(oldTypeBean.getId())) {
                        MsgBean msgBean1 = (MsgBean) oldTypeBean.getObject();
                        msgBean1.setMsgReactions(msgBean.getMsgReactions());
                        logMessage("更新心情");
                        notifyAdapter();
                        return;
                    }
                }
                return;
            } else if (type) {
                logMessage("消息为接收");
                addMessage(msgBean);
                markContactRead();
            } else {
                logMessage("消息为回调");
                for (MyTypeBean oldBean : messageList) {
                    if (msgId.equals(oldBean.getId())) {
                        oldBean.setObject(msgBean);
                        hasExist = true;
                        logMessage("更新已有消息");
                        notifyAdapter();
                        break;
                    }
                }
                if (!hasExist && !isMsgPoolSync) {
                    logMessage("消息不存在列表中，准备添加");
                    addMessage(msgBean);
                }
            }
            // After handling, the contact is reloaded when the remaining time is ≤ 0, or else when
            // the status is 2 or 3. For example, status 1 with time 0 reloads, and status 1 with a
            // positive time does not.
            if (contactBean != null) {
                if (contactBean.getChatRemainingTime() <= 0) {
                    //需要刷新最新状态详情了，可能过期
                    loadContactInfo(currentContactId);
                } else {
                    if (contactBean.getContactStatus() == 2 || contactBean.getContactStatus() == 3) {
                        //2待回复、3已发起时收到消息需要刷新状态
                        loadContactInfo(currentContactId);
                    } else {
                        logMessage("我觉得我不用刷新状态");
                    }
                }
            }
        } else {
            logMessage("该消息与当前联系人无关:" + cId);
        }
    }

    public final void notifyAdapter() {
        if (msgAdapter != null) {
            msgAdapter.refresh();
        }
    }

    /**
     * Compares with the static id of the open chat, so other code can skip work for the contact
     * already on screen.
     */
    public static boolean isCurrentContact(String contactId) {
        return StringUtils.equalsExact(contactId, currentContactId);
    }

    /**
     * 输出底部转接和完成按钮
     */
    public final void refreshBottomState() {
        // Used for personal contacts only. With isCompleteSession 0 the send area and menu show;
        // with 1 and no transfer, continue chat shows and forwarding is allowed.
        if (contactBean != null) {
            boolean show = contactBean.getIsCompleteSession() == 0;
            TextViewHelper.setViewsVisible(show, sendMsgLayout);
            setSendVisible(show);
            TextViewHelper.setViewsVisible(contactBean.getIsCompleteSession() == 1 && contactBean.getIsTransfer() != 1, continueChatText);
            if (msgAdapter != null) {
                msgAdapter.setAllowForward(!show);
            }
        }
    }

    /**
     * 当有消息发送的时候，需要刷新这个界面的详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendBus sendBus) {
        // Only WA sends with a non-null id that matches the open contact reload the details.
        if (sendBus == null) return;
        if (!sendBus.isSendWA) return;
        String cId = sendBus.id;
        if (cId == null) return;
        if (StringUtils.equalsExact(currentContactId, cId)) {
            //刷新详情
            loadContactInfo(currentContactId);
        }
    }

    public final void updateContactInfo() {
        if (contactBean != null) {
            // Reapplies the fetched contact, so the static id and the avatar and short name fields
            // follow the server copy.
            applyContact(contactBean);
            String showName = contactBean.getShowName();
            String headName = contactShortName;
            TextViewHelper.bindHeadAvatarNoFlag(getContext(), contactAvatar, headName, headImage, headNameText);
            String showCountry = contactBean.getShowCountry();
            // The location and time row shows only when the contact has a country. The time is
            // formatted from getDif.
            boolean hasL = !TextUtils.isEmpty(showCountry);
            TextViewHelper.setViewsVisible(hasL, oneAccountView);
            if (hasL) {
                locationText.setText(showCountry);
                setTextOrEmpty(timeText, MsgTools.getHTime(contactBean.getDif()));
            }
            setTextOrEmpty(chatNameText, showName);
            if (!isBookContact) {
                headNameText.setOnClickListener(this::openUserInfo);
                // A new ChatDialog is built on each fetch. Its callback marks the contact complete
                // and transferred locally and refreshes the UI, without another request.
                chatDialog = new ChatDialog(getContext(), currentContactId, contactBean.getSenderId(), new Callbacks.ObjectCallback() {
                    @Override
                    public void accept(Object object) {
                        contactBean.setIsCompleteSession(1);
                        contactBean.setIsTransfer(1);
                        refreshSessionUi();
                    }
                });
                // The menu icon opens the session dialog. It is set only here, after chatDialog
                // exists.
                setRightIcon(R.mipmap.ic_ai_tools_more, this::onAiToolsClick);
                refreshSessionUi();
            }

            // The top status area and the second template entry show only for non-personal
            // contacts.
            TextViewHelper.setViewsVisible(!isPersonal, outmodedTopView, addTemplate0View);
            // Starts or restarts the one-minute loop, so each fetch resets its countdown.
            scheduleClear();
        }
        // Book contacts hide the status area and the whole tools row, whether or not details were
        // loaded.
        if (isBookContact) {
            TextViewHelper.setViewsVisible(false, outmodedTopView, toolsAllView);
        }
    }

    /**
     * Changes only the flag and the UI. refreshSessionUi reads completion from contactBean, not
     * from this flag, so the visible state follows contactBean until a reload.
     */
    public void setSessionComplete(boolean sessionComplete) {
        isSessionComplete = sessionComplete;
        refreshSessionUi();
    }

    /*读取联系人详情的时候会刷新*/
    public final void refreshSessionUi() {
        // Personal contacts skip the status text and timing and use only the completion-based
        // bottom state.
        if (isPersonal) {
            refreshBottomState();
            return;
        }
        logMessage("刷新超时状态：" + new Gson().toJson(contactBean));
        outmodedTopView.setVisibility(contactBean != null ? View.VISIBLE : View.GONE);
        if (contactBean != null) {
            int status = contactBean.getContactStatus();
            long time = contactBean.getChatRemainingTime();
            // isTimeOver is true when the remaining time is positive. Zero or a negative value
            // gives the expired text with the business price.
            boolean isTimeOver = time > 0;
            boolean isCanSend = false;
            String text = "会话已过期，您可以发送模板消息，首次发送需收费"
                    + CountFormatter.formatAmount(contactBean.getPriceBusiness()) + "元";
            // Example: status 1 with a positive time shows the connected text and allows sending.
            // Status 3 with a positive time shows the initiated text but isCanSend stays false, so
            // only templates are offered.
            if (status == 1 && isTimeOver) {//已连接，可发送任意消息
                text = "会话已连接，您可以免费发送任意类型消息，剩余时间："
                        + DateUtils.formatDurationHours(time);
                isCanSend = true;
            } else if (status == 2 && isTimeOver) {//待回复
                text = "会话待回复，您可以回复任意类型消息，首次发送需收费"
                        + CountFormatter.formatAmount(contactBean.getPricePerson()) + "元";
                isCanSend = true;
            } else if (status == 3 && isTimeOver) {//已发起
                text = "会话已发起，您可以免费发送模板消息，待对方回复后可以发送任意类型消息，剩余时间："
                        + DateUtils.formatDurationHours(time);
            }
            timeHintText.setText(text);
            boolean isSession = contactBean.getIsCompleteSession() == 1;

            // The send area and menu show only when sending is allowed and the session is not
            // complete. Forwarding follows the same value.
            boolean toolsShow = isCanSend && !isSession;
            TextViewHelper.setViewsVisible(toolsShow, sendMsgLayout);
            setSendVisible(toolsShow);

            // Continue chat appears only for a sendable session that is complete and was not
            // transferred. Select template appears whenever free sending is not allowed.
            TextViewHelper.setViewsVisible(isCanSend && isSession && contactBean.getIsTransfer() != 1, continueChatText);
            TextViewHelper.setViewsVisible(!isCanSend, selectTemplateText);
            if (msgAdapter != null) {
                msgAdapter.setAllowForward(toolsShow);
            }
        }

    }

    /**
     * Shows or hides the title bar's right icon, the session menu set in updateContactInfo.
     */
    public final void setSendVisible(boolean show) {
        TextViewHelper.setViewsVisible(show, getRightIcon());
    }

    /**
     * AI工具
     */
    private void onAiToolsClick(View view) {
        showSessionDialog();
    }

    /*打开聊天转接弹窗*/
    public final void showSessionDialog() {
        // Built once; later calls only show it again when it is hidden. Entry 0 opens the transfer
        // dialog and entry 1 completes the session.
        if (sessionDialog == null) {
            List<MyTypeBean> beans = new ArrayList<>();
            beans.add(new MyTypeBean("转接会话"));
            beans.add(new MyTypeBean("完成会话"));
            LDialogBean lDialogBean = new LDialogBean();
            lDialogBean.setList(beans);
            sessionDialog = DialogHelper.createBotListDialog(getBaseActivity(), lDialogBean.setSelectPosition(new Callbacks.ObjectIndexCallback() {
                @Override
                public void accept(Object object, int i) {
                    sessionDialog.dismiss();
                    if (i == 0) {
                        chatDialog.show();
                        // The dismiss listener is set each time transfer is chosen, and hides the
                        // keyboard when the transfer dialog closes.
                        chatDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                KeyboardUtils.hideKeyboard(msgInput);
                            }
                        });
                    } else if (i == 1) {
                        changeSession(1);
                    }
                }
            }));
        } else {
            if (!sessionDialog.isShowing()) {
                sessionDialog.show();
            }
        }
    }

    /**
     * 打开用户信息
     */
    private void openUserInfo(View view) {
        // Opens the contact info screen with only the contact id. Without a loaded contact it
        // shows a toast instead.
        if (contactBean != null) {
            ActivityNavigator.startActivityWithBean(getContext(), WhatsAppChatUserInfoActivity.class, new LastActivityBean().setId(contactBean.getId()));
        } else {
            ToastUtils.showResId(R.string.get_data_ing);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsAppContactBean whatsAppContactBean) {
        if (whatsAppContactBean == null) return;
        // Reloads details only for update events about the open contact, so the bean that
        // loadContactInfo itself posts reloads only when its isUpDateInfo is set.
        if (whatsAppContactBean.isUpDateInfo && StringUtils.equalsExact(whatsAppContactBean.getId(), currentContactId)) {
            //刷新详情
            loadContactInfo(currentContactId);
        }
    }

    // ============================================================
    // 媒体选择（图片/视频/文件/模板）
    // ============================================================

    public final void requestStoragePermission(int bType) {
        // The callback gets the request kind with the result, so one permission flow serves media,
        // file and attachment requests.
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c,
                result -> onPermissionResult(bType, result), permissions);
    }

    private void onPermissionResult(int bType, int result) {
        if (result == 1) {
            logMessage("用户已经同意该权限");
            // Result 1 is a grant; any other value does nothing. Images and videos go to the
            // album, files to the system picker, and attachments only enable auto-download.
            if (bType == typeImageValue) {
                pickMedia();
            } else if (bType == typeFileValue) {
                ActivityNavigator.pickFile(getBaseActivity());
            } else if (bType == typeTemplateValue) {
                if (msgAdapter != null) {
                    msgAdapter.setAutoDownload(true);
                }
            }
        }
    }

    public final void openTemplate() {
        // The caller makes sure contactBean is not null, as onClick does. The template screen gets
        // the contact, the select template label as title, type 3, the senderId and a JSON send
        // list built from source, platform and phone.
        LastActivityBean lastActivityBean0 = new LastActivityBean();
        PutSendBean putSendBean = new PutSendBean(
                contactBean.getSource(),
                contactBean.getPlatformId(),
                contactBean.getPlatformName());
        putSendBean.phone = contactBean.getPhone();
        lastActivityBean0.setBean(contactBean);
        lastActivityBean0.setTitle(selectTemplateText.getText().toString());
        lastActivityBean0.setType(3);
        lastActivityBean0.put("senderId", contactBean.getSenderId());
        lastActivityBean0.setJsonText(SelectOptionUtils.toJsonSendList(putSendBean));
        ActivityNavigator.startActivityWithBean(getContext(), WhatsAppSendActivity.class, lastActivityBean0);
    }


    public final void pickMedia() {
        // isImageUpload is reset before the album opens. The selection is limited to one item, and
        // video is allowed.
        isImageUpload = false;
        EasyPhotos.createAlbum(this, false, true, AlbumImageEngine.getInstance()).setFileProviderAuthority("com.xs.cross.telsato.fileprovider").setCount(1).setVideo(true).start(new PhotoSelectCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                // Clearing isDocumentUpload makes uploadFile send IMAGE or VIDEO for this pick.
                isDocumentUpload = false;
                uploadList.clear();
                for (Photo pa : resultPhotos) {
                    String path = pa.path;
                    uploadList.add(new FileInfo(path));
                }
                if (!uploadList.isEmpty()) {
                    currentUpload = uploadList.get(0);
                    File file = new File(currentUpload.getLocalPath());
                    if (file.exists()) {
                        long size = file.length();
                        currentUpload.setSize(size);
                        // The size check uses MAX_SIZE and formats the limit in the toast, as the
                        // document path does.
                        if (currentUpload.getSize() > MAX_SIZE) {
                            ToastUtils.showShort("文件不可超过" + FileManager.formatFileSize((double) MAX_SIZE));
                            return;
                        }
                        String path = currentUpload.getLocalPath();
                        String th = FileManager.getFileSuffix(path);
                        // Type 1 sets isImageUpload and sends IMAGE; type 2 leaves it false and
                        // sends VIDEO. Any other type is refused with a toast.
                        int type = currentUpload.getFileType(path);
                        if (type == 1 || type == 2) {
                            currentUpload.setFileType(type);
                            isImageUpload = type == 1;
                            String columnName = FileManager.buildFileNameFromUrl(path, th);
                            String uPath = FileManager.getWhatsAppUserPath(columnName);
                            currentUpload.setFileName(columnName);
                            currentUpload.setObjectKey(uPath);
                            String url = AppClient.getFileUrl(currentUpload.getObjectKey());
                            currentUpload.setUrl(url);
                            logMessage("fileUploadBean.getUrl():" + currentUpload.getUrl());
                            uploadImage(currentUpload);
                        } else {
                            ToastUtils.showShort("不支持该格式");
                        }
                    } else {
                        ToastUtils.showResId(R.string.file_err);
                    }
                }
            }
        });
    }

}
