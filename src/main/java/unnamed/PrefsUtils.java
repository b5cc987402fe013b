/*
 * Reads and writes the app's settings through the one SharedPreferences that
 * SharedPrefs.getAppPrefs returns, fetched again on each call. Plain getters pass the caller's
 * default straight through. Lists and objects are turned into JSON text with Gson, so
 * putStringList must be read with getStringList and putObject with getObject. Almost every write
 * uses apply, which returns before the data reaches disk; putCommit is the one write that blocks
 * until it is stored. Several methods only forward to another one under a second name.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Key-value store of the app, in the SharedPreferences file SharedPrefs.DEFAULT_PREFS_NAME of
 * MyApp's context. Objects are stored as JSON under their class name, so each class keeps one
 * instance.
 */
public class PrefsUtils {

    /**
     * Every read and write goes through this method, so changing the source here moves the whole
     * store at once.
     */
    public static SharedPreferences getPrefs() {
        return SharedPrefs.getAppPrefs();
    }

    //======================读取==================================================

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    /**
     * False when nothing is stored under key.
     */
    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    /**
     * An empty list when nothing is stored or the stored text is not a JSON array.
     */
    public static List<String> getStringList(String key) {
        List<String> list = null;
        try {
            list = new Gson().fromJson(getString(key, ""), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for the empty default, so a missing key ends here as a new ArrayList.
        // Adding to it changes nothing on disk until the list is passed to putStringList.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Returns null when no object of this class was saved or the saved JSON no longer fits.
     */
    public static <T> T getObject(Class<T> clazz) {
        // The key is the fully qualified class name, and putObject takes it from the runtime
        // class. A subclass instance is therefore stored under the subclass name, and getObject on
        // its superclass does not find it.
        String json = getString(clazz.getName(), "");
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T get(Class<T> clazz) {
        return getObject(clazz);
    }

    public static <T> T getBean(Class<T> clazz) {
        return getObject(clazz);
    }

    /**
     * Whether the user chose to skip the hint with this id (see putValue).
     */
    public static boolean isSkipped(String id) {
        // Only a value stored as a boolean under exactly this id counts; a missing key reads as
        // false.
        return getBoolean(id);
    }

    //======================写入==================================================

    /**
     * Writes in the background (apply). Boolean, Integer, Long, Float, String and Set of String
     * values are stored; a value of any other type puts nothing.
     */
    public static void put(String key, Object value) {
        // The edit is applied even when putInto wrote nothing, for example for a null value, so
        // such a call has no effect.
        SharedPreferences.Editor editor = getPrefs().edit();
        putInto(editor, key, value);
        editor.apply();
    }

    /**
     * Writes synchronously (commit), so the value is on disk when this returns.
     */
    public static boolean putCommit(String key, String value) {
        // Returns commit's result, which is true when the new value was written to storage.
        return getPrefs().edit().putString(key, value).commit();
    }

    public static void putValue(String key, Object value) {
        SharedPrefs.putValue(key, value);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putStringList(String key, List<String> list) {
        // A null list is stored as an empty JSON array, so getStringList reads it back as an empty
        // list.
        putString(key, new Gson().toJson(list == null ? new ArrayList<String>() : list));
    }

    /**
     * Stores the object as JSON under its class name; getObject reads it back. Null is ignored.
     */
    public static void putObject(Object object) {
        if (object == null) {
            return;
        }
        putString(object.getClass().getName(), new Gson().toJson(object));
    }

    public static void putUserInfo(UserInfoBean userInfo) {
        putObject(userInfo);
    }

    public static void saveSpCity(SPCityBean spCityBean) {
        putObject(spCityBean);
    }

    /**
     * The value keeps its exact type in storage: a Long written here must be read with getLong,
     * because SharedPreferences throws ClassCastException when getInt meets a long.
     */
    public static void putInto(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        }
    }
}
