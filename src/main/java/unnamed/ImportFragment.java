/*
 * Takes a pasted or typed list of phone numbers or emails and returns them to the host screen.
 * initView reads the mode from activityBean and sets the hint. On confirm, readEntries splits and
 * dedupes the text, and each entry becomes a PutSendBean. The list goes back as JSON through
 * BaseActivity.finishWithString.
 */
package unnamed;

import android.widget.EditText;

import com.google.gson.Gson;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "manual input" page of the recipient picker (HomeSearchFragment, the tab after the search
 * records): phone numbers (or emails) typed one a line; confirm returns them to the picking screen
 * as send targets.
 */
public class ImportFragment extends BaseFragment {
    public EditText inputEdit;
    /** Entries are phone numbers; otherwise emails. */
    public boolean isPhoneMode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manual_input;
    }

    @Override
    public void initView() {
        if (activityBean != null) {
            // Without activityBean, the mode stays false, meaning email.
            isPhoneMode = activityBean.getMapB("isSelectPhone");
        }
        inputEdit = findView(R.id.et_manual_input);
        inputEdit.setHint(isPhoneMode ? R.string.manual_input_phone_hint : R.string.manual_input_email_hint);
        findView(R.id.tv_ok).setOnClickListener(v -> confirm());
    }

    @Override
    public void loadData() {
    }

    /** The entries, split at line breaks, commas and semicolons, each once. */
    public List<String> readEntries() {
        List<String> entries = new ArrayList<>();
        // The regex splits on ASCII and full-width commas and semicolons as well as newlines. For
        // example, "a, b\nb；c" gives [a, b, c].
        for (String s : inputEdit.getText().toString().split("[\\n,;，；]")) {
            String entry = s.trim();
            // Blank pieces are dropped. Duplicates keep their first position, so the input order
            // is preserved.
            if (!entry.isEmpty() && !entries.contains(entry)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public void confirm() {
        List<PutSendBean> sendList = new ArrayList<>();
        for (String entry : readEntries()) {
            // No phone or email format is checked here. Each trimmed entry is passed as typed,
            // along with the mode.
            sendList.add(new PutSendBean().setText(entry, isPhoneMode));
        }
        if (sendList.isEmpty()) {
            // When there are no entries, a toast is shown and the screen stays open.
            ToastUtils.showResId(R.string.please_choose);
            return;
        }
        // The result travels as a JSON array of PutSendBean. A host that is not a BaseActivity
        // gets nothing, and the screen stays open.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finishWithString(new Gson().toJson(sendList));
        }
    }
}
