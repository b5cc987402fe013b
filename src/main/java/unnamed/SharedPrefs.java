package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.xs.cross.telsato.MyApp;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Stores objects in SharedPreferences, one key per declared field. List item i uses the field name
 * plus i, e.g. field "age" of item 2 becomes "age2", and "len" holds the count.
 */
@Deprecated
public class SharedPrefs {

	public static final String LIST_KEY = "listKey";

	public static final String DEFAULT_PREFS_NAME = "LGISP";

	public static void saveObject(Object toSave) {
		String prefsName = toSave.getClass().getName();
		saveObjectNamed(toSave, prefsName);
	}

	public static <T> T loadObject(Context context, Class<T> clazz, String prefsName)
			throws IllegalAccessException, IllegalArgumentException, InstantiationException {
		return loadObjectWithSuffix(context, clazz, prefsName, "");
	}

	public static <T> T loadObjectWithSuffix(Context context, Class<T> clazz, String prefsName, String suffix)
			throws IllegalAccessException, IllegalArgumentException, InstantiationException {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Field[] fields = clazz.getDeclaredFields();
		// clazz needs an accessible no-argument constructor. getDeclaredFields skips inherited
		// fields.
		T returner = clazz.newInstance();
		for (Field field : fields) {
			// Missing keys give defaults: 0, false, a space, "" or an empty set. Fields of other
			// types keep the value from the constructor.
			field.setAccessible(true); // note, this can throw an exception if the
										// field belongs to a class with a
										// SecurityManager.
			if (field.getType().equals(int.class) || field.getType().equals(Integer.class))
				field.set(returner, prefs.getInt(field.getName() + suffix, 0));
			else if (field.getType().equals(boolean.class) || field.getType().equals(Boolean.class))
				field.set(returner, prefs.getBoolean(field.getName() + suffix, false));
			else if (field.getType().equals(char.class) || field.getType().equals(Character.class))
				field.set(returner, prefs.getString(field.getName() + suffix, " ").charAt(0));
			else if (field.getType().equals(float.class) || field.getType().equals(Float.class))
				field.set(returner, prefs.getFloat(field.getName() + suffix, 0));
			else if (field.getType().equals(long.class) || field.getType().equals(Long.class))
				field.set(returner, prefs.getLong(field.getName() + suffix, 0L));
			else if (field.getType().equals(String.class))
				field.set(returner, prefs.getString(field.getName() + suffix, ""));
			else if (field.getType().equals(Set.class)) {
				field.set(returner, prefs.getStringSet(field.getName() + suffix, new LinkedHashSet<String>()));
			}
		}
		return returner;
	}

	public static <T> Collection<T> loadList(Class<T> clazz) throws InstantiationException, IllegalAccessException {
		// get the preferences file name
		String listName = clazz.getName() + LIST_KEY;
		return loadListNamed(clazz, listName);
	}

	public static <T> Collection<T> loadListNamed(Class<T> clazz, String prefsName)
			throws IllegalAccessException, IllegalArgumentException, InstantiationException {
		// No "len" key means zero items, so an unknown name yields an empty list.
		int len = MyApp.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("len", 0);
		Collection<T> returner = new LinkedList<T>();
		if (len < 0) {
			return returner;
		}
		for (int i = 0; i < len; i++)
			returner.add(loadObjectWithSuffix(MyApp.getAppContext(), clazz, prefsName, "" + i));
		return returner;
	}

	/**
	 * Only int, boolean, char, float, long and String fields, boxed or not, are written. A char is
	 * stored as a one-character string. A null field removes its key, so it loads as the default.
	 */
	public static void putObjectFields(SharedPreferences.Editor ed, Object toSave, String suffix)
			throws IllegalAccessException, IllegalArgumentException {
		Field[] fields = toSave.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true); // note, this can throw an exception if the
										// field belongs to a class with a
										// SecurityManager.
			Class<?> fieldType = field.getType();
			if (field.get(toSave) == null)
				ed.remove(field.getName() + suffix);
			else if (fieldType.equals(int.class) || fieldType.equals(Integer.class))
				ed.putInt(field.getName() + suffix, (Integer) field.get(toSave));
			else if (fieldType.equals(boolean.class) || fieldType.equals(Boolean.class))
				ed.putBoolean(field.getName() + suffix, (Boolean) field.get(toSave));
			else if (fieldType.equals(char.class) || fieldType.equals(Character.class))
				ed.putString(field.getName() + suffix, new String(new char[] { (Character) field.get(toSave) }));
			else if (fieldType.equals(float.class) || fieldType.equals(Float.class))
				ed.putFloat(field.getName() + suffix, (Float) field.get(toSave));
			else if (fieldType.equals(long.class) || fieldType.equals(Long.class))
				ed.putLong(field.getName() + suffix, (Long) field.get(toSave));
			else if (fieldType.equals(String.class))
				ed.putString(field.getName() + suffix, (String) field.get(toSave));
		}
	}

	/**
	 * saveObject names the file after the class, which matches the name read by loadObjectDefault
	 * and loadObjectFrom.
	 */
	public static void saveObjectNamed(Object toSave, String prefsName) {
		// get the preferences
		SharedPreferences prefs = MyApp.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		try {
			putObjectFields(ed, toSave, "");
			// commit writes synchronously and its result is ignored. On a reflection error commit
			// is skipped, so nothing is stored.
			ed.commit();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public static <E> void saveList(Collection<E> toSave) {
		// The file is named after the element class, as loadList reads it. An empty collection has
		// no element and keeps the collection's class name, so it does not clear a saved list.
		String listName = (toSave.isEmpty() ? toSave : toSave.iterator().next()).getClass().getName() + LIST_KEY;
		saveListNamed(toSave, listName);
	}

	public static <E> void saveListNamed(Collection<E> toSave, String prefsName) {
		int i = 0;
		SharedPreferences prefs = MyApp.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		try {
			for (E e : toSave)
				putObjectFields(ed, e, "" + (i++));
			// Keys from an earlier, longer list stay in the file. len keeps reads from reaching
			// them.
			ed.putInt("len", toSave.size());
			ed.commit();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}


	//======================SharedPreferences==================================================
	//======================SharedPreferences==================================================

	/**
	 * Gets the default SharedPreferences of the application.
	 */
	public static SharedPreferences getDefaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext());
	}

	/**
	 * Gets the default Preferences for the given Context.
	 * @param ctx
	 */
	@Deprecated
	public static SharedPreferences getDefaultPrefsFor(Context ctx){
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static SharedPreferences getPrefs(Context ctx, String preferenceName){
		return ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPrefsByName(String preferenceName){
		return MyApp.getAppContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getAppPrefs(){
		return MyApp.getAppContext().getSharedPreferences(DEFAULT_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * tries to load a prefs object with the classes name that the prefs were saved by
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 */
	public static <T> T loadObjectFrom(Context ctx, Class<T> cls) throws IllegalAccessException, IllegalArgumentException, InstantiationException  {
		return loadObjectWithSuffix(ctx, cls, cls.getName(), "");
	}

	public static <T> T loadObjectDefault(Class<T> cls) throws IllegalAccessException, IllegalArgumentException, InstantiationException  {
		return loadObjectWithSuffix(MyApp.getAppContext(), cls, cls.getName(), "");
	}

	/**
	 * Puts the value with the key in the default shared prefs of the context.
	 * @param ctx
	 * @param key
	 * @param value
	 */
	public static void putValueDefault(Context ctx, String key, Object value){
		//get the preferences
		putValueIn(ctx, null, key, value);
	}

	/**
	 * puts the value in the named shared prefs file with the key name
	 * @param ctx
	 * @param prefsName
	 * @param key
	 * @param value
	 */
	public static void putValueIn(Context ctx, String prefsName, String key, Object value){
		SharedPreferences.Editor ed;
		//get the preferences
		if (TextUtils.isEmpty(prefsName)){
			ed = getDefaultPrefsFor(ctx).edit();
		} else {
			ed = getPrefs(ctx, prefsName).edit();
		}

		// A value of any other type puts nothing, though commit still runs. Set elements must be
		// Strings because the cast is unchecked.
		if (value instanceof Boolean)
			ed.putBoolean(key, (Boolean)value);
		else if (value instanceof Integer)
			ed.putInt(key, (Integer)value);
		else if (value instanceof String)
			ed.putString(key, (String)value);
		else if (value instanceof Float)
			ed.putFloat(key, (Float)value);
		else if (value instanceof Long)
			ed.putLong(key, (Long)value);
		else if (value instanceof Set)
			ed.putStringSet(key, (Set<String>)value);

		ed.commit();
	}

	public static void putValue(String key, Object value){
		// DEFAULT_PREFS_NAME is non-empty, so this always writes to the LGISP file.
		SharedPreferences.Editor ed;
		//get the preferences
		if (TextUtils.isEmpty(DEFAULT_PREFS_NAME)){
			ed = getDefaultPrefsFor(MyApp.getAppContext()).edit();
		} else {
			ed = getPrefs(MyApp.getAppContext(), DEFAULT_PREFS_NAME).edit();
		}

		if (value instanceof Boolean)
			ed.putBoolean(key, (Boolean)value);
		else if (value instanceof Integer)
			ed.putInt(key, (Integer)value);
		else if (value instanceof String)
			ed.putString(key, (String)value);
		else if (value instanceof Float)
			ed.putFloat(key, (Float)value);
		else if (value instanceof Long)
			ed.putLong(key, (Long)value);
		else if (value instanceof Set)
			ed.putStringSet(key, (Set<String>)value);

		ed.commit();
	}
}
