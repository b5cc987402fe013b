/*
 * Collects email addresses from a text box, keeps a count of the valid distinct ones, and posts
 * them to start a detection task. The counter and the start button both go through the static
 * parseMails, so they see the same list. On success the box is cleared and the progress screen
 * opens with the task the server returned.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.email.detection.MailboxDetectionUndoneBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.sundry.mailbox_detection.MailboxDetectionIngActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual tab of mailbox detection: the user types addresses, one a line (or separated by commas,
 * semicolons or spaces); the valid ones start a detection task, whose progress screen then opens.
 */
public class ManualAddFragment extends BaseFragment {
    public EditText mailEdit;
    public TextView countText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manual_add;
    }

    @Override
    public void initView() {
        mailEdit = findView(R.id.et_mail);
        countText = findView(R.id.tv_count);
        // The counter uses parseMails, the same rule startDetection applies, so the number shown
        // matches what would be sent.
        TextViewHelper.bindSearchAction(mailEdit, null, text -> countText.setText(parseMails(text).size() + ""), null);
        findView(R.id.rtv_start).setOnClickListener(v -> startDetection());
    }

    @Override
    public void loadData() {
    }

    /** The distinct valid addresses of the text, in order. */
    public static List<String> parseMails(String text) {
        List<String> mails = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return mails;
        }
        for (String part : text.split("[\\s,;，；]+")) {
            String mail = part.trim();
            if (StringUtils.isEmail(mail) && !mails.contains(mail)) {
                mails.add(mail);
            }
        }
        return mails;
    }

    public final void startDetection() {
        List<String> mails = parseMails(mailEdit.getText().toString());
        // With nothing valid, no request is made.
        if (mails.isEmpty()) {
            ToastUtils.showShort("请输入正确的邮箱地址");
            return;
        }
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.checkMailAdd);
        httpGetBean.put("emails", mails);
        // A progress dialog shows while the request runs. The server's own message is suppressed
        // because a failure is toasted below.
        httpGetBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(returnBean -> {
            if (returnBean.isDataOk()) {
                MailboxDetectionUndoneBean bean = returnBean.getBean(MailboxDetectionUndoneBean.class);
                // The box is cleared only on success, so a failed request leaves the typed
                // addresses in place for another try.
                mailEdit.setText("");
                openActivity(MailboxDetectionIngActivity.class, new LastActivityBean().setBean(bean));
            } else {
                ToastUtils.showHttpError(returnBean);
            }
        }));
    }
}
