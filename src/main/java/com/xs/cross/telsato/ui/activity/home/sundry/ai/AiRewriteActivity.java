/*
 * Lets the user enter text, pick a target language and a tone, and send it to a streaming rewrite
 * service, showing the reply as it arrives. request sends the job. Its callback turns each
 * response into a message on resultHandler, whose arg1 says whether to append text (1), finish (0)
 * or end with an error (2), so all view changes run on the main thread. Each request adds a page
 * to resultPages, and the page arrows step through earlier results once the job is done. isBusy is
 * set by request and cleared by the handler, and it gates the page arrows, the action buttons and
 * the OK button. When opened with the isSendMail flag, the screen starts with the caller's text
 * and offers a reply button that hands the result back.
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
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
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
 * Screen for rewriting text; it is its own click listener, and onClick routes by view id.
 */
public class AiRewriteActivity extends BaseActivity implements View.OnClickListener {


    private static final String LANGUAGE_ARABIC = "Arabic";
    /**
     * Both views show the chosen option's label and carry its value as their tag, which request
     * reads and sends.
     */
    private TextView languageView, toneView;
    //原文
    private EditText sourceEdit;
    //结果文字
    private EditText resultEdit;
    //剩余次数
    private RadiusTextView countView;
    /**
     * Shows a rough token estimate for the source text against a limit of 1000.
     */
    private TextView tokenLengthView;

    /**
     * Groups toggled by request and the handler: createGetLayout holds the loading animation while
     * a job runs, baffleView is shown until the job ends, and bottomLayout2 is used instead of
     * bottomLayout1 when isSendMail is set.
     */
    private View createLayout,
            okAllLayout,
            bottomLayout1,
            bottomLayout2,
            baffleView, createGetLayout;

    /**
     * okButton9 starts the first request; after the first completion it is hidden and
     * regenerateView takes its place.
     */
    private RadiusTextView okButton9;
    private TextView regenerateView;

    /**
     * The buttons named 1 are styled in normal mode, and those named 2, including the reply
     * button, in send-mail mode, matching the bottom bar the handler shows.
     */
    private RadiusTextView sendMailButton1,
            copyButton1,
            sendMailButton2,
            copyButton2,
            replyButton2;

    private ScrollView scrollView;
    /**
     * True from request until the handler gets a finish or error message.
     */
    private boolean isBusy;
    private Handler resultHandler;
    /**
     * Id from the latest response that had one; sent with the next request, null until then.
     */
    private String recordId;
    /**
     * Usage counts from loadData; the handler lowers them locally on each finished job instead of
     * reloading them.
     */
    private AiUserValidBean userValid;
    /**
     * Set in initView from the caller's "isSendMail" flag; picks the bottom bar and the button
     * set.
     */
    private boolean isSendMail;

    private List<MyTypeBean>
            languageOptions = new ArrayList<>(),
            toneOptions = new ArrayList<>();
    /**
     * Single message code for all result messages; arg1 tells them apart.
     */
    private static final int MSG_WHAT_RESULT = 238;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_rewrite;
    }

    /**
     * Fetches usage counts with a loading dialog. The callback unwraps an AiUserValidBean from a
     * MyTypeBean and shows it, and shows the retry text if nothing usable came back, since
     * showValidCount treats null that way.
     */
    @Override
    public void loadData() {
        SendStatisticsHolder.findAiuserValid(getLoadingDialog(), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object o2) {
                if (o2 instanceof MyTypeBean) {
                    MyTypeBean myTypeBean = (MyTypeBean) o2;
                    if (myTypeBean.getObject() instanceof AiUserValidBean) {
                        userValid = (AiUserValidBean) myTypeBean.getObject();
                    }
                }
                showValidCount(userValid);
            }
        });
        AccountUtils.checkApiCost(10, getContext(), "", null);
    }

    /**
     * Paid uses take priority over free ones: with validNumb 0 and validFreeNumb 3 the result is
     * 3. With both at 0, or with no data, it is 0, which request treats as out of uses.
     */
    private int getValidCount() {
        if (userValid != null) {
            if (userValid.getValidNumb() > 0) {
                return userValid.getValidNumb();
            } else if (userValid.getValidFreeNumb() > 0) {
                return userValid.getValidFreeNumb();
            }
        }
        return 0;
    }

    private final String tipText = "找到安装位置的【studio64.exe.vmoptions】文件，打开修改里面的xms和xmx，其中-Xms " +
            "是JVM启动的起始堆内存，堆内存是分配给对象的内存。一般默认设置是128m，建议改成512m" +
            "其中-Xmx " +
            "是Java虚拟机启动时的参数，用于限制最大堆内存。另外还有个【ReservedCodeCacheSize】属性，也是可以提升大小的，" +
            "这个是代码缓存大小";

    private void placeholder() {
    }

    /**
     * One entry per request, in order; streamed text is written into the entry for currentPage.
     */
    private List<String> resultPages = new ArrayList<>();
    /**
     * 1-based, so it maps to entry currentPage - 1 in resultPages.
     */
    private int currentPage = 1;//当前页数
    private View pageLayout;
    private View pageLeftView;
    private TextView pageTextView;
    private View pageRightView;

    private void initPageButtons() {
        pageLayout = findViewById(R.id.ll_page_all);
        pageLeftView = findViewById(R.id.view_go_left);
        pageTextView = findViewById(R.id.tv_page);
        pageRightView = findViewById(R.id.view_go_right);
        pageLeftView.setOnClickListener(this::onPrevPage);
        pageRightView.setOnClickListener(this::onNextPage);
    }

    /**
     * The arrows do nothing while a job runs, so the page being streamed into cannot change under
     * the handler.
     */
    private void onPrevPage(View view) {
        if (isBusy) {
            return;
        }
        if (currentPage > 1) {
            showPage(currentPage - 1);
        }
    }

    /**
     * Moves forward only while a later entry exists; for example, page 2 of 3 goes to 3.
     */
    private void onNextPage(View view) {
        if (isBusy) {
            return;
        }
        if (currentPage < resultPages.size()) {
            showPage(currentPage + 1);
        }
    }

    /**
     * Takes a 1-based page and shows that entry only if it exists. It then shows the pager only
     * when there are at least two pages, with a label such as 2/3.
     */
    public void showPage(int pageIndex) {
        int index = pageIndex - 1;
        if (index >= 0 && index < resultPages.size()) {
            currentPage = pageIndex;
            TextViewHelper.setTextAndSelectEnd(resultEdit, resultPages.get(index));
        }
        TextViewHelper.setViewsVisible(resultPages.size() > 1, pageLayout);
        if (resultPages.size() > 1) {
            pageTextView.setText(pageIndex + "/" + resultPages.size());
        }
    }


    @Override
    public void initView() {
        setTitleRes(R.string.ai_polish);

        // valueStr stays null unless the screen opens in send-mail mode with a bean, in which case
        // the caller's text fills the source box.
        String valueStr = null;
        if (lastActivityBean != null) {
            // Assignment inside the condition: isSendMail gets the flag, and the prefill happens
            // only when it is true.
            if (isSendMail = lastActivityBean.getMapB("isSendMail")) {
                valueStr = lastActivityBean.getS();
            }
        }

        // The label shown to the user comes first and the value sent to the service second. The
        // first entry of each list is preselected and bound below.
        languageOptions.add(new MyTypeBean("English-英语", "English").setSelect(true));
        languageOptions.add(new MyTypeBean("French-法语", "French"));
        languageOptions.add(new MyTypeBean("German-德语", "German"));
        languageOptions.add(new MyTypeBean("Japanese-日语", "Japanese"));
        languageOptions.add(new MyTypeBean("Russian-俄语", "Russian"));
        languageOptions.add(new MyTypeBean("Arabic-阿拉伯语", "Arabic"));

        toneOptions.add(new MyTypeBean("有说服力", "persuasive").setSelect(true));
        toneOptions.add(new MyTypeBean("正式商务", "business"));
        toneOptions.add(new MyTypeBean("尊敬", "respectful"));
        toneOptions.add(new MyTypeBean("自信", "confident"));
        toneOptions.add(new MyTypeBean("礼貌", "polite"));
        toneOptions.add(new MyTypeBean("委婉", "euphemistic"));

        languageView = findViewById(R.id.tv_language);
        toneView = findViewById(R.id.tv_tone);
        languageView.setOnClickListener(this);
        toneView.setOnClickListener(this);
        bindOption(languageOptions.get(0), languageView);
        bindOption(toneOptions.get(0), toneView);
        countView = findViewById(R.id.rtv_num);
        sourceEdit = findViewById(R.id.et_content);
        resultEdit = findViewById(R.id.et_content2);


        tokenLengthView = findViewById(R.id.tv_token_length);
        TextViewHelper.addTextListener(sourceEdit, new Callbacks.StringCallback() {
            @Override
            public void accept(String str) {
                // Estimates tokens as characters divided by 4, rounded up: 10 characters give 2
                // remainder 2, so 3 tokens. Above 1000 the label turns the theme color and says
                // the limit is exceeded, but the OK button still depends only on whether the text
                // is empty.
                int length = str.length();
                int token = length / 4;
                if (length % 4 != 0) {
                    token++;
                }
                if (token > 1000) {
                    tokenLengthView.setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
                    setTextOrEmpty(tokenLengthView, "token≈" + token + "/1000，字符超出");
                } else {
                    tokenLengthView.setTextColor(CommonUtils.getColor2(R.color.color_c1c1c1));
                    setTextOrEmpty(tokenLengthView, "token≈" + token + "/1000");
                }
                refreshOkButton();
            }
        });


        createLayout = findViewById(R.id.ll_create);
        okAllLayout = findViewById(R.id.ll_bottom_ok_all);
        bottomLayout1 = findViewById(R.id.ll_bottom1);
        bottomLayout2 = findViewById(R.id.ll_bottom2);

        okButton9 = findViewById(R.id.rtv_ok);
        regenerateView = findViewById(R.id.tv_regenerate);
        sendMailButton1 = findViewById(R.id.rtv1_1);
        copyButton1 = findViewById(R.id.rtv1_2);
        sendMailButton2 = findViewById(R.id.rtv2_1);
        copyButton2 = findViewById(R.id.rtv2_2);
        replyButton2 = findViewById(R.id.rtv2_3);


        okButton9.setOnClickListener(this);
        regenerateView.setOnClickListener(this);
        sendMailButton1.setOnClickListener(this);
        copyButton1.setOnClickListener(this);
        sendMailButton2.setOnClickListener(this);
        copyButton2.setOnClickListener(this);
        replyButton2.setOnClickListener(this);

        refreshOkButton();

        scrollView = findViewById(R.id.scrollView);
        createGetLayout = findViewById(R.id.ll_create_get);
        baffleView = findViewById(R.id.view_baffle);
        // The overlay uses the shared onClick, which has no case for it, so taps on it do nothing.
        baffleView.setOnClickListener(this);
        // Adjusts the layout for the soft keyboard; the keyboard listener only logs a fixed
        // marker.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible).setOnKeyboardListener((flag, code) -> logStatus(flag, code)).init();


        // The handler must exist before any request, since sendResult drops messages while it is
        // null.
        initHandler();
        initLoadingAnimation();


        // The prefill is set after the text listener is attached.
        if (!TextUtils.isEmpty(valueStr)) {
            TextViewHelper.setTextAndSelectEnd(sourceEdit, valueStr);
        }

        // The page views are looked up last; showPage and request use them only after initView.
        initPageButtons();
    }

    private static void logStatus(boolean b, int i) {
        Base0Activity.logMessage("666");
    }


    /**
     * Same priority as getValidCount: paid uses first, then today's free uses, then the used-up
     * text. Null data shows the retry message.
     */
    private void showValidCount(AiUserValidBean userValid) {
        if (userValid != null) {
            if (userValid.getValidNumb() > 0) {
                setTextOrEmpty(countView, "可用次数" + userValid.getValidNumb() + "次");
            } else if (userValid.getValidFreeNumb() > 0) {
                setTextOrEmpty(countView, "今日剩余" + userValid.getValidFreeNumb() + "次");
            } else {
                countView.setText("今日使用次数已用完");
            }
        } else {
            countView.setText(R.string.err_data_retry);
        }
    }

    /**
     * "empty" is true while busy or when there is no result text; the action buttons then stop
     * reacting and are greyed, and otherwise they take the theme color. Only the set for the
     * current mode is recolored.
     */
    private void updateButtonStates() {
        boolean empty = isBusy || TextUtils.isEmpty(resultEdit.getText().toString());
        sendMailButton1.setClickable(!empty);
        copyButton1.setClickable(!empty);
        sendMailButton2.setClickable(!empty);
        copyButton2.setClickable(!empty);
        replyButton2.setClickable(!empty);

        // Regenerate is offered only when no job runs.
        TextViewHelper.setViewsVisible(!isBusy, regenerateView);
        okButton9.setClickable(!empty);
        if (isSendMail) {
            if (empty) {
                sendMailButton2.setColorsAndTextColor(R.color.textColor_999999, R.color.white, R.color.textColor_999999);
                copyButton2.setColorsAndTextColor(R.color.textColor_999999, R.color.white, R.color.textColor_999999);
                replyButton2.setColorsAndTextColor(R.color.textColor_999999, R.color.textColor_999999, R.color.white);
            } else {
                sendMailButton2.setColorsAndTextColor(R.color.my_theme_color, R.color.white, R.color.my_theme_color);
                copyButton2.setColorsAndTextColor(R.color.my_theme_color, R.color.white, R.color.my_theme_color);
                replyButton2.setColorsAndTextColor(R.color.my_theme_color, R.color.my_theme_color, R.color.white);
            }
        } else {
            if (empty) {
                sendMailButton1.setColorsAndTextColor(R.color.textColor_999999, R.color.white, R.color.textColor_999999);
                copyButton1.setColorsAndTextColor(R.color.textColor_999999, R.color.textColor_999999, R.color.white);
            } else {
                sendMailButton1.setColorsAndTextColor(R.color.my_theme_color, R.color.white, R.color.my_theme_color);
                copyButton1.setColorsAndTextColor(R.color.my_theme_color, R.color.my_theme_color, R.color.white);
            }
        }
    }

    /**
     * The display label goes to the text and the value goes to the tag read by request; for
     * example, "French-法语" is shown and "French" is sent.
     */
    private void bindOption(MyTypeBean item, TextView view) {
        view.setText(item.getText());
        view.setTag(item.getText2());
    }

    private Dialog languageDialog;
    private Dialog toneDialog;

    /**
     * With no dialog passed in, builds a list dialog of the options with no extra button texts,
     * and a pick binds options.get(index) to the view. Otherwise it reshows the given dialog.
     */
    private void showOptionDialog(Dialog dialog, String title, TextView view, List<MyTypeBean> options) {
        if (dialog == null) {
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setTitle(title);
            dialogBean.setButTextArr(new String[]{});
            dialogBean.setList(options);
            DialogHelper.createListDialogWithOk(getContext(), dialogBean.setSelectClick(new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    MyTypeBean myTypeBean = options.get(index);
                    bindOption(myTypeBean, view);
                }
            }));
        } else {
            dialog.show();
        }
    }

    @Override
    public void finish() {
        // Removing pending result messages after finishing keeps delayed appends and late results
        // from touching this screen's views.
        super.finish();
        Base0Activity.logMessage("关闭1");
        if (resultHandler != null) {
            resultHandler.removeMessages(MSG_WHAT_RESULT);
        }
    }

    /**
     * Text fed out one character at a time by takeNextChar and typeNextChar.
     */
    private String pendingText = "我真的是个好人啊，你不信吗";

    /**
     * Removes and returns the first character, or "" when nothing is left; "ab" returns "a" and
     * leaves "b".
     */
    private String takeNextChar() {
        if (pendingText.length() > 0) {
            String takenStr = pendingText.substring(0, 1);
            pendingText = pendingText.substring(1);
            return takenStr;
        }
        return "";
    }


    private void initHandler() {
        if (resultHandler == null) {
            // Runs on the main looper so messages from the network callback can update views.
            resultHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_WHAT_RESULT) {
                        // arg1: 0 生成完成, 1 追加文字, 2 结束或出错
                        if (msg.arg1 == 0) {
                            // Mirrors getValidCount: spends a paid use if there is one, otherwise
                            // a free one, then refreshes the label.
                            if (userValid != null) {
                                if (userValid.getValidNumb() > 0) {
                                    userValid.setValidNumb(userValid.getValidNumb() - 1);
                                } else if (userValid.getValidFreeNumb() > 0) {
                                    userValid.setValidFreeNumb(userValid.getValidFreeNumb() - 1);
                                }
                                showValidCount(userValid);
                            }
                            createLayout.setVisibility(View.VISIBLE);
                            resultEdit.setVisibility(View.VISIBLE);
                            createGetLayout.setVisibility(View.GONE);
                            okAllLayout.setVisibility(View.VISIBLE);
                            // regenerateView still being gone marks the first completion. The OK
                            // button is swapped for regenerate, and the bottom bar for the current
                            // mode appears once.
                            if (regenerateView.getVisibility() == View.GONE) {
                                regenerateView.setVisibility(View.VISIBLE);
                                okButton9.setVisibility(View.GONE);
                                if (isSendMail) {
                                    bottomLayout2.setVisibility(View.VISIBLE);
                                } else {
                                    bottomLayout1.setVisibility(View.VISIBLE);
                                }
                            }
                            // Busy is cleared before updateButtonStates so that the buttons and
                            // regenerate react to the finished text.
                            isBusy = false;
                            updateButtonStates();
                            baffleView.setVisibility(View.GONE);
                        } else if (msg.arg1 == 1) {
                            // Appends the chunk to the box and stores the whole text in the
                            // current page, so paging back later shows it; then scrolls to the
                            // end.
                            String textStr = (String) msg.obj;
                            String result = resultEdit.getText().toString() + textStr;
                            resultPages.set(currentPage - 1, result);
                            TextViewHelper.setTextAndSelectEnd(resultEdit, result);
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        } else if (msg.arg1 == 2) {
                            isBusy = false;
                            refreshOkButton();
                            updateButtonStates();
                            baffleView.setVisibility(View.GONE);
                            // The service's own message is preferred, with a generic retry text as
                            // fallback.
                            String err = HttpUtils.getVipMessage(getContext(), (String) msg.obj);
                            if (TextUtils.isEmpty(err)) {
                                err = getStringRes(R.string.ai_err_data_retry);
                            }
                            // The error text only fills a page that got no text, so a partly
                            // streamed result is kept.
                            if (TextUtils.isEmpty(resultPages.get(currentPage - 1))) {
                                resultPages.set(currentPage - 1, err);
                            }
                            createLayout.setVisibility(View.VISIBLE);
                            resultEdit.setVisibility(View.VISIBLE);
                            createGetLayout.setVisibility(View.GONE);
                            // Redraws the current page, which also brings the pager back when
                            // there are several pages.
                            showPage(currentPage);
                        }
                    }
                }
            };
        }
    }

    /**
     * OK is enabled only when idle and the source box has text.
     */
    public void refreshOkButton() {
        boolean isCan = !isBusy && !TextUtils.isEmpty(sourceEdit.getText().toString());
        CommonUtils.setRadiusTextEnabled(okButton9, isCan);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Regenerate sends isReload true and moves to a new page; OK sends false.
            case R.id.tv_regenerate:
                request(true);
                break;
            case R.id.rtv_ok:
                request(false);
                break;
            case R.id.rtv1_1:
            case R.id.rtv2_1:
                // Opens the mail template screen with the current result text.
                ActivityNavigator.startActivityWithBean(getContext(), AddMailTemplateActivity.class, new LastActivityBean().setS(resultEdit.getText().toString()));
                break;
            case R.id.rtv1_2:
            case R.id.rtv2_2:
                // Line breaks become <br> tags in the copied text; for example, "Hi\nBob" is
                // copied as "Hi<br>Bob".
                String textStr = resultEdit.getText().toString().replaceAll("\\n", "<br>");
                CommonUtils.copyText(getContext(), textStr);
                break;
            case R.id.rtv2_3:
                // Returns the result to the caller, with the same <br> conversion, and closes.
                String textStr2 = resultEdit.getText().toString().replaceAll("\\n", "<br>");
                MyTypeBean myTypeBean = new MyTypeBean();
                myTypeBean.setText(textStr2);
                finishWithBean(myTypeBean);
                break;


            case R.id.tv_language:
                showOptionDialog(languageDialog, "选择语言", languageView, languageOptions);
                break;
            case R.id.tv_tone:
                showOptionDialog(toneDialog, "选择语气", toneView, toneOptions);
                break;
        }
    }

    /**
     * Loops the loading animation from the asset without end; it is seen while createGetLayout is
     * shown.
     */
    private void initLoadingAnimation() {
        LottieAnimationView animationView = findViewById(R.id.animationView);
        animationView.setAnimation("ic_load_animation.json");
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
    }

    /**
     * 请求
     */
    private void request(boolean getMore) {
        // Checks in order: uses left, then a non-empty source, which shows its own toast.
        if (getValidCount() <= 0) {
            ToastUtils.showShort("今日使用次数已用完,请明日再来");
            return;
        }
        if (StringUtils.isViewEmptyWithToast(sourceEdit)) {
            return;
        }
        String sourceText = sourceEdit.getText().toString();
        String lg = (String) languageView.getTag();
        String tn = (String) toneView.getTag();

        // From here the screen is locked: the pager is hidden, the loader and overlay are shown,
        // the keyboard is closed, OK is disabled and hidden, and the old result is cleared.
        isBusy = true;

        pageLayout.setVisibility(View.GONE);
        createGetLayout.setVisibility(View.VISIBLE);
        baffleView.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(sourceEdit);
        refreshOkButton();
        okButton9.setVisibility(View.GONE);

        resultEdit.setVisibility(View.GONE);
        resultEdit.setText("");

        // Every request adds an empty page. With getMore the view jumps to it; otherwise
        // currentPage stays as it is, which on the first request is 1, the page just added.
        resultPages.add("");
        if (getMore) {
            //重新生成时,重置一下页码
            currentPage = resultPages.size();
        }

        String url = ApiUrls.aiRewriteService;
        HttpGetBean getBean = new HttpGetBean(url);
        // recordId links a request to the earlier job; it is null before any response has carried
        // an id.
        getBean.putOnNull("id", recordId);
        getBean.put("content", sourceText);
        getBean.put("language", lg);
        getBean.put("tone", tn);
        getBean.put1("isReload", getMore);
        // Streamed POST without the shared dialog or message, since this screen shows its own
        // progress.
        getBean.setInputStream(true);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                int inputCode = httpReturnBean.getInputCode();
                // inputCode 1 carries a body. A code of 0 sends data.content as text to append,
                // and any other code sends the raw body as an error. A body with only an id
                // updates recordId.
                if (inputCode == 1) {
                    String logStr = httpReturnBean.getText();
                    try {
                        JSONObject object = new JSONObject(logStr);
                        if (object.has("code")) {
                            if (object.has("id")) {
                                recordId = object.getString("id");
                            }
                            String dataContent;
                            if (object.getInt("code") == 0) {
                                JSONObject dataObj = object.getJSONObject("data");
                                dataContent = dataObj.getString("content");
                                sendResult(dataContent, inputCode);
                            } else {
                                sendResult(httpReturnBean.getText(), 2);
                            }
                        } else if (object.has("id")) {
                            recordId = object.getString("id");
                        }
                    } catch (Exception e2) {
                        Base0Activity.logMessage("JSONObject解析异常：" + logStr);
                    }
                } else {
                    // Other input codes are forwarded as arg1, so 0 finishes the job and 2 reports
                    // an error with no body; other values match no handler case.
                    sendResult(null, inputCode);
                }
            }
        }));
    }


    /**
     * Posts a result message for immediate handling; nothing is sent before initHandler has run.
     */
    public void sendResult(Object object, int arg1) {
        if (resultHandler != null) {
            Message message = new Message();
            message.what = MSG_WHAT_RESULT;
            message.obj = object;
            message.arg1 = arg1;
            resultHandler.sendMessage(message);
        }
    }

    /**
     * Types out pendingText: each call posts the next character as an append 20 ms later. Once the
     * text is used up, it posts an end message with no body, which the handler treats as an error,
     * showing the fallback text only if the page is empty.
     */
    public void typeNextChar() {
        if (resultHandler != null) {
            if (pendingText.length() > 0) {
                Message message = new Message();
                message.what = MSG_WHAT_RESULT;
                message.obj = takeNextChar();
                message.arg1 = 1;
                resultHandler.sendMessageDelayed(message, 20);
            } else {
                sendResult(null, 2);

            }
        }
    }


}
