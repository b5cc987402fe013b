/*
 * Decides which action a button label stands for by matching it against the strings of a set of
 * resource ids, and keeps a short list of recently used labels in preferences. Every test goes
 * through is(), and the named tests are aliases or unions of the eight id arrays, so editing an
 * array changes every test built on it. recordRecent stores labels as given, which is the same
 * text that is() compares.
 */
package unnamed;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;

import java.util.List;

/**
 * Tells which action a send/save button stands for. The actions are passed around as their
 * labels (the texts of the string resources ClientSendView and the list screens show), so each
 * test compares the label with the labels of one action.
 */
public class ActionTypes {

    /** Save to the phone's address book. */
    public static final int[] BOOK = {R.string.Save_book, R.string.send_type_book};
    /** Send e-mail. */
    public static final int[] MAIL = {R.string.send_mail, R.string.send_email};
    /** Send SMS. */
    public static final int[] SMS = {R.string.send_sms, R.string.Send_sms};
    /** Send on WhatsApp. */
    public static final int[] WHATSAPP = {R.string.send_type_wa, R.string.home_item2_wa};
    /** Add as CRM client. */
    public static final int[] ADD_CLIENT = {R.string.title_add_client};
    /** Add to favourites. */
    public static final int[] COLLECT = {R.string.collect, R.string.has_collect};
    /** Put into the wait-send list. */
    public static final int[] WAIT_SEND = {R.string.wait_send_list};
    /** Export the selected rows. */
    public static final int[] EXPORT = {R.string.export_data};

    /**
     * Preference key under which recordRecent stores the recent labels.
     */
    public static final String KEY_RECENT = "key_recent_action_types";
    public static final int MAX_RECENT = 5;

    /**
     * The label is one of the labels of the action.
     */
    public static boolean is(String label, int[] action) {
        // A null label matches no action.
        if (label == null) {
            return false;
        }
        for (int resId : action) {
            // Each resource is resolved in the current language at call time, so a label made
            // under another language, such as one kept in the recent list, no longer matches.
            if (label.equals(MyApp.getAppContext().getString(resId))) {
                return true;
            }
        }
        return false;
    }

    //======================通讯录==================================================

    public static boolean isBook(String label) {
        return is(label, BOOK);
    }

    /**
     * This method and the following names in this section all return isBook(label); they differ
     * only in name.
     */
    public static boolean isBookType(String label) {
        return isBook(label);
    }

    public static boolean isSaveContact(String label) {
        return isBook(label);
    }

    public static boolean isStore(String label) {
        return isBook(label);
    }

    /**
     * Saving to the address book needs the contacts permission.
     */
    public static boolean isContactPermission(String label) {
        return isBook(label);
    }

    public static boolean isContactRequest(String label) {
        return isBook(label);
    }

    public static boolean isContactSearchAction(String label) {
        return isBook(label);
    }

    public static boolean isCall(String label) {
        return isBook(label);
    }

    //======================邮件==================================================

    public static boolean isMail(String label) {
        return is(label, MAIL);
    }

    /**
     * This and the next two return isMail(label).
     */
    public static boolean isEmail(String label) {
        return isMail(label);
    }

    public static boolean isMailAction(String label) {
        return isMail(label);
    }

    public static boolean isEmailAction(String label) {
        return isMail(label);
    }

    //======================短信、WhatsApp==================================================

    public static boolean isSms(String label) {
        return is(label, SMS);
    }

    /**
     * This and isSendSingle return isSms(label).
     */
    public static boolean isPhoneMessage(String label) {
        return isSms(label);
    }

    public static boolean isSendSingle(String label) {
        return isSms(label);
    }

    public static boolean isWa(String label) {
        return is(label, WHATSAPP);
    }

    /**
     * This and the following names up to isSendAuto return isWa(label).
     */
    public static boolean isWhatsApp(String label) {
        return isWa(label);
    }

    public static boolean isPhoneChat(String label) {
        return isWa(label);
    }

    /**
     * WhatsApp opens each chat directly instead of a send list.
     */
    public static boolean isDirectOpen(String label) {
        return isWa(label);
    }

    public static boolean isSendAuto(String label) {
        return isWa(label);
    }

    /**
     * Actions that go to phone numbers: SMS and WhatsApp.
     */
    public static boolean isPhoneType(String label) {
        // A union test: true when either the SMS labels or the WhatsApp labels match.
        return isSms(label) || isWa(label);
    }

    public static boolean isSendPhone(String label) {
        // isSendPhone and isPhoneAction both return isPhoneType(label).
        return isPhoneType(label);
    }

    public static boolean isPhoneAction(String label) {
        return isPhoneType(label);
    }

    /**
     * Actions that send a message: e-mail, SMS or WhatsApp.
     */
    public static boolean isSendType(String label) {
        return isMail(label) || isSms(label) || isWa(label);
    }

    public static boolean isSendMessage(String label) {
        // Same result as isSendType.
        return isSendType(label);
    }

    /**
     * Mail and SMS go out as one batch built from JSON.
     */
    public static boolean isJson(String label) {
        // Unlike isSendType, this leaves out WhatsApp; isNormalSend and isMass return the same
        // result.
        return isMail(label) || isSms(label);
    }

    public static boolean isNormalSend(String label) {
        return isJson(label);
    }

    public static boolean isMass(String label) {
        return isJson(label);
    }

    /**
     * Put into the wait-send list instead of sending now.
     */
    public static boolean isQueueAction(String label) {
        return is(label, WAIT_SEND);
    }

    //======================客户、收藏、导出==================================================

    public static boolean isAddClientType(String label) {
        return is(label, ADD_CLIENT);
    }

    public static boolean isPhone(String label) {
        // Returns isAddClientType(label), not a phone test; isCreate and isBatchAdd return the
        // same.
        return isAddClientType(label);
    }

    public static boolean isCreate(String label) {
        return isAddClientType(label);
    }

    public static boolean isBatchAdd(String label) {
        return isAddClientType(label);
    }

    public static boolean isCollect(String label) {
        return is(label, COLLECT);
    }

    public static boolean isFavor(String label) {
        // isFavor and isFavorAction return isCollect(label), which matches both the collect label
        // and the already-collected label.
        return isCollect(label);
    }

    public static boolean isFavorAction(String label) {
        return isCollect(label);
    }

    public static boolean isBatchExport(String label) {
        return is(label, EXPORT);
    }

    /**
     * The map search's own actions (favourite, export) rather than sending.
     */
    public static boolean isSearchAction(String label) {
        // True for favourite or export labels and false for any send action.
        return isCollect(label) || isBatchExport(label);
    }

    //======================最近使用==================================================

    /**
     * Export is a one-off and is not kept among the recent actions.
     */
    public static boolean isExcludedFromRecent(String label) {
        return isBatchExport(label);
    }

    /**
     * Keeps the label first in the recent actions (at most MAX_RECENT, no repeats).
     */
    public static void recordRecent(String label) {
        // A null label leaves the stored list unchanged.
        if (label == null) {
            return;
        }
        // Does not check isExcludedFromRecent, so an export label passed here is stored like any
        // other.
        List<String> recent = PrefsUtils.getStringList(KEY_RECENT);
        // Removing first keeps each label once: recording C on [A, B, C, D, E] gives [C, A, B, D,
        // E].
        recent.remove(label);
        recent.add(0, label);
        // Trims from the end: recording F on [A, B, C, D, E] gives [F, A, B, C, D].
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        PrefsUtils.putStringList(KEY_RECENT, recent);
    }
}
