/*
 * Wraps a DialogHelper loading dialog around an LDialogBean. The constructor builds the dialog,
 * applies the bean's cancel setting, finds the tip view, sets the text and shows the dialog, so
 * constructing one is enough to put it on screen.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * Busy tip that a screen puts up when the server answers that work is still under way
 * (HttpUtils.CODE_SHOW_ACTIVITY through Base0Activity.showProgressDialog). The bean gives the tip
 * text (the layout's "加载中..." when it has none) and whether back may close it. It shows as soon
 * as it is built; later openings go through reset and show.
 */
public class ProgressDialog extends DialogController {
    public TextView tipView;

    public ProgressDialog(Context context, LDialogBean dialogBean) {
        super(context);
        // dialogBean belongs to DialogController; it must be set before reset below reads it.
        this.dialogBean = dialogBean;
        dialog = DialogHelper.createLoadingDialog(context);
        // Read only here, so a later change to the bean's cancelable flag does not affect this
        // dialog.
        dialog.setCancelable(dialogBean.isCancelable());
        tipView = findViewById(R.id.tipTextView);
        reset();
        show();
    }

    /**
     * Puts the bean's tip text back, in case the tip was changed while it was shown.
     */
    public void reset() {
        String text = dialogBean.getText();
        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
        }
    }

    public void show() {
        showDialog();
    }
}
