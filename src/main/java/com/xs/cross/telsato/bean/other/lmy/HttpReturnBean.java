/*
 * Holds the outcome of one HTTP call: the transport status in httpCode, the raw body in text, and
 * the business code, message and data string set by whatever parses the response, plus the request
 * bean and call it came from. Helpers then read from data: single string fields, lists found under
 * the request's listKey, or beans parsed through JsonUtils2. The negative constants describe local
 * failures such as parse errors, IO errors, empty bodies and a missing network.
 */
package com.xs.cross.telsato.bean.other.lmy;

import android.text.TextUtils;

import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.JsonUtils2;
import okhttp3.Call;

public class HttpReturnBean implements Serializable {
    public static final int OK = 200;
    /** 解析错误 */
    public static final int code_err = -1;
    /**
     * Looked up from string resources once, when the class is first loaded.
     */
    public static final String code_data_err_Text = CommonUtils.getStringRes(R.string.error_analysis);
    /** IO错误 */
    public static final int code_ioexception = -2;
    public static final String text_ioexception = CommonUtils.getStringRes(R.string.err_data);
    /** 返回数据为空 */
    public static final int code_null = -3;
    public static final String text_null = "null";
    /** 无网络连接可用 */
    public static final int code_noNetwork = -10;
    /**
     * Marks a code that no parser has set yet; code starts with this value.
     */
    private final int defaultCode = -666;
    private int code = defaultCode;
    private String msg;
    public final static int getDataOk = 0;

    private String text;
    private String data;


    /**
     * Needs httpGetBean to be set, since the key comes from its listKey, normally list or
     * data_list.
     */
    public String getJsonList() {
        return getJsonList(getData(), httpGetBean.listKey);
    }

    /**
     * When a ready object list was stored through the constructor or setObjectBean, each element
     * is cast to cls, and an element of another type throws ClassCastException. Otherwise the list
     * is parsed from the JSON that getJsonList returns.
     */
    public <T> List<T> getList(Class<T> cls) {
        List<T> list = new ArrayList<>();
        if(getObjectBean() instanceof ArrayList){
            List list1 = (List) getObjectBean();
            if (list1 != null) {
                for (Object item : list1) {
                    list.add(cls.cast(item));
                }
            }
            return list;
        }else{
            return JsonUtils2.parseListOfClass(getJsonList(), cls);
        }
    }

    public <T> List<MyTypeBean> getMyTypeList(Class<T> cls) {
        List<T> list = getList(cls);
        List<MyTypeBean> list1 = new ArrayList<>();
        for (Object o : list) {
            list1.add(new MyTypeBean().setObject(o));
        }
        return list1;
    }

    private boolean noShowMsg;
    HttpGetBean httpGetBean;
    private int inputCode;
    Call call;
    private String err;
    private int httpCode;

    /**
     * Both conditions must hold: a 200 transport status and a business code of 0. A code still at
     * -666 fails the check.
     */
    public boolean isDataOk() {
        return isSucceed() && getCode() == getDataOk;
    }

    /**
     * 分页信息-数据总数
     */
    public long total;
    /**
     * 分页信息-当前页码
     */
    public int pageNo;
    /**
     * 分页信息-每页请求数据数量
     */
    public int pageSize;
    private Object objectBean;

    /**
     * Checks only the business code and ignores httpCode.
     */
    public boolean isCodeOk() {
        return getCode() == 0;
    }

    /**
     * Passes this bean to HttpUtils.getTotal before returning the total field.
     */
    public long getTotal2() {
        HttpUtils.getTotal(this);
        return total;
    }

    /**
     * An empty key returns the input unchanged, a missing key gives an empty string, and JSON that
     * fails to parse also returns the input unchanged. For example, {"list":[1,2]} with key list
     * gives [1,2].
     */
    public static String getJsonList(String jsonStr, String key) {
        String dataList = jsonStr;
        if (TextUtils.isEmpty(key)) {
            return dataList;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has(key)) {
                dataList = jsonObject.getString(key);
            } else {
                dataList = "";
            }
        } catch (Exception e) {
        }
        return dataList;
    }


    /**
     * Any failure, such as invalid JSON or a missing key, yields an empty string, never null.
     */
    public static String getString(String jsonStr, String key) {
        String string = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            string = jsonObject.getString(key);
        } catch (Exception e) {
        }
        if (string == null) {
            string = "";
        }
        return string;
    }

    public String getString(String key) {
        return getString(getData(), key);
    }

    public HttpReturnBean() {
    }

    /**
     * Used when the result is already an object, so getList can skip JSON parsing.
     */
    public HttpReturnBean(Object object) {
        this.objectBean = object;
    }

    public HttpReturnBean(int httpCode) {
        this.httpCode = httpCode;
    }

    /**
     * The body goes into text, not data; data stays null until setData is called.
     */
    public HttpReturnBean(int httpCode, String data) {
        this.httpCode = httpCode;
        this.text = data;
    }

    public HttpReturnBean(int httpCode, int i, String data) {
        this.httpCode = httpCode;
        this.text = data;
    }

    public HttpReturnBean(int httpCode, String data, String err) {
        this.httpCode = httpCode;
        this.text = data;
        this.err = err;
    }

    public Object getObjectBean() {
        return objectBean;
    }

    public HttpReturnBean setObjectBean(Object objectBean) {
        this.objectBean = objectBean;
        return this;
    }

    public <T> T getBean(Class<T> cls) {
        return JsonUtils2.parseJson(getData(), cls);
    }

    /**
     * 网络相应码，200为网络链接成功
     */
    private boolean isSucceed() {
        return httpCode == 200;
    }

    public boolean isNoShowMsg() {
        return noShowMsg;
    }

    public HttpReturnBean setNoShowMsg(boolean noShowMsg) {
        this.noShowMsg = noShowMsg;
        return this;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /** 判断data中key对应的值是否为1 */
    public boolean isOneOk(String key) {
        // Non-numeric values, missing keys and data that does not parse all return false.
        try {
            JSONObject jsonObject = new JSONObject(getData());
            int code = jsonObject.getInt(key);
            return code == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public void setData(String data) {
        this.data = data;
    }

    /**
     * @return 获得请求错误信息
     */
    public String getMsg() {
        return msg;
    }

    public HttpReturnBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public Call getCall() {
        return call;
    }

    public HttpReturnBean setCall(Call call) {
        this.call = call;
        return this;
    }

    public int getInputCode() {
        return inputCode;
    }

    public HttpReturnBean setInputCode(int inputCode) {
        this.inputCode = inputCode;
        return this;
    }

    public int getDefaultCode() {
        return defaultCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public HttpGetBean getHttpGetBean() {
        return httpGetBean;
    }

    public HttpReturnBean setHttpGetBean(HttpGetBean httpGetBean) {
        this.httpGetBean = httpGetBean;
        return this;
    }
}
