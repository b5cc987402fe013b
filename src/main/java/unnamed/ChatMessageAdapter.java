/*
 * Drives a chat message list: each row holds a MyTypeBean whose view type picks a layout, and
 * bindItem first binds the shared bubble parts of a message (time, send status, quoted reply,
 * reactions, long press) and then the part for its type. A long press opens a menu whose actions
 * (select, translate, copy, delete, emoji reaction) act on the shared currentBean field, send HTTP
 * requests, and redraw through refresh() when the results arrive. Voice rows share one
 * MediaPlayer, and the fields playingBean and playState record which row plays and whether it
 * plays, is paused or is stopped. A main-looper Handler ticks every PROGRESS_DELAY ms while
 * playing, copying the player position into the playing row and refreshing. setRecyclerView must
 * be called before any highlight scroll, because scrollToHighlight uses that RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.DotSeekBarView;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateButtonsBean;
import com.xs.cross.telsato.bean.home.whats.PutAddTemplateHeadBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppContactBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSendTemplateBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgReactionBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgReferenceBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgTextBean;
import com.xs.cross.telsato.bean.home.whats.msg.MsgTools;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.FileBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SdFileBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatHistoryActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppChatHistoryContactActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppFileDetailsActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppNameCardDetailsActivity;
import com.xs.cross.telsato.ui.activity.tools.FileDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器
 */
public class ChatMessageAdapter extends BaseDetailAdapter {
    /**
     * Message code the progress handler sends to itself. Every send first removes queued messages
     * with this code, so at most one tick is ever waiting.
     */
    public static final int MSG_PROGRESS = 335;
    /**
     * Delay in milliseconds between playback ticks, so the playing row's seek bar and time redraw
     * about every 0.4 seconds.
     */
    public static final int PROGRESS_DELAY = 400;

    /**
     * When false, tapping a voice row neither plays nor downloads. The row is stored in
     * pendingBean and reported through clickListener instead.
     */
    public boolean autoDownload;
    /**
     * Selection mode: the long-press menu is suppressed, message text becomes selectable and the
     * past-records link in system messages is hidden.
     */
    public boolean selectable;
    /**
     * Passed as is to the popup menu each time it is shown.
     */
    public boolean allowForward;
    /**
     * 当前选中的条目
     */
    public MyTypeBean currentBean;
    public MsgBean selectedMsg;
    public WhatsAppContactBean contactBean;
    /**
     * Id set on the list-refresh event that is posted when the newest message is deleted.
     */
    public String busId;

    public ConfirmDialog dialog;
    public ItemMenuPopup menuPopup;
    public LanguagePickerDialog languagePicker;

    public Callbacks.ObjectCallback selectListener;
    public Callbacks.ActionCallback clickListener;

    /**
     * Playback state shared by the tap handlers, the player listeners and the progress handler: 1
     * playing, 2 paused, 3 stopped. The initial 0 is treated like stopped when a row is tapped.
     */
    public int playState;
    /**
     * Adapter position to flash after a scroll, or -1 for none. It stays set until the flash finds
     * the row's holder, so a row that binds later still gets its flash.
     */
    public int highlightPos = -1;
    /**
     * Language sent with every translate request. Picking an item in the language picker replaces
     * it with that item's text2.
     */
    public String targetLang = "zh_CN";
    public RecyclerView recyclerView;
    /**
     * Main-looper handler for the progress ticks. It is created by the instance initializer, so it
     * exists before any playback starts.
     */
    public Handler progressHandler;

    /**
     * The single shared player. stopPlayback releases it and clears this field, and a completed
     * playback releases it as well.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Row whose audio was started last. Ticks advance its time, and rows compare their id with it
     * to decide whether to show the pause icon.
     */
    public MyTypeBean playingBean;
    /**
     * Voice row tapped while auto-download was off. setAutoDownload checks its file and downloads
     * it when needed.
     */
    public MyTypeBean pendingBean;

    /**
     * True only while the latest seek-bar change came from the user. It is read when the drag
     * ends.
     */
    public boolean seeking;

    {
        // Maps each view type to its layout. Received and sent variants use an even and an odd
        // number (2/3 text, 4/5 image and so on). Types 50 and 51 share the system-text layout but
        // bind differently. Type 0 is the layout for unsupported messages.
        typeLayouts = new int[][]{
                {0, R.layout.item_whats_app_chat_nonsupport},
                {1, R.layout.item_whats_app_chat_data},
                //文字
                {2, R.layout.item_whats_app_chat_msg_text_l},
                {3, R.layout.item_whats_app_chat_msg_text_r},
                //图片
                {4, R.layout.item_whats_app_chat_msg_img_l},
                {5, R.layout.item_whats_app_chat_msg_img_r},
                //音频
                {6, R.layout.item_whats_app_chat_msg_voice_l},
                {7, R.layout.item_whats_app_chat_msg_voice_r},
                //视频
                {8, R.layout.item_whats_app_chat_msg_video_l},
                {9, R.layout.item_whats_app_chat_msg_video_r},
                //文件
                {10, R.layout.item_whats_app_chat_msg_file_l},
                {11, R.layout.item_whats_app_chat_msg_file_r},
                //名片
                {12, R.layout.item_whats_app_chat_msg_name_card_l},
                //模板
                {13, R.layout.item_whats_app_chat_msg_template},
                //系统
                {50, R.layout.item_whats_app_chat_msg_sys_text},
                {51, R.layout.item_whats_app_chat_msg_sys_text},
        };
        // Instance initializers run after the superclass constructor and before the constructor
        // body, so every adapter gets its layout table and tick handler.
        initHandler();
    }

    public ChatMessageAdapter(Context context, List<MyTypeBean> list) {
        super(context, list);
    }

    /**
     * 显示消息气泡的长按弹窗
     *
     * @param targetView 被长按的view
     * @param bean       消息
     */
    public final void showPopupMenu(View targetView, MyTypeBean bean) {
        // Rows that are not messages, such as date and system rows, get no menu.
        if (!isMsgBean(bean)) {
            return;
        }
        // Kept so the menu actions, which run later, act on the row that was pressed.
        this.currentBean = bean;
        boolean isLeft = isLeftMessage(bean);
        // The popup and its callbacks are built once and reused. The callbacks read currentBean
        // when they run instead of capturing bean, so they always follow the latest pressed row.
        if (menuPopup == null) {
            menuPopup = new ItemMenuPopup(getContext(), new Callbacks.IntCallback() {
                @Override
                public void accept(int menuType) {
                    menuPopup.dismiss();
                    // Menu codes: 1 hands the row to the select listener, 2 translates, 3 copies
                    // the message text, 4 asks for confirmation and then deletes. Any other code
                    // only dismisses the menu.
                    if (menuType == 1) {
                        if (selectListener != null) {
                            selectListener.accept(currentBean);
                        }
                    } else if (menuType == 2) {
                        requestTranslate();
                    } else if (menuType == 3) {
                        if (isMsgBean(currentBean)) {
                            MsgBean msg = (MsgBean) currentBean.getObject();
                            CommonUtils.copyText(getContext(), msg.getMsgText());
                        }
                    } else if (menuType == 4) {
                        // The confirm dialog is created lazily and reused. Its OK button deletes
                        // whatever currentBean is at the moment it is pressed.
                        if (dialog == null) {
                            dialog = new ConfirmDialog(getContext(), new LDialogBean()
                                    .setOk(() -> {
                                        deleteMessage();
                                    })
                            );
                        }
                        dialog.show();
                    }
                }

                private void deleteMessage() {
                    requestDelete();
                }
            });

            menuPopup.setSelectCallback(new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object object) {
                    // Only CharGroup selections (reactions) are handled. The reaction is sent
                    // against the id of the pressed message.
                    if (object instanceof CharGroup) {
                        menuPopup.dismiss();
                        CharGroup charGroup = (CharGroup) object;
                        if (!isMsgBean(currentBean)) {
                            return;
                        }
                        MsgBean msg = (MsgBean) currentBean.getObject();
                        sendReply(charGroup, msg.getId());
                    }
                }
            });
        }
        // A contact counts as personal when its flag equals 1. Without a contact the flag stays
        // false.
        boolean isPersonal = false;
        if (contactBean != null) {
            isPersonal = (contactBean.getIsPersonal() == 1);
        }
        menuPopup.showAt(targetView, bean, isLeft, allowForward, isPersonal);
    }

    /**
     * 请求翻译
     */
    public final void requestTranslate() {
        // No request is sent for rows that are not messages or for messages with empty text.
        if (!isMsgBean(currentBean)) {
            return;
        }
        MsgBean msgBean = (MsgBean) currentBean.getObject();
        String textS = msgBean.getMsgText();
        if (TextUtils.isEmpty(textS)) {
            return;
        }
        String url = ApiUrls.wsaMsgTranslate;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setNoCode(true);
        httpGetBean.put("content", textS);
        httpGetBean.put("targetLang", targetLang);
        // The translate request is a POST that shows no loading dialog or message. Errors are
        // shown by handleTranslateResult instead.
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        // type2 = 1 marks the row as translating, so bindTextMessage shows the in-progress view
        // until the result sets it back to 0.
        currentBean.setType2(1);
        refresh();
        // Kept because currentBean may point at a different row by the time the response arrives.
        MyTypeBean translatingBean = currentBean;
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(result -> {
            // handleTranslateResult reads currentBean, so the translated row is swapped in for
            // that call and the row pressed in the meantime is put back afterwards. Example:
            // translate A, then long-press B before the reply comes; the reply updates A and
            // currentBean is B again.
            MyTypeBean pressedBean = currentBean;
            currentBean = translatingBean;
            handleTranslateResult(result);
            currentBean = pressedBean;
        }));
    }

    /**
     * 请求删除
     */
    public final void requestDelete() {
        // Only message rows can be deleted, and the request is made with the message id from the
        // bean.
        if (!isMsgBean(currentBean)) {
            return;
        }
        MsgBean msgBean = (MsgBean) currentBean.getObject();
        String url = ApiUrls.wsaMsgDeleted;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setNoCode(true);
        httpGetBean.put("id", msgBean.getId());
        // Unlike translate and reactions, delete shows a loading dialog while the request runs.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        refresh();
        // The row is removed from the list only in handleDeleteResult, and only when the request
        // succeeds.
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(this::handleDeleteResult));
    }

    /**
     * 发送表情回应
     *
     * @param charGroup   回应的表情
     * @param sourceMsgId 被回应的消息ID
     */
    public final void sendReply(CharGroup charGroup, String sourceMsgId) {
        // Nothing is sent without a reaction or a contact, because the sender and contact ids come
        // from contactBean.
        if (charGroup == null) {
            return;
        }
        if (contactBean == null) {
            return;
        }
        String url = ApiUrls.wsaMsgReactionSend;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setNoCode(true);
        // msgText carries the reaction character and sourceMsgId names the message being reacted
        // to.
        httpGetBean.put("msgText", charGroup.getCharX());
        httpGetBean.put("sourceMsgId", sourceMsgId);
        httpGetBean.put("senderId", contactBean.getSenderId());
        httpGetBean.put("contactId", contactBean.getId());
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        refresh();
        DraftCache.saveDraft(charGroup);
        // The adapter does not change the message's reactions itself. The result handler only
        // reports errors and redraws.
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(this::handleForwardResult));
    }

    /**
     * 处理表情回应返回结果
     *
     * @param httpReturnBean 接口返回
     */
    private void handleForwardResult(HttpReturnBean httpReturnBean) {
        log("接口返回：" + httpReturnBean.getText());
        // Errors are shown as a toast. On success, nothing beyond the refresh happens here.
        if (!httpReturnBean.isDataOk()) {
            ToastUtils.showHttpError(httpReturnBean);
        }
        refresh();
    }

    /**
     * 处理删除返回结果
     *
     * @param httpReturnBean 此删除
     */
    private void handleDeleteResult(HttpReturnBean httpReturnBean) {
        log("接口返回：" + httpReturnBean.getText());
        if (!httpReturnBean.isDataOk()) {
            ToastUtils.showHttpError(httpReturnBean);
        } else {
            // On success, every loaded message that quotes the deleted one gets its preview
            // replaced by the deleted-message string, so its reply strip stays but stops showing
            // the old content.
            List<MyTypeBean> list = getItems();
            for (MyTypeBean item : list) {
                if (isMsgBean(item)) {
                    MsgBean msgBean = (MsgBean) item.getObject();
                    if (msgBean.getMsgReference() != null && this.currentBean != null
                            && StringUtils.equalsExact(msgBean.getMsgReference().getSourceMsgId(), this.currentBean.getId())) {
                        ((MsgBean) item.getObject()).getMsgReference().setPreviewContent(BaseRecyclerAdapter.getString(R.string.wa_msg_be_deleted));
                    }
                }
            }
            // This check runs before the removal. If the deleted row was the newest message row,
            // an event keyed "key_WA_Chat_delete" is posted with busId.
            MyTypeBean lasting = getLatestItem();
            if (this.currentBean != null && lasting != null && StringUtils.equalsExact(this.currentBean.getId(), lasting.getId())) {
                {//列表刷新
                    ListRefreshBBus listRefreshBus = new ListRefreshBBus("key_WA_Chat_delete");
                    listRefreshBus.setId(busId);
                    CommonUtils.postEvent(listRefreshBus);
                }
            }
            // The pressed row is removed by object identity, after the quoting messages have been
            // updated.
            getItems().remove(this.currentBean);
        }
        refresh();
    }

    /**
     * 处理翻译返回结果
     *
     * @param httpReturnBean 此翻译
     */
    private void handleTranslateResult(HttpReturnBean httpReturnBean) {
        log("接口返回：" + httpReturnBean.getText());
        // The translating flag is cleared first, so the row leaves its in-progress state whether
        // or not the request succeeded.
        currentBean.setType2(0);
        if (httpReturnBean.isDataOk()) {
            String text = httpReturnBean.getString("translatedText");
            // An empty translation leaves the row's earlier text2 as it was.
            if (!TextUtils.isEmpty(text)) {
                if (isMsgBean(currentBean)) {
                    currentBean.setText2(text);
                }
            }
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
        refresh();
    }

    /**
     * true appends the type-50 row, which bindItem draws as the "对话已完成" notice. false removes the
     * last such row. Both paths then redraw.
     */
    public void updateChatOk(boolean end) {
        if (end) {
            getItems().add(MsgTools.getChatOk());
        } else {
            removeLoadingItem();
        }
        refresh();
    }

    /**
     * 移除最后一条“对话已完成”的条目
     */
    public void removeLoadingItem() {
        // The scan runs from the end, so only the most recent type-50 row is removed. It stops
        // after one removal, so any earlier copies stay.
        for (int i = (getItems().size() - 1); i >= 0; i--) {
            MyTypeBean bean = getItems().get(i);
            if (bean.getType() == 50) {
                getItems().remove(i);
                break;
            }
        }
    }

    /**
     * The newest message row (the list ends with the newest), or null when there is none.
     */
    public MyTypeBean getLatestItem() {
        // Trailing rows that are not messages, such as the chat-done notice, are skipped.
        for (int i = (getItems().size() - 1); i >= 0; i--) {
            if (isMsgBean(getItems().get(i))) {
                return getItems().get(i);
            }
        }
        return null;
    }

    /**
     * 是否是消息bean
     *
     * @param b 条目
     * @return 是否
     */
    public boolean isMsgBean(MyTypeBean b) {
        return ((b != null) && (b.getObject() instanceof MsgBean));
    }

    /**
     * 是否是接收消息
     *
     * @param b 条目
     * @return 是否
     */
    public boolean isLeftMessage(MyTypeBean b) {
        if (isMsgBean(b)) {
            // isLeft marks a received message. Rows that are not messages count as not left.
            return ((MsgBean) b.getObject()).isLeft();
        }
        return false;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The 20 dp value is converted once and used both above the first item and between items.
        // The sides and the bottom get no spacing.
        int xs = ViewUtils.dpToPx(20.0F);
        SpacingParams spacingParams = new SpacingParams(1);
        spacingParams.leftSpace = 0;
        spacingParams.rightSpace = 0;
        spacingParams.topSpace = xs;
        spacingParams.bottomSpace = 0;
        spacingParams.itemSpace = xs;
        RecyclerUtil.applySpacing(recyclerView, spacingParams);
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    /**
     * Same test as isMsgBean, but it returns the cast MsgBean, or null for a null row or a row
     * that is not a message.
     */
    public MsgBean getMsgBean(MyTypeBean b) {
        if (b == null) {
            return null;
        }
        if (b.getObject() instanceof MsgBean) {
            return (MsgBean) b.getObject();
        }
        return null;
    }

    public void selectItem(MyTypeBean myTypeBean) {
        // Only records the row and notifies clickListener. What happens next is left to the
        // listener and to a later setAutoDownload call.
        pendingBean = myTypeBean;
        if (clickListener != null) {
            clickListener.accept();
        }
    }

    public void setContact(WhatsAppContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public void setAutoDownload(boolean autoDownload) {
        // Only a real change acts, so calling again with the same value neither downloads nor
        // refreshes.
        if (this.autoDownload != autoDownload) {
            this.autoDownload = autoDownload;
            if (pendingBean != null) {
                SdFileBean sdFileBean = (SdFileBean) pendingBean.getObject2();
                // setExistSd with the derived voice path returns a status that is then stored. 1
                // means the file is present, 4 shows an address-error toast, and anything else
                // starts a download.
                int exists = sdFileBean.setExistSd(FileManager.getWhatsAppVoicePath(sdFileBean.getUrl()));
                sdFileBean.setExistSd(exists);
                if ((sdFileBean.getExistSd() == 1)) {
                    log("已存在，不用下载了，刷新一下就好");
                } else if ((sdFileBean.getExistSd() == 4)) {
                    ToastUtils.showShort("地址出错");
                } else {
                    log("不存在：准备下载");
                    downloadFile(sdFileBean);
                }
            }
            refresh();
        }
    }

    public void setSelectListener(Callbacks.ObjectCallback selectListener) {
        this.selectListener = selectListener;
    }

    private boolean onBubbleLongClick(RadiusLinearLayout targetView, MyTypeBean bean, View view) {
        // True is returned in both modes, so the long press is consumed. In selection mode no menu
        // appears.
        if (!selectable) {
            showPopupMenu(targetView, bean);
        }
        return true;
    }

    public void setAllowForward(boolean allowForward) {
        this.allowForward = allowForward;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setClickListener(Callbacks.ActionCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setHighlightPosition(int position) {
        // Needs setRecyclerView to have been called, because the scroll uses that RecyclerView.
        highlightPos = position;
        scrollToHighlight();
    }

    public final void scrollToHighlight() {
        // The smooth scroll starts first. The 500 ms delay gives the target row time to be laid
        // out before its holder is looked up.
        recyclerView.smoothScrollToPosition(highlightPos);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder =
                        recyclerView.findViewHolderForAdapterPosition(highlightPos);
                // If the row is still off screen, highlightPos stays set, and bindMessageCommon
                // calls this again when that row binds.
                if (holder != null) {
                    highlightPos = -1;
                    View itemView = holder.itemView;
                    // The row flashes the blink color and goes back to transparent after another
                    // 500 ms.
                    itemView.setBackgroundColor(CommonUtils.getColor2(R.color.wa_chat_blink_back));
                    new Handler().postDelayed(() -> {
                        itemView.setBackgroundColor(Color.TRANSPARENT);
                    }, 500);
                }
            }
        }, 500);
    }

    @Override
    public void bindItem(ViewHolder2 holder, MyTypeBean myTypeBean, int view, int position) {
        // Types 0, 1, 50 and 51 are bound on their own. Every other type first gets the shared
        // bubble binding and then its type-specific part. Unknown types get only the shared part.
        switch (view) {
            case 0: {
                MsgBean msg = getMsgBean(myTypeBean);
                if (msg != null) {
                    log("当前不支持的消息类似:" + msg.getMsgType());
                } else {
                    log("当前不支持的消息类似");
                }
                break;
            }
            case 1:
                bindData(holder, myTypeBean, position);
                break;
            case 50:
                // Type 50 always shows the fixed chat-completed text.
                TextView tvText1 = (TextView) holder.getView(R.id.tv_msg_text);
                holder.setText(tvText1, "对话已完成");
                break;
            case 51:
                bindSystemMessage(holder, myTypeBean, position);
                break;
            default:
                bindMessageCommon(holder, myTypeBean, position);
                switch (view) {
                    case 2:
                    case 3:
                        bindTextMessage(holder, myTypeBean, position);
                        break;
                    case 4:
                        bindImageLeft(holder, myTypeBean, position);
                        break;
                    case 5:
                        bindImageRight(holder, myTypeBean, position);
                        break;
                    case 6:
                        bindVoiceLeft(holder, myTypeBean, position);
                        break;
                    case 7:
                        bindVoiceRight(holder, myTypeBean, position);
                        break;
                    case 8:
                        bindVideoLeft(holder, myTypeBean, position);
                        break;
                    case 9:
                        bindVideoRight(holder, myTypeBean, position);
                        break;
                    case 10:
                    case 11:
                        bindFileMessage(holder, myTypeBean, position);
                        break;
                    case 12:
                        bindNameCard(holder, myTypeBean, position);
                        break;
                    case 13:
                        bindTemplate(holder, myTypeBean, position);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Left empty, so date rows (type 1) bind nothing here.
     */
    public void bindData(ViewHolder2 holder, MyTypeBean myTypeBean, int position) {

    }

    /**
     * 绑定消息公共部分
     *
     * @param holder 帮定器
     * @param bean   条目
     */
    public void bindMessageCommon(ViewHolder2 holder, MyTypeBean bean, int position) {
        // Rows that are not messages skip all bubble binding.
        if (!isMsgBean(bean)) {
            return;
        }
        MsgBean msgBean = (MsgBean) bean.getObject();
        // send picks the bubble color, decides whether the status icon shows, and chooses the side
        // the reply strip uses.
        boolean send = MsgTools.isSend(msgBean.getType());
        RadiusLinearLayout msgContainer = (RadiusLinearLayout) holder.getView(R.id.rll_msg_content);
        if (msgContainer != null) {
            msgContainer.setColorId(send ? R.color.color_DEFDE3 : R.color.white);
            // The listener is set again on each bind because holders are reused between rows.
            msgContainer.setOnLongClickListener(view -> onBubbleLongClick(msgContainer, bean, view));
        } else {
            log("我是空的：" + msgBean.getMsgType());
        }
        //=================================时间===========================
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTime.setText(DateUtils.formatChatTime(msgBean.getSendTime()));
        //状态
        View statusLl = holder.getView(R.id.ll_msg_status);
        int status = msgBean.getStatus();
        // Status shows only for sent messages. Codes 0 and 1 use two status icons, 2 failed, 3
        // read, and any other value hides the icon.
        boolean showStatus = send;
        TextViewHelper.setViewsVisible(showStatus, statusLl);
        if (showStatus) {
            ImageView ivStatus = (ImageView) holder.getView(R.id.img_read);
            // A layout without the status icon returns here, so the reply, highlight and reaction
            // sections below are not bound for it.
            if (ivStatus == null) {
                return;
            }
            ivStatus.setVisibility(View.VISIBLE);
            if (status == 0) {
                ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_status_0, ivStatus);
            } else if (status == 1) {
                ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_status_1, ivStatus);
            } else if (status == 2) {//失败
                ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_status_failed, ivStatus);
            } else if (status == 3) {//已读
                ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_status_read, ivStatus);
            } else {//其它
                ivStatus.setVisibility(View.GONE);
            }
        }
        //=================================回复===========================
        View replyLl = holder.getView(R.id.ll_msg_reply);
        if (replyLl != null) {
            // The strip is hidden first because the holder may have shown another row's reply. It
            // becomes visible only when this message quotes another.
            TextViewHelper.setViewsVisible(false, replyLl);
            if (msgBean.getMsgReference() != null) {
                TextViewHelper.setViewsVisible(true, replyLl);
                MsgReferenceBean reference = msgBean.getMsgReference();
                View replyLlL = holder.getView(R.id.ll_msg_reply_l);
                View replyLlR = holder.getView(R.id.ll_msg_reply_r);
                // Sent messages use the right-hand reply views and received ones the left-hand
                // views. toggleViews shows one pair and hides the other.
                int replyTvID = send ? R.id.tv_msg_reply_r : R.id.tv_msg_reply_l;
                TextView tvReplyText = (TextView) holder.getView(replyTvID);
                TextViewHelper.toggleViews(send, replyLlR, replyLlL);
                ViewUtils.setGravity(replyLl, send ? Gravity.END : Gravity.START);
                // sourceType 0 is passed as isTextMsg when choosing the name prefix placed before
                // the preview.
                boolean isTextMsg = msgBean.getMsgReference().getSourceType() == 0;
                String name = MsgTools.getReplyName(contactBean, isTextMsg);
                holder.setText(tvReplyText, name + reference.getPreviewContent());
                //回复则点击的时候需要下钻的操作
                replyLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A quote with status 1 does nothing when tapped.
                        if (msgBean.getMsgReference().getStatus() == 1) {
                            return;
                        }
                        //被引用的消息
                        String sourceMsgId = msgBean.getMsgReference().getSourceMsgId();
                        log("准备跳转：" + sourceMsgId);
                        // If the quoted message is loaded, its row is scrolled to and flashed.
                        // Otherwise the history page opens with lastId set to the quoted message.
                        for (int j = 0; j < getItems().size(); j++) {
                            if (StringUtils.equalsExact(sourceMsgId, getItems().get(j).getId())) {
                                highlightPos = j;
                                scrollToHighlight();
                                return;
                            }
                        }
                        openActivity(WhatsAppChatHistoryActivity.class, new LastActivityBean()
                                .put("isReply", true)
                                .put("isHistoryPage", true)
                                .put("contactId", msgBean.getContactId())
                                .put("lastId", sourceMsgId)
                        );
                    }
                });
            }
        }
        //跳转之后执行一个闪光
        if (highlightPos == position) {
            scrollToHighlight();
        }
        //=================================表情===========================
        View faceLl = holder.getView(R.id.rll_msg_face);
        if (faceLl != null) {
            // The reaction area shows when the reactions text is non-empty. Only the first two
            // reactions appear, and the count shows only when there are more than one. Example: 3
            // reactions show two emoji and "3"; 1 reaction shows one emoji and no count.
            boolean showFace = !TextUtils.isEmpty(msgBean.getMsgReactionsText());
            TextViewHelper.setViewsVisible(showFace, faceLl);
            if (showFace) {
                TextView tvMsgFace1 = (TextView) holder.getView(R.id.tv_msg_face1);
                TextView tvMsgFace2 = (TextView) holder.getView(R.id.tv_msg_face2);
                TextView tvMsgFaceSize = (TextView) holder.getView(R.id.tv_msg_face_size);
                bindReaction(msgBean, tvMsgFace1, 0);
                bindReaction(msgBean, tvMsgFace2, 1);
                int size = msgBean.getMsgReactions().size();
                holder.setText(tvMsgFaceSize, (size > 1 ? size + "" : ""));
            }
        } else {
            log("示处理的心情：" + msgBean.getMsgType());
        }
    }

    public final void bindReaction(MsgBean msgBean, TextView tvFace, int index) {
        List<MsgReactionBean> reactions = msgBean.getMsgReactions();
        String faceS = "";
        // An index past the list, or a null emoji code, gives empty text and hides this view.
        if (reactions != null && reactions.size() > index) {
            faceS = reactions.get(index).getEmojiCode();
        }
        if (faceS == null) {
            faceS = "";
        }
        boolean showR = !TextUtils.isEmpty(faceS);
        TextViewHelper.setViewsVisible(showR, tvFace);
        tvFace.setText(faceS);
        // The list captured at bind time is checked on tap. Only a reaction of type 0 responds, by
        // sending a reaction with empty text to the same message.
        tvFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reactions == null) {
                    return;
                }
                if (!(reactions.size() > index)) {
                    return;
                }
                if (reactions.get(index).getType() != 0) {
                    return;
                }
                CharGroup charGroup = new CharGroup();
                charGroup.setCharX("");
                sendReply(charGroup, msgBean.getId());
            }
        });
    }

    public void bindTextMessage(ViewHolder2 holder, MyTypeBean bean, int position) {
        MsgBean msgBean = (MsgBean) bean.getObject();
        msgBean.isLeft();
        //内容
        TextView tvMsg = (TextView) holder.getView(R.id.tv_msg_text);
        holder.setText(tvMsg, msgBean.getMsgText());
        if (selectable) {
            enableTextSelect(tvMsg);
        }
        //=================================翻译===========================
        View txLl = holder.getView(R.id.ll_text_translate);
        // Display states: type2 = 1 shows only the in-progress view. Otherwise, a non-empty text2
        // shows the translation and the language switch, and an empty text2 shows no translation
        // views.
        boolean canTranslate = !TextUtils.isEmpty(bean.getText2());
        View txTranIng = holder.getView(R.id.ll_translate_ing);
        View txTranDo = holder.getView(R.id.ll_text_translate_d);
        TextViewHelper.setViewsVisible(false, txTranDo, txLl);
        boolean isIng = (bean.getType2() == 1);
        TextViewHelper.setViewsVisible(isIng, txTranIng);
        if (canTranslate) {
            TextViewHelper.setViewsVisible(!isIng, txTranDo, txLl);
            if (!isIng) {
                holder.setText(R.id.tv_msg_text_translate, bean.getText2());
                holder.setOnClickListener(R.id.view_switch_language, view -> {
                    showLanguageSwitch(bean, view);
                });
            }
        }
    }

    /**
     * Sets currentBean so a language picked here translates this row. The picker is created once
     * and reused, and each pick translates again with the new targetLang.
     */
    public void showLanguagePicker(MyTypeBean bean) {
        this.currentBean = bean;
        if (languagePicker == null) {
            languagePicker = new LanguagePickerDialog(getContext(), new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object object) {
                    if (object instanceof MyTypeBean) {
                        MyTypeBean myTypeBean = (MyTypeBean) object;
                        targetLang = myTypeBean.getText2();
                        requestTranslate();
                    }
                }
            });
        }
        languagePicker.show();
    }

    public void bindVoice(ViewHolder2 holder, MyTypeBean bean, int position) {
        if (!isMsgBean(bean)) {
            return;
        }
        MsgBean msgBean = (MsgBean) bean.getObject();
        View seekBarStatus = holder.getView(R.id.view_seekBar);
        View viewInvalid = holder.getView(R.id.view_invalid);
        //播放失效
        boolean invalid = isUrlInvalid(msgBean.getMsgUrl(), seekBarStatus, viewInvalid);
        View tvTextInvalid = holder.getView(R.id.tv_text_invalid);
        TextViewHelper.setViewsVisible(invalid, tvTextInvalid);
        ImageView ivFileStatus = (ImageView) holder.getView(R.id.img_file_status);
        TextView tvDuration = (TextView) holder.getView(R.id.tv_time_duration);
        if (invalid) {
            // Even when invalid, a known duration is still shown. Otherwise "--" is shown.
            if (bean.getEndTime() > 0) {
                tvDuration.setText(DateUtils.formatDuration(bean.getEndTime()));
            } else {
                tvDuration.setText("--");
            }
            ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_voice_play, ivFileStatus);
        } else {
            boolean playing = false;
            if (playingBean != null) {
                playing = StringUtils.equalsExact(playingBean.getId(), bean.getId());
            }
            View progressBar = holder.getView(R.id.progressBar);
            SeekBar seekBar = (SeekBar) holder.getView(R.id.seekBar);
            DotSeekBarView dotSeekBarView = (DotSeekBarView) holder.getView(R.id.dotSeekBarView);
            progressBar.setVisibility(View.GONE);
            ivFileStatus.setVisibility(View.VISIBLE);
            // With auto-download on, the icon follows the local file state. With it off, the
            // download icon is always shown and a tap goes to selectItem.
            if (autoDownload) {
                SdFileBean sdFileBean = (SdFileBean) bean.getObject2();
                // State 0 means not checked yet. The check runs once and its result is kept in
                // sdFileBean, and an empty URL is stored as 4.
                if (sdFileBean.getExistSd() == 0) {
                    if (!TextUtils.isEmpty(sdFileBean.getUrl())) {
                        int status = sdFileBean.setExistSd(FileManager.getWhatsAppVoicePath(sdFileBean.getUrl()));
                        sdFileBean.setExistSd(status);
                    } else {
                        sdFileBean.setExistSd(4);
                    }
                }
                int exists = sdFileBean.getExistSd();
                if (exists == 1) {//已存在
                    // An unknown duration is read from the local file, so the seek bar can map
                    // percent to time.
                    if (bean.getEndTime() == 0) {
                        long duration = MsgTools.getAudioUrlDurationPath(sdFileBean.getSdPath());
                        bean.setEndTime(duration);
                    }
                    // The seek bar works in percent (0 to 100) of endTime.
                    seekBar.setMax(100);
                    boolean finalPlaying = playing;
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int position, boolean input) {
                            seeking = input;
                            dotSeekBarView.setProgress(seekBar.getProgress());
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBark) {
                            if ((seeking)) {
                                //手动滑动了
                                long progress1 = seekBark.getProgress();
                                long duration = bean.getEndTime();
                                // Example: progress 40 of a 90000 ms clip gives 40 * 90000 / 100 =
                                // 36000, which is stored as the row's time.
                                int time = (int) (progress1 * duration / 100L);
                                log("拖动到：" + time);
                                bean.setTime(time);
                                // The player seeks only if this row was the playing one when it
                                // was bound and playState is 1. Otherwise the stored time is used
                                // by the next resume or start.
                                if ((finalPlaying && mediaPlayer != null)) {
                                    if (playState == 1) {//正在播放
                                        try {
                                            mediaPlayer.seekTo(time);
                                        } catch (Exception e) {
                                            log("拖动到出错" + e);
                                        }
                                    }
                                }
                            }
                            seeking = false;
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBark) {
                            seeking = false;
                        }
                    });
                    // The 100L keeps the product in long arithmetic. Example: time 36000 of 90000
                    // gives 40. A duration of 0 shows 0 instead of dividing.
                    seekBar.setProgress(bean.getEndTime() > 0 ? (int) (bean.getTime() * 100L / bean.getEndTime()) : 0);
                    ImageLoader.loadImage(getContext(), playing ? R.mipmap.ic_chat_msg_voice_pause : R.mipmap.ic_chat_msg_voice_play, ivFileStatus);
                } else if (exists == 2) {//不存在
                    ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_download, ivFileStatus);
                    progressBar.setVisibility(View.GONE);
                    ivFileStatus.setVisibility(View.VISIBLE);
                } else if (exists == 3) {//下载中
                    ivFileStatus.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {//其它
                    ivFileStatus.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_download, ivFileStatus);
            }
            if (playing) {//播放,暂停,关闭
                // For the playing row, a paused or stopped state shows the play icon instead of
                // the pause icon.
                if (playState == 2 || playState == 3) {
                    ImageLoader.loadImage(getContext(), R.mipmap.ic_chat_msg_voice_play, ivFileStatus);
                }
            }
            // Dragging is disabled until the duration is known.
            seekBar.setEnabled(bean.getEndTime() > 0);
            boolean finalPlaying1 = playing;
            ivFileStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!invalid) {
                        if (autoDownload) {
                            SdFileBean sdFileBean = (SdFileBean) bean.getObject2();
                            int exists = sdFileBean.getExistSd();
                            // Tapping the same row pauses, resumes or restarts it. Tapping another
                            // row stops a running player and starts this one. A missing file
                            // (state 2) starts a download, and states 3 and 4 ignore the tap.
                            if (exists == 1) {//已存在就播放，否则就去下载
                                if (finalPlaying1) {
                                    //播放，暂停，重新播放
                                    if (playState == 1) {//正在播放
                                        pausePlayback();
                                    } else if (playState == 2) {//暂停中
                                        resumePlayback();
                                    } else {//停止中-重新播放
                                        startPlayback(bean);
                                    }
                                } else {
                                    //已停止，开始播放，如果是在播放中，需要关闭
                                    if (playState == 1) {
                                        stopPlayback();
                                    }
                                    startPlayback(bean);
                                }
                                refresh();
                            } else if (exists == 2) {
                                downloadFile(sdFileBean);
                                refresh();
                            }
                        } else {
                            selectItem(bean);
                        }
                    }
                }
            });
        }
    }

    public void bindVoiceLeft(ViewHolder2 holder, MyTypeBean bean, int po) {
        bindVoice(holder, bean, po);
    }

    public void bindVoiceRight(ViewHolder2 holder, MyTypeBean bean, int po) {
        bindVoice(holder, bean, po);
    }

    public void pausePlayback() {
        try {
            // Setting state 2 before pausing ends the tick loop, which reschedules only while
            // playState is 1. Any exception is only logged.
            playState = 2;
            mediaPlayer.pause();
        } catch (Exception e) {
            log("暂停语音出错：" + e.toString());
        }
    }

    public void startProgressUpdates() {
        if (progressHandler != null) {
            // Removing before sending keeps a single tick chain even when start or resume is
            // called more than once.
            progressHandler.removeMessages(MSG_PROGRESS);
            progressHandler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    public void scheduleProgressUpdate() {
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_DELAY);
        }
    }


    public void cancelProgressUpdates() {
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_PROGRESS);
        }
    }

    public void resumePlayback() {
        try {
            playState = 1;
            if (playingBean != null) {
                // Resumes from the stored time, which a drag made while paused may have changed.
                mediaPlayer.seekTo((int) playingBean.getTime());
            }
            mediaPlayer.start();
            startProgressUpdates();
        } catch (Exception e) {
            log("暂停语音出错：" + e.toString());
        }
    }

    public void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            log("停止语音出错：" + e.toString());
        }
        // The field is cleared and the state set to stopped even if stop or release threw.
        mediaPlayer = null;
        playState = 3;
    }

    public final void startPlayback(MyTypeBean bean) {
        // Set before the file check, so this row counts as the playing row even when its file
        // turns out to be missing.
        this.playingBean = bean;
        try {
            SdFileBean sdFileBean = (SdFileBean) bean.getObject2();
            String path = sdFileBean.getSdPath();
            File file = new File(path);
            if (!file.exists()) {
                // A missing file resets the state to 2, so the row shows the download icon again.
                sdFileBean.setExistSd(2);
                ToastUtils.showShort("文件已被删除，请重新下载");
                refresh();
            } else {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                // A playback that had reached the end (time equals endTime) restarts from 0. A
                // partial position resumes where it was.
                if ((bean.getTime() > 0)) {
                    if (bean.getTime() == bean.getEndTime()) {
                        bean.setTime(0);
                    }
                }
                int startPosition = (int) bean.getTime();//开始的位置
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer media) {
                        // Playback starts once the async prepare finishes and then seeks to the
                        // saved position. playState becomes 1 only here, so ticks begin after
                        // preparation.
                        mediaPlayer.start();
                        //设置进度开始
                        mediaPlayer.seekTo(startPosition);
                        playState = 1;
                        // An unknown duration is taken from the prepared player.
                        if ((bean.getEndTime() <= 0)) {
                            bean.setEndTime(media.getDuration());
                        }
                        log("mediaPlayer开始:" + media.getDuration());
                        startProgressUpdates();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Setting the time to endTime makes the seek bar show 100%. State 3 ends
                        // the tick loop.
                        if (playingBean != null) {
                            playingBean.setTime(playingBean.getEndTime());
                        }
                        playState = 3;
                        mediaPlayer.release();
                        refresh();
                    }
                });
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        int currentPosition = mp.getCurrentPosition();
                        int totalDuration = mp.getDuration();
                        // Only logged. Example: position 45000 of 90000 logs 50.0.
                        float progress = (float) currentPosition / totalDuration * 100;
                        log("进度：" + progress);
                    }
                });
            }
        } catch (Exception e) {
            log("播放语音出错：" + e.toString());
        }
    }



    /**
     * 下载文件
     *
     * @param sdFileBean sd实体
     */
    public final void downloadFile(SdFileBean sdFileBean) {
        // State 3 is set at once, so the next bind shows the progress spinner during the download.
        sdFileBean.setExistSd(3);
        String urlFull = sdFileBean.getUrl();
        String savePath = sdFileBean.getSdPath();
        HttpGetBean httpGetBean = new HttpGetBean(urlFull);
        httpGetBean.setFilePath(savePath);
        HttpUtils.request(getContext(), httpGetBean.setDownload(new Callbacks.ProgressCallback() {
            @Override
            public void accept(int result, float percent, String msg) {
                // runOnUiThread keeps the state change and the redraw on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Result 1 marks the file present and -1 marks it missing again, which
                        // brings back the download icon. Other values cause no change.
                        switch (result) {
                            case 1:
                                sdFileBean.setExistSd(1);
                                refresh();
                                break;
                            case -1:
                                sdFileBean.setExistSd(2);
                                refresh();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }));
    }

    public void bindVideoLeft(ViewHolder2 holder, MyTypeBean bean, int po) {
        bindVideo(holder, bean, po);
    }

    public void bindVideoRight(ViewHolder2 holder, MyTypeBean bean, int po) {
        bindVideo(holder, bean, po);
    }

    public void bindVideo(ViewHolder2 holder, MyTypeBean bean, int po) {
        MsgBean msgBean = (MsgBean) bean.getObject();
        View tvPlay = holder.getView(R.id.img_play);
        View viewInvalid = holder.getView(R.id.view_invalid);
        String url = msgBean.getMsgUrl();
        // The play view gets a tap handler only when the URL is present, and the tap opens the
        // video page with that URL.
        if (!isUrlInvalid(url, tvPlay, viewInvalid)) {
            holder.setOnClickListener(tvPlay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openVideoDetailsAutoOrient(getContext(), "", url, url);
                }
            });
        }
    }

    /**
     * 绑定文件
     *
     * @param holder     帮定工具
     * @param myTypeBean 条目
     */
    public void bindFileMessage(ViewHolder2 holder, MyTypeBean myTypeBean, int po) {
        if (!isMsgBean(myTypeBean)) {
            return;
        }
        MsgBean msgBean = (MsgBean) myTypeBean.getObject();
        TextView tvFileName = (TextView) holder.getView(R.id.tv_msg_text);
        holder.setText(R.id.tv_file_size, FileManager.formatFileSize(msgBean.getMsgSize()));
        String url = msgBean.getMsgUrl();
        View rllFile = holder.getView(R.id.rll_msg_file);
        View viewInvalid = holder.getView(R.id.view_invalid);
        // No normal view is passed, so only the invalid view is toggled. An invalid file shows a
        // fixed name, and its tap does nothing.
        boolean invalid = isUrlInvalid(url, null, viewInvalid);
        // The message text is the file name. "未命名" is used when the text is empty.
        String showName = invalid ? "文件已失效" : StringUtils.firstNonEmptyOf(msgBean.getMsgText(), "未命名");
        holder.setText(tvFileName, showName);
        rllFile.setOnClickListener(view -> openFileDetails(invalid, msgBean, view));
    }

    /**
     * 是否失效
     *
     * @param url      远程地址
     * @param normal   正常view
     * @param disabled 失效view
     * @return 远程地址是否失效
     */
    public boolean isUrlInvalid(String url, View normal, View disabled) {
        // A blank URL is invalid. toggleViews then shows the disabled view and hides the normal
        // one, or the reverse for a valid URL.
        boolean invalid = StringUtils.isBlank(url);
        TextViewHelper.toggleViews(invalid, disabled, normal);
        return invalid;
    }


    public void bindImageLeft(ViewHolder2 holder, MyTypeBean bean, int po) {
        bindImage(holder, bean, po);
    }

    public void bindImageRight(ViewHolder2 holder, MyTypeBean bean, int po) {
        bindImage(holder, bean, po);
    }

    public void bindImage(ViewHolder2 holder, MyTypeBean bean, int po) {
        MsgBean msgBean = (MsgBean) bean.getObject();
        String url = msgBean.getMsgUrl();
        ImageView tvHead = (ImageView) holder.getView(R.id.img);
        View viewInvalid = holder.getView(R.id.view_invalid);
        // The image loads only when the URL is present. A tap opens the file details page with a
        // FileBean of type 1.
        if (!isUrlInvalid(url, tvHead, viewInvalid)) {
            ImageLoader.loadImage(getContext(), url, tvHead);
            holder.setOnClickListener(R.id.img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileBean fileBean = new FileBean();
                    fileBean.setType(1);
                    fileBean.setUrl(url);
                    ActivityNavigator.openActivityWithSerializable(getContext(), FileDetailsActivity.class,fileBean);
                }
            });
        }
    }


    /**
     * 绑定名片
     *
     * @param holder     帮定工具
     * @param myTypeBean 条目
     */
    public void bindNameCard(ViewHolder2 holder, MyTypeBean myTypeBean, int po) {
        if (!isMsgBean(myTypeBean)) {
            return;
        }
        MsgBean msgBean = (MsgBean) myTypeBean.getObject();
        TextView tvFileName = (TextView) holder.getView(R.id.tv_msg_text);
        String showName = msgBean.getMsgContactsShowText();
        holder.setText(tvFileName, showName);
        holder.getView(R.id.ll_item_all).setOnClickListener(view -> openNameCard(msgBean, view));
    }


    /**
     * 绑定系统消息
     *
     * @param holder     帮定工具
     * @param myTypeBean 条目
     */
    public void bindSystemMessage(ViewHolder2 holder, MyTypeBean myTypeBean, int po) {
        MsgBean msgBean = (MsgBean) myTypeBean.getObject();
        // When the message text parses to null, the text view is cleared.
        MsgTextBean msgTextBean = JsonUtils2.parseJson(msgBean.getMsgText(), MsgTextBean.class);
        TextView tvFileName = (TextView) holder.getView(R.id.tv_msg_text);
        if (msgTextBean == null) {
            tvFileName.setText("");
        } else {
            String remark = msgTextBean.getRemark();
            boolean hasReamrk = !TextUtils.isEmpty(remark);
            // The past-records link is hidden in selection mode.
            boolean showHsitory = msgTextBean.isHasHistory() && !selectable;
            if (hasReamrk || showHsitory) {
                TextColorBean b1 = new TextColorBean(msgTextBean.getSysMsg());
                TextColorBean b2 = new TextColorBean("，查看");

                // Links that do not apply become empty beans, so the four parts always come in the
                // same order. Example: a remark only gives the system text, "，查看", "转接备注  " and an
                // empty part.
                TextColorBean b3 = hasReamrk ? (new TextColorBean("转接备注  ", R.color.my_theme_color)).setOk(() -> showRemark(remark)) : new TextColorBean("");
                TextColorBean b4 = showHsitory ? (new TextColorBean("过往接待记录  ", R.color.my_theme_color)).setOk(new Callbacks.ActionCallback() {
                    @Override
                    public void accept() {
                        openActivity(WhatsAppChatHistoryContactActivity.class, new LastActivityBean().setBean(msgBean));
                    }
                }) : new TextColorBean("");
                TextViewHelper.setClickableBeans(tvFileName, b1, b2, b3, b4);
            } else {
                tvFileName.setText(msgTextBean.getSysMsg());
            }
        }
    }

    private void showRemark(String remark) {
        LDialogBean dialogBean = new LDialogBean()
                .setTitle("备注信息")
                .setContent(remark);
        // The remark is shown in a dialog titled "备注信息".
        DialogHelper.createCompanyProfileDialog(getContext(), dialogBean);
    }

    /**
     * 绑定上传的模板模板
     *
     * @param holder     帮定工具
     * @param myTypeBean 条目
     */
    public void bindTemplate(ViewHolder2 holder, MyTypeBean myTypeBean, int po) {
        MsgBean msgBean = (MsgBean) myTypeBean.getObject();
        WhatsAppSendTemplateBean templateBean = MsgTools.getWhatsAppSendTemplateBean(msgBean.getMsgTemplate());
        //标题+文本
        TextView tvTitleText = (TextView) holder.getView(R.id.tv_title_text);
        // All header views start hidden because the holder may have shown another template.
        tvTitleText.setVisibility(View.GONE);
        //标题+图片/视频
        View viewImgOrVideo = holder.getView(R.id.view_add_img_or_video);
        View imgVideoPlay = holder.getView(R.id.img_video_play);
        ImageView imgImgOrVideo = (ImageView) holder.getView(R.id.img_add_img_or_video);
        viewImgOrVideo.setVisibility(View.GONE);
        imgVideoPlay.setVisibility(View.GONE);
        if ((templateBean.getHeader() != null)) {
            PutAddTemplateHeadBean head = templateBean.getHeader();
            String type = head.getType();
            // TEXT shows the title. IMAGE and VIDEO show a thumbnail that opens the media, and
            // VIDEO also shows the play overlay. Any other type shows no header.
            if ("TEXT".equals(type)) {
                tvTitleText.setVisibility(View.VISIBLE);
                String headStr = head.getText();
                holder.setText(tvTitleText, headStr);
            } else if ("IMAGE".equals(type)) {
                viewImgOrVideo.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getContext(), head.getUrl(), imgImgOrVideo);
                viewImgOrVideo.setOnClickListener(view -> openUrl(head, view));
            } else if ("VIDEO".equals(type)) {
                viewImgOrVideo.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getContext(), head.getUrl(), imgImgOrVideo);
                viewImgOrVideo.setOnClickListener(view -> openVideoUrl(head, view));
                imgVideoPlay.setVisibility(View.VISIBLE);
            }
        }
        //预览内容
        TextView tvPreText = (TextView) holder.getView(R.id.tv_preview);
        String bodyStr = templateBean.getBody();
        holder.setText(tvPreText, bodyStr);
        // The body is made selectable in every mode, not only in selection mode.
        enableTextSelect(tvPreText);
        //底部说明
        TextView tvFooterText = (TextView) holder.getView(R.id.tv_footer);
        if (TextUtils.isEmpty(templateBean.getFooter())) {
            tvFooterText.setVisibility(View.GONE);
        } else {
            tvFooterText.setVisibility(View.VISIBLE);
            String footer = templateBean.getFooter();
            tvFooterText.setText(footer);
        }
        //按钮
        List<PutAddTemplateButtonsBean> buttons = templateBean.getButtons();
        RecyclerView rvButtons = (RecyclerView) holder.getView(R.id.rv_but);
        List<PutAddTemplateButtonsBean> datas = new ArrayList<>();
        // A new button adapter with an empty list is created on every bind. It is filled only when
        // the template has buttons.
        BaseRecyclerAdapter<PutAddTemplateButtonsBean> adapter = new ButtonListAdapter(getContext(), datas, R.layout.item_wa_template_but_send);
        rvButtons.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.setSpanCount(rvButtons, 6);
        rvButtons.setAdapter(adapter);
        if (buttons != null) {
            datas.addAll(buttons);
            adapter.refresh();
        }
    }

    private void openNameCard(MsgBean msgBean, View v) {
        openActivity(WhatsAppNameCardDetailsActivity.class, new LastActivityBean().setBean(msgBean));
    }

    private void openFileDetails(boolean invalid, MsgBean msgBean, View view) {
        if (!invalid) {
            openActivity(WhatsAppFileDetailsActivity.class, new LastActivityBean().setBean(msgBean));
        }
    }

    private void openUrl(PutAddTemplateHeadBean head, View view) {
        ActivityNavigator.openImagesForType(getContext(), head.getUrl());
    }

    private void openVideoUrl(PutAddTemplateHeadBean head, View view) {
        ActivityNavigator.openVideoDetailsAutoOrient(getContext(), "", head.getUrl(), "");
    }

    private void showLanguageSwitch(MyTypeBean bean, View view) {
        showLanguagePicker(bean);
    }

    public static void enableTextSelect(TextView textView) {
        textView.setTextIsSelectable(true);
    }

    public void releaseResources() {
        // Ticks are cancelled before the player stops, so no queued tick runs after it.
        cancelProgressUpdates();
        stopPlayback();
    }

    public Handler getHandler() {
        return progressHandler;
    }

    /**
     * 设置 Handler
     */
    public void initHandler() {
        // Bound to the main looper, so ticks and their refresh run on the UI thread whatever
        // thread built the adapter.
        progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (MSG_PROGRESS == msg.what) {
                    if (mediaPlayer != null) {
                        if (playState == 1) {
                            // The position is copied into the playing row only while playing.
                            playingBean.setTime(mediaPlayer.getCurrentPosition());
                        }
                    }
                    // Each tick redraws the list. Only a playing state schedules the next tick, so
                    // a pause or stop ends the loop after one last refresh.
                    refresh();
                    //递归调用
                    if (playState == 1) {
                        scheduleProgressUpdate();
                    }
                }
            }
        };
    }

}
