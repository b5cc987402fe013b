/*
 * Thin wrapper that stores an LDialogBean and, on show, has DialogHelper build the hint dialog
 * from the bean's texts, button texts and selection callback.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * Prompt dialog built from an LDialogBean: title and content from its textArr, its two button
 * texts, and the tapped button's text passed to its selectText callback.
 */
public class CommonDialog extends DialogController {
    /**
     * Cleared by a caller while its dialog is open and set again from its selection callback, so
     * the same prompt does not stack.
     */
    public static boolean canShow = true;

    public CommonDialog(Context context, LDialogBean dialogBean) {
        super(context);
        this.dialogBean = dialogBean;
    }

    public void show() {
        // Each call builds a new dialog and replaces the stored one; show does not read canShow,
        // that flag is left to callers.
        dialog = DialogHelper.createHintDialog(context, dialogBean.getTextArr(), dialogBean.getButTextArr(),
                dialogBean.getSelectText());
    }
}
