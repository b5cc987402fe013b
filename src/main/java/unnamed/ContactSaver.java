/*
 * Wraps the Contacts provider: parsePhones splits a phone field into numbers, save turns one name
 * and its numbers into a batch that inserts a raw contact plus its name and phone rows, and
 * saveAll repeats that for a list. deleteContact removes raw contacts by display name and
 * getPhoneContacts reads number rows back, optionally deduplicated. All calls go through the
 * application's ContentResolver, and failures are printed and swallowed.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.SimplePhoneBean;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the phone's address book (the caller holds the contacts permission). Run it
 * off the main thread for long lists.
 */
public class ContactSaver {

    /**
     * Created lazily by getInstance; only the reading methods are instance methods, the writing
     * ones are static.
     */
    public static ContactSaver instance;

    /**
     * Synchronized so two threads calling it at once still get the same instance.
     */
    public static synchronized ContactSaver getInstance() {
        if (instance == null) {
            instance = new ContactSaver();
        }
        return instance;
    }

    public static ContentResolver resolver() {
        // The application context keeps these calls independent of any activity's lifetime.
        return MyApp.getAppContext().getContentResolver();
    }

    //======================写入==================================================

    /**
     * The numbers in phone: a JSON array of numbers, or numbers split by commas or semicolons.
     */
    public static List<String> parsePhones(String phone) {
        List<String> phones = new ArrayList<>();
        if (TextUtils.isEmpty(phone)) {
            return phones;
        }
        String text = phone.trim();
        // A leading bracket tries JSON first; if that parse fails, the text falls through to
        // splitting, so "[123" yields "[123".
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    String one = array.optString(i).trim();
                    if (!one.isEmpty()) {
                        phones.add(one);
                    }
                }
                return phones;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Splits on ASCII and full-width commas and semicolons and drops empty parts: "138 0000,
        // 139;" gives "138 0000" and "139".
        for (String one : text.split("[,;，；]")) {
            if (!one.trim().isEmpty()) {
                phones.add(one.trim());
            }
        }
        return phones;
    }

    /**
     * Adds one contact called name with the numbers in phone (all of them with saveAll, else the
     * first). Nothing is saved without a number. Returns whether the contact was written.
     */
    public static boolean save(String name, String phone, boolean saveAll) {
        List<String> phones = parsePhones(phone);
        if (phones.isEmpty()) {
            return false;
        }
        if (!saveAll) {
            // Keeps only the first number as a subList view; the list is only read afterwards.
            phones = phones.subList(0, 1);
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // This insert must stay first: the later rows use back reference 0 to take the raw contact
        // id it creates. A null account type and name add the contact without an account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // Without a name the first number becomes the display name.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, TextUtils.isEmpty(name) ? phones.get(0) : name)
                .build());
        for (String one : phones) {
            // Every number is stored as a mobile number, whatever its kind.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, one)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        try {
            // The batch is applied in one call; any exception returns false.
            resolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveContact(String name, String phone, boolean saveAll) {
        return save(name, phone, saveAll);
    }

    /**
     * Saves each item (MyTypeBean or SimplePhoneBean) as a contact with its name and all its
     * numbers.
     */
    public static void saveAll(List<?> list) {
        if (list == null) {
            return;
        }
        // Return values are ignored, so a failed item does not stop the rest; items of other types
        // are skipped.
        for (Object item : list) {
            if (item instanceof MyTypeBean) {
                save(((MyTypeBean) item).getName(), ((MyTypeBean) item).getPhone(), true);
            } else if (item instanceof SimplePhoneBean) {
                save(((SimplePhoneBean) item).getName(), ((SimplePhoneBean) item).getPhone(), true);
            }
        }
    }

    public static void save(List<MyTypeBean> list) {
        saveAll(list);
    }

    public static void saveContacts(List<MyTypeBean> list) {
        saveAll(list);
    }

    /**
     * Deletes every contact with this display name.
     */
    public static void deleteContact(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Matches the display name exactly; the cursor is closed by try-with-resources, and a null
        // cursor ends the loop at once.
        try (Cursor cursor = resolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, ContactsContract.Contacts.DISPLAY_NAME + " = ?",
                new String[]{name}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Deleting the raw contacts of each matching contact id removes the contact
                // itself.
                resolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{String.valueOf(cursor.getLong(0))});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //======================读取==================================================

    /**
     * One entry per number in the address book, by display name.
     *
     * @param distinct   a number already listed is left out
     * @param mobileOnly only mobile numbers
     */
    public List<SimplePhoneBean> getPhoneContacts(boolean distinct, boolean mobileOnly) {
        List<SimplePhoneBean> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // With mobileOnly the provider filters by type; a null selection returns every number row.
        String selection = mobileOnly ? ContactsContract.CommonDataKinds.Phone.TYPE + " = "
                + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE : null;
        try (Cursor cursor = resolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                selection, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Spaces and dashes are stripped before the duplicate check, so "138-0000" and
                // "138 0000" count as one number.
                number = number.replace(" ", "").replace("-", "");
                if (distinct && !seen.add(number)) {
                    continue;
                }
                // A contact without a name is listed under its number; rows come in the provider's
                // default order since no sort is given.
                list.add(new SimplePhoneBean(TextUtils.isEmpty(name) ? number : name, number));
            }
        } catch (Exception e) {
            // On an error, such as a missing permission, the entries read so far are still
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    public List<SimplePhoneBean> getPhoneList(boolean distinct) {
        return getPhoneContacts(distinct, false);
    }
}
