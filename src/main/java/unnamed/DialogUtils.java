/*
 * Builds and shows an alert dialog that touches outside it and the back key do not dismiss. A
 * button appears only when its label and its listener are both given. An exception thrown while
 * showing is logged, and the dialog is still returned.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogUtils {

    public static AlertDialog.Builder createAlertBuilder(Context activity, String title, String plzChoss, DialogInterface.OnClickListener onCancel, String commit, DialogInterface.OnClickListener onCommit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Each button needs both a non-empty label and a non-null listener; otherwise that button
        // is left off.
        if(!TextUtils.isEmpty(commit) && onCommit != null) builder.setPositiveButton(commit, onCommit);
        if(!TextUtils.isEmpty(plzChoss) && onCancel != null) builder.setNegativeButton(plzChoss, onCancel);
        return builder;
    }

    public static Dialog showAlertDialog(Context activity, String title, String message, String plzChoss, DialogInterface.OnClickListener onCancel, String commit, DialogInterface.OnClickListener onCommit) {
        AlertDialog.Builder builder = createAlertBuilder(activity, title, plzChoss, onCancel, commit, onCommit);
        builder.setTitle(title);
        builder.setMessage(message);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true for the back key consumes it, so the dialog stays open; other
                // keys are not consumed.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        try {
            dialog.show();
        } catch (Throwable throwable) {
            // Any Throwable from show is logged under the "mspl" tag instead of being propagated.
            AppLogger.debug("mspl", "showDialog ", throwable);
        }
        return dialog;
    }

}
