/*
 * Shows a buttonless hint dialog built by DialogHelper and keeps it in the inherited dialog field,
 * so a later show or dismissDialog can close it.
 */
package unnamed;

import android.content.Context;

/**
 * Explanation shown on top of a screen while it waits for something the user decides elsewhere,
 * such as the system permission prompt: a title and a message, no buttons (the close view, back
 * or the caller's dismissDialog end it). Base0Activity.showMessageDialog builds one per screen
 * and reuses it; PermissionUtils passes a permission's title and its reason.
 */
public class MessageDialog extends DialogController {

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * Replaces a dialog still showing from an earlier call. A blank title or message hides its
     * line.
     */
    public void show(String title, String message) {
        // Dismissing first keeps at most one dialog open per controller.
        dismissDialog();
        dialog = DialogHelper.createHintDialog(context, new String[]{title, message}, new String[]{"", ""}, null);
    }
}
