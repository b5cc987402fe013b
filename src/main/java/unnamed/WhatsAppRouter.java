/*
 * Posts an ActionBus event with isRefreshWaAll set and then finishes the calling activity; a
 * context that is not an activity only gets the event posted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xs.cross.telsato.bean.other.event.ActionBus;

/**
 * Where the WhatsApp screens go after an account action.
 */
public class WhatsAppRouter {

    /**
     * After a sub-account is paid for: the WhatsApp screens are told to reload all (the account
     * screen underneath then reopens the WhatsApp home when it closes) and the pay screen closes.
     */
    public static void onSubAccountOpened(Context context) {
        ActionBus actionBus = new ActionBus();
        actionBus.isRefreshWaAll = true;
        CommonUtils.postEvent(actionBus);
        // The check lets the method be called with a non-activity context without failing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
