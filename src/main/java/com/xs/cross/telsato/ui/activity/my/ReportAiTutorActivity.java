/*
 * Report form for an AI tutor answer that is sent as user feedback. The question and answer can be
 * pre-filled from the previous screen's data under "text1" and "text2". Submitting requires all
 * three fields to be non-empty, then joins them into one labelled text and POSTs it with a fixed
 * feedback type. A successful reply shows a toast and closes the screen.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.ApiUrls;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class ReportAiTutorActivity extends BaseActivity {

    public EditText questionInput;
    public EditText answerInput;
    public EditText reasonInput;
    public TextView submitView;
    public String presetQuestion;
    public String presetAnswer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("举报");
        // Without lastActivityBean both presets stay null, and the fields start from whatever
        // setTextAndSelectEnd does with null.
        if (lastActivityBean != null) {
            presetQuestion = lastActivityBean.getMapString("text1");
            presetAnswer = lastActivityBean.getMapString("text2");
        }
        questionInput = findViewById(R.id.et_text1);
        answerInput = findViewById(R.id.et_text2);
        TextViewHelper.setTextAndSelectEnd(questionInput, presetQuestion);
        TextViewHelper.setTextAndSelectEnd(answerInput, presetAnswer);
        reasonInput = findViewById(R.id.et_content);
        submitView = findViewById(R.id.tv_ok);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission stops when any of the three fields is empty.
                if (StringUtils.anyViewEmpty(questionInput, answerInput, reasonInput)) {
                    return;
                }
                // Each part sits on its own line after its label: your question, the AI tutor's
                // answer, then the report reason. For example, "a", "b" and "c" become three
                // lines, each ending in one of those values.
                String content = "《你提出的问题》" + questionInput.getText().toString() + "\n"
                        + "《AI导师回答的内容》" + answerInput.getText().toString() + "\n"
                        + "《举报原因》" + reasonInput.getText().toString();
                submitReport(ReportAiTutorActivity.this, content);
            }
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * Static entry point that only forwards to the given activity's postReport.
     */
    public static void submitReport(ReportAiTutorActivity activity, String content) {
        activity.postReport(content);
    }

    public final void postReport(final String content) {
        String url = ApiUrls.userFeedback;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.put("type", "举报Ai导师");
        httpGetBean.put("content", content);
        // Unlike the login screens, setShowMsg is true here, so the request layer may show the
        // server message itself as well as the toasts below.
        httpGetBean.setShowDialog(true).setShowMsg(true).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if (httpReturnBean.isDataOk()) {
                    ToastUtils.showResId(R.string.submit_successfully);
                    finish();
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

}
