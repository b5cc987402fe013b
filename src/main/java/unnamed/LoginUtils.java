/*
 * Answers app-wide questions from static state: the install channel, read once from manifest
 * meta-data; the review switch, derived from the server's app info and the logged-in account; and
 * the login state held by MyApp. Nearly every isX or shouldX check is an alias returning
 * isAudit(), so all the feature-hiding checks turn on and off together, and changing isAudit
 * changes them all. Channel comparisons are case-insensitive against the cached name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.UserInfoBean;

import java.util.Locale;

/**
 * Login state, install channel and the store-review (审核) switches.
 * <p>
 * The channel is the application meta-data UMENG_CHANNEL (the same value is given to Umeng and
 * sent with each request); without it the channel is "". While the app info from the server marks
 * the current channel as under review (huaweiAudit, oppoAudit, ... not 0), or a review account is
 * logged in (MyApp.isSpecialUser), the app runs in review mode: member functions, WhatsApp, SMS,
 * AI and balance entries are hidden.
 */
public class LoginUtils {

    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    /**
     * Null until the first read. After that, the result, even a failed lookup, is kept for the
     * life of the process.
     */
    public static String channel;

    //======================渠道==================================================

    /**
     * Read once from the manifest and kept; "" when the meta-data is missing.
     */
    public static String getChannelName(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                // Bundle.get is used rather than getString because a numeric meta-data value is
                // stored as a number; String.valueOf turns it into text, so 123 becomes "123".
                if (metaData != null && metaData.get(CHANNEL_META_KEY) != null) {
                    value = String.valueOf(metaData.get(CHANNEL_META_KEY));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel = value == null ? "" : value;
        }
        return channel;
    }

    public static String getChannel() {
        return getChannelName(MyApp.getAppContext());
    }

    /**
     * Case-insensitive, e.g. isChannel("huawei") for the Huawei store build.
     */
    public static boolean isChannel(String name) {
        // A null name never matches. getChannel reads the cached value, so only the first call
        // touches the package manager.
        return name != null && name.equalsIgnoreCase(getChannel());
    }

    public static boolean isDeviceBrand(String name) {
        return isChannel(name);
    }

    public static boolean isBrand(String name) {
        return isChannel(name);
    }

    public static boolean isQqChannel() {
        return isChannel("qq");
    }

    public static boolean isBaiduChannel() {
        return isChannel("baidu");
    }

    /**
     * The system region is mainland China.
     */
    public static boolean isDomestic() {
        // Uses the default locale's country, so a device set to another region is not domestic
        // even inside the country.
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    //======================审核==================================================

    /**
     * The stored app info marks the install channel as under review. With no app info, or a
     * channel the server does not list, nothing is under review.
     */
    public static boolean isAuditChannel() {
        AppInfoBean info = AppSettings.getAppInfo();
        if (info == null) {
            return false;
        }
        String name = getChannel();
        // Each channel name is matched case-insensitively to its own flag in the app info, and any
        // non-zero flag means review.
        if ("huawei".equalsIgnoreCase(name)) {
            return info.getHuaweiAudit() != 0;
        } else if ("oppo".equalsIgnoreCase(name)) {
            return info.getOppoAudit() != 0;
        } else if ("xiaomi".equalsIgnoreCase(name)) {
            return info.getXiaomiAudit() != 0;
        } else if ("vivo".equalsIgnoreCase(name)) {
            return info.getVivoAudit() != 0;
        } else if ("qq".equalsIgnoreCase(name)) {
            return info.getQqAudit() != 0;
        } else if ("tiktok".equalsIgnoreCase(name)) {
            return info.getTiktokAudit() != 0;
        }
        // Any other channel is never in review by channel alone.
        return false;
    }

    /**
     * Review mode: a review account, or a channel under review.
     */
    public static boolean isAudit() {
        // Evaluated on every call rather than cached, so review mode follows login changes and
        // newly stored app info at once.
        return MyApp.isSpecialUser() || isAuditChannel();
    }

    public static boolean isSpecialAccount() {
        return MyApp.isSpecialUser();
    }

    public static boolean isSpecialVersion() {
        return isAuditChannel();
    }

    public static boolean isPersonalUser() {
        return isSpecialAccount();
    }

    public static boolean isTrialUser() {
        return isSpecialVersion();
    }

    public static boolean isMemberFunctionClosed() {
        return isAudit();
    }

    public static boolean isRestricted() {
        return isAudit();
    }

    public static boolean isLimitedMode() {
        return isAudit();
    }

    public static boolean isGuest() {
        return isAudit();
    }

    public static boolean isVisitorMode() {
        return isAudit();
    }

    public static boolean isSmsHidden() {
        return isAudit();
    }

    public static boolean shouldHideSms() {
        return isAudit();
    }

    public static boolean isSmsUnsupported() {
        return isAudit();
    }

    public static boolean isAiHidden() {
        return isAudit();
    }

    public static boolean isAiRestricted() {
        return isAudit();
    }

    public static boolean isHideAiRewrite() {
        return isAudit();
    }

    public static boolean isHideAddPerson() {
        return isAudit();
    }

    public static boolean shouldHideAddPerson() {
        return isAudit();
    }

    public static boolean shouldHideBalance() {
        return isAudit();
    }

    public static boolean shouldHideNumber() {
        return isAudit();
    }

    public static boolean isWhatsAppAdDisabled() {
        return isAudit();
    }

    public static boolean shouldFilter() {
        return isAudit();
    }

    /**
     * The text names a member function (words of R.array.audit_filter_words, case-insensitive).
     */
    public static boolean isFiltered(String text) {
        // Null or empty text is never filtered.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        // The word array is read from resources on every call, so it follows the current
        // configuration.
        for (String word : MyApp.getAppContext().getResources().getStringArray(R.array.audit_filter_words)) {
            // This is a substring match: a word "pro" also filters "profile". Empty entries in the
            // array are skipped so they cannot match everything.
            if (!TextUtils.isEmpty(word) && lower.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMessageHidden(String title, String content) {
        return isFiltered(title) || isFiltered(content);
    }

    //======================登录==================================================

    public static boolean isLoggedIn() {
        return MyApp.hasToken();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * A token is kept but the profile it belongs to is gone (no user id), so it has to be renewed.
     */
    public static boolean isTokenExpired() {
        return MyApp.hasToken() && MyApp.getUserInfo().isNull();
    }

    /**
     * Paid member: any VIP type other than free.
     */
    public static boolean isVip() {
        // Without a token nobody is VIP, whatever the stored profile says.
        return MyApp.hasToken() && !MyApp.getUserInfo().isFreeType();
    }

    /**
     * One line for the diagnostics log: channel, login state, user and org ids.
     */
    public static String getLaiInfo() {
        UserInfoBean user = MyApp.getUserInfo();
        // Every part is read at call time, and isAudit may read the stored app info, so the line
        // shows the state at the moment of logging.
        return "channel=" + getChannel() + ", login=" + isLoggedIn() + ", loginState=" + MyApp.getLoginState()
                + ", userId=" + user.getUserId() + ", orgId=" + user.getOrgId() + ", audit=" + isAudit();
    }

    public static String getLai() {
        return getLaiInfo();
    }
}
