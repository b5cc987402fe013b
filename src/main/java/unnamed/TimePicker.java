/*
 * show builds the list dialog lazily from options and themeType, so themeType must be set before
 * the first show; later changes never reach a dialog that is already built. The dialog reports the
 * tapped index to onPicked, which maps it back into options and always closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.List;

/**
 * Picks one time range from a list (today, this week, ...; each MyTypeBean carries its start and
 * end time). The picked MyTypeBean goes to the callback and the dialog closes; picking cancel
 * closes it without a result. The dialog is built on the first show and reused.
 */
public class TimePicker {
    public final Context context;
    public final List<MyTypeBean> options;
    public final Callbacks.ObjectCallback callback;
    public int themeType = R.color.my_theme_color;
    public Dialog dialog;

    public TimePicker(Context context, List<MyTypeBean> options, Callbacks.ObjectCallback callback) {
        this.context = context;
        this.options = options;
        this.callback = callback;
    }

    public void show() {
        if (dialog == null) {
            dialog = DialogHelper.createSelectableListDialog(context, CommonUtils.getStringRes(R.string.time_quantum), options, true, themeType, this::onPicked);
        }
        // Guards against calling show on a dialog that is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onPicked(int index) {
        // An index outside options is ignored, but the dialog still closes below.
        if (index >= 0 && index < options.size()) {
            MyTypeBean picked = options.get(index);
            // An option whose text equals the cancel string counts as cancel and produces no
            // callback; the match is made on the text alone.
            if (!CommonUtils.getStringRes(R.string.but_cancel).equals(picked.getText())) {
                callback.accept(picked);
            }
        }
        // Runs on every path, picked or not.
        dialog.dismiss();
    }
}
