/*
 * Stores an LDialogBean and, on each show, lets DialogHelper build the circular hint dialog from
 * it, replacing any dialog stored before.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * Confirmation prompt built from an LDialogBean: its title/content and buttons, running the
 * bean's ok action when the confirm button is tapped.
 */
public class ConfirmDialog extends DialogController {

    public ConfirmDialog(Context context, LDialogBean dialogBean) {
        super(context);
        this.dialogBean = dialogBean;
    }

    public void show() {
        dialog = DialogHelper.createCircularHintDialog(context, dialogBean);
    }
}
