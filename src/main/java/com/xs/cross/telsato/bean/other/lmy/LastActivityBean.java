/*
 * Carries values from one screen to another as a single Serializable object. It holds a
 * Serializable payload, ids, a title, JSON text, a class reference, lists and several loose
 * primitives, plus a string-keyed map for anything else. Setters return the same instance for
 * chaining. The map is created lazily by getMap, which put, putB and getMapString go through,
 * while the typed map readers check for a null map themselves and fall back to false or 0 instead
 * of creating it.
 */
package com.xs.cross.telsato.bean.other.lmy;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.StringUtils;

public class LastActivityBean implements Serializable {
    private Serializable bean;
    private String id;
    private String title;
    private String bKey;
    private String jsonText;
    /**
     * Null until the first put, getMap or getMapString call; setMap can set it back to null.
     */
    private Map<String, Object> map;
    /**
     * Starts at -188, and isDetectionTime starts true; every other field starts at its Java
     * default.
     */
    private int requestCode = -188;
    private int type;
    private int i;
    private int index;
    private int layoutId;
    private long l;
    private Object object;
    private boolean isLazy;
    private boolean isDetectionTime = true;
    private boolean goNew;
    private boolean b;
    private List<MyTypeBean> myTypeBeans;
    private Class cName;
    private String s;
    private List<String> stringList;

    /**
     * Creates the map on first access, so callers can add to the returned map directly and read
     * the entries back through the typed readers.
     */
    public Map<String, Object> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Returns true only when the key exists and maps to a Boolean true. A missing map, a missing
     * key or a non-Boolean value such as the string "true" yields false.
     */
    public boolean getMapB(String string) {
        if (this.map != null
                && this.map.containsKey(string)) {
            Object obj = this.map.get(string);
            if (obj instanceof Boolean) {
                return (boolean) obj;
            }
        }

        return false;
    }

    /**
     * The instanceof test is exact: put("n", 5) stores an Integer and gives 5 here, but put("n",
     * 5L) stores a Long and gives 0. An absent map, a null key or a missing key also give 0.
     */
    public int getMapInt(String string) {
        int rId = 0;
        if (this.map != null
                && string != null
                && this.map.containsKey(string)) {
            try {
                if (this.map.get(string) instanceof Integer) {
                    rId = (int) this.map.get(string);
                }
            } catch (Exception ignore) {
            }
        }

        return rId;
    }

    /**
     * Mirrors getMapInt: put("t", 5L) returns 5 here, whereas put("t", 5) autoboxes to an Integer
     * and returns 0, so longs must be stored with an L suffix or from a long variable.
     */
    public long getMapLong(String string) {
        long rId = 0;
        if (this.map != null
                && string != null
                && this.map.containsKey(string)) {
            try {
                if (this.map.get(string) instanceof Long) {
                    rId = (long) this.map.get(string);
                }
            } catch (Exception ignore) {
            }
        }

        return rId;
    }


    public LastActivityBean() {
    }

    public LastActivityBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public LastActivityBean setTitle(int rId) {
        this.title = CommonUtils.getStringRes(rId);
        return this;
    }

    public boolean isB() {
        return b;
    }

    public LastActivityBean setB(boolean b) {
        this.b = b;
        return this;
    }

    public Serializable getBean() {
        return bean;
    }

    public int getI() {
        return i;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getJsonText() {
        return jsonText;
    }


    public long getL() {
        return l;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isDetectionTime() {
        return isDetectionTime;
    }


    /**
     * Goes through getMap, so reading a string creates the empty map if none exists yet.
     */
    public String getMapString(String key) {
        return StringUtils.getStringValue(getMap(), key);
    }

    public List<MyTypeBean> getMyTypeBeans() {
        return myTypeBeans;
    }

    public Object getObject() {
        return object;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getS() {
        return s;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Class getcName() {
        return cName;
    }

    public String getbKey() {
        return bKey;
    }

    public boolean isGoNew() {
        return goNew;
    }

    public boolean isLazy() {
        return isLazy;
    }

    /**
     * Overwrites any existing value under the same key. Primitives are boxed to their wrapper
     * type, which the typed readers then check.
     */
    public LastActivityBean put(String string, Object obj) {
        getMap().put(string, obj);
        return this;
    }

    /**
     * Stores Boolean true under the key, which getMapB then reports as true.
     */
    public LastActivityBean putB(String string) {
        put(string, true);
        return this;
    }

    public LastActivityBean setBean(Serializable bean) {
        this.bean = bean;
        return this;
    }

    public LastActivityBean setDetectionTime(boolean detectionTime) {
        isDetectionTime = detectionTime;
        return this;
    }

    public LastActivityBean setGoNew(boolean goNew) {
        this.goNew = goNew;
        return this;
    }

    public LastActivityBean setI(int i) {
        this.i = i;
        return this;
    }

    public LastActivityBean setId(String id) {
        this.id = id;
        return this;
    }

    public LastActivityBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public LastActivityBean setJsonText(String jsonText) {
        this.jsonText = jsonText;
        return this;
    }
    /**
     * Serializes the object to JSON with a new Gson instance and replaces jsonText; setJsonText,
     * by contrast, stores a ready string as is.
     */
    public LastActivityBean setJsonTextO(Object object) {
        this.jsonText = new Gson().toJson(object);
        return this;
    }

    public LastActivityBean setL(long l) {
        this.l = l;
        return this;
    }

    public LastActivityBean setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public LastActivityBean setLazy(boolean lazy) {
        isLazy = lazy;
        return this;
    }

    /**
     * Keeps the caller's map reference itself, so later put calls change that same map. Passing
     * null makes the next getMap start a fresh one.
     */
    public LastActivityBean setMap(Map<String, Object> map) {
        this.map = map;
        return this;
    }

    public LastActivityBean setMyTypeBeans(List<MyTypeBean> myTypeBeans) {
        this.myTypeBeans = myTypeBeans;
        return this;
    }

    public LastActivityBean setObject(Object object) {
        this.object = object;
        return this;
    }

    public LastActivityBean setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LastActivityBean setS(String s) {
        this.s = s;
        return this;
    }

    public LastActivityBean setStringList(List<String> stringList) {
        this.stringList = stringList;
        return this;
    }

    public LastActivityBean setType(int type) {
        this.type = type;
        return this;
    }

    public LastActivityBean setbKey(String bKey) {
        this.bKey = bKey;
        return this;
    }

    public LastActivityBean setcName(Class cName) {
        this.cName = cName;
        return this;
    }
}
