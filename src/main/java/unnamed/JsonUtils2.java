/*
 * Static helpers for JSON through Gson and org.json. They parse strings into objects, lists or a
 * string-keyed map, and pull typed values out of such a map or straight from a JSON string. Most
 * failures are caught and logged at debug level, and the result then falls back to null, zero or,
 * for lists, an empty list.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtils2 {

    /**
     * Copies an object into another class by writing it to JSON and reading it back, so fields
     * match by name. Unlike the other parsers it catches nothing, and any Gson exception reaches
     * the caller.
     */
    public static <T> T convertObject(Object obj,Class<T> tClass){
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        return gson.fromJson(json,tClass);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        T beans = null;
        try {
            beans = new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            AppLogger.debug("数据解析异常:"+e);
        }
        return beans;
    }

    public static int getInt(Map<String, Object> map, String name) {
        int obj = 0;
        if (map != null && map.containsKey(name)) {
            Object object = map.get(name);
            if (object != null) {
                // The stored value must be an Integer: a Long or Double here throws
                // ClassCastException, which is not caught. A missing key or a null value gives 0.
                obj = (int) object;
            }
        }
        return obj;
    }

    public static <T> List<T> getList(Map<String, Object> message, String key) {
        if (message!=null&&message.containsKey(key)) {
            try {
                // The cast checks only that the value is a List, since T is erased, and elements
                // stay unchecked until used. A non-list value is logged and gives null, as does a
                // missing key.
                List<T> strList = (List<T>) message.get(key);
                return strList;
            } catch (Exception e) {
                AppLogger.debug("err-getStrList:" + e);
            }
        }
        return null;
    }

    public static long getLong(String json, String key){
        long longer=0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key)) {
                // getLong also accepts numeric text. A missing key, bad JSON or a value it can't
                // turn into a long leaves the result at 0.
                longer = jsonObject.getLong(key);
            }
        } catch (Exception e) {
            AppLogger.debug("err-getLong:" + e);
        }
        return longer;
    }

    public static String[] getStringArray(Map<String, Object> map, String name) {
        Object obj = map != null ? map.get(name) : null;
        if (obj instanceof String[]) {
            return (String[]) obj;
        }
        if (obj instanceof List) {
            // A list read back from JSON holds its items as strings; each is kept as its text.
            List<?> list = (List<?>) obj;
            String[] array = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // A null element becomes the text "null".
                array[i] = String.valueOf(list.get(i));
            }
            return array;
        }
        return null;
    }

    public static Long getLong(Map<String, Object> map, String name) {
        // Null when the key is missing or the value is not a number.
        Object obj = map != null ? map.get(name) : null;
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        try {
            // Other values are parsed from their text, so "42" gives 42 while "4.2" or "abc" give
            // null.
            return obj == null ? null : Long.valueOf(String.valueOf(obj));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getString(String json, String key){
        String str=null;
        try{
            if(json!=null) {
                JSONObject aJson = new JSONObject(json);
                if (aJson.has(key)) {
                    str = aJson.getString(key);
                }
            }
        }catch (Exception e){
            AppLogger.debug("err:getString:"+e);
        }
        return str;
    }

    public static String getStringValue(Map<String, Object> map, String name) {
        String obj = null;
        if (map != null && map.containsKey(name)) {
            Object numObj = map.get(name);
            if (numObj != null) {
                // Any non-null value becomes its String.valueOf text, so a Double 3.0 becomes
                // "3.0".
                obj = String.valueOf(numObj);
            }
        }
        return obj;
    }

    public static <T> Type classListType(Class<T> cls) {
        return $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls);
    }

    /**
     * Like classListType, but it takes any Type, so the element type can itself be generic.
     */
    public static Type typeListType(Type root){
        return $Gson$Types.newParameterizedTypeWithOwner(null,ArrayList.class, root);
    }

    public static Map<String, Object> parseMap(String jsonStr) {
        Map<String, Object> dataMap = null;
        Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
        // A new Gson is built per call, with MapTypeAdapter registered for exactly the Map<String,
        // Object> type captured by the TypeToken above, so decoding goes through that adapter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(mapType, new MapTypeAdapter())
                .create();
        try {
            dataMap = gson.fromJson(jsonStr, mapType);
        } catch (Exception e) {
            AppLogger.debug("数据解析异常:"+e);
        }
        return dataMap;
    }

    public static <T> List<T> parseList(String json, Type type){
        List<T> list =null;
        try {
            list = new Gson().fromJson(json, type);
        } catch (Exception e) {
            AppLogger.debug("err:"+e);
        }
        // Never returns null: a parse failure, or input for which Gson returns null, gives a new
        // empty ArrayList.
        if(list==null)list=new ArrayList<>();
        return list;
    }

    public static <T> List<T> parseListOfClass(String json, Class<T> cls){
        return parseList(json,classListType(cls));
    }

}
