/*
 * Screen that rewrites the user's text through an AI endpoint in a chosen language and tone, then
 * lets the result be copied, saved as a mail template or returned to the caller. The user types
 * into et_content, picks language and tone from list dialogs whose chosen API values live in the
 * views' tags, and taps OK; requestRewrite posts those three values to ApiUrls.aiWriteContent.
 * Network callbacks never touch views directly: they go through sendResult into a main-looper
 * Handler that switches on arg1 (0 success, 1 text chunk, 2 failure). The handler toggles the
 * loading panel, the baffle view and the button rows. It also decrements the quota in
 * aiUserValidBean, which loadData fetches. initView must create that handler before any request,
 * or results are silently dropped.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiUserValidBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.email.AddMailTemplateActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.KeyboardUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import androidx.annotation.NonNull;

/**
 * AI改写
 */
public class AiRewriteActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * viewBaffle is made visible for the duration of a request and hidden on success or failure,
     * and it has this activity as its click listener.
     */
    public View viewBaffle, ll_create_get;
    /**
     * isSendMail comes from the caller's LastActivityBean map and decides whether the two-button
     * row (with "use and return") or the one-button row is shown after a successful rewrite.
     */
    public boolean isSendMail, isRegenerating;
    public TextView tv_language, tv_tone;
    public View ll_create, ll_bottom_ok_all, ll_bottom_one, ll_bottom_two;//创建后显示,包括下方的四个按钮。重新生成和通过按钮
    public ScrollView scrollView;
    public RadiusTextView rtv_ok, rtv1_1, rtv1_2, rtv2_1, rtv2_2, rtv2_3, rtv_num;//可用次数
    public TextView tv_token_length, tv_regenerate;
    public EditText et_content, et_content2;//原内容和生成的内容
    /**
     * Each MyTypeBean pairs a display label (getText) with the value sent to the server
     * (getText2); the first entry of each list is marked selected and applied at startup.
     */
    public List<MyTypeBean> typeList = new ArrayList<>(), typeList2 = new ArrayList<>();
    public Dialog typeDialog, typeDialog2;
    public static final String LANG_ARABIC = "Arabic";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_rewrite;
    }

    public static void showDebugMessage(boolean t, int i) {
        logMessage("666");
    }

    @Override
    public void initView() {
        setTitleAndRefresh("AI改写");
        String otherText = null;
        if (lastActivityBean != null) {
            // Assignment inside the condition: isSendMail is stored even when false, and only in
            // send-mail mode is the caller's text taken as the initial content.
            if (isSendMail = lastActivityBean.getMapB("isSendMail")) {
                otherText = lastActivityBean.getS();
            }
        }

        typeList.add(new MyTypeBean("English-英语", "English").setSelect(true));
        typeList.add(new MyTypeBean("French-法语", "French"));
        typeList.add(new MyTypeBean("German-德语", "German"));
        typeList.add(new MyTypeBean("Japanese-日语", "Japanese"));
        typeList.add(new MyTypeBean("Russian-俄语", "Russian"));
        typeList.add(new MyTypeBean("Arabic-阿拉伯语", "Arabic"));
        typeList2.add(new MyTypeBean("有说服力", "persuasive").setSelect(true));
        typeList2.add(new MyTypeBean("正式商务", "business"));
        typeList2.add(new MyTypeBean("尊敬", "respectful"));
        typeList2.add(new MyTypeBean("自信", "confident"));
        typeList2.add(new MyTypeBean("礼貌", "polite"));
        typeList2.add(new MyTypeBean("委婉", "euphemistic"));
        tv_language = findViewById(R.id.tv_language);
        tv_tone = findViewById(R.id.tv_tone);
        tv_language.setOnClickListener(this);
        tv_tone.setOnClickListener(this);
        // Applying the first entries here puts "English" and "persuasive" into the tags, so a
        // request made without opening either dialog still has both parameters.
        MyTypeBean myTypeBean = typeList.get(0);
        applyTypeToView(myTypeBean, tv_language);
        myTypeBean = typeList2.get(0);
        applyTypeToView(myTypeBean, tv_tone);

        rtv_num = findViewById(R.id.rtv_num);

        et_content = findViewById(R.id.et_content);
        et_content2 = findViewById(R.id.et_content2);
        tv_token_length = findViewById(R.id.tv_token_length);
        TextViewHelper.addTextListener(et_content, new Callbacks.StringCallback() {
            @Override
            public void accept(String s) {
                // Estimates tokens as one per four characters, rounded up: 10 characters give 10/4
                // = 2 with remainder 2, so 3; 4001 characters give 1000 plus 1, so 1001, which
                // exceeds 1000 and switches to the theme colour and the over-limit text.
                int length = s.length(), size = length / 4;
                if (length % 4 != 0) {//有余数的话,+1
                    size += 1;
                }
                if (size > 1000) {
                    tv_token_length.setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
                    setTextOrEmpty(tv_token_length, "token≈" + size + "/1000，字符超出");
                } else {
                    tv_token_length.setTextColor(CommonUtils.getColor2(R.color.color_c1c1c1));
                    setTextOrEmpty(tv_token_length, "token≈" + size + "/1000");
                }
                // Runs on every edit so the OK button turns enabled or disabled as soon as the
                // input becomes empty or non-empty.
                refreshOkButton();
            }
        });

        ll_create = findViewById(R.id.ll_create);//创建后显示,包括下方的四个按钮。重新生成和通过按钮
        ll_bottom_ok_all = findViewById(R.id.ll_bottom_ok_all);
        ll_bottom_one = findViewById(R.id.ll_bottom1);
        ll_bottom_two = findViewById(R.id.ll_bottom2);
        rtv_ok = findViewById(R.id.rtv_ok);
        tv_regenerate = findViewById(R.id.tv_regenerate);
        rtv1_1 = findViewById(R.id.rtv1_1);//一个按钮时
        rtv1_2 = findViewById(R.id.rtv1_2);
        rtv2_1 = findViewById(R.id.rtv2_1);//两个按钮
        rtv2_2 = findViewById(R.id.rtv2_2);
        rtv2_3 = findViewById(R.id.rtv2_3);
        rtv_ok.setOnClickListener(this);
        tv_regenerate.setOnClickListener(this);
        rtv1_1.setOnClickListener(this);//一个按钮时
        rtv1_2.setOnClickListener(this);
        rtv2_1.setOnClickListener(this);//两个按钮
        rtv2_2.setOnClickListener(this);
        rtv2_3.setOnClickListener(this);
        // Initial call disables OK because et_content is still empty at this point.
        refreshOkButton();

        scrollView = findViewById(R.id.scrollView);
        ll_create_get = findViewById(R.id.ll_create_get);
        viewBaffle = findViewById(R.id.view_baffle);
        viewBaffle.setOnClickListener(this);

        // keyboardEnable lets the bar adjust the layout when the soft keyboard opens; the dark
        // status-bar font follows titleVisible from the base class.
        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarDarkFont(titleVisible).setOnKeyboardListener((t, i) -> showDebugMessage(t, i)).init();
        // Must run before any request, since sendResult and continueStreaming do nothing while
        // resultHandler is null.
        initResultHandler();
        startLoadingAnimation();
        // Prefill comes last so the text listener registered above fires and updates the token
        // count and the OK button for the passed-in text.
        if (!TextUtils.isEmpty(otherText)) {
            TextViewHelper.setTextAndSelectEnd(et_content, otherText);
        }
    }

    /**
     * Fetches the user's AI quota with a loading dialog; the callback unwraps a MyTypeBean, and if
     * it holds no AiUserValidBean the previous value, possibly null, is kept and shown as the
     * retry message.
     */
    @Override
    public void loadData() {
        SendStatisticsHolder.findAiuserValid(getLoadingDialog(), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o) {
                if (o instanceof MyTypeBean) {
                    Object o2 = ((MyTypeBean) o).getObject();
                    if (o2 instanceof AiUserValidBean) {
                        aiUserValidBean = (AiUserValidBean) o2;
                    }
                }
                AiRewriteActivity2.this.showRemainingCount(aiUserValidBean);
            }
        });
        AccountUtils.checkApiCost(10, getContext(), "", null);
    }

    public boolean isRewriting;
    public Handler resultHandler;
    public final static int MSG_RESULT = 238;

    /**
     * Creates the handler only once; it runs on the main looper, so view updates from network
     * threads are safe to route through it.
     */
    public final void initResultHandler() {
        if (resultHandler == null) {
            resultHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_RESULT) {
                        Object object = msg.obj;
                        switch (msg.arg1) {
                            case 0:
                                // Mirrors getRemainingCount's priority: paid uses go first, then
                                // free ones; e.g. validNumb 0 and validFreeNumb 3 becomes free 2
                                // and shows "今日剩余2次".
                                if (aiUserValidBean != null) {
                                    if (aiUserValidBean.getValidNumb() > 0) {
                                        aiUserValidBean.setValidNumb(aiUserValidBean.getValidNumb() - 1);
                                    } else if (aiUserValidBean.getValidFreeNumb() > 0) {
                                        aiUserValidBean.setValidFreeNumb(aiUserValidBean.getValidFreeNumb() - 1);
                                    }
                                    showRemainingCount(aiUserValidBean);
                                }
                                //成功。请求结束
                                ll_create.setVisibility(View.VISIBLE);
                                et_content2.setVisibility(View.VISIBLE);
                                ll_create_get.setVisibility(View.GONE);
                                ll_bottom_ok_all.setVisibility(View.VISIBLE);
                                // Only the first success swaps the OK button for "regenerate" and
                                // reveals the matching button row; later regenerations find
                                // tv_regenerate already visible and skip this.
                                if (tv_regenerate.getVisibility() == View.GONE) {
                                    tv_regenerate.setVisibility(View.VISIBLE);
                                    rtv_ok.setVisibility(View.GONE);
                                    if (isSendMail) {
                                        ll_bottom_two.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_bottom_one.setVisibility(View.VISIBLE);
                                    }
                                }
                                isRewriting = false;
                                updateButtonStates();
                                viewBaffle.setVisibility(View.GONE);
                                break;
                            case 1:
                                //获取数据
                                String json = (String) object;
                                // Appends the chunk to what is already shown, so several chunk
                                // messages build up the full result; requestRewrite clears the
                                // field beforehand so each run starts empty.
                                json = StringUtils.concatNonBlank(et_content2.getText().toString(), json);
                                TextViewHelper.setTextAndSelectEnd(et_content2, json);
                                // Keeps the newest streamed text in view.
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                break;
                            case 2:
                                //失败。请求结束
                                isRewriting = false;
                                updateButtonStates();
                                ll_create_get.setVisibility(View.GONE);
                                // OK reappears only if no rewrite has ever succeeded; after a
                                // success the regenerate link stays as the retry entry point.
                                if (tv_regenerate.getVisibility() == View.GONE) {
                                    rtv_ok.setVisibility(View.VISIBLE);
                                    rtv_ok.setClickable(true);
                                }
                                refreshOkButton();
                                viewBaffle.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            };
        }
    }

    /**
     * Removes queued MSG_RESULT messages, including delayed chunks from continueStreaming, so they
     * do not update views after the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        logMessage("关闭1");
        if (resultHandler != null) {
            resultHandler.removeMessages(MSG_RESULT);
        }
    }

    /**
     * The label is shown and the server value goes into the tag; requestRewrite reads the tag, so
     * picking "French-法语" makes the language parameter "French".
     */
    public final void applyTypeToView(MyTypeBean it, TextView textView) {
        textView.setText(it.getText());
        textView.setTag(it.getText2());
    }

    /**
     * Wraps a result in a MSG_RESULT message with the code in arg1; codes other than 0, 1 and 2
     * reach the handler but match no case.
     */
    public void sendResult(Object object, int inputCode) {
        if (resultHandler != null) {
            Message msg = new Message();
            msg.what = MSG_RESULT;
            msg.obj = object;
            msg.arg1 = inputCode;
            resultHandler.sendMessage(msg);
        }
    }

    public void refreshOkButton() {
        // OK is enabled only when no request is running and the input has text.
        boolean enabled = !isRewriting && !TextUtils.isEmpty(et_content.getText().toString());
        CommonUtils.setRadiusTextEnabled(rtv_ok, enabled);
    }

    /**
     * Shows paid uses if any remain, otherwise today's free uses, otherwise the used-up text; a
     * null bean means the quota could not be loaded.
     */
    public final void showRemainingCount(AiUserValidBean it) {
        if (it != null) {
            if (it.getValidNumb() > 0) {
                setTextOrEmpty(rtv_num, "可用次数" + it.getValidNumb() + "次");
            } else if (it.getValidFreeNumb() > 0) {
                setTextOrEmpty(rtv_num, "今日剩余" + it.getValidFreeNumb() + "次");
            } else {
                rtv_num.setText("今日使用次数已用完");
            }
        } else {
            rtv_num.setText(R.string.err_data_retry);
        }

    }

    public final void updateButtonStates() {
        // "empty" is true while a request runs or the output is blank; all result buttons then
        // become unclickable and get the grey palette.
        boolean empty = isRewriting || TextUtils.isEmpty(et_content2.getText().toString());
        rtv1_1.setClickable(!empty);
        rtv1_2.setClickable(!empty);
        rtv2_1.setClickable(!empty);
        rtv2_2.setClickable(!empty);
        rtv2_3.setClickable(!empty);
        tv_regenerate.setClickable(!empty);
        rtv_ok.setClickable(!empty);
        // Only the row that matches isSendMail is recoloured, since only that row is ever shown.
        if (isSendMail) {
            if (empty) {
                rtv2_1.setColorsAndTextColor(R.color.textColor_999999, R.color.white, R.color.textColor_999999);
                rtv2_2.setColorsAndTextColor(R.color.textColor_999999, R.color.white, R.color.textColor_999999);
                rtv2_3.setColorsAndTextColor(R.color.textColor_999999, R.color.textColor_999999, R.color.white);
            } else {
                rtv2_1.setColorsAndTextColor(R.color.my_theme_color, R.color.white, R.color.my_theme_color);
                rtv2_2.setColorsAndTextColor(R.color.my_theme_color, R.color.white, R.color.my_theme_color);
                rtv2_3.setColorsAndTextColor(R.color.my_theme_color, R.color.my_theme_color, R.color.white);
            }
        } else {
            if (empty) {
                rtv1_1.setColorsAndTextColor(R.color.textColor_999999, R.color.white, R.color.textColor_999999);
                rtv1_2.setColorsAndTextColor(R.color.textColor_999999, R.color.textColor_999999, R.color.white);
            } else {
                rtv1_1.setColorsAndTextColor(R.color.my_theme_color, R.color.white, R.color.my_theme_color);
                rtv1_2.setColorsAndTextColor(R.color.my_theme_color, R.color.my_theme_color, R.color.white);
            }
        }
    }

    /**
     * Posts one character of pendingText as a chunk message after 20 ms, or sends the failure code
     * once nothing is left; each call emits at most one character.
     */
    public void continueStreaming() {
        if (resultHandler != null) {
            if (pendingText.length() > 0) {
                Message msg = new Message();
                msg.what = MSG_RESULT;
                msg.obj = takeNextChar();
                msg.arg1 = 1;
                resultHandler.sendMessageDelayed(msg, 20);
            } else {
                sendResult(null, 2);
            }
        }
    }

    public final String tipText = "找到安装位置的【studio64.exe.vmoptions】文件，打开修改里面的xms和xmx，其中-Xms 是JVM启动的起始堆内存，堆内存是分配给对象的内存。一般默认设置是128m，建议改成512m其中-Xmx 是Java虚拟机启动时的参数，用于限制最大堆内存。另外还有个【ReservedCodeCacheSize】属性，也是可以提升大小的，这个是代码缓存大小";
    /**
     * Consumed from the front by takeNextChar, so it shrinks by one character per call.
     */
    public String pendingText = "我真的是个好人啊，你不信吗";

    //取下一个字
    public final String takeNextChar() {
        // Returns "" when nothing is left; e.g. "abc" yields "a" and leaves "bc".
        String result = "";
        if (pendingText.length() > 0) {
            // 获取第一个字
            String firstChar = pendingText.substring(0, 1);
            // 从原字符串中移除已获取的字
            pendingText = pendingText.substring(1);
            result = firstChar;
        }
        return result;
    }

    //请求改写
    public final void requestRewrite() {
        // A null quota counts as 0, so rewriting is refused until loadData has returned a bean
        // with uses left.
        if (getRemainingCount() <= 0) {
            ToastUtils.showShort("今日使用次数已用完,请明日再来");
            return;
        }
        if (StringUtils.isViewEmptyWithToast(et_content)) {
            return;
        }
        String content = et_content.getText().toString();
        String language = (String) tv_language.getTag();

        // Set before refreshOkButton so OK is disabled for the duration of the request.
        isRewriting = true;
        ll_create_get.setVisibility(View.VISIBLE);
        viewBaffle.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(et_content);
        refreshOkButton();
        rtv_ok.setVisibility(View.GONE);
        et_content2.setVisibility(View.GONE);
        // Clearing here lets the chunk handler concatenate from an empty field.
        et_content2.setText("");

        String url = ApiUrls.aiWriteContent;

        HttpGetBean bean = new HttpGetBean(url);
        bean.put("content", content);
        bean.put("language", language);
        bean.put("tone", (String) tv_tone.getTag());
        // Asks HttpUtils to deliver the response as a stream; the built-in dialog and message
        // display are switched off because this screen shows its own loading panel.
        bean.setInputStream(true);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                int inputCode = bean.getInputCode();
                // Code 1 carries a JSON chunk: with "code" 0 its data.content is forwarded as text
                // to append, otherwise the server's "msg" is shown as a toast on the main looper.
                // A parse exception is only logged.
                if (inputCode == 1) {
                    String result = bean.getText();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int intCode = jsonObject.getInt("code");
                        if (intCode == 0) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            result = jsonObject2.getString("content");
                            sendResult(result, inputCode);

                        } else {
                            // 成功但是错误代码,显示错误信息
                            bean.setMsg(jsonObject.getString("msg"));
                            new Handler(Looper.getMainLooper()).post(
                                    () -> ToastUtils.showHttpError(bean));
                        }
                    } catch (Exception e) {
                        logMessage("JSONObject解析异常：" + result);
                    }

                } else {
                    // Any other code is forwarded unchanged with no payload, so 0 and 2 reach the
                    // handler's success and failure branches.
                    sendResult(null, inputCode);
                }
            }
        }));
    }

    public AiUserValidBean aiUserValidBean;

    /**
     * Paid count takes priority over the free count, matching showRemainingCount and the decrement
     * in the handler.
     */
    public final int getRemainingCount() {
        if (aiUserValidBean != null) {
            if (aiUserValidBean.getValidNumb() > 0) {
                return aiUserValidBean.getValidNumb();
            } else if (aiUserValidBean.getValidFreeNumb() > 0) {
                return aiUserValidBean.getValidFreeNumb();
            }
        }
        return 0;
    }

    //显示加载动画
    public final void startLoadingAnimation() {
        LottieAnimationView animationView = findViewById(R.id.animationView);
        // 设置动画资源
        animationView.setAnimation("ic_load_animation.json");
        // 设置循环播放
        animationView.setRepeatMode(LottieDrawable.RESTART);
        // INFINITE with RESTART loops the loading animation from the start until the view is
        // hidden.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        // 开始播放动画
        animationView.playAnimation();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rtv_ok:
            // OK and regenerate both start a fresh request, which clears the previous output
            // first.
            case R.id.tv_regenerate://生成邮件模板/重新生成
                requestRewrite();
                break;
            case R.id.tv_language://选择语言
                showSelectDialog(typeDialog, "选择语言", tv_language, typeList);
                break;
            case R.id.tv_tone://选择语气
                showSelectDialog(typeDialog2, "选择语气", tv_tone, typeList2);
                break;
            case R.id.rtv1_1://一个按钮时
            case R.id.rtv2_1://两个按钮
                //添加到模板
                ActivityNavigator.startActivityWithBean(getContext(), AddMailTemplateActivity.class,
                        new LastActivityBean().setS(et_content2.getText().toString()));
                break;
            case R.id.rtv1_2:
            case R.id.rtv2_2:
                //复制
                String copyText = et_content2.getText().toString().replaceAll("\\n", "<br>");
                CommonUtils.copyText(getContext(), copyText);
                break;
            case R.id.rtv2_3:
                //使用(返回)
                String text = et_content2.getText().toString().replaceAll("\\n", "<br>");
                // Hands the converted text back to the caller through the base class's
                // finishWithBean.
                finishWithBean(new MyTypeBean().setText(text));
                break;
        }
    }

    /**
     * When no dialog is passed, a list dialog without buttons is built from the list, and picking
     * an entry updates the given view's label and tag through applyTypeToView; an existing dialog
     * is just shown again.
     */
    public final void showSelectDialog(Dialog dialog, String title, TextView textView, List<MyTypeBean> list) {
        if (dialog == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle(title);
            dialogBean.setButTextArr(new String[0]);
            dialogBean.setList(list);
            dialogBean.setSelectClick(new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    MyTypeBean myTypeBean = list.get(index);
                    applyTypeToView(myTypeBean, textView);
                }
            });
            DialogHelper.createListDialogWithOk(getContext(), dialogBean);
        } else {
            dialog.show();
        }
    }


}
