/*
 * Runs an AI chat screen where the user types, speaks or taps a suggested question and the reply
 * streams into the chat list. The screen first loads sensitive-word replies from preferences and
 * the default and menu questions from the server. It then sends the incoming initial message, or
 * loads the saved messages of the opened dialogue. Each send adds a user item and an AI
 * placeholder to the shared `messages` list and starts a streaming request. The request callback
 * posts `MSG_RESPONSE` messages with phase 0, 1 or 2 in `arg1` to a main-looper `Handler`, which
 * updates the last item. Voice input records AAC to one file while the speak button is held, stops
 * at 60 seconds via a one-second tick message, and uploads the file for speech-to-text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatRecordBean;
import com.xs.cross.telsato.bean.home.ai.AiChatResponseBean;
import com.xs.cross.telsato.bean.home.ai.AiQuestionBean;
import com.xs.cross.telsato.bean.home.ai.AiTBean;
import com.xs.cross.telsato.bean.home.ai.AiTutorBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.my.ReportAiTutorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AiSearchUtils;
import unnamed.MultiTypeAdapter;
import unnamed.BaseRecyclerAdapter;
import okhttp3.Call;
import unnamed.Constants;
import unnamed.CommonUtils;
import org.commonmark.renderer.html.HtmlRenderer;
import unnamed.DialogHelper;
import unnamed.DropDownPopup;
import org.commonmark.parser.Parser;
import unnamed.FilePathUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.KeyboardUtils;
import unnamed.LoginUtils;
import unnamed.AiModelPicker;
import unnamed.PermissionUtils;
import unnamed.PrefsUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.InputDialog;
import unnamed.SelectOptionUtils;
import unnamed.SendTypeDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import androidx.annotation.NonNull;

public class AiTutorActivity extends BaseActivity {
    public View baffleView;
    public TextView titleText, speakText, recordTimeText, loosenCancelText;
    public ImageView modelImage, modelSelectImage, cancelSendImage, recordImage, sendImage;

    public EditText inputEdit;
    public RecyclerView chatRecycler, questionRecycler;

    /**
     * `dialogueId` stays empty for a new chat until the first streamed chunk carries an id.
     * `voicePath` is the single file that every recording overwrites and that playback reads.
     */
    public String dialogueId, voicePath;

    public RefreshLayout refreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_tutor;
    }

    /**
     * Replaced as a whole by `bottomQuestionAdapter.setItems` when the questions arrive. The
     * adapter is built on this list first.
     */
    public List<AiQuestionBean> menuQuestions = new ArrayList<>();//菜单问题
    /**
     * Shared with `ChatAdapter`, which gets this same list. Code that changes it must then call
     * `notifyChatChanged` or notify the adapter. The streaming handler always writes into the last
     * element.
     */
    public List<AiTutorBean> messages = new ArrayList<>();//聊天消息

    /**
     * Replaced by the `modelText` extra, by the history record's model, or by the model picker.
     * `requestAnswer` sends its `getText2()` value.
     */
    public MyTypeBean currentModel = AiSearchUtils.findMyType("");//使用的AI模型
    public AiChatRecordBean chatRecord;
    public ChatAdapter chatAdapter;
    public Handler handler;

    /**
     * `recording` is set both by `setRecordMode` (speak button shown) and by `setRecordingState`
     * (mic active). The tick handler only runs on while it is true. `answering` is true from
     * `requestAnswer` until the end phase or a stop tap. It blocks new sends and drops late
     * chunks.
     */
    public boolean recording, fromHistory, recognizing, playing, answering;
    public LinearLayoutManager chatLayoutManager;
    public BaseRecyclerAdapter<MyTypeBean> questionAdapter;//默认问题
    public List<MyTypeBean> defaultQuestions = new ArrayList<>();
    public int questionItemLayout = R.layout.item_ai_tutor_rv_question;
    public int bottomQuestionItemLayout = R.layout.item_ai_tutor_rv_question_bot;
    public BaseRecyclerAdapter<AiQuestionBean> bottomQuestionAdapter;//输入框上面默认问题

    public View ll_record_animation;
    //录音
    public MediaRecorder recorder;
    public MediaPlayer mediaPlayer;
    public boolean cancelSend;//是否取消发送
    public long recordStartTime;
    /**
     * Set to 50 dp in pixels in `initView`. A finger that moves more than this above the top of
     * the speak button marks the recording as cancelled.
     */
    public float slideThreshold;//向上滑的距离
    public static final long MIN_SPEECH_MILLIS = 2000L;//最短说话时长
    public static final int MAX_RECORD_SECONDS = 60;//最大录音秒数
    /**
     * With 60 and 5, the countdown text appears once `recordSeconds` reaches 55 and shows 5 down
     * to 1.
     */
    public static final int COUNTDOWN_WARN_SECONDS = 5;//剩余倒计时显示秒
    /**
     * `sendMessage` builds items with 0 and 1, and `ChatAdapter.refresh` looks for view type 1 to
     * find the newest AI answer.
     */
    public static final int VIEW_TYPE_QUESTIONS = -1;//问题
    public static final int VIEW_TYPE_MY = 0;//我发的消息
    public static final int VIEW_TYPE_AI = 1;//AI发的消息
    public int recordSeconds = 0;//录了几秒了

    /**
     * `MSG_RESPONSE` carries a streaming phase in `arg1`. `MSG_RECORD_TICK` is the one-second
     * recording timer.
     */
    public static final int MSG_RESPONSE = 101;
    public static final int MSG_RECORD_TICK = 102;

    public DropDownPopup menuPopup;
    public SendTypeDialog dialoguePopup;//编辑对话
    public InputDialog renameDialog;//重命名
    public List<AiTBean> sensitiveWords = new ArrayList<>();//敏感词
    /**
     * Pairs of view type and item layout, handed to `MultiTypeAdapter` so each bean is inflated
     * with the layout for its view type.
     */
    public int[][] viewTypeLayouts = {
            {VIEW_TYPE_QUESTIONS, R.layout.item_ai_tutor_rv},
            {VIEW_TYPE_MY, R.layout.item_ai_tutor_my},
            {VIEW_TYPE_AI, R.layout.item_ai_tutor_ai},
    };

    /**
     * Refreshed from every streaming callback, so the stop button can cancel the request that is
     * running now.
     */
    public Call requestCall;
    public MyTypeBean emptyType;
    public AiModelPicker modelPopup;
    /**
     * Backing list of the menu popup. It is cleared and refilled each time `showModelList` runs.
     */
    public List<MyTypeBean> modelList = new ArrayList<>();


    @Override
    public void loadData() {
        emptyType = new MyTypeBean(-1);
        // Each stored entry pairs a term (`getA`) with an optional canned reply (`getB`). An empty
        // preference leaves the list empty, so nothing is filtered.
        String sensitiveJson = PrefsUtils.getString("key_common_sensitive_words", "");
        if (!TextUtils.isEmpty(sensitiveJson)) {
            sensitiveWords = JsonUtils2.parseListOfClass(sensitiveJson, AiTBean.class);
        }
        // The loading dialog stays up until either the initial message is sent or the first
        // history request returns.
        showLoadingDialog();
        requestDefaultQuestions();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        setTitleAndRefresh("");
        // Posts a `CloseActivityBus` event carrying the history screen's class name, the same
        // event the new-dialogue action sends.
        CommonUtils.postEvent(new CloseActivityBus(AiChatHistoryActivity.class.getName()));
        // A `modelText` extra picks the model, and `msg` becomes the message sent after loading.
        // An `AiChatRecordBean` means the screen was opened from history: the dialogue id is
        // reused, pull-to-refresh is enabled and the record's model overrides `modelText`.
        if (lastActivityBean != null) {
            String modelText = lastActivityBean.getMapString("modelText");
            initialMessage = lastActivityBean.getMapString("msg");
            if (!TextUtils.isEmpty(modelText)) {
                currentModel = AiSearchUtils.findMyType(modelText);
            }
            if (lastActivityBean.getBean() instanceof AiChatRecordBean) {
                chatRecord = (AiChatRecordBean) lastActivityBean.getBean();
                dialogueId = chatRecord.getId();
                fromHistory = true;
                currentModel = AiSearchUtils.findMyType(chatRecord.getModel());
            }
        }
        // Must run after the extras are read, because it shows the record's title and the current
        // model's icon.
        initTitleBar();
        // Each time the keyboard opens or closes the chat scrolls to its end, so the newest
        // message stays visible.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(titleVisible)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    scrollToBottom();
                }).init();
        voicePath = FilePathUtils.getFilePath("voice", "tutor.aac");
        FilePathUtils.createDir("voice");
        slideThreshold = ViewUtils.dpToPx(50);
        // Runs after `fromHistory` is known, since it decides whether pull-to-refresh is enabled.
        initAdapters();
        baffleView = findViewById(R.id.view_baffle);
        cancelSendImage = findViewById(R.id.img_cancel_send);
        loosenCancelText = findViewById(R.id.tv_loosen_cancel);
        inputEdit = findViewById(R.id.et_msg);
        // The baffle overlay gets a listener that does nothing, so taps on it are consumed rather
        // than reaching views underneath.
        baffleView.setOnClickListener(AiTutorActivity::onBaffleClick);
        ll_record_animation = findViewById(R.id.ll_record_animation);
        recordImage = findViewById(R.id.img_record);
        sendImage = findViewById(R.id.img_send);
        // While the text field is showing, this asks for the microphone permission and switches to
        // voice mode only if it is granted. Otherwise it switches back to text.
        recordImage.setOnClickListener(v -> {
            if (inputEdit.getVisibility() == View.VISIBLE) {
                checkRecordPermission();
            } else {
                setRecordMode(false);
            }
        });
        speakText = findViewById(R.id.tv_speak);
        recordTimeText = findViewById(R.id.tv_record_time);
        speakText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Resets the cancel state and stores the press time. `stopRecording` measures
                    // the 2000 ms minimum from that time.
                    case MotionEvent.ACTION_DOWN:
                        setCancelSend(false);
                        recordStartTime = System.currentTimeMillis();
                        startRecordingFlow();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // `getY` is relative to the speak button's top. With a 150 px threshold, y
                        // = -160 gives -10 < 0 and cancels; y = -100 gives 50 and keeps sending.
                        // Moving back down clears the cancel again.
                        float y = event.getY();
                        setCancelSend((y + slideThreshold) < 0);
                        break;
                    // Releasing stops the recording. `stopRecording` uploads it unless the last
                    // move marked it cancelled.
                    case MotionEvent.ACTION_UP:
                        setRecordingState(false);
                        break;
                    // A cancelled gesture stops only an active recording, so a stray cancel does
                    // not stop or release anything twice.
                    case MotionEvent.ACTION_CANCEL:
                        if (recording) {
                            setRecordingState(false);
                        }
                        break;
                }
                // Consuming every event is what keeps `ACTION_MOVE` and `ACTION_UP` coming to this
                // listener after `ACTION_DOWN`.
                return true;
            }
        });
        ImageView Image = findViewById(R.id.img_animation);
        // Started in a posted runnable so the animation begins after the view is attached and laid
        // out.
        Image.post(() -> {
            AnimationDrawable animationDrawable = (AnimationDrawable) Image.getDrawable();
            animationDrawable.start();
        });
        // The field is cleared before sending. The button only responds when `updateSendButton`
        // made it clickable.
        sendImage.setOnClickListener(v -> {
            String text = inputEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                inputEdit.setText("");
                sendMessage(text);
            }
        });
        // The handler must exist before any request calls `postReply`, or replies are dropped by
        // its null check.
        initHandler();
        TextViewHelper.addTextListener(inputEdit, s -> {
            updateSendButton(!TextUtils.isEmpty(s));
        });
        // The keyboard's send action checks `answering` itself, because it does not go through the
        // send button's clickable state.
        TextViewHelper.bindImeSend(inputEdit, null, text -> {
            String currentText = text;
            if (!TextUtils.isEmpty(currentText) && !answering) {
                sendMessage(currentText);
                inputEdit.setText("");
            }
        }, null);
        // Sets the starting state: idle, send button greyed, no cancel hint, recording overlay
        // hidden.
        setAnswering(false);
        updateSendButton(false);
        findViewById(R.id.img_play).setOnClickListener(v -> startPlayback());
        setCancelSend(false);
        TextViewHelper.setViewsVisible(false, ll_record_animation);
    }

    /**
     * Ends both the refresh and load-more animations after a history request returns. It has no
     * effect before the layout is bound.
     */
    public void onRefreshDone() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The model icon opens the picker only while the select arrow is visible. `sendMessage` hides
     * that arrow, so the model is fixed once the first message is sent.
     */
    public final void initTitleBar() {
        LinearLayout ll_title_center2 = findViewById(R.id.ll_title_center2);
        View titleView = CommonUtils.inflateInto(getContext(), ll_title_center2, R.layout.layout_ai_tools_title);
        titleText = titleView.findViewById(R.id.tv_ai_title);
        modelImage = titleView.findViewById(R.id.img_ai_model);
        modelSelectImage = titleView.findViewById(R.id.img_ai_model_select);
        modelImage.setOnClickListener(v -> {
            if (modelSelectImage.getVisibility() == View.VISIBLE) {
                showModelPopup();
            }
        });
        modelSelectImage.setOnClickListener(v -> showModelPopup());
        LinearLayout addViewContainer = getAddViewContainer();
        View rightView = CommonUtils.inflateView(getContext(), R.layout.layout_ai_tools_r);
        addViewContainer.removeAllViews();
        addViewContainer.addView(rightView);
        View ivRecord = addViewContainer.findViewById(R.id.img_ai_record);
        View ivSettings = addViewContainer.findViewById(R.id.img_ai_menu);
        //历史记录
        ivRecord.setOnClickListener(v -> startActivityClass(AiChatHistoryActivity.class));
        ivSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialoguePw(v);
            }
        });
        // A history record's non-empty title replaces the default title text.
        if (chatRecord != null && !TextUtils.isEmpty(chatRecord.getTitle())) {
            titleText.setText(chatRecord.getTitle());
        }
        ImageLoader.load(getContext(), currentModel.getImgId(), modelImage);
    }

    /**
     * Created once on the main looper, so replies from network callbacks update views on the UI
     * thread in the order they were posted.
     */
    public final void initHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_RESPONSE:
                            int arg1 = msg.arg1;
                            // Phase 0 marks the placeholder as waiting (type 0), which shows the
                            // loading gif.
                            if (arg1 == 0) {//开始返回
                                if (messages != null && !messages.isEmpty()) {
                                    AiTutorBean aiTutorBean = messages.get(messages.size() - 1);
                                    aiTutorBean.setGetDataType(0);
                                    notifyChatChanged();
                                }
                            } else if (arg1 == 1) {//返回中
                                String responseObj = (String) msg.obj;
                                if (messages != null && !messages.isEmpty()) {
                                    AiTutorBean aiModel = messages.get(messages.size() - 1);
                                    if (aiModel.getGetDataType() != 2 && answering) {
                                        aiModel.setGetDataType(1);
                                        // Each chunk is added to the text of the item
                                        // (AiTutorBean.setText appends).
                                        aiModel.setText(responseObj);
                                        notifyChatChanged();
                                        scrollToBottom();
                                    } else {
                                        logMessage("用户点了停止生成,不要再进来了：" + answering);
                                    }
                                }
                            } else if (arg1 == 2) {//结束返回
                                // Phase 2 ends the answer: it hides the baffle, clears `answering`
                                // and works out the send button again. If nothing was streamed,
                                // the item falls back to the text `HttpUtils.getVipMessage` builds
                                // from the reply.
                                baffleView.setVisibility(View.GONE);
                                setAnswering(false);
                                updateSendButton(!TextUtils.isEmpty(inputEdit.getText().toString()));
                                String vipMessage = HttpUtils.getVipMessage(getContext(), (String) msg.obj);
                                if (messages != null && !messages.isEmpty()) {
                                    AiTutorBean aiModel = messages.get(messages.size() - 1);
                                    aiModel.setGetDataType(2);
                                    if (TextUtils.isEmpty(aiModel.getText()) && !TextUtils.isEmpty(vipMessage)) {
                                        aiModel.setText(vipMessage);
                                    }
                                    notifyChatChanged();
                                }
                            }
                            break;
                        case MSG_RECORD_TICK:
                            if (recording) {
                                // Example: at tick 55, left = 5 shows the countdown; at tick 59,
                                // left = 1; at tick 60 the recording stops and the upload starts.
                                if (recordSeconds >= MAX_RECORD_SECONDS) {
                                    setRecordingState(false);
                                } else {
                                    int left = MAX_RECORD_SECONDS - recordSeconds;
                                    if (left <= COUNTDOWN_WARN_SECONDS) {
                                        recordTimeText.setVisibility(View.VISIBLE);
                                        setTextOrEmpty(recordTimeText, getFormattedString(R.string.still_n_stop_record, left));
                                    } else {
                                        recordTimeText.setVisibility(View.INVISIBLE);
                                    }
                                    recordSeconds++;
                                    // Each tick schedules the next one, so the timer runs only
                                    // while `recording` stays true.
                                    scheduleTick();
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * A new recorder is built for every press. `MediaRecorder` needs the source, format and
     * encoder set in this order before the output file and `prepare`. AAC in ADTS matches the
     * `.aac` file name.
     */
    public final void initRecorder() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

    }

    public final void initAdapters() {
        // Bound to `defaultQuestions`, which is filled in place, so the same list object stays
        // attached. Taps are ignored while an answer is running.
        questionAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), defaultQuestions, questionItemLayout) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                log("questionAdapter:" + item.getText());
                TextView tv_question = holder.getView(R.id.tv_question);
                holder.setText(tv_question, item.getText());
                tv_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answering) {
                            return;
                        }
                        sendMessage(item.getText());
                    }
                });
            }
        };
        bottomQuestionAdapter = new BaseRecyclerAdapter<AiQuestionBean>(getContext(), menuQuestions, bottomQuestionItemLayout) {
            @Override
            public void convert(ViewHolder2 holder, AiQuestionBean item, int position) {
                // A menu entry with a sub-list shows the more icon and opens a popup of those
                // sub-questions. A plain entry sends its own text.
                boolean hasClick = !SelectOptionUtils.isEmptyList(item.getList());
                View ll_item_all = holder.getView(R.id.ll_item_all);
                TextView textView = holder.getView(R.id.tv_text);
                // Dims the chips during an answer. `setAnswering` refreshes this adapter, so the
                // alpha follows the flag.
                textView.setAlpha(answering ? 0.3f : 1.0f);
                holder.setText(textView, item.getQuestion());
                TextViewHelper.setViewsVisible(hasClick, holder.getView(R.id.img_more));
                holder.setOnClickListener(ll_item_all, view -> {
                    if (answering) {
                        return;
                    }
                    if (hasClick) {
                        showModelList(item.getList());
                    } else {
                        sendMessage(item.getQuestion());
                    }
                });
            }
        };
        chatAdapter = new ChatAdapter(getContext(), messages);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Pull-to-refresh loads older messages, so it starts enabled only for a dialogue opened
        // from history. It is disabled once a page comes back empty.
        refreshLayout.setEnableRefresh(fromHistory);
        refreshLayout.setEnableLoadMore(false);
        chatRecycler = findViewById(R.id.recycler_view);
        questionRecycler = findViewById(R.id.rv_question_bot);
        chatLayoutManager = new LinearLayoutManager(getContext());
        questionRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        chatRecycler.setLayoutManager(chatLayoutManager);
        chatRecycler.setAdapter(chatAdapter);
        questionRecycler.setAdapter(bottomQuestionAdapter);
    }

    /**
     * The picker is created once. Its callback swaps `currentModel` and the title icon, and the
     * change applies to the next `requestAnswer`.
     */
    public final void showModelPopup() {
        if (modelPopup == null) {
            modelPopup = new AiModelPicker(getContext());
            modelPopup.callback = new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object object) {
                    if (object instanceof MyTypeBean) {
                        currentModel = (MyTypeBean) object;
                        ImageLoader.load(getContext(), currentModel.getImgId(), modelImage);
                    }
                }
            };
        }
        modelPopup.show(currentModel);
    }

    /**
     * Any earlier player is released first. Playback starts in the prepared listener because
     * `prepareAsync` returns before the file is ready, and completion releases the player.
     */
    public final void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voicePath);
        } catch (IOException e) {
            logMessage("mediaPlayer报错：" + e);
            mediaPlayer.release();
            return;
        }
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(mp -> {
            mediaPlayer.start();
            playing = true;
            logMessage("mediaPlayer开始1");
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            playing = false;
            mp.stop();
            mp.release();
            logMessage("mediaPlayer结束3");
        });
    }

    public final void scrollToBottom() {
        if (chatRecycler != null && !messages.isEmpty()) {
            // A large negative offset puts the last item's top far above the viewport, so the list
            // rests at its end and the bottom of a long answer shows.
            chatLayoutManager.scrollToPositionWithOffset(messages.size() - 1, -100000);
        }

    }

    public final void checkRecordPermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_record_t, R.string.permission_record_c, isSelected -> {
            // Only a result of 1 from the permission helper switches to voice mode. Any other
            // result leaves the text field up.
            if (isSelected == 1) {
                setRecordMode(true);
            }
        }, PermissionUtils.getAudioPermission());
    }

    /**
     * The `what` argument becomes `arg1`, the streaming phase (0 start, 1 chunk, 2 end). The
     * handler queue keeps chunks in arrival order.
     */
    public void postReply(Object obj, int what) {
        if (handler != null) {
            Message message = new Message();
            message.what = MSG_RESPONSE;
            message.obj = obj;
            message.arg1 = what;
            handler.sendMessage(message);
        }
    }

    /**
     * Removing the pending tick first keeps at most one in the queue, so a repeated call does not
     * make the countdown run faster.
     */
    public void scheduleTick() {
        if (handler != null) {
            handler.removeMessages(MSG_RECORD_TICK);
            handler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000L);
        }
    }

    /**
     * Does nothing for empty text or while answering. The first sensitive term found in the text,
     * ignoring case, ends the send without any request. If that term has a reply, a local
     * question-and-answer pair is added; if not, the message is dropped without a trace.
     */
    public final void sendMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (answering) {
            return;
        }
        for (AiTBean aiTBean : sensitiveWords) {
            if (StringUtils.containsIgnoreCase(content, aiTBean.getA())) {
                if (!TextUtils.isEmpty(aiTBean.getB())) {
                    messages.add(new AiTutorBean(0).setContent(aiTBean.getA()));
                    messages.add(new AiTutorBean(1).setContent(aiTBean.getB()));
                    notifyChatChanged();
                    scrollToBottom();
                }
                return;
            }
        }
        // The AI placeholder starts in state 0 and is the last item, which is where the handler
        // writes the streamed chunks.
        messages.add(new AiTutorBean(0).setContent(content));
        messages.add(new AiTutorBean(1).setGetDataType(0));
        notifyChatChanged();
        scrollToBottom();
        requestAnswer(content, false);
        // Hiding the arrow also stops the model icon from opening the picker for the rest of this
        // chat.
        TextViewHelper.setViewsVisible(false, modelSelectImage);
    }

    /**
     * Renders Markdown to HTML with commonmark. `ChatAdapter` turns that HTML into plain text, so
     * the markup is removed but line breaks stay. Empty input returns "".
     */
    public final String prepareContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Parser encryptor = Parser.builder().build();
        String content = HtmlRenderer.builder().build().render(encryptor.parse(text));
        return content;
    }

    public final void notifyChatChanged() {
        if (chatAdapter != null) {
            // `ChatAdapter.refresh` also works out `lastAiIndex` again, which decides where the
            // stop and regenerate controls appear.
            chatAdapter.refresh();
        }
    }

    public final void requestDefaultQuestions() {
        String url = ApiUrls.aiChatQuestions;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // A silent POST, with no dialog and no message. The loading dialog from `loadData` is
        // already showing.
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(this::onDefaultQuestionsLoaded));
    }

    private void onDefaultQuestionsLoaded(HttpReturnBean httpReturnBean) {
        logMessage("Ai常见问题：" + httpReturnBean.getText());
        // On success, `default` holds plain strings for the in-list questions and `menu` holds
        // entries for the strip above the input. Either way the flow goes on below.
        if (httpReturnBean.isDataOk()) {
            List<String> defaultQuestionList = JsonUtils2.parseListOfClass(httpReturnBean.getString("default"), String.class);
            List<AiQuestionBean> menuQuestionList = JsonUtils2.parseListOfClass(httpReturnBean.getString("menu"), AiQuestionBean.class);
            SelectOptionUtils.replaceWithList(defaultQuestions, defaultQuestionList);
            questionAdapter.refresh();
            bottomQuestionAdapter.setItems(menuQuestionList);
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
        // An initial message is sent right away and no history is loaded. Otherwise the first
        // history page is fetched, which also closes the loading dialog.
        if (!TextUtils.isEmpty(initialMessage)) {
            dismissLoadingDialog();
            sendMessage(initialMessage);
        } else {
            loadHistory(true);
        }
    }

    /**
     * Returns silently if no recording file exists. While the request runs, the speak button is
     * disabled and shows the parsing text.
     */
    public final void uploadVoice(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return;
        String url = ApiUrls.aiChatVoice;
        HashMap<String, Object> params = new HashMap<>();
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.putFile(params, "voice", filePath);
        logMessage("文件大小:" + file.length());
        httpGetBean.setShowDialog(false).setShowMsg(false);
        setRecognizing(true);
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                setRecognizing(false);
                if (httpReturnBean.isDataOk()) {
                    String text = httpReturnBean.getData();
                    logMessage("Ai语音转文字:" + text);
                    // Recognised text goes into the input with the cursor at the end, and the
                    // screen switches back to text mode so the user can edit before sending. Blank
                    // text shows a fallback toast.
                    if (!StringUtils.isBlank(text)) {
                        TextViewHelper.setTextAndSelectEnd(inputEdit, text);
                        setRecordMode(false);
                    } else {
                        ToastUtils.showMessageOrDefault(httpReturnBean.getMsg(), "语音解析失败，请重试");
                    }
                } else {
                    ToastUtils.showMessageOrResId(httpReturnBean.getMsg(), R.string.upload_fail);
                }
            }
        }));
    }

    public final void loadHistory(boolean first) {
        String url = ApiUrls.aiDialogMsg;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Pages are requested by dialogue id. Once messages exist, the id of the oldest loaded one
        // (index 0) is sent as `lastId` to fetch the page before it.
        httpGetBean.putOnNull("id", dialogueId);
        if (!messages.isEmpty()) {
            httpGetBean.putOnNull("lastId", messages.get(0).getId());
        }
        httpGetBean.setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                dismissLoadingDialog();
                onRefreshDone();
                if (httpReturnBean.isDataOk()) {
                    List<AiTutorBean> dataList = new ArrayList<>();
                    if (httpReturnBean.isDataOk()) {
                        List<AiTutorBean> list = httpReturnBean.getList(AiTutorBean.class);
                        if (list != null) {
                            // Inserting each bean at index 0 reverses the server order. Example:
                            // server [m3, m2, m1] becomes [m1, m2, m3]. Each bean gets its view
                            // type from its type, page 1 and the finished state, so it shows no
                            // spinner or stop button.
                            for (AiTutorBean bean : list) {
                                bean.setViewType(bean.getType());
                                bean.setCurrentPage(1);
                                bean.setGetDataType(2);
                                dataList.add(0, bean);
                            }
                        }
                    } else {
                        ToastUtils.showHttpError(httpReturnBean);
                    }
                    if (dataList.isEmpty()) {
                        // An empty page turns off pull-to-refresh, since there is nothing older to
                        // load.
                        refreshLayout.setEnableRefresh(false);//不能刷新了
                    }
                    addHistoryMessages(dataList);
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    //遮挡层只拦截点击
    public static void onBaffleClick(View view) {

    }

    /**
     * Taken from the `msg` extra and sent once, after the questions load.
     */
    public String initialMessage;
    public final void requestAnswer(String content, boolean isReload) {
        setAnswering(true);
        KeyboardUtils.hideKeyboard(inputEdit);
        String url = ApiUrls.aiDialogService;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        // Each blocked term in the content is replaced with "*" before sending. The local user
        // item keeps the original text.
        httpGetBean.put("content", StringUtils.replaceAllWith(content, "*", Constants.BLOCKED_TERMS));
        httpGetBean.putOnNull("id", dialogueId);
        if (currentModel != null) {
            httpGetBean.put("model", currentModel.getText2());
        }
        if (isReload) {
            // `isReload` marks a regenerate request for the same prompt, and sends the previous
            // user message again.
            httpGetBean.put("isReload", 1);
        }
        // Streaming mode: the callback below runs many times for one request, with an input code
        // for each phase.
        httpGetBean.setInputStream(true);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                requestCall = httpReturnBean.getCall();
                // Once `answering` is false (after a stop tap or the end phase), further callbacks
                // post nothing.
                if (answering) {
                    int inputCode = httpReturnBean.getInputCode();
                    if (inputCode == 1) {
                        AiChatResponseBean bean = JsonUtils2.parseJson(httpReturnBean.getText(), AiChatResponseBean.class);
                        if (bean != null && !bean.isNull()) {
                            // The first chunk of a new chat gives the dialogue id, so later sends,
                            // renames and history calls use that dialogue.
                            if (TextUtils.isEmpty(dialogueId)) {
                                dialogueId = bean.getId();
                            }
                            String response = bean.getResponse();
                            postReply(response, inputCode);
                        } else {
                            // A chunk that cannot be parsed ends the answer. Its raw text goes to
                            // the end phase, where `getVipMessage` may turn it into the shown
                            // text.
                            postReply(httpReturnBean.getText(), 2);
                        }
                    } else {
                        postReply(null, inputCode);
                    }
                }
            }
        }));
    }

    public void setAnswering(boolean answering) {
        // The bottom strip is refreshed so its chips dim or brighten with the flag.
        this.answering = answering;
        if (bottomQuestionAdapter != null) {
            bottomQuestionAdapter.refresh();
        }
    }

    public final void renameOnServer(String title) {
        String url = ApiUrls.aiTopicSave;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("id", dialogueId);
        httpGetBean.put("title", title);
        // Shows the request dialog. The title on screen changes only after the server confirms.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(httpReturnBean -> onTitleUpdated(title, httpReturnBean)));
    }

    private void onTitleUpdated(String title, HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            titleText.setText(title);
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
    }

    public void showDialoguePw(View anchor) {
        // The popup is built once. "New dialogue" closes history, opens a fresh AI search screen
        // and finishes this one. "Rename" opens the title dialog.
        if (dialoguePopup == null) {
            LDialogBean lDialogBean = new LDialogBean();
            lDialogBean.layoutId = R.layout.pw_ai_dialogue;
            List<MyTypeBean> typeList = new ArrayList<>();
            typeList.add(new MyTypeBean(BaseActivity.getStringRes(R.string.ai_create_new_dialogue)).setOk(() -> {
                dialoguePopup.dismiss();
                CommonUtils.postEvent(new CloseActivityBus(AiChatHistoryActivity.class.getName()));//推送一个关闭事件
                ActivityNavigator.openAiSearch(getContext(), null, false);
                finish();
            }));
            typeList.add(new MyTypeBean(BaseActivity.getStringRes(R.string.ai_edit_dialogue_name)).setOk(() -> {
                dialoguePopup.dismiss();
                showRenameDialog();
            }));
            lDialogBean.setList(typeList);
            dialoguePopup = new SendTypeDialog(getContext(), lDialogBean, 0);
            dialoguePopup.showList(R.layout.item_add_client_pw);
        }
        dialoguePopup.showAsDropDown(anchor);
    }

    public class ChatAdapter extends MultiTypeAdapter<AiTutorBean> {

        /**
         * Position of the newest AI item, or -1 when there is none. Only that row shows the stop
         * or regenerate button.
         */
        public int lastAiIndex = -1;

        public ChatAdapter(Context context, List<AiTutorBean> data) {
            super(context, data, viewTypeLayouts);
        }

        @Override
        public void bindItem(ViewHolder2 holder, AiTutorBean item, int itemViewType, int position) {
            holder.setPosition(position);
            switch (itemViewType) {
                case VIEW_TYPE_MY:
                    holder.setText(R.id.tv_text, item.getContent());
                    break;
                case VIEW_TYPE_AI:
                    ImageView ivLoading = holder.getView(R.id.img_ai_load);
                    TextView report = holder.getView(R.id.tv_report);
                    TextViewHelper.setViewsVisible(false, report);
                    TextView tvText = holder.getView(R.id.tv_text);
                    // State 0 means waiting, 1 streaming, 2 finished. States 0 and 1 count as
                    // loading, which hides copy and paging.
                    int dataType = item.getGetDataType();
                    int contentListSize = item.getContentList().size();
                    boolean isLoading = dataType == 0 || dataType == 1;
                    boolean multiPage = contentListSize > 1;
                    String text = item.getText();
                    if (!TextUtils.isEmpty(text)) {
                        ivLoading.setVisibility(View.GONE);
                        tvText.setVisibility(View.VISIBLE);
                        // Markdown goes to HTML and then to plain text. A paragraph renders with
                        // trailing line breaks, and the loop strips them so no blank space is left
                        // below the bubble.
                        String input = Html.fromHtml(prepareContent(text)).toString();
                        while (input.endsWith("\n")) {
                            input = StringUtils.removeSuffix(input, "\n");
                        }
                        holder.setText(tvText, input);
                        // The report link appears only for logged-in users and only once the item
                        // has text.
                        TextViewHelper.setViewsVisible(LoginUtils.isLogin(), report);
                    } else {
                        // With no text, a loading item shows the gif. A finished item shows the
                        // retry message instead of an empty bubble.
                        if (dataType == 0 || dataType == 1) {
                            ivLoading.setVisibility(View.VISIBLE);
                            tvText.setVisibility(View.GONE);
                            ImageLoader.loadGif(getContext(), R.mipmap.ic_ai_load_gif, ivLoading);
                        } else if (dataType == 2) {
                            ivLoading.setVisibility(View.GONE);
                            tvText.setVisibility(View.VISIBLE);
                            holder.setText(tvText, AiTutorActivity.this.getString(R.string.ai_err_data_retry));
                        }
                    }
                    boolean isBottom = position == lastAiIndex;
                    TextView tvStop = holder.getView(R.id.tv_stop);
                    ImageView copy = holder.getView(R.id.img_copy);
                    ImageView refresh = holder.getView(R.id.img_refresh);
                    View llPageAll = holder.getView(R.id.ll_page_all);
                    ImageView goLeft = holder.getView(R.id.view_go_left);
                    TextView tvPage = holder.getView(R.id.tv_page);
                    ImageView goRight = holder.getView(R.id.view_go_right);
                    TextViewHelper.setViewsVisible(!isLoading, copy);
                    TextViewHelper.setViewsVisible(false, tvStop, refresh);
                    TextViewHelper.setViewsVisible(!isLoading && multiPage, llPageAll);
                    // The pager reads current page over page count, for example "2/3". It is shown
                    // only when the item is finished and has more than one page.
                    holder.setText(tvPage, item.getCurrentPage() + "/" + contentListSize);
                    // The newest AI item shows stop while loading and regenerate once finished.
                    // Older items show neither.
                    if (isBottom) {
                        TextViewHelper.setViewsVisible(isLoading, tvStop);
                        TextViewHelper.setViewsVisible(!isLoading, refresh);
                    }
                    // Stop cancels the streaming call and ends `answering`, which makes late
                    // chunks be dropped. It marks the item finished and gives it stop text if
                    // nothing arrived yet.
                    tvStop.setOnClickListener(v -> {
                        if (requestCall != null) {
                            requestCall.cancel();
                        }
                        if (TextUtils.isEmpty(item.getText())) {
                            item.setText("已停止");
                        }
                        setAnswering(false);
                        item.setGetDataType(2);
                        refresh();
                    });
                    copy.setOnClickListener(v -> copyText(tvText, v));
                    // Paging is held within 1 to the content list size. Both buttons do nothing at
                    // the ends.
                    goLeft.setOnClickListener(v -> {
                        if (item.getCurrentPage() > 1) {
                            item.setCurrentPage(item.getCurrentPage() - 1);
                            refresh();
                        }
                    });
                    goRight.setOnClickListener(v -> {
                        if (item.getCurrentPage() < item.getContentList().size()) {
                            item.setCurrentPage(item.getCurrentPage() + 1);
                            refresh();
                        }
                    });
                    // Regenerate uses the message just above as the prompt. It adds an empty page
                    // and jumps to it: a list of one page becomes "2/2". It then shows loading and
                    // requests again with `isReload`.
                    refresh.setOnClickListener(v -> {
                        int current = messages.indexOf(item);
                        String prevInput = (current - 1) >= 0 ? messages.get(current - 1).getContent() : "";
                        item.setGetDataType(0);
                        item.getContentList().add("");
                        item.setCurrentPage(item.getContentList().size());//设置当前页为最新页
                        refresh();
                        requestAnswer(prevInput, true);
                    });
                    report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The report screen gets the prompt above and this answer's text.
                            int current = messages.indexOf(item);
                            String prevInput = (current - 1) >= 0 ? messages.get(current - 1).getContent() : "";
                            openActivity(ReportAiTutorActivity.class, new LastActivityBean().put("text1", prevInput).put("text2", item.getText()));
                        }
                    });
                    break;
                case VIEW_TYPE_QUESTIONS:
                    // The questions row holds a nested vertical list bound to the shared
                    // `questionAdapter`.
                    RecyclerView questionRecycler = holder.getView(R.id.rv_question);
                    questionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    questionRecycler.setAdapter(questionAdapter);
                    break;
            }

        }

        private void copyText(TextView textView, View v) {
            // Copies the text as shown, which is the rendered plain text and not the Markdown
            // source.
            CommonUtils.copyText(getContext(), textView.getText().toString());
        }

        @Override
        public void refresh() {
            // Scans from the end for the first item of view type 1. If there is none, the index
            // stays -1.
            lastAiIndex = -1;
            for (int i = getItems().size() - 1; i >= 0; i--) {
                AiTutorBean data = getItems().get(i);
                if (data.getViewType() == 1) {
                    lastAiIndex = i;
                    break;
                }
            }
            super.refresh();
        }
    }

    /**
     * Pull-to-refresh loads the page older than the first loaded message.
     */
    private void onRefresh(RefreshLayout refresh) {
        loadHistory(false);
    }

    public final void updateSendButton(boolean hasText) {
        // Enabled only with text, no answer running and the text field visible. For example, it
        // stays grey in voice mode even if the field still holds text.
        boolean enabled = hasText && !answering && inputEdit.getVisibility() == View.VISIBLE;
        TextViewHelper.setTintColor(sendImage, enabled ? R.color.my_theme_color : R.color.gray_20);
        sendImage.setClickable(enabled);
    }

    public final void addHistoryMessages(List<AiTutorBean> history) {
        logMessage("准备添加数据：" + history.size());
        // If messages were already loaded, the older page goes in with range notifies so the rows
        // on screen keep their place. The former first row, now at `history.size()`, is bound
        // again.
        boolean handle = !messages.isEmpty();
        messages.addAll(0, history);
        if (chatAdapter != null) {
            if (handle) {
                // The newest AI item moved down by the rows inserted above it.
                if (chatAdapter.lastAiIndex >= 0) chatAdapter.lastAiIndex += history.size();
                chatAdapter.notifyItemRangeInserted(0, history.size());
                chatAdapter.notifyItemRangeChanged(history.size(), 1);
            } else {
                // For the first page, the whole list is refreshed and the scroll to the end is
                // delayed by 100 ms, so it runs after the new rows are laid out.
                chatAdapter.refresh();
                new Handler(getMainLooper()).postDelayed(this::scrollToBottom, 100);
            }
        }
    }

    /**
     * A new recorder is made for each press. Its output file must be set before `prepare` in
     * `startRecording`, and the seconds count restarts at 0.
     */
    public final void startRecordingFlow() {
        initRecorder();
        recorder.setOutputFile(voicePath);
        recordSeconds = 0;
        setRecordingState(true);
    }

    public void setCancelSend(boolean cancel) {
        cancelSend = cancel;
        TextViewHelper.setTintColor(cancelSendImage, cancelSend ? R.color.color_cancel_send : R.color.color_515151);
        // The cancel icon turns red and the release-to-cancel hint appears only while the finger
        // is above the threshold.
        loosenCancelText.setText(cancelSend ? "松开取消发送" : "");
    }

    /**
     * Swaps between the speak button and the text field, sets the icon for the other mode, and
     * also sets `recording`.
     */
    public final void setRecordMode(boolean show) {
        recording = show;
        ImageLoader.load(getContext(), recording ? R.mipmap.ic_ai_text : R.mipmap.ic_ai_record, recordImage);
        TextViewHelper.toggleViews(show, speakText, inputEdit);
        updateSendButton(!show);
    }

    /**
     * The recording overlay follows the flag. Stopping sends the file unless the gesture was
     * cancelled.
     */
    public final void setRecordingState(boolean isRecording) {
        recording = isRecording;
        TextViewHelper.setViewsVisible(recording, ll_record_animation);
        if (recording) {
            startRecording();
        } else {
            stopRecording(!cancelSend);
        }
    }

    public final void startRecording() {
        try {
            // `prepare` must come before `start`. If it fails, the error is logged and the tick is
            // still scheduled.
            recorder.prepare();
            recorder.start();
            scheduleTick();
        } catch (IOException e) {
            logMessage("录音:err:" + e);
        }
        scheduleTick();
    }

    public final void stopRecording(boolean send) {
        // A press shorter than MIN_SPEECH_MILLIS (2000 ms after ACTION_DOWN) releases the recorder
        // and shows a toast; nothing is uploaded.
        if (System.currentTimeMillis() - recordStartTime < MIN_SPEECH_MILLIS) {
            ToastUtils.showShort("说话时间太短");
            if (recorder != null) {
                recorder.release();
            }
            return;
        }
        // `MediaRecorder.stop` throws `IllegalStateException` when no recording is running, so the
        // release and upload are then skipped and the error is logged.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                if (send) uploadVoice(voicePath);
            } catch (IllegalStateException e) {
                logMessage("停止录音:err:" + e);
            }
        }
    }

    public void setRecognizing(boolean value) {
        recognizing = value;
        // While a recording is being recognised, the speak button shows the parsing text and
        // ignores presses.
        setTextOrEmpty(speakText, recognizing ? "语音解析中..." : "按住说话");
        speakText.setEnabled(!recognizing);
    }

    @Override
    public void finish() {
        // Pending stream and tick messages are removed, so none of them update views after the
        // screen closes.
        if (handler != null) {
            handler.removeMessages(MSG_RESPONSE);
            handler.removeMessages(MSG_RECORD_TICK);
        }
        // Any recording stops without an upload, and the player is released.
        stopRecording(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.finish();
    }

    public final void showRenameDialog() {
        if (renameDialog == null) {
            // The title is limited to 20 characters. A non-empty entry is sent for renaming, and
            // an empty one just closes the dialog.
            renameDialog = new InputDialog(getContext(), new LDialogBean().setTitle(BaseActivity.getStringRes(R.string.ai_dialogue_name)).setMaxLength(20).setSelectText(text -> {
                if (!TextUtils.isEmpty(text)) {
                    //请求接口重命名
                    renameOnServer(text);
                }
                renameDialog.dismissDialog();
            }));
        }
        // The dialog is created once and opens with the title currently shown.
        renameDialog.show(titleText.getText().toString(), "新对话");
    }

    public final void showModelList(List<String> modelList) {
        // Builds one option for each non-empty string. Choosing an option closes the popup and
        // sends that text as a message.
        if (modelList == null || modelList.isEmpty()) return;
        List<MyTypeBean> options = new ArrayList<>();
        for (String item : modelList) {
            if (!TextUtils.isEmpty(item)) options.add(new MyTypeBean(item));
        }
        LDialogBean lDialogBean = new LDialogBean();
        this.modelList.clear();
        this.modelList.addAll(options);
        lDialogBean.setList(this.modelList);
        lDialogBean.setSelectClick(position -> {
            menuPopup.dismiss();
            sendMessage(options.get(position).getText());
        });
        // A new popup is created on every call and shown below the question strip, offset by 16 dp
        // and 10 dp.
        menuPopup = DialogHelper.createRecyclerPopup(getContext(), lDialogBean);
        menuPopup.setAnimationStyle(0);
        menuPopup.showAsDropDown(questionRecycler, ViewUtils.dpToPx(16), ViewUtils.dpToPx(10));
    }
}
