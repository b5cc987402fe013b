/*
 * Wraps OptionDialog: the constructor installs a select callback on dialogBean that casts the
 * picked item to MyTypeBean and runs its ok action. dismiss forwards to dismissDialog.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

/**
 * Bottom menu of actions: each entry of dialogBean's list runs its own ok action when picked.
 */
public class SettingsPopup extends OptionDialog {

    public SettingsPopup(Context context, LDialogBean dialogBean) {
        super(context, dialogBean.setSelect(item -> {
            MyTypeBean entry = (MyTypeBean) item;
            // Entries without an ok action do nothing when picked.
            if (entry.getOk() != null) {
                entry.getOk().accept();
            }
        }));
    }

    public void dismiss() {
        dismissDialog();
    }
}
