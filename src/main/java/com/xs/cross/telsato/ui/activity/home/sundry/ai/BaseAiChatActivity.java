/*
 * Base screen for an AI chat input bar that lets the user either type or hold a button to talk. It
 * records the voice to an AAC file, uploads it for speech-to-text and puts the returned text into
 * the edit box. bindViews must run first: it sets the output path, resolves the views and creates
 * the main-thread handler. That handler drives the one-second recording countdown and passes any
 * other message to onHandleMessage. Each press on the speak button builds a fresh MediaRecorder
 * and dragging upward flags cancel; release stops it and uploads unless the press was cancelled or
 * shorter than two seconds.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DropDownPopup;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ApiUrls;
import unnamed.FilePathUtils;
import androidx.annotation.NonNull;

/**
 * 描述：ai语音交互
 */

public abstract class BaseAiChatActivity extends BaseActivity{
    /**
     * One handler serves both codes: MSG_TIMER_TICK drives the countdown, and anything else,
     * including MSG_CALLBACK from postCallback, goes to onHandleMessage.
     */
    public static final int MSG_CALLBACK=101;
    public static final int MSG_TIMER_TICK=102;
    /**
     * Recording limit in seconds; with one tick per second, the tick that finds recordSeconds at
     * 60 stops the recording.
     */
    public static final int MAX_RECORD_SECONDS=60*1;
    public static final long MIN_RECORD_MILLIS=2000;
    /**
     * The remaining-time text appears once 5 or fewer seconds are left, e.g. on the tick that
     * finds recordSeconds at 55.
     */
    public static final int WARN_REMAIN_SECONDS=5;

    //消息
    public List<MyTypeBean> messageTypes=new ArrayList<>();

    //键盘
    public ImageView recordButton;//录音键盘切换按钮
    public EditText msgEdit;//输入
    public ImageView sendButton;//发送
    public View recordAnimView;//录音动画

    //录音
    public String outputFilePath;//录音文件路径
    /**
     * Set both by setRecordingState and setTextInputMode; the countdown keeps ticking only while
     * it is true, and ACTION_CANCEL stops recording only when it is true.
     */
    public boolean recordingMode;//录音还是输入文字模式，true是录音
    public MediaRecorder recorder;
    public ImageView cancelSendIcon;//取消发送
    public TextView cancelHintText;
    public TextView speakButton;//说话按钮
    public MediaPlayer player;//播放器
    public boolean playing;// 是否正在播放语音
    public TextView recordTimeText;// 录音剩余时间文本
    /**
     * Seconds counted by timer ticks since startRecording reset it to 0.
     */
    public int recordSeconds=0;

    //自定义属性
    public boolean sending;// 是否正在发送
    /**
     * While true the speak button is disabled and relabelled, so no new recording can start during
     * an upload.
     */
    public boolean transcribing;// 是否正在语音转文字
    /**
     * Follows finger movement during a press; if it is true on release, the recording is stopped
     * without upload.
     */
    public boolean cancelSend;//是否要取消发送

    //点击事件
    public float startY;
    /**
     * Press start time; stopRecording compares it with the release time to reject presses under
     * 2000 ms.
     */
    public long recordStartTime;

    public Handler handler;

    //弹窗
    public DropDownPopup speechHelper;

    public void onHandleMessage(Message msg){}
    public void onExtraMessage(Message msg){}

    //=================================dispatch=================================
    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(){
        // Every recording writes to this one path, and startPlayback reads from it.
        outputFilePath=FilePathUtils.getFilePath("voice","tutor.aac");
        FilePathUtils.createDir("voice");
        cancelSendIcon=findViewById(R.id.img_cancel_send);
        cancelHintText=findViewById(R.id.tv_loosen_cancel);
        msgEdit=findViewById(R.id.et_msg);
        recordAnimView=findViewById(R.id.ll_record_animation);

        recordButton=findViewById(R.id.img_record);
        sendButton=findViewById(R.id.img_send);
        recordButton.setOnClickListener(v->onRecordClick(v));
        speakButton=findViewById(R.id.tv_speak);
        recordTimeText=findViewById(R.id.tv_record_time);
        speakButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Down clears cancel and starts a new recording, move updates cancel, and up stops
                // the recording. A system cancel stops it only while recordingMode is set.
                // Returning true keeps the later events of the gesture coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setCancelSend(false);
                        recordStartTime=System.currentTimeMillis();
                        startRecording();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y=event.getY();
                        // Cancel is flagged when the event y, relative to the button, plus startY
                        // drops below zero; e.g. with startY 0, y of -12 flags cancel and y of 30
                        // clears it.
                        setCancelSend(y+startY<0);
                        break;
                    case MotionEvent.ACTION_UP:
                        setRecordingState(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (recordingMode) {
                            setRecordingState(false);
                        }
                        break;
                }
                return true;
            }
        });
        ImageView imgAnim=findViewById(R.id.img_animation);
        // Started through post so the animation begins once the view is attached; the cast
        // requires the image's drawable to be an AnimationDrawable.
        imgAnim.post(((AnimationDrawable)imgAnim.getDrawable())::start);
        sendButton.setOnClickListener(v->onSendClick(v));

        // The handler must exist before any recording starts, because scheduleTick does nothing
        // while it is null.
        initTimerHandler();
        TextViewHelper.addTextListener(msgEdit,this::onInputChanged);
        TextViewHelper.bindImeSend(msgEdit,null,this::onInputDone,null);
    }
    public void onSendText(String str){}

    //=================================event=================================
    private void onRecordClick(View v){
        // With the edit box visible, the microphone permission is requested first; otherwise
        // setTextInputMode(false) is called with no permission check.
        if(msgEdit.getVisibility()==View.VISIBLE){
            requestRecordPermission();
        }else{
            setTextInputMode(false);
        }

    }
    private void onSendClick(View v){
        String text=msgEdit.getText().toString();
        // Empty input is ignored, and this path has no sending check; it depends on
        // updateSendButton having made the button unclickable while sending.
        if(!TextUtils.isEmpty(text)){
            msgEdit.setText("");
            onSendText(text);
        }
    }
    private void onInputChanged(String str){
        updateSendButton(!TextUtils.isEmpty(str));
    }
    private void onInputDone(String str){
        // The keyboard send action is ignored while a message is still being sent.
        if(!TextUtils.isEmpty(str)&&!sending){
            onSendText(str);
            msgEdit.setText("");
        }
    }
    /**
     * Runs once prepareAsync finishes; playing stays true until the completion callback.
     */
    private void onPlayerPrepared(MediaPlayer mp){
        player.start();
        playing=true;
        Base0Activity.logMessage("mediaPlayer开始1");

    }
    private void onPlayerCompleted(MediaPlayer mp){
        playing=false;
        // The player is stopped and released at completion, so every playback needs the new
        // MediaPlayer that startPlayback creates.
        player.stop();
        player.release();
        Base0Activity.logMessage("mediaPlayer结束3");
    }
    private void onPermissionResult(int result){
        // Only a result of 1 switches the mode; any other result leaves the input as it was.
        if(result==1){
            setTextInputMode(true);
        }
    }
    public void setCancelSend(boolean cancel){
        cancelSend=cancel;
        // Icon tint and hint text follow the flag, so the user sees before releasing whether the
        // recording will be dropped.
        TextViewHelper.setTintColor(cancelSendIcon,cancelSend?R.color.color_cancel_send: R.color.color_515151);
        cancelHintText.setText(cancelSend?"松开取消发送":"");
    }

    //=================================function=================================
    public final void updateSendButton(boolean hasText){
        // Send is enabled only when there is text, no send is in progress and the edit box is
        // visible; otherwise the button is also made unclickable, not just restyled.
        boolean enabled=hasText&&!sending&&msgEdit.getVisibility()==View.VISIBLE;
        ImageLoader.loadImage(getContext(),enabled?R.mipmap.ic_ai_chat_send2
                :R.mipmap.ic_ai_chat_send2_g,sendButton);
        sendButton.setClickable(enabled);
    }
    public final void startRecording(){
        // 每次录音重新计时
        recordSeconds=0;
        // A new recorder is built for each press because stopRecording releases the old one.
        // setOutputFile must follow the output format set in setupRecorder and precede prepare in
        // beginRecording.
        setupRecorder();
        recorder.setOutputFile(outputFilePath);
        setRecordingState(true);
    }


    public final void setTextInputMode(boolean textInput){
        // This also sets recordingMode, so true (reached after permission is granted) marks voice
        // mode and false clears it.
        recordingMode=textInput;
        ImageLoader.loadImage(getContext(),textInput?R.mipmap.ic_ai_text
                :R.mipmap.ic_ai_record,recordButton);
        TextViewHelper.toggleViews(textInput,speakButton,msgEdit);
        // After a false call, updateSendButton(true) still requires the edit box to be visible and
        // no send in progress.
        updateSendButton(!textInput);
    }
    public final void setRecordingState(boolean activeRecording){
        recordingMode=activeRecording;
        TextViewHelper.setViewsVisible(activeRecording,recordAnimView);
        if(activeRecording){
            beginRecording();
        }else{
            // On stop, an upload is requested only if the finger was not in the cancel area;
            // stopRecording still drops it for presses that are too short.
            stopRecording(!cancelSend);
        }
    }
    public void setTranscribing(boolean visible){
        transcribing=visible;
        // Label and enabled state follow the flag, so no second recording can start while one is
        // being transcribed.
        setTextOrEmpty(speakButton,transcribing?"语音解析中...":"按住说话");
        speakButton.setEnabled(!transcribing);
    }

    public final void beginRecording(){
        try{
            recorder.prepare();
            recorder.start();
            // scheduleTick runs here and again after the try; because it removes any pending tick
            // first, only one tick stays queued, and the countdown also starts if prepare fails.
            scheduleTick();
        }catch(IOException e){
            Base0Activity.logMessage("录音:err:"+e);
        }
        scheduleTick();
    }
    public final void stopRecording(boolean shouldSubmit){
        // A press under 2000 ms shows a toast and still stops and releases the recorder, but
        // nothing is uploaded.
        if(System.currentTimeMillis()-recordStartTime<2000){
            ToastUtils.showShort("说话时间太短");
            shouldSubmit=false;
        }
        if(recorder!=null){
            try{
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured,
                // e.g. when stopped right after start; the catch then skips the upload.
                recorder.stop();
                if(shouldSubmit){
                    uploadVoice(outputFilePath);
                }
            }catch(RuntimeException e){
                Base0Activity.logMessage("停止录音:err:"+e);
            }
            // Released on every path, so this recorder is never reused; startRecording always
            // builds a new one.
            recorder.release();
        }
    }
    public final void uploadVoice(String filePath){
        File file=new File(filePath);
        // A missing file returns before the transcribing state is set, so the speak button stays
        // usable.
        if(!file.exists()) return;
        String url=ApiUrls.aiChatVoice;
        HashMap<String,Object> map=new HashMap<>();
        HttpGetBean bean=new HttpGetBean(url);
        // The recording is sent as a file part named voice. The loading dialog and automatic
        // message are off; the speak button's label shows the progress instead.
        bean.putFile(map,"voice",filePath);
        Base0Activity.logMessage("文件大小:"+file.length());
        bean.setShowDialog(false).setShowMsg(false);
        setTranscribing(true);
        HttpUtils.request(getContext(),bean.setOnFinish(new Callbacks.HttpCallback(){
            @Override
            public void accept(HttpReturnBean kBean){
                // Transcribing is cleared first on every result, so the speak button is enabled
                // again even after a failure.
                setTranscribing(false);
                if(kBean.isDataOk()){
                    String data=kBean.getData();
                    Base0Activity.logMessage("Ai语音转文字:"+data);
                    if(!StringUtils.isBlank(data)){
                        // Recognized text is put into the edit box with the cursor at the end, and
                        // it is not sent until the user sends it.
                        TextViewHelper.setTextAndSelectEnd(msgEdit,data);
                        setTextInputMode(false);
                    }else{
                        // A blank transcript counts as a failure: the server message is shown if
                        // present, otherwise a fixed retry prompt.
                        ToastUtils.showMessageOrDefault(kBean.getMsg(),"语音解析失败，请重试");
                    }
                }else{
                    // A failed request shows the server message, or the upload_fail string when
                    // there is none.
                    ToastUtils.showMessageOrResId(kBean.getMsg(),R.string.upload_fail);
                }
            }
        }));
    }


    //--------------------定时功能--------------------
    public final void initTimerHandler(){
        if(handler==null){
            // Bound to the main looper, so ticks and postCallback messages run on the UI thread
            // and may touch views; later calls keep the existing handler.
            handler=new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(@NonNull Message msg){
                    super.handleMessage(msg);
                    if(msg.what==MSG_TIMER_TICK){
                        // If recordingMode has been cleared, the tick is dropped without
                        // rescheduling, which ends the countdown.
                        if(recordingMode){
                            // The tick that finds 60 stops through the same path as a finger
                            // release, so it uploads unless cancel is flagged.
                            if(recordSeconds>=MAX_RECORD_SECONDS){
                                setRecordingState(false);
                            }else{
                                // E.g. at recordSeconds 56 remaining is 4, so the text is shown
                                // with 4.
                                int remaining=MAX_RECORD_SECONDS-recordSeconds;
                                if(remaining<=WARN_REMAIN_SECONDS){
                                    recordTimeText.setVisibility(View.VISIBLE);
                                    setTextOrEmpty(recordTimeText,BaseActivity.getFormattedString(R.string.still_n_stop_record,remaining));
                                }else{
                                    recordTimeText.setVisibility(View.INVISIBLE);
                                }
                                recordSeconds++;
                                scheduleTick();
                            }
                        }
                    }else{
                        onHandleMessage(msg);
                    }
                }
            };
        }

    }
    /**
     * Removing any pending tick first keeps at most one queued, so repeated calls never speed up
     * the countdown.
     */
    public void scheduleTick(){
        if(handler!=null){
            handler.removeMessages(MSG_TIMER_TICK);
            handler.sendEmptyMessageDelayed(MSG_TIMER_TICK,1000);
        }
    }

    //--------------------录音播放--------------------
    public final void setupRecorder(){
        recorder=new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The output format is set before the encoder, the order MediaRecorder requires.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }
    public final void requestRecordPermission(){
        // The outcome of the request arrives in onPermissionResult.
        PermissionUtils.requestActivityPermissionsWithTip(this,R.string.permission_record_t,R.string.permission_record_c,this::onPermissionResult,PermissionUtils.getAudioPermission());
    }
    public final void startPlayback(){
        // 播放音频
        player=new MediaPlayer();
        try{
            player.setDataSource(outputFilePath);
        }catch(IOException e){
            Base0Activity.logMessage("mediaPlayer报错："+e);
            player.release();
            return;
        }
        // Preparation is asynchronous, so playback starts in onPlayerPrepared rather than here.
        player.prepareAsync();
        player.setOnPreparedListener(this::onPlayerPrepared);
        player.setOnCompletionListener(this::onPlayerCompleted);
    }

    //=================================other=================================
    public void postCallback(Object value,int id){
        // Messages are dropped until the handler exists; after that, value and id reach
        // onHandleMessage on the main thread as msg.obj and msg.arg1, with what set to
        // MSG_CALLBACK.
        if(handler!=null){
            Message message=new Message();
            message.what=MSG_CALLBACK;
            message.obj=value;
            message.arg1=id;
            handler.sendMessage(message);
        }
    }

}
