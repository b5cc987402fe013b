/*
 * Holds only the context passed to its constructor; nothing else is stored or done here.
 */
package unnamed;

import android.content.Context;

/**
 * Kept by WhatsAppMainActivity once the send tab has been used; holds the screen's context for
 * sending.
 */
public class WhatsAppSendHelper {
    public Context context;

    public WhatsAppSendHelper(Context context) {
        this.context = context;
    }
}
