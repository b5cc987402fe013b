/*
 * Lazily created singleton holding the industry code table and the hot industry list in memory.
 * setCommonUssicCode parses the server JSON into a map keyed by sic_code, filling a local map and
 * assigning it at the end; setHotUssicList replaces the hot list. The lookups read the map:
 * findUssicCodeMap falls back from a long code to its first four characters, and getTypesByCode
 * walks the code, its four-character prefix and its two-character prefix.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xs.cross.telsato.bean.home.search.firm2.HotUssicBean;
import com.xs.cross.telsato.bean.home.search.firm2.UssicCodeMapBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Industry codes (US SIC) that ApiRequests loads at start: the whole code table (a JSON list of
 * {sic_code, sic_description, sic_description_cn}) and the hot industries. Kept in memory only.
 */
public class ConfigHolder {

    public static ConfigHolder instance;

    public Map<String, UssicCodeMapBean> codeMap = new HashMap<>();
    public List<HotUssicBean> hotUssicList = new ArrayList<>();

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    public static ConfigHolder getConfig() {
        return getInstance();
    }

    /**
     * Replaces the code table with the server's list; text that is not such a list leaves it as
     * it was.
     */
    public void setCommonUssicCode(String data) {
        List<UssicCodeMapBean> list = null;
        try {
            // A parse failure is only logged and leaves list null, so the current table stays in
            // place.
            list = new Gson().fromJson(data, new TypeToken<List<UssicCodeMapBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            return;
        }
        Map<String, UssicCodeMapBean> map = new HashMap<>();
        for (UssicCodeMapBean bean : list) {
            // Entries without a code are dropped; for duplicate codes the later entry wins.
            if (bean != null && !TextUtils.isEmpty(bean.getSic_code())) {
                map.put(bean.getSic_code(), bean);
            }
        }
        codeMap = map;
    }

    public void setHotUssicList(List<HotUssicBean> list) {
        // A null list is stored as an empty one so getHotIndustries can loop without a check.
        hotUssicList = list == null ? new ArrayList<HotUssicBean>() : list;
    }

    /** Every code of the table, in code order. */
    public List<UssicCodeMapBean> getAll() {
        // TreeMap orders the keys as strings, so the order is lexical, not numeric; the result is
        // a new list each call.
        return new ArrayList<>(new java.util.TreeMap<>(codeMap).values());
    }

    /**
     * The hot industries as categories: the Chinese name as text, the HotUssicBean as object.
     */
    public List<MyTypeBean> getHotIndustries() {
        List<MyTypeBean> list = new ArrayList<>();
        for (HotUssicBean bean : hotUssicList) {
            list.add(new MyTypeBean(bean.getName()).setObject(bean));
        }
        return list;
    }

    /**
     * The entry of the code; for an 8-digit US SIC code without its own entry, the entry of its
     * 4-digit SIC code. Null when there is none.
     */
    public UssicCodeMapBean findUssicCodeMap(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        UssicCodeMapBean bean = codeMap.get(code);
        // Example: "12345678" with no own entry tries "1234"; a code of four characters or fewer
        // gets no fallback.
        if (bean == null && code.length() > 4) {
            bean = codeMap.get(code.substring(0, 4));
        }
        return bean;
    }

    /**
     * The industry names for the code, most specific first: the code itself, its 4-digit SIC code
     * and its 2-digit major group, as far as the table has them. The Chinese description is the
     * text, else the English one.
     */
    public List<MyTypeBean> getTypesByCode(String code) {
        List<MyTypeBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(code)) {
            return list;
        }
        // Example: "12345678" gives keys "12345678", "1234", "12"; "1234" gives "1234", null,
        // "12", so a short code is never looked up twice; "12" gives only "12".
        for (String key : new String[]{code, code.length() > 4 ? code.substring(0, 4) : null,
                code.length() > 2 ? code.substring(0, 2) : null}) {
            UssicCodeMapBean bean = key == null ? null : codeMap.get(key);
            if (bean != null) {
                String text = TextUtils.isEmpty(bean.getSic_description_cn()) ? bean.getSic_description() : bean.getSic_description_cn();
                list.add(new MyTypeBean(text).setObject(bean));
            }
        }
        return list;
    }

    public List<MyTypeBean> getIndustryTypes(String code) {
        return getTypesByCode(code);
    }
}
