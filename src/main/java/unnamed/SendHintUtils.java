/*
 * Maps a send type to the matching preview flag in MyApp's cached user info, and reports the hint
 * as enabled unless that flag is 1.
 */
package unnamed;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.UserInfoBean;

/**
 * Reads the send-hint (send preview) switches from the cached user info. The server stores the
 * value last posted to /user/preview/hide for each type, so 1 means the hint is hidden.
 */
public class SendHintUtils {

    /** type is "mail", "sms" or "wsa"; any other type counts as enabled. */
    public static boolean isHintEnabled(String type) {
        UserInfoBean userInfo = MyApp.getUserInfo();
        // Starting from 0 makes unknown types, and any flag other than 1, count as enabled.
        int hide = 0;
        if ("mail".equals(type)) {
            hide = userInfo.getMailSendPreview();
        } else if ("sms".equals(type)) {
            hide = userInfo.getSmsSendPreview();
        } else if ("wsa".equals(type)) {
            hide = userInfo.getWsaSendPreview();
        }
        return hide != 1;
    }
}
