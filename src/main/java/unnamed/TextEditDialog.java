/*
 * setTitle always writes the title into the dialog bean, and only once the dialog has been built
 * also into the title view. Before the first show the bean alone holds the title.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * InputDialog whose title can change between shows, for one dialog that edits several fields.
 */
public class TextEditDialog extends InputDialog {

    public TextEditDialog(Context context, LDialogBean dialogBean) {
        super(context, dialogBean);
    }

    public void setTitle(String title) {
        dialogBean.setTitle(title);
        // There is no view to update until the dialog exists.
        if (dialog != null) {
            TextView titleView = findViewById(R.id.tv_title);
            titleView.setText(title);
        }
    }

    /**
     * Public entry point that closes the dialog through dismissDialog.
     */
    public void dismiss() {
        dismissDialog();
    }
}
