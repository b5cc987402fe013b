/*
 * Keeps at most one prompt open: each showMessage closes the previous dialog before building a new
 * one around the given message.
 */
package unnamed;

import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * A prompt showing a server message with cancel and confirm; confirm runs the action given at
 * construction (the login screen retries with it).
 */
public class ErrorDialog extends DialogController {
    public Callbacks.ActionCallback action;

    public ErrorDialog(Context context, Callbacks.ActionCallback action) {
        super(context);
        this.action = action;
    }

    public void showMessage(String msg) {
        // Dismissing first keeps repeated errors from stacking dialogs.
        dismissDialog();
        LDialogBean bean = new LDialogBean();
        bean.setTextArr(new String[]{getString(R.string.Prompt_info), msg});
        // With a null action, confirm has nothing to run.
        dialog = DialogHelper.createCircularHintDialog(context, bean.setOk(() -> {
            if (action != null) {
                action.accept();
            }
        }));
    }
}
