/*
 * Wraps a base dialog built from dialog_group_gap with two number fields. Cancel closes it, while
 * OK reads both fields through readSeconds and hands the pair to the callback without closing.
 * reset empties the fields, so the same instance can be shown again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

/**
 * Asks for the WhatsApp group-send gap, a range of seconds between two messages. OK passes a
 * MyTypeBean with startTime and endTime (empty fields count as 0); the caller checks the range and
 * closes the dialog.
 */
public class GroupGapDialog {
    public Context context;
    public Callbacks.ObjectCallback callback;
    public Dialog dialog;
    public EditText startEdit, endEdit;

    public GroupGapDialog(Context context, Callbacks.ObjectCallback callback) {
        this.context = context;
        this.callback = callback;
        dialog = DialogHelper.createBaseDialog(context, R.layout.dialog_group_gap);
        startEdit = dialog.findViewById(R.id.et_start);
        endEdit = dialog.findViewById(R.id.et_end);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (callback != null) {
                // Example: start "5" with an empty end gives startTime 5 and endTime 0. With no
                // callback, OK does nothing and the dialog stays open.
                callback.accept(new MyTypeBean().setStartTime(readSeconds(startEdit)).setEndTime(readSeconds(endEdit)));
            }
        });
    }

    public static long readSeconds(EditText editText) {
        // trim strips surrounding spaces, so a field holding only spaces counts as empty and gives
        // 0.
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
    }

    /** Empties both fields. */
    public void reset() {
        startEdit.setText("");
        endEdit.setText("");
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
