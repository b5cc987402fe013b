/*
 * Runs a chat demo screen in which five seeded messages fill a RecyclerView. Sending a question
 * appends it and a locally built answer, then restarts a 40 ms timer that reveals the last message
 * one character per tick. The same question is also POSTed to the dialog service, but the
 * displayed answer never comes from that reply. revealCount and typing are the state shared by the
 * timer, the adapter's convert and restartTyping.
 */
package com.xs.cross.telsato.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.TextViewHelper;
import unnamed.AutoRefreshTimer;
import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolder2;
import com.gyf.immersionbar.ImmersionBar;
import unnamed.ToastUtils;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks;

public class Test2Activity extends BaseActivity {
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<MyTypeBean> chatAdapter;
    public List<MyTypeBean> messages = new ArrayList<>();

    /**
     * Source text for the canned answers; each reply takes a short random slice of it.
     */
    public String demoText = "原理：在子线程中不断改变要显示的String内容，" +
            "然后再主线程对TextView控件的.setText()方法对文字进行显示，即可表现出逐一的效果";

    public TextView goText;

    public EditText inputEdit;
    public RadiusTextView sendButton;

    public AutoRefreshTimer typingTimer;
    /**
     * Number of characters of the last message currently shown; restartTyping resets it to 0 and
     * every timer tick raises it by one.
     */
    public int revealCount = 0;
    /**
     * Stays false until the first send, so the seeded messages are first drawn in full.
     */
    public boolean typing = false;

    @Override
    public void finish() {
        super.finish();
        logMessage("关闭1");
        typingTimer.stop();
    }

    @Override
    public void initView() {
        setTitleText("AI");
        for (int i = 0; i < 5; i++) {
            messages.add(new MyTypeBean(i, "我是旧消息" + (i + 1)));
        }

        chatAdapter =
                new BaseRecyclerAdapter<MyTypeBean>(getContext(), messages, R.layout.item_text_tab_test) {
                    @Override
                    public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                        TextView textView = (TextView) holder.getView(R.id.text1);
                        // Only the final row gets the theme color and, while typing, the partial
                        // text; earlier rows show their full text in grey.
                        boolean last = position == messages.size() - 1;
                        textView.setTextColor(CommonUtils.getColor2(last ? R.color.my_theme_color : R.color.textColor_999999));
                        if (last && typing) {
                            // Math.min keeps substring in range once revealCount passes the
                            // length: with text "abcd", revealCount 2 shows "ab" and revealCount 9
                            // shows "abcd".
                            String revealText = item.getText().substring(0, Math.min(revealCount, item.getText().length()));
                            textView.setText(revealText);
                        } else {
                            // 非最后一条消息直接显示完整内容
                            textView.setText(item.getText());
                        }
                    }
                };

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(chatAdapter);
        goText = findViewById(R.id.tv_go1);

        // 初始化定时器
        typingTimer =
                new AutoRefreshTimer(
                        40L,
                        () -> {
                            // Each tick refreshes while revealCount is below the last message's
                            // length and stops the timer otherwise, including when the list is
                            // empty. For a 3-character answer, the ticks with revealCount 0, 1 and
                            // 2 refresh and the tick with 3 stops.
                            if (messages.size() != 0) {
                                if (revealCount < messages.get(messages.size() - 1).getText().length()) {
                                    chatAdapter.refresh();
                                } else {
                                    typingTimer.stop();
                                }
                            } else {
                                typingTimer.stop();
                            }
                            // Runs on every tick, including the one that stops the timer.
                            revealCount++;
                        }
                );

        //输入框
        inputEdit = findViewById(R.id.et_msg);
        sendButton = findViewById(R.id.tv_send);
        // Starts disabled because the box is empty; the listener below enables it for any
        // non-empty text.
        CommonUtils.setViewEnabled(sendButton, false);
        TextViewHelper.addTextListener(
                inputEdit,
                text -> {
                    boolean canSend = !TextUtils.isEmpty(text);
                    CommonUtils.setViewEnabled(sendButton, canSend);
                }
        );

        //软键盘弹出监听
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titleBar)
                .setOnKeyboardListener((isSoftKeyboardOpen, softKeyboardHeight) -> scrollToBottom(isSoftKeyboardOpen, softKeyboardHeight))
                .init();


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = inputEdit.getText().toString();
                // Still checked here even though the button is disabled for empty input.
                if (TextUtils.isEmpty(question)) {
                    return;
                }
                inputEdit.setText("");

                messages.add(new MyTypeBean(question));

                Random r = new Random();
                // index runs from 1 to 10, and the slice from index up to 2*index+1 holds index+1
                // characters: index 4 gives substring(4, 9), five characters. indexTo is clamped
                // to length-1.
                int index = r.nextInt(10) + 1;
                int indexTo = index * 2 + 1;
                if (indexTo > demoText.length() - 1) {
                    indexTo = demoText.length() - 1;
                }
                String answer = "你问我什么是" + question + "?" +
                        "我也不知道啊，我只是个没联网的假ai" +
                        "我随便说点装个样子吧\n" + demoText.substring(index, indexTo);
                messages.add(new MyTypeBean(answer));
                // Started after both messages are added, so the row being typed is the answer and
                // not the question.
                startTyping(Test2Activity.this);

                sendQuestion(Test2Activity.this, question);
            }
        });

    }


    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_text2;
    }


    public static void startTyping(Test2Activity activity) {
        activity.restartTyping();
    }

    public static void sendQuestion(Test2Activity activity, String question) {
        activity.requestAnswer(question);
    }

    private void restartTyping() {
        revealCount = 0;
        typing = true;
        typingTimer.start(false);
    }

    /**
     * POSTs the question with the app token and scene 1. A failure toasts the server message or
     * the error string, while the success branch leaves the screen as it is.
     */
    private void requestAnswer(String question) {
        String url = ApiUrls.aiDialogService;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("content", question);
        httpGetBean.put("token", MyApp.getToken2());
        httpGetBean.put("scene", 1);
        httpGetBean.setShowDialog(true);
        httpGetBean.setShowMsg(false);
        httpGetBean.setPost();
        HttpUtils.request(
                getContext(),
                httpGetBean.setOnFinish(
                        new Callbacks.HttpCallback() {
                            @Override
                            public void accept(HttpReturnBean bean) {
                                if (bean.isDataOk()) {

                                } else {
                                    ToastUtils.showMessageOrResId(bean.getMsg(), R.string.error);
                                }
                            }
                        }
                )
        );
    }

    private void scrollToBottom(boolean isSoftKeyboardOpen, int softKeyboardHeight) {
        // Scrolls to the last message; the keyboard flag and height are not used.
        recyclerView.scrollToPosition(messages.size() - 1);
    }
}
