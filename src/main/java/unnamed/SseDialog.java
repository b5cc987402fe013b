/*
 * Each show call closes the previous prompt and builds a new hint dialog from the shared
 * dialogBean, so only one prompt is visible at a time. The bean is changed in place with the text
 * and buttons for the current event.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.SSEBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * Prompt for a message pushed over the server's event stream (SSEOKHttpHelp, or ApiRequests after
 * the user info says so). Base0Activity opens it on the top screen for event type 2, the
 * enterprise edition having been opened. One confirm button closes it; a newer event replaces the
 * prompt still showing.
 */
public class SseDialog extends DialogController {

    public SseDialog(Context context, LDialogBean dialogBean) {
        super(context);
        this.dialogBean = dialogBean;
    }

    public void show(SSEBean bean) {
        // Closes any prompt still open before the dialog field is replaced.
        dismissDialog();
        dialogBean.setContent(getMessage(bean))
                .setButTextArr(new String[]{"", getString(R.string.but_confirm)});
        dialog = DialogHelper.createCircularHintDialog(context, dialogBean);
    }

    /**
     * The text for an event type; other types get a plain new-message line.
     */
    public static String getMessage(SSEBean bean) {
        // Only the enterprise-edition type has its own text; every other event type gets the
        // generic new-message line.
        if (bean.getEventType() == SSEBean.type_open_enterprise_edition) {
            return "您的企业版已开通";
        }
        return "您有一条新消息";
    }
}
