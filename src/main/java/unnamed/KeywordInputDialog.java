/*
 * Extends InputDialog for a product keyword. showInput copies maxLength into the bean before
 * showing the dialog. It then switches the field to multi-line when lineCount is above one.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;

import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * InputDialog for a product keyword: the field takes up to lineCount lines and maxLength
 * characters (0 for no limit).
 */
public class KeywordInputDialog extends InputDialog {
    public int lineCount = 1;
    public int maxLength;

    public KeywordInputDialog(Context context, LDialogBean dialogBean) {
        super(context, dialogBean);
    }

    public void showInput(String text, String hint) {
        if (maxLength > 0) {
            // Written before show, because InputDialog reads the bean's maximum length while
            // building the views.
            dialogBean.setMaxLength(maxLength);
        }
        show(text, hint);
        if (lineCount > 1) {
            // Applied after show, because inputView exists only once show has built the dialog.
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            inputView.setMaxLines(lineCount);
        }
    }

    public void dismiss() {
        dismissDialog();
    }
}
