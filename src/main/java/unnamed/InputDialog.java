/*
 * Shows a reusable one-line text input dialog configured from an LDialogBean. The first show
 * builds the views once and applies the title, length limit and OK colour. Later shows only reset
 * the text, the hint and the focus. OK trims the text and hands it to the bean's selectText
 * callback. Empty text is refused, and closing the dialog is left to the caller.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * One-line text input dialog described by an LDialogBean: its title, its maximum length (0 for
 * none), the OK colour (cId) and the selectText callback, which gets the trimmed text on OK. The
 * dialog stays open; the callback closes it with dismissDialog once the text was taken.
 */
public class InputDialog extends DialogController {
    public EditText inputView;

    public InputDialog(Context context, LDialogBean dialogBean) {
        super(context);
        // A null bean is replaced by an empty one, so the getters on dialogBean need no null
        // checks later.
        this.dialogBean = dialogBean != null ? dialogBean : new LDialogBean();
    }

    /**
     * Shows the dialog with text in the field (cursor at its end) and hint as the hint.
     */
    public void show(String text, String hint) {
        // The views are inflated and wired only once, so the bean's title, length and colour are
        // read on the first show only.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_input);
            inputView = findViewById(R.id.et_input);
            TextView titleView = findViewById(R.id.tv_title);
            String title = dialogBean.getTitle();
            titleView.setText(title);
            // GONE removes the title's space instead of leaving a blank line above the field.
            titleView.setVisibility(TextUtils.isEmpty(title) ? android.view.View.GONE : android.view.View.VISIBLE);
            // A maximum length of 0 or less installs no filter.
            if (dialogBean.getMaxLength() > 0) {
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(dialogBean.getMaxLength())});
            }
            RadiusTextView okView = findViewById(R.id.tv_ok);
            // A cId of 0 keeps the layout's own OK colour.
            if (dialogBean.getcId() != 0) {
                okView.setColorId(dialogBean.getcId());
            }
            okView.setOnClickListener(v -> onOk());
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
        }
        inputView.setText(text == null ? "" : text);
        inputView.setHint(hint);
        // Puts the cursor after the existing text so that typing appends to it.
        inputView.setSelection(inputView.getText().length());
        dialog.show();
        // Widens the window to match the parent's width and asks for the keyboard to open with the
        // dialog.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputView.requestFocus();
    }

    /** Empty input is refused with a prompt and the dialog stays open. */
    public final void onOk() {
        String text = inputView.getText().toString().trim();
        if (text.isEmpty()) {
            // The hint doubles as the prompt, so an empty hint gives an empty toast.
            ToastUtils.showShort(inputView.getHint() != null ? inputView.getHint().toString() : "");
            return;
        }
        if (dialogBean.getSelectText() != null) {
            dialogBean.getSelectText().accept(text);
        }
    }
}
