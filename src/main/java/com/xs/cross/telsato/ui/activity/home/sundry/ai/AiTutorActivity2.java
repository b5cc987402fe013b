/*
 * Runs an AI tutor chat screen that loads preset questions, pages in chat history, sends typed,
 * tapped or spoken questions to a streaming endpoint and grows the last chat item as the answer
 * arrives. Startup is chained: loadData leads to loadQuestions, whose callback then calls
 * loadChatHistory, and pull-to-refresh calls loadChatHistory again for older pages. Stream
 * callbacks go through postResult to a main-looper Handler, which appends chunks, marks the reply
 * complete or ends the answering state. The answering flag gates sendMessage, which every send
 * path goes through. Voice input records AAC to one fixed file while the speak label is held,
 * ticks once a second up to a limit, and on release uploads the file for transcription into the
 * edit field.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatBean;
import com.xs.cross.telsato.bean.home.ai.AiQuestionBean;
import com.xs.cross.telsato.bean.home.ai.AiTBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.ReportAiTutorActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BaseDetailAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.Constants;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import unnamed.FilePathUtils;
import org.commonmark.renderer.html.HtmlRenderer;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.KeyboardUtils;
import unnamed.LoginUtils;
import unnamed.PermissionUtils;
import unnamed.PrefsUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import org.commonmark.parser.Parser;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

public class AiTutorActivity2 extends BaseActivity {

    public ImageView cancelSendView, sendButton;
    public LinearLayoutManager layoutManager;
    public RefreshLayout refreshLayout;
    public ChatAdapter chatAdapter;
    public TextView recordTimeView, speakView, cancelHintView;
    public EditText inputEdit;
    public View baffleView, recordAnimationView;
    public ImageView recordButton;
    public RecyclerView recyclerView, questionRecyclerView;
    public Handler handler;
    public MediaRecorder mediaRecorder;
    public String voicePath;
    public MediaPlayer mediaPlayer;
    /**
     * Written by both setRecording and setRecordMode; the record tick handler stops ticking when
     * it is false.
     */
    public boolean recording;
    public boolean playing;
    /**
     * True while the finger is dragged far enough above the speak label; when recording stops, it
     * decides whether the file is uploaded or dropped.
     */
    public boolean cancelSend;
    /**
     * The drag distance above the speak label, 50 dp converted to pixels, that switches on
     * cancelSend.
     */
    public float cancelDistance;
    /**
     * Set on ACTION_DOWN and compared with MIN_RECORD_MILLIS in stopRecord to reject short
     * presses.
     */
    public long pressStartTime;
    /**
     * True from sendQuestion until a type-2 stream result arrives; it blocks sendMessage, dims the
     * bot question chips and greys out the send button.
     */
    public boolean answering;
    public boolean transcribing;
    public BaseRecyclerAdapter<AiQuestionBean> botQuestionAdapter;
    public BaseRecyclerAdapter<MyTypeBean> questionAdapter;
    /**
     * Backing list of chatAdapter, oldest message first; older history pages are inserted at index
     * 0 and new messages are appended at the end.
     */
    public List<MyTypeBean> chatList = new ArrayList<>();
    /**
     * Filled from the server's "default" list; it is the list questionAdapter was created with, so
     * the adapter is refreshed after it changes.
     */
    public List<MyTypeBean> defaultQuestions = new ArrayList<>();
    /**
     * Its type of -1 equals TYPE_HEADER, so adding it to chatList produces the header row that
     * holds the default questions.
     */
    public MyTypeBean placeholderBean;
    public List<AiQuestionBean> presetQuestions = new ArrayList<>();
    /**
     * Value of Message.what for stream results; the stream code itself travels in arg1.
     */
    public static final int MSG_RESULT = 0x65;
    public static final int MSG_RECORD_TICK = 0x66;
    public int recordSeconds = 0;
    /**
     * With 60 and WARN_SECONDS = 5, the countdown is visible while recordSeconds is 55 to 59 (left
     * 5 down to 1), and recording stops when it reaches 60.
     */
    public static final int MAX_RECORD_SECONDS = 60;
    public static final int WARN_SECONDS = 5;
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_MY = 0;
    public static final int TYPE_AI = 1;
    /**
     * Parsed from a JSON list in preferences; sendMessage matches the outgoing text against each
     * entry before any request is made.
     */
    public List<AiTBean> presetPairs = new ArrayList<>();
    public List<MyTypeBean> popupItems = new ArrayList<>();
    public DropDownPopup popup;
    /**
     * Presses shorter than this many milliseconds, measured from pressStartTime, are rejected in
     * stopRecord.
     */
    public static final long MIN_RECORD_MILLIS = 2000L;
    public int questionLayoutRes = R.layout.item_ai_tutor_rv_question;
    public int botQuestionLayoutRes = R.layout.item_ai_tutor_rv_question_bot;
    /**
     * Each row pairs a view type with its layout; ChatAdapter passes the table to
     * BaseDetailAdapter, and the type of each MyTypeBean selects the row.
     */
    public int[][] itemTypeLayouts = new int[][]{
            {TYPE_HEADER, R.layout.item_ai_tutor_rv},
            {TYPE_MY, R.layout.item_ai_tutor_my},
            {TYPE_AI, R.layout.item_ai_tutor_ai}
    };

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        setTitleAndRefresh("AI外贸导师");
        setRightTextDefault("转人工", this::onTransferClick);
        ImmersionBar bar = ImmersionBar.with(this).keyboardEnable(true);
        // The keyboard listener scrolls the chat to its last item whenever the keyboard opens or
        // closes, so the newest message is not hidden.
        bar.statusBarDarkFont(titleVisible).setOnKeyboardListener(this::onKeyboardChanged).init();
        // A single fixed path, so each recording overwrites the previous one; playVoice and
        // uploadVoice both read this same file.
        voicePath = FilePathUtils.getFilePath("voice", "tutor.aac");
        FilePathUtils.createDir("voice");
        cancelDistance = ViewUtils.dpToPx(50F);
        // Binds the refresh layout, both recycler views and all three adapters; it runs before
        // setAnswering, which refreshes botQuestionAdapter.
        initAdapters();
        baffleView = findViewById(R.id.view_baffle);
        cancelSendView = (ImageView) findViewById(R.id.img_cancel_send);
        cancelHintView = (TextView) findViewById(R.id.tv_loosen_cancel);
        inputEdit = (EditText) findViewById(R.id.et_msg);
        // The listener body is empty, but registering it makes the baffle clickable, so while it
        // is visible during an answer it swallows taps meant for the views beneath it.
        baffleView.setOnClickListener(AiTutorActivity2::onBaffleClick);
        recordAnimationView = findViewById(R.id.ll_record_animation);
        recordButton = (ImageView) findViewById(R.id.img_record);
        sendButton = (ImageView) findViewById(R.id.img_send);
        recordButton.setOnClickListener(this::onRecordButtonClick);
        speakView = (TextView) findViewById(R.id.tv_speak);
        recordTimeView = (TextView) findViewById(R.id.tv_record_time);
        speakView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press starts with cancel cleared and its own start time, so a drag
                        // from an earlier press does not carry over.
                        setCancelSend(false);
                        pressStartTime = System.currentTimeMillis();
                        startRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        // The y coordinate is relative to the speak label and goes negative above
                        // its top; with cancelDistance at 150 px, y = -160 gives -10 < 0, so
                        // cancel is on, while y = -100 gives 50, so it is off again.
                        setCancelSend(y + cancelDistance < 0);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stops the recorder; whether the file is uploaded depends on cancelSend
                        // at the moment of release.
                        setRecording(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture only stops a recording that is actually running.
                        if (recording) {
                            setRecording(false);
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets this listener receive
                // the later MOVE and UP events of the same gesture.
                return true;
            }
        });
        ImageView animationView = (ImageView) findViewById(R.id.img_animation);
        // Posted so the frame animation starts after the view is attached and laid out.
        animationView.post(((AnimationDrawable) animationView.getDrawable())::start);
        sendButton.setOnClickListener(this::onSendClick);

        // The handler must exist before any stream result or record tick is posted, since
        // postResult and scheduleRecordTick do nothing while it is null.
        initHandler();
        TextViewHelper.addTextListener(inputEdit, this::updateSendButton);
        TextViewHelper.bindImeSend(inputEdit, null, this::onInputEnter, null);
        setAnswering(false);
        // Runs after inputEdit has been found, because updateSendVisibility reads its visibility.
        updateSendVisibility(false);
        findViewById(R.id.img_play).setOnClickListener(this::onPlayClick);
        setCancelSend(false);
        TextViewHelper.setViewsVisible(false, recordAnimationView);
    }

    @Override
    public void loadData() {
        placeholderBean = new MyTypeBean(-1);
        // An empty preference string leaves presetPairs as the empty list it was created with.
        String wordsStr = PrefsUtils.getString("key_common_sensitive_words", "");
        if (!TextUtils.isEmpty(wordsStr)) {
            presetPairs = JsonUtils2.parseListOfClass(wordsStr, AiTBean.class);
        }
        // The dialog is dismissed in the loadChatHistory callback, which handleDefaultQuestions
        // reaches whether or not the question request succeeded.
        showLoadingDialog();
        loadQuestions();
    }

    public final void loadQuestions() {
        String url = ApiUrls.aiChatQuestions;
        HttpGetBean h = new HttpGetBean(url);
        // Sent as a POST with no dialog or message, because the activity's own loading dialog is
        // already showing.
        h.setShowDialog(false).setShowMsg(false).setPost();
        Context context = getContext();
        HttpUtils.request(context, h.setOnFinish(k -> AiTutorActivity2.this.handleDefaultQuestions(k)));
    }

    /**
     * Parses the "default" string list for the header row and the "menu" list for the bot chips;
     * an error only shows a toast, and loadChatHistory runs in both cases.
     */
    private void handleDefaultQuestions(HttpReturnBean k) {
        logMessage("Ai常见问题：" + k.getText());
        if (k.isDataOk()) {
            List<String> defaults = JsonUtils2.parseListOfClass(k.getString("default"), String.class);
            List<AiQuestionBean> menu = JsonUtils2.parseListOfClass(k.getString("menu"), AiQuestionBean.class);
            SelectOptionUtils.replaceWithList(defaultQuestions, defaults);
            questionAdapter.refresh();
            botQuestionAdapter.setItems(menu);
        } else {
            ToastUtils.showHttpError(k);
        }
        loadChatHistory();
    }

    public final void loadChatHistory() {
        String url = ApiUrls.aiChatList;
        HttpGetBean h = new HttpGetBean(url);
        // History is requested for scene 2.
        h.put("scene", Integer.valueOf(2));
        if (!chatList.isEmpty()) {
            // chatList.get(0) is the oldest message loaded so far, so its id asks the server for
            // the page before it; the first load sends no lastId.
            h.putOnNull("lastId", chatList.get(0).getId());
        }
        h.setShowMsg(false).setPost();
        h.setTypeBean(new TypeToken<List<AiChatBean>>() {}.getType());
        HttpUtils.request(getContext(), h.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean k) {
                // Stops the refresh spinner for success and failure alike.
                finishRefreshing();
                if (k.isDataOk()) {
                    List<MyTypeBean> list = new ArrayList<>();
                    if (k.isDataOk()) {
                        List<AiChatBean> chats = k.getList(AiChatBean.class);
                        if (chats != null) {
                            // history arrives newest first, so each entry goes to the front
                            for (int i = 0; i < chats.size(); i++) {
                                AiChatBean chat = chats.get(i);
                                // Reversing by inserting at index 0 turns a page [c3, c2, c1] into
                                // [c1, c2, c3], matching chatList's oldest-first order.
                                list.add(0, new MyTypeBean(chat.getContent()).setType(chat.getType())
                                        .setId(chat.getId()).setObject(chat));
                            }
                        }
                    } else {
                        ToastUtils.showHttpError(k);
                    }
                    // An empty page means there is no older history: the header placeholder goes
                    // on top once and refresh is turned off, so no further pages are requested and
                    // no second header is added.
                    if (list.isEmpty()) {
                        list.add(placeholderBean);
                        prependMessages(list);
                        refreshLayout.setEnableRefresh(false);
                    } else {
                        prependMessages(list);
                    }
                } else {
                    ToastUtils.showHttpError(k);
                }
                dismissLoadingDialog();
            }
        }));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_tutor2;
    }

    public void setAnswering(boolean answering1) {
        answering = answering1;
        // Rebinding the bot chips lets their alpha follow the new answering value.
        if (botQuestionAdapter != null) {
            botQuestionAdapter.refresh();
        }
    }

    // Hands a result of the answer stream over to the main thread
    public void postResult(Object obj, int what) {
        // Does nothing before initHandler; m.what is always MSG_RESULT, and the stream code goes
        // in arg1 (1 carries a text chunk, 0 marks the reply complete, 2 ends the answering
        // state).
        if (handler != null) {
            Message m = new Message();
            m.what = MSG_RESULT;
            m.obj = obj;
            m.arg1 = what;
            handler.sendMessage(m);
        }
    }

    public final void sendQuestion(String question1) {
        setAnswering(true);
        // Shows the tap-absorbing baffle until a type-2 result hides it again.
        baffleView.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(inputEdit);
        String url = ApiUrls.aiChatService;
        HttpGetBean h = new HttpGetBean(url);
        // Only the request content is masked with "*"; the chat list already holds the unmasked
        // text that sendMessage added.
        question1 = StringUtils.replaceAllWith(question1, "*", Constants.BLOCKED_TERMS);
        h.put("content", question1);
        // Streaming mode, in which this callback runs many times, each with an input code that
        // postResult forwards to the handler.
        h.setInputStream(true);
        h.setShowDialog(false).setShowMsg(false).setPost();
        Context context = getContext();
        HttpUtils.request(context, h.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean k) {
                int inputCode = k.getInputCode();
                // Code 1 carries one JSON piece whose "response" string is the next chunk of the
                // answer.
                if (inputCode == 1) {
                    String text = k.getText();
                    try {
                        JSONObject json = new JSONObject(text);
                        String response = json.getString("response");
                        postResult(response, inputCode);
                    } catch (Exception e) {
                        ToastUtils.showHttpError(k);
                        // A piece that cannot be parsed is reported as code 2, so the screen still
                        // leaves the answering state.
                        postResult(null, 2);
                        logMessage("JSONObject解析异常：" + text);
                    }
                } else {
                    // Any other code is forwarded with no text, so 0 completes the reply and 2
                    // ends answering.
                    postResult(null, inputCode);
                }
            }
        }));
    }

    public void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void setTranscribing(boolean transcribing1) {
        transcribing = transcribing1;
        setTextOrEmpty(speakView, transcribing ? "语音解析中..." : "按住说话");
        // Disabling the speak label blocks a new recording while the previous file is still being
        // transcribed.
        speakView.setEnabled(!transcribing);
    }

    public final void uploadVoice(String path) {
        File file = new File(path);
        // A missing file, for example when the recorder never started, ends the upload silently.
        if (!file.exists()) {
            return;
        }
        String url = ApiUrls.aiChatVoice;
        HashMap<String, Object> map = new HashMap<>();
        HttpGetBean h = new HttpGetBean(url);
        h.putFile(map, "voice", path);
        logMessage("文件大小:" + file.length());
        h.setShowDialog(false).setShowMsg(false);
        // The label shows the transcribing text until the callback clears it, whether the upload
        // succeeded or failed.
        setTranscribing(true);
        HttpUtils.request(getContext(), h.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean k) {
                setTranscribing(false);
                if (k.isDataOk()) {
                    String data = k.getData();
                    logMessage("Ai语音转文字:" + data);
                    // Transcribed text is placed in the edit field with the cursor at its end, and
                    // the view switches back to text mode so the user can review it; nothing is
                    // sent automatically.
                    if (!StringUtils.isBlank(data)) {
                        TextViewHelper.setTextAndSelectEnd(inputEdit, data);
                        setRecordMode(false);
                    } else {
                        String msg = k.getMsg();
                        ToastUtils.showMessageOrDefault(msg, "语音解析失败，请重试");
                    }
                } else {
                    ToastUtils.showMessageOrResId(k.getMsg(), R.string.upload_fail);
                }
            }
        }));
    }

    public final void initAdapters() {
        // Rows of the nested list inside the chat header; tapping one sends its text, unless an
        // answer is still in progress.
        questionAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), defaultQuestions, questionLayoutRes) {
            @Override
            public void convert(ViewHolder2 h, MyTypeBean bean, int position) {
                log("questionAdapter:" + bean.getText());
                TextView textView = (TextView) h.getView(R.id.tv_question);
                h.setText(textView, bean.getText());
                textView.setOnClickListener(v -> handleQuestionClick(bean, v));
            }

            private void handleQuestionClick(MyTypeBean bean, View v) {
                if (answering) {
                    return;
                }
                sendMessage(bean.getText());
            }
        };
        // Horizontal chips under the chat: a chip with a sub-list shows the more icon and opens a
        // popup of those entries, and any other chip sends its question directly.
        botQuestionAdapter = new BaseRecyclerAdapter<AiQuestionBean>(getContext(), presetQuestions, botQuestionLayoutRes) {
            @Override
            public void convert(ViewHolder2 h, AiQuestionBean bean, int position) {
                boolean hasChildren = !SelectOptionUtils.isEmptyList(bean.getList());
                View allLayout = h.getView(R.id.ll_item_all);
                TextView textView = (TextView) h.getView(R.id.tv_text);
                // Dims chips to 0.3 alpha while answering, which is why setAnswering refreshes
                // this adapter.
                textView.setAlpha(answering ? 0.3F : 1F);
                h.setText(textView, bean.getQuestion());
                TextViewHelper.setViewsVisible(hasChildren, h.getView(R.id.img_more));
                h.setOnClickListener(allLayout, v -> handleBotClick(hasChildren, bean, v));
            }

            private void handleBotClick(boolean hasChildren, AiQuestionBean bean, View v) {
                if (answering) {
                    return;
                }
                if (hasChildren) {
                    showPresetPopup(bean.getList());
                } else {
                    sendMessage(bean.getQuestion());
                }
            }
        };
        chatAdapter = new ChatAdapter(getContext(), chatList);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh, used to load older history, is enabled; load-more stays off.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        questionRecyclerView = (RecyclerView) findViewById(R.id.rv_question_bot);
        layoutManager = new LinearLayoutManager(getContext());
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        questionRecyclerView.setAdapter(botQuestionAdapter);
    }

    private void onRefresh(RefreshLayout k) {
        loadChatHistory();
    }

    private void onTransferClick(View view) {
        startActivityClass(WeChatServiceActivity.class);
    }

    private void onKeyboardChanged(boolean show, int height) {
        scrollToBottom();
    }

    public static void onBaffleClick(View view) {
    }

    private void onRecordButtonClick(View v) {
        // When the text field is showing, the tap asks for the audio permission before switching
        // to voice mode; otherwise it switches back to text.
        if (inputEdit.getVisibility() == View.VISIBLE) {
            requestRecordPermission();
        } else {
            setRecordMode(false);
        }
    }

    private void onSendClick(View v) {
        String text = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // The field is cleared before sending; the send button is only clickable when
            // updateSendVisibility has allowed it.
            inputEdit.setText("");
            sendMessage(text);
        }
    }

    private void updateSendButton(String text) {
        boolean visible = !TextUtils.isEmpty(text);
        updateSendVisibility(visible);
    }

    private void onInputEnter(String text) {
        // Checks answering before clearing, so text typed during an answer stays in the field.
        if (!TextUtils.isEmpty(text) && !answering) {
            sendMessage(text);
            inputEdit.setText("");
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        // Playback starts only after prepareAsync has finished and called this.
        mediaPlayer.start();
        playing = true;
        logMessage("mediaPlayer开始1");
    }

    private void onPlayerCompleted(MediaPlayer mp) {
        playing = false;
        // The player is stopped and released once the recording has played to the end.
        mp.stop();
        mp.release();
        logMessage("mediaPlayer结束3");
    }

    private void onPopupItemClick(List<MyTypeBean> list, int position) {
        // The list is the popup's own filtered entries, so the position maps directly to the
        // tapped text.
        sendMessage(list.get(position).getText());
        popup.dismiss();
    }

    public void setCancelSend(boolean cancelSend1) {
        cancelSend = cancelSend1;
        // The cancel icon turns to the cancel color and the hint shows while cancelSend is on;
        // both reset when it is off.
        int color = cancelSend ? R.color.color_cancel_send : R.color.color_515151;
        TextViewHelper.setTintColor(cancelSendView, color);
        cancelHintView.setText(cancelSend ? "松开取消发送" : "");
    }

    public final void updateSendVisibility(boolean visible) {
        // Enabled only when the text is non-empty, no answer is in progress and the text field is
        // showing; for example, in voice mode the button stays grey and unclickable whatever the
        // text.
        boolean value = visible && !answering && inputEdit.getVisibility() == View.VISIBLE;
        int color = value ? R.color.my_theme_color : R.color.gray_20;
        TextViewHelper.setTintColor(sendButton, color);
        sendButton.setClickable(value);
    }

    public final void initHandler() {
        if (handler == null) {
            // Bound to the main looper, so stream results from the request callbacks reach the
            // views on the main thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == MSG_RESULT) {
                        int type = msg.arg1;
                        if (type == 0) {
                            // the last reply is complete
                            if (chatList == null || chatList.isEmpty()) {
                                return;
                            }
                            // Setting canSelect makes ChatAdapter replace the waiting text with
                            // the rendered Markdown and offer the report link.
                            chatList.get(chatList.size() - 1).setCanSelect(true);
                            refreshChatList();
                        } else if (type == 1) {
                            String text = (String) msg.obj;
                            if (chatList == null || chatList.isEmpty()) {
                                return;
                            }
                            MyTypeBean last = chatList.get(chatList.size() - 1);
                            // Chunks build up in the last item's text, but the bubble keeps
                            // showing the waiting text until code 0 sets canSelect.
                            last.setText(StringUtils.concatNonBlank(last.getText(), text));
                            refreshChatList();
                            scrollToBottom();
                        } else if (type == 2) {
                            // Code 2 ends the exchange: the baffle is hidden, the chips undim, and
                            // the send button follows the current field text.
                            baffleView.setVisibility(View.GONE);
                            setAnswering(false);
                            updateSendVisibility(!TextUtils.isEmpty(inputEdit.getText().toString()));
                        }
                    } else if (what == MSG_RECORD_TICK) {
                        // A tick left over after recording stopped ends here without scheduling
                        // another.
                        if (!recording) return;
                        if (recordSeconds >= MAX_RECORD_SECONDS) {
                            setRecording(false);
                            return;
                        }
                        // For example, at recordSeconds = 57 this gives left = 3, so the countdown
                        // is shown; at 40, left = 20 and the view stays invisible.
                        int left = MAX_RECORD_SECONDS - recordSeconds;
                        if (left <= WARN_SECONDS) {
                            recordTimeView.setVisibility(View.VISIBLE);
                            setTextOrEmpty(recordTimeView, getFormattedString(R.string.still_n_stop_record, left));
                        } else {
                            recordTimeView.setVisibility(View.INVISIBLE);
                        }
                        // The count goes up after it is displayed, and each tick schedules the
                        // next one roughly a second later.
                        recordSeconds++;
                        scheduleRecordTick();
                    }
                }
            };
        }
    }

    public final void refreshChatList() {
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }

    public final void prependMessages(List<MyTypeBean> messages) {
        logMessage("准备添加数据：" + messages.size());
        // Decides between a partial insert for an already filled list and a full refresh for the
        // first page.
        boolean has = !chatList.isEmpty();
        chatList.addAll(0, messages);
        if (chatAdapter != null) {
            if (has) {
                // Prepending 3 items to 10 inserts rows 0 to 2 and then rebinds row 3, the item
                // that was on top before.
                chatAdapter.notifyItemRangeInserted(0, messages.size());
                chatAdapter.notifyItemRangeChanged(messages.size(), 1);
            } else {
                chatAdapter.refresh();
                // On the first fill the scroll is posted 100 ms later so it runs after the
                // refresh.
                new Handler(getMainLooper()).postDelayed(AiTutorActivity2.this::scrollToBottom, 100);
            }
        }
    }

    public final void setRecordMode(boolean toVoice) {
        // Also overwrites the recording flag, so the tick handler stops if a recording is running
        // when the mode changes.
        recording = toVoice;
        int iconRes = toVoice ? R.mipmap.ic_ai_text : R.mipmap.ic_ai_record;
        ImageLoader.loadImage(getContext(), iconRes, recordButton);
        // Voice mode shows the speak label in place of the edit field, and the button icon changes
        // to offer a return to text.
        TextViewHelper.toggleViews(toVoice, speakView, inputEdit);
        updateSendVisibility(!toVoice);
    }

    public final void setRecording(boolean flag) {
        recording = flag;
        TextViewHelper.setViewsVisible(recording, recordAnimationView);
        if (recording) {
            startRecorderNow();
        } else {
            // A recording is uploaded on stop unless the finger was released in the cancel area.
            boolean totalSend = !cancelSend;
            stopRecord(totalSend);
        }
    }

    private void onPermissionResult(int k) {
        // Only result code 1 switches to voice mode; any other result leaves the text field in
        // place.
        if (k == 1) {
            setRecordMode(true);
        }
    }

    public final void scrollToBottom() {
        if (recyclerView != null) {
            if (!chatList.isEmpty()) {
                // a large negative offset keeps the end of a tall last item in view
                layoutManager.scrollToPositionWithOffset(chatList.size() - 1, -100000);
            }
        }
    }

    public final void startRecord() {
        // A new recorder for every press; its output file must be set after the format is
        // configured and before prepare, which startRecorderNow calls.
        initRecorder();
        mediaRecorder.setOutputFile(voicePath);
        // Resets the countdown so every recording gets the full MAX_RECORD_SECONDS.
        recordSeconds = 0;
        setRecording(true);
    }

    private void onPlayClick(View view) {
        playVoice();
    }

    @Override
    public void finish() {
        // Removes pending stream results and ticks so they are not handled after the activity
        // finishes.
        if (handler != null) {
            handler.removeMessages(MSG_RESULT);
            handler.removeMessages(MSG_RECORD_TICK);
        }
        // Passing false stops any recording without uploading it.
        stopRecord(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.finish();
    }

    public void scheduleRecordTick() {
        if (handler != null) {
            // Removing first keeps at most one tick pending, however often this is called.
            handler.removeMessages(MSG_RECORD_TICK);
            handler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
        }
    }

    public final void requestRecordPermission() {
        AiTutorActivity2 activity = AiTutorActivity2.this;
        PermissionUtils.requestActivityPermissionsWithTip(activity,
                R.string.permission_record_t, R.string.permission_record_c,
                AiTutorActivity2.this::onPermissionResult, PermissionUtils.getAudioPermission());
    }

    public final void initRecorder() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The ADTS container with the AAC encoder matches the .aac file name; MediaRecorder needs
        // the source, then the format, then the encoder, in this order.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    public final void startRecorderNow() {
        // If prepare fails, the error is only logged and the recorder never starts.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            scheduleRecordTick();
        } catch (IOException e) {
            logMessage("录音:err:" + e);
        }
        scheduleRecordTick();
    }

    public final void playVoice() {
        // The previous player is released before a new one is created, so repeated taps do not
        // leave players open.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voicePath);
        } catch (IOException e) {
            logMessage("mediaPlayer报错：" + e);
            return;
        }
        // Preparation runs in the background; onPlayerPrepared starts playback and
        // onPlayerCompleted releases the player.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(AiTutorActivity2.this::onPlayerPrepared);
        mediaPlayer.setOnCompletionListener(AiTutorActivity2.this::onPlayerCompleted);
    }

    public final void stopRecord(boolean totalSend) {
        // For example, a press lasting 1500 ms is below the 2000 ms limit and gives only the
        // toast.
        long duration = System.currentTimeMillis() - pressStartTime;
        // Presses shorter than MIN_RECORD_MILLIS (2000 ms) release the recorder and show a toast,
        // and nothing is uploaded.
        if (duration < MIN_RECORD_MILLIS) {
            ToastUtils.showShort("说话时间太短");
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            return;
        }
        if (mediaRecorder != null) {
            // stop finishes writing the file before it is released and uploaded; if stop throws
            // IllegalStateException, the error is logged and nothing is uploaded.
            try {
                mediaRecorder.stop();
                mediaRecorder.release();
                if (totalSend) {
                    uploadVoice(voicePath);
                }
            } catch (IllegalStateException e) {
                logMessage("停止录音:err:" + e);
            }
        }
    }

    public final void showPresetPopup(List<String> group1) {
        if (group1 == null || group1.isEmpty()) {
            return;
        }
        // Empty strings are dropped, so the popup lists only entries that have text.
        List<MyTypeBean> tempList = new ArrayList<>();
        for (String s : group1) {
            if (!TextUtils.isEmpty(s)) {
                tempList.add(new MyTypeBean(s));
            }
        }
        LDialogBean bean = new LDialogBean();
        // popupItems is cleared and refilled on every call, and a new popup is created each time
        // and shown below the chip row, offset by 16 dp and 10 dp.
        popupItems.clear();
        popupItems.addAll(tempList);
        bean.setList(popupItems);
        bean.setSelectClick(p -> onPopupItemClick(tempList, p));
        popup = DialogHelper.createRecyclerPopup(getContext(), bean);
        popup.setAnimationStyle(0);
        popup.showAsDropDown(questionRecyclerView, ViewUtils.dpToPx(16F), ViewUtils.dpToPx(10F));
    }

    public final void sendMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (answering) {
            return;
        }
        // The first entry whose getA value appears in the text, ignoring case, ends the send: when
        // its getB value is non-empty, two local messages are added, and in either case no request
        // is made.
        for (AiTBean item : presetPairs) {
            if (StringUtils.containsIgnoreCase(text, item.getA())) {
                if (!TextUtils.isEmpty(item.getB())) {
                    chatList.add(new MyTypeBean(item.getA()));
                    chatList.add(new MyTypeBean(TYPE_AI, item.getB()));
                    refreshChatList();
                    scrollToBottom();
                }
                return;
            }
        }
        // The user's message is followed by an empty AI item with canSelect false, shown as the
        // waiting text, which the stream handler then fills.
        chatList.add(new MyTypeBean(TYPE_MY, text));
        chatList.add(new MyTypeBean(TYPE_AI).setCanSelect(false));
        refreshChatList();
        scrollToBottom();
        sendQuestion(text);
    }

    public final String convertText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Renders Markdown to HTML, so "**hi**" becomes "<p><strong>hi</strong></p>" followed by a
        // newline, which Html.fromHtml then shows as styled text.
        Parser m = Parser.builder().build();
        return HtmlRenderer.builder().build().render(m.parse(text));
    }

    /**
     * Binds the three view types of chatList: the header with default questions, user messages and
     * AI replies.
     */
    public class ChatAdapter extends BaseDetailAdapter {

        public ChatAdapter(Context context, List<MyTypeBean> list) {
            super(context, list, itemTypeLayouts);
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean bean, int type, int position) {
            holder.setPosition(position);
            switch (type) {
                case TYPE_HEADER:
                    // The nested question list gets its layout manager and the shared
                    // questionAdapter each time the header is bound.
                    RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_question);
                    rv.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv.setAdapter(questionAdapter);
                    break;
                case TYPE_MY:
                    holder.setText(R.id.tv_text, bean.getText());
                    break;
                case TYPE_AI:
                    TextView report = (TextView) holder.getView(R.id.tv_report);
                    // The report link is hidden first so a recycled holder does not keep it for a
                    // reply that is still waiting.
                    TextViewHelper.setViewsVisible(false, report);
                    TextView tvText = (TextView) holder.getView(R.id.tv_text);
                    if (!bean.isCanSelect()) {
                        holder.setText(tvText, "请稍等...");
                    } else {
                        if (!TextUtils.isEmpty(bean.getText())) {
                            tvText.setText(Html.fromHtml(convertText(bean.getText())));
                        }
                        // A finished reply shows the report link only to logged-in users.
                        TextViewHelper.setViewsVisible(LoginUtils.isLoggedIn(), report);
                        report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The item just before the reply is taken as the question text; a
                                // reply at index 0 reports an empty question.
                                int current = chatList.indexOf(bean);
                                String text1 = current - 1 >= 0 ? chatList.get(current - 1).getText() : "";
                                String text2 = bean.getText();
                                openActivity(ReportAiTutorActivity.class, new LastActivityBean().put("text1", text1).put("text2", text2));
                            }
                        });
                    }
                    break;
            }
        }
    }
}
