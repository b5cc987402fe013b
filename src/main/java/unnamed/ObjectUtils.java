/*
 * Static helpers with no state. The two placeholder builders mark their WhatsAppSenderBean with
 * setAll or setAdd so list code can tell them from real senders. showExpiredDialog builds an
 * LDialogBean whose OK action, chosen by noRenew, opens either the renewal screen for senderId or
 * the customer-service screen.
 */
package unnamed;

import android.content.Context;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.whats.SenderRenewActivity;
import com.xs.cross.telsato.ui.activity.my.WeChatServiceActivity;

import java.util.Objects;

/**
 * Helpers of the WhatsApp sender lists: null-safe id comparison, the "all accounts" and "add
 * account" placeholder entries, the account count label and the expired-account dialog.
 */
public class ObjectUtils {

    /** Equal values, or both null. */
    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** The "all accounts" entry at the head of a sender list; it has no id. */
    public static WhatsAppSenderBean createAllSender() {
        WhatsAppSenderBean bean = new WhatsAppSenderBean();
        // The all flag marks the placeholder; the display name comes from a string resource, while
        // senderName and the one-character shortname are fixed text.
        bean.setAll(true);
        bean.setSenderName("全部账号");
        bean.setSenderShortname("全");
        bean.setName(CommonUtils.getStringRes(R.string.all_2));
        return bean;
    }

    /** The "add account" entry at the end of a sender list; it has no id. */
    public static WhatsAppSenderBean createAddSender() {
        WhatsAppSenderBean bean = new WhatsAppSenderBean();
        bean.setAdd(true);
        bean.setSenderName("添加账号");
        // Unlike the all entry, this one sets no shortname, and its name is empty.
        bean.setName("");
        return bean;
    }

    /** Label of the "all accounts" entry, e.g. 3 gives "共3个账号". */
    public static String formatCount(long count) {
        return "共" + count + "个账号";
    }

    /**
     * Tells that the sender account has expired. Its button opens the renewal screen of senderId,
     * or customer service for an account that cannot be renewed in the app.
     */
    public static void showExpiredDialog(Context context, String senderId, boolean noRenew) {
        // noRenew chooses both this button label and, in the OK action below, which screen opens,
        // so the two always agree.
        String button = CommonUtils.getStringRes(noRenew ? R.string.customer_service : R.string.go_to_renew);
        LDialogBean dialogBean = new LDialogBean();
        // The prompt text comes from resources, followed by the fixed expiry message.
        dialogBean.setTextArr(new String[]{CommonUtils.getStringRes(R.string.Prompt_info), "该账号已到期，续费后可继续使用"});
        // Cancel comes first, then the action button labelled by noRenew.
        dialogBean.setButTextArr(new String[]{CommonUtils.getStringRes(R.string.but_cancel), button});
        dialogBean.setOk(() -> {
            if (noRenew) {
                ActivityNavigator.startActivitySimple(context, WeChatServiceActivity.class);
            } else {
                // The renewal screen gets senderId wrapped in a LastActivityBean.
                ActivityNavigator.startActivityWithBean(context, SenderRenewActivity.class, new LastActivityBean().setId(senderId));
            }
        });
        DialogHelper.createCircularHintDialog(context, dialogBean);
    }
}
