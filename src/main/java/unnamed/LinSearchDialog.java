/*
 * Puts a LinSearchPanel into a cancelable dialog. show() builds the panel from the query passed in
 * and reuses both the dialog and the panel on later calls; dismiss() closes it through the base
 * class.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xs.cross.telsato.bean.home.search.linkedin.PutLinBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * The LinkedIn search form in a dialog, opened from the search box of the result page. It starts
 * from the query the page was opened with; searching hands the new PutLinBean to dialogBean's
 * select callback, which dismisses the dialog.
 */
public class LinSearchDialog extends BaseDialog2 {
    public final boolean isFirm;
    public final PutLinBean putBean;
    public final LDialogBean dialogBean;
    public LinSearchPanel searchPanel;

    public LinSearchDialog(Context context, boolean isFirm, PutLinBean putBean, LDialogBean dialogBean) {
        super(context);
        this.isFirm = isFirm;
        this.putBean = putBean;
        this.dialogBean = dialogBean;
    }

    /** Builds the dialog and its panel on the first call. */
    public void show() {
        // The panel lives as long as this object, so reopening the dialog shows whatever was last
        // typed rather than putBean again.
        if (dialog == null) {
            searchPanel = new LinSearchPanel(context, isFirm, dialogBean);
            // This is set before build because build passes putBean to setSearchBean to fill the
            // form; a null bean gives an empty form.
            searchPanel.putBean = putBean;
            searchPanel.build();
            dialog = new android.app.Dialog(context, com.xs.cross.telsato.R.style.DialogStyle);
            dialog.setCancelable(true);
            // The form takes the full width and is as tall as its content.
            dialog.setContentView(searchPanel.getView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }

    public void dismiss() {
        dismissDialog();
    }
}
