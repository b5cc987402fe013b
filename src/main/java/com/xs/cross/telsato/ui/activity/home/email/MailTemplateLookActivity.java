/*
 * Shows a stored bulk-mail template read-only: its HTML body in a WebView, the first subject as
 * the headline text and the other subjects in a list that folds open and shut. The
 * MailSendListBean comes from the intent's bean extra or, failing that, from the previous
 * activity's bean; if neither holds one, an error toast shows and the activity finishes.
 * toggleSubjectList changes the list's visibility, the arrow image and the headline text together.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.MailSendListBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.SubjectAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

/******************** 邮件群发-查看模板 ********************/
public class MailTemplateLookActivity extends BaseActivity {
    public MailSendListBean sendListBean;
    public String mainSubject;
    /**
     * After initView, this holds every subject except the first, which moves to mainSubject.
     */
    public List<String> otherSubjects = new ArrayList<>();
    public SubjectAdapter subjectAdapter;
    public RecyclerView subjectRecyclerView;
    public ImageView unfoldImageView;//展开收缩
    public TextView subjectTextView;

    @Override
    public int getLayoutResId(){
        return R.layout.activity_mail_template_look;
    }

    @Override
    public void initView(){
        setTitleAndRefresh("模板内容");
        unfoldImageView = findViewById(R.id.img_unfold_subject);
        subjectTextView = findViewById(R.id.tv_subject);
        if (getBeanExtra() instanceof MailSendListBean) {
            sendListBean = (MailSendListBean) getBeanExtra();
        } else {
            if (lastActivityBean != null) {
                if (lastActivityBean.getBean() instanceof MailSendListBean) {
                    sendListBean = (MailSendListBean) lastActivityBean.getBean();
                }
            }
        }
        if (sendListBean == null) {
            ToastUtils.showResId(R.string.err_data);//数据错误
            finish();
            return;
        }
        // Example: subjects A, B and C give mainSubject A and otherSubjects B and C; an empty
        // result leaves mainSubject null, which the next check turns into an empty string.
        otherSubjects = StringUtils.parseListOrSingle(sendListBean.getSubjects(), sendListBean.getSubject());
        if (!otherSubjects.isEmpty()) {
            mainSubject = otherSubjects.get(0);
            otherSubjects.remove(0);
        }
        if (TextUtils.isEmpty(mainSubject)) {
            mainSubject = "";
        }
        TextViewHelper.loadRichHtml((WebView) findViewById(R.id.web_content), sendListBean.getContent(), null);
        subjectAdapter = new SubjectAdapter(getContext(), otherSubjects, null);
        // The screen is read-only, so the list rows offer no delete and no reordering.
        subjectAdapter.showDelete = false;
        subjectAdapter.sortable = false;
        subjectRecyclerView = findViewById(R.id.rv_subject);
        subjectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        subjectRecyclerView.setAdapter(subjectAdapter);
        unfoldImageView.setVisibility(otherSubjects.isEmpty() ? View.GONE : View.VISIBLE);
        unfoldImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click inverts the list's current state: a hidden list unfolds and a shown
                // list folds.
                toggleSubjectList(subjectRecyclerView.getVisibility() == View.GONE);
            }
        });
        if (otherSubjects.isEmpty()) {
            unfoldImageView.setVisibility(View.GONE);
        }
        // The screen opens unfolded, so the headline starts as the full first subject.
        toggleSubjectList(true);
    }

    public final void toggleSubjectList(boolean unfold) {
        subjectRecyclerView.setVisibility(unfold ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(getContext(), unfold ? R.mipmap.ic_a_down2 : R.mipmap.ic_a_up2, unfoldImageView);
        // When the list is unfolded the other subjects are visible in it, so the headline gets no
        // count suffix.
        refreshSubjectText(!unfold);
    }

    @Override
    public void loadData(){
    }

    /**
     * A true argument means the list is folded. The headline is the plain first subject when there
     * are no others or the list is open; otherwise it is the first subject shortened by
     * truncateTail plus etc_s_subject formatted with the full count. Example: three subjects leave
     * two in otherSubjects, so the count passed is "3".
     */
    public void refreshSubjectText(boolean hasAnyOthers) {
        if (otherSubjects.isEmpty() || !hasAnyOthers) {
            setTextOrDash(subjectTextView, mainSubject);
            return;
        }
        String mainSubjectShort = mainSubject;
        if (!otherSubjects.isEmpty()) {
            mainSubjectShort = StringUtils.truncateTail(mainSubject, 8);
        }
        mainSubjectShort = mainSubjectShort + BaseActivity.getFormattedString(R.string.etc_s_subject, "" + (otherSubjects.size() + 1));
        subjectTextView.setText(mainSubjectShort);
    }
}
