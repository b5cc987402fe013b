/*
 * Turns five category lists of English keywords into display groups, each headed by a title item
 * and followed by one item per keyword. A first, untranslated build fills allList with every
 * keyword in category order. setTranslateOk(list) then accepts translations and, only when their
 * count equals allList, rebuilds the groups, pairing each keyword with the translation at the same
 * position. The untranslated build must therefore happen first, through getKeywordBeanList or
 * initKeywordBeanList(false).
 */
package com.xs.cross.telsato.bean.home.ai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiSearchExpandKeywordBean implements Serializable {

    List<String> extension;
    List<String> ecommerce;
    List<String> upstream;
    List<String> downstream;
    List<String> scene;

    List<AiExpandKeywordGroupBean> keywordBeanList;

    /**
     * Filled only by untranslated builds and cleared at the start of each one, so repeated builds
     * don't duplicate keywords.
     */
    List<String> allList = new ArrayList<>();

    boolean isTranslateOk;

    public void addData(String key, List<String> list, boolean isHttp) {
        // A null or empty category adds no group at all, not even its title.
        if (list == null || list.isEmpty()) {
            return;
        }
        AiExpandKeywordGroupBean bean = new AiExpandKeywordGroupBean();
        List<AiKeywordBean> beans = new ArrayList<>();
        bean.itemText = key;

        AiKeywordBean title = new AiKeywordBean();
        title.setTitleText(key);
        beans.add(title);

        for (String keyword : list) {
            AiKeywordBean keywordText = new AiKeywordBean();
            keywordText.setKeyword_en(keyword);
            if (isHttp) {
                // Translations are taken from the front and removed from the list passed to
                // setTranslateOk itself. For extension [a, b], scene [c] and translations [x, y,
                // z], the result is a→x, b→y, c→z.
                if (!httpList.isEmpty()) {
                    keywordText.setKeyword_ch(httpList.get(0));
                    httpList.remove(0);
                }
            } else {
                allList.add(keyword);
            }
            beans.add(keywordText);
        }

        bean.list = beans;
        // Requires keywordBeanList to exist already; initKeywordBeanList creates it before any
        // addData call.
        keywordBeanList.add(bean);
    }

    List<String> httpList;

    public List<AiExpandKeywordGroupBean> getKeywordBeanList() {
        // Built lazily on first access as an untranslated build, which also fills allList.
        if (keywordBeanList == null) {
            initKeywordBeanList(false);
        }
        return keywordBeanList;
    }

    public void initKeywordBeanList(boolean isHttp) {
        keywordBeanList = new ArrayList<>();
        // A translated rebuild keeps allList, because it is the reference its translations were
        // counted against.
        if (!isHttp) {
            allList.clear();
        }
        addData("扩展词", extension, isHttp);
        addData("电商词", ecommerce, isHttp);
        addData("上游词", upstream, isHttp);
        addData("下游词", downstream, isHttp);
        addData("场景词", scene, isHttp);
    }

    public void setTranslateOk(boolean translateOk) {
        isTranslateOk = translateOk;
    }

    public void setTranslateOk(List<String> list) {
        httpList = list;

        // A count mismatch or a null list leaves the groups untranslated and the flag unchanged.
        // Note that httpList still holds the new list.
        if (httpList == null || httpList.size() != getAllList().size()) {
            return;
        }

        initKeywordBeanList(true);
        setTranslateOk(true);
    }

    public String[] getAllArr() {
        return allList.toArray(new String[0]);
    }

    public List<String> getAllList() {
        return allList;
    }

    public boolean isTranslateOk() {
        return isTranslateOk;
    }
}
