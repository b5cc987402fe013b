/*
 * Describes one HTTP request for the HTTP helpers: the URL, parameters gathered in a map, an
 * optional prebuilt body, how the response is parsed, and flags for dialogs, messages, delays,
 * downloads and the callback thread. Setters return the bean, so calls chain. Order matters: the
 * map is applied to the URL or body only when setGet, setPost, putFile or setFormBodyArr runs, so
 * entries put afterwards are not in that URL or body. url0 keeps the URL passed to the constructor
 * even after setGet rewrites url.
 */
package com.xs.cross.telsato.bean.other.lmy;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import okhttp3.RequestBody;

public class HttpGetBean {
        private boolean isDownload;
        private boolean isNoCode;
        Callbacks.ProgressCallback download;
        /** 是否在请求码出错下吐司错误 */
        private boolean showMsg;
        private boolean isLoginRequired;
        private int getType;
        private String token;
        private boolean isLogTime;
        /** 是否显示加载弹窗 */
        private boolean showDialog;
        /** 是否返回主线程 */
        private boolean isReturnMain = true;
        /** 是否输入流 */
        private boolean isInputStream;
        private String url0;
        private Dialog loadDialog;
        private View loadView;
        /** 是否为需要延时的接口 */
        private boolean isDelayed;
        private long getDataTime;
        /** 不重复请求时间 */
        private long noRepeatTime;
        /** 请求参数类型为字符串的情况 */
        private boolean isGetDataText;
        private String filePath;
        /**
         * 链接地址
         */
        private String url;
        public String tag;
        /**
         * Created lazily by getMap and several builders, or replaced outright by setMap,
         * setGet(Map) and putFile; those replacements drop earlier entries.
         */
        private Map<String, Object> map;
        /**
         * 请求类型，1固定bean解析，0Map返回数据
         */
        private int type;
        /**
         * Set only through setTypeBean, which also switches type to 1.
         */
        Type typeBean;
        public boolean isGetDataFulfill;
        public boolean isBreak;
        /**
         * Body sent with the request; null unless setPost, putFile, setFormBody or setFormBodyArr
         * filled it.
         */
        private RequestBody formBody;
        /** json数组数据解析key */
        public String listKey = "list";
        /** json数组数据解析key */
        public final static String data_list = "data_list";

    /**
     * Makes JSON list extraction look under data_list instead of the default list key;
     * HttpReturnBean.getJsonList reads this field.
     */
    public HttpGetBean setListKey_dl() {
        listKey = data_list;
        return this;
    }

    /**
     * 类型0的http请求
     */
    public HttpGetBean(String url) {
        setUrl(url);
        url0 = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public HttpGetBean setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Never returns null, so put-style helpers can write into it directly.
     */
    public Map<String, Object> getMap() {
        if(map == null){
            map = new HashMap<>();
        }
        return map;
    }

    public Type getTypeBean() {
        return typeBean;
    }

    /**
     * Setting a target Type implies bean parsing, so the type is forced to 1; a later setType call
     * can undo that.
     */
    public HttpGetBean setTypeBean(Type typeBean) {
        setType(1);
        this.typeBean = typeBean;
        return this;
    }

    public HttpGetBean setGetDataText(boolean getDataText) {
        isGetDataText = getDataText;
        return this;
    }

    public long getGetDataTime() {
        return getDataTime;
    }

    public HttpGetBean setGetDataTime(long getDataTime) {
        this.getDataTime = getDataTime;
        return this;
    }

    public boolean isGetDataText() {
        return isGetDataText;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getNoRepeatTime() {
        return noRepeatTime;
    }

    public HttpGetBean setNoRepeatTime(long noRepeatTime) {
        this.noRepeatTime = noRepeatTime;
        return this;
    }

    public RequestBody getFormBody() {
        return formBody;
    }

    public HttpGetBean setFormBody(RequestBody formBody) {
        this.formBody = formBody;
        return this;
    }

    public int getGetType() {
        return getType;
    }

    public void setLoginRequired() {
        isLoginRequired = true;
    }


    public String getUrl0() {
        return url0;
    }

    /**
     * Starts true, unlike the other boolean flags here.
     */
    private boolean isHasCode = true;

    public boolean isDelayed() {
        return isDelayed;
    }

    public HttpGetBean setDelayed(boolean delayed) {
        isDelayed = delayed;
        return this;
    }

    private long delayedTime = 500;

    public long getDelayedTime() {
        return delayedTime;
    }

    public HttpGetBean setDelayedTime(long delayedTime) {
        this.delayedTime = delayedTime;
        return this;
    }

    public boolean isShowMsg() {
        return showMsg;
    }

    public HttpGetBean setShowMsg(boolean showMsg) {
        this.showMsg = showMsg;
        return this;
    }

    public View getLoadView() {
        return loadView;
    }

    public HttpGetBean setLoadView(View loadView) {
        this.loadView = loadView;
        return this;
    }

    public HttpGetBean setLoadDialog(Dialog loadDialog) {
        this.loadDialog = loadDialog;
        return this;
    }

    /**
     * 是否显示加载弹窗
     *
     * @param showDialog 是否显示加载弹窗
     */
    public HttpGetBean setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public boolean isHasCode() {
        return isHasCode;
    }

    public void setHasCode(boolean hasCode) {
        isHasCode = hasCode;
    }

    public boolean isNoCode() {
        return isNoCode;
    }

    public void setNoCode(boolean noCode) {
        isNoCode = noCode;
    }

    public boolean isLoginRequired() {
        return isLoginRequired;
    }


    public boolean isShowDialog() {
        return showDialog;
    }


    public int getType() {
        return type;
    }

    public HttpGetBean setType(int type) {
        this.type = type;
        return this;
    }

    public Callbacks.ProgressCallback getDownload() {
        return download;
    }

    public HttpGetBean setDownload(boolean bol) {
        isDownload = bol;
        return this;
    }

    public boolean isDownload() {
        return this.isDownload;
    }

    /**
     * Registering a progress callback also marks the request as a download; setDownload(false)
     * afterwards clears the flag but keeps the callback.
     */
    public HttpGetBean setDownload(Callbacks.ProgressCallback download) {
        setDownload(true);
        this.download = download;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HttpGetBean setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Replaces the current map with the given one, then builds a multipart body from it plus the
     * file at filePath under the given field name; the filePath field itself is not set.
     */
    public HttpGetBean putFile(Map<String, Object> map, String name, String filePath) {
        this.map = map;
        this.setFormBody(HttpUtils.buildMultipartBody(map, name, filePath));
        return this;
    }

    public Dialog getLoadDialog() {
        return loadDialog;
    }

    /**
     * Serialises the map to a JSON body at this moment; entries put later stay in the map but not
     * in the body unless setPost is called again.
     */
    public HttpGetBean setPost() {
        if (map == null) {
            map = new HashMap<>();
        }
        setFormBody(HttpUtils.buildJsonBody(map));
        return this;
    }

    /**
     * Replaces the map first, so entries put earlier are dropped before the URL is built.
     */
    public HttpGetBean setGet(Map<String, Object> map) {
        this.map = map;
        return setGet();
    }

    /**
     * Appends the map to the current url rather than to url0, so calling it twice builds on the
     * already extended URL; url0 is untouched.
     */
    public HttpGetBean setGet() {
        if (map == null) {
            map = new HashMap<>();
        }
        url = HttpUtils.buildGetUrl(url, map);
        return this;
    }


    String dialogText;



    public boolean isInputStream() {
        return isInputStream;
    }

    public HttpGetBean setInputStream(boolean inputStream) {
        isInputStream = inputStream;
        return this;
    }

    public String getDialogText() {
        return dialogText;
    }

    public HttpGetBean setDialogText(String dialogText) {
        this.dialogText = dialogText;
        return this;
    }

    public boolean isLogTime() {
        return isLogTime;
    }

    public HttpGetBean setLogTime(boolean logTime) {
        isLogTime = logTime;
        return this;
    }

    public Callbacks.HttpCallback getOnFinish() {
        return onFinish;
    }

    public HttpGetBean setOnFinish(Callbacks.HttpCallback onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    /**
     * 是否返回主线程
     */
    public HttpGetBean setReturnMain(boolean returnMain) {
        isReturnMain = returnMain;
        return this;
    }

    public boolean isReturnMain() {
        return isReturnMain;
    }

    private Callbacks.HttpCallback onFinish;

    public HttpGetBean put(String key, Object value) {
        getMap().put(key, value);
        return this;
    }

    public HttpGetBean putArr(String key, String[] value) {
        getMap().put(key,value);
        return this;
    }

    /**
     * Reads the field text at call time; edits made afterwards are not seen.
     */
    public HttpGetBean put(String key, EditText et) {
        getMap().put(key, et.getText().toString());
        return this;
    }

    /**
     * Skips null values and strings that StringUtils treats as blank, so optional filters are sent
     * only when filled; other objects, including empty collections, are put as they are.
     */
    public HttpGetBean putOnNull(String key, Object value) {
        getMap();
        if (value != null) {
            if (value instanceof String) {
                if (!StringUtils.isBlank((String) value)) {
                    map.put(key, value);
                }
            } else {
                map.put(key, value);
            }
        }
        return this;
    }

    /** Like put(String, EditText), reading the text now; a blank text is skipped. */
    public HttpGetBean putOnNull(String key, EditText et) {
        return putOnNull(key, et.getText().toString());
    }

    /**
     * Sends a flag as 1 only when it is true; a false flag leaves the key absent rather than
     * sending 0. For example, put1(key, true) stores the Integer 1 under key.
     */
    public HttpGetBean put1(String key, boolean flag) {
        getMap();
        if (flag) {
            put(key, 1);
        }
        return this;
    }

    /**
     * 是否转JSON并打印Log.e
     */
    public boolean isLogJson = true;
    /**
     * 是否输出原数据到Log.e
     */
    public boolean isLogText = false;


    public HttpGetBean setMap(Map<String, Object> map) {
        this.map = map;
        return this;
    }

    /**
     * SelectOptionUtils turns the two times into map entries and chooses their key names.
     */
    public HttpGetBean putHttpSETime(long startTime, long endTime) {
        if (map == null) {
            map = new HashMap<>();
        }
        SelectOptionUtils.putTimeRangeSeconds(map, startTime, endTime);
        return this;
    }

    /**
     * Always asks for the first page: pageNo is fixed at 1 and pageSize is stored as a long.
     */
    public HttpGetBean putPage(long pageSize) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("pageNo", 1);
        map.put("pageSize", pageSize);
        return this;
    }

    /**
     * Works on getMap, so the map is created if needed.
     */
    public HttpGetBean putIdList(String key, String id) {
        putIdList(getMap(), key, id);
        return this;
    }


    /**
     * Map请求-put HashMap
     */
    public static void putOnNull(Map<String, Object> map, String key, Object value) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (value != null) {
            if (value instanceof String) {
                if (!StringUtils.isBlank((String) value)) {
                    map.put(key, value);
                }
            } else {
                map.put(key, value);
            }
        }
    }

    /**
     * Map请求-put json数组
     */
    public static void putIdList(Map<String, Object> map, String key, String id) {
        // Wraps a single id in a one-element list so that it serialises as a JSON array, for
        // example "7" becomes ["7"]; an empty or null id leaves the map unchanged.
        if (!TextUtils.isEmpty(id)) {
            List<String> list = new ArrayList<>();
            list.add(id);
            map.put(key, list);
        }
    }

    /**
     * Serialises the whole map with Gson and sends it as the JSON body.
     */
    public HttpGetBean setFormBodyArr() {
        Gson gson = new Gson();
        String json = gson.toJson(getMap());
        setFormBodyArr(json);
        return this;
    }

    /**
     * Besides building the JSON body, stores the JSON text in the map under the key
     * setFormBodyArr, so the map still shows what was sent; a later setFormBodyArr() would
     * serialise that entry too.
     */
    public HttpGetBean setFormBodyArr(String json) {
        AppLogger.debug("tag2", json);
        getMap().put("setFormBodyArr", json);
        formBody = RequestBody.create(HttpUtils.MEDIA_JSON, json);
        return this;
    }

    /**
     * Wraps the serialised value in a one-key object built by string concatenation; for key ids
     * and a list of 1 and 2 this gives {"ids": [1,2]}.
     */
    public HttpGetBean setFormBodyArr(String key, Object value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        json = "{\"" + key + "\": " + json + "}";
        setFormBodyArr(json);
        return this;
    }

    /**
     * Sends any object, array or list as the body exactly as Gson serialises it, with no wrapping
     * key.
     */
    public HttpGetBean setFormBodyArr(Object value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        setFormBodyArr(json);
        return this;
    }

}
